/*
 * Function object that holds a response byte array. When invoked, it logs the nitro and precise
 * flags and forwards them to each callback in a copy of mTriggerCfgCbList.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

/**
 * 扳机快节奏模式 callback数据分发
 */
internal class TriggerQuickModeDispatch(private val resultData: ByteArray): (Boolean?, Boolean?) -> Unit {
    override fun invoke(nitro: Boolean?, precise: Boolean?) {
        XjLogUtil.d("GcmProtocol", "triggerQuickMode: $nitro, $precise")
        for (cb in GcmProtocol.mTriggerCfgCbList.toList()) {
            try {
                // Byte 1 chooses the method: 0 for get, 1 for set, -1 for change notification. Any
                // other value calls nothing.
                when (resultData[1]) {
                    0.toByte() -> cb.onGetQuickMode(nitro, precise)
                    1.toByte() -> cb.onSetQuickMode(nitro, precise)
                    (-1).toByte() -> cb.onQuickModeChangedNotify(nitro, precise)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
