/*
 * Assembles the preset-parameter data source use case from the user preset, group preset and
 * up/down preset use cases supplied by UsecaseModule.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.usecase.CreateMimiPresetParameterDataSourceUseCaseImpl

internal class PresetDataSourceModule(
    private val useCaseModule: UsecaseModule,
) {
    /**
     * Not cached: each call builds a new instance and asks useCaseModule for all three
     * dependencies again.
     */
    internal fun provideCreateMimiPresetParameterDataSourceUseCase(): CreateMimiPresetParameterDataSourceUseCaseImpl =
        CreateMimiPresetParameterDataSourceUseCaseImpl(
            fetchSingleProfilePresetParameterUseCase = useCaseModule.provideFetchUserPresetParameterUseCase(),
            fetchGroupPresetParameterUseCaseImpl = useCaseModule.provideFetchGroupPresetParameterUseCase(),
            loadPersonalizationUpDownPresetUseCase = useCaseModule.provideLoadPersonalizationUpDownPresetUseCase(),
        )
}
