/*
 * Assembles a ProcessingController for tests from in-memory parts: an InMemParamCache, a
 * recommendation engine fed by an empty session flow, and a data-source use case that returns
 * whatever source the caller passed. createInMemoryProcessingController wires these into a
 * ProcessingRepositoryImpl together with the caller's dispatcher provider, then wraps that
 * repository in ProcessingControllerImpl. Each call builds a new cache and repository, so two
 * controllers never share either.
 */
package io.mimi.sdk.core.internal.processing.testing

import androidx.annotation.VisibleForTesting
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.processing.InMemParamCache
import io.mimi.sdk.core.internal.processing.ProcessingControllerImpl
import io.mimi.sdk.core.internal.processing.ProcessingRepositoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngine
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngineFactory
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationStateMachineImpl
import io.mimi.sdk.core.internal.processing.recommendation.TransitionRegistry
import io.mimi.sdk.core.internal.usecase.CreateMimiPresetParameterDataSourceUseCase
import kotlinx.coroutines.flow.emptyFlow

/**
 * Builds a new RecommendationEngine on each invocation; its session flow emits nothing, and the
 * state machine factory ignores the session it receives, always starting from
 * ProcessingRecommendationState.Start with a new TransitionRegistry.
 */
private val dummyRecommendationEngineFactory: () -> RecommendationEngine = {
    RecommendationEngine(
        sessionFlow = emptyFlow(),
        smFactory = { session ->
            RecommendationStateMachineImpl(
                initialState = ProcessingRecommendationState.Start(),
                transitionRegistry = TransitionRegistry()
            )
        }
    )
}

/**
 * The lambda ignores any input and yields the same returnValue on every invocation, null included.
 */
private fun createDummyDataSourceFactory(
    returnValue: MimiPresetParameterDataSource?
): CreateMimiPresetParameterDataSourceUseCase =
    CreateMimiPresetParameterDataSourceUseCase { returnValue }

/**
 * Creates an in-memory [ProcessingController] suitable for tests.
 * Pass a [MimiPresetParameterDataSource] to use as preset data, or null for no preset.
 */
@VisibleForTesting
@MsdkInternalApi
fun createInMemoryProcessingController(
    dispatcherProvider: DispatcherProvider,
    source: MimiPresetParameterDataSource?
): ProcessingController {
    // A new cache per call keeps cached parameters from leaking between controllers.
    val paramCache = InMemParamCache()
    val engineFactory = RecommendationEngineFactory(dummyRecommendationEngineFactory)
    // Captures source, so each data source the repository creates through this use case is that
    // same instance, or null when none was given.
    val createDataSource = createDummyDataSourceFactory(source)
    val repository = ProcessingRepositoryImpl(
        paramCache = paramCache,
        recommendationEngineFactory = engineFactory,
        createMimiPresetParameterDataSourceUseCase = createDataSource,
        dispatcherProvider = dispatcherProvider
    )
    // The controller's only collaborator is this repository.
    return ProcessingControllerImpl(repository)
}
