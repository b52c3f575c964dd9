package cn.dradaria.device.ui4

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a flat coloured line of fixed height below each item, indented by startMargin past the
 * left padding.
 */
class DividerItemDecoration2(
    private val startMargin: Int,
    height: Int,
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {
    private val divider: ShapeDrawable = ShapeDrawable(RectShape())

    init {
        // intrinsicHeight is the line thickness for both the reserved offset and the drawing.
        divider.intrinsicHeight = height
        divider.paint.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        // With no adapter, every item gets the bottom offset.
        if (adapter != null) {
            val itemCount = adapter.itemCount
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // 最后一个元素下方不留分割线的位置
            if (childAdapterPosition == itemCount - 1) {
                return
            }
        }
        outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 分割线的高度
        val height = divider.intrinsicHeight
        val left = parent.paddingLeft + startMargin
        val right = parent.width - parent.paddingRight

        // 遍历子项（最后一个除外）并绘制分割线
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + height

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
