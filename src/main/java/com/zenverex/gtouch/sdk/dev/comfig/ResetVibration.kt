/*
 * Sends one resetVibrationCfg through GcmSdk when any of eight grip and trigger flags is set, logs
 * the callback's Boolean, and returns true on every path.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

//复位震动
fun resetVibration(childMenuEntity: DeviceSettingChildMenuEntity.Data):Boolean{
    // All eight flags share one reset, so three set flags still give a single call and none gives
    // no call.
    if(childMenuEntity.leftGrip||childMenuEntity.rightGrip||childMenuEntity.leftTrigger||childMenuEntity.rightTrigger||childMenuEntity.leftTriggerPressed||childMenuEntity.leftTriggerSync||childMenuEntity.rightTriggerPressed||childMenuEntity.rightTriggerSync){
        GcmSdk.instance.resetVibrationCfg {
            LogUtils.warn("GamePadMenuNav","恢复默认 振动配置 $it")
            // A false result throws NullPointerException inside the callback.
            if(!it){
                throw NullPointerException()
            }
        }
    }
    return true
}
