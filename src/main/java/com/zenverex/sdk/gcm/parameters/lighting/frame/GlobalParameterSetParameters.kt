/*
 * Encodes slot, frame count, lightness and speed as four bytes. This is the same order in which
 * both global replies read them back from offset 5.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class GlobalParameterSetParameters(
    var slotId: Int = 0,        // 第几套 从0开始
    var frameCount: Int = 0,    // 全局帧数
    var lightness: Int = 0,     // 全局亮度
    var speed: Int = 0,         // 全局速度

) : GcmCmdParameters {

    /**
     * toByte keeps only the low eight bits, so speed 256 is sent as 0.
     */
    override fun toByteArray(): ByteArray = byteArrayOf(
        slotId.toByte(),
        frameCount.toByte(),
        lightness.toByte(),
        speed.toByte()
    )

    override fun toString(): String = "第${slotId + 1}套配置,帧数：${frameCount},亮度：${lightness}, 速度：${speed}"
}
