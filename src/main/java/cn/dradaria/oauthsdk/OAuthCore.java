/*
 * Base contract for requesting an authorization code with client credentials, shared by both
 * client and service interfaces.
 */
package cn.dradaria.oauthsdk;

import cn.dradaria.oauthsdk.response.TokenCallbackAdapter;

public interface OAuthCore {

    public void requestCode(String clientId, String clientKey, TokenCallbackAdapter callback);
}
