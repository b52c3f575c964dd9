/*
 * Shows the hearing test's interruption UI over an Activity. Bottom sheets cover volume changes,
 * automatic volume reset, headphone disconnection, sound troubleshooting, ambient-noise metering
 * and the pause menu, and alert dialogs cover a busy microphone and loud surroundings. Each
 * bottom-sheet show method inflates a binding and passes it to showDialog, which records the
 * binding and an InterruptState. dismissWithSuccess later reads that pair to swap in a success
 * message, wait, and close. Three lazily built BottomSheetDialog instances are reused across
 * calls. Analytics callbacks set from outside fire when an interruption starts, finishes, is
 * disabled or ends the flow, and exit choices finish the Activity.
 */
package io.mimi.sdk.testflow.shared

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiDialogInterruptionBinding
import io.mimi.sdk.testflow.databinding.MimiDialogPauseMenuBinding
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.hearingtest.test.dismissConfirmationDialog
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.testflow.steps.volumeadjustment.VolumeAdjustmentSeekBarDrawable
import io.mimi.sdk.ux.util.Throttler
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.util.makeContentFullyDisplayed
import kotlinx.coroutines.delay

/**
 * Takes an Activity rather than a plain Context because the exit paths call finish on it.
 */
internal class BottomDialogManager(private val ctx: Activity) {
    private val layoutInflater by lazy { LayoutInflater.from(ctx) }
    /**
     * One sheet is shared by the volume, automatic volume, connectivity and troubleshooting
     * interruptions, so showing one of them replaces the content of whichever is already on
     * screen.
     */
    private val bottomDialog by lazy { BottomSheetDialog(ctx) }
    private val bottomEnvironmentMeterDialog by lazy { BottomSheetDialog(ctx) }
    private val bottomPauseDialog by lazy { BottomSheetDialog(ctx) }

    /**
     * Written only by showDialog and read by dismissWithSuccess; while it is still NONE,
     * dismissWithSuccess takes its immediate-dismiss branch.
     */
    private var currState: InterruptState = InterruptState.NONE
    /**
     * Assigned together with currState in showDialog, so dismissWithSuccess reads it only after
     * some dialog has been shown; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var currViewBinding: ViewBinding

    /**
     * Holds only the microphone-in-use alert, so a repeated call can close the previous one before
     * opening a new one.
     */
    private var alertDialog: AlertDialog? = null

    private var interruptionStartAnalyticsCallback: ((Reason) -> Unit)? = null
    internal var interruptionFinishAnalyticsCallback: ((Reason) -> Unit)? = null
    internal var interruptionDisableAnalyticsCallback: ((Reason) -> Unit)? = null
    private var testflowAbortAnalyticsCallback: ((Reason) -> Unit)? = null

    private fun getDrawable(
        @DrawableRes drawableRes: Int
    ) = ContextCompat.getDrawable(ctx, drawableRes)

    private fun getString(@StringRes res: Int) = ctx.getString(res)

    /**
     * Exit paths call this, so both the abort and the finish callbacks receive the same reason, in
     * that order.
     */
    private fun handleAnalyticsCallback(reason: Reason) {
        testflowAbortAnalyticsCallback?.invoke(reason)
        interruptionFinishAnalyticsCallback?.invoke(reason)
    }

    /**
     * The action button resumes via onResumeListener without closing the sheet;
     * setupExitTestButton also fires the start analytics callback as a side effect of building
     * this binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeAutomaticVolumeAdjustmentInterruptionDialogBinding(
        onResumeListener: () -> Unit
    ) = MimiDialogInterruptionBinding.inflate(layoutInflater).apply {
        connectivitySection.isVisible = false
        volumeSeekbar.isVisible = false

        titleTv.text = getString(R.string.mimi_interruption_absolute_volume_changed_title)
        descriptionTv.text = getString(R.string.mimi_interruption_absolute_volume_changed_message)

        with(actionBtn) {
            text = context.getString(R.string.mimi_interruption_absolute_volume_changed_action_confirmation)
            isVisible = true

            UiUtils.onTap(this) {
                onResumeListener()
            }
        }
        setupExitTestButton(this, Reason.VOLUME_INTERRUPTION)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun makeHeadphoneConnectivityInterruptionDialogBinding() =
        MimiDialogInterruptionBinding.inflate(layoutInflater).apply {
            // Fixing the description to two lines keeps the sheet height steady when
            // dismissWithSuccess later swaps in the connected message.
            descriptionTv.setLines(2)

            // Enabling CHANGING animates size changes of existing children, such as the text and
            // image swaps made later in dismissWithSuccess.
            llaRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            connectivitySection.isVisible = true
            volumeSeekbar.isVisible = false

            titleTv.text = ctx.getString(
                R.string.mimi_interruption_headphones_connection_title_disconnected
            )

            titleTv.setTextColor(
                ctx.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiPrimaryTextColorHighlighted)
            )

            descriptionTv.text = ctx.getString(
                R.string.mimi_interruption_headphones_connection_message_disconnected
            )

            // Building the exit button also reports the interruption start, because
            // showHeadphoneConnectivityDialog fires no start callback itself.
            setupExitTestButton(this, Reason.HEADPHONE_DISCONNECTION_INTERRUPTION)
        }

    /**
     * A null volume is the reset state used by dismissWithSuccess and picks the secondary tint;
     * any non-null volume picks the error colour. For example, 0.4f gives an error-coloured bar
     * with the level passed through as currVolume.
     */
    private fun makeVolumeDrawable(volume: Float?): VolumeAdjustmentSeekBarDrawable {
        return VolumeAdjustmentSeekBarDrawable(
            mainColor = ctx.colorForAttribute(
                when (volume) {
                    null -> io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal
                    else -> io.mimi.sdk.ux.R.attr.mimiErrorColor
                }
            ),
            mainInverseColor = ctx.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal),
            dashThickness = ctx.resources.getDimension(R.dimen.mimi_dash_thickness),
            height = ctx.resources.getDimension(R.dimen.mimi_seekbar_height),
            thumbSize = ctx.resources.getDimension(io.mimi.sdk.ux.R.dimen.mimi_seekbar_thumb_size),
            currVolume = volume,
            progressColor = ctx.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiPrimaryTintColorNormal),
            originalPositionCircleSize = ctx.resources.getDimension(
                R.dimen.mimi_original_position_circle_size
            ),
        )
    }

    /**
     * Takes volume in the range 0 to 1 for the drawable and desiredPercentage for the seek bar, so
     * 0.4f together with 60 draws the bar at 0.4 and moves it to 60 on tap; this binding gets no
     * exit button and fires no start analytics.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeVolumeInterruptionDialogBinding(
        @FloatRange(from = 0.0, to = 1.0) volume: Float,
        desiredPercentage: Int
    ) = MimiDialogInterruptionBinding.inflate(layoutInflater).apply {
        descriptionTv.setLines(2)

        llaRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        connectivitySection.isVisible = false
        volumeSeekbar.isVisible = true

        titleTv.text = ctx.getString(R.string.mimi_interruption_volume_adjust_title_changed)

        titleTv.setTextColor(
            ctx.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiPrimaryTextColorHighlighted)
        )

        descriptionTv.text = ctx.getString(
            R.string.mimi_interruption_volume_adjust_message_changed
        )

        volumeSeekbar.progressDrawable = makeVolumeDrawable(volume = volume)

        with(actionBtn) {
            // Tied to the seek bar's visibility, which was set to true just above, so the adjust
            // button shows.
            isVisible = volumeSeekbar.isVisible

            text = getString(R.string.mimi_interruption_volume_adjust_action)

            UiUtils.onTap(this) {
                volumeSeekbar.setVolumeProgress(desiredPercentage)
            }
        }
    }

    /**
     * The action button only dismisses the shared sheet, which in turn runs the onDismiss listener
     * that showVolumeTroubleshootDialog installs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun makeVolumeTroubleshootingInterruptionDialogBinding() =
        MimiDialogInterruptionBinding.inflate(layoutInflater).apply {
            llaRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            connectivitySection.isVisible = true
            volumeSeekbar.isVisible = false

            titleTv.text = ctx.getString(R.string.mimi_interruption_troubleshoot_sound_title)

            descriptionTv.text = ctx.getString(
                R.string.mimi_interruption_troubleshoot_sound_message
            )

            actionBtn.apply {
                text = context.getString(R.string.mimi_interruption_troubleshoot_sound_action)
                isVisible = true

                UiUtils.onTap(this) {
                    bottomDialog.dismiss()
                }
            }
        }

    private fun setupExitTestButton(
        dialogBodyBinding: MimiDialogInterruptionBinding,
        reason: Reason
    ) {
        // The start callback fires when the binding is built, before the sheet is shown.
        interruptionStartAnalyticsCallback?.invoke(reason)
        with(dialogBodyBinding.secondaryActionBtn) {
            text = ctx.getString(R.string.mimi_interruption_pause_option_exit)
            isVisible = true

            UiUtils.onTap(this) {
                showExitConfirmationDialog(reason = reason)
            }
        }
    }

    /**
     * Cancelling by back press or an outside tap is allowed only when an onCancel is given. Both
     * listeners are reset on every call, even to no-ops, so a reused sheet never keeps a listener
     * from an earlier interruption.
     */
    private fun showDialog(
        dialog: BottomSheetDialog,
        interruptState: InterruptState,
        viewBinding: ViewBinding,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        currState = interruptState
        currViewBinding = viewBinding
        dialog.apply {
            setCancelable(onCancel != null)
            // Replaces the sheet's whole content with the new binding's root.
            setContentView(currViewBinding.root)
            setOnCancelListener { onCancel?.invoke() }
            setOnDismissListener { onDismiss?.invoke() }
        }.show()
    }

    /**
     * Stay reruns onCancel and reports the interruption as finished. Exit reports abort and
     * finish, then closes the Activity.
     */
    private fun showExitConfirmationDialog(onCancel: () -> Unit = {}, reason: Reason) {
        makeConfirmationDialog(
            ctx = ctx,
            titleRes = R.string.mimi_interruption_pause_option_exit_confirmation_title,
            messageRes = R.string.mimi_interruption_pause_option_all_confirmation_message,
            positiveRes = R.string.mimi_interruption_pause_option_exit,
            onNegative = {
                onCancel()
                interruptionFinishAnalyticsCallback?.invoke(reason)
            },
            onPositive = {
                handleAnalyticsCallback(reason)
                ctx.finish()
            }
        ).show()
    }

    /**
     * Suspends while the known states show a success message, then closes the sheets; any state it
     * does not list is closed at once.
     */
    internal suspend fun dismissWithSuccess() {
        when (currState) {
            InterruptState.VOLUME -> {
                // A safe cast, so a binding of another type leaves the view untouched and the
                // method only waits and dismisses.
                val binding = currViewBinding as? MimiDialogInterruptionBinding
                binding?.apply {
                    titleTv.text = getString(R.string.mimi_interruption_volume_adjust_title_reset)
                    descriptionTv.text =
                        getString(R.string.mimi_interruption_volume_adjust_message_reset)
                    volumeSeekbar.apply {
                        progressDrawable = makeVolumeDrawable(volume = null)
                        isEnabled = false
                        thumb = getDrawable(io.mimi.sdk.ux.R.drawable.mimi_volume_adjustment_seekbar_thumb)
                    }
                    actionBtn.isEnabled = false
                }
            }

            // Total wait is about two seconds: 1000 ms here plus the shared 1000 ms below.
            InterruptState.AUTO_VOLUME_ADJUSTMENT -> {
                val binding = currViewBinding as? MimiDialogInterruptionBinding
                binding?.apply {
                    // Clearing the root's transition makes these swaps on that view apply without
                    // animation.
                    root.layoutTransition = null

                    titleTv.text = getString(R.string.mimi_interruption_absolute_volume_reset_title)
                    descriptionTv.text =
                        getString(R.string.mimi_interruption_absolute_volume_reset_message)

                    connectivitySection.apply {
                        setImageResource(io.mimi.sdk.ux.R.drawable.mimi_ic_circular_checked_80dp)
                        isVisible = true
                    }

                    actionBtn.isVisible = false

                    secondaryActionBtn.isVisible = false
                }
                delay(timeMillis = 1000)
            }

            InterruptState.CONNECTIVITY -> {
                // Finish analytics for disconnection is reported here because
                // showHeadphoneConnectivityDialog installs no dismiss listener that would report
                // it.
                interruptionFinishAnalyticsCallback?.invoke(Reason.HEADPHONE_DISCONNECTION_INTERRUPTION)
                val binding = currViewBinding as? MimiDialogInterruptionBinding
                binding?.apply {
                    titleTv.text =
                        ctx.getString(R.string.mimi_interruption_headphones_connection_title_connected)

                    descriptionTv.text =
                        ctx.getString(R.string.mimi_interruption_headphones_connection_message_connected)
                    connectivitySection.setImageResource(io.mimi.sdk.ux.R.drawable.mimi_ic_headset_connected)

                    actionBtn.isEnabled = false

                    secondaryActionBtn.isEnabled = false
                    // This wait runs only when the cast succeeded, giving about two seconds in
                    // total before closing.
                    delay(timeMillis = 1000)
                }
            }
            // There is nothing to redraw; closing bottomEnvironmentMeterDialog below runs its
            // onDismiss, which stops the meter manager.
            InterruptState.ENVIRONMENT_METER -> {
                interruptionFinishAnalyticsCallback?.invoke(Reason.AMBIENT_NOISE_INTERRUPTION)
            }
            else -> {
                bottomDialog.dismiss()
                bottomEnvironmentMeterDialog.dismiss()
                dismissConfirmationDialog()
                return
            }
        }
        // A single shared delay, so VOLUME and ENVIRONMENT_METER stay on screen about one second
        // before closing.
        delay(timeMillis = 1000)

        bottomDialog.dismiss()
        bottomEnvironmentMeterDialog.dismiss()
        dismissConfirmationDialog()
    }


    /**
     * Reports the start before showing. Any dismissal, whether from the action button or from
     * dismissWithSuccess, reports abort and finish and then calls listener.
     */
    internal fun showVolumeTroubleshootDialog(listener: () -> Unit) {
        interruptionStartAnalyticsCallback?.invoke(Reason.AUDIO_AVAILABILITY_INTERRUPTION)
        val binding = makeVolumeTroubleshootingInterruptionDialogBinding()
        showDialog(
            dialog = bottomDialog,
            interruptState = InterruptState.VOLUME_TROUBLESHOOT,
            viewBinding = binding,
            onDismiss = {
                handleAnalyticsCallback(Reason.AUDIO_AVAILABILITY_INTERRUPTION)
                listener()
            },
        )
    }

    /**
     * Not cancelable and without listeners, so only dismissWithSuccess or dismissDialog closes it.
     */
    internal fun showHeadphoneConnectivityDialog() {
        val binding = makeHeadphoneConnectivityInterruptionDialogBinding()
        showDialog(
            dialog = bottomDialog,
            interruptState = InterruptState.CONNECTIVITY,
            viewBinding = binding,
        )
    }

    /**
     * onResumeListener runs both from the action button and whenever the sheet is dismissed,
     * including after the reset message in dismissWithSuccess.
     */
    internal fun showAutoResolveHeadphoneVolumeChangeDialog(onResumeListener: () -> Unit) {
        val binding = makeAutomaticVolumeAdjustmentInterruptionDialogBinding(onResumeListener)
        binding.run {
            // Sets a click listener that opens the same exit confirmation with an empty cancel
            // action.
            secondaryActionBtn.setOnClickListener {
                showExitConfirmationDialog(onCancel = {}, reason = Reason.VOLUME_INTERRUPTION)
            }
        }
        showDialog(
            dialog = bottomDialog,
            interruptState = InterruptState.AUTO_VOLUME_ADJUSTMENT,
            viewBinding = binding,
            onDismiss = { onResumeListener() }
        )
    }

    /**
     * Closes only the shared sheet; the meter and pause sheets have their own dismiss paths.
     */
    internal fun dismissDialog() {
        bottomDialog.dismiss()
    }

    /**
     * Checks only the shared sheet, so an open environment meter or pause sheet reports false.
     */
    internal fun hasDialogOpen(): Boolean = bottomDialog.isShowing

    /**
     * The setters below fill the analytics slots; callbacks left unset are skipped through safe
     * calls.
     */
    internal fun setAnalyticsCallback(callback: (Reason) -> Unit) {
        testflowAbortAnalyticsCallback = callback
    }

    internal fun setInterruptionDisableCallback(interruptionDisable: (Reason) -> Unit){
        interruptionDisableAnalyticsCallback = interruptionDisable
    }

    internal fun setInterruptionFinishCallback(interruptionFinish: (Reason) -> Unit) {
        interruptionFinishAnalyticsCallback = interruptionFinish
    }

    internal fun setInterruptionStartCallback(interruptionStart: (Reason) -> Unit) {
        interruptionStartAnalyticsCallback = interruptionStart
    }

    internal fun showEnvironmentMeterDialog(
        lifecycleOwner: LifecycleOwner,
        meterController: EnvironmentMeterController,
        loudnessLimit: AmbientLoudnessRating,
        listener: EnvironmentMeterDialogManager.Listener
    ) {
        // The manager supplies the sheet's content and is started before the sheet is shown.
        val manager = EnvironmentMeterDialogManager(
            context = ctx,
            lifecycleOwner = lifecycleOwner,
            meterController = meterController,
            loudnessLimit = loudnessLimit,
            listener = listener
        )
        manager.start()
        bottomEnvironmentMeterDialog.makeContentFullyDisplayed()
        // A null onCancel makes the sheet non-cancelable, and every dismissal stops the manager
        // through the method reference.
        showDialog(
            dialog = bottomEnvironmentMeterDialog,
            interruptState = InterruptState.ENVIRONMENT_METER,
            viewBinding = manager.dialogBinding,
            onCancel = null,
            onDismiss = manager::stop
        )
    }

    /**
     * Not cancelable and without listeners; dismissWithSuccess turns it into the reset message and
     * closes it.
     */
    internal fun showVolumeChangedDialog(
        @FloatRange(from = 0.0, to = 1.0) volume: Float,
        desiredPercentage: Int
    ) {
        val binding = makeVolumeInterruptionDialogBinding(volume, desiredPercentage)
        showDialog(
            dialog = bottomDialog,
            interruptState = InterruptState.VOLUME,
            viewBinding = binding,
        )
    }

    internal fun showMicrophoneInUseDialog(tryAgainAction: () -> Unit) {
        interruptionStartAnalyticsCallback?.invoke(Reason.AUDIO_AVAILABILITY_INTERRUPTION)
        // Closing the previous alert first prevents a repeated call from stacking two copies.
        alertDialog?.dismiss()
        alertDialog = makeConfirmationDialog(
            ctx = ctx,
            titleRes = R.string.mimi_interruption_microphone_in_use_title,
            messageRes = R.string.mimi_interruption_microphone_in_use_desc,
            positiveRes = R.string.mimi_flow_complete_failure_action_exit,
            negativeRes = R.string.mimi_generic_action_retry,
            onPositive = {
                showExitConfirmationDialog(tryAgainAction, Reason.AUDIO_AVAILABILITY_INTERRUPTION)
            },
            onNegative = {
                tryAgainAction()
                interruptionFinishAnalyticsCallback?.invoke(Reason.AUDIO_AVAILABILITY_INTERRUPTION)
            }
        )
        alertDialog?.show()
    }

    /**
     * Exit reports abort and finish, then closes the Activity. Continue runs testAnywayAction,
     * then reports finish and then disable.
     */
    internal fun showDisableLoudnessInterruptionDialog(testAnywayAction: () -> Unit) {
        interruptionStartAnalyticsCallback?.invoke(Reason.AMBIENT_NOISE_INTERRUPTION)
        makeConfirmationDialog(
            ctx = ctx,
            titleRes = R.string.mimi_interruption_ambient_noise_alert_title,
            messageRes = R.string.mimi_interruption_ambient_noise_alert_description,
            positiveRes = R.string.mimi_interruption_ambient_noise_troubleshoot_confirmation_action_exit,
            negativeRes = R.string.mimi_interruption_ambient_noise_troubleshoot_confirmation_action_continue,
            onPositive = {
                handleAnalyticsCallback(Reason.AMBIENT_NOISE_INTERRUPTION)
                ctx.finish()
            },
            onNegative = {
                testAnywayAction()
                interruptionFinishAnalyticsCallback?.invoke(Reason.AMBIENT_NOISE_INTERRUPTION)
                interruptionDisableAnalyticsCallback?.invoke(Reason.AMBIENT_NOISE_INTERRUPTION)
            }
        ).show()
    }

    //region Pause Menu Dialog
    @Suppress("DEPRECATION")
    internal fun showPauseDialog(
        showSkip: Boolean,
        pauseMenuOptionHandler: (MenuOption) -> Unit
    ) {
        interruptionStartAnalyticsCallback?.invoke(Reason.PAUSE_INTERRUPTION)
        // One throttler instance is shared by all option views in this sheet.
        val throttler = Throttler()
        val binding = MimiDialogPauseMenuBinding.inflate(layoutInflater, null, false)
        // Finds each MenuOption's view in the inflated layout by its resId and routes taps on it
        // to the handler.
        MenuOption.values().map { it to binding.root.findViewById<View>(it.resId) }
            .forEach { (option, view) ->
                with(UiUtils) { view.onTap(throttler) {
                    pauseMenuOptionHandler(option)
                } }
            }
        // Hides the skip option when showSkip is false, for example on steps where skipping does
        // not apply.
        binding.skipOption.isGone = !showSkip
        // A cancel counts as choosing RESUME and reports finish. The dismiss listener reports
        // abort and finish on any closing of the pause sheet.
        showDialog(
            dialog = bottomPauseDialog,
            interruptState = InterruptState.PAUSE,
            viewBinding = binding,
            onCancel = {
                pauseMenuOptionHandler(MenuOption.RESUME)
                interruptionFinishAnalyticsCallback?.invoke(Reason.PAUSE_INTERRUPTION)
            },
            onDismiss = {
                handleAnalyticsCallback(Reason.PAUSE_INTERRUPTION)
            }
        )
    }

    /**
     * This is the only method that closes the pause sheet; dismissWithSuccess and dismissDialog
     * leave it open.
     */
    internal fun dismissPauseDialog() {
        bottomPauseDialog.dismiss()
    }
//endregion
}
