/*
 * Resets the left trigger dead zone in two chained requests, requestCfg5Integer and then
 * requestCfg7Integer, gated on leftTriggerDeadZone and DeviceInfoHelper support.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity

suspend fun DeviceSettingChildMenuEntity.Data.resetLeftTDeadZone(): Boolean {
    if (leftTriggerDeadZone && DeviceInfoHelper.getInstance().isSupported) {
        GcmSdk.getInstance().requestCfg5Integer { boolean ->
            LogUtils.warn("GamePadMenuNav", "恢复默认 左扳机前段DeadZone $boolean")
            // Throwing here stops the outer callback before the nested request is built.
            if (!boolean){
                throw NullPointerException()
            }
            // The rear dead zone is reset only after the front one succeeded
            GcmSdk.getInstance().requestCfg7Integer { boolean ->
                LogUtils.warn("GamePadMenuNav", "恢复默认 左扳机后段DeadZone $boolean")
                if (!boolean){
                    throw NullPointerException()
                }
            }
        }
    }
    // True is returned whatever either callback reports.
    return true
}
