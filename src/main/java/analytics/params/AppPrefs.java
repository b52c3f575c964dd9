/*
 * Wraps Android SharedPreferences so that callers read and write typed values in a fixed set of
 * named preference files. Each public getter or setter fixes the file, and sometimes the key, then
 * delegates to one of the private typed helpers at the bottom. Methods with no Context parameter
 * use whatever ContextHolder.getAppContext() returns at call time; the others use the Context
 * passed in. Every helper opens its file in MODE_PRIVATE and skips the file when the name is
 * empty. Writes use apply(), so they are visible in memory at once but reach disk asynchronously.
 */
package analytics.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.NeoLog;

/**
 * 应用本地配置（SharedPreferences）通用读写工具
 */
public class AppPrefs {

    // 常用配置文件名
    private static final String FILE_COMMON_INFO = "common_info";
    private static final String FILE_USER_INFO = "user_info";
    /**
     * Shared by the boolean, int, long and string accessors, so only the caller's key decides the
     * type; reading a key with a different typed getter than the one that wrote it makes
     * SharedPreferences throw ClassCastException.
     */
    private static final String FILE_NOTIFICATION_UPDATE = "notification_update";
    private static final String FILE_PERMISSION_INFO = "permission_info";
    /**
     * A key, not a file: the search timestamp lives in common_info next to the SendProfile time
     * and the search version.
     */
    private static final String KEY_SEARCH_TIME = "search_time";
    private static final String FILE_LAST_LOGIN = "last_login";
    private static final String FILE_DATA_ACCESS_INFO = "data_access_info";
    /**
     * A separate file from data_access_info, so a space value and a task id saved under the same
     * key never overwrite each other.
     */
    private static final String FILE_DATA_ACCESS_TASK_ID = "data_access_info_task_id";
    private static final String FILE_POPUP_AD_HISTORY = "popup_ad_history";
    private static final String FILE_EXPIRING_COUPON_INFO = "expiring_coupon_info";
    private static final String FILE_PRIVACY_INFO = "privacy_info";

    // 权限相关文件名及其他 key
    private static final String KEY_PERMISSION_GRANTED_RESULT = "permission_granted_result";
    /**
     * Like KEY_PERMISSION_GRANTED_RESULT, this name and KEY_PERMISSION_ACQUIRE_DATE are passed
     * below as file names rather than keys, so each gets its own preference file keyed by the
     * caller's strings.
     */
    private static final String KEY_PERMISSION_ACQUIRE_TIMES = "permission_acquire_times";
    private static final String KEY_ENCRYPT_VALID = "key_encrypt_vaid";
    private static final String KEY_PERMISSION_ACQUIRE_DATE = "permission_acquire_date";
    private static final String KEY_SVIP_RENEW_DIALOG_SHOW_TIME = "svip_renew_dialog_show_time";

    /**
     * Stored in common_info under search_time and read back by getSearchTime.
     */
    public static void saveSearchTime(long time) {
        putLongPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, KEY_SEARCH_TIME, time);
    }

    /**
     * Uses the literal key SendProfile in common_info; getSendProfileTime must use the same
     * literal to find the value.
     */
    public static void saveSendProfileTime(long time) {
        putLongPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, "SendProfile", time);
    }

    /**
     * Returns defValue until saveSendProfileTime has run at least once.
     */
    public static long getSendProfileTime(long defValue) {
        return getLongPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, "SendProfile", defValue);
    }

    /**
     * The notification setters write the caller's key into notification_update; the matching
     * getters appear further down.
     */
    public static void setNotificationUpdateBoolean(Context context, String key, boolean value) {
        putBooleanPref(context, FILE_NOTIFICATION_UPDATE, key, value);
    }

    public static void setNotificationUpdateInt(Context context, String key, int value) {
        putIntPref(context, FILE_NOTIFICATION_UPDATE, key, value);
    }

    public static void setNotificationUpdateLong(Context context, String key, long value) {
        putLongPref(context, FILE_NOTIFICATION_UPDATE, key, value);
    }

    public static void setNotificationUpdateString(Context context, String key, String value) {
        putStringPref(context, FILE_NOTIFICATION_UPDATE, key, value);
    }

    /**
     * Reads the key shared with SearchEventTracker.KEY_SEARCH_VERSION from common_info and logs
     * the result, including defValue when nothing is stored.
     */
    public static String getSearchVersion(String defValue) {
        String result = getStringPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, SearchEventTracker.KEY_SEARCH_VERSION, defValue);
        NeoLog.d("readSearchVersion-result:" + result);
        return result;
    }

    /**
     * Logs before writing. Because putString treats a null value as a removal, saving null clears
     * the stored version, and later reads fall back to their default.
     */
    public static void saveSearchVersion(String value) {
        NeoLog.d("writeSearchVersion-value:" + value);
        putStringPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, SearchEventTracker.KEY_SEARCH_VERSION, value);
    }

    /**
     * The privacy accessors share privacy_info and take their Context from the caller instead of
     * from ContextHolder.
     */
    public static String getPrivacyString(Context context, String key, String defValue) {
        return getStringPref(context, FILE_PRIVACY_INFO, key, defValue);
    }

    public static void setPrivacyString(Context context, String key, String value) {
        putStringPref(context, FILE_PRIVACY_INFO, key, value);
    }

    public static int getPrivacyInt(Context context, String key, int defValue) {
        return getIntPref(context, FILE_PRIVACY_INFO, key, defValue);
    }

    public static boolean getPrivacyBoolean(Context context, String key, boolean defValue) {
        return getBooleanPref(context, FILE_PRIVACY_INFO, key, defValue);
    }

    public static void setPrivacyBoolean(Context context, String key, boolean value) {
        putBooleanPref(context, FILE_PRIVACY_INFO, key, value);
    }

    public static void setPrivacyInt(Context context, String key, int value) {
        putIntPref(context, FILE_PRIVACY_INFO, key, value);
    }

    /**
     * The user accessors share user_info and, like the privacy ones, depend on the Context the
     * caller supplies.
     */
    public static String getUserString(Context context, String key, String defValue) {
        return getStringPref(context, FILE_USER_INFO, key, defValue);
    }

    public static void setUserString(Context context, String key, String value) {
        putStringPref(context, FILE_USER_INFO, key, value);
    }

    public static int getUserInt(Context context, String key, int defValue) {
        return getIntPref(context, FILE_USER_INFO, key, defValue);
    }

    public static void setUserInt(Context context, String key, int value) {
        putIntPref(context, FILE_USER_INFO, key, value);
    }

    public static boolean getNotificationUpdateBoolean(Context context, String key, boolean defValue) {
        return getBooleanPref(context, FILE_NOTIFICATION_UPDATE, key, defValue);
    }

    public static int getNotificationUpdateInt(Context context, String key, int defValue) {
        return getIntPref(context, FILE_NOTIFICATION_UPDATE, key, defValue);
    }

    public static long getNotificationUpdateLong(Context context, String key, long defValue) {
        return getLongPref(context, FILE_NOTIFICATION_UPDATE, key, defValue);
    }

    public static String getNotificationUpdateString(Context context, String key, String defValue) {
        return getStringPref(context, FILE_NOTIFICATION_UPDATE, key, defValue);
    }

    /**
     * The permission accessors without a Context all target permission_info through the
     * application context. They are kept apart from the Context-taking permission methods below,
     * which use their own files.
     */
    public static int getPermissionInt(String key, int defValue) {
        return getIntPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, defValue);
    }

    /**
     * Returns defValue without touching storage when the file name is empty; otherwise
     * SharedPreferences returns defValue for a missing key.
     */
    private static long getLongPref(Context context, String sharedPreference, String key, long defValue) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return defValue;
        }
        return context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void setPermissionInt(String key, int value) {
        putIntPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, value);
    }

    public static long getPermissionLong(String key, long defValue) {
        return getLongPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, defValue);
    }

    public static void setPermissionLong(String key, long value) {
        putLongPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, value);
    }

    public static String getPermissionString(String key, String defValue) {
        return getStringPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, defValue);
    }

    public static void setPermissionString(String key, String value) {
        putStringPref(ContextHolder.getAppContext(), FILE_PERMISSION_INFO, key, value);
    }

    /**
     * The file name is KEY_PERMISSION_GRANTED_RESULT, so these results stay separate from
     * permission_info even when the same key is used.
     */
    public static int getPermissionGrantedResult(Context context, String key, int defValue) {
        return getIntPref(context, KEY_PERMISSION_GRANTED_RESULT, key, defValue);
    }

    public static void setPermissionGrantedResult(Context context, String key, int value) {
        putIntPref(context, KEY_PERMISSION_GRANTED_RESULT, key, value);
    }

    /**
     * Acquire counts get their own file; the caller reads, increments and writes back through this
     * pair if it needs a running count.
     */
    public static int getPermissionAcquireTimes(Context context, String key, int defValue) {
        return getIntPref(context, KEY_PERMISSION_ACQUIRE_TIMES, key, defValue);
    }

    public static void setPermissionAcquireTimes(Context context, String key, int value) {
        putIntPref(context, KEY_PERMISSION_ACQUIRE_TIMES, key, value);
    }

    /**
     * Stores a long in its own file; getPermissionAcquireDate must be given the same key to read
     * it back.
     */
    public static void setPermissionAcquireDate(Context context, String key, long value) {
        putLongPref(context, KEY_PERMISSION_ACQUIRE_DATE, key, value);
    }

    public static long getPermissionAcquireDate(Context context, String key, long defValue) {
        return getLongPref(context, KEY_PERMISSION_ACQUIRE_DATE, key, defValue);
    }

    /**
     * defValue is an int widened to long, so a default is limited to the int range; for example,
     * -1 comes back as -1L when no search time is stored.
     */
    public static long getSearchTime(int defValue) {
        return getLongPref(ContextHolder.getAppContext(), FILE_COMMON_INFO, KEY_SEARCH_TIME, defValue);
    }

    public static void setLastLoginString(Context context, String key, String value) {
        putStringPref(context, FILE_LAST_LOGIN, key, value);
    }

    public static String getLastLoginString(Context context, String key, String defValue) {
        return getStringPref(context, FILE_LAST_LOGIN, key, defValue);
    }

    /**
     * Returns an empty string rather than null when the key is absent, and logs whatever it read.
     */
    public static String readDataAccessSpace(String key) {
        String result = getStringPref(ContextHolder.getAppContext(), FILE_DATA_ACCESS_INFO, key, "");
        NeoLog.d("readDataAccessInfoSpace-result:" + result);
        return result;
    }

    /**
     * Logs the value and writes it to data_access_info; the task-id variant below writes to a
     * different file.
     */
    public static void saveDataAccessSpace(String key, String value) {
        NeoLog.d("writeDataAccessInfoSpace-value:" + value);
        putStringPref(ContextHolder.getAppContext(), FILE_DATA_ACCESS_INFO, key, value);
    }

    /**
     * Reads from data_access_info_task_id and defaults to an empty string.
     */
    public static String readDataAccessTaskId(String key) {
        String result = getStringPref(ContextHolder.getAppContext(), FILE_DATA_ACCESS_TASK_ID, key, "");
        NeoLog.d("readDataAccessInfoTaskId-result:" + result);
        return result;
    }

    public static void saveDataAccessTaskId(String key, String value) {
        NeoLog.d("writeDataAccessInfoTaskId-taskId:" + value);
        putStringPref(ContextHolder.getAppContext(), FILE_DATA_ACCESS_TASK_ID, key, value);
    }

    /**
     * Returns defValue until markPopupAdShown has stored true for this key; nothing in this class
     * sets the value back to false.
     */
    public static boolean isPopupAdShown(Context context, String key, boolean defValue) {
        return getBooleanPref(context, FILE_POPUP_AD_HISTORY, key, defValue);
    }

    /**
     * Always stores true, one boolean per key in popup_ad_history.
     */
    public static void markPopupAdShown(Context context, String key) {
        putBooleanPref(context, FILE_POPUP_AD_HISTORY, key, true);
    }

    /**
     * expiring_coupon_info holds both int and string values, so each key must keep a single type.
     */
    public static void setExpiringCouponInt(Context context, String key, int value) {
        putIntPref(context, FILE_EXPIRING_COUPON_INFO, key, value);
    }

    public static int getExpiringCouponInt(Context context, String key, int defValue) {
        return getIntPref(context, FILE_EXPIRING_COUPON_INFO, key, defValue);
    }

    public static void setExpiringCouponString(Context context, String key, String value) {
        putStringPref(context, FILE_EXPIRING_COUPON_INFO, key, value);
    }

    public static String getExpiringCouponString(Context context, String key, String defValue) {
        return getStringPref(context, FILE_EXPIRING_COUPON_INFO, key, defValue);
    }

    // 以下为基础读写方法
    private static void putStringPref(Context context, String sharedPreference, String key, String value) {
        // An empty file name makes the write a no-op; every caller in this class passes a
        // non-empty constant.
        if (TextUtils.isEmpty(sharedPreference)) {
            return;
        }
        // apply() updates the in-memory copy immediately and writes to disk in the background
        // without reporting failure; a null value removes the key.
        SharedPreferences.Editor inserter = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).edit();
        inserter.putString(key, value);
        inserter.apply();
    }

    /**
     * A missing key yields defValue; a key stored as another type throws ClassCastException.
     */
    private static boolean getBooleanPref(Context context, String sharedPreference, String key, boolean defValue) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return defValue;
        }
        return context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    private static void putIntPref(Context context, String sharedPreference, String key, int value) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return;
        }
        // The platform returns the same SharedPreferences instance for the same file name, so
        // looking it up on each call reuses the cached object.
        SharedPreferences.Editor inserter = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).edit();
        inserter.putInt(key, value);
        inserter.apply();
    }

    private static int getIntPref(Context context, String sharedPreference, String key, int defValue) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return defValue;
        }
        // Same contract as the other getters: defValue for an empty file name or an absent key.
        return context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    private static void putBooleanPref(Context context, String sharedPreference, String key, boolean value) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return;
        }
        SharedPreferences.Editor inserter = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).edit();
        inserter.putBoolean(key, value);
        inserter.apply();
    }

    private static void putLongPref(Context context, String sharedPreference, String key, long value) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return;
        }
        // Same no-op guard and asynchronous apply() as the other put helpers.
        SharedPreferences.Editor inserter = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).edit();
        inserter.putLong(key, value);
        inserter.apply();
    }

    private static String getStringPref(Context context, String sharedPreference, String key, String defValue) {
        if (TextUtils.isEmpty(sharedPreference)) {
            return defValue;
        }
        // A null defValue passes straight through, so callers that pass null can get null back
        // when the key is missing.
        return context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
