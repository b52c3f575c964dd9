package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger

/**
 * S and T restrict a transition to one state type and one trigger type.
 */
internal interface Transition<S : ProcessingRecommendationState, T : RecommendationTrigger> {

    /**
     * The next state may be any ProcessingRecommendationState, not only S.
     */
    suspend fun run(state: S, trigger: T): ProcessingRecommendationState
}
