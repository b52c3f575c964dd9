/*
 * Holds shared constants: preference keys, web addresses and query fragments, and upload settings.
 * It also holds mutable global fields for the current device and the feedback pages. Nothing here
 * is computed; other code reads the values directly. Because this is a Kotlin object, the var
 * fields are process-wide state that any caller can overwrite.
 */
package app.device2

object AppConfig {
    // SharedPreferences keys
    const val KEY_GAME_START_TYPE = "sp_game_start_type_dictionary"
    const val KEY_LAST_CONNECT_DEVICE = "sp_user_last_connect_device"
    const val KEY_AGREE_GET_INSTALLED_APP = "sp_agree_get_installed_app"
    const val KEY_BTN_LIGHTING_CFG_XBOX = "sp_btn_lighting_cfg_list_xbox"
    const val KEY_BTN_LIGHTING_CFG_SWITCH = "sp_btn_lighting_cfg_list_switch"
    const val KEY_BTN_LIGHTING_COLOR_LIST = "sp_btn_lighting_color_list"

    const val REQUEST_CODE = 999

    // URLs
    const val URL_STORE = "https://www.vendor.example/url/gcrux-store?platform=gsw"
    /**
     * Ends with "lang=", so callers append a language code directly to this string.
     */
    const val URL_SELECT_DEVICE = "https://doc.vendor.example/selectdevicenew.html?lang="
    const val URL_HELP = "https://doc.vendor.example/helpnew.html"
    const val URL_HELP_CENTER = "https://doc.vendor.example/helpcenter.html?lang="
    const val INFO_CENTER_PATH = "/infocenter/"
    const val PARAM_URL = "url"
    /**
     * PARAM_LANG and PARAM_PLATFORM begin with "&", so they are meant to follow an existing query
     * parameter rather than start the query.
     */
    const val PARAM_LANG = "&lang="
    const val PARAM_PLATFORM = "&platform=gsw"

    const val UPLOAD_KEY = "GSWCLIENT-UPLOAD-KEY"
    const val RETRY_COUNT = 3
    const val MAX_FILE_SIZE = 150_000_000

    const val KEY_PHONE_APP_NUM = "user_phone_app_num"
    const val KEY_LAST_PLAY_GAME_LIST = "user_last_play_game_list"
    const val KEY_MATCH_DEVICE_LIST = "user_match_device_list"
    const val KEY_SELECT_LANGUAGE = "select_language"
    const val KEY_SELECT_THEME = "select_theme"
    const val KEY_DEVICE_WHITE_LIST = "device_white_list"
    const val KEY_VIBRATION_GRIP = "immediate_vibration_grip" // 抓握震动开关
    const val KEY_VIBRATION_TRIGGER = "immediate_vibration_trigger" // 扳机震动开关

    /**
     * Nullable but starting as an empty string, so readers must handle both null and empty.
     */
    var deviceId: String? = ""
    var deviceName: String? = ""
    var deviceMac: String? = ""
    var feedbackParam: String = ""
    /**
     * Ends with "uid=", so a user id is appended directly; the detail address ends with "?" for a
     * query to follow.
     */
    var feedbackListUrl: String = "https://clientgsw.service.example/feedback/feedback_list.html?uid="
    var feedbackDetailUrl: String = "https://clientgsw.service.example/feedback/feedback_detail.html?"
}
