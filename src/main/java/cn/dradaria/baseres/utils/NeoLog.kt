/*
 * Every log line goes to two sinks, Android's Log at the matching level and Logger, both under one
 * fixed TAG. Each level has a form taking a name string and a WithClass form that uses the
 * object's simple class name instead. Both forms build the text through formatMessage and write
 * only when that level's constant flag is true. The one-letter functions delegate to the string
 * forms.
 */
package cn.dradaria.baseres.utils

import android.util.Log

import cn.dradaria.logwriter.Logger

/**
 * 日志打印类
 */
object NeoLog {
    /**
     * These are per-level compile-time switches; setting one to false silences that level in both
     * Log and Logger together.
     */
    private const val debugEnabled = true
    private const val infoEnabled = true
    private const val warnEnabled = true
    private const val errorEnabled = true
    private const val verboseEnabled = true

    /**
     * All levels share this one tag, so a caller's name shows only inside the message text.
     */
    private const val TAG = "nortaRex"

    /**
     * Joins name and message with a single space, so ("Player", "start") gives "Player start".
     */
    @JvmStatic
    private fun formatMessage(name: String, message: String): String {
        return "$name $message"
    }

    /**
     * simpleName is empty for an anonymous class, which leaves the formatted message starting with
     * just a space.
     */
    @JvmStatic
    fun debugWithClass(obj: Any, message: String) {
        if (debugEnabled) {
            val name = obj.javaClass.simpleName
            val formattedMessage = formatMessage(name, message)
            Log.d(TAG, formattedMessage)
            Logger.debug(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun debug(obj: String, message: String) {
        if (debugEnabled) {
            val formattedMessage = formatMessage(obj, message)
            Log.d(TAG, formattedMessage)
            Logger.debug(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun errorWithClass(obj: Any, message: String) {
        if (errorEnabled) {
            val name = obj.javaClass.simpleName
            val formattedMessage = formatMessage(name, message)
            Log.e(TAG, formattedMessage)
            Logger.error(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun error(obj: String, message: String) {
        if (errorEnabled) {
            val formattedMessage = formatMessage(obj, message)
            Log.e(TAG, formattedMessage)
            Logger.error(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun infoWithClass(obj: Any, message: String) {
        if (infoEnabled) {
            val name = obj.javaClass.simpleName
            val formattedMessage = formatMessage(name, message)
            Log.i(TAG, formattedMessage)
            Logger.info(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun info(obj: String, message: String) {
        if (infoEnabled) {
            val formattedMessage = formatMessage(obj, message)
            Log.i(TAG, formattedMessage)
            Logger.info(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun verboseWithClass(obj: Any, message: String) {
        if (verboseEnabled) {
            val name = obj.javaClass.simpleName
            val formattedMessage = formatMessage(name, message)
            Log.v(TAG, formattedMessage)
            Logger.verbose(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun verbose(obj: String, message: String) {
        if (verboseEnabled) {
            val formattedMessage = formatMessage(obj, message)
            Log.v(TAG, formattedMessage)
            Logger.verbose(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun warnWithClass(obj: Any, message: String) {
        if (warnEnabled) {
            val name = obj.javaClass.simpleName
            val formattedMessage = formatMessage(name, message)
            Log.w(TAG, formattedMessage)
            Logger.warn(TAG, formattedMessage)
        }
    }

    @JvmStatic
    fun warn(obj: String, message: String) {
        if (warnEnabled) {
            val formattedMessage = formatMessage(obj, message)
            Log.w(TAG, formattedMessage)
            Logger.warn(TAG, formattedMessage)
        }
    }

    /** Short names that callers use; each writes like its long form. */
    @JvmStatic
    fun d(obj: String, message: String) = debug(obj, message)

    @JvmStatic
    fun i(obj: String, message: String) = info(obj, message)

    @JvmStatic
    fun w(obj: String, message: String) = warn(obj, message)

    @JvmStatic
    fun e(obj: String, message: String) = error(obj, message)

    @JvmStatic
    fun v(obj: String, message: String) = verbose(obj, message)
}
