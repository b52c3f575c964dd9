/*
 * Always asks GcmSdk to reset all mappings, with no flag check, logging the callback result and
 * throwing on false.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

suspend fun resetKeyMapping(): Boolean {
    GcmSdk.getInstance().resetAllMappings({
            LogUtils.warn("GamePadMenuNav","恢复默认 按键映射 $it")
            if(!it) throw Exception("恢复默认 按键映射失败")
        }
    )
    return true
}
