/*
 * Loads the up/down preset for the fitting and picks which preset to apply. The caller's current
 * preset is kept only when it equals one of the down, default or up payloads. Otherwise the
 * default payload is used.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCase
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.util.Log

@MsdkInternalApi
class MimiUpDownPresetParameterDataSource(
    private val fitting: Fitting,
    private val loadPersonalizationUpDownPresetUseCase: LoadPersonalizationUpDownPresetUseCase,
) : MimiPresetParameterDataSource {

    private val log: Log by Log

    private fun applicablePreset(
        preset: UpDownPreset,
        currentPreset: PersonalizationPreset?,
    ): PersonalizationPreset? {
        // A missing default payload is checked before every other case, so it returns the current
        // preset even when that is null.
        return if (preset.presets.default?.payload == null) {
            log.w("Unexpected missing default updown preset payload: using current preset")
            currentPreset
        } else if (currentPreset == null) {
            preset.presets.default.payload.toPersonalizationPreset()
        } else if (!(preset contains currentPreset)) {
            preset.presets.default.payload.toPersonalizationPreset()
        } else {
            currentPreset
        }
    }

    private infix fun UpDownPreset.contains(preset: PersonalizationPreset): Boolean {
        val presets = presets
        // The double negation reads as true when at least one of down, default or up carries a
        // payload equal to the preset's.
        return !(presets.down?.payload != preset.payload && presets.default?.payload != preset.payload && presets.up?.payload != preset.payload)
    }

    override suspend fun load(preset: PersonalizationPreset?): PersonalizationPreset? {
        val result = loadPersonalizationUpDownPresetUseCase(fitting)
        return applicablePreset(result, preset)
    }
}
