/*
 * Sizes each banner item to 60% of the list's width, with the height scaled by 124/328. It also
 * sets the same trailing-side spacing as the other edge decorations. When the width is known, the
 * layout params are set at once. Otherwise resizeItem is posted and retries once, leaving the item
 * as it is if the width is still 0. The spacing is applied on every call, whether or not the size
 * could be set.
 */
package cn.dradaria.device.ui4

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.NeoLog

class LandscapeBannerItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    var tag = "LandscapeBannerRVItemDecoration ${hashCode()}"

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base implementation resets outRect to zero, so only the sides set below carry
        // spacing.
        super.getItemOffsets(outRect, view, parent, state)

        val recyclerViewWidth = parent.width
        val itemPosition = parent.getChildAdapterPosition(view)

        val isWidthAvailable = recyclerViewWidth > 0

        if (isWidthAvailable) {
            NeoLog.info(tag, "showList recyclerViewWidth=$recyclerViewWidth ${Thread.currentThread().name}")
            val itemWidth = (recyclerViewWidth * 0.6).toInt()
            // For example, a width of 1000 gives an item width of 600 and a height of 600 / 328 ×
            // 124 ≈ 226.8, which is truncated to 226.
            val itemHeight = ((itemWidth / 328f) * 124.0f).toInt()

            // 设置子View的宽高
            val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            params.width = itemWidth
            params.height = itemHeight
            view.layoutParams = params
        } else {
            // RecyclerView的宽度尚未被确定，可以延迟执行布局更新
            parent.post { resizeItem(parent, this, view) }
        }

        val configuration = parent.resources.configuration

        // Position 0 and the middle positions get the spacing on the trailing side: left for
        // right-to-left layouts, right otherwise. The last item, and a view with no adapter
        // position, get 0. The !! requires an adapter to be attached.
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

    private fun resizeItem(parent: RecyclerView, decoration: LandscapeBannerItemDecoration, view: View) {
        val recyclerViewWidth = parent.width
        NeoLog.info(tag, "showList recyclerViewWidth=$recyclerViewWidth ${Thread.currentThread().name}")
        // Unlike the first attempt, nothing is changed here if the width is still 0, and this is
        // not posted again.
        if (recyclerViewWidth > 0) {
            val itemWidth = (recyclerViewWidth * 0.6).toInt()
            val itemHeight = ((itemWidth / 328f) * 124.0f).toInt()

            // 设置子View的宽高
            val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            params.width = itemWidth
            params.height = itemHeight
            view.layoutParams = params
        }
    }

}
