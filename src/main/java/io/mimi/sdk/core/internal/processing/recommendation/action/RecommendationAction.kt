package io.mimi.sdk.core.internal.processing.recommendation.action

import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationFailedException
interface RecommendationAction {

    /**
     * Suspending call; failure surfaces as the checked ProcessingRecommendationFailedException.
     */
    @Throws(ProcessingRecommendationFailedException::class)
    suspend operator fun invoke()
}
