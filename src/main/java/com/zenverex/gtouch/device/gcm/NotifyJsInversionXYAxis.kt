package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; a null result is forwarded unchanged.
 */
internal fun GcmSdk.notifyJsInversionXYAxis(resultGet: Boolean?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetJsInversionXYAxis(resultGet)
    }
}
