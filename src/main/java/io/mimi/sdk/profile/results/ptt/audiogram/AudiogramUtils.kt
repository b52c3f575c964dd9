/*
 * Reads fonts from theme attributes and adds small text-measuring extensions for the audiogram
 * views. getThemeFonts first tries each attribute as a font resource, then as a family-name
 * string, and otherwise uses Typeface.DEFAULT. The returned array therefore always has the same
 * size and order as attrs.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue

import androidx.annotation.StyleableRes
import androidx.core.content.res.ResourcesCompat

private fun getFontFromTypedValueResource(context: Context, typedValue: TypedValue) =
    typedValue.resourceId.takeUnless { it == 0 }?.let {
        try {
            ResourcesCompat.getFont(context, it)
        } catch (error: Resources.NotFoundException) {
            // The font resource cannot be found, so treat it as null
            null
        }
    }

private fun getFontFromTypedValueString(typedValue: TypedValue) =
    typedValue.takeIf { it.type == TypedValue.TYPE_STRING && it.string.isNotEmpty() }?.let {
        Typeface.create(typedValue.string.toString(), Typeface.NORMAL)
    }

internal fun Paint.FontMetrics.getDepthFromBaseline(): Float = bottom

/**
 * FontMetrics.top is negative for space above the baseline, so it is negated to give a positive
 * height, while bottom is already positive.
 */
internal fun Paint.FontMetrics.getHeightFromBaseline(): Float = -top

internal fun Rect.getTextWidth(): Float = width() + 2f

internal fun Context.getThemeFonts(@StyleableRes attrs: IntArray): Array<Typeface> {
    val typedArray = obtainStyledAttributes(attrs)
    val typedValue = TypedValue()

    val numberOfThemeFonts = attrs.size

    return Array(numberOfThemeFonts) { Typeface.DEFAULT }.also { fontsArray ->
        for (index in 0 until numberOfThemeFonts) {
            fontsArray[index] =
                typedArray.getValue(index, typedValue)
                    .takeIf { it }
                    ?.let {
                        getFontFromTypedValueResource(this, typedValue)
                            ?: getFontFromTypedValueString(typedValue)
                    } ?: Typeface.DEFAULT
        }
    }.also {
        // Recycled only after the loop has read every index, because the TypedArray cannot be read
        // once it is recycled.
        typedArray.recycle()
    }
}
