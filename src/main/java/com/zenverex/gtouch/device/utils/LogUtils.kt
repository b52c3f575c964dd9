package com.zenverex.gtouch.device.utils

import android.util.Log

/**
 * Log helper of the gamepad SDK: tagged lines at each level go to logcat while [isDebug] is on;
 * errors and warnings are always written.
 */
object LogUtils {

    private const val DEFAULT_TAG = "GTouch"

    @JvmField
    var isDebug: Boolean = true

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        if (isDebug) Log.v(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        if (isDebug) Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        if (isDebug) Log.i(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tag ?: DEFAULT_TAG, msg ?: "null", tr)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = warn(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = error(tag, msg)

    @JvmStatic
    fun logd(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun logi(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun logw(tag: String?, msg: String?) = warn(tag, msg)

    @JvmStatic
    fun test(msg: String?) = debug(DEFAULT_TAG, msg)
}
