package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.profile.results.ptt.audiogram.x
import io.mimi.sdk.profile.results.ptt.audiogram.y

/**
 * Plots one ear's PTT thresholds: a line through the points in frequency order, a dot on each
 * point, and the ear label to the right of the last point.
 */
internal class PttPlotter(
    private val transformer: PlotBoundsTransformer,
    private val dataPoints: List<MimiTestResults.PTTDataPoint>,
    private val label: String,
    private val style: EarPlotStyle
) : Plottable {

    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        val points = dataPoints.sortedBy { it.frequency }.map { transformer.mapDataPoint(it) }
        if (points.isEmpty()) return
        points.zipWithNext { from, to ->
            canvas.drawLine(from.x, from.y, to.x, to.y, style.plotPaint)
        }
        points.forEach { canvas.drawCircle(it.x, it.y, style.plotPointRadius, style.plotPaint) }
        val last = points.last()
        style.labelPaint.getFontMetrics(fontMetrics)
        // The label's vertical centre is level with the last point.
        val baseline = last.y - (fontMetrics.ascent + fontMetrics.descent) / 2f
        canvas.drawText(label, last.x + style.labelSpacing, baseline, style.labelPaint)
    }
}
