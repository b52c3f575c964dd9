/*
 * Encodes a query for the colour of one light in one frame of one slot as three bytes, in slot,
 * frame, light order.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *@Description: 查询某一帧，某一个点的颜色
 */
class ColorQueryParameters(
    /**
     * 哪套配置
     */
    var slotId : Int = 0,

    /**
     * 第几帧
     */
    var frameIndex : Int = 0,

    /**
     * 第几点
     */
    var lightId : Int = 0
) : GcmCmdParameters {
    /**
     * Values above 255 keep only their low byte.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte(), frameIndex.toByte(), lightId.toByte())
    }

    /**
     * Slot, frame and light are shown one-based.
     */
    override fun toString(): String {
        return "查询第" + (slotId + 1) + "套配置第" + (frameIndex + 1) + "帧第" + (lightId + 1) + "个灯光的颜色"
    }
}
