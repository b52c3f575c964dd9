/*
 * Checks replies in this order: length, first byte, type, length byte, byte 3, action and
 * checksum. It returns 0 or the first failure code: 6, 3, 4, 5, 9, 7 or 8. The default minimum of
 * 6 bytes keeps indexes up to 4 in range in receive.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class BtnMacroCommandCheck(receiveDataMinLength: Int = 6): BaseCheck(receiveDataMinLength) {
    companion object {
        private const val TAG = "BtnMacroCommandCheck"
    }

    private fun checkType(send: ByteArray, receive: ByteArray): Boolean {
        // A sent type of 0xFE accepts any reply type except 0xFE, 0xFD, 0xFC and 0xFB; every other
        // type must be echoed exactly.
        return if (send[1] == 0xFE.toByte()) {
            receive[1] != 0xFE.toByte() && receive[1] != 0xFD.toByte() && receive[1] != 0xFC.toByte() && receive[1] != 0xFB.toByte()
        } else {
            send[1] == receive[1]
        }
    }

    private fun checkLength(command: ByteArray): Boolean {
        // Byte 2 is read unsigned, so 0xC8 means a reply of exactly 200 bytes.
        return command.size == (command[2].toInt() and (0xFF))
    }

    private fun checkAction(send: ByteArray, receive: ByteArray): Boolean {
        // Only checked when the type is not 0xFD
        if (send[1] == 0xFD.toByte()) {
            return true
        }
        return send[4] == receive[4]
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w("GcmProtocol", "check data length failure")
            checkState = 6
        } else if (!checkCommand(send, receive)) {
            XjLogUtil.w(TAG, "check command failure")
            checkState = 3
        } else if (!checkType(send, receive)) {
            XjLogUtil.w(TAG, "check type failure")
            checkState = 4
        } else if (!checkLength(receive)) {
            XjLogUtil.w(TAG, "check length failure")
            checkState = 5
        } else if (send[3] != receive[3]) {
            XjLogUtil.w(TAG, "check fromBtn failure")
            checkState = 9
        } else if (!checkAction(send, receive)) {
            XjLogUtil.w(TAG, "check action failure")
            checkState = 7
        } else if (!checkSum(receive)) {
            XjLogUtil.w(TAG, "check checkSum failure")
            checkState = 8
        }
        return checkState
    }
}
