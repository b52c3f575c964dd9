/*
 * Typed read and write helpers over one private SharedPreferences file named by PREFS_NAME. Each
 * public method forwards to a private variant that takes the file name. That variant returns the
 * default or does nothing when the name is empty, and otherwise opens the file and reads or writes
 * a single key. Writes go through apply, so in-memory values change at once, the disk write runs
 * in the background, and no failure is reported.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsHelper {
    /**
     * Every key from CollectConfigStore and SdkUtils lives in this one file, so keys must be
     * unique across them.
     */
    private static final String PREFS_NAME = "sdk_common";

    private static boolean getBooleanPref(Context context, String prefsName, String key, boolean defValue) {
        // Never true for the public methods, which always pass the non-empty PREFS_NAME.
        if (TextUtils.isEmpty(prefsName)) {
            return defValue;
        }
        // The platform caches the instance per name, so opening it on every call does not reread
        // the file.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBooleanPref(context, PREFS_NAME, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getIntPref(context, PREFS_NAME, key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLongPref(context, PREFS_NAME, key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getStringPref(context, PREFS_NAME, key, defValue);
    }

    private static int getIntPref(Context context, String prefsName, String key, int defValue) {
        if (TextUtils.isEmpty(prefsName)) {
            return defValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // If the key already holds another type, such as a long, getInt throws ClassCastException,
        // so each key must always be written and read with the same type.
        return prefs.getInt(key, defValue);
    }

    private static long getLongPref(Context context, String prefsName, String key, long defValue) {
        if (TextUtils.isEmpty(prefsName)) {
            return defValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    private static String getStringPref(Context context, String prefsName, String key, String defValue) {
        if (TextUtils.isEmpty(prefsName)) {
            return defValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    private static void putBooleanPref(Context context, String prefsName, String key, boolean value) {
        if (TextUtils.isEmpty(prefsName)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply, not commit, so the caller does not block and never learns whether the write
        // reached disk.
        editor.apply();
    }
    public static void putBoolean(Context context, String key, boolean value) {
        putBooleanPref(context, PREFS_NAME, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putIntPref(context, PREFS_NAME, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putLongPref(context, PREFS_NAME, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putStringPref(context, PREFS_NAME, key, value);
    }

    private static void putIntPref(Context context, String prefsName, String key, int value) {
        if (TextUtils.isEmpty(prefsName)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putLongPref(Context context, String prefsName, String key, long value) {
        if (TextUtils.isEmpty(prefsName)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }
    private static void putStringPref(Context context, String prefsName, String key, String value) {
        if (TextUtils.isEmpty(prefsName)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A null value makes putString act like remove, so later reads return their default.
        editor.putString(key, value);
        editor.apply();
    }
}
