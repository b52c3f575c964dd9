/*
 * Holds the V2 key mode as a main mode and a sub mode. The values are read from a payload,
 * translated from KeyModeV1Cfg, or written out as the two-byte GcmCmdParameters body.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * 数据结构 V2 按键模式配置
 */
class KeyModeV2Cfg(
    var keyMainMode: Int = 0,
    var keySubMode: Int = 0
) : GcmCmdParameters {

    fun from(bytes: ByteArray) {
        // Reads offsets 4 and 5, so the array needs at least six bytes; the bytes before them are
        // ignored.
        keyMainMode = bytes[4].toInt() and 0xFF
        keySubMode = bytes[5].toInt() and 0xFF
    }

    fun from(keyModeV1Cfg: KeyModeV1Cfg): KeyModeV2Cfg {
        // V1 模式值映射为 V2 主模式/子模式
        this.keyMainMode = keyModeV1Cfg.keyMainMode
        this.keySubMode = 1
        // The mapping goes by the V1 current mode, with sub mode 1 by default. For KEY_MODE_GCM
        // only the sub mode changes, to 2, and keyMainMode stays the unmapped V1 main mode. For
        // example, current 9 gives (5, 1).
        when (keyModeV1Cfg.currentKeyMode) {
            KeyModeV1Cfg.KEY_MODE_HID_KEYBOARD -> this.keyMainMode = 10 // 键盘模拟模式
            KeyModeV1Cfg.KEY_MODE_HID_GAMEPAD -> this.keyMainMode = 1 // 普通模拟手柄模式
            KeyModeV1Cfg.KEY_MODE_G_TOUCH_ECHO -> this.keyMainMode = 2
            KeyModeV1Cfg.KEY_MODE_GCM -> this.keySubMode = 2// GCM 普通模式 其keyMainMode和上次一样
            KeyModeV1Cfg.KEY_MODE_DS4_GCM -> this.keyMainMode = 5
            KeyModeV1Cfg.KEY_MODE_DS5_GCM -> this.keyMainMode = 6 // DS5 GCM模式
            KeyModeV1Cfg.KEY_MODE_DS5_SINGLE -> this.keyMainMode = 8
            KeyModeV1Cfg.KEY_MODE_G_TOUCH_FW_ANDROID -> this.keyMainMode = 3
            KeyModeV1Cfg.KEY_MODE_G_TOUCH_FW_iOS -> this.keyMainMode = 4
            KeyModeV1Cfg.KEY_MODE_G_TOUCH_FW_WITH_MOUSE -> this.keyMainMode =
                3
            else -> {}
        }
        return this
    }

    override fun toByteArray(): ByteArray {
        // toByte keeps only the low eight bits of each value.
        return byteArrayOf(keyMainMode.toByte(), keySubMode.toByte())
    }

    override fun toString(): String {
        return "KeyModeV2Cfg(keyMainMode=$keyMainMode, keySubMode=$keySubMode)"
    }
}
