/*
 * Parses a restore reply by keeping the unsigned value of byte 3 as its state, then prints that
 * state as text after a fixed label.
 */
package com.zenverex.sdk.gcm.parameters.restore

import com.zenverex.sdk.gcm.GcmConfigRestoreUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class RestoreCallBack : GcmCmdCallbackParameters {
    var state: Int = 1
    override fun from(bytes: ByteArray) {
        this.state = bytes[3].toInt() and 0xff
    }

    override fun toString(): String {
        return "恢复默认值" + GcmConfigRestoreUtil.stateCodeToString(state)
    }
}
