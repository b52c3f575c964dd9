/*
 * Builds 6-byte dead-zone frames to query, set or reset a stick or trigger dead zone. Each frame
 * holds 0x07, the config type, length 6, a flag and a value, with the final byte left for
 * GcmProtocol.sum. It also reads the value from replies and change notifications. Log lines here
 * use GcmConfigSlotUtil's tag.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.XjLogUtil

object GcmDeadZoneUtil {

    private const val TAG = GcmConfigSlotUtil.TAG

    private fun getDeadZoneCMD(cfgType: Int, value: Int?): ByteArray {
        val data = ByteArray(6)
        data[0] = 0x07
        data[1] = cfgType.toByte()
        data[2] = 6
        // A null value makes a query with flag 0 and value 0. Any other value sets flag 1 and
        // keeps only the value's low 8 bits.
        if (value == null) {
            data[3] = 0
            data[4] = 0
        } else {
            data[3] = 1
            data[4] = value.toByte()
        }
        GcmProtocol.sum(data)
        return data
    }

    private fun getDeadZoneCommandWithoutParameters(cfgType: Byte): ByteArray {
        return GcmProtocol.getCommonCMD(0x07, cfgType, -1, null)
    }

    fun getDeadZoneCMD_Query(cfgType: Int): ByteArray {
        return getDeadZoneCMD(cfgType, null)
    }

    fun getDeadZoneCMD_Reset(cfgType: Int): ByteArray {
        var value = 0
        // Reset writes the device default for types 1 to 10. An unknown type or a missing config
        // writes 0 as a set.
        GcmProtocol.mDevDefConfig?.apply {
            when (cfgType) {
                1 -> value = joystickCfg.lInnerDeadZone
                2 -> value = joystickCfg.rInnerDeadZone
                3 -> value = joystickCfg.lOuterDeadZone
                4 -> value = joystickCfg.rOuterDeadZone
                5 -> value = triggerCfg.lFrontDeadZone
                6 -> value = triggerCfg.rFrontDeadZone
                7 -> value = triggerCfg.lBackDeadZone
                8 -> value = triggerCfg.rBackDeadZone
                9 -> value = joystickCfg.lReverseDeadZone
                10 -> value = joystickCfg.rReverseDeadZone
            }
        }
        return getDeadZoneCMD(cfgType, value)
    }

    fun getDeadZoneCMD_Set(cfgType: Int, value: Int): ByteArray {
        return getDeadZoneCMD(cfgType, value)
    }

    fun parseDeadZone(cmd: ByteArray?, readResult: ByteArray?): Int? {
        val data = if (cmd != null) GcmProtocol.verifyReadData(cmd, readResult) else readResult
        return data?.let { data[4].toInt() }
    }

    /**
     * 解析死区值改动通知数据
     */
    fun parseDeadZoneChangedNotify(notifyData: ByteArray): Int? {

        // Shorter notifications are rejected without verification. The template is built from the
        // notification's own byte 1, so any config type passes, and the caller gets only the value
        // in byte 4, not which type changed.
        return if (notifyData.size >= 5 + 1) {//stype+param1+len+param2+param3+sum
            val cmd = getDeadZoneCommandWithoutParameters(notifyData[1])
            val data = GcmProtocol.verifyReadData(cmd, notifyData)
            if (data != null) {
                data[4].toInt()
            } else {
                XjLogUtil.w(TAG, "notifyData error:is not dead zone changed notify data")
                null
            }

        } else {
            null
        }
    }
}
