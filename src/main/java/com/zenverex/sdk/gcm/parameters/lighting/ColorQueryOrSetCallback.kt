/*
 * Decodes a device reply carrying one light's colour, reading status, slot, frame and light from
 * bytes 4 to 7 and three colour bytes from 8 to 10, then formats it as text.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *@Description: 返回颜色
 */
class ColorQueryOrSetCallback : GcmCmdCallbackParameters {
    var state = 0xFF
    var slotId = 0
    var frameIndex = 0
    var lightId = 0
    /**
     * Raw RGB bytes, signed as stored; all zero until from runs.
     */
    var lightColor = ByteArray(3)
    override fun from(bytes: ByteArray) {
        state = bytes[4].toInt() and 0xFF
        slotId = bytes[5].toInt() and 0xFF
        frameIndex = bytes[6].toInt() and 0xFF
        lightId = bytes[7].toInt() and 0xFF
        // Needs at least eleven bytes, else indexing throws.
        lightColor = byteArrayOf(bytes[8], bytes[9], bytes[10])
    }

    /**
     * Indices print one-based, so slot 0 shows as the first.
     */
    override fun toString(): String {
        return "操作：" + GcmFrameLightingUtil.stateCodeToString(state) +
            "," +
            "第" + (slotId + 1) + "套配置第" + (frameIndex + 1) +
            "帧第" + (lightId + 1) + "个灯光的颜色为" + GcmFrameLightingUtil.colorHex(lightColor)
    }
}
