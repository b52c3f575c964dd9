/*
 * Wraps android.util.Log so every message uses the tag "banner_log" at info, debug, verbose,
 * warning or error level.
 */
package com.nortarex.banner.util;

import android.util.Log;

public class BannerLog {

    public static final String TAG = "banner_log";
    /**
     * Compile-time constant; set to false, javac drops each guarded Log call.
     */
    private static final boolean DEBUG = true;

    public static void i(String str) {
        if (DEBUG) {
            Log.i(TAG, str);
        }
    }


    public static void d(String str) {
        if (DEBUG) {
            Log.d(TAG, str);
        }
    }


    public static void v(String str) {
        if (DEBUG) {
            Log.v(TAG, str);
        }
    }

    public static void w(String str) {
        if (DEBUG) {
            Log.w(TAG, str);
        }
    }


    public static void e(String str) {
        if (DEBUG) {
            Log.e(TAG, str);
        }
    }

}
