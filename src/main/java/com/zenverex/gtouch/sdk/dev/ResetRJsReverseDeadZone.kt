package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRJsReverseDeadZone(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = getData(activity)
    if (joystickSettingsData.rJsReverseDeadZone) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        // Sent only when rJsReverseDeadZone is set; a false result throws NullPointerException
        // from the callback.
        gcmSdk.queryCfg10Integer { result: Boolean ->
            LogUtils.warn(tag(activity), "恢复默认 右摇杆反死区 $result")
            if (!result) throw NullPointerException()
        }
    }
    // True whether or not a request was sent.
    return true
}
