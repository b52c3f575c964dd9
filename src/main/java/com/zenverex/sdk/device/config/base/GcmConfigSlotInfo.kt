/*
 * Reads the total slot count and the current slot id, unsigned, from offsets 4 and 5 of a
 * response. toByteArray sends an empty payload.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * gcm配置信息
 */
class GcmConfigSlotInfo : GcmCmdParameters {
    /**
     * These defaults (four slots, slot 0) stay in place until from is called.
     */
    var totalSlotCount: Int = 4
    var currentSlotId: Int = 0

    fun from(bytes: ByteArray) {
        this.totalSlotCount = bytes[4].toInt() and 0xff
        this.currentSlotId = bytes[5].toInt() and 0xff
    }

    override fun toByteArray(): ByteArray {
        return ByteArray(0)
    }

    override fun toString(): String {
        return "GcmConfigSlotInfo(totalSlotCount=$totalSlotCount, currentSlotId=$currentSlotId)"
    }
}
