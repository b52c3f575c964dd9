/*
 * Encodes a global settings query as a single byte holding the zero-based slot, which toString
 * shows one-based.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class GlobalParameterQueryParameters(
    var slotId: Int = 0,
) : GcmCmdParameters {

    override fun toByteArray(): ByteArray = byteArrayOf(slotId.toByte())

    override fun toString(): String = "查询第${slotId + 1}个卡槽的全局参数（帧数量、亮度、速度）"
}
