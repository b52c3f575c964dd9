/*
 * Tints the red, green, yellow and white radio circles with the picked HSB color after it passes
 * through adjustBrightness.
 */
package com.zenverex.gtouch.sdk.dev.fragement

internal fun BtnLightingFragment.applyPickedColorPreview(hsb: FloatArray) {
    val host = this
    host.binding.run {
        host.lightingV2VM.run {
            // adjustBrightness runs once per circle, four times in all.
            radioRed.setCircleColor(adjustBrightness(hsb))
            radioGreen.setCircleColor(adjustBrightness(hsb))
            radioYellow.setCircleColor(adjustBrightness(hsb))
            radioWhite.setCircleColor(adjustBrightness(hsb))
        }
    }
}
