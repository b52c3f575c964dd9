/*
 * Builds analytics event maps for downloads, pauses and installs and sends them to the ReYunSDK
 * tracker on a background thread. The public report and on-methods build a map from caller extras
 * and JSON strings, which parseJsonToMap and jsonToMap convert and mergeJsonExtra or
 * mergeJsonObject copy in. Some of them also pick a "where" label with fillWhere, and all of them
 * pass the map to sendEvent. sendEvent adds the device model, then posts to one HandlerThread
 * started in the static initializer, so tracking runs in posting order. The map is handed to the
 * posted task without being copied, so callers should not change it after sending.
 */
package cn.dradaria;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.neostore.utils.NeoLog;

import com.dradaria.reyun.sdk.ReYunSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BigDataEvents {


    /**
     * Sent as the second argument of trackCustomEvent for every event.
     */
    private static final String EVENT_COUNT_TYPE = "count";
    public static final String KEY_DOWNLOAD_TASK_ID = "downloadTaskId";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_PACKAGE_VER_CODE = "packageVerCode";
    public static final String KEY_URL = "URL";
    public static final String KEY_SOFT_ID = "softId";
    public static final String KEY_MODEL = "model";
    public static final String KEY_SEARCH_SOURCE = "searchSource";
    public static final String KEY_DOWNLOAD_TYPE = "downloadType";
    public static final String KEY_APP_PARENT_TYPE = "appParentType";
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_SOFT_ITEM_ID = "softItemId";
    public static final String KEY_REPLACE_SRC  = "replaceSrc";
    public static final String KEY_AD_SOFT_SRC  = "adSoftSrc";
    public static final String KEY_AD_FROM_DEVELOPER  = "adFromDeveloper";
    public static final String KEY_AD_REQUEST_ID = "adRequestId";
    public static final String KEY_APK_SIZE = "apkSize";
    public static final String KEY_REAL_DOWNLOAD_URL_IP = "realDownloadUrlIp";
    public static final String KEY_NATURAL_AD_FLAG = "naturalAdFlag";
    public static final String KEY_PART_DOWNLOAD_URL_IP = "partDownloadUrlIp";
    public static final String KEY_ERROR_TYPE = "errorType";
    public static final String KEY_ERROR_CODE = "errorCode";
    private static final String EVENT_DIRECT_UPDATE = "e_EventDirectUpdate";
    private static final String EVENT_DIRECT_DOWNLOAD = "e_EventDirectDownload";
    private static final String EVENT_DETAIL_UPDATE = "e_EventDetailUpdate";
    private static final String EVENT_DETAIL_DOWNLOAD = "e_EventDetailDownload";
    private static final String EVENT_DOWNLOAD_SUCCESS = "e_DownloadSuccess";
    private static final String EVENT_DOWNLOAD_FAIL = "e_DownloadFail";
    private static final String EVENT_INSTALL_SUCCESS = "e_InstallSuccess";
    private static final String EVENT_DOWNLOAD_PAUSE = "e_DownloadPause";
    public static final String KEY_DOWNLOAD_SPEED = "downloadSpeed";
    public static final String KEY_DOWNLOAD_TIME = "downloadTime";
    public static final String KEY_PACKAGE_SIZE = "packageSize";
    public static final String KEY_RETRY_COUNT = "retryCount";
    public static final String KEY_IF64_BYTE = "if64Byte";
    public static final String KEY_MAX_TASKS = "maxTasks";
    public static final String KEY_DNS_SERVER = "dnsServer";
    public static final String KEY_REAL_DOWNLOAD_URL = "realDownloadUrl";
    public static final String KEY_PART_DOWNLOAD_URL = "partDownloadUrl";
    public static final String KEY_IS_ACTION_PAUSE = "isActionPause";
    public static final String KEY_NETWORK_TYPE = "networkType";
    public static final String KEY_DOWNLOAD_REQUEST_STEP = "downloadRequestStep";
    public static final String KEY_DOWNLOADED_SIZE = "downloadedSize";
    public static final String EVENT_INSTALL_SUCCESS_COUNT = "installSuccessCount";
    public static final String EVENT_UPDATE_SUCCESS_COUNT = "updateSuccessCount";
    public static final String ACTION_INSTALL_COUNT = "actionInstallCount";
    public static final String ACTION_UPDATE_COUNT = "actionUpdateCount";
    public static final String DOWNLOAD_INSTALL_COUNT = "downloadInstallCount";
    public static final String DOWNLOAD_UPDATE_COUNT = "downloadUpdateCount";

    static String TAG = "NeoStoreBigDataEvent";
    public static final String TEXT_DOWNLOAD_FAIL = "下载失败";
    public static final String TEXT_DOWNLOAD_SUCCESS = "下载成功";
    public static final String TEXT_UPDATE_DOWNLOAD_SUCCESS = "更新下载成功";
    public static final String TEXT_UPDATE_DOWNLOAD_FAIL = "更新下载失败";
    public static final String TEXT_INSTALL_SUCCESS = "安装成功";
    public static final String TEXT_UPDATE_INSTALL_SUCCESS = "更新安装成功";
    public static final String VALUE_MANUAL_GAME = "手游";
    public static final String VALUE_APP_DETAIL = "应用详情";
    public static final String VALUE_SEARCH_ASSOCIATION = "搜索联想";
    public static final String VALUE_ASSOCIATION_WORD = "AssociationWord";
    public static final String VALUE_SEARCH = "Search";
    public static final String VALUE_NUBIA_SEARCH = "nubia搜索结果页";
    public static final String VALUE_APP_DETAIL_PAGE ="AppDetail";

    /**
     * Assigned once in the static block; each sendEvent call posts to this handler's looper.
     */
    private static Handler reportHandler = null;

    static{
        // The thread runs at background priority and is not stopped anywhere in this class.
        HandlerThread reportThread = new HandlerThread(TAG,Process.THREAD_PRIORITY_BACKGROUND);
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());
    }

    public static void reportEmpty(Map<String,Object > extra) {

    }

    public static void fillWhere(String json,Map<String,Object> extraMap) {
        // Empty or unparseable JSON returns without touching the map, so in that case the fallback
        // "where" value is not added either.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception ignored) {
        }
        if (jsonObject == null) {
            return;
        }
        String parentType = jsonObject.optString("appParentType");
        String pageType = jsonObject.optString("pageType");
        // A pageType of DailySign overwrites any existing "where" entry. Otherwise an entry
        // already in the map wins, then the JSON's own "where", then the fallback. Example: an
        // empty map with {"where":"x"} gets where=x, while {} gets the fallback.
        if (TextUtils.equals(pageType, "DailySign")) {
            //签到页面
            extraMap.put("where", "签到推荐");
        }

        if (!extraMap.containsKey("where") && jsonObject.has("where")){
            extraMap.put("where", jsonObject.optString("where"));
        }
        if (!extraMap.containsKey("where") ){
            extraMap.put("where", "其他");
        }
    }

    /**
     * Adds the device model under KEY_MODEL and replaces any model already present. A null map or
     * an empty model leaves the map unchanged.
     */
    public static void addModelInfo(Map<String, Object> extra) {
        if (extra == null) {
            Logger.logDebugArgs(TAG, "report data map is empty!");
            return;
        }


        String model = CommonUtils2.getDeviceModel();
        if (TextUtils.isEmpty(model)) {

            Logger.logDebugArgs(TAG, "model is empty!");
            return;
        }
        extra.put(BigDataEvents.KEY_MODEL, model);
        Logger.logDebugArgs(TAG, "final extra with model - " + extra.toString());
    }

    public static void finishEmpty(Map<String, Object> extra) {

    }

    private static void onDetailDownloadCount(Map<String, Object> extra) {
        sendEvent(EVENT_DETAIL_DOWNLOAD, null, extra);
        Logger.logDebugArgs(TAG, "onDetailDownloadCount-extra:" + extra);
    }
    private static void onDetailUpdateCount(Map<String, Object> extra) {
        sendEvent(EVENT_DETAIL_UPDATE, null, extra);
        Logger.logDebugArgs(TAG, "onDetailUpdateCount-extra:" + extra);
    }
    private static void onDirectUpdateCount(Map<String, Object> extra) {
        sendEvent(EVENT_DIRECT_UPDATE, null, extra);
        Logger.logDebugArgs(TAG, "onDirectUpdateCount-extra:" + extra);
    }
    private static void onDirectDownloadCount(Map<String, Object> extra) {
        sendEvent(EVENT_DIRECT_DOWNLOAD, null, extra);
        Logger.logDebugArgs(TAG, "onDirectDownloadCount-extra:" + extra);
    }
    /**
     * Detail-page downloads and updates are sent under separate event names. The null count type
     * makes sendEvent report a count of "1".
     */
    private static void onDetailCount(Map<String, Object> extra,boolean isUpdate) {
        if (isUpdate) {
            onDetailUpdateCount(extra);
        } else {
            onDetailDownloadCount(extra);
        }
    }


    public static void onDirectCount(Map<String, Object> extra,boolean isUpdate) {
        if (isUpdate) {
            onDirectUpdateCount(extra);
        } else {
            onDirectDownloadCount(extra);
        }
    }
    public static void onDownloadFail(HashMap<String,Object> extra) {
        sendEvent(EVENT_DOWNLOAD_FAIL, null, extra);
        Logger.logDebugArgs(TAG, "onDownloadFail-extra:" + extra);
    }

    private static void onDownloadPauseCount(Map<String, Object> extra) {
        sendEvent(EVENT_DOWNLOAD_PAUSE, null, extra);
        NeoLog.debugWithTag(TAG,"onDownloadPauseCount-extra:%s",extra);
    }

    public static void onDownloadSuccess(HashMap<String,Object> extra, String json) {

        sendEvent(EVENT_DOWNLOAD_SUCCESS, null, extra);
        Logger.logDebugArgs(TAG, "onDownloadSuccess-extra:" + extra);
    }


    static void sendEvent(String eventAction, final String countType, Map<String,Object> extra) {
        // A null extra is replaced by a new map so that the model can still be added. The map is
        // filled on the calling thread, while the soft-id check and the tracking call run later on
        // the report thread.
        if (extra == null){
            extra = new ConcurrentHashMap<String,Object>();
        }
        addModelInfo(extra);
        finishEmpty(extra);
        reportEmpty(extra);
        final Map finalMap = extra;
        final String event = eventAction;
        reportHandler.post(new Runnable() {
            @Override
            public void run() {
                // This only logs whether KEY_SOFT_ID is present and non-null; the event is tracked
                // either way.
                if (!finalMap.containsKey(KEY_SOFT_ID)){
                    Logger.logDebugArgs(TAG,"onEventCount-KEY_SOFT_ID IS NO containsKey");
                } else {
                    Object obj = finalMap.get(KEY_SOFT_ID);
                    if (obj == null){
                        Logger.logDebugArgs(TAG,"onount-KEY_SOFT_ID IS NULL");
                    } else {
                        Logger.logDebugArgs(TAG,"onEventCount-KEY_SOFT_ID IS "+obj);
                    }
                }
                // A null or empty countType is sent as "1".
                ReYunSDK.getInstance()
                        .trackCustomEvent(event, EVENT_COUNT_TYPE, TextUtils.isEmpty(countType)?"1":countType, finalMap);
            }
        });
    }
    public static void reportDownloadEvent(final String json,int downloadType,String sourceInfo) {
        if (TextUtils.isEmpty(json)){
            return;
        }
        // Only a downloadType of 0 is treated as an update; any other value counts as a download.
        boolean isUpdate = downloadType == 0 ;

        try {
            ConcurrentHashMap<String,Object> reportMap =new ConcurrentHashMap<String,Object>();
            reportMap.put("downloadType",downloadType);
            JSONObject jsonObj = new JSONObject(json);
            String appParentType = jsonObj.optString("appParentType");
            // Every top-level key of the JSON is merged after downloadType, so a JSON key named
            // downloadType replaces the argument. Empty or malformed JSON sends nothing.
            BigDataEvents.mergeJsonObject(reportMap,jsonObj);
            // Events whose appParentType is AssociationWord or Search are dropped. Events whose
            // "where" equals VALUE_APP_DETAIL go to the detail events, and all others go to the
            // direct events.
            if (TextUtils.equals(appParentType, BigDataEvents.VALUE_ASSOCIATION_WORD) ||
                    TextUtils.equals(appParentType, BigDataEvents.VALUE_SEARCH)){
                return;
            } else {
                if (TextUtils.equals(BigDataEvents.VALUE_APP_DETAIL,jsonObj.optString("where"))){
                    onDetailCount(reportMap,isUpdate);
                } else {
                    onDirectCount(reportMap,isUpdate);
                }
            }
        } catch (JSONException e) {
        }
    }


    public static void reportDownloadPause(String json, int downloadType, boolean isActionPause, Map extra){
        // Write order sets precedence. downloadType and isActionPause go in first, then caller
        // extras, then JSON keys, so a key with the same name in extras or JSON replaces the
        // earlier value. An empty json is skipped by both mergeJsonExtra and fillWhere.
        Map<String,Object> reportMap = new ConcurrentHashMap<String,Object>();
        reportMap.put("downloadType",downloadType);
        reportMap.put("isActionPause",isActionPause);
        if (extra != null && !extra.isEmpty()){
            reportMap.putAll(extra);
        }
        BigDataEvents.mergeJsonExtra(reportMap,json);
        fillWhere(json, reportMap);
        onDownloadPauseCount(reportMap);
    }

    public static void onInstallSuccess(HashMap<String, Object> extraMap,String json) {
        // The event gets a "where" entry only when json is non-empty, parseable JSON.
        BigDataEvents.fillWhere(json, extraMap);
        sendEvent(EVENT_INSTALL_SUCCESS, null, extraMap);
        Logger.logDebugArgs(TAG, "onInstallSuccess-extra:%s", extraMap);
    }

    public static void onOldEventsCount(String eventName,Map<String,Object> reportMap) {
        // Writes isStatistic=false into the caller's own map before sending.
        reportMap.put("isStatistic", false);
        sendEvent( eventName, null, reportMap);
        Logger.logDebugArgs(TAG, "onOldEventsCount-eventType:" + eventName + "   extra:" + reportMap);
    }

    public static Map<String, Object> parseJsonToMap(String json) {

        Map<String, Object> retMap = null;
        // Returns null, not an empty map, for empty or malformed JSON.
        if (TextUtils.isEmpty(json)) {
            return retMap;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);

            retMap = jsonToMap(jsonObj);
        } catch (JSONException e) {
        }

        return retMap;
    }

    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> result = null;
        if (null == json) {
            return null;
        }

        // Copies only top-level keys, and nested objects and arrays stay as JSONObject or
        // JSONArray values. opt returns null only for a missing key, so an explicit JSON null is
        // kept as JSONObject.NULL. The null check also keeps ConcurrentHashMap from rejecting a
        // null value.
        result = new ConcurrentHashMap<String, Object>();
        Iterator<?> keyIter = json.keys();
        while (keyIter.hasNext()) {
            String key = keyIter.next().toString();
            Object val = json.opt(key);
            if (val != null) {
                result.put(key, val);
            }
        }

        return result;
    }

    /**
     * 合并原始json串，key-value的map和key-values的map
     */
    public static void mergeJsonExtra(Map<String, Object> extra, String json) {
        // JSON keys overwrite any entries in extra that have the same name.
        if (extra == null || TextUtils.isEmpty(json)) {
            return;
        }

        Map<String, Object> jsonMap = BigDataEvents.parseJsonToMap(json);

        if (jsonMap != null) {
            extra.putAll(jsonMap);
        }
    }

    /**
     * 合并原始json串，key-value的map和key-values的map
     */
    public static void mergeJsonObject(Map<String, Object> extra, JSONObject jsonObj) {
        // Keys from jsonObj overwrite any entries in extra that have the same name.
        if (extra == null || jsonObj == null) {
            return;
        }

        Map<String, Object> jsonMap = BigDataEvents.jsonToMap(jsonObj);

        if (jsonMap != null) {
            extra.putAll(jsonMap);
        }
    }

}
