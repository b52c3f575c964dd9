/*
 * Runs only the last call in a burst: each call cancels any pending job and schedules the action
 * after the interval.
 */
package io.mimi.sdk.profile.processing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

internal class DebounceExecutor(private val coroutineScope: CoroutineScope, private val debounceInterval: Duration) {
        private var debounceJob: Job? = null

        fun execute(onDebounce: suspend () -> Unit = {}) {
            debounceJob?.cancel()
            debounceJob = coroutineScope.launch {
                delay(debounceInterval)
                onDebounce()
                // A job cancelled during the delay stops there and never reaches this line.
                debounceJob = null
            }
        }
    }
