package io.mimi.sdk.ux.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * A [AppCompatTextView] that supports text styling & onLinkClick action
 */
class StyledTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var onLinkClick: () -> Unit

    init {
        // Without LinkMovementMethod, ColorClickSpan.onClick never fires.
        movementMethod = LinkMovementMethod.getInstance()
        onLinkClick = {}
    }

    /**
     * Draw & center compoundDrawable on text line
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Worked example: a view height of 100 gives 50. Line bounds 0..39 give (39 - 0 + 1) / 2 =
        // 20, so diff = -30 and the drawable top becomes -30.
        val viewHeight = this@StyledTextView.height / 2
        val textRect = Rect()
        this@StyledTextView.getLineBounds(0, textRect)
        val textHeight = (textRect.bottom - textRect.top + 1) / 2
        val diff = textHeight - viewHeight
        // only the left and right drawables are re-centered
        val drawables = compoundDrawables
        // Index 0 is the left drawable and index 2 is the right one. onDraw runs before
        // dispatchDraw, so these bounds take effect on the next draw.
        drawables[0]?.let {
            it.setBounds(0, diff, it.intrinsicWidth, it.intrinsicHeight + diff)
        }
        drawables[2]?.let {
            it.setBounds(0, diff, it.intrinsicWidth, it.intrinsicHeight + diff)
        }
    }

    /**
     * A convenience method to set a text style of bold & a certain color
     * @param text The text to style
     * @param textColor The color the bold styling should be
     */
    fun setBoldTextWithColor(text: CharSequence, @AttrRes textColor: Int = R.attr.mimiPrimaryTintColorNormal) {
        // The result is Spanned, so setText keeps it unchanged instead of parsing it again.
        setText(styleBoldWithColor(text,context,textColor))
    }

    /**
     * Sets text to styled text if it isn't already
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(
            when {
                // Spanned text is kept as is, so marker characters inside it stay visible.
                text is Spanned -> text
                // The lambda reads onLinkClick at click time. Text set from the superclass
                // constructor comes before init assigns the property, and later reassignments
                // still apply.
                text != null -> text.styleText(context, onLinkClick = { onLinkClick() })
                else -> null
            },
            type,
        )
    }

    companion object {
        /**
         * Builds styled text
         *
         * @receiver text to style
         * @param context usedd to find our primary tint color
         * @param textColor color of styled text
         * @param onLinkClick lambda invoked when link clicked
         * @return Styled text
         */
        @Deprecated("This method is deprecated and will be removed in a future release of the MSDK.")
        fun CharSequence.styleText(
            context: Context? = null,
            @AttrRes textColor: Int = R.attr.mimiPrimaryTintColorNormal,
            onLinkClick: (() -> Unit)? = null,
        ): Spanned {

            val markdownIndexToTextIndexes = mutableMapOf<Int, MutableList<Int>>()
            var unstyledText = ""
            var markdownCount = 0
            for ((i, char) in this.withIndex()) {
                // Opening and closing characters both match, so '[' and ']' count as the same
                // marker kind.
                val markdownIndex = stylingSpecs.keys.indexOfFirst { char in it.toList() }
                if (markdownIndex != -1) {
                    // This converts the raw index to an index in the stripped text. For "a*bc*",
                    // markers at 1 and 4 map to 1 and 3, which covers "bc".
                    markdownIndexToTextIndexes.getOrPut(markdownIndex) { mutableListOf() }.add(i - markdownCount)
                    markdownCount++
                }
                // Every marker character is removed, even an unpaired one.
                if (markdownIndex == -1) unstyledText += char
            }
            // A null context falls back to Color.BLUE.
            val primaryTintColor: Int = context?.colorForAttribute(textColor) ?: Color.BLUE
            val styledTextBuilder = SpannableStringBuilder(unstyledText)
            markdownIndexToTextIndexes.forEach { (markdownIndex, indexes) ->
                val spanOn = spanMakers[markdownIndex]
                // Consecutive markers of one kind are paired as start and end. An odd last marker
                // gets no span.
                indexes.chunked(2).filter { it.size == 2 }.forEach {
                    styledTextBuilder.setSpan(spanOn(primaryTintColor, onLinkClick), it[0], it[1], SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return styledTextBuilder
        }

        private fun styleBoldWithColor(text: CharSequence, context: Context? = null, @AttrRes textColor: Int = R.attr.mimiPrimaryTintColorNormal): Spanned {

            val markdownIndexToTextIndexes = mutableListOf<Int>()
            var unstyledText = ""
            for ((i, char) in text.withIndex()) {
                // a char is styleable if it is not a markdown end or beginning.
                val isMarkdown = char in boldMarkdown.toList()
                // size counts the markers already removed before this position.
                if (isMarkdown) markdownIndexToTextIndexes.add(i - markdownIndexToTextIndexes.size)
                if (!isMarkdown) unstyledText += char
            }
            val primaryTintColor = context?.colorForAttribute(textColor) ?: Color.BLUE
            val colorSpan = ForegroundColorSpan(primaryTintColor)
            val styledTextBuilder = SpannableStringBuilder(unstyledText)
            markdownIndexToTextIndexes.chunked(2).filter { it.size == 2 }.forEach {
                styledTextBuilder.setSpan(CharacterStyle.wrap(colorSpan), it[0], it[1], SPAN_EXCLUSIVE_EXCLUSIVE)
                styledTextBuilder.setSpan(CharacterStyle.wrap(boldSpan), it[0], it[1], SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return styledTextBuilder

        }
    }
}
