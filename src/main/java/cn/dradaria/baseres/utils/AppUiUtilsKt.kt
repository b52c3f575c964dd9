/*
 * Top-level UI helpers reach resources, strings and colors through ContextHolder's app context.
 * They also inflate layouts, report screen size, orientation and RTL state, show toasts and start
 * activities. Every activity launch here ends in startActivityIfResolvable, which adds the
 * new-task flag for non-Activity contexts and starts only intents that some activity resolves. All
 * toasts share one currentToast field, so each new toast cancels the one before it, and that field
 * is touched only on the main thread.
 */
@file:JvmName("AppUiUtilsKt")

package cn.dradaria.baseres.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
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
import androidx.annotation.Nullable
import androidx.annotation.StringRes

import cn.dradaria.neostore.ContextHolder

import java.util.Locale

/**
 * The last toast shown by showToast, kept so the next call can cancel it before showing its own.
 */
private var currentToast: Toast? = null

fun loadBitmap(resId: Int): Bitmap? = BitmapFactory.decodeResource(getAppResources(), resId)
fun getColor(resId: Int) = ContextHolder.getColorById(resId)
fun getAppContext() = ContextHolder.getAppContext()

fun getResourceId(name: String, defType: String): Int {
    NeoLog.info("getIdentifier", "getIdentifier $name , $defType")
    val packageName = ContextHolder.getAppContext().packageName
    return ContextHolder.getAppContext().resources.getIdentifier(name, defType, packageName)
}

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)
fun getAppResources() = getAppContext()?.resources

fun getResourceUri(resId: Int): String {
    val context = getAppContext()
    return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context?.packageName}/$resId"
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun getString(@StringRes resId: Int): String {
    return ContextHolder.getAppContext()?.getString(resId) ?: ""
}

fun getStringValue(@StringRes resId: Int): String {
    return ContextHolder.getAppContext()?.getString(resId) ?: ""
}

/**
 * Each value in flags is ORed into the intent by addFlags, and clearTop adds
 * FLAG_ACTIVITY_CLEAR_TOP the same way. The bundle becomes the intent's extras, not launch
 * options. If no activity resolves the intent, the launch is logged instead of thrown.
 */
fun Context.startActivityWithFlags(
    cls: Class<*>,
    bundle: Bundle? = null,
    clearTop: Boolean = false, vararg flags: Int
) {
    val intent = Intent(this, cls)
    if (clearTop) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    flags.forEach { intent.addFlags(it) }
    bundle?.let { intent.putExtras(it) }
    startActivityIfResolvable(intent)
}

fun Context.inflateLayout(
    @LayoutRes layoutId: Int,
    @Nullable group: ViewGroup? = null,
    attachToRoot: Boolean = false
): View {
    return getLayoutInflater().inflate(layoutId, group, attachToRoot)
}

/**
 * The extension above compiles to a static method whose first parameter is the Context, which
 * would give both functions the same JVM signature; the separate JvmName keeps them apart.
 */
@JvmName("inflateLayoutWith")
fun inflateLayout(
    context: Context,
    @LayoutRes layoutId: Int,
    @Nullable group: ViewGroup? = null,
    attachToRoot: Boolean = false
): View = context.inflateLayout(layoutId, group, attachToRoot)

fun Context.isLandscape() =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Returns true only when both the manifest's FLAG_SUPPORTS_RTL bit is set and the default locale
 * lays out right-to-left; an RTL locale in an app without the flag gives false.
 */
fun Context.isRtl(): Boolean {
    val flag1 = applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL
    val isRTL = flag1 == ApplicationInfo.FLAG_SUPPORTS_RTL
    val flag2 = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    val r = isRTL && flag2
    NeoLog.debug("nortaRex", "isRTL r: $r")
    return r
}

/**
 * Off the main thread the call is passed to runOnUiThread and re-enters itself, so cancelling,
 * showing and storing currentToast happen only in the main-looper branch.
 */
fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        currentToast?.cancel()
        val toast = Toast.makeText(getAppContext(), this, duration)
        toast.setText(this)
        toast.show()
        currentToast = toast
    } else {
        runOnUiThread { showToast(duration) }
    }
}

fun Context.startActivityIfResolvable(
    intent: Intent?,
    bundle: Bundle? = null
) {
    if (intent == null) return
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is
    // added for every other Context.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
    // throws when nothing handles the intent.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent, bundle)
    } else {
        NeoLog.error("AppUiUtils", "Can not find activity for $intent")
    }
}
