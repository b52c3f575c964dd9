/*
 * Hides the soft keyboard and watches layout passes to report how much the visible window frame
 * has shrunk from its tallest seen height, a gap callers use as keyboard height.
 */
package io.mimi.sdk.authflow.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import kotlin.math.max

object Keyboard {

  fun hide(view: View): Boolean {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(view.windowToken, 0)
  }

  fun initialiseObserver(
        view: View,
        keyboardShown: (Int) -> Unit
    ): ViewTreeObserver.OnGlobalLayoutListener {
      val listener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
          val rect = Rect()
          var maxHeight = -1
          var prev = -1
          override fun onGlobalLayout() {
            view.getWindowVisibleDisplayFrame(rect)
            val height = rect.bottom - rect.top
            maxHeight = max(height, maxHeight)
            // E.g. tallest frame 2000 px, now 1200 px: reports 800; back at 2000 it reports 0.
            val calc = maxHeight - height
            // Fires only on change, so repeated layout passes stay silent.
            if (this.prev != calc) {
              this.prev = calc
              keyboardShown(calc)
            }
          }
        }
      view.viewTreeObserver.addOnGlobalLayoutListener(listener)
      return listener
    }
}
