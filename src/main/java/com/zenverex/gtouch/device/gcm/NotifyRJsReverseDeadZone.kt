package com.zenverex.gtouch.device.gcm

internal fun notifyRJsReverseDeadZone(
    sdk: GcmSdk,
    resultGet: Int?
) {
    // A null resultGet is forwarded unchanged, but the list itself must be non-null.
    sdk.joystickCfgCallbacks!!.forEach { callback ->
        callback.onGetRJsReverseDeadZone(resultGet)
    }
}
