/*
 * Validates replies that echo bytes 1 and 3 of the sent command and carry their full length in
 * byte 2. It returns 0 or the first failure among 6, 3, 4, 5, 7 and 8, in that order. The default
 * 6-byte minimum keeps every index read from receive in range.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class NormalCommandWithActionCheck(receiveDataMinLength: Int = 6) : BaseCheck(receiveDataMinLength) {
    companion object {
        private const val TAG = "NormalCommandWithActionCheck"
    }

    private fun checkType(send: ByteArray, receive: ByteArray): Boolean {
        return send[1] == receive[1]
    }

    /**
     * Byte 2 is masked to 0..255, so a 20-byte reply must carry 0x14 there and a 200-byte reply
     * 0xC8.
     */
    private fun checkLength(command: ByteArray): Boolean {
        return command.size == (command[2].toInt() and (0xFF))
    }

    private fun checkAction(send: ByteArray, receive: ByteArray): Boolean {
        return send[3] == receive[3]
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w(TAG, "check data length failure")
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
