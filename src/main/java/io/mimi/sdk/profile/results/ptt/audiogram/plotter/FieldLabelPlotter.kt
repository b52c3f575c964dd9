/*
 * Draws each FieldLabel's text against the right edge of the plot area, at a height found by
 * mapping its position through the transformer. Its Align value puts the text just above or just
 * below that mapped line, with labelSpacingPx between them.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import io.mimi.sdk.profile.results.ptt.audiogram.FieldLabel
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.profile.results.ptt.audiogram.getHeightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.getTextWidth

/**
 * Plots the specified [FieldLabel] items in the plot areas
 */
internal class FieldLabelPlotter(
    private val transformer: PlotBoundsTransformer,
    private val plotWithTickLabelsBounds: RectF,
    private val fieldLabels: List<FieldLabel>,
    private val style: Style
) : Plottable {
    data class Style(
        val fieldLabelPaint: Paint,
        val labelSpacingPx: Float
    )

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        fieldLabels.forEach { fieldLabel ->
            // Get the bounds of the text to know its width
            with(style) {
                fieldLabelPaint.getTextBounds(fieldLabel.text, 0, fieldLabel.text.length, textBounds)
                fieldLabelPaint.getFontMetrics(fontMetrics)

                // The text starts at the right edge minus the getTextWidth() of its bounds, so a
                // wider label starts further left.
                val x = plotWithTickLabelsBounds.right - textBounds.getTextWidth()
                // drawText treats y as the baseline. With mapY at 200 and a spacing of 8, a TOP
                // label's baseline is 192, while a BOTTOM label's baseline is 208 plus
                // getHeightFromBaseline(), which drops the text body below the line.
                val y = when (fieldLabel.align) {
                    FieldLabel.Align.TOP -> transformer.mapY(fieldLabel.position) - labelSpacingPx
                    FieldLabel.Align.BOTTOM -> transformer.mapY(fieldLabel.position) +
                        labelSpacingPx +
                        fontMetrics.getHeightFromBaseline()
                }
                canvas.drawText(fieldLabel.text, x, y, fieldLabelPaint)
            }
        }
    }
}
