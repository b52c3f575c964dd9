/*
 * Turns ad lifecycle callbacks (show, click, landing-page display, download start, download
 * complete, install, activation) into HTTP reports. Each callback logs its name and passes a
 * report-type code to reportAd. reportAd either fills a beacon URL template on the DSP host, or,
 * for the charge type, builds an AES-encrypted JSON payload on the charge host, then hands the URL
 * to ReportAdUrlProcessor. The two host fields are shared instance state: the constructor sets
 * them from Config's network environment, setIsDebug can override them, and each report reads them
 * when it is built. Install completion also sends a one-time install record on a background pool,
 * gated by mIsInstalled.
 */
package com.zendalia.ssp.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.core.report.track.ReportAdUrlProcessor;
import com.zendalia.ssp.base.core.request.ad.listener.IHttpListener;
import com.zendalia.ssp.base.core.sdk.CommonAd.CommonChageAd;
import com.zendalia.ssp.base.utils.CuidUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReportAdManager implements CommonChageAd {

	// 渠道
	public static final int TYPE_KM = 1;// 渠道类型KM
	public static final int TYPE_SD = 2;// 渠道类型SD

	/**
	 * These codes choose the URL path in reportAd's switch; only REPORT_TYPE_CHARGE uses
	 * mChargeHostUrl and an encrypted JSON body instead of placeholder substitution.
	 */
	private static final int REPORT_TYPE_IMP = 0; // 广告曝光 上报
	private static final int REPORT_TYPE_CLICK = 1; // 广告点击 上报
	private static final int REPORT_TYPE_DWNLST = 2; // 开始下载 上报
	private static final int REPORT_TYPE_DWNL = 3; // 下载完成 上报
	private static final int REPORT_TYPE_INTL = 4; // 安装完成 上报
	private static final int REPORT_TYPE_EXPOSURE = 5;// 广告落地页曝光上报
	private static final int REPORT_TYPE_ACTV = 6; // 激活 上报
	private static final int REPORT_TYPE_CHARGE = 7; // 下载完成 计费上报（加密json）

	// 测试
	private static final String DSP_HOST_TEST = "http://report-log-test.example/dsprtd/report/";
	private static final String CHARGE_HOST_TEST = "http://charge-report-test.example/nfreport/v1.0/";
	// 正式
	private static final String DSP_HOST_RELEASE = "http://report-log.example/dsprtd/report/";
	private static final String CHARGE_HOST_RELEASE = "http://charge-report.example/nfreport/v1.0/";

	/**
	 * volatile makes a thread that sees a non-null value in getInstance's unlocked first check
	 * also see a fully constructed object.
	 */
	private static volatile ReportAdManager mReportAdManager = null;
	private String mHostUrl;
	private String mChargeHostUrl;
	/**
	 * Once true, onAppInstallComplete skips the extra install record for the rest of this
	 * instance's life; the flag is held only in memory.
	 */
	boolean mIsInstalled = false;

	/**
	 * Release hosts are the default; only the DEBUG environment switches both hosts to the test
	 * ones, and ONLINE or any other value keeps release.
	 */
	public ReportAdManager() {
		mHostUrl = DSP_HOST_RELEASE;
		mChargeHostUrl = CHARGE_HOST_RELEASE;
		switch (Config.getNetEnvironment()) {
		case DEBUG:
			mHostUrl = DSP_HOST_TEST;
			mChargeHostUrl = CHARGE_HOST_TEST;
			break;

		case ONLINE:
			mHostUrl = DSP_HOST_RELEASE;
			mChargeHostUrl = CHARGE_HOST_RELEASE;
			break;

		default:
			mHostUrl = DSP_HOST_RELEASE;
			mChargeHostUrl = CHARGE_HOST_RELEASE;
			break;
		}
	}

	/**
	 * Replaces whatever the constructor picked from Config; reports built after this call use the
	 * new hosts.
	 */
	public void setIsDebug(boolean isDeubg) {
		if (isDeubg) {
			mHostUrl = DSP_HOST_TEST;
			mChargeHostUrl = CHARGE_HOST_TEST;
		} else {
			mHostUrl = DSP_HOST_RELEASE;
			mChargeHostUrl = CHARGE_HOST_RELEASE;
		}
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static ReportAdManager getInstance() {
		if (mReportAdManager == null) {
			synchronized (ReportAdManager.class) {
				if (mReportAdManager == null) {
					mReportAdManager = new ReportAdManager();
				}
			}
		}
		return mReportAdManager;
	}

	/**
	 * Does nothing but log if bundle, seatId or appId is empty; a null keyWord is treated as "". A
	 * reportType outside the switch leaves url as "", which is still handed to the processor.
	 */
	private void reportAd(final String bundle, String keyWord, final String seatId, final String appId, final int bidType,
			int reportType, String make) {
		if (TextUtils.isEmpty(bundle) || TextUtils.isEmpty(seatId) || TextUtils.isEmpty(appId)) {
			Log.e("ReportAdManager", "onAppStartDownload bundle/seatId/appId must be not empty");
		} else {
			String url = "";
			if (keyWord == null) {
				keyWord = "";
			}
			switch (reportType) {
			case REPORT_TYPE_IMP:
				// All beacon templates share one query string and differ only in the path segment
				// before /1.gif.
				url = mHostUrl
						+ "imp/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_CLICK:
				url = mHostUrl
						+ "click/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_DWNLST:
				url = mHostUrl
						+ "dwnlst/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_DWNL:
				url = mHostUrl
						+ "dwnl/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_INTL:
				url = mHostUrl
						+ "intl/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_ACTV:
				url = mHostUrl
						+ "actv/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_EXPOSURE:
				url = mHostUrl
						+ "exposure/1.gif?imei=${IMEI}&oaid=${OAID}&vaid=${VAID}&package_name=${BUNDLE}&keyword=${KEYWORD}&bid_type=${TYPE}&seat_id=${SEATID}&app_id=${APPID}&version=${VERSION}&make=${MAKE}";
				break;
			case REPORT_TYPE_CHARGE:
				// The %s is later filled by String.format with the URL-encoded ciphertext.
				url = mChargeHostUrl + "dwnl?reqjson=%s";
				break;
			}

			if (reportType == REPORT_TYPE_CHARGE) {
				try {
					JSONObject json = new JSONObject();
					json.put("imei", Config.getImeiMD5());
					json.put("oaid", Config.getOaid());
					json.put("vaid", Config.getVaid());
					json.put("bundle", bundle);
					json.put("keyword", keyWord);
					json.put("make", make);
					json.put("type", bidType);
					json.put("seatId", seatId);
					json.put("appId", appId);
					json.put("cpu_abi", SystemUtils.getCpuAbi());
					json.put("version", Config.getAppVersion());
					LogUtils.i("jsonData:" + json.toString());
					// The JSON text is encrypted with CuidUtils.getCuid() as the key argument,
					// then URL-encoded so the ciphertext can sit in a single query parameter.
					String req_json = KeyUtil.encryptAES(CuidUtils.getCuid(), json.toString());
					url = String.format(url, URLEncoder.encode(req_json, "UTF-8"));
					// cuid and the SDK version are appended in the clear after the encrypted
					// reqjson parameter.
					url += "&cuid=" + URLEncoder.encode(Config.getCuid(), "utf-8") + "&svr="
							+ URLEncoder.encode(Config.SDK_VERSION, "utf-8");

				} catch (Exception e) {
					// Any failure while building or encrypting blanks the URL instead of sending a
					// partial one.
					e.printStackTrace();
					url = "";
				}

			} else {
				try {
					// Only the keyword is URL-encoded, so "a b" becomes "a+b". Other values are
					// inserted as they are. A null make or a null value from Config makes replace
					// throw, and the catch turns that into an empty URL.
					url = url.replace("${BUNDLE}", bundle).replace("${TYPE}", bidType + "").replace("${SEATID}", seatId)
							.replace("${APPID}", appId).replace("${MAKE}", make).replace("${VERSION}", Config.getAppVersion())
							.replace("${IMEI}", Config.getImeiMD5()).replace("${OAID}", Config.getOaid())
							.replace("${VAID}", Config.getVaid()).replace("${KEYWORD}", URLEncoder.encode(keyWord, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
					url = "";
				}
			}
			// The response body is ignored; the listener exists only because the processor needs
			// one.
			ReportAdUrlProcessor processor = new ReportAdUrlProcessor(url, new IHttpListener() {

				@Override
				public void onReceive(String str) {

				}
			});
			processor.process();
		}
	}

	@Override
	public void onActivate(String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onActivate");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_ACTV, make);
	}

	@Override
	public void onAdClick(String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onAdClick");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_CLICK, make);
	}

	@Override
	public void onAdDetailShow(String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onAdDetailShow");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_EXPOSURE, make);
	}

	@Override
	public void onAdShow(String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onAdShow");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_IMP, make);
	}

	/**
	 * Download completion goes out as the encrypted charge report rather than a dwnl beacon.
	 */
	@Override
	public void onAppDownloadComplete(String bundle, final String keyWord, final String seatId, final String appId,
			final int bidType, String make) {
		LogUtils.i("onAppDownloadComplete");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_CHARGE, make);

	}

	@Override
	public void onAppInstallComplete(final String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onAppInstallComplete bundle:" + bundle);
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_INTL, make);
		// The flag is set before the record is built, so a failure below still suppresses later
		// install records from this instance.
		if (!mIsInstalled && !TextUtils.isEmpty(bundle)) {
			mIsInstalled = true;
			try {
				//上报安装
				JSONObject obj = new JSONObject();
				obj.put("package_name", bundle);
				obj.put("seat_id", seatId);
				obj.put("app_id", appId);
				obj.put("make", make);
				obj.put("ad_event", "dspd_natural_flow");
				obj.put("keyword", keyWord);
				obj.put("bid_type", bidType);
				// Without a context the two source-app fields are left out of the record.
				if (Utils.getContext() != null) {
					obj.put("source_app_pack_name", Utils.getContext().getPackageName());
					obj.put("source_app_pack_ver_name", Config.getAppVersion());
				}
				obj.put("source_app_sdk_ver", "2.03.4");
				obj.put("ad_source_come", "source_charge");
				obj.put("install_time", System.currentTimeMillis());
				final String content = obj.toString();
				// Sending runs on the short pool, off the caller's thread; the JSON is serialised
				// beforehand so the task only reads final values.
				ThreadManager.getShortPool().execute(new Runnable() {
					@Override
					public void run() {
						// Context is checked again because the task may run after the record was
						// built.
						if (Utils.getContext() != null&&(!TextUtils.isEmpty(bundle))) {
							Utils.sendAdInstall(Utils.getContext(), content, bundle);
						}
					}
				});
			} catch (Exception e) {

			}

		}
	}

	@Override
	public void onAppStartDownload(String bundle, String keyWord, String seatId, String appId, int bidType, String make) {
		LogUtils.i("onAppStartDownload");
		reportAd(bundle, keyWord, seatId, appId, bidType, REPORT_TYPE_DWNLST, make);
	}
}
