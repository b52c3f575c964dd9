/*
 * Drives the hearing-test-complete screen by binding its layout and offering setters for the
 * header texts, the status animation and two bottom buttons, plus an exit-confirmation dialog.
 * initializeBinding must run before any other call, because every setter and the lazy activity
 * indicator read the lateinit bindings. The dialog's buttons call the lambdas stored by
 * setDialogCallbacks, so those must be set before the dialog's buttons are tapped.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentHeaderTitleSubtitleBinding
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestCompleteBinding
import io.mimi.sdk.testflow.databinding.MimiIncludeBottomButtonsBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onClick

internal class CompletedContentSection(view: View) : ContentSection(view) {

    override val layoutResId = R.layout.mimi_content_hearing_test_complete

    private lateinit var binding: MimiContentHearingTestCompleteBinding
    private lateinit var headerTitleSubtitleBinding: MimiContentHeaderTitleSubtitleBinding
    private lateinit var bottomButtonsBinding: MimiIncludeBottomButtonsBinding

    /**
     * Stored lambdas that the exit dialog calls; they stay unset until setDialogCallbacks runs.
     */
    private lateinit var dialogPositiveButtonClicked: () -> Unit
    private lateinit var dialogNegativeButtonClicked: () -> Unit

    /**
     * Binds the root view and caches the two included sub-bindings; calling any other method first
     * throws UninitializedPropertyAccessException.
     */
    fun initializeBinding() {
        binding = MimiContentHearingTestCompleteBinding.bind(rootViewForViewBindings)
        headerTitleSubtitleBinding = binding.includeTitleSubtitle
        bottomButtonsBinding = binding.includeBottomButtons
    }

    fun setButtonsVisibility(isVisible: Boolean) {
        setPrimaryButtonVisibility(isVisible)
        setSecondaryButtonVisibility(isVisible)
    }

    fun setDialogCallbacks(
        dialogPositiveButtonClicked: () -> Unit,
        dialogNegativeButtonClicked: () -> Unit) {

        this.dialogPositiveButtonClicked = dialogPositiveButtonClicked
        this.dialogNegativeButtonClicked = dialogNegativeButtonClicked
    }

    fun setImageForState(completedState: ActivityIndicator.State) {
        activityIndicator.showAnimation(completedState, false)
    }

    fun setPrimaryButtonCallbackAndText(callback: () -> Unit, @StringRes actionTextRes: Int) {
        bottomButtonsBinding.actionButton.setText(actionTextRes)
        bottomButtonsBinding.actionButton.onClick(callback)
    }

    fun setPrimaryButtonVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE, so a hidden button still takes up its space in the layout.
        val visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
        bottomButtonsBinding.actionButton.visibility = visibility
    }

    fun setSecondaryButtonCallbackAndText(callback: () -> Unit, @StringRes actionTextRes: Int) {
        bottomButtonsBinding.compactActionButton.setText(actionTextRes)
        bottomButtonsBinding.compactActionButton.onClick(callback)
    }

    fun setSecondaryButtonVisibility(isVisible: Boolean) {
        val visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
        bottomButtonsBinding.compactActionButton.visibility = visibility
    }

    fun showExitDialog() {
        val builder = AlertDialog.Builder(view.context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
        builder.setTitle(R.string.mimi_flow_complete_failure_action_exit_confirmation_title)
        builder.setMessage(R.string.mimi_flow_complete_failure_action_exit_confirmation_message)
        builder.setPositiveButton(R.string.mimi_flow_complete_failure_action_exit_confirmation_action) { _, _ ->
            dialogPositiveButtonClicked()
        }
        builder.setNegativeButton(R.string.mimi_generic_action_cancel) { _, _ ->
            dialogNegativeButtonClicked()
        }
        // Not cancelable, so a back press or an outside tap does not dismiss it; only the two
        // buttons close it, and each fires its stored callback.
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * Created on first use by setImageForState and reads binding, so it must not be touched before
     * initializeBinding; the failure state shows the no-internet animation.
     */
    private val activityIndicator: ActivityIndicator by lazy {
        ActivityIndicator(
            binding.statusImage,
            failure = io.mimi.sdk.ux.R.raw.mimi_lot_nointernet
        )
    }

    /**
     * The header goes to the title view and the message to the subtitle view of the included
     * header layout.
     */
    internal fun setTexts(header: String, message: String) {
        headerTitleSubtitleBinding.titleTextView.text = header
        headerTitleSubtitleBinding.subtitleTextView.text = message
    }

}
