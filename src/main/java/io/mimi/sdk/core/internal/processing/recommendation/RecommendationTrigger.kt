/*
 * Events fed to the recommendation state machine. Transitions are keyed by each subclass's Class,
 * so each subclass selects its own transitions, and the three data classes carry the newly
 * detected status.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus
import io.mimi.sdk.core.util.TAG

internal sealed class RecommendationTrigger {

    object UserElevatedFromAnonymousByLogin : RecommendationTrigger() {
        override fun toString(): String = TAG
    }

    data class UserYearOfBirthChanged(
        val status: UserYearOfBirthStatus
    ) : RecommendationTrigger()

    data class UserTestResultsChanged(
        val status: UserTestResultsStatus
    ) : RecommendationTrigger()

    data class ActiveGroupChanged(
        val status: ActiveGroupStatus
    ) : RecommendationTrigger()
}
