package com.zenverex.gtouch.device.gcm

/**
 * Throws if getOtherCfgCallbacks is null; a null time reaches every callback unchanged.
 */
internal fun GcmSdk.notifyAutoSleepTime(resultGet: Int?) {
    for (callback in getOtherCfgCallbacks!!) {
        callback.onGetAutoSleepTime(resultGet)
    }
}
