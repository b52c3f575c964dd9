/*
 * Mirrors touch drags on this pager onto a linked pager. Each touch position is mapped into the
 * other pager's coordinate space and replayed there through beginFakeDrag, fakeDragBy and
 * endFakeDrag. The event still goes on to this pager's own handling afterwards. lastDragX carries
 * the mapped position from one move event to the next.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.utils.NeoLog

class ScrollViewPager(context: Context, set: AttributeSet? = null) : ViewPager(context, set) {

    var otherView: ScrollViewPager? = null

    private var lastDragX: Float = 0.0f

    companion object {
        private const val TAG = "ScrollViewPager"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDragX = mapToOtherView(ev)
                otherView?.beginFakeDrag()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> otherView?.endFakeDrag()
            MotionEvent.ACTION_MOVE -> {
                val x = mapToOtherView(ev)
                // dx is measured in the other pager's scale, so the mirrored drag moves at the
                // width ratio of the two pagers.
                val dx = x - lastDragX
                otherView?.fakeDragBy(dx)
                lastDragX = x
            }
            else -> {

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun mapToOtherView(ev: MotionEvent): Float {
        val other = otherView ?: return 0f
        // Scales x by the width ratio and centers the narrower pager inside this one. With width
        // 1000 and other width 800, percent is 0.8 and leftX is 100, so x 500 maps to 500.
        val percent = other.width / width.toFloat()
        val x = ev.x
        val y = ev.y
        val ox = percent * x
        val leftX = (width - other.width) / 2f
        NeoLog.info(TAG, "leftX $leftX x $x ox ${ox}")
        return ox + leftX
    }

}
