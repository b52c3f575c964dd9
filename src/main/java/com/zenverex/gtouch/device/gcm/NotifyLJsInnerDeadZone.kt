package com.zenverex.gtouch.device.gcm

/**
 * Throws if getJoystickCfgCallbacks is null; a null zone is passed on unchanged.
 */
internal fun GcmSdk.notifyLJsInnerDeadZone(resultGet: Int?) {
    for (callback in getJoystickCfgCallbacks!!) {
        callback.onGetLJsInnerDeadZone(resultGet)
    }
}
