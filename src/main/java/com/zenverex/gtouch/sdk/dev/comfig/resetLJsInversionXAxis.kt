/*
 * Requests a reset through requestCfg6Boolean only when lJsInversionXAxis is set, logging the
 * callback's Boolean result.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun resetLJsInversionXAxis(childMenuEntity : DeviceSettingChildMenuEntity.Data): Boolean {
    if(childMenuEntity.lJsInversionXAxis)
        GcmSdk.getInstance().requestCfg6Boolean {
            LogUtils.warn("GamePadMenuNav","恢复默认 左摇杆X反转 $it")
            if(!it) throw NullPointerException()
        }
    // Returns true even when the flag is false and nothing is requested.
    return true
}
