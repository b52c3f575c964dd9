/*
 * Decodes a slot switch reply into a state code, the slot count and the slot that is now active.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

class SlotSwitchCallback: GcmCmdCallbackParameters{

    /**
     * Holds 0xff until from has run.
     */
    var state = 0xff

    var slotCount = 0

    var currentSlotId = 0

    override fun from(bytes: ByteArray) {
        // Offsets 4 to 6 are each masked to 0–255, so the reply needs seven bytes or indexing
        // throws.
        state = bytes[4].toInt() and 0xFF
        slotCount = bytes[5].toInt() and 0xFF
        currentSlotId = bytes[6].toInt() and 0xFF

    }

    override fun toString(): String {
        return "操作${GcmFrameLightingUtil.stateCodeToString(state)}，卡槽总数量：$slotCount, 当前卡槽ID：$currentSlotId"


    }
}
