/*
 * Describes per-pixel strip lighting: shared effect, brightness, speed and saturation values plus
 * a map from integer keys to Lighting colors.
 */
package com.zenverex.sdk.device.config.base

import java.util.Arrays

/**
 * 发光板灯效
 *
 */
class PerPixelStripLightingCfg {
    var effect : Int = 0
    var brightness : Int = 0
    var speed : Int = 0
    var saturation : Int = 0
    var lightingList : MutableMap<Int, Lighting> = mutableMapOf()

    class Lighting(var color:FloatArray = floatArrayOf(0f, 0f, 0f)) {
        // Equality and hashCode use the array contents, so two Lighting objects holding equal
        // color values compare equal and match as map or set keys.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lighting) return false
            return color.contentEquals(other.color)
        }

        override fun hashCode(): Int {
            return color.contentHashCode()
        }

        override fun toString(): String {
            return "LightingColor(color=${Arrays.toString(color)})"
        }

    }
}
