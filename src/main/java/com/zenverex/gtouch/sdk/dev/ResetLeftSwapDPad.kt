/*
 * Sends one reset request that swaps the left stick with the D-pad, only when the activity's data
 * flags it, and throws from the callback if the result is false.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetLeftSwapDPad(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    if (joystickSettingsData.getLeftSwopDPad()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.requestCfg4Boolean { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 左摇杆与十字键对调 $result")
            if (!result) throw NullPointerException()
        }
    }
    return true
}
