/*
 * Shows pure-tone hearing test results for both ears as an audiogram, on top of the base audiogram
 * view. It supplies the axis ticks, axis labels and one plotter per ear. Assigning either ear's
 * data list triggers that ear's plot update. The create methods wrap the current list, label and
 * style in a PttPlotter, using the transformer they are given.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.util.AttributeSet
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.PttPlotter

internal class PTTAudiogramView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : BaseAudiogramView(context, attrs, defStyleAttr, defStyleRes) {

  internal var leftEarData: List<MimiTestResults.PTTDataPoint> = listOf()
    set(value) {
      // The field is stored before the update runs, so anything that reads leftEarData during the
      // update sees the new list.
      field = value
      updateLeftEarPlot()
    }

  internal var rightEarData: List<MimiTestResults.PTTDataPoint> = listOf()
    set(value) {
      field = value
      updateRightEarPlot()
    }

  /**
   * Listed from 80 down to 0, so the axis treats it as reversed. Combined with the inverted y
   * axis, threshold 0 lands at the top and 80 at the bottom. The 80 tick hides its line highlight
   * and its position.
   */
  override val yTicks: List<Tick> = listOf(
    Tick(80, highlightLine = false, displayPosition = false),
    Tick(60),
    Tick(40),
    Tick(20),
    Tick(0)
  )
  /**
   * These positions are mapped on a log scale. For example, 1000 Hz lands at (3 − 2.398) / (3.903
   * − 2.398), about 40% of the way from left to right.
   */
  override val xTicks: List<Tick> = listOf(
    Tick(250f, context.getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_1)),
    Tick(1500f, context.getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_2)),
    Tick(8000f, context.getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_3))
  )
  override val fieldLabels: List<FieldLabel> = listOf()
  override val xAxisLabel: String = context.getString(R.string.mimi_flow_results_ptt_chart_Xaxis_key)
  override val yAxisLabel: String = context.getString(R.string.mimi_flow_results_ptt_chart_Yaxis_key)

  /**
   * Reads leftEarData at call time, so a plotter made earlier keeps the list it was given.
   */
  override fun createLeftEarPlottable(transformer: PlotBoundsTransformer): Plottable =
    PttPlotter(
      transformer,
      leftEarData,
      context.getString(R.string.mimi_ear_label_left),
      leftEarStyle
    )

  override fun createRightEarPlottable(transformer: PlotBoundsTransformer): Plottable =
    PttPlotter(
      transformer,
      rightEarData,
      context.getString(R.string.mimi_ear_label_right),
      rightEarStyle
    )
}
