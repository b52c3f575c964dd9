/*
 * Encodes a frame change as three bytes: the zero-based slot, the start frame index and the frame
 * count.
 */
package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class ChangeFrameParameters(
    var slotId: Int = 0,    // 从0开始, 0为第1套
    var frameIndex: Int = 0,
    var frameCount: Int = 1,
) : GcmCmdParameters {
    /**
     * Only toString reads this flag. toByteArray sends the same three bytes whether it is true or
     * false.
     */
    var add = false

    override fun toByteArray(): ByteArray {
        // Only the low eight bits of each value are kept, so slot 256 is sent as 0.
        return byteArrayOf(slotId.toByte(), frameIndex.toByte(), frameCount.toByte())
    }

    override fun toString(): String {
        return "第${slotId + 1}套配置从第${frameIndex + 1}帧开始" + (if (add) "添加" else "删除") + frameCount + "帧"
    }
}
