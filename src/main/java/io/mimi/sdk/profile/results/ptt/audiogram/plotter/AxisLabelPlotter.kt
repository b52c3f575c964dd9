/*
 * Draws the two axis titles onto a canvas. The x label is plain text near the bottom of
 * viewBounds, and the y label is rotated so it reads upward along the left side. Both use the one
 * paint held in Style, and the reused textBounds and fontMetrics are refilled before each label is
 * placed.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.withRotation
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.profile.results.ptt.audiogram.getHeightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.getTextWidth
import io.mimi.sdk.ux.util.px

internal class AxisLabelPlotter(
    private val viewBounds: RectF,
    private val xAxisLabel: String,
    private val yAxisLabel: String,
    private val style: Style
) : Plottable {
    data class Style(val axisLabelPaint: Paint)

    /**
     * Scratch objects that each getTextBounds or getFontMetrics call refills, so their contents
     * describe only the label measured last.
     */
    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    // Plot the X axis label at the bottom of the view, offset right of the horizontal middle
    private fun plotXAxisLabel(canvas: Canvas) {
        with(style) {
            axisLabelPaint.getTextBounds(xAxisLabel, 0, xAxisLabel.length, textBounds)
            axisLabelPaint.getFontMetrics(fontMetrics)
            val x = viewBounds.right / 2f + 34.px
            val y = viewBounds.bottom + 8.px
            canvas.drawText(xAxisLabel, x, y, axisLabelPaint)
        }
    }

    // Plot the Y axis label on the left of the view
    private fun plotYAxisLabel(canvas: Canvas) {
        with(style) {
            axisLabelPaint.getTextBounds(yAxisLabel, 0, yAxisLabel.length, textBounds)
            axisLabelPaint.getFontMetrics(fontMetrics)
            // Before rotation, x and y are both the text's baseline start and the pivot. Rotating
            // by -90 degrees around that point makes the text run upward from y, so y being
            // viewBounds.top plus getTextWidth() sets how far below the top the label starts.
            val x = 0f + fontMetrics.getHeightFromBaseline()
            val y = viewBounds.top + textBounds.getTextWidth().toInt()
            canvas.withRotation(
                degrees = ROTATION_ANGLE_DEGREES,
                pivotX = x,
                pivotY = y,
                block = {
                    canvas.drawText(yAxisLabel, x, y, axisLabelPaint)
                }
            )
        }
    }

    override fun plot(canvas: Canvas) {
        plotXAxisLabel(canvas)
        plotYAxisLabel(canvas)
    }

    private companion object {
        private const val ROTATION_ANGLE_DEGREES = -90f
    }
}
