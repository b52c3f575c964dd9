/*
 * Resets the right stick's reverse dead zone with one device request, only when the activity's
 * data flags it; a false result makes the callback throw an exception.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRJsReverseDeadZone(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    if (joystickSettingsData.getRJsReverseDeadZone()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.resetIntSettingKey10 { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 右摇杆反死区 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
