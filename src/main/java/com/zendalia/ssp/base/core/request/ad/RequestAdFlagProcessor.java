/*
 * Sends an ad-flag request for a caller-supplied string and hands the raw response body to an
 * IHttpListener. HTTP errors and network errors both deliver null, so the listener can tell only
 * success from failure, not the cause.
 */
package com.zendalia.ssp.base.core.request.ad;

import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.core.request.ad.listener.IHttpListener;

public class RequestAdFlagProcessor extends AbsNetProcessor {
	/**
	 * Callbacks use this without a null check, so a non-null listener is required.
	 */
	IHttpListener iHttpListener;

	String mParam;

	public RequestAdFlagProcessor(IHttpListener listener, String param) {
		mParam = param;

		iHttpListener = listener;
	}

	@Override
	protected AbsNetTask createNetTask() {
		return new RequestAdFlagTask(AbsNetTask.ReqType.Get, mParam);
	}

	@Override
	public void onAdStatusChange(int type) {

	}

	@Override
	public void onDataReceived(HttpResult result) throws Exception {
		// The body is passed through unparsed, so an empty body is delivered as it is.
		iHttpListener.onReceive(result.getString());
	}

	@Override
	public void onErrorReceived(String errMsg, int code) {
		iHttpListener.onReceive(null);
	}

	@Override
	public void onNetworkError() {
		iHttpListener.onReceive(null);
	}

}
