/*
 * Gates every big-data report through BigDataEventGate.isReportAllowed and then forwards it to the
 * current StatUploader in tracker, if one is set. Each report method asks the gate on every call,
 * so a change in CTA or privacy state takes effect on the next call. The constants are the event
 * names, sources and keys that callers pass as name or map values.
 */
package cn.dradaria.neostore

import android.content.Context
import analytics.params.StatUploader
import cn.dradaria.neostore.BigDataEventGate.isReportAllowed
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * 大数据埋点统计
 */
object DataEventTracker {
    /**
     * Null until assigned; while null, every report method still asks the gate and then drops the
     * call.
     */
    var tracker: StatUploader? = null

    /**
     * 调用大数据end
     */
    @JvmStatic
    fun reportStart(context: Context?) {
        // The gate runs before the null check on tracker, so its log line can appear even when no
        // tracker is set.
        if (isReportAllowed()) {
            tracker?.endSession(context)
        }
    }

    /**
     * 调用大数据start
     */
    @JvmStatic
    fun reportPause(context: Context?) {
        if (isReportAllowed()) {
            tracker?.startSession(context)
        }
    }

    /**
     * 上报页面event
     */
    @JvmStatic
    fun reportEvent(context: Context?, name: String?) {
        if (isReportAllowed()) {
            tracker?.recordPageView(context, name)
        }
    }

    /**
     * 上报事件event和其他键值
     */
    @JvmStatic
    fun reportEventWithParams(
        context: Context?, name: String?,
        map: HashMap<String?, String?>?
    ) {
        // The map is passed on unchanged and may be null.
        if (isReportAllowed()) {
            tracker?.recordEventInContext(context, name, map)
        }
    }

    /**
     * 上报事件event
     */
    @JvmStatic
    fun reportEventName(name: String?) {
        if (isReportAllowed()) {
            // Only the name is forwarded; there is no context or map on this path.
            tracker?.recordLaunchSource(name)
        }
    }

    /**
     * 上报事件event
     */
    @JvmStatic
    fun reportEventMap(name: String?, map: HashMap<String?, String?>) {
        if (isReportAllowed()) {
            // Unlike reportEventWithParams, the map here is non-null.
            tracker?.recordEventWithParams(name, map)
        }
    }

    /*搜索部分*/
    const val CLICK_TOP_SEARCH_BAR: String = "点击顶部搜索栏"
    /**
     * Receivers see only the string value, so constants sharing a value cannot be told apart.
     */
    const val CLICK_SEARCH_ICON: String = "点击搜索图标"
    const val SEARCH_DEFAULT_WORD: String = "直接搜索默认词"
    const val CLICK_CHANGE_BATCH: String = "点击换一换"
    const val CLEAR_SEARCH_HISTORY: String = "清空搜索记录"
    const val DOWNLOAD_CLICK: String = "下载点击"
    const val DOWNLOAD_SUCCESS: String = "下载成功"

    const val INSTALL_SUCCESS: String = "安装成功"
    const val UPDATE_CLICK: String = "更新点击"
    const val UPDATE_DOWNLOAD_SUCCESS: String = "更新下载成功"
    const val UPDATE_INSTALL_SUCCESS: String = "更新安装成功"

    const val DELETE_WHILE_UPDATING: String = "更新时删除"
    const val DELETE_WHILE_INSTALLING: String = "安装时删除"
    const val PAUSE_WHILE_UPDATING: String = "更新时暂停"
    const val PAUSE_WHILE_INSTALLING: String = "安装时暂停"
    const val RESUME_WHILE_UPDATING: String = "更新时继续"
    const val RESUME_WHILE_INSTALLING: String = "安装时继续"

    /**
     * Shares "install" with INSTALL, and ACTION_UPDATE shares "update" with UPDATE.
     */
    const val ACTION_INSTALL: String = "install"
    const val PAUSE_TASK: String = "暂停任务"
    const val DELETE_TASK_WHILE_DOWNLOADING: String = "下载过程中删除任务"
    const val ACTION_UNINSTALL_ALL: String = "uninstall_all"
    const val ACTION_UPDATE: String = "update"
    const val ACTION_UPDATE_IGNORE: String = "update_ignore"
    const val ACTION_UPDATE_ALL: String = "update_all"
    const val UPDATE_LIST: String = "更新列表"
    const val IGNORE_UPDATE: String = "忽略更新"
    const val UPDATE_FROM_BROWSE_LIST: String = "浏览列表中更新"

    const val CLICK_UPDATE_ALL: String = "全部更新"
    const val SETTING_AUTO: String = "setting_auto"
    const val SETTING_LESS: String = "setting_less"
    const val SETTING_DELETE: String = "setting_delete"
    const val SETTING_UPDATE: String = "setting_update"
    const val SETTING_RECOMMEND: String = "setting_recommend"
    const val EVENT_DOWNLOADED: String = "downloaded"

    /**
     * SEARCH equals FROM_SEARCH, and DOWNLOADED equals EVENT_DOWNLOADED.
     */
    const val SEARCH: String = "search"
    const val INSTALL: String = "install"
    const val NEW_INSTALL: String = "new_install"
    const val NEW_INSTALL_ACTION: String = "new_install_action"
    const val UNINSTALL: String = "uninstall"
    const val UPDATE: String = "update"
    const val SETTING: String = "setting"
    const val REFRESH: String = "refresh"
    const val DOWNLOADED: String = "downloaded"
    const val EVENT_ERROR: String = "event_error"
    const val EVENT_DOWNLOAD_ERROR: String = "event_download_error"
    const val MESSAGE_RECEIVE: String = "message_receive"
    const val MESSAGE_GET_RESOURCE: String = "message_get_resource"
    const val MESSAGE_SHOW: String = "message_show"
    const val MESSAGE_OPEN: String = "message_open"
    const val MESSAGE_INSTALL: String = "message_install"

    /**
     * Same value as ACTIVITY_H5.
     */
    const val FROM_ACTIVITY_H5: String = "activity_h5"
    const val FROM_HOME_CATEGORY: String = "home_category"
    const val FROM_THIRD_DOWNLOAD_MANAGER: String = "third_download_manager"
    const val FROM_THIRD_QUERY_MANAGER: String = "third_query_manager"
    const val FROM_SEARCH_HOT: String = "search_hot"
    const val FROM_SEARCH: String = "search"
    const val INSTALL_ACTION: String = "INSTALL_ACTION"
    const val CATEGORY_NAME: String = "category_name"


    const val ACTIVITY_H5: String = "activity_h5"
    const val ACTIVITY_URL: String = "activity_url"
    const val CAMPAIGN_SOURCE: String = "campaign_source"
    const val CAMPAIGN_LIST: String = "CAMPAIGN_LIST"
    const val APP_DETAIL: String = "APP_DETAIL"
    const val RESOURCE: String = "resource"
    const val CALL_FROM: String = "call_from"
    const val SUCCESS_CALL_BACK: String = "success_call_back"
    const val START_DOWNLOAD: String = "start_download"
    const val QUERY_SUCCESS: String = "query_success"
    const val QUERY_NO_APP: String = "query_no_app"
    const val QUERY_EXCEPTION: String = "query_exception"


    /**
     * The error labels below are meant as map values alongside KEY_ERROR.
     */
    const val KEY_ERROR: String = "key_error"
    const val NETWORK_ERROR: String = "网络错误"
    const val PARSE_ERROR: String = "解析错误"
    const val SERVER_ERROR: String = "服务器错误"
    const val API_TIMEOUT: String = "接口超时"
    const val SILENT_INSTALL_ERROR: String = "silent_install_error"
    const val DOWNLOAD_RANGE_ERROR: String = "download_range_error"
    const val DOWNLOAD_CONNECT_ERROR: String = "download_connect_error"
    const val DOWNLOAD_RES_ERROR: String = "download_res_error"

    // 消息推送部分
    const val PUSH_MESSAGE_RECEIVE: String = "message_receive"
    /**
     * The PUSH_* values repeat the matching MESSAGE_* values, so pushes and other message events
     * report under the same names.
     */
    const val PUSH_MESSAGE_GET_RESOURCE: String = "message_get_resource"
    const val PUSH_MESSAGE_SHOW: String = "message_show"
    const val MESSAGE_OPEN_RESOURCE: String = "message_open_resource"
    const val MESSAGE_RECEIVED: String = "收到消息"
    const val MESSAGE_RESOURCE_FETCHED: String = "获取到消息资源"
    const val MESSAGE_NOTIFICATION_SHOWN: String = "展示消息通知"
    const val OPEN_NOTIFICATION_APP_DETAIL: String = "打开通知栏进入消息页面：应用详情"
    const val OPEN_NOTIFICATION_TOPIC_DETAIL: String = "打开通知栏进入消息页面：专题详情"
    const val OPEN_NOTIFICATION_LINK: String = "打开通知栏进入消息页面：链接"
}
