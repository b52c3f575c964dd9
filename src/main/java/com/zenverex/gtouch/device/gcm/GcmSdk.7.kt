package com.zenverex.gtouch.device.gcm

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.GcmUuid
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.gcm.GcmGyrosUtil
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * GCM 设备SDK，实现按键、扳机、摇杆、灯光、陀螺仪等配置与读写
 */
class GcmSdk private constructor() {

    companion object {
        private val TAG = GcmSdk::class.java.simpleName
        @Volatile private var instance: GcmSdk? = null
        /**
         * Lazily creates the shared instance on first call and returns the cached one after that.
         */
        fun getInstance(): GcmSdk = instance ?: GcmSdk().also { instance = it }
    }

    // -------------------- 属性 --------------------
    private var context: Context? = null

    // -------------------- 回调 --------------------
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
    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null

    // -------------------- 广播 --------------------
    private var usbReceiver: UsbAttachReceiver? = null

    private class UsbAttachReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reacts only to a USB attach while the main mode switch method is 3. It then re-sends
            // the V2 key mode config with no payload and ignores the reply.
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED &&
                GcmProtocol.devMainModeSwitchMethod == 3
            ) {
                getInstance().setKeyModeV2Cfg(null) { _ ->
                    // 回复忽略
                }
            }
        }
    }

    // -------------------- 读写命令 --------------------
    fun setRTFrontDeadZone(v: Int) {
        // Writes option 6 on the IO dispatcher without waiting. The caller gets no result.
        MainScope().launch(Dispatchers.IO) {
            setIntOption(6, v, null)
        }
    }

    fun resetLightingCfgV3Btn(index: Int, callback: ((LightingCfgV3.LightingCfgV3Btn?) -> Unit)?) {
        val util = GcmLightingUtil
        val resetCmd = util.getLightingV3BtnCMD_Reset(index)
        // The reset reply is parsed against the command that produced it. A null reply gives the
        // callback a null button config.
        val response = sendCommand(resetCmd, true)
        val btn = if (response != null) util.parseLightingCfgV3Btn(resetCmd, response) else null
        callback?.invoke(btn)
    }

    /**
     * When the device cannot report a UUID, the callback runs at once on the caller's thread with
     * an empty GcmUuid. Otherwise the read runs on the DeviceManager executor.
     */
    fun getDevUUID(callback: (GcmUuid) -> Unit) {
        LogUtils.d(TAG, "getDevUUID: isSupportGetUUID=${GcmProtocol.isSupportGetUUID}")
        if (GcmProtocol.isSupportGetUUID) {
            DeviceManager.getInstance().execute { readDevUuid(callback) }
            return
        }
        callback(GcmUuid())
    }

    fun getGyrosCfg(callback: (GyrosMappingCfg?) -> Unit) {
        // Without a default device config no query is sent, and the callback receives null on the
        // calling thread.
        val cfg = if (GcmProtocol.devDefCfg != null) {
            val util = GcmGyrosUtil
            val queryCmd = util.getGyrosCMD_Query()
            val response = sendCommand(queryCmd, true)
            if (response != null) util.parseGyrosCfg(queryCmd, response) else null
        } else {
            null
        }
        callback(cfg)
    }

    fun setKeyLayout(type: Int) {
        MainScope().launch(Dispatchers.IO) {
            writeKeyLayout(type, null)
        }
    }

    fun setLightingCfgV2Btn(enable: Boolean, callback: (Boolean) -> Unit) {
        writeLightingCfgV2Btn(enable, null, callback)
    }

    fun getDPadObliqueLock() {
        // Does nothing unless a D-pad listener is registered. The value is read on IO and
        // delivered to listeners on Main.
        if (!dPadCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                queryDPadObliqueLock { value ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyDPadObliqueLock(value)
                    }
                }
            }
        }
    }

    fun setRJsOriginal(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setBooleanOption(17, open, null)
        }
    }

    fun setAutoOnOffOnDock(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setBooleanOption(19, open, null)
        }
    }

    fun queryAutoOnOffOnDock(callback: (Boolean?) -> Unit) {
        // Reads option 19, the same option that setAutoOnOffOnDock writes.
        getBooleanOption(19, callback)
    }

    fun getLJsInnerDeadZone() {
        if (!joystickCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                // Option 1 holds the left stick inner dead zone. A null value is still passed on
                // to the listeners.
                getIntOption(1) { value: Int? ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyLJsInnerDeadZone(value)
                    }
                }
            }
        }
    }

    // 模式为 0、2、3 时回报 false，其余回报 true
    private fun checkDevMode(callback: (Boolean) -> Unit) {
        getDevMode { mode: Int ->
            if (mode != 0 && mode != 3 && mode != 2) {
                callback(true)
            } else {
                callback(false)
            }
        }
    }

    // 当前模式不在列表内时切换到模式 1，否则直接回报 200
    private fun handleModeForSwitch(callback: ((Int) -> Unit)?, mode: Int) {
        if (mode != 1 && mode != 2 && mode != 5 && mode != 6 && mode != 7 && mode != 8 &&
            mode != 9 && mode != 10 && mode != 11 && mode != 12
        ) {
            switchDevMode(1, callback)
            return
        }
        // With a null callback, an already accepted mode reports nothing.
        callback?.invoke(200)
    }

    fun getAutoOnOffOnDock() {
        // Runs only when at least one joystick config callback is registered. It reads on IO and
        // notifies on Main.
        if (!joystickCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                queryAutoOnOffOnDock { value ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyAutoOnOffOnDock(value)
                    }
                }
            }
        }
    }

    fun setJsInversionXYAxis(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setBooleanOption(5, open, null)
        }
    }

    private fun enterKeyTestForMode(mode: Int) {
        // Mode 2 is written with second field 1, and the other listed modes with 2. Any mode
        // outside this list is left unchanged.
        if (mode == 5 || mode == 6 || mode == 12 || mode == 0 || mode == 1 || mode == 2 || mode == 3) {
            LogUtils.i(TAG, "switchDeviceModeToEnterKeyTest")
            if (mode == 2) {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            } else {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
            }
        }
    }
}
