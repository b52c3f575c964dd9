/*
 * Decodes the reply to a color set: the unsigned light id at offset 4 and the status code at
 * offset 5.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *  Properties
 *      int(1 Byte)：灯光ID
 *      int(1 Byte)：灯珠颜色设置状态
 */
class ColorSetCallback: GcmCmdCallbackParameters {
    var lightId: Int = 0
    /**
     * Remains 0xFF until from() reads a reply.
     */
    var state: Int = 0xFF

    override fun from(bytes: ByteArray) {
        lightId = bytes[4].toUByte().toInt()
        state = bytes[5].toUByte().toInt()
    }

    override fun toString(): String {
        return "第${lightId+1}个灯珠颜色设置：${GcmFrameLightingUtil.stateCodeToString(state)}"
    }
}
