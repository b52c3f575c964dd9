/*
 * Builds the byte frames for per-key macro commands: recording start and finish, clearing,
 * querying and writing event packages, and querying, setting or resetting macro settings. It also
 * parses the matching replies back into key codes, events and flags. Every builder puts 'S' first
 * and the device key id mapped from the HID key code at byte 3. It fills the header and payload,
 * leaves the final byte unwritten, and calls GcmProtocol.sum last. Each parser checks the reply
 * with GcmProtocol.verifyReadData against the sent command when one is given, and otherwise reads
 * the reply as is. When verification yields null, it returns defaults: key 0, index -1, and null
 * or false.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.KeyCfg.MacroEvent
import com.zenverex.sdk.device.config.base.KeyCfg.MacroSettings
import com.zenverex.sdk.utils.KeyCodeUtil
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

object GcmBtnMacroUtil {
    private const val TAG = "GcmKeyMacroUtil"

    /**
     * Bytes in a package outside the event area: 'S', package index, length, key id and one
     * trailing byte. This is also the size at or below which a reply carries no events.
     */
    private const val PACKAGE_HEADER_TAIL_LEN = 5
    /**
     * Each event is 2 bytes of interval, 1 byte of scan code and 2 bytes of duration, with both
     * times big-endian.
     */
    private const val EVERY_EVENT_LEN = 5

    /**
     * Recording control frame with sub-command 0xFB; byte 4 is 0 to start or 1 to finish, as the
     * two public wrappers pass.
     */
    private fun getMacroRecordingCMD(keyCode:Int, rec:Byte): ByteArray {
        val data = ByteArray(6)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFB.toByte()
        data[2] = 6
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        data[4] = rec
        GcmProtocol.sum(data)
        return data
    }

    /**
     * 用定制刻录的功能支持情况对时间进行重新定义
     */
    fun fixTimeByTimeUnit(time: Long): Long {
        // Falls back to a unit of 1 when no device config is loaded, which leaves the time
        // unchanged.
        val timeUnit = GcmProtocol.devDefCfg?.keyCfg?.macroTimeUnit ?: 1
        // Rounds to the nearest multiple of the unit. Example: with unit 10, time 23 gives 2.3+0.5
        // → 2 → 20, and time 25 gives 3.0 → 30.
        return  (time.toDouble()/timeUnit+0.5).toLong() * timeUnit
    }

    /**
     * 清除指定键的刻录信息命令
     */
    fun getMacroCMD_Clear(keyCode:Int): ByteArray {
        val data = ByteArray(5)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFC.toByte()
        data[2] = 5
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        GcmProtocol.sum(data)
        return data
    }

    /**
     * 查询指定键的刻录信息命令
     */
    fun getMacroCMD_Query(keyCode:Int, packageIndex:Int): ByteArray {
        val data = ByteArray(6)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFE.toByte()
        data[2] = 6
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        data[4] = packageIndex.toByte()
        GcmProtocol.sum(data)
        return data
    }

    /**
     * 设置指定键指定编号的宏刻录包命令
     */
    fun getMacroCMD_Set(keyCode:Int, packageIndex:Int, eventList:List<MacroEvent>): ByteArray {
        // An empty list, or more events than one package allows, yields an empty array. With no
        // device config the limit is 0, so every list is rejected.
        if(eventList.isEmpty() || eventList.size > (GcmProtocol.devDefCfg?.keyCfg?.macroOnePackageEventCountMax?:0)) return byteArrayOf()
        XjLogUtil.d(TAG,"getMacroCMD_Set: originalKeyCode=$keyCode, packageIndex=$packageIndex, eventList=$eventList")
        // Example: 2 events make 2*5+5 = 15 bytes. Event i fills bytes 4+5i to 8+5i, which leaves
        // the last byte for GcmProtocol.sum.
        val data = ByteArray(eventList.size * EVERY_EVENT_LEN + PACKAGE_HEADER_TAIL_LEN)
        data[0] = 'S'.code.toByte()
        // In this frame, byte 1 carries the package index instead of a sub-command code.
        data[1] = packageIndex.toByte()
        // The length byte keeps only the low 8 bits of the frame size.
        data[2] = data.size.toByte()
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        eventList.forEachIndexed { i, e ->
            val offset = i * EVERY_EVENT_LEN
            // Times are written big-endian, with the high byte at the lower offset, and only their
            // low 16 bits are kept; for example, an interval of 500 becomes 0x01 0xF4.
            data[offset + 5] = (e.intervalTime and 0xFF).toByte()
            data[offset + 4] = ((e.intervalTime shr 8) and 0xFF).toByte()
            data[offset + 6] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(e.keyCode)
            data[offset + 8] = (e.durationTime and 0xFF).toByte()
            data[offset + 7] = ((e.durationTime shr 8) and 0xFF).toByte()
        }
        GcmProtocol.sum(data)
        return data
    }

    fun getMacroRecordingCMD_Finish(keyCode:Int): ByteArray {
        return getMacroRecordingCMD(keyCode, 1)
    }

    fun getMacroRecordingCMD_Start(keyCode:Int): ByteArray {
        return getMacroRecordingCMD(keyCode, 0)
    }


    /**
     * All settings frames use sub-command 0xFD, and byte 4 selects the action: 0 query, 1 set, 2
     * reset.
     */
    fun getMacroSettingsCMD_Query(keyCode:Int): ByteArray {
        val data = ByteArray(6)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFD.toByte()
        data[2] = 6
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        data[4] = 0
        GcmProtocol.sum(data)
        return data
    }

    fun getMacroSettingsCMD_Reset(keyCode:Int): ByteArray {
        val data = ByteArray(6)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFD.toByte()
        data[2] = 6
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        data[4] = 2
        GcmProtocol.sum(data)
        return data
    }


    fun getMacroSettingsCMD_Set(keyCode:Int, macroSettings: MacroSettings): ByteArray {
        val data = ByteArray(11)
        data[0] = 'S'.code.toByte()
        data[1] = 0xFD.toByte()
        data[2] = 11
        data[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        data[4] = 1
        // Bytes 5 to 9 follow the layout parseMacroSettings reads back: trigger mode, loop flag,
        // big-endian loop interval, sensitivity. Byte 10 is left for GcmProtocol.sum.
        data[5] = macroSettings.triggerMode.toByte()
        data[6] = if(macroSettings.loopEnable) 1 else 0
        data[8] = (macroSettings.loopIntervalTime and 0xFF).toByte()
        data[7] = ((macroSettings.loopIntervalTime shr 8) and 0xFF).toByte()
        data[9] = macroSettings.sensitivity.toByte()
        GcmProtocol.sum(data)
        return data
    }



    fun parseMacroEvent(cmd: ByteArray?, readResult:ByteArray): Triple<Int, Int, List<MacroEvent>?> {
        var originalKeyCode = 0
        var packageIndex = -1
        var list: ArrayList<MacroEvent>? = null
        XjLogUtil.d(TAG,"parseMacroEvent: readResult=${StringUtils.bytes2HexString(readResult)}")
        var data:ByteArray? = readResult
        if(cmd != null) {
            // When cmd is null, the raw reply is parsed without verification.
            data = GcmProtocol.verifyReadData(cmd, readResult)
        }
        XjLogUtil.d(TAG,"parseMacroEvent: data=${StringUtils.bytes2HexString(data)}")
        data?.apply {
            originalKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(data[3])
            // The package index comes from byte 1, the same layout getMacroCMD_Set writes.
            packageIndex = data[1].toInt() and 0xFF
            XjLogUtil.d(TAG,"parseMacroEvent: data.size=${data.size}")
            // A reply of 5 bytes or fewer has no event area. The list then stays null, but the key
            // code and index are still returned.
            if (data.size > PACKAGE_HEADER_TAIL_LEN) {
                list = ArrayList()
                // Event bytes run from index 4 up to, but not including, the last byte. Leftover
                // bytes short of a full 5-byte event are dropped by the integer division below.
                val eventData = data.copyOfRange(4,data.size - 1)
                XjLogUtil.d(TAG,"parseMacroEvent: eventData=${StringUtils.bytes2HexString(eventData)}")
                val eventCount = eventData.size / EVERY_EVENT_LEN
                XjLogUtil.d(TAG,"parseMacroEvent: eventCount=$eventCount")
                (0 until eventCount).forEach { i ->
                    MacroEvent().also { event ->
                        val offset = i * EVERY_EVENT_LEN
                        // Decoded big-endian as ((high and 0xFF) shl 8) or low, so 0x01 0xF4 →
                        // 500. Masking stops bytes above 0x7F from turning negative.
                        event.intervalTime =
                            (eventData[offset].toInt() and 0xFF shl 8).toLong() or (eventData[offset + 1].toLong() and 0xFF)
                        event.keyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(eventData[offset + 2])
                        event.durationTime =
                            (eventData[offset + 4].toLong() and 0xFF) or (eventData[offset + 3].toInt() and 0xFF shl 8).toLong()
                        list?.add(event)
                    }
                }
            }
        }
        return Triple(originalKeyCode, packageIndex, list)
    }

    fun parseMacroRecordingStatus(cmd: ByteArray?, readResult:ByteArray): Pair<Int, Boolean> {
        var originalKeyCode = 0
        var rec = false
        var data:ByteArray? = readResult
        if(cmd != null) {
            data = GcmProtocol.verifyReadData(cmd, readResult)
        }
        data?.apply {
            originalKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(data[3])
            // Recording is reported only for a reply of exactly 6 bytes whose byte 4 is 0; any
            // other length or value gives false.
            rec = data.size == PACKAGE_HEADER_TAIL_LEN + 1 && (data[4].toInt() == 0)
        }
        return Pair(originalKeyCode, rec)
    }

    fun parseMacroSetOrClearResult(cmd: ByteArray?, readResult:ByteArray): Triple<Int, Int, Boolean> {
        var originalKeyCode = 0
        var packageIndex = -1
        var res = false
        var data:ByteArray? = readResult
        if(cmd != null) {
            data = GcmProtocol.verifyReadData(cmd, readResult)
        }
        data?.apply {
            originalKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(data[3])
            // A clear reply keeps 0xFC in byte 1, so packageIndex stays -1 for clears and holds
            // the package number for set replies.
            if(data[1] != 0xFC.toByte()) packageIndex = data[1].toInt() and  0xFF
            // Success requires a reply of exactly 6 bytes with status 0 in byte 4.
            res = data.size == PACKAGE_HEADER_TAIL_LEN + 1 && (data[4].toInt() == 0)
        }
        return Triple(originalKeyCode, packageIndex, res)
    }

    fun parseMacroSettings(cmd: ByteArray?, readResult:ByteArray): Pair<Int, MacroSettings?> {
        var originalKeyCode = 0
        var settings: MacroSettings? = null
        var data:ByteArray? = readResult
        if(cmd != null) {
            data = GcmProtocol.verifyReadData(cmd, readResult)
        }
        data?.apply {
            originalKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(data[3])
            // Only an 11-byte reply (5 + 6) carries settings; any other length leaves settings
            // null.
            if (data.size == PACKAGE_HEADER_TAIL_LEN + 6) {
                settings = MacroSettings()
                settings?.triggerMode = data[5].toInt() and 0xFF
                // The loop counts as enabled only when byte 6 is exactly 1.
                settings?.loopEnable = data[6].toInt() == 1
                settings?.loopIntervalTime =
                    (data[8].toLong() and 0xFF) or (data[7].toInt() and 0xFF shl 8).toLong()
                settings?.sensitivity = data[9].toInt() and 0xFF
            }
        }
        return Pair(originalKeyCode, settings)
    }

    fun parseMacroSettingsSetResult(cmd: ByteArray?, readResult:ByteArray): Pair<Int, Boolean> {
        var originalKeyCode = 0
        var res = false
        var data:ByteArray? = readResult
        if(cmd != null) {
            data = GcmProtocol.verifyReadData(cmd, readResult)
        }
        data?.apply {
            originalKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(data[3])
            // Success requires a reply of exactly 7 bytes with byte 5 equal to 0.
            res = data.size == PACKAGE_HEADER_TAIL_LEN + 2 && (data[5].toInt() == 0)
        }
        return Pair(originalKeyCode, res)
    }
}
