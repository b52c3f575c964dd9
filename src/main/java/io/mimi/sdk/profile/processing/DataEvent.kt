/*
 * Defines the closed set of events for a processing session's lifecycle, its parameter changes and
 * fine-tuning preset settings, so a consumer can handle each case in an exhaustive when.
 */
package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.internal.processing.ProcessingParameterState
import io.mimi.sdk.core.model.personalization.Personalization

internal sealed class DataEvent {
    data class SessionActivated(val session: ProcessingSession) : DataEvent()

    /**
     * Carries no data, so one shared instance stands for every deactivation.
     */
    object SessionDeactivated : DataEvent()

    data class IsEnabledParameterChanged(val state: ProcessingParameterState<Boolean>) : DataEvent()

    data class IntensityParameterChanged(val state: ProcessingParameterState<Double>) : DataEvent()

    /**
     * The state's preset is nullable, so a change can report that no preset is set.
     */
    data class PresetParameterChanged(
        val state: ProcessingParameterState<Personalization.PersonalizationPreset?>,
    ) : DataEvent()

    data class FineTuningPresetSettingsChanged(
        val availability: PresetAvailability,
        val selection: PresetType,
    ) : DataEvent()
}
