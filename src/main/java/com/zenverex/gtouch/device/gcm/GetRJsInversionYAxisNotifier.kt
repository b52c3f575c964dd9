package com.zenverex.gtouch.device.gcm

class GetRJsInversionYAxisNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Boolean?
) {
    /**
     * The value, null included, reaches every joystick-config callback in list order.
     */
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetRJsInversionYAxis(resultGet)
        }
    }
}
