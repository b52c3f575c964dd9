package com.zenverex.gtouch.sdk.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the cells of a grid (or list): [horizontal]/[vertical] px between neighbours,
 * [edgeHorizontal]/[edgeVertical] px along the outer edges. Built with [DividerBuilder].
 */
class DividerDecoration private constructor(
    private val horizontal: Int,
    private val vertical: Int,
    private val edgeHorizontal: Int,
    private val edgeVertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val lm = parent.layoutManager
        val spanCount = if (lm is GridLayoutManager) lm.spanCount else 1
        val spanSize = if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanSize(position) else 1
        val column = if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanIndex(position, spanCount) else 0
        val row = if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanGroupIndex(position, spanCount) else position
        val lastRow = if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanGroupIndex(count - 1, spanCount) else count - 1

        // Each cell takes an equal share of the horizontal gaps, so all columns keep the same width.
        val total = edgeHorizontal * 2 + horizontal * (spanCount - 1)
        val share = total / spanCount.toFloat()
        // left of column i = edge + i * (gap - share); right = share - left (the last column's
        // right is then the edge again).
        val left = edgeHorizontal + column * (horizontal - share)
        outRect.left = left.toInt()
        outRect.right = (share * spanSize - left - (spanSize - 1) * horizontal).toInt()
        outRect.top = if (row == 0) edgeVertical else 0
        outRect.bottom = if (row == lastRow) edgeVertical else vertical
    }

    class DividerBuilder {
        private var horizontal = 0
        private var vertical = 0
        private var edgeHorizontal = 0
        private var edgeVertical = 0

        /** Gaps between neighbouring cells. */
        fun spacing(horizontal: Int, vertical: Int) = apply {
            this.horizontal = horizontal
            this.vertical = vertical
        }

        /** Gaps along the outer edges of the list. */
        fun edgeSpacing(horizontal: Int, vertical: Int) = apply {
            this.edgeHorizontal = horizontal
            this.edgeVertical = vertical
        }

        fun build() = DividerDecoration(horizontal, vertical, edgeHorizontal, edgeVertical)
    }
}
