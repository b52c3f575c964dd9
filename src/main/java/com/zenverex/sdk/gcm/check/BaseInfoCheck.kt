/*
 * Accepts a reply only when send begins with byte 1 and GcmDevInfoUtil.isDevBasicData accepts it,
 * returning 0, and -1 in every other case; no length or checksum step of BaseCheck runs here.
 */
package com.zenverex.sdk.gcm.check

import com.zenverex.sdk.gcm.GcmDevInfoUtil
import com.zenverex.sdk.utils.XjLogUtil

class BaseInfoCheck: CommandCheck {
    companion object {
        private const val TAG = "BaseCheck"
    }

    override fun check(send: ByteArray, receive: ByteArray): Int {
        var checkState = 0
        if (send[0] == 1.toByte()) {
            if (!GcmDevInfoUtil.isDevBasicData(receive)) {
                XjLogUtil.w(TAG, "ReadData verify Error: basic info reply data size")
                checkState = -1
            }
        } else {
            checkState = -1
        }
        return checkState
    }
}
