package com.zenverex.gtouch.device.gcm

class GetLowBatteryWarningNotifier(
    private val sdk: GcmSdk,
    private val resultGet: Boolean?
) {
    /**
     * Null is forwarded as is; callbacks must handle a missing value.
     */
    fun dispatch() {
        sdk.getOtherCfgCallbacks().forEach {
            it.onGetLowBatteryWarning(resultGet)
        }
    }
}
