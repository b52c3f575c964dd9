/*
 * Shows the footer's next button in one of three states: enabled, disabled, or in progress, where
 * the button is hidden and an animated indicator runs in its place. setEnableButton maps a boolean
 * onto that state, and setButtonState picks the view changes. Views are looked up by id on every
 * call.
 */
package io.mimi.sdk.ux.flow

import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.TriState
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onTap

class ButtonFooterSection(
    view: View
) : FooterSection(view) {

    override val layoutResId = R.layout.mimi_view_footer_next

    override fun onClick(action: () -> Unit) {
        view.findViewById<View>(R.id.buttonNext).onTap(action)
    }

    override fun setTitle(title: String) {
        view.findViewById<Button>(R.id.buttonNext).text = title
    }

    override fun setEnableButton(enabled: Boolean) =
        setButtonState(TriState.from(enabled))

    /**
     * Hides the indicator and removes its drawable before showing the button again, so it undoes
     * what showInProgress set up.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        val progressIndicator = view.findViewById<LottieAnimationView>(R.id.progressIndicatorNext)
        progressIndicator.visibility = View.GONE
        progressIndicator.setImageDrawable(null)

        val button = view.findViewById<Button>(R.id.buttonNext)
        button.visibility = View.VISIBLE
        button.isEnabled = enabled
    }

    private fun showDisabledButton() = setButtonEnabled(enabled = false)

    private fun showEnabledButton() = setButtonEnabled(enabled = true)

    private fun showInProgress() {
        view.findViewById<View>(R.id.buttonNext).apply {
            // INVISIBLE rather than GONE keeps the button's space in the layout while the
            // indicator is shown.
            visibility = View.INVISIBLE
        }

        val progressIndicator = view.findViewById<LottieAnimationView>(R.id.progressIndicatorNext)
        progressIndicator.visibility = View.VISIBLE

        ActivityIndicator(progressIndicator)
            .showAnimation(ActivityIndicator.State.RUNNING, reverse = false)
    }

    override fun setButtonState(state: TriState) {
        when (state) {
            is TriState.Enabled -> showEnabledButton()
            is TriState.Disabled -> showDisabledButton()
            is TriState.InProgress -> showInProgress()
        }
    }
}
