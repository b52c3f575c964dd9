package com.zenverex.gtouch.device.gcm

class GetLJsSwapDPadNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Boolean?
) {
    /**
     * The same value, even null, goes to each registered callback unchanged.
     */
    fun dispatch() {
        sdk.getJoystickCfgCallbacks().forEach {
            it.onGetLJsSwapDPad(resultGet)
        }
    }
}
