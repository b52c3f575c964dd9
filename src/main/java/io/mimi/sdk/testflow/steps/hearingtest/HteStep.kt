/*
 * Runs one hearing-test step as a finite state machine over HteStepState, linking the test engine,
 * the on-screen response button, interruption monitoring and analytics. Button presses come in
 * through hteSetResponding, and engine status callbacks come in through testStatusChanged; both
 * are mapped to a target state only while the machine is in an active state. Every transition the
 * machine reports is sent into transitionsQueue and handled one at a time by onTransition, which
 * starts or stops the engine, the environment meter and the phone-volume monitor, sends analytics
 * and asks the subclass to update its UI. The lateinit interruptionManager and bottomDialogManager
 * are created in onFragmentCreated, so onPause, onDestroy and any transition into or out of a
 * paused state need that call to have run first. stateBeforePaused records where a pause began, so
 * that closing the exit dialog or ending an interruption can resume from there.
 */
package io.mimi.sdk.testflow.steps.hearingtest

import android.app.Activity
import android.view.MenuItem
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.core.doNothing
import io.mimi.sdk.core.controller.tests.HeadphoneNotificationReceiver
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.flowfactory.VolumeAdjustmentType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.shared.interruption.GetHeadphoneVolumeInterruptionFlowUseCaseImpl
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionDisableUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
internal abstract class HteStep(
    private val testScriptType: TestScriptType,
    private val earSide: EarSideType,
    isAbsoluteVolumeSupported: Boolean?,
    getDesiredVolume: () -> Int?,
    private val volumeAdjustmentType: VolumeAdjustmentType,
    private val notificationReceiver: HeadphoneNotificationReceiver?,
    private val hearingTestEngine: HearingTestEngine,
    private val interruptionData: MutableInterruptionData,
    toolbarData: ToolbarData,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase,
    private val trackTestInterruptionDisableUseCase: TrackTestInterruptionDisableUseCase
) : BaseSimpleStep(BaseSimpleStepData(SimpleStepData(toolbarData))) {

    private val log by Log
    protected lateinit var bottomDialogManager: BottomDialogManager
    override val footerSectionCls: KClass<out Section>? = null
    override val headerSectionCls: KClass<out Section>? = null
    protected lateinit var interruptionManager: InterruptionManager

    /**
     * The last responding value accepted while the step was active. testStatusChanged reuses it to
     * choose between BUTTON_PRESSED and BUTTON_RELEASED when the engine reports RUNNING.
     */
    private var responding: Boolean = false

    /**
     * Lazy because it needs stateMachine. It is given INTERRUPTION as the state for interruptions
     * and convertBeforeInterruptionState to pick the state to resume into.
     */
    private val interruptionListener: StateMachineInterruptionListener<HteStepState> by lazy {
        StateMachineInterruptionListener(
            interruptionState = HteStepState.INTERRUPTION,
            stateMachine = stateMachine,
            resumeStateConverter = ::convertBeforeInterruptionState
        )
    }

    /**
     * Set on the first entry into a paused state, or by convertBeforeInterruptionState. Calling
     * transitionToStateBeforePaused before either of these has happened throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateBeforePaused: HteStepState
    internal val stateMachine: FiniteStateMachine<HteStepState> by lazy { FiniteStateMachine(HteStepState.UNINITIALIZED) }

    /**
     * Only in these states may sound play (okToPlaySound) and button or engine events turn into
     * transitions. An interruption that ends in one of them restarts from START_PROMPT while the
     * countdown is enabled.
     */
    private val activeStates = setOf(
        HteStepState.BUTTON_RELEASED,
        HteStepState.BUTTON_PRESSED,
        HteStepState.TOO_SHORT,
        HteStepState.INACTIVE_SOFT,
        HteStepState.REVERSAL_DONE
    )

    /**
     * Entering one of these states stops the environment meter and leaving one restarts it.
     * onPause leaves the machine alone when it is already in one of them.
     */
    private val pausedStates = arrayOf(
        HteStepState.USER_PAUSED,
        HteStepState.EXIT_CONFIRMATION,
    )

    /**
     * onPause moves these states to INTERRUPTION_PAUSED instead of USER_PAUSED. The generated
     * INTERRUPTION and USER_PAUSED edges leave them out.
     */
    private val interruptionStates = arrayOf(
        HteStepState.INTERRUPTION,
        HteStepState.INTERRUPTION_PAUSED,
        HteStepState.HTE_FAILURE
    )

    /**
     * A lambda rather than a value, so the desired volume and the companion loudness flag are read
     * when onFragmentCreated calls it. Only an explicit true from isAbsoluteVolumeSupported turns
     * off the headphone connectivity check; null keeps it on. Automatic adjustment enables both
     * headphone volume monitoring and automatic volume resolution.
     */
    private val interruptionConfig: () -> InterruptionManager.Config = {
        val checkForHeadphones: Boolean = isAbsoluteVolumeSupported != true
        val useDeviceVolume: Boolean = volumeAdjustmentType == VolumeAdjustmentType.Automatic
        val desiredVolume: Int? = getDesiredVolume()
        val isMonitoringEnvironment: Boolean =
            includesLoudnessMonitor(testScriptType) && isEnvironmentLoudnessInterruptionEnabled
        InterruptionManager.Config(
            enableConnectivity = checkForHeadphones,
            enablePhoneVolume = true,
            enableLoudness = isMonitoringEnvironment,
            enableHeadphoneVolume = useDeviceVolume,
            useAutomaticVolumeResolution = useDeviceVolume,
            desiredPhoneVolume = desiredVolume
        )
    }

    /**
     * A default Channel() is rendezvous, so each send launched by the machine's listener suspends
     * until the single consumer in observeTransitionsQueue takes it. Each onTransition, including
     * the suspending UI update, therefore finishes before the next transition is handled.
     */
    internal val transitionsQueue: Channel<Transition<HteStepState>> = Channel()

    /**
     * Allowed edges, built by concatenation: the explicit pairs first. Then BUTTON_PRESSED,
     * BUTTON_RELEASED and REVERSAL_DONE each go both ways with TOO_SHORT and one way to
     * ALL_REVERSALS_DONE. Every state outside the interruption and paused sets goes both ways with
     * INTERRUPTION. Every state except USER_PAUSED, ALL_REVERSALS_DONE and the interruption set
     * goes both ways with USER_PAUSED. INTERRUPTION leads to INTERRUPTION_PAUSED, which leads to
     * each paused state. Every other state goes both ways with EXIT_CONFIRMATION.
     */
    private val transitions: Array<Transition.Spec<HteStepState>> = arrayOf(
        Transition.Spec(HteStepState.UNINITIALIZED, HteStepState.START_PROMPT),
        Transition.Spec(HteStepState.UNINITIALIZED, HteStepState.HTE_FAILURE),
        Transition.Spec(HteStepState.START_PROMPT, HteStepState.HTE_FAILURE, bidirectional = true),
        Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.HTE_FAILURE),
        Transition.Spec(HteStepState.BUTTON_PRESSED, HteStepState.HTE_FAILURE),
        Transition.Spec(HteStepState.START_PROMPT, HteStepState.BUTTON_RELEASED, bidirectional = true),
        Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.BUTTON_PRESSED, bidirectional = true),
        Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.REVERSAL_DONE, bidirectional = true),
        Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.INACTIVE_SOFT, bidirectional = true),
        Transition.Spec(HteStepState.BUTTON_PRESSED, HteStepState.INACTIVE_SOFT, bidirectional = true),
        Transition.Spec(HteStepState.INACTIVE_SOFT, HteStepState.INACTIVE_HARD),
        Transition.Spec(HteStepState.REVERSAL_DONE, HteStepState.BUTTON_PRESSED),
        Transition.Spec(HteStepState.REVERSAL_DONE, HteStepState.INACTIVE_SOFT),
        Transition.Spec(HteStepState.USER_PAUSED, HteStepState.ALL_REVERSALS_DONE),
        Transition.Spec(HteStepState.INACTIVE_SOFT, HteStepState.ALL_REVERSALS_DONE),
    ) + arrayOf(
        HteStepState.BUTTON_PRESSED,
        HteStepState.BUTTON_RELEASED,
        HteStepState.REVERSAL_DONE,
    ).let { states ->
        ArrayList<Transition.Spec<HteStepState>>().also { list ->
            states.forEach { state ->
                list.add(
                    Transition.Spec(
                        from = state,
                        to = HteStepState.TOO_SHORT,
                        bidirectional = true
                    )
                )
                list.add(Transition.Spec(from = state, to = HteStepState.ALL_REVERSALS_DONE))
            }
        }
    } + HteStepState.values()
        .filterNot { it in interruptionStates || it in pausedStates }
        .map { state ->
            Transition.Spec(
                from = state,
                to = HteStepState.INTERRUPTION,
                bidirectional = true
            )
        } + HteStepState.values()
        .filterNot { it == HteStepState.USER_PAUSED || it == HteStepState.ALL_REVERSALS_DONE || it in interruptionStates }
        .map { state ->
            Transition.Spec(
                from = state,
                to = HteStepState.USER_PAUSED,
                bidirectional = true
            )
        } + arrayOf(
        Transition.Spec(
            from = HteStepState.INTERRUPTION,
            to = HteStepState.INTERRUPTION_PAUSED
        )
    ) + pausedStates.map { toState ->
        Transition.Spec(
            from = HteStepState.INTERRUPTION_PAUSED,
            to = toState
        )
    } + HteStepState.values()
        .filterNot { it == HteStepState.EXIT_CONFIRMATION }
        .map { state ->
            Transition.Spec(
                from = state,
                to = HteStepState.EXIT_CONFIRMATION,
                bidirectional = true
            )
        }

    /**
     * Picks the state to return to when an interruption ends. If the app was paused during the
     * interruption (current state INTERRUPTION_PAUSED), a normalised non-paused state is stored
     * and USER_PAUSED is returned, so the user must resume. Example: BUTTON_PRESSED becomes
     * BUTTON_RELEASED, which is stored, and USER_PAUSED is returned. Otherwise, with the countdown
     * enabled, BUTTON_PRESSED becomes BUTTON_RELEASED and then START_PROMPT. With the countdown
     * off, it stays BUTTON_RELEASED.
     */
    internal fun convertBeforeInterruptionState(state: HteStepState): HteStepState {
        val beforePausedState = convertBeforePausedState(state)
        val result = when {
            stateMachine.currentState() == HteStepState.INTERRUPTION_PAUSED && beforePausedState !in pausedStates -> {
                stateBeforePaused = beforePausedState
                HteStepState.USER_PAUSED
            }
            isInterruptionCountdownEnabled && beforePausedState in activeStates -> {
                HteStepState.START_PROMPT
            }
            else -> beforePausedState
        }
        return result
    }

    /**
     * Resuming never lands in UNINITIALIZED, BUTTON_PRESSED or INACTIVE_SOFT. Pressed and
     * soft-inactive states fall back to BUTTON_RELEASED, so resumePlaying then reports responding
     * as false.
     */
    private fun convertBeforePausedState(state: HteStepState): HteStepState {
        return when (state) {
            HteStepState.UNINITIALIZED -> HteStepState.START_PROMPT
            HteStepState.INACTIVE_SOFT -> HteStepState.BUTTON_RELEASED
            HteStepState.BUTTON_PRESSED -> HteStepState.BUTTON_RELEASED
            else -> state
        }
    }

    /**
     * Callback given to initContentView for the button. While active, the engine is told the new
     * value and its current status is mapped to a state. Example: a press while RUNNING leads to
     * BUTTON_PRESSED.
     */
    internal fun hteSetResponding(responding: Boolean) {
        log.i("hteSetResponding(resp: $responding)")

        if (okToPlaySound()) {
            this.responding = responding
            hearingTestEngine.setIsResponding(responding)
            onTestStatusChanged(hearingTestEngine.currentTestStatus, this.responding)
        } else {
            log.i("Responding status changed to $responding but skipping.")
        }
    }

    /**
     * Only these two script types run the environment loudness monitor; the companion flag must
     * also allow it.
     */
    internal fun includesLoudnessMonitor(type: TestScriptType): Boolean = type == TestScriptType.PTT || type == TestScriptType.PTT_6_OCT

    /**
     * Runs for the life of the step's scope and handles queued transitions strictly in arrival
     * order.
     */
    private fun observeTransitionsQueue() {
        launch {
            for (transition in transitionsQueue) {
                onTransition(fromState = transition.from, toState = transition.to)
            }
        }
    }

    private fun okToPlaySound(): Boolean = stateMachine.currentState() in activeStates

    /**
     * Inactivity states are produced only when the subclass handles inactivity and the companion
     * flag does not ignore warnings; otherwise those statuses, like unhandled ones, cause no
     * transition.
     */
    private fun onTestStatusChanged(status: TestStatusType, responding: Boolean) {
        log.i("onTestStatusChanged(status: $status, responding: $responding)")
        val inactivityEnabled = !ignoreInactivityWarnings && handleInactivity

        val updatedState: HteStepState? = when (status) {
            TestStatusType.RUNNING -> {
                if (responding) HteStepState.BUTTON_PRESSED else HteStepState.BUTTON_RELEASED
            }
            TestStatusType.INACTIVE_SOFT -> {
                if (inactivityEnabled) HteStepState.INACTIVE_SOFT else null
            }
            TestStatusType.INACTIVE_HARD -> {
                if (inactivityEnabled) HteStepState.INACTIVE_HARD else null
            }
            TestStatusType.TOO_FAST -> {
                HteStepState.TOO_SHORT
            }
            TestStatusType.FINISHED -> {
                HteStepState.ALL_REVERSALS_DONE
            }
            else -> {
                log.i("Unhandled engine status on button release: $status.")
                null
            }
        }
        updatedState?.run { transitionToState(this) }
    }

    @Suppress("LongMethod")
    private suspend fun onTransition(fromState: HteStepState, toState: HteStepState) {
        log.i("onTransition(from: $fromState, to: $toState)")

        // EXIT_CONFIRMATION to USER_PAUSED moves between two paused states, so the meter is left
        // untouched.
        if (fromState in pausedStates && toState !in pausedStates) {
            interruptionManager.startEnvironmentMeterReading()
        }

        if (toState in pausedStates) {
            interruptionManager.stopEnvironmentMeterReading()
            // Only the first entry into a paused state records where to return to. USER_PAUSED to
            // EXIT_CONFIRMATION keeps the earlier state. Coming from INTERRUPTION_PAUSED to
            // USER_PAUSED records nothing here because convertBeforeInterruptionState has already
            // stored it. Opening the exit dialog from INTERRUPTION_PAUSED records that state, so
            // cancelling returns there and the interruption's end still leads to USER_PAUSED.
            if (fromState !in pausedStates && fromState != HteStepState.INTERRUPTION_PAUSED) {
                stateBeforePaused = fromState
            } else if (fromState == HteStepState.INTERRUPTION_PAUSED && toState == HteStepState.EXIT_CONFIRMATION) {
                stateBeforePaused = HteStepState.INTERRUPTION_PAUSED
            }
        }

        when (fromState) {
            HteStepState.ALL_REVERSALS_DONE -> doNothing()
            HteStepState.BUTTON_PRESSED -> doNothing()
            HteStepState.BUTTON_RELEASED -> doNothing()
            // resumePlaying's responding update and its engine start both check the machine's
            // current state, so leaving these states starts sound only when an active state is
            // current.
            HteStepState.EXIT_CONFIRMATION -> resumePlaying(toState)
            // Leaving either inactivity state reports the end of that interruption.
            HteStepState.INACTIVE_HARD -> sendInterruptionFinishAnalytics(Reason.HARD_INACTIVITY_INTERRUPTION)
            HteStepState.INACTIVE_SOFT -> sendInterruptionFinishAnalytics(Reason.SOFT_INACTIVITY_INTERRUPTION)
            HteStepState.INTERRUPTION -> {
                // The engine restarts only on a direct return to an active state. START_PROMPT or
                // USER_PAUSED waits for the user.
                if (toState in activeStates) {
                    resumePlaying(toState)
                }
            }
            HteStepState.INTERRUPTION_PAUSED -> doNothing()
            HteStepState.REVERSAL_DONE -> doNothing()
            HteStepState.START_PROMPT -> resumePlaying(toState)
            HteStepState.TOO_SHORT -> doNothing()
            HteStepState.USER_PAUSED -> resumePlaying(toState)
            HteStepState.UNINITIALIZED -> doNothing()
            HteStepState.HTE_FAILURE -> doNothing()
        }

        when (toState) {
            HteStepState.UNINITIALIZED -> doNothing()
            HteStepState.START_PROMPT -> doNothing()
            // Every pause, interruption or failure stops the engine and the automatic phone-volume
            // monitor.
            HteStepState.EXIT_CONFIRMATION,
            HteStepState.USER_PAUSED,
            HteStepState.INTERRUPTION,
            HteStepState.INTERRUPTION_PAUSED,
            HteStepState.HTE_FAILURE -> setPlaying(false)
            HteStepState.BUTTON_PRESSED -> doNothing()
            HteStepState.BUTTON_RELEASED -> {
                when (fromState) {
                    // A press followed by a release counts as a response. The REVERSAL_DONE
                    // request goes through the listener and the queue, so it is handled after this
                    // call returns.
                    HteStepState.BUTTON_PRESSED -> transitionToState(HteStepState.REVERSAL_DONE)
                    else -> doNothing()
                }
            }
            HteStepState.REVERSAL_DONE -> doNothing()
            HteStepState.TOO_SHORT -> doNothing()
            HteStepState.INACTIVE_SOFT -> doNothing()
            HteStepState.INACTIVE_HARD -> {
                // A hard inactivity aborts the test: the engine stops, abort analytics are sent
                // and interruption monitoring ends. This happens only in subclasses that handle
                // inactivity.
                if (handleInactivity) {
                    hearingTestEngine.stop().onFailure {
                        log.w("Failed to stop HTE - e: $it")
                    }
                    sendAnalytics(Reason.HARD_INACTIVITY_INTERRUPTION)
                    interruptionManager.stop(context)
                }
            }
            HteStepState.ALL_REVERSALS_DONE -> {
                updateUiForState(fromState = fromState, toState = toState)
                onHearingTestFinish()
            }
        }

        updateUiForState(fromState = fromState, toState = toState)
    }

    /**
     * Resets the engine's responding flag to match the target state, then starts playback in a
     * separate coroutine.
     */
    private fun resumePlaying(toState: HteStepState) {
        hteSetResponding(toState == HteStepState.BUTTON_PRESSED)
        launch { setPlaying(true) }
    }

    /**
     * These four wrappers forward a reason to their analytics use case. The dialog manager's
     * callbacks in onFragmentCreated use them too.
     */
    private fun sendAnalytics(reason: Reason) {
        trackTestFlowAbortUseCase.invoke(reason)
    }

    private fun sendInterruptionDisableAnalytics(reason: Reason) {
        trackTestInterruptionDisableUseCase.invoke(reason)
    }

    private fun sendInterruptionFinishAnalytics(reason: Reason) {
        trackTestInterruptionFinishUseCase.invoke(reason)
    }

    private fun sendInterruptionStartAnalytics(reason: Reason) {
        trackTestInterruptionStartUseCase.invoke(reason)
    }

    /**
     * Engine status callbacks installed in onResume arrive here on the main dispatcher. Outside
     * active states they are dropped, and the last accepted responding value is reused.
     */
    internal fun testStatusChanged(status: TestStatusType) {
        if (okToPlaySound()) {
            onTestStatusChanged(status, responding)
        } else {
            log.i("Test status changed to $status but skipping.")
        }
    }

    @Suppress("UnusedPrivateMember")
    protected fun hteProgress() = hearingTestEngine.testProgress

    /**
     * Order matters: the edges and the queue listener must exist before the first transition, and
     * the consumer is started before the engine is initialised. If initialisation throws, the
     * machine moves from UNINITIALIZED to HTE_FAILURE before the exception is rethrown; otherwise
     * the step opens at START_PROMPT.
     */
    override fun onCreate(activity: Activity, header: Section?, footer: Section?, content: Section?) {
        super.onCreate(activity, header, footer, content)
        transitions.forEach(stateMachine::registerTransition)
        stateMachine.listener = { transition -> launch { transitionsQueue.send(transition) } }
        initContentView(this::hteSetResponding)
        observeTransitionsQueue()
        try {
            hearingTestEngine.initOrThrow(activity, testScriptType, earSide)
        } catch (e: Exception) {
            onHteFailure()
            throw e
        }
        transitionToState(HteStepState.START_PROMPT)
    }

    /**
     * Stops interruption monitoring, clears the responding flag, resets the machine and shuts the
     * engine down. interruptionManager must already have been created by onFragmentCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        interruptionManager.stop(context)
        responding = false
        stateMachine.reset()
        hearingTestEngine.shutdown()
    }

    /**
     * The dialog manager is built first because InterruptionManager takes it. The config is
     * computed here, headphone-volume interruptions are wired only when a notification receiver
     * was given, and monitoring starts right away, bound to the fragment's view lifecycle.
     */
    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        BottomDialogManager(ctx = fragment.requireActivity()).apply {
            setAnalyticsCallback { reason -> sendAnalytics(reason) }
            setInterruptionStartCallback { reason -> sendInterruptionStartAnalytics(reason) }
            setInterruptionFinishCallback { reason -> sendInterruptionFinishAnalytics(reason) }
            setInterruptionDisableCallback { reason -> sendInterruptionDisableAnalytics(reason) }
            bottomDialogManager = this
        }
        val config = interruptionConfig()
        log.i("HTEStep with interruption config: $config")
        interruptionManager = InterruptionManager(
            lifecycleOwner = fragment.viewLifecycleOwner,
            dialogManager = bottomDialogManager,
            ambientMonitor = HteAmbientMonitor(),
            getHeadphoneVolumeInterruptionFlowUseCase = notificationReceiver?.let { receiver ->
                GetHeadphoneVolumeInterruptionFlowUseCaseImpl(notificationReceiver = receiver)
            },
            interruptionConfig = config,
            interruptionData = interruptionData,
            listener = interruptionListener
        ).apply {
            start(fragment.requireContext())
        }
    }

    /**
     * Open for subclasses. Stops the engine, pauses interruption monitoring and moves the flow to
     * the next location.
     */
    protected open fun onHearingTestFinish() {
        hearingTestEngine.stop().onFailure {
            log.w("Failed to stop HTE - e: $it")
        }
        interruptionManager.pause()
        flowCoordinator.jumpTo(flowLocation = FlowLocation.Next)
    }

    protected open fun onHteFailure() {
        transitionToState(HteStepState.HTE_FAILURE)
    }

    /**
     * Always reports the item as handled and leaves its meaning to the subclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onOptionItemSelected(item.itemId)
        return true
    }

    /**
     * Stops playback directly, then records the pause: interruption states move to
     * INTERRUPTION_PAUSED, other states to USER_PAUSED, and states already paused stay as they
     * are.
     */
    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
        setPlaying(false)
        val state = stateMachine.currentState()
        if (state !in pausedStates) {
            if (state in interruptionStates) {
                transitionToState(HteStepState.INTERRUPTION_PAUSED)
            } else {
                transitionToState(HteStepState.USER_PAUSED)
            }
        }
    }

    /**
     * The engine listener is installed again on every resume, and each status is handled on the
     * main dispatcher.
     */
    override fun onResume() {
        super.onResume()
        hearingTestEngine.testStatusChangedListener = {
            launch(Dispatchers.Main) { testStatusChanged(it) }
        }
        interruptionManager.resume()
    }

    /**
     * Closing the dialog returns through stateBeforePaused. When the dialog was opened from
     * INTERRUPTION_PAUSED, that state is stored, and convertBeforePausedState passes it through
     * unchanged.
     */
    fun setDisplayingExitConfirmation(displayingExitConfirmation: Boolean) {
        if (displayingExitConfirmation) {
            transitionToState(HteStepState.EXIT_CONFIRMATION)
        } else {
            transitionToStateBeforePaused()
        }
    }

    /**
     * Playing starts only in an active state; stopping happens in any state. The last branch is
     * reached only for a play request outside an active state. The phone-volume monitor follows
     * the engine only under automatic volume adjustment.
     */
    protected open fun setPlaying(playing: Boolean) {
        if (playing && okToPlaySound()) {
            launch {
                // A failed start counts the same as an unsuccessful one
                if (hearingTestEngine.start().getOrNull() != true) {
                    onHteFailure()
                } else if (volumeAdjustmentType == VolumeAdjustmentType.Automatic) {
                    interruptionManager.startPhoneVolumeMonitor()
                }
            }
        } else if (!playing) {
            hearingTestEngine.stop().onFailure {
                log.w("Failed to stop HTE - e: $it")
            }
            if (volumeAdjustmentType == VolumeAdjustmentType.Automatic) {
                interruptionManager.stopPhoneVolumeMonitor()
            }
        } else {
            log.i("Requested ${if (playing) "PLAY" else "PAUSE"} but skipping.")
        }
    }

    /**
     * The positive action is supplied by the caller, the negative one finishes the activity, and
     * no cancel handler is set.
     */
    protected fun showHteFailureDialog(onPositive: () -> Unit) {
        makeConfirmationDialog(
            context,
            titleRes = R.string.mimi_interruption_absolute_volume_failed_title,
            messageRes = R.string.mimi_interruption_absolute_volume_failed_description,
            positiveRes = R.string.mimi_interruption_absolute_volume_failed_action_confirmation,
            negativeRes = R.string.mimi_interruption_absolute_volume_failed_exit,
            onPositive = { onPositive() },
            onNegative = { context.finish() },
            onCancel = null
        ).show()
    }

    protected fun transitionToState(state: HteStepState) {
        stateMachine.transitionToState(state)
        log.i("transitionToState(state: $state)")
    }

    /**
     * Applies the same normalisation as interruption resumes, so a pause that began while
     * BUTTON_PRESSED resumes as BUTTON_RELEASED.
     */
    protected fun transitionToStateBeforePaused() {
        transitionToState(convertBeforePausedState(stateBeforePaused))
    }

    /**
     * Controls both the inactivity states in onTestStatusChanged and the hard-inactivity abort.
     * updateUiForState runs inside the queue consumer, so a slow update holds back later
     * transitions.
     */
    protected abstract val handleInactivity: Boolean
    abstract fun initContentView(responseCallback: (Boolean) -> Unit)
    abstract suspend fun updateUiForState(fromState: HteStepState, toState: HteStepState)
    protected abstract fun onOptionItemSelected(id: Int)

    /**
     * Shared by every instance and read at different times. ignoreInactivityWarnings is read on
     * each engine status, the loudness flag when the interruption config is built, and the
     * countdown flag when an interruption ends.
     */
    companion object {
        internal var ignoreInactivityWarnings: Boolean = false
        internal var isEnvironmentLoudnessInterruptionEnabled: Boolean = true
        internal var isInterruptionCountdownEnabled: Boolean = true
    }
}
