/*
 * Runs recommendation triggers one at a time through a state machine. The current state and the
 * trigger are looked up in the TransitionRegistry by their runtime classes, and the matching
 * transition's result becomes the new state. If no transition matches, or the transition returns
 * null, the state stays as it was.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.transition.Transition
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RecommendationStateMachineImpl(
    initialState: ProcessingRecommendationState = ProcessingRecommendationState.Start(),
    private val transitionRegistry: TransitionRegistry
) : RecommendationStateMachine {

    private val log by Log

    /**
     * The lock is held for the whole read, run and write, so two triggers arriving at once cannot
     * both read the same state and lose one result.
     */
    private val stateMutex = Mutex()

    internal var state: ProcessingRecommendationState = initialState

    override suspend fun processTrigger(trigger: RecommendationTrigger) {
        stateMutex.withLock {
            log.d("-----> Handling trigger: $trigger when in $state")

            // take current value, process and save result
            state = processTrigger(
                state = state,
                trigger = trigger
            )

            log.d("<----- Handled trigger: $trigger next state: $state")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun processTrigger(
        state: ProcessingRecommendationState,
        trigger: RecommendationTrigger
    ): ProcessingRecommendationState {

        // The lookup uses exact runtime classes, so a transition registered for a supertype of the
        // current state does not match it.
        val transition = transitionRegistry.matchTransition(
            stateClass = state::class.java,
            triggerClass = trigger::class.java
        )

        log.d("------ ${if (transition == null) "No matching Transition" else "Will run transition: ${transition::class.java.simpleName}"}")

        return when (transition) {
            null -> state
            else -> (transition as Transition<ProcessingRecommendationState, RecommendationTrigger>).run(
                state = state,
                trigger = trigger
            ) ?: state
        }
    }
}
