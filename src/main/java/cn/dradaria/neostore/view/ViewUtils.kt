/*
 * Measures views, renders them into bitmaps and rewrites bitmap alpha. getMaxSize gives the longer
 * measured side, which can serve as the size for viewToBitmap. applyAlpha works on a pixel copy
 * and returns a new bitmap, so the source stays unchanged.
 */
package cn.dradaria.neostore.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View
import kotlin.math.max

/**
 * 计算视图最长边长
 */
fun getMaxSize(view: View) :Int{
    // AT_MOST 10000 lets the view take its wrap size, capped at 10000 px per side.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
    view.measure(widthSpec, heightSpec)
    val width = view.measuredWidth
    val height = view.measuredHeight
    Log.i("getMaxSize", "w $width h $height")
    return max(width , height)
}
/**
 * 按百分比设置位图中非透明像素的透明度
 */
fun applyAlpha(sourceImg: Bitmap, number: Int): Bitmap? {
    var number = number
    val argb = IntArray(sourceImg.width * sourceImg.height)
    sourceImg.getPixels(argb, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height)
    // Turns the percent into 0–255 with integer division, e.g. 50 gives 127; keep number within
    // 0..100 so the value fits in the alpha byte.
    number = number * 255 / 100
    var i = 0
    while (i < argb.size) {
        val color = argb[i]
        // Fully transparent pixels stay transparent; every other pixel gets the new alpha in place
        // of its own, with RGB kept.
        if (Color.alpha(color) != 0) {
            argb[i] = number shl 24 or (0xffffff and color)
        }
        i++
    }
    return Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
}
/**
 * 将视图转换为位图。
 *
 * @param view 需要转换的视图。
 * @param size 转换后位图的大小。
 * @return 转换后的位图。
 */
fun viewToBitmap(view: View, size: Int): Bitmap {
    // EXACTLY on both sides makes the bitmap a size×size square; a size of 0 makes
    // Bitmap.createBitmap throw.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    view.measure(widthSpec, heightSpec)
    val width = view.measuredWidth
    val height = view.measuredHeight
    // 创建位图和画布
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

// 绘制背景颜色
    canvas.drawColor(Color.TRANSPARENT)
// 布局和绘制视图
    view.layout(0, 0, width, height)
    view.draw(canvas)
    Log.i("transViewToBitmap", "w $width h $height")
    return bitmap

}
