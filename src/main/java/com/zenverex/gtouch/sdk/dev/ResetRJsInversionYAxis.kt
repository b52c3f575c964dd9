package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRJsInversionYAxis(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = getData(activity)
    if (joystickSettingsData.rJsInversionYAxis) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        // Sent only when rJsInversionYAxis is set; a false result throws NullPointerException from
        // the callback.
        gcmSdk.queryCfg9 { result: Boolean ->
            LogUtils.warn(tag(activity), "恢复默认 右摇杆Y反转 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
