/*
 * Decodes the device's reply to a frame add or delete, reading status, slot and frame total from
 * bytes 4 to 6, and renders them as a readable line.
 */
package com.zenverex.sdk.gcm.parameters.lighting

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *@Description: 帧变动
 */
class ChangeFrameCallBack : GcmCmdCallbackParameters {
    var state = 0xFF // 操作状态码
    var slotId = 0 // 哪套配置
    var frameCount = 0 // 帧总数
    /**
     * Each byte is masked with 0xFF so it reads unsigned, e.g. -1 gives 255; the array needs at
     * least seven bytes.
     */
    override fun from(bytes: ByteArray) {
        state = bytes[4].toInt() and 0xFF
        slotId = bytes[5].toInt() and 0xFF
        frameCount = bytes[6].toInt() and 0xFF
    }

    override fun toString(): String {
        return "操作" + GcmFrameLightingUtil.stateCodeToString(state) +
            "，当前为第" + (slotId + 1) + "套配置, " +
            "操作状态：" + state + ", 帧总数：" + frameCount
    }
}
