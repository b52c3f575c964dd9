/*
 * Second stage of queryToken's system-account path. It receives the account that
 * getSystemAccountInfo found and, when one exists, exchanges its social access token for an
 * authorization code through AccountApi2.bindSignIn, with LoginBindCallback delivering the final
 * result. client_id, scope and state are read from the owning client's oauthInfo when the result
 * arrives, not when this object is built.
 */
package cn.dradaria.oauthsdk;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.AccountVersions;
import cn.dradaria.nbaccount.SdkLogger;
import cn.dradaria.oauthsdk.api.AccountApi2;
import cn.dradaria.oauthsdk.response.AuthResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

class ZteInfoCallback implements AuthResultCallback {
    final NubiaOAuthClient client;
    final AuthResultCallback callback;

    ZteInfoCallback(NubiaOAuthClient client, AuthResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onError(OAuthError errorFuse) {
        // Errors pass straight through on the current thread. getSystemAccountInfo has already
        // posted them to the main looper, so they arrive there.
        callback.onError(errorFuse);
    }

    @Override
    public void onResult(OAuthResult oAuthResponseFuse) {
        SdkLogger.debug("getOAuthInfoBind getZteInfoNotBind oAuthResponseFuse:" + oAuthResponseFuse);
        if (oAuthResponseFuse != null && oAuthResponseFuse.accountClient != null) {
            SdkLogger.debug("getOAuthInfoBind getZteInfoNotBind onSuccess oAuthResponseFuse.zteSystemAccountInfo:" + oAuthResponseFuse.accountClient);
            String socialAccessToken = oAuthResponseFuse.accountClient.token;

            Map<String, String> params = new LinkedHashMap<String, String>();
            // The request pairs the social token with a fixed app id from AccountVersions and the
            // client's own id, scope and state.
            params.put("zapp_id", AccountVersions.sDefaultValue);
            params.put("social_access_token", socialAccessToken);
            SdkLogger.debug("getOAuthInfoBind loginBindSignIn mZteAppid:" + AccountVersions.sDefaultValue);
            SdkLogger.debug("getOAuthInfoBind loginBindSignIn zteToken empty:" + TextUtils.isEmpty(socialAccessToken));
            params.put("client_id", client.oauthInfo.getClientId());
            params.put("scope", client.oauthInfo.getScope());
            params.put("state", client.oauthInfo.getState());
            AccountApi2.getInstance().bindSignIn(new LoginBindCallback(ZteInfoCallback.this, oAuthResponseFuse.accountClient), params);
        } else {
            // No system account, meaning a null result or a null accountClient, is reported as a
            // success with a null result, posted to the main thread.
            client.notifySuccess(callback, null);
        }
    }
}
