package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.AudioVibrationCfgCallback
import com.zenverex.sdk.callback.BtnMacroCfgCallback
import com.zenverex.sdk.callback.DPadCfgCallback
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
import com.zenverex.sdk.callback.WriteDataInterface
import com.zenverex.sdk.callback.v2.DevModeCallbackV2
import com.zenverex.sdk.callback.v2.KeyCfgCallbackV2
import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.DevConfig
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.VerCompareUtil
import com.zenverex.sdk.utils.XjLogUtil

/**
 * Gcm协议V2
 */
object GcmProtocol {
    private val mDevInfoCbList: MutableList<DevInfoCallback> = mutableListOf()//设备信息回调集合
    private val mKeyCfgCbList: MutableList<KeyCfgCallbackV2> = mutableListOf()//按键配置回调集合
    private val mBtnMacroCfgCbList: MutableList<BtnMacroCfgCallback> = mutableListOf()//按键连发配置回调集合
    var mDPadCfgCbList: MutableList<DPadCfgCallback> = mutableListOf()//十字键配置回调集合
    private val mJoystickCfgCbList: MutableList<JoystickCfgCallback> = mutableListOf()//摇杆配置回调集合
    private val mTriggerCfgCbList: MutableList<TriggerCfgCallback> = mutableListOf()//扳机键配置回调集合
    private val mVibrationCfgCbList: MutableList<VibrationCfgCallback> = mutableListOf()//震动配置回调集合
    private val mLightingCfgV1CbList: MutableList<LightingCfgV1Callback> = mutableListOf()//灯效V1配置回调集合
    private val mLightingCfgV2BtnCbList: MutableList<LightingCfgV2BtnCallback> = mutableListOf()//按键灯效V2配置回调集合
    private val mLightingCfgV2StripCbList: MutableList<LightingCfgV2StripCallback> = mutableListOf()//灯带灯效V2配置回调集合
    private val mLightingCfgV3BtnCbList: MutableList<LightingCfgV3BtnCallback> = mutableListOf()//按键灯效V3配置回调集合
    private val mLightingCfgV3StripCbList: MutableList<LightingCfgV3StripCallback> = mutableListOf()//灯带灯效V3配置回调集合
    private val mGyrosCfgCbList: MutableList<GyrosCfgCallback> = mutableListOf()//陀螺仪配置回调集合
    private val mRadiatorCfgCbList: MutableList<RadiatorCfgCallback> = mutableListOf()//散热风扇回调集合
    private val mOtherCfgCbList: MutableList<OtherCfgCallback> = mutableListOf()//其它配置回调集合
    private val mModeCbList: MutableList<DevModeCallbackV2> = mutableListOf()//模式配置回调集合
    private val mDevInputTypeCbList: MutableList<DevInputTypeCallback> = mutableListOf()//设备输入信号源回调集合
    private val mRestoreCfgCbList: MutableList<RestoreCfgCallback> = mutableListOf()//恢复默认配置回调集合
    /**
     * Assigned only through setWriteDataInterface and removeWriteDataInterface.
     */
    var mWriteDataInterface: WriteDataInterface? = null//写数据操作接口
        private set
    var mGcmVer: String? = null//设备GCM协议版本
    var platformType: Int = 0//平台类型
    var mDevName: String? = null//设备名称
    var mDevMac: String? = null//设备Mac地址
    var mDevBasicInfo: DevBasicInfo? = null//设备基础信息
    var mDevDefConfig: DevConfig? = null//设备默认配置库
    /**
     * Decides which sub mode goes with mode commands and whether subMode is checked in
     * switchDeviceModeToHIDPlayGame.
     */
    var isGameHub: Boolean = false//是否是游戏集线器设备

    /**
     * Listeners are cleared before device info is dropped.
     */
    fun release() {
        releaseListener()
        releaseDevInfo()
    }

    /**
     * This list belongs to GcmAudioVibrationUtil, not to this object.
     */
    fun removeAudioVibrationMotorCallback(cb: AudioVibrationCfgCallback) {
        val audioVibrationCfgCbList = GcmAudioVibrationUtil.audioVibrationCfgCbList
        if (audioVibrationCfgCbList.contains(cb)) {
            audioVibrationCfgCbList.remove(cb)
        }
    }

    /**
     * MutableList.remove drops only the first match, so a callback added twice needs two calls to
     * go away completely; the same holds for every remove method here.
     */
    fun removeBtnMacroCfgCallback(cb: BtnMacroCfgCallback) {
        if (mBtnMacroCfgCbList.contains(cb)) {
            mBtnMacroCfgCbList.remove(cb)
        }
    }

    fun removeDPadCfgCallback(cb: DPadCfgCallback) {
        if (mDPadCfgCbList.contains(cb)) {
            mDPadCfgCbList.remove(cb)
        }
    }

    fun removeDevInfoCallback(cb: DevInfoCallback) {
        if (mDevInfoCbList.contains(cb)) {
            XjLogUtil.d("GcmProtocol", "removeDevInfoCallback: ${cb.hashCode()}")
            mDevInfoCbList.remove(cb)
        }
    }

    fun removeDevInputTypeCallback(cb: DevInputTypeCallback) {
        if (mDevInputTypeCbList.contains(cb)) {
            mDevInputTypeCbList.remove(cb)
        }
    }

    fun removeDevModeCallback(cb: DevModeCallbackV2) {
        if (mModeCbList.contains(cb)) {
            mModeCbList.remove(cb)
        }
    }

    fun removeGyrosCfgCallback(cb: GyrosCfgCallback) {
        if (mGyrosCfgCbList.contains(cb)) {
            mGyrosCfgCbList.remove(cb)
        }
    }

    fun removeJoystickCfgCallback(cb: JoystickCfgCallback) {
        if (mJoystickCfgCbList.contains(cb)) {
            mJoystickCfgCbList.remove(cb)
        }
    }

    fun removeKeyCfgCallback(cb: KeyCfgCallbackV2) {
        if (mKeyCfgCbList.contains(cb)) {
            mKeyCfgCbList.remove(cb)
        }
    }

    fun removeLightingCfgV1Callback(cb: LightingCfgV1Callback) {
        if (mLightingCfgV1CbList.contains(cb)) {
            mLightingCfgV1CbList.remove(cb)
        }
    }

    fun removeLightingCfgV2BtnCallback(cb: LightingCfgV2BtnCallback) {
        if (mLightingCfgV2BtnCbList.contains(cb)) {
            mLightingCfgV2BtnCbList.remove(cb)
        }
    }

    fun removeLightingCfgV2StripCallback(cb: LightingCfgV2StripCallback) {
        if (mLightingCfgV2StripCbList.contains(cb)) {
            mLightingCfgV2StripCbList.remove(cb)
        }
    }

    fun removeLightingCfgV3BtnCallback(cb: LightingCfgV3BtnCallback) {
        if (mLightingCfgV3BtnCbList.contains(cb)) {
            mLightingCfgV3BtnCbList.remove(cb)
        }
    }

    fun removeLightingCfgV3StripCallback(cb: LightingCfgV3StripCallback) {
        if (mLightingCfgV3StripCbList.contains(cb)) {
            mLightingCfgV3StripCbList.remove(cb)
        }
    }

    fun removeOpticalBtnCfgCallback(cb: OpticalBtnCfgCallback) {
        // This list belongs to GcmOpticalBtnUtil, not to this object.
        val mOpticalBtnCfgCbList = GcmOpticalBtnUtil.mOpticalBtnCfgCbList
        if (mOpticalBtnCfgCbList.contains(cb)) {
            mOpticalBtnCfgCbList.remove(cb)
        }
    }

    fun removeOtherCfgCallback(cb: OtherCfgCallback) {
        if (mOtherCfgCbList.contains(cb)) {
            mOtherCfgCbList.remove(cb)
        }
    }

    fun removeRadiatorCfgCallback(cb: RadiatorCfgCallback) {
        if (mRadiatorCfgCbList.contains(cb)) {
            mRadiatorCfgCbList.remove(cb)
        }
    }

    fun removeRestoreCfgCallback(cb: RestoreCfgCallback) {
        if (mRestoreCfgCbList.contains(cb)) {
            mRestoreCfgCbList.remove(cb)
        }
    }

    fun removeTriggerCfgCallback(cb: TriggerCfgCallback) {
        if (mTriggerCfgCbList.contains(cb)) {
            mTriggerCfgCbList.remove(cb)
        }
    }

    fun removeVibrationCfgCallback(cb: VibrationCfgCallback) {
        if (mVibrationCfgCbList.contains(cb)) {
            mVibrationCfgCbList.remove(cb)
        }
    }

    fun removeVibrationMotorCfgCallback(cb: VibrationMotorCfgCallback) {
        // This list belongs to GcmAudioVibrationUtil, not to this object.
        val mVibrationMotorCfgCbList = GcmAudioVibrationUtil.mVibrationMotorCfgCbList
        if (mVibrationMotorCfgCbList.contains(cb)) {
            mVibrationMotorCfgCbList.remove(cb)
        }
    }

    /**
     * Once cleared, commands have no write target until setWriteDataInterface is called again.
     */
    fun removeWriteDataInterface() {
        mWriteDataInterface = null
    }

    fun setWriteDataInterface(writeDataInterface: WriteDataInterface) {
        mWriteDataInterface = writeDataInterface
    }

    /**
     * Overwrites the last byte with the value from getSum, so the caller must leave that final
     * slot for it; an empty array throws IndexOutOfBoundsException.
     */
    fun sum(command: ByteArray) {
        val sum = getSum(command)
        command[command.size - 1] = sum
    }

    /**
     * Returns 2 for a null or empty response without consulting any checker; otherwise the result
     * comes from the checker chosen for this command.
     */
    fun severityVerifyCommandData(cmd: ByteArray, bs: ByteArray?): Int {
        XjLogUtil.d("GcmProtocol", "ReadData verify start ${StringUtils.bytes2HexString(bs)}")
        if (bs != null) {
            if (bs.isEmpty()) {
                XjLogUtil.w("GcmProtocol", "ReadData verify Error: result.isEmpty")
                return 2
            }
        } else return 2
        return getCommandCheck(cmd).check(cmd, bs)
    }

    //当前设备是否支持V2版本的GCM协议
    fun supportGcmKeyModeCommandV2(): Boolean {
        return try {
            // Versions equal to or above "02.00" count as supporting V2; an exception during the
            // comparison is treated as unsupported.
            val compareVersion = VerCompareUtil.compareVersion(mGcmVer, "02.00")
            // This text is only for the log; the result depends solely on compareVersion >= 0.
            val compareVersionText = when (compareVersion) {
                0 -> "等于"
                1 -> "高于"
                -1 -> "低于"
                else -> "低于"
            }

            XjLogUtil.d("GcmProtocol", "supportGcmKeyModeCommandV2: GcmVer=$mGcmVer $compareVersionText V2")
            compareVersion >= 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun supportMappingMacroLoop(): Boolean {
        // Reads false whenever no default config or key config has been loaded.
        return mDevDefConfig?.keyCfg?.mappingSupportMacroLoop ?: false
    }

    fun supportMappingMacroSetting(): Boolean {
        return mDevDefConfig?.keyCfg?.mappingSupportMacroSetting ?: false
    }

    fun switchDeviceMainMode(mainMode: Int, callback: ((Int) -> Unit)?) {
        XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: mainMode=$mainMode")
        var keyModeV2Cfg: KeyModeV2Cfg
        // Game hub devices take sub mode 3, all others sub mode 1.
        if (isGameHub) {
            keyModeV2Cfg = KeyModeV2Cfg(mainMode, 3)
        } else {
            keyModeV2Cfg = KeyModeV2Cfg(mainMode, 1)
        }
        // Methods 0 and 1 only report failure (101, 102) and write nothing; methods 2 and 3 write
        // the mode command and then report 201 or 202; any other value reports 100.
        when (getDevMainModeSwitchMethod()) {
            0 -> {
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED_NOT_SUPPORT_MODE")
                    it.invoke(101) }

            }
            1 -> {
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED_NOT_SUPPORT_SOFT_SWITCH")
                    it.invoke(102) }

            }
            // The callback fires right after writeModeCMD_Set returns, not after the device
            // answers.
            3 -> {
                writeModeCMD_Set(keyModeV2Cfg)
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_SUCCESS_JUST_WRITE_CMD_SUCCESS")
                    it.invoke(202) }
            }
            2 -> {
                writeModeCMD_Set(keyModeV2Cfg)
                callback?.also {
                    XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_SUCCESS_WAIT_RECONNECT")
                    it.invoke(201) }
            }
            else -> callback?.also {
                XjLogUtil.d("GcmProtocol", "switchDeviceMainMode: callback SWITCH_MODE_FAILED")
                it.invoke(100) }

        }
    }

    fun switchDeviceModeToHIDPlayGame(mode: Int, subMode: Int, callback: ((Int) -> Unit)?) {
        when (mode) {
            // These modes are written directly with sub mode 3 on a game hub and 1 otherwise, and
            // report 200 straight after the write returns.
            1, 5, 6, 12 -> {
                writeModeCMD_Set(KeyModeV2Cfg(mode, if (isGameHub) 3 else 1))
                callback?.also { XjLogUtil.d("GcmProtocol", "switchDeviceModeToHIDPlayGame: callback2 SWITCH_MODE_SUCCESS");it.invoke(200) }

            }
            // These modes write no command and report 200 at once; on a game hub whose subMode is
            // not 3 the method returns without ever calling the callback.
            7, 8, 9, 11 -> {
                if (isGameHub && subMode != 3) {
                    return
                }
                callback?.also { XjLogUtil.d("GcmProtocol", "switchDeviceModeToHIDPlayGame: callback1 SWITCH_MODE_SUCCESS");it.invoke(200) }
            }
            else -> {
                // Any other mode falls back to a main-mode switch: main mode 6 for one device name
                // (matched ignoring case), main mode 1 for everything else.
                val keyModeType = if (!mDevName.isNullOrEmpty() && mDevName!!.equals("LeadJoy-M1C", true)) {
                    6
                } else {
                    1
                }
                switchDeviceMainMode(keyModeType, callback)
            }
        }
    }
}
