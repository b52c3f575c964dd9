package com.zenverex.gtouch.device.gcm

internal fun notifyRTBackDeadZone(
    sdk: GcmSdk,
    resultGet: Int?
) {
    // Throws when triggerCfgCallbacks is null, unlike the set-result notifiers that skip it.
    sdk.triggerCfgCallbacks!!.forEach { callback ->
        callback.onGetRTBackDeadZone(resultGet)
    }
}
