package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRJsInversionXAxis(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = getData(activity)
    if (joystickSettingsData.rJsInversionXAxis) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        // Sent only when rJsInversionXAxis is set; a false result throws NullPointerException from
        // the callback.
        gcmSdk.queryCfg8 { result: Boolean ->
            LogUtils.warn(tag(activity), "恢复默认 右摇杆X反转 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
