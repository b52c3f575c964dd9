/*
 * Maps a state class and trigger class pair to the transition to run. addTransition returns the
 * registry so that registrations can be chained, and matchTransition returns null when no
 * transition is registered for that exact pair.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.transition.Transition

internal class TransitionRegistry {
    private val transitions: MutableMap<TransitionKey<*, *>, Transition<*, *>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    fun <S : ProcessingRecommendationState, T : RecommendationTrigger> matchTransition(
        stateClass: Class<out S>,
        triggerClass: Class<out T>
    ): Transition<S, T>? {
        val query = TransitionKey(
            stateClass = stateClass,
            triggerClass = triggerClass
        )
        // Generic types are erased at runtime, so this as? gives null only for a missing key and
        // never for a mismatched type.
        return transitions[query] as? Transition<S, T>
    }

    fun <S : ProcessingRecommendationState, T : RecommendationTrigger> addTransition(
        stateClass: Class<out S>,
        triggerClass: Class<out T>,
        transition: Transition<in S, in T>
    ): TransitionRegistry {
        val key = TransitionKey(
            stateClass = stateClass,
            triggerClass = triggerClass
        )
        // Registering the same pair again replaces the earlier transition.
        transitions[key] = transition
        return this
    }

    private data class TransitionKey<S : ProcessingRecommendationState, T : RecommendationTrigger>(
        val stateClass: Class<out S>,
        val triggerClass: Class<out T>
    )
}
