/*
 * Decides the first settled state from a Start state once its detected statuses are complete
 * enough. While they are incomplete, the Start is returned unchanged so later triggers can fill it
 * in. Once they are complete, a capability is derived from the three statuses. The processor is
 * then told either to disable processing, leading to Unavailable, or to fetch and apply a preset,
 * leading to Available.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition.usecase

import io.mimi.sdk.core.internal.processing.recommendation.PersonalizationCapability
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class StartTransitionUseCaseImpl(
    private val recommendationProcessor: RecommendationProcessor,
) : StartTransitionUseCase {

    /**
     * Initialized means either there is no user, or all three statuses are known and test results
     * are not Undefined. For example, a set year of birth with Undefined test results and a set
     * active group gives false.
     */
    private fun ProcessingRecommendationState.Start.isInitialized(): Boolean {
        return (hasYearOfBirthStatus is UserYearOfBirthStatus.NoUser)
                .or(
                    hasYearOfBirthStatus != null
                            && hasTestResultsStatus != null && hasTestResultsStatus !is UserTestResultsStatus.Undefined
                            && hasActiveGroupStatus != null
                )
    }

    /**
     * A NoUser status rules out the active group flag even when HasActiveGroup was reported. The
     * same holds for test results below.
     */
    private fun ProcessingRecommendationState.Start.userExistsAndHasActiveGroup(): Boolean {
        return (hasYearOfBirthStatus !is UserYearOfBirthStatus.NoUser)
            .and(hasActiveGroupStatus is ActiveGroupStatus.HasActiveGroup)
    }

    private fun ProcessingRecommendationState.Start.userExistsAndHasTestResults(): Boolean {
        return (hasYearOfBirthStatus !is UserYearOfBirthStatus.NoUser)
            .and(hasTestResultsStatus is UserTestResultsStatus.HasTestResults)
    }

    override suspend fun invoke(start: ProcessingRecommendationState.Start): ProcessingRecommendationState {
        // Nothing to analyze, wait recommendation triggers
        if (start.isInitialized().not()) {
            return start
        } else {
            val capability = PersonalizationCapability(
                hasYearOfBirth = with(start) { hasYearOfBirthStatus is UserYearOfBirthStatus.UserWithYoB },
                hasTestResults = start.userExistsAndHasTestResults(),
                hasActiveGroup = start.userExistsAndHasActiveGroup()
            )

            // Unlike the Unavailable transitions, which leave processing untouched, failing here
            // actively disables processing before reporting Unavailable.
            if (capability.canPersonalize().not()) {
                recommendationProcessor.process(Recommendation.DisableProcessing)
                return ProcessingRecommendationState.Unavailable
            }

            recommendationProcessor.process(Recommendation.FetchAndApplyPreset)
            return ProcessingRecommendationState.Available(capability)
        }
    }
}
