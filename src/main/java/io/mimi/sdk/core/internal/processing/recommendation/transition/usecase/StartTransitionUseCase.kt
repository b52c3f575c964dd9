package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
internal interface StartTransitionUseCase {

    /**
     * Accepts only the Start state; the continuation receives whichever state comes next.
     */
    suspend operator fun invoke(startState: ProcessingRecommendationState.Start): ProcessingRecommendationState
}
