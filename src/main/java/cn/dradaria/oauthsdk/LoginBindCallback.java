/*
 * Receives the result of the bind sign-in request that ZteInfoCallback issues, and turns it into
 * an OAuthResult for the caller that callback holds. A zero error code makes the response string
 * the token's "code" entry and pairs it with the system account details; any other code becomes an
 * OAuthError. Both outcomes are posted to the main thread through the client's notify methods.
 */
package cn.dradaria.oauthsdk;

import cn.dradaria.accountsdk.fullclient.AccountDetails;
import cn.dradaria.accountsdk.http.model.StringResponse;
import cn.dradaria.nbaccount.SdkLogger;
import cn.dradaria.oauthsdk.api.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

class LoginBindCallback implements Callback<StringResponse> {
    final ZteInfoCallback zteInfoCallback;
    final AccountDetails accountDetails;

    LoginBindCallback(ZteInfoCallback zteInfoCallback, AccountDetails accountDetails) {
        this.zteInfoCallback = zteInfoCallback;
        this.accountDetails = accountDetails;
    }

    @Override
    public void onResult(StringResponse result) {
        SdkLogger.debug("getOAuthInfoBind loginBindSignIn result:" + result);
        if (result.getErrorCode() == 0) {
            Map<String, String> bundle = new LinkedHashMap<String, String>();
            bundle.put("code", result.getResponse());
            OAuthToken oAuthToken = new OAuthToken(bundle);
            OAuthResult oAuthResponseFuse2 = new OAuthResult();
            oAuthResponseFuse2.accountClient = accountDetails;
            oAuthResponseFuse2.token = oAuthToken;
            zteInfoCallback.client.notifySuccess(zteInfoCallback.callback,
                    oAuthResponseFuse2);
        } else {
            // The numeric code is turned into a string, so 500 becomes "500".
            OAuthError errorFuse = new OAuthError(result.getErrorCode() + "", result.getErrorMessage());
            zteInfoCallback.client.notifyError(zteInfoCallback.callback, errorFuse);
        }
    }

}
