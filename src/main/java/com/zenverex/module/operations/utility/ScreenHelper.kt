package com.zenverex.module.operations.utility

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * 屏幕方向与真实分辨率（ECHO 触点换算用）。
 */
object ScreenHelper {

    /** 当前屏幕旋转角度（Surface.ROTATION_*） */
    fun getScreenOrientation(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        return wm.defaultDisplay.rotation
    }

    /** 屏幕真实尺寸；forceLandscape 时宽取长边 */
    fun getMetrics(context: Context, forceLandscape: Boolean): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(point)
        if (forceLandscape && point.x < point.y) {
            return Point(point.y, point.x)
        }
        return point
    }
}
