/*
 * Three button states; from maps a boolean to Enabled or Disabled, never InProgress.
 */
package io.mimi.sdk.ux.flow.view

sealed class TriState {

  object Enabled: TriState()

  object Disabled: TriState()

  object InProgress: TriState()

  companion object Factory {

    fun from(enabled: Boolean): TriState = if (enabled) Enabled else Disabled

  }
}
