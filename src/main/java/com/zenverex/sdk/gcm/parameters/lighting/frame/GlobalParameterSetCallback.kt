/*
 * Decodes the reply to a global settings write. It uses the same layout as the query reply: state,
 * slot, frame count, lightness and speed at offsets 4 to 8.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class GlobalParameterSetCallback : GcmCmdCallbackParameters {
    var slotId = 0  // 第几套 从0开始
    var speed = 0
    var lightness = 0
    var framesCount = 0
    var state = 0xFF

    /**
     * Needs at least 9 bytes. Each byte is read unsigned, so 0x80 becomes 128.
     */
    override fun from(bytes: ByteArray) {
        state = bytes[4].toUByte().toInt()
        slotId = bytes[5].toUByte().toInt()
        framesCount = bytes[6].toUByte().toInt()
        lightness = bytes[7].toUByte().toInt()
        speed = bytes[8].toUByte().toInt()
    }

    override fun toString(): String =
        "${GcmFrameLightingUtil.stateCodeToString(state)}，第${slotId + 1}套配置,帧数：${framesCount},亮度：${lightness}, 速度：${speed})"
}
