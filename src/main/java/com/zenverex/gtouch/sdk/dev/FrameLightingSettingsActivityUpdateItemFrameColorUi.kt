package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.util.LightingColorConverter
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.sdk.device.config.base.FrameLightingCfg

/**
 * 更新帧的所有点位颜色显示ui, 主要更新每个点位的颜色选项(颜色点)显示
 */
suspend fun FrameLightingSettingsActivity.updateItemFrameColorUi(frame: FrameLightingCfg.Frame) {
    val lightList = frame.getLightingList()
    // Exactly five points are expected. Any other count logs and leaves the dots unchanged.
    if (lightList.size != 5) {
        LogUtils.error("FrameLightingSettingsActivity", "updateBtnColorSettingsUI failure color size error")
        return
    }
    // Point index maps directly onto circleRadioButtons, so that list needs at least five entries.
    for (colorId in 0..4) {
        LogUtils.error(
            "FrameLightingSettingsActivity",
            "updateBtnColorSettingsUI colorID: $colorId, color: ${
                LightingColorConverter.toHexString(
                    lightList[colorId].color
                )
            }"
        )
        circleRadioButtons[colorId].setCircleColor(
            LightingColorConverter.toColorInt(
                lightList[colorId].color
            )
        )
    }

    binding.apply {
        // check() on the already checked id does nothing, so the drag start is set from point 0's
        // preset directly.
        if (effectRadioGroup.checkedRadioButtonId == R.id.rb_light_upper_left) {
            val colorPreset = LightingColorConverter.toPresetIndex(lightList[0].color)
            setDragStartPosition(colorPreset)
        } else {
            effectRadioGroup.check(R.id.rb_light_upper_left)

        }
        ViewUtils.update(clyBtnLightingColor)
    }
}
