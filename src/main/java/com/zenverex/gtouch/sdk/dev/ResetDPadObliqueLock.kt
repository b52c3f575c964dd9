/*
 * Calls requestCfg1Boolean only when the activity's data reports the diagonal lock enabled. The
 * function returns true whether or not the request was made.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

/**
 * 恢复默认 十字键斜向锁.
 */
suspend fun resetDPadObliqueLock(activity: JoystickSettingsActivity): Boolean {
    val data = activity.getData()
    if (data.getDiagonalLock()) {
        GcmSdk.getInstance().requestCfg1Boolean { success ->
            LogUtils.warn(activity.getTag(), "恢复默认 十字键斜向锁 $success")
            if (!success) {
                // Each result is logged first, so a failure is logged and then thrown inside the
                // callback.
                throw NullPointerException()
            }
        }
    }
    return true
}
