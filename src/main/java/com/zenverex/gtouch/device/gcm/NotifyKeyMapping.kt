package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.device.config.base.KeyMapping

/**
 * Throws if getKeyCfgCallbacks is null; every callback receives the same list instance.
 */
internal fun GcmSdk.notifyKeyMapping(mappingList: List<KeyMapping>) {
    for (callback in getKeyCfgCallbacks!!) {
        callback.onGetKeyMapping(mappingList)
    }
}
