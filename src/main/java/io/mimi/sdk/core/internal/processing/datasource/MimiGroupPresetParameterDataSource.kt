/*
 * Preset parameter source that hands each load to the group fetch use case, always with the
 * fitting fixed at construction.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.processing.usecase.FetchGroupPresetParameterUseCase
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

@MsdkInternalApi
class MimiGroupPresetParameterDataSource(
    private val fitting: Fitting,
    private val fetchGroupPresetParameterUseCase: FetchGroupPresetParameterUseCase,
) : MimiPresetParameterDataSource {

    /**
     * The incoming preset is ignored, and the use case's result for the fitting is returned
     * unchanged, null included.
     */
    override suspend fun load(preset: PersonalizationPreset?): PersonalizationPreset? {
        return fetchGroupPresetParameterUseCase(fitting)
    }
}
