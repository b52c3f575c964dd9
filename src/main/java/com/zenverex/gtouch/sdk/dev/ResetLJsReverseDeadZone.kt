/*
 * Calls requestCfg9Integer only when the activity's data reports the left-stick reverse dead zone
 * enabled. The function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 左摇杆反死区.
 */
suspend fun resetLJsReverseDeadZone(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getLJsReverseDeadZone()) {
        GcmSdk.getInstance().requestCfg9Integer { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 左摇杆反死区 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
