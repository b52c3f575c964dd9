/*
 * Handles an active-group change in the Start state. It records the new status in a copy of Start
 * and passes it to StartTransitionUseCase, whose result becomes the next state.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Start
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.ActiveGroupChanged
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithActiveGroupChangedTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<Start, ActiveGroupChanged> {

    override suspend fun run(
        start: Start,
        changed: ActiveGroupChanged,
    ): ProcessingRecommendationState {
        // The copy keeps any statuses gathered earlier, so Start accumulates each trigger's status
        // until the use case settles the state.
        val newStart = start.copy(hasActiveGroupStatus = changed.status)
        return startTransitionUseCase(newStart)
    }
}
