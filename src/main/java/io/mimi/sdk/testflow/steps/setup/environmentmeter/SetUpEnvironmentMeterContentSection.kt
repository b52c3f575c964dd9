/*
 * Drives the environment-meter screen by switching between noise-meter and microphone-permission
 * views, moving the progress indicator by a loudness fraction and recolouring labels by a rating.
 * The binding is lateinit and every view field reads it lazily, so initializeBinding must run
 * before any other public method.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.google.android.material.progressindicator.LinearProgressIndicator

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSetupEnvironmentMeterBinding
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.colorForAttribute

class SetUpEnvironmentMeterContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_setup_environment_meter

    private lateinit var binding: MimiContentSetupEnvironmentMeterBinding

    /**
     * Last rating passed to updateLoudnessRate, QUIET until the first call.
     */
    internal var warningType: AmbientLoudnessRating = AmbientLoudnessRating.QUIET

    private val context = view.context

    /**
     * Each view is taken from binding on first access and then cached, so a later
     * initializeBinding call does not replace views already read.
     */
    private val tvLevelQuiet: TextView by lazy { binding.tvLevelQuiet }
    private val tvLevelOk: TextView by lazy { binding.tvLevelOk }
    private val tvLevelLoud: TextView by lazy { binding.tvLevelLoud }

    private val seekBar: LinearProgressIndicator by lazy { binding.ambientNoiseIndicator }

    private val groupNoiseMeter: Group by lazy { binding.groupNoiseMeter }
    private val groupMicPermission: Group by lazy { binding.groupMicPermission }

    /**
     * Maps QUIET to the success colour, OK to warning and LOUD to error, the same mapping
     * updateLabelColors uses.
     */
    @ColorInt
    private fun getLevelColor(rating: AmbientLoudnessRating) = when (rating) {
        AmbientLoudnessRating.QUIET -> context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSuccessColor)
        AmbientLoudnessRating.OK -> context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiWarningColor)
        AmbientLoudnessRating.LOUD -> context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiErrorColor)
    }

    /**
     * Colours only the label matching rating and resets the other two to the tertiary colour, so a
     * change from OK to LOUD clears the OK highlight.
     */
    private fun updateLabelColors(rating: AmbientLoudnessRating) {
        val normalColor = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal)

        when (rating) {
            AmbientLoudnessRating.QUIET -> {
                tvLevelQuiet.setTextColor(context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSuccessColor))
                tvLevelOk.setTextColor(normalColor)
                tvLevelLoud.setTextColor(normalColor)
            }

            AmbientLoudnessRating.OK -> {
                tvLevelQuiet.setTextColor(normalColor)
                tvLevelOk.setTextColor(context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiWarningColor))
                tvLevelLoud.setTextColor(normalColor)
            }

            AmbientLoudnessRating.LOUD -> {
                tvLevelQuiet.setTextColor(normalColor)
                tvLevelOk.setTextColor(normalColor)
                tvLevelLoud.setTextColor(context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiErrorColor))
            }
        }
    }

    fun initializeBinding(onClickReadMore: () -> Unit) {
        // Binds to the already-inflated root view; the field is assigned only after the read-more
        // link is set up.
        val binding = MimiContentSetupEnvironmentMeterBinding.bind(rootViewForViewBindings)

        binding.tvAudioEffectsOffLearnMore.let {
            it.setOnClickListener { onClickReadMore() }
            val string = it.context.getString(R.string.mimi_flow_setup_environment_audio_effects_prompt)
            it.setBoldTextWithColor(string, io.mimi.sdk.ux.R.attr.mimiPrimaryTintColorNormal)
        }

        this.binding = binding
    }

    /**
     * Both show methods set both groups, so exactly one is visible after either call.
     */
    fun showMicPermissionGroup() {
        groupNoiseMeter.isVisible = false
        groupMicPermission.isVisible = true
    }

    fun showNoiseMeterGroup() {
        groupNoiseMeter.isVisible = true
        groupMicPermission.isVisible = false
    }

    /**
     * Takes rate as a fraction: 0.425 gives 42, since toInt truncates; the progress is applied on
     * the next animation frame.
     */
    fun updateLoudnessLevel(rate: Float) {
        val progressPercent = (rate * 100).toInt()

        seekBar.postOnAnimation {
            seekBar.progress = progressPercent
        }
    }

    /**
     * Keeps the label colours, warningType and indicator colour on the same rating.
     */
    fun updateLoudnessRate(rate: AmbientLoudnessRating) {
        updateLabelColors(rate)
        warningType = rate
        seekBar.setIndicatorColor(getLevelColor(rate))
    }
}
