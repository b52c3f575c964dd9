package io.mimi.sdk.core.internal.processing.recommendation

internal interface RecommendationEngineFactory {
    fun create(): RecommendationEngine
}
