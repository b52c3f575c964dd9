/*
 * Builds query, set and reset commands for the cooling device and decodes its parameters into
 * RadiatorCfg. Every command goes through GcmProtocol.getCommonCMD with 38 and 2. The third
 * argument is 0 for query and 1 for set. A reset is a set that uses the default config's
 * radiatorCfg.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.RadiatorCfg

/**
 * [散热装置]相关工具
 */
object GcmRadiatorUtil {

    /**
     * 获取“查询散热装置”命令
     */
    fun getRadiatorCMD_Query(): ByteArray {
        return GcmProtocol.getCommonCMD(38, 2, 0, null)
    }

    /**
     * 获取“复位散热装置”命令
     * 使用设备默认配置中的散热装置参数；无默认配置时返回空数组
     */
    fun getRadiatorCMD_Reset(): ByteArray {
        // 散热装置参数
        return GcmProtocol.mDevDefConfig?.let {
            getRadiatorCMD_Set(it.radiatorCfg)
        } ?: ByteArray(0)
    }

    /**
     * 获取“设置散热装置”命令
     */
    fun getRadiatorCMD_Set(radiatorCfg: RadiatorCfg): ByteArray {
        return GcmProtocol.getCommonCMD(38, 2, 1, radiatorCfg)
    }

    /**
     * 解析散热装置参数
     *
     * @param cmd ByteArray? 请求命令；为null时不验证
     * @param notifyData ByteArray? 散热装置参数数据；为null时直接返回null
     * @return RadiatorCfg? 校验成功时返回“散热装置”参数数据，校验失败时返回null
     */
    fun parseRadiatorCfg(cmd: ByteArray?, notifyData: ByteArray?): RadiatorCfg? {
        // With cmd present, the data must pass verifyReadData; with cmd null, notifyData is
        // decoded unchecked. A null from either branch returns null.
        val data = (if (cmd != null) {
            GcmProtocol.verifyReadData(cmd, notifyData)
        } else {
            notifyData
        }) ?: return null
        return RadiatorCfg().apply {
            fromByteArray(data)
        }
    }
}
