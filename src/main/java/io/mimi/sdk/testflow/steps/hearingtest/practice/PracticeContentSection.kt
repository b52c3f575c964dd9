/*
 * Runs the practice-round screen. initView binds the root layout and its included title, button
 * and progress-bar views, and wires the response button so each press and release reaches the
 * caller's callback. The setters then change the button text, the instruction text and its
 * visibility, and the animated progress. showCheck and showCross play a success or failure
 * animation in a status area, hiding the instructions and suspending the caller until the status
 * area hides again. initView must run before any other member, because every binding is lateinit.
 */
package io.mimi.sdk.testflow.steps.hearingtest.practice

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentPracticeRoundRunningBinding
import io.mimi.sdk.testflow.databinding.MimiHorizontalProgressbarBinding
import io.mimi.sdk.testflow.databinding.MimiIncludePracticeRoundTitleBinding
import io.mimi.sdk.testflow.databinding.MimiIncludePracticeTestButtonProgressBinding
import io.mimi.sdk.testflow.steps.setAnimatedProgress
import io.mimi.sdk.testflow.util.buttonPressedReleasedListener
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import kotlinx.coroutines.delay

internal class PracticeContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_practice_round_running

    /**
     * These are set only in initView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MimiContentPracticeRoundRunningBinding
    private lateinit var practiceRoundTitleBinding: MimiIncludePracticeRoundTitleBinding
    private lateinit var practiceTestButtonProgressBinding: MimiIncludePracticeTestButtonProgressBinding
    private lateinit var progressBinding: MimiHorizontalProgressbarBinding

    fun initView(buttonPressed: (Boolean) -> Unit) {
        binding = MimiContentPracticeRoundRunningBinding.bind(rootViewForViewBindings)
        practiceRoundTitleBinding = MimiIncludePracticeRoundTitleBinding.bind(binding.root)
        practiceTestButtonProgressBinding =
            MimiIncludePracticeTestButtonProgressBinding.bind(binding.root)
        progressBinding =
            MimiHorizontalProgressbarBinding.bind(practiceTestButtonProgressBinding.root)
        practiceTestButtonProgressBinding.responseButton.setOnTouchListener(
            buttonPressedReleasedListener(buttonPressed),
        )
        // The feedback text is set once here; showCross reveals it and showCheck makes it
        // invisible, so only failures show this message.
        binding.statusTextView.setText(R.string.mimi_flow_practice_feedback_tooshort)
        binding.statusView.isVisible = false
    }

    /**
     * The indicator is created lazily on first feedback, after initView has set binding; creating
     * it at construction would read binding before it exists.
     */
    private val activityIndicator by lazy { ActivityIndicator(binding.statusImageView) }

    internal fun setButtonText(@StringRes textResId: Int) {
        practiceTestButtonProgressBinding.responseButton.setText(textResId)
    }

    internal fun setInstructionText(@StringRes textResId: Int) {
        practiceRoundTitleBinding.instructionTextView.setText(textResId)
    }

    internal fun setInstructionVisible(visible: Boolean) {
        practiceRoundTitleBinding.instructionTextView.isVisible = visible
    }

    internal fun setProgress(progress: Float) {
        progressBinding.progressView.setAnimatedProgress(progress)
    }

    internal suspend fun showCheck() {
        // isInvisible keeps the text's layout space, so the status area keeps its size for both
        // check and cross.
        binding.statusTextView.isInvisible = true
        showActivityIndicator(ActivityIndicator.State.SUCCESS)
    }

    internal suspend fun showCross() {
        binding.statusTextView.isVisible = true
        showActivityIndicator(ActivityIndicator.State.FAILURE)
    }

    private suspend fun showActivityIndicator(state: ActivityIndicator.State) {
        // The instructions stay hidden after feedback until the caller calls
        // setInstructionVisible(true).
        setInstructionVisible(visible = false)
        binding.statusView.isVisible = true
        activityIndicator.showAnimation(state = state, reverse = false)
        // The coroutine is suspended for 1500 ms, so the caller resumes only once the status area
        // is hidden again.
        delay(FEEDBACK_DELAY)
        binding.statusView.isVisible = false
    }

    private companion object {
        private const val FEEDBACK_DELAY = 1500L
    }

}
