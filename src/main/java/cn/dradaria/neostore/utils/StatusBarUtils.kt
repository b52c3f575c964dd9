package cn.dradaria.neostore.utils

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status and navigation bar styling. "Light" means a light bar background, so the bar's icons are
 * drawn dark. BarUtils has the visibility calls.
 */
object StatusBarUtils {
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        setLightStatusBar(activity.window, light)
    }

    @JvmStatic
    fun setLightNavigationBar(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = light
    }

    @JvmStatic
    fun setStatusBarLight(activity: Activity, light: Boolean) {
        setLightStatusBar(activity, light)
    }

    @JvmStatic
    fun setNavigationBarLight(activity: Activity, light: Boolean) {
        setLightNavigationBar(activity, light)
    }

    /**
     * Both bars at once.
     */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        setLightStatusBar(activity, light)
        setLightNavigationBar(activity, light)
    }

    /**
     * A translucent status bar lets the content draw under it.
     */
    @JvmStatic
    fun setTranslucent(activity: Activity, translucent: Boolean) {
        if (translucent) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
