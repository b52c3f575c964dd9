package io.mimi.sdk.testflow.shared

/**
 * A utility for switching to an interruption state and then falling back to the previous state. This class is stateful.
 *
 * @param resumeStateConverter If non-identity function is provided, interruption converts previous state to a different
 * resume state and then transitions into that one, instead of transitioning into exactly the previous one.
 */
internal class StateMachineInterruptionListener<T : Enum<*>>(
    private val interruptionState: T,
    private val stateMachine: FiniteStateMachine<T>,
    private val resumeStateConverter: (T) -> T = { it },
) : InterruptionManager.Listener {
    // Null means no pending resume. It is set only when an interruption moved the machine away
    // from another state.
    private var stateBeforeInterruption: T? = null

    override fun onInterruptionEnded() {
        stateBeforeInterruption?.let {
            // If the resume transition is not registered, the machine stays in the interruption
            // state.
            stateMachine.transitionToState(resumeStateConverter(it))
        }
        // It is cleared unconditionally, so a repeated end call does nothing.
        stateBeforeInterruption = null
    }

    override fun onInterruptionStarted() {
        val state = stateMachine.currentState()
        // A nested start keeps the first saved state, so resuming returns to the state before the
        // first interruption.
        if (state != interruptionState) {
            stateBeforeInterruption = state
            stateMachine.transitionToState(interruptionState)
        }
    }
}
