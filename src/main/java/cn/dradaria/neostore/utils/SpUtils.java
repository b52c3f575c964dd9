package cn.dradaria.neostore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over a single private preferences file. Every accessor depends on init having
 * run. Before init or after release, reads return zero, false or "" and writes are dropped.
 */
public class SpUtils {

    /**
     * After this call, every accessor acts as if init never ran until init is called again.
     */
    public static void release() {
        prefs = null;
    }
    /** preferences file name. */
    private static final String PREFS_NAME = "sp_game_center_sdk";

    /** sharedpreference instance. */
    private static SharedPreferences prefs;

    /**
     * get boolean value.
     *
     * @param key  boolean key.
     * @param defaultValue default value.
     * @return boolean value.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Without init, false is returned rather than the caller's defaultValue.
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * get float value.
     * @param key float key.
     * @param defaultValue default value.
     * @return float value.
     */
    public static float getFloat(String key, float defaultValue) {
        // Without init, 0 is returned rather than the caller's defaultValue.
        if (prefs == null) {
            return 0;
        }
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * get int value.
     * @param key int key.
     * @param defaultValue default value.
     * @return int value.
     */
    public static int getInt(String key, int defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * get long value.
     * @param key long key.
     * @param defaultValue default value.
     * @return long value.
     */
    public static long getLong(String key, long defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, defaultValue);
    }

    /**
     * get String value.
     * @param key String key.
     * @return String value.
     */
    public static String getString(String key) {
        // Returns "" both when uninitialised and when the key is absent.
        if (prefs == null) {
            return "";
        }
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key,String defaultValue) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * An absent key yields "-1", but an uninitialised store yields "". Callers can therefore tell
     * the two cases apart.
     */
    public static String getIdString(String key) {
        if (prefs == null) {
            return "";
        }
        return getStringWithDefault(key, "-1");
    }

    /**
     * store sharedpreference.
     * @param context context instance.
     */
    public static void init(Context context) {
        // Must run before any getter or setter. Calling it again replaces the held instance with
        // the same file opened in MODE_PRIVATE.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * set boolean value.
     * @param key boolean key
     * @param value boolean value
     */
    public static void setBoolean(String key, boolean value) {
        if (prefs == null) {
            return;
        }
        // apply() writes to disk asynchronously. A read straight after still sees the new value
        // from the in-memory copy.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * set float value.
     * @param key float key.
     * @param value float value.
     */
    public static void setFloat(String key, float value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * set int value.
     * @param key int key.
     * @param value int value.
     */
    public static void setInt(String key, int value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * set long value.
     * @param key long key.
     * @param value long value.
     */
    public static void setLong(String key, long value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * set String value.
     * @param key String key.
     * @param value String value.
     */
    public static void setString(String key, String value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        if (prefs == null) {
            return;
        }
        prefs.edit().remove(key).apply();
    }

}
