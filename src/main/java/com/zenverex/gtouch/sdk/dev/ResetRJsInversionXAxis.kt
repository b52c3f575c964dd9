/*
 * Resets the right stick's X-axis inversion with a single device request, only when the activity's
 * data flags it; a false result makes the callback throw.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRJsInversionXAxis(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    if (joystickSettingsData.getRJsInversionXAxis()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.resetBooleanSettingKey8 { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 右摇杆X反转 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
