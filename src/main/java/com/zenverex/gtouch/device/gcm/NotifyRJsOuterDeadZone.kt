package com.zenverex.gtouch.device.gcm

internal fun notifyRJsOuterDeadZone(
    sdk: GcmSdk,
    resultGet: Int?
) {
    // `!!` throws if joystickCfgCallbacks is null; an empty list notifies nobody.
    sdk.joystickCfgCallbacks!!.forEach { callback ->
        callback.onGetRJsOuterDeadZone(resultGet)
    }
}
