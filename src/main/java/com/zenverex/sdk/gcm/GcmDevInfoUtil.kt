/*
 * Builds the byte commands that query a device and decodes the device's replies into info objects
 * or version strings. The query builders only return raw arrays; the caller sends them and later
 * passes the reply to the matching parse method. Most parsers take an optional command plus the
 * read bytes. With a null command the read bytes are used as they are; otherwise
 * GcmProtocol.verifyReadData picks the bytes to parse, and a null there ends in a null result or a
 * callback with nulls. Basic-info parsing reads shared GcmProtocol state (name, MAC, platform,
 * default config) to choose a version format, and then writes its result back into GcmProtocol.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevHostBatteryInfo
import com.zenverex.sdk.device.config.base.DevMacInfo
import com.zenverex.sdk.device.config.base.DevRadiatorDynamicInfo
import com.zenverex.sdk.device.config.base.DevSlaveInfo
import com.zenverex.sdk.device.config.base.DevTouchPadInfo
import com.zenverex.sdk.device.config.base.GcmUuid
import com.zenverex.sdk.utils.DeviceNameUtil
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil
import java.util.ArrayList

object GcmDevInfoUtil {

    private val TAG = GcmDevInfoUtil::class.java.simpleName

    /**
     * 获取设备的信息
     * @param deviceId CMD的第二个字节，一个固定的值，代表着对应的设备
     */
    fun getDevInfoCMD_Query(deviceId : Int) : ByteArray {
        // toByte keeps only the low 8 bits, so 256 becomes 0 and builds the short two-byte form,
        // while 0x1A3 becomes 0xA3.
        return getDevInfoCMD_Query(deviceId.toByte())
    }

    /**
     * 构建设备信息查询命令
     */
    fun getDevInfoCMD_Query(deviceId : Byte) : ByteArray {
        // Id 0 gives the fixed two-byte command [1, 1]. Any other id gives a four-byte frame whose
        // third byte holds the total length, 4.
        val len = if (deviceId.toInt() == 0) 2 else 4
        val buff = ByteArray(len)
        if (deviceId == 0x00.toByte()) {
            buff[0] = 1
            buff[1] = 1
        } else {    //数据段的长度 + 校验和
            buff[0] = 0x24.toByte()
            buff[1] = deviceId
            buff[2] = len.toByte()
            // buff[3] is not set in this method. The whole buffer goes to GcmProtocol.sum before
            // it is returned.
            GcmProtocol.sum(buff)
        }
        return buff
    }
    /**
     * 获取UUID的CMD，用于手机给手柄发送UUID加密命令的第一步，第二步是下面的 getUuidEncryption
     */
    fun getUuidCMD()  : ByteArray {
        //获取UUID的加密，先获取UUID ：50
        return byteArrayOf(0x50.toByte())
    }

    /**
     * 获取UUID的Encryption CMD, 这个方法需要在读取到手柄返回的UUID后，使用UUID中的前10位调用此方法
     */
    fun getUuidEncryption(firstTenDigits : String)  : ByteArray {
        //获取UUID的加密，先获取UUID ：51
        return byteArrayOf(0x51.toByte())
            .plus(getUuidEncryptionTime(firstTenDigits))
    }

    /**
     * 获取 write uuid 的CMD
     */
    fun getUuidWriteCMD(second: Int, third: Int, fourth: Int, fifth: Int): ByteArray {
        //写 UUID的加密 ：52
        return byteArrayOf(0x52)
            .plus(byteArrayOf (
                (third / 100 and 0xff).toByte(),//高位
                (third % 100 and 0xff).toByte(),//低位
                (fourth and 0xff).toByte(),
                (fifth and 0xff).toByte(),
                (second and 0xff).toByte()
            ))
    }
    /**
     * Splits a decimal string into ten bytes, one digit each, with the most significant digit
     * first. "1234567890" gives [1,2,3,4,5,6,7,8,9,0], and "42" gives eight zeros, then 4 and 2.
     * Only the lowest ten digits are kept. Text that is not a number makes toLong throw
     * NumberFormatException.
     */
    private fun getUuidEncryptionTime(uuid10: String) : ByteArray{
        var long = uuid10.toLong()
        val ret = ByteArray(10)
        for (i in 9 downTo  0){
            ret[i] = (long % 10).toByte()
            long /= 10
        }
        return ret
    }

    /**
     * 获取Slave的固件版本号，需要等待返回的数据，调用 parseSlaveFirmwareVer(result)来获取其版本号
     */
    fun getSlaveFirmwareVerCMD_Query()  : ByteArray {
        // Differs from the PD query only in its first byte. The reply is checked for the same 0x9f
        // at index 1 by parseSlaveFirmwareVer.
        return byteArrayOf(0x20.toByte(), 0x9f.toByte())
    }
    /**
     * 获取PD板的固件版本号，需要等待返回的数据，调用 parsePdFirmwareVer(result)来获取其版本号
     */
    fun getPdFirmwareVerCMD_Query()  : ByteArray {
        return byteArrayOf(0xa0.toByte(), 0x9f.toByte())
    }
    /**
     * 获取DFU的主程序版本号，需要等待返回的数据，调用 parseDFUMainFirmwareVer(result) 来获取其版本号
     */
    fun getDFUMainFirmwareVerCMD_Query()  : ByteArray {
        // This reply goes to parseDFUMainFirmwareVer, which does not look at its first byte.
        return byteArrayOf(0x8f.toByte())
    }

    /**
     * 判断数据是否为设备基础信息
     */
    fun isDevBasicData(data: ByteArray): Boolean {
        // A 19-byte packet has no leading 0xc9. On iOS it is accepted without a check. Otherwise
        // it is accepted only when a device MAC is known and matches the packet's first six bytes.
        if (data.size == 19) {
            if (GcmProtocol.isIOSPlatform()) {
                XjLogUtil.d(TAG, "isDevBasicData: true, len = " + data.size + ", isIOSPlatform = " + GcmProtocol.isIOSPlatform())
                return true
            }
            if (!GcmProtocol.mDevMac.isNullOrEmpty()) {
                //19字节的数据前6位为MAC地址，与当前设备的MAC比较
                val macOnData = StringUtils.removeSpaces(StringUtils.bytes2HexString(data.copyOfRange(0, 6)))
                // Spaces and colons are removed and the match ignores case, so "AA:bb:CC:dd:EE:ff"
                // matches the bytes AA BB CC DD EE FF.
                val mac = StringUtils.removeSpaces(GcmProtocol.mDevMac).replace(":", "")
                XjLogUtil.d(TAG, "isDevBasicData: macOnData=" + macOnData + " mac=" + GcmProtocol.mDevMac + "=" + mac)
                return mac.equals(macOnData, true)
            }
        }
        // Reached by every packet that is not 19 bytes long, and also by a 19-byte packet when no
        // MAC is stored. That 19-byte packet then returns false, because it is not 20 bytes.
        return data.size == 20 && data[0] == 0xc9.toByte()
    }

    /**
     * 分析基础信息，从命令和数据，或只分析数据
     */
    fun parseDevBasicInfo(first: ByteArray?, second: ByteArray?,
        callback: (DevBasicInfo?, DevHostBatteryInfo?) -> Unit) {
        // A null first array means second is already the payload and is not verified.
        val data = if (first == null) second else GcmProtocol.verifyReadData(first, second)
        var mDevBasicInfo: DevBasicInfo? = null
        var mHostBatteryInfo: DevHostBatteryInfo? = null
        if (data != null) {
            mDevBasicInfo = DevBasicInfo()
            mHostBatteryInfo = DevHostBatteryInfo()
            // [0]0xc9 [1-6]MAC [7-8]硬件版本 [9-10]蓝牙/USB版本 [11-12]固件版本
            // [13-16]生产日期 [17-18]GCM版本 [19]主机电量
            var testData: ByteArray = data
            // Prepending 0xc9 moves a 19-byte payload to the 20-byte layout, so every index below
            // works for both lengths. Any other length under 20 throws on the later index reads.
            if(data.size == 19){ //19字节的数据没有0xc9开头，补上
                testData = ByteArray(20)
                testData[0] = 0xc9.toByte()
                data.copyInto(testData, 1)
            }
            mDevBasicInfo.mac = StringUtils.bytes2HexString(testData.copyOfRange(1, 7))
            // The year is little-endian over [13..14], so 0xE8, 0x07 gives 7*256+232. Month and
            // day are zero-padded to two digits, and the string ends with a space.
            val productionDate = "${(testData[14].toInt() and 0xff) * 256 +
                    (testData[13].toInt() and 0xff)}/" +
                    "${(testData[15].toInt() and 0xff).toString().padStart(2, '0')}/" +
                    "${(testData[16].toInt() and 0xff).toString().padStart(2, '0')} "
            mDevBasicInfo.productionData = productionDate
            XjLogUtil.d(TAG, "parseDevBasicInfo: " + "DevName = " + GcmProtocol.mDevName)
            // The branches are tried in order and the first match wins. Name checks ignore case
            // and compare only prefixes. Because of the prefix match, "GameSir-Cyclone" already
            // covers the Pro name, and "GameSir-X5s" already covers "GameSir-X5s_G".
            if (GcmProtocol.mDevName?.startsWith("GameSir-G4Pro_", true) == true || GcmProtocol.mDevName?.startsWith("Gamesir-X2_", true) == true) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "G4Pro、X2BLE")
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString(16) + "." + (testData[9].toInt() and 0xff).toString(16)
                mDevBasicInfo.firmwareVer = (testData[12].toInt() and 0xff).toString(16) + "." + (testData[11].toInt() and 0xff).toString(16)
            } else if ((GcmProtocol.mDevName?.startsWith("GameSir-Cyclone", true) == true ||
                GcmProtocol.mDevName?.startsWith("GameSir-Cyclone Pro", true) == true) &&
                !DeviceNameUtil.INSTANCE.isC3()) {//旋风和旋风Pro使用
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "T4c、T4cPro")
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString() + "." + (testData[7].toInt() and 0xff)
                mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString() + "." + (testData[9].toInt() and 0xff)
                mDevBasicInfo.firmwareVer = (testData[12].toInt() and 0xff).toString() + "." + (testData[11].toInt() and 0xff)
            } else if (GcmProtocol.mDevName?.startsWith("GameSir-X4A for Xbox", true) == true) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "X4A_XBOX")
                //X4A_XBOX使用16进制
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[9].toInt() and 0xff).toString(16)
                // Here firmwareVer is the single byte [11] in hex, with no dot. [12] is not read.
                mDevBasicInfo.firmwareVer = (testData[11].toInt() and 0xff).toString(16)
            } else if (GcmProtocol.mDevName?.startsWith("GameSir-X3 Pro", true) == true) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "X3_PRO")
                //X3Pro 16进制
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[9].toInt() and 0xff).toString(16)
                // The version is hex [11] followed by the hex bt byte. [11]=0x12 and [9]=0x03 give
                // "123".
                mDevBasicInfo.firmwareVer = (testData[11].toInt() and 0xff).toString(16) + mDevBasicInfo.btOrUsbVer
            } else if (GcmProtocol.mDevName?.startsWith("GameSir-Nova Lite-G", true) == true) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "Nova_Lite_GTouch")
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[9].toInt() and 0xff).toString(16)
                // A fixed "00" is appended, so [11]=0x1a gives "1a00".
                mDevBasicInfo.firmwareVer = (testData[11].toInt() and 0xff).toString(16) + "00"
            } else if (DeviceNameUtil.INSTANCE.isNova2Lite() || DeviceNameUtil.INSTANCE.isNova2Smart()
                || DeviceNameUtil.INSTANCE.isG8PlusMFi() || DeviceNameUtil.INSTANCE.isG8SE()
                || DeviceNameUtil.INSTANCE.isPocket1()) {
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[9].toInt() and 0xff).toString(16)
                // No dot here. [11]=0x01 and [12]=0x05 give "1" + "05" = "105".
                mDevBasicInfo.firmwareVer = (testData[11].toInt() and 0xff).toString(16) + (testData[12].toInt() and 0xff).toString(16).padStart(2, '0')
                XjLogUtil.d(TAG, "parseDevBasicInfo: ZhiWan: hardwareVer = " + mDevBasicInfo.hardwareVer + ", btOrUsbVer = " +
                        mDevBasicInfo.btOrUsbVer + ", firmwareVer = " + mDevBasicInfo.firmwareVer)
            } else if ((GcmProtocol.mDevName?.startsWith("GameSir-X5 Lite", true) == true) || (GcmProtocol.mDevName?.startsWith("Legion Gaming Controller-G3", true) == true)) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "X5_LITE、Legion_G3")
                //X5_LITE、Legion_G3
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16)
                mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString(16) + "." + (testData[9].toInt() and 0xff).toString(16)
                // A zero high byte leaves only hex [11]. Otherwise the two hex bytes are joined
                // without padding, so [12]=1 and [11]=0x23 give "123".
                mDevBasicInfo.firmwareVer = when (testData[12]) {
                    0x00.toByte() -> (testData[11].toInt() and 0xff).toString(16)
                    else -> (testData[12].toInt() and 0xff).toString(16) + (testData[11].toInt() and 0xff).toString(16)
                }
            } else if ((GcmProtocol.mDevName?.startsWith("GameSir-X5s", true) == true) || (GcmProtocol.mDevName?.startsWith("GamePad05", true) == true) || (GcmProtocol.mDevName?.startsWith("GameSir-X5s_G", true) == true)) {
                XjLogUtil.d(TAG, "parseDevBasicInfo: " + "X5S")
                //X5S 十进制
                mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString() + "." + (testData[7].toInt() and 0xff)
                mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString() + "." + (testData[9].toInt() and 0xff)
                // Decimal with a padded minor part, so [12]=1 and [11]=5 give "1.05".
                mDevBasicInfo.firmwareVer = (testData[12].toInt() and 0xff).toString() + "." + (testData[11].toInt() and 0xff).toString().padStart(2, '0')
            } else {
                var isHex = GcmProtocol.devDefCfg?.firmwareVerIsHex
                var isTwoByte = GcmProtocol.devDefCfg?.firmwareVerIsTwoByte
                XjLogUtil.d(TAG, "parseDevBasicInfo: firmwareVer isHex=$isHex,isTwoByte=$isTwoByte")
                // A missing config counts as decimal here. For firmwareVerIsTwoByte, a missing
                // config counts as two bytes, because only an explicit false picks one byte. Hex
                // two-byte [12]=0x01, [11]=0x0a gives "1.0a". Decimal gives "1.10".
                if (GcmProtocol.devDefCfg?.firmwareVerIsHex == true) {
                    //十六进制
                    mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString(16) + "." + (testData[7].toInt() and 0xff).toString(16).padStart(2, '0')
                    mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString(16) + "." + (testData[9].toInt() and 0xff).toString(16).padStart(2, '0')

                    mDevBasicInfo.firmwareVer = if (GcmProtocol.devDefCfg?.firmwareVerIsTwoByte != false) { //两个字节
                        (testData[12].toInt() and 0xff).toString(16) + "." + (testData[11].toInt() and 0xff).toString(16).padStart(2, '0')
                    } else {
                        (testData[11].toInt() and 0xff).toString(16)
                    }
                    XjLogUtil.d(TAG, "parseDevBasicInfo: Hex firmwareVer = ${mDevBasicInfo.firmwareVer}")
                } else {    //十进制
                    mDevBasicInfo.hardwareVer = (testData[8].toInt() and 0xff).toString() + "." + (testData[7].toInt() and 0xff)
                    mDevBasicInfo.btOrUsbVer = (testData[10].toInt() and 0xff).toString() + "." + (testData[9].toInt() and 0xff)
                    mDevBasicInfo.firmwareVer = if (GcmProtocol.devDefCfg?.firmwareVerIsTwoByte != false) {  //两个字节
                        (testData[12].toInt() and 0xff).toString() + "." + (testData[11].toInt() and 0xff).toString().padStart(2, '0')
                    } else {
                        (testData[11].toInt() and 0xff).toString()
                    }
                    XjLogUtil.d(TAG, "parseDevBasicInfo: Decimal firmwareVer = ${mDevBasicInfo.firmwareVer}")
                }
            }
            // The GCM version is always decimal, major from [18] and minor from [17].
            mDevBasicInfo.gcmVer = "${(testData[18].toInt() and 0xff)}.${(testData[17].toInt() and 0xff)}"
            // Only an exact name match applies, ignoring case. The major part is the text before
            // the first dot, so firmwareVer must contain a dot here. "129.05" gives 129, which
            // forces gcmVer to "1.0"; "130.00" keeps the parsed value.
            if (GcmProtocol.mDevName?.equals("GameSir-G8", true) == true) {
                //主版本号低于130时GCM版本按1.0处理
                val parseInt = Integer.parseInt(mDevBasicInfo.firmwareVer.substring(0, mDevBasicInfo.firmwareVer.indexOf(".")))
                if (parseInt < 130) {
                    mDevBasicInfo.gcmVer = "1.0"
                }
                XjLogUtil.d(TAG, "parseDevBasicInfo: mainVer: $parseInt, gcmVer: ${mDevBasicInfo.gcmVer}")
            }
            // The shared protocol state is updated before the callback, so the callback can
            // already read the new info from GcmProtocol.
            GcmProtocol.updateDeviceInfo(mDevBasicInfo, mDevBasicInfo.gcmVer)
            mHostBatteryInfo.updateHostBattery(testData[19].toInt() and 0xff)
        }
        XjLogUtil.d(TAG, "parseDevBasicInfo: $mDevBasicInfo, hostBatteryInfo: $mHostBatteryInfo")
        // The callback runs on every path. Unusable data gives (null, null).
        callback.invoke(mDevBasicInfo, mHostBatteryInfo)
    }

    /**
     * 分析MAC地址， 完整命令集
     */
    fun parseDevMacInfo(cmdData: ByteArray?, readData: ByteArray?) : List<DevMacInfo>? {
        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        return if (data != null) {
            val mDevMacInfoList : MutableList<DevMacInfo> = ArrayList()
            // Drops the first three bytes and the last byte. The data needs at least 4 bytes;
            // exactly 4 gives an empty list.
            val testData = data.copyOfRange(3, data.size - 1)
            // Each entry is 7 bytes: a type byte followed by 6 MAC bytes. A body of 15 bytes gives
            // 2 entries, and the leftover byte is ignored.
            for (i in 0 until testData.size  / 7) {    // 6 + 1
                val devMacInfo = DevMacInfo()
                devMacInfo.type = testData[i * 7].toInt()
                devMacInfo.mac = StringUtils.bytes2HexString(testData.copyOfRange(i * 7 + 1, i * 7 + 7))
                mDevMacInfoList.add(i, devMacInfo)
            }
            mDevMacInfoList
        } else {
            null
        }
    }

    /**
     * 分析手机的电池信息， 完整命令集
     */
    fun parseHostInfo(cmdData: ByteArray?, readData: ByteArray?) : DevHostBatteryInfo? {
        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        return if (data != null) {
            val mHostBatteryInfo = DevHostBatteryInfo()
            mHostBatteryInfo.batteryList.clear()
            // Byte [3] is always read as the phone battery.
            mHostBatteryInfo.updateHostBattery(data[3].toInt() and 0xff)
            // Byte [4] is the count of extra batteries, capped by how many bytes follow. For size
            // 8 with [4]=3, count = min(4, 4) = 4, so indices 1..3 read [5..7]. Below 6 bytes, no
            // extras are read.
            val count = if (data.size >= 6) minOf(data[4] + 1, data.size - 4) else 1  //一个头+一个手机电池+其他电池数
            for (i in 1 until count) {
                // add(i, …) starting at i=1 requires batteryList to already hold i items before
                // each insert.
                mHostBatteryInfo.batteryList.add(i, data[i + 4].toInt())
            }
            mHostBatteryInfo
        } else {
            null
        }
    }

    /**
     * 分析副路信息， 完整命令集
     */
    fun parseSlaveInfo(cmdData: ByteArray?, readData: ByteArray?) : DevSlaveInfo? {
        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        val result = if (data != null) {
            val mDevSlaveInfo = DevSlaveInfo()
            // Only a value of exactly 1 means connected.
            mDevSlaveInfo.isConnected = data[3].toInt() == 1   //0 = 断开，1 = 连接
            // Version is [5].[4] with a two-digit minor, so [5]=2 and [4]=7 give "2.07". Battery
            // comes from [6], so the data needs at least 7 bytes.
            mDevSlaveInfo.firmwareVer = (data[5].toInt() and 0xff).toString() + "." + (data[4].toInt() and 0xff).toString().padStart(2, '0')
            mDevSlaveInfo.battery = data[6].toInt() and 0xff
            mDevSlaveInfo
        } else {
            null
        }
        XjLogUtil.d(TAG, "parseSlaveInfo: $result")
        return result
    }

    /**
     * 分析散热器信息， 完整命令集
     */
    fun parseRadiatorDynamicInfo(cmdData: ByteArray?, readData: ByteArray?) : DevRadiatorDynamicInfo? {
        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        return if (data != null) {
            val mDevRadiatorDynamicInfo = DevRadiatorDynamicInfo()
            // Both values are unsigned, 0..255, taken from [3] and [4].
            mDevRadiatorDynamicInfo.temp = data[3].toInt() and 0xff    //温度
            mDevRadiatorDynamicInfo.voltage = data[4].toInt() and 0xff
            mDevRadiatorDynamicInfo
        } else {
            null
        }
    }

    /**
     * 分析Slave的固件版本号，完整命令集
     */
    fun parseSlaveFirmwareVer(readResult: ByteArray, callback: (String?) -> Unit) {
        // Version is [2].[3] with no padding, so [2]=1 and [3]=5 give "1.5". Only index 1 is
        // checked, so the caller must pair this reply with the slave query it sent.
        return if (readResult.size >= 4 && readResult[1] == 0x9f.toByte()) {
            callback.invoke((readResult[2].toInt() and 0xff).toString() + "." +
                    (readResult[3].toInt() and 0xff).toString())
        } else {
            callback.invoke(null)
        }
    }

    /**
     * 分析PD板的固件版本号，完整命令集
     */
    fun parsePdFirmwareVer(readResult: ByteArray, callback: (String?) -> Unit) {
        // Same checks and layout as the slave parser, so the same bytes give the same string. The
        // caller decides whether they describe the PD board.
        return if (readResult.size >= 4 && readResult[1] == 0x9f.toByte()) {
            callback.invoke((readResult[2].toInt() and 0xff).toString() + "." +
                    (readResult[3].toInt() and 0xff).toString())
        } else {
            callback.invoke(null)
        }
    }

    /**
     * 分析DFU主程序的固件版本号，完整命令集
     */
    fun parseDFUMainFirmwareVer(readResult: ByteArray, callback: (String?) -> Unit) {
        // Version is [1].[2], with no check on byte [0] or on any trailing bytes.
        return if (readResult.size >= 3) {
            callback.invoke((readResult[1].toInt() and 0xff).toString() + "." +
                    (readResult[2].toInt() and 0xff).toString())
        } else {
            callback.invoke(null)
        }
    }

    /**
     * 分析操纵板信息， 完整命令集
     */
    fun parseTouchPadInfo(cmdData: ByteArray?, readData: ByteArray?) : DevTouchPadInfo? {
        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        return if (data != null) {
            val mDevTouchPadInfo = DevTouchPadInfo()
            // Each resolution is a big-endian 16-bit value from two bytes, so [3]=0x04 and
            // [4]=0x38 give 0x0438 = 1080. The data needs at least 11 bytes.
            mDevTouchPadInfo.leftResolutionX = (data[3].toInt() and 0xff) shl 8 or (data[4].toInt() and 0xff)
            mDevTouchPadInfo.leftResolutionY =  (data[5].toInt() and 0xff) shl 8 or (data[6].toInt() and 0xff)
            mDevTouchPadInfo.rightResolutionX =  (data[7].toInt() and 0xff) shl 8 or (data[8].toInt() and 0xff)
            mDevTouchPadInfo.rightResolutionY = (data[9].toInt() and 0xff) shl 8 or (data[10].toInt() and 0xff)
            mDevTouchPadInfo
        } else {
            null
        }
    }

    /**
     * 分析UUID
     */
    fun parseUUID(cmdData: ByteArray?, readData: ByteArray?,
        callback: (GcmUuid) -> Unit) {
        // Created before verification, so the callback always gets a GcmUuid. When the data is
        // null, it is passed on without from() being called.
        val mGcmUuid = GcmUuid()

        val data = if (cmdData == null) readData else GcmProtocol.verifyReadData(cmdData, readData)
        if (data != null) {
            mGcmUuid.from(data)
            XjLogUtil.d("GcmProtocol", mGcmUuid.toString())
        }
        callback.invoke(mGcmUuid)
    }
}
