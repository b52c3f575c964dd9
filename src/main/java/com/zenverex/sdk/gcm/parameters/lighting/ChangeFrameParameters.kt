/*
 * Holds a request to add or delete frames in one slot and encodes it as a three-byte payload; the
 * add flag only changes toString.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 *@Description: 增加或删除帧
 */
class ChangeFrameParameters(
    /**
     * 哪套配置
     */
    var slotId : Int = 0,

    /**
     * 哪一帧
     */
    var frameIndex : Int = 0,

    /**
     * 添加或删除多少帧
     */
    var frameCount : Int = 1
) : GcmCmdParameters {

    /**
     * 添加帧或删除帧
     */
    var add = false

    /**
     * Order is slot, start frame, count; each value keeps only its low byte, so 256 encodes as 0.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(slotId.toByte(), frameIndex.toByte(), frameCount.toByte())
    }

    override fun toString(): String {
        return "第" + (slotId + 1) + "套配置从第" + (frameIndex + 1) + "帧开始" + (if (add) {
            "添加"
        } else {
            "删除"
        }) +
            frameCount + "帧"
    }
}
