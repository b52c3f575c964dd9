/*
 * Holds profile personalization options, by default showing the sample player with no debounce.
 */
package io.mimi.sdk.core

data class MimiProfilePersonalizationConfiguration(
    val showSampleSoundPlayerInProfile: Boolean = true,
    val uiControlDebounceBehavior: UiControlDebounceBehavior = UiControlDebounceBehavior.None,
)
