package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; callbacks run in list order.
 */
internal fun GcmSdk.notifyLJsInversionXAxis(resultGet: Boolean?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetLJsInversionXAxis(resultGet)
    }
}
