/*
 * Decodes a reply byte array into the operation state, the slot and the frame count. toString
 * shows the slot one-based and turns the state into text.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class ChangeFrameCallBack : GcmCmdCallbackParameters {
    /**
     * Stays 0xFF until from runs.
     */
    var state: Int = 0xFF    // 条目状态
    var slotId: Int = 0     // 序号
    var frameCount: Int = 0

    override fun from(bytes: ByteArray) {
        // Needs at least 7 bytes. Each byte is read unsigned, so the byte -1 becomes 255 rather
        // than -1.
        state = bytes[4].toUByte().toInt()
        slotId = bytes[5].toUByte().toInt()
        frameCount = bytes[6].toUByte().toInt()
    }

    override fun toString(): String =
        "操作" + GcmFrameLightingUtil.stateCodeToString(state) +
                "，当前为第${slotId + 1}套配置, 操作状态：${state}, 帧总数：${frameCount}"
}
