/*
 * Draws a dashed, anti-aliased curve through the optimal value of each item in levels, spread
 * evenly across the view's width. Setting levels triggers a redraw, and onDraw maps the optimal
 * values to points inside graphBounds. It then joins each pair of neighbouring points with a cubic
 * Bézier segment in one reused Path. graphBounds gets its size only in onLayout, so points land in
 * the right place only after layout.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

internal class OptimalSoundLineView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val lineColor = context.colorForAttribute(R.attr.mimiSecondaryTextColorNormal)
    private val lineWidth = resources
        .getDimension(io.mimi.sdk.profile.R.dimen.mimi_personalization_graph_optimal_sound_line_stroke_width)
    private val dashLength = resources
        .getDimension(io.mimi.sdk.profile.R.dimen.mimi_personalization_graph_optimal_sound_line_dash_length)
    private val dashSpace = resources
        .getDimension(io.mimi.sdk.profile.R.dimen.mimi_personalization_graph_optimal_sound_line_dash_space)
    private val controlPoint1XRatio = 1f / 4f
    private val controlPoint1YRatio = 1f / 9f
    private val controlPoint2XRatio = 3f / 4f
    private val controlPoint2YRatio = 11f / 18f
    private val optimalSoundLinePaint =
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = lineWidth
            color = lineColor
            pathEffect = DashPathEffect(floatArrayOf(dashLength, dashSpace), 0f)
        }
    private val optimalSoundLinePath = Path()
    // Built while width and height are still zero; onLayout sets its right and bottom edges once
    // the view has a size.
    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    // Each assignment redraws the curve; an empty list draws nothing.
    var levels: List<PersonalizationLevelsItem> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    // Spreads the values evenly from bounds.left to bounds.right and scales each by the bounds
    // height, measured up from the bottom, so 0 lands on the bottom edge and 1 on the top.
    // Example: five values in a 400 by 200 box give xStep 100, and value 0.25 at index 2 becomes
    // (200, 150).
    private fun calculatePointsInBounds(values: List<Float>, bounds: RectF): List<PointF> {
        val xStep = bounds.width() / (values.size - 1)
        return values.mapIndexed { index, value ->
            val valueHeight = value * bounds.height()
            PointF(bounds.left + index * xStep, bounds.bottom - valueHeight)
        }
    }

    private fun drawOptimalSoundLine(canvas: Canvas) {
        val optimalLevels = levels.map { it.optimal }
        val points = calculatePointsInBounds(optimalLevels, graphBounds)
        optimalSoundLinePath.also { path ->
            path.reset()
            // The path starts at the first point, and every later point is reached by one cubic
            // segment from the point before it.
            path.moveTo(points[0].x, points[0].y)
            points.zipWithNext().forEach {
                val start = it.first
                val end = it.second
                val diff = PointF(end.x, end.y).apply {
                    offset(-start.x, -start.y)
                }
                // Control points sit at 1/4 and 3/4 of the segment's width and at 1/9 and 11/18 of
                // its height change, so for start (0, 0) and end (100, 90) they are (25, 10) and
                // (75, 55).
                val controlPoint2X = start.x + diff.x * controlPoint2XRatio
                val controlPoint2Y = start.y + diff.y * controlPoint2YRatio
                val controlPoint1X = start.x + diff.x * controlPoint1XRatio
                val controlPoint1Y = start.y + diff.y * controlPoint1YRatio
                path.cubicTo(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, end.x, end.y)
            }
        }
        canvas.drawPath(optimalSoundLinePath, optimalSoundLinePaint)
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isNotEmpty()) {
            drawOptimalSoundLine(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
        }
    }
}
