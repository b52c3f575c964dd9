package com.zenverex.sdk.gcm.parameters.lighting.frame

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * 移动某个关键帧。
 */
class MoveFrameParameters(
    var slotId: Int = 0,            // xth 配置, from 0
    var currentIndex: Int = 0,      // keyframe to move
    var targetIndex: Int = 0        // index the keyframe is moved to
) : GcmCmdParameters {
    /**
     * The indices are zero-based. toString adds one, so moving 0 to 2 prints frame 1 to frame 3.
     */
    override fun toByteArray(): ByteArray = byteArrayOf(
        slotId.toByte(),
        currentIndex.toByte(),
        targetIndex.toByte()
    )

    override fun toString(): String = "移动第${slotId + 1}套配置的关键帧，将第${currentIndex + 1}帧移动到第${targetIndex + 1}帧"
}
