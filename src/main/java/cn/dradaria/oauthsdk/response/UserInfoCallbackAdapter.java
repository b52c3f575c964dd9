/*
 * Base for OAuthFullCallback users that ignore user info: onUserInfo does nothing unless
 * overridden.
 */
package cn.dradaria.oauthsdk.response;

import cn.dradaria.oauthsdk.UserInfo;

public abstract class UserInfoCallbackAdapter implements OAuthFullCallback{
	public UserInfoCallbackAdapter() {
	
	}

	@Override
	public void onUserInfo(UserInfo userInfo) {
		
	}
	
	
}
