/*
 * Wraps the hearing-test content layout and binds its title header, response button and progress
 * bar so the test step can drive them. initViews must run before any setter, because each binding
 * is lateinit and unset until then. Press and release on the response button are reported through
 * a Boolean callback.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentHeaderTitleSubtitleBinding
import io.mimi.sdk.testflow.databinding.MimiContentHearingTestBinding
import io.mimi.sdk.testflow.databinding.MimiHorizontalProgressbarBinding
import io.mimi.sdk.testflow.databinding.MimiIncludePracticeTestButtonProgressBinding
import io.mimi.sdk.testflow.steps.setAnimatedProgress
import io.mimi.sdk.testflow.util.buttonPressedReleasedListener
import io.mimi.sdk.ux.flow.view.ContentSection

internal class TestContentSection(view: View) : ContentSection(view) {
    private lateinit var binding: MimiContentHearingTestBinding
    private lateinit var headerTitleSubtitleBinding: MimiContentHeaderTitleSubtitleBinding
    private lateinit var practiceTestBinding: MimiIncludePracticeTestButtonProgressBinding
    private lateinit var horizontalProgressbarBinding: MimiHorizontalProgressbarBinding

    override val layoutResId = R.layout.mimi_content_hearing_test

    fun contentView() = view

    fun initViews(buttonPressed: (Boolean) -> Unit) {
        binding = MimiContentHearingTestBinding.bind(rootViewForViewBindings)
        headerTitleSubtitleBinding = binding.includeTitleSubtitle
        // The button include and the progress bar are bound from parent roots, and each bind finds
        // its child views inside the root it is given.
        practiceTestBinding = MimiIncludePracticeTestButtonProgressBinding.bind(binding.root)
        horizontalProgressbarBinding = MimiHorizontalProgressbarBinding.bind(practiceTestBinding.root)

        // setOnTouchListener replaces any touch listener already on the button.
        practiceTestBinding.responseButton.setOnTouchListener(buttonPressedReleasedListener(buttonPressed))
    }

    internal fun setButtonEnabled(enabled: Boolean) {
        practiceTestBinding.responseButton.isEnabled = enabled
    }

    internal fun setButtonText(text: String) {
        practiceTestBinding.responseButton.text = text
    }

    fun setTitle(title: String) {
        headerTitleSubtitleBinding.titleTextView.text = title
        // Every title change also resets the subtitle to the fixed instructions text.
        headerTitleSubtitleBinding.subtitleTextView.setText(R.string.mimi_flow_test_mt_instructions)
    }

    internal fun updateProgressBar(progress: Float) {
        // The value is passed through unchanged to setAnimatedProgress.
        horizontalProgressbarBinding.progressView.setAnimatedProgress(progress)
    }
}
