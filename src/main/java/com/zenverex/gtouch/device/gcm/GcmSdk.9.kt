package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenverex.gtouch.device.DeviceConnector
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
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.gcm.GcmKeyUtil
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.gcm.GcmRadiatorUtil
import com.zenverex.sdk.gcm.GcmTriggerUtil
import com.zenverex.sdk.gcm.GcmVibrationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.DeviceStateListener

/**
 * Process-wide instance, created on the first getInstance call and kept afterwards.
 */
class GcmSdk {
    companion object {
        private val TAG: String = GcmSdk::class.java.simpleName

        private var instance: GcmSdk? = null

        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var usbReceiver: UsbAttachReceiver? = null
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

    private class UsbAttachReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only reacts to a device attach while devMainModeSwitchMethod is 3. A null config
            // requests a reset, and a non-null callback is passed.
            if (intent?.action == "android.hardware.usb.action.USB_DEVICE_ATTACHED" &&
                GcmProtocol.devMainModeSwitchMethod == 3) {
                // 接入USB时重置按键模式配置
                GcmSdk.getInstance().setKeyModeV2Cfg(null) { }
            }
        }
    }

    /**
     * 设置按键映射，mappingKeyCode 为 null 时重置该按键
     */
    private fun setKeyMapping(keyCode: Int, mappingKeyCode: Int?, enabled: Boolean?, callback: ((Boolean) -> Unit)?) {
        var keyMapping: KeyMapping? = null
        // A null target sends the reset command, so success is then judged against 0 instead of a
        // mapped code.
        val cmd = if (mappingKeyCode == null) {
            GcmKeyUtil.getKeyMappingCMD_Reset(keyCode)
        } else {
            GcmKeyUtil.getKeyMappingCMD_Set(keyCode, mappingKeyCode, enabled)
        }
        var success = false
        val result = writeAndRead(cmd, true)
        if (result != null) {
            val mapping = GcmKeyUtil.parseKeyMapping(cmd, result)
            keyMapping = mapping
            if (mapping != null) {
                // An empty mapping list counts as 0. For example, reset (target null) with an
                // empty list reports success, while setting code 5 needs the first entry to be 5.
                val firstCode = if (mapping.mappingKeyCodeList.isNotEmpty()) mapping.mappingKeyCodeList[0] else 0
                success = firstCode == (mappingKeyCode ?: 0)
            }
        }
        // When a callback is given, only it is told, and the registered KeyCfgCallbacks are
        // skipped.
        if (callback != null) {
            callback(success)
            return
        }
        if (!keyCfgCallbacks.isNullOrEmpty()) {
            for (keyCfgCallback in keyCfgCallbacks!!) {
                // Each listener gets its own main-thread coroutine. keyMapping is null when there
                // is no reply or it cannot be parsed.
                MainScope().launch(Dispatchers.Main) {
                    keyCfgCallback.onSetKeyMapping(keyMapping)
                }
            }
        }
    }

    // 设备模式切换方式为 3 时，切换到关闭 GTouch 的按键模式
    private fun disableGTouchIfNeeded(mode: Int) {
        // Any other mode leaves the key mode untouched.
        if (mode == 3) {
            LogUtils.info(TAG, "switchDeviceModeToDisableGTouch")
            // The null callback means the setter's own listener path is used.
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
        }
    }

    /**
     * 设置游戏运行方式: DS5/GTOUCH/HID/EVVEVEL
     */
    fun setPlayGameMethod(playGameMethod: String, callback: ((Int) -> Unit)?) {
        // Unknown method strings are ignored, and the callback is never called.
        when (playGameMethod) {
            "PLAY_GAME_METHOD_DS5" -> {
                setPlayGameMethodDs5(callback)
            }
            "PLAY_GAME_METHOD_GTOUCH" -> {
                setPlayGameMethodGTouch(callback)
            }
            "PLAY_GAME_METHOD_HID" -> {
                setPlayGameMethodHid(callback)
            }
            "PLAY_GAME_METHOD_EVVEVEL" -> {
                setPlayGameMethodEvveVel(callback)
            }
            else -> {
                // 无需处理
            }
        }
    }

    /**
     * Runs on the caller's thread and calls back before returning. The callback gets null when
     * there is no reply.
     */
    fun queryVibrationCfg(callback: (VibrationCfg?) -> Unit) {
        val query = GcmVibrationUtil.getVibrationCMD_Query()
        val result = writeAndRead(query, true)
        val vibrationCfg = if (result == null) null else {
            GcmVibrationUtil.parseVibrationCfg(query, result)
        }
        callback(vibrationCfg)
    }

    /**
     * 移除设备状态监听
     */
    fun removeDeviceStateListener(deviceStateListener: DeviceStateListener) {
        DeviceConnector.getInstance().removeWatcher(deviceStateListener)
    }

    fun setVibrationCfg(cfg: VibrationCfg) {
        // Fire-and-forget on a background dispatcher. The null callback sends the result to
        // registered listeners instead.
        MainScope().launch(Dispatchers.Default) {
            setVibrationCfg(cfg, null)
        }
    }

    fun unregisterKeyStateCallback(callback: KeyStateCallback) {
        // A no-op when the list was never created or the callback is absent.
        if (keyStateCallbacks?.contains(callback) == true) {
            keyStateCallbacks?.remove(callback)
        }
    }

    fun immediateVibration(first: Int, second: Int, third: Int, fourth: Int,
        fifth: Int, sixth: Int, seventh: Int, eighth: Int) {
        MainScope().launch(Dispatchers.Default) {
            val cmdArray = GcmVibrationUtil.getVibrationCMD_Immediate(first, second,
                third, fourth, fifth, sixth, seventh, eighth)
            // The reply is read but discarded.
            writeAndRead(cmdArray, true)
        }
    }

    fun queryTriggerQuickMode(callback: (Boolean, Boolean) -> Unit) {
        val query = GcmTriggerUtil.getTriggerQuickModeCMD_Query()
        val result = writeAndRead(query, true)
        // result may be null here, and the parser gets it unchanged.
        GcmTriggerUtil.parseTriggerQuickMode(query, result, callback)
    }

    fun unregisterModifyCfgCallback(callback: ModifyCfgCallback) {
        if (modifyCfgCallbacks?.contains(callback) == true) {
            modifyCfgCallbacks?.remove(callback)
        }
    }

    fun setTriggerQuickMode(lt: Boolean, rt: Boolean) {
        MainScope().launch(Dispatchers.Default) {
            setTriggerQuickMode(lt, rt, null)
        }
    }

    fun setAutoSleepTime(minute: Int) {
        MainScope().launch(Dispatchers.Default) {
            setAutoSleepTime(minute, null)
        }
    }

    fun unregisterKeyCfgCallback(callback: KeyCfgCallback) {
        if (keyCfgCallbacks?.contains(callback) == true) {
            keyCfgCallbacks?.remove(callback)
        }
    }

    /**
     * 设置散热配置，cfg 为 null 时重置
     */
    private fun setRadiatorCfg(cfg: RadiatorCfg?, callback: ((Boolean) -> Unit)?) {
        var resultCfg: RadiatorCfg? = null
        val cmd = if (cfg == null) {
            GcmRadiatorUtil.getRadiatorCMD_Reset()
        } else {
            GcmRadiatorUtil.getRadiatorCMD_Set(cfg)
        }
        // With no reply, it returns without calling either the callback or the listeners.
        val result = writeAndRead(cmd, true) ?: return
        // The reply is parsed only when someone will receive it.
        if (callback == null) {
            if (!radiatorCfgCallbacks.isNullOrEmpty()) {
                resultCfg = GcmRadiatorUtil.parseRadiatorCfg(cmd, result)
            }
        } else {
            resultCfg = GcmRadiatorUtil.parseRadiatorCfg(cmd, result)
        }
        if (callback != null) {
            // Success means the reply parsed into a config.
            callback(resultCfg != null)
            return
        }
        if (!radiatorCfgCallbacks.isNullOrEmpty()) {
            // The list is read when the main-thread coroutine runs, so changes made before then
            // are what get notified.
            MainScope().launch(Dispatchers.Main) {
                for (radiatorCfgCallback in radiatorCfgCallbacks!!) {
                    radiatorCfgCallback.onSetRadiatorCfg(resultCfg)
                }
            }
        }
    }

    fun unregisterDPadCfgCallback(callback: DPadCfgCallback) {
        if (dPadCfgCallbacks?.contains(callback) == true) {
            dPadCfgCallbacks?.remove(callback)
        }
    }

    fun unregisterJoystickCfgCallback(callback: JoystickCfgCallback) {
        if (joystickCfgCallbacks?.contains(callback) == true) {
            joystickCfgCallbacks?.remove(callback)
        }
    }

    fun unregisterTriggerCfgCallback(callback: TriggerCfgCallback) {
        if (triggerCfgCallbacks?.contains(callback) == true) {
            triggerCfgCallbacks?.remove(callback)
        }
    }

    fun setLightingCfgV1(cfg: LightingCfgV1) {
        MainScope().launch(Dispatchers.Default) {
            setLightingCfgV1(cfg, null)
        }
    }

    fun getLightingCfgV2Btn(isXbox: Boolean) {
        LogUtils.debug(TAG, "getLightingCfgV2Btn: ")
        // Without registered listeners, no query is sent at all.
        if (!lightingCfgV2BtnCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Default) {
                // The query runs off the main thread and the result is delivered on the main
                // thread. The list is read again at delivery, and btn may be null.
                queryLightingCfgV2Btn(isXbox) { btn ->
                    MainScope().launch(Dispatchers.Main) {
                        lightingCfgV2BtnCallbacks?.forEach { it.onGetLightingCfgV2Btn(btn) }
                    }
                }
            }
        }
    }

    fun unregisterVibrationCfgCallback(callback: VibrationCfgCallback) {
        if (vibrationCfgCallbacks?.contains(callback) == true) {
            vibrationCfgCallbacks?.remove(callback)
        }
    }

    fun queryLightingCfgV2Btn(isXbox: Boolean, callback: (LightingCfgV2.LightingCfgV2Btn?) -> Unit) {
        // isXbox selects which query command is built.
        val query = GcmLightingUtil.getLightingV2BtnCMD_Query(isXbox)
        val result = writeAndRead(query, true)
        val lightingCfg = if (result == null) null else {
            GcmLightingUtil.parseLightingCfgV2Btn(query, result)
        }
        callback(lightingCfg)
    }

    fun unregisterLightingCfgV1Callback(callback: LightingCfgV1Callback) {
        if (lightingCfgV1Callbacks?.contains(callback) == true) {
            lightingCfgV1Callbacks?.remove(callback)
        }
    }
}
