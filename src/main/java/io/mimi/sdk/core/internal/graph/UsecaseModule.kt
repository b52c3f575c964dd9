/*
 * Builds the use-case objects the SDK needs by passing API clients from ApiClientModule and
 * repositories from RepositoryModule into each implementation. Every provide call constructs new
 * objects and caches nothing, so two calls return distinct instances. The two private providers
 * exist only to feed the group preset-parameter fetch.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.processing.usecase.FetchGroupPresetParameterUseCaseImpl
import io.mimi.sdk.core.internal.processing.usecase.FetchSingleProfilePresetParameterUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupValueUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetPersonalizationVisualizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetUpDownPresetsStateUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadGroupPersonalizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadSingleProfilePersonalizationUseCaseImpl
import io.mimi.sdk.core.mapper.response.GroupPersonalizationMapper
import io.mimi.sdk.core.mapper.response.GroupPersonalizationPresetMapper

/**
 * Holds no state of its own beyond the two modules it reads clients and repositories from.
 */
internal class UsecaseModule(
    private val apiClientModule: ApiClientModule,
    private val repositoryModule: RepositoryModule,
) {

    /**
     * Wraps a newly built GetActiveGroupUseCaseImpl over the group repository, so the value use
     * case reads from the same repository property the group code uses.
     */
    private fun provideGetActiveGroupValueUseCase() =
        GetActiveGroupValueUseCaseImpl(
            GetActiveGroupUseCaseImpl(repositoryModule.groupRepository),
        )

    /**
     * Mapper chain: GroupPersonalizationMapper delegates preset conversion to its
     * GroupPersonalizationPresetMapper.
     */
    private fun provideLoadGroupPersonalizationUseCase() =
        LoadGroupPersonalizationUseCaseImpl(
            apiClientModule.groupsApiClient,
            GroupPersonalizationMapper(
                GroupPersonalizationPresetMapper(),
            ),
        )

    internal fun provideLoadUserPersonalizationUseCase() =
        LoadSingleProfilePersonalizationUseCaseImpl(
            apiClientModule.personalizationApiClient,
        )

    /**
     * Both this and the state use case below read repositoryModule.updownPresetRepository, so
     * loading presets and observing their state go through that one repository property.
     */
    internal fun provideLoadPersonalizationUpDownPresetUseCase() =
        LoadPersonalizationUpDownPresetUseCaseImpl(
            apiClientModule.personalizationApiClient,
            repositoryModule.updownPresetRepository,
        )

    internal fun provideGetUpDownPresetStateUseCase() =
        GetUpDownPresetsStateUseCaseImpl(
            repositoryModule.updownPresetRepository,
        )

    /**
     * Composes three newly built use cases; its single-profile loader is a separate instance from
     * any returned by provideLoadUserPersonalizationUseCase.
     */
    internal fun provideFetchGroupPresetParameterUseCase() =
        FetchGroupPresetParameterUseCaseImpl(
            provideGetActiveGroupValueUseCase(),
            provideLoadGroupPersonalizationUseCase(),
            provideLoadUserPersonalizationUseCase(),
        )

    internal fun provideFetchUserPresetParameterUseCase() =
        FetchSingleProfilePresetParameterUseCaseImpl(provideLoadUserPersonalizationUseCase())

    internal fun provideGetPersonalizationVisualizationUseCase() =
        GetPersonalizationVisualizationUseCaseImpl(
            repositoryModule.personalizationRepository,
        )
}
