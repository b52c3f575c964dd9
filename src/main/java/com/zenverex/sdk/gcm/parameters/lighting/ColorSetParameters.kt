/*
 * Encodes a colour write as slot, frame and light bytes followed by the raw colour bytes, and
 * describes itself with the colour as a hex string.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

import java.util.Locale

/**
 *@Description: 设置颜色
 */
class ColorSetParameters(
    /**
     * 哪套配置
     */
    var slotId: Int = 0,

    /**
     * 第几帧
     */
    var frameIndex: Int = 0,

    /**
     * 第几点
     */
    var lightId: Int = 0,

    /**
     * rgb
     */
    var lightColor: ByteArray = ByteArray(0)
) : GcmCmdParameters {
    /**
     * lightColor is appended as is, so payload length is three plus its size; the default empty
     * array gives a three-byte payload with no colour.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte(), frameIndex.toByte(), lightId.toByte()) + lightColor
    }

    override fun toString(): String {
        // Shows indices one-based and the colour through the local colorHex below.
        return "设置第" + (slotId + 1) + "套配置第" + (frameIndex + 1) + "帧第" + (lightId + 1) + "个灯光的颜色为" + colorHex(
            lightColor
        )
    }

    /**
     * Uses only the first three bytes, read unsigned, e.g. {-1, 0, 16} gives #FF0010. Missing bytes read as 0.
     */
    private fun colorHex(bs: ByteArray): String {
        // %02X pads each byte to two uppercase hex digits, so 5 prints as 05.
        return String.format(
            Locale.getDefault(), "#%02X%02X%02X",
            bs.getOrElse(0) { 0 }.toInt() and 0xFF,
            bs.getOrElse(1) { 0 }.toInt() and 0xFF,
            bs.getOrElse(2) { 0 }.toInt() and 0xFF
        )
    }
}
