package com.zenverex.gtouch.sdk.util

import android.content.res.Resources
import java.util.Locale
import kotlin.math.roundToInt

/**
 * dp conversions on the system display metrics, and the form in which device names are compared.
 */
object DensityUtils2 {

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** A device name trimmed and lower-cased, so names differing only in case or outer spaces match. */
    @JvmStatic
    fun normalize(name: String): String = name.trim().lowercase(Locale.ROOT)

    @JvmStatic
    fun normalizeName(name: String): String = normalize(name)
}
