/*
 * Writes to android.util.Log only when BuildConfig.isTestEnvironment() is true or debugEnabled is
 * set, checking both on every call. One set of five methods logs under the fixed TAG; the other
 * set logs under a tag the caller passes.
 */
package cn.dradaria.neopush.commons;

import android.util.Log;

public class Logger {

    private static final String TAG = "NubiaPush";

    /**
     * Public and mutable so any code can turn logging on at runtime outside the test environment;
     * it is read on each call rather than cached.
     */
    public static boolean debugEnabled = false;

    public static void logVerbose(String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.v(TAG, log);
        }
    }

    public static void logDebug(String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.d(TAG, log);
        }
    }

    public static void logInfo(String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.i(TAG, log);
        }
    }

    public static void logWarn(String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.w(TAG, log);
        }
    }

    public static void logError(String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.e(TAG, log);
        }
    }

    /**
     * Same gate as the methods above; only the tag comes from the caller and goes to Log
     * unchanged.
     */
    public static void logVerboseWithTag(String tag, String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.v(tag, log);
        }
    }

    public static void logDebugWithTag(String tag, String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.d(tag, log);
        }
    }

    public static void logInfoWithTag(String tag, String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.i(tag, log);
        }
    }

    public static void logWarnWithTag(String tag, String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.w(tag, log);
        }
    }

    public static void logErrorWithTag(String tag, String log) {
        if (BuildConfig.isTestEnvironment() || debugEnabled) {
            Log.e(tag, log);
        }
    }
}
