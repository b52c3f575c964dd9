/*
 * Preset parameter source that hands each load to the single-profile fetch use case, always with
 * the fitting fixed at construction.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.processing.usecase.FetchSingleProfilePresetParameterUseCase
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

@MsdkInternalApi
class MimiSinglePresetParameterDataSource(
    private val fitting: Fitting,
    private val fetchSingleProfilePresetParameterUseCase: FetchSingleProfilePresetParameterUseCase,
) : MimiPresetParameterDataSource {

    /**
     * The incoming preset plays no part, and whatever the use case returns for the fitting, null
     * included, is passed back as is.
     */
    override suspend fun load(preset: PersonalizationPreset?): PersonalizationPreset? {
        return fetchSingleProfilePresetParameterUseCase(fitting)
    }
}
