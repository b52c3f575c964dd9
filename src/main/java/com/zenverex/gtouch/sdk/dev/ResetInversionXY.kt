/*
 * Calls requestCfg5Boolean only when the activity's data reports XY-axis inversion enabled. The
 * function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 XY轴反转.
 */
suspend fun resetInversionXY(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getInversionXYAxis()) {
        GcmSdk.getInstance().requestCfg5Boolean { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 XY轴反转 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
