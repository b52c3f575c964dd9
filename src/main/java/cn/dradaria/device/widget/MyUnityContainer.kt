/*
 * A frame that, while a touch passes through it, stops the nearest ScrollView ancestor from taking
 * over the gesture. Before normal dispatch it walks up the parent chain and sets that ScrollView's
 * disallow-intercept flag on down and move, then releases it on up.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ScrollView

class MyUnityContainer : FrameLayout {
    constructor(context: Context) : super(context)

    private fun interceptScrollTouch(view: android.widget.ScrollView, event: android.view.MotionEvent) {
        // 处理 ScrollView 的触摸事件
        when (event.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // 按下时，禁止 ScrollView 拦截事件
                view.requestDisallowInterceptTouchEvent(true)
            }
            android.view.MotionEvent.ACTION_UP -> {
                // 抬起时，允许 ScrollView 拦截事件
                view.requestDisallowInterceptTouchEvent(false)
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                // 移动时，继续禁止拦截
                view.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 查找最近的 ScrollView 容器
        var parentView: ViewParent? = parent
        // Stops at the first ScrollView found; if there is none, parentView ends as null and the
        // event is dispatched unchanged.
        while (parentView != null && parentView !is ScrollView) {
            parentView = parentView.parent
        }
        val scrollView = parentView as? ScrollView
        scrollView?.let {
            interceptScrollTouch(it, ev)
        }
        // The return value still comes from the normal frame dispatch; the flag only decides
        // whether the ScrollView may intercept.
        return super.dispatchTouchEvent(ev)
    }



    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
