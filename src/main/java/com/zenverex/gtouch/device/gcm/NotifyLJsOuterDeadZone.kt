package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; a null zone reaches every callback.
 */
internal fun GcmSdk.notifyLJsOuterDeadZone(resultGet: Int?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetLJsOuterDeadZone(resultGet)
    }
}
