package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetLeftSwapDPad(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = getData(activity)
    if (joystickSettingsData.leftSwopDPad) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        // Sent only when leftSwopDPad is set; a false result throws NullPointerException from the
        // callback.
        gcmSdk.requestCfg4Boolean { result: Boolean ->
            LogUtils.warn(tag(activity), "恢复默认 左摇杆与十字键对调 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
