/*
 * Mutable record of flows, the current flow index, steps taken per flow, and direction.
 */
package io.mimi.sdk.ux.flow

data class State(
    val flows: MutableList<Flow> = mutableListOf(),
    var currentFlowIndex: Int = 0,
    val flowToStepsTaken: MutableMap<Flow, IntArray> = mutableMapOf(),
    var goingForward: Boolean = true
)
