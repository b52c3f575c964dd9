package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRightOriginal(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    if (joystickSettingsData.getRightOriginalZone()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        // Sent only when rightOriginalZone is set; a false result throws NullPointerException from
        // the callback.
        gcmSdk.resetBooleanSettingKey17 { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 右摇杆原始值 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
