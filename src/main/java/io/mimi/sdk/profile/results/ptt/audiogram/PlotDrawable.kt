/*
 * Adapts a Plottable to an Android Drawable. Drawing is passed on to the current plottable, and
 * nothing is drawn while it is null.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class PlotDrawable @JvmOverloads constructor(
  plottable: Plottable? = null
) : Drawable() {

  var plottable: Plottable? = plottable
    set(value) {
      field = value
      // Replacing the plottable asks the drawable's callback for a redraw, so the new plot appears
      // without a manual invalidate.
      invalidateSelf()
    }

  override fun draw(canvas: Canvas) {
    plottable?.plot(canvas)
  }

  override fun setAlpha(alpha: Int) { }

  override fun setColorFilter(filter: ColorFilter?) { }

  @Suppress("DEPRECATION")
  override fun getOpacity(): Int =
    PixelFormat.TRANSLUCENT
}
