/*
 * Resets the left stick and D-pad swap only when leftSwopDPad is set and DeviceInfoHelper reports
 * isSupported; if either is false, nothing is sent and true is still returned.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetLeftSwapDPad(): Boolean {
    if (leftSwopDPad && DeviceInfoHelper.getInstance().isSupported) {
        GcmSdk.getInstance().requestCfg4Boolean { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复默认 左摇杆与十字键对调 $boolean")
            // A false result is turned into a thrown NullPointerException, so callers see failure
            // as an exception and not through the Boolean.
            if (!boolean){
                throw NullPointerException()
            }
        }
    }
    return true
}
