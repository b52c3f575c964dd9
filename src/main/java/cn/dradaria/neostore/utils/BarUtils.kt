/*
 * Shows or hides the navigation bar or the status bar of a window through the compat insets
 * controller taken from its decor view, and logs each request. The log is always written, but the
 * show or hide step is skipped when no controller is returned, since every call on it is a safe
 * call.
 */
package cn.dradaria.neostore.utils

import android.util.Log
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object BarUtils {
    fun setNavBarVisible(window: Window, vis : Boolean){
        var inset = ViewCompat.getWindowInsetsController(window.decorView as ViewGroup)
        Log.i("BarUtils","navbar isVis $vis ")
        if (vis){
            inset?.show(WindowInsetsCompat.Type.navigationBars())
        }else{
            inset?.hide(WindowInsetsCompat.Type.navigationBars())
            // A hidden navigation bar can be brought back for a short time by swiping from the
            // edge.
            inset?.systemBarsBehavior= WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
    fun setStatusBarVisible(window: Window, vis : Boolean){
        var inset = ViewCompat.getWindowInsetsController(window.decorView as ViewGroup)
        Log.i("BarUtils","statusbar isVis $vis ")
        if (vis){
            inset?.show(WindowInsetsCompat.Type.statusBars())
        }else{
            inset?.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

}
