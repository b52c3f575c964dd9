/*
 * Provides tagged loggers. Every call builds a LogMsg of priority, tag and text, and prints it
 * only when the shared isEnabled switch is on. Output goes to android.util.Log, or to standard
 * output when Build.DEVICE is null or the Android call throws. The companion also acts as a
 * property delegate, so `val log by Log` yields a logger tagged with the owner's class name.
 */
package io.mimi.sdk.core.util

import android.os.Build
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import android.util.Log as Android

class Log(private val tag: String = "") {

    companion object {
        /**
         * Off by default and shared by every Log instance, so one assignment turns all loggers on
         * or off.
         */
        var isEnabled = false

        private val isJvm = Build.DEVICE == null

        /**
         * Delegate hook. The tag is the owning object's simple class name plus "::class", so
         * MimiLog's logger is tagged "MimiLog::class".
         */
        operator fun getValue(thisRef: Any, property: KProperty<*>): Log =
            Log("${thisRef::class.java.simpleName}::class")

        private fun log(
            tag: String,
            level: Int,
            message: Any?,
            throwable: Throwable?
        ): LogMsg {
            val msg = "$message"
            // With a throwable, the text has three lines: the message, the throwable's toString,
            // and its stack trace.
            val text = if (throwable != null) {
                // Falls back to printStackTrace into a StringWriter if the Android helper throws.
                val stackTrace = try {
                    Android.getStackTraceString(throwable)
                } catch (e: Exception) {
                    val writer = StringWriter()
                    throwable.printStackTrace(PrintWriter(writer))
                    writer.toString()
                } ?: "No stacktrace available"
                "$msg\n$throwable\n$stackTrace"
            } else {
                msg
            }

            if (isEnabled)
                try {
                    if (isJvm) {
                        println("$tag ($level) $text")
                    } else {
                        Android.println(level, tag, text)
                    }
                } catch (e: Exception) {
                    println("$tag ($level) $text")
                }

            // The LogMsg is returned even when logging is disabled.
            return LogMsg(level, tag, text)
        }
    }

    /**
     * Builds the same tag format as the delegate, but from a class reference.
     */
    constructor(cls: KClass<*>) : this("${cls.java.simpleName}::class")

    fun v(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.VERBOSE, message, throwable)

    fun d(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.DEBUG, message, throwable)

    fun i(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.INFO, message, throwable)

    fun w(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.WARN, message, throwable)

    fun e(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.ERROR, message, throwable)

    fun wtf(message: Any?, throwable: Throwable? = null): LogMsg =
        log(tag, Android.ASSERT, message, throwable)

}
