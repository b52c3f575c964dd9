/*
 * Runs only the latest of closely spaced blocks, each delayed by interval milliseconds.
 */
package io.mimi.sdk.testflow.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class Throttler(
    private val scope: CoroutineScope,
    private val interval: Int
) {

    private var job: Job? = null

    fun runThrottled(block: suspend () -> Unit): Job {
        val newJob = scope.launch {
            delay(interval.toLong())
            block()
        }
        // Each new call cancels the previous job. For example, with interval 300, calls at 0 and
        // 100 ms cancel the first, and the second runs near 400 ms.
        job?.cancel()
        job = newJob
        return newJob
    }
}
