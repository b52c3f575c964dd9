/*
 * Sizes each RecyclerView item from the list's current width, so that a row holds spanCount items
 * and each item keeps the given width-to-height ratio. getItemOffsets writes the size straight
 * into the child's layout params while the width is known. When the width is still 0, it posts
 * updateItemSize to run after the current pass and repeats the same arithmetic then. The item
 * offsets in outRect are never changed here.
 */
package cn.dradaria.device.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.NeoLog

class AspectRatioItemDecoration(
    val aspectRatio: Float, // 宽高比：宽 / 高
    val spanCount: Float         // 每行显示的Item数量
) : RecyclerView.ItemDecoration() {

    /**
     * The instance hash code gives each decoration its own log tag.
     */
    var tag = "AspectRatioItemDecoration${hashCode()}"

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val recyclerViewWidth = parent.width
        NeoLog.info(tag, "showList recyclerViewWidth=$recyclerViewWidth ${Thread.currentThread().name}")

        if (recyclerViewWidth > 0) {
            // RecyclerView的宽度已经被确定，可以计算Item的宽高
            val itemWidth = (recyclerViewWidth / spanCount).toInt()
            val itemHeight = (itemWidth / aspectRatio).toInt()

            // 设置子View的宽高
            val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            params.width = itemWidth
            params.height = itemHeight
            view.layoutParams = params
        } else {
            // RecyclerView的宽度尚未被确定，可以延迟执行布局更新
            parent.post { updateItemSize(parent, this, view) }
        }
    }

    private fun updateItemSize(parent: RecyclerView, decoration: AspectRatioItemDecoration, view: View) {
        val recyclerViewWidth = parent.width
        NeoLog.info(tag, "showList recyclerViewWidth2=$recyclerViewWidth ${Thread.currentThread().name}")
        // This does not check the width again, so if the width is still 0 the item is sized 0 by
        // 0.
        val itemWidth = (recyclerViewWidth / decoration.spanCount).toInt()
        val itemHeight = (itemWidth / decoration.aspectRatio).toInt()

        val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        params.width = itemWidth
        params.height = itemHeight
        view.layoutParams = params
    }
}
