package io.mimi.sdk.core.internal.processing.recommendation
internal interface RecommendationStateMachine {

    /**
     * Feeds one trigger in; the resulting state is not returned, and the call completes with Unit.
     */
    suspend fun processTrigger(trigger: RecommendationTrigger)
}
