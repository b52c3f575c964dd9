/*
 * Builds config-slot commands of type 0x29 through GcmProtocol.getCommonCMD, using sub-code 0 to
 * query and 1 to switch. It parses query replies, switch replies and slot-changed notifications.
 * The reply parsers verify against the sent command when one is given, and otherwise read the
 * bytes as is.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.ConfigSlotSwitchParameters
import com.zenverex.sdk.device.config.base.GcmConfigSlotInfo
import com.zenverex.sdk.utils.XjLogUtil

object GcmConfigSlotUtil {
    const val TAG = "GcmConfigSlotUtil"

    /**
     * A template with sub-code -1 and no parameters, used only to verify incoming slot-changed
     * notifications.
     */
    private fun getCfgSlotCommandWithoutParameters(): ByteArray {
        return GcmProtocol.getCommonCMD(0x29, 1, -1, null)
    }

    fun getConfigSlotQueryCmd(): ByteArray {
        return GcmProtocol.getCommonCMD(0x29, 1, 0, null)
    }

    fun getConfigSlotSwitchCmd(parameters: ConfigSlotSwitchParameters): ByteArray {
        return GcmProtocol.getCommonCMD(
            0x29,
            1,
            1,
            parameters
        )
    }

    /**
     * Returns null and logs a warning when the data does not verify as a slot-changed
     * notification.
     */
    fun parseConfigSlotChangedNotify(notifyData: ByteArray): ConfigSlotSwitchParameters? {
        val data =
            GcmProtocol.verifyReadData(getCfgSlotCommandWithoutParameters(), notifyData)
        return if (data != null) {
            ConfigSlotSwitchParameters().apply {
                from(data)
            }
        } else {
            XjLogUtil.w(TAG, "notifyData error:is not config slot changed notify data")
            null
        }
    }

    /**
     * Always returns an object. If verification fails or readResult is null, the default
     * GcmConfigSlotInfo comes back unfilled, so callers cannot tell a failure from defaults.
     */
    fun parseConfigSlotQuery(cmd: ByteArray?, readResult: ByteArray?): GcmConfigSlotInfo {
        val result = GcmConfigSlotInfo()
        val data = if (cmd != null) GcmProtocol.verifyReadData(cmd, readResult) else readResult
        data?.apply {
            result.from(data)
        }

        return result
    }

    fun parseConfigSlotSwitch(cmd: ByteArray?, readResult: ByteArray?): ConfigSlotSwitchParameters {
        val result = ConfigSlotSwitchParameters()
        val data = if (cmd != null) GcmProtocol.verifyReadData(cmd, readResult) else readResult
        data?.apply {
            result.from(data)
        }

        return result
    }
}
