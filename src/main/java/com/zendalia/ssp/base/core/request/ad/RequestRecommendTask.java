/*
 * Builds the GET request that asks for app recommendations for a list of package info maps. The
 * maps are serialised, encrypted with encryptAESRecommend using the device cuid, and URL-encoded.
 * The result goes into the recommendation URL template together with the current time, and the
 * common parameters are added at the end.
 */
package com.zendalia.ssp.base.core.request.ad;

import com.zendalia.ssp.base.HttpUrlSetting;
import com.zendalia.ssp.base.core.common.ParameterInfoProducer;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.core.request.ad.bean.AdRequest;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class RequestRecommendTask extends AbsNetTask {

	/**
	 * Used only to build the request parameters.
	 */
	private List<Map<String, Object>> mPackageInfos;
	
	public RequestRecommendTask(ReqType reqtype,List<Map<String, Object>> mPackageInfos) {
		super(reqtype);
		this.mPackageInfos=mPackageInfos;
	}

	@Override
	protected byte[] getEntity() {
		// The body is empty because everything is sent in the URL.
		return new byte[0];
	}

	@Override
	protected String getUrl() throws Exception {
		String enString;
		try {
			String params = AdRequest.getParams(mPackageInfos);
			LogUtils.i("RequestAdTask params:" + params);
			enString = KeyUtil.encryptAESRecommend(CuidUtils.getCuid(),
					params);
		} catch (Exception e) {
			// If serialising or encryption fails, the method returns an empty URL instead of
			// throwing.
			e.printStackTrace();
			return "";
		}
		String recommendUrl = HttpUrlSetting.getRecommendUrl();
		// Taken fresh on each call, so every URL built carries the time it was made.
		long timestamp = System.currentTimeMillis();
		String encode = URLEncoder.encode(enString, "utf-8");
		// 传入到url的参数：时间戳和编码后的参数
		String url = String.format(recommendUrl, timestamp, encode);
		return url + ParameterInfoProducer.appendCommonParameter();
	}

	@Override
	protected void onAddHeaders(HttpURLConnection conn) {

	}

	@Override
	public String getName() {
		// The name has no per-request part, so every recommendation task has the same name.
		return getClass().getSimpleName();
	}

	@Override
	public ITask.LaunchMode getLaunchMode() {
		return ITask.LaunchMode.REPLACE_OLD;
	}

}
