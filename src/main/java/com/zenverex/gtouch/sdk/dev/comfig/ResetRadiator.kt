/*
 * Calls GcmSdk's queryRadiatorCfg2 only when radiatorSettings is set, logs the Boolean handed to
 * its callback, and returns true in every case.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

//复位散热器
fun resetRadiator(childMenuEntity: DeviceSettingChildMenuEntity.Data):Boolean{
    if(childMenuEntity.radiatorSettings){
        GcmSdk.instance.queryRadiatorCfg2 {
            LogUtils.warn("GamePadMenuNav","恢复散热器设置 $it")
            // A false result throws NullPointerException from the callback.
            if(!it){
                throw NullPointerException()
            }
        }
    }
    return true
}
