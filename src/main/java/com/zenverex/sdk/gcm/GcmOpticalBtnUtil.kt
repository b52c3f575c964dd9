/*
 * Builds the request frames that query, set, reset, sync and mode-switch the optical button bound
 * to a key, and turns the controller's replies into callback calls. Each builder writes the same
 * header: command byte 84, an action type, the total frame length and the key id from KeyCodeUtil.
 * It then adds the fields for its mode and calls GcmProtocol.sum last. Replies come in through
 * parseData, which picks a private parser by the action byte at index 1 or, for other actions, by
 * the mode byte at index 4. The decoded values go to every callback in mOpticalBtnCfgCbList.
 * Builders and parsers share the same byte offsets, so a layout change must be made on both sides.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.OpticalBtnCfgCallback
import com.zenverex.sdk.device.config.base.OpticalBtnSlideKeyMappingModeCfg
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMappingJoystickModeCfg
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMouseModeCfg
import com.zenverex.sdk.utils.KeyCodeUtil

internal object GcmOpticalBtnUtil {
    private const val TAG = "GcmOpticalBtnUtil"

    /**
     * Listeners that parseData notifies. While the list is empty, incoming replies are dropped
     * without being parsed. parseData loops over a copy of the list, so a callback may add or
     * remove entries while being notified.
     */
    var mOpticalBtnCfgCbList: MutableList<OpticalBtnCfgCallback> = ArrayList()

    /**
     * Action code at index 1 of a sync request; parseData sends replies that carry it to
     * onSyncResult.
     */
    const val ACTION_TYPE_SYNC: Byte = 0x03

    /**
     * Action code for a mode switch. No action branch in parseData matches it, so its replies are
     * decoded by their mode byte instead.
     */
    const val ACTION_TYPE_SWITCH_MODE: Byte = 0x04

    //off模式
    const val MODE_OFF: Byte = 0x00

    //屏幕触控模式
    const val MODE_TOUCH: Byte = 0x01

    //滑屏模拟手柄模式
    const val MODE_SLIDE_MAPPING_JOYSTICK: Byte = 0x02

    //滑屏模拟鼠标模式
    const val MODE_SLIDE_MOUSE: Byte = 0x03

    //滑屏模拟按键模式
    const val MODE_SLIDE_KEY_MAPPING: Byte = 0x04

    //屏幕触控连按
    const val TRIGGER_MODE_CONTINUOUS: Byte = 0x00

    //屏幕触控长按
    const val TRIGGER_MODE_LONG_PRESS: Byte = 0x01

    //滑屏模拟手柄立即触发
    const val TRIGGER_MODE_IMMEDIATELY: Byte = 0x02

    //滑屏模拟鼠标/滑屏模拟按键按下触发
    const val TRIGGER_MODE_PRESS: Byte = 0x03

    //滑屏模拟鼠标/滑屏模拟按键释放触发
    const val TRIGGER_MODE_RELEASE: Byte = 0x04

    //四方向
    const val DIRECTION_MODE_4: Byte = 0x00

    //八方向
    const val DIRECTION_MODE_8: Byte = 0x01

    //四混合模式
    const val DIRECTION_MODE_4_MIX: Byte = 0x02

    //瞄准模式
    const val OUTPUT_MODE_AIM: Byte = 0x00

    //持续输出模式
    const val OUTPUT_MODE_CONTINUOUS: Byte = 0x01

    /**
     * Decodes a set, reset or sync acknowledgement. Index 3 becomes a HID key code through
     * KeyCodeUtil, and success is true only when index 4 is zero. When sendData is given, the
     * reply first goes through GcmProtocol.verifyReadData; a null result leaves the defaults (0,
     * false).
     */
    private fun parseOpticalBtnOperationResult(
        sendData: ByteArray?,
        resultData: ByteArray?
    ): Pair<Int, Boolean> {
        var mappingKeyCode = 0
        var success = false
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
            success = mData[4].toInt() == 0
        }
        return Pair(mappingKeyCode, success)
    }

    /**
     * Query frame: action 0, length 5, key id at index 3. Index 4 is not written before
     * GcmProtocol.sum runs. The reply carries action 0, so parseData decodes it by its mode byte.
     */
    fun getOpticalBtnCfgCMD_Query(keyCode: Int): ByteArray {
        val reqData = ByteArray(5)
        reqData[0] = 84
        reqData[1] = 0
        // The length field holds the size of the whole frame, here 5. Every builder derives it
        // from the array size, so resizing the array keeps it correct.
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Reset frame (action 2); its acknowledgement reaches onResetResult.
     */
    fun getOpticalBtnCfgCMD_Reset(keyCode: Int): ByteArray {
        val reqData = ByteArray(5)
        reqData[0] = 84
        reqData[1] = 2
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Switch frame. toByte keeps only the low 8 bits of newMode, so 260 would be sent as 4. The
     * reply is routed by its mode byte to the matching onGetOrSwitch callback.
     */
    fun getOpticalBtnCfgCMD_Switch(keyCode: Int, newMode: Int): ByteArray {
        val reqData = ByteArray(6)
        reqData[0] = 84
        reqData[1] = ACTION_TYPE_SWITCH_MODE
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = newMode.toByte()
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Sync frame with the same 5-byte layout as the query, but with ACTION_TYPE_SYNC.
     */
    fun getOpticalBtnCfgCMD_Sync(keyCode: Int): ByteArray {
        val reqData = ByteArray(5)
        reqData[0] = 84
        reqData[1] = ACTION_TYPE_SYNC
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Set frame for touch mode. Index 5 holds mappingScanKey, converted from a HID code to the
     * controller scan code; parseOpticalBtnTouchModeCfg reads the same index back.
     */
    fun getOpticalBtnTouchModeCfgCMD_Set(keyCode: Int, mappingScanKey: Int): ByteArray {
        val reqData = ByteArray(7)
        reqData[0] = 84
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = MODE_TOUCH
        reqData[5] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(mappingScanKey)
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Set frame for joystick-slide mode. Seven config values fill indices 5..11 in the order
     * parseOpticalBtnSlideMappingJoystickModeCfg reads them, and index 12 stays unwritten before
     * GcmProtocol.sum. Each Int is narrowed with toByte, so a value above 255 wraps: 300 becomes
     * 44.
     */
    fun getOpticalBtnSlideMappingJoystickModeCfgCMD_Set(
        keyCode: Int,
        joystickModeDto: OpticalBtnSlideMappingJoystickModeCfg
    ): ByteArray {
        val reqData = ByteArray(13)
        reqData[0] = 84
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = MODE_SLIDE_MAPPING_JOYSTICK
        reqData[5] = joystickModeDto.triggerMode.toByte()
        reqData[6] = joystickModeDto.joystickType.toByte()
        reqData[7] = joystickModeDto.outputType.toByte()
        reqData[8] = joystickModeDto.triggerSensitivity.toByte()
        reqData[9] = joystickModeDto.innerDeadZone.toByte()
        reqData[10] = joystickModeDto.outerDeadZone.toByte()
        reqData[11] = joystickModeDto.reverseDeadZone.toByte()
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Set frame for mouse-slide mode. Four config bytes sit at indices 5..8 and are read back at
     * the same indices by parseOpticalBtnSlideMouseModeCfg. The 10-byte frame leaves index 9
     * unwritten here.
     */
    fun getOpticalBtnSlideMouseModeCfgCMD_Set(
        keyCode: Int,
        mouseModeDto: OpticalBtnSlideMouseModeCfg
    ): ByteArray {
        val reqData = ByteArray(10)
        reqData[0] = 84
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = MODE_SLIDE_MOUSE
        reqData[5] = mouseModeDto.triggerMode.toByte()
        reqData[6] = mouseModeDto.outputType.toByte()
        reqData[7] = mouseModeDto.triggerSensitivity.toByte()
        reqData[8] = mouseModeDto.outputSensitivity.toByte()
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Set frame for key-slide mode. After trigger mode, direction mode and sensitivity, indices
     * 8..15 hold the scan codes for eight directions, going clockwise from left: left, up-left,
     * up, up-right, right, down-right, down, down-left. parseOpticalBtnSlideKeyMappingModeCfg must
     * keep the same order.
     */
    fun getOpticalBtnSlideKeyMappingModeCfgCMD_Set(
        keyCode: Int,
        slideKeyMappingModeDto: OpticalBtnSlideKeyMappingModeCfg
    ): ByteArray {
        val reqData = ByteArray(17)
        reqData[0] = 84
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = MODE_SLIDE_KEY_MAPPING
        reqData[5] = slideKeyMappingModeDto.triggerMode.toByte()
        reqData[6] = slideKeyMappingModeDto.directionMode.toByte()
        reqData[7] = slideKeyMappingModeDto.triggerSensitivity.toByte()
        reqData[8] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.leftToBtn)
        reqData[9] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.upLeftToBtn)
        reqData[10] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.upToBtn)
        reqData[11] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.upRightToBtn)
        reqData[12] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.rightToBtn)
        reqData[13] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.downRightToBtn)
        reqData[14] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.downToBtn)
        reqData[15] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(slideKeyMappingModeDto.downLeftToBtn)
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Set frame for off mode; only the key id and MODE_OFF are sent.
     */
    fun getOpticalBtnOffModeCfgCMD_Set(keyCode: Int): ByteArray {
        val reqData = ByteArray(6)
        reqData[0] = 84
        reqData[1] = 1
        reqData[2] = reqData.size.toByte()
        reqData[3] = KeyCodeUtil.getSupportMappingKeyIdByHidKeyCode(keyCode)
        reqData[4] = MODE_OFF
        GcmProtocol.sum(reqData)
        return reqData
    }

    /**
     * Decodes a touch-mode reply: the key from index 3, and the mapped key from index 5, converted
     * back from scan code to HID code. The result is (0, 0) when no data survives verification.
     */
    private fun parseOpticalBtnTouchModeCfg(
        sendData: ByteArray?,
        resultData: ByteArray?
    ): Pair<Int, Int> {
        var mappingKeyCode = 0
        var mappingScanKey = 0
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
            mappingScanKey = KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[5])
        }
        return Pair(mappingKeyCode, mappingScanKey)
    }

    /**
     * Decodes a joystick-slide reply into a new config object. If verification yields null, the
     * object keeps its default field values and the key is 0.
     */
    private fun parseOpticalBtnSlideMappingJoystickModeCfg(
        sendData: ByteArray?,
        resultData: ByteArray?
    ): Pair<Int, OpticalBtnSlideMappingJoystickModeCfg> {
        val joystickModeDto = OpticalBtnSlideMappingJoystickModeCfg()
        var mappingKeyCode = 0
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
            // Masking with 0xFF reads the byte as unsigned, so 0xC8 gives 200 rather than -56.
            joystickModeDto.triggerMode = mData[5].toInt() and 0xFF
            joystickModeDto.joystickType = mData[6].toInt() and 0xFF
            joystickModeDto.outputType = mData[7].toInt() and 0xFF
            joystickModeDto.triggerSensitivity = mData[8].toInt() and 0xFF
            joystickModeDto.innerDeadZone = mData[9].toInt() and 0xFF
            joystickModeDto.outerDeadZone = mData[10].toInt() and 0xFF
            joystickModeDto.reverseDeadZone = mData[11].toInt() and 0xFF
        }
        return Pair(mappingKeyCode, joystickModeDto)
    }

    /**
     * Decodes a mouse-slide reply from indices 5..8, the same offsets the mouse builder writes.
     */
    private fun parseOpticalBtnSlideMouseModeCfg(
        sendData: ByteArray?,
        resultData: ByteArray?
    ): Pair<Int, OpticalBtnSlideMouseModeCfg> {
        val mouseModeDto = OpticalBtnSlideMouseModeCfg()
        var mappingKeyCode = 0
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
            mouseModeDto.triggerMode = mData[5].toInt() and 0xFF
            mouseModeDto.outputType = mData[6].toInt() and 0xFF
            mouseModeDto.triggerSensitivity = mData[7].toInt() and 0xFF
            mouseModeDto.outputSensitivity = mData[8].toInt() and 0xFF
        }
        return Pair(mappingKeyCode, mouseModeDto)
    }

    /**
     * Decodes a key-slide reply. The direction scan codes at 8..15 are converted back to HID codes
     * in the order the builder wrote them.
     */
    private fun parseOpticalBtnSlideKeyMappingModeCfg(
        sendData: ByteArray?,
        resultData: ByteArray?
    ): Pair<Int, OpticalBtnSlideKeyMappingModeCfg> {
        val slideKeyMappingModeDto = OpticalBtnSlideKeyMappingModeCfg()
        var mappingKeyCode = 0
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode =
                KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
            slideKeyMappingModeDto.triggerMode = mData[5].toInt() and 0xFF
            slideKeyMappingModeDto.directionMode = mData[6].toInt() and 0xFF
            slideKeyMappingModeDto.triggerSensitivity = mData[7].toInt() and 0xFF
            slideKeyMappingModeDto.leftToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[8])
            slideKeyMappingModeDto.upLeftToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[9])
            slideKeyMappingModeDto.upToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[10])
            slideKeyMappingModeDto.upRightToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[11])
            slideKeyMappingModeDto.rightToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[12])
            slideKeyMappingModeDto.downRightToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[13])
            slideKeyMappingModeDto.downToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[14])
            slideKeyMappingModeDto.downLeftToBtn =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(mData[15])
        }
        return Pair(mappingKeyCode, slideKeyMappingModeDto)
    }

    /**
     * For off mode only the key id is read; 0 means no verified data.
     */
    private fun parseOpticalBtnOffModeCfg(sendData: ByteArray?, resultData: ByteArray?): Int {
        var mappingKeyCode = 0
        val mData = if (sendData != null) GcmProtocol.verifyReadData(
            sendData,
            resultData
        ) else resultData
        if (mData != null) {
            mappingKeyCode = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(mData[3])
        }
        return mappingKeyCode
    }

    /**
     * Entry point for optical-button replies. Actions 1, 2 and 3 are acknowledgements that go to
     * onSetResult, onResetResult and onSyncResult. Every other action, including query (0) and
     * switch (4), carries a full config and is dispatched by the mode at index 4. Each parser gets
     * null sendData, so the raw bytes are read without GcmProtocol.verifyReadData.
     */
    fun parseData(resultData: ByteArray) {
        try {
            if (mOpticalBtnCfgCbList.isEmpty()) {
                return
            }
            when (resultData[1]) {
                1.toByte() -> {
                    val res1 = parseOpticalBtnOperationResult(null, resultData)
                    // toList() copies the listeners, so a callback that registers or unregisters
                    // does not disturb this loop.
                    for (cb in mOpticalBtnCfgCbList.toList()) {
                        cb.onSetResult(res1.first, res1.second)
                    }
                }
                2.toByte() -> {
                    val res2 = parseOpticalBtnOperationResult(null, resultData)
                    for (cb in mOpticalBtnCfgCbList.toList()) {
                        cb.onResetResult(res2.first, res2.second)
                    }
                }
                ACTION_TYPE_SYNC -> {
                    val res3 = parseOpticalBtnOperationResult(null, resultData)
                    for (cb in mOpticalBtnCfgCbList.toList()) {
                        cb.onSyncResult(res3.first, res3.second)
                    }
                }
                else -> {
                    // The mode byte chooses the config layout; it sits at the same index where the
                    // set builders write the mode.
                    when (resultData[4]) {
                        MODE_TOUCH -> {
                            val resp2 = parseOpticalBtnTouchModeCfg(null, resultData)
                            for (cb in mOpticalBtnCfgCbList.toList()) {
                                cb.onGetOrSwitchTouchModeCfg(resp2.first, resp2.second)
                            }
                        }

                        MODE_SLIDE_MAPPING_JOYSTICK -> {
                            val resp3 = parseOpticalBtnSlideMappingJoystickModeCfg(null, resultData)
                            for (cb in mOpticalBtnCfgCbList.toList()) {
                                cb.onGetOrSwitchSlideMappingJoystickModeCfg(
                                    resp3.first,
                                    resp3.second
                                )
                            }
                        }

                        MODE_SLIDE_MOUSE -> {
                            val resp4 = parseOpticalBtnSlideMouseModeCfg(null, resultData)
                            for (cb in mOpticalBtnCfgCbList.toList()) {
                                cb.onGetOrSwitchSlideMouseModeCfg(resp4.first, resp4.second)
                            }
                        }

                        MODE_SLIDE_KEY_MAPPING -> {
                            val resp5 = parseOpticalBtnSlideKeyMappingModeCfg(null, resultData)
                            for (cb in mOpticalBtnCfgCbList.toList()) {
                                cb.onGetOrSwitchSlideKeyMappingCfg(resp5.first, resp5.second)
                            }
                        }

                        //其余模式值均按off模式处理
                        else -> {
                            val offModeKey = parseOpticalBtnOffModeCfg(null, resultData)
                            for (cb in mOpticalBtnCfgCbList.toList()) {
                                cb.onGetOrSwitchOffModeCfg(offModeKey)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A reply too short for an index read above, or an exception thrown by a callback, is
            // printed and swallowed. Callbacks later in the list are then not notified for that
            // reply.
            e.printStackTrace()
        }
    }
}
