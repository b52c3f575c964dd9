/*
 * Asks the server for the current privacy agreement version of the device's region with an
 * unsigned GET and returns it as a string. requestVersion needs no user, so it passes empty
 * credentials and needsAuthorization returns false.
 */
package app.privacy;

import androidx.annotation.NonNull;

import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;
import app.data.RegionSettings;
import app.executor.HttpExecutor;
import app.net.http.HttpClient;
import app.util.JsonUtils;

import org.json.JSONObject;

public class PrivacyVersionRequest extends PrivacyRequest<String> {

    private PrivacyVersionRequest(@NonNull ServerConfig serverConfig, @NonNull Credentials userInfo) {
        super(serverConfig, userInfo, HttpClient.HttpMethod.GET, null);
    }

    public static void requestVersion(@NonNull ServerConfig serverConfig, @NonNull ResultCallback<String> callback) {
        // Both credential strings are empty, because the version lookup does not depend on a user.
        PrivacyVersionRequest request = new PrivacyVersionRequest(serverConfig, new Credentials("", ""));
        request.setCallback(callback);
        request.execute(HttpExecutor.getInstance());
    }

    @Override
    protected boolean needsAuthorization() {
        return false;
    }

    /**
     * 获取请求 url。
     */
    @Override
    protected String getPath() {
        // The region is read when the path is built, so it reflects the setting at request time.
        return String.format("/api/v1/%s/privacy_agreements/version?country_code=%s", ServiceConstants.SERVICE_ID, RegionSettings.getRegion());
    }

    @Override
    protected String parseResponse(@NonNull byte[] responseData) {
        // Null is returned both for invalid JSON and for a missing version field, and
        // handleHttpResponse still reports code 0.
        String version = null;
        JSONObject jo = JsonUtils.parseObject(responseData);
        if (jo != null) {
            version = JsonUtils.getString(jo, "version", null);
        }
        return version;
    }
}
