/*
 * Runs headphone hearing-test start and end command sequences through the executor and keeps them
 * in order. An end sequence runs asynchronously in the shared scope, and its job is tracked in one
 * field. A start sequence first cancels that job and waits for it to finish.
 */
package io.mimi.sdk.testflow.hte

import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.core.controller.tests.SendHearingTestEndCommandResponse
import io.mimi.sdk.core.controller.tests.SendHearingTestStartCommandResponse
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal class HtSequenceExecutorOrchestrator(
    private val executor: HtApplicatorSequenceExecutor,
    private val hteCoroutineScope: CoroutineScope
) {

    private val log by Log

    /**
     * Holds the latest end-sequence job. It is replaced on each end request and cleared after a
     * start has joined it.
     */
    private var endSequenceJob: Job? = null

    internal fun performHtEndSequence(
        applicator: HeadphoneApplicator,
        responseCallback: (Result<SendHearingTestEndCommandResponse>) -> Unit = {}
    ) {
        log.d("Performing HtEndSequence. Cancelling end sequence job if it exists. - Job: $endSequenceJob")
        // Only the newest end request keeps running. Any earlier job is cancelled without waiting
        // for it to stop.
        endSequenceJob?.cancel()

        log.d("Creating new end sequence job.")
        endSequenceJob = hteCoroutineScope.launch {
            log.d("Executing end sequence.")
            val result = executor.performHtEndSequence(applicator)
            // The callback runs inside the launched coroutine and defaults to a no-op.
            responseCallback(result)
        }
    }

    internal suspend fun performHtStartSequence(applicator: HeadphoneApplicator): Result<SendHearingTestStartCommandResponse> {
        log.d("Cancelling end sequence job if it exists. - Job: $endSequenceJob")
        // Joining after cancelling means no end sequence is still active when the start sequence
        // begins.
        endSequenceJob?.cancelAndJoin()
        endSequenceJob = null

        log.d("Performing HtStartSequence.")
        return executor.performHtStartSequence(applicator)
    }
}
