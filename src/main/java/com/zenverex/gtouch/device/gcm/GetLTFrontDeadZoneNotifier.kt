package com.zenverex.gtouch.device.gcm

class GetLTFrontDeadZoneNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Int?
) {
    /**
     * Every trigger-config callback gets the same value, null included, in list order.
     */
    fun dispatch() {
        sdk.getTriggerCfgCallbacks().forEach {
            it.onGetLTFrontDeadZone(resultGet)
        }
    }
}
