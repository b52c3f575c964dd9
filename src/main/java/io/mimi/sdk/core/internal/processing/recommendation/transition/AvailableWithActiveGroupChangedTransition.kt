/*
 * Handles an active-group change while personalization is Available. It updates the capability,
 * then either asks the processor to fetch and apply a preset and stays Available with the new
 * capability, or asks it to disable processing and moves to Unavailable. The processor call is
 * made before the next state is returned.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Available
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Unavailable
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.ActiveGroupChanged
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus

internal class AvailableWithActiveGroupChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<Available, ActiveGroupChanged> {
    override suspend fun run(
        available: Available,
        changed: ActiveGroupChanged,
    ): ProcessingRecommendationState {
        // Only hasActiveGroup is replaced, and the year-of-birth and test-result flags carry over
        // from the current capability. Any status other than HasActiveGroup sets the flag to
        // false.
        val capability = available.capability.copy(
            hasActiveGroup = changed.status is ActiveGroupStatus.HasActiveGroup
        )
        return if (capability.canPersonalize()) {
            recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
            Available(capability)
        } else {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            Unavailable
        }
    }
}
