/*
 * Wires the audio processing side together: a lazily built processing repository sits on top of a
 * recommendation engine factory, which in turn gets a state machine factory. The user, tests and
 * group repositories come from RepositoryModule, and the parameter cache and preset data source
 * come from the other modules. The state machine factory holds a lambda that runs once per
 * ProcessingSession. Each run builds a fresh action mapper, a fresh processor and a fresh
 * transition registry, so no two sessions share recommendation objects. All the other provide
 * functions are private helpers reached only through processingRepository.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.ProcessingRepository
import io.mimi.sdk.core.internal.processing.ProcessingRepositoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.ProcessingRecommendationState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationActionMapper
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationActionMapperImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationEngineFactoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessor
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationProcessorImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationStateMachineFactory
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationStateMachineFactoryImpl
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.internal.processing.recommendation.TransitionRegistry
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserElevatedFromAnonymousByLoginTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserTestResultsChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.AvailableWithUserYearOfBirthChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithUserTestResultsTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.StartWithUserYearOfBirthTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithActiveGroupChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithUserTestResultsChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.UnavailableWithUserYearOfBirthChangedTransition
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCase
import io.mimi.sdk.core.internal.processing.recommendation.transition.usecase.StartTransitionUseCaseImpl
import io.mimi.sdk.core.util.MimiLog

/**
 * dataModule and presetDataSourceModule are internal properties, while repositoryModule is
 * private. All three must already be built, because the lazy repository reads from them on its
 * first access.
 */
internal class ProcessingModule(
    internal val dataModule: DataModule,
    private val repositoryModule: RepositoryModule,
    internal val presetDataSourceModule: PresetDataSourceModule,
) {

    private val log = MimiLog.log

    /**
     * Kotlin's default lazy is synchronized, so only one ProcessingRepositoryImpl is made, on
     * first read, and every later read returns it. Reading it also forces the lazy user, tests and
     * group repositories, through provideRecommendationEngineFactory.
     */
    val processingRepository: ProcessingRepository by lazy {
        ProcessingRepositoryImpl(
            dataModule.paramCache,
            provideRecommendationEngineFactory(),
            presetDataSourceModule.provideCreateMimiPresetParameterDataSourceUseCase(),
            DispatcherProvider()
        ).also { log.d("Instance created: ${ProcessingRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * A new mapper is bound to the given session on every call. The session is the one passed into
     * the transition registry lambda.
     */
    private fun provideRecommendationActionMapper(session: ProcessingSession): RecommendationActionMapperImpl {
        return RecommendationActionMapperImpl(session)
    }

    /**
     * The state machine factory is built here, once per engine factory. Since this is called only
     * from the lazy processingRepository, that means once per module.
     */
    private fun provideRecommendationEngineFactory(): RecommendationEngineFactoryImpl {
        return RecommendationEngineFactoryImpl(
            repositoryModule.userRepository,
            repositoryModule.testsRepository,
            repositoryModule.groupRepository,
            recommendationStateMachineFactory = provideRecommendationStateEngineFactory(),
        )
    }

    /**
     * Each call makes its own processor on the Default dispatcher of a newly created
     * DispatcherProvider. Nothing caches the processor between sessions.
     */
    private fun provideRecommendationProcessor(actionMapper: RecommendationActionMapper): RecommendationProcessorImpl {
        return RecommendationProcessorImpl(
            actionMapper,
            DispatcherProvider().Default,
        )
    }

    /**
     * Every machine starts in ProcessingRecommendationState.Start. The lambda shares one
     * recommendationProcessor per session between the start use case and all ten transitions, so
     * every transition of a session drives the same processor and mapper.
     */
    private fun provideRecommendationStateEngineFactory(): RecommendationStateMachineFactory {
        return RecommendationStateMachineFactoryImpl(
            initialState = ProcessingRecommendationState.Start(),
            transitionRegistryFactory = { session ->
                val recommendationProcessor =
                    provideRecommendationProcessor(provideRecommendationActionMapper(session))
                provideTransitionRegistry(
                    provideStartTransitionUseCase(recommendationProcessor),
                    recommendationProcessor,
                )
            },
        )
    }

    /**
     * Only the three Start transitions reach the processor through this use case; the others get
     * it directly.
     */
    private fun provideStartTransitionUseCase(recommendationProcessor: RecommendationProcessor): StartTransitionUseCaseImpl {
        return StartTransitionUseCaseImpl(
            recommendationProcessor
        )
    }

    /**
     * Registers ten (state class, trigger class) pairs: four for Available, three for Start and
     * three for Unavailable.
     */
    private fun provideTransitionRegistry(
        startTransitionUseCase: StartTransitionUseCase,
        recommendationProcessor: RecommendationProcessor,
    ): TransitionRegistry {
        // Entries are keyed by class objects, not instances. For example, Available plus
        // UserYearOfBirthChanged selects AvailableWithUserYearOfBirthChangedTransition.
        // UserElevatedFromAnonymousByLogin is registered only for Available, so Start and
        // Unavailable have no entry for it.
        return TransitionRegistry()
            .addTransition(
                ProcessingRecommendationState.Available::class.java,
                RecommendationTrigger.UserElevatedFromAnonymousByLogin::class.java,
                AvailableWithUserElevatedFromAnonymousByLoginTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Available::class.java,
                RecommendationTrigger.UserTestResultsChanged::class.java,
                AvailableWithUserTestResultsChangedTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Available::class.java,
                RecommendationTrigger.UserYearOfBirthChanged::class.java,
                AvailableWithUserYearOfBirthChangedTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Available::class.java,
                RecommendationTrigger.ActiveGroupChanged::class.java,
                AvailableWithActiveGroupChangedTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Start::class.java,
                RecommendationTrigger.UserYearOfBirthChanged::class.java,
                StartWithUserYearOfBirthTransition(
                    startTransitionUseCase
                )
            )
            .addTransition(
                ProcessingRecommendationState.Start::class.java,
                RecommendationTrigger.UserTestResultsChanged::class.java,
                StartWithUserTestResultsTransition(
                    startTransitionUseCase
                )
            )
            .addTransition(
                ProcessingRecommendationState.Start::class.java,
                RecommendationTrigger.ActiveGroupChanged::class.java,
                StartWithActiveGroupChangedTransition(
                    startTransitionUseCase
                )
            )
            .addTransition(
                ProcessingRecommendationState.Unavailable::class.java,
                RecommendationTrigger.UserTestResultsChanged::class.java,
                UnavailableWithUserTestResultsChangedTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Unavailable::class.java,
                RecommendationTrigger.UserYearOfBirthChanged::class.java,
                UnavailableWithUserYearOfBirthChangedTransition(recommendationProcessor)
            )
            .addTransition(
                ProcessingRecommendationState.Unavailable::class.java,
                RecommendationTrigger.ActiveGroupChanged::class.java,
                UnavailableWithActiveGroupChangedTransition(recommendationProcessor)
            )
    }
}
