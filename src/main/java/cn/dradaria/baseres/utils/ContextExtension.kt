/*
 * Top-level helpers reach strings, bitmaps and resources through the app context from
 * getAppContext(), and Context extensions give screen size, orientation, layout direction, view
 * inflation and activity launching. The global helpers need no Context argument, and when no app
 * context is available they fall back to null or an empty string.
 */
package cn.dradaria.baseres.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import cn.dradaria.neostore.AppContextHolder
import java.util.Locale

fun getResourceValue(valueId : Int) : Int {
    return AppContextHolder.getResourceValue(valueId)
}
/**
 * BitmapFactory returns null when the resource cannot be decoded as an image.
 */
fun decodeBitmap(resId: Int): Bitmap? {
    return BitmapFactory.decodeResource(getResources2(), resId)
}

fun getResources2() : Resources? {
    return getAppContext()?.resources
}

val Context.screenHeight get() = resources.displayMetrics.heightPixels

val Context.screenWidth get() = resources.displayMetrics.widthPixels

fun getLocalizedString(@StringRes id: Int) : String{
    return getAppContext()?.getString(id) ?: ""
}

fun getLocalizedStringSafe(@StringRes id: Int): String {
    return getAppContext()?.getString(id) ?: ""
}

fun Context.inflateView(@LayoutRes layoutResId: Int,
             root: ViewGroup? = null, attachToRoot: Boolean = false): View =
    getLayoutInflater().inflate(layoutResId, root, attachToRoot)

val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * True only when the manifest flags RTL support and the default locale lays out right to left, so
 * an Arabic locale without the flag still gives false.
 */
val Context.isRtl : Boolean get() {
    val hasRtlSupport = (applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) ==
            ApplicationInfo.FLAG_SUPPORTS_RTL
    val rtlEnabled = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
            View.LAYOUT_DIRECTION_RTL

    val r = hasRtlSupport && rtlEnabled
    NeoLog.info("nortaRex", "isRTL r: ${r}")
    return r
}

fun Context.startActivitySafely(intent: Intent?, bundle: Bundle? = null) {
    intent ?: return
    // A non-Activity context has no task to launch into, so starting an activity from it needs
    // NEW_TASK.
    if(this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Resolving first avoids ActivityNotFoundException, and an unresolvable intent shows a toast
    // instead.
    if(intent.resolveActivity(packageManager) != null) startActivity(intent, bundle)
    else "Can not find activity for $intent".showToast()
}

/**
 * Plain-call form of [String.showToast] that callers use: `showToast(text)`.
 */
fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) = text.showToast(duration)
