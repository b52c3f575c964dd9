/*
 * Small view helpers: toggling visibility, loading an image through Glide with an error drawable,
 * dimming a view by its enabled state, and enabling or disabling a whole view tree.
 */
package io.mimi.sdk.ux.util.extension

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun ViewGroup.forEachChild(action: View.() -> Unit) = (0 until childCount).map { getChildAt(it) }.forEach(action)

fun View.hide() {
    visibility = View.GONE
}

fun ImageView.loadImage(path: String?, @DrawableRes defaultDrawableResId: Int) {
    Glide.with(context).load(path).centerCrop().error(defaultDrawableResId).into(this)
}

fun View.setAlphaForEnabledState() {
    alpha = if (isEnabled) 1.0f else 0.3f
}

fun View.setEnabledRecursively(isEnabled: Boolean) {
    this.isEnabled = isEnabled

    if (this is ViewGroup) {
        // Recurses depth-first, so every descendant gets the same enabled flag, not only the
        // direct children.
        forEachChild { setEnabledRecursively(isEnabled) }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}
