/*
 * Builds analytics events for store actions such as browsing, search, download, install and
 * sign-in, and sends them to ReYunSDK on one background thread. Parameter maps are filled in from
 * JSON source strings: trackSource merges the raw pairs, trackJsonCommon adds locationType and
 * locationId, and reportJson adds whereType, wherePlace and whereSource. Nearly every event goes
 * through trackNamed or straight to trackPageEvent, which copies the map and posts the send.
 * During a download, reportJson stores a wherePlace and a generated taskId in AppPrefs under the
 * softId; later download and install events read them back, and cancel events clear them. sentKeys
 * lets each location be reported once until reportSession clears it.
 */
package cn.dradaria.neostore;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.params.AppPrefs;
import analytics.params.StatTracker;
import cn.dradaria.bigevent.ExhibitionHallType;
import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.bigevent.TopicTypeEnum;
import cn.dradaria.neostore.utils.AppConstants;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.DeviceUtils;
import cn.dradaria.neostore.utils.stat.SearchStat;

import com.dradaria.reyun.sdk.ReYunSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds only its own sentKeys set. The Handler is static, so all instances share one
 * background thread, and the sends they post run one at a time in posting order.
 */
public class DataAccessManager implements StatTracker {

    /**
     * Event names passed as the eventId to ReYunSDK.trackCustomEvent through trackPageEvent.
     */
    private static final String EVENT_SIGN = "e_sign";
    private static final String EVENT_ALL_UPDATE = "e_AllUpdate";
    private static final String EVENT_ALL_DOWNLOAD = "e_all_download";
    private static final String EVENT_ALL_CONTINUE = "e_all_continue";
    private static final String EVENT_CLEAR_TASK = "e_clear_task";
    private static final String EVENT_CLEAR_TASK_CLICK = "e_clear_task_click";
    private static final String EVENT_AUTO_UPDATE = "e_AutoUpdate";
    private static final String EVENT_GAME_ARTICLE_CLICK = "e_game_article_click";
    private static final String EVENT_GAME_ARTICLE_READ = "e_game_article_read";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_TASK_ID = "taskId";
    private static final String LOG_TAG = "DataAccessManager";
    private static final String GAME_CENTER = "neogamecenter";
    private static final String KEY_COUNT = "count";
    private static final String EVENT_DOWNLOAD_CLICK = "e_download_click";
    private static final String EVENT_UPDATE_CLICK = "e_update_click";
    private static final String EVENT_DOWNLOAD_SUCCESS = "e_download_success";
    private static final String EVENT_INSTALL_SUCCESS = "e_install_success";
    private static final String EVENT_DOWNLOAD_PAUSE = "e_download_pause";
    private static final String EVENT_DOWNLOAD_CONTINUE = "e_download_continue";
    private static final String EVENT_DOWNLOAD_CANCEL = "e_download_cancel";
    private static final String EVENT_DOWNLOAD_CANCEL_CLICK = "e_download_cancel_click";
    private static final String EVENT_DOWNLOAD_FAIL = "e_DownloadFail";
    private static final String EVENT_INSTALL_FAIL = "e_InstallFail";
    private static final String EVENT_GAME_OPEN = "e_game_open";
    private static final String EVENT_GAME_EXPOSURE = "e_game_exposure";
    private static final String EVENT_GAME_CLICK = "e_game_click";
    private static final String EVENT_LOCATION_EXPOSURE = "e_location_exposure";
    private static final String EVENT_LOCATION_CLICK = "e_location_click";
    private static final String EVENT_SEARCH = "e_search";
    private static final String EVENT_SEARCH_NO_DOWNLOAD = "e_search_no_download";
    private static final String EVENT_CLICK = "e_click";
    private static final String EVENT_APPOINTMENT = "e_appointment";
    private static final String EVENT_GIFT_GET = "e_gift_get";
    private static final String EVENT_COLLECT_CLICK = "e_collect_click";
    private static final String EVENT_COMMENT_CLICK = "e_comment_click";

    /**
     * Keys built by buildParams for locations already reported. isEventEnabled adds keys on the
     * caller's thread, not on the handler thread, and reportSession empties the set.
     */
    private Set<String> sentKeys = new HashSet<>();

    private static Handler handler = null;
    static {
        // Started once when the class loads, at background priority, so every posted send runs off
        // the caller's thread.
        HandlerThread handlerThread = new HandlerThread(LOG_TAG, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns true only when is_game_place is exactly 1. A missing or non-numeric value reads as 0
     * through optInt and gives false.
     */
    private boolean isGamePlace(JSONObject json) {
        int isGamePlace = json.optInt("is_game_place");
        return isGamePlace == 1;
    }

    /**
     * ActivityManager.isUserAMonkey is true while the monkey test tool drives the UI, so events
     * are dropped during such runs.
     */
    private boolean isRealUser() {
        return !ActivityManager.isUserAMonkey();
    }

    private void trackDownloadClick(Map<String, Object> json) {
        trackNamed(EVENT_DOWNLOAD_CLICK, json);
    }

    @Override
    public void trackUpdateClick(Map<String, Object> json) {
        trackNamed(EVENT_UPDATE_CLICK, json);
    }

    /**
     * Takes the softId from the map and looks up the taskId that reportJson stored for that
     * download. If the map has no softId key, the id stays null and only an error is logged. If
     * the key holds a null value, String.valueOf turns it into "null" and that text is used as the
     * lookup key. The trackAllContinue, trackClearTaskClick, trackClearTask and reportPending
     * methods pass a new, empty map, so for them only the two error logs run.
     */
    private void fillDownloadTaskId(HashMap<String, Object> json) {
        String id = json.containsKey("softId") ? String.valueOf(json.get("softId")) : null;
        String taskId = null;
        if (!TextUtils.isEmpty(id)) {
            taskId = AppPrefs.readDataAccessInfoTaskId(id);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadSuccess-readDataAccessInfoTaskId-isEmpty(id)!!!");
        }
        if (!TextUtils.isEmpty(taskId)) {
            json.put("taskId", taskId);
        } else {

            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!");
        }
    }

    /**
     * Checked inside each posted Runnable, so it is evaluated on the handler thread when the send
     * happens, not when the call is made.
     */
    static boolean canReport(DataAccessManager dam) {
        return dam.isRealUser();
    }

    @Override
    public void init(@NotNull Context context) {
        NeoLog.infoWithTag(LOG_TAG, "initReyunData isRealse " + FeatureSwitch.isEnabled());
        // Passes the switch state and -1 to the initializer. The same FeatureSwitch value is
        // logged just above.
        ReyunInitializer.initReyunData2(context, FeatureSwitch.isEnabled(),-1);
    }

    @Override
    public void setPrivacy(boolean isOpen) {
        NeoLog.infoWithTag(LOG_TAG, "setPrivacy()-isOpen: %s", isOpen);
        ReYunSDK.getInstance().setPrivacy(isOpen);
    }

    /**
     * Parses the page string as JSON. Empty or unparsable input is dropped after a stack trace,
     * and extra is left as it was. Otherwise locationType and locationId are written through
     * trackJsonCommon.
     */
    @Override
    public void trackPage(String page, Map<String, Object> extra) {
        if (TextUtils.isEmpty(page)){
            return;
        }

        JSONObject pageParams = null;
        try {
            pageParams = new JSONObject(page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pageParams != null) {
            trackJsonCommon(pageParams, extra);
        }
    }

    /**
     * Picks a location type and id for extra. Example: {"appParentType":"Rank","rankType":3} gives
     * locationType "rank" and locationId "3". Example: a banner exhibition with no bannerId gives
     * locationType "banner" and no locationId, because optInt returns 0 and reportSearch drops
     * "0". Exhibition positions other than banner or topic, and parent types not listed here, add
     * nothing.
     */
    @Override
    public void trackJsonCommon(JSONObject pageParams, Map<String, Object> extra) {
        if (pageParams == null || extra == null) {
            return;
        }

        if (pageParams.has("exhibitionHallType")) {
            int exhibitionHallType = pageParams.optInt("exhibitionHallType");
            int type = pageParams.optInt("exhibitionPositionType");
            // The position type, not the hall type, decides between banner and topic in this
            // branch.
            if (type == ExhibitionPositionType.BANNER.getType()) {
                reportSearch(extra, "banner", String.valueOf(pageParams.optInt("bannerId")));
            } else if (type == ExhibitionPositionType.TOPIC.getType()) {
                reportSearch(extra, "topic", String.valueOf(pageParams.optInt("topicId")));
            }
        } else {
            String appParentType = pageParams.optString("appParentType");
            if (TextUtils.equals(appParentType, "Topic")) {
                // 专题
                reportSearch(extra, "topic", String.valueOf(pageParams.optInt("topicId")));
            } else if (TextUtils.equals(appParentType, "Campaign")) {
                // 活动
                reportSearch(extra, "activity", String.valueOf(pageParams.optInt("campaignId")));
            } else if (TextUtils.equals(appParentType, "Beauty")) {
                // 美图评测
                reportSearch(extra, "evaluate", String.valueOf(pageParams.optInt("beautyId")));
            } else if (TextUtils.equals(appParentType, "Category")) {
                // 分类
                reportSearch(extra, "category", String.valueOf(pageParams.optInt("categoryId")));
            } else if (TextUtils.equals(appParentType, "Rank")) {
                // 榜单
                reportSearch(extra, "rank", String.valueOf(pageParams.optInt("rankType")));
            }
        }
    }

    /**
     * Every parsed pair is copied into extra and replaces any value under the same key. In the
     * combined trackers this runs first, so the fields that trackPage and trackEvent write
     * afterwards win over the raw source values.
     */
    @Override
    public void trackSource(Map<String, Object> extra, String source) {
        if (extra == null || TextUtils.isEmpty(source)) {
            return;
        }
        // A null result from the parser leaves extra unchanged.
        HashMap<String, Object> sourceParams = JsonUtils.parseToMap(source);
        if (sourceParams != null) {
            extra.putAll(sourceParams);
        }
    }

    /**
     * Same parsing as trackPage, then reportJson with isDownload false, so whereType and
     * wherePlace are set but nothing is written to AppPrefs.
     */
    @Override
    public void trackEvent(String event, Map<String, Object> extra) {
        if (TextUtils.isEmpty(event)){
            return;
        }
        JSONObject eventParams = null;
        try {
            eventParams = new JSONObject(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eventParams != null) {
            reportJson(eventParams, extra, false);
        }
    }

    /**
     * The order matters: raw source pairs first, then location fields, then where fields, each
     * able to overwrite the one before. The finished map is then sent as a game exposure.
     */
    @Override
    public void trackStatus(Map<String, Object> extra, String event) {
        trackSource(extra, event);
        trackPage(event, extra);
        trackEvent(event, extra);
        trackPageEvent(EVENT_GAME_EXPOSURE, null, extra);
    }

    /**
     * Same enrichment sequence as trackStatus, ending in a game click event instead of an
     * exposure.
     */
    @Override
    public void trackFrom(Map<String, Object> extra, String event) {
        trackSource(extra, event);
        trackPage(event, extra);
        trackEvent(event, extra);
        trackNamed(EVENT_GAME_CLICK, extra);
    }

    @Override

    public void trackPosition(String event, int time, int count) {
        // The time argument is stored under softItemId and the count under isAd before the source
        // is merged. Source keys with those names will overwrite them.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("softItemId", time);
        extra.put("isAd", count);
        trackSource(extra, event);
        trackPage(event, extra);
        trackEvent(event, extra);
        trackPageEvent(EVENT_GAME_OPEN, null, extra);
    }

    /**
     * The source is merged first, then the fixed list-page labels and a topic location are set, so
     * those labels replace any same-named source keys. A count of 0 gives no locationId. The
     * result is sent as a location click.
     */
    @Override
    public void recordItemPosition(String event, int count) {
        HashMap<String, Object> extra = new HashMap<>();
        trackSource(extra, event);
        trackPlain(extra, "列表页", "推荐页每日一荐");
        reportSearch(extra, "topic", String.valueOf(count));
        reportCommon(extra);
    }

    /**
     * A splash hall wins whatever the position type. A topic position is labelled only in the
     * recommend list hall; in any other hall it only logs, and wherePlace stays unset until
     * reportJson fills in its default.
     */
    private void putWhereInfoExhibition(JSONObject event, Map<String, Object> extra) {
        NeoLog.debugWithTag(LOG_TAG,"putWhereInfoExhibition %s | %s", event.toString(), extra.toString());

        int exhibitionHallType = event.optInt("exhibitionHallType");
        if (exhibitionHallType == ExhibitionHallType.SPLASH.getType()) {
            putWhereInfoWithPlace(event, extra, "闪屏页");
        } else {
            int exhibitionPositionType = event.optInt("exhibitionPositionType");
            if (exhibitionPositionType == ExhibitionPositionType.BANNER.getType()) {
                putWhereInfoBanner(event, extra);
            } else if (exhibitionPositionType == ExhibitionPositionType.TOPIC.getType()) {
                if (exhibitionHallType == ExhibitionHallType.GAME_RECOMMEND_LIST.getType()) {
                    putWhereInfoWithPlace(event, extra, "推荐页推荐列表");
                } else {
                    NeoLog.errorWithTag(LOG_TAG, "putWhereInfoExhibition-ExhibitionPositionType.TOPIC-exhibitionType:" + exhibitionHallType);
                }
            }
        }
    }

    /**
     * Maps appParentType to a wherePlace label. Types not listed here set nothing. Branches that
     * call trackPlain directly skip the topicIsDetail and gameIsDetail handling in
     * putWhereInfoWithPlace.
     */
    private void putWhereInfoNotExhibition(JSONObject event, Map<String, Object> extra) {
        NeoLog.debugWithTag(LOG_TAG,"putWhereInfoNotExhibition %s | %s", event.toString(), extra.toString());

        String appParentType = event.optString("appParentType");
        if (TextUtils.equals(appParentType, "Topic")) {
            // 专题
            int topicType = event.optInt("topicType");
            // A normal topic, or any topic type not matched below, keeps an empty place.
            // putWhereInfoWithPlace then writes no list label but still applies the detail flags.
            String place = "";
            if (topicType == TopicTypeEnum.NEWS.getType()) {
                // 首发
                place = "首发专区";
            } else if (topicType == TopicTypeEnum.NEWS_PHONE_NECESSARY.getType()) {
                // 新机必备
                place = "新机必备";
            } else if (topicType == TopicTypeEnum.GAME_HOT_RECOMMEND.getType()) {
                // 推荐页热门推荐
                place = "推荐页热门推荐";
            } else if (topicType == TopicTypeEnum.RECOMMEND_DAILY.getType()) {
                // 推荐页每日一荐
                place = "推荐页每日一荐";
            } else if (topicType == TopicTypeEnum.NORMAL_TOPIC.getType()) {
                // 普通分类
                place = "";
            }
            putWhereInfoWithPlace(event, extra, place);
        } else if (TextUtils.equals(appParentType, "Campaign")) {
            String pageType = event.optString("pageType");
            // Any pageType other than activity_list, including a missing one, is treated as the
            // campaign detail page.
            if (TextUtils.equals(pageType, "activity_list")) {
                // 福利页活动专区
                putWhereInfoWithPlace(event, extra, "福利页活动专区");
            } else {
                // 活动详情页
                putWhereInfoWithPlace(event, extra, "活动详情页");
            }
        } else if (TextUtils.equals(appParentType, "Gift")) {
            putWhereInfoWithPlace(event, extra, TextUtils.equals("GiftDetail", event.optString("pageType")) ? "礼包详情页" : "礼包列表");
        } else if (TextUtils.equals(appParentType, "Beauty")) {
            // 美图评测
            putWhereInfoWithPlace(event, extra, TextUtils.equals("BeautyDetail", event.optString("pageType")) ? "评测详情页" : "评测列表");
        } else if (TextUtils.equals(appParentType, "Rank")) {
            // Rank pages in the game place get no where fields here. A rankType that
            // resultTypeName does not know gives "", so only the detail flags can apply.
            if (!isGamePlace(event)) {
                putWhereInfoWithPlace(event, extra, resultTypeName(event.optInt("rankType")));
            }
        } else if (TextUtils.equals(appParentType, "Category")) {
            // 分类（标签）列表
            putWhereInfoWithPlace(event, extra, "分类（标签）列表");
        } else if (TextUtils.equals(appParentType, "HotSearchRecommend")) {
            putWhereInfoWithPlace(event, extra, "热门搜索推荐");
        } else if (TextUtils.equals(appParentType, "HotSearchRecommendGS")) {
            putWhereInfoWithPlace(event, extra, "游戏空间热门搜索推荐");
        } else if (TextUtils.equals(appParentType, "AssociationWord")) {
            putWhereInfoWithPlace(event, extra, "搜索联想");
        } else if (TextUtils.equals(appParentType, "Search")) {
            putWhereInfoWithPlace(event, extra, "搜索结果");
        } else if (TextUtils.equals(appParentType, "SearchGS")) {
            putWhereInfoWithPlace(event, extra, "游戏空间搜索结果");
        } else if (TextUtils.equals(appParentType, "SearchRecommend")) {
            putWhereInfoWithPlace(event, extra, "专题搜索推荐");
        } else if (TextUtils.equals(appParentType, "Collect")) {
            trackPlain(extra, "列表页", "收藏列表");
        } else if (TextUtils.equals(appParentType, "SameDeveloper")) {
            trackPlain(extra, "列表页", "同开发者");
        } else if (TextUtils.equals(appParentType, "RelevantRecommend")) {
            trackPlain(extra, "列表页", "相关推荐");
        } else if (TextUtils.equals(appParentType, "InstallAgain")) {
            trackPlain(extra, "列表页", "装了又装");
        } else if (TextUtils.equals(appParentType, "GuessYouLikeDownloadMgr")) {
            trackPlain(extra, "列表页", "下载管理_猜你喜欢");
        } else if (TextUtils.equals(appParentType, "UpdateList")) {
            putWhereInfoWithPlace(event, extra, "更新列表");
        } else if (TextUtils.equals(appParentType, "PUSH")) {
            putWhereInfoWithPlace(event, extra, "消息推送");
        } else if (TextUtils.equals(appParentType, "UserRecommend")) {
            //私人定制
            putWhereInfoWithPlace(event, extra, "私人定制");
        } else if (TextUtils.equals(appParentType, "DownloadRecommend")) {
            //下载管理推荐
            trackPlain(extra, "列表页", "下载管理推荐");
        } else if (TextUtils.equals(appParentType, "Appoint")) {
            //我的预约
            trackPlain(extra, "列表页", "我的预约");
        }
    }

    /**
     * Same as putWhereInfoWithPlace with an empty first place, so only the detail flags can set
     * fields.
     */
    private void putWhereInfoDefault(JSONObject event, Map<String, Object> extra) {
        String wherePlace1 = "";
        putWhereInfoWithPlace(event, extra, wherePlace1);
    }

    /**
     * Applies up to three writes in order, and each later write overwrites whereType and
     * wherePlace. Example: with wherePlace1 "更新列表", topicIsDetail 1 and no wherePlace in the
     * event, the first write sets the list label and the second sets whereType 列表页, wherePlace
     * 专题详情页 and whereSource 更新列表.
     */
    private void putWhereInfoWithPlace(JSONObject event, Map<String, Object> extra, String wherePlace1) {
        int isDetail = event.optInt("topicIsDetail");
        int gameIsDetail = event.optInt("gameIsDetail");
        String wherePlace2 = event.optString("wherePlace");
        if (!TextUtils.isEmpty(wherePlace1)) {
            trackPlain(extra, "列表页", wherePlace1);
        }
        if (isDetail == 1) {
            trackWithKeys(extra, "列表页", "专题详情页", TextUtils.isEmpty(wherePlace2) ? wherePlace1 : wherePlace2);
        }
        if (gameIsDetail == 1) {
            // The current wherePlace is read as the argument before trackWithKeys replaces it, so
            // the previous place becomes whereSource. If extra has no wherePlace, String.valueOf
            // gives the non-empty text "null", and that is stored as whereSource.
            trackWithKeys(extra, "详情页", "详情页", String.valueOf(extra.get("wherePlace")));
        }
    }

    @Override
    public void putWhereInfoBanner(JSONObject event, Map<String, Object> extra) {
        NeoLog.debugWithTag(LOG_TAG,"putWhereInfoBanner %s | %s", event.toString(), extra.toString());

        int exhibitionHallType = event.optInt("exhibitionHallType");
        String wherePlace1 = "";
        if (isGamePlace(event)) {
            wherePlace1 = "游戏空间轮播banner";
        } else if (exhibitionHallType == ExhibitionHallType.BANNER_REC.getType()) {
            wherePlace1 = "推荐页轮播banner";
        } else if (exhibitionHallType == ExhibitionHallType.BANNER_WEAL.getType()) {
            wherePlace1 = "福利页轮播banner";
        } else if (exhibitionHallType == ExhibitionHallType.GAME_RECOMMEND_LIST.getType()) {
            wherePlace1 = "推荐页普通banner";
        } else if (ExhibitionHallType.WEAL_FLOAT_POINT.getType() == exhibitionHallType) {
            wherePlace1 = "福利页小浮标";
        } else if (ExhibitionHallType.REC_FLOAT_POINT.getType() == exhibitionHallType) {
            wherePlace1 = "推荐页小浮标";
        } else if (exhibitionHallType == ExhibitionHallType.SPLASH.getType()) {
            wherePlace1 = "闪屏页";
        } else if (exhibitionHallType == ExhibitionHallType.GAME_CATEGORY.getType()) {
            wherePlace1 = "分类（标签）列表";
        }

        // Only bannerUiType values 2, 3 and 4 have labels. Any other value, including a missing
        // one read as 0, leaves banner_type out of extra.
        int bannerUiType = event.optInt("bannerUiType");
        String banner = "";
        if (bannerUiType == 4) {
            banner = "一拖多";
        } else if (bannerUiType == 3) {
            banner = "一拖四";
        } else if (bannerUiType == 2) {
            banner = "一拖一";
        }

        if (!TextUtils.isEmpty(banner)){
            extra.put("banner_type", banner);
        }

        putWhereInfoWithPlace(event, extra, wherePlace1);
    }

    @Override
    public void reportSearch(Map<String, Object> data, String locationType, String locationId) {
        data.put("locationType", locationType);
        if (!TextUtils.equals(locationId, "0")) {
            data.put("locationId", locationId);
        }
    }

    /**
     * Sends the map as a location click event.
     */
    @Override
    public void reportCommon(Map<String, Object> data) {
        trackNamed(EVENT_LOCATION_CLICK, data);
    }

    /**
     * After this call trackClick reports each location again, once per key.
     */
    @Override
    public void reportSession() {
        sentKeys.clear();
    }

    /**
     * Sends the auto-update event with no parameters besides the imei added in trackPageEvent.
     */
    @Override
    public void flush() {
        trackPageEvent(EVENT_AUTO_UPDATE, null, null);
    }

    /**
     * Fills whereType, wherePlace and whereSource in constant from the where JSON. Both arguments
     * must be non-null or the call does nothing. pageType AppDetail gives 详情页, and any other value
     * gives 列表页; the helpers called below may overwrite either value.
     */
    @Override
    public void reportJson(JSONObject where, Map<String, Object> constant, boolean isDownload) {
        if (where == null || constant == null) {
            return;
        }

        String pageType = where.optString("pageType");
        if (TextUtils.equals("AppDetail", pageType)) {
            constant.put("whereType", "详情页");
        } else {
            constant.put("whereType", "列表页");
        }

        if (where.has("exhibitionHallType")) {
            putWhereInfoExhibition(where, constant);
        } else {
            String advantageId = where.optString("where");
            // A where value of 更新列表 forces appParentType to UpdateList, replacing any existing
            // value, so the update-list label applies. The caller's JSONObject is changed as well.
            if ("更新列表".equals(advantageId)) {
                try {
                    where.put("appParentType", "UpdateList");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            putWhereInfoNotExhibition(where, constant);
        }

        // This check runs before the 其他 default below. So a download whose place was not resolved
        // stores nothing and gets no taskId.
        if (isDownload && constant.containsKey("wherePlace")) {
            // Saves the place for this softId so that later success, install and cancel events can
            // report where the download started.
            String id = constant.containsKey("softId") ? String.valueOf(constant.get("softId")) : null;
            String where1 = String.valueOf(constant.get("wherePlace"));
            if (!TextUtils.isEmpty(id)) {
                AppPrefs.writeDataAccessInfoSpace(id, where1);

                // The id is joined with the current time in milliseconds and hashed to a signed
                // int, stored as decimal text. Example: id "42" hashes the text "42" followed by
                // the millisecond digits, and the result can be negative. The value goes both into
                // the event and into AppPrefs.
                String taskId = String.valueOf((id+System.currentTimeMillis()).hashCode());
                constant.put("taskId", taskId);
                AppPrefs.writeDataAccessInfoTaskId(id, taskId);
            } else {
                NeoLog.errorWithTag(LOG_TAG, "putWhereInfo-writeDataAccessInfoSpace-isEmpty(id)!!!");
            }
        }

        // Every map that gets past the null check leaves with a wherePlace.
        if (!constant.containsKey("wherePlace")) {
            constant.put("wherePlace", "其他");
        }
    }

    @Override
    public void logEvent(String eventType, Map<String, Object> extra) {
        // Written into the caller's own map before trackPageEvent copies it. A null extra throws
        // NullPointerException here.
        extra.put("isStatistic", false);
        trackPageEvent(eventType, null, extra);

        NeoLog.debugWithTag(LOG_TAG,"onOldEventsCount-eventType:%s   extra:%s", eventType, extra);
    }

    /**
     * Sends the all-update event with no parameters of its own.
     */
    @Override
    public void trackStartup(){
        trackPageEvent(EVENT_ALL_UPDATE, null, null);
    }

    @Override
    public void trackAllContinue() {
        // Sends the all-continue event. Only the fields that fillDownloadTaskId adds to the new
        // map go with it.
        HashMap<String, Object> params = new HashMap<>();
        fillDownloadTaskId(params);
        trackPageEvent(EVENT_ALL_CONTINUE, null, params);
    }

    @Override
    public void trackClearTaskClick() {
        // Sends the clear-task click event. Only the fields that fillDownloadTaskId adds to the
        // new map go with it.
        HashMap<String, Object> params = new HashMap<>();
        fillDownloadTaskId(params);
        trackPageEvent(EVENT_CLEAR_TASK_CLICK, null, params);
    }

    @Override
    public void trackClearTask() {
        // Sends the clear-task event. Only the fields that fillDownloadTaskId adds to the new map
        // go with it.
        HashMap<String, Object> params = new HashMap<>();
        fillDownloadTaskId(params);
        trackPageEvent(EVENT_CLEAR_TASK, null, params);
    }

    //下载详情统计
    @Override
    public void trackDetail(HashMap<String,Object> params){
        // Sends an install-fail event with the stored taskId and an isAd flag of 1 or 0. The
        // source value is cast to String, so a non-String source throws ClassCastException.
        NeoLog.debugWithTag(LOG_TAG,"onInstallFail-" + params.toString());
        fillDownloadTaskId(params);
        params.put("isAd", AppConstants.isAdSource((String) params.get("source")) ? 1:0);
        trackPageEvent(EVENT_INSTALL_FAIL, null, params);
    }

    @Override
    public void trackDownloadFail(HashMap<String,Object> params){
        // Same steps as trackDetail, sent as a download-fail event.
        NeoLog.debugWithTag(LOG_TAG,"onDownloadFail-" + params.toString());
        fillDownloadTaskId(params);
        params.put("isAd", AppConstants.isAdSource((String) params.get("source")) ? 1:0);
        trackPageEvent(EVENT_DOWNLOAD_FAIL, null, params);
    }

    @Override
    public void trackInstallResult(HashMap<String,Object> params){
    }

    @Override
    public void trackWithSource(HashMap<String,Object> params, String source){
        NeoLog.debugWithTag(LOG_TAG,"onDownloadSuccess-" + params.toString());
        String id = params.containsKey("softId") ? String.valueOf(params.get("softId")) : null;
        String taskId = null;
        String wherePlace = null;
        if (!TextUtils.isEmpty(id)) {
            wherePlace = AppPrefs.readDataAccessInfoSpace(id);
            taskId = AppPrefs.readDataAccessInfoTaskId(id);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(id)!!!");
        }
        // An empty stored place keeps whatever wherePlace the caller's map already had.
        if (!TextUtils.isEmpty(wherePlace)) {
            params.put("wherePlace", wherePlace);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(where)!!!");
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!");
        }

        params.put("isAd", AppConstants.isAdSource((String) params.get("source")) ? 1:0);
        trackPageEvent(EVENT_DOWNLOAD_SUCCESS, null, params);
    }

    /**
     * A null or empty argument leaves that field as it is. Callers such as trackPlain pass "" so
     * an existing whereSource is kept.
     */
    @Override
    public void trackWithKeys(Map<String,Object> extra, String key, String value, String downloadSource){
        if (extra == null) {
            return;
        }

        if (!TextUtils.isEmpty(key)) {
            extra.put("whereType", key);
        }
        if (!TextUtils.isEmpty(value)) {
            extra.put("wherePlace", value);
        }
        if (!TextUtils.isEmpty(downloadSource)) {
            extra.put("whereSource",downloadSource);
        }
    }

    @Override
    public void trackWithLabel(HashMap<String,Object> params, String downloadSource){
        NeoLog.debugWithTag(LOG_TAG,"onInstallSuccess-" + params.toString());
        String id = params.containsKey("softId") ? String.valueOf(params.get("softId")) : null;
        String taskId = null;
        String wherePlace = null;
        if (!TextUtils.isEmpty(id)) {
            wherePlace = AppPrefs.readDataAccessInfoSpace(id);
            taskId = AppPrefs.readDataAccessInfoTaskId(id);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(id)!!!");
        }
        if (!TextUtils.isEmpty(wherePlace)) {
            params.put("wherePlace", wherePlace);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(where)!!!");
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!");
        }

        params.put("isAd", AppConstants.isAdSource((String) params.get("source")) ? 1:0);
        trackPageEvent(EVENT_INSTALL_SUCCESS, null, params);
    }

    @Override
    public String formatSearchStat(SearchStat searchStat) {
        return searchStat == SearchStat.SEARCH_ASSOCIATION_WORD ? "associate" :
                (searchStat == SearchStat.SEARCH_HOT_WORD) ? "hot" :
                        (searchStat == SearchStat.SEARCH_DEFAULT_WORD) ? "carousel" :
                                (searchStat == SearchStat.SEARCH_DIRECT) ? "input" :
                                        (searchStat == SearchStat.SEARCH_RELATED_WORD) ? "recommend" :
                                                (searchStat == SearchStat.SEARCH_HISTORY) ? "history" : "";

    }

    @Override
    public void trackSearchEvent(Map<String, Object> params) {
        trackPageEvent(EVENT_COLLECT_CLICK, null, params);
    }

    @Override
    public boolean isEventEnabled(String eventId) {
        if (sentKeys != null && !sentKeys.contains(eventId)) {
            sentKeys.add(eventId);
            return true;
        }

        return false;
    }

    /**
     * Sends an install-success event through trackWithLabel.
     */
    @Override
    public void trackSearchShow(HashMap<String,Object> params) {
        trackWithLabel(params, "");
    }

    @Override
    public void reportPending() {
        // Sends the all-download event. Only the fields that fillDownloadTaskId adds to the new
        // map go with it.
        HashMap<String,Object> params = new HashMap<>();
        fillDownloadTaskId(params);
        trackPageEvent(EVENT_ALL_DOWNLOAD, null, params);
    }

    @Override
    public void trackPermission(Map<String, Object> params) {
        // Sends the appointment event with the caller's map.
        trackPageEvent(EVENT_APPOINTMENT, null, params);
    }

    @Override
    public void trackTask(HashMap<String, Object> params) {
        // Sends a game-article read event.
        trackNamed(EVENT_GAME_ARTICLE_READ, params);
    }

    @Override
    public void trackFlag(Map<String, Object> extra, boolean updateUI) {
        if (updateUI) {
            extra.put("updateType", 2);
            trackUpdateClick(extra);
        } else{
            trackDownloadClick(extra);
        }
    }

    @Override
    public void trackFlagged(String source, int sourceItemsCount, boolean debug){
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("downloadType", sourceItemsCount);
        extra.put("isActionPause", debug);
        trackSource(extra, source);
        trackPage(source, extra);
        trackEvent(source, extra);
        fillDownloadTaskId(extra);
        trackPageEvent(EVENT_DOWNLOAD_PAUSE, null, extra);
    }

    @Override
    public void trackPlain(Map<String, Object> extra, String key, String value) {
        trackWithKeys(extra, key, value, "");
    }

    @Override
    public void trackDownload(HashMap<String,Object> params) {
        String id = params.containsKey("softId") ? String.valueOf(params.get("softId")) : null;
        String taskId = null;
        String wherePlace = null;
        if (!TextUtils.isEmpty(id)) {
            wherePlace = AppPrefs.readDataAccessInfoSpace(id);
            taskId = AppPrefs.readDataAccessInfoTaskId(id);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(id)!!!");
        }
        if (!TextUtils.isEmpty(wherePlace)) {
            params.put("wherePlace", wherePlace);
            AppPrefs.writeDataAccessInfoSpace(id, "");
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(where)!!!");
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!");
        }
        AppPrefs.writeDataAccessInfoTaskId(id, "");

        trackPageEvent(EVENT_DOWNLOAD_CANCEL, null, params);
    }

    @Override
    public void trackSearchResult(HashMap<String, Object> params) {
        String id = params.containsKey("softId") ? String.valueOf(params.get("softId")) : null;
        String taskId = null;
        String wherePlace = null;
        if (!TextUtils.isEmpty(id)) {
            wherePlace = AppPrefs.readDataAccessInfoSpace(id);
            taskId = AppPrefs.readDataAccessInfoTaskId(id);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(id)!!!");
        }
        if (!TextUtils.isEmpty(wherePlace)) {
            params.put("wherePlace", wherePlace);
            AppPrefs.writeDataAccessInfoSpace(id, "");
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(where)!!!");
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        } else {
            NeoLog.errorWithTag(LOG_TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!");
        }
        AppPrefs.writeDataAccessInfoTaskId(id, "");

        trackPageEvent(EVENT_DOWNLOAD_CANCEL_CLICK, null, params);
    }

    @Override
    public void trackCode(String source, int sourceItemsCount, String sourceName) {
        // Only logs the source and download type; no event is sent.
        NeoLog.errorFormatWithTag(LOG_TAG, "onEventDownloadAction-property %s, downloadType %d", source, sourceItemsCount);
    }

    @Override
    public void trackInstall(String source, int sourceItemsCount, boolean debug){
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("downloadType", sourceItemsCount);
        extra.put("isActionPause", debug);
        trackSource(extra, source);
        trackPage(source, extra);
        trackEvent(source, extra);

        fillDownloadTaskId(extra);
        trackPageEvent(EVENT_DOWNLOAD_CONTINUE, null, extra);
    }

    @Override
    public void trackDetailed(String source, int downloadType, String sourceName, String backUpSource) {
        NeoLog.debugWithTag(LOG_TAG,"onEventDownloadAction- %s %d %s %s:", source, downloadType, sourceName, backUpSource);

        if (TextUtils.isEmpty(source)){
            return;
        }
        boolean isActionStart = downloadType == 0;

        try {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("downloadType", downloadType);
            JSONObject where = new JSONObject(source);
            // Merging the raw JSON first puts softId into extra, which reportJson needs in order
            // to store the place and taskId. A JSON key named downloadType replaces the argument.
            mergeJson(extra, where);
            trackJsonCommon(where, extra);
            // Setting wherePlace inside the JSON makes putWhereInfoWithPlace use sourceName as
            // whereSource when topicIsDetail is 1.
            if (TextUtils.isEmpty(where.optString("wherePlace"))){
                where.put("wherePlace", sourceName);
            }
            NeoLog.errorWithTag(LOG_TAG,"onEventDownloadAction-from:" + sourceName);

            // isDownload true writes the place and a new taskId to AppPrefs when a place was
            // resolved.
            reportJson(where, extra, true);
            if (!extra.containsKey("wherePlace")) {
                extra.put("wherePlace", sourceName);
            }

            // The ad flag comes from backUpSource, not from the source JSON.
            extra.put("isAd", AppConstants.isAdSource(backUpSource) ? 1:0);
            trackFlag(extra, isActionStart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mergeJson(Map<String, Object> extra, JSONObject json) {
        if (extra == null || json == null) {
            return;
        }
        HashMap<String, Object> usagePageJson = JsonUtils.jsonObjectToMap(json);
        if (usagePageJson != null) {
            extra.putAll(usagePageJson);
        }
    }

    @Override
    public String encodeParam(String value) {
        return value;
    }

    @Override
    public void trackPageClick(Map<String, Object> data) {
        trackNamed("e_page_click", data);
    }

    @Override
    public void trackSignClick(Map<String, Object> data) {
        trackNamed("e_sign_click", data);
    }

    @Override
    public void trackDetailsClick(Map<String, Object> data) {
        trackNamed("e_details_click", data);
    }

    @Override
    public void trackSearch(Map<String, Object> data) {
        trackPageEvent(EVENT_SEARCH, null, data);
    }

    @Override
    public void trackNotice(Map<String, Object> data) {
        String eventName = EVENT_COMMENT_CLICK;
        trackPageEvent(eventName, null, data);
    }

    @Override
    public void trackDownloadThreadMode(int mode) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("wherePlace", "同时下载应用数");
        extra.put("downloadThreadMode", mode);
        trackAppClick(extra);
    }

    @Override
    public void trackSwitch(boolean ignoreId, String userLabel, int userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canReport(DataAccessManager.this)) {
                    return;
                }
                if (ignoreId) {
                    ReYunSDK.getInstance().trackEventWithParams(null, null);
                } else {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("userName", userLabel);
                    ReYunSDK.getInstance().trackEventWithParams(userId != -1 ? String.valueOf(userId) : null, extra);
                }
            }});
    }

    @Override
    public void trackClick(Map<String, Object> data) {
        // 同一位置只上报一次，直到 reportSession 清空记录
        if (isEventEnabled(buildParams(data))) {
            // The key covers only locationType, locationId and wherePlace, so two maps that match
            // on those three count as one location even if other fields differ.
            trackCustomEvent(data);
        }
    }

    @Override
    public void trackCustomEvent(Map<String, Object> data) {
        String name = EVENT_LOCATION_EXPOSURE;
        trackNamed(name, data);
    }

    @Override
    public void trackSimple(String eventId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canReport(DataAccessManager.this)) {
                    return;
                }
                ReYunSDK.getInstance().trackSessionEnd(eventId);
            }});
    }

    @Override
    public void trackLabel(String eventId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canReport(DataAccessManager.this)) {
                    return;
                }
                ReYunSDK.getInstance().trackSessionStart(eventId);
            }});
    }

    @Override
    public void trackPageEvent(String eventId, String label, Map<String, Object> extra) {
        // A null extra is replaced by an empty map, so every send still carries imei.
        if (extra == null) {
            extra = new HashMap<>();
        }

        final String eventIdFinal = eventId;
        final String labelFinal = label;
        // The shallow copy fixes the top-level keys at call time. Later changes to the caller's
        // map do not reach the queued send, but shared value objects are not copied.
        final Map<String, Object> extraFinal = new HashMap<>(extra);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canReport(DataAccessManager.this)) {
                    return;
                }

                // extraFinal is a copy of the caller's map, so "imei" is added on the handler
                // thread without touching the map the caller still holds.
                extraFinal.put("imei", DeviceUtils.getDeviceId());
                // An empty or null label becomes "1" as the value for the count key.
                ReYunSDK.getInstance().trackCustomEvent(eventIdFinal, "count", TextUtils.isEmpty(labelFinal) ? "1" : labelFinal, extraFinal);
                NeoLog.debugWithTag(LOG_TAG, "eventName:%s , -extra:%s", eventIdFinal, extraFinal);
            }});
    }

    @Override
    public void trackSearchFinish(Map<String, Object> extra) {
        trackPageEvent(EVENT_GIFT_GET, null, extra);
    }

    @Override
    public void trackAppClick(Map<String, Object> data) {
        trackPageEvent(EVENT_CLICK, null, data);
    }

    @Override
    public void trackSearchStat(Map<String, Object> data, SearchStat searchStat) {
        data.put("searchSource", formatSearchStat(searchStat));
    }

    @Override
    public void trackSuggestion(HashMap<String,Object> params) {
        String eventName = "e_Recommend_Vote";
        trackNamed(eventName, params);
        NeoLog.debugWithTag(LOG_TAG,"UserRecommendActivity-dataStatics-eventName:%s -extra:%s", eventName, params);
    }

    @Override
    public void trackCoupon(Map<String, Object> data) {
        String eventName = "e_coin_click";
        trackNamed(eventName, data);
    }

    @Override
    public void trackResourceShow(Map<String, Object> data) {
        String eventName = EVENT_SIGN;
        trackPageEvent(eventName, null, data);
    }

    @Override
    public void trackInstallStart(HashMap<String,Object> params) {
        trackWithSource(params, "");
    }

    @Override
    public void trackPopup(HashMap<String, Object> params) {
        trackNamed(EVENT_GAME_ARTICLE_CLICK, params);
    }

    @Override
    public void trackNamed(String eventName, Map<String, Object> data) {
        trackPageEvent(eventName, null, data);
    }

    @Override
    @NonNull
    public String buildQueryString(Map<String, Object> extra) {
        String searchContent = "";
        Object softId = extra.get("softId");
        return searchContent + softId + extra.get("softItemId");
    }

    @NonNull
    @Override
    public String buildParams(Map<String, Object> data) {
        String string = "";
        return string + data.get("locationType") + data.get("locationId") + data.get("wherePlace");
    }

    @Override
    public String resultTypeName(int i) {
        switch (i) {
            case 1:
                // 流行榜单
                return "流行榜单";
            case 3:
                // 热搜榜单
                return "热搜榜单";
            case 4:
                return "飙升榜单";
            case 6:
                return "畅销榜单";
            case 7:
                return "好评榜单";
            case 8:
                return "新品榜单";
            default:
                return "";
        }
    }

    @Override
    public boolean hasEvent(String s) {
        return false;
    }
}
