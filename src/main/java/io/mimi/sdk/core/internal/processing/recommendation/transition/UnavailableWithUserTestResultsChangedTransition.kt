/*
 * Moves the state from Unavailable to Available when the user's test results change. A capability
 * is built from the test results flag alone. If it can personalize, the processor is told to apply
 * default settings and the state becomes Available.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus

internal class UnavailableWithUserTestResultsChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Unavailable, RecommendationTrigger.UserTestResultsChanged> {
    override suspend fun run(
        unavailable: ProcessingRecommendationState.Unavailable,
        changed: RecommendationTrigger.UserTestResultsChanged,
    ): ProcessingRecommendationState {
        // Year of birth and active group are fixed to false, so the outcome rests only on whether
        // the new status is HasTestResults.
        val capability = PersonalizationCapability(
            hasYearOfBirth = false,
            hasTestResults = changed.status is UserTestResultsStatus.HasTestResults,
            hasActiveGroup = false
        )

        if (capability.canPersonalize().not()) {
            // Returning the same instance keeps the state Unavailable, and the processor receives
            // no recommendation.
            return unavailable
        }

        recommendationProcessor.process(Recommendation.ApplyDefaultProcessingSettings)
        return ProcessingRecommendationState.Available(capability)
    }
}
