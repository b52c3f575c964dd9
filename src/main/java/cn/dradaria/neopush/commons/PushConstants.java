/*
 * Holds the string keys, broadcast actions, flag bits and numeric settings shared across the push
 * code, plus a nested PushActions class for action names. Nothing here has behaviour. Every field
 * is a compile-time constant, so other classes get the value inlined when they compile and must be
 * rebuilt to see a change.
 */
package cn.dradaria.neopush.commons;

public class PushConstants {
    /**
     * Keys are matched by their exact string, so the value, not the constant name, is what must
     * stay stable; several values in this class differ from their names in case or wording.
     */
    public final static String RECEIVE_BROADCAST = "RECEVE_BROAD_CAST";
    public final static String SHOULD_QUERY_DATABASE = "SHOULD_QUERY_DATABASE";
    public final static String QUERY_DATABASE_NORMAL_TIME = "QUERY_DATABASE_NORMAL_TIME";
    public final static String QUERY_DATABASE_FLAG_TIME = "QUERY_DATABASE_FLAG_TIME";
    /**
     * Each action is the NEOPUSH_PACKAGE string, a dot and an upper-case suffix, which places it
     * in that package's namespace.
     */
    public final static String PING_TIMER_ACTION = "cn.dradaria.neopush.PING_TIMER";
    public final static String REPING_CHECK_TIMER_ACTION = "cn.dradaria.neopush.REPING_CHECK_TIMER";
    public final static String SHOW_TIMER_ACTION = "cn.dradaria.neopush.SHOW_TIMER";
    public final static String MORNING_WAKEUP_ACTION = "cn.dradaria.neopush.MORNING_WAKEUP";
    public final static String RESTART_PUSH_SERVICE_ACTION = "cn.dradaria.neopush.RESTART_PUSH_SERVICE";
    public final static String TIMER_ACTION = "cn.dradaria.neopush.TIMER";
    public final static String CHECK_UPDATE_ACTION = "cn.dradaria.neopush.CHECK_UPDATE";
    public final static String RECONNECT_ACTION = "cn.dradaria.neopush.RECONNECT";
    public final static String SEND_COMMAND_ACTION = "cn.dradaria.neopush.SEND_COMMAND";
    public final static String RECEIVE_MESSAGE_ACTION = "cn.dradaria.neopush.RECEIVE_MESSAGE";
    /**
     * APP_KEY and APP_ID are camelCase keys, while CLIENT_APPKEY and CLIENT_APPID are separate
     * snake_case keys; the pairs are not interchangeable because their strings differ.
     */
    public final static String APP_KEY = "appKey";
    public final static String APP_ID = "appId";
    public static final String CLIENT_APPID = "client_appid";
    public static final String CLIENT_APPKEY = "client_appkey";
    public static final String CLIENT_PACKNAME = "client_packname";
    public final static String APP_PACKAGE = "app_package";
    public static final String RELATE_ID = "relate_id";
    public final static String RESULT_CODE = "result_code";
    public final static String MESSAGE_OBJ = "MESSAGE_OBJ";
    public final static String REG_ID = "reg_id";
    public final static String REG_APPS = "reg_apps";
    public final static String COMMAND = "command";
    public final static String CONTENT = "content";
    public final static String PACKAGE_NAME = "package_name";
    public final static String MESSAGE_ID = "message_id";
    public static final String ZTE_MESSAGE_ID = "zte_message_id";
    public final static String DEST_PACKAGE = "dest_package";
    public final static String NUBIAPUSH_EXTRA = "nubiapush_extra";
    /**
     * SET_ISDEBUG and IS_DEBUG are distinct keys, and IF_DEBUG further down is a third, lower-case
     * one.
     */
    public final static String SET_ISDEBUG = "SET_ISDEBUG";
    public final static String IS_DEBUG = "IS_DEBUG";
    public final static String PACKAGE_REPLACED = "PACKAGE_REPLACED";
    public final static String PACKAGE_REMOVED = "PACKAGE_REMOVED";
    public final static String PACKAGE_ADDED = "PACKAGE_ADDED";
    /**
     * These array keys are upper case, unlike the lower-case MESSAGE_ID and MESSAGE_PACKAGE_NAME
     * keys defined elsewhere in this class.
     */
    public static final String MESSAGE_ID_ARRAY = "MESSAGE_ID_ARRAY";
    public static final String MESSAGE_ACK_QOS = "MESSAGE_ACK_QOS";
    /**
     * Single-bit masks 1, 2, 4 and 8 that combine with bitwise OR. For example, FLAG_BIT_1 |
     * FLAG_BIT_4 is 5, and (value & FLAG_BIT_4) != 0 tests one bit. They equal the low four flag
     * constants in DeviceIdProvider.
     */
    public static final int FLAG_BIT_1 = 1 << 0;
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;
    public static final int FLAG_BIT_8 = 1 << 3;
    public static final String MESSAGE_PACKAGE_NAME_ARRAY = "MESSAGE_PACKAGENAME_ARRAY";
    public static final String ALIAS = "alias";
    public static final String TOPICS = "topics";
    /**
     * These values mix snake_case and CamelCase, such as send_ping next to SaveDeviceID, so each
     * must be copied exactly rather than inferred from its name.
     */
    public final static String SEND_PING = "send_ping";
    public final static String SAVE_DEVICE_ID = "SaveDeviceID";
    public final static String SAVE_SDK_VERSION = "SaveSdkVersion";
    public final static String SAVE_CRASH_LOG = "SaveCrashLog";
    public static final String NEOPUSH_CRASH = "neoPushCrash";
    public final static String SEARCH_APP_IN_NEOSTORE = "SEARCH_APP_IN_NEOSTORE";
    public final static String SAVE_REG = "SaveReg";
    public final static String SET_DEVICE_TIME = "SetDeviceTime";
    public static final String CLICK_SDK_APP_BROADCAST = "CLICK_SDK_APP_BROADCAST";
    public static final String CLICK_NORMAL_APP_BROADCAST = "CLICK_NORMAL_APP_BROADCAST";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * The PUSH_APP_ and PUSH_MESSAGE_ values are exactly their constant names in lower case,
     * unlike most groups above.
     */
    public final static String PUSH_DEVICE_INFO = "push_device_info";
    public final static String SAVE_TICKET_INFO = "save_ticket_info";
    public final static String PACKINFO = "packinfo";
    public static final String PUSH_APP_REGISTER = "push_app_register";
    public static final String PUSH_APP_UNREGISTER = "push_app_unregister";
    public static final String PUSH_APP_START = "push_app_start";
    public static final String PUSH_APP_ACTIVE = "push_app_active";
    public static final String PUSH_APP_PROFILE = "push_app_profile";
    public static final String PUSH_APP_REGID = "push_app_regid";
    public static final String PUSH_APP_TOPIC = "push_app_topic";
    public static final String PUSH_APP_ALIAS = "push_app_alias";
    public static final String PUSH_MESSAGE_ACK = "push_message_ack";
    public static final String PUSH_MESSAGE_ID = "push_message_id";
    public static final String PUSH_MESSAGE_CLICK = "push_message_click";
    public static final String PUSH_MESSAGE_SHOW = "push_message_show";
    public static final String PUSH_MESSAGE_BEGIN_SHOW = "push_message_begin_show";
    public static final String REQUEST_ID = "requestId";
    public static final String REASON = "reason";
    /**
     * The action strings above repeat this package name as literal text rather than building on
     * this constant, so changing it means editing them as well.
     */
    public static final String NEOPUSH_PACKAGE = "cn.dradaria.neopush";
    /**
     * Starts with a dot so it can be appended straight to a package name such as com.example.app,
     * yielding a dotted permission name inside that package's namespace.
     */
    public static final String RECEIVE_PERMISSION_SUFFIX = ".permission.NUBIAPUSH_RECEIVE";
    public static final String USER_ID = "userId";
    public static final String UNKNOWN_VALUE = "unknown";
    public static final String NUBIA_ACCOUNTS_PACKAGE = "cn.dradaria.accounts";
    public static final String DEVICE_INFO_IMEI = "device_info_imei";
    public static final String DEVICE_INFO_UI_VERSION = "device_info_ui_version";
    public static final String DEVICE_INFO_OS_VERSION = "device_info_os_version";
    public static final String DEVICE_INFO_MODEL = "device_info_model";
    public static final String DEVICE_INFO_SOFTWARE = "device_info_software";
    public static final String DEVICE_INFO_DEVICE_BRAND = "device_info_device_brand";
    public static final String REGISTER_SET_TIME = "register_set_time";
    public static final String ALIAS_SET_TIME = "alias_set_time";
    public static final String TOPIC_SET_TIME = "topic_set_time";
    public static final String TOPIC_GET_TIME = "topic_get_time";
    public static final String TICKET_TIME = "ticket_time";
    public static final String CHECK_UPGRADE_TIME = "check_upgrade_time";
    public static final String TICKET_CONTENT = "ticket_content";
    /**
     * The channel id is an ASCII identifier, while MESSAGE_CENTER_CHANNEL_NAME holds non-ASCII
     * text. The two are not interchangeable, and the source file must keep an encoding that
     * preserves those characters.
     */
    public static final String CHANNEL_NUBIAPUSH = "channel_nubiapush";
    public static final String MESSAGE_CENTER_CHANNEL_NAME = "消息中心";
    /**
     * Holds the same string as MESSAGE_ID, so either constant reads or writes the same key.
     */
    public static final String MESSAGE_ID_ALT = "message_id";
    public static final String MESSAGE_PACKAGE_NAME = "message_package_name";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_RETURN_CODE = "message_return_code";
    public static final String ICON_SHOW_TYPE = "icon_show_type";
    public static final String NOTIFY_ID = "notify_id";
    public static final String MESSAGE_SUB_TYPE = "message_sub_type";
    public static final String MESSAGE_NUM = "message_num";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String NOTIFY_TYPE = "notify_type";
    public static final String MSG_EVENT_NAME = "msg_event_name";
    public static final String NOTIFICATION = "notification";
    public static final String BROADCAST_ACTION = "BROADCAST_ACTION";
    public static final String PUSH_UNREGISTER_REASON = "push_unregister_reason";
    public static final String EXTRA = "extra";
    public static final String WAKEUP_CONFIGURATION = "wakeup_configuration";
    public static final String LAST_CONFIGURATION_GET_TIME = "last_configuration_get_time";
    public static final String LAST_CONFIGURATION_CACHE_TIME = "last_configuration_cache_time";
    public static final String SHOW_ON_NOTIFICATION_BAR = "show_on_notification_bar";
    public static final String UPDATE_VIEW = "update_view";
    public static final String UPGRADE = "Upgrade";
    public static final String APP_VERSION = "app_version";
    public static final String BEAT_HEART_BY_ALARM = "BEAT_HEART_BY_ALARM";
    public static final String BEAT_HEART_NORMAL = "BEAT_HEART_NORMAL";
    public static final String BEAT_HEART_RECONNECT = "BEAT_HEART_RECONNECT";
    public static final String BEAT_HEART_STOP = "BEAT_HEART_STOP";
    public static final String PING_ALARM_START = "PING_ALARM_START";
    public static final String PING_ALARM_STOP = "PING_ALARM_STOP";
    public static final String BEAT_HEART_BY_TIMER = "BEAT_HEART_BY_TIMER";
    public static final String USE_COMMON_CONTROL = "use_common_control";
    public static final String BREATHICON = "breathicon";
    public static final String PACKAGE_INSTALL = "package_install";
    public static final String NOTIFY_TIME = "notify_time";
    public static final String IS_ON_OPEN = "is_on_open";
    public static final String IS_CLICK = "isclick";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String START_DOWNLOAD = "start_download";
    public static final String INSTALL_AUTO = "install_auto";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String CANCEL_DOWNLOAD = "cancel_download";
    /**
     * 0xda fits an unsigned byte (0 to 255) but exceeds a signed byte's maximum of 127, so casting
     * it to byte gives -38.
     */
    public static final int PROTOCOL_VERSION_CODE = 0xda;   //218
    public static final String WEB_URI = "web_uri";
    public static final String DOWNLOAD_PACKAGE = "download_package";
    public static final String DOWNLOAD_URI = "download_uri";
    public static final String COMMON_URI = "common_uri";
    public static final String COMMON_ACTION = "common_action";
    public static final String COMMON_TYPE = "common_type";
    public static final String COMMON_EXTRA = "common_extra";
    public static final String COMMON_CLASSNAME = "common_classname";
    public static final String INTENT_URI = "intent_uri";
    /**
     * Has no trailing dot, so a startsWith test against it also accepts a package whose name
     * merely continues the last segment.
     */
    public static final String ZTEMT_PACKAGE_PREFIX = "com.ztemt";
    public static final String OVERDATE_TIME = "overdate_time";
    public static final String END_TIME = "end_time";
    public static final String IMEI = "imei";
    public static final String UNREG_FLAG = "unreg_flag";
    public static final String ISNUBIAPUSH_SHOW = "isnubiapush_show";
    /**
     * Counted in hours: 24 × 3,600,000 gives 86,400,000 for a caller that needs milliseconds.
     */
    public static final int TIMEOUT_HOURS = 24;
    public static final String PUSH_MESSAGE_QOS = "push_message_qos";
    public static final String IF_DEBUG = "ifdebug";
    public static final String CAN_NOT_CONNECT_COUNT ="can_not_connect_count";
    /**
     * These event values repeat their constant names exactly, so a text search for either the name
     * or the value finds both.
     */
    public static final String PASSTHTHROUGH_MESSAGE_CLICK_EVENT = "PASSTHTHROUGH_MESSAGE_CLICK_EVENT";
    public static final String NOTIFICATION_MESSAGE_CLICK_EVENT = "NOTIFICATION_MESSAGE_CLICK_EVENT";
    public static final String PUBLISH_ACK_EVENT = "PUBLISH_ACK_EVENT";
    public static final String PUBLISH_REC_EVENT = "PUBLISH_REC_EVENT";
    public static final String PUBLISH_COM_EVENT = "PUBLISH_COM_EVENT";
    public static final String MARKET_APP_ID = "market_app_id";
    public static final String PASSTHROUGH_CLICK = "PASSTHROUGH_CLICK";
    public static final String NOTIFICATION_CLICK = "NOTIFICATION_CLICK";
    public static final String COMMAND_STOP = "COMMAND_STOP";
    public static final String DWNL_LABEL_NAME = "dwnl_lable_name";
    public static final String DWNL_PACKAGE_NAME = "dwnl_package_name";
    public static final String PUSH_MESSAGE_RETCODE = "push_message_retcode";

    /**
     * A non-static inner class, but its members are compile-time constants, so callers read them
     * as PushConstants.PushActions.REGISTER_APP without any instance. All values are lower case,
     * and only getTopics uses camelCase.
     */
    public class PushActions {
        public static final String REGISTER_APP = "register_app";
        public static final String UNREGISTER_APP = "unregister_app";
        public static final String SET_ALIAS = "set_alias";
        public static final String SET_TOPIC = "set_topic";
        public static final String UNSET_TOPIC = "unset_topic";
        public static final String SEND_CLICK = "send_click";
        public static final String GET_TOPICS = "getTopics";
        public static final String ACTIVE = "active";
        public static final String SHOW = "show";
        public static final String DOWN = "down";
        public static final String DELETE = "delete";
    }
}
