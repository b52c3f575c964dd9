/*
 * Resets the right stick's inner and then outer dead zone, as the log messages label them. The
 * outer request waits for the inner one to succeed, and either failure is raised as an exception
 * thrown inside the callback.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal suspend fun resetRightDeadZone(activity: JoystickSettingsActivity): Boolean {
    val joystickSettingsData = activity.getData()
    // When the activity's data does not flag this setting, no request is sent.
    if (joystickSettingsData.getRightDeadZone()) {
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.resetIntSettingKey2 { result: Boolean ->
            LogUtils.warn(activity.getTag(), "恢复默认 右摇杆内DeadZone $result")
            if (result) {
                val gcmSdk1: GcmSdk = GcmSdk.getInstance()
                gcmSdk1.resetIntSettingKey4 { result1: Boolean ->
                    LogUtils.warn(activity.getTag(), "恢复默认 右摇杆外DeadZone $result1")
                    if (!result1) {
                        throw NullPointerException()
                    }
                }

            } else {
                throw NullPointerException()
            }
        }
    }
    // Returns true in every path that reaches here, so the callbacks' results never show up in
    // this value.
    return true
}
