/*
 * Toggle button whose text and compound drawables share one checked/unchecked color pair. Init
 * reads the two colors from XML, falls back to theme attributes, and sets them as the text
 * ColorStateList. Each drawable setter override then reapplies that list as a tint.
 */
package io.mimi.sdk.ux.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.graphics.drawable.DrawableCompat
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

class MimiTintedToggleButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.buttonStyleToggle, defStyleRes: Int = 0
) : AppCompatToggleButton(context, attrs, defStyle) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MimiTintedToggleButton, defStyle, defStyleRes)
        var colorOn = typedArray.getColor(R.styleable.MimiTintedToggleButton_mimi_colorOn, 0)
        var colorOff = typedArray.getColor(R.styleable.MimiTintedToggleButton_mimi_colorOff, 0)
        typedArray.recycle()

        // A color of 0 counts as unset, so an explicit fully transparent color in XML is also
        // replaced by the theme color.
        if (colorOn == 0) colorOn = context.colorForAttribute(R.attr.mimiForegroundColorNormal)
        if (colorOff == 0) colorOff = context.colorForAttribute(R.attr.mimiTertiaryTintColorNormal)

        // ColorStateList picks the first state set that matches, so checked maps to colorOn and
        // unchecked maps to colorOff.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(colorOn, colorOff)
        setTextColor(ColorStateList(states, colors))
        applyTextTintToDrawables()
    }

    /**
     * Re-tints after each replacement so that new drawables pick up the checked and unchecked
     * colors.
     */
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawables(left, top, right, bottom)
        applyTextTintToDrawables()
    }

    override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        super.setCompoundDrawablesRelative(start, top, end, bottom)
        applyTextTintToDrawables()
    }

    private fun applyTextTintToDrawables() {
        // Both arrays are walked so that drawables set through either setter get textColors. A
        // drawable found in both arrays is tinted twice with the same list.
        for (drawable in compoundDrawables.filterNotNull()) DrawableCompat.setTintList(drawable, textColors)
        for (drawable in compoundDrawablesRelative.filterNotNull()) DrawableCompat.setTintList(drawable, textColors)
    }
}
