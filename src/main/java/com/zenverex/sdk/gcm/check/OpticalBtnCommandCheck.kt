/*
 * Runs the same steps as NormalCommandWithActionCheck: length, first byte, type, length byte, byte
 * 3 and checksum. It reports a byte 3 mismatch as 9 rather than 7, the same code
 * BtnMacroCommandCheck uses for it.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class OpticalBtnCommandCheck(receiveDataMinLength: Int = 6) : BaseCheck(receiveDataMinLength) {
    companion object {
        private const val TAG = "OpticalBtnCommandCheck"
    }

    private fun checkLength(command: ByteArray): Boolean {
        // Compares against byte 2 read unsigned; with the 6-byte minimum that index is always
        // present.
        return command.size == (command[2].toInt() and (0xFF))
    }

    private fun checkType(send: ByteArray, receive: ByteArray): Boolean {
        return send[1] == receive[1]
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
        } else if (!checkSum(receive)) {
            XjLogUtil.w(TAG, "check checkSum failure")
            checkState = 8
        }
        return checkState
    }
}
