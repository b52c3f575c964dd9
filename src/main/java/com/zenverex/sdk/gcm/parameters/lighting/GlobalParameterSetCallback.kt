/*
 * Decodes the device's answer to a global parameter write, taking status, slot, frame total,
 * brightness and speed from bytes 4 to 8 as unsigned values and formatting them as text.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *@Description: 全局参数设置的结果
 */
class GlobalParameterSetCallback : GcmCmdCallbackParameters {
    var state = 0xFF // 操作状态
    var slotId = 0 // 哪套配置
    var framesCount = 0 // 帧的总数
    var lightness = 0 // 亮度
    var speed = 0 // 速度
    /**
     * Same layout as the query reply, so the array needs at least nine bytes; byte values above
     * 127 come back as 128 to 255 rather than negative.
     */
    override fun from(bytes: ByteArray) {
        state = bytes[4].toInt() and 0xFF
        slotId = bytes[5].toInt() and 0xFF
        framesCount = bytes[6].toInt() and 0xFF
        lightness = bytes[7].toInt() and 0xFF
        speed = bytes[8].toInt() and 0xFF
    }

    override fun toString(): String {
        return GcmFrameLightingUtil.stateCodeToString(state) +
            "，第" + (slotId + 1) + "套配置,帧数：" +
            framesCount + ",亮度：" + lightness +
            ", 速度：" + speed + ")"
    }
}
