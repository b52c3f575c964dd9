/*
 * Runs only the two base steps, a length of at least 2 and a matching first byte, and returns 6 or
 * 3 on failure; unlike the other checks it never verifies the checksum.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.utils.XjLogUtil

class ModeCommandCheck: BaseCheck() {
    companion object {
        private const val TAG = "ModeCommandCheck"
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (!checkDataLength(receive)) {
            XjLogUtil.w(TAG, "check data length failure")
            checkState = 6
        } else if (!checkCommand(send, receive)) {
            XjLogUtil.w(TAG, "check command failure")
            checkState = 3
        }
        return checkState
    }
}
