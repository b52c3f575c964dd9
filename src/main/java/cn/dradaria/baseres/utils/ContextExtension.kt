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
import cn.dradaria.neostore.utils.ToastHelper
import java.util.Locale

fun getResourceValue(valueId : Int) : Int {
    return AppContextHolder.getResourceValue(valueId)
}
fun decodeBitmap(resId: Int): Bitmap? {
    return BitmapFactory.decodeResource(getResources2(), resId)
}

fun getAppContext(): Context? {
    return AppContextHolder.getAppContext()
}

fun getResourceId(name: String, defType: String): Int {
    LogUtil.d("getIdentifier", "getIdentifier $name , $defType")
    // Throws if no app context is set; getIdentifier returns 0 when the name is not found.
    val packageName = getAppContext()!!.packageName
    return getAppContext()!!.resources.getIdentifier(name, defType, packageName)
}

fun Context.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)
}

fun getResources2() : Resources? {
    return getAppContext()?.resources
}

fun getResourceUri(resourceId: Int): String {
    // With no app context the package part becomes the text "null".
    return ContentResolver.SCHEME_ANDROID_RESOURCE.toString() + "://" +
            getAppContext()?.packageName + "/" + resourceId
}

val Context.screenHeight get() = resources.displayMetrics.heightPixels

val Context.screenWidth get() = resources.displayMetrics.widthPixels

fun getLocalizedString(@StringRes id: Int) : String{
    // Returns an empty string rather than null when no app context is available.
    return getAppContext()?.getString(id) ?: ""
}

fun getLocalizedStringSafe(@StringRes id: Int): String {
    return getAppContext()?.getString(id) ?: ""
}

fun Context.startActivityWithFlags(
    cls: Class<*>, bundle: Bundle? = null, clearTop: Boolean = false, vararg flags: Int) {
    val intent = Intent(this, cls)
    if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // Flags are only OR-ed onto the intent, so clearTop and the extra flags combine.
    flags.forEach { intent.addFlags(it) }
    bundle?.let { intent.putExtras(it) }
    startActivitySafely(intent)
}

fun Context.inflateView(@LayoutRes layoutResId: Int,
             root: ViewGroup? = null, attachToRoot: Boolean = false): View =
    getLayoutInflater().inflate(layoutResId, root, attachToRoot)

val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isRtl : Boolean get() {
    // Right-to-left only when the manifest declares RTL support and the default locale is RTL.
    val hasRtlSupport = (applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) ==
            ApplicationInfo.FLAG_SUPPORTS_RTL
    val rtlEnabled = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
            View.LAYOUT_DIRECTION_RTL

    val r = hasRtlSupport && rtlEnabled
    LogUtil.i("nortaRex", "isRTL r: ${r}")
    return r
}

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    if(Looper.myLooper() == Looper.getMainLooper()){
        toast?.cancel()
        toast = Toast.makeText(getAppContext(), null, duration)
        toast?.setText(this)
        toast?.show()
        toast = null
    }else ThreadUtil.runOnMainThread { showToast(duration) } // toasts are shown from the main thread only
}

private var toast: Toast? = null

fun Context.startActivitySafely(intent: Intent?, bundle: Bundle? = null) {
    intent ?: return
    // A non-Activity context has no task to start into, so a new task is required.
    if(this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Shows a toast instead of throwing when no activity can handle the intent.
    if(intent.resolveActivity(packageManager) != null) startActivity(intent)
    else ToastHelper.show("Can not find activity for $intent")
}
