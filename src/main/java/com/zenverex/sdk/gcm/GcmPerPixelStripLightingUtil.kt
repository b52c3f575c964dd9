/*
 * Builds per-pixel light strip commands and parses the strip's global-parameter notification. All
 * five request builders call GcmProtocol.getCommonCMD with 5 and 13. They differ only in the third
 * argument, 0 to 4, and in the parameter object. Notifications are checked by
 * GcmProtocol.verifyReadData against a template built from 7, 13 and -1 with no parameters, and
 * are then decoded into GlobalParameterQueryCallback.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.gcm.parameters.lighting.strip.ColorQueryParameters
import com.zenverex.sdk.gcm.parameters.lighting.strip.ColorSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.strip.GlobalParameterQueryCallback
import com.zenverex.sdk.gcm.parameters.lighting.strip.GlobalParameterSetParameters

/**
 * [逐点灯带相关指令]相关工具
 *
 * 全局参数设置及查询 单灯改色 及切换效果
 */
object GcmPerPixelStripLightingUtil {

    const val STATE_SUCCESS = 0x00
    const val STATE_FAILURE = 0x01

    /**
     * Any code other than 0 or 1 gets the unknown label; for example, 1 yields "state:1（失败）" and 5
     * yields the unknown text.
     */
    fun stateCodeToString(code: Int): String {
        val stateStr = when (code) {
            0 -> "成功"
            1 -> "失败"
            else -> "其他/未知错误"
        }
        return "state:${code}（${stateStr}）"
    }

    // ===========================全局参数===============================

    /**
     * 获取指令与灯带交互时不带REPORT_ID区别的通用部分 ByteArray
     */
    private fun getGlobalCfgCommandWithoutParameters(): ByteArray =
        GcmProtocol.getCommonCMD(7, 13, -1, null)

    // ===================================全局参数设置===========================================

    /**
     * 获取查询全局参数 指令数据
     */
    fun getGlobalCfgQueryCmd(): ByteArray =
        GcmProtocol.getCommonCMD(
            5,
            13,
            0,
            null
        )

    /**
     * 获取设置全局参数 指令数据
     */
    fun getGlobalCfgSetCmd(globalParameterSetParameters: GlobalParameterSetParameters): ByteArray =
        GcmProtocol.getCommonCMD(
            5,
            13,
            1,
            globalParameterSetParameters
        )

    /**
     * 获取查询"单灯改色" 指令数据
     */
    fun getLightingColorQueryCmd(colorQueryParameters: ColorQueryParameters): ByteArray =
        GcmProtocol.getCommonCMD(
            5,
            13,
            2,
            colorQueryParameters
        )

    /**
     * 获取设置"单灯改色" 指令数据
     */
    fun getLightingColorSetCmd(colorSetParameters: ColorSetParameters): ByteArray =
        GcmProtocol.getCommonCMD(
            5,
            13,
            3,
            colorSetParameters
        )

    /**
     * 获取设置"切换效果" 指令数据
     */
    fun getSwitchEffectCmd(newEffect: Int): ByteArray {
        // 仅设置新的效果值，其余参数为 -1
        val param = GlobalParameterSetParameters(
            effect = newEffect,
            speed = -1,
            saturation = -1,
            brightness = -1,
        )
        // Uses third argument 4, where getGlobalCfgSetCmd uses 1, although both pass a
        // GlobalParameterSetParameters.
        return GcmProtocol.getCommonCMD(
            5,
            13,
            4,
            param
        )
    }

    // ====================================全局参数变更通知===============================

    /**
     * 从接收到的灯带通知中解析出全局参数数据（GlobalParameterQueryCallback）
     *
     * @param notifyData ByteArray 从灯带通知中接收到的ByteArray
     * @return GlobalParameterQueryCallback? 校验失败时返回null
     */
    fun parseGlobalCfgChangedNotify(notifyData: ByteArray): GlobalParameterQueryCallback? {
        // The notification must match the 7/13/-1 template built without parameters; a null result
        // from verifyReadData means a mismatch.
        val data = GcmProtocol.verifyReadData(getGlobalCfgCommandWithoutParameters(), notifyData)
        return if (data != null) {
            GlobalParameterQueryCallback().apply {
                // from() fills the new object from the verified data, not from the raw notifyData.
                from(data)
            }
        } else {
            null
        }
    }
}
