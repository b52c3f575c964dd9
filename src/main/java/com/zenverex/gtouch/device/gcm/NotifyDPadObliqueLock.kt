package com.zenverex.gtouch.device.gcm

/**
 * Throws if getDPadCfgCallbacks is null; a null result is forwarded as is.
 */
internal fun GcmSdk.notifyDPadObliqueLock(resultGet: Boolean?) {
    for (callback in getDPadCfgCallbacks!!) {
        callback.onGetDPadObliqueLock(resultGet)
    }
}
