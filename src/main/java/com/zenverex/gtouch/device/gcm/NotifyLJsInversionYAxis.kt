package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; a null result is forwarded as is.
 */
internal fun GcmSdk.notifyLJsInversionYAxis(resultGet: Boolean?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetLJsInversionYAxis(resultGet)
    }
}
