/*
 * Background request binding the account's current token to an OAuth profile; the listener given
 * at construction parses the string response.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.AsyncNetRequest;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.StringResponse;
import cn.dradaria.accountsdk.http.util.AccountApi2;

class AccountInfoRequest extends AsyncNetRequest<StringResponse> {

	final FilteringAccountCallback filter;
	final SystemAccountInfoFuse accountInfo;

	AccountInfoRequest(FilteringAccountCallback filter, NetResponseListener listener, SystemAccountInfoFuse accountInfo) {
		super(listener);
		this.filter = filter;
		this.accountInfo = accountInfo;
	}

	@Override
	public StringResponse fetchResult() {
		// Runs on the worker thread; callers pass only a non-empty token.
		return AccountApi2.bindOauthProfile(accountInfo.zteInfo.token);
	}

}
