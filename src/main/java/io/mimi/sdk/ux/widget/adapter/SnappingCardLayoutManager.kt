package io.mimi.sdk.ux.widget.adapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.dp
import io.mimi.sdk.ux.util.px
import io.mimi.sdk.ux.util.getScreenWidthDp

/**
 * Horizontal layout manager that fades cards depending on the snapped position.
 */
class SnappingCardLayoutManager constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : LinearLayoutManager(context, HORIZONTAL, false) {
  private val selectedOpacity = 1F
  private val unselectedOpacity: Float


  companion object {
    /**
     * Modify the LayoutParams on a RecyclerView item. Dynamically calculate
     * margins based on number of items and screen width.
     *
     * @param vhView A RecyclerView item.
     * @param position The item's position in the list.
     * @param itemCount The total number of items in the list.
     */
    fun adjustCard(vhView: View, position: Int, itemCount: Int) {
      val cardWidth = vhView.layoutParams.width
      // Negative widths are the MATCH_PARENT and WRAP_CONTENT constants, not sizes, so the margin
      // math below needs a fixed width.
      if (cardWidth < 0) {
        throw IllegalArgumentException("Card width must be specified as a dimension.")
      }
      // Half of the screen width left over beside the card goes before the first card and after
      // the last one, so each end card can sit centered. Example: 360dp screen, 280dp card, 40dp
      // padding.
      val parentWidth = vhView.context.getScreenWidthDp() - cardWidth.dp
      val padding = (parentWidth / 2).px
      val leftMargin: Int = if (position == 0) padding else 0
      // With itemCount 1 the single card gets both margins. Every other card gets zero, which also
      // clears margins kept by a recycled view.
      val rightMargin: Int = if (position == itemCount - 1) padding else 0
      (vhView.layoutParams as RecyclerView.LayoutParams).setMargins(leftMargin, 0,rightMargin, 0)
    }

    fun attachSnap(
      rv: RecyclerView,
      position: Int = -1,
      onSnapPositionChange: (Int) -> Unit = {}
    ) {
      LinearSnapHelper().apply {
        attachToRecyclerView(rv)
        rv.addOnScrollListener(
          SnapOnScrollListener(
            this,
            onSnapPositionChanged = { newPosition ->
              (rv.layoutManager as SnappingCardLayoutManager).onSnapPositionChange(newPosition)
              onSnapPositionChange(newPosition)
            },
          )
        )
      }
      if (position >= 0) rv.smoothScrollToPosition(position)
    }
  }

  init {
    val value = TypedValue()
    // Passing true resolves references, so the dimen is read as a plain float.
    context.resources.getValue(R.dimen.mimi_card_unselected_opacity, value, true)
    unselectedOpacity = value.float
  }

  // make cards fade in and out depending on snap position
  internal fun onSnapPositionChange(position: Int) {
    for (i in 0 until childCount) {
      val view = getChildAt(i)
      // Only attached children fade. Views bound later keep their current alpha until the snap
      // position changes again.
      if (view != null) {
        val targetAlpha = if (getPosition(view) == position) selectedOpacity else unselectedOpacity
        view.animate()
          .setDuration(400L)
          .alpha(targetAlpha)
      }
    }
  }
}
