/*
 * Models the recommendation state as a closed set: a starting state holding three optional
 * detection statuses, an available state carrying a PersonalizationCapability, and one unavailable
 * state.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsStatus
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthStatus
import io.mimi.sdk.core.util.TAG

internal sealed class ProcessingRecommendationState {

    /**
     * Each status defaults to null, so Start() with no arguments is valid.
     */
    data class Start(
        val hasYearOfBirthStatus: UserYearOfBirthStatus? = null,
        val hasTestResultsStatus: UserTestResultsStatus? = null,
        val hasActiveGroupStatus: ActiveGroupStatus? = null
    ) : ProcessingRecommendationState()

    data class Available(
        val capability: PersonalizationCapability,
    ) : ProcessingRecommendationState()

    object Unavailable : ProcessingRecommendationState() {
        /**
         * Overrides toString with TAG, because a plain object has no generated toString.
         */
        override fun toString() = this.TAG
    }
}
