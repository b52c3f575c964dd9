package com.zenverex.gtouch.device.gcm

import android.content.Context
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.launch

/**
 * Process-wide holder for the device connection and the registered config callbacks, reached
 * through getInstance().
 */
class GcmSdk {

    companion object {
        private val TAG: String = GcmSdk::class.java.simpleName
        private var retryCount: Int = 0
        private var blockTimeoutMs: Int = 0
        private var instance: GcmSdk? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var usbReceiver: UsbAttachReceiver? = null

    /**
     * Callback lists start out null, so each use must handle both null and empty.
     */
    private var keyStateCallbacks: MutableList<KeyStateCallback>? = null
    private var modifyCfgCallbacks: MutableList<ModifyCfgCallback>? = null
    private var keyCfgCallbacks: MutableList<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: MutableList<DPadCfgCallback>? = null
    private var joystickCfgCallbacks: MutableList<JoystickCfgCallback>? = null
    private var triggerCfgCallbacks: MutableList<TriggerCfgCallback>? = null
    private var vibrationCfgCallbacks: MutableList<VibrationCfgCallback>? = null
    private var lightingCfgV1Callbacks: MutableList<LightingCfgV1Callback>? = null
    private var lightingCfgV2BtnCallbacks: MutableList<LightingCfgV2BtnCallback>? = null
    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null
    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null

    /**
     * 查询手柄灯光配置(V1)
     */
    fun queryLightingCfgV1(callback: (LightingCfgV1?) -> Unit) {
        val lightingV1CMD_Query =
            com.zenverex.sdk.gcm.GcmLightingUtil.getLightingV1CMD_Query()

        // The callback is always called exactly once. It gets null when writeAndRead returns null,
        // and whatever the parser returns otherwise. The query command is passed to the parser
        // along with the reply.
        writeAndRead(lightingV1CMD_Query, true)?.let {
            val cfg = com.zenverex.sdk.gcm.GcmLightingUtil.parseLightingCfgV1(lightingV1CMD_Query, it)
            callback(cfg)
        } ?: callback(null)
    }

    /**
     * 查询手柄灯效信息
     */
    fun queryLightingCfgV2Strip(callback: (LightingCfgV2.LightingCfgV2Strip?) -> Unit) {
        val lightingV2StripCMD_Query =
            com.zenverex.sdk.gcm.GcmLightingUtil.getLightingV2StripCMD_Query()

        writeAndRead(lightingV2StripCMD_Query, true)?.let {
            val cfg = com.zenverex.sdk.gcm.GcmLightingUtil.parseLightingCfgV2Strip(lightingV2StripCMD_Query, it)
            callback(cfg)
        } ?: callback(null)
    }

    /**
     * 按设备名获取手柄当前按键模式配置
     */
    private fun getDevModeByName(): KeyModeV2Cfg? {
        return com.zenverex.sdk.gcm.GcmProtocol.getDevModeByDevName(true)
    }

    /**
     * 获取手柄自动睡眠时间
     */
    fun getAutoSleepTime() {
        // Does nothing when no other-config callbacks are registered, because the result only
        // reaches them through updateAutoSleepTime.
        if (!otherCfgCallbacks.isNullOrEmpty()) {
            // The query runs in one launched coroutine, and its result is passed on from a second
            // launch.
            MainScope().launch(c1_2.c()) {
                getAutoSleepTime {
                    MainScope().launch(c1_2.e()) {
                        updateAutoSleepTime(this@GcmSdk, it)
                    }
                }
            }
        }
    }

    /**
     * Fallback order: lookup by device name, then model type, then the mode from the device state.
     * The first non-null value wins.
     */
    fun getDevMainMode(l: ((Int) -> Unit)?) {
        val devMainModeByName = com.zenverex.sdk.gcm.GcmProtocol.getDevMainModeByName(true)
        if (devMainModeByName != null) {
            LogUtils.debug(TAG, "getDevMainMode getDevMainModeByName $devMainModeByName")
            l?.invoke(devMainModeByName)
        } else {
            val modelType = getDeviceModelType()
            if (modelType != null) {
                LogUtils.debug(TAG, "getDevMainMode getDevMainModeByName $modelType")
                l?.invoke(modelType)
            } else {
                val mode = getDeviceState().mode
                // A mode of zero or below is treated as unknown, so the mode is asked for again
                // through setKeyModeV2Cfg(null).
                if (mode <= 0) {
                    LogUtils.warn(TAG, "getDevMainMode mode:$mode")
                    setKeyModeV2Cfg(null) { kmc ->
                        notifyKeyMainMode(l, kmc)
                    }
                } else {
                    LogUtils.debug(TAG, "getDevMainMode mode:$mode")
                    l?.invoke(mode)
                }
            }
        }
    }

    /**
     * 获取手柄当前按键模式
     */
    fun getDevMode(l: ((KeyModeV2Cfg?) -> Unit)?) {
        val cfg = getDevModeByName()
        if (cfg != null) {
            l?.invoke(cfg)
            return
        }
        // Uses the same null-target call that getDevMainMode falls back on when the device name
        // lookup finds nothing.
        setKeyModeV2Cfg(null, l)
    }

    /**
     * 设置手柄主模式
     */
    private fun setDevMainMode(mode: Int, l: ((Int) -> Unit)?) {
        val target = KeyModeV2Cfg(
            mode, 1
        )
        // Methods 0 and 1 only report a fixed code and write nothing. Methods 2 and 3 write the
        // target and then check the result with different queries. Any other method reports 100
        // without writing.
        when (com.zenverex.sdk.gcm.GcmProtocol.getDevMainModeSwitchMethod()) {
            0 -> {
                l?.invoke(101)
            }
            1 -> {
                l?.invoke(102)
            }
            2 -> {
                setKeyModeV2Cfg(target) {
                    queryModeThenCompare(this@GcmSdk, target, l, it)
                }
            }
            3 -> {
                setKeyModeV2Cfg(target) { kmc ->
                    queryMainMode(this@GcmSdk, target, l, kmc)
                }
            }
            else -> {
                l?.invoke(100)
            }
        }
    }

    /**
     * 左摇杆Y轴反转开关
     */
    fun setLJsInversionYAxis(value: Boolean) {
        // These setters are fire-and-forget. They launch a coroutine and pass no callback, so
        // callers never get a result or an error. Values are passed on without any range check.
        MainScope().launch(c1_2.c()) {
            sendSettingCmd(
                7,
                value,
                null
            )
        }
    }

    /**
     * 右摇杆Y轴反转开关
     */
    fun setRJsInversionYAxis(value: Boolean) {
        MainScope().launch(c1_2.c()) {
            sendSettingCmd(
                9,
                value,
                null
            )
        }
    }

    /**
     * 右摇杆X轴反转开关
     */
    fun setRJsInversionXAxis(value: Boolean) {
        MainScope().launch(c1_2.c()) {
            sendSettingCmd(
                8,
                value,
                null
            )
        }
    }

    /**
     * 设置右摇杆反向死区范围
     */
    fun setRJsReverseDeadZone(value: Int) {
        MainScope().launch(c1_2.c()) {
            // Dead zone ids are passed to setDeadZone, not sendSettingCmd, so an id of 7 here is
            // separate from the 7 used by the left stick Y inversion setting.
            setDeadZone(
                10,
                value,
                null
            )
        }
    }

    /**
     * 设置LT前死区范围
     */
    fun setLTFrontDeadZone(value: Int) {
        MainScope().launch(c1_2.c()) {
            setDeadZone(
                5,
                value,
                null
            )
        }
    }

    /**
     * 设置LT后死区范围
     */
    fun setLTBackDeadZone(value: Int) {
        MainScope().launch(c1_2.c()) {
            setDeadZone(
                7,
                value,
                null
            )
        }
    }

    /**
     * 设置RT后死区范围
     */
    fun setRTBackDeadZone(value: Int) {
        MainScope().launch(c1_2.c()) {
            setDeadZone(
                8,
                value,
                null
            )
        }
    }

    /**
     * 低电量警告开关
     */
    fun setLowBatteryWarning(value: Boolean) {
        MainScope().launch(c1_2.c()) {
            sendSettingCmd(
                2,
                value,
                null
            )
        }
    }

    /**
     * 充电可玩开关
     */
    fun setPlayingWhileChargingEnable(value: Boolean) {
        MainScope().launch(c1_2.c()) {
            sendSettingCmd(
                18,
                value,
                null
            )
        }
    }
}
