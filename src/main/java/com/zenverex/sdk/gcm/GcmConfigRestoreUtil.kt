/*
 * Builds config-restore commands of type 0x15 through GcmProtocol.getCommonCMD. Sub-type 1
 * restores everything, and sub-type 2 restores only the items set in a 9-byte mask.
 * stateCodeToString turns a result code into a readable label.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.gcm.parameters.restore.RestoreItemConfigParameters

object GcmConfigRestoreUtil {
    const val STATE_SUCCESS = 0
    const val STATE_FAILURE = 1

    fun stateCodeToString(state: Int): String {
        val description = when (state) {
            STATE_SUCCESS -> "成功"
            STATE_FAILURE -> "失败"
            else -> "其他/未知错误"
        }
        return "state:$state（$description）"
    }

    private fun getRestoreItemConfigParameters(marks: Array<ConfigMark>): RestoreItemConfigParameters {
        val value = ByteArray(9)
        marks.forEach {
            // Marks outside positions 0 to 8 are dropped. Marks that share a position are ORed
            // together, so 0x01 and 0x04 at position 0 give 0x05.
            if (it.markerPosition in 0..8) {
                value[it.markerPosition] = (it.marker.toInt() or value[it.markerPosition].toInt()).toByte()
            }
        }
        return RestoreItemConfigParameters(value)
    }

    fun getAllConfigRestoreCmd(): ByteArray {
        return GcmProtocol.getCommonCMD(0x15, 1, null)
    }

    fun getItemsConfigRestoreCmd(configMarks: Array<ConfigMark>): ByteArray {
        return GcmProtocol.getCommonCMD(
            0x15,
            2,
            getRestoreItemConfigParameters(configMarks)
        )
    }


}
