/*
 * Follows the same sequence as TriggerModeCommandCheck, checking the first byte, then byte 1 as
 * action code 7, then the checksum. Its default minimum is 6 bytes instead of 5, and any reply of
 * 6 or more bytes passes the length step whatever byte 2 holds.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class VirtualKeyMappingCommandCheck(receiveDataMinLength: Int = 6) : BaseCheck(receiveDataMinLength) {

    companion object {
        private const val TAG = "VirtualKeyMappingCommandCheck"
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
            XjLogUtil.w(TAG, "check command failure")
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
