/*
 * Base for OAuthFullCallback users that ignore tokens: onSuccess does nothing unless overridden.
 */
package cn.dradaria.oauthsdk.response;

import cn.dradaria.oauthsdk.OAuthToken;

public abstract class TokenCallbackAdapter implements OAuthFullCallback {
	public TokenCallbackAdapter() {
	
	}

	@Override
	public void onSuccess(OAuthToken token) {
		
	}
	
}
