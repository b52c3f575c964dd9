package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.device.config.base.LightingCfgV2

class GetLightingCfgV2BtnNotifier(
    private val sdk: GcmSdk,
    private val resultCfg: LightingCfgV2.LightingCfgV2Btn?
) {
    /**
     * Hands the same button lighting object, or null, to all callbacks.
     */
    fun dispatch() {
        sdk.getLightingCfgV2BtnCallbacks().forEach {
            it.onGetLightingBtnCfg(resultCfg)
        }
    }
}
