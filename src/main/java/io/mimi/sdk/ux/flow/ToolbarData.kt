package io.mimi.sdk.ux.flow

/**
 * A wrapper class for toolbar parameters.
 */
data class ToolbarData(
  val title: String = "",
  val isUpButtonVisible: Boolean = false,
  var isTitleVisible: Boolean = true
)
