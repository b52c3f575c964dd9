/*
 * Sends one reset request for the left stick's original-value setting, but only when the
 * activity's data flags it, and throws from the callback if the device reports failure.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetLeftOriginal(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    if (joystickSettingsData.getLeftOriginalZone()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.requestCfg16Boolean { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 左摇杆原始值 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
