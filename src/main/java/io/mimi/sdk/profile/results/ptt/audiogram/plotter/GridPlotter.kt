/*
 * Draws the grid and its tick labels, with one horizontal line per y tick and one vertical line
 * per x tick, each placed by mapping the tick position through the transformer. Each tick's
 * highlight flags choose between the normal and highlighted paints in Style. plot draws the lines
 * first, so the labels are painted over the grid.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.profile.results.ptt.audiogram.Tick
import io.mimi.sdk.profile.results.ptt.audiogram.getHeightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.getTextWidth
import io.mimi.sdk.ux.util.px

/**
 * x tick positions are compared exactly against these values to give their labels a custom
 * horizontal offset.
 */
private const val MIN_FREQ_HZ = 250f
private const val MID_FREQ_HZ = 1500f

internal class GridPlotter(
    private val transformer: PlotBoundsTransformer,
    private val plotWithTickLabelsBounds: RectF,
    private val plotBounds: RectF,
    private val xTicks: List<Tick>,
    private val yTicks: List<Tick>,
    private val style: Style
) : Plottable {
    data class Style(
        val gridPaint: Paint,
        val highlightedGridPaint: Paint,
        val tickLabelPaint: Paint,
        val highlightedTickLabelPaint: Paint,
        val labelSpacingPx: Float,
        val gridSpacingPx: Float
    )

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    // Called to determine which paint style should be used for the line representing a grid tick
    private fun Tick.gridPaint(): Paint {
        return if (highlightLine) style.highlightedGridPaint else style.gridPaint
    }

    // Called to determine which paint style should be used for the label representing a tick
    private fun Tick.labelPaint(): Paint {
        return if (highlightLabel) style.highlightedTickLabelPaint else style.tickLabelPaint
    }

    private fun plotGridLines(canvas: Canvas) {
        yTicks.forEach { yTick ->
            val y = transformer.mapY(yTick.position)
            // Horizontal lines start gridSpacingPx in from the left of the outer bounds and run to
            // its right edge.
            canvas.drawLine(
                plotWithTickLabelsBounds.left + style.gridSpacingPx,
                y,
                plotWithTickLabelsBounds.right,
                y,
                yTick.gridPaint()
            )
        }
        xTicks.forEach { xTick ->
            val x = transformer.mapX(xTick.position)
            // Vertical lines run from the top of the outer bounds down to plotBounds.bottom, above
            // the x labels drawn beneath it.
            canvas.drawLine(
                x,
                plotWithTickLabelsBounds.top,
                x,
                plotBounds.bottom,
                xTick.gridPaint()
            )
        }
    }

    private fun plotTickLabels(canvas: Canvas) {
        yTicks.forEach { yTick ->
            val y = transformer.mapY(yTick.position)
            val rect = Rect()
            yTick.labelPaint().getTextBounds(yTick.label, 0, yTick.label.length, rect)

            // Y ticks with displayPosition false still get a grid line but no label.
            if (yTick.displayPosition) {
                val paint = yTick.labelPaint().apply { textAlign = Paint.Align.RIGHT }
                // The label's right end is placed 24.px inside the left edge, and its baseline
                // sits one text height below the grid line, so the text hangs beneath its line.
                canvas.drawText(yTick.label, plotWithTickLabelsBounds.left + 24.px, y + rect.height(), paint)
            }
        }
        xTicks.forEach { xTick ->
            val paint = xTick.labelPaint()
            paint.getTextBounds(xTick.label, 0, xTick.label.length, textBounds)
            // Align each label according to its position on the x-axis
            val x = when (xTick.position) {
                MIN_FREQ_HZ -> transformer.mapX(xTick.position) + 24.px
                MID_FREQ_HZ -> transformer.mapX(xTick.position) + textBounds.getTextWidth() / 2f
                else -> transformer.mapX(xTick.position)
            }
            paint.getFontMetrics(fontMetrics)
            canvas.drawText(xTick.label, x, plotBounds.bottom + style.labelSpacingPx + fontMetrics.getHeightFromBaseline(), paint)
        }
    }

    override fun plot(canvas: Canvas) {
        plotGridLines(canvas)
        plotTickLabels(canvas)
    }
}
