/*
 * Holds button lighting defaults for a device: the supported effect codes, one lighting entry per
 * button keyed by HID key code, and the list of supported key codes. The nested strip and button
 * types are plain mutable holders with no-arg and field-setting constructors.
 */
package com.zenverex.sdk.device.config.base

import java.util.Arrays

open class LightingCfgV3 {
    var supportEffectList = listOf<Int>(1, 2, 3, 4, 5, 255)
    /**
     * The five defaults use the key codes of supportHidKeyCodeList in the same order, each with
     * color 0,0,1, effect 1 and rate left null.
     */
    var btnLightingCfgList : List<LightingCfgV3Btn> = listOf(
        LightingCfgV3Btn(450, floatArrayOf(0f, 0f, 1f), 1),
        LightingCfgV3Btn(436, floatArrayOf(0f, 0f, 1f), 1),
        LightingCfgV3Btn(437, floatArrayOf(0f, 0f, 1f), 1),
        LightingCfgV3Btn(439, floatArrayOf(0f, 0f, 1f), 1),
        LightingCfgV3Btn(440, floatArrayOf(0f, 0f, 1f), 1)
    )
    var supportHidKeyCodeList: List<Int> = listOf(450, 436, 437, 439, 440)

    class LightingCfgV3Strip {
        var stripId: Int = 0
        var color: FloatArray = floatArrayOf(0f, 0f, 1f)
        var effect: Int = 1
        var speed = 0
        var brightness = 0

        constructor()
        constructor(stripId: Int, color: FloatArray, effect: Int, speed: Int, brightness: Int) {
            this.stripId = stripId
            // The caller's array is stored by reference, so later changes to that array show up in
            // this entry.
            this.color = color
            this.effect = effect
            this.speed = speed
            this.brightness = brightness
        }

        override fun toString(): String {
            // Arrays.toString prints the color values; a FloatArray printed directly would show
            // only its identity.
            return "LightingCfgV3Strip(stripId=$stripId, color=${Arrays.toString(color)}, effect=$effect, speed=$speed, brightness=$brightness)"
        }

    }

    class LightingCfgV3Btn {
        var hidKeyCode: Int = 0
        var color: FloatArray = floatArrayOf(0f, 0f, 1f)
        /**
         * The three-argument constructor leaves rate null, and effect may also be set to null.
         */
        var effect: Int? = 1
        var rate: Int? = null

        constructor():super()
        constructor(hidKeyCode: Int, color: FloatArray, effect: Int?) {
            this.hidKeyCode = hidKeyCode
            this.color = color
            this.effect = effect
        }

        constructor(hidKeyCode: Int, color: FloatArray, effect: Int?, rate: Int?) {
            this.hidKeyCode = hidKeyCode
            this.color = color
            this.effect = effect
            this.rate = rate
        }

        override fun toString(): String {
            return "LightingCfgV3(hidKeyCode=$hidKeyCode, color=${Arrays.toString(this.color)}, effect=$effect), rate=$rate"
        }
    }
}
