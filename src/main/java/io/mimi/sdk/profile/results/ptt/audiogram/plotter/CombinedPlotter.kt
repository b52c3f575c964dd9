package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable

// Creates a plottable from a combination of sub-plotters
internal class CombinedPlotter(
    private vararg val plottables: Plottable
) : Plottable {
    /**
     * Plottables are drawn in array order, so later entries paint over earlier ones.
     */
    override fun plot(canvas: Canvas) {
        plottables.forEach { it.plot(canvas) }
    }
}
