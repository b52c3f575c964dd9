/*
 * Turns download and install milestones into analytics events through BigDataEvents. Each public
 * report method posts its work to one background HandlerThread created in the static initializer,
 * so reports run off the caller's thread and in posting order. Each posted task first checks
 * isReportAllowed, which drops the report while ActivityManager says a monkey test is running. A
 * map is then built from a timestamp, the soft item id, caller extras and JSON strings merged with
 * BigDataEvents.mergeJsonExtra, and is sent as one or more named events.
 */
package cn.dradaria;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.NeoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadReport {

	static {
		HandlerThread handlerThread = new HandlerThread("ReportDownload",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}
	/**
	 * Assigned by the static block above. This declaration has no initializer, so it does not
	 * reset that value.
	 */
	private static Handler handler;

	/**
	 * 测试状态下不计量
	 */
	static boolean isReportAllowed() {
		return !ActivityManager.isUserAMonkey();
	}

	static JSONArray tagArray(JSONArray arr, String tag) {
		return arr;
	}

	/**
	 * Starts with a millisecond timestamp and softItemId, then merges the JSON, so a JSON key with
	 * either name replaces them. Callers pass their url argument here as the JSON, and text that
	 * is not JSON merges nothing.
	 */
	static HashMap newEventMap(int softItemId, String json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", System.currentTimeMillis());
		map.put("softItemId", softItemId);
		BigDataEvents.mergeJsonExtra(map, json);
		return map;
	}

	private static void addDownloadUrlIps(HashMap<String, Object> extra) {
		appendUrlIp(extra,"realDownloadUrl","realDownloadUrlIp");
		appendUrlIp(extra,"partDownloadUrl","partDownloadUrlIp");
	}
	private static void appendUrlIp(HashMap<String, Object> extra, String urlKey, String ipKey) {
		// 目前不做处理
	}

	static void addUrlIps(HashMap<String, Object> extra) {
		addDownloadUrlIps(extra);
	}

	/**
	 * 上报安装或者更新完成次数
	 * 
	 * @param downloadActionType
	 *            0代表更新，1代表安装
	 */
	public synchronized static void reportInstallCount(final String url,
			final int softItemId, final int downloadActionType,final Map extra,
			final String json) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isReportAllowed()) {
					return;
				}
				try {
					JSONArray appArr = new JSONArray();
					JSONObject appObj = new JSONObject();
					appObj.put("Time", CommonUtils2.getTimestamp());
					appObj.put("SoftItemId", softItemId);
					// The action code is inverted. downloadActionType 0 gives downloadAction 1 and
					// sends ACTION_UPDATE_COUNT, and any other value gives 0 and sends
					// ACTION_INSTALL_COUNT.
					int downloadAction = downloadActionType == 0 ? 1 : 0;
					appObj.put("DownloadAction", downloadAction);
					appArr.put(appObj);

					tagArray(appArr, "reportAction").toString();
					HashMap reportMap= newEventMap(softItemId, url);
					// Extras are added after the entries taken from the url, so they override
					// them; fillWhere then sets "where" from json. Any exception in this block
					// drops the event silently.
					if (extra != null && !extra.isEmpty()){
						reportMap.putAll(extra);
					}
					if (json != null){
						BigDataEvents.fillWhere(json, reportMap);
					}
					if (downloadAction == 0){
						Logger.logDebugArgs("BigDataEvent","actionInstallCount - "+reportMap);
						BigDataEvents.onOldEventsCount(BigDataEvents.ACTION_INSTALL_COUNT,reportMap);
					} else if (downloadAction == 1){
						Logger.logDebugArgs("BigDataEvent","actionUpdateCount - "+reportMap);
						BigDataEvents.onOldEventsCount(BigDataEvents.ACTION_UPDATE_COUNT,reportMap);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public static void reportDownloadFail(final String url,
			final int softItemId, final int action,final String errorType, final String errorCode,
										  final Map extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isReportAllowed()) {
					return;
				}
				try {
					int downloadState = action == 0 ? 2 : 0;
					JSONArray appArr = new JSONArray();
					JSONObject appJson = new JSONObject();
					appJson.put("Time", CommonUtils2.getTimestamp());
					appJson.put("SoftItemId", softItemId);
					appJson.put("DownloadState", downloadState);
					appJson.put("ErrorType", errorType);
					appJson.put("ErrorType", errorCode);

					appArr.put(appJson);

				} catch (Exception e) {
				}
				HashMap<String, Object> extraMap = new HashMap<String, Object>();
				// action 1 labels the event as a download failure, and any other value as an
				// update failure. The url JSON is merged after the extras and soft item id, so its
				// keys can replace them, but the error fields and download type written afterwards
				// always win.
				String type = (action == 1) ? BigDataEvents.TEXT_DOWNLOAD_FAIL
						: BigDataEvents.TEXT_UPDATE_DOWNLOAD_FAIL;
				extraMap.putAll(extra);
				extraMap.put(BigDataEvents.KEY_SOFT_ITEM_ID, softItemId);
				BigDataEvents.mergeJsonExtra(extraMap, url);
				extraMap.put(BigDataEvents.KEY_ERROR_TYPE, errorType);
				extraMap.put(BigDataEvents.KEY_ERROR_CODE, errorCode);
				extraMap.put(BigDataEvents.KEY_DOWNLOAD_TYPE, type);
				DownloadReport.addUrlIps(extraMap);
				BigDataEvents.onDownloadFail(extraMap);
			}
		});
	}

	/**
	 * 下载完成
	 * 
	 * @param action
	 *            0代表更新，1代表下载
	 */
	public static void reportDownloadSuccess(final String url,
			final int softItemId, final int action, final long apkSize,
				  final String json,  final Map extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isReportAllowed()) {
					return;
				}
				try {
					// action 0 maps to state 3 and the DOWNLOAD_UPDATE_COUNT event, and any other
					// action maps to state 1 and DOWNLOAD_INSTALL_COUNT. A failure in this try
					// block skips only the count event; the success event below is still built.
					int downloadState = action == 0 ? 3 : 1;
					JSONArray appArr = new JSONArray();
					JSONObject appJson = new JSONObject();
					appJson.put("Time", CommonUtils2.getTimestamp());
					appJson.put("SoftItemId", softItemId);
					appJson.put("DownloadState", downloadState);
					appArr.put(appJson);
					appArr.toString();

					HashMap<String, Object> reportMap=newEventMap(softItemId, url);
					reportMap.putAll(extra);
					if (downloadState == 1){
						BigDataEvents.onOldEventsCount(BigDataEvents.DOWNLOAD_INSTALL_COUNT,reportMap);
					} else if (downloadState == 3){
						BigDataEvents.onOldEventsCount(BigDataEvents.DOWNLOAD_UPDATE_COUNT,reportMap);
					}
				} catch (Exception e) {
				}

				HashMap<String, Object> extraMap = new HashMap<String, Object>();
				// action 1 labels the event as a download and anything else as an update download.
				// apkSize is stored as a long.
				String type = (action == 1) ? BigDataEvents.TEXT_DOWNLOAD_SUCCESS
						: BigDataEvents.TEXT_UPDATE_DOWNLOAD_SUCCESS;
				
				extraMap.putAll(extra);
				extraMap.put(BigDataEvents.KEY_SOFT_ITEM_ID, softItemId);
				BigDataEvents.mergeJsonExtra(extraMap, url);

				extraMap.put(BigDataEvents.KEY_DOWNLOAD_TYPE, type);
				extraMap.put(BigDataEvents.KEY_APK_SIZE, apkSize);
				DownloadReport.addUrlIps(extraMap);
				BigDataEvents.onDownloadSuccess(extraMap,json);
			}
		});
	}

	/**
	 * 安装完成或更新完成
	 * 
	 * @param action
	 *            0代表安装，1代表更新
	 */
	public static void reportInstallSuccess(final String url,
			final int softItemId, final int action, final int naturalAdFlag,
			final  String json, final Map extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isReportAllowed()) {
					return;
				}
				try {
					JSONArray appArray = new JSONArray();
					JSONObject appJson = new JSONObject();
					appJson.put("Time", CommonUtils3.getCurrentTimeSeconds());
					appJson.put("SoftItemId", softItemId);
					appJson.put("InstallState", 1);
					appJson.put("InstallAction", action);
					appArray.put(appJson);
					NeoLog.debugWithTag("report install %s", tagArray(appArray, "reportInstall")
							.toString());
					HashMap<String, Object> reportMap=newEventMap(softItemId,url);
					reportMap.putAll(extra);
					// action 0 sends installSuccessCount and action 1 sends updateSuccessCount.
					// Other values send no count event but still reach the success event below.
					if (action == 0){
						NeoLog.debugWithTag("BigDataEvent","installSuccessCount - "+reportMap);
						BigDataEvents.onOldEventsCount(BigDataEvents.EVENT_INSTALL_SUCCESS_COUNT,reportMap);
					} else if (action == 1){
						NeoLog.debugWithTag("BigDataEvent","updateSuccessCount - "+reportMap);
						BigDataEvents.onOldEventsCount(BigDataEvents.EVENT_UPDATE_SUCCESS_COUNT,reportMap);
					}
				} catch (Exception e) {
				}
				// 使用大数据平台
				HashMap<String, Object> extraMap = new HashMap<String, Object>();
				// Only action 0 is labelled an install. Later writes replace earlier keys with the
				// same name, in this order: json keys, extras, soft item id, url JSON keys, then
				// download type and naturalAdFlag. onInstallSuccess then applies fillWhere using
				// json.
				String type = (action == 0) ? BigDataEvents.TEXT_INSTALL_SUCCESS
						: BigDataEvents.TEXT_UPDATE_INSTALL_SUCCESS;
				BigDataEvents.mergeJsonExtra(extraMap, json);
				extraMap.putAll(extra);
				extraMap.put(BigDataEvents.KEY_SOFT_ITEM_ID, softItemId);
				BigDataEvents.mergeJsonExtra(extraMap, url);
				extraMap.put(BigDataEvents.KEY_DOWNLOAD_TYPE, type);
				extraMap.put("naturalAdFlag", naturalAdFlag);
				// 安装完成
				BigDataEvents.onInstallSuccess(extraMap,json);
			}
		});
	}
}
