package io.mimi.sdk.testflow.steps.volumeadjustment

import android.view.View
import androidx.core.view.isVisible
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.databinding.MimiContentVolumeAdjustmentBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * The volume slider with its main button (play for MT, set volume for PTT), the "can't hear"
 * troubleshooting button and, for PTT, the feedback shown once the volume is set.
 */
internal class VolumeAdjustmentContentSection(view: View) : ContentSection(view) {

    override val layoutResId = R.layout.mimi_content_volume_adjustment

    lateinit var binding: MimiContentVolumeAdjustmentBinding

    fun initializeViews(
        data: SetupVolumeAdjustmentData,
        troubleshootClicked: () -> Unit,
        mainButtonClicked: () -> Unit,
        testType: TestType,
    ) {
        binding = MimiContentVolumeAdjustmentBinding.bind(rootViewForViewBindings)
        with(binding) {
            volumeAdjustActionButton.text = data.mainButtonText
            volumeAdjustActionButton.isEnabled = data.isButtonEnabled
            volumeAdjustActionButton.onTap(mainButtonClicked)
            cantHearSoundButton.isVisible = data.isHelpButtonVisible
            cantHearSoundButton.onTap(troubleshootClicked)
            volumeAdjustActionFeedback.isVisible = false
            if (testType == TestType.PTT && data.fiftyPercentMaxVolume != null) volumeSeekbar.progress = data.fiftyPercentMaxVolume
        }
    }

    fun showVolumeAdjustFeedback() {
        binding.volumeAdjustActionButton.isVisible = false
        binding.volumeAdjustActionFeedback.setText(R.string.mimi_flow_setup_volume_adjustment_volume_set_feedback)
        binding.volumeAdjustActionFeedback.isVisible = true
    }

    fun showVolumeAdjustButton() {
        binding.volumeAdjustActionFeedback.isVisible = false
        binding.volumeAdjustActionButton.isVisible = true
    }

    fun enableVolumeAdjustActionButton() {
        binding.volumeAdjustActionButton.isEnabled = true
    }
}
