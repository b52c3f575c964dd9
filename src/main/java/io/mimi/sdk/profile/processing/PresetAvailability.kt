/*
 * Flags which presets can be chosen.
 */
package io.mimi.sdk.profile.processing

data class PresetAvailability(val softer: Boolean, val recommended: Boolean, val richer: Boolean) {
    fun hasMultipleAvailablePresets(): Boolean {
        // Softer plus richer without recommended still gives false.
        return recommended && (softer || richer)
    }
}
