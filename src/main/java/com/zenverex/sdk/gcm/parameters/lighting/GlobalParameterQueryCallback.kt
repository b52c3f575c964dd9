/*
 * Decodes the reply to a global parameter query, reading status, slot, frame count, brightness and
 * speed as unsigned values from bytes 4 to 8, and formats them with a one-based slot.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class GlobalParameterQueryCallback : GcmCmdCallbackParameters {
    /**
     * Stays 0xFF until from overwrites it with byte 4.
     */
    var state = 0xFF // 操作状态
    var slotId = 0 // 哪套配置
    var frameCount = 0 // 多少帧
    var lightness = 0 // 亮度
    var speed = 0 // 速度
    /**
     * Needs at least nine bytes; bytes 0 to 3 are not read here.
     */
    override fun from(bytes: ByteArray) {
        state = bytes[4].toInt() and 0xFF
        slotId = bytes[5].toInt() and 0xFF
        frameCount = bytes[6].toInt() and 0xFF
        lightness = bytes[7].toInt() and 0xFF
        speed = bytes[8].toInt() and 0xFF
    }

    override fun toString(): String {
        return GcmFrameLightingUtil.stateCodeToString(state) +
            "，第" + (slotId + 1) + "套配置,帧总数：" +
            frameCount + ", 亮度：" + lightness +
            ", 速度：" + speed
    }
}
