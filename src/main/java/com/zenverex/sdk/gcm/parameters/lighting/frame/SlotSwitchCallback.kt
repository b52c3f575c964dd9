/*
 * Decodes the reply to a slot switch: operation status, total slot count and current slot id, read
 * as unsigned bytes from offsets 4, 5 and 6.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *    Properties
 *      int(1 Byte)：卡槽操作指令状态
 *      int(1 Byte)：卡槽总数量
 *      int(1 Byte)：当前卡槽id
 */
class SlotSwitchCallback : GcmCmdCallbackParameters {
    /**
     * Stays 0xFF until from() fills it.
     */
    var state: Int = 0xFF
    var slotCount: Int = 0
    var currentSlotId: Int = 0

    override fun from(bytes: ByteArray) {
        this.state = bytes.get(4).toUByte().toInt()
        this.slotCount = bytes.get(5).toUByte().toInt()
        this.currentSlotId = bytes.get(6).toUByte().toInt()
    }

    override fun toString(): String {
        return "操作${GcmFrameLightingUtil.stateCodeToString(state)}，卡槽总数量：$slotCount, 当前卡槽ID：$currentSlotId"
    }
}
