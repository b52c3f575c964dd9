/*
 * Sends a recommendation request and turns its JSON reply into a list of AppRepository objects for
 * an IRecommendListener. createNetTask wraps the package info list in a GET RequestRecommendTask.
 * onDataReceived reads each entry of the "data" array into a RepositoryInfo, tags it with mReqid
 * and delivers the whole list in one recommendResult call. Null results, error replies and network
 * failures all go to onErrorr with the same mReqid, and every callback is skipped when the
 * listener is null.
 */
package com.zendalia.ssp.base.core.request.ad;

import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.core.sdk.CommonAd.AppRepository;
import com.zendalia.ssp.base.core.sdk.CommonAd.CommonRepository;
import com.zendalia.ssp.base.core.sdk.CommonAd.RepositoryInfo;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.sdk.AdManager;
import com.zendalia.ssp.sdk.inf.IRecommendListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 请求推荐广告处理
 */
public class RequestRecommendProcessor extends AbsNetProcessor {

	/**
	 * Passed unchanged to the task that builds the request.
	 */
	private List<Map<String, Object>> mPackageInfos;
	/**
	 * Tags every callback and every parsed item, so the listener can match results to its request.
	 */
	public String mReqid;
	IRecommendListener iRecommendListener;

	public RequestRecommendProcessor(IRecommendListener iRecommendListener,
			List<Map<String, Object>> mPackageInfos, String mReqid) {
		this.iRecommendListener = iRecommendListener;
		this.mPackageInfos = mPackageInfos;
		this.mReqid = mReqid;
	}

	@Override
	protected AbsNetTask createNetTask() {
		return new RequestRecommendTask(AbsNetTask.ReqType.Get, mPackageInfos);
	}

	@Override
	public void onAdStatusChange(int status) {

	}

	@Override
	public void onDataReceived(HttpResult result) throws Exception {
		// A null result is reported as an error with code 0 and no parsing is attempted.
		if (result == null) {
			if (iRecommendListener != null) {
				iRecommendListener.onErrorr("result errorr", 0, mReqid);
			}
			LogUtils.i("RequestRecommendProcessor result null:");
			return;
		}
		String strResult = result.getString();
		LogUtils.i("RequestRecommendProcessor onDataReceived strResult:"
				+ strResult);
		// This parse happens outside the try block. A body that is not a JSON object throws out of
		// this method, and no listener callback is made.
		JSONObject mResObj = new JSONObject(strResult);
		List<CommonRepository> list = new ArrayList<CommonRepository>();
		// An exception stops the loop but not the delivery that follows. For example, if the
		// second of three entries has a non-numeric "id", one item is still delivered.
		try {
			if (mResObj.has("data")) {
				JSONArray jArray = mResObj.getJSONArray("data");
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {
						if (jArray.get(i) == null) {
							continue;
						}
						JSONObject resObj = jArray.optJSONObject(i);
						// The reqid is written into the entry before it is saved as the item's
						// JSON, so the stored JSON carries it.
						resObj.put("reqid", mReqid);

						RepositoryInfo repositoryInfo = new RepositoryInfo();
						repositoryInfo.setReqId(mReqid);
						repositoryInfo.setJson(resObj.toString());

						// Each field is copied only when its key is present. A value of the wrong
						// type throws and ends the loop at this entry.
						if (resObj.has("id")) {
							repositoryInfo.setId(resObj.getInt("id"));
						}
						if (resObj.has("app_source")) {
							repositoryInfo.setApp_source(resObj
									.getString("app_source"));
						}
						if (resObj.has("package_name")) {
							repositoryInfo.setPackage_name(resObj
									.getString("package_name"));
						}
						if (resObj.has("app_name")) {
							repositoryInfo.setApp_name(resObj
									.getString("app_name"));
						}
						if (resObj.has("apk_url")) {
							repositoryInfo.setApk_url(resObj
									.getString("apk_url"));
						}
						if (resObj.has("url_type")) {
							repositoryInfo.setApk_url_type(resObj
									.getInt("url_type"));
						}
						if (resObj.has("version_name")) {
							repositoryInfo.setVersion_name(resObj
									.getString("version_name"));
						}
						if (resObj.has("version_code")) {
							repositoryInfo.setVersion_code(resObj
									.getInt("version_code"));
						}
						if (resObj.has("apk_md5")) {
							repositoryInfo
									.setApk_md5(resObj.getString("apk_md5"));
						}
						if (resObj.has("apk_size")) {
							repositoryInfo.setApk_size(resObj
									.getLong("apk_size"));
						}
						if (resObj.has("developer")) {
							repositoryInfo.setDeveloper(resObj
									.getString("developer"));
						}

						// The raw extend string is kept even when it cannot be parsed. A parse
						// failure is caught here, so the item is still added.
						if (resObj.has("extend")) {
							String extend = resObj.getString("extend");
							repositoryInfo.setExtend(extend);
							try {
								JSONObject object = new JSONObject(extend);
								if (object.has("request_id")) {
									repositoryInfo.setRequestId(object
											.getString("request_id"));
								}
								// A bad act_event_content drops only that field, and the
								// request_id already set is kept.
								try {
									if (object.has("act_event_content")) {
										JSONObject actEventContent = object
												.getJSONObject("act_event_content");
										LogUtils.i("RequestRecommendProcessor result actEventContent:"
												+ actEventContent);
										repositoryInfo
												.setActEventContent(actEventContent);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The tracker lists are filled by AdManager.add2List from the key of the
						// same name in the entry.
						if (resObj.has("imptrackers")) {
							repositoryInfo.setImptrackers(AdManager.add2List(
									resObj, "imptrackers"));
						}
						if (resObj.has("clktrackers")) {
							repositoryInfo.setClktrackers(AdManager.add2List(
									resObj, "clktrackers"));
						}

						if (resObj.has("dwnlst")) {
							repositoryInfo.setDwnlst(AdManager.add2List(resObj,
									"dwnlst"));
						}
						if (resObj.has("dwnltrackers")) {
							repositoryInfo.setDwnltrackers(AdManager.add2List(
									resObj, "dwnltrackers"));
						}
						if (resObj.has("intltrackers")) {
							repositoryInfo.setIntltrackers(AdManager.add2List(
									resObj, "intltrackers"));
						}
						LogUtils.i("RequestRecommendProcessor result repositoryInfo:"
								+ repositoryInfo.toString());
						AppRepository create = new AppRepository(repositoryInfo);
						list.add(create);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is delivered even when it is empty, for example when the reply has no "data"
		// key.
		if (iRecommendListener != null) {
			iRecommendListener.recommendResult(list, mReqid);
		}

	}

	@Override
	public void onErrorReceived(String msg, int errorCode) {
		if (iRecommendListener != null) {
			// Server errors are passed on with their own message and code.
			iRecommendListener.onErrorr(msg, errorCode, mReqid);
		}
	}

	@Override
	public void onNetworkError() {
		if (iRecommendListener != null) {
			// Network failures use code 0, the same as a null result, and are told apart only by
			// the message.
			iRecommendListener.onErrorr("network errorr", 0, mReqid);
		}
	}

}
