/*
 * Unlike the settings type, the selection is required; the default picks RECOMMENDED with no
 * preset available.
 */
package io.mimi.sdk.profile.processing

data class FineTuningUiState(val presetSelection: PresetType, val presetAvailability: PresetAvailability) {
    companion object {
        val default = FineTuningUiState(PresetType.RECOMMENDED, PresetAvailability(false, false, false))
    }
}
