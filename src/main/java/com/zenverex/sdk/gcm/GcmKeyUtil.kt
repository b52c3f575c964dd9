/*
 * Builds the byte commands for a gamepad's key features and turns the device's replies and
 * notifications back into values. The features are the D-pad-to-joystick switch, key bindings of
 * up to three keys, the key layout and single-key remapping. Each builder writes a command id into
 * byte 0 and a sub-type into byte 1, then passes the frame to GcmProtocol.sum. For the D-pad,
 * binding and mapping commands the sub-type is 0 for query, 1 for set and 2 for reset. The parsers
 * can check a reply against the command that was sent, through GcmProtocol.verifyReadData, and
 * treat a null result as no answer. The D-pad parser also reports to GcmProtocol.mDPadCfgCbList,
 * and the layout parser reads the default layout from GcmProtocol.mDevDefConfig.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.KeyBinding
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.BitConverter
import com.zenverex.sdk.utils.KeyCodeUtil

object GcmKeyUtil {
    private const val TAG = "GcmKeyUtil"
    const val COMMAND_DPAD_SWITCH_TO_JOYSTICK : Byte = 0x57
    private fun getDpadSwitchToJoystickCMD(type:Byte,enable: Byte?): ByteArray{
        // A set frame needs one more byte for the enable flag, so set is 5 bytes and query or
        // reset is 4; byte 2 carries that length.
        val size = if (type == (0x01).toByte()) 5 else 4
        val command = ByteArray(size)
        command[0] = COMMAND_DPAD_SWITCH_TO_JOYSTICK
        command[1] = type
        command[2] = command.size.toByte()
        if (type == (0x01).toByte() && enable != null){
            command[3] = enable
        }
        // The final byte of either size is never written here, so it is still zero when the frame
        // reaches GcmProtocol.sum.
        GcmProtocol.sum(command)
        return command
    }
    fun getCOMMAND_DPAD_SWITCH_TO_JOYSTICK(): Byte {
        return COMMAND_DPAD_SWITCH_TO_JOYSTICK
    }
    fun getDpadSwitchToJoystickCMD_Query(): ByteArray{
        return getDpadSwitchToJoystickCMD(0,null)
    }

    fun getDpadSwitchToJoystickCMD_Reset(): ByteArray{
        return getDpadSwitchToJoystickCMD(0x02,null)
    }

    fun getDpadSwitchToJoystickCMD_Set(enable: Int) : ByteArray {
        // Int.toByte keeps only the low 8 bits, so 256 would be sent as 0.
        return getDpadSwitchToJoystickCMD(0x01,enable.toByte())
    }
    fun getKeyBindingCMD_Query(hidKeyCode: Int): ByteArray{
        val keyId = KeyCodeUtil.getGcmScanCodeByHidKeyCode(hidKeyCode)
        val params = object : GcmCmdParameters{
            override fun toByteArray(): ByteArray {
                return byteArrayOf(keyId)
            }

        }
        // Command 86 uses GcmProtocol.getCommonCMD with sub-type 0 for query. The payload is the
        // single scan-code byte of the key being asked about.
        return GcmProtocol.getCommonCMD(86,1,0,params)
    }
    fun getKeyBindingCMD_Reset(inputType:Int): ByteArray{
        return GcmProtocol.getCommonCMD(86,1,2,object : GcmCmdParameters{
            override fun toByteArray(): ByteArray {
                return byteArrayOf(inputType.toByte())
            }
        })
    }
    fun getKeyBindingCMD_Set(keyBinding:KeyBinding): ByteArray{
        return GcmProtocol.getCommonCMD(86,1,1,object : GcmCmdParameters{
            override fun toByteArray(): ByteArray {
                val originKeyCode = keyBinding.originalKeyCode
                val originKeyId = KeyCodeUtil.getGcmScanCodeByHidKeyCode(originKeyCode)
                val isContinue = (if (keyBinding.isContinue) 1 else 0).toByte()
                val autoRepeatRate = keyBinding.autoRepeatRate.toByte()
                // There are three (type, scan code) slots of two bytes each. Keys past the third
                // are dropped, and unused slots stay zero. For example, two bound keys fill bytes
                // 0–3 and leave bytes 4–5 as zero.
                val keyBytes = ByteArray(6){0x00}
                keyBinding.bindingKeyList.take(3).forEachIndexed { index, keyCode ->
                    val keyId = KeyCodeUtil.getGcmScanCodeByHidKeyCode(keyCode)
                    val keyType = KeyCodeUtil.getGcmKeyTypeTypeByHidKeyCode(keyCode)
                    keyBytes[index * 2] = keyType.toByte()
                    keyBytes[index * 2 + 1] = keyId
                }
                // The payload is always 9 bytes: the original key's scan code, the continue flag,
                // the repeat rate, then the six key bytes. A rate above 255 wraps, so 300 becomes
                // 44.
                val dataBytes = byteArrayOf(originKeyId, isContinue, autoRepeatRate)
                return BitConverter.concat(dataBytes,keyBytes)
            }
        })
    }
    private fun getKeyLayoutCMD(layoutType:Int?): ByteArray{
        val command = ByteArray(3)
        command[0] = 30
        // Null means query (0). The default layout gives 16, which is the same frame reset builds.
        // Any other layout value gives 4.
        val cmdType = if (layoutType == null) 0 else if (layoutType == GcmProtocol.defKeyLayoutType) 16 else 4
        command[1] = cmdType.toByte()
        GcmProtocol.sum(command)
        return command
    }
    fun getKeyLayoutCMD_Query(): ByteArray{
        return getKeyLayoutCMD(null)
    }
    fun getKeyLayoutCMD_Reset(): ByteArray{
        return getKeyLayoutCMD(GcmProtocol.defKeyLayoutType)
    }
    fun getKeyLayoutCMD_Set(layoutType: Int): ByteArray{
        return getKeyLayoutCMD(layoutType)
    }
    private fun getKeyMappingCMD(type:Byte,keyId:Byte,keyType:Byte?,extendParam:Byte?,isLoop:Boolean?): ByteArray{
        // The frame is 7 bytes only when a loop flag is given. The flag goes in byte 5, and the
        // last byte is left for GcmProtocol.sum.
        val size = if (isLoop == null) 6 else 7
        val command = ByteArray(size)
        command[0] = 31
        command[1] = type
        command[2] = keyId
        // Only set (type 1) fills bytes 3–5. Query, reset and the notify template put zeros in
        // bytes 3 and 4.
        if (type == 0x01.toByte()){
            if (keyType != null) command[3] = keyType
            if (extendParam != null) command[4] = extendParam
            if (isLoop != null) command[5] = (if (isLoop) 1 else 0).toByte()
        }else{
            command[3] = 0
            command[4] = 0
        }
        GcmProtocol.sum(command)
        return command
    }

    /**
     * 获取支持映射的指令
     */
    fun getKeyMappingCMD_Query(hidKeyCode: Int): ByteArray{
        return getKeyMappingCMD(0,KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(hidKeyCode),null,null,null)
    }

    /**
     * 重置指令
     */
    fun getKeyMappingCMD_Reset(hidKeyCode: Int): ByteArray{
        return getKeyMappingCMD(0x02,KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(hidKeyCode),null,null,null)
    }

    /**
     * 自定义映射指令
     */
    fun getKeyMappingCMD_Set(keyId: Int,mappedHidKeyCode:Int,isLooper:Boolean?): ByteArray{
        val keyType:Byte
        val keyId1:Byte
        // A target of 0xFF is sent as marker 0xFF with scan code 0. Any other target is sent as
        // marker 0 with its scan code.
        when(mappedHidKeyCode){
            0xFF -> {
                keyType = 0xFF.toByte()
                keyId1 = 0x00
            }
            else -> {
                keyType = 0x00
                keyId1 = KeyCodeUtil.getGcmScanCodeByHidKeyCode(mappedHidKeyCode)
            }
        }
        // Given the positional parameters, the scan code lands in byte 3 and the marker in byte 4.
        // This matches how parseKeyMapping reads them back.
        return getKeyMappingCMD(0x01,KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyId),keyId1,keyType,isLooper)
    }

    fun parseDpadSwitchToJoystick(setConfig:ByteArray?,
                                  readResult: ByteArray) :Int?{
        val result:ByteArray?
        if (setConfig != null){
            result = GcmProtocol.verifyReadData(setConfig,readResult)
        }else{
            result = readResult
        }
        // Byte 3 is read as a signed value, so 0xFF gives -1. The value is null when verification
        // rejects the reply.
        val enable = result?.get(3)?.toInt()
        // Callbacks run over a copy of the list, so a callback may add or remove listeners while
        // this loop runs. The sub-type is taken from the raw reply even when it was verified, and
        // an unknown sub-type notifies nobody.
        GcmProtocol.mDPadCfgCbList.toList().forEach { callback ->
            when (readResult[1]){
                0x00.toByte() -> {
                    callback.onGetDpadSwitchJoystick(enable)
                }
                0x01.toByte() -> {
                    // A set reply passes true only when byte 3 is 0. A null value yields false.
                    callback.onSetDpadSwitchJoystick(enable == 0)
                }
                0x02.toByte() -> {
                    callback.onResetDpadSwitchJoystick(enable)
                }
                0xFF.toByte() -> {
                    callback.onDpadSwitchJoystickChangedNotify(enable)
                }
            }
        }
        return enable
    }
    fun parseKeyBindingChangedNotify(notifyData:ByteArray): KeyBinding?{
        // The query parser reads up to index 12, so a notification shorter than 14 bytes is
        // rejected first.
        if (notifyData.size < 14) return null
        // The reply is checked against a binding header with sub-type 0xFF and no payload.
        return parseKeyBindingQuery(
            setConfig = GcmProtocol.getCommonCMD(86,1,0xFF.toByte(),null),
            readResult = notifyData
        )
    }
    fun parseKeyBindingQuery(setConfig:ByteArray?,readResult: ByteArray?): KeyBinding?{
        var result = readResult
        if (setConfig != null){
            result = GcmProtocol.verifyReadData(setConfig,readResult)
        }
        if (result == null) return null
        // Reply layout: byte 4 is the original scan code, byte 5 the continue flag and byte 6 the
        // repeat rate (0–255). Bytes 7–12 hold three pairs, each with the type first and then the
        // scan code.
        val originKeyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[4])
        val keyBinding = KeyBinding(originKeyCode)
        keyBinding.isContinue = result[5] != 0x00.toByte()
        keyBinding.autoRepeatRate = result[6].toUByte().toInt()
        val firstKeyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[8],result[7].toUByte().toInt())
        val secondKeyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[10],result[9].toUByte().toInt())
        val thirdKeyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[12],result[11].toUByte().toInt())
        // Slots that decode to 0 are skipped, so the list holds 0 to 3 keys.
        if (firstKeyCode != 0) keyBinding.bindingKeyList.add(firstKeyCode)
        if (secondKeyCode != 0) keyBinding.bindingKeyList.add(secondKeyCode)
        if (thirdKeyCode != 0) keyBinding.bindingKeyList.add(thirdKeyCode)
        return keyBinding
    }

    fun parseKeyBindingReset(setConfig:ByteArray?,readResult: ByteArray?): Pair<Boolean, Int>?{
        var result = readResult
        if (setConfig != null){
            result = GcmProtocol.verifyReadData(setConfig,readResult)
        }
        if (result == null) return null
        if (result.size < 6) return null
        // A zero status byte means success. Byte 5 is returned as an unsigned 0–255 value without
        // converting the scan code to a HID code.
        val isSuccess = result[4] == 0x00.toByte()
        val originKeyCode = result[5].toUByte().toInt()
        return Pair(first = isSuccess, second = originKeyCode)
    }

    fun parseKeyBindingSet(setConfig:ByteArray?,readResult: ByteArray?): Pair<Boolean, Int>?{
        var result = readResult
        if (setConfig != null){
            result = GcmProtocol.verifyReadData(setConfig,readResult)
        }
        if (result == null) return null
        if (result.size < 6) return null
        val isSuccess = result[4] == 0x00.toByte()
        val originKeyCode = result[5].toUByte().toInt()
        return Pair(first = isSuccess, second = originKeyCode)
    }

    fun parseKeyLayout(setConfig:ByteArray?,
                       readResult: ByteArray): Int?{
        var result: ByteArray? = readResult
        if (setConfig != null) {
            result = GcmProtocol.verifyReadData(setConfig, readResult)
        }
        var layoutType: Int? = null
        if (result != null){
            // A query or the default-layout sub-type reports the device's default layout, or 0
            // when none is known.
            when(result[1]){
                0x00.toByte() -> {//查询
                    layoutType = GcmProtocol.mDevDefConfig?.keyCfg?.layoutType ?: 0
                }
                0x10.toByte() -> {//默认布局
                    layoutType = GcmProtocol.mDevDefConfig?.keyCfg?.layoutType ?: 0
                }
                0x04.toByte() -> {//非默认布局
                    layoutType = 1
                    // 0x04 gives 1 only when the default layout is exactly 0. A default of 1, or
                    // no default config at all, gives 0. Any other sub-type, or a failed
                    // verification, returns null.
                    if (GcmProtocol.mDevDefConfig?.keyCfg?.layoutType != 0){
                        layoutType = 0
                    }
                }
                else -> {

                }
            }
        }
        return layoutType
    }

    fun parseKeyLayoutOnNotify(notifyData: ByteArray): Int? {
        //通知为4或5字节，布局值位于校验和之前
        if (notifyData.size == 5 || notifyData.size == 4){
            if (notifyData[1] == 0xFF.toByte()){
                val bytes = ByteArray(3)
                bytes[0] = notifyData[0]
                // In a 5-byte notification the layout value is at index 3, and in a 4-byte one at
                // index 2.
                bytes[1] = if (notifyData.size == 5) notifyData[3] else notifyData[2]
                GcmProtocol.sum(bytes)
                // The layout value is placed in the sub-type slot and then parsed without
                // verification. So a value of 0x10 is read as the default layout and 0x04 as the
                // non-default one.
                return parseKeyLayout(
                    setConfig = null,
                    readResult = bytes
                )
            }
        }
        return null
    }

    fun parseKeyMapping(setConfig: ByteArray?,readResult: ByteArray): KeyMapping?{
        var result: ByteArray? = readResult
        if (setConfig != null) {
            result = GcmProtocol.verifyReadData(setConfig, readResult)
        }
        if (result == null) return null
        val originKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(result[2])
        val keyMap = KeyMapping(originKeyCode)
        // Byte 4 marker: 0xFF sets mapping type 1 and 0xFE sets type 2. Any other value sets type
        // 0 and adds the HID code of byte 3.
        when(result[4]){
            0xFF.toByte() -> {
                keyMap.mappingType = 1
            }
            0xFE.toByte() -> {
                keyMap.mappingType = 2
            }
            else -> {
                keyMap.mappingType = 0
                keyMap.addMappingKeyCode(KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[3]))
            }
        }
        // The loop flag in byte 5 is read only from the longer frame that has a loop byte.
        if (result.size > 6){
            keyMap.macroLoop = result[5] != 0x00.toByte()
        }
        // When the first entry in the list is non-zero, byte 4 is also converted and appended as a
        // second code.
        if (keyMap.mappingKeyCodeList.isNotEmpty() && keyMap.mappingKeyCodeList[0] != 0){
            keyMap.addMappingKeyCode(KeyCodeUtil.getHidKeyCodeByGcmScanCode(result[4]))
        }
        return keyMap
    }

    fun parseKeyMappingChangedNotify(notifyData: ByteArray): KeyMapping?{
        if (notifyData.size < 6) return null
        // The reply is checked against a 6-byte mapping header with type 0xFF and the
        // notification's own key id from byte 2.
        return parseKeyMapping(getKeyMappingCMD((-1).toByte(),notifyData[2],null,null,null), notifyData)
    }
}
