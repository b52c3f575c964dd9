/*
 * Turns a personalization mode configuration into the source of preset parameters, or into null
 * for manual mode. The single-preset, fine-tuning and group modes each get a new data source on
 * every call. Each of these wraps the configuration's fitting together with the matching fetch or
 * load use case injected here. Custom mode hands back the data source the caller already put in
 * the configuration, unchanged.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.config.PersonalizationModeConfiguration
import io.mimi.sdk.core.internal.processing.datasource.MimiGroupPresetParameterDataSource
import io.mimi.sdk.core.internal.processing.datasource.MimiSinglePresetParameterDataSource
import io.mimi.sdk.core.internal.processing.datasource.MimiUpDownPresetParameterDataSource
import io.mimi.sdk.core.internal.processing.usecase.FetchGroupPresetParameterUseCase
import io.mimi.sdk.core.internal.processing.usecase.FetchSingleProfilePresetParameterUseCase

internal class CreateMimiPresetParameterDataSourceUseCaseImpl(
    private val fetchSingleProfilePresetParameterUseCase: FetchSingleProfilePresetParameterUseCase,
    private val fetchGroupPresetParameterUseCaseImpl: FetchGroupPresetParameterUseCase,
    private val loadPersonalizationUpDownPresetUseCase: LoadPersonalizationUpDownPresetUseCase,
) : CreateMimiPresetParameterDataSourceUseCase {

    override operator fun invoke(dataSourceType: PersonalizationModeConfiguration): MimiPresetParameterDataSource? {
        // As a when expression with no else branch, it must cover every
        // PersonalizationModeConfiguration case, so adding a mode requires a branch here.
        return when (dataSourceType) {
            is PersonalizationModeConfiguration.SinglePreset -> {
                MimiSinglePresetParameterDataSource(
                    dataSourceType.fitting,
                    fetchSingleProfilePresetParameterUseCase,
                )
            }

            is PersonalizationModeConfiguration.FineTuning -> {
                // Fine-tuning uses the up/down preset loader rather than a fetch use case, unlike
                // the single-preset and group branches.
                MimiUpDownPresetParameterDataSource(
                    dataSourceType.fitting,
                    loadPersonalizationUpDownPresetUseCase,
                )
            }

            is PersonalizationModeConfiguration.Group -> {
                MimiGroupPresetParameterDataSource(
                    dataSourceType.fitting,
                    fetchGroupPresetParameterUseCaseImpl,
                )
            }

            is PersonalizationModeConfiguration.Custom -> {
                // Returned as is, so this is the same instance the caller supplied, not a wrapper.
                dataSourceType.dataSource
            }

            // Manual is matched by equality rather than by type, so it is a single object, and it
            // is the only case that yields null.
            PersonalizationModeConfiguration.Manual -> {
                null
            }
        }
    }
}
