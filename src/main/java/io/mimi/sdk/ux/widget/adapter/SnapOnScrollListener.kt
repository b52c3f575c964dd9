package io.mimi.sdk.ux.widget.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Provides an onSnapPositionChanged callback that reports when the snapped position changes.
 *
 * @see Behavior for reporting modes.
 */
class SnapOnScrollListener (
  private val snapHelper: SnapHelper,
  var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
  var onSnapPositionChanged: (Int) -> Unit = {}
) : RecyclerView.OnScrollListener() {
  // -1 is RecyclerView.NO_POSITION, so the first real snap position is always reported, and an
  // initial NO_POSITION is not.
  private var snapPosition = -1

  private fun maybeNotifySnapPositionChange(view: RecyclerView) {
    val snapPosition = snapHelper.getSnapPosition(view)
    // Only changes are reported, so repeated scroll events over the same card don't repeat the
    // callback. Losing the snap view reports -1.
    val snapPositionChanged = this.snapPosition != snapPosition
    if (snapPositionChanged) {
      onSnapPositionChanged(snapPosition)
      // The callback runs before the stored value updates, so if it throws, the next event reports
      // the same position again.
      this.snapPosition = snapPosition
    }
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
      maybeNotifySnapPositionChange(recyclerView)
    }
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    if (behavior == Behavior.NOTIFY_ON_SCROLL) {
      maybeNotifySnapPositionChange(recyclerView)
    }
  }

 /**
   * Defines when to report that the snapped element changes.
   *
   * [NOTIFY_ON_SCROLL] reports the current snap position while scrolling.
   *
   * [NOTIFY_ON_SCROLL_STATE_IDLE] reports the snap position only when the scroll state becomes idle.
   */
  enum class Behavior {
    NOTIFY_ON_SCROLL,
    NOTIFY_ON_SCROLL_STATE_IDLE
  }
}

/**
 * Returns NO_POSITION when no layout manager is set or the helper finds no snap view, for example
 * on an empty list.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
  val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
  val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
  return layoutManager.getPosition(snapView)
}
