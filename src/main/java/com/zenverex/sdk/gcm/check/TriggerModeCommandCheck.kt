/*
 * Requires at least 5 bytes, a matching first byte, a matching byte 1 (reported as action failure
 * 7) and a valid checksum. There is no type or length-byte step, so the reply's size is not tied
 * to byte 2.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class TriggerModeCommandCheck(receiveDataMinLength: Int = 5): BaseCheck(receiveDataMinLength) {
    companion object {
        private const val TAG = "TriggerModeCommandCheck"
    }

    private fun checkAction(send: ByteArray, receive: ByteArray): Boolean {
        return send[1] == receive[1]
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w("GcmProtocol", "check data length failure")
            checkState = 6
        } else if (!checkCommand(send, receive)) {
            XjLogUtil.w("GcmProtocol", "check command failure")
            checkState = 3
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
