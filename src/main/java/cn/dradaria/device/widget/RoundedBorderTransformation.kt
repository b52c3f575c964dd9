/*
 * Draws a rounded-rectangle outline onto a bitmap as a Glide BitmapTransformation. transform
 * copies the source into a mutable ARGB_8888 bitmap and strokes a round rect over its full bounds.
 * updateDiskCacheKey, equals and hashCode all identify the transformation by its three constructor
 * values, so Glide treats instances with equal values as the same transformation.
 */
package cn.dradaria.device.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RoundedBorderTransformation(
    private val borderWidth: Float,
    private val radius: Float,
    private val color: Int
) : BitmapTransformation() {

    /**
     * Different parameter values always give different key text. For example, borderWidth 2.0 and
     * 3.0 with the same radius and color produce separate disk cache entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // 将类名与边框参数写入缓存键
        messageDigest.update("${javaClass.name}:$borderWidth:$radius:$color".toByteArray(Charsets.UTF_8))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 创建一个可以编辑的 Bitmap 副本
        val output = toTransform.copy(Bitmap.Config.ARGB_8888, true)

        // 创建 Canvas 对象以便在 Bitmap 上进行绘制
        val canvas = Canvas(output)

        // 创建 Paint 对象，设置边框的样式和宽度
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            this.color = this@RoundedBorderTransformation.color
        }

        // 按 Bitmap 的尺寸确定边框区域
        val rect = RectF(0f, 0f, output.width.toFloat(), output.height.toFloat())

        // 在 Canvas 上绘制一个圆角矩形的边框
        canvas.drawRoundRect(rect, radius, radius, paint)

        // 返回处理后的 Bitmap
        return output
    }

    override fun equals(other: Any?): Boolean {
        // 判断两个 Transformation 是否相同
        return other is RoundedBorderTransformation && borderWidth == other.borderWidth && radius == other.radius && color == other.color
    }

    override fun hashCode(): Int {
        // 所有实例使用同一个 hash 值
        return RoundedBorderTransformation::class.java.hashCode()
    }
}
