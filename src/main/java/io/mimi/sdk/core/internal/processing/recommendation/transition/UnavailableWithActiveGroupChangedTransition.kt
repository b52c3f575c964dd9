/*
 * Handles an active-group change while Unavailable. It builds a fresh capability where only the
 * active-group flag can be true. If that allows personalization, it applies default processing
 * settings and becomes Available; otherwise it stays Unavailable without calling the processor.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Available
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Unavailable
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.ActiveGroupChanged
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus

internal class UnavailableWithActiveGroupChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<Unavailable, ActiveGroupChanged> {
    override suspend fun run(
        unavailable: Unavailable,
        changed: ActiveGroupChanged,
    ): ProcessingRecommendationState {
        // The year-of-birth and test-result flags are set to false rather than carried over from
        // any earlier state. Any status other than HasActiveGroup yields an all-false capability.
        val capability = PersonalizationCapability(
            hasYearOfBirth = false,
            hasTestResults = false,
            hasActiveGroup = changed.status == ActiveGroupStatus.HasActiveGroup,
        )
        return if (capability.canPersonalize()) {
            recommendationProcessor.process(Recommendation.ApplyDefaultProcessingSettings)
            Available(capability)
        } else Unavailable
    }
}
