/*
 * Requests the default XY inversion from GcmSdk only when inversionXYAxis is set, logging the
 * callback's Boolean result.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun resetInversionXY(childMenuEntity : DeviceSettingChildMenuEntity.Data): Boolean {
    if(childMenuEntity.inversionXYAxis)
        GcmSdk.getInstance().requestDefaultInversionXY {
            LogUtils.warn("GamePadMenuNav","恢复默认 XY轴反转 $it")
            if(!it) throw NullPointerException()
        }
    // Reached with true whether or not a request was sent.
    return true
}
