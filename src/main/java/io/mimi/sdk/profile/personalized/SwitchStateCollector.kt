/*
 * Turns each UiState from a flow into updates of a SwitchCompat, an intensity SeekBar and an error
 * Snackbar. The collector keeps those views and callbacks and, on every emit, hands them to the
 * render function that matches the state.
 */
package io.mimi.sdk.profile.personalized

import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.profile.processing.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchStateCollector(
    private val isEnabledToggleButton: SwitchCompat,
    private val bar: SeekBar,
    private val onIsEnabledChange: (Boolean) -> Unit,
    private val onIntensityProgressChange: (Int) -> Unit,
    private val snackbar: Snackbar
) : FlowCollector<UiState> {

    override suspend fun emit(state: UiState) {
        // Only the unavailable branch gets onIntensityProgressChange, which reports the reset to
        // 0. The progress set by the available branch reaches that callback only through whatever
        // SeekBar listener is installed.
        when (state) {
            is UiState.ProcessingSessionUnavailable ->
                renderSwitchProcessingUnavailable(
                    isEnabledToggleButton,
                    bar,
                    onIsEnabledChange,
                    onIntensityProgressChange,
                    snackbar
                )
            is UiState.ProcessingSessionAvailable ->
                renderSwitchProcessingAvailable(
                    isEnabledToggleButton,
                    bar,
                    onIsEnabledChange,
                    snackbar,
                    state
                )
        }
    }
}
