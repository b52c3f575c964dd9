package com.zenverex.gtouch.device.gcm

import android.content.Context
import com.zenverex.gtouch.sdk.entity.ConnectData
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.gcm.GcmKeyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GcmSdk {
    companion object {
        private var instance: GcmSdk? = null
        private val TAG: String = GcmSdk::class.java.simpleName
        private var lastTime = 0L
        private var lastCheckTime = 0L
        private var count = 0
        private var checkCount = 0

        @JvmStatic
        fun getInstance(): GcmSdk {
            // The instance is created on the first call and reused afterwards.
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var receiver: GcmReceiver? = null
    private var keyStateCallbacks: MutableList<KeyStateCallback>? = null
    private var modifyCfgCallbacks: MutableList<ModifyCfgCallback>? = null
    private var keyCfgCallbacks: MutableList<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: MutableList<DPadCfgCallback>? = null
    private var joystickCfgCallbacks: MutableList<JoystickCfgCallback>? = null
    private var triggerCfgCallbacks: MutableList<TriggerCfgCallback>? = null
    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null
    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var connectData: ConnectData? = null

    /**
     * 查询功能开关
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun setKeyStateCallback(callback: (Boolean) -> Unit) {
        queryFuncEnable(7, callback)
    }

    /**
     * 查询功能开关
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun setTriggerModeCallback(callback: (Boolean) -> Unit) {
        queryFuncEnable(16, callback)
    }

    /**
     * 查询左摇杆和十字键互换，结果通知给摇杆配置回调
     */
    fun getLJsSwapDPad() {
        // Skips the device query entirely when no joystick listener is registered, so nothing is
        // sent for a result nobody would receive.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            // The query runs on the IO dispatcher, and each listener is notified by a separate hop
            // to the main thread.
            MainScope().launch(Dispatchers.IO) {
                setSwapDPadCallback { isEnable ->
                    MainScope().launch(Dispatchers.Main) {
                        // The list is read again at delivery time. Listeners added or removed
                        // while the query was pending are reflected, and a null list notifies
                        // nobody.
                        joystickCfgCallbacks?.forEach { callback -> callback.onGetLJsSwapDPad(isEnable) }
                    }
                }
            }
        }
    }

    /**
     * 查询配置数值
     * @param callback 返回查询到的数值
     */
    fun setDPadCallback(callback: (Int) -> Unit) {
        setAutoSleepTimeFor(9, callback)
    }
    /**
     * 查询 / 保存配置：左摇杆和十字键互换
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun setSwapDPadCallback(callback: (Boolean) -> Unit) {
        queryFuncEnable(4, callback)
    }

    /**
     * 查询配置数值
     * @param callback 返回查询到的数值
     */
    fun setOuterDeadZoneCallback(callback: (Int) -> Unit) {
        setAutoSleepTimeFor(7, callback)
    }

    /**
     * 查询配置数值
     * @param callback 返回查询到的数值
     */
    fun setInnerDeadZoneCallback(callback: (Int) -> Unit) {
        setAutoSleepTimeFor(5, callback)
    }

    /**
     * 查询右摇杆内死区设置
     */
    fun getRJsInnerDeadZone() {
        // Same pattern as getLJsSwapDPad: the query goes out only if listeners exist, and the
        // value is delivered to them on the main thread.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(2) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        joystickCfgCallbacks?.forEach { callback -> callback.onGetRJsInnerDeadZone(value) }
                    }
                }
            }
        }
    }

    /**
     * 查询右摇杆左右轴(X轴)反转
     */
    fun getRJsInversionXAxis() {
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryRJsInversionXAxis { isEnable ->
                    MainScope().launch(Dispatchers.Main) {
                        joystickCfgCallbacks?.forEach { callback -> callback.onGetRJsInversionXAxis(isEnable) }
                    }
                }
            }
        }
    }

    /**
     * 查询右摇杆外死区设置
     */
    fun getRJsOuterDeadZone() {
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(4) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        joystickCfgCallbacks?.forEach { callback -> callback.onGetRJsOuterDeadZone(value) }
                    }
                }
            }
        }
    }

    /**
     * 查询右摇杆反向死区设置
     */
    fun getRJsReverseDeadZone() {
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(10) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        joystickCfgCallbacks?.forEach { callback -> callback.onGetRJsReverseDeadZone(value) }
                    }
                }
            }
        }
    }

    /**
     * 查询扳机内死区(底死区)设置
     */
    fun getRTBackDeadZone() {
        // Trigger queries are gated on triggerCfgCallbacks, not on the joystick list.
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(8) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach { callback -> callback.onGetRTBackDeadZone(value) }
                    }
                }
            }
        }
    }

    /**
     * 查询扳机外死区(顶死区)设置
     */
    fun getRTFrontDeadZone() {
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(6) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach { callback -> callback.onGetRTFrontDeadZone(value) }
                    }
                }
            }
        }
    }

    /**
     * 查询扳机快速模式，结果通知给扳机配置回调
     */
    fun getTriggerQuickMode() {
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                // The quick mode reply carries both an enabled flag and a mode value, and both are
                // forwarded unchanged.
                queryTriggerQuickMode { isEnable, mode ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach { callback -> callback.onGetTriggerQuickMode(isEnable, mode) }
                    }
                }
            }
        }
    }

    /**
     * 设置左摇杆内死区
     * @param deadZone 死区大小
     */
    fun setLJsInnerDeadZone(deadZone: Int) {
        // The callback is null, so the result of this setting is not reported to anyone.
        MainScope().launch(Dispatchers.IO) { sendSettingCmd(1, deadZone, null) }
    }

    /**
     * 设置按键布局
     * 有回调时直接返回结果，否则通知给按键配置回调
     * @param keyMode 需要设置的按键模式
     */
    private fun setKeyLayout(keyMode: Int, callback: ((Int?) -> Unit)?) {
        var keyLayout: Int? = null
        // The set command is built once and passed to parseKeyLayout too, so the reply is parsed
        // against the request that produced it.
        GcmKeyUtil.getKeyLayoutCMD_Set(keyMode).let { cmd ->
            val data = writeAndRead(cmd, true)
            // When writeAndRead returns null, keyLayout stays null, and null is what the callback
            // or listeners receive.
            if (data != null) {
                keyLayout = GcmKeyUtil.parseKeyLayout(cmd, data)
            }
        }
        // An explicit callback takes precedence and runs on the calling thread, so the key config
        // listeners are not told in that case. They hear the result on the main thread only when
        // no callback is given.
        callback?.let { it(keyLayout) } ?: run {
            if (!keyCfgCallbacks.isNullOrEmpty()) {
                // Listeners are always invoked on the main thread, whichever thread ran the
                // request.
                MainScope().launch(Dispatchers.Main) {
                    keyCfgCallbacks!!.forEach { it.onSetKeyLayout(keyLayout) }
                }
            }
        }
    }
}
