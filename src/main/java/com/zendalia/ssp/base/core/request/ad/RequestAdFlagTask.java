/*
 * Builds the GET request for the ad-flag query: the raw parameter string is AES-encrypted with the
 * device CUID as key, URL-encoded as UTF-8 and substituted into the flag URL template, with the
 * common parameters appended. The request body is empty.
 */
package com.zendalia.ssp.base.core.request.ad;

import com.zendalia.ssp.base.HttpUrlSetting;
import com.zendalia.ssp.base.core.common.ParameterInfoProducer;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class RequestAdFlagTask extends AbsNetTask {
	String mParam;

	public RequestAdFlagTask(ReqType reqType, String param) {
		super(reqType);
		this.mParam = param;
	}

	@Override
	protected byte[] getEntity() {
		return new byte[] {};
	}

	@Override
	public ITask.LaunchMode getLaunchMode() {
		return ITask.LaunchMode.REPLACE_OLD;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	protected String getUrl() throws Exception {
		// Unlike CloseAdTask, an encryption failure is not caught here and propagates out of
		// getUrl.
		String keystr = KeyUtil.encryptAES(CuidUtils.getCuid(), mParam);
		return String.format(HttpUrlSetting.getAdFlagUrl(), URLEncoder.encode(keystr, "utf-8"))+ParameterInfoProducer.appendCommonParameter();

	}

	@Override
	protected void onAddHeaders(HttpURLConnection connection) {

	}

}
