/*
 * Decodes the reply to a keyframe move, keeping only status from byte 4 and slot from byte 5;
 * toString shows the slot one-based.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class MoveFrameCallBack : GcmCmdCallbackParameters {
    var state = 0xFF
    var slotId = 0
    /**
     * Needs at least six bytes.
     */
    override fun from(bytes: ByteArray) {
        state = bytes[4].toInt() and 0xFF
        slotId = bytes[5].toInt() and 0xFF
    }

    override fun toString(): String {
        return "移动" +
            "第" + (slotId + 1) + "套配置的关键帧" +
            GcmFrameLightingUtil.stateCodeToString(state)
    }
}
