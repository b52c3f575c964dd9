/*
 * Encodes a color query as the slot, frame index and light id, one byte each, in that order.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class ColorQueryParameters(
    var slotId: Int = 0,    // 帧图片id,（第n套配置，从0开始）
    var frameIndex: Int = 0,
    var lightId: Int = 0    // 灯光位置
) : GcmCmdParameters {

    /**
     * Each value keeps only its low eight bits, so lightId 300 is sent as 44.
     */
    override fun toByteArray(): ByteArray = byteArrayOf(
        slotId.toByte(),
        frameIndex.toByte(),
        lightId.toByte()
    )

    override fun toString(): String =
        "查询第${slotId + 1}套配置第${frameIndex + 1}帧第${lightId + 1}个灯光的颜色"
}
