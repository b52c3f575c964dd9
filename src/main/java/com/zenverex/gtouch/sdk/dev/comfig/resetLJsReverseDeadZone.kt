/*
 * Requests a reset through requestCfg9Integer only when lJsReverseDeadZone is set; the callback
 * still receives a Boolean, which is logged.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun resetLJsReverseDeadZone(childMenuEntity : DeviceSettingChildMenuEntity.Data): Boolean {
    if(childMenuEntity.lJsReverseDeadZone) {
        GcmSdk.getInstance().requestCfg9Integer {
            LogUtils.warn("GamePadMenuNav", "恢复默认 左摇杆反死区 $it")
            if (!it) throw NullPointerException()
        }
    }
    // Reached with true whether the flag was set or not.
    return true
}
