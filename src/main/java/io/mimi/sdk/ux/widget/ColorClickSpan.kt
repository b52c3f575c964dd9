package io.mimi.sdk.ux.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Markdown allows rich text styling
 * 
 * We use markdown to color the text between [ ]
 * Spans let us define markdown so that we can do those "rich text" actions
 * 
 * In this case, we use the ClickableSpan class, to create spans that are clickable & colored
 * 
 * @param color color of clickable text
 * @param action action that is triggered when clickable text is clicked
 */
internal class ColorClickSpan(@ColorInt private val color: Int, private val action: (() -> Unit)?) : ClickableSpan() {

    override fun onClick(widget: View) {
        // With a null action, a click does nothing.
        action?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the link gets this color without the default underline.
        ds.color = color
    }
}
