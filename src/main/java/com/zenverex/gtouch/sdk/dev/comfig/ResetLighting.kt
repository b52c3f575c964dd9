/*
 * Resets lighting settings using a request set chosen by the lightingVersion of
 * GcmProtocol.devDefCfg. Version 1 sends one combined request, and version 2 sends up to three
 * independent requests, each gated by its own flag. Any callback that reports false throws
 * NullPointerException, and the function itself always returns true.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.sdk.gcm.GcmProtocol

suspend fun DeviceSettingChildMenuEntity.Data.resetLighting(): Boolean {

    // A null devDefCfg, a null lightingVersion or any version other than 1 or 2 matches no branch,
    // so nothing is sent.
    when (GcmProtocol.devDefCfg?.lightingVersion) {
        1 -> {
            // Any one of the three flags is enough, and all three are reset together by the single
            // V1 request.
            if (lightingEffect || leftLightRingColor || rightLightRingColor) {
                GcmSdk.getInstance().requestLightingCfgV1 { boolean ->
                    LogUtils.warn("GamePadMenuNav", "恢复默认 灯效设置 $boolean")
                    if (!boolean) {
                        throw NullPointerException()
                    }
                }
            }
        }

        2 -> {
            // In version 2 the three checks are not exclusive. For example, lampStripLight and
            // homeLight set with buttonLights clear sends the strip request and
            // resetLightingCfgV3BtnAll, but not requestLightingSync.
            if (lampStripLight) {
                LogUtils.verbose("GamePadMenuNav", "恢复默认 灯带灯光设置")
                GcmSdk.getInstance().requestLightingCfgV2Strip { boolean ->
                    LogUtils.warn("GamePadMenuNav", "恢复默认 灯带灯光设置 $boolean")
                    if (!boolean) {
                        throw NullPointerException()
                    }
                }
            }

            if (buttonLights) {
                LogUtils.verbose("GamePadMenuNav", "恢复默认 按键灯光设置")
                // requestLightingSync is issued under buttonLights, while the button reset under
                // homeLight uses a different call.
                GcmSdk.getInstance().requestLightingSync { boolean ->
                    LogUtils.warn("GamePadMenuNav", "恢复默认 全部布局 按键灯光设置 $boolean")
                    if (!boolean) {
                        throw NullPointerException()
                    }
                }
            }

            if (homeLight) {
                LogUtils.verbose("GamePadMenuNav", "恢复默认 所有按键灯光设置")
                GcmSdk.getInstance().resetLightingCfgV3BtnAll { boolean ->
                    LogUtils.warn("GamePadMenuNav", "恢复默认 所有按键灯光设置 $boolean")
                    if (!boolean) {
                        throw NullPointerException()
                    }
                }
            }
        }
    }
    // The true result does not reflect which branch ran or whether any request was sent.
    return true
}
