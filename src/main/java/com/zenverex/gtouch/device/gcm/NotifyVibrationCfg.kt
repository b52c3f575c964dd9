package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.device.config.base.VibrationCfg

internal fun notifyVibrationCfg(
    sdk: GcmSdk,
    resultCfg: VibrationCfg?
) {
    // The list must be non-null here; a null config is passed through as is.
    sdk.vibrationCfgCallbacks!!.forEach { callback ->
        callback.onGetVibrationCfg(resultCfg)
    }
}
