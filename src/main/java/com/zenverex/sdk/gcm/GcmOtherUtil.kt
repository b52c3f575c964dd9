/*
 * Builds and decodes the frames for the controller's auto-sleep time and power-on count. Each
 * request uses command byte 38, a sub-type at index 1 and the total length at index 2, and ends
 * with a GcmProtocol.sum call.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.ConverterUtil
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

internal object GcmOtherUtil {

    fun getAutoSleepTimeCMD_Query(): ByteArray {
        return getAutoSleepTimeCMD(null)
    }

    fun getAutoSleepTimeCMD_Set(autoSleepTime: Int): ByteArray {
        return getAutoSleepTimeCMD(autoSleepTime)
    }

    fun getAutoSleepTimeCMD_Reset(): ByteArray {
        //恢复为手柄默认配置中的值，没有默认配置时返回空数组
        val devConfigDto = GcmProtocol.mDevDefConfig ?: return ByteArray(0)

        return getAutoSleepTimeCMD(devConfigDto.otherCfg.autoSleepTime)
    }

    /**
     * A null time builds a query (flag 0, value 0). Otherwise the frame carries flag 1 and the
     * time, cut to 8 bits, so 300 is sent as 44.
     */
    private fun getAutoSleepTimeCMD(autoSleepTime: Int?): ByteArray {
        val reqData = ByteArray(6)
        reqData[0] = 38
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        if (autoSleepTime == null) {
            reqData[3] = 0x00
            reqData[4] = 0x00
        } else {
            reqData[3] = 0x01
            reqData[4] = autoSleepTime.toByte()
        }
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Reads the time as unsigned from index 4, so 0xF0 gives 240. It returns null when there is no
     * data.
     */
    fun parseAutoSleepTime(sendData: ByteArray?, resultData: ByteArray?): Int? {
        val mData = if (sendData != null) GcmProtocol.verifyReadData(sendData, resultData) else resultData
        if (mData != null) {
            return mData[4].toUByte().toInt()
        }
        return null
    }

    fun getOpenedTimesCMD_Query(): ByteArray {
        val reqData = ByteArray(5)
        reqData[0] = 38
        reqData[1] = GENERAL_SETTING_TYPE_OPENED_TIMES
        reqData[2] = reqData.size.toByte()
        reqData[3] = 0x00
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Takes the bytes from index 4 up to but not including the last one, so a 9-byte reply yields
     * 4 bytes, and converts them with ConverterUtil. A reply of 5 bytes or fewer gives null.
     */
    fun parseOpenedTimes(resultData: ByteArray?): Int? {
        //计算开机次数
        var openedTimes: Int? = null
        if (resultData != null && resultData.size > 5) {
            val openedTimeData: ByteArray =
                resultData.copyOfRange(4, resultData.size - 1)
            XjLogUtil.i("GcmOtherUtil", "parseOpenedTimes: ${StringUtils.bytes2HexString(openedTimeData)}")
            openedTimes = with(ConverterUtil) { openedTimeData.toIntLittleEndian() }
        }
        return openedTimes
    }
    
    const val GENERAL_SETTING_TYPE_OPENED_TIMES: Byte = 0x03

}
