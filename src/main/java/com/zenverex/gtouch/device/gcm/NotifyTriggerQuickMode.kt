package com.zenverex.gtouch.device.gcm

internal fun notifyTriggerQuickMode(
    sdk: GcmSdk,
    resultLt: Boolean?,
    resultRt: Boolean?
) {
    // Both results go out in one call, resultLt before resultRt; either may be null.
    sdk.triggerCfgCallbacks!!.forEach { callback ->
        callback.onGetQuickMode(resultLt, resultRt)
    }
}
