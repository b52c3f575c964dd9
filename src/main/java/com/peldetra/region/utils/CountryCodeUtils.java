/*
 * Keeps one country-code string in an app-private SharedPreferences file: saveCountryCode writes
 * it, getCountryCode reads it and clear removes it. All three get the store through getPrefs,
 * which opens it once from the application context and keeps it in a static field, so only the
 * first caller's Context matters. Each method catches any exception, logs it, and then either does
 * nothing or returns an empty string.
 */
package com.peldetra.region.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CountryCodeUtils {

    private static final String TAG = "CountryCodeUtils";

    private CountryCodeUtils() {
        // 工具类，防止实例化
    }

    public static void clear(Context context) {
        try {
            SharedPreferences prefs = getPrefs(context);
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // read that follows already sees the removal.
            prefs.edit().remove(KEY_COUNTRY_CODE).apply();
            RegionLogger.info(TAG, "Country code cleared");
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to clear country code", e);
        }
    }

    /**
     * 获取缓存的国家代码
     *
     * @param context Android 上下文
     * @return 缓存的国家代码，未缓存返回空字符串
     */
    public static String getCountryCode(Context context) {
        try {
            SharedPreferences prefs = getPrefs(context);
            String countryCode = prefs.getString(KEY_COUNTRY_CODE, "");
            return countryCode != null ? countryCode : "";
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to get country code", e);
            return "";
        }
    }

    /**
     * 获取或创建 SharedPreferences 单例（双重检查锁定）
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Rechecking inside the lock stops two threads that both saw null from each opening
            // the store.
            synchronized (CountryCodeUtils.class) {
                if (prefs == null) {
                    prefs = context.getApplicationContext().getSharedPreferences(
                            PREFS_NAME,
                            Context.MODE_PRIVATE
                    );
                    RegionLogger.info(TAG, "SharedPreferences initialized");
                }
            }
        }
        return prefs;
    }

    /**
     * 保存国家代码到 SharedPreferences
     *
     * @param countryCode 国家代码
     * @param ctx Android 上下文
     */
    public static void saveCountryCode(String countryCode, Context ctx) {
        try {
            SharedPreferences prefs = getPrefs(ctx);
            prefs.edit().putString(KEY_COUNTRY_CODE, countryCode).apply();
            RegionLogger.info(TAG, "Country code saved: " + countryCode);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to save country code: " + countryCode, e);
        }
    }

    private static final String PREFS_NAME = "region_country_code_prefs";
    private static final String KEY_COUNTRY_CODE = "country_code";

    /**
     * volatile lets the unlocked first check in getPrefs see the reference that was set under the
     * lock.
     */
    private static volatile SharedPreferences prefs;
}
