package com.zenverex.gtouch.sdk.util

import android.view.View

/**
 * Visibility helpers of the settings screens: hide keeps the view's space (INVISIBLE), gone
 * frees it (GONE), show and visible make it VISIBLE.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /** Lays the view out and draws it again after its content changed. */
    @JvmStatic
    fun update(view: View?) {
        view?.requestLayout()
        view?.invalidate()
    }
}
