/*
 * Encodes a global parameter query for one slot as a single byte; slotId above 255 keeps only its
 * low byte, and toString shows it one-based.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *@Description: 如果有N个卡槽，就有N套配置参数
 */
class GlobalParameterQueryParameters(
    /**
     * 哪个卡槽
     */
    var slotId: Int = 0
) : GcmCmdParameters {
    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte())
    }

    override fun toString(): String {
        return "查询第" + (slotId + 1) + "个卡槽的全局参数（帧数量、亮度、速度）"
    }
}
