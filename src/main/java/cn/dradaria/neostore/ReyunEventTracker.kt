/*
 * Turns app-store user actions such as clicks, exposures, downloads, pauses, cancels and installs
 * into named events sent through the ReYun SDK, as the StatTracker implementation. Each sent event
 * goes through trackPageEvent, which copies the property map and posts the report to one shared
 * background HandlerThread. On that thread, monkey-driven runs are only logged and real runs get
 * the device id added. Before sending, callers enrich the map from an item's JSON path:
 * trackSource merges its fields, trackPage adds locationType/locationId, and trackEvent/reportJson
 * derive whereType, wherePlace and whereSource. On a download click, reportJson stores the place
 * and a generated taskId in AppPrefs under the softId; later lifecycle events read them back, and
 * the cancel events clear them.
 */
package cn.dradaria.neostore

import analytics.params.AppPrefs
import analytics.params.StatTracker
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.text.TextUtils
import cn.dradaria.bigevent.ExhibitionHallType
import cn.dradaria.bigevent.ExhibitionPositionType
import cn.dradaria.bigevent.TopicTypeEnum
import cn.dradaria.neostore.utils.AppConstants
import cn.dradaria.neostore.utils.DeviceUtils
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.neostore.utils.stat.SearchStat
import com.dradaria.reyun.sdk.ReYunSDK
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet
import java.util.SortedMap

/**
 * Keeps only the per-instance exposure key set; the handler thread used for sending lives in the
 * companion and is shared by all instances.
 */
class ReyunEventTracker : StatTracker {

    companion object {
        /**
         * Used both as the log tag and as the name of the background reporting thread.
         */
        private const val TAG = "DataAccessManager"
        private const val PRODUCT_NAME = "neogamecenter"

        /**
         * These string values are the event names the SDK receives, so changing one renames the
         * event. A few methods further down pass literal names instead of constants.
         */
        private const val EVENT_DOWNLOAD_CLICK = "e_download_click"
        private const val EVENT_DOWNLOAD_PAUSE = "e_download_pause"
        private const val EVENT_DOWNLOAD_CONTINUE = "e_download_continue"
        private const val EVENT_DOWNLOAD_CANCEL = "e_download_cancel"
        private const val EVENT_DOWNLOAD_SUCCESS = "e_download_success"
        private const val EVENT_INSTALL_SUCCESS = "e_install_success"
        private const val EVENT_UPDATE_CLICK = "e_update_click"
        private const val EVENT_GAME_OPEN = "e_game_open"
        private const val EVENT_GAME_EXPOSURE = "e_game_exposure"
        private const val EVENT_GAME_CLICK = "e_game_click"
        private const val EVENT_APPOINTMENT = "e_appointment"
        private const val EVENT_GAME_ARTICLE_READ = "e_game_article_read"
        private const val EVENT_GAME_ARTICLE_CLICK = "e_game_article_click"
        private const val EVENT_CLEAR_TASK_CLICK = "e_clear_task_click"
        private const val EVENT_CLEAR_TASK = "e_clear_task"
        private const val EVENT_AUTO_UPDATE = "e_AutoUpdate"
        private const val EVENT_ALL_CONTINUE = "e_all_continue"
        private const val EVENT_ALL_DOWNLOAD = "e_all_download"
        private const val EVENT_ALL_UPDATE = "e_AllUpdate"
        private const val EVENT_LOCATION_EXPOSURE = "e_location_exposure"
        private const val EVENT_LOCATION_CLICK = "e_location_click"
        private const val EVENT_DOWNLOAD_CANCEL_CLICK = "e_download_cancel_click"
        private const val EVENT_SIGN = "e_sign"
        private const val EVENT_CLICK = "e_click"
        private const val EVENT_SEARCH = "e_search"
        private const val EVENT_DOWNLOAD_FAIL = "e_DownloadFail"
        private const val EVENT_INSTALL_FAIL = "e_InstallFail"
        private const val EVENT_SEARCH_NO_DOWNLOAD = "e_search_no_download"
        private const val EVENT_GIFT_GET = "e_gift_get"
        private const val EVENT_COLLECT_CLICK = "e_collect_click"
        private const val EVENT_COMMENT_CLICK = "e_comment_click"

        /**
         * Added on the handler thread in reportToReyun, so it is present in what is sent but never
         * in the posted debug log.
         */
        private const val KEY_IMEI = "imei"
        private const val KEY_TASK_ID = "taskId"
        /**
         * Passed to the SDK as the key under which the event count travels.
         */
        private const val KEY_COUNT = "count"

        /**
         * Created once when the companion is first used and shared by every instance. As a result,
         * all reports and session calls run one at a time on a single background thread, in the
         * order they were posted.
         */
        private val eventHandler: Handler?

        init {
            // start() must come before reading looper, because a HandlerThread only creates its
            // looper once the thread is running.
            val eventThread = HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND)
            eventThread.start()
            eventHandler = Handler(eventThread.looper)
        }

        /**
         * Runs on the handler thread. It logs the sorted snapshot first. For real users, it then
         * adds the device id to the unsorted copy and passes the event name, the count key, the
         * count value and the map to the SDK call.
         */
        private fun reportToReyun(eventName: String?, sortedProperty: SortedMap<String, Any?>, tracker: ReyunEventTracker, property: MutableMap<String, Any?>, count: String?) {
            NeoLog.debugWithTag(TAG, "post eventName:%s , -extra:%s", eventName, sortedProperty)
            // The monkey check is made here at send time on the background thread, not when the
            // event was posted.
            if (!tracker.isRealUser) {
                // 非真人操作（monkey测试）只打印日志，不上传服务器
                return
            }
            val imei = DeviceUtils.getDeviceId()
            // A null device id is stored as an empty string, so the key is present in every
            // uploaded event.
            property[KEY_IMEI] = imei ?: ""
            // An empty or null count becomes "1". Every trackPageEvent call inside this class
            // passes null, so those events go out with count "1".
            ReYunSDK.c().s(eventName, KEY_COUNT, if (TextUtils.isEmpty(count)) "1" else count, property)
        }

        /**
         * Plain String.compareTo, which orders by UTF-16 code unit. For example, "softId" sorts
         * before "taskId", and any uppercase key sorts before lowercase ones.
         */
        private fun compareKeys(key1: String, key2: String): Int {
            return key1.compareTo(key2)
        }

        /**
         * Applies the same monkey check as reportToReyun to session start; the session name is
         * passed to the SDK unchanged.
         */
        private fun startReyunSession(tracker: ReyunEventTracker, sessionName: String) {
            if (!tracker.isRealUser) {
                return
            }
            ReYunSDK.c().C(sessionName)
        }

        /**
         * Ends the session started by startReyunSession under the same name. It is skipped for
         * monkey runs, so starts and ends stay paired.
         */
        private fun endReyunSession(tracker: ReyunEventTracker, sessionName: String) {
            if (!tracker.isRealUser) {
                return
            }
            ReYunSDK.c().D(sessionName)
        }
    }

    /**
     * Holds exposure keys already reported since the last reportSession call. isEventEnabled fills
     * it and reportSession empties it.
     */
    private val reportedKeys: MutableSet<String>?

    init {
        reportedKeys = HashSet()
    }

    /**
     * ActivityManager.isUserAMonkey() is true while the monkey test tool drives the UI, so this is
     * false during such runs.
     */
    private val isRealUser: Boolean
        get() = !ActivityManager.isUserAMonkey()

    /**
     * Logs the feature switch state and passes it, together with -1, to ReyunHelper for SDK setup.
     */
    override fun init(appContext: Context) {
        NeoLog.infoWithTag(TAG, "initReyunData isRelease ${FeatureSwitch.isEnabled()}")
        ReyunHelper.initReyunData2(appContext, FeatureSwitch.isEnabled(), -1)
    }

    /**
     * Forwards the flag directly to the SDK call; the log labels it as the privacy switch.
     */
    override fun setStatEnabled(enabled: Boolean) {
        NeoLog.infoWithTag(TAG, "setPrivacy()-isOpen: %s", enabled)
        ReYunSDK.c().o(enabled)
    }

    /**
     * Only writes searchSource into the caller's map and sends nothing. A null or unmapped
     * SearchStat gives an empty value.
     */
    override fun trackSearchStat(property: MutableMap<String, Any?>, enter: SearchStat?) {
        property["searchSource"] = formatSearchStat(enter)
    }

    /**
     * Sends download-success. Before that, it adds the wherePlace and taskId that reportJson
     * stored for this softId at click time, plus isAd. Unlike the cancel methods, it leaves the
     * stored values in AppPrefs, so the install-success event can still read them later.
     */
    override fun trackWithSource(property: HashMap<String, Any?>?, from: String?) {
        NeoLog.debugWithTag(TAG, "onDownloadSuccess-$property")
        var id: String? = null
        if (property != null && property.containsKey("softId")) {
            // toString() is used because softId may hold a number; for example, 42 becomes "42".
            id = property["softId"].toString()
        }
        var where: String? = null
        var taskId: String? = null
        if (property != null && !TextUtils.isEmpty(id)) {
            where = AppPrefs.readDataAccessSpace(id)
            taskId = AppPrefs.readDataAccessTaskId(id)
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(id)!!!")
        }
        // A missing stored place or taskId only produces an error log, and the key stays absent
        // from the event.
        if (property != null && !TextUtils.isEmpty(where))
            property["wherePlace"] = where
        else
            NeoLog.errorWithTag(TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(where)!!!")
        if (property != null && !TextUtils.isEmpty(taskId))
            property[KEY_TASK_ID] = taskId
        else
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!")

        if (property != null) {
            // isAd is 1 when AppConstants counts the source as an ad source and 0 otherwise; a
            // missing source is passed as null.
            val source: String? = property["source"] as String?
            val isAd = if (AppConstants.isAdSource(source)) 1 else 0
            property["isAd"] = isAd
        }

        // A null property map is turned into an empty one by trackPageEvent, so the event is still
        // sent.
        trackPageEvent(EVENT_DOWNLOAD_SUCCESS, null, property)
    }

    /**
     * Sends the auto-update event with no properties of its own.
     */
    override fun flush() {
        this.trackPageEvent(EVENT_AUTO_UPDATE, null, null)

    }

    /**
     * Sends download-continue. The order matters: trackSource must run first so that softId from
     * the path JSON is in extra before attachTaskId looks up the taskId. trackPage then adds
     * location keys and trackEvent adds the where keys, without storing anything because it is not
     * a click.
     */
    override fun trackInstall(packageName: String?, downloadType: Int, isActionPause: Boolean) {
        val extra = HashMap<String, Any?>()
        extra.put("downloadType", downloadType)
        extra.put("isActionPause", isActionPause)
        this.trackSource(extra, packageName)

        this.trackPage(packageName, extra)

        this.trackEvent(packageName, extra)
        attachTaskId(extra)
        trackPageEvent(EVENT_DOWNLOAD_CONTINUE, null, extra)
    }

    override fun trackPropertyEvent(property: MutableMap<String, Any?>?) {
        trackNamedEvent(EVENT_UPDATE_CLICK, property)
    }

    /**
     * Same enrichment sequence as trackInstall, but it sends the download-pause event.
     */
    override fun trackFlagged(packageName: String?, downloadType: Int, isActionPause: Boolean) {
        val extra = HashMap<String, Any?>()
        extra.put("downloadType", downloadType)
        extra.put("isActionPause", isActionPause)
        this.trackSource(extra, packageName)

        this.trackPage(packageName, extra)

        this.trackEvent(packageName, extra)
        attachTaskId(extra)
        trackPageEvent(EVENT_DOWNLOAD_PAUSE, null, extra)
    }

    /**
     * Sends the all-update event with no properties of its own.
     */
    override fun clearSession() {
        this.trackPageEvent(EVENT_ALL_UPDATE, null, null)

    }

    /**
     * Updates and fresh downloads go to different events. With isUpdate true, updateType is set to
     * 2 and update-click is sent; otherwise download-click is sent with the map as it is.
     */
    override fun trackFlag(property: MutableMap<String, Any?>?, isUpdate: Boolean) {
        if (isUpdate) {
            if (property != null) {
                property.put("updateType", 2)
            }
            this.trackPropertyEvent(property)
        } else {
            this.sendDownloadClick(property)
        }
    }

    /**
     * extra starts empty, so attachTaskId finds no softId and only logs. The all-continue event
     * therefore carries only the device id added at send time.
     */
    override fun trackStartup() {
        val extra = HashMap<String, Any?>()
        attachTaskId(extra)
        this.trackPageEvent(EVENT_ALL_CONTINUE, null, extra)

    }

    /**
     * Reported as a generic click. wherePlace is a fixed label and downloadThreadMode holds the
     * count passed in.
     */
    override fun trackCount(count: Int) {
        val property = HashMap<String, Any?>()
        property.put("wherePlace", "同时下载应用数")
        property.put("downloadThreadMode", count)
        this.trackAppClick(property)
    }

    override fun trackTask(gamePolymer: HashMap<String, Any?>?) {
    }

    /**
     * Sends the download-success event by delegating to trackWithSource with an empty from value.
     */
    override fun trackInstallStart(property: HashMap<String, Any?>) {
        this.trackWithSource(property, "")
    }

    /**
     * Parses the path as JSON and lets trackJsonCommon add locationType/locationId. An empty path
     * or one that fails to parse leaves the map untouched; the parse error is printed and
     * swallowed.
     */
    override fun trackPage(appPackagePath: String?, property: MutableMap<String, Any?>?) {
        if (TextUtils.isEmpty(appPackagePath)) {
            return
        }
        var appPackagePathJson: JSONObject? = null
        try {
            appPackagePathJson = JSONObject(appPackagePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (appPackagePathJson == null) {
            return
        }

        trackJsonCommon(appPackagePathJson, property)
    }

    /**
     * Sends download-click with the map as given.
     */
    private fun sendDownloadClick(property: MutableMap<String, Any?>?) {
        this.trackNamedEvent(EVENT_DOWNLOAD_CLICK, property)
    }

    /**
     * Only logs at error level; no event is sent.
     */
    override fun trackCode(eventType: String?, downloadRequestCode: Int, from: String?) {
        NeoLog.errorFormatWithTag(TAG, "onEventDownloadAction-property %s, downloadType %d", eventType, downloadRequestCode)
    }

    /**
     * Writes the taskId stored at click time for the map's softId under taskId. A null lookup is
     * turned into an empty string. Both a missing softId and an empty taskId leave the key out and
     * log an error.
     */
    private fun attachTaskId(extra: HashMap<String, Any?>?) {
        var id: String? = null
        if (extra != null && extra.containsKey("softId")) {
            id = extra["softId"].toString()
        }
        var taskId: String? = null
        if (!TextUtils.isEmpty(id)) {
            taskId = AppPrefs.readDataAccessTaskId(id) ?: ""
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadSuccess-readDataAccessInfoTaskId-isEmpty(id)!!!")
        }
        if (extra != null && !TextUtils.isEmpty(taskId))
            extra[KEY_TASK_ID] = taskId
        else
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!")
    }

    /**
     * Chooses where keys for items that carry exhibitionHallType, using the hall type and the
     * position type.
     */
    private fun putExhibitionWhere(propertyJSON: JSONObject, property: MutableMap<String, Any?>) {
        NeoLog.debugWithTag(TAG, "putWhereInfoExhibition %s | %s", propertyJSON.toString(), property.toString())

        val exhibitionHallType = propertyJSON.optInt("exhibitionHallType")
        // Splash is checked before the position type is read, so a splash item gets the splash
        // label whatever its position.
        if (exhibitionHallType == ExhibitionHallType.SPLASH.type) {
            putWhereDetails(propertyJSON, property, "闪屏页")
            return
        }

        val exhibitionPositionType = propertyJSON.optInt("exhibitionPositionType")

        // Banner positions are labelled by mergeJsonParams, which picks the label from the hall
        // type.
        if (exhibitionPositionType == ExhibitionPositionType.BANNER.type) {
            mergeJsonParams(propertyJSON, property)

        } else if (exhibitionPositionType == ExhibitionPositionType.TOPIC.type) {
            // Topic positions are labelled only in the game recommend list hall. Other halls just
            // log, leaving wherePlace to the fallback in reportJson.
            if (exhibitionHallType == ExhibitionHallType.GAME_RECOMMEND_LIST.type) {
                putWhereDetails(propertyJSON, property, "推荐页推荐列表")
            } else {
                NeoLog.errorWithTag(TAG, "putWhereInfoExhibition-ExhibitionPositionType.TOPIC-exhibitionType:$exhibitionHallType")
            }
        }
    }

    /**
     * Picks a place label from appParentType with TextUtils.equals. A missing parent type reads as
     * "" through optString, matches no branch, and adds no keys.
     */
    private fun putNonExhibitionWhere(propertyJSON: JSONObject, property: MutableMap<String, Any?>) {
        NeoLog.debugWithTag(TAG, "putWhereInfoNotExhibition %s | %s", propertyJSON.toString(), property.toString())

        val appParentType = propertyJSON.optString("appParentType")
        if (TextUtils.equals(appParentType, "Topic")) {
            val topicType = propertyJSON.optInt("topicType")
            var wherePlace = ""

            // Normal topics, and any unlisted topicType, keep wherePlace empty. putWhereDetails
            // then writes no list keys but still applies the detail flags.
            if (topicType == TopicTypeEnum.NORMAL_TOPIC.type) {

            } else if (topicType == TopicTypeEnum.NEWS.type) {
                wherePlace = "首发专区"

            } else if (topicType == TopicTypeEnum.NEWS_PHONE_NECESSARY.type) {
                wherePlace = "新机必备"

            } else if (topicType == TopicTypeEnum.GAME_HOT_RECOMMEND.type) {
                wherePlace = "推荐页热门推荐"

            } else if (topicType == TopicTypeEnum.RECOMMEND_DAILY.type) {
                wherePlace = "推荐页每日一荐"

            }

            putWhereDetails(propertyJSON, property, wherePlace)
        } else if (TextUtils.equals("Campaign", appParentType)) {
            val pageType = propertyJSON.optString("pageType")
            // Only the "activity_list" page gets the list label; any other pageType, including a
            // missing one, gets the detail-page label.
            if (TextUtils.equals("activity_list", pageType)) {
                putWhereDetails(propertyJSON, property, "福利页活动专区")
            } else {
                putWhereDetails(propertyJSON, property, "活动详情页")
            }
        } else if (TextUtils.equals("Gift", appParentType)) {
            // Like the Beauty branch below, the choice depends on whether pageType names the
            // detail page; anything else, including a missing pageType, gets the list label.
            putWhereDetails(propertyJSON, property, if (TextUtils.equals("GiftDetail", propertyJSON.optString("pageType")))
                "礼包详情页"
            else
                "礼包列表"
            )

        } else if (TextUtils.equals("Beauty", appParentType)) {
            putWhereDetails(propertyJSON, property, if (TextUtils.equals("BeautyDetail", propertyJSON.optString("pageType")))
                "评测详情页"
            else
                "评测列表"
            )

        } else if (TextUtils.equals("Rank", appParentType)) {
            // Rank items in the game place get no where keys here. Other rank items are labelled
            // by resultTypeName, which returns "" for unlisted rank types such as 2, so no keys
            // are written for them.
            if (!isGamePlace(propertyJSON)) {
                val rankType = propertyJSON.optInt("rankType")
                val rankName = resultTypeName(rankType)
                putWhereDetails(propertyJSON, property, rankName)
            }

        } else if (TextUtils.equals("Category", appParentType)) {
            putWhereDetails(propertyJSON, property, "分类（标签）列表")

        } else if (TextUtils.equals("HotSearchRecommend", appParentType)) {
            putWhereDetails(propertyJSON, property, "热门搜索推荐")

        } else if (TextUtils.equals("HotSearchRecommendGS", appParentType)) {
            putWhereDetails(propertyJSON, property, "游戏空间热门搜索推荐")

        } else if (TextUtils.equals("AssociationWord", appParentType)) {
            putWhereDetails(propertyJSON, property, "搜索联想")

        } else if (TextUtils.equals("Search", appParentType)) {
            putWhereDetails(propertyJSON, property, "搜索结果")

        } else if (TextUtils.equals("SearchGS", appParentType)) {
            putWhereDetails(propertyJSON, property, "游戏空间搜索结果")

        } else if (TextUtils.equals("SearchRecommend", appParentType)) {
            putWhereDetails(propertyJSON, property, "专题搜索推荐")

        } else if (TextUtils.equals("Collect", appParentType)) {
            // 我的收藏
            putWhereKeys(property, "列表页", "收藏列表")

        } else if (TextUtils.equals("SameDeveloper", appParentType)) {
            // 同开发者
            putWhereKeys(property, "列表页", "同开发者")

        } else if (TextUtils.equals("RelevantRecommend", appParentType)) {
            // 相关推荐
            putWhereKeys(property, "列表页", "相关推荐")

        } else if (TextUtils.equals("InstallAgain", appParentType)) {
            // 装了又装
            putWhereKeys(property, "列表页", "装了又装")

        } else if (TextUtils.equals("GuessYouLikeDownloadMgr", appParentType)) {
            // Like the other list-only parents in this chain, this writes whereType/wherePlace
            // directly through putWhereKeys, so the topicIsDetail/gameIsDetail flags are not
            // consulted.
            putWhereKeys(property, "列表页", "下载管理_猜你喜欢")

        } else if (TextUtils.equals("UpdateList", appParentType)) {
            // 更新列表
            putWhereDetails(propertyJSON, property, "更新列表")

        } else if (TextUtils.equals("PUSH", appParentType)) {
            // 消息推送
            putWhereDetails(propertyJSON, property, "消息推送")
        } else if (TextUtils.equals("UserRecommend", appParentType)) {
            // 私人定制
            putWhereDetails(propertyJSON, property, "私人定制")
        } else if (TextUtils.equals("DownloadRecommend", appParentType)) {
            //下载管理推荐
            putWhereKeys(property, "列表页", "下载管理推荐")
        } else if (TextUtils.equals("Appoint", appParentType)) {
            // 我的预约
            putWhereKeys(property, "列表页", "我的预约")
        }

    }

    /**
     * First writes the list-page keys for whereType when it is non-empty. The topic-detail and
     * game-detail flags in the JSON can then overwrite them with detail labels and add
     * whereSource.
     */
    private fun putWhereDetails(propertyJSON: JSONObject?, property: MutableMap<String, Any?>, whereType: String? = "") {
        // optInt returns 0 for an absent key, so a missing flag behaves like a null JSON: no
        // detail keys.
        val is_topic_detail_item = propertyJSON?.optInt("topicIsDetail") ?: 0
        val is_game_detail_item = propertyJSON?.optInt("gameIsDetail") ?: 0
        // trackDetailed may have filled this from its own wherePlace parameter before reportJson
        // got here.
        var where_from = propertyJSON?.optString("wherePlace") ?: ""

        if (!TextUtils.isEmpty(whereType))
            putWhereKeys(property, "列表页", whereType)

        when (is_topic_detail_item) {
            1 -> {
                // The topic-detail label replaces wherePlace, and the old place moves to
                // whereSource. For example, with whereType "X" and no JSON wherePlace, whereSource
                // becomes "X".
                trackWithKeys(property, "列表页", "专题详情页", if (!TextUtils.isEmpty(where_from)) where_from else whereType)
            }
            else -> {
            }
        }

        // 详情页里面游戏
        when (is_game_detail_item) {
            1 -> {
                // Runs after the topic-detail step, so when both flags are 1 the whereSource here
                // is the topic-detail label just written. If wherePlace is absent, toString() on
                // null yields "null".
                trackWithKeys(property, "详情页", "详情页", property["wherePlace"].toString())
            }
            else -> {
            }
        }
    }

    override fun trackPageEvent(eventName: String?, count: String?, properties: MutableMap<String, Any?>?) {
        // A null map becomes an empty one, so the event is still sent. The new HashMap also keeps
        // the caller's later edits out of what the background thread sends.
        val property: MutableMap<String, Any?> = if (properties != null) HashMap(properties) else HashMap()
        // The sorted copy is made on the calling thread, so the debug log shows the keys as they
        // were at post time. A separate copy goes to the handler thread, where the imei key is
        // added to it later, so that key never appears in the log.
        val sortedProperty = property.toSortedMap(kotlin.Comparator { key1: String, key2: String -> compareKeys(key1, key2) })
        // Returns at once; reportToReyun runs later on the shared thread, in post order with other
        // events and session calls.
        eventHandler?.post(Runnable { reportToReyun(eventName, sortedProperty, this, property, count) })
    }


    /**
     * Only an exact value of 1 counts; a missing key, 0 or any other number gives false.
     */
    private fun isGamePlace(propertyJSON: JSONObject?): Boolean {
        val isGamePlace = propertyJSON?.optInt("is_game_place") ?: 0
        if (isGamePlace == 1) return true
        return false
    }

    /**
     * Codes not listed here, such as 2 or 5, give "". Callers then skip writing a place label.
     */
    override fun resultTypeName(type: Int): String {
        return when (type) {
            1 -> "流行榜单"
            3 -> "热搜榜单"
            4 -> "飙升榜单"
            6 -> "畅销榜单"
            7 -> "好评榜单"
            8 -> "新品榜单"
            else -> ""
        }
    }

    /**
     * Writes locationType unconditionally, with null stored as "". locationId is skipped only for
     * the string "0". For example, a JSON without topicId gives optInt 0, then "0", so no
     * locationId is written; a null id is written as "".
     */
    override fun reportSearch(property: MutableMap<String, Any?>, locationType: String?, locationId: String?) {
        property["locationType"] = locationType ?: ""

        if (!TextUtils.equals(locationId, "0")) {
            property["locationId"] = locationId ?: ""
        }
    }

    /**
     * Labels banner items. The game-place flag wins over every hall type, then the listed hall
     * types are tried in order. An unlisted hall gives "", leaving only the detail flags in
     * putWhereDetails to set keys.
     */
    override fun mergeJsonParams(propertyJSON: JSONObject, property: MutableMap<String, Any?>) {
        NeoLog.debugWithTag(TAG, "putWhereInfoBanner %s | %s", propertyJSON.toString(), property.toString())

        val exhibitionHallType = propertyJSON.optInt("exhibitionHallType")
        val is_game_place = isGamePlace(propertyJSON)
        var wherePlace = if (is_game_place) {
            "游戏空间轮播banner"
        } else if (exhibitionHallType == ExhibitionHallType.BANNER_REC.type) {
            "推荐页轮播banner"
        } else if (exhibitionHallType == ExhibitionHallType.BANNER_WEAL.type) {
            "福利页轮播banner"
        } else if (exhibitionHallType == ExhibitionHallType.GAME_RECOMMEND_LIST.type) {
            "推荐页普通banner"
        } else if (ExhibitionHallType.WEAL_FLOAT_POINT.type == exhibitionHallType) {
            "福利页小浮标"
        } else if (ExhibitionHallType.REC_FLOAT_POINT.type == exhibitionHallType) {
            "推荐页小浮标"
        } else if (exhibitionHallType == ExhibitionHallType.SPLASH.type) {
            "闪屏页"
        } else if (exhibitionHallType == ExhibitionHallType.GAME_CATEGORY.type) {
            "分类（标签）列表"
        } else {
            ""
        }
        // A missing bannerUiType reads as 0 and, like any value other than 2, 3 or 4, adds no
        // banner_type.
        val bannerUiType: Int = propertyJSON.optInt("bannerUiType")
        var bannerType = ""
        when (bannerUiType) {
            2 -> {
                bannerType = "一拖一"
            }
            3 -> {
                bannerType = "一拖四"
            }
            4 -> {
                bannerType = "一拖多"
            }
        }
        if (!TextUtils.isEmpty(bannerType))
            property["banner_type"] = bannerType
        putWhereDetails(propertyJSON, property, wherePlace)
    }

    /**
     * Fills whereType, wherePlace and whereSource from the item JSON. For clicks, it also stores
     * the place and a new taskId under the softId, so that later download and install events can
     * recover them.
     */
    override fun reportJson(gameExtraJSON: JSONObject, property: MutableMap<String, Any?>, isClick: Boolean) {
        // This whereType is only a default; putWhereDetails may overwrite it with a detail-page
        // value.
        if (TextUtils.equals("AppDetail", gameExtraJSON.optString("pageType"))) {
            property["whereType"] = "详情页"
        } else {
            property["whereType"] = "列表页"
        }

        // Only the presence of the key matters here, so a hall type of 0 still takes the
        // exhibition path.
        if (gameExtraJSON.has("exhibitionHallType")) {
            putExhibitionWhere(gameExtraJSON, property)
        } else {

            if ("更新列表" == gameExtraJSON.optString("where")) {
                try {
                    // This changes the caller's JSON object, so the UpdateList branch of
                    // putNonExhibitionWhere is taken here and the change stays visible to the
                    // caller afterwards.
                    gameExtraJSON.put("appParentType", "UpdateList")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            putNonExhibitionWhere(gameExtraJSON, property)
        }

        // Only clicks that resolved a wherePlace are stored. This test runs before the fallback
        // below, so the fallback label itself is never stored.
        if (isClick && property.containsKey("wherePlace")) {
            var id: String? = null
            if (property.containsKey("softId")) {
                id = property["softId"].toString()
            }
            val where = property["wherePlace"].toString()
            if (!TextUtils.isEmpty(id)) {
                AppPrefs.saveDataAccessSpace(id, where)

                // Derived from the string hash of softId joined with the current time in
                // milliseconds. It can be negative, and it overwrites any earlier taskId stored
                // for the same softId.
                val taskId = (id + System.currentTimeMillis()).hashCode().toString()
                property[KEY_TASK_ID] = taskId
                AppPrefs.saveDataAccessTaskId(id, taskId)
            } else {
                NeoLog.errorWithTag(TAG, "putWhereInfo-writeDataAccessInfoSpace-isEmpty(id)!!!")
            }
        }

        // Sets the fallback label when no branch produced a place, so wherePlace is present after
        // every call.
        if (!property.containsKey("wherePlace")) {
            property["wherePlace"] = "其他"
        }
    }

    /**
     * Sends a location click for a daily-recommend topic item. A topicId of 0 leaves locationId
     * out, because reportSearch skips "0".
     */
    override fun recordItemPosition(appPackagePath: String?, topicId: Int) {
        val extra = HashMap<String, Any?>()
        this.trackSource(extra, appPackagePath)

        putWhereKeys(extra, "列表页", "推荐页每日一荐")

        reportSearch(extra, "topic", topicId.toString())
        this.reportCommon(extra)
    }

    /**
     * Sends location-click with the map as given.
     */
    override fun reportCommon(property: MutableMap<String, Any?>?) {
        trackNamedEvent(EVENT_LOCATION_CLICK, property)
    }

    /**
     * Sends game-click after the three enrichment steps. trackSource copies the path fields first,
     * so keys written later by trackPage and trackEvent replace path fields with the same name.
     */
    override fun trackFrom(property: MutableMap<String, Any?>, sourcePath: String?) {
        this.trackSource(property, sourcePath)
        this.trackPage(sourcePath, property)
        this.trackEvent(sourcePath, property)

        this.trackNamedEvent(EVENT_GAME_CLICK, property)
    }

    /**
     * Sends game-exposure on every call; unlike trackRepeat, it does not deduplicate.
     */
    override fun trackGuess(property: MutableMap<String, Any?>, appPackagePath: String?) {
        this.trackSource(property, appPackagePath)
        this.trackPage(appPackagePath, property)
        this.trackEvent(appPackagePath, property)
        this.trackPageEvent(EVENT_GAME_EXPOSURE, null, property)

    }

    // 同一位置只上报一次曝光
    override fun trackRepeat(property: MutableMap<String, Any?>?) {
        // The key joins locationType, locationId and wherePlace. A second call with the same three
        // values is dropped until reportSession clears the set.
        if (isEventEnabled(buildParams(property))) {
            this.trackLocationExposure(property)
        }
    }

    /**
     * Handles a download or update click described by a JSON path. Nothing is sent when the path
     * is empty or parsing fails.
     */
    override fun trackDetailed(appPackagePath: String?, downloadRequestCode: Int, wherePlace: String?, downloadTrackFrom: String?) {
        NeoLog.debugWithTag(TAG, "onEventDownloadAction- %s %d %s %s:", appPackagePath, downloadRequestCode, wherePlace, downloadTrackFrom)

        if (TextUtils.isEmpty(appPackagePath)) {
            return
        }

        // A request code of 0 marks an update; trackFlag then sends update-click instead of
        // download-click.
        val isUpdate = downloadRequestCode == 0

        try {
            val property = HashMap<String, Any?>()
            property.put("downloadType", downloadRequestCode)

            val jsonObject = JSONObject(appPackagePath)

            // Copies every JSON field into the map first, so the where and location keys written
            // afterwards take precedence.
            mergeJson(property, jsonObject)

            trackJsonCommon(jsonObject, property)

            // Filling the JSON wherePlace lets putWhereDetails use the caller's place as
            // whereSource for topic-detail items.
            if (TextUtils.isEmpty(jsonObject.optString("wherePlace"))) {
                jsonObject.put("wherePlace", wherePlace)
            }
            NeoLog.errorWithTag(TAG, "onEventDownloadAction-from:" + wherePlace)

            // isClick is true, so a resolved place and a new taskId are stored under this softId.
            reportJson(jsonObject, property, true)

            if (!property.containsKey("wherePlace")) {
                property.put("wherePlace", if (wherePlace != null) wherePlace else "")
            }

            // Computed from downloadTrackFrom and overwrites any isAd copied in from the JSON.
            val isAd = if (AppConstants.isAdSource(downloadTrackFrom)) 1 else 0
            property["isAd"] = isAd

            trackFlag(property, isUpdate)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * A null map or JSON does nothing. When JsonUtils returns a map, its entries replace keys with
     * the same name.
     */
    override fun mergeJson(source: MutableMap<String, Any?>?, extra: JSONObject?) {
        if (source != null && extra != null) {
            val gameExtraMap = JsonUtils.jsonObjectToMap(extra)
            if (gameExtraMap != null) {
                source.putAll(gameExtraMap)
            }
        }
    }

    /**
     * Writes each non-empty argument under its key and leaves existing values in place for empty
     * or null arguments. A null map is ignored.
     */
    override fun trackWithKeys(property: MutableMap<String, Any?>?, whereType: String?, wherePlace: String?, whereSource: String?) {
        if (property == null) {
            return
        }

        if (!TextUtils.isEmpty(whereType))
            property.put("whereType", whereType ?: "")

        if (!TextUtils.isEmpty(wherePlace))
            property.put("wherePlace", wherePlace ?: "")

        if (!TextUtils.isEmpty(whereSource))
            property.put("whereSource", whereSource ?: "")
    }

    /**
     * Passes an empty whereSource, so any whereSource already in the map is kept.
     */
    override fun putWhereKeys(property: MutableMap<String, Any?>?, whereType: String?, wherePlace: String?) {
        trackWithKeys(property, whereType, wherePlace, "")
    }

    /**
     * Adds locationType and locationId from the JSON. Exhibition items use their position type,
     * and others use appParentType. Unlisted types add nothing.
     */
    override fun trackJsonCommon(gameExtraJSON: JSONObject?, property: MutableMap<String, Any?>?) {
        if (gameExtraJSON == null || property == null) {
            return
        }

        if (gameExtraJSON.has("exhibitionHallType")) {
            gameExtraJSON.optInt("exhibitionHallType")
            val exhibitionPositionType = gameExtraJSON.optInt("exhibitionPositionType")

            // A missing id reads as 0 through optInt, so only locationType gets written.
            if (exhibitionPositionType == ExhibitionPositionType.BANNER.type) {
                reportSearch(property, "banner", gameExtraJSON.optInt("bannerId").toString())
            } else if (exhibitionPositionType == ExhibitionPositionType.TOPIC.type) {
                reportSearch(property, "topic", gameExtraJSON.optInt("topicId").toString())
            }
        } else {

            val appParentType = gameExtraJSON.optString("appParentType")
            if (TextUtils.equals(appParentType, "Topic")) {
                reportSearch(property, "topic", gameExtraJSON.optInt("topicId").toString())

            } else if (TextUtils.equals(appParentType, "Campaign")) {
                reportSearch(property, "activity", gameExtraJSON.optInt("campaignId").toString())
            } else if (TextUtils.equals(appParentType, "Beauty")) {
                reportSearch(property, "evaluate", gameExtraJSON.optInt("beautyId").toString())
            } else if (TextUtils.equals(appParentType, "Category")) {
                reportSearch(property, "category", gameExtraJSON.optInt("categoryId").toString())
            } else if (TextUtils.equals(appParentType, "Rank")) {
                // The rank type itself serves as the location id; for example, rankType 4 gives
                // locationId "4".
                reportSearch(property, "rank", gameExtraJSON.optInt("rankType").toString())
            }
        }
    }

    /**
     * Maps the search entry kind to a short method name. A null entry or any value not listed
     * gives "".
     */
    override fun formatSearchStat(enter: SearchStat?): String {
        var method = ""
        if (enter == SearchStat.SEARCH_ASSOCIATION_WORD) {
            method = "associate"
        } else if (enter == SearchStat.SEARCH_HOT_WORD) {
            method = "hot"
        } else if (enter == SearchStat.SEARCH_DEFAULT_WORD) {
            method = "carousel"
        } else if (enter == SearchStat.SEARCH_DIRECT) {
            method = "input"
        } else if (enter == SearchStat.SEARCH_RELATED_WORD) {
            method = "recommend"
        } else if (enter == SearchStat.SEARCH_HISTORY) {
            method = "history"
        }
        return method
    }

    override fun trackSwitch(enabled: Boolean, url: String?, count: Int) {
    }

    /**
     * Sends the appointment event.
     */
    override fun trackLocationClick(property: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_APPOINTMENT, null, property)
    }

    /**
     * Sends the search event.
     */
    override fun trackPermission(property: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_SEARCH, null, property)

    }

    /**
     * Sends article-click.
     */
    override fun trackGuide(property: HashMap<String, Any?>?) {
        this.trackNamedEvent(EVENT_GAME_ARTICLE_CLICK, property)
    }

    /**
     * Like trackStartup, extra starts empty, so no taskId is attached to the clear-task-click
     * event.
     */
    override fun trackRefresh() {
        val extra = HashMap<String, Any?>()
        attachTaskId(extra)
        this.trackPageEvent(EVENT_CLEAR_TASK_CLICK, null, extra)

    }

    /**
     * Sends clear-task. extra starts empty here as well, so attachTaskId only logs.
     */
    override fun trackExit() {
        val extra = HashMap<String, Any?>()
        attachTaskId(extra)
        this.trackPageEvent(EVENT_CLEAR_TASK, null, extra)

    }

    /**
     * After this, every location exposure can be reported once more.
     */
    override fun reportSession() {
        reportedKeys?.clear()
    }

    /**
     * Sends all-download with an empty extra, so no taskId is attached.
     */
    override fun reportPending() {
        val extra = HashMap<String, Any?>()
        attachTaskId(extra)
        this.trackPageEvent(EVENT_ALL_DOWNLOAD, null, extra)

    }

    /**
     * Sends the sign event.
     */
    override fun trackResourceShow(extra: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_SIGN, null, extra)
    }

    /**
     * softItemId and isAd are written first. trackSource may then replace them if the path JSON
     * has fields with the same names.
     */
    override fun trackOpenEvent(appPackagePath: String?, itemId: Int, isAd: Int) {
        val property = HashMap<String, Any?>()
        property.put("softItemId", itemId)
        property.put("isAd", isAd)

        this.trackSource(property, appPackagePath)
        this.trackPage(appPackagePath, property)
        this.trackEvent(appPackagePath, property)

        this.trackPageEvent(EVENT_GAME_OPEN, null, property)
    }

    /**
     * Sends download-cancel after copying in the stored place and taskId for this softId, then
     * clears both in AppPrefs, so later events for the same id find nothing.
     */
    override fun trackDownload(extra: HashMap<String, Any?>?) {
        var id: String? = null
        if (extra != null && extra.containsKey("softId")) {
            id = extra["softId"].toString()
        }
        var where: String? = null
        var taskId: String? = null
        if (!TextUtils.isEmpty(id)) {
            where = AppPrefs.readDataAccessSpace(id)
            taskId = AppPrefs.readDataAccessTaskId(id)
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(id)!!!")
        }
        if (extra != null && !TextUtils.isEmpty(where)) {
            extra["wherePlace"] = where
            // The stored place is cleared only when one was found, while the taskId below is
            // cleared in any case.
            AppPrefs.saveDataAccessSpace(id, "")
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(where)!!!")
        }
        if (extra != null && !TextUtils.isEmpty(taskId))
            extra[KEY_TASK_ID] = taskId
        else
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!")
        AppPrefs.saveDataAccessTaskId(id, "")
        trackPageEvent(EVENT_DOWNLOAD_CANCEL, null, extra)
    }

    /**
     * Joins three values with toString(). For example, {locationType: "topic", locationId: "12",
     * wherePlace: "P"} gives "topic12P", and a missing key contributes "null". A null map gives
     * "".
     */
    override fun buildParams(property: Map<String, Any?>?): String {
        var key: String? = null
        if (property != null) {
            key = (property["locationType"]).toString()
            key = key + (property["locationId"]).toString()
            key = key + (property["wherePlace"]).toString()
        }
        return key ?: ""
    }

    /**
     * Null becomes ""; any other string is returned unchanged.
     */
    override fun encodeParam(str: String?): String {
        return if (null == str) "" else str
    }

    /**
     * Joins softId and softItemId as strings; for example, 7 and 3 give "73", and a missing value
     * contributes "null".
     */
    override fun buildQueryString(keyValues: Map<String, Any?>): String {
        val id = (keyValues["softId"])
        val itemId = (keyValues["softItemId"])
        return id.toString() + itemId.toString()
    }

    /**
     * Shared by the event helpers that pass no count.
     */
    override fun trackNamedEvent(eventName: String, property: MutableMap<String, Any?>?) {
        this.trackPageEvent(eventName, null, property)
    }

    /**
     * Sends the generic click event.
     */
    override fun trackAppClick(property: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_CLICK, null, property)

    }

    /**
     * Marks the caller's own map with isStatistic = false before trackPageEvent copies it, so the
     * caller sees the change. A null map sends nothing.
     */
    override fun logEvent(eventType: String?, properties: MutableMap<String, Any?>?) {
        if (properties != null) {
            properties["isStatistic"] = false
            trackPageEvent(eventType, null, properties)

            NeoLog.debugWithTag(TAG, "onOldEventsCount-eventType:%s   extra:%s", eventType, properties)
        }
    }

    /**
     * Sends install-fail after attaching the taskId stored for the softId and isAd from source,
     * without clearing the stored values.
     */
    override fun trackInstallFail(extra: HashMap<String, Any?>?) {
        NeoLog.debugWithTag(TAG, "onInstallFail-$extra")
        if (extra != null) {
            attachTaskId(extra)
            val source: String? = extra["source"] as String?
            val isAd = if (AppConstants.isAdSource(source)) 1 else 0
            extra["isAd"] = isAd
        }

        trackPageEvent(EVENT_INSTALL_FAIL, null, extra)

    }

    /**
     * The event name is a literal here, not one of the constants.
     */
    override fun trackSuggestion(gamePolymer: HashMap<String, Any?>?) {
        this.trackNamedEvent("e_Recommend_Vote", gamePolymer)
        NeoLog.debugWithTag(TAG, "UserRecommendActivity-dataStatics-eventName:%s -extra:%s", "e_Recommend_Vote", gamePolymer)
    }

    /**
     * Parses the path through JsonUtils. When that yields a map, its entries are copied in and
     * replace keys with the same name. An empty path or null map does nothing.
     */
    override fun trackSource(source: MutableMap<String, Any?>?, appPackagePath: String?) {
        if (source != null && !TextUtils.isEmpty(appPackagePath)) {
            val appPackagePathMap = JsonUtils.parseToMap(appPackagePath)
            if (appPackagePathMap != null) {
                source.putAll(appPackagePathMap)
            }
        }
    }

    /**
     * Sends a literal sign-click event name.
     */
    override fun trackCoupon(property: MutableMap<String, Any?>?) {
        this.trackNamedEvent("e_sign_click", property)
    }


    /**
     * Sends a literal coin-click event name.
     */
    override fun trackAppShow(extra: MutableMap<String, Any?>?) {
        this.trackNamedEvent("e_coin_click", extra)
    }

    override fun trackNotice(extra: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_COMMENT_CLICK, null, extra)

    }

    /**
     * Sends a literal page-click event name.
     */
    override fun trackPageClick(property: MutableMap<String, Any?>?) {
        this.trackNamedEvent("e_page_click", property)
    }

    /**
     * Sends a literal details-click event name.
     */
    override fun trackDetailsClick(property: MutableMap<String, Any?>?) {
        this.trackNamedEvent("e_details_click", property)
    }

    /**
     * Checks and records in one step: the first call for a key returns true and adds it, and later
     * calls return false until reportSession clears the set.
     */
    override fun isEventEnabled(key: String): Boolean {
        val set = reportedKeys
        if (set != null && !set.contains(key)) {
            set.add(key)
            return true
        }
        return false
    }

    override fun hasEvent(key: String?): Boolean {
        return false
    }

    override fun trackSimple(sessionName: String) {
        // Posted to the same thread as the events, so session start stays ordered relative to
        // events posted before and after it.
        eventHandler!!.post(Runnable { startReyunSession(this, sessionName) })
    }

    override fun trackLabel(sessionName: String) {
        // Also goes through the shared handler, so the end is handled after any earlier start for
        // the same name.
        eventHandler!!.post(Runnable { endReyunSession(this, sessionName) })
    }

    /**
     * Parses the path as JSON and runs reportJson as a non-click, so where keys are added but
     * nothing is stored. An empty or unparsable path leaves the map unchanged.
     */
    override fun trackEvent(appPackagePath: String?, property: MutableMap<String, Any?>) {
        if (TextUtils.isEmpty(appPackagePath)) {
            return
        }
        var appPackagePathJson: JSONObject? = null
        try {
            appPackagePathJson = JSONObject(appPackagePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (appPackagePathJson == null) {
            return
        }
        this.reportJson(appPackagePathJson, property, false)
    }

    /**
     * Sends article-read.
     */
    override fun trackRecipePush(property: HashMap<String, Any?>?) {
        this.trackNamedEvent(EVENT_GAME_ARTICLE_READ, property)
    }

    /**
     * Handles cancel-click the same way trackDownload handles cancel: it copies in the stored
     * place and taskId, then clears them, before sending.
     */
    override fun trackSearchResult(extra: HashMap<String, Any?>?) {
        var id: String? = null
        if (extra != null && extra.containsKey("softId")) {
            id = extra["softId"].toString()
        }
        var where: String? = null
        var taskId: String? = null
        if (!TextUtils.isEmpty(id)) {
            where = AppPrefs.readDataAccessSpace(id)
            taskId = AppPrefs.readDataAccessTaskId(id)
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(id)!!!")
        }
        if (extra != null && !TextUtils.isEmpty(where)) {
            extra["wherePlace"] = where
            AppPrefs.saveDataAccessSpace(id, "")
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoSpace-isEmpty(where)!!!")
        }
        if (extra != null && !TextUtils.isEmpty(taskId))
            extra[KEY_TASK_ID] = taskId
        else
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!")
        AppPrefs.saveDataAccessTaskId(id, "")
        trackPageEvent(EVENT_DOWNLOAD_CANCEL_CLICK, null, extra)
    }


    /**
     * Sends collect-click.
     */
    override fun trackCollect(property: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_COLLECT_CLICK, null, property)

    }

    /**
     * Sends download-fail after attaching the taskId stored for the softId and isAd from source.
     * The stored values are kept.
     */
    override fun trackDownloadFail(extra: HashMap<String, Any?>?) {
        NeoLog.debugWithTag(TAG, "onDownloadFail-$extra")
        if (extra != null) {
            attachTaskId(extra)
            val source: String? = extra["source"] as String?
            val isAd = if (AppConstants.isAdSource(source)) 1 else 0
            extra["isAd"] = isAd
        }

        this.trackPageEvent(EVENT_DOWNLOAD_FAIL, null, extra)
    }

    /**
     * Sends install-success after adding the stored place, taskId and isAd for the softId. The
     * stored values are not cleared.
     */
    override fun trackWithLabel(property: HashMap<String, Any?>?, from: String?) {
        NeoLog.debugWithTag(TAG, "onInstallSuccess-$property")

        var id: String? = null
        if (property != null && property.containsKey("softId")) {
            id = property["softId"].toString()
        }
        var where: String? = null
        var taskId: String? = null
        if (!TextUtils.isEmpty(id)) {
            where = AppPrefs.readDataAccessSpace(id)
            taskId = AppPrefs.readDataAccessTaskId(id)
        } else {
            NeoLog.errorWithTag(TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(id)!!!")
        }
        if (property != null && !TextUtils.isEmpty(where))
            property["wherePlace"] = where
        else
            NeoLog.errorWithTag(TAG, "onDownloadSuccess-readDataAccessInfoSpace-isEmpty(where)!!!")
        if (property != null && !TextUtils.isEmpty(taskId))
            property[KEY_TASK_ID] = taskId
        else
            NeoLog.errorWithTag(TAG, "onDownloadCancel-readDataAccessInfoTaskId-isEmpty(taskId)!!!")

        if (property != null) {
            val source: String? = property["source"] as String?
            val isAd = if (AppConstants.isAdSource(source)) 1 else 0
            property["isAd"] = isAd
        }
        trackPageEvent(EVENT_INSTALL_SUCCESS, null, property)
    }

    /**
     * Sends the install-success event by delegating to trackWithLabel.
     */
    override fun trackSearchShow(property: HashMap<String, Any?>?) {
        this.trackWithLabel(property, "")
    }

    /**
     * Sends gift-get.
     */
    override fun trackSearchFinish(gamePolymer: MutableMap<String, Any?>?) {
        this.trackPageEvent(EVENT_GIFT_GET, null, gamePolymer)
    }

    /**
     * Sends location-exposure. It is reached through trackRepeat, which deduplicates first.
     */
    override fun trackLocationExposure(property: MutableMap<String, Any?>?) {
        this.trackNamedEvent(EVENT_LOCATION_EXPOSURE, property)
    }

}
