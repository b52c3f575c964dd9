/*
 * Implements OAuthCore's requestCode: it checks the client id and access token, then asks
 * AccountApi2 for the user's profile and reports the outcome through the TokenCallbackAdapter. The
 * result always arrives asynchronously, as either a filled UserInfo or an OAuthError. Both request
 * helpers follow the same path: build an ordered parameter map, call one endpoint, turn a null
 * response into a network error and a non-zero code into an error, and otherwise copy string
 * fields out of the response.
 */
package cn.dradaria.oauthsdk;

import android.text.TextUtils;

import cn.dradaria.oauthsdk.api.AccountApi2;
import cn.dradaria.oauthsdk.api.Callback;
import cn.dradaria.oauthsdk.api.NetResponse;
import cn.dradaria.oauthsdk.response.TokenCallbackAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfoFetcher implements OAuthCore {

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one throws
     * IllegalArgumentException here before any request is sent.
     */
    private void checkCredentials(String client_id, String accessToken) {

        if (TextUtils.isEmpty(client_id)) {
            throw new IllegalArgumentException("client_id is null");
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("accesstoken is null");
        }

    }

    /**
     * Reads the snake_case keys of the userInfo endpoint, for example "open_id", plus gender,
     * location and birthday.
     */
    private void requestUserInfo(String client_id, String accessToken, final TokenCallbackAdapter callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("client_id", client_id);
        params.put("access_token", accessToken);
        AccountApi2.getInstance().userInfo(new Callback<NetResponse>() {

            @Override
            public void onResult(NetResponse response) {
                // A null response is reported as a network failure, with the same text for both
                // code and sub-code.
                if (response == null) {
                    OAuthError error = new OAuthError("network_error", "network_error");
                    callback.onError(error);
                    return;
                }
                int errorCode = response.getCode();
                // Any non-zero code is an error. For example, code 401 with message "m" becomes
                // OAuthError("401", "m").
                if (response.getCode() != 0) {
                    String subErrorCode = response.getMessage();
                    OAuthError error = new OAuthError(String.valueOf(errorCode), subErrorCode);
                    callback.onError(error);
                    return;
                }

                // A value that is not a String fails its cast, and the failure is reported as a
                // "json exception" error. The same happens if getResponse() itself throws.
                try {
                    UserInfo userinfo = new UserInfo();
                    userinfo.setOpenId((String) response.getResponse().get("open_id"));
                    userinfo.setNickname((String) response.getResponse().get("nickname"));
                    userinfo.setAvatar((String) response.getResponse().get("avatar"));
                    userinfo.setGender((String) response.getResponse().get("gender"));
                    userinfo.setLocation((String) response.getResponse().get("location"));
                    userinfo.setBirthday((String) response.getResponse().get("birthday"));
                    callback.onUserInfo(userinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    OAuthError error = new OAuthError("json exception", "json exception");
                    callback.onError(error);
                }
            }

        }, params);
    }

    /**
     * Same flow as requestUserInfo, but it calls the profile endpoint and reads the camelCase
     * "openId" key plus email and mobile.
     */
    private void requestAccountInfo(String clientId, String accessToken, final TokenCallbackAdapter callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("client_id", clientId);
        params.put("access_token", accessToken);
        AccountApi2.getInstance().profile(new Callback<NetResponse>() {

            @Override
            public void onResult(NetResponse response) {
                if (response == null) {
                    OAuthError error = new OAuthError("network_error", "network_error");
                    callback.onError(error);
                    return;
                }
                int errorCode = response.getCode();
                if (response.getCode() != 0) {
                    String subErrorCode = response.getMessage();
                    OAuthError error = new OAuthError(String.valueOf(errorCode), subErrorCode);
                    callback.onError(error);
                    return;
                }

                try {
                    UserInfo userinfo = new UserInfo();
                    userinfo.setOpenId((String) response.getResponse().get("openId"));
                    userinfo.setNickname((String) response.getResponse().get("nickname"));
                    userinfo.setAvatar((String) response.getResponse().get("avatar"));
                    userinfo.setEmail((String) response.getResponse().get("email"));
                    userinfo.setMobile((String) response.getResponse().get("mobile"));
                    callback.onUserInfo(userinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    OAuthError error = new OAuthError("json exception", "json exception");
                    callback.onError(error);
                }
            }

        }, params);
    }

    @Override
    public void requestCode(String client_id, String accessToken, final TokenCallbackAdapter callback) {
        // Validation runs first, so bad input throws on the caller's thread rather than reaching
        // the callback.
        checkCredentials(client_id, accessToken);
        requestUserInfo(client_id, accessToken, callback);
    }
}
