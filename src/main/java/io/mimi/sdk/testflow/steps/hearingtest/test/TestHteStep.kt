/*
 * Runs one ear's hearing test as a flow step. It adds UI to the inherited HteStep state machine: a
 * three-second start countdown, a pause menu, inactivity warnings and a progress bar updated once
 * per second. Each state change reaches updateUiForState, which cancels the countdown or shows
 * dialogs and warnings. A finished run is stored in testFlowData.hearingTestResults under this
 * ear's side. Restart and skip remove that entry. Analytics calls tag each event with a run count
 * of 1 for the first ear and 2 for the second.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.app.Activity
import android.content.Context
import io.mimi.hte.TestScriptType
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.core.doNothing
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.EarInfo
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.flowfactory.VolumeAdjustmentType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.MenuOption
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionDisableUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunPauseUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunRestartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunResumeUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunStartUseCase
import io.mimi.sdk.testflow.steps.hearingtest.HteStep
import io.mimi.sdk.testflow.steps.hearingtest.HteStepState
import io.mimi.sdk.testflow.util.displayString
import io.mimi.sdk.testflow.util.toMap
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class TestHteStep(
    ctx: Context,
    testType: TestType,
    earInfo: EarInfo,
    private val testFlowData: TestFlowData,
    headphoneConnected: Boolean?,
    getDesiredVolume: () -> Int?,
    volumeAdjustmentType: VolumeAdjustmentType,
    receiver: HeadphoneNotificationReceiver?,
    private val hearingTestEngine: HearingTestEngine,
    interruptionData: MutableInterruptionData,
    trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
    trackTestInterruptionDisableUseCase: TrackTestInterruptionDisableUseCase,
    private val trackTestRunStartUseCase: TrackTestRunStartUseCase,
    private val trackTestRunFinishUseCase: TrackTestRunFinishUseCase,
    private val trackTestRunSkipUseCase: TrackTestRunSkipUseCase,
    private val trackTestRunFailureUseCase: TrackTestRunFailureUseCase,
    private val trackTestRunRestartUseCase: TrackTestRunRestartUseCase,
    private val trackTestRunPauseUseCase: TrackTestRunPauseUseCase,
    private val trackTestRunResumeUseCase: TrackTestRunResumeUseCase,
) :
    HteStep(
        testScriptType = when (testType) {
            /**
             * The two app test types map one-to-one onto engine script types, and PTT always uses
             * the PTT_6_OCT script.
             */
            TestType.MT -> TestScriptType.MT
            TestType.PTT -> TestScriptType.PTT_6_OCT
        },
        earSide = earInfo.side,
        isAbsoluteVolumeSupported = headphoneConnected,
        getDesiredVolume = getDesiredVolume,
        volumeAdjustmentType = volumeAdjustmentType,
        notificationReceiver = receiver,
        hearingTestEngine = hearingTestEngine,
        interruptionData = interruptionData,
        toolbarData = ToolbarData(ctx.getString(R.string.mimi_flow_test_title)),
        trackTestFlowAbortUseCase = trackTestFlowAbortUseCase,
        trackTestInterruptionStartUseCase = trackTestInterruptionStartUseCase,
        trackTestInterruptionFinishUseCase = trackTestInterruptionFinishUseCase,
        trackTestInterruptionDisableUseCase = trackTestInterruptionDisableUseCase,
    ) {

    private val log by Log
    private val earSide = earInfo.side
    // Drives both getRunCount and showSkipEar, so it decides the run number reported to analytics
    // and whether the skip option appears.
    private val isFirstEar = earInfo.isFirstSide

    override val handleInactivity = true
    override val contentSectionCls = TestContentSection::class
    // Set at the top of onCreate, before super.onCreate, so it is available to anything that runs
    // from the base class's onCreate. Reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var contentSection: TestContentSection
    // Built in onCreate. Until then, every warningHelper call below goes through ?. and does
    // nothing.
    private var warningHelper: WarningHelper? = null
    // Holds the running start countdown. It is cancelled by pause, interruption and failure states
    // and by onPause, and the countdown sets it back to null once it completes.
    private var countdownJob: Job? = null

    override val menuResource = R.menu.mimi_testflow_menu

    override fun initContentView(onTap: (Boolean) -> Unit) =
        contentSection.initViews(onTap)

    override fun onCreate(
        activity: Activity,
        topSection: Section?,
        contentSection: Section?,
        bottomSection: Section?
    ) {
        // The cast throws if the flow passes any section other than the TestContentSection
        // declared in contentSectionCls.
        this.contentSection = contentSection as TestContentSection
        super.onCreate(activity, topSection, contentSection, bottomSection)
        // The ear's display name is lowercased for the middle of the sentence, then only the first
        // character of the whole title is titlecased. For example, "LEFT" becomes "left", and a
        // header that starts with it then reads "Left…".
        val title = activity.getString(R.string.mimi_flow_test_header,
            earSide.displayString(activity).lowercase(Locale.getDefault()) ).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        contentSection.setTitle(title)
        // Restart and skip from the hard-inactivity warning take the same path as the pause menu,
        // then also report the end of the hard inactivity interruption.
        warningHelper = WarningHelper(
            contentSection.contentView(),
            showPauseAction = { transitionToState(HteStepState.USER_PAUSED) },
            restartAction = { onPauseMenuItemSelected(MenuOption.RESTART_TEST); trackTestInterruptionFinishUseCase(Reason.HARD_INACTIVITY_INTERRUPTION) },
            skipAction = { onPauseMenuItemSelected(MenuOption.SKIP_EAR); trackTestInterruptionFinishUseCase(Reason.HARD_INACTIVITY_INTERRUPTION) }
        )

        // The returned Job is not kept. The loop stops only when the step's coroutine scope is
        // cancelled.
        pollProgress()

        trackTestRunStartUseCase(getRunCount(), earSide)
    }


    // Pushes the engine's current progress to the bar every 1000 ms for as long as the launched
    // coroutine stays active.
    private fun pollProgress(): Job {
        return launch {
            while (isActive) {
                contentSection.updateProgressBar(hteProgress())
                delay(1000)
            }
        }
    }

    // Shows skip-ear only when showSkipEar allows it. A selection runs at once if
    // makeConfirmationDialog returns null, otherwise only after the user confirms.
    private fun showPauseMenuDialog() {
        bottomDialogManager.showPauseDialog(showSkipEar()) { selectedItem ->
            val action = {
                onPauseMenuItemSelected(selectedItem)
            }
            val confirmationDialog = makeConfirmationDialog(context, selectedItem, action)
            if (confirmationDialog != null) {
                confirmationDialog.show()
            } else {
                action()
            }
        }
    }

    // This works in two passes. States that halt the test first cancel any running countdown, and
    // then each state gets its own UI response.
    override suspend fun updateUiForState(previousState: HteStepState, newState: HteStepState) {
        when (newState) {
            HteStepState.INTERRUPTION,
            HteStepState.USER_PAUSED,
            HteStepState.EXIT_CONFIRMATION,
            HteStepState.HTE_FAILURE -> countdownJob?.cancel()
            else -> doNothing()
        }

        when (newState) {
            HteStepState.USER_PAUSED -> showPauseMenuDialog()
            // After an engine failure, the dialog's action restarts this ear from its start step.
            HteStepState.HTE_FAILURE -> showHteFailureDialog(::restartTest)

            HteStepState.START_PROMPT -> startInitialCountdown()
            // Any button press or release clears a showing soft warning.
            HteStepState.BUTTON_RELEASED,
            HteStepState.BUTTON_PRESSED -> warningHelper?.dismiss(State.SOFT)
            HteStepState.INACTIVE_SOFT -> { trackTestInterruptionStartUseCase(Reason.SOFT_INACTIVITY_INTERRUPTION); warningHelper?.show(State.SOFT) }
            // The hard warning needs a user decision and offers skip under the same rule as the
            // pause menu.
            HteStepState.INACTIVE_HARD -> { trackTestInterruptionStartUseCase(Reason.HARD_INACTIVITY_INTERRUPTION); warningHelper?.show(State.HARD, showSkipEar()) }

            HteStepState.ALL_REVERSALS_DONE -> {
                // Suspends this call for 600 ms before it returns.
                delay(600)
            }
            else -> doNothing()
        }
    }

    // Any change in playback dismisses a showing soft warning before the base class handles it.
    override fun setPlaying(playing: Boolean) {
        warningHelper?.dismiss(State.SOFT)
        super.setPlaying(playing)
    }

    // Clears this ear's stored result, then jumps to the ear's first step. Unlike the menu
    // restart, it sends no restart analytics.
    private fun restartTest() {
        val (goto, post) = TestFlowFactory.getTestEarSideStartStepLocation(earSide) to {
            testFlowData.hearingTestResults.remove(earSide)
        }
        post()
        flowCoordinator.jumpTo(goto)
    }

    // Cancels any earlier countdown so only one runs. It then disables the button and shows "3",
    // "2", "1" for one second each, about 3 s in total, before enabling it and moving to
    // BUTTON_RELEASED.
    private fun startInitialCountdown() {
        countdownJob?.cancel()
        countdownJob = launch {
            contentSection.setButtonEnabled(false)

            (3 downTo 1).forEach {
                contentSection.setButtonText("$it")
                delay(1000)
            }
            contentSection.setButtonText(context.getString(R.string.mimi_flow_test_button_normal))
            contentSection.setButtonEnabled(true)
            countdownJob = null

            transitionToState(HteStepState.BUTTON_RELEASED)
        }
    }

    // Only the pause action is handled. Every other menu id is ignored.
    override fun onOptionItemSelected(itemId: Int) {
        if (itemId == R.id.menuActionPause) {
            transitionToState(HteStepState.USER_PAUSED)
            trackTestRunPauseUseCase(getRunCount(), earSide)
        }
    }

    // A countdown cut short here is not restarted by onResume.
    override fun onPause() {
        super.onPause()
        countdownJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // The pause dialog is shown again if the step was paused when the screen went away.
        if (stateMachine.currentState() == HteStepState.USER_PAUSED) {
            showPauseMenuDialog()
        }
    }

    // Stores the run under this ear's side, replacing any earlier result for that ear.
    override fun onHearingTestFinish() {
        super.onHearingTestFinish()
        trackTestRunFinishUseCase(getRunCount(), earSide)

        val testRun = makeTestRun()
        testFlowData.hearingTestResults[earSide] = testRun

        log.d("Finished Test Run: ${testRun}")
    }

    // The failure is tracked before the base class handles it.
    override fun onHteFailure() {
        trackTestRunFailureUseCase(getRunCount(), earSide)

        log.w("Error when trying to start the HTE")
        super.onHteFailure()
    }

    // Besides building the run, this records the engine version in testFlowData as a side effect.
    // The headphone id and connection type are null when no headphone was recorded.
    private fun makeTestRun(): HearingTest.TestRun {
        val measurements = hearingTestEngine.testRunMeasurements
        testFlowData.hteVersion = hearingTestEngine.version
        return HearingTest.TestRun(
            metadata = HearingTest.TestRun.Metadata(
                headphone = HearingTest.TestRun.Metadata.HeadphoneInfo(
                    testFlowData.usedHeadphone?.id,
                    true,
                    testFlowData.usedHeadphone?.connectionType
                ),
                sampleRate = hearingTestEngine.engineSampleRate,
            ),
            results = measurements.toMap(),
            noiseReport = getNoiseReport(),
        )
    }

    // Returns null when the interruption manager has no environment meter controller.
    private fun getNoiseReport(): Map<String, Any>? {
        return interruptionManager.environmentMeterController?.hteNoiseReport
    }

    // Each option yields a destination, which is null to stay on this step, paired with an action.
    // The action runs before the jump, and the pause dialog is dismissed last in every case.
    // Restart and skip also drop this ear's stored result.
    private fun onPauseMenuItemSelected(item: MenuOption) {
        val (goto, post) = when (item) {
            MenuOption.PRACTICE_AGAIN -> TestFlowFactory.getPracticeTestStepLocation() to {}
            MenuOption.RESTART_TEST -> {
                trackTestRunRestartUseCase(getRunCount(), earSide)
                TestFlowFactory.getTestEarSideStartStepLocation(earSide) to {
                    testFlowData.hearingTestResults.remove(earSide)
                }
            }
            MenuOption.SKIP_EAR -> {
                trackTestRunSkipUseCase(getRunCount(), earSide)
                FlowLocation.Next to {
                    testFlowData.hearingTestResults.remove(earSide)
                }
            }
            // EXIT moves to no step and finishes the activity.
            MenuOption.EXIT -> null to { context.finish() }
            MenuOption.RESUME -> {
                trackTestRunResumeUseCase(getRunCount(), earSide)
                // RESUME returns the state machine to the state it was in before the pause.
                null to { transitionToStateBeforePaused() }
            }
        }
        post()
        goto?.let { jumpTo -> flowCoordinator.jumpTo(jumpTo) }
        bottomDialogManager.dismissPauseDialog()
    }


    // The run count is 1 for the first ear and 2 for the second, whether or not the first ear was
    // completed.
    private fun getRunCount(): Int = if (isFirstEar) 1 else 2

    // Skip is offered when the flag is set, on the first ear, or when some ear's result is stored.
    // For example, if the first ear was skipped, its result was removed, so the map is empty. On
    // the second ear this returns false unless allowSkippingBothEars is true, which blocks
    // skipping both ears.
    private fun showSkipEar(): Boolean =
        allowSkippingBothEars || isFirstEar || testFlowData.hearingTestResults.isNotEmpty()

    companion object {
        // A mutable flag shared by every instance, so changing it affects all later steps in the
        // process.
        internal var allowSkippingBothEars = false
    }
}
