/*
 * Builds the GET request for an ad slot's configuration. getUrl gathers the app bundle, slot id, a
 * timestamp, device identifiers and hardware details into one JSON object, logs it, AES-encrypts
 * its text with the device CUID as key and puts the URL-encoded result into the config URL
 * template. The request body is empty, and any exception raised while building the URL propagates
 * to the caller.
 */
package com.zendalia.ssp.base.core.request.ad;

import android.text.TextUtils;

import cn.dradaria.ns_lib.app_query.network.b_2;

import com.zendalia.ssp.base.HttpUrlSetting;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ParameterInfoProducer;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestAdConfigTask extends AbsNetTask {

	private String mAdSlotId;

	/**
	 * When this is empty, getUrl falls back to the package name of the context from Utils.
	 */
	String mPkgName;

	public RequestAdConfigTask(ReqType reqType, String adSlotId, String pkgName) {
		super(reqType);
		this.mAdSlotId = adSlotId;
		this.mPkgName = pkgName;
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
		// KEY and the timestamp travel in the URL as plain arguments, while everything else is
		// inside the encrypted payload.
		String KEY = "YOUR_APP_KEY";
		JSONObject obj = new JSONObject();
		String version = "1.3.2";
		obj.put("api_version", version);
		String pkgName = mPkgName;

		// If the name is empty and there is no context, pkgName stays empty or null; with
		// org.json, putting a null value removes the key, so bundle is then left out.
		if (TextUtils.isEmpty(pkgName) && Utils.getContext() != null) {
			pkgName = Utils.getContext().getPackageName();
		}
		obj.put("bundle", pkgName);
		obj.put("adslot_id", mAdSlotId);
		// The same timestamp value is sent inside the encrypted JSON and as the first URL
		// argument.
		long timestamp = System.currentTimeMillis();
		obj.put("timestamp", timestamp);
		obj.put("model", Config.getDeviceModel());
		obj.put("device_type", Config.getDeviceType());
		obj.put("os_version", Config.getOSVersion());
		obj.put("vendor", Config.getVendor());
		obj.put("android_id", Config.getAndroidID());
		obj.put("vaid", Config.getVaid());
		obj.put("oaid", Config.getOaid());
		obj.put("udid", Config.getUdid());
		obj.put("imei", Config.getIMEI());

		obj.put("app_version", Config.getAppVersion());
		// The int from b_2 is logged and then sent as cpu_arch.
		int cpuArch = b_2.f().g();
		
		LogUtils.d("RequestAdConfigTask cpuArch="+cpuArch);
		obj.put("soc", Config.getSoc());
		obj.put("abis", Config.getAbisInfo());
		obj.put("cpu_arch", cpuArch);
		obj.put("cpu_abi", SystemUtils.getCpuAbi());
		LogUtils.i("getAdConfig reqjson:" + obj.toString());
		String keystr = KeyUtil.encryptAES(CuidUtils.getCuid(), obj.toString());
		// The template's arguments are, in order, the timestamp, KEY and the encoded ciphertext.
		return String.format(HttpUrlSetting.getAdConfigUrl(), timestamp, KEY, URLEncoder.encode(keystr, "utf-8"))+ParameterInfoProducer.appendCommonParameter();
	}

	@Override
	protected void onAddHeaders(HttpURLConnection connection) {

	}

}
