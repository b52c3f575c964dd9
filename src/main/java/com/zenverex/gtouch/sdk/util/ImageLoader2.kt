package com.zenverex.gtouch.sdk.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads device and menu pictures into image views (Glide).
 */
object ImageLoader2 {

    /** Loads [url]; [placeholder] shows while loading and when the load fails. */
    @JvmStatic
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    @JvmStatic
    fun loadUrl(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadResource(view: ImageView, @DrawableRes res: Int) {
        Glide.with(view).load(res).into(view)
    }
}
