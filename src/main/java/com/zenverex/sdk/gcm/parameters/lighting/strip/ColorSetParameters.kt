/*
 * Builds a color set payload: one id byte, then the bytes ColorUtil derives from the HSB floats.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.ColorUtil

/**
 *  Properties
 *      int(1 Byte)：灯光ID
 *      颜色（HSB，经 ColorUtil.hsbFloats2Bytes 转换）
 */
class ColorSetParameters(
    var lightId: Int = 0,
    var lightColor: FloatArray = FloatArray(0)
): GcmCmdParameters {
    override fun toByteArray(): ByteArray {
        // The spread operator appends the color bytes after the id byte.
        return byteArrayOf(lightId.toByte(), *ColorUtil.hsbFloats2Bytes(lightColor))
    }

    override fun toString(): String {
        return "设置第${lightId+1}个灯光的颜色"
    }
}
