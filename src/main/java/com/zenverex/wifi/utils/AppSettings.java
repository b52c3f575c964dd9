/*
 * Keeps app settings in one SharedPreferences file named settings, opened in device-protected
 * storage and cached in a static field. init must run before any getter or setter. Until then
 * getPreferences returns null, and the night-mode and locale methods throw NullPointerException.
 * Night mode and language are read from that file, and only night mode is written here.
 */
package com.zenverex.wifi.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class AppSettings {
    public static final String SETTINGS_NAME = "settings";
    public static final String KEY_NIGHT_MODE = "night_mode";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_START_ON_BOOT = "start_on_boot";
    /**
     * Null until init; set once and then shared by every static accessor.
     */
    private static SharedPreferences prefs;

    /**
     * If the platform throws IllegalStateException while opening a file, a
     * FallbackSharedPreferences is returned instead of failing.
     */
    @NonNull
    private static Context wrapDeviceProtectedContext(@NonNull Context app) {
        Context deviceProtectedContext = app.createDeviceProtectedStorageContext();
        return new ContextWrapper(deviceProtectedContext) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                try {
                    return super.getSharedPreferences(name, mode);
                } catch (IllegalStateException e) {
                    return new FallbackSharedPreferences();
                }
            }
        };
    }

    public static void init(Context context) {
        // Only the first call takes effect; later calls keep the existing file and ignore their
        // context.
        if (prefs == null) {
            final Context deviceProtectedContext;
            deviceProtectedContext = wrapDeviceProtectedContext(context);
            prefs = deviceProtectedContext.getSharedPreferences(
                    SETTINGS_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NightMode {
        int MODE_DEFAULT = -1;
        int MODE_OFF = 0;
        int MODE_ON = 1;
    }

    @NightMode
    public static int getNightMode() {
        // A missing key yields MODE_DEFAULT (-1).
        return getPreferences().getInt("mode", NightMode.MODE_DEFAULT);
    }

    public static void setNightMode(@NightMode int nightMode) {
        getPreferences().edit().putInt("mode", nightMode).apply();
    }

    public static Locale getLocale() {
        // Null, empty or SYSTEM fall back to Locale.getDefault(); any other tag, for example
        // zh-CN, is parsed with Locale.forLanguageTag.
        String languageTag = getPreferences().getString(AppSettings.KEY_LANGUAGE, null);
        return TextUtils.isEmpty(languageTag) || "SYSTEM".equals(languageTag) ? Locale.getDefault() : Locale.forLanguageTag(languageTag);
    }
}
