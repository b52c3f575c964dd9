/*
 * Handles the profile-binding response. On success it caches the returned token id and key on the
 * client, builds the system account record from them and the profile fields, and completes the
 * wrapped callback; otherwise it forwards an error.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.StringResponse;

import org.json.JSONObject;

class AccountInfoResponseListener implements NetResponseListener<StringResponse> {

	final FilteringAccountCallback filter;
	final SystemAccountInfoFuse accountInfo;

	AccountInfoResponseListener(FilteringAccountCallback filter, SystemAccountInfoFuse accountInfo) {
		this.filter = filter;
		this.accountInfo = accountInfo;
	}

	@Override
	public void onResult(StringResponse result) {
		final int errorCode = result.getErrorCode();
		if (errorCode == 0) {
			final String res = result.getResponse();
			try {
				JSONObject response = new JSONObject(res);
				// A missing key keeps the previously cached value, so a partial response reuses
				// the older id or key.
				if (response.has("token_id")) {
					filter.client.tokenId = response.getString("token_id");
				}
				if (response.has("token_key")) {
					filter.client.tokenKey = response.getString("token_key");
				}
				SystemAccountInfo systemAccountInfo = new SystemAccountInfo(filter.client.tokenId,
						accountInfo.zteInfo.username, filter.client.tokenKey, accountInfo.zteInfo.nickname,
						accountInfo.zteInfo.mobile, accountInfo.zteInfo.email, "", "", "");
				systemAccountInfo.putParcelable("key_nubia_account_head_image", accountInfo.zteInfo.headImage);
				Logger.debug("zte " + "GetZteAccountInfoAsyncRequest onComplete zteSystemAccountInfo:"
						+ accountInfo.zteInfo);
				// This is set only after a successful bind, so the next call with the same token
				// can skip the network.
				filter.client.lastToken = accountInfo.zteInfo.token;
				accountInfo.systemInfo = systemAccountInfo;
				filter.callback.onComplete(accountInfo);
			} catch (Exception e) {
				// Malformed JSON or any other failure here reports code -2 with an empty message.
				filter.callback.onException(-2, "");
			}
		} else {
			filter.callback.onException(result.getErrorCode(), result.getErrorMessage());
		}
	}
}
