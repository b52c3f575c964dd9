/*
 * Keeps one current enum state and changes it only along transitions registered beforehand.
 * Callers register allowed pairs with registerTransition, then request moves with
 * transitionToState on the main thread. A request for the current state is skipped, an
 * unregistered pair is logged and dropped, and an accepted one updates the state before notifying
 * the listener. reset also clears the registered transitions, so they must be registered again
 * afterwards.
 */
package io.mimi.sdk.testflow.shared

import androidx.annotation.UiThread
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.util.assertMainThread

/**
 * Finite State Machine (FSM)
 *
 */
internal class FiniteStateMachine<State : Enum<*>>(private val initialState: State) {

    private val log by Log
    private var currentState = initialState
    /**
     * A set, so registering the same pair twice keeps one entry; lookups depend on Transition's
     * equality.
     */
    private var transitions = mutableSetOf<Transition<State>>()

    var listener: ((Transition<State>) -> Unit)? = null

    // MARK: - Methods

    private fun validateTransition(transition: Transition<State>): Boolean {
        val found = transitions.contains(transition)
        if (!found) log.w("Can\'t perform $transition, available: $transitions.")
        return found
    }

    fun currentState(): State = currentState

    fun registerTransition(spec: Transition.Spec<State>) {
        // Register allowed transition
        val (from, to) = Transition(spec.from, spec.to)
        transitions.add(
            Transition(
                from, to
            )
        )
        // If transition is bidirectional:
        if (spec.bidirectional)
            // A bidirectional spec A↔B stores both A→B and B→A.
            transitions.add(
                Transition(
                    to, from
                )
            )
    }

    fun reset() {
        currentState = initialState
        transitions.clear()
    }

    @UiThread fun transitionToState(toState: State) {
        assertMainThread("Transition to $toState")
        if (toState == currentState) {
            log.d("Skipping $toState while the same as current state")
            return
        }
        Transition(currentState, toState)
            .also { log.d("Request transition from $currentState to $toState") }
            .takeIf { validateTransition(it) }
            ?.run {
                // Apply transition:
                currentState = to
                log.d("Changed to state: $currentState")
                // The listener runs after currentState is updated, so currentState() called inside
                // it already returns the new state.
                listener?.invoke(this)
            }
    }
}
