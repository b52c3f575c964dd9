/*
 * Models the UI state: either no processing session, or a session with its enabled flag, intensity
 * and parameter errors. Both variants carry fine-tuning state.
 */
package io.mimi.sdk.profile.processing

sealed class UiState {
    abstract val fineTuningState: FineTuningUiState

    data class ProcessingSessionUnavailable(
        override val fineTuningState: FineTuningUiState,
    ) : UiState()

    data class ProcessingSessionAvailable(
        val isEnabled: Boolean,
        val intensity: Int,
        val errors: ProcessingParameterErrors,
        override val fineTuningState: FineTuningUiState,
    ) : UiState()

    companion object {
        val `default`: UiState = ProcessingSessionUnavailable(FineTuningUiState.`default`)
    }
}

/**
 * True when any of the three parameter errors is set. Returns false for
 * ProcessingParameterErrors.noErrors.
 */
fun UiState.ProcessingSessionAvailable.hasFailure(): Boolean {
    return errors.isEnabledFailure != null || errors.intensityFailure != null || errors.presetFailure != null
}
