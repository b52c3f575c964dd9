/*
 * Holds a logger that is created through the Log delegate and tagged "MimiLog::class".
 */
package io.mimi.sdk.core.util

object MimiLog {

    val log by Log

}
