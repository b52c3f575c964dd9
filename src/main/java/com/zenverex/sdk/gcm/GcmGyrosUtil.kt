/*
 * Builds gyroscope-mapping commands (0x27, 0x01) with GcmProtocol.getCommonCMD and parses replies
 * into GyrosMappingCfg; reset reuses the set path with the mapping from GcmProtocol.mDevDefConfig.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.GyrosMappingCfg

object GcmGyrosUtil {

    /**
     * 获取读取陀螺仪配置的指令
     * @return 指令 (0x27, 0x01, 0x00)
     */
    fun getGyrosCMD_Query(): ByteArray {
        return GcmProtocol.getCommonCMD(
            0x27,
            0x01,
            0x00,
            null
        )
    }

    /**
     * 获取复位陀螺仪配置指令
     * @return 以默认配置的陀螺仪映射生成的设置指令，没有默认配置时为空数组
     */
    fun getGyrosCMD_Reset(): ByteArray {
        // Without a default config held by GcmProtocol, the result is an empty array rather than a
        // command.
        return if (GcmProtocol.mDevDefConfig != null) {
            getGyrosCMD_Set(GcmProtocol.mDevDefConfig!!.gyrosMappingCfg)
        } else {
            byteArrayOf()
        }
    }

    /**
     * 获取设置陀螺仪配置指令
     * @param cfg  要设置的陀螺仪映射配置 [GyrosMappingCfg]
     * @return 指令 (0x27, 0x01, 0x01) + 配置参数
     * */
    fun getGyrosCMD_Set(cfg: GyrosMappingCfg): ByteArray {
        return GcmProtocol.getCommonCMD(
            0x27,
            0x01,
            0x01,
            cfg
        )
    }

    fun parseGyrosCfg(command: ByteArray?, data: ByteArray?): GyrosMappingCfg? {
        var data = data
        // A null command skips verification and parses data as given; a null from verification
        // makes the method return null.
        if (command != null) {
            data = GcmProtocol.verifyReadData(command, data)
        }

        data?.let {
            val gyrosCfg = GyrosMappingCfg()
            gyrosCfg.from(it)
            return gyrosCfg
        }
        return null
    }
}
