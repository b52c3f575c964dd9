/*
 * Pairs an optional preset selection with availability; the default selects nothing and offers no
 * preset.
 */
package io.mimi.sdk.profile.processing

internal data class FineTuningSettings(val selectedPresetType: PresetType?, val availability: PresetAvailability) {
    companion object {
        val default = FineTuningSettings(null, PresetAvailability(false, false, false))
    }
}
