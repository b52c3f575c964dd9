/*
 * Moves the state from Unavailable to Available when the user's year of birth changes. A
 * capability is built from the year of birth flag alone. If it can personalize, the processor is
 * told to apply default settings and the state becomes Available.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class UnavailableWithUserYearOfBirthChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<ProcessingRecommendationState.Unavailable, RecommendationTrigger.UserYearOfBirthChanged> {
    override suspend fun run(
        unavailable: ProcessingRecommendationState.Unavailable,
        changed: RecommendationTrigger.UserYearOfBirthChanged,
    ): ProcessingRecommendationState {
        // Test results and active group are fixed to false, so only a UserWithYoB status can make
        // personalization possible here.
        val capability = PersonalizationCapability(
            hasYearOfBirth = changed.status is UserYearOfBirthStatus.UserWithYoB,
            hasTestResults = false,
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
