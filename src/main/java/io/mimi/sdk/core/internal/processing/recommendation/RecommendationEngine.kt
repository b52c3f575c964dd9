/*
 * Runs recommendation processing: start builds a state machine for the session, then collects the
 * trigger flow and hands each trigger to that machine, logging how long it took. start must run
 * first, since handleTrigger uses the lateinit machine set there.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.flow.Flow
import kotlin.system.measureTimeMillis

class RecommendationEngine internal constructor(
    private val triggers: Flow<RecommendationTrigger>,
    private val recommendationStateMachineFactory: RecommendationStateMachineFactory,
) {
    private val log by Log

    private lateinit var recommendationStateMachine: RecommendationStateMachine

    internal suspend fun start(session: ProcessingSession) {
        recommendationStateMachine = recommendationStateMachineFactory.create(session)
        // collect suspends until the flow completes or is cancelled, and handles triggers one at a
        // time, so a slow processTrigger delays the next trigger.
        triggers.collect { trigger -> handleTrigger(trigger) }
    }

    private suspend fun handleTrigger(trigger: RecommendationTrigger) {
        log.d("----> Processing Recommendation Trigger: $trigger")
        val time = measureTimeMillis {
            recommendationStateMachine.processTrigger(trigger = trigger)
        }
        log.d("<---- Processed Recommendation Trigger: $trigger, took: ${time}ms ")
    }
}
