/*
 * Resets the low battery warning when lowBatteryDisplay is set, using resetBooleanSettingKey2, and
 * throws from its callback when the reported result is false.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetLowBatteryWarning(): Boolean {
    if (lowBatteryDisplay) {
        GcmSdk.getInstance().resetBooleanSettingKey2 { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复默认 低电提示 $boolean")
            if (!boolean){
                throw NullPointerException()
            }
        }
    }
    // True is returned whether or not the flag was set, so callers cannot tell from this value
    // whether a reset happened.
    return true
}
