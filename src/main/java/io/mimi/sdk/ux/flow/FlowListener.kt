package io.mimi.sdk.ux.flow

/**
 * Told when the coordinator moves past either end of its root flow.
 */
interface FlowListener {
    fun onReachedEndOfRootFlow()

    fun onReachedStartOfRootFlow()
}
