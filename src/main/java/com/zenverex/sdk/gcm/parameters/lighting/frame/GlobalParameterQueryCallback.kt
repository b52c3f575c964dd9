/*
 * Decodes a slot's global settings reply. State, slot, frame count, lightness and speed are each
 * read as one unsigned byte at offsets 4 to 8.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class GlobalParameterQueryCallback : GcmCmdCallbackParameters {
    var slotId = 0      // 本条配置在第几套
    var frameCount = 0  // 本条配置一共有多少帧
    var speed = 0
    var lightness = 0
    /**
     * Stays 0xFF until from runs.
     */
    var state = 0xFF

    override fun from(bytes: ByteArray) {
        state = bytes[4].toUByte().toInt()
        slotId = bytes[5].toUByte().toInt()
        frameCount = bytes[6].toUByte().toInt()
        // Lightness comes before speed in the reply, the reverse of the field order above. The
        // reply needs at least 9 bytes.
        lightness = bytes[7].toUByte().toInt()
        speed = bytes[8].toUByte().toInt()
    }

    override fun toString(): String = "${GcmFrameLightingUtil.stateCodeToString(state)}，第${slotId + 1}套配置,帧总数：${frameCount}, 亮度：${lightness}, 速度：${speed}"
}
