/*
 * Holds a V1 lighting config together with on and sync flags for the UI. applyLightingCfg copies
 * the effect, speed, side colors and brightness into the existing object instead of replacing it.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField
import com.zenverex.sdk.device.config.base.LightingCfgV1

/**
 * 项目中使用的LightingCfgV1灯光配置
 * */
class LightingViewModel: ViewModel() {

    val lightOn = BooleanObservableField(false)

    val syncMode = BooleanObservableField(false)

    var lightingCfg = LightingCfgV1()

    fun applyLightingCfg(cfg: LightingCfgV1) {
        lightingCfg.effect = cfg.effect
        lightingCfg.speed = cfg.speed
        lightingCfg.leftRGB = cfg.leftRGB
        lightingCfg.rightRGB = cfg.rightRGB
        lightingCfg.brightness = cfg.brightness
    }

}
