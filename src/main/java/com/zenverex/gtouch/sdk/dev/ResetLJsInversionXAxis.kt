/*
 * Calls requestCfg6Boolean only when the activity's data reports left-stick X inversion enabled.
 * The function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 左摇杆X反转.
 */
suspend fun resetLJsInversionXAxis(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getLJsInversionXAxis()) {
        GcmSdk.getInstance().requestCfg6Boolean { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 左摇杆X反转 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
