/*
 * Holds a from/to state pair, plus a spec carrying a bidirectional flag.
 */
package io.mimi.sdk.testflow.shared

data class Transition<State>(
  val from: State,
  val to: State
) {

  data class Spec<State>(
    val from: State,
    val to: State,
    val bidirectional: Boolean = false
  )

}
