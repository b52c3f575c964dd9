/*
 * Decodes the status of a global parameter set from the unsigned byte at offset 4.
 */
package com.zenverex.sdk.gcm.parameters.lighting.strip

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters

/**
 *  Properties
 *      int(1 Byte)：全局参数设置状态
 */
class GlobalParameterSetCallback: GcmCmdCallbackParameters {
    /**
     * Holds 0xFF until from() parses a reply.
     */
    var state: Int = 0xFF

    override fun from(bytes: ByteArray) {
        this.state = bytes.get(4).toUByte().toInt()
    }

    override fun toString(): String {
        return "全局参数设置：${GcmFrameLightingUtil.stateCodeToString(state)}"
    }
}
