/*
 * Handles the playing-while-charging switch when playingWhileRushingEnable is set, through a
 * queryCfg18 call whose callback throws on a false result.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetPlayingWhileRushingEnable(): Boolean {
    if (playingWhileRushingEnable) {
        GcmSdk.getInstance().queryCfg18 { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复边冲变边玩开关 $boolean")
            if (!boolean){
                throw NullPointerException()
            }
        }
    }
    // The Boolean returned here is fixed and does not reflect the callback's result, so failure is
    // signalled only through the thrown exception.
    return true
}
