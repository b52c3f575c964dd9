package com.zenverex.gtouch.device.gcm

class GetRJsInversionXAxisNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Boolean?
) {
    /**
     * Does nothing without registered callbacks; otherwise each gets the value, possibly null.
     */
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetRJsInversionXAxis(resultGet)
        }
    }
}
