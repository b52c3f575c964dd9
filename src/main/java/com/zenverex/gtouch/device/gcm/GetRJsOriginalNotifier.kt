package com.zenverex.gtouch.device.gcm

class GetRJsOriginalNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Boolean?
) {
    /**
     * Forwards the same value, null included, to every registered joystick-config callback.
     */
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetRJsOriginal(resultGet)
        }
    }
}
