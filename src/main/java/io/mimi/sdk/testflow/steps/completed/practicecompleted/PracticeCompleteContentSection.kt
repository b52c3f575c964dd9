/*
 * Content section for the practice-round-complete screen: it binds its layout, sets the feedback
 * text and two button labels, and attaches the caller's callbacks to the buttons. The owning step
 * passes a restart action and a next action, and nothing is wired until initializeViews is called.
 */
package io.mimi.sdk.testflow.steps.completed.practicecompleted

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentPracticeRoundCompleteBinding
import io.mimi.sdk.testflow.databinding.MimiIncludePracticeRoundTitleBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class PracticeCompleteContentSection(
    view: View,
) : ContentSection(view) {
    /**
     * Layout that the ContentSection base inflates, and the one the bindings below expect to find.
     */
    override val layoutResId: Int = R.layout.mimi_content_practice_round_complete

    fun initializeViews(
        restartPracticeClicked: () -> Unit,
        nextClicked: () -> Unit,
    ) {
        // Binding is made against rootViewForViewBindings, so this must run after the base section
        // has set up that view.
        MimiContentPracticeRoundCompleteBinding.bind(rootViewForViewBindings).apply {
            // Feedback
            MimiIncludePracticeRoundTitleBinding.bind(root).apply {
                instructionTextView.setText(R.string.mimi_flow_practice_feedback_complete)
            }

            // Buttons
            includeBottomButtons.apply {
                compactActionButton.setText(R.string.mimi_flow_practice_complete_action_restart)
                // The compact (secondary) button runs the restart callback supplied by the step.
                UiUtils.onClick(compactActionButton, restartPracticeClicked)

                actionButton.setText(R.string.mimi_flow_practice_complete_action)
                // The primary action button runs the callback that moves the flow forward.
                UiUtils.onClick(actionButton, nextClicked)
            }
        }
    }
}
