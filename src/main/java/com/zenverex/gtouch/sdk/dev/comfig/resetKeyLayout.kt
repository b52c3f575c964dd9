/*
 * Requests the default key layout from GcmSdk only when layoutType is set, logging the callback's
 * Boolean result.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun resetKeyLayout(childMenuEntity : DeviceSettingChildMenuEntity.Data): Boolean {
    if(childMenuEntity.layoutType)
        GcmSdk.getInstance().requestDefaultKeyLayout(){
            LogUtils.warn("GamePadMenuNav", "恢复默认 按键布局 $it")
            // A false result raises a plain Exception with a message, not the NullPointerException
            // the axis resets use.
            if(!it) throw Exception("恢复默认 按键布局失败")
        }
    return true
}
