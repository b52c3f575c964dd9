/*
 * Builds query and set commands for the key mode (0x08, 0x01) and parses replies into GcmModeCfg.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.GcmModeCfg

object GcmKeyModeUtil {

    /**
     * 查询按键模式的指令
     * @return 指令 (0x08, 0x01, 0x00)
     */
    fun getGcmModeCMD_Query():ByteArray = GcmProtocol.getCommonCMD(  0x08, 0x01, 0x00, null)

    fun getGcmModeCMD_Set(gcmModeCfg: GcmModeCfg):ByteArray = GcmProtocol.getCommonCMD(  0x08, 0x01, 0x01, gcmModeCfg)

    fun parseGcmMode(command: ByteArray?, data: ByteArray?): GcmModeCfg {
        var data = data
        val mode = GcmModeCfg()
        if (command != null) {
            data = GcmProtocol.verifyReadData(command, data)
        }
        // Unlike the other parsers, a null or unverified reply still yields a default-constructed
        // GcmModeCfg, never null.
        if (data != null) {
            mode.from(data)
        }

        return mode
    }
}
