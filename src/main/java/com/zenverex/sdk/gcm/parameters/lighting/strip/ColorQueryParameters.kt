/*
 * Builds the one-byte payload asking for one light's color.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *  Properties
 *      int(1 Byte): 灯光ID
 */
class ColorQueryParameters(
    var lightId: Int = 0
): GcmCmdParameters {
    override fun toByteArray(): ByteArray = byteArrayOf(this.lightId.toByte())

    /**
     * The id is zero-based and shown plus one, so 0 prints as light 1.
     */
    override fun toString(): String = "查询第${lightId+1}个灯光的颜色"
}
