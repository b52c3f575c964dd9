/*
 * Content section for the test explanation screen, with a noise play/pause button and a tone
 * switch. The owner must call initializeBinding first, because the listener setters and updateView
 * all read the lateinit binding. Clicks are only forwarded to callbacks, and the owner then calls
 * updateView with its current state to change the button's label and icon and to set the switch.
 */
package io.mimi.sdk.testflow.steps.explanation

import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentTestExplanationBinding
import io.mimi.sdk.ux.flow.view.ContentSection

internal class TestExplanationContentSection(
    view: View
) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_test_explanation

    lateinit var binding: MimiContentTestExplanationBinding

    fun initializeBinding() {
        binding = MimiContentTestExplanationBinding.bind(rootViewForViewBindings)
    }

    fun setOnPlayNoiseClickedListener(listener: () -> Unit) {
        // Setting a new listener replaces any earlier one on this button.
        binding.playNoiseButton.setOnClickListener { listener() }
    }

    fun setOnPlayToneClickedListener(listener: () -> Unit) {
        // The switch toggles itself when clicked. The next updateView then sets isChecked from the
        // caller's state, which overrides that toggle.
        binding.playToneSwitch.setOnClickListener { listener() }
    }

    /**
     * For example, isNoisePlaying true gives the pause label and pause icon, and false gives the
     * play label and play icon.
     */
    fun updateView(isNoisePlaying: Boolean, isToneChecked: Boolean) {
        with(binding.playNoiseButton) {
            if (isNoisePlaying) {
                text = stringFromRes(R.string.mimi_generic_pause)
                drawableStartFromRes(io.mimi.sdk.ux.R.drawable.mimi_ic_baseline_pause_24_px)
            } else {
                text = stringFromRes(R.string.mimi_generic_play)
                drawableStartFromRes(io.mimi.sdk.ux.R.drawable.mimi_ic_baseline_play_arrow_24_px)
            }
        }

        binding.playToneSwitch.isChecked = isToneChecked
    }

    private fun stringFromRes(@StringRes stringResId: Int): String {
        return view.context.getString(stringResId)
    }

    private fun Button.drawableStartFromRes(@DrawableRes drawableResId: Int) {
        // Passing 0 for the other three positions clears them, so the button shows only this icon
        // at its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
    }
}
