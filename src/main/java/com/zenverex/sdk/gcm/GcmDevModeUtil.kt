package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.KeyModeV1Cfg
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg

/**
 * 按键输入模式指令。
 * V1: 命令 0x09，[1] 为模式值（0=查询，其余见 KeyModeV1Cfg），回复 [1]=当前模式，[2]=主模式。
 * V2: 命令 0x08 类型 0x02，[3] 为操作（0=查询，1=切换），[4]=主模式，[5]=子模式。
 */
object GcmDevModeUtil {

    private fun getModeV1CMD(mode: Int): ByteArray {
        val cmd = ByteArray(5)
        cmd[0] = GcmProtocol.COMMAND_MODE
        cmd[1] = mode.toByte()
        GcmProtocol.sum(cmd)
        return cmd
    }

    fun getModeV1CMD_Query(): ByteArray = getModeV1CMD(0)

    fun getModeV1CMD_Set(keyModeV2Cfg: KeyModeV2Cfg): ByteArray =
        getModeV1CMD(KeyModeV1Cfg().from(keyModeV2Cfg).currentKeyMode)

    fun getModeV2CMD_Query(): ByteArray = GcmProtocol.getCommonCMD(0x08, 0x02, 0x00, null)

    fun getModeV2CMD_Set(keyModeV2Cfg: KeyModeV2Cfg): ByteArray =
        GcmProtocol.getCommonCMD(0x08, 0x02, 0x01, keyModeV2Cfg)

    fun getModeCMD_Query(): ByteArray = getModeV2CMD_Query()

    fun getModeCMD_Set(mainMode: Int, subMode: Int): ByteArray = getModeV2CMD_Set(KeyModeV2Cfg(mainMode, subMode))

    fun getModeCMD_Set(keyModeV2Cfg: KeyModeV2Cfg): ByteArray = getModeV2CMD_Set(keyModeV2Cfg)

    /** DS 模式切回 HID 手柄模式（V2，主模式 9，子模式 1） */
    fun getDsMode2HidModeCMD(): ByteArray =
        getModeV2CMD_Set(KeyModeV2Cfg(GCMKeyModeV2.KEY_INPUT_MAIN_MODE_HID_GP_SINGLE, GCMKeyModeV2.KEY_INPUT_SUB_MODE_PROTOZOA))

    /** 切换为 HID 手柄模式（V1） */
    fun getSwitchMode2HidModeCMD(): ByteArray = getModeV1CMD(KeyModeV1Cfg.KEY_MODE_HID_GAMEPAD)

    fun parseModeV1(cmd: ByteArray?, data: ByteArray?): KeyModeV2Cfg {
        val result = if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data
        val cfg = KeyModeV2Cfg()
        if (result != null && result.size >= 2) {
            val v1 = KeyModeV1Cfg()
            v1.fromByteArray(result)
            cfg.from(v1)
        }
        return cfg
    }

    fun parseModeV2(cmd: ByteArray?, data: ByteArray?): KeyModeV2Cfg {
        val result = if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data
        val cfg = KeyModeV2Cfg()
        if (result != null && result.size >= 6) {
            cfg.from(result)
        }
        return cfg
    }

    /** 0x09 帧按 V1 解析，0x08 帧按 V2 解析 */
    fun parseDevMode(cmd: ByteArray?, data: ByteArray?): KeyModeV2Cfg? {
        if (data == null || data.isEmpty()) return null
        return if (data[0] == GcmProtocol.COMMAND_MODE) parseModeV1(cmd, data) else parseModeV2(cmd, data)
    }
}
