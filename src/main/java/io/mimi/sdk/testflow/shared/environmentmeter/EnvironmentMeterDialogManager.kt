/*
 * Drives the environment meter dialog from the live loudness data of an
 * EnvironmentMeterController. start() subscribes three observers tied to the lifecycle owner. The
 * instant level fills the progress indicator, the current rating recolours the indicator and the
 * labels, and the average rating decides when the room is quiet enough. When the average reaches
 * the limit, or when the user presses the action button, stop() unsubscribes and the Listener is
 * told which of the two outcomes happened. After either outcome, no further meter updates reach
 * the views.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.databinding.MimiDialogEnvironmentMeterBinding
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

internal class EnvironmentMeterDialogManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val meterController: EnvironmentMeterController,
    private val loudnessLimit: AmbientLoudnessRating,
    private val listener: Listener,
) {

    interface Listener {
        /**
         * Called when the user can't find a quiet place to perform the hearing test and they want to continue at any cost.
         */
        fun onCantFindQuietPlace()

        /**
         * Called when the ambient loudness level is equal or lower than the allowed maximum and the hearing test
         * can proceed.
         */
        fun onFoundQuietPlace()
    }

    /**
     * Inflated once with no parent view and left unattached. It is internal so that other code in
     * the module can take its views.
     */
    internal val dialogBinding = MimiDialogEnvironmentMeterBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Only the click listener is wired here. The observers wait for start(), so no meter data
     * reaches the views before then.
     */
    init {
        setupListeners()
    }

    private val loudnessLevelObserver = Observer<Float> { level ->
        updateProgress(level)
    }

    private val loudnessRateObserver = Observer<AmbientLoudnessRating> { rate ->
        updateViews(rate)
    }

    /**
     * Acts only when the average rating's value is at or below the limit's value; a louder average
     * is ignored and the dialog keeps waiting. stop() runs first, so no later level or rating
     * update repaints the views after the final texts are set.
     */
    private val loudnessAverageObserver = Observer<AmbientLoudnessRating> { averageRate ->
        if (averageRate.value <= loudnessLimit.value) {
            stop()
            updateLabelTexts(averageRate)
            // Disabling the button keeps a later tap from also reporting onCantFindQuietPlace
            // after onFoundQuietPlace has been reported.
            disableActionButton()
            listener.onFoundQuietPlace()
        }
    }

    private fun disableActionButton() {
        dialogBinding.actionButton.let {
            it.alpha = 0.5f
            it.isEnabled = false
            it.isClickable = false
        }
    }

    /**
     * Maps each rating to a theme colour attribute. The when is an expression with no else branch,
     * so it must cover every rating.
     */
    private fun getLoudnessColor(rate: AmbientLoudnessRating) = with(context) {
        when (rate) {
            AmbientLoudnessRating.QUIET -> colorForAttribute(R.attr.mimiSuccessColor)
            AmbientLoudnessRating.OK -> colorForAttribute(R.attr.mimiWarningColor)
            AmbientLoudnessRating.LOUD -> colorForAttribute(R.attr.mimiErrorColor)
        }
    }

    private fun removeObservers() = with(meterController) {
        loudnessLevel.removeObserver(loudnessLevelObserver)
        loudnessRate.removeObserver(loudnessRateObserver)
        loudnessAverageRate.removeObserver(loudnessAverageObserver)
    }

    /**
     * Hides the audio-effects learn-more link each time the meter starts.
     */
    private fun setupInitialVisibility() = with(dialogBinding) {
        environmentMeterInc.tvAudioEffectsOffLearnMore.visibility = View.GONE
    }

    private fun setupListeners() = with(dialogBinding) {
        // The observers are removed before the listener is notified, so no further meter updates
        // reach the views once the user has given up.
        actionButton.setOnClickListener {
            stop()
            listener.onCantFindQuietPlace()
        }
    }

    /**
     * The observers are bound to lifecycleOwner, so LiveData pauses delivery while the owner is
     * not at least started and drops them when it is destroyed, even without stop().
     */
    private fun setupObservers() = with(meterController) {
        loudnessLevel.observe(lifecycleOwner, loudnessLevelObserver)
        loudnessRate.observe(lifecycleOwner, loudnessRateObserver)
        loudnessAverageRate.observe(lifecycleOwner, loudnessAverageObserver)
    }

    /**
     * Highlights only the label that matches the rating, in that rating's colour, and greys the
     * other two. For example, OK gives a warning-coloured OK label with grey quiet and loud
     * labels.
     */
    private fun updateLabelColors(rate: AmbientLoudnessRating) {
        val greyColor = context.colorForAttribute(R.attr.mimiTertiaryTintColorNormal)
        with(dialogBinding.environmentMeterInc) {
            when (rate) {
                AmbientLoudnessRating.QUIET -> {
                    tvLevelQuiet.setTextColor(context.colorForAttribute(R.attr.mimiSuccessColor))
                    tvLevelOk.setTextColor(greyColor)
                    tvLevelLoud.setTextColor(greyColor)
                }

                AmbientLoudnessRating.OK -> {
                    tvLevelQuiet.setTextColor(greyColor)
                    tvLevelOk.setTextColor(context.colorForAttribute(R.attr.mimiWarningColor))
                    tvLevelLoud.setTextColor(greyColor)
                }

                AmbientLoudnessRating.LOUD -> {
                    tvLevelQuiet.setTextColor(greyColor)
                    tvLevelOk.setTextColor(greyColor)
                    tvLevelLoud.setTextColor(context.colorForAttribute(R.attr.mimiErrorColor))
                }
            }
        }
    }

    private fun updateLabelTexts(averageRate: AmbientLoudnessRating) = with(dialogBinding) {
        when (averageRate) {
            AmbientLoudnessRating.QUIET -> {
                title.text = context.getString(io.mimi.sdk.testflow.R.string.mimi_interruption_ambient_noise_title_quiet)
                message.text = context.getString(io.mimi.sdk.testflow.R.string.mimi_interruption_ambient_noise_message_quiet)
            }

            // OK and LOUD share the loud title and message; only QUIET has its own texts.
            AmbientLoudnessRating.OK, AmbientLoudnessRating.LOUD -> {
                title.text = context.getString(io.mimi.sdk.testflow.R.string.mimi_interruption_ambient_noise_title_loud)
                message.text = context.getString(io.mimi.sdk.testflow.R.string.mimi_interruption_ambient_noise_message_loud)
            }
        }
    }

    /**
     * Scales the level by 100 and truncates it, so 0.427 becomes 42. The write is posted to the
     * indicator's next animation frame rather than applied at once.
     */
    private fun updateProgress(level: Float) = with(dialogBinding) {
        environmentMeterInc.ambientNoiseIndicator.run {
            postOnAnimation {
                progress = (level * 100).toInt()
            }
        }
    }

    private fun updateViews(rate: AmbientLoudnessRating) {
        val color = getLoudnessColor(rate)
        with(dialogBinding) {
            environmentMeterInc.run {
                updateLabelColors(rate)

                // The spread passes the single colour to the vararg setter, so the whole indicator
                // takes one colour.
                ambientNoiseIndicator.setIndicatorColor(*intArrayOf(color))
            }
        }
    }

    /**
     * Nothing is shown until this is called. The observers are attached first, and then the
     * learn-more link is hidden.
     */
    internal fun start() {
        setupObservers()
        setupInitialVisibility()
    }

    internal fun stop() {
        removeObservers()
    }
}
