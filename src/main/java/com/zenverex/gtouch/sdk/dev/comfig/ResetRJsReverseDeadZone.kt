/*
 * Calls GcmSdk's queryCfg10Integer only when rJsReverseDeadZone is set and logs the callback's
 * Boolean; the function itself returns true on every path.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

//复位右摇杆反死区
fun resetRJsReverseDeadZone(childMenuEntity: DeviceSettingChildMenuEntity.Data):Boolean{
    if(childMenuEntity.rJsReverseDeadZone){
        GcmSdk.instance.queryCfg10Integer {
            LogUtils.warn("GamePadMenuNav","恢复默认 右摇杆反死区 $it")
            // A false result raises NullPointerException inside the callback.
            if(!it){
                throw NullPointerException()
            }
        }
    }
    return true
}
