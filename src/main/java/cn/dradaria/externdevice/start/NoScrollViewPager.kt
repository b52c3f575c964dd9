/*
 * Blocks swipe paging by returning false from both touch handlers unless swipeEnabled is set. That
 * flag starts false and nothing here sets it, so pages change only through code.
 */
package cn.dradaria.externdevice.start

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var swipeEnabled = false
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        if (swipeEnabled) {
            result = super.onInterceptTouchEvent(event)
        }
        return result
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        if (swipeEnabled) {
            result = super.onTouchEvent(event)
        }
        return result
    }
}
