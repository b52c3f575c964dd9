/*
 * Uploads the user's decision on the privacy agreement as a signed POST. upload builds an
 * UploadBody from the decision and credentials and signs the agreed flag, token, user id, version
 * and sign key. It then serializes the body to JSON and executes the request on the shared
 * HttpExecutor. Only the HTTP status of the reply is examined and reported through the callback.
 */
package app.privacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;
import app.executor.HttpExecutor;
import app.net.http.HttpClient;
import app.util.JsonUtils;

import com.dalvolin.common.intf.UserConfirmPrivacyInfo;

import org.json.JSONObject;

public class PrivacyAgreementUploadRequest extends PrivacyRequest<Void> {

    private PrivacyAgreementUploadRequest(@NonNull ServerConfig serverConfig,
                                          @NonNull Credentials userInfo,
                                          @Nullable byte[] entity) {
        super(serverConfig, userInfo, HttpClient.HttpMethod.POST, entity);
    }

    private static UploadBody buildUploadBody(@NonNull UserConfirmPrivacyInfo privacyInfo, @NonNull Credentials userInfo) {
        UploadBody uploadBody = new UploadBody();
        uploadBody.token = userInfo.token;
        uploadBody.agreed = privacyInfo.isAgreed();
        uploadBody.version = privacyInfo.getVersion();
        // The sign field is filled last, because buildUploadSign reads the other fields from the
        // body.
        String signOrigin = buildUploadSign(uploadBody, userInfo.userId);
        uploadBody.sign = buildSign(signOrigin);
        return uploadBody;
    }

    private static String toJson(@NonNull UploadBody uploadBody) {
        JSONObject jo = new JSONObject();
        // userId appears in the signed string but not in the JSON body.
        JsonUtils.put(jo, "isAgreed", uploadBody.agreed);
        JsonUtils.put(jo, "version", uploadBody.version);
        JsonUtils.put(jo, "token", uploadBody.token);
        JsonUtils.put(jo, "sign", uploadBody.sign);
        return jo.toString();
    }

    private static String buildUploadSign(@NonNull UploadBody uploadBody, @NonNull String userId) {
        String formatValue = "isAgreed=%s&token=%s&userId=%s&version=%s&key=%s";
        // Booleans format as true or false: agreed true, token t, userId u and version 2 give
        // isAgreed=true&token=t&userId=u&version=2&key= followed by the sign key.
        String origin = String.format(formatValue, uploadBody.agreed, uploadBody.token, userId, uploadBody.version, getSignKey());
        return origin;
    }

    @Override
    protected void handleHttpResponse(@NonNull HttpClient.HttpResult r) {
        // Replaces the base 200 check: 201 maps to result code 0 and any other status to 1008,
        // both with a null payload.
        notifyError(r.code == 201 ? 0 : 1008);
    }

    public static void upload(@NonNull ServerConfig serverConfig,
                              @NonNull Credentials userInfo,
                              @NonNull UserConfirmPrivacyInfo userConfirmPrivacyInfo,
                              @NonNull ResultCallback<Void> callback) {
        UploadBody body = buildUploadBody(userConfirmPrivacyInfo, userInfo);
        // getBytes uses the platform default charset.
        byte[] data = toJson(body).getBytes();

        PrivacyAgreementUploadRequest request = new PrivacyAgreementUploadRequest(serverConfig, userInfo, data);
        request.setCallback(callback);
        request.execute(HttpExecutor.getInstance());
    }

    /**
     * 获取请求 url。
     */
    @Override
    protected String getPath() {
        return String.format("/api/v1/%s/users/%s/privacy_agreement", ServiceConstants.SERVICE_ID, UserConstants.USER_ID);
    }

    /**
     * Mutable holder with non-null defaults, so an unset field formats as an empty string rather
     * than null.
     */
    private static class UploadBody {
        public boolean agreed = false;
        public String version = "";
        public String token = "";
        public String sign = "";
    }
}
