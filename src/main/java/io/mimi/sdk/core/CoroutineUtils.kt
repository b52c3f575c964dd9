/*
 * Launches a coroutine that logs and swallows MimiCoreException, so the job ends normally, while
 * any other exception is rethrown to the scope's usual handling.
 */
package io.mimi.sdk.core

import io.mimi.sdk.core.util.MimiLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchHandled(block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        try {
            block()
        } catch (e: Exception) {
            if (e is MimiCoreException) {
                MimiLog.log.e(e)
            } else {
                throw e
            }
        }
    }
