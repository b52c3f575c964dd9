package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; every callback gets the same result.
 */
internal fun GcmSdk.notifyLJsOriginal(resultGet: Boolean?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetLJsOriginal(resultGet)
    }
}
