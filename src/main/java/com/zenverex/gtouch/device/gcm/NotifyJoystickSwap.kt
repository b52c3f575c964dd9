package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; every callback gets the same result.
 */
internal fun GcmSdk.notifyJoystickSwap(resultGet: Boolean?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetJoystickSwap(resultGet)
    }
}
