/*
 * Maps test data into pixel coordinates inside a plot rectangle. The x axis is log-scaled and the
 * y axis is linear. Each axis takes its value range from the first and last tick of the list it is
 * given. It linearly maps the scaled value onto the pixel span from start to end, and flips the
 * direction when exactly one of reversed or inverted is set.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.graphics.RectF
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlin.math.log10

internal class PlotBoundsTransformer private constructor(
  private val xAxis: Axis,
  private val yAxis: Axis
) {
  internal fun mapX(x: Number) = xAxis.mapValue(x)
  internal fun mapY(y: Number) = yAxis.mapValue(y)
  internal fun mapDataPoint(point: MimiTestResults.PTTDataPoint) = Pair(
    mapX(point.frequency),
    mapY(point.threshold)
  )

  private open class Axis(
    min: Float,
    max: Float,
    val reversed: Boolean,
    val start: Float,
    val end: Float,
    val inverted: Boolean
  ) {

    // Pixels per scaled unit. Together with offset, this makes min land on start and max land on
    // end before any flip.
    private val scale: Float = (this.end - this.start) / (scaleValue(max) - scaleValue(min))
    private val offset: Float = scaleValue(min)

    fun transform(value: Float): Float {
      val scaled = (scaleValue(value) - offset) * scale
      // The xor makes the two flips cancel. For y, ticks run 80 to 0 (reversed) on an inverted
      // axis, so a threshold of 80 maps to top + scaled = bottom.
      return if (inverted xor reversed) end - scaled else start + scaled
    }

    open fun scaleValue(f: Float) = f
    fun mapValue(value: Number) = transform(value.toFloat())

    companion object {
      fun of(ticks: List<Tick>, start: Float, end: Float, inverted: Boolean): Axis {
        val firstPosition = ticks.first().position
        val lastPosition = ticks.last().position
        // Only the first and last ticks matter. Middle ticks are not checked for order.
        val reversed = firstPosition > lastPosition
        return Axis(
          if (reversed) lastPosition else firstPosition,
          if (reversed) firstPosition else lastPosition,
          reversed,
          start,
          end,
          inverted
        )
      }
    }
  }

  private class LogScaleAxis(
    min: Float,
    max: Float,
    reversed: Boolean,
    start: Float,
    end: Float,
    inverted: Boolean
  ) : Axis(min, max, reversed, start, end, inverted) {

    /**
     * Non-positive values map to 0, the same scaled value as 1, instead of taking log10 of zero or
     * a negative number.
     */
    override fun scaleValue(f: Float): Float = if (f <= 0) 0f else log10(f)

    companion object {
      fun of(ticks: List<Tick>, start: Float, end: Float, inverted: Boolean): Axis {
        val firstPosition = ticks.first().position
        val lastPosition = ticks.last().position
        val reversed = firstPosition > lastPosition
        return LogScaleAxis(
          if (reversed) lastPosition else firstPosition,
          if (reversed) firstPosition else lastPosition,
          reversed,
          start,
          end,
          inverted
        )
      }
    }
  }

  companion object {
    /**
     * Frequency spans left to right, and threshold spans top to bottom on an inverted axis.
     */
    internal fun of(
      plotBounds: RectF,
      xTicks: List<Tick>,
      yTicks: List<Tick>
    ): PlotBoundsTransformer =
      PlotBoundsTransformer(
        LogScaleAxis.of(xTicks, plotBounds.left, plotBounds.right, false),
        Axis.of(yTicks, plotBounds.top, plotBounds.bottom, true)
      )
  }
}
