/*
 * Forwards analytics calls from the app to a replaceable StatTracker held in the delegate field,
 * and bundles the page names, event names and parameter-map keys that callers put into those
 * calls. The recording and reporting methods first ask BigDataEventGate.isReportAllowed() and
 * forward only while it returns true, checked afresh on each call, so a change in the gate takes
 * effect on the very next call with no re-registration. The lookup methods (isEventEnabled,
 * hasEvent, encodeParam, formatSearchStat, resultTypeName) skip the gate and fall back to false or
 * null when no delegate is set. buildQueryString and buildParams never touch the delegate and
 * build their keys from constants defined below. Until delegate is assigned, every forwarded call
 * is silently dropped.
 */
package cn.dradaria.neostore

import analytics.params.StatTracker
import android.content.Context
import cn.dradaria.neostore.utils.stat.SearchStat
import org.json.JSONObject

/**
 * As a Kotlin object this is one process-wide instance, and because it implements StatTracker it
 * can be handed to any code that expects a tracker while still applying the gate in front of the
 * real implementation.
 */
object StatisticsDelegate : StatTracker {
    /**
     * Read again on every call through a safe call, so assigning a new tracker redirects all later
     * calls at once and assigning null turns the void methods into no-ops. Nothing here copies
     * earlier events into a newly assigned tracker, so calls made while it was null are lost.
     */
    var delegate: StatTracker? = null

    /**
     * init is forwarded only if the gate is open at that moment; this object keeps no record of a
     * skipped init and never retries it. A tracker assigned after this call is therefore not
     * initialised here, and callers must keep the order of assigning delegate, then calling init.
     */
    override fun init(appContext: Context) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.init(appContext)
        }
    }

    /**
     * Gated like the tracking calls, so while reporting is not allowed the tracker's enabled flag
     * cannot be changed through this path either.
     */
    override fun setStatEnabled(enabled: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.setStatEnabled(enabled)
        }
    }

    /**
     * Template shared by the void overrides below: check the gate, then forward the arguments
     * unchanged to the delegate if one is set. The params map is passed as the same reference, so
     * the tracker sees, and may modify, the caller's own map.
     */
    override fun trackPage(event: String?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackPage(event, params)
        }
    }

    override fun trackEvent(event: String?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackEvent(event, params)
        }
    }

    override fun trackAction(event: String?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackAction(event, params)
        }
    }

    override fun reportPending() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.reportPending()
        }
    }

    override fun reportSession() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.reportSession()
        }
    }

    override fun trackNotice(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackNotice(params)
        }
    }

    override fun trackQuery(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackQuery(params)
        }
    }

    /**
     * Not gated: the answer comes straight from the tracker even while reporting is blocked. A
     * missing delegate yields false via the elvis fallback, so callers cannot tell "disabled"
     * apart from "no tracker".
     */
    override fun isEventEnabled(key: String): Boolean {
        return delegate?.isEventEnabled(key) ?: false
    }

    /**
     * The three arguments are forwarded in the order they arrive; this object gives no meaning to
     * the names and does not read or check any of them.
     */
    override fun reportSearch(event: MutableMap<String, Any>?, params: String?, p4AndP6: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.reportSearch(event, params, p4AndP6)
        }
    }

    override fun trackSearchBegin(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchBegin(params)
        }
    }

    override fun trackSearchFinish(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchFinish(params)
        }
    }

    /**
     * Declared with HashMap rather than MutableMap, as the interface requires, so callers holding
     * only a MutableMap must supply a HashMap for this and the other HashMap-typed overrides.
     */
    override fun trackSearchShow(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchShow(params)
        }
    }

    override fun trackDownload(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackDownload(params)
        }
    }

    override fun trackInstallStart(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackInstallStart(params)
        }
    }

    override fun trackInstallResult(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackInstallResult(params)
        }
    }

    override fun trackSearchResult(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchResult(params)
        }
    }

    override fun trackAppShow(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackAppShow(params)
        }
    }

    override fun trackAppClick(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackAppClick(params)
        }
    }

    override fun trackDetail(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackDetail(params)
        }
    }

    override fun trackPopup(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackPopup(params)
        }
    }

    /**
     * The Int and Boolean arguments are primitives and reach the tracker as given; this object
     * applies no range check, so any value, including negative ones, is passed through.
     */
    override fun trackInstall(logTag: String?, params: Int, actionSrc: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackInstall(logTag, params, actionSrc)
        }
    }

    override fun trackFlagged(logTag: String?, params: Int, actionSrc: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackFlagged(logTag, params, actionSrc)
        }
    }

    override fun trackPermission(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackPermission(params)
        }
    }

    /**
     * enableStatistics below also calls this override, and so re-enters the gate check, which is
     * harmless because the gate is only read.
     */
    override fun trackSwitch(switchState: Boolean, info: String?, params: Int) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSwitch(switchState, info, params)
        }
    }

    override fun trackSettings(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSettings(params)
        }
    }

    override fun trackNetwork(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackNetwork(params)
        }
    }

    override fun trackSearchEvent(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchEvent(params)
        }
    }

    override fun trackSuggestion(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSuggestion(params)
        }
    }

    override fun trackListShow(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackListShow(params)
        }
    }

    override fun trackTask(params: HashMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackTask(params)
        }
    }

    override fun trackClick(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackClick(params)
        }
    }

    /**
     * The flag travels alongside the map rather than inside it, so the tracker gets both
     * separately and this object never merges them.
     */
    override fun trackFlag(params: MutableMap<String, Any>?, flag: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackFlag(params, flag)
        }
    }

    override fun trackLabel(params: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackLabel(params)
        }
    }

    override fun trackCode(logTag: String?, params: Int, actionSrc: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackCode(logTag, params, actionSrc)
        }
    }

    override fun trackDetailed(logTag: String?, params: Int, actionSrc: String?, actionType: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackDetailed(logTag, params, actionSrc, actionType)
        }
    }

    override fun trackNamed(logTag: String?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackNamed(logTag, params)
        }
    }

    override fun trackWithLabel(params: HashMap<String, Any>?, actionType: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackWithLabel(params, actionType)
        }
    }

    override fun trackResourceShow(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackResourceShow(params)
        }
    }

    override fun trackCoupon(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackCoupon(params)
        }
    }

    override fun trackDevice(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackDevice(params)
        }
    }

    override fun trackWithSource(params: HashMap<String, Any>?, pageInfo: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackWithSource(params, pageInfo)
        }
    }

    override fun trackFrom(params: MutableMap<String, Any>?, pageInfo: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackFrom(params, pageInfo)
        }
    }

    override fun trackSource(params: MutableMap<String, Any>?, pageInfo: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSource(params, pageInfo)
        }
    }

    override fun trackBanner(params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackBanner(params)
        }
    }

    /**
     * All three key names may be null and are forwarded as they are; nothing here looks them up in
     * params.
     */
    override fun trackWithKeys(params: MutableMap<String, Any>?, firstKey: String?, secondKey: String?, thirdKey: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackWithKeys(params, firstKey, secondKey, thirdKey)
        }
    }

    /**
     * The no-argument lifecycle calls (startup, exit, refresh) carry no data, so the gate is the
     * only thing that decides whether the tracker hears about them.
     */
    override fun trackStartup() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackStartup()
        }
    }

    override fun trackExit() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackExit()
        }
    }

    override fun trackRefresh() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackRefresh()
        }
    }

    override fun trackCount(params: Int) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackCount(params)
        }
    }

    override fun trackStatus(params: MutableMap<String, Any>?, pageInfo: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackStatus(params, pageInfo)
        }
    }

    override fun trackSimple(params: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSimple(params)
        }
    }

    override fun trackPlain(event: MutableMap<String, Any>?, pageInfo: String?, actionSrc: String?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackPlain(event, pageInfo, actionSrc)
        }
    }

    override fun trackPosition(logTag: String?, params: Int, action: Int) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackPosition(logTag, params, action)
        }
    }

    override fun trackEventValue(event: String?, pageInfo: String?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackEventValue(event, pageInfo, params)
        }
    }

    /**
     * Ungated and nullable: returns whatever the tracker returns, or null when delegate is null,
     * so a null result can mean either case.
     */
    override fun encodeParam(src: String?): String? {
        return delegate?.encodeParam(src)
    }

    /**
     * Same pass-through as encodeParam; the SearchStat value is non-null by type, but the result
     * can still be null with no tracker.
     */
    override fun formatSearchStat(type: SearchStat): String? {
        return delegate?.formatSearchStat(type)
    }

    // Key built from the app's soft id and item id
    override fun buildQueryString(map: MutableMap<String, Any>?): String {
        // The map is forced non-null with !!, so a null argument throws NullPointerException
        // before any lookup. Absent keys come back as null and the string template renders them as
        // the text "null": softId 42 with softItemId 7 gives "427", and a map holding only softId
        // 42 gives "42null".
        val softId = map!![SOFT_ID_KEY]
        val softItemId = map[SOFT_ITEM_ID_KEY]
        return "$softId$softItemId"
    }

    // Key built from the location type, location id and where-place
    override fun buildParams(extra: MutableMap<String, Any>): String {
        // Same template behaviour as buildQueryString but with three keys and a non-null map by
        // type. locationType "A", locationId 5 and wherePlace "B" give "A5B"; an empty map gives
        // "nullnullnull".
        val locationType = extra[LOCATION_TYPE_KEY]
        val locationId = extra[LOCATION_ID_KEY]
        val wherePlace = extra[WHERE_PLACE_KEY]
        return "$locationType$locationId$wherePlace"
    }

    /**
     * The JSON object and the map are both handed over by reference; any merging or copying
     * between them happens only inside the tracker.
     */
    override fun reportJson(json: JSONObject?, params: MutableMap<String, Any>?, value: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.reportJson(json, params, value)
        }
    }

    /**
     * Despite the parameter names, the first argument here is the map and the second the
     * JSONObject, the reverse of reportJson; callers must follow the declared types, not the
     * names.
     */
    override fun mergeJson(json: MutableMap<String, Any>?, params: JSONObject?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.mergeJson(json, params)
        }
    }

    /**
     * Unlike most overrides, the map is non-nullable here, so Kotlin callers cannot pass null; the
     * gate still decides whether the tracker receives it.
     */
    override fun trackSearchStat(map: MutableMap<String, Any>, type: SearchStat) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackSearchStat(map, type)
        }
    }

    override fun recordItemPosition(logTag: String?, params: Int) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.recordItemPosition(logTag, params)
        }
    }

    override fun trackJsonCommon(json: JSONObject?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.trackJsonCommon(json, params)
        }
    }

    override fun mergeJsonParams(json: JSONObject?, params: MutableMap<String, Any>?) {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.mergeJsonParams(json, params)
        }
    }

    /**
     * Ungated like isEventEnabled, with false as the result when there is no tracker.
     */
    override fun hasEvent(event: String?): Boolean {
        return delegate?.hasEvent(event) ?: false
    }

    /**
     * Ungated lookup; returns null when delegate is null, whatever Int is passed.
     */
    override fun resultTypeName(params: Int): String? {
        return delegate?.resultTypeName(params)
    }

    /**
     * flush is gated too, so while the gate is closed this call does not ask the tracker to send
     * anything it may be holding.
     */
    override fun flush() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.flush()
        }
    }

    /**
     * Clearing the session is also blocked while the gate is closed, so a tracker's session state
     * stays as it was until reporting is allowed again.
     */
    override fun clearSession() {
        if (BigDataEventGate.isReportAllowed()) {
            delegate?.clearSession()
        }
    }

    /**
     * Not part of StatTracker. Records a switch event first, then changes the tracker's enabled
     * flag directly instead of going through this object's setStatEnabled, relying on the gate
     * already checked above. Because of that order the switch event reaches the tracker before its
     * enabled state changes, whether enabling or disabling.
     */
    fun enableStatistics(isEnable: Boolean) {
        if (BigDataEventGate.isReportAllowed()) {
            trackSwitch(true,"",-1)
            delegate?.setStatEnabled(isEnable)
        }
    }

    @JvmField
    val GAME_SPACE_TAB_NAMES = arrayOf(
        "游戏空间轮播banner",
        "游戏空间热门推荐", "游戏空间流行榜单",
        "游戏空间猜你喜欢", "游戏空间热门搜索推荐", "游戏空间搜索结果"
    )

    // 游戏空间
    const val GAME_SPACE = "游戏空间"
    /**
     * Page and section names sent as values in tracking calls; they are compared as exact strings,
     * so any edit to the text changes what the tracker receives.
     */
    const val GAME_SPACE_CAROUSEL = "游戏空间轮播banner"
    const val GAME_SPACE_HOT_RECOMMEND = "游戏空间热门推荐"
    const val GAME_SPACE_POPULAR_RANK = "游戏空间流行榜单"
    /**
     * Unlike GAME_SPACE_GUESS_LIKE, this value has no game-space prefix, so the two name different
     * sections despite sharing a suffix.
     */
    const val GUESS_YOU_LIKE = "猜你喜欢"
    const val PRIVATE_CUSTOM = "私人定制"
    const val GAME_SPACE_GUESS_LIKE = "游戏空间猜你喜欢"
    const val GAME_SPACE_HOT_SEARCH_RECOMMEND = "游戏空间热门搜索推荐"
    const val GAME_SPACE_SEARCH_RESULT = "游戏空间搜索结果"
    const val GAME_SPACE_SEARCH = "游戏空间搜索"
    const val GAME_SPACE_SEARCH_REFRESH = "游戏空间搜索换一换"
    // 占位值
    const val EMPTY_STRING_1 = ""
    const val EMPTY_STRING_2 = ""
    const val EMPTY_STRING_3 = ""
    const val EMPTY_STRING_4 = ""

    /**
     * Names of ranking lists used as section values alongside the game-space names above.
     */
    const val TOP_RISING_LIST = "飙升榜单"
    const val GOOD_RATING_LIST = "好评榜单"
    const val POPULAR_LIST = "流行榜单"
    const val NEW_PRODUCT_LIST = "新品榜单"
    const val HOT_SEARCH_LIST = "热搜榜单"

    /**
     * Values written in plain ASCII, unlike the page names around them, used where a type or
     * manager name is expected rather than a display name.
     */
    const val GUESS_YOU_LIKE_DOWNLOAD_MGR_NAME = "GuessYouLikeDownloadMgr"
    const val GUESS_YOU_LIKE_TYPE = "GuessYouLike"

    /**
     * Guide-page and version-check section names, kept with the other section values.
     */
    const val GUIDE_PAGE_SPACE = "引导页_星空"
    const val GUIDE_PAGE_TAG = "引导页_标签"
    const val CHECK_NEW_VERSION = "检测新版本"

    const val CATEGORY_TAG_LIST = "分类（标签）列表"

    // 关
    const val CLOSE = "关"

    // 开
    const val OPEN = "开"
    /**
     * Parameter-map keys: each _KEY constant is a key that callers put into the params maps
     * forwarded above, and the tracker receives them exactly as written, including the mix of
     * camelCase and snake_case.
     */
    const val BEAUTY_ID_KEY = "beautyId"
    const val CLICK_KEY = "click"
    const val INFO_KEY = "info"
    const val ADDRESS_KEY = "address"
    const val CATEGORY_ID_KEY = "categoryId"
    const val REQUEST_KEY = "request"
    const val LOCATION_KEY = "location"
    const val PROGRAM_ID_KEY = "programId"
    const val PROGRAM_NAME_KEY = "programName"
    const val DEVICE_VERSION_KEY = "device_version"
    const val GIFT_ID_KEY = "giftId"
    const val IS_COLLECT_KEY = "is_collect"
    const val UPDATE_TYPE_KEY = "updateType"
    const val DEVICE_NAME_KEY = "device_name"
    const val DEVICE_CODE_KEY = "device_code"
    const val COUPON_CHILDREN_COUNT_KEY = "couponChildrenCount"
    const val COIN_KEY = "coin"
    const val LABEL_ID_KEY = "labelId"
    const val APP_CHILDREN_COUNT_KEY = "appChildrenCount"
    /**
     * Page names mixed in with keys; the _KEY suffix, not position in this block, shows which
     * constants are keys.
     */
    const val WELFARE_BANNER = "福利页轮播banner"
    const val WELFARE_FLOAT_ICON = "福利页小浮标"
    const val PHG_ID_KEY = "phgId"
    const val BANNER_ID_KEY = "bannerId"
    const val BANNER_NAME_KEY = "bannerName"
    const val BANNER_UI_TYPE_KEY = "bannerUiType"
    const val BANNER_TYPE_KEY = "banner_type"
    const val BANNER_KEY = "banner"
    const val TOPIC_KEY = "topic"
    const val MY_PAGE_CHECK_NEW_VERSION = "我的页_检测新版本"
    const val APK_DELETE = "安装包删除"
    const val CLEAR_CACHE = "清除缓存"
    const val PERSONAL_CENTER = "个人中心"
    const val DEVICE_OVERHEAT_PROTECTION = "设备过热保护"
    const val SIMULTANEOUS_DOWNLOAD_COUNT = "同时下载应用数"
    const val TRAFFIC_SAVING_MODE = "省流量模式"
    const val AUTO_UPDATE = "自动更新"
    const val MESSAGE_PUSH = "消息推送"
    const val SERVICE_SELF_UPGRADE = "服务自升级"
    const val SETTINGS = "设置"
    const val SETTINGS_APP_DESCRIPTION = "设置页_应用说明"

    /**
     * TYPE_KEY here and TYPE_KEY_2 further down hold the same text, so a map written with one and
     * read with the other hits the same entry.
     */
    const val STATE_KEY = "state"
    const val TYPE_KEY = "type"
    const val CATEGORY_KEY = "category"
    const val IS_GAME_PLACE_KEY = "is_game_place"
    const val FUNCTION_NAV_BAR = "功能导航条"
    const val WHERE_SOURCE_KEY = "whereSource"
    const val TAGS_KEY = "tags"
    const val HOME_RANK_KEY = "homeRank"
    const val RANK_KEY = "rank"
    const val RANK_ID_KEY = "rankId"
    const val RANK_TYPE_KEY = "rankType"
    const val KEYWORDS_KEY = "keywords"
    const val WHERE_KEY = "where"
    /**
     * WHERE_PLACE_KEY is the third key read by buildParams; changing its text changes which map
     * entry that method picks up.
     */
    const val WHERE_PLACE_KEY = "wherePlace"
    const val WHERE_TYPE_KEY = "whereType"
    const val DESCRIPTION_KEY = "description"
    const val USER_FEEDBACK = "用户反馈"
    const val OPINION_FEEDBACK = "意见反馈"
    const val GIFT_DETAIL_PAGE = "礼包详情页"
    const val APP_DETAIL_KEY = "AppDetail"
    const val BEAUTY_DETAIL_KEY = "BeautyDetail"
    const val GIFT_DETAIL_KEY = "GiftDetail"
    const val WELFARE_ACTIVITY_ZONE = "福利页活动专区"
    const val H5_ACTIVITY = "H5活动"
    const val DETAIL_PAGE = "详情页"
    const val MY_PAGE = "我的页"
    const val INSTALL_AGAIN_KEY = "install_again"
    const val MY_APPOINT = "我的预约"
    const val MY_COUPON = "我的代金券"
    const val DOWNLOAD_MANAGER_GAME_SPACE = "游戏空间下载管理"
    const val CANCEL_APPOINT = "取消预约"
    const val APPOINT_LIST = "预约列表"
    const val DOWNLOAD_MANAGER_CANCEL_DOWNLOAD = "下载管理取消下载"
    const val DESKTOP_DELETE_TASK_CANCEL_DOWNLOAD = "桌面删除任务取消下载"
    const val INSTALLED_REINSTALL = "装了又装"
    const val POINTS_MALL_PAGE = "积分商城页"
    const val DOWNLOAD_MANAGER_GUESS = "下载管理_猜你喜欢"
    /**
     * Status and event values for download and update outcomes; the lower-case snake_case texts
     * are matched exactly by whatever reads them.
     */
    const val PUSH_TYPE = "PUSH"
    const val ONLY_IN_SCREEN_OFF = "仅熄屏时"
    const val DOWNLOAD_INSTALL_COUNT_KEY = "downloadInstallCount"
    const val EXHIBITION_POSITION_INDEX_KEY = "exhibitionPositionIndex"
    const val IS_ACTION_PAUSE_KEY = "isActionPause"
    const val ACTION_UPDATE_COUNT_KEY = "actionUpdateCount"
    const val DOWNLOAD_UPDATE_COUNT_KEY = "downloadUpdateCount"
    const val DOWNLOAD_TYPE_KEY = "downloadType"
    const val EXHIBITION_COUNT_KEY = "exhibitionCount"
    const val INSTALL_SUCCESS_COUNT_KEY = "installSuccessCount"
    const val APP_PARENT_TYPE_KEY = "appParentType"
    const val UPDATE_SUCCESS_COUNT_KEY = "updateSuccessCount"
    const val APK_SIZE_KEY = "apkSize"
    const val USER_RECOMMEND_TYPE = "UserRecommend"
    const val DOWNLOAD_RECOMMEND_TYPE = "DownloadRecommend"
    const val UPDATE_LIST_TYPE = "UpdateList"
    const val DOWNLOAD_MANAGER_RECOMMEND = "下载管理推荐"
    const val UPDATE_DOWNLOAD_SUCCESS = "update_download_success"
    const val UPDATE_DOWNLOAD_FAIL = "update_download_fail"
    const val UPDATE_INSTALL_SUCCESS = "update_install_success"
    const val EXHIBITION_HALL_TYPE_KEY = "exhibitionHallType"
    const val APPOINT_ID_KEY = "appointId"
    const val DOWNLOAD_SUCCESS = "download_success"
    const val DOWNLOAD_FAIL = "download_fail"
    const val INSTALL_SUCCESS = "install_success"
    const val EXHIBITION_POSITION_TYPE_KEY = "exhibitionPositionType"
    const val UNINSTALL_COUNT_KEY = "uninstallCount"
    const val APP_INDEX_KEY = "appIndex"
    const val APPOINT_INDEX_KEY = "appointIndex"
    const val APPOINT_CHILDREN_COUNT_KEY = "appointChildrenCount"
    const val ERROR_CODE_KEY = "errorCode"
    const val ACTION_INSTALL_COUNT_KEY = "actionInstallCount"
    const val TOPIC_IS_DETAIL_KEY = "topicIsDetail"
    const val TOPIC_ID_KEY = "topicId"
    const val TOPIC_NAME_KEY = "topicName"
    const val TOPIC_TITLE_KEY = "topicTitle"
    const val TOPIC_TYPE_KEY = "topicType"
    const val IS_AD_KEY = "isAd"
    const val GAME_IS_DETAIL_KEY = "gameIsDetail"
    /**
     * SOFT_ID_KEY and SOFT_ITEM_ID_KEY are the two keys read by buildQueryString, so maps meant
     * for that method must use these exact texts.
     */
    const val SOFT_ID_KEY = "softId"
    const val SOFT_ITEM_ID_KEY = "softItemId"
    const val CONTENT_TYPE_KEY = "contentType"
    const val MY_GIFT = "我的礼包"
    const val GIFT_CENTER_LIST = "礼包中心列表"
    const val HISTORY_LIST = "历史列表"
    const val APPOINT = "预约"
    const val HISTORY_KEY = "history"
    const val HOT_KEY = "hot"
    const val ASSOCIATE_KEY = "associate"
    const val ACTIVITY_TYPE_KEY = "activityType"
    const val EXHIBITION_POSITION_ID_KEY = "exhibitionPositionId"
    const val ACTIVITY_TYPE_INT_KEY = "activityTypeInt"
    /**
     * Type names used as values, not keys; they are capitalised words, so code comparing them must
     * keep the case.
     */
    const val TOPIC_TYPE_NAME = "Topic"
    const val BEAUTY_TYPE_NAME = "Beauty"
    const val RANK_TYPE_NAME = "Rank"
    const val GIFT_TYPE_NAME = "Gift"
    const val LABEL_TYPE_NAME = "Label"
    const val SEARCH_TYPE_NAME = "Search"
    const val ASSOCIATION_WORD_TYPE = "AssociationWord"
    const val APPOINT_TYPE_NAME = "Appoint"
    const val SCORE_TYPE = "Score"
    const val COLLECT_TYPE_NAME = "Collect"
    const val CATEGORY_TYPE_NAME = "Category"
    const val CAMPAIGN_TYPE_NAME = "Campaign"
    const val DAILY_SIGN = "DailySign"
    /**
     * V_U_ID_KEY maps to the text "uId"; the constant name does not match its value, so search by
     * value when tracing uses.
     */
    const val V_U_ID_KEY = "uId"
    const val SAME_DEVELOPER_TYPE = "SameDeveloper"
    const val DEVELOPER_ID_KEY = "developerId"
    const val DEVELOPER_APP_ID_KEY = "developerAppId"
    const val RELEVANT_RECOMMEND_TYPE = "RelevantRecommend"
    const val INSTALL_AGAIN_TYPE = "InstallAgain"
    /**
     * Event-name values. H_EV_RECOMMEND_VOTE has upper-case letters after the prefix while the
     * others are lower case, and string equality is case-sensitive, so the exact text must be
     * kept.
     */
    const val H_EV_RECOMMEND_VOTE = "e_Recommend_Vote"
    const val H_EV_PAGE_CLICK = "e_page_click"
    const val E_STATE_CHANGE = "e_state_change"
    const val E_SIGN_CLICK = "e_sign_click"
    const val E_PURCHASE_CLICK = "e_purchase_click"
    const val E_OTA = "e_ota"
    const val E_DIRECT_APP_OPEN = "e_direct_app_open"
    const val E_DEVICE_CLICK = "e_device_click"
    const val E_DETAILS_CLICK = "e_details_click"
    const val E_COIN_CLICK = "e_coin_click"
    const val E_BANNER_SHOW = "e_banner_show"
    const val E_RPK_EXPOSURE = "e_RpkExposure"
    const val RECOMMEND_VOTE_KEY = "recommendVote"
    const val INPUT_KEY = "input"
    const val SOFT_NAME_KEY = "softName"
    const val RELATIVE_RECOMMEND_KEY = "relative_recommend"
    const val RELEVANT_APP_ID_KEY = "relevantAppid"
    const val INSTALL_AGAIN_APP_ID_KEY = "installAgainAppid"
    const val OTA_OLD_KEY = "ota_old"
    const val OTA_NEW_KEY = "ota_new"
    const val OTA_OPT_KEY = "ota_opt"
    /**
     * LOCATION_TYPE_KEY and LOCATION_ID_KEY are the first two keys read by buildParams, ahead of
     * WHERE_PLACE_KEY, and the order they are read in fixes the order of the joined text.
     */
    const val LOCATION_TYPE_KEY = "locationType"
    const val LOCATION_ID_KEY = "locationId"
    const val APP_PACKAGE_NAME_KEY = "packageName"
    const val ACTION_KEY = "action"
    const val LINK_PLACE_KEY = "link_place"
    /**
     * URL_KEY is fully upper case, unlike the other keys, and map lookups are case-sensitive.
     */
    const val URL_KEY = "URL"
    const val PAGE_TYPE_KEY = "pageType"
    const val SAME_DEV_KEY = "same_dev"
    const val SWITCH_KEY = "switch"
    const val MODEL_KEY = "model"
    const val DOWNLOAD_THREAD_MODE_KEY = "downloadThreadMode"
    const val BEAUTY_INDEX_KEY = "beautyIndex"
    /**
     * Same text as LOCATION_KEY above, so both constants address one map entry; the same holds for
     * TYPE_KEY_2 and TYPE_KEY.
     */
    const val LOCATION_KEY_2 = "location"
    const val CAROUSEL_KEY = "carousel"
    const val TYPE_KEY_2 = "type"
    const val MY_GIFT_TYPE_KEY = "myGiftType"
    const val SOURCE_KEY = "source"
    const val SOURCE_SOFT_ID_KEY = "source_soft_id"
    /**
     * HOOK_FROM_KEY is in upper case with an underscore, unlike the camelCase keys near it.
     */
    const val HOOK_FROM_KEY = "HOOK_FROM"
    const val NATURAL_AD_FLAG_KEY = "naturalAdFlag"
    const val ACTIVITY_KEY = "activity"
    const val SEARCH_GS_KEY = "SearchGS"
    const val SEARCH_KEY_KEY = "searchKey"
    const val SEARCH_SOURCE_KEY = "searchSource"
    const val SEARCH_HOT_WORD = "搜索热词"
    /**
     * Same text as SEARCH_HOT_WORD, so the two are interchangeable wherever values are compared by
     * equality.
     */
    const val SEARCH_HOT_WORD_2 = "搜索热词"
    const val SEARCH_CAROUSEL_WORD = "搜索轮播词"

    // 热门搜索推荐相关
    const val HOT_SEARCH_RECOMMEND = "热门搜索推荐"
    /**
     * Type names for the hot-search recommend section; the GS variant is a separate value and is
     * not matched by a comparison with the plain one.
     */
    const val HOT_SEARCH_RECOMMEND_TYPE = "HotSearchRecommend"
    const val RECOMMEND_FLOAT_ICON = "推荐页小浮标"
    const val HOT_SEARCH_RECOMMEND_GS = "HotSearchRecommendGS"
    const val APPOINTMENT_ACTION_KEY = "appointment_action"
    /**
     * Section and device-pairing labels used as values; OTHER is the catch-all label among them.
     */
    const val COMMON_ACTIVITY = "普通活动"
    const val PRESSURE_KEY = "压力键"
    const val SAME_DEVELOPER = "同开发者"
    const val ONE_TO_ONE = "一拖一"
    const val ONE_TO_FOUR = "一拖四"
    const val ONE_TO_MANY = "一拖多"
    const val OTHER = "其他"
    const val CHECKIN_RECOMMEND = "签到推荐"

    /**
     * Recommend-page section names, each starting with the same page-name text as RECOMMEND_PAGE
     * below.
     */
    const val HOME_BANNER_CAROUSEL = "推荐页轮播banner"
    const val HOME_HOT_RECOMMEND = "推荐页热门推荐"
    const val HOME_DAILY_RECOMMEND = "推荐页每日一荐"
    const val HOME_RECOMMEND_LIST = "推荐页推荐列表"
    const val HOME_COMMON_BANNER = "推荐页普通banner"
    const val HOME_RELATED_RECOMMEND = "推荐页相关推荐"
    const val SPLASH_PAGE = "闪屏页"
    const val RECOMMEND_PAGE = "推荐页"
    const val RANKING_LIST = "排行榜"
    const val GIFT_LIST = "礼包列表"
    const val ACTIVITY_LIST = "活动列表"
    const val CATEGORY_PAGE = "分类页"
    const val CHECKIN_PAGE = "签到页"
    const val CHECKIN_RULE_PAGE = "签到规则页"
    const val POINTS_DOWNLOAD_TASK = "积分下载任务"
    /**
     * CAMPAIGN_ID_KEY is a key placed among page-name values; the suffix marks it as a map key.
     */
    const val CAMPAIGN_ID_KEY = "campaignId"
    const val LIST_PAGE = "列表页"
    const val LOGIN = "登陆"
    const val RANK_PAGE = "排行页"
    const val EVALUATE_KEY = "evaluate"
    const val CONTENT_RECOMMEND_REMIND = "内容推荐提醒"
    const val TAB_PAGE = "标签页"
    const val SOURCE_PAGE_KEY = "sourcePage"
    const val APP_UPDATE_REMIND = "应用更新提醒"
    const val MANAGE_PAGE = "管理页面"
    const val UPDATE_LIST_RECOMMEND = "更新列表推荐"
    const val UPDATE_LIST = "更新列表"
    const val ACTIVITY_LIST_KEY = "activity_list"
    const val SHOW_KEY = "show"
    const val ACTIVITY_DETAIL_PAGE = "活动详情页"
    const val DETAIL_PAGE_RECOMMEND_TAB = "详情页推荐tab"
    const val RELATED_RECOMMEND = "相关推荐"
    const val RECOMMEND_KEY = "recommend"
    const val DETAIL_PAGE_STRATEGY = "详情页攻略"
    const val TOPIC_DETAIL_PAGE = "专题详情页"
    /**
     * ONE_VALUE and ZERO_VALUE are strings, not numbers, so maps that use them hold String values
     * and a check against the Int 1 or 0 would not match.
     */
    const val ONE_VALUE = "1"
    const val ZERO_VALUE = "0"
    const val APPOINT_DETAIL_PAGE = "预约详情页"
    /**
     * Keys describing an rpk item and its source package; each is a separate entry in the params
     * map.
     */
    const val RESOURCE_KEY = "resource"
    const val RPK_NAME_KEY = "rpkName"
    const val RPK_PACKAGE_NAME_KEY = "rpkPackageName"
    const val RPK_VERSION_KEY = "rpkVersion"
    const val RPK_ITEM_ID_KEY = "rpkItemId"
    const val SOURCE_PACKAGE_NAME_KEY = "sourcePackageName"

    /**
     * Collection, topic and review page names, used as section values like the others.
     */
    const val COLLECTION_LIST = "收藏列表"
    const val TOPIC_LIST = "专题列表"
    const val VIEW_MORE_TOPICS = "查看更多专题"
    const val REVIEW_DETAIL_PAGE = "评测详情页"
    const val REVIEW_LIST = "评测列表"

    const val TITLE_KEY = "title"

    /**
     * Keys for timing and origin data; the values stored under them are chosen by callers, and no
     * unit is enforced here.
     */
    const val HAPPEN_TIME_KEY = "happenTime"
    const val ORIGIN_KEY = "origin"
    const val DURATION_KEY = "duration"
    const val ARTICLE_ID_KEY = "articleId"
    const val SEARCH_RESULT = "搜索结果"
    const val SEARCH_ASSOCIATE = "搜索联想"

    /**
     * More ranking and zone names, kept as section values beside the lists above.
     */
    const val BESTSELLER_LIST = "畅销榜单"
    const val NEW_MUST_HAVE = "新机必备"
    const val FIRST_RELEASE_ZONE = "首发专区"

    /**
     * Section name and matching ASCII type for topic search recommendations.
     */
    const val TOPIC_SEARCH_RECOMMEND = "专题搜索推荐"
    const val SEARCH_RECOMMEND_TYPE = "SearchRecommend"

    /**
     * The key text contains the digit 4 while the constant name does not, so search by value when
     * tracing where it is read.
     */
    const val IS_HEAD_GRID_CATEGORY_TOPIC = "isHeadGrid4CategoryTopic"

    /**
     * Display name and ASCII type for the coupon jump page, paired the same way as the other
     * section name and type constants.
     */
    const val COUPON_JUMP_PAGE = "代金券跳转页"
    const val JUMP_FROM_COUPON_TYPE = "JumpFromCoupon"
}
