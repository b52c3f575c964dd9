/*
 * Holds a text label placed at a plot position, aligned to the top or bottom.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

internal data class FieldLabel(val position: Float, val text: String, val align: Align) {
  enum class Align { TOP, BOTTOM }
}
