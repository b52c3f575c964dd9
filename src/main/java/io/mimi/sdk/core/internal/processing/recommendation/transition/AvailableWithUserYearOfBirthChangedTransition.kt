/*
 * Handles a year-of-birth change while Available. Its status also says whether a user exists, so
 * NoUser clears the test-result and active-group flags too. The rebuilt capability then decides
 * between fetching a preset and staying Available, or disabling processing and becoming
 * Unavailable.
 */
package io.mimi.sdk.core.internal.processing.recommendation.transition

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Available
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState.Unavailable
import io.mimi.sdk.core.internal.processing.recommendation.Recommendation
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger.UserYearOfBirthChanged
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus

internal class AvailableWithUserYearOfBirthChangedTransition(
    private val recommendationProcessor: RecommendationProcessor
) : Transition<Available, UserYearOfBirthChanged> {

    /**
     * NoUser forces false, and any other status keeps the current hasActiveGroup, because this
     * trigger carries no active-group data.
     */
    private fun UserYearOfBirthChanged.userExistsAndHasActiveGroup(available: Available) =
        if (status == UserYearOfBirthStatus.NoUser) false
        else available.capability.hasActiveGroup

    /**
     * Same rule for hasTestResults: NoUser forces false, and any other status keeps the current
     * flag.
     */
    private fun UserYearOfBirthChanged.userExistsAndHasTestResults(available: Available) =
        if (status == UserYearOfBirthStatus.NoUser) false
        else available.capability.hasTestResults

    override suspend fun run(
        available: Available,
        changed: UserYearOfBirthChanged,
    ): ProcessingRecommendationState {
        // Example: with NoUser all three flags become false, since NoUser is not UserWithYoB. With
        // UserWithYoB only hasYearOfBirth is set true, and the other two keep their values.
        val capability = available.capability.copy(
            hasYearOfBirth = changed.status is UserYearOfBirthStatus.UserWithYoB,
            hasTestResults = changed.userExistsAndHasTestResults(available),
            hasActiveGroup = changed.userExistsAndHasActiveGroup(available),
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
