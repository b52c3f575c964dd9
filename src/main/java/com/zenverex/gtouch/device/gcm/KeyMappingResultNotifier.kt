package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.device.config.base.KeyMapping
import kotlin.jvm.internal.Ref

private suspend fun notifyKeyMappingResult(resultMapping: Ref.ObjectRef<KeyMapping?>, cb: KeyCfgCallback) {
    val km = resultMapping.element
    // When no mapping was stored, cb is never called.
    if (km != null) {
        cb.onSetKeyMapping(km)
    }
}
