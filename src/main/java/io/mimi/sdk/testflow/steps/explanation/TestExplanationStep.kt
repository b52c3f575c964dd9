/*
 * Runs a setup screen where the user switches a test tone and a background noise on and off before
 * a hearing test. Button clicks in the content section work out a target state from what is
 * playing now, push it through a finite state machine, and report the new on/off value to
 * analytics. Each transition sets the hearing test engine's interaction mode and redraws the
 * toggles. The engine is set up in onCreate, started in a coroutine on resume, stopped on pause
 * and shut down on destroy, while phone volume interruptions go to a listener built around the
 * same state machine.
 */
package io.mimi.sdk.testflow.steps.explanation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityNoiseSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityToneSetUseCase
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * Plays test tones and noises so the user can get familiar with them
 * before the test starts.
 */
internal class TestExplanationStep(
  ctx: Context,
  private val hearingTestEngine: HearingTestEngine,
  private val testFlowData: TestFlowData,
  private val trackTestSetupFamiliarityAppearUseCase: TrackTestSetupFamiliarityAppearUseCase,
  private val trackTestSetupFamiliarityToneSetUseCase: TrackTestSetupFamiliarityToneSetUseCase,
  private val trackTestSetupFamiliarityNoiseSetUseCase: TrackTestSetupFamiliarityNoiseSetUseCase,
  private val trackTestSetupFamiliarityFailureUseCase: TrackTestSetupFamiliarityFailureUseCase,
  private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
  private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
) :
  BaseSimpleStep(
    BaseSimpleStepData(
      SimpleStepData(
        ToolbarData(
          title = ctx.getString(R.string.mimi_flow_setup_title),
          isUpButtonVisible = true
        ),
        headerText = ctx.getString(R.string.mimi_flow_noise_explainer_mt_header),
        footerText = ctx.getString(R.string.mimi_flow_setup_action_done)
      ),
      subtitle = ctx.getString(R.string.mimi_flow_noise_explainer_mt_message)
    )
  ) {

  /**
   * Held once so the contentSectionCls getter returns the same class reference on every call.
   */
  private val explanationContentSectionCls = TestExplanationContentSection::class

  @Suppress("ktlint:standard:property-naming")
  private lateinit var contentSection: TestExplanationContentSection
  /**
   * Starts in PLAY_NONE, which matches the NONE interaction mode that onCreate gives the engine.
   */
  private val stateMachine = FiniteStateMachine(TestExplanationStepState.PLAY_NONE)
  /**
   * Built in onFragmentCreated and not read elsewhere in this class.
   */
  private lateinit var interruptionDialogManager: InterruptionDialogManager
  /**
   * Created lazily on first use in onFragmentCreated; it is given the INTERRUPTION state and this
   * step's state machine.
   */
  private val interruptionListener by lazy {
    StateMachineInterruptionListener(
      TestExplanationStepState.INTERRUPTION, stateMachine
    )
  }

  /**
   * Modes passed to the engine through TestInteractionMode.rawValue; BOTH's value 3 equals TONE's
   * 1 plus NOISE's 2.
   */
  private enum class ToneNoiseAdjustmentInteractionMode(val value: Int) : TestInteractionMode {
    NONE(0),
    TONE(1),
    NOISE(2),
    BOTH(3);

    override fun rawValue(): Int = value
  }

  /**
   * INTERRUPTION falls to the else branch, so an interruption turns both sounds off in the engine.
   */
  private fun getInteractionMode(state: TestExplanationStepState): ToneNoiseAdjustmentInteractionMode {
    return when (state) {
      TestExplanationStepState.PLAY_NONE -> ToneNoiseAdjustmentInteractionMode.NONE
      TestExplanationStepState.PLAY_TONE -> ToneNoiseAdjustmentInteractionMode.TONE
      TestExplanationStepState.PLAY_NOISE -> ToneNoiseAdjustmentInteractionMode.NOISE
      TestExplanationStepState.PLAY_BOTH -> ToneNoiseAdjustmentInteractionMode.BOTH
      else -> ToneNoiseAdjustmentInteractionMode.NONE
    }
  }

  /**
   * True for PLAY_NOISE and PLAY_BOTH; INTERRUPTION counts as not playing.
   */
  private fun noiseIsPlaying(state: TestExplanationStepState): Boolean {
    return state in arrayOf(TestExplanationStepState.PLAY_NOISE, TestExplanationStepState.PLAY_BOTH)
  }

  private fun toneIsPlaying(state: TestExplanationStepState): Boolean {
    return state in arrayOf(TestExplanationStepState.PLAY_TONE, TestExplanationStepState.PLAY_BOTH)
  }

  /**
   * Called by the state machine for every transition once onCreate sets it as listener; engine and
   * view are both driven from the target state only.
   */
  private fun onTransition(transition: Transition<TestExplanationStepState>) {
    hearingTestEngine.setInteractionMode(getInteractionMode(transition.to))
    updateViewsForState(transition.to)
  }

  /**
   * Flips only the noise bit and keeps the tone bit, e.g. PLAY_BOTH gives PLAY_TONE and PLAY_TONE
   * gives PLAY_BOTH. From INTERRUPTION neither bit is set, so the target is PLAY_NOISE.
   */
  private fun playNoiseBtnClicked() {
    val current = stateMachine.currentState()
    val target =
      if (noiseIsPlaying(current)) {
        if (toneIsPlaying(current)) {
          TestExplanationStepState.PLAY_TONE
        } else {
          TestExplanationStepState.PLAY_NONE
        }
      } else {
        if (toneIsPlaying(current)) {
          TestExplanationStepState.PLAY_BOTH
        } else {
          TestExplanationStepState.PLAY_NOISE
        }
      }

    stateMachine.transitionToState(target)

    // The tracked value comes from the target, not from a later read of the machine's current
    // state.
    trackTestSetupFamiliarityNoiseSetUseCase(
      enabled = noiseIsPlaying(target)
    )
  }

  /**
   * Mirror of playNoiseBtnClicked with tone and noise swapped, e.g. PLAY_NOISE gives PLAY_BOTH and
   * PLAY_BOTH gives PLAY_NOISE.
   */
  private fun playToneBtnClicked() {
    val current = stateMachine.currentState()
    val target =
      if (toneIsPlaying(current)) {
        if (noiseIsPlaying(current)) {
          TestExplanationStepState.PLAY_NOISE
        } else {
          TestExplanationStepState.PLAY_NONE
        }
      } else {
        if (noiseIsPlaying(current)) {
          TestExplanationStepState.PLAY_BOTH
        } else {
          TestExplanationStepState.PLAY_TONE
        }
      }

    stateMachine.transitionToState(target)
    trackTestSetupFamiliarityToneSetUseCase(
      enabled = toneIsPlaying(target)
    )
  }

  /**
   * Lists PLAY_NONE to PLAY_TONE and PLAY_NOISE, each single sound to PLAY_BOTH, and every playing
   * state to INTERRUPTION; no spec leaves INTERRUPTION.
   */
  private fun registerStateTransitions() {
    listOf(
      Transition.Spec(
        TestExplanationStepState.PLAY_NONE,
        TestExplanationStepState.PLAY_TONE,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_NONE,
        TestExplanationStepState.PLAY_NOISE,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_TONE,
        TestExplanationStepState.PLAY_BOTH,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_NOISE,
        TestExplanationStepState.PLAY_BOTH,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_NONE,
        TestExplanationStepState.INTERRUPTION,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_TONE,
        TestExplanationStepState.INTERRUPTION,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_NOISE,
        TestExplanationStepState.INTERRUPTION,
        true
      ),
      Transition.Spec(
        TestExplanationStepState.PLAY_BOTH,
        TestExplanationStepState.INTERRUPTION,
        true
      ),
    ).forEach(stateMachine::registerTransition)
  }

  /**
   * Needs contentSection assigned, so it runs at the end of onCreate.
   */
  private fun registerViewCallbacks() {
    contentSection.setOnPlayNoiseClickedListener(this::playNoiseBtnClicked)
    contentSection.setOnPlayToneClickedListener(this::playToneBtnClicked)
  }

  /**
   * The view shows the state's noise and tone flags, so INTERRUPTION and PLAY_NONE look the same.
   */
  private fun updateViewsForState(state: TestExplanationStepState) {
    contentSection.updateView(
      isNoisePlaying = noiseIsPlaying(state),
      isToneChecked = toneIsPlaying(state)
    )
  }

  override val contentSectionCls: KClass<TestExplanationContentSection>
    get() = explanationContentSectionCls

  override fun onCreate(
    activity: Activity,
    headerSection: Section?,
    contentSection: Section?,
    footerSection: Section?,
  ) {
    // The base call runs first; then the section is cast and bound before any callback can touch
    // it.
    super.onCreate(activity, headerSection, contentSection, footerSection)
    this.contentSection = contentSection as TestExplanationContentSection
    this.contentSection.initializeBinding()
    // create HTE
    hearingTestEngine.initOrThrow(
      activity,
      TestScriptType.TONE_NOISE_ADJUST,
      EarSideType.BOTH
    )
    // Matches the initial PLAY_NONE state, since no transition has fired yet to set the mode.
    hearingTestEngine.setInteractionMode(ToneNoiseAdjustmentInteractionMode.NONE)
    // set callbacks
    registerStateTransitions()
    // The listener is set after the transitions are registered and before view callbacks, so every
    // click-driven transition updates engine and view.
    stateMachine.listener = this::onTransition
    registerViewCallbacks()
  }

  /**
   * Shuts the engine down and resets the machine after the base class's own teardown.
   */
  override fun onDestroy() {
    super.onDestroy()
    hearingTestEngine.shutdown()
    stateMachine.reset()
  }

  override fun onFragmentCreated(fragment: Fragment) {
    super.onFragmentCreated(fragment)
    val activity = fragment.requireActivity()
    val bottomDialogManager = BottomDialogManager(activity)
    // Phone volume interruptions are checked, but background noise is not.
    val interruptionConfig = InterruptionManager.Config(
      enablePhoneVolume = true,
      enableLoudness = false,
      desiredPhoneVolume = testFlowData.desiredPhoneVolume
    )
    // A fresh data holder is made each time a fragment is created.
    val interruptionData = MutableInterruptionData()
    interruptionDialogManager = InterruptionDialogManager(
      fragment = fragment,
      bottomDialogManager = bottomDialogManager,
      receiver = null,
      interruptionConfiguration = interruptionConfig,
      interruptionData = interruptionData,
      listener = interruptionListener,
      trackTestInterruptionStartUseCase = trackTestInterruptionStartUseCase,
      trackTestInterruptionFinishUseCase = trackTestInterruptionFinishUseCase
    )
  }

  override fun onPause() {
    super.onPause()

    // A failed stop is only logged; pause goes on either way.
    val stopResult = hearingTestEngine.stop()
    if (stopResult.isFailure) {
      log.w("Failed to stop HTE - e: ${stopResult.exceptionOrNull()}")
    }
  }

  override fun onResume() {
    super.onResume()
    trackTestSetupFamiliarityAppearUseCase()
    // Redraws from the machine's current state so the toggles match it after a pause.
    updateViewsForState(stateMachine.currentState())
    // The engine is started in a coroutine on this step's scope, so onResume returns before start
    // finishes.
    launch {
      val startResult = hearingTestEngine.start()
      // A failure, a null value or false all count as a failed start and are both logged and
      // tracked.
      if (startResult.getOrNull() != true) {
        log.w("Failed to start HTE")
        trackTestSetupFamiliarityFailureUseCase()
      }
    }
  }

  /**
   * INTERRUPTION is reached only through the registered interruption transitions and maps to
   * interaction mode NONE.
   */
  enum class TestExplanationStepState {
    PLAY_NONE,
    PLAY_TONE,
    PLAY_NOISE,
    PLAY_BOTH,
    INTERRUPTION,
  }

  /**
   * Logger used by onPause and onResume for engine stop and start failures.
   */
  private val log by Log
}
