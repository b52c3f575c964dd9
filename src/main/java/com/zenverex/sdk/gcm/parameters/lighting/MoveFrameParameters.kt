/*
 * Serializes a request to move one keyframe within a slot into a three-byte payload.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class MoveFrameParameters(
        var slotId: Int = 0,
        var currentIndex: Int = 0,
        var targetIndex: Int = 0): GcmCmdParameters {

    override fun toByteArray(): ByteArray {
        // Bytes go in the order slot, current, target, and toByte keeps only the low 8 bits, so
        // 257 is sent as 1.
        return byteArrayOf(
                slotId.toByte(),
                currentIndex.toByte(),
                targetIndex.toByte()
        )
    }

    override fun toString(): String {
        return "移动第${slotId + 1}套配置的关键帧，将第${currentIndex + 1}帧移动到第${targetIndex + 1}帧"
    }


}
