/*
 * Handles a user going from anonymous to logged in while Available. It always asks the processor
 * to fetch and apply a preset and returns the same Available instance with its capability
 * untouched.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Available
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.UserElevatedFromAnonymousByLogin

internal class AvailableWithUserElevatedFromAnonymousByLoginTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<Available, UserElevatedFromAnonymousByLogin> {
    override suspend fun run(
        available: Available,
        login: UserElevatedFromAnonymousByLogin,
    ): ProcessingRecommendationState {
        // No capability check is done here, so this trigger can never move the state to
        // Unavailable.
        recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
        return available
    }
}
