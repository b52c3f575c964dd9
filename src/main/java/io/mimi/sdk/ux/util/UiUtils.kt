package io.mimi.sdk.ux.util

import android.animation.ValueAnimator
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.ux.R
import java.util.regex.Pattern
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.TypedValue
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object UiUtils {
  /**
   * Time to dismiss dialog (in milliseconds).
   */
  const val DISMISS_DIALOG_TIME_MS = 1000L

  /** String pattern validation with mixed case and numeric values.  */
  val UPPER_CASE_AND_DIGIT: Pattern = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,})")

  /**
   * Animates the color of a [TextView] text.
   *
   * @param view The [TextView].
   * @param fromColor The starting color.
   * @param toColor The ending color.
   */
  private fun animateTextColorTransition(view: TextView, @ColorInt fromColor: Int, @ColorInt toColor: Int) {
    val animation = ValueAnimator.ofArgb(fromColor, toColor)
    animation.duration = 500
    // ofArgb yields Int values, so the cast holds.
    animation.addUpdateListener { animator -> view.setTextColor(animator.animatedValue as Int) }
    animation.start()
  }

  /**
   * Animates the color of a [TextView] text using the errorColor of a theme.
   *
   * @param tv The [TextView].
   * @param showError The displayed error state of the [TextView]
   */
  @Deprecated("Deprecated as it is no longer used by the MSDK")
  fun animateTextErrorTransition(tv: TextView, showError: Boolean = false) {
    val context = tv.context
    val initialColor = context.colorForAttribute(R.attr.mimiPrimaryTintColorNormal)
    val errorColor = context.colorForAttribute(R.attr.mimiErrorColor)
    // showError true fades from the tint color to the error color; false fades back.
    animateTextColorTransition(tv, if (showError) initialColor else errorColor, if (showError) errorColor else initialColor)
  }

  /**
   * Sets the default format for a snackbar.
   */
  fun Snackbar.applyTheme(textSize: Int = 14, centerText: Boolean = false) {
    val context = this.context

    this.view.setBackgroundColor(context.colorForAttribute(R.attr.mimiWarningColor))

    // Looks up Material's own text and action views inside the Snackbar layout.
    val description = this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    val action = this.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)

    for (textView in arrayOf(description, action)) {
      textView.setTextAppearanceFromAttribute(R.attr.mimiTextAppearanceCompactAction)
      textView.setTextColor(context.colorForAttribute(R.attr.mimiElevatedBackgroundColor))
      textView.textSize = textSize.toFloat()
    }

    if (centerText) {
      description.textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
  }

  fun View.onClick(l: () -> Any?) {
    setOnClickListener { l() }
  }

  @JvmName("onClickView")
  fun onClick(view: View, l: () -> Any?) {
    view.onClick(l)
  }

  @JvmName("onTapView")
  fun onTap(view: View, action: () -> Any?) {
    view.onTap(action)
  }

  /**
   * Sets a click listener that ignores repeated clicks within the default [Throttler] interval.
   */
  fun View.onTap(action: () -> Any?) {
    // Each call creates its own Throttler, so throttling is per listener.
    onTap(Throttler(), action)
  }

  fun TextView.setTextAppearanceFromAttribute(@AttrRes attr: Int) {
    setTextAppearance(context.resourceIdForAttribute(attr))
  }

  /**
   * Passing one Throttler to several views makes them share a single interval.
   */
  fun View.onTap(throttler: Throttler, action: () -> Any?) {
    setOnClickListener { throttler(action) }
  }
}

/**
 * Returns 0 when the theme does not set the attribute.
 */
fun Context.colorForAttribute(@AttrRes attr: Int): Int =
    valForAttr(this, attr) { getColor(it, 0) }

fun Date.formatDefaultDate(): String =
    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)

/**
 * Uses system display metrics and truncates; e.g. 100 px at density 2.625 gives 38 dp.
 */
val Int.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Truncates; e.g. 1080 px at density 2.625 gives 411 dp.
 */
fun Context.getScreenWidthDp(): Int =
    (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()

fun BottomSheetDialog.makeContentFullyDisplayed() {
    setOnShowListener {
        val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val sheetBehaviour = BottomSheetBehavior.from(bottomSheet)
            // Peek height becomes the measured sheet height, so the whole content shows without
            // dragging. Nothing changes when the sheet view is absent.
            sheetBehaviour.setPeekHeight(bottomSheet.height)
            bottomSheet.requestLayout()
        }
    }
}

fun Context.resourceIdForAttribute(@AttrRes attr: Int): Int =
    valForAttr(this, attr) { getResourceId(it, 0) }

// Resolves a single theme attribute and reads it with the given accessor
private fun <T> valForAttr(context: Context, @AttrRes attr: Int, accessor: TypedArray.(Int) -> T): T {
    val typedArray = context.obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
    val value = typedArray.accessor(0)
    // The value is read before recycling, since the array cannot be used afterwards.
    typedArray.recycle()

    return value
}
