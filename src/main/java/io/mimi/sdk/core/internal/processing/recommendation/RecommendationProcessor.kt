package io.mimi.sdk.core.internal.processing.recommendation
interface RecommendationProcessor {

    /**
     * Suspends while the recommendation is handled and completes with Unit, returning no outcome.
     */
    suspend fun process(recommendation: Recommendation)
}
