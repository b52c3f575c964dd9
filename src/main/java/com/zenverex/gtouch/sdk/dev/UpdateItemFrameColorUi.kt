package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.util.LightingColorConverter
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.sdk.device.config.base.FrameLightingCfg

internal fun updateItemFrameColorUi(
    activity: FullyChargedFrameLightingSettingsActivity,
    itemFrame: FrameLightingCfg.Frame,
) {
    val colorItem = itemFrame.lightingList
    // Exactly five entries are expected, one per color button; any other size leaves the UI
    // untouched.
    if (colorItem.size != 5) {
        LogUtils.warn(
            "FullyChargedFrameLightingSettingsActivity",
            "updateBtnColorSettingsUI failure color size error",
        )
        return
    }
    for (i in 0 until 5) {
        val color = colorItem[i].color
        LogUtils.warn(
            "FullyChargedFrameLightingSettingsActivity",
            "updateBtnColorSettingsUI colorID: $i, color: ${LightingColorConverter.formatColor(color)}",
        )
        // Button i shows lighting entry i.
        activity.colorButtons[i].circleColor = LightingColorConverter.toDisplayColor(color)
    }
    val binding = activity.binding
    // Re-checking an already checked button fires no change callback, so entry 0 goes to the
    // picker directly.
    if (binding.radioGroup.checkedRadioButtonId == R.id.rb_light_upper_left) {
        updateHsbColorPickerUi(
            activity,
            LightingColorConverter.toHsb(colorItem[0].color),
        )
    } else {
        activity.binding.radioGroup.check(R.id.rb_light_upper_left)
    }
    ViewUtils.show(activity.binding.clyBtnLightingColor)
}
