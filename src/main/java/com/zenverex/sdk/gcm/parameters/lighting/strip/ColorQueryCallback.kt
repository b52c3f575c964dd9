/*
 * Decodes a light color query reply: the unsigned light id at offset 4, then three raw color
 * bytes.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *  Properties
 *      int(1 Byte): 灯光ID
 *      int(3 Byte): 颜色
 */
class ColorQueryCallback: GcmCmdCallbackParameters {
    var lightId: Int = 0
    var lightColor: ByteArray = ByteArray(3)

    override fun from(bytes: ByteArray) {
        this.lightId = bytes.get(4).toUByte().toInt()
        // Copies indices 5 through 7 inclusive; a reply shorter than 8 bytes throws.
        this.lightColor = bytes.sliceArray(IntRange(5, 7))
    }

    override fun toString(): String {
        return "查询第${lightId+1}个灯光的颜色"
    }
}
