/*
 * Resets the left stick's inner and then outer dead zone through two chained GcmSdk requests. It
 * runs only when the leftDeadZone flag is set and DeviceInfoHelper reports support.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun resetLeftJsDeadZone(childMenuEntity : DeviceSettingChildMenuEntity.Data): Boolean {
    if(childMenuEntity.leftDeadZone) {
        // If isSupported is false, a set flag still sends nothing and the function returns true.
        if(DeviceInfoHelper.getInstance().isSupported)
            // inner dead zone first, the outer one only after it succeeded
            GcmSdk.getInstance().requestCfg1Integer {
                LogUtils.warn("GamePadMenuNav","恢复默认 左摇杆内DeadZone $it")
                if(!it) throw NullPointerException()
                // This request sits inside the first callback, so it is only sent once that
                // callback runs.
                GcmSdk.getInstance().requestCfg3Integer {
                    LogUtils.warn("GamePadMenuNav","恢复默认 左摇杆外DeadZone $it")
                    if(!it) throw NullPointerException()
                }
            }
    }
    return true
}
