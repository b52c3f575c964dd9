package cn.dradaria.oauthsdk.response;

import cn.dradaria.oauthsdk.OAuthError;
import cn.dradaria.oauthsdk.OAuthToken;
import cn.dradaria.oauthsdk.UserInfo;

/**
 * Every answer of an OAuth request: the token, the user's profile, or the error it failed with.
 */
public interface OAuthFullCallback {
    void onError(OAuthError error);

    void onSuccess(OAuthToken token);

    void onUserInfo(UserInfo userInfo);
}
