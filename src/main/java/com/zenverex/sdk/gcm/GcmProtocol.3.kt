package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.DevInfoCallback
import com.zenverex.sdk.callback.DevInputTypeCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.LightingCfgV3StripCallback
import com.zenverex.sdk.callback.OpticalBtnCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.RestoreCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.callback.VibrationMotorCfgCallback
import com.zenverex.sdk.callback.v2.DevModeCallbackV2
import com.zenverex.sdk.callback.v2.KeyCfgCallbackV2
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.gcm.parameters.GcmCmdParameters
import com.zenverex.sdk.utils.BitConverter
import com.zenverex.sdk.utils.XjLogUtil

/**
 * @file 设备协议封装。包含下传数据封装；上传数据解析；
 *
 */
object GcmProtocol {

    private val TAG: String = "GcmProtocol"

    // 设备 mac 地址
    private var mDevMac: String? = null
    private var mDevName: String? = null

    // 设备默认配置
    private var mDevDefConfig: DevConfig? = null
    //region 协议回调列表；
    // 设备按键配置
    private var mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = mutableListOf()
    // 设备摇杆配置
    private var mJoystickCfgCbList: MutableList<JoystickCfgCallback> = mutableListOf()
    // 扳机配置
    internal var mTriggerCfgCbList: MutableList<TriggerCfgCallback> = mutableListOf()
    // 振动配置
    private var mVibrationCfgCbList: MutableList<VibrationCfgCallback> = mutableListOf()
    // 灯光配置 v1
    private var mLightingCfgV1CbList: MutableList<LightingCfgV1Callback> = mutableListOf()
    // 灯光配置 v2 btn 支持
    private var mLightingCfgV2BtnCbList: MutableList<LightingCfgV2BtnCallback> = mutableListOf()
    // 灯光配置 v2 strip 支持
    private var mLightingCfgV2StripCbList: MutableList<LightingCfgV2StripCallback> = mutableListOf()
    // 灯光配置 v3 btn 支持
    private var mLightingCfgV3BtnCbList: MutableList<LightingCfgV3BtnCallback> = mutableListOf()
    // 灯光配置 v3 strip 支持
    private var mLightingCfgV3StripCbList: MutableList<LightingCfgV3StripCallback> = mutableListOf()
    // 陀螺仪配置
    private var mGyrosCfgCbList: MutableList<GyrosCfgCallback> = mutableListOf()
    // 散热配置
    private var mRadiatorCfgCbList: MutableList<RadiatorCfgCallback> = mutableListOf()
    // 其他配置
    private var mOtherCfgCbList: MutableList<OtherCfgCallback> = mutableListOf()
    // 还原配置
    private var mRestoreCfgCbList: MutableList<RestoreCfgCallback> = mutableListOf()
    // 模式状态回调
    private var mModeCbList: MutableList<DevModeCallbackV2> = mutableListOf()
    // 获取输入类型
    private var mDevInputTypeCbList: MutableList<DevInputTypeCallback> = mutableListOf()
    // 设备基本信息
    internal var mDevInfoCbList: MutableList<DevInfoCallback> = mutableListOf()
    //endregion

    // 获取设备基本信息回调
    fun addDevInfoCallback(cb: DevInfoCallback) {
        // Duplicates are skipped using contains(), which relies on equals(). The same rule applies
        // to every add*Callback method below.
        if (!mDevInfoCbList.contains(cb)) {
            XjLogUtil.d(TAG, "addDevInfoCallback: ${cb.hashCode()}")
            mDevInfoCbList.add(cb)
        }
    }

    fun addDevInputTypeCallback(cb: DevInputTypeCallback) {
        if (!mDevInputTypeCbList.contains(cb)) {
            mDevInputTypeCbList.add(cb)
        }
    }

    fun addDevModeCallback(cb: DevModeCallbackV2) {
        if (!mModeCbList.contains(cb)) {
            mModeCbList.add(cb)
        }
    }

    fun addGyrosCfgCallback(cb: GyrosCfgCallback) {
        if (!mGyrosCfgCbList.contains(cb)) {
            mGyrosCfgCbList.add(cb)
        }
    }

    fun addJoystickCfgCallback(cb: JoystickCfgCallback) {
        if (!mJoystickCfgCbList.contains(cb)) {
            mJoystickCfgCbList.add(cb)
        }
    }

    fun addKeyCfgCallback(cb: KeyCfgCallbackV2) {
        if (!mKeyCfgCbList.contains(cb)) {
            mKeyCfgCbList.add(cb)
        }
    }

    fun addLightingCfgV1Callback(cb: LightingCfgV1Callback) {
        if (!mLightingCfgV1CbList.contains(cb)) {
            mLightingCfgV1CbList.add(cb)
        }
    }

    fun addLightingCfgV2BtnCallback(cb: LightingCfgV2BtnCallback) {
        if (!mLightingCfgV2BtnCbList.contains(cb)) {
            mLightingCfgV2BtnCbList.add(cb)
        }
    }

    fun addLightingCfgV2StripCallback(cb: LightingCfgV2StripCallback) {
        if (!mLightingCfgV2StripCbList.contains(cb)) {
            mLightingCfgV2StripCbList.add(cb)
        }
    }

    fun addLightingCfgV3BtnCallback(cb: LightingCfgV3BtnCallback) {
        if (!mLightingCfgV3BtnCbList.contains(cb)) {
            mLightingCfgV3BtnCbList.add(cb)
        }
    }

    fun addLightingCfgV3StripCallback(cb: LightingCfgV3StripCallback) {
        if (!mLightingCfgV3StripCbList.contains(cb)) {
            mLightingCfgV3StripCbList.add(cb)
        }
    }

    fun addOpticalBtnCfgCallback(cb: OpticalBtnCfgCallback) {
        // This list is held by GcmOpticalBtnUtil, not by this object.
        if (!GcmOpticalBtnUtil.mOpticalBtnCfgCbList.contains(cb)) {
            GcmOpticalBtnUtil.mOpticalBtnCfgCbList.add(cb)
        }
    }

    fun addOtherCfgCallback(cb: OtherCfgCallback) {
        if (!mOtherCfgCbList.contains(cb)) {
            mOtherCfgCbList.add(cb)
        }
    }

    fun addRadiatorCfgCallback(cb: RadiatorCfgCallback) {
        if (!mRadiatorCfgCbList.contains(cb)) {
            mRadiatorCfgCbList.add(cb)
        }
    }

    fun addRestoreCfgCallback(cb: RestoreCfgCallback) {
        if (!mRestoreCfgCbList.contains(cb)) {
            mRestoreCfgCbList.add(cb)
        }
    }

    fun addTriggerCfgCallback(cb: TriggerCfgCallback) {
        if (!mTriggerCfgCbList.contains(cb)) {
            mTriggerCfgCbList.add(cb)
        }
    }

    fun addVibrationCfgCallback(cb: VibrationCfgCallback) {
        if (!mVibrationCfgCbList.contains(cb)) {
            mVibrationCfgCbList.add(cb)
        }
    }

    fun addVibrationMotorCfgCallback(cb: VibrationMotorCfgCallback) {
        // This list is held by GcmAudioVibrationUtil, not by this object.
        if (!GcmAudioVibrationUtil.mVibrationMotorCfgCbList.contains(cb)) {
            GcmAudioVibrationUtil.mVibrationMotorCfgCbList.add(cb)
        }
    }

    /**
     * 根据设备支持映射方式，查询此游戏是否支持。如果有其他定制需求，外部可参考此类实现方式。
     *
     * @param gameDevModeFlag 游戏定制 dev mode 字段
     * @param playGameMethod  支持触摸映射方式
     * @param callback        查询回调接口
     */
    fun checkDeviceModeSupportPlayGame(gameDevModeFlag: Int, playGameMethod: String, callback: (Boolean) -> Unit) {
        // For any other playGameMethod string, the callback is never invoked.
        when (playGameMethod) {
            // hid 映射
            "PLAY_GAME_METHOD_HID" -> {
                checkDeviceSupportNative(gameDevModeFlag, callback)
            }
            // gtouch 映射
            "PLAY_GAME_METHOD_GTOUCH" -> {
                checkDeviceSupportGTouch(gameDevModeFlag, callback)
            }
            // evvevel 映射
            "PLAY_GAME_METHOD_EVVEVEL" -> {
                checkDeviceSupportEvveVel(gameDevModeFlag, callback)
            }
        }
    }

    fun deviceConnectStatusChanged(isConnect: Boolean, devName: String?, mac: String?, devConfig: DevConfig?) {
        // print sdk version
        XjLogUtil.d(TAG, "deviceConnectStatusChanged: GCM_SDK_VER = 0.2.0")
        // On connect, all three fields are overwritten, even with null arguments.
        if (isConnect) {
            mDevName = devName
            XjLogUtil.d(TAG, "deviceConnectStatusChanged: devName = $mDevName")

            mDevMac = mac

            mDevDefConfig = devConfig
        } else {
            // 断开连接后，需要清零一些已获取的设备标识
            releaseDevInfo()
        }
    }

    fun gcmOperationStateToString(state: Int): String {
        // Codes 0 to 8 have fixed texts. Any other value yields a generic failure text that
        // includes the code.
        return when (state) {
            0 -> "成功"
            1 -> "失败：写入失败"
            2 -> "失败：返回的数据为空"
            3 -> "失败：返回的数据中COMMAND值不正确"
            4 -> "失败：返回的数据中TYPE值不正确"
            5 -> "失败：返回的数据中LENGTH值不正确"
            6 -> "失败：返回的数据长度不正确"
            7 -> "失败：返回的数据Action值不正确"
            8 -> "失败：返回的数据校验和不正确"
            else -> "失败($state)：请检查返回数据"
        }
    }

    fun getCanUsedForMacroSettingsKeys(): List<Int> {
        // Returns a new empty list when no default config has been set.
        return mDevDefConfig?.canUsedForMacroSettingsKeys ?: mutableListOf()
    }

    fun getCanUsedForMappingKeyboardKeys(): List<Int> {
        return mDevDefConfig?.canUsedForMappingKeyboardKeys ?: mutableListOf()
    }

    /**
     * 获取 APP 支持映射的按键列表
     */
    fun getCanUsedForMappingKeys(): List<Int> {
        return mDevDefConfig?.canUsedForMappingKeys ?: mutableListOf()
    }

    fun getCommonCMD(action: Byte, type: Byte, command: Byte, parameters: GcmCmdParameters?): ByteArray {
        val tmpParam = parameters?.toByteArray()
        var result: ByteArray? = null
        // The header is always action, type, length, command. Its length of 0x05 holds when there
        // are no parameters: 4 header bytes plus the trailing byte.
        val header = byteArrayOf(action, type, 0x05, command)

        if (tmpParam != null) {
            // The length byte counts the whole frame: 4 header bytes, the parameters and the
            // trailing byte, so 3 parameter bytes give 3 + 5 = 8. toByte() wraps above 255, so 251
            // parameter bytes would give a length of 0.
            header[2] = (tmpParam.size + 5).toByte()
            // The trailing 0x00 is appended before sum runs, so sum sees the complete frame,
            // including that last byte.
            result = BitConverter.concat(header, tmpParam, byteArrayOf(0x00))
        } else {
            result = BitConverter.concat(header, byteArrayOf(0x00))
        }

        // sum must run only after the frame is fully assembled. Adding bytes after this call would
        // leave it computed over a different frame.
        sum(result!!)
        return result
    }

    fun getDefKeyLayoutType(): Int {
        // Returns 0 when there is no default config or it has no keyCfg.
        return mDevDefConfig?.keyCfg?.layoutType ?: 0
    }

    fun getDevDefCfg(): DevConfig? {
        return mDevDefConfig
    }

    /**
     * 根据产品名字，预设主模式
     */
    fun getDevMainModeByName(is_test: Boolean): Int? {
        // A mode found by getDevModeByDevName takes priority over every name rule below.
        getDevModeByDevName(is_test)?.run {
            XjLogUtil.d(TAG, "getDevMainModeByName getDevModeByDevName $keyMainMode")
            return keyMainMode
        }

        mDevName?.apply {
            // These "_G" names must be checked before the plain names below, because
            // startsWith("GameSir-G8+") would also match "GameSir-G8+_G...". The && pairs bind
            // tighter than ||. "_A_" and "G6"/"G5_" are matched case-sensitively.
            if (this.equals("GameSir-X2_G", true)
                || this.equals("GameSir-G4Pro_G", true)
                || this.equals("GameSir-X2s_G", true)
                || this.startsWith("GameSir-G8+_G", true)
                || !this.contains("_A_", false) && this.contains("G6")
                || !this.contains("_A_", false) && this.contains("G5_")
            ) {
                // always for GTouch
                XjLogUtil.d(TAG, "getDevMainModeByName gTouch")
                return 3
            }

            // GameSir-X2, GameSir-G4Pro, GameSir-X2s, GameSir-G8+
            if (this.equals("Gamesir-X2_", true)
                || this.equals("GameSir-G4Pro_", true)
                || this.equals("GameSir-X4A for Xbox", true)
                || this.equals("GameSir-X2s Bluetooth", true)
                || this.startsWith("GameSir-G8+", true)
            ) {
                // always for Native
                XjLogUtil.d(TAG, "getDevMainModeByName HID GCM")
                return 1
            }

            // "Gamesir-G5" contains no "G5_", so it is not caught by the GTouch rule and ends up
            // here.
            if (this.equals("Gamesir-G5", true)) {
                XjLogUtil.d(TAG, "getDevMainModeByName G5 HID GCM")
                return 1
            }
        }
        // Null means no preset main mode, either because no device name is known or because no
        // rule matched.
        return null
    }

    // 获取设备的切换方式
    fun getDevMainModeSwitchMethod(): Int {
        // A name listed here overrides mainModeSwitchMethod from the default config.
        mDevName?.run {
            // 内置切换方式的设备，其余按默认配置
            if (equals("GameSir-Cyclone Pro", true)
                || equals("GameSir-Cyclone", true)
                || equals("Gamesir-T4pro", true)
                || equals("GameSir-Nova G", true)
                || equals("GameSir-Nova W", true)
                || equals("GameSir-Nova Lite", true)
            ) {
                return 0
            }
            if (equals("LeadJoy-M1C", true)
                || equals("GameSir-X2s Type-C", true)
                || equals("GameSir-X2 Pro-Xbox", true)
            ) {
                return 2
            }
        }
        // Returns 0 when there is no default config or it has no keyModeCfg.
        return mDevDefConfig?.keyModeCfg?.mainModeSwitchMethod ?: 0
    }
}
