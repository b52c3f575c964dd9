/*
 * Decodes a frame move reply, keeping only the state and slot from unsigned bytes at offsets 4 and
 * 5.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class MoveFrameCallBack : GcmCmdCallbackParameters {
    /**
     * Stays 0xFF until from runs.
     */
    var state = 0xFF
    var slotId = 0

    override fun from(bytes: ByteArray) {
        state = bytes[4].toUByte().toInt()
        slotId = bytes[5].toUByte().toInt()
    }

    override fun toString(): String = "移动第${slotId + 1}套配置的关键帧" + GcmFrameLightingUtil.stateCodeToString(state)
}
