/*
 * Groups the paints and sizes used to draw one ear's plot points and labels.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Paint

internal data class EarPlotStyle(
    val plotPaint: Paint,
    val labelPaint: Paint,
    val plotPointRadius: Float,
    val labelSpacing: Float
)
