/*
 * Reads the total slot count and the active slot id from a reply frame.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class SlotQueryCallback: GcmCmdCallbackParameters {

    var slotCount = 0

    var currentSlotId = 0


    override fun from(bytes: ByteArray) {
        // Masking with 0xFF keeps bytes 128–255 positive, and the array needs at least six bytes.
        slotCount = bytes[4].toInt() and 0xFF
        currentSlotId = bytes[5].toInt() and 0xFF
    }

    override fun toString(): String {
        return "卡槽总数量：$slotCount, 当前卡槽ID：$currentSlotId"
    }
}
