/*
 * Resets the left stick original-value setting when leftOriginalZone is set, by sending one
 * requestCfg16Boolean call whose callback throws NullPointerException on a false result.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetLeftOriginal(): Boolean {
    if (leftOriginalZone) {
        GcmSdk.getInstance().requestCfg16Boolean { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复默认 左摇杆原始值 $boolean")
            if (!boolean){
                throw NullPointerException()
            }
        }
    }
    // The return value never carries the device result: it is true whether or not a request was
    // sent, and a failure shows up only as the callback's exception.
    return true
}
