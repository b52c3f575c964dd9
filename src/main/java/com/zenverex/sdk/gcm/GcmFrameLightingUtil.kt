package com.zenverex.sdk.gcm

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ChangeFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorQueryParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterQueryParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.MoveFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotSwitchParameters
import java.util.Locale

/**
 * 帧灯效指令（命令 0x05 类型 0x07）。[3] 为操作：0 查询卡槽，1 切换卡槽，2 查询全局参数，3 设置全局参数，
 * 4 添加帧，5 删除帧，6 移动帧，7 查询颜色，8 设置颜色（回复长度见 GcmProtocol.getFrameLightingCommandCheck）。
 * 参数前先放通道ID。
 */
object GcmFrameLightingUtil {

    private const val COMMAND: Byte = 0x05
    private const val TYPE_FRAME_LIGHTING: Byte = 0x07

    private const val ACTION_SLOT_QUERY: Byte = 0
    private const val ACTION_SLOT_SWITCH: Byte = 1
    private const val ACTION_GLOBAL_QUERY: Byte = 2
    private const val ACTION_GLOBAL_SET: Byte = 3
    private const val ACTION_ADD_FRAME: Byte = 4
    private const val ACTION_DELETE_FRAME: Byte = 5
    private const val ACTION_MOVE_FRAME: Byte = 6
    private const val ACTION_COLOR_QUERY: Byte = 7
    private const val ACTION_COLOR_SET: Byte = 8

    /** 通道ID + 参数 */
    private class ChannelParameters(val channel: Byte, val parameters: GcmCmdParameters?) : GcmCmdParameters {
        override fun toByteArray(): ByteArray =
            byteArrayOf(channel) + (parameters?.toByteArray() ?: ByteArray(0))
    }

    private fun cmd(action: Byte, channel: Byte, parameters: GcmCmdParameters?): ByteArray =
        GcmProtocol.getCommonCMD(COMMAND, TYPE_FRAME_LIGHTING, action, ChannelParameters(channel, parameters))

    fun stateCodeToString(code: Int): String = GcmPerPixelStripLightingUtil.stateCodeToString(code)

    fun colorHex(color: ByteArray): String {
        if (color.size < 3) return ""
        return String.format(
            Locale.getDefault(), "#%02X%02X%02X",
            color[0].toInt() and 0xFF,
            color[1].toInt() and 0xFF,
            color[2].toInt() and 0xFF
        )
    }

    fun getConfigSlotQueryCmd(channel: Byte): ByteArray = cmd(ACTION_SLOT_QUERY, channel, null)

    fun getConfigSlotSwitchCmd(channel: Byte, parameters: SlotSwitchParameters): ByteArray =
        cmd(ACTION_SLOT_SWITCH, channel, parameters)

    fun getConfigQueryCmd(channel: Byte, parameters: GlobalParameterQueryParameters): ByteArray =
        cmd(ACTION_GLOBAL_QUERY, channel, parameters)

    fun getConfigSetCmd(channel: Byte, parameters: GlobalParameterSetParameters): ByteArray =
        cmd(ACTION_GLOBAL_SET, channel, parameters)

    fun getAddFrameCmd(channel: Byte, parameters: ChangeFrameParameters): ByteArray =
        cmd(ACTION_ADD_FRAME, channel, parameters)

    fun getDeleteFrameCmd(channel: Byte, parameters: ChangeFrameParameters): ByteArray =
        cmd(ACTION_DELETE_FRAME, channel, parameters)

    fun getMoveFramesCmd(channel: Byte, parameters: MoveFrameParameters): ByteArray =
        cmd(ACTION_MOVE_FRAME, channel, parameters)

    fun getLightingColorQueryCmd(channel: Byte, parameters: ColorQueryParameters): ByteArray =
        cmd(ACTION_COLOR_QUERY, channel, parameters)

    fun getLightingColorSetCmd(channel: Byte, parameters: ColorSetParameters): ByteArray =
        cmd(ACTION_COLOR_SET, channel, parameters)
}
