/*
 * Runs the practice round of the hearing test, using the shared hearing-test step base with a
 * practice script that plays on both ears. The user starts practice by releasing the button on the
 * start prompt, and later taps are passed to the base class. Each state change then updates the
 * practice content section: its instruction text and visibility, a cross or check mark, and a
 * progress value. Analytics use cases record setup, appearance, start, skip and failure. The
 * content section is captured in onCreate and must be set before any view or state update reads
 * it.
 */
package io.mimi.sdk.testflow.steps.hearingtest.practice

import android.app.Activity
import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.core.doNothing
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.flowfactory.VolumeAdjustmentType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionDisableUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupCompleteUseCase
import io.mimi.sdk.testflow.steps.hearingtest.HteStep
import io.mimi.sdk.testflow.steps.hearingtest.HteStepState
import io.mimi.sdk.testflow.util.makeThrottler
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.delay

internal class PracticeHteStep(
    ctx: Context,
    val testType: TestType,
    isSystemWideMono: Boolean?,
    getDesiredVolume: () -> Int?,
    volumeAdjustmentType: VolumeAdjustmentType,
    headphoneNotificationReceiver: HeadphoneNotificationReceiver?,
    hearingTestEngine: HearingTestEngine,
    interruptionData: MutableInterruptionData,
    trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestPracticeAppearUseCase: TrackTestPracticeAppearUseCase,
    private val trackTestPracticeStartUseCase: TrackTestPracticeStartUseCase,
    private val trackTestPracticeSkipUseCase: TrackTestPracticeSkipUseCase,
    private val trackTestPracticeStartFailureUseCase: TrackTestPracticeStartFailureUseCase,
    private val trackTestSetupCompleteUseCase: TrackTestSetupCompleteUseCase,
    trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
    trackTestInterruptionDisableUseCase: TrackTestInterruptionDisableUseCase
) : HteStep(
    when (testType) {
        /**
         * The when over testType has no else branch, so it must cover every TestType; adding a
         * TestType value needs a matching practice script here.
         */
        TestType.MT -> TestScriptType.MT_PRACTICE
        TestType.PTT -> TestScriptType.PTT_PRACTICE
    },
    EarSideType.BOTH,
    isSystemWideMono,
    getDesiredVolume,
    volumeAdjustmentType,
    headphoneNotificationReceiver,
    hearingTestEngine,
    interruptionData,
    ToolbarData(
        title = ctx.getString(R.string.mimi_flow_practice_title),
        isUpButtonVisible = true
    ),
    trackTestFlowAbortUseCase,
    trackTestInterruptionStartUseCase,
    trackTestInterruptionFinishUseCase,
    trackTestInterruptionDisableUseCase
) {
    // Practice turns off the base class's inactivity handling.
    override val handleInactivity = false

    override val menuResource = R.menu.mimi_practice_menu

    override val contentSectionCls = PracticeContentSection::class

    // Both initContentView and updateUiForState read this field, so it must be assigned before
    // either runs; an earlier read throws UninitializedPropertyAccessException.
    private lateinit var contentSection: PracticeContentSection

    override fun initContentView(onTap: (Boolean) -> Unit) {
        // Only a release while in START_PROMPT starts practice. For example, a press (down = true)
        // in START_PROMPT, or any tap in another state, goes to onTap unchanged.
        contentSection.initView { down ->
            if (stateMachine.currentState() == HteStepState.START_PROMPT && !down) {
                trackTestPracticeStartUseCase()
                transitionToState(HteStepState.BUTTON_RELEASED)
            } else {
                onTap(down)
            }
        }
    }

    override fun onCreate(
        activity: Activity,
        sectionTitle: Section?,
        sectionContent: Section?,
        sectionBottomButton: Section?
    ) {

        // The cast throws if sectionContent is null or is a different Section type. It is assigned
        // before super.onCreate so the field is already set during the base class's setup.
        contentSection = sectionContent as PracticeContentSection
        super.onCreate(
            activity,
            sectionTitle,
            sectionContent,
            sectionBottomButton
        )

        // Setup completion is tracked only after the base onCreate has returned without throwing.
        trackTestSetupCompleteUseCase()
    }

    override fun onHteFailure() {
        // The failure is tracked before the base class handles it.
        trackTestPracticeStartFailureUseCase()
        super.onHteFailure()
    }

    override fun onOptionItemSelected(itemId: Int) {
        when (itemId) {
            R.id.menuActionSkipPractice -> {
                trackTestPracticeSkipUseCase()
                // Skipping leaves practice completely and jumps straight to the first ear test
                // step.
                flowCoordinator.jumpTo(TestFlowFactory.getFirstEarTestStepLocation())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A step that resumes while paused by the user goes back to the state it held before the
        // pause. Any other state is left alone.
        when (stateMachine.currentState() as HteStepState) {
            HteStepState.USER_PAUSED -> transitionToStateBeforePaused()
            else -> doNothing()
        }

        // Appearance is tracked on every resume, not only the first one.
        trackTestPracticeAppearUseCase()
    }

    // Shared by the TOO_SHORT, REVERSAL_DONE and ALL_REVERSALS_DONE feedback, which all go through
    // the same 800 throttle.
    private val throttler = makeThrottler(800)

    override suspend fun updateUiForState(
        from: HteStepState,
        to: HteStepState
    ) {

        // Leaving START_PROMPT for any state switches the button label from the start text back to
        // the normal text.
        when (from) {
            HteStepState.START_PROMPT -> {
                contentSection.setButtonText(R.string.mimi_flow_practice_button_normal)
            }
            else -> doNothing()
        }

        when (to) {
            HteStepState.USER_PAUSED -> {
                // Reaching USER_PAUSED straight from INTERRUPTION_PAUSED resumes the earlier state
                // at once instead of staying paused.
                if (from == HteStepState.INTERRUPTION_PAUSED) {
                    transitionToStateBeforePaused()
                }
            }

            HteStepState.START_PROMPT -> {
                contentSection.setInstructionText(R.string.mimi_flow_practice_feedback_start)
                contentSection.setInstructionVisible(true)
                contentSection.setButtonText(R.string.mimi_flow_practice_button_start)
            }

            HteStepState.BUTTON_PRESSED -> {
                contentSection.setInstructionText(R.string.mimi_flow_practice_feedback_interacting)
            }

            HteStepState.BUTTON_RELEASED -> {
                contentSection.setInstructionText(R.string.mimi_flow_practice_feedback_instructions)
                // The instruction stays visible only on entry from START_PROMPT or INTERRUPTION.
                // For example, BUTTON_PRESSED to BUTTON_RELEASED hides it.
                contentSection.setInstructionVisible(
                    listOf(
                        HteStepState.START_PROMPT,
                        HteStepState.INTERRUPTION
                    ).contains(from))
                contentSection.setProgress(hteProgress())
            }

            HteStepState.TOO_SHORT -> {
                throttler.runThrottled {
                    contentSection.showCross()
                    contentSection.setInstructionVisible(true)
                }
            }

            HteStepState.REVERSAL_DONE -> {
                throttler.runThrottled {
                    contentSection.showCheck()
                    contentSection.setInstructionVisible(true)
                    contentSection.setProgress(hteProgress())
                }
            }

            HteStepState.ALL_REVERSALS_DONE -> {
                throttler.runThrottled {
                    contentSection.showCheck()
                    contentSection.setProgress(hteProgress())
                    // The join makes updateUiForState wait until the throttled block, including
                    // this 250 ms pause, has finished.
                    delay(250)
                }.join()
            }

            HteStepState.HTE_FAILURE -> {
                // Closing the failure dialog sends the step back to START_PROMPT, so the user can
                // start practice again.
                showHteFailureDialog {
                    transitionToState(
                        HteStepState.START_PROMPT
                    )
                }
            }

            else -> doNothing()
        }
    }
}
