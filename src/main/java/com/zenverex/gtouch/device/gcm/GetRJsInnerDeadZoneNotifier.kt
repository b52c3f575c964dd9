package com.zenverex.gtouch.device.gcm

class GetRJsInnerDeadZoneNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Int?
) {
    /**
     * Each joystick-config callback gets the identical value; null is not filtered out.
     */
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetRJsInnerDeadZone(resultGet)
        }
    }
}
