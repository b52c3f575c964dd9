package com.zenverex.gtouch.device.gcm

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.dev.comfig.DeviceInfoHelper
import com.zenverex.gtouch.sdk.entity.ConnectData
import com.zenverex.gtouch.sdk.entity.ConnectDataFactory
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.util.ClientInfo
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevModeCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.GcmConfigSlotInfo
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.gcm.GcmConfigSlotUtil
import com.zenverex.sdk.gcm.GcmDevModeUtil
import com.zenverex.sdk.gcm.GcmFuncEnableUtil
import com.zenverex.sdk.gcm.GcmOtherUtil
import com.zenverex.sdk.gcm.GcmProtocol
import connection.DeviceConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GcmSdk {

    private var context: Context? = null
    private var usbReceiver: UsbAttachReceiver? = null

    private var keyStateCallbacks: MutableList<KeyStateCallback>? = null

    private var modifyCfgCallbacks: MutableList<ModifyCfgCallback>? = null
    private var keyCfgCallbacks: MutableList<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: MutableList<DPadCfgCallback>? = null
    private var joystickCfgCallbacks: MutableList<JoystickCfgCallback>? = null
    private var triggerCfgCallbacks: MutableList<TriggerCfgCallback>? = null
    private var vibrationCfgCallbacks: MutableList<VibrationCfgCallback>? = null

    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null

    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null

    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    companion object {
        private val TAG = GcmSdk::class.java.simpleName

        private var instance: GcmSdk? = null

        /**
         * Created on first call. Later calls return the same object.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    /** Re-applies the device mode when a USB device is attached and the protocol switches modes that way. */
    private class UsbAttachReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Detach events are also delivered here but do nothing. Attach acts only when
            // devMainModeSwitchMethod is 3.
            if (intent?.action == "android.hardware.usb.action.USB_DEVICE_ATTACHED"
                && GcmProtocol.devMainModeSwitchMethod == 3
            ) {
                // This goes through the shared instance because the receiver holds no reference to
                // a GcmSdk.
                getInstance().setKeyModeV2Cfg(null) { }
            }
        }
    }

    fun setLJsReverseDeadZone(value: Int) {
        // This is fire-and-forget on the Default dispatcher, and no result is reported.
        MainScope().launch(Dispatchers.Default) {
            sendSettingCmd(9, value, null)
        }
    }

    private fun queryEnableState(callback: ((Boolean) -> Unit)) {
        getDevMainMode {
            // Modes 0 and 3 report disabled. Every other value, unknown ones included, reports
            // enabled.
            if (it == 0 || it == 3) {
                callback(false)
            } else {
                callback(true)
            }
        }
    }

    fun getAutoSleepTime(callback: (Int?) -> Unit) {
        val cmd = GcmOtherUtil.getAutoSleepTimeCMD_Query()
        val data = writeAndRead(cmd, notKeyModeV2 = true)
        // The callback runs before this returns, with null when writeAndRead gives no data.
        val time = if (data != null) {
            GcmOtherUtil.parseAutoSleepTime(cmd, data)
        } else {
            null
        }
        callback(time)
    }

    private fun getConnectData(info: DeviceConnection): ConnectData? {
        if (info.isConnected()) {
            val device = info.getDevice()
            val data = ConnectData(info.getDeviceName())
            // USB and Bluetooth devices get data from ConnectDataFactory. The name-only
            // ConnectData is returned only for other device types. A disconnected device gives
            // null.
            if (device is UsbDevice) {
                return ConnectDataFactory.factory(device)
            }
            if (device is BluetoothDevice) {
                return ConnectDataFactory.factory(device)
            }
            return data
        }
        return null
    }

    /** Unless the device is already in mode 2 or 3, switches it to the default G-touch mode. */
    private fun switchToDefaultGTouchMode(callback: ((Int) -> Unit)?, mode: Int) {
        // Modes 2 and 3 answer 200 at once with nothing written. Otherwise the target falls back
        // to 3 when the default config or its keyModeCfg is absent.
        if (mode != 3 && mode != 2) {
            val gTouchMode = GcmProtocol.devDefCfg?.keyModeCfg?.gTouchMode ?: 3
            setDevMainMode(gTouchMode, callback)
            return
        }
        callback?.invoke(200)
    }

    private fun enableGTouchForMode(mode: Int) {
        // Any other mode is left unchanged.
        if (mode == 2 || mode == 3) {
            LogUtils.d(TAG, "switchDeviceModeToEnableGTouch")
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
        }
    }

    private fun getDeviceModelType(): Int? {
        val deviceName = getDeviceState().getDeviceNameRaw()
        // Names match exactly, ignoring case. The first match wins, and unknown names give null.
        if (deviceName.equals("Peldetra-PA3132", true)) return 1
        if (deviceName.equals("PELDETRA Blade Gamepad 3_G", true)) return 2
        if (deviceName.equals("PELDETRA Blade Gamepad 3", true)) return 1
        if (deviceName.equals("PELDETRA Blade Gamepad 3_BLE", true)) return 1
        if (deviceName.equals("PELDETRA Cyber Gamepad", true)) return 1
        if (deviceName.equals("RM Cyber Gamepad_G", true)) return 2
        return null
    }

    /** Modes 7, 8, 9 and 11 are kept; modes 1, 5, 6 and 12 are re-applied with state 1; anything else switches to mode 1. */
    private fun switchToNormalKeyMode(callback: ((Int) -> Unit)?, mode: Int) {
        if (mode != 7 && mode != 8 && mode != 9 && mode != 11) {
            if (mode != 1 && mode != 12 && mode != 5 && mode != 6) {
                setDevMainMode(1, callback)
                return
            }
            // 200 is reported without waiting for the re-apply, which is given no callback here.
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            callback?.invoke(200)
            return
        }
        callback?.invoke(200)
    }

    private fun enableEvveVelForMode(mode: Int) {
        if (mode == 1 || mode == 2 || mode == 5 || mode == 6 || mode == 12) {
            LogUtils.d(TAG, "switchDeviceModeToEnableEvveVel")
            // Mode 2 takes state 1 while the other modes take state 2.
            if (mode == 2) {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            } else {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
            }
        }
    }

    fun getLJsInversionXAxis() {
        // Returns before any device query when no joystick listener is registered.
        if (joystickCfgCallbacks == null || joystickCfgCallbacks?.isEmpty() == true) {
            return
        }
        MainScope().launch(Dispatchers.Default) {
            // Listeners fire only when the queried value is exactly true. False or null notifies
            // nobody.
            queryCfg6Boolean {
                MainScope().launch(Dispatchers.IO) {
                    if (it == true) {
                        joystickCfgCallbacks?.forEach { callback ->
                            callback.inversionXAxis()
                        }
                    }
                }
            }
        }
    }

    fun getConfigSlotInfo(callback: ((GcmConfigSlotInfo) -> Unit)?) {
        var info = GcmConfigSlotInfo()
        val cmd = GcmConfigSlotUtil.getConfigSlotQueryCmd()
        val data = writeAndRead(cmd, notKeyModeV2 = true)
        // The reply is parsed only when a callback exists. With no data the callback still gets an
        // empty GcmConfigSlotInfo.
        if (data != null && callback != null) {
            info = GcmConfigSlotUtil.parseConfigSlotQuery(cmd, data)
        }
        callback?.invoke(info)
    }

    private fun checkModeAfterSet(cfg: KeyModeV2Cfg, callback: ((Int) -> Unit)?, result: KeyModeV2Cfg) {
        getDevMainMode { mode -> onMainModeQueried(cfg, callback, mode) }
    }

    /** Reports 200 when the device main mode matches the requested one, else 100. */
    private fun reportMainModeResult(cfg: KeyModeV2Cfg, callback: ((Int) -> Unit)?, mode: Int) {
        if (mode == cfg.keyMainMode) {
            callback?.invoke(200)
        } else {
            callback?.invoke(100)
        }
    }

    fun init(context: Context) {
        HttpApi.init(context)
        this.context = context
        // The receiver is created once and reused on later init calls.
        if (usbReceiver == null) {
            usbReceiver = UsbAttachReceiver()
        }
        val filter = IntentFilter()
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        this.context!!.registerReceiver(usbReceiver, filter)
    }

    private fun queryFuncEnable(code: Int, callback: (Boolean?) -> Unit) {
        val cmd = GcmFuncEnableUtil.getFuncEnableCMD_Query(code)
        val data = writeAndRead(cmd, notKeyModeV2 = true)
        val state = if (data != null) {
            GcmFuncEnableUtil.parseFuncEnable(cmd, data)
        } else {
            null
        }
        callback(state)
    }

    private fun writeDevModeV2SetCMD(tgCfg: KeyModeV2Cfg, callback: ((KeyModeV2Cfg) -> Unit)?) {
        val cmd = GcmDevModeUtil.getModeV2CMD_Set(tgCfg)
        val data = writeAndRead(cmd, notKeyModeV2 = true)
        // The reply is parsed only when a direct callback or a listener will receive it.
        // Otherwise, or when no reply arrives, an empty KeyModeV2Cfg stands in.
        val setCfg = if (data != null) {
            if (callback != null) {
                GcmDevModeUtil.parseModeV2(cmd, data)
            } else {
                if (this.devModeCallbacks?.isNotEmpty() == true) {
                    GcmDevModeUtil.parseModeV2(cmd, data)
                } else {
                    KeyModeV2Cfg()
                }
            }
        } else {
            KeyModeV2Cfg()
        }
        // A direct callback takes precedence. Listeners get onSwitch only when callback is null,
        // with true when the parsed config == tgCfg.
        if (callback != null) {
            callback(setCfg)
        } else {
            if (this.devModeCallbacks?.isNotEmpty() == true) {
                MainScope().launch(Dispatchers.IO) {
                    devModeCallbacks!!.forEach {
                        it.onSwitch(setCfg == tgCfg)
                    }
                }
            }
        }
    }

    private fun writeDevModeV1SetCMD(tgCfg: KeyModeV2Cfg, callback: ((KeyModeV2Cfg) -> Unit)?) {
        // The default result carries tgCfg's main mode with state 1. It is replaced by tgCfg
        // whenever a callback or listener will see it, so onSwitch on this path always reports
        // true.
        var setCfg = KeyModeV2Cfg(tgCfg.keyMainMode, 1)
        writeAndRead(GcmDevModeUtil.getModeV1CMD_Set(tgCfg), notKeyModeV2 = true)
        // The V1 command gives no usable reply, so the requested config is taken as the result
        if (callback != null || this.devModeCallbacks?.isNotEmpty() == true) {
            setCfg = tgCfg
        }
        if (callback == null) {
            if (this.devModeCallbacks?.isNotEmpty() == true) {
                MainScope().launch(Dispatchers.IO) {
                    devModeCallbacks!!.forEach {
                        it.onSwitch(tgCfg == setCfg)
                    }
                }
            }
        } else {
            callback(setCfg)
        }
    }

    fun updateDbGameNew(info: DeviceConnection, flag: Boolean) {
        val deviceName = info.getDeviceName()
        // A null or empty name skips both the client name update and the database update.
        if (!deviceName.isNullOrEmpty()) {
            ClientInfo.setDeviceName(info.getDeviceName())
            LogUtils.d(TAG, "updateDbGameNew \u8bbe\u5907\u8fde\u63a5-->" + info.getDeviceName())
            DeviceInfoHelper.getInstance().updateDbGame(info)
        }
    }

    private fun checkDefKeyLayout(callback: (Boolean) -> Unit, type: Int?) {
        val defKeyLayoutType = GcmProtocol.defKeyLayoutType
        // A null type always yields false.
        callback(type != null && type == defKeyLayoutType)
    }

    private fun disableEvveVelForMode(mode: Int) {
        // This is the same mode set as enableEvveVelForMode, but every mode, mode 2 included, goes
        // back to state 1.
        if (mode == 1 || mode == 2 || mode == 5 || mode == 6 || mode == 12) {
            LogUtils.d(TAG, "switchDeviceModeToDisableEvveVel")
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
        }
    }

    fun setKeyMapping(keyIndex: Int, mappingKey: Int, enable: Boolean?) {
        MainScope().launch(Dispatchers.Default) {
            writeKeyMapping(keyIndex, mappingKey, enable)
        }
    }

    private fun setBooleanResult(ref: Ref.BooleanRef, value: Boolean) {
        ref.element = value
    }
}
