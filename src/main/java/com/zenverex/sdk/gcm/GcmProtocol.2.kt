package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.AudioVibrationCfgCallback
import com.zenverex.sdk.callback.BtnMacroCfgCallback
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevInfoCallback
import com.zenverex.sdk.callback.DevInputTypeCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyBindingCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.callback.v2.DevModeCallbackV2
import com.zenverex.sdk.callback.v2.KeyCfgCallbackV2
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.gcm.check.BaseCheck
import com.zenverex.sdk.gcm.check.BaseInfoCheck
import com.zenverex.sdk.gcm.check.BtnMacroCommandCheck
import com.zenverex.sdk.gcm.check.CommandCheck
import com.zenverex.sdk.gcm.check.ModeCommandCheck
import com.zenverex.sdk.gcm.check.NormalCommandWithActionCheck
import com.zenverex.sdk.gcm.check.NormalCommandWithoutActionCheck
import com.zenverex.sdk.gcm.check.OpticalBtnCommandCheck
import com.zenverex.sdk.gcm.check.TriggerModeCommandCheck
import com.zenverex.sdk.gcm.check.VirtualKeyMappingCommandCheck
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil

class GcmProtocol {

    /**
     * All device state and listener lists live in the companion object. They are shared by every
     * GcmProtocol instance in the process, so one instance's release affects all.
     */
    companion object {

        private var isGameHub = false//是否为gamehub模式

        private var mGcmVer: String? = null
        private var mDevMac: String? = null
        private var mDevName: String? = null
        private var mDevDefConfig: DevConfig? = null

        internal var mDevInfoCbList: MutableList<DevInfoCallback> = ArrayList()
        private var mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = ArrayList()
        private var mBtnMacroCfgCbList: MutableList<BtnMacroCfgCallback> = ArrayList()
        private var mDPadCfgCbList: MutableList<DPadCfgCallback> = ArrayList()
        private var mJoystickCfgCbList: MutableList<JoystickCfgCallback> = ArrayList()
        internal var mTriggerCfgCbList: MutableList<TriggerCfgCallback> = ArrayList()
        private var mVibrationCfgCbList: MutableList<VibrationCfgCallback> = ArrayList()
        private var mLightingCfgV1CbList: MutableList<LightingCfgV1Callback> = ArrayList()
        private var mLightingCfgV2BtnCbList: MutableList<LightingCfgV2BtnCallback> = ArrayList()
        private var mLightingCfgV2StripCbList: MutableList<LightingCfgV2StripCallback> = ArrayList()
        private var mLightingCfgV3BtnCbList: MutableList<LightingCfgV3BtnCallback> = ArrayList()
        private var mGyrosCfgCbList: MutableList<GyrosCfgCallback> = ArrayList()
        private var mRadiatorCfgCbList: MutableList<RadiatorCfgCallback> = ArrayList()
        private var mOtherCfgCbList: MutableList<OtherCfgCallback> = ArrayList()
        private var mModeCbList: MutableList<DevModeCallbackV2> = ArrayList()
        private var mDevInputTypeCbList: MutableList<DevInputTypeCallback> = ArrayList()
        private var mKeyBindingCbList: MutableList<KeyBindingCallback> = ArrayList()
    }


    /**
     * 检查命令的正确性
     */
    private fun getCommandCheck(bytes: ByteArray): CommandCheck {
        // Every branch reads fixed offsets (byte 1, 3 or 4) with no length check, so a packet
        // shorter than the offset read throws here. Command 83 with status -3 and command 84 need
        // at least 5 bytes.
        val command = bytes[0]
        return if (command == 1.toByte()) {
            BaseInfoCheck()
        } else if (command == 9.toByte()) {
            ModeCommandCheck()
        } else if (command == 36.toByte()) {
            NormalCommandWithoutActionCheck()
        } else if (command == 41.toByte()) {
            // For command 41 the status sits at offset 3. Only status 0 changes the check. 1, -1
            // and any other value all take the default.
            val status = bytes[3]
            when {
                status == 0.toByte() -> {
                    NormalCommandWithActionCheck(7)
                }
                status == 1.toByte() || status == (-1).toByte() -> {
                    NormalCommandWithActionCheck()
                }
                else -> {
                    NormalCommandWithActionCheck()
                }
            }
        } else if (command == 8.toByte()) {
            // For command 8 the status is at offset 1, and only status 3 looks further at the
            // action at offset 3.
            val status = bytes[1]
            if (status == 1.toByte()) {
                NormalCommandWithActionCheck(6)
            } else if (status == 2.toByte()) {
                NormalCommandWithActionCheck(7)
            } else if (status == 3.toByte()) {
                val action = bytes[3]
                if (action == 0.toByte() || action == (-1).toByte()) {
                    NormalCommandWithActionCheck(6)
                } else if (action == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(5)
                }
            } else {
                NormalCommandWithActionCheck()
            }
        } else if (command == 21.toByte()) {
            NormalCommandWithoutActionCheck(5)
        } else if (command == 30.toByte()) {
            BaseCheck(3)
        } else if (command == 31.toByte()) {
            VirtualKeyMappingCommandCheck()
        } else if (command == 35.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 7.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 37.toByte()) {
            NormalCommandWithActionCheck(13)
        } else if (command == 33.toByte()) {
            TriggerModeCommandCheck()
        } else if (command == 5.toByte()) {
            // For command 5 the type at offset 1 selects the check. Types 7 and 13 vary further by
            // action and are resolved in their own helpers.
            val type = bytes[1]
            if (type == 3.toByte()) {
                NormalCommandWithActionCheck(19)
            } else if (type == 5.toByte() || type == 6.toByte()) {
                NormalCommandWithActionCheck(20)
            } else if (type == 4.toByte()) {
                NormalCommandWithActionCheck(16)
            } else if (type == 12.toByte()) {
                if (bytes[3] == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(12)
                }
            } else if (type == 8.toByte()) {
                NormalCommandWithActionCheck(10)
            } else if (type == 7.toByte()) {
                getFrameLightingCommandCheck(bytes)
            } else if (type == 13.toByte()) {
                getPerPixelStripLightingCommandCheck(bytes)
            } else {
                NormalCommandWithActionCheck()
            }
        } else if (command == 38.toByte()) {
            NormalCommandWithActionCheck()
        } else if (command == 39.toByte()) {
            NormalCommandWithActionCheck(17)
        } else if (command == 80.toByte()) {
            BaseCheck(16)
        } else if (command == 81.toByte()) {
            BaseCheck(13)
        } else if (command == 83.toByte()) {
            // For command 83 the status at offset 1 is signed. -3 reads its action at offset 4
            // rather than 3.
            val status = bytes[1]
            if (status == (-5).toByte()) {
                BtnMacroCommandCheck(6)
            } else if (status == (-2).toByte()) {
                BtnMacroCommandCheck(5)
            } else if (status == (-3).toByte()) {
                val action = bytes[4]
                if (action == 1.toByte()) {
                    BtnMacroCommandCheck(7)
                } else {
                    BtnMacroCommandCheck(11)
                }
            } else {
                BtnMacroCommandCheck(6)
            }
        } else if (command == 84.toByte()) {
            val status = bytes[1]
            // Only statuses 0 and 4 branch on the action at offset 4. Every other status and
            // unlisted action gets the default check.
            if (status == 0.toByte() || status == 4.toByte()) {
                val action = bytes[4]
                if (action == 1.toByte()) {
                    OpticalBtnCommandCheck(7)
                } else if (action == 2.toByte()) {
                    OpticalBtnCommandCheck(13)
                } else if (action == 3.toByte()) {
                    OpticalBtnCommandCheck(10)
                } else if (action == 4.toByte()) {
                    OpticalBtnCommandCheck(17)
                } else {
                    return OpticalBtnCommandCheck()
                }
            } else {
                OpticalBtnCommandCheck()
            }
        } else if (command == 86.toByte()) {
            val type = bytes[1]
            // Only type 1 inspects the action at offset 3. All other types share the value 5.
            if (type == 0x01.toByte()) {
                val action = bytes[3]
                if (action == 0.toByte() || action == (-1).toByte()
                ) {
                    NormalCommandWithActionCheck(14)
                } else if (action == 1.toByte()) {
                    NormalCommandWithActionCheck(7)
                } else {
                    NormalCommandWithActionCheck(5)
                }
            } else {
                NormalCommandWithActionCheck(5)
            }
        } else if (command == 85.toByte()) {
            NormalCommandWithoutActionCheck(5)
        } else {
            // Unlisted command bytes fall back to the generic check rather than failing.
            BaseCheck()
        }
    }

    /**
     * 获取帧灯效命令三级解析类
     */
    private fun getFrameLightingCommandCheck(bytes: ByteArray): CommandCheck {
        val action = bytes[3]
        // Each action maps to its own value. A new frame-lighting action needs a branch here, or
        // it silently falls to 6.
        return if (action == 0.toByte()) {
            NormalCommandWithActionCheck(7)
        } else if (action == 1.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 2.toByte()) {
            NormalCommandWithActionCheck(10)
        } else if (action == 3.toByte()) {
            NormalCommandWithActionCheck(10)
        } else if (action == 4.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 5.toByte()) {
            NormalCommandWithActionCheck(8)
        } else if (action == 6.toByte()) {
            NormalCommandWithActionCheck(7)
        } else if (action == 7.toByte()) {
            NormalCommandWithActionCheck(12)
        } else if (action == 8.toByte()) {
            NormalCommandWithActionCheck(12)
        } else {
            NormalCommandWithActionCheck(6)
        }
    }

    /**
     * 获取逐点灯效命令三级解析类
     */
    private fun getPerPixelStripLightingCommandCheck(bytes: ByteArray): CommandCheck {
        val action = bytes[3]
        // Actions 0 and -1 share a value. Unlisted actions fall to 6.
        return if (action == 0.toByte() || action == (-1).toByte()) {
            NormalCommandWithActionCheck(9)
        } else if (action == 1.toByte()) {
            NormalCommandWithActionCheck(6)
        } else if (action == 2.toByte()) {
            NormalCommandWithActionCheck(9)
        } else if (action == 3.toByte()) {
            NormalCommandWithActionCheck(7)
        } else {
            NormalCommandWithActionCheck(6)
        }
    }

    /**
     * 获取校验码
     * 累加除最后一个字节外的所有字节
     * @return 校验码byte
     */
    private fun getSum(bytes: ByteArray): Byte {
        // Byte addition wraps modulo 256. For example, 0x01 + 0x02 + 0xFF gives 0x102, which is
        // kept as 0x02. An empty or one-byte array returns 0.
        var sum: Byte = 0
        for (i in bytes.indices) {
            // The last byte is skipped because it carries the checksum being compared against.
            if (i < bytes.size - 1) {
                sum = (sum + bytes[i]).toByte()
            }
        }
        XjLogUtil.d("GcmProtocol", "sum = ${StringUtils.bytes2HexString(byteArrayOf(sum), true)}")
        return sum
    }

    /**
     * 接收设备发送的输入类型操作回调
     */
    private fun onInputDeviceTypeOperateCallback(receivePacketV2: ByteArray) {
        val callbacks = mDevInputTypeCbList
        if (callbacks.isEmpty()) {
            return
        }
        // 遍历并处理所有回调
        for (callback in callbacks.toList()) {
            // Parsing runs inside the loop, so each callback gets its own parse. A throw is caught
            // per callback, so one failure does not stop the rest.
            try {
                // Action byte at offset 3: 0 is query, 1 is switch, -1 is device-initiated notify.
                // Other values are ignored silently. A null parse result skips that callback.
                when (receivePacketV2[3]) {
                    0.toByte() -> {
                        val inputType = GcmInputTypeUtil.parseInputTypeQuery(null, receivePacketV2)
                        inputType?.let { callback.onGetInputType(it) }
                    }
                    1.toByte() -> {
                        val result = GcmInputTypeUtil.parseInputTypeSwitch(null, receivePacketV2)
                        result?.let { callback.onSwitchInputType(it.first, it.second) }
                    }
                    (-1).toByte() -> {
                        val inputType = GcmInputTypeUtil.parseInputTypeChangedNotify(receivePacketV2)
                        inputType?.let { callback.onInputTypeChangedNotify(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 接收设备发送的按键绑定操作回调
     */
    private fun onKeyBindingOperateCallback(receivePacketV2: ByteArray) {
        val callbacks = mKeyBindingCbList
        if (callbacks.isEmpty()) {
            return
        }
        // 遍历并处理所有回调
        for (callback in callbacks.toList()) {
            try {
                // Action byte 0 is query, 1 set, 2 reset and -1 change notify. Unlisted actions
                // reach no callback.
                when (receivePacketV2[3]) {
                    0.toByte() -> {
                        val keyBinding = GcmKeyUtil.parseKeyBindingQuery(null, receivePacketV2)
                        keyBinding?.let { callback.onGetKeyBinding(it) }
                    }
                    1.toByte() -> {
                        val result = GcmKeyUtil.parseKeyBindingSet(null, receivePacketV2)
                        result?.let { callback.onSetKeyBinding(it.first, it.second) }
                    }
                    2.toByte() -> {
                        val result = GcmKeyUtil.parseKeyBindingReset(null, receivePacketV2)
                        result?.let { callback.onResetKeyBinding(it.first, it.second) }
                    }
                    (-1).toByte() -> {
                        val binding = GcmKeyUtil.parseKeyBindingChangedNotify(receivePacketV2)
                        binding?.let { callback.onKeyBindingChangedNotify(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 释放设备信息
     */
    private fun releaseDevInfo() {
        mGcmVer = null
        mDevMac = null
        mDevName = null
        mDevDefConfig = null
    }

    /**
     * 释放所有监听器
     */
    private fun releaseListener() {
        // Clears only the lists named below. Any list not listed keeps its registrations across a
        // release.
        mDevInfoCbList.clear()
        mModeCbList.clear()
        mLightingCfgV1CbList.clear()
        mLightingCfgV2BtnCbList.clear()
        mLightingCfgV2StripCbList.clear()
        mLightingCfgV3BtnCbList.clear()
        mGyrosCfgCbList.clear()
        mRadiatorCfgCbList.clear()
        mOtherCfgCbList.clear()
        mVibrationCfgCbList.clear()
        mTriggerCfgCbList.clear()
        mKeyCfgCbList.clear()
        mJoystickCfgCbList.clear()
        mDPadCfgCbList.clear()
    }

    /**
     * 切换设备模式至DS5模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToDS5PlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        when (targetMainMode) {
            // From main mode 6 only the sub mode is rewritten: 3 in game-hub mode, otherwise 1.
            // Success (200) is reported right after the write, without waiting for a device reply.
            6 -> {
                writeModeCMD_Set(
                    KeyModeV2Cfg(
                        targetMainMode,
                        if (isGameHub) 3 else 1
                    )
                )
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToDS5PlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            // Main mode 8 is treated as already in the target mode, so only success is reported.
            8 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToDS5PlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                // Any other mode switches main mode to the default config's DS5 mode, or 8 when no
                // config is loaded. The callback is handed on, so the result comes from that
                // switch.
                switchDeviceMainMode(
                    devDefCfg?.keyModeCfg?.ds5Mode ?: 8,
                    callback
                )
            }
        }
    }

    /**
     * 切换设备模式至GTouch模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToGTouchPlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        when (targetMainMode) {
            // Main modes 2 and 3 are both accepted as already in place.
            2 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToGTouchPlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            3 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToGTouchPlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                // Otherwise switches to the config's GTouch mode, or 3 when no config is loaded.
                switchDeviceMainMode(
                    devDefCfg?.keyModeCfg?.gTouchMode ?: 3,
                    callback
                )
            }
        }
    }

    /**
     * 切换设备模式至VTouch模式
     * @param targetMainMode 当前主模式
     * @param targetSubMode 当前子模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToEvveVelPlayGame(
        targetMainMode: Int,
        targetSubMode: Int,
        callback: ((Int) -> Unit)?,
    ) {
        XjLogUtil.d(
            "GcmProtocol",
            "switchDeviceModeToEvveVelPlayGame: curMainMode:$targetMainMode curSubMode:$targetSubMode"
        )
        when (targetMainMode) {
            1, 5, 6, 12 -> {
                // In game-hub mode these main modes count as ready only with sub mode 2 or 3. Any
                // other sub mode forces a fresh main-mode switch. Outside game-hub mode they
                // succeed directly.
                if (isGameHub) {
                    if (targetSubMode != 3 && targetSubMode != 2) {
                        switchDeviceModeToEvveVelPlayGameOther(callback)
                        return
                    }
                    callback?.let {
                        XjLogUtil.d(
                            "GcmProtocol",
                            "switchDeviceModeToEvveVelPlayGame: callback2 SWITCH_MODE_SUCCESS"
                        )
                        it(200)
                    }
                    return
                }
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback2 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            2 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback1 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            // These main modes are accepted as already usable and report success without any
            // write.
            7, 8, 9, 10, 11 -> {
                callback?.let {
                    XjLogUtil.d(
                        "GcmProtocol",
                        "switchDeviceModeToEvveVelPlayGame: callback3 SWITCH_MODE_SUCCESS"
                    )
                    it(200)
                }
            }

            else -> {
                switchDeviceModeToEvveVelPlayGameOther(callback)
            }
        }
    }

    /**
     * 切换设备模式至VTouch其他模式
     * @param callback 切换回调
     */
    private fun switchDeviceModeToEvveVelPlayGameOther(callback: ((Int) -> Unit)?) {
        // Main mode 1 is the default target. The device-name match below is case-insensitive, and
        // a null or empty name keeps 1.
        var targetXMode = 1
        // LeadJoy-M1C 设备切换到主模式6
        if (!mDevName.isNullOrEmpty() && mDevName!!.equals("LeadJoy-M1C", true)) {
            targetXMode = 6
        }
        switchDeviceMainMode(targetXMode, callback)
    }

    /**
     * This list belongs to GcmAudioVibrationUtil, not this class's companion. The contains check
     * keeps a callback from being registered twice.
     */
    fun addAudioVibrationCfgCallback(cb: AudioVibrationCfgCallback) {
        val audioVibrationCfgCbList = GcmAudioVibrationUtil.audioVibrationCfgCbList
        if (!audioVibrationCfgCbList.contains(cb)) {
            audioVibrationCfgCbList.add(cb)
        }
    }

    /**
     * Adding the same instance again is a no-op, so it is notified once per event.
     */
    fun addBtnMacroCfgCallback(cb: BtnMacroCfgCallback) {
        if (!mBtnMacroCfgCbList.contains(cb)) {
            mBtnMacroCfgCbList.add(cb)
        }
    }

    /**
     * Duplicate registration is ignored, as with the other add methods.
     */
    fun addDPadCfgCallback(cb: DPadCfgCallback) {
        if (!mDPadCfgCbList.contains(cb)) {
            mDPadCfgCbList.add(cb)
        }
    }

}
