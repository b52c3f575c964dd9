/*
 * Resets the quick trigger settings through one resetSwitchPair call when either leftQuickMode or
 * rightQuickMode is set.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetQuickTrigger(): Boolean {
    // One flag is enough, and the single call covers both sides.
    if (leftQuickMode||rightQuickMode) {
        GcmSdk.getInstance().resetSwitchPair { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复默认 快速扳机 $boolean")
            if (!boolean){
                throw NullPointerException()
            }
        }
    }
    // The result is always true, and a failed reset appears only as the callback's
    // NullPointerException.
    return true
}
