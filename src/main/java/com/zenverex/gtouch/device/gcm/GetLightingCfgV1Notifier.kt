package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.device.config.base.LightingCfgV1

class GetLightingCfgV1Notifier(
    private val sdk: GcmSdk,
    private val resultCfg: LightingCfgV1?
) {
    /**
     * The configuration object, or null, goes unchanged to every lighting callback.
     */
    fun dispatch() {
        sdk.getLightingCfgV1Callbacks().forEach {
            it.onGetLightingCfg(resultCfg)
        }
    }
}
