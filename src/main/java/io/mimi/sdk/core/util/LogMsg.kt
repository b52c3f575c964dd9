/*
 * Holds one log record: its priority level, its tag and its final text.
 */
package io.mimi.sdk.core.util

data class LogMsg(
    val priority: Int,
    val tag: String,
    val message: String
)
