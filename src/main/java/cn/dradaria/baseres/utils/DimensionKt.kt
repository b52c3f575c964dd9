/*
 * Converts dp to pixels using the display density of the given context.
 */
@file:JvmName("DimensionKt")

package cn.dradaria.baseres.utils

import android.content.Context

/**
 * dp转换px
 */
fun dpToPx(dp: Float, context: Context): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest, e.g. 10.3dp at density 2.0 is 20.6, which
    // becomes 21.
    return (dp * density + 0.5f).toInt()
}

fun dpToPxFloat(dp: Float, context: Context): Float {
    val density = context.resources.displayMetrics.density
    return (dp * density)
}
