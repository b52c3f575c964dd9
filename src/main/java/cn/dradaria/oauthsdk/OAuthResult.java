/*
 * Plain holder pairing an OAuth token with account details; both fields are public and null until
 * assigned.
 */
package cn.dradaria.oauthsdk;

import cn.dradaria.accountsdk.fullclient.AccountDetails;

public class OAuthResult{
	public OAuthToken token;
	public AccountDetails accountClient;
}
