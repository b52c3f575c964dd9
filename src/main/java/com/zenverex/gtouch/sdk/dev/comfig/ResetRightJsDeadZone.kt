/*
 * Resets two integer settings in a chain, resetIntSettingKey2 and then resetIntSettingKey4, when
 * rightDeadZone is set and the device is supported; returns true on every path.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

//复位右摇杆死区
fun resetRightJsDeadZone(childMenuEntity: DeviceSettingChildMenuEntity.Data):Boolean{
    // Both must hold, so with isSupported false nothing is sent even when rightDeadZone is set.
    if(childMenuEntity.rightDeadZone && DeviceInfoHelper.getInstance().isSupported){
        GcmSdk.instance.resetIntSettingKey2 {
            LogUtils.warn("GamePadMenuNav","恢复默认 右摇杆内DeadZone $it")
            if(!it){
                throw NullPointerException()
            }
            // Sent from the first callback, so it waits for key 2's result and never runs when
            // that result is false, because the throw leaves the lambda first.
            GcmSdk.instance.resetIntSettingKey4 {
                LogUtils.warn("GamePadMenuNav","恢复默认 右摇杆外DeadZone $it")
                if(!it){
                    throw NullPointerException()
                }
            }
        }
    }
    return true
}
