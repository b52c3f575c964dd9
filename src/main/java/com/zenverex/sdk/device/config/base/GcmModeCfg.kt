/*
 * Holds a one-byte key mode. The constructor sets it, with 196 as the default; toByteArray sends
 * it, and from reads it unsigned from offset 4.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * 设备手柄映射信息配置
 */

class GcmModeCfg : GcmCmdParameters {
    var gcmKeyMode: Int = 196

    fun from(bytes: ByteArray) {
        this.gcmKeyMode = bytes[4].toInt() and 0xff
    }

    constructor(
        gcmMode: Int = 196
    ) {
        this.gcmKeyMode = gcmMode
    }

    override fun toByteArray(): ByteArray {
        return byteArrayOf(gcmKeyMode.toByte())
    }

}
