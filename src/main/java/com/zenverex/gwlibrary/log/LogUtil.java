/*
 * Static wrappers over android.util.Log that drop each call while isDebug is false; overloads
 * taking a tag log under TAG plus that tag, and single-argument overloads log under the fixed
 * LOG_TAG. Only o ignores the switch. The Throwable overloads forward the exception, so Log
 * appends its stack trace to the message.
 */
package com.zenverex.gwlibrary.log;

import android.util.Log;

public class LogUtil {

    public final static String TAG = "xi_";
    public static final String LOG_TAG = "dvc";
    /**
     * The one mutable switch, read before every write except in o; setting it false at runtime
     * silences all other methods at once.
     */
    public static boolean isDebug = true;
    public static final boolean isTest = true;

    public static void d(String tag, String msg) {
        if (!isDebug){
            return;
        }
        // The caller's tag is prefixed: tag "net" is logged under "xi_net".
        Log.d(TAG+tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!isDebug){
            return;
        }
        Log.e(TAG+tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!isDebug){
            return;
        }
        Log.i(TAG+tag, msg);
    }

    /**
     * Has no isDebug check, so it writes at error level under "xi_test" even when debug logging is
     * off.
     */
    public static void o(String msg) {
        Log.e(TAG+"test", msg);
    }

    public static void v(String tag, String msg) {
        if (!isDebug){
            return;
        }
        Log.v(TAG+tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!isDebug){
            return;
        }
        Log.w(TAG+tag, msg);
    }
    public static void wtf(String tag, String msg) {
        if (!isDebug){
            return;
        }
        Log.wtf(TAG+tag, msg);
    }
    public static void d(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.d(TAG+tag, msg,tr);
    }

    public static void e(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.e(TAG+tag, msg,tr);
    }

    public static void i(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.i(TAG+tag, msg,tr);
    }

    public static void v(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.v(TAG+tag, msg,tr);
    }

    public static void w(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.w(TAG+tag, msg,tr);
    }
    public static void wtf(String tag, String msg,Throwable tr) {
        if (!isDebug){
            return;
        }
        Log.wtf(TAG+tag, msg,tr);
    }

    /**
     * Single-argument overloads skip the prefix and log straight under LOG_TAG ("dvc").
     */
    public static void d(String msg) {
        if (!isDebug){
            return;
        }
        Log.d(LOG_TAG, msg);
    }

    public static void e(String msg) {
        if (!isDebug){
            return;
        }
        Log.e(LOG_TAG, msg);
    }

    public static void i(String msg) {
        if (!isDebug){
            return;
        }
        Log.i(LOG_TAG, msg);
    }

    public static void v(String msg) {
        if (!isDebug){
            return;
        }
        Log.v(LOG_TAG, msg);
    }

    public static void w(String msg) {
        if (!isDebug){
            return;
        }
        Log.w(LOG_TAG, msg);
    }
}
