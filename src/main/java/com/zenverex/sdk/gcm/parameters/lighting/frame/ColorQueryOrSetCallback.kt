/*
 * Decodes a reply that carries one light's color. State, slot, frame index and light index are
 * unsigned bytes at offsets 4 to 7, and the raw color bytes sit at offsets 8 to 10.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class ColorQueryOrSetCallback : GcmCmdCallbackParameters {
    /**
     * Stays 0xFF until from runs.
     */
    var state = 0xFF

    var slotId = 0  // 帧图片id,（第n套配置,从0开始）
    var frameIndex = 0// 帧序号,在第n套配置中
    var lightId = 0  // 点灯位置
    var lightColor = ByteArray(3)

    override fun from(bytes: ByteArray) {
        state = bytes[4].toUByte().toInt()
        slotId = bytes[5].toUByte().toInt()
        frameIndex = bytes[6].toUByte().toInt()
        lightId = bytes[7].toUByte().toInt()
        // The three color bytes are copied as raw bytes, so input shorter than 11 bytes throws.
        // toString formats them through colorHex.
        lightColor = byteArrayOf(bytes[8], bytes[9], bytes[10])
    }

    override fun toString(): String =
        "操作：${GcmFrameLightingUtil.stateCodeToString(state)},第${slotId + 1}套配置第${frameIndex + 1}帧第${lightId + 1}个灯光的颜色为${GcmFrameLightingUtil.colorHex(lightColor)}"
}
