package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *  Properties
 *      int(1 Byte)：效果
 *      int(1 Byte)：速度
 *      int(1 Byte)：饱和度
 *      int(1 Byte)：亮度
 */
class GlobalParameterSetParameters(
    var effect: Int = 0,
    var speed: Int = 0,
    var saturation: Int = 0,
    var brightness: Int = 0
): GcmCmdParameters {

    override fun toByteArray(): ByteArray {
        // speed, saturation and brightness all -1: only the effect byte is sent
        return if (speed == -0x01 && saturation == -0x01 && brightness == -0x01) {
            byteArrayOf(
                effect.toByte()
            )
        } else {
            // This branch runs when any of the three is not -1. A -1 here is still sent, as 0xFF.
            // The defaults (all 0) give four bytes.
            byteArrayOf(
                effect.toByte(),
                speed.toByte(),
                saturation.toByte(),
                brightness.toByte()
            )
        }
    }

    override fun toString(): String {
        return "效果：${effect},速度：${speed},饱和度：${saturation},亮度：${brightness}"
    }
}
