/*
 * Builds five-byte trigger quick-mode packets for querying, setting and resetting, and decodes
 * replies into left and right flags. Every builder goes through the private helper, which writes
 * header 33, the command byte and two mode bytes, then calls GcmProtocol.sum. Reset needs
 * GcmProtocol.mDevDefConfig to be loaded first.
 */
package com.zenverex.sdk.gcm

/**
 * 扳机相关
 */
object GcmTriggerUtil {
    private fun getTriggerQuickModeCMD(
        cmd: Byte,
        quickMode: Boolean?,
        rQuickMode: Boolean?
    ): ByteArray {
        val result = ByteArray(5)
        result[0] = 33.toByte()
        result[1] = cmd
        // A query (cmd 0) always sends 1,1. A set encodes true as 1 and false as 2, and a null
        // flag leaves its byte at 0.
        if (cmd == 0.toByte()) {
            result[2] = 1.toByte()
            result[3] = 1.toByte()
        } else {
            if (quickMode != null) {
                result[2] =
                    if (quickMode) 1.toByte() else 2.toByte()
            }
            if (rQuickMode != null) {
                result[3] =
                    if (rQuickMode) 1.toByte() else 2.toByte()
            }
        }
        GcmProtocol.sum(result)
        return result
    }

    fun getTriggerQuickModeCMD_Query(): ByteArray {
        return getTriggerQuickModeCMD((0x00).toByte(), null, null)
    }

    fun getTriggerQuickModeCMD_Reset(): ByteArray {
        return if (GcmProtocol.mDevDefConfig != null) {
            getTriggerQuickModeCMD_Set(
                GcmProtocol.mDevDefConfig!!.triggerCfg.lQuickMode,
                GcmProtocol.mDevDefConfig!!.triggerCfg.rQuickMode
            )
        } else {
            // With no default config this returns an empty array, so callers should check for size
            // 0.
            byteArrayOf()
        }
    }

    fun getTriggerQuickModeCMD_Set(quickMode: Boolean, rQuickMode: Boolean): ByteArray {
        return getTriggerQuickModeCMD((0x01).toByte(), quickMode, rQuickMode)
    }

    fun parseTriggerQuickMode(
        cmd: ByteArray?,
        data: ByteArray?,
        callback: (leftTrigger: Boolean?, rightTrigger: Boolean?) -> Unit
    ) {
        var mData = data
        // When cmd is given, the reply goes through verifyReadData; otherwise data is used as
        // given.
        if (cmd != null) {
            mData = GcmProtocol.verifyReadData(cmd, mData)
        }
        if (mData == null) {
            callback(null, null)
        } else {
            // Only the value 1 counts as true, so a reply byte of 2 decodes to false.
            callback(
                mData[2] == 1.toByte(),
                mData[3] == 1.toByte()
            )
        }
    }
}
