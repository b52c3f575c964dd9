package cn.dradaria.accountsdk.fullclient;

import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.service.ErrorMessages;

/**
 * Reuses the cached token id/key while the token is unchanged, otherwise
 * binds the profile over the network before completing.
 */
class FilteringAccountCallback implements AccountInfoCallback {

	final AccountInfoCallback callback;
	final ZteAccountClient client;

	FilteringAccountCallback(ZteAccountClient client, AccountInfoCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onComplete(SystemAccountInfoFuse zteSystemAccountInfo) throws RemoteException {
		// A null result or an empty token completes with null rather than calling onException.
		if (zteSystemAccountInfo == null || TextUtils.isEmpty(zteSystemAccountInfo.zteInfo.token)) {
			this.callback.onComplete(null);
			return;
		}
		Logger.debug("zte " + "GetZteAccountInfoAsyncRequest onComplete zteSystemAccountInfo:"
				+ zteSystemAccountInfo.zteInfo);
		// if the token not changed not need to bind profile, check the token
		// id&key return by
		// network , if need not; if need request AsyncTask AccountInfoRequest
		// to bind profile
		if (TextUtils.isEmpty(this.client.lastToken)
				|| !this.client.lastToken.equals(zteSystemAccountInfo.zteInfo.token)
				|| TextUtils.isEmpty(this.client.tokenId)) {
			// Binds when no token is cached, the token changed, or no token id is cached.
			// Completion then comes from AccountInfoResponseListener.
			boolean executeSuccess = this.client.httpClient.executeIfOnline(new AccountInfoRequest(this,
					new AccountInfoResponseListener(this, zteSystemAccountInfo), zteSystemAccountInfo));
			if (!executeSuccess) {
				// Offline means the request never starts, so this is the only callback made.
				callback.onException(-1, ErrorMessages.getErrorMessage(-1));
			}
		} else {
			// Cached path: reuses the token id and key without any network call.
			SystemAccountInfo systemAccountInfo = new SystemAccountInfo(this.client.tokenId,
					zteSystemAccountInfo.zteInfo.username, this.client.tokenKey,
					zteSystemAccountInfo.zteInfo.nickname, zteSystemAccountInfo.zteInfo.mobile,
					zteSystemAccountInfo.zteInfo.email, "", "", "");
			systemAccountInfo.putParcelable("key_nubia_account_head_image", zteSystemAccountInfo.zteInfo.headImage);
			Logger.debug("zte " + "GetZteAccountInfoAsyncRequest onComplete zteSystemAccountInfo:"
					+ zteSystemAccountInfo.zteInfo);
			// Records the token so that the next call with the same token takes this path again.
			this.client.lastToken = zteSystemAccountInfo.zteInfo.token;
			zteSystemAccountInfo.systemInfo = systemAccountInfo;
			callback.onComplete(zteSystemAccountInfo);
		}
	}

	@Override
	public void onException(int paramInt, String paramString) {
		callback.onException(paramInt, paramString);
	}

}
