/*
 * Asks the SDK singleton for a lighting sync and returns true; its callback logs the result and
 * throws when success is false.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils

internal fun BtnLightingFragment.resetBtnLighting(): Boolean {
    GcmSdk.getInstance().run {
        val host = this@resetBtnLighting
        requestLightingSync { success ->
            LogUtils.warn(host.tag, "恢复默认 全部布局 按键灯光 $success")
            if (!success) throw Exception("恢复默认 全部布局 按键灯光 失败")
        }
    }
    return true
}
