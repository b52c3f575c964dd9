/*
 * Draws an audiogram as a ViewGroup of three stacked ImageView layers. The bottom layer holds the
 * grid, field labels and axis labels, and the layers above hold the right-ear and left-ear plots.
 * On a changed layout the view derives three nested bounds, builds a PlotBoundsTransformer from
 * the plot bounds and the subclass's ticks, and rebuilds every layer's Plottable from that
 * transformer. Subclasses supply the ticks, labels and both ear plottables, and call
 * updateLeftEarPlot or updateRightEarPlot when their data changes. Before the first layout those
 * calls set a null plottable. The leftEarActive and rightEarActive flags only dim a layer, never
 * hide it.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children

import io.mimi.sdk.profile.results.ptt.audiogram.plotter.AxisLabelPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.CombinedPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.EarPlotStyle
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.FieldLabelPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.GridPlotter
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.util.px

internal abstract class BaseAudiogramView
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    // Setting either flag re-applies the alpha of both ear layers; the plots themselves are not
    // rebuilt.
    var leftEarActive = true
        set(value) {
            field = value
            updateActiveEarOpacity()
        }

    var rightEarActive = true
        set(value) {
            field = value
            updateActiveEarOpacity()
        }

    private val mimiFontRegular: Typeface
    private val mimiFontMedium: Typeface

    init {
        // getThemeFonts keeps the order of the attributes, so index 0 is the regular font and
        // index 1 the medium font.
        val themeFonts = context.getThemeFonts(
            intArrayOf(
                io.mimi.sdk.ux.R.attr.mimiFontRegular,
                io.mimi.sdk.ux.R.attr.mimiFontMedium
            )
        )
        mimiFontRegular = themeFonts[0]
        mimiFontMedium = themeFonts[1]
    }

    // This must stay below the init block that assigns the fonts, because property initializers
    // run in source order. Both ear styles share this one paint, so any change to it affects both
    // labels.
    private val earLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiForegroundColorNormal)
        textSize = 14.px.toFloat()
        typeface = mimiFontMedium
    }

    protected val leftEarStyle = EarPlotStyle(
        plotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiEarLeftColor)
            strokeWidth = 2.px.toFloat()
        },
        labelPaint = earLabelPaint,
        plotPointRadius = 5.px.toFloat(),
        labelSpacing = 14.px.toFloat()
    )

    protected val rightEarStyle = EarPlotStyle(
        plotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiEarRightColor)
            strokeWidth = 2.px.toFloat()
        },
        labelPaint = earLabelPaint,
        plotPointRadius = 5.px.toFloat(),
        labelSpacing = 14.px.toFloat()
    )

    private val gridStyle = GridPlotter.Style(
        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorHighlighted)
            strokeWidth = 1.px.toFloat()
            // An alpha of 125 out of 255 makes ordinary grid lines about half transparent.
            // Highlighted lines stay opaque and are twice as thick.
            alpha = 125
        },
        highlightedGridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorHighlighted)
            strokeWidth = 2.px.toFloat()
        },
        tickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTextColorNormal)
            textSize = 12.px.toFloat()
            typeface = mimiFontRegular
        },
        highlightedTickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTextColorNormal)
            textSize = 12.px.toFloat()
            typeface = mimiFontMedium
        },
        labelSpacingPx = 6.px.toFloat(),
        gridSpacingPx = 32.px.toFloat()
    )

    private val fieldLabelStyle = FieldLabelPlotter.Style(
        fieldLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTextColorNormal)
            textSize = 12.px.toFloat()
            typeface = mimiFontRegular
        },
        labelSpacingPx = 6.px.toFloat()
    )

    private val axisLabelStyle = AxisLabelPlotter.Style(
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTextColorNormal)
            textSize = 12.px.toFloat()
            typeface = mimiFontMedium
            textAlign = Paint.Align.CENTER
        }
    )

    protected abstract val xTicks: List<Tick>

    protected abstract val yTicks: List<Tick>

    protected abstract val xAxisLabel: String

    protected abstract val yAxisLabel: String

    protected abstract val fieldLabels: List<FieldLabel>

    // The whole view, the area left after room for axis labels, and the inner data area. All three
    // are updated in place with set on each changed layout rather than replaced.
    private val viewBounds = RectF()
    private val plotWithTickLabelsBounds = RectF()
    private val plotBounds = RectF()

    private val basePlotDrawable = PlotDrawable()
    private val leftEarDrawable = PlotDrawable()
    private val rightEarDrawable = PlotDrawable()

    private val basePlotImageView = ImageView(context).apply {
        setImageDrawable(basePlotDrawable)
        // Each layer has its own hardware layer, so a later alpha change on the view does not
        // require its drawable to draw again.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private val leftEarImageView = ImageView(context).apply {
        setImageDrawable(leftEarDrawable)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private val rightEarImageView = ImageView(context).apply {
        setImageDrawable(rightEarDrawable)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    init {
        // Setting the order of layers
        addView(basePlotImageView)
        // Later children draw on top, so the left ear sits above the right ear and both sit above
        // the grid layer.
        addView(rightEarImageView)
        addView(leftEarImageView)
    }

    // This stays null until the first changed layout. Until then updateBasePlot does nothing and
    // the two ear updates set their plottable to null.
    private var transformer: PlotBoundsTransformer? = null

    private fun updateBasePlot() {
        transformer?.let { transformer ->
            basePlotDrawable.plottable = (
                CombinedPlotter(
                    GridPlotter(
                        transformer = transformer,
                        plotWithTickLabelsBounds = plotWithTickLabelsBounds,
                        plotBounds = plotBounds,
                        xTicks = xTicks,
                        yTicks = yTicks,
                        style = gridStyle
                    ),
                    FieldLabelPlotter(
                        transformer = transformer,
                        plotWithTickLabelsBounds = plotWithTickLabelsBounds,
                        fieldLabels = fieldLabels,
                        style = fieldLabelStyle
                    ),
                    AxisLabelPlotter(
                        viewBounds = viewBounds,
                        xAxisLabel = xAxisLabel,
                        yAxisLabel = yAxisLabel,
                        style = axisLabelStyle
                    )
                )
            )
        }
    }

    protected fun updateRightEarPlot() {
        rightEarDrawable.plottable = transformer?.run { createRightEarPlottable(this) }
    }

    protected fun updateLeftEarPlot() {
        leftEarDrawable.plottable = transformer?.run { createLeftEarPlottable(this) }
    }

    protected abstract fun createLeftEarPlottable(transformer: PlotBoundsTransformer): Plottable
    protected abstract fun createRightEarPlottable(transformer: PlotBoundsTransformer): Plottable

    private fun updateActiveEarOpacity() {
        // An inactive ear is drawn at 30% alpha rather than removed, and the other ear's alpha is
        // always set at the same time.
        leftEarImageView.alpha = if (leftEarActive) 1f else 0.3f
        rightEarImageView.alpha = if (rightEarActive) 1f else 0.3f
    }

    private fun updatePlotWithBounds(width: Int, height: Int) {
        viewBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // Example at a density where .px leaves values unchanged, with bounds of 360x300: this
        // rectangle becomes (25, 0, 360, 275), and plotBounds below becomes (71, 20, 340, 260).
        plotWithTickLabelsBounds.set(
            viewBounds.left + 25.px,
            viewBounds.top,
            viewBounds.right,
            viewBounds.bottom - 25.px
        )
        plotBounds.set(
            plotWithTickLabelsBounds.left + 46.px,
            plotWithTickLabelsBounds.top + 20.px,
            plotWithTickLabelsBounds.right - 20.px,
            plotWithTickLabelsBounds.bottom - 15.px
        )
        // The transformer is rebuilt before the three update calls, because every plotter and ear
        // plottable is created from it. Rebuilding the ears here keeps them in step with the new
        // bounds.
        this.transformer = PlotBoundsTransformer.of(plotBounds, xTicks, yTicks)
        updateBasePlot()
        updateRightEarPlot()
        updateLeftEarPlot()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Bounds and plottables are recomputed only when the layout changed, so a relayout with an
        // unchanged size and position keeps the existing plots.
        if (changed) {
            val w = right - left
            // Children are laid out 8.px taller than the view, and the plot bounds get that height
            // minus 16.px, which is 8.px shorter than the view. For example, at density 1 a height
            // of 300 gives children 308 and plot bounds 292.
            val h = bottom - top + 8.px
            children.forEach {
                it.layout(0, 0, w, h)
            }
            updatePlotWithBounds(w, h - (8.px * 2))
        }
    }
}
