package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.zenverex.gtouch.device.DeviceConnector
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.entity.ConnectData
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevModeCallback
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
import com.zenverex.sdk.device.config.base.DevBasicInfo
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.gcm.GcmDevModeUtil
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.gcm.GcmVibrationUtil
import device.info.DeviceInfoEntity
import state.ConnectionStatus
import listener.DeviceStateListener
import app.device.config.DeviceConfigFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

public class GcmSdk {
    companion object {

        private val TAG = "XjSDK"
        private var lastConnectTime = 16L
        private var lastRetryTime = 16L
        private var retryCount = 300
        private var blockTimeoutMs = 300
        private var instance: GcmSdk? = null

        /**
         * Creates the single instance on the first call and returns the same one afterwards.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }
    /**
     * On USB attach, and only when the main mode switch method is 3, the key mode is set again
     * with no config and a no-op callback, so the result is ignored.
     */
    private class UsbAttachReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                if (GcmProtocol.getDevMainModeSwitchMethod() == 3) {
                    getInstance().setKeyModeV2Cfg(null, { })
                }
            }
        }
    }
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

    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    private var context: Context? = null
    private var connectData: ConnectData? = null

    private var usbReceiver: UsbAttachReceiver? = null

    private var deviceListener =
        object : DeviceStateListener {

            override fun onConnectionStatus(info: ConnectionStatus) {
                val deviceName = info.getDeviceName()
                // A null device name becomes an empty string before a config is chosen.
                val deviceConfig = DeviceConfigFactory.createConfig(deviceName ?: "")
                LogUtils.d(TAG, "deviceConnectStatusRep deviceName:" + info.getDeviceName() + "$,devCfg:" + deviceConfig.javaClass.name)

                // Order here: the game info is stored first, then the protocol is told of the new
                // status and config, then the connection is updated.
                updateDbGameInfo(info, true)
                GcmProtocol.deviceConnectStatusChanged(info.isConnected(), info.getDeviceName() ?: "", BTDeviceManager.getConnectDevice().getConnectInfo(), deviceConfig)
                updateConnection(info)
            }

            override fun onDeviceInfoReceived(info: DeviceInfoEntity) {
            }

            // Copies the raw fields into a fresh DevBasicInfo. gcmVerRaw is passed both inside it
            // and as a separate argument.
            override fun onDeviceInfoChanged(info: DeviceInfoEntity) {

                updateDbGameInfo(getDeviceConfig(), false)
                val devBasicInfo = DevBasicInfo()
                devBasicInfo.mac = info.macRaw
                devBasicInfo.btOrUsbVer = info.bleFirmware
                devBasicInfo.firmwareVer = info.firmwareVersionRaw
                devBasicInfo.gcmVer = info.gcmVerRaw
                GcmProtocol.updateDeviceInfo(devBasicInfo,

                    info.gcmVerRaw
                )
            }

        }
    private fun queryFirstCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode ->
            applyDefaultMode(callback, this@GcmSdk, mode)
        }
    }

    private fun querySecondCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> mapModeToBoolean(callback, this@GcmSdk, mode) }
    }

    private fun queryThirdCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> mapModeToBoolean2(callback, this@GcmSdk, mode) }
    }

    private fun queryFourthCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> handleModeResult(callback, this@GcmSdk, mode) }
    }
    /**
     * Starts from the device state's mode when it is positive. A parsed reply replaces the whole
     * config, including that mode. With no reply, that starting config is what gets delivered.
     */
    private fun readModeV1(callback: ((KeyModeV2Cfg) -> Unit)?) {
        var keyModeCfg = KeyModeV2Cfg()
        val gcmVerRaw = getDeviceState().getMode()
        if (gcmVerRaw > 0) {
            keyModeCfg.keyMainMode = gcmVerRaw
        }
        val keyModeV1CmdQuery = GcmDevModeUtil.getModeV1CMD_Query()
        val keyModeV1RepData = writeAndRead(keyModeV1CmdQuery, true)
        // The reply is only parsed when someone is waiting for the result
        if ((callback != null || (devModeCallbacks != null && !devModeCallbacks.isNullOrEmpty())) && keyModeV1RepData != null) {
            val keyModeV1Cfg = GcmDevModeUtil.parseModeV1(keyModeV1CmdQuery, keyModeV1RepData)
            keyModeCfg = keyModeV1Cfg
        }
        // An explicit callback takes priority, so registered mode listeners are not told about
        // this read. The callback runs on the calling thread.
        if (callback != null) {
            callback.invoke(keyModeCfg)
        } else if (devModeCallbacks != null && !devModeCallbacks.isNullOrEmpty()) {
            // Listeners are called later on the main thread, with the config captured here. The
            // list is read again when the coroutine runs, not now.
            MainScope().launch(Dispatchers.Main) {
                for (callback in devModeCallbacks!!) {
                    callback.onGetMode(keyModeCfg)
                }
            }
        }
    }

    /**
     * Unlike readModeV1, nothing is taken from the device state. If there is no reply, or nobody
     * is waiting, a default KeyModeV2Cfg is delivered.
     */
    private fun readModeV2(callback: ((KeyModeV2Cfg) -> Unit)?) {
        var keyModeCfg = KeyModeV2Cfg()
        val keyModeV2CmdQuery = GcmDevModeUtil.getModeV2CMD_Query()
        val keyModeV2RepData = writeAndRead(keyModeV2CmdQuery, true)
        if (keyModeV2RepData != null) {
            if (callback == null) {
                if (devModeCallbacks != null && devModeCallbacks?.isEmpty() == false) {
                    keyModeCfg = GcmDevModeUtil.parseModeV2(keyModeV2CmdQuery, keyModeV2RepData)
                }
            } else {
                keyModeCfg = GcmDevModeUtil.parseModeV2(keyModeV2CmdQuery, keyModeV2RepData)
            }
        }
        if (callback != null) {
            callback.invoke(keyModeCfg)
        } else if (devModeCallbacks != null && devModeCallbacks?.isEmpty() == false) {
            MainScope().launch(Dispatchers.Main) {
                val deviceModeCallbacks = devModeCallbacks!!
                val iterator = deviceModeCallbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onGetMode(keyModeCfg)
                }
            }
        }
    }
    public fun requestCfg10(callback: (Int) -> Unit) {

        queryDeadZone(10, callback)
    }

    /**
     * Case-insensitive substring match on the raw device name.
     */
    public fun isWirelessController(): Boolean {
        return getDeviceState().getDeviceNameRaw().contains("Wireless Controller", ignoreCase = true)
    }

    public fun requestCfg6(callback: (Int) -> Unit) {
        queryDeadZone(6, callback)
    }
    /**
     * Does nothing until context has been set. It registers the listener and gives the connector
     * only the application context.
     */
    fun init() {
        context?.let {
            addConnectionListener(deviceListener)
            DeviceConnector.getInstance().setContext(it.applicationContext)
        }
    }

    /**
     * connectData is cleared before the disconnect notice is sent, so a second release does not
     * send it again.
     */
    fun release() {
        val data = connectData
        if (data != null) {
            connectData = null
            GTouchDeviceManager.getInstance().onDeviceGCMDisConnected(context, data)
        }
        onConnectionChanged(deviceListener)
        // Needs context to be non-null whenever a receiver is held.
        if (usbReceiver != null) {
            context!!.unregisterReceiver(usbReceiver!!)
        }
        // Each callback list is emptied and then set to null. After this, the mode reads above
        // find no listeners and do not parse replies for them.
        devModeCallbacks?.let {
            it.clear()
            devModeCallbacks = null
        }
        lightingCfgV1Callbacks?.let {
            it.clear()
            lightingCfgV1Callbacks = null
        }
        lightingCfgV2BtnCallbacks?.let {
            it.clear()
            lightingCfgV2BtnCallbacks = null
        }
        lightingCfgV2StripCallbacks?.let {
            it.clear()
            lightingCfgV2StripCallbacks = null
        }
        gyrosCfgCallbacks?.let {
            it.clear()
            gyrosCfgCallbacks = null
        }
        radiatorCfgCallbacks?.let {
            it.clear()
            radiatorCfgCallbacks = null
        }
        otherCfgCallbacks?.let {
            it.clear()
            otherCfgCallbacks = null
        }
        vibrationCfgCallbacks?.let {
            it.clear()
            vibrationCfgCallbacks = null
        }
        triggerCfgCallbacks?.let {
            it.clear()
            triggerCfgCallbacks = null
        }
        keyCfgCallbacks?.let {
            it.clear()
            keyCfgCallbacks = null
        }
        joystickCfgCallbacks?.let {
            it.clear()
            joystickCfgCallbacks = null
        }
        dPadCfgCallbacks?.let {
            it.clear()
            dPadCfgCallbacks = null
        }
        keyStateCallbacks?.let {
            it.clear()
            keyStateCallbacks = null
        }
        // The protocol is released last, after every listener list here has been dropped.
        GcmProtocol.release()
    }

    /**
     * The stop command is written on the IO dispatcher, so this returns at once and the reply is
     * not awaited.
     */
    fun stopVibration() {
        MainScope().launch(Dispatchers.IO) {
            val data = GcmVibrationUtil.getImmediateVibrationCMD_Stop()
            writeAndRead(data, false)
        }
    }
    public fun requestCfgNull(callback: (Boolean) -> Unit) {

        setAutoSleepTime(null, callback)
    }

    public fun requestCfg1Boolean(callback: (Boolean) -> Unit) {

        // The cast gives the null argument the type Boolean? for the call.
        setFuncEnable(1, null as Boolean?, callback)
    }

    public fun requestGyrosMapping(callback: (Boolean) -> Unit) {

        setGyrosCfg(null, callback)
    }

    public fun requestCfg3Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(3, null as Boolean?, callback)
    }

    public fun requestCfg5Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(5, null as Boolean?, callback)
    }

    public fun requestDefaultKeyLayout(callback: (Boolean) -> Unit) {

        // The default key layout is read, and the result goes through checkDefKeyLayoutType before
        // it reaches the caller.
        readKeyLayout(GcmProtocol.getDefKeyLayoutType(), { value -> checkDefKeyLayoutType(callback, value) })
    }
    /**
     * Reports false when there is no default config, and true when its mapping list is null or
     * empty. isSuccess is read straight after each setKeyMapping call, so only a callback run
     * before that call returns can count. With mappings A, B and C where B fails, A is reset, B is
     * tried along with its macro reset, C is left alone, and false is reported.
     */
    fun resetAllMappings(callback: (Boolean) -> Unit) {
        val isSuccess = Ref.BooleanRef()
        val devDefCfg = GcmProtocol.getDevDefCfg()
        if (devDefCfg != null) {
            if (devDefCfg.keyCfg.mappingList != null && !devDefCfg.keyCfg.mappingList.isNullOrEmpty()) {
                for (keyMapping in devDefCfg.keyCfg.mappingList) {
                    val originalKeyCode = keyMapping.originalKeyCode
                    setKeyMapping(originalKeyCode, null, null) { value -> isSuccess.element = value }
                    if (devDefCfg.keyCfg.mappingSupportMacroSetting) {
                        // The macro reset is written whether or not the mapping reset worked,
                        // because the failure check comes after it.
                        GcmProtocol.writeBtnMacroSettingsCMD_Reset(originalKeyCode)
                    }
                    // Stops at the first mapping that could not be reset
                    if (!isSuccess.element) {
                        break
                    }
                }
            } else {
                isSuccess.element = true
            }
        }
        callback.invoke(isSuccess.element)
    }
    public fun requestCfg1Integer(callback: (Boolean) -> Unit) {

        setFuncValue(1, null as Int?, callback)
    }

    public fun requestCfg6Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(6, null as Boolean?, callback)
    }

    public fun requestCfg7Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(7, null as Boolean?, callback)
    }

    public fun requestCfg16Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(16, null as Boolean?, callback)
    }

    public fun requestCfg3Integer(callback: (Boolean) -> Unit) {

        setFuncValue(3, null as Int?, callback)
    }

    public fun requestCfg9Integer(callback: (Boolean) -> Unit) {

        setFuncValue(9, null as Int?, callback)
    }

    public fun requestCfg4Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(4, null as Boolean?, callback)
    }

    public fun requestCfg7Integer(callback: (Boolean) -> Unit) {

        setFuncValue(7, null as Int?, callback)
    }

    public fun requestCfg5Integer(callback: (Boolean) -> Unit) {

        setFuncValue(5, null as Int?, callback)
    }

    public fun requestLightingCfgV1(callback: (Boolean) -> Unit) {

        setLightingCfgV1(null, callback)
    }

    public fun requestLightingSync(callback: (Boolean) -> Unit) {
        setLightingCfgV2Btn(true, null, { value -> handleBoolResult(this@GcmSdk, callback, value) })
    }

    public fun requestLightingCfgV2Strip(callback: (Boolean) -> Unit) {

        setLightingCfgV2Strip(null, callback)
    }
}
