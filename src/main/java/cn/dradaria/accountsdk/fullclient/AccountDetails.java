package cn.dradaria.accountsdk.fullclient;

import android.graphics.Bitmap;

/**
 * System account Information
 */
public class AccountDetails {

	/**
	 * An empty token makes FilteringAccountCallback complete with null and skip binding.
	 */
	public String token;
	public String username;
	public String mobile;
	public String email;
	public String nickname;
	public String extension;
	public String uid;
	/**
	 * Copied into the system info under the head image key.
	 */
	public Bitmap headImage;

	@Override
	public String toString() {
		// the token is masked so that it never reaches the logs
		return "SystemAccountInfoFuse [mKeyValueBundle=uid:" + uid + ",nickname:" + nickname + ",email:" + email
				+ ",exten:" + extension + ",mobile:" + mobile + ",token:" + (token == null ? null : "***")
				+ ",username:" + username + "]";
	}
}
