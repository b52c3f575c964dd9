/*
 * Preset colour choice holding its colour string, the parsed colour int and a checked flag.
 */
package cn.dradaria.device.entity

import android.graphics.Color

class PresetColor(var color: String) {
    /**
     * Parsed once at construction, so reassigning color does not update it; parseColor throws on
     * unrecognised strings.
     */
    val colorInt = Color.parseColor(color)
    var checked = false
}
