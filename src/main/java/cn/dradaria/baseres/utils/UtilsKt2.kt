/*
 * Assorted device and UI helpers: locale and process-name lookups, pad detection from a system
 * property, WebView image fitting and teardown, force-dark toggling, and dialog window placement.
 */
package cn.dradaria.baseres.utils

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Process
import android.os.SystemProperties
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import cn.dradaria.neostore.ContextHolder

fun getDeviceLocale(): String {
    // Reads the system resources, so the result is the device's first locale rather than any
    // app-level override, e.g. en_US, or en_ when the country is empty.
    return Resources.getSystem().configuration.locales[0].let {
        val language = it.language
        val country = it.country
        "${language}_$country"
    }
}

fun getCurrentProcessName(context: Context): String? {
    var currentProcessName: String? = null
    val pid = Process.myPid()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningApp = manager.runningAppProcesses
    var appProcessInfo: ActivityManager.RunningAppProcessInfo
    // Returns null when ActivityManager gives no process list. The result is also null when no
    // entry matches this pid.
    runningApp ?: return null
    val iterator = runningApp.iterator()
    while (iterator.hasNext()) {
        appProcessInfo = iterator.next()
        if (pid == appProcessInfo.pid) {
            currentProcessName = appProcessInfo.processName
            break

        }
    }
    return currentProcessName
}

/**
 * Injects a script into the current page that caps each img at the view's width with auto height,
 * preserving its aspect ratio. Only images present when the script runs are changed.
 */
fun WebView.fitWebViewImages() {
    //js脚本，图片自适应缩放
    loadUrl(
        "javascript:(function(){\n" +
            "var objs = document.getElementsByTagName('img');\n" +
            " for(var i=0;i<objs.length;i++){\n" +
            " var img = objs[i];\n" +
            "  img.style.maxWidth = '100%';\n" +
            "   img.style.height = 'auto'; }\n" +
            "   })()"
    )
}




fun isPad(): Boolean {
    // Falls back to "default" when the property is unset. It matches "tablet" anywhere in the
    // value, ignoring case.
    val characteristics = SystemProperties.get("ro.build.characteristics", "default")
    val isTablet = characteristics.contains("tablet", true)
    NeoLog.info("Utils", "isPad:$isTablet")
    return isTablet
}

fun WebView.detachAndDestroyWebView() {
    // Detaches the view from its parent before stopping and destroying it. The WebView must not be
    // used after destroy.
    val parent = this.parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
    stopLoading()
    clearHistory()
    removeAllViews()
    destroy()
}

fun View.allowForceDark(allowed: Boolean) {
    DarkModeUtil.setForceDarkAllowed(this, allowed)
}

/**
 * JvmName gives Java callers a static method that takes the view as a parameter.
 */
@JvmName("allowForceDarkOf")
fun allowForceDark(view: View, allowed: Boolean) = view.allowForceDark(allowed)

fun Short.shortToHex(): String =
    String.format("%04X", this.toInt() and 0xFFFF)

fun AlertDialog.adjustDialogLayout() {
    val window = this.window
    val orientation = getAppResources()?.configuration?.orientation
    // Orientation comes from getAppResources, while the else branch checks isLandscape on
    // ContextHolder's context separately.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE && ContextHolder.getContext().isGameKeyEnabled()) {
        // 游戏空间横屏显示 AlertDialog 的逻辑
        window?.setGravity(Gravity.CENTER)
    } else {
        // 其他情况 AlertDialog 的逻辑
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Outside game-key landscape, the dialog is 360dp wide when the context is landscape and
        // full width otherwise. In both cases it is anchored at the bottom with zero decor
        // padding.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        if (ContextHolder.getContext().isLandscape()) {
            lp?.width = dpToPx(360f, ContextHolder.getContext())
        } else {
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window?.setGravity(Gravity.BOTTOM)
        if (window != null) {
            // Reassigning attributes pushes the changed width to the window; editing lp alone does
            // not apply it.
            window.attributes = lp
        }
    }
}
