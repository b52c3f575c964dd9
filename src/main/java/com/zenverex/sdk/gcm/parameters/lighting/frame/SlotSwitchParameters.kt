/*
 * Builds the one-byte payload for switching to a slot.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *  Properties
 *      int(1 Byte): 槽位id
 */
class SlotSwitchParameters(
    var slotId: Int = 0x00,
): GcmCmdParameters {
    override fun toByteArray(): ByteArray {
        // Only the low 8 bits are kept, so 256 would be sent as 0.
        return byteArrayOf(
            this.slotId.toByte()
        )
    }

    override fun toString(): String {
        return "切换到第${slotId+1}套配置"
    }
}
