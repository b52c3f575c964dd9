/*
 * Resets two integer settings in a chain, resetIntSettingKey8 and then resetIntSettingKey6, when
 * rightTriggerDeadZone is set and the device is supported; returns true on every path.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

//复位右扳机死区
fun resetRightTDeadZone(childMenuEntity: DeviceSettingChildMenuEntity.Data):Boolean{
    // Both conditions are needed, so an unsupported device gets no reset request even with the
    // flag set.
    if(childMenuEntity.rightTriggerDeadZone && DeviceInfoHelper.getInstance().isSupported){
        GcmSdk.instance.resetIntSettingKey8 {
            LogUtils.warn("GamePadMenuNav","恢复默认 右扳机前段DeadZone $it")
            if(!it){
                throw NullPointerException()
            }
            // Issued only from the first callback, so key 6 waits for key 8's result and is
            // skipped when that result is false, since the throw exits first.
            GcmSdk.instance.resetIntSettingKey6 {
                LogUtils.warn("GamePadMenuNav","恢复默认 右扳机后段DeadZone $it")
                if(!it){
                    throw NullPointerException()
                }
            }
        }
    }
    return true
}
