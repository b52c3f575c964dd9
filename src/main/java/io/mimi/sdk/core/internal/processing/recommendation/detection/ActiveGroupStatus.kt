/*
 * Whether a group is active, as two singleton objects whose toString returns their TAG value.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.util.TAG

sealed class ActiveGroupStatus {
  object HasActiveGroup : ActiveGroupStatus() {
    override fun toString(): String = this.TAG
  }

  object HasNoActiveGroup : ActiveGroupStatus() {
    override fun toString(): String = this.TAG
  }
}
