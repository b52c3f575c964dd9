/*
 * A flow is an ordered list of steps, and of builds one from varargs.
 */
package io.mimi.sdk.ux.flow

data class Flow(val steps: List<Step>) {
    companion object {
        fun of(vararg steps: Step) = Flow(listOf(*steps))
    }
}
