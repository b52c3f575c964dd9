package io.mimi.sdk.ux.flow

/**
 * Sealed, so the when in jumpTo must cover every location.
 */
sealed class FlowLocation {
    /** First step in the current flow */
    object First : FlowLocation()

    /** Next step in the current flow */
    object Next : FlowLocation()

    /** Current step in the parent flow */
    object Parent : FlowLocation()

    /**
     * Previous step in the current flow. If there are no previous steps move to the parent flow.
     */
    object Previous : FlowLocation()

    /** Jump to first step of the root flow. */
    object Root : FlowLocation()

    /** Step at the given index in the current flow */
    data class Step(val idx: Int) : FlowLocation()
}
