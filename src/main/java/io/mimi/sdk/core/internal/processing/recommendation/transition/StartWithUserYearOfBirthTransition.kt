/*
 * Handles a year-of-birth change in the Start state. It writes the status into a copy of Start and
 * returns whatever state StartTransitionUseCase derives from it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Start
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.UserYearOfBirthChanged
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase

internal class StartWithUserYearOfBirthTransition(
    private val startTransitionUseCase: StartTransitionUseCase,
) : Transition<Start, UserYearOfBirthChanged> {

    override suspend fun run(
        start: Start,
        changed: UserYearOfBirthChanged,
    ): ProcessingRecommendationState {
        // The other statuses already held by Start are preserved, so only the year-of-birth part
        // of the input to the use case changes.
        val newStart = start.copy(hasYearOfBirthStatus = changed.status)
        return startTransitionUseCase(newStart)
    }
}
