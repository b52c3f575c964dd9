/*
 * Offers five log levels, each in four forms: with or without a caller tag, and with the normal
 * gate or the Forced gate. Calls that take no tag log under the fixed TAG field, and a message
 * that fails its gate is dropped.
 */
package app.report;

import android.util.Log;

import cn.dradaria.analytic.sdk.AnalyticConfig;
import com.dradaria.reyun.utils.Logger;

/**
 * Logcat wrapper with two gates. The plain methods log when AnalyticState.isEnabled() or
 * Logger.debugMode is true. The Forced methods check AnalyticConfig.isDebug in place of
 * AnalyticState. Both gates are read on every call, so a switch takes effect at once.
 */
public class SdkLog {
    /**
     * Used by every method that takes no tag argument, so changing it changes what logcat filters
     * must match.
     */
    private static final String TAG = "h";

    public static void debug(String msg) {
        // Logger.debugMode alone opens either gate, so turning it on logs every call whatever
        // AnalyticState or AnalyticConfig say.
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void debugTag(String tag, String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * Passes even while AnalyticState reports disabled, as long as AnalyticConfig.isDebug or
     * Logger.debugMode is true.
     */
    public static void debugForced(String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void debugTagForced(String tag, String msg) {
        if (AnalyticConfig.isDebug  || Logger.debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * Error level goes through Log.e, but the same gate applies, so errors are silent too when
     * both flags are off.
     */
    public static void error(String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.e(TAG, msg);
        }
    }

    public static void errorTag(String tag, String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.e(tag, msg);
        }
    }

    /**
     * Error output that ignores AnalyticState; SdkUtils calls errorTag instead, so its messages
     * follow the normal gate.
     */
    public static void errorForced(String msg) {
        if (AnalyticConfig.isDebug  || Logger.debugMode) {
            Log.e(TAG, msg);
        }
    }

    public static void errorTagForced(String tag, String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void infoTag(String tag, String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void infoForced(String msg) {
        if (AnalyticConfig.isDebug  || Logger.debugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void infoTagForced(String tag, String msg) {
        if (AnalyticConfig.isDebug  || Logger.debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.v(TAG, msg);
        }
    }

    public static void verboseTag(String tag, String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.v(tag, msg);
        }
    }

    public static void verboseForced(String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.v(TAG, msg);
        }
    }

    public static void verboseTagForced(String tag, String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.w(TAG, msg);
        }
    }

    public static void warnTag(String tag, String msg) {
        if (AnalyticState.isEnabled() || Logger.debugMode) {
            Log.w(tag, msg);
        }
    }

    public static void warnForced(String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.w(TAG, msg);
        }
    }

    public static void warnTagForced(String tag, String msg) {
        if (AnalyticConfig.isDebug || Logger.debugMode) {
            Log.w(tag, msg);
        }
    }
}
