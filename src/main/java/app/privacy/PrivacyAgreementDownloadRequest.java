/*
 * Fetches the user's privacy agreement status from the server with a signed POST and turns the
 * JSON reply into a PrivacyAgreementInfo. fetch builds the request, attaches the callback and runs
 * it on the shared HttpExecutor. The body carries the user id, a timestamp, the region and a
 * signature computed over those values plus the sign key. needsAuthorization returns false for
 * this request.
 */
package app.privacy;

import androidx.annotation.NonNull;

import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;
import app.data.RegionSettings;
import app.executor.HttpExecutor;
import app.net.http.HttpClient;
import app.util.JsonUtils;
import app.util.TimeUtils;

import org.json.JSONObject;

public class PrivacyAgreementDownloadRequest extends PrivacyRequest<PrivacyAgreementInfo> {

    private PrivacyAgreementDownloadRequest(@NonNull ServerConfig serverConfig, @NonNull Credentials userInfo) {
        super(serverConfig, userInfo, HttpClient.HttpMethod.POST, buildBody(userInfo));
    }

    private static String buildDownloadSign(long timeStamp, String userId) {
        // The signature input lists country_code, timeStamp, userId and key in that order;
        // changing the order or any value changes the digest.
        String formatValue = "country_code=%s&timeStamp=%s&userId=%s&key=%s";
        String origin = String.format(formatValue, RegionSettings.getRegion(), timeStamp, userId, getSignKey());
        return origin;
    }

    public static void fetch(@NonNull ServerConfig st, @NonNull Credentials ui, @NonNull ResultCallback<PrivacyAgreementInfo> cb) {
        PrivacyAgreementDownloadRequest request = new PrivacyAgreementDownloadRequest(st, ui);
        // The callback must be set before execute, since the result is delivered only through it.
        request.setCallback(cb);
        request.execute(HttpExecutor.getInstance());
    }

    private static byte[] buildBody(@NonNull Credentials userInfo) {
        JSONObject jo = new JSONObject();
        JsonUtils.put(jo, "userId", userInfo.userId);
        // The clock is read once and the value used both in the body and in the signed string, so
        // the two cannot differ.
        long timestamp = TimeUtils.now();
        // Sent as a string, matching the text form that was signed.
        JsonUtils.put(jo, "timeStamp", String.valueOf(timestamp));
        JsonUtils.put(jo, "sign", buildSign(buildDownloadSign(timestamp, userInfo.userId)));
        JsonUtils.put(jo, "countryCode", RegionSettings.getRegion());
        String s = jo.toString();
        return s == null ? null : s.getBytes();
    }

    /**
     * 获取请求 url。
     */
    @Override
    protected String getPath() {
        return String.format("/api/v1/%s/privacy_agreement?service=accel", ServiceConstants.SERVICE_ID);
    }

    @Override
    protected boolean needsAuthorization() {
        return false;
    }

    @Override
    protected PrivacyAgreementInfo parseResponse(@NonNull byte[] response) {
        JSONObject jo = JsonUtils.parseObject(response);
        if (jo == null) {
            // Unparsable JSON yields a null payload, which handleHttpResponse still reports with
            // code 0.
            return null;
        }
        PrivacyAgreementInfo.PrivacyAgreementInfoBuilder builder = new PrivacyAgreementInfo.PrivacyAgreementInfoBuilder();
        JSONObject lastAgreement = JsonUtils.getObject(jo, "lastAgreement");
        // Without lastAgreement, or with one lacking a version, the built info has no last
        // agreement; isAgreed defaults to false.
        if (lastAgreement != null) {
            builder.setAgreed(JsonUtils.getBoolean(lastAgreement, "isAgreed", false))
                    .setLastVersion(JsonUtils.getString(lastAgreement, "version", null));
        }
        // currentVersion falls back to the empty string when absent.
        return builder.setCurrentVersion(JsonUtils.getString(jo, "currentVersion", "")).build();
    }
}
