package com.zenverex.gtouch.device.gcm

/**
 * Throws if getOtherCfgCallbacks is null; a null result is passed on unchanged.
 */
internal fun GcmSdk.notifyAutoOnOffOnDock(resultGet: Boolean?) {
    for (callback in getOtherCfgCallbacks!!) {
        callback.onGetAutoOnOffOnDock(resultGet)
    }
}
