/*
 * Prints tagged messages to standard output. d, e and w, with or without a Throwable, stay silent
 * when isDebug is false, while i and v always print.
 */
package com.zenverex.sdk.utils

class XjLogUtil {
    companion object {
        /**
         * A shared, mutable switch read on every gated call; it starts true, so gated output stays
         * on until something sets it to false.
         */
        var isDebug = true
        fun d(tag: String, msg: String) {
            if (!isDebug) {
                return
            }
            println("$tag: $msg")
        }

        fun e(tag: String, msg: String) {
            if (!isDebug) {
                return
            }
            println("$tag: $msg")
        }

        fun i(tag: String, msg: String) {
            println("$tag: $msg")
        }

        fun v(tag: String, msg: String) {
            println("$tag: $msg")
        }
        fun w(tag: String, msg: String) {
            if (!isDebug) {
                return
            }
            println("$tag: $msg")
        }

        /**
         * The Throwable is not printed, so the output matches the two-argument form.
         */
        fun e(tag: String, msg: String, e: Throwable) {
            if (!isDebug) {
                return
            }
            println("$tag: $msg")
        }

        fun w(tag: String, msg: String, e: Throwable) {
            if (!isDebug) {
                return
            }
            println("$tag: $msg")
        }
    }
}
