/*
 * ViewPager that takes over the touch stream once the pointer has moved more than 10 pixels from
 * where it went down, so its children stop getting that gesture.
 */
package cn.dradaria.device.ui3.devicelist

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    // 记录ACTION_DOWN的位置
    var startX = 0
    var startY = 0

    //是否是滑动事件
    var isMove: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX.toInt()
                    startY = event.rawY.toInt()
                    // 重置move
                    isMove = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX.toInt()
                    val moveY = event.rawY.toInt()
                    // Raw screen pixels on either axis: a down at (100,100) followed by a move to
                    // (105,112) gives dy 12, which is over 10 and starts interception.
                    if (abs(moveX - startX) > 10 || abs(moveY - startY) > 10) {
                        isMove = true
                    }
                }

            }
        }
        // Once isMove is set it stays true until the next ACTION_DOWN resets it.
        return isMove || super.onInterceptTouchEvent(event)
    }
}
