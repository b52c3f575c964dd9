package com.zenverex.gtouch.device.gcm

internal fun notifyRTFrontDeadZone(
    sdk: GcmSdk,
    resultGet: Int?
) {
    // Every registered trigger callback gets the same value, possibly null, in list order.
    sdk.triggerCfgCallbacks!!.forEach { callback ->
        callback.onGetRTFrontDeadZone(resultGet)
    }
}
