/*
 * Carries one slot number: toByteArray sends it as a single byte, and from reads it back,
 * unsigned, from offset 4 of a response.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * 切换slot配置信息
 */
class ConfigSlotSwitchParameters(var slotId: Int = 0) : GcmCmdParameters {

    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte())
    }

    fun from(bytes: ByteArray) {
        this.slotId = bytes[4].toInt() and 0xff
    }
}
