/*
 * Encodes a color write as slot, frame and light bytes followed by the color bytes. A local
 * colorHex renders the first three color bytes as uppercase two-digit hex for toString.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class ColorSetParameters(
    var slotId: Int = 0,    // 帧图片id,（第n套配置,从0开始）
    var frameIndex: Int = 0,  // 帧索引
    var lightId: Int = 0,     // 灯光id
    var lightColor: ByteArray = ByteArray(0)
) : GcmCmdParameters {


    // 取前三个字节作为 RGB
    fun colorHex(rgb: ByteArray): String = "#" + listOf(
        rgb.getOrElse(0) { 0 }.toUByte().toInt(),
        rgb.getOrElse(1) { 0 }.toUByte().toInt(),
        rgb.getOrElse(2) { 0 }.toUByte().toInt()
    ).joinToString(separator = "") { it.toString(16).padStart(2, '0').uppercase() }

    /**
     * lightColor is appended unchanged, so the output is 3 bytes plus the color length. For
     * example, color [0x12, 0xAB, 0x05] gives 6 bytes, and the empty default gives only 3.
     */
    override fun toByteArray(): ByteArray = byteArrayOf(
        slotId.toByte(),
        frameIndex.toByte(),
        lightId.toByte()
    ) + lightColor

    /**
     * colorHex reads three bytes; missing ones, as in the empty default, read as 0.
     */
    override fun toString(): String =
        "设置第${slotId + 1}套配置第${frameIndex + 1}帧第${lightId + 1}个灯光的颜色为${colorHex(lightColor)}"
}
