package com.zenverex.gtouch.device.gcm

/**
 * Passes one read-back value, null included, to every joystick-config callback.
 */
class GetLJsReverseDeadZoneNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Int?
) {
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetLJsReverseDeadZone(resultGet)
        }
    }
}
