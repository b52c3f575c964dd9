/*
 * Handles a change in the user's test results while Available. The capability's test-result flag
 * is refreshed, and the transition either requests a preset fetch and stays Available, or disables
 * processing and drops to Unavailable.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Available
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Unavailable
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.UserTestResultsChanged
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus

internal class AvailableWithUserTestResultsChangedTransition(
    private val recommendationProcessor: RecommendationProcessor,
) : Transition<Available, UserTestResultsChanged> {
    override suspend fun run(
        available: Available,
        changed: UserTestResultsChanged,
    ): ProcessingRecommendationState {
        val capability = available.capability.copy(
            hasTestResults = changed.status is UserTestResultsStatus.HasTestResults,
        )
        // Both conditions must hold to stay Available, so an Undefined status always takes the
        // else branch even if canPersonalize() is true. For example, Undefined sets hasTestResults
        // to false and then leads to DisableProcessing and Unavailable whatever the other flags
        // are.
        return if (capability.canPersonalize() && changed.status !is UserTestResultsStatus.Undefined) {
            recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
            Available(capability)
        } else {
            recommendationProcessor.process(Recommendation.DisableProcessing)
            Unavailable
        }
    }
}
