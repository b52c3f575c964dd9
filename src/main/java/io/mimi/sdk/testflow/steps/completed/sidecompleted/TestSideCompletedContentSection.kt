/*
 * Builds the content area shown after one ear's test is finished. It binds the layout, sets a
 * fixed title and subtitle, and hands restart-button clicks to a callback from the caller. It also
 * stores a second callback that runs when the user confirms the restart dialog. initializeViews
 * must run before showRestartDialog, because the dialog's confirm action reads the callback that
 * initializeViews saves.
 */
package io.mimi.sdk.testflow.steps.completed.sidecompleted

import android.view.View
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestSideCompleteBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class TestSideCompletedContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_hearing_test_side_complete

    private lateinit var binding: MimiContentHearingTestSideCompleteBinding
    /**
     * Set only in initializeViews, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogPositiveButtonClicked: () -> Unit

    fun initializeViews(
        restartTestClicked: () -> Unit,
        dialogPositiveButtonClicked: () -> Unit
    ) {
        // bind
        binding = MimiContentHearingTestSideCompleteBinding.bind(rootViewForViewBindings)
        val includeTitleSubtitle = binding.includeTitleSubtitle

        // title + subtitle
        with(includeTitleSubtitle) {
            titleTextView.setText(R.string.mimi_flow_test_complete_header)
            subtitleTextView.setText(R.string.mimi_flow_test_complete_instruction)
        }

        // restart test action
        with(UiUtils) {
            // onClick is an extension from UiUtils, which is why it sits inside the with block.
            // The callback is passed through unchanged, so the button does not open the dialog by
            // itself.
            binding.restartTestButton.onClick(restartTestClicked)
        }

        // dialog buttons
        this.dialogPositiveButtonClicked = dialogPositiveButtonClicked
    }

    /**
     * Each call builds and shows a new dialog. Only the positive button runs the stored callback,
     * and cancel just dismisses it.
     */
    fun showRestartDialog() {
        AlertDialog.Builder(view.context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setTitle(R.string.mimi_flow_test_complete_action_restart_confirmation_title)
            .setMessage(R.string.mimi_flow_test_complete_action_restart_confirmation_message)
            .setPositiveButton(R.string.mimi_flow_test_complete_action_restart_confirmation_action) { _, _ ->
                dialogPositiveButtonClicked.invoke()
            }
            .setNegativeButton(R.string.mimi_generic_action_cancel) { _, _ ->
                // do nothing
            }
            .create()
            .show()
    }
}
