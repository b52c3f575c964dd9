/*
 * Converts colours between HSB float triples, device byte triples and RGB bytes. hsbFloats2Bytes
 * and hsbBytes2Floats scale hue between degrees and 0..255, and saturation and brightness between
 * 0..1 and 0..100. hsbFloats2RgbBytes goes through the private hsvToRgb. rgb2Hsv and rgb2HsvFloats
 * both go through rgbToHsv, which writes into an array the caller supplies. The three hsb
 * converters return zero-filled arrays when the input length is not 3.
 */
package com.zenverex.sdk.utils

import kotlin.math.roundToInt

class ColorUtil {
    companion object {
        private val TAG: String = "ColorUtil"

        /**
         * 将 h,s,b Float数组转换为UI可识别的bytes
         * @param hsbFloats FloatArray 长度为3
         * @return ByteArray h: (0-255) s: (0-100) b: (0-100)
         */
        fun hsbFloats2Bytes(hsbFloats: FloatArray): ByteArray {
            val hsb = ByteArray(3)
            if (hsbFloats.size == 3) {
                // Example: hue 180 gives 180/360*255 = 127.5, rounded to 128; toByte stores it as
                // -128, so readers must mask with 0xff as hsbBytes2Floats does.
                hsb[0] = (hsbFloats[0] / 360.0f * 255).roundToInt().toByte()
                hsb[1] = (hsbFloats[1] * 100).roundToInt().toByte()
                hsb[2] = (hsbFloats[2] * 100).roundToInt().toByte()
            }
            return hsb
        }

        /**
         * 将 h,s,b ByteArray数组转换为程序可识别的bytes
         * @param hsbBytes ByteArray 长度为3
         * @return FloatArray h: (0-360) s: (0-1) b: (0-1)
         */
        fun hsbBytes2Floats(hsbBytes: ByteArray): FloatArray {
            val hsb = FloatArray(3)
            if (hsbBytes.size == 3) {
                // Byte 128 reads back as 128/255*360 ≈ 180.7, so a round trip through the byte
                // form only approximates the hue.
                hsb[0] = ((hsbBytes[0].toInt() and 0xff) / 255.0f) * 360.0f
                hsb[1] = ((hsbBytes[1].toInt() and 0xff) / 100.0f)
                hsb[2] = ((hsbBytes[2].toInt() and 0xff) / 100.0f)
            }
            return hsb
        }

        //HSV转换为RGB,H(0~360),S(0~1),V(0~1)
        private fun hsvToRgb(h: Float, s: Float, v: Float): IntArray {
            val rgb = IntArray(3)
            var hi = 0.0f
            // Hues of 360 or more become 0, which keeps the sector index i in 0..5 for any
            // non-negative hue.
            hi = if (h >= 360.0f) 0.0f else h
            hi /= 60.0f
            val i = hi.toInt()
            val f = hi - i
            // Channels are truncated by toInt, not rounded, so v = 0.5 gives 127, not 128.
            val valueV = (v * 255.0f).toInt()
            val p = (valueV.toFloat() * (1.0f - s)).toInt()
            val q = (valueV.toFloat() * (1.0f - s * f)).toInt()
            val t = (valueV.toFloat() * (1.0f - s * (1.0f - f))).toInt()
            // Example: h=90, s=1, v=1 gives hi=1.5, i=1, f=0.5, valueV=255, p=0, q=t=127, so
            // sector 1 yields (127, 255, 0).
            when (i) {
                0 -> {
                    rgb[0] = valueV
                    rgb[1] = t
                    rgb[2] = p
                }

                1 -> {
                    rgb[0] = q
                    rgb[1] = valueV
                    rgb[2] = p
                }

                2 -> {
                    rgb[0] = p
                    rgb[1] = valueV
                    rgb[2] = t
                }

                3 -> {
                    rgb[0] = p
                    rgb[1] = q
                    rgb[2] = valueV
                }

                4 -> {
                    rgb[0] = t
                    rgb[1] = p
                    rgb[2] = valueV
                }

                else -> {
                    rgb[0] = valueV
                    rgb[1] = p
                    rgb[2] = q
                }
            }
            return rgb
        }

        //HSV转换为RGB,H(0~360),S(0~1),V(0~1)
        fun hsbFloats2RgbBytes(hsbFloats: FloatArray): ByteArray {
            val rgb = ByteArray(3)
            if (hsbFloats.size == 3) {
                // A negative hue skips conversion and leaves the result all zeros (black).
                if (hsbFloats[0] >= 0) {
                    val rgbInt = hsvToRgb(hsbFloats[0], hsbFloats[1], hsbFloats[2])
                    // toByte keeps the low 8 bits, so 255 is stored as -1 and must be read
                    // unsigned.
                    rgb[0] = rgbInt[0].toByte()
                    rgb[1] = rgbInt[1].toByte()
                    rgb[2] = rgbInt[2].toByte()
                }
            }
            return rgb
        }

        // RGB转换HSV
        fun rgb2Hsv(rgb: ByteArray, hsvV: Int): ByteArray {
            val hsv = FloatArray(3)
            rgbToHsv(
                rgb[0].toInt() and 0xff,
                rgb[1].toInt() and 0xff,
                rgb[2].toInt() and 0xff,
                hsv
            )
            val b = ByteArray(3)
            // Unlike hsbFloats2Bytes, saturation is scaled to 0..255 here, and the value byte
            // comes from hsvV, not from the RGB input.
            b[0] = (hsv[0] / 360 * 255f).roundToInt().toByte()
            b[1] = (hsv[1] * 255f).roundToInt().toByte()
            b[2] = hsvV.toByte()

            return b
        }

        fun rgb2HsvFloats(rgb: ByteArray): FloatArray {
            val hsv = FloatArray(3)
            rgbToHsv(
                rgb[0].toInt() and 0xff,
                rgb[1].toInt() and 0xff,
                rgb[2].toInt() and 0xff,
                hsv
            )
            return hsv
        }

        fun rgbToHsv(r: Int, g: Int, b: Int, hsv: FloatArray) {
            require(hsv.size >= 3) { "hsv array must have at least 3 elements" }

            val rf = r / 255f
            val gf = g / 255f
            val bf = b / 255f
            val maxVal = maxOf(rf, gf, bf)
            val minVal = minOf(rf, gf, bf)
            val delta = maxVal - minVal

            // Calculate Hue
            var hue = if (delta == 0f) {
                0f
            } else when (maxVal) {
                // Kotlin's % keeps the sign, so r=255, g=0, b=128 gives 60*(-0.502) ≈ -30.1, which
                // the check below lifts to about 329.9. When red ties for the maximum, this branch
                // wins.
                rf -> 60f * (((gf - bf) / delta) % 6f)
                gf -> 60f * (((bf - rf) / delta) + 2f)
                else -> 60f * (((rf - gf) / delta) + 4f)
            }
            if (hue < 0) hue += 360f

            // Calculate Saturation
            val saturation = if (maxVal == 0f) 0f else delta / maxVal

            // Set Value
            val value = maxVal

            hsv[0] = hue
            hsv[1] = saturation
            hsv[2] = value
        }

        //将设备端饱和度值转换为UI使用的值
        fun getSaturationLevelValueGCMToUI(value: Float): Float {
            // Exact float equality is used: only 0.75 and 0.95 are remapped, and any other value
            // passes through unchanged.
            return when (value) {
                0.75F -> 0.5F
                0.95F -> 0.75F
                else -> value
            }
        }
    }
}
