/*
 * Calls requestCfg7Boolean only when the activity's data reports left-stick Y inversion enabled.
 * The function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 左摇杆Y反转.
 */
suspend fun resetLJsInversionYAxis(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getLJsInversionYAxis()) {
        GcmSdk.getInstance().requestCfg7Boolean { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 左摇杆Y反转 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
