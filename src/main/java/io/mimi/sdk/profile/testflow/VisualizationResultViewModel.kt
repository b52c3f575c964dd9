/*
 * Passes a test-results visualization from the setter to a collector through a one-slot channel,
 * logging each value as a collector receives it.
 */
package io.mimi.sdk.profile.testflow

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.personalized.visualization.TestResultsVisualization
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class VisualizationResultViewModel : ViewModel() {

    private val log: Log by Log

    /**
     * Capacity 1 with DROP_OLDEST keeps only the newest value that has not been read, so a second
     * set before collection replaces the first.
     */
    private val _visualizationResult: Channel<TestResultsVisualization> =
        Channel(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * receiveAsFlow delivers each value to just one collector, and the value leaves the channel
     * once received.
     */
    internal val visualizationResult: Flow<TestResultsVisualization> =
        _visualizationResult.receiveAsFlow()
            .onEach { log.d("visualizationResult event: $it") }

    internal fun setVisualizationResult(testResultVisualization: TestResultsVisualization) {
        val result = _visualizationResult.trySend(testResultVisualization)
        if (result.isFailure) {
            log.w("Failed to send visualization result: ${result.exceptionOrNull()}")
        }
    }
}
