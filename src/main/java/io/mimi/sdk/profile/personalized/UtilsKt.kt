package io.mimi.sdk.profile.personalized

import android.view.View
import android.widget.SeekBar
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.profile.processing.UiState
import io.mimi.sdk.profile.processing.hasFailure
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.extension.setAlphaForEnabledState
import kotlinx.coroutines.Job

/**
 * Sets [View.setEnabled] and then the alpha for that state, see [setAlphaForEnabledState].
 *
 * @param isEnabled whether the view is enabled.
 */
internal fun View.applyEnabledState(isEnabled: Boolean) {
    // Set before the alpha so the alpha is chosen for the new enabled state, not the previous one.
    this.isEnabled = isEnabled
    setAlphaForEnabledState()
}

/**
 * Subscribes to events coming from the [ProcessingViewModel] and updates the views with events of
 * [UiState.ProcessingSessionAvailable] and [UiState.ProcessingSessionUnavailable].
 *
 * @param owner the [LifecycleOwner] whose lifecycle scopes the subscription.
 * @param viewModel an instance of [ProcessingViewModel].
 * @param isEnabledToggleButton a [ToggleButton] that enabled/disables processing.
 * @param intensitySeekBar a [SeekBar] that sets processing intensity.
 * @param onIsEnabledChange a callback, that will be called when isEnabled state changes.
 * @param onIntensityProgressChange a callback, that will be called when the intensity level
 * changes.
 * @param onIntensityChangeStart a callback, that will be called when a user starts tracking
 * touches on [intensitySeekBar].
 * @param onIntensityChangeStop a callback, that will be called when a user stops tracking
 * touches on [intensitySeekBar].
 * @param errorSnackbar a [Snackbar] to be visible if an error occurs.
 */
internal fun bindProcessingViewModel(
    owner: LifecycleOwner,
    viewModel: ProcessingViewModel,
    isEnabledToggleButton: ToggleButton,
    intensitySeekBar: SeekBar,
    errorSnackbar: Snackbar,
    onIsEnabledChange: (Boolean) -> Unit = {},
    onIntensityProgressChange: (Int) -> Unit = {},
    onIntensityChangeStart: () -> Unit = {},
    onIntensityChangeStop: () -> Unit = {}
): Job {
    intensitySeekBar.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onIntensityChangeStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onIntensityChangeStop()
            }

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Runs for both user drags and programmatic updates, so the callback follows every
                // visible progress change.
                onIntensityProgressChange(progress)
                // Render functions set progress in code, which also fires this listener with
                // fromUser false; without this check every emitted state would be sent back to the
                // view model.
                if (fromUser) {
                    viewModel.setProcessingIntensity(progress)
                }
            }
        }
    )

    // The seek bar is enabled or disabled here right away, before the view model emits a new
    // state.
    UiUtils.onClick(isEnabledToggleButton) {
        val isEnabled = isEnabledToggleButton.isChecked
        onIsEnabledChange(isEnabled)
        intensitySeekBar.isEnabled = isEnabled
        viewModel.setProcessingEnabled(isEnabled)
    }

    // The returned Job lets the caller stop collection; views are then no longer updated from
    // uiState.
    return owner.launchOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.uiState.collect(
            ToggleStateCollector(
                isEnabledToggleButton,
                intensitySeekBar,
                onIsEnabledChange,
                onIntensityProgressChange,
                errorSnackbar
            )
        )
    }
}

/**
 * The toggle is always enabled while a session is available; the seek bar is usable only while
 * processing is on.
 */
internal fun renderProcessingAvailable(
    isEnabledToggleButton: ToggleButton,
    intensitySeekBar: SeekBar,
    onIsEnabledChange: (Boolean) -> Unit,
    errorSnackbar: Snackbar,
    state: UiState.ProcessingSessionAvailable
) {
    with(isEnabledToggleButton) {
        isEnabled = true
        isChecked = state.isEnabled
    }
    with(intensitySeekBar) {
        isEnabled = state.isEnabled
        progress = state.intensity
    }
    onIsEnabledChange(state.isEnabled)
    if (state.hasFailure()) {
        // The isShown check keeps repeated failing states from calling show again on a visible
        // snackbar; any state without a failure hides it.
        if (!errorSnackbar.isShown) errorSnackbar.show()
    } else {
        errorSnackbar.dismiss()
    }
}

/**
 * Disables and resets both views, so no input is possible while no session is available.
 */
internal fun renderProcessingUnavailable(
    isEnabledToggleButton: ToggleButton,
    intensitySeekBar: SeekBar,
    onIsEnabledChange: (Boolean) -> Unit,
    onIntensityProgressChange: (Int) -> Unit,
    errorSnackbar: Snackbar
) {
    with(isEnabledToggleButton) {
        isEnabled = false
        isChecked = false
    }
    with(intensitySeekBar) {
        isEnabled = false
        progress = 0
    }
    onIsEnabledChange(false)
    // Setting progress to 0 fires the listener only if progress was not already 0, so the callback
    // is called here as well; from 40 it runs twice, both times with 0.
    onIntensityProgressChange(0)
    errorSnackbar.dismiss()
}

// Version for SwitchCompat view

/**
 * Subscribes to events coming from the [ProcessingViewModel] and updates the views with events of
 * [UiState.ProcessingSessionAvailable] and [UiState.ProcessingSessionUnavailable].
 *
 * @param owner the [LifecycleOwner] whose lifecycle scopes the subscription.
 * @param viewModel an instance of [ProcessingViewModel].
 * @param isEnabledToggleButton a [SwitchCompat] that enabled/disables processing.
 * @param intensitySeekBar a [SeekBar] that sets processing intensity.
 * @param onIsEnabledChange a callback, that will be called when isEnabled state changes.
 * @param onIntensityProgressChange a callback, that will be called when the intensity level
 * changes.
 * @param errorSnackbar a [Snackbar] to be visible if an error occurs.
 */
internal fun bindProcessingViewModel2(
    owner: LifecycleOwner,
    viewModel: ProcessingViewModel,
    isEnabledToggleButton: SwitchCompat,
    intensitySeekBar: SeekBar,
    errorSnackbar: Snackbar,
    onIsEnabledChange: (Boolean) -> Unit = {},
    onIntensityProgressChange: (Int) -> Unit = {}
): Job {
    // Unlike the ToggleButton version, this takes no tracking callbacks, so touch start and stop
    // are ignored.
    intensitySeekBar.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
            // Empty bodies are only there to satisfy the listener interface.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                onIntensityProgressChange(progress)
                // Same guard as in the ToggleButton version: progress set by rendering must not be
                // sent back to the view model.
                if (fromUser) {
                    viewModel.setProcessingIntensity(progress)
                }
            }
        }
    )

    UiUtils.onClick(isEnabledToggleButton) {
        val isEnabled = isEnabledToggleButton.isChecked
        onIsEnabledChange(isEnabled)
        intensitySeekBar.isEnabled = isEnabled
        viewModel.setProcessingEnabled(isEnabled)
    }

    return owner.launchOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.uiState.collect(
            SwitchStateCollector(
                isEnabledToggleButton,
                intensitySeekBar,
                onIsEnabledChange,
                onIntensityProgressChange,
                errorSnackbar
            )
        )
    }
}

/**
 * Same rendering as renderProcessingAvailable, for a SwitchCompat.
 */
internal fun renderSwitchProcessingAvailable(
    isEnabledToggleButton: SwitchCompat,
    intensitySeekBar: SeekBar,
    onIsEnabledChange: (Boolean) -> Unit,
    errorSnackbar: Snackbar,
    state: UiState.ProcessingSessionAvailable
) {
    with(isEnabledToggleButton) {
        isEnabled = true
        isChecked = state.isEnabled
    }
    with(intensitySeekBar) {
        isEnabled = state.isEnabled
        progress = state.intensity
    }
    onIsEnabledChange(state.isEnabled)
    if (state.hasFailure()) {
        // The isShown check keeps repeated failing states from calling show again on a visible
        // snackbar.
        if (!errorSnackbar.isShown) errorSnackbar.show()
    } else {
        errorSnackbar.dismiss()
    }
}

/**
 * Same reset as renderProcessingUnavailable: both views disabled, progress 0, snackbar hidden.
 */
internal fun renderSwitchProcessingUnavailable(
    isEnabledToggleButton: SwitchCompat,
    intensitySeekBar: SeekBar,
    onIsEnabledChange: (Boolean) -> Unit,
    onIntensityProgressChange: (Int) -> Unit,
    errorSnackbar: Snackbar
) {
    with(isEnabledToggleButton) {
        isEnabled = false
        isChecked = false
    }
    with(intensitySeekBar) {
        isEnabled = false
        progress = 0
    }
    onIsEnabledChange(false)
    // Called explicitly because setting progress 0 when it is already 0 does not fire the
    // listener.
    onIntensityProgressChange(0)
    errorSnackbar.dismiss()
}
