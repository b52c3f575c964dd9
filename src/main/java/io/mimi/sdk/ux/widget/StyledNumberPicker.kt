package io.mimi.sdk.ux.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * A [NumberPicker] that adjusts the selection divider color and
 * the style of the selected number
 */
class StyledNumberPicker : NumberPicker {
    private companion object {
        private val dividerColorAttr = R.attr.mimiTertiaryTintColorNormal
        private val textStyleAttr = R.attr.mimiTextAppearanceCompactBodyHighlighted
    }

    // Overrides every constructor to achieve the same initialization behavior
    constructor(context: Context) : super(context) {
        initWheel()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initWheel()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWheel()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initWheel()
    }

    /**
     * Selection divider color is changed using reflection
     */
    private fun initWheel() {
        // The wheel stops at the minimum and maximum values instead of wrapping around.
        wrapSelectorWheel = false
        // The inner text field never takes focus, so values change only through the wheel.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        try {
            // If the field is missing or is not a Drawable, the exception is swallowed and the
            // default divider stays.
            NumberPicker::class.java.declaredFields.first { it.name == "mSelectionDivider" }.apply {
                isAccessible = true
                (get(this@StyledNumberPicker) as Drawable).apply {
                    // The tint is applied to the same drawable object, which is then written back
                    // into the picker.
                    setTint(context.colorForAttribute(dividerColorAttr))
                    set(this@StyledNumberPicker, this)
                }
            }
        } catch (t: Exception) { }
    }

    /**
     * The selected number is styled when added to the view
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // The picker adds its input TextView from inside the superclass constructor, before this
        // class's init runs. Only companion values are read here, and those are already set.
        if (child is TextView) {
            with(UiUtils) { child.setTextAppearanceFromAttribute(textStyleAttr) }
        }
        super.addView(child, index, params)
    }
}
