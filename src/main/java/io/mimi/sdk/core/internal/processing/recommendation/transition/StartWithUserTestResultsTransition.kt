/*
 * Handles a test-results change in the Start state. It stores the new status in a copy of Start
 * and lets StartTransitionUseCase choose the next state from it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Start
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.UserTestResultsChanged
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithUserTestResultsTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<Start, UserTestResultsChanged> {
    override suspend fun run(
        start: Start,
        changed: UserTestResultsChanged,
    ): ProcessingRecommendationState {
        // Only hasTestResultsStatus changes, and the statuses from earlier triggers stay in the
        // copy for the use case to combine.
        val newStart = start.copy(hasTestResultsStatus = changed.status)
        return startTransitionUseCase(newStart)
    }
}
