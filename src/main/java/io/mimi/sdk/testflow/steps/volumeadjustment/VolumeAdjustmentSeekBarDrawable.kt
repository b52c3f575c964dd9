package io.mimi.sdk.testflow.steps.volumeadjustment

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Progress drawable of the volume seek bars: the part up to the progress (the drawable's level,
 * 0..10000) is a solid line in [mainColor], the rest a dashed line in [mainInverseColor]. Where
 * [currVolume] (0..1) is given, a circle of [originalPositionCircleSize] in [progressColor] marks
 * that position. The track is inset by half the thumb size on both ends, as the thumb's centre
 * never goes further.
 */
internal class VolumeAdjustmentSeekBarDrawable(
    mainColor: Int,
    mainInverseColor: Int,
    dashThickness: Float,
    private val height: Float,
    private val thumbSize: Float,
    private val currVolume: Float?,
    progressColor: Int,
    private val originalPositionCircleSize: Float
) : Drawable() {

    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = mainColor
        strokeWidth = height
        strokeCap = Paint.Cap.ROUND
    }
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = mainInverseColor
        strokeWidth = dashThickness
        pathEffect = DashPathEffect(floatArrayOf(dashThickness * 2, dashThickness * 2), 0f)
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor
    }

    /**
     * Changes the colour of the filled part.
     */
    fun setProgressDrawable(color: Int) {
        filledPaint.color = color
        invalidateSelf()
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        val start = bounds.left + thumbSize / 2f
        val end = bounds.right - thumbSize / 2f
        val y = bounds.exactCenterY()
        val progressX = start + (end - start) * level / 10000f
        canvas.drawLine(progressX, y, end, y, dashPaint)
        if (progressX > start) canvas.drawLine(start, y, progressX, y, filledPaint)
        if (currVolume != null && originalPositionCircleSize > 0f) {
            canvas.drawCircle(start + (end - start) * currVolume, y, originalPositionCircleSize / 2f, circlePaint)
        }
    }

    override fun getIntrinsicHeight(): Int = maxOf(height, originalPositionCircleSize).toInt()

    override fun setAlpha(alpha: Int) {
        filledPaint.alpha = alpha
        dashPaint.alpha = alpha
        circlePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        filledPaint.colorFilter = colorFilter
        dashPaint.colorFilter = colorFilter
        circlePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
