/*
 * Draws one pair of rounded bars for each item in levels: a solid bar up to the nonPersonalized
 * value and, above it, a bar filled with a repeating wave drawable that reaches the personalized
 * value. Both heights are fractions of the view height measured from the bottom, and bars are
 * separated by gaps as wide as a bar. Bar widths are recomputed whenever levels or the layout size
 * change. animateProgress makes the personalized bars grow upward from their bottoms over the
 * given duration, after which they are drawn at full height.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute
import kotlin.math.roundToInt

internal class SoundLevelBarsView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val nonPersonalizedBarColor = context.colorForAttribute(R.attr.mimiTertiaryTintColorNormal)
    private val personalizedBarSpace = resources
        .getDimension(io.mimi.sdk.profile.R.dimen.mimi_personalization_graph_personalized_bar_space)
    private val personalizedBarMinHeight = resources
        .getDimension(io.mimi.sdk.profile.R.dimen.mimi_personalization_graph_personalized_bar_min_height)
    private val nonPersonalizedBarPaint =
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
        }
    private val personalizedBarPaint =
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            shader = BitmapShader(
                requireNotNull(
                    AppCompatResources.getDrawable(
                        context,
                        io.mimi.sdk.testflow.R.drawable.mimi_personalized_sound_bg_wave
                    )
                ).toBitmap(),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
            )
        }

    private val nonPersonalizedBarDrawable = ColorDrawable(nonPersonalizedBarColor)
    // -1 marks that there are no bars; updateBarWidth sets real values once levels is non-empty.
    private var barWidth = -1f
    private var barBorderRadius = -1f
    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    // While animate is true, the tops of the personalized bars follow currentPercentage, which
    // runs from 0 to 100.
    private var animate = false
    private var currentPercentage = 0f

    // Bar width depends on how many levels there are, so it is recomputed before the redraw.
    var levels: List<PersonalizationLevelsItem> = emptyList()
        set(value) {
            field = value
            updateBarWidth()
            invalidate()
        }

    private fun calculateNonPersonalizedBarHeights(): List<Float> {
        val graphHeight = graphBounds.height()
        return levels.map { it.nonPersonalized * graphHeight }
    }

    private fun drawNonPersonalizedBars(canvas: Canvas, nonPersonalizedBarHeights: List<Float>) {
        nonPersonalizedBarHeights.forEachIndexed { index, barHeight ->
            val left = graphBounds.left + index * (2 * barWidth)
            val right = left + barWidth
            val top = graphBounds.bottom - barHeight
            val bottom = graphBounds.bottom

            val barHeightInt = barHeight.roundToInt()
            if (barHeightInt <= 0) return@forEachIndexed
            // A repeating shader made from a bitmap of the solid color, 1 pixel wide and as tall
            // as the bar.
            nonPersonalizedBarPaint.shader =
                BitmapShader(
                    nonPersonalizedBarDrawable.toBitmap(1, barHeightInt),
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )
            // The rect runs from the bar top to well below the graph bottom and is clipped to
            // graphBounds, so only its top corners show as rounded and the bar meets the bottom
            // edge square.
            canvas.withClip(graphBounds) {
                withTranslation(0f, top) {
                    with(canvas) {
                        val barRect = RectF(left, 0f, right, bottom + barHeightInt)
                        drawRoundRect(
                            barRect,
                            barBorderRadius,
                            barBorderRadius,
                            nonPersonalizedBarPaint
                        )
                    }
                }
            }
        }
    }

    private fun drawPersonalizedBars(canvas: Canvas, nonPersonalizedBarHeights: List<Float>) {
        levels.forEachIndexed { index, level ->
            val personalizedBarHeight = level.personalized * graphBounds.height()
            val left = index * (barWidth * 2f)
            val top = graphBounds.bottom - personalizedBarHeight
            val nonPersonalizedBarHeight = nonPersonalizedBarHeights[index]
            // The personalized bar ends personalizedBarSpace above the top of the non-personalized
            // bar if it would still be at least personalizedBarMinHeight tall; otherwise it
            // touches that top.
            val bottom = (graphBounds.bottom - nonPersonalizedBarHeight).let {
                val expectedHeight = it - personalizedBarSpace - top
                if (expectedHeight >= personalizedBarMinHeight) it - personalizedBarSpace
                else it
            }
            // Interpolates the top from bottom at 0% to top at 100%, so bottom 200 and top 100
            // give 150 at 50%.
            val animatedTop = bottom + (top - bottom) * (currentPercentage / 100)
            val resolvedTop = if (animate) animatedTop else top
            // The translation moves to this bar's slot, so the rect below uses x from 0 to
            // barWidth.
            canvas.withTranslation(graphBounds.left + left, 0f) {
                with(canvas) {
                    drawRoundRect(
                        0f,
                        resolvedTop,
                        barWidth,
                        bottom,
                        barBorderRadius,
                        barBorderRadius,
                        personalizedBarPaint
                    )
                }
            }
        }
    }

    private fun updateBarWidth() {
        if (levels.isEmpty()) {
            barWidth = -1f
            barBorderRadius = -1f
        } else {
            // n bars with a bar-wide gap between each pair fill 2n - 1 equal slots. Width 700 with
            // four levels gives bars 100 wide at x 0, 200, 400 and 600, and a radius of 50 rounds
            // their ends.
            barWidth = graphBounds.width() / (levels.size * 2f - 1f)
            barBorderRadius = barWidth / 2f
        }
    }

    // Each call starts a new animator. Every frame stores the animated value and redraws, and
    // animate is cleared at the end so the bars then use their full height.
    fun animateProgress(duration: Long) {
        animate = true
        ValueAnimator.ofFloat(0f, 100f).apply {
            setDuration(duration)
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                currentPercentage = animatedValue as Float
                invalidate()
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animate = false
                    }
                }
            )
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isNotEmpty()) {
            // The non-personalized heights are computed once and shared, since the personalized
            // bars are placed relative to them.
            val nonPersonalizedBarHeights = calculateNonPersonalizedBarHeights()
            drawNonPersonalizedBars(canvas, nonPersonalizedBarHeights)
            drawPersonalizedBars(canvas, nonPersonalizedBarHeights)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // graphBounds must be resized before updateBarWidth, which reads its width.
        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
            updateBarWidth()
        }
    }
}
