/*
 * A seek bar that loads its progress drawable from a resource and tints its thumb separately for
 * the enabled and disabled states. Construction reads optional enabled and disabled thumb colors
 * from XML attributes into a ColorStateList. changeThumbColor later replaces that tint with colors
 * from the theme, and uses the error color for the enabled state when the value is invalid.
 * Replacing the progress drawable also nudges progress to force a redraw.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.colorForAttribute
import kotlin.jvm.JvmOverloads

/**
 * Clean simple seekbar which allows to customize Thumb coloring.
 */
internal open class ThumbColorableSeekBar @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatSeekBar(context, set, defStyleAttr) {

    init {
        // XML colors apply only when an attribute set exists, as when the view is inflated from a
        // layout. Constructing it in code with a null set keeps the default thumb tint.
        set?.let(::setThumbAttributeColors)
        // This assignment goes through the overridden setProgressDrawable below, so the progress
        // nudge also runs during construction.
        progressDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.mimi_seekbar_progress_drawable,
            context.theme,
        )
    }

    /**
     * Sets color states of thumb via color attributes.
     *
     * @param set xml attributes.
     */
    private fun setThumbAttributeColors(set: AttributeSet) {
        val enabledColorIndex = R.styleable.MimiThumbColorableSeekBar_mimi_thumbEnabledColor
        val disabledColorIndex = R.styleable.MimiThumbColorableSeekBar_mimi_thumbDisabledColor
        val enabledColor: Int
        val disabledColor: Int

        context.obtainStyledAttributes(set, R.styleable.MimiThumbColorableSeekBar).apply {
            // 0 is the fallback for a missing attribute and is treated below as "not set", so a
            // fully transparent 0 color cannot be chosen.
            enabledColor = getColor(enabledColorIndex, 0)
            disabledColor = getColor(disabledColorIndex, 0)
            // The TypedArray must be recycled after reading; both colors have already been copied
            // out.
            recycle()
        }

        val enabledStates = mutableListOf<IntArray>()
        val thumbColors = mutableListOf<Int>()
        if (enabledColor != 0) {
            enabledStates.add(intArrayOf(android.R.attr.state_enabled))
            thumbColors.add(enabledColor)
        }

        if (disabledColor != 0) {
            // A negated state attribute matches when that state is absent, so this entry covers
            // the disabled thumb.
            enabledStates.add(intArrayOf(-android.R.attr.state_enabled))
            thumbColors.add(disabledColor)
        }

        // If neither color was given, the existing thumb tint is left as it is.
        if (enabledStates.isEmpty().not()) {
            val colorStateList = ColorStateList(
                enabledStates.toTypedArray(),
                thumbColors.toIntArray(),
            )
            thumbTintList = colorStateList
        }
    }

    /**
     * Function sets tint to Thumb based on selected values.
     * In case the selected value is not valid the enabled thumb takes the error color.
     */
    fun changeThumbColor(isValid: Boolean) {
        val primaryTextColor = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal)
        val primaryDisabledTextColor = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiSecondaryTintColorNormal)
        val errorColor = context.colorForAttribute(io.mimi.sdk.ux.R.attr.mimiErrorColor)

        val enabledStates = mutableListOf<IntArray>()
        val thumbColors = mutableListOf<Int>()

        if (primaryTextColor != 0) {
            enabledStates.add(intArrayOf(android.R.attr.state_enabled))
            // An invalid value changes only the enabled-state color; the disabled thumb keeps its
            // normal color.
            thumbColors.add(if (isValid.not()) errorColor else primaryTextColor)
        }

        if (primaryDisabledTextColor != 0) {
            enabledStates.add(intArrayOf(-android.R.attr.state_enabled))
            thumbColors.add(primaryDisabledTextColor)
        }

        if (enabledStates.isEmpty().not()) {
            val colorStateList = ColorStateList(
                enabledStates.toTypedArray(),
                thumbColors.toIntArray(),
            )
            // Each call replaces the whole tint list, including any list that was set from XML
            // attributes.
            thumbTintList = colorStateList
        }
    }

    override fun setProgressDrawable(drawable: Drawable?) {
        super.setProgressDrawable(drawable)
        // Nudge the progress so the new drawable gets redrawn
        val progress = this.progress
        // Setting the same progress again would not trigger an update, so it is moved away and
        // back, for example 50 to 49 to 50.
        this.progress = progress - 1
        this.progress = progress
    }
}
