/*
 * Copies an OAuthInfo into a Bundle keyed by the OAuthKeys names; a null info yields null, not an
 * empty bundle.
 */
package oauth;

import android.os.Bundle;

import cn.dradaria.oauthsdk.OAuthInfo;

public class OAuthBundles {

	public static Bundle toBundle(OAuthInfo info) {
        if (info == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putString(OAuthKeys.CLIENT_ID, info.getClientId());
        bundle.putString(OAuthKeys.REDIRECT_URI, info.getRedirectUri());
        bundle.putString(OAuthKeys.STATE, info.getState());
        bundle.putString(OAuthKeys.RESPONSE_TYPE, info.getResponseType());
        bundle.putString(OAuthKeys.SCOPE, info.getScope());
        // skip_confirm is stored as a boolean while the others are strings, so readers need
        // getBoolean.
        bundle.putBoolean(OAuthKeys.SKIP_CONFIRM, info.getSkipConfirm());
        return bundle;
    }
}
