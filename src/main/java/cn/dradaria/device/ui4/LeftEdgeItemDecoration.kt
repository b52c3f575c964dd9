/*
 * Gives every item a leading left gap and adds a right gap to the last item only, so the list is
 * padded at both ends.
 */
package cn.dradaria.device.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LeftEdgeItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 为每个元素设置左侧间距
        outRect.left = spacing

        // 如果是最后一个元素，你可能还想在右侧添加间距
        val itemPosition = parent.getChildAdapterPosition(view)
        // With no adapter, itemCount is 0 and only position -1 would match the last-item check.
        val itemCount = parent.adapter?.itemCount ?: 0

        if (itemPosition == itemCount - 1) {
            outRect.right = spacing
        }
    }
}
