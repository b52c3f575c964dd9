package io.mimi.sdk.ux.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
fun getDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Truncates; e.g. 1080 px at density 2.625 gives 411 dp.
 */
fun Context.getScreenWidthDp(): Int =
    (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()

fun BottomSheetDialog.makeContentFullyDisplayed() {
    setOnShowListener {
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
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
private fun <T> valForAttr(context: Context, @AttrRes attr: Int, p: TypedArray.(Int) -> T): T {
    val a = context.obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
    val v = a.p(0)
    // The value is read before recycling, since the array cannot be used afterwards.
    a.recycle()

    return v
}
