/*
 * Encodes a global parameter write for one slot as four bytes in order slot, frame count,
 * brightness, speed.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class GlobalParameterSetParameters(
    /**
     * 第几套配置
     */
    var slotId: Int = 0,

    /**
     * 帧数量
     */
    var frameCount: Int = 0,

    /**
     * 亮度
     */
    var lightness: Int = 0, // 亮度

    /**
     * 速度
     */
    var speed: Int = 0 // 速度

) : GcmCmdParameters {
    /**
     * Each Int keeps only its low byte, e.g. brightness 300 is sent as 44, and -1 wraps to 0xFF.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte(), frameCount.toByte(), lightness.toByte(), speed.toByte())
    }

    override fun toString(): String {
        return "第" + (slotId + 1) + "套配置,帧数：" + frameCount + ",亮度：" + lightness + ", 速度：" + speed
    }
}
