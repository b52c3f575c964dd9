/*
 * Drives a ToggleButton, an intensity SeekBar and an error Snackbar from a stream of UiState
 * values. bindProcessingViewModel collects its uiState into this collector, which forwards each
 * state to renderProcessingAvailable or renderProcessingUnavailable.
 */
package io.mimi.sdk.profile.personalized

import android.widget.SeekBar
import android.widget.ToggleButton
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.profile.processing.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class ToggleStateCollector(
    private val button: ToggleButton,
    private val bar: SeekBar,
    private val onIsEnabledChange: (Boolean) -> Unit,
    private val onIntensityProgressChange: (Int) -> Unit,
    private val snackbar: Snackbar
) : FlowCollector<UiState> {

    override suspend fun emit(state: UiState) {
        // Each emission overwrites the checked, enabled and progress values of the views, so the
        // latest state replaces any user edit made since.
        when (state) {
            is UiState.ProcessingSessionUnavailable ->
                renderProcessingUnavailable(
                    button,
                    bar,
                    onIsEnabledChange,
                    onIntensityProgressChange,
                    snackbar
                )
            is UiState.ProcessingSessionAvailable ->
                renderProcessingAvailable(button, bar, onIsEnabledChange, snackbar, state)
        }
    }
}
