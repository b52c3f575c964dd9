/*
 * Runs recommendations strictly one at a time. process hands each recommendation to a channel, and
 * a single consumer coroutine takes it, maps it to an action, runs the action and logs the
 * outcome. A DisableProcessing recommendation first tears down the consumer job and the channel,
 * dropping whatever was in progress. It then starts a fresh consumer before it is queued itself.
 * submittingMutex serialises that reset between callers, and processingMutex wraps each action
 * run.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingRecommendationSupersededException
import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RecommendationProcessorImpl(
    private val recommendationActionMapper: RecommendationActionMapper,
    private val dispatcher: CoroutineDispatcher
) : RecommendationProcessor {

    private val log by Log

    /**
     * The consumer coroutine currently draining channel; it is replaced on each reset, so
     * cancelling it stops only the old loop.
     */
    private var job: Job? = null
    private val submittingMutex: Mutex = Mutex()
    private val processingMutex: Mutex = Mutex()

    /**
     * Channel() has no buffer by default, so a send suspends until the consumer receives the
     * element; it is a var because a reset swaps in a new one.
     */
    private var channel: Channel<Recommendation> = Channel()

    init {
        initializeRecommendationProcessor()
    }

    /**
     * The cancel cause becomes the exception seen by suspended code in a running action, so
     * runRecommendationAction logs it as superseded rather than fatal.
     */
    private fun cancelExistingRecommendations(recommendation: Recommendation) {
        // Cancelling active Job
        job?.let {
            it.cancel(
                cause = ProcessingRecommendationSupersededException("Processing recommendation(s) superseded by: $recommendation")
            )
            log.d("Processing of existing Recommendations cancelled due to $recommendation")
        }

        // Cancelling and clearing all buffered recommendations
        channel.cancel()
        // A cancelled channel rejects further sends, so later calls to process and the new
        // consumer need this fresh instance.
        channel = Channel()
    }

    private fun initializeRecommendationProcessor() {
        // Launch a new job to consume Recommendations from a Channel.
        // Only one Recommendation will be consumed at a time.
        job = CoroutineScope(dispatcher).launch {
            for (recommendation in channel) {
                processingMutex.withLock { processRecommendation(recommendation) }
            }
        }
    }

    private suspend fun processRecommendation(recommendation: Recommendation) {
        val recommendationAction = recommendationActionMapper.map(recommendation)
        log.d("Processing recommendation: $recommendation by performing action: $recommendationAction")
        runRecommendationAction(recommendation, recommendationAction)
    }

    private suspend fun runRecommendationAction(
        recommendation: Recommendation,
        recommendationAction: RecommendationAction
    ) {
        // On success the elapsed time is logged in milliseconds, for example 1200 to 1450 logs
        // 250ms.
        try {
            val startTimestamp = System.currentTimeMillis()
            recommendationAction.invoke()
            val endTimestamp = System.currentTimeMillis()
            log.d(
                "Successfully applied recommendation: $recommendation," +
                    " took: ${(endTimestamp - startTimestamp)}ms"
            )
        } catch (e: ProcessingRecommendationFailedException) {
            log.i("Unable to apply recommendation: $recommendation", e)
        } catch (e: ProcessingRecommendationSupersededException) {
            log.i("Recommendation(s): $recommendation was superseded. ${e.message}")
        } catch (e: Exception) {
            // Catching everything else keeps one failing action from ending the consumer loop.
            log.e("FATAL: Unable to apply recommendation: $recommendation", e)
        }
    }

    private suspend fun sendToProcessor(recommendation: Recommendation) {
        channel.send(element = recommendation)
    }

    private fun shouldSupersedeExistingRecommendations(recommendation: Recommendation): Boolean {
        return recommendation is Recommendation.DisableProcessing
    }

    override suspend fun process(recommendation: Recommendation) {
        log.d("Processing Recommendation requested: $recommendation")

        submittingMutex.withLock {
            if (shouldSupersedeExistingRecommendations(recommendation)) {
                cancelExistingRecommendations(recommendation)
                // The new consumer starts before the send below, so the DisableProcessing
                // recommendation has a receiver on the new channel.
                initializeRecommendationProcessor()
            }
        }

        log.d("Processing Recommendation queued: $recommendation")
        sendToProcessor(recommendation)
    }
}
