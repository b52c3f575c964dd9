/*
 * Decodes the global strip settings reply: effect, speed, saturation and brightness, one unsigned
 * byte each at offsets 4 through 7.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *  Properties
 *      int(1 Byte)：效果
 *      int(1 Byte)：速度
 *      int(1 Byte)：饱和度
 *      int(1 Byte)：亮度
 */
class GlobalParameterQueryCallback: GcmCmdCallbackParameters {

    var effect: Int = 0
    var speed: Int = 0
    var saturation: Int = 0
    var brightness: Int = 0

    override fun from(bytes: ByteArray) {
        // Each field reads 0..255; a reply shorter than 8 bytes throws on bytes.get.
        effect = bytes.get(4).toUByte().toInt()
        speed = bytes.get(5).toUByte().toInt()
        saturation = bytes.get(6).toUByte().toInt()
        brightness = bytes.get(7).toUByte().toInt()
    }

    override fun toString(): String {
        return "效果：${effect},速度：${speed},饱和度：${saturation},亮度：${brightness}"
    }
}
