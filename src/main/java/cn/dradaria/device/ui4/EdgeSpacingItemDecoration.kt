/*
 * Adds horizontal spacing between the items of a list, on the trailing side of each item. The
 * trailing side is the right for left-to-right layouts and the left for right-to-left ones. The
 * first item and the middle items get the spacing, and the last item gets 0, so nothing trails the
 * end of the list.
 */
package cn.dradaria.device.ui4

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val configuration = parent.resources.configuration

        // Position 0 is checked first, so a single-item list still gives its only item the
        // spacing.
        if (itemPosition == 0) {
            // 第一个元素
            if (configuration.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                // 阿拉伯语，间距应该设置在左侧
                outRect.left = spacing
            } else {
                // 从左到右的语言，间距应该设置在右侧
                outRect.right = spacing
            }
        } else if (itemPosition > 0 && itemPosition < parent.adapter!!.itemCount - 1) {
            // 中间元素，设置左右间距
            if (configuration.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                // 阿拉伯语，设置左右间距
                outRect.left = spacing
            } else {
                // 从左到右的语言，设置左右间距
                outRect.right = spacing
            }
        } else {
            // 最后一个元素或者其他情况
            if (configuration.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                // 阿拉伯语，最后一个元素左侧不设置间距
                outRect.left = 0
            } else {
                // 从左到右的语言，最后一个元素右侧不设置间距
                outRect.right = 0
            }
        }
    }
}
