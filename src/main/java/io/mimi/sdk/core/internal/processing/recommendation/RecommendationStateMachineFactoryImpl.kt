/*
 * Builds one state machine per processing session, giving each the shared initial state and a
 * transition registry derived from that session.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.controller.processing.ProcessingSession

internal class RecommendationStateMachineFactoryImpl(
    private val initialState: ProcessingRecommendationState,
    private val transitionRegistryFactory: (ProcessingSession) -> TransitionRegistry
) : RecommendationStateMachineFactory {

    override fun create(processingSession: ProcessingSession): RecommendationStateMachine = RecommendationStateMachineImpl(
        initialState,
        transitionRegistryFactory(processingSession)
    )
}
