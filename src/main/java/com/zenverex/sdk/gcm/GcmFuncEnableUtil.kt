package com.zenverex.sdk.gcm

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

/**
 * 开关类功能指令（命令 0x23）：[1]=功能编号，[3]=操作（0=查询，1=设置，2=恢复默认），[4]=开关值。
 */
object GcmFuncEnableUtil {

    private class Enable(val enabled: Boolean) : GcmCmdParameters {
        override fun toByteArray(): ByteArray = byteArrayOf(if (enabled) 0x01 else 0x00)
    }

    fun getFuncEnableCMD_Query(funcId: Int): ByteArray =
        GcmProtocol.getCommonCMD(GcmProtocol.COMMAND_FUNC_ENABLE, funcId.toByte(), GcmProtocol.ACTION_TYPE_QUERY, null)

    fun getFuncEnableCMD_Set(funcId: Int, enabled: Boolean): ByteArray =
        GcmProtocol.getCommonCMD(GcmProtocol.COMMAND_FUNC_ENABLE, funcId.toByte(), GcmProtocol.ACTION_TYPE_SET, Enable(enabled))

    fun getFuncEnableCMD_Reset(funcId: Int): ByteArray =
        GcmProtocol.getCommonCMD(GcmProtocol.COMMAND_FUNC_ENABLE, funcId.toByte(), GcmProtocol.ACTION_TYPE_CLEAR_OR_RESET, null)

    /**
     * 只有 [4]==1 为开；校验失败或数据不足时为 null。
     */
    fun parseFuncEnable(cmd: ByteArray?, data: ByteArray?): Boolean? {
        val result = if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data
        if (result == null || result.size < 5) return null
        return result[4].toInt() == 0x01
    }
}
