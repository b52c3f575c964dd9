/*
 * Describes an axis tick: where it sits, its text, and flags for highlighting and for showing the
 * position.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

internal data class Tick(
  val position: Float,
  val label: String,
  val highlightLabel: Boolean = false,
  val highlightLine: Boolean = false,
  val displayPosition: Boolean = true
) {
  /**
   * Accepts any Number, and the label defaults to its text. Tick(60) is labelled "60".
   */
  constructor(
    position: Number,
    label: String = position.toString(),
    highlightLabel: Boolean = false,
    highlightLine: Boolean = false,
    displayPosition: Boolean = true
  ) : this(
    position.toFloat(),
    label,
    highlightLabel,
    highlightLine,
    displayPosition
  )
}
