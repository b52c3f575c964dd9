/*
 * Holds the markdown delimiter pairs and span makers used by StyledTextView's styling, where a
 * pair's position in stylingSpecs is also its index into spanMakers.
 */
@file:JvmName("StyledTextViewKt")

package io.mimi.sdk.ux.widget

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Defines a map of markdowns to spanMaker
 */
internal val boldMarkdown: Pair<Char, Char> = '*' to '*'
internal val boldSpan = StyleSpan(Typeface.BOLD)
internal val stylingSpecs: LinkedHashMap<Pair<Char, Char>, (Int, (() -> Unit)?) -> Any> = linkedMapOf(
    boldMarkdown to { _, _ -> StyleSpan(Typeface.BOLD) },
    '[' to ']' to { textColor: Int, onLinkClick: (() -> Unit)? -> ColorClickSpan(textColor, onLinkClick) }
)

/**
 * Built once in the same order as stylingSpecs, so styleText's key index picks the matching maker.
 */
internal val spanMakers = stylingSpecs.values.toTypedArray()
