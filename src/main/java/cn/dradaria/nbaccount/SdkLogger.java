/*
 * Static logging facade that writes everything under one fixed tag, gated by two global flags.
 * Debug, info and warn output is dropped unless debugEnabled or traceEnabled is set. Errors are
 * always written. When the flags allow it, messages get a prefix naming the calling thread and the
 * caller's source location, found by walking the current stack. setLogEnabled sets debugEnabled
 * and passes the same value to the account SDK's Logger. traceEnabled changes only by direct
 * assignment.
 */
package cn.dradaria.nbaccount;

import android.util.Log;

public class SdkLogger {
    private static final String TAG = "NBAccountSDK-mer";

    /**
     * Written by setLogEnabled, and read by every gated method and by error to decide on the
     * caller prefix.
     */
    public static boolean debugEnabled = false;

    /**
     * Has the same effect as debugEnabled on gated output and on errorWithTag's prefix, but does
     * not affect error's prefix.
     */
    public static boolean traceEnabled = false;

    /**
     * Example: text "ok" logged from thread main with id 1 at Foo.java:42 becomes
     * "[main(1):Foo.java:42] - ok". If no caller frame is found, the text is returned unchanged.
     */
    private static String prefixWithCaller(String text) {
        String callerWithStackDepth = getCallerLocation();
        if (callerWithStackDepth != null) {
            return callerWithStackDepth + " - " + text;
        }
        return text;
    }

    public static void debug(String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }
        Log.d(TAG, prefixWithCaller(text));
    }

    public static void debugWithTag(String tag, String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }

        // The tag goes inside the message, not into the Android log tag. Example: "[Net]
        // [main(1):Foo.java:42] - ok".
        Log.d(TAG, "[" + tag + "] " + prefixWithCaller(text));
    }

    /**
     * Errors are never suppressed. Only debugEnabled adds the caller prefix, so traceEnabled alone
     * logs the bare text.
     */
    public static void error(String text) {
        if (debugEnabled) {
            Log.e(TAG, prefixWithCaller(text));
        } else {
            Log.e(TAG, text);
        }
    }

    /**
     * Unlike error, either flag adds the caller prefix, and the bracketed tag is kept in both
     * branches.
     */
    public static void errorWithTag(String tag, String text) {
        if (debugEnabled || traceEnabled) {
            Log.e(TAG, "[" + tag + "] " + prefixWithCaller(text));
        } else {
            Log.e(TAG, "[" + tag + "] " + text);
        }
    }

    // Returns the first stack frame outside Thread and this logger, formatted as thread and source location.
    private static String getCallerLocation() {
        // Frames run innermost first. Native frames and Thread's own getStackTrace are skipped,
        // and so are this logger's frames (getCallerLocation, prefixWithCaller and the public log
        // method). The first remaining frame is the code that called the logger.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        if (stackElements == null) {
            return null;
        }
        for (StackTraceElement element : stackElements) {
            // The empty branch just skips matching frames. A non-matching frame falls to the else
            // branch, which returns at once.
            if (element.isNativeMethod()
                    || element.getClassName().equals(Thread.class.getName())
                    || element.getClassName().equals(SdkLogger.class.getName())) {
            } else {
                // getFileName can be null and is then printed as "null". getLineNumber is negative
                // when the line is unknown.
                return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
                        + ")" + ":" + element.getFileName() + ":" + element.getLineNumber() + "]";
            }
        }
        // Reached only when every frame is skipped, and the caller then logs the text without a
        // prefix.
        return null;
    }

    public static void info(String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }
        Log.i(TAG, prefixWithCaller(text));
    }

    public static void infoWithTag(String tag, String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }

        Log.i(TAG, "[" + tag + "] " + prefixWithCaller(text));
    }

    /**
     * Only debugEnabled changes here. traceEnabled keeps its value, so disabling through this
     * method can still leave gated output on.
     */
    public static void setLogEnabled(boolean enabled) {
        SdkLogger.debugEnabled = enabled;
        cn.dradaria.accountsdk.common.Logger.setEnabled(enabled);
    }

    public static void warn(String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }
        Log.w(TAG, prefixWithCaller(text));
    }

    public static void warnWithTag(String tag, String text) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }

        Log.w(TAG, "[" + tag + "] " + prefixWithCaller(text));
    }

    /**
     * Log.w appends the throwable's stack trace after the prefixed message.
     */
    public static void warnWithThrowable(String tag, String text, Throwable throwable) {
        if (!debugEnabled && !traceEnabled) {
            return;
        }

        Log.w(TAG, "[" + tag + "] " + prefixWithCaller(text), throwable);
    }
}
