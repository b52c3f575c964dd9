package com.zenverex.gtouch.sdk.util

import android.graphics.Color
import java.util.Locale

/**
 * Conversions between the pad's lighting colours (3 bytes R, G, B) and the screens' colour forms.
 */
object LightingColorConverter {

    /** R, G, B bytes (unsigned) to HSB: hue 0..360, saturation and brightness 0..1. */
    @JvmStatic
    fun bytesToHsb(rgb: ByteArray): FloatArray {
        val hsb = FloatArray(3)
        Color.RGBToHSV(rgb[0].toInt() and 0xff, rgb[1].toInt() and 0xff, rgb[2].toInt() and 0xff, hsb)
        return hsb
    }

    /** A colour int as "#RRGGBB". */
    @JvmStatic
    fun toHexString(color: Int): String {
        return String.format(Locale.ROOT, "#%06X", color and 0xFFFFFF)
    }
}
