/*
 * Decodes a slot query reply: total slot count at offset 4, current slot id at offset 5.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *    Properties
 *      int(1 Byte)：卡槽总数量
 *      int(1 Byte)：当前卡槽id
 */
class SlotQueryCallback() : GcmCmdCallbackParameters {
    var slotCount: Int = 0
    var currentSlotId: Int = 0

    override fun from(bytes: ByteArray) {
        // toUByte keeps high bytes positive, so 0xFF reads as 255, not -1.
        this.slotCount = bytes.get(4).toUByte().toInt()
        this.currentSlotId = bytes.get(5).toUByte().toInt()
    }

    override fun toString(): String {
        return "卡槽总数量：$slotCount, 当前卡槽ID：$currentSlotId"
    }
}
