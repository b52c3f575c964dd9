/*
 * Builds query and switch commands for the input type (0x08, 0x03) and parses their replies and
 * the input-type-changed notification. Each parser checks the frame with
 * GcmProtocol.verifyReadData when it has a command, then reads the payload from index 4.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.XjLogUtil

object GcmInputTypeUtil {
    const val TAG = "GcmInputTypeUtil"

    fun getInputTypeQueryCmd(): ByteArray {
        return GcmProtocol.getCommonCMD(0x08, 0x03, 0x00, null)
    }

    fun getInputTypeSwitchCmd(inputType: Int): ByteArray {
        // The single parameter byte is the low 8 bits of inputType, so 258 is sent as 0x02.
        val gcmCmdParameters = object : GcmCmdParameters {
            override fun toByteArray(): ByteArray {
                return byteArrayOf(inputType.toByte())
            }
        }

        return GcmProtocol.getCommonCMD(0x08, 0x03, 0x01, gcmCmdParameters)
    }

    /**
     * Used only as the reference frame for checking notifications in parseInputTypeChangedNotify.
     */
    private fun getNotifyCommandWithoutParameters(): ByteArray {
        return GcmProtocol.getCommonCMD(0x08, 0x03, -1, null)
    }


    fun parseInputTypeQuery(command: ByteArray?, data: ByteArray?): Int? {
        var data = data

        //验证从缓冲区取出的指令是否正确
        if (command != null) {
            data = GcmProtocol.verifyReadData(command, data)
        }

        // Masking with 0xFF keeps the byte unsigned, so 0xFE gives 254 instead of -2.
        return data?.get(4)?.toInt()?.and(0xFF)
    }

    /**
     * return first: is success, second: input type
     */
    fun parseInputTypeSwitch(command: ByteArray?, data: ByteArray?): Pair<Boolean, Int>? {
        var data = data

        //验证从缓冲区取出的指令是否正确
        if (command != null) {
            data = GcmProtocol.verifyReadData(command, data)
        }

        return data?.let {
            if (it.size >= 7) {
                // A zero at index 4 marks success, and index 5 holds the resulting input type.
                Pair(it[4].toInt() == 0, it[5].toInt() and 0xFF)
            } else {
                null
            }
        }
    }

    fun parseInputTypeChangedNotify(notifyData: ByteArray): Int? {
        val command = getNotifyCommandWithoutParameters()
        val data = GcmProtocol.verifyReadData(command, notifyData)

        return if (data != null) {
            val b = data[4].toInt() and 0xFF
            b
        } else {
            XjLogUtil.w(TAG, "notifyData error:is not input type changed notify data")
            null
        }
    }
}
