/*
 * Works like the action variant without the byte 3 step. It requires at least 2 bytes, then checks
 * the first byte, the type at index 1, the length byte and the checksum. It returns 6, 3, 4, 5 or
 * 8 for the first failure.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class NormalCommandWithoutActionCheck(receiveDataMinLength: Int = 2) : BaseCheck(receiveDataMinLength) {
    companion object {
        private const val TAG = "NormalCommandWithoutActionCheck"
    }

    private fun checkType(send: ByteArray, receive: ByteArray): Boolean {
        return send[1] == receive[1]
    }

    private fun checkLength(command: ByteArray): Boolean {
        // The size guard matters because the minimum is only 2: a 2-byte reply fails here with 5
        // instead of throwing on index 2.
        return command.size > 2 && command.size == (command[2].toInt() and (0xFF))
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w("GcmProtocol", "check data length failure")
            checkState = 6
        } else if (!checkCommand(send, receive)) {
            XjLogUtil.w("GcmProtocol", "check command failure")
            checkState = 3
        } else if (!checkType(send, receive)) {
            XjLogUtil.w(TAG, "check type failure")
            checkState = 4
        } else if (!checkLength(receive)) {
            XjLogUtil.w(TAG, "check length failure")
            checkState = 5
        } else if (!checkSum(receive)) {
            XjLogUtil.w(TAG, "check checkSum failure")
            checkState = 8
        }
        return checkState
    }
}
