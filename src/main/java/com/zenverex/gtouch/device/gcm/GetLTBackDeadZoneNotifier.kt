package com.zenverex.gtouch.device.gcm

class GetLTBackDeadZoneNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Int?
) {
    /**
     * Does nothing when no trigger-config callbacks are registered; null is passed through.
     */
    fun dispatch() {
        sdk.getTriggerCfgCallbacks().forEach {
            it.onGetLTBackDeadZone(resultGet)
        }
    }
}
