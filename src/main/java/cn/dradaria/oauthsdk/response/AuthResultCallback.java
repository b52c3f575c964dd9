/*
 * Receives an authorization outcome: onResult with the result, onError on failure.
 */
package cn.dradaria.oauthsdk.response;

import cn.dradaria.oauthsdk.OAuthError;
import cn.dradaria.oauthsdk.OAuthResult;

public interface AuthResultCallback {
	
	void onResult(OAuthResult result);
	
	void onError(OAuthError error);
}
