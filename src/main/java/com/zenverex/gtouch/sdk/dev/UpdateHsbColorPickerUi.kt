package com.zenverex.gtouch.sdk.dev

import codes.side.andcolorpicker.model.IntegerHSLColor

import com.zenverex.gtouch.device.utils.LogUtils

/**
 * Hue passes through truncated; saturation and brightness are scaled by 100 and truncated, e.g.
 * 0.456 becomes 45.
 */
internal fun updateHsbColorPickerUi(
    activity: FullyChargedFrameLightingSettingsActivity,
    hsb: FloatArray,
) {
    LogUtils.debug(
        "FullyChargedFrameLightingSettingsActivity",
        "updateHsbColorPickerUI: ${hsb[0]},${hsb[1]},${hsb[2]}",
    )
    // 创建HSL颜色对象
    val hslColor = IntegerHSLColor()
    // 设置颜色值 (色相, 饱和度, 亮度)
    hslColor.copyValuesFrom(
        intArrayOf(
            hsb[0].toInt(),
            (hsb[1] * 100f).toInt(),
            (hsb[2] * 100f).toInt(),
        ),
    )
    LogUtils.info(
        "FullyChargedFrameLightingSettingsActivity",
        "updateHsbColorPickerUI: ${hslColor.intH},${hslColor.intS},${hslColor.intL}",
    )
    activity.colorPicker.setColor(hslColor)
    // The preview is refreshed only after the picker holds the new color.
    activity.updatePreviewColor()
}
