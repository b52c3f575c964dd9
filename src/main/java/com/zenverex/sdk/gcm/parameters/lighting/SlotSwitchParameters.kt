/*
 * Builds the one-byte payload that asks the device to switch to a given slot.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class SlotSwitchParameters(
        var slotId: Int = 0
): GcmCmdParameters {

    override fun toByteArray(): ByteArray {
        return byteArrayOf(
                slotId.toByte()
        )
    }

    override fun toString(): String {
        // slotId is zero-based, so the text shows it plus one.
        return "切换到第${slotId + 1}套配置"
    }

}
