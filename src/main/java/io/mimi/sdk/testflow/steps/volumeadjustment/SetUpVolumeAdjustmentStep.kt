/*
 * Runs the volume-setup step of a hearing test flow, and its behaviour depends on the test type.
 * For MT, the user presses play. The hearing test engine then plays sound while the user moves the
 * seek bar above zero. The next button unlocks only after a 3500 ms ramp, and a help button then
 * leads to a troubleshooting dialog. For PTT, no sound plays, and the seek bar must sit exactly on
 * the fifty-percent volume mark. Every state change goes through a FiniteStateMachine whose
 * listener, onTransition, redraws the views and starts or stops sound. Lifecycle order matters:
 * onCreate sets up sections, engine and transitions, and onFragmentCreated builds the dialog
 * managers that onResume relies on.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.sdk.core.internal.api.dns.SystemTimeProvider
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustTroubleshootUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.util.SeekBarProgressListener
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.flow.view.TriState
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.util.extension.setAlphaForEnabledState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lets the nested enum be named without the class prefix everywhere in this file.
 */
private typealias VolumeStepState = SetUpVolumeAdjustmentStep.VolumeStepState

internal class SetUpVolumeAdjustmentStep(
    val ctx: Context,
    private val testType: TestType,
    private val hearingTestEngine: HearingTestEngine,
    mediaVolumeProvider: MediaVolumeProvider,
    private val testFlowData: TestFlowData,
    private val trackSetupVolumeAdjustAppearUseCase: TrackSetupVolumeAdjustAppearUseCase,
    private val trackSetupVolumeAdjustStartUseCase: TrackSetupVolumeAdjustStartUseCase,
    private val trackSetupVolumeAdjustTroubleshootUseCase: TrackSetupVolumeAdjustTroubleshootUseCase,
    private val trackTestSetupVolumeAdjustSetUseCase: TrackSetupVolumeAdjustSetUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) : BaseSimpleStep(data = getBaseSimpleStepData(ctx, testType)) {

    /**
     * The casts in onCreate expect the content section to be of this type.
     */
    override val contentSectionCls = VolumeAdjustmentContentSection::class

    private lateinit var contentSection: VolumeAdjustmentContentSection
    private lateinit var bottomDialogManager: BottomDialogManager
    private lateinit var interruptionDialogManager: InterruptionDialogManager

    private lateinit var footerSection: ButtonFooterSection

    private val log by Log

    private val stateMachine = FiniteStateMachine(VolumeStepState.INITIAL)

    /**
     * Created on first use in onFragmentCreated; it hands interruptions to the state machine as
     * the INTERRUPTION state.
     */
    private val interruptionListener: StateMachineInterruptionListener<VolumeStepState> by lazy {
        StateMachineInterruptionListener(VolumeStepState.INTERRUPTION, stateMachine)
    }

    private val isPTT = testType == TestType.PTT
    private val maxVolume = mediaVolumeProvider.maxVolume
    /**
     * Used only for PTT, where a seek bar value equal to this number is the one valid volume.
     */
    private val fiftyPercentVolume = mediaVolumeProvider.fiftyPercentOfMaxVolume()
    /**
     * Both jobs are cancelled in onDestroy; enableNextButtonJob is also cancelled before every new
     * button update, so at most one delayed enable is pending.
     */
    private var delayHelpButtonJob: Job? = null
    private var enableNextButtonJob: Job? = null
    private lateinit var volumeRampUpTimeMeasurer: TimeSegmentMeasurer

    private fun applyEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.setAlphaForEnabledState()
    }

    /**
     * The help button waits exactly as long as the next-button ramp, so both appear together once
     * ramping ends.
     */
    private fun helpButtonDelayMs(): Long = remainingVolumeRampUpTimeMs()

    /**
     * Sound is only restarted for MT, outside INITIAL and the troubleshooting dialog, and when no
     * bottom dialog is open. Needs onFragmentCreated to have run, because bottomDialogManager is
     * lateinit.
     */
    private fun isAllowedToPlaySound() =
        !isPTT &&
                stateMachine.currentState() !in listOf(
            VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG,
            VolumeStepState.INITIAL
        ) &&
                !bottomDialogManager.hasDialogOpen()

    private fun isHelpButtonVisible(volumeStepState: VolumeStepState) = volumeStepState == VolumeStepState.SHOW_HELP_BUTTON

    private fun isPlayButtonEnabled(volumeStepState: VolumeStepState) = volumeStepState == VolumeStepState.INITIAL

    /**
     * True while a ramping enable is still counting down; the seek bar listener uses this to leave
     * the in-progress button state alone.
     */
    private fun isRampingInProgress() = enableNextButtonJob?.isActive ?: false

    /**
     * For MT the seek bar stays locked in INITIAL, so the user must press play before adjusting.
     */
    private fun isSeekBarEnabled(currentState: VolumeStepState) = isPTT || currentState != VolumeStepState.INITIAL

    private fun isSetVolumeButtonEnabled(volumeStepState: VolumeStepState) = volumeStepState == VolumeStepState.INITIAL

    /**
     * Also stores the checked value as the desired phone volume, so the footer click reports the
     * last value that passed through here. MT accepts any value above 0. PTT accepts only
     * fiftyPercentVolume; for example, with a mark of 7, only 7 is valid and 6 or 8 is not.
     */
    private fun isVolumeValid(progress: Int): Boolean {
        testFlowData.desiredPhoneVolume = progress
        return if (isPTT) progress == fiftyPercentVolume else progress > 0
    }

    /**
     * Views are redrawn first, then the side effect for the target state runs. For MT, the start
     * analytics event fires here when sound begins; for PTT, it fires in onResume instead.
     */
    internal fun onTransition(transition: Transition<VolumeStepState>) {
        updateViewsForState(transition.to)
        when (transition.to) {
            VolumeStepState.PLAYING_SOUND -> {
                playSound()
                showHelpButtonAfterDelay()
                if (!isPTT) {
                    trackSetupVolumeAdjustStartUseCase()
                }
            }
            // Sound and the ramp are reset rather than paused, so after the dialog returns to
            // INITIAL, the full 3500 ms starts over.
            VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG -> {
                resetSound()
                showVolumeTroubleShootDialog()
            }
            // When SHOW_HELP_BUTTON is entered straight from INTERRUPTION, PLAYING_SOUND is
            // requested at once, so the sound and the help-button timer start again.
            VolumeStepState.SHOW_HELP_BUTTON -> transition.from.takeIf { it == VolumeStepState.INTERRUPTION }?.let {
                stateMachine.transitionToState(VolumeStepState.PLAYING_SOUND)
            }
            // Interruptions only stop the sound; the ramp measurer is paused, not reset.
            VolumeStepState.INTERRUPTION -> stopSound()
            else -> {
                //no-op
            }
        }
    }

    /**
     * Runs in the step's coroutine scope; the ramp measurer starts after the engine's start call
     * returns.
     */
    private fun playSound() = launch {
        hearingTestEngine.start()
        volumeRampUpTimeMeasurer.start()
    }

    internal fun playSoundButtonClicked() =
        stateMachine.transitionToState(VolumeStepState.PLAYING_SOUND)

    /**
     * Every state other than INTERRUPTION and VOLUME_SET_50_PERCENT gets a registered transition
     * into INTERRUPTION. The forward path is INITIAL, then PLAYING_SOUND, then SHOW_HELP_BUTTON,
     * then VOLUME_TROUBLESHOOT_DIALOG, then back to INITIAL.
     */
    private fun registerStateTransitions() {
        // Initial
        stateMachine.registerTransition(
            Transition.Spec(
                VolumeStepState.INITIAL,
                VolumeStepState.PLAYING_SOUND
            )
        )
        stateMachine.registerTransition(Transition.Spec(VolumeStepState.INITIAL, VolumeStepState.INTERRUPTION, true))

        // Playing sound
        stateMachine.registerTransition(
            Transition.Spec(
                VolumeStepState.PLAYING_SOUND,
                VolumeStepState.SHOW_HELP_BUTTON, true
            )
        )
        stateMachine.registerTransition(
            Transition.Spec(
                VolumeStepState.PLAYING_SOUND,
                VolumeStepState.INTERRUPTION, true
            )
        )

        // Show help button
        stateMachine.registerTransition(
            Transition.Spec(
                VolumeStepState.SHOW_HELP_BUTTON,
                VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG
            )
        )
        stateMachine.registerTransition(Transition.Spec(VolumeStepState.SHOW_HELP_BUTTON, VolumeStepState.INTERRUPTION, true))

        // Volume trouble shoot dialog
        stateMachine.registerTransition(
            Transition.Spec(
                VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG,
                VolumeStepState.INITIAL
            )
        )
        stateMachine.registerTransition(Transition.Spec(VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG, VolumeStepState.INTERRUPTION, true))
    }

    /**
     * With the companion flag set, every ramp wait becomes 0, so the next and help buttons follow
     * without delay.
     */
    private fun remainingVolumeRampUpTimeMs(): Long =
        if (allowSkippingVolumeAdjustmentRamp) 0L
        else volumeRampUpTimeMeasurer.remaining()

    private fun resetSound() {
        hearingTestEngine.reset()
        enableNextButtonJob?.cancel()
        volumeRampUpTimeMeasurer.reset()
    }

    /**
     * The remaining ramp time is read once, when the wait begins; the button then takes the enable
     * value that was fixed when the job was launched.
     */
    private suspend fun setEnableButtonAfterDelay(enable: Boolean) {
        val remainingTime = remainingVolumeRampUpTimeMs()
        delay(remainingTime)
        footerSection.setButtonState(TriState.from(enable))
    }

    /**
     * Sets the next button (to move on to the next test step) to the desired [enable]d or disabled state.
     *
     * If using [ramping], this is done w/ a delay in [setEnableButtonAfterDelay].
     *
     * Without ramping, the button is enabled/disabled immediately.
     */
    private fun setEnableNextButton(enable: Boolean, ramping: Boolean) {
        // Cancels any earlier pending enable so that an older ramp can't overwrite the current
        // result.
        enableNextButtonJob?.cancel()
        if (ramping) {
            footerSection.setButtonState(TriState.InProgress)
            enableNextButtonJob = launch {
                setEnableButtonAfterDelay(enable)
                // Marks the ramp as finished, so later remaining-time reads don't wait again.
                volumeRampUpTimeMeasurer.expire()
            }
        } else {
            footerSection.setButtonState(TriState.from(enable))
        }
    }


    /**
     * Disabled is checked first, so a disabled bar never shows the error color. The normal tint is
     * used both for disabled and for valid values; only an invalid, enabled bar turns to the error
     * color.
     */
    private fun setProgressBarColor(progressBar: VolumeAdjustmentSeekBar, valid: Boolean, enabled: Boolean) {
        val color = progressBar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal).let {
            when {
                !enabled -> progressBar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal)
                !valid -> progressBar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiErrorColor)
                else -> it
            }
        }
        (progressBar.progressDrawable as VolumeAdjustmentSeekBarDrawable).setProgressDrawable(color)
        applyEnabledState(progressBar, enabled)
    }

    private fun setVolumeAdjustmentSeekBarDrawable(volumeSeekbar: VolumeAdjustmentSeekBar) {
        // For PTT, the drawable gets the fifty-percent mark as a fraction of maximum volume. For
        // example, 7 of 15 gives about 0.467, together with a safe-area size from the circle
        // dimension. MT gets 0f for both.
        val (segmentNumber, safeArea) = if (isPTT) {
            log.d("maxVolume $maxVolume")
            log.d("fiftyPercentVolume $fiftyPercentVolume")
            log.d("fiftyPercentVolume float ${fiftyPercentVolume.toFloat()}")
            (fiftyPercentVolume.toFloat() / maxVolume) to volumeSeekbar.context.resources.getDimension(R.dimen.mimi_original_position_circle_size)
        } else {
            0f to 0f
        }

        val filledColor = volumeSeekbar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal)
        val defaultDashColor = volumeSeekbar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal)
        val dashThickness = volumeSeekbar.context.resources.getDimension(R.dimen.mimi_dash_thickness)
        val seekbarHeight = volumeSeekbar.context.resources.getDimension(R.dimen.mimi_seekbar_height)
        val seekBarThumbSize = volumeSeekbar.context.resources.getDimension(io.mimi.sdk.ux.R.dimen.mimi_seekbar_thumb_size)

        volumeSeekbar.progressDrawable = VolumeAdjustmentSeekBarDrawable(
            filledColor,
            defaultDashColor,
            dashThickness,
            seekbarHeight,
            seekBarThumbSize,
            segmentNumber,
            ColorUtils.setAlphaComponent(volumeSeekbar.context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiPrimaryTintColorNormal), 128),
            safeArea
        )
    }


    /**
     * Requests VOLUME_SET_50_PERCENT, a state that appears in none of the transitions registered
     * in registerStateTransitions.
     */
    internal fun setVolumeButtonClicked() =
        stateMachine.transitionToState(VolumeStepState.VOLUME_SET_50_PERCENT)

    /**
     * Called on every transition, so the drawable, colors and listener are rebuilt each time. The
     * listener captures the state passed here, so it always checks against the state of the latest
     * redraw.
     */
    private fun setupSeekBar(state: VolumeStepState, enabled: Boolean) {
        contentSection.binding.volumeSeekbar.apply {
            isEnabled = enabled
            setVolumeAdjustmentSeekBarDrawable(this)
            setProgressBarColor(this, isVolumeValid(progress), isEnabled)
            changeThumbColor(isVolumeValid(progress))
            showButtonOrTextOnProgress(progress)

            // The next button is set for the new state; only entering PLAYING_SOUND in MT goes
            // through the ramp.
            setEnableNextButton(shouldEnableNextButton(state, progress), ramping = shouldRampEnteringState(state))
            setOnSeekBarChangeListener(SeekBarProgressListener { progress, _ ->
                if (!isRampingInProgress()) {
                    // don't change button state if ramping is in progress
                    setEnableNextButton(shouldEnableNextButton(state, progress), ramping = false)
                }
                setProgressBarColor(this, isVolumeValid(progress), isEnabled)
                changeThumbColor(isVolumeValid(progress))
                showButtonOrTextOnProgress(progress)
            })
        }
    }

    private fun setupViews() {
        // Jumps to the next step first, then reports the stored volume. That value is non-null by
        // then, because setupSeekBar already ran isVolumeValid during onCreate.
        footerSection.onClick {
            flowCoordinator.jumpTo(FlowLocation.Next)
            trackTestSetupVolumeAdjustSetUseCase(requireNotNull(testFlowData.desiredPhoneVolume).toInt())
        }
    }

    /**
     * For MT, volume must be above 0 and sound must be playing or the help button shown; MT in
     * INITIAL with a value of 5 gives false. Other types need only a valid volume.
     */
    private fun shouldEnableNextButton(state: VolumeStepState, progress: Int): Boolean {
        val volumeSufficient = isVolumeValid(progress)
        return volumeSufficient && when (testType) {
            TestType.MT -> state in setOf(VolumeStepState.PLAYING_SOUND, VolumeStepState.SHOW_HELP_BUTTON)
            else -> true
        }
    }

    private fun shouldRampEnteringState(state: VolumeStepState): Boolean =
        testType == TestType.MT && state == VolumeStepState.PLAYING_SOUND

    private fun showButtonOrTextOnProgress(progress: Int) {
        if (testType == TestType.PTT) {
            // Both bounds are the same value, so the feedback shows only when the value equals the
            // fifty-percent mark exactly.
            if (progress >= fiftyPercentVolume && progress <= fiftyPercentVolume) {
                contentSection.showVolumeAdjustFeedback()
            } else {
                contentSection.showVolumeAdjustButton()
            }
        }
    }

    /**
     * After the ramp time, the step moves to SHOW_HELP_BUTTON only if it is still playing; an
     * interruption or dialog in the meantime stops the move.
     */
    private fun showHelpButtonAfterDelay() {
        delayHelpButtonJob = launch {
            delay(helpButtonDelayMs())
            if (stateMachine.currentState() == VolumeStepState.PLAYING_SOUND) {
                stateMachine.transitionToState(VolumeStepState.SHOW_HELP_BUTTON)
            }
        }
    }

    /**
     * Closing the troubleshooting dialog returns the step to INITIAL, where the play button is
     * enabled again.
     */
    private fun showVolumeTroubleShootDialog() {
        bottomDialogManager.showVolumeTroubleshootDialog {
            stateMachine.transitionToState(VolumeStepState.INITIAL)
        }
        trackSetupVolumeAdjustTroubleshootUseCase()
    }

    internal fun showVolumeTroubleShootingDialogClicked() {
        stateMachine.transitionToState(VolumeStepState.VOLUME_TROUBLESHOOT_DIALOG)
    }

    /**
     * The ramp measurer is paused rather than reset, and the next-button job is cancelled. A
     * failed engine stop is only logged.
     */
    private fun stopSound() {
        enableNextButtonJob?.cancel()
        volumeRampUpTimeMeasurer.pause()
        hearingTestEngine.stop().onFailure { log.w("Failed to stop HTE - e: $it") }
    }

    /**
     * Each state change builds a new SetupVolumeAdjustmentData and re-initializes the content
     * section. The main button is enabled only in INITIAL; for MT, the help button is visible only
     * in SHOW_HELP_BUTTON. Test types other than MT and PTT leave the views untouched.
     */
    private fun updateViewsForState(volumeStepState: VolumeStepState) {
        when (testType) {
            TestType.MT -> {
                val isPlayButtonEnabled = isPlayButtonEnabled(volumeStepState)
                val isHelpButtonVisible = isHelpButtonVisible(volumeStepState)
                SetupVolumeAdjustmentData(
                    isButtonEnabled = isPlayButtonEnabled,
                    mainButtonText = ctx.getString(R.string.mimi_flow_setup_volumeadjustment_action_play),
                    isHelpButtonVisible = isHelpButtonVisible
                ).run {
                    contentSection.initializeViews(
                        this,
                        ::showVolumeTroubleShootingDialogClicked,
                        ::playSoundButtonClicked,
                        testType
                    )
                }
                setupSeekBar(
                    volumeStepState,
                    enabled = isSeekBarEnabled(volumeStepState)
                )
            }
            TestType.PTT -> {
                val isSetVolumeButtonEnabled = isSetVolumeButtonEnabled(volumeStepState)
                SetupVolumeAdjustmentData(
                    isButtonEnabled = isSetVolumeButtonEnabled,
                    mainButtonText = ctx.getString(R.string.mimi_flow_setup_volume_adjustment_button_label),
                    isHelpButtonVisible = false,
                    fiftyPercentMaxVolume = fiftyPercentVolume
                ).run {
                    contentSection.initializeViews(
                        this,
                        ::showVolumeTroubleShootingDialogClicked,
                        ::setVolumeButtonClicked,
                        testType
                    )
                }
                setupSeekBar(
                    volumeStepState,
                    enabled = isSeekBarEnabled(volumeStepState)
                )
            }
            else -> Unit
        }
    }

    override fun onCreate(
        activity: Activity,
        flowSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, flowSection, contentSection, footerSection)
        // Both casts throw ClassCastException if the base class hands over sections of other
        // types.
        this.contentSection = contentSection as VolumeAdjustmentContentSection
        this.footerSection = footerSection as ButtonFooterSection
        // The engine is set up for the volume-adjust script on both ears before any transition can
        // start playback.
        hearingTestEngine.initOrThrow(activity, TestScriptType.VOLUME_ADJUST, EarSideType.BOTH)
        registerStateTransitions()
        // The listener is attached before the first redraw, so every later transition updates the
        // views.
        stateMachine.listener = ::onTransition
        // This first redraw happens in INITIAL. Ramping is therefore off, and the measurer, which
        // is only assigned on the next line, is not yet touched.
        updateViewsForState(stateMachine.currentState())

        volumeRampUpTimeMeasurer = TimeSegmentMeasurer(MILLISECONDS_VOLUME_RAMP_UP_TIME, SystemTimeProvider())

        setupViews()
    }

    /**
     * Shuts down the engine, cancels both pending jobs and resets the state machine.
     */
    override fun onDestroy() {
        super.onDestroy()
        hearingTestEngine.shutdown()
        volumeRampUpTimeMeasurer.reset()
        delayHelpButtonJob?.cancel()
        enableNextButtonJob?.cancel()
        stateMachine.reset()
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        // Builds the dialog managers; isAllowedToPlaySound reads bottomDialogManager, so this must
        // run before onResume.
        bottomDialogManager = BottomDialogManager(fragment.requireActivity())
        interruptionDialogManager =
            InterruptionDialogManager(
                fragment,
                bottomDialogManager,
                null,
                InterruptionManager.Config(),
                MutableInterruptionData(),
                interruptionListener,
                trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase
            )
    }

    override fun onPause() {
        super.onPause()
        // Any pause moves the step into INTERRUPTION, whose transition handler stops the sound.
        stateMachine.transitionToState(VolumeStepState.INTERRUPTION)
    }

    override fun onResume() {
        super.onResume()

        contentSection.enableVolumeAdjustActionButton()

        // For MT, resuming restarts playback unless the step is still in INITIAL or the
        // troubleshooting dialog, or a bottom dialog is open.
        if (isAllowedToPlaySound()) {
            stateMachine.transitionToState(
                VolumeStepState.PLAYING_SOUND
            )
        }
        trackSetupVolumeAdjustAppearUseCase()
        if (isPTT) {
            trackSetupVolumeAdjustStartUseCase()
        }
    }

    internal enum class VolumeStepState {
        INITIAL,
        PLAYING_SOUND,
        SHOW_HELP_BUTTON,
        VOLUME_TROUBLESHOOT_DIALOG,
        INTERRUPTION,
        VOLUME_SET_50_PERCENT
    }

    companion object {
        /**
         * Length of the ramp that delays both the next button and the help button once sound
         * starts.
         */
        private const val MILLISECONDS_VOLUME_RAMP_UP_TIME = 3500L
        /**
         * Internal and mutable, so other code in the module can switch off the ramp wait.
         */
        internal var allowSkippingVolumeAdjustmentRamp: Boolean = false
    }
}
