package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.BtnMacroCfgCallback
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevInfoCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.LightingCfgV3StripCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.RestoreCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.callback.v2.DevModeCallbackV2
import com.zenverex.sdk.callback.v2.KeyCfgCallbackV2
import com.zenverex.sdk.debug.GcmDebug
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

/**
 * Routes reports from the controller to registered listeners. Byte 0 picks the command. For most
 * commands, byte 1 picks the sub-command and byte 3 the operation: 0 for get, 1 for set, 2 for
 * reset, and 0xFF for a device-side change notification. All listener lists live in the companion
 * object, so every instance of this class dispatches to the same listeners.
 */
class GcmProtocol {

    /**
     * Null or empty input only logs a warning and returns. After the basic-info check, exactly one
     * branch of the command chain runs for a frame. A byte-0 value matching no branch is logged as
     * an unknown command.
     */
    fun parseDevData(data: ByteArray?) {
        if (data == null || data.isEmpty()) {
            XjLogUtil.w("GcmProtocol", "parseDevData: param data is empty")
            return
        }

        // Every parser and the debug hook below work on this copy. Changes they make never reach
        // the caller's array. They do all share this one copy, so a change made by an earlier step
        // is visible to later steps.
        val resultData = data.copyOf() // 不对原数据进行操作
        if(resultData.isEmpty()) {
            XjLogUtil.w("GcmProtocol", "parseDevData: clone data is empty")
            return
        }
        XjLogUtil.d("GcmProtocol", "parseDevData: ${StringUtils.bytes2HexString(resultData)}")

        /** 调试信息回调 */
        GcmDebug.run {
            if (needDebugCallback()) {
                // The debug hook sees the raw frame before any parsing or dispatch, including
                // frames the chain later rejects as unknown.
                callback(resultData) // 使用副本
            }
        }

        // This check is not part of the else-if chain. A frame recognised as basic device data is
        // still dispatched by its first byte below, so one frame can fire both a basic-info
        // callback and a command callback.
        if (GcmDevInfoUtil.isDevBasicData(resultData)) { // 使用副本
            XjLogUtil.d("GcmProtocol", "is basic")
            // The empty branch skips parsing entirely when nobody is listening. The same pattern
            // guards every command below, so an unregistered feature costs no parse.
            if (mDevInfoCbList.isEmpty()) {
            } else {
                // This list is walked directly, not through a toList() snapshot as the other lists
                // are. A callback here must not add or remove device-info listeners while it runs,
                // or the iteration fails with a concurrent modification error.
                GcmDevInfoUtil.parseDevBasicInfo(null, data = resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        // Each listener gets its own protocol type back, so listeners for
                        // different protocol types share one parse of the frame.
                        it.onBasicInfoChanged(protocolType = it.getProtocolType(), data = info)
                    }
                }
            }
        }

        if (resultData.isEmpty()) { // 使用副本
            XjLogUtil.w("GcmProtocol", "parseDevData: Non-basic data is empty")
            return
        }

        // Byte-0 constants are written in hex. Kotlin bytes are signed, so 0xA0 compares as -96
        // and 0x8F as -113, as the trailing comments note. Each constant must be converted with
        // toByte(); comparing a Byte to an Int literal such as 0xA0 would not compile.
        if (resultData[0] == 0x20.toByte()) { // 32 从机固件版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parseSlaveFirmwareVer(data = resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        it.onMainFirmwareVersionChanged(protocolType = it.getProtocolType(), data = info)
                    }
                }
            }
        } else if (resultData[0] == 0xA0.toByte()) { // -96 PD设备版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parsePdFirmwareVer(data = resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        it.onPdVersionChanged(protocolType = it.getProtocolType(), data = info)
                    }
                }
            }
        } else if (resultData[0] == 0x8F.toByte()) { // -113 DFU主固件版本
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parseDFUMainFirmwareVer(data = resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        it.onDFUMainFirmwareVersionChanged(protocolType = it.getProtocolType(), data = info)
                    }
                }
            }
        } else if (resultData[0] == 0x50.toByte()) { // 80 UUID信息
            // The 0x20, 0xA0, 0x8F and 0x50 branches carry no operation byte. Each reply is passed
            // on as a change, whether it answers a query or not.
            if (mDevInfoCbList.isEmpty()) {
            } else {
                GcmDevInfoUtil.parseUUID(null, data = resultData) { info -> // 使用副本
                    mDevInfoCbList.forEach {
                        it.onUUIDChanged(protocolType = it.getProtocolType(), data = info)
                    }
                }
            }
        } else if (resultData[0] == 0x09.toByte()
            || resultData[0] == 0x08.toByte()) { // 模式值

            // Both 0x09 and 0x08 frames are parsed as a mode. Which callback fires depends on the
            // bytes checked inside the loop.
            if (mModeCbList.isEmpty()) {
            } else {
                GcmDevModeUtil.parseDevMode(null, data = resultData).let { mode -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "mode: $mode")
                    // toList() takes a snapshot, so a callback may unregister itself or others
                    // during dispatch without breaking the loop. Listeners added during dispatch
                    // are only reached by the next frame.
                    mModeCbList.toList().forEach {
                        // Each callback gets its own try. A listener that throws is printed and
                        // skipped, and the remaining listeners are still called.
                        try {
                            // A 0x09 frame always reports the current mode. A 0x08 frame reports a
                            // mode only when byte 1 is 0x02, and then byte 3 decides between get
                            // (0) and set (1). Other byte-3 values fire nothing, although the mode
                            // has already been parsed.
                            if (resultData[0] == 0x09.toByte()) {
                                it.onGetMode(mode = mode)
                            } else if (resultData[0] == 0x08.toByte() && resultData[1] == 0x02.toByte()) {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetMode(mode = mode)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetMode(mode = mode)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // This check runs after the mode callbacks, so it does not stop mode dispatch. The
            // size guard of at least 5 bytes covers only the input-device-type path that follows.
            if (resultData[0] == 0x08.toByte()) {
                if (resultData.size < 5) {
                    XjLogUtil.w("GcmProtocol", "parseDevData key protocol error: resultData.size < 5")
                    return
                }
                // Sub-command 0x03 of command 0x08 goes to the input-device-type handler instead
                // of the mode callbacks above, because the mode loop only acts on sub-command
                // 0x02.
                if (resultData[1] == 0x03.toByte()) {
                    onInputDeviceTypeOperateCallback(resultData)
                }
            }
        } else if (resultData[0] == 0x1E.toByte()) { // 30
            // Only a frame of exactly 4 bytes with 0xFF in byte 1 counts as a layout change
            // notification. Any other 0x1E frame, including a longer one with 0xFF in byte 1, is
            // parsed as a layout reply.
            if (resultData.size == 4 && resultData[1] == 0xFF.toByte()) {
                // keyLayout change notify
                if (mKeyCfgCbList.isEmpty()) {
                } else {
                    GcmKeyUtil.parseKeyLayoutOnNotify(data = resultData).let { type -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "keyLayout notify type: $type")
                        mKeyCfgCbList.toList().forEach {
                            try {
                                it.onKeyLayoutChangedNotify(type = type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                if (mKeyCfgCbList.isEmpty()) {
                } else {
                    GcmKeyUtil.parseKeyLayout(null, data = resultData).let { type -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "keyLayout changed type: $type")
                        mKeyCfgCbList.toList().forEach {
                            try {
                                it.onKeyLayoutChanged(type = type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x1F.toByte()) { // 31
            if (mKeyCfgCbList.isEmpty()) {
            } else {
                GcmKeyUtil.parseKeyMapping(null, data = resultData).let { mapping -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "keyMapping: $mapping")

                    mKeyCfgCbList.toList().forEach {
                        try {
                            // For command 0x1F the operation sits in byte 1, not byte 3 as in most
                            // other commands. The values are 0 for get, 1 for set, 2 for reset,
                            // and 0xFF for a notification pushed by the device.
                            if (resultData[1] == 0.toByte()) {
                                it.onGetKeyMapping(mapping)
                            } else if (resultData[1] == 1.toByte()) {
                                it.onSetKeyMapping(mapping = mapping)
                            } else if (resultData[1] == 2.toByte()) {
                                it.onResetKeyMapping(mapping = mapping)
                            } else if (resultData[1] == 0xFF.toByte()) {
                                it.onKeyMappingChangedNotify(mapping = mapping)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x05.toByte()) { // 05
            // For lighting, byte 1 selects the variant and byte 3 the operation. V2 button
            // lighting accepts two sub-commands, 0x05 and 0x06, and handles both the same way.
            if (resultData[1] == 0x03.toByte()) {
                // 大背光
                if (mLightingCfgV1CbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV1(null, data = resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV1: $cfg")
                        mLightingCfgV1CbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingCfg(cfg = cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte() || resultData[1] == 0x06.toByte()) {
                // 小背光V2（Btn）
                if (mLightingCfgV2BtnCbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV2Btn(null, data = resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV2Btn: $cfg")
                        mLightingCfgV2BtnCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingBtnCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingBtnCfg(cfg = cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 小背光V2（Strip）
                if (mLightingCfgV2StripCbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV2Strip(null, data = resultData).let { strip -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV2Strip: $strip")
                        mLightingCfgV2StripCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingStripCfg(strip = strip)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingStripCfg(strip = strip)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x0C.toByte()) {
                // 小背光V3（Strip）
                if (mLightingCfgV3StripCbList.isEmpty()) {
                } else {
                    // V3 strip lighting parses differently per operation. A set reply yields a
                    // pair of group id and success flag. Get and reset replies both carry a full
                    // strip configuration and use the same parser.
                    if(resultData[3] == 1.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3StripSetResult(null, resultData).let { result ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3StripSetResult: $result")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    // result.first is the group id and result.second is the
                                    // success flag. The names given to the callback parameters
                                    // follow that order.
                                    it.onSetLightingStripCfg(groupId = result.first, isSuccess = result.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if(resultData[3] == 0.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3Strip(null, resultData).let { strip ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3Strip get: $strip")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    it.onGetLightingStripCfg(strip = strip)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if(resultData[3] == 2.toByte()) {
                        GcmLightingUtil.parseLightingCfgV3Strip(null, resultData).let { strip ->
                            XjLogUtil.d("GcmProtocol", "lightingCfgV3Strip reset: $strip")
                            mLightingCfgV3StripCbList.toList().forEach {
                                try {
                                    it.onResetLightingStripCfg(strip = strip)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 小背光V3（Btn）
                if (mLightingCfgV3BtnCbList.isEmpty()) {
                } else {
                    GcmLightingUtil.parseLightingCfgV3Btn(null, data = resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "lightingCfgV3Btn: $cfg")
                        mLightingCfgV3BtnCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLightingBtnCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLightingBtnCfg(cfg = cfg)
                                } else if (resultData[3] == 2.toByte()) {
                                    it.onReset(cfg = cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x07.toByte()) { // 摇杆死区
             // Command 0x07 covers dead zones for both sticks and triggers. Sub-commands 0x01–0x04
             // and 0x09–0x0A go to the joystick listeners, and 0x05–0x08 to the trigger listeners.
             // Every sub-command uses the same dead-zone parser. A sub-command not listed fires
             // nothing.
             if (resultData[1] == 0x01.toByte()) {
                // 左摇杆内圈（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {

                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        // Logged because a dead-zone reply can arrive with every joystick listener
                        // already removed. The hash codes below tell apart the listeners that were
                        // called.
                        XjLogUtil.d("GcmProtocol", "deadZone CallbackList.isEmpty=${mJoystickCfgCbList.isEmpty()}")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    XjLogUtil.d("GcmProtocol", "deadZone Callback.hashCode=${it.hashCode()} onGetLJsInnerDeadZone")
                                    it.onGetLJsInnerDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    XjLogUtil.d("GcmProtocol", "deadZone Callback.hashCode=${it.hashCode()} onSetLJsInnerDeadZone")
                                    it.onSetLJsInnerDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 左摇杆外圈死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsOuterDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsOuterDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x09.toByte()) {
                // 左摇杆回弹（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsReverseDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsReverseDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 右摇杆内圈（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInnerDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInnerDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 右摇杆外圈死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsOuterDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsOuterDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x0A.toByte()) {
                // 右摇杆回弹（中心点）死区
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsReverseDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsReverseDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 左扳机（中心点）前段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLTFrontDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLTFrontDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x07.toByte()) {
                // 左扳机后段死区（内圈）
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLTBackDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLTBackDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x06.toByte()) {
                // 右扳机（中心点）前段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRTFrontDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRTFrontDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 右扳机后段死区
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmDeadZoneUtil.parseDeadZone(null, data = resultData).let { deadZone -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "deadZone: $deadZone")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRTBackDeadZone(deadZone)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRTBackDeadZone(deadZone)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x21.toByte()) { // 扳机快速模式
            if (mTriggerCfgCbList.isEmpty()) {
            } else {
                // This parser hands its result to a lambda instead of returning it. If the parser
                // never calls the lambda, no trigger listener is notified.
                GcmTriggerUtil.parseTriggerQuickMode(null, data = resultData) { quickMode -> // 使用副本
                    mTriggerCfgCbList.toList().forEach {
                        try {
                            if (resultData[3] == 0.toByte()) {
                                it.onGetTriggerQuickMode(quickMode)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetTriggerQuickMode(quickMode)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x23.toByte()) { // 开关类功能
            // Command 0x23 carries on/off switches. Byte 1 names the feature, and each feature
            // goes to a different listener list: D-pad, joystick, trigger or other. All features
            // share one boolean parser.
            if (resultData[1] == 0x01.toByte()) {
                // 方向键斜向锁定
                if (mDPadCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "DPAD_OBLIQUE_LOCK $enabled")
                        mDPadCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetDPadObliqueLock(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetDPadObliqueLock(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 低电量提醒
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LOW_BATTERY_WARNING $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLowBatteryWarning(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLowBatteryWarning(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 摇杆左右互换
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "JOYSTICK_SWAP $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetJoystickSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetJoystickSwap(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 左摇杆当成方向键使用
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_SWAP_DPAD $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsSwapDPad(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsSwapDPad(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 摇杆XY轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "JS_INVERSION_XYAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetJsInversionXYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetJsInversionXYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x06.toByte()) {
                // 左摇杆X轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_INVERSION_XAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsInversionXAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsInversionXAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x07.toByte()) {
                // 左摇杆Y轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_INVERSION_YAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsInversionYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsInversionYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x08.toByte()) {
                // 右摇杆X轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_INVERSION_XAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInversionXAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInversionXAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x09.toByte()) {
                // 右摇杆Y轴反转
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_INVERSION_YAXIS $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsInversionYAxis(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsInversionYAxis(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x10.toByte()) {
                // 左摇杆原始设置
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LJS_ORIGINAL $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLJsOriginal(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLJsOriginal(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x11.toByte()) {
                // 右摇杆原始设置
                if (mJoystickCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RJS_ORIGINAL $enabled")
                        mJoystickCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRJsOriginal(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRJsOriginal(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x12.toByte()) {
                // 充电时游玩
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "PLAYING_WHILE_CHARGING $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetPlayingWhileCharging(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetPlayingWhileCharging(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x13.toByte()) {
                // 靠近底座自动开关机
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "AUTO_ON_OFF_ON_DOCK $enabled")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetAutoOnOffOnDock(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetAutoOnOffOnDock(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x15.toByte()) {
                // LT/LB互换
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "LT_AND_LB_SWAP $enabled")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetLtAndLbSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetLtAndLbSwap(enabled)
                                } else if (resultData[3] == 0xFF.toByte()) {
                                    it.onLtAndLbSwapChangedNotify(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x16.toByte()) {
                // RT/RB互换
                if (mTriggerCfgCbList.isEmpty()) {
                } else {
                    GcmFuncEnableUtil.parseFuncEnable(null, data = resultData).let { enabled -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "RT_AND_RB_SWAP $enabled")
                        mTriggerCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRtAndRbSwap(enabled)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRtAndRbSwap(enabled)
                                } else if (resultData[3] == 0xFF.toByte()) {
                                    it.onRtAndRbSwapChangedNotify(enabled)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x24.toByte()) { // 设备信息变化
            // Command 0x24 has no operation byte. Each sub-command is a push from the device and
            // always goes to the device-info listeners.
            if(resultData[1] == 0x01.toByte()) {
                // 设备信息变化 - 主机电量信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val hostInfo = GcmDevInfoUtil.parseHostInfo(null, data = resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "hostInfo: $hostInfo")
                    // The host-info parser may return null. A null result is logged and then
                    // dropped without calling any listener. The slave, MAC, radiator and touch-pad
                    // branches treat a null result the same way.
                    hostInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onHostBatteryChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if(resultData[1] == 0x02.toByte()) {
                // 设备信息变化 - 从机信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    // Unlike its sibling branches, the slave-info result is not logged before
                    // dispatch.
                    GcmDevInfoUtil.parseSlaveInfo(null, data = resultData)?.let { info -> // 使用副本
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onSlaveInfoChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 设备信息变化 - mac info
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val macInfo = GcmDevInfoUtil.parseDevMacInfo(null, data = resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "MacInfo: $macInfo")
                    macInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onGetDevMacInfo(macInfo = info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x04.toByte()) {
                // 设备信息变化 - 散热器动态信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val radiatorDynamicInfo = GcmDevInfoUtil.parseRadiatorDynamicInfo(null, data = resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "radiatorDynamicInfo: $radiatorDynamicInfo")
                    radiatorDynamicInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onRadiatorDynamicInfoChanged(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x05.toByte()) {
                // 触控板信息
                if (mDevInfoCbList.isEmpty()) {
                } else {
                    val touchPadInfo = GcmDevInfoUtil.parseTouchPadInfo(null, data = resultData) // 使用副本
                    XjLogUtil.d("GcmProtocol", "touchPadInfo: $touchPadInfo")
                    touchPadInfo?.let { info ->
                        mDevInfoCbList.toList().forEach {
                            try {
                                it.onGetTouchPadInfo(info)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x26.toByte()) { // 设备其他功能配置
            if (resultData[1] == 0x01.toByte()) {
                // 设备其他功能配置 - 自动睡眠时间
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    // Command 0x26 mixes listener types. Sub-commands 0x01 and 0x03 go to the
                    // other-config listeners, and 0x02 goes to the radiator listeners.
                    GcmOtherUtil.parseAutoSleepTime(null, data = resultData).let { sleepTime -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "autoSleepTime: $sleepTime")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetAutoSleepTime(sleepTime)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetAutoSleepTime(sleepTime)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x02.toByte()) {
                // 散热器配置
                if (mRadiatorCfgCbList.isEmpty()) {
                } else {
                    GcmRadiatorUtil.parseRadiatorCfg(null, data = resultData).let { cfg -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "radiatorCfg: $cfg")
                        mRadiatorCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetRadiatorCfg(cfg)
                                } else if (resultData[3] == 1.toByte()) {
                                    it.onSetRadiatorCfg(cfg)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (resultData[1] == 0x03.toByte()) {
                // 设备其他功能配置 - 开机次数
                if (mOtherCfgCbList.isEmpty()) {
                } else {
                    // The power-on count is read-only. Only a get reply (byte 3 = 0) reaches
                    // listeners. A frame with any other operation is parsed and then dropped.
                    GcmOtherUtil.parseOpenedTimes(data = resultData).let { openedTimes -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "openedTimes: $openedTimes")
                        mOtherCfgCbList.toList().forEach {
                            try {
                                if (resultData[3] == 0.toByte()) {
                                    it.onGetOpenedTimes(openedTimes)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x25.toByte()) { // 震动配置
            if (mVibrationCfgCbList.isEmpty()) {
            } else {
                GcmVibrationUtil.parseVibrationCfg(null, data = resultData).let { cfg -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "vibrationCfg: $cfg")
                    mVibrationCfgCbList.toList().forEach {
                        try {
                            // Vibration config supports get, set and a 0xFF change notification. A
                            // reset operation (2) is parsed but fires nothing.
                            if (resultData[3] == 0.toByte()) {
                                it.onGetVibrationCfg(cfg)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetVibrationCfg(cfg)
                            } else if (resultData[3] == 0xFF.toByte()) {
                                it.onVibrationCfgChangedNotify(cfg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x55.toByte()) { // 55 声音震动参数
            // Audio-vibration data is handed to its parser whether or not any listener is
            // registered. No listener list is checked here.
            GcmAudioVibrationUtil.parseAudioVibrationData(data = resultData) // 使用副本
        } else if (resultData[0] == 0x27.toByte()) { // 陀螺仪
            if (mGyrosCfgCbList.isEmpty()) {
            } else {
                GcmGyrosUtil.parseGyrosCfg(null, data = resultData).let { cfg -> // 使用副本
                    XjLogUtil.d("GcmProtocol", "gyrosCfg: $cfg")
                    mGyrosCfgCbList.toList().forEach {
                        try {
                            if (resultData[3] == 0.toByte()) {
                                it.onGetGyrosCfg(cfg)
                            } else if (resultData[3] == 1.toByte()) {
                                it.onSetGyrosCfg(cfg)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x53.toByte()) { // 宏按键
            if (mBtnMacroCfgCbList.isEmpty()) {
            } else {
                // Sub-commands 0xFB, 0xFC and 0xFD are checked before the size test. A 6-byte
                // frame carrying one of them is therefore never taken as a set-event result. The
                // size-6 and fallback branches only apply to other values of byte 1.
                if (resultData[1] == 0xFB.toByte()) {
                    GcmBtnMacroUtil.parseMacroRecordingStatus(null, data = resultData).let { status -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "recordingStatus: $status")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                // status.first is the macro type and status.second says whether
                                // the pad is recording.
                                it.onGamePadRecording(type = status.first, isRecording = status.second)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (resultData[1] == 0xFC.toByte()) {
                    // Clear results use the same parser as set results. Only the type (first) and
                    // the result (third) are passed on; the loop count in second is ignored for a
                    // clear.
                    GcmBtnMacroUtil.parseMacroSetOrClearResult(null, data = resultData).let { clearResult -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "clearMacroEvent: $clearResult")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                it.onClearMacroEvent(type = clearResult.first, result = clearResult.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (resultData[1] == 0xFD.toByte()) {
                    // For macro settings the operation sits in byte 4, not byte 3. The values are
                    // 0 for query, 1 for set and 2 for reset.
                    if (resultData[4] == 1.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettingsSetResult(null, data = resultData).let { setResult -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "setMacroSettings: $setResult")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    // A set reply returns only the type and a success flag. Query
                                    // and reset replies both return the full settings and share
                                    // one parser.
                                    it.onSetMacroSettings(type = setResult.first, isSuccess = setResult.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (resultData[4] == 0.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettings(null, data = resultData).let { macroSettings -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "queryMacroSettings: $macroSettings")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    it.onGetMacroSettings(type = macroSettings.first, settings = macroSettings.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else if (resultData[4] == 2.toByte()) {
                        GcmBtnMacroUtil.parseMacroSettings(null, data = resultData).let { macroSettings -> // 使用副本
                            XjLogUtil.d("GcmProtocol", "resetMacroSettings: $macroSettings")
                            mBtnMacroCfgCbList.toList().forEach {
                                try {
                                    it.onResetMacroSettings(type = macroSettings.first, settings = macroSettings.second)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else if (resultData.size == 6) {
                    GcmBtnMacroUtil.parseMacroSetOrClearResult(null, data = resultData).let { setResult -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "setMacroEvent: $setResult")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                // The triple is (type, loop count, result). The query branch below
                                // uses the same first two positions, with the event list third.
                                it.onSetMacroEvent(type = setResult.first, loopCount = setResult.second, result = setResult.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    GcmBtnMacroUtil.parseMacroEvent(null, data = resultData).let { macroEvent -> // 使用副本
                        XjLogUtil.d("GcmProtocol", "queryMacroEvent: $macroEvent")
                        mBtnMacroCfgCbList.toList().forEach {
                            try {
                                it.onGetMacroEvent(type = macroEvent.first, loopCount = macroEvent.second, events = macroEvent.third)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (resultData[0] == 0x15.toByte()) { // 还原设置
            if (mRestoreCfgCbList.isEmpty()) {
            } else {
                // For restore, byte 3 is a status, not an operation. 0 means success and any other
                // value means failure.
                val result = when(resultData[3]) {
                    0.toByte() -> true
                    else -> false
                }
                mRestoreCfgCbList.toList().forEach {
                    try {
                        // Byte 1 selects the restore scope: 0x01 for all settings, 0x02 for
                        // settings as needed. Any other scope is dropped after the success flag
                        // has been computed.
                        if (resultData[1] == 0x01.toByte()) {
                            it.onRestoreAllCfg(result = result)
                        } else if (resultData[1] == 0x02.toByte()) {
                            it.onRestoreAsNeededCfg(result = result)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (resultData[0] == 0x54.toByte()) { // 光学按键
            // Optical-button data always goes to its parser, even when no listener lists are
            // registered.
            GcmOpticalBtnUtil.parseData(data = resultData) // 使用副本
        } else if (resultData[0] == 0xFF.toByte()) { // 震动电机
            // End-of-motor frames (0) are dropped here. Only start frames reach the parser.
            if(resultData[3] == 1.toByte()) { // 0结束 1开始
                GcmAudioVibrationUtil.parseVibrationMotorData(data = resultData) // 使用副本
            }
        } else if (resultData[0] == GcmKeyUtil.COMMAND_DPAD_SWITCH_TO_JOYSTICK) { // DPAD切换至摇杆
            GcmKeyUtil.parseDpadSwitchToJoystick(null, resultData) // 使用副本
        } else if (resultData[0] == 0x56.toByte()) { // 按键绑定
            // Key-binding frames shorter than 5 bytes end the call with only a warning. Among the
            // 0x56 frames, only those with sub-command 0x01 are dispatched.
            if (resultData.size < 5) {
                XjLogUtil.w("GcmProtocol", "parse key mapping data error: resultData.size < 5")
                return
            }
            if (resultData[1] == 0x01.toByte()) {
                onKeyBindingOperateCallback(resultData)
            }
        } else {
            // Unknown commands are logged as hex and otherwise ignored. They never throw and never
            // reach any listener.
            XjLogUtil.w("GcmProtocol", "Unknown command: ${StringUtils.bytes2HexString(resultData)}")
        }
    }

    /**
     * These lists belong to the class, not to an instance. Every GcmProtocol shares them, and they
     * last as long as the process. They are plain mutable lists with no locking, and because they
     * are declared var they can be replaced outright. The internal ones can also be reached from
     * elsewhere in the module.
     */
    companion object {
        /**
         * Device-info listeners are called by the basic-info, firmware, UUID and 0x24 branches.
         * Unlike the other lists, the basic-info and firmware paths walk this list directly,
         * without taking a snapshot first.
         */
        internal var mDevInfoCbList: MutableList<DevInfoCallback> = mutableListOf()// 设备信息变化的回调
        private var mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = mutableListOf()// 按键配置功能的回调列表
        private var mBtnMacroCfgCbList: MutableList<BtnMacroCfgCallback> = mutableListOf()// 按键宏配置功能的回调列表
        private var mDPadCfgCbList: MutableList<DPadCfgCallback> = mutableListOf()// 方向键配置功能的回调列表
        private var mJoystickCfgCbList: MutableList<JoystickCfgCallback> = mutableListOf()// 摇杆配置功能的回调列表
        /**
         * Trigger listeners receive trigger dead zones from command 0x07, quick mode from 0x21,
         * and the LT/LB and RT/RB swap switches from 0x23.
         */
        internal var mTriggerCfgCbList: MutableList<TriggerCfgCallback> = mutableListOf()// 扳机配置功能的回调列表
        private var mVibrationCfgCbList: MutableList<VibrationCfgCallback> = mutableListOf()// 震动配置功能的回调列表
        private var mLightingCfgV1CbList: MutableList<LightingCfgV1Callback> = mutableListOf()// 灯光配置功能V1的回调列表
        private var mLightingCfgV2BtnCbList: MutableList<LightingCfgV2BtnCallback> = mutableListOf()// 灯光配置功能V2-Btn的回调列表
        private var mLightingCfgV2StripCbList: MutableList<LightingCfgV2StripCallback> = mutableListOf()// 灯光配置功能V2-Strip的回调列表
        private var mLightingCfgV3BtnCbList: MutableList<LightingCfgV3BtnCallback> = mutableListOf()// 灯光配置功能V3-Btn的回调列表
        private var mLightingCfgV3StripCbList: MutableList<LightingCfgV3StripCallback> = mutableListOf()// 灯光配置功能V3-Strip的回调列表
        private var mGyrosCfgCbList: MutableList<GyrosCfgCallback> = mutableListOf()// 陀螺仪配置功能的回调列表
        private var mRadiatorCfgCbList: MutableList<RadiatorCfgCallback> = mutableListOf()// 散热器配置功能的回调列表
        private var mOtherCfgCbList: MutableList<OtherCfgCallback> = mutableListOf()// 其他配置功能的回调列表
        private var mModeCbList: MutableList<DevModeCallbackV2> = mutableListOf()// 模式切换的回调列表
        private var mRestoreCfgCbList: MutableList<RestoreCfgCallback> = mutableListOf()// 还原配置功能的回调列表
    }
}
