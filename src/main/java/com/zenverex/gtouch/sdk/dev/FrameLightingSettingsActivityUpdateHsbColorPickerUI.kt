package com.zenverex.gtouch.sdk.dev

import codes.side.andcolorpicker.model.IntegerHSLColor
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * color needs at least three entries, or the indexing below throws.
 */
suspend fun FrameLightingSettingsActivity.updateHsbColorPickerUI(color: FloatArray) {
    LogUtils.debug(
        "FrameLightingSettingsActivity",
        "updateHsbColorPickerUI: ${color[0]},${color[1]},${color[2]}"
    )
    val integerHSLColor = IntegerHSLColor().apply {
        // The first value is truncated as-is. The other two are scaled by 100 and truncated, e.g.
        // 0.257f becomes 25.
        a(intArrayOf(color[0].toInt(), (color[1] * 100).toInt(), (color[2] * 100).toInt()))
    }
    LogUtils.info(
        "FrameLightingSettingsActivity",
        "updateHsbColorPickerUI: ${integerHSLColor.intH},${integerHSLColor.intS},${integerHSLColor.intL}"
    )
    colorPickerHelper.j(integerHSLColor)
    updateColorPickerValueText()
}
