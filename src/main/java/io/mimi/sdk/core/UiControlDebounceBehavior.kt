package io.mimi.sdk.core

import kotlin.time.Duration

/**
 * An override for the behavior that SDK UI appropriately disables button and other UI interactions at different stages of lifecycle
 */
sealed class UiControlDebounceBehavior {
  object None: UiControlDebounceBehavior()
  /**
   * Replaces the SDK's default disabling of controls with this interval.
   */
  data class Debounce(val interval: Duration): UiControlDebounceBehavior()
}
