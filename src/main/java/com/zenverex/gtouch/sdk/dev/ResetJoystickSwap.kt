/*
 * Calls requestCfg3Boolean only when the activity's data reports the joystick swap enabled. The
 * function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 左右摇杆对调.
 */
suspend fun resetJoystickSwap(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getJoystickSwap()) {
        GcmSdk.getInstance().requestCfg3Boolean { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 左右摇杆对调 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
