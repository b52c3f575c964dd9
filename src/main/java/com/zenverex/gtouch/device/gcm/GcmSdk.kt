/*
 * Drives a game controller over USB or BLE through one shared instance that turns each
 * configuration read, set or reset into a command byte array, sends it with writeAndRead and
 * parses the reply. writeAndRead picks writeUsb or writeBle from the connected device type, and
 * both block the calling thread on a ConditionVariable for up to blockTimeoutMs, so most public
 * setters and request methods first move to an IO or Default coroutine. Each result goes either to
 * the caller's lambda or, when none is given, to the registered listener lists on the main thread.
 * Mode switching reads the current main mode through a fallback chain of name, model table, device
 * state and a device query, then applies a KeyModeV2Cfg with the V1 or V2 command set. Connection
 * changes reach GcmProtocol and GTouchDeviceManager through a DeviceStateListener that init() adds
 * to DeviceConnector.
 */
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
import com.zenverex.gtouch.device.ConnectionStatus
import com.zenverex.gtouch.device.DeviceStateListener
import app.device.config.DeviceConfigFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.gcm.GcmKeyUtil
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmRadiatorUtil
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.sdk.device.config.base.GcmUuid
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.gcm.GcmGyrosUtil
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import com.zenverex.gtouch.sdk.dev.comfig.DeviceInfoHelper
import com.zenverex.gtouch.sdk.entity.ConnectDataFactory
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.util.ClientInfo
import com.zenverex.sdk.device.config.base.GcmConfigSlotInfo
import com.zenverex.sdk.gcm.GcmConfigSlotUtil
import com.zenverex.sdk.gcm.GcmFuncEnableUtil
import com.zenverex.sdk.gcm.GcmOtherUtil
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.gcm.GcmTriggerUtil
import android.os.ConditionVariable
import com.zenverex.gtouch.device.usb.UsbUtils
import com.zenverex.sdk.gcm.GcmDeadZoneUtil
import com.zenverex.sdk.gcm.GcmDevInfoUtil
import com.zenverex.gtouch.device.BLESerialManager
import com.zenverex.gtouch.device.UsbDeviceDriver
import com.zenverex.gwlibrary.utils.StringUtil
import com.zenverex.sdk.device.config.base.ConfigSlotSwitchParameters
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback

/**
 * One shared instance holds every listener list, the stored context, the USB receiver and the last
 * ConnectData, and these fields are read from IO, Default and Main coroutines alike.
 */
public class GcmSdk {
    companion object {

        private val TAG = "XjSDK"
        private var lastConnectTime = 16L
        private var lastRetryTime = 16L
        private var retryCount = 300
        /**
         * Upper bound in milliseconds for each ConditionVariable wait in writeUsb and writeBle; a
         * BLE exchange without notify waits on it for the write and then passes it again to the
         * direct read.
         */
        private var blockTimeoutMs = 3000
        private var instance: GcmSdk? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards;
         * construction only builds the listener object, so setContext or init(context) and init()
         * still have to be called.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    
        private var lastTime = 0L

        private var lastCheckTime = 0L

        private var count = 0

        private var checkCount = 0

}
    /**
     * Reacts only to USB attach broadcasts, even when init(context) registers it for detach as
     * well, and only when GcmProtocol reports mode switch method 3.
     */
    private class UsbAttachReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                if (GcmProtocol.getDevMainModeSwitchMethod() == 3) {
                    // A null config makes setKeyModeV2Cfg read the mode from the device; the empty
                    // lambda receives the result and drops it, and because a callback is given no
                    // devModeCallbacks listener is told either.
                    getInstance().setKeyModeV2Cfg(null, { })
                }
            }
        }
    }
    /**
     * Each listener list stays null until its add method creates it; the add methods skip
     * duplicates, and most request and set paths check for null or empty before they deliver
     * anything.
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

    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    /**
     * Context stored by setContext or init(context); its application context registers and
     * unregisters usbReceiver, and the bare init() does nothing while it is null.
     */
    private var context: Context? = null
    /**
     * Connection last reported through onConnectionChanged; null means no device, and release uses
     * it to send one final disconnect.
     */
    private var connectData: ConnectData? = null

    /**
     * Receiver registered on the application context; setContext, destroy and release unregister
     * it before it is replaced or cleared.
     */
    private var usbReceiver: UsbAttachReceiver? = null

    /**
     * Watcher added by init() and removed by release; it is the path by which connect, disconnect
     * and device info changes reach GcmProtocol and GTouchDeviceManager.
     */
    private var deviceListener =
        object : DeviceStateListener {

            override fun onConnectionStatusChanged(info: ConnectionStatus) {
                val deviceName = info.getDeviceName()
                // A null device name is passed as an empty string, so DeviceConfigFactory always
                // gets a non-null key.
                val deviceConfig = DeviceConfigFactory.createConfig(deviceName ?: "")
                LogUtils.d(TAG, "deviceConnectStatusRep deviceName:" + info.getDeviceName() + "$,devCfg:" + deviceConfig.javaClass.name)

                // Runs before GcmProtocol is told of the change, so by then the name is already
                // stored in ClientInfo and matched by DeviceInfoHelper.
                updateDbGameNew(info, true)
                // Passes the connected flag, the name, the address of BTDeviceManager's current
                // device and the config built above; the address is taken from BTDeviceManager on
                // every connection type.
                GcmProtocol.deviceConnectStatusChanged(info.isConnected(), info.getDeviceName() ?: "", BTDeviceManager.getConnectDevice().getAddress(), deviceConfig)
                // Runs last, after the protocol state is updated, and decides from the old and new
                // ConnectData whether GTouchDeviceManager hears a connect or a disconnect.
                onConnectionChanged(info)
            }

            override fun onDeviceInfoAttached(info: DeviceInfoEntity) {
            }

            override fun onDeviceInfoChanged(info: DeviceInfoEntity) {

                // Uses the connector's current status rather than the changed info;
                // updateDbGameNew does nothing when that status carries no name.
                updateDbGameNew(getDeviceConfig(), false)
                val devBasicInfo = DevBasicInfo()
                devBasicInfo.mac = info.mac
                devBasicInfo.btOrUsbVer = info.bleVersion
                devBasicInfo.firmwareVer = info.firmwareVersion
                devBasicInfo.gcmVer = info.gcmVer
                // gcmVer goes to the protocol twice: once inside DevBasicInfo and once as the
                // separate second argument.
                GcmProtocol.updateDeviceInfo(devBasicInfo,

                    info.gcmVer
                )
            }

        }
    /**
     * Reads the main mode, then switches to the default touch mode unless the device is already in
     * mode 2 or 3; the callback gets the result code from switchToDefaultGTouchMode.
     */
    private fun queryFirstCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode ->
            switchToDefaultGTouchMode(callback, mode)
        }
    }

    /**
     * Same pattern as queryFirstCfg, ending in switchToNormalKeyMode.
     */
    private fun querySecondCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> switchToNormalKeyMode(callback, mode) }
    }

    /**
     * Same pattern, ending in handleModeForSwitch, which moves any mode outside its list to mode
     * 1.
     */
    private fun queryThirdCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> handleModeForSwitch(callback, mode) }
    }

    /**
     * Same pattern, ending in switchToDs5Mode, whose argument order is mode first and callback
     * second.
     */
    private fun queryFourthCfg(callback: (Int) -> Unit) {
        getDevMainMode { mode -> switchToDs5Mode(mode, callback) }
    }
    /**
     * Reads the mode with the V1 query. The result goes to the callback when one is given,
     * otherwise to every devModeCallbacks listener on the main thread; with neither, the query is
     * still sent and the reply dropped.
     */
    private fun readModeV1(callback: ((KeyModeV2Cfg) -> Unit)?) {
        var keyModeCfg = KeyModeV2Cfg()
        // Seeds keyMainMode from the connector's device state when it is positive, so a missing
        // reply still reports a mode; for example device state mode 5 with no reply delivers
        // keyMainMode 5.
        val gcmVerRaw = getDeviceState().mode
        if (gcmVerRaw > 0) {
            keyModeCfg.keyMainMode = gcmVerRaw
        }
        val keyModeV1CmdQuery = GcmDevModeUtil.getModeV1CMD_Query()
        // Blocks for up to blockTimeoutMs; null means no reply or no usable transport.
        val keyModeV1RepData = writeAndRead(keyModeV1CmdQuery, true)
        // The reply is only parsed when someone is waiting for the result
        if ((callback != null || (devModeCallbacks != null && !devModeCallbacks.isNullOrEmpty())) && keyModeV1RepData != null) {
            val keyModeV1Cfg = GcmDevModeUtil.parseModeV1(keyModeV1CmdQuery, keyModeV1RepData)
            // The parsed config replaces the seeded one entirely, its keyMainMode included.
            keyModeCfg = keyModeV1Cfg
        }
        if (callback != null) {
            callback.invoke(keyModeCfg)
        } else if (devModeCallbacks != null && !devModeCallbacks.isNullOrEmpty()) {
            // Listeners are called in a new main-thread coroutine, after this method has returned.
            MainScope().launch(Dispatchers.Main) {
                for (callback in devModeCallbacks!!) {
                    callback.onGetMode(keyModeCfg)
                }
            }
        }
    }

    /**
     * V2 counterpart of readModeV1 without seeding: on no reply the delivered config is a fresh
     * KeyModeV2Cfg with its defaults.
     */
    private fun readModeV2(callback: ((KeyModeV2Cfg) -> Unit)?) {
        var keyModeCfg = KeyModeV2Cfg()
        val keyModeV2CmdQuery = GcmDevModeUtil.getModeV2CMD_Query()
        val keyModeV2RepData = writeAndRead(keyModeV2CmdQuery, true)
        if (keyModeV2RepData != null) {
            if (callback == null) {
                if (devModeCallbacks != null && devModeCallbacks?.isEmpty() == false) {
                    // Listeners only get a parsed config when at least one is registered; the
                    // callback branch below always parses a reply.
                    keyModeCfg = GcmDevModeUtil.parseModeV2(keyModeV2CmdQuery, keyModeV2RepData)
                }
            } else {
                keyModeCfg = GcmDevModeUtil.parseModeV2(keyModeV2CmdQuery, keyModeV2RepData)
            }
        }
        if (callback != null) {
            callback.invoke(keyModeCfg)
        } else if (devModeCallbacks != null && devModeCallbacks?.isEmpty() == false) {
            // The list is read when the coroutine runs on the main thread, not when it is
            // scheduled.
            MainScope().launch(Dispatchers.Main) {
                val deviceModeCallbacks = devModeCallbacks!!
                val iterator = deviceModeCallbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onGetMode(keyModeCfg)
                }
            }
        }
    }
    /**
     * Dead zone id 10, the same id setRJsReverseDeadZone writes and notifyDeadZone routes to
     * onSetRJsReverseDeadZone.
     */
    public fun queryRJsReverseDeadZone(callback: (Int?) -> Unit) {

        queryDeadZone(10, callback)
    }

    /**
     * True when the connector's device name contains a fixed substring, compared without regard to
     * case.
     */
    public fun isWirelessController(): Boolean {
        return getDeviceState().deviceName.contains("Wireless Controller", ignoreCase = true)
    }

    /**
     * Dead zone id 6, shared with setRTFrontDeadZone and getRTFrontDeadZone.
     */
    public fun queryRTFrontDeadZone(callback: (Int?) -> Unit) {
        queryDeadZone(6, callback)
    }
    /**
     * Does nothing until a context is set; once it is, adds deviceListener to DeviceConnector and
     * gives the connector the application context.
     */
    fun init() {
        context?.let {
            addConnectionListener(deviceListener)
            DeviceConnector.getInstance().setContext(it.applicationContext)
        }
    }

    fun release() {
        // Copies the field and clears it before the call, so a second release reports no second
        // disconnect.
        val data = connectData
        if (data != null) {
            connectData = null
            // The disconnect is reported here because deviceListener is removed next and will not
            // report it.
            GTouchDeviceManager.getInstance().onDeviceGCMDisConnected(context, data)
        }
        removeConnectionListener(deviceListener)
        // Needs context to be non-null whenever usbReceiver is set, because of context!!; destroy
        // clears both together, so calling destroy first makes this branch skip.
        if (usbReceiver != null) {
            context!!.applicationContext.unregisterReceiver(usbReceiver!!)
            usbReceiver = null
        }
        // Each list is emptied and then dropped, so later add calls start a new list;
        // modifyCfgCallbacks and lightingCfgV3BtnCallbacks are not touched here.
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
        // Protocol state is released last, after every listener list is gone.
        GcmProtocol.release()
    }

    /**
     * Sends the stop command on IO with needResponse false, so nothing waits for or returns a
     * reply.
     */
    fun stopVibration() {
        MainScope().launch(Dispatchers.IO) {
            val data = GcmVibrationUtil.getImmediateVibrationCMD_Stop()
            writeAndRead(data, false)
        }
    }
    /**
     * Resets the auto sleep time to its default; the callback gets true when the reply parses, not
     * the new time.
     */
    public fun requestCfgNull(callback: (Boolean) -> Unit) {

        setAutoSleepTime(null, callback)
    }

    /**
     * Resets function switch 1, the one setDPadObliqueLock writes; true means the reply parsed,
     * not that the switch is on.
     */
    public fun requestCfg1Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(1, null as Boolean?, callback)
    }

    /**
     * Resets the gyro mapping; with a null config the callback gets true whenever a reply was
     * parsed.
     */
    public fun requestGyrosMapping(callback: (Boolean) -> Unit) {

        setGyrosCfg(null, callback)
    }

    /**
     * Resets function switch 3, the one setJoystickSwap writes.
     */
    public fun requestCfg3Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(3, null as Boolean?, callback)
    }

    /**
     * Resets function switch 5, the one setJsInversionXYAxis writes.
     */
    public fun requestCfg5Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(5, null as Boolean?, callback)
    }

    public fun requestDefaultKeyLayout(callback: (Boolean) -> Unit) {

        // Writes the protocol's default layout type, then checkDefKeyLayout reports true only when
        // the layout parsed from the reply equals that default; no reply gives false.
        setKeyLayout(GcmProtocol.defKeyLayoutType, { value -> checkDefKeyLayout(callback, value) })
    }
    /**
     * Resets every key in the device's default mapping list, one blocking exchange per key, and
     * reports whether all succeeded. With no default config the result stays false; with an empty
     * list it is true.
     */
    fun resetAllMappings(callback: (Boolean) -> Unit) {
        // A BooleanRef lets the lambda write the result; setKeyMapping calls it before returning,
        // so the check after each key sees that key's outcome.
        val isSuccess = Ref.BooleanRef()
        val devDefCfg = GcmProtocol.devDefCfg
        if (devDefCfg != null) {
            if (devDefCfg.keyCfg.mappingList != null && !devDefCfg.keyCfg.mappingList.isNullOrEmpty()) {
                for (keyMapping in devDefCfg.keyCfg.mappingList) {
                    val originalKeyCode = keyMapping.originalKeyCode
                    // A null mapping code sends the reset command; success means the reply's first
                    // mapping code is 0.
                    setKeyMapping(originalKeyCode, null, null) { value -> isSuccess.element = value }
                    if (devDefCfg.keyCfg.mappingSupportMacroSetting) {
                        // Macro settings are reset right after the mapping and before the success
                        // check, so a failed key still has its macro reset.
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
        // Example: with three keys where the second reset fails, the loop stops there, the third
        // key is never sent and the callback gets false.
        callback.invoke(isSuccess.element)
    }
    /**
     * Resets dead zone id 1, the left stick inner dead zone setLJsInnerDeadZone writes.
     */
    public fun requestCfg1Integer(callback: (Boolean) -> Unit) {

        setDeadZone(1, null, callback)
    }

    /**
     * Resets function switch 6, which notifyFuncEnable reports as onSetLJsInversionXAxis.
     */
    public fun requestCfg6Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(6, null as Boolean?, callback)
    }

    /**
     * Resets function switch 7, reported to listeners as onSetLJsInversionYAxis.
     */
    public fun requestCfg7Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(7, null as Boolean?, callback)
    }

    /**
     * Resets function switch 16, reported as onSetLJsOriginal.
     */
    public fun requestCfg16Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(16, null as Boolean?, callback)
    }

    /**
     * Resets dead zone id 3, reported as onSetLJsOuterDeadZone.
     */
    public fun requestCfg3Integer(callback: (Boolean) -> Unit) {

        setDeadZone(3, null, callback)
    }

    /**
     * Resets dead zone id 9, reported as onSetLJsReverseDeadZone.
     */
    public fun requestCfg9Integer(callback: (Boolean) -> Unit) {

        setDeadZone(9, null, callback)
    }

    /**
     * Resets function switch 4, reported as onSetLJsSwapDPad.
     */
    public fun requestCfg4Boolean(callback: (Boolean) -> Unit) {

        setFuncEnable(4, null as Boolean?, callback)
    }

    /**
     * Resets dead zone id 7, reported as onSetLTBackDeadZone.
     */
    public fun requestCfg7Integer(callback: (Boolean) -> Unit) {

        setDeadZone(7, null, callback)
    }

    /**
     * Resets dead zone id 5, reported as onSetLTFrontDeadZone.
     */
    public fun requestCfg5Integer(callback: (Boolean) -> Unit) {

        setDeadZone(5, null, callback)
    }

    /**
     * Resets the V1 lighting config; true means the reset reply parsed.
     */
    public fun requestLightingCfgV1(callback: (Boolean) -> Unit) {

        setLightingCfgV1(null, callback)
    }

    /**
     * Resets the V2 button lighting with the flag true first; handleBoolResult resets the false
     * variant only when the first reset succeeded, so the callback sees true only if both did.
     */
    public fun requestLightingSync(callback: (Boolean) -> Unit) {
        setLightingCfgV2Btn(true, null, { value -> handleBoolResult(callback, value) })
    }

    /**
     * Resets the V2 strip lighting; true needs a parsed reply that is byte for byte equal to the
     * command sent.
     */
    public fun requestLightingCfgV2Strip(callback: (Boolean) -> Unit) {

        setLightingCfgV2Strip(null, callback)
    }

    /**
     * Resets the V3 lighting of every key code the default config lists, continuing past failures,
     * and reports false if any reset got no parsed reply. With no default config or no V3 section
     * the loop is skipped and the result is true.
     */
    fun resetLightingCfgV3BtnAll(callback: ((Boolean)->Unit)? = null){

        var result = true

        // Each resetLightingCfgV3Btn call blocks on writeAndRead and calls its lambda before
        // returning, so result is final when the loop ends.
        GcmProtocol.devDefCfg?.let { devDefCfg ->
            devDefCfg.lightingCfgV3?.let{lightingCfgV3 ->
                lightingCfgV3.supportHidKeyCodeList?.forEach { keyCode ->

                    resetLightingCfgV3Btn(keyCode, {btn ->
                        if (btn == null) {
                            LogUtils.debug(TAG, "resetLightingCfgV3Btn failed: $keyCode")
                            result = false
                        }
                    })

                }
            }
        }
        LogUtils.debug(TAG, "resetLightingCfgV3BtnAll: $result")
        // Example: key codes 1, 2 and 3 with a null reply for 2 still reset 3, then report false.
        callback?.invoke(result)
    }


    /**
     * Resets function switch 2; here the callback only gets whether the reply parsed, while the
     * listener path would report onSetLowBatteryWarning.
     */
    fun resetBooleanSettingKey2(callback: (Boolean) -> Unit) {
        setFuncEnable(2, null, callback)
    }


    /**
     * Resets function switch 18, the one setPlayingWhileChargingEnable writes; notifyFuncEnable
     * has no case for 18, so only a callback hears anything for it.
     */
    fun resetBooleanSettingKey18(callback: (Boolean) -> Unit) {
        setFuncEnable(18, null, callback)
    }


    /**
     * Resets dead zone id 2, reported as onSetRJsInnerDeadZone.
     */
    fun resetIntSettingKey2(callback: (Boolean) -> Unit) {
        setDeadZone(2, null, callback)
    }


    /**
     * Resets function switch 8, reported as onSetRJsInversionXAxis.
     */
    fun resetBooleanSettingKey8(callback: (Boolean) -> Unit) {
        setFuncEnable(8, null, callback)
    }


    /**
     * Resets function switch 9, reported as onSetRJsInversionYAxis.
     */
    fun resetBooleanSettingKey9(callback: (Boolean) -> Unit) {
        setFuncEnable(9, null, callback)
    }


    /**
     * Resets function switch 17, reported as onSetRJsOriginal.
     */
    fun resetBooleanSettingKey17(callback: (Boolean) -> Unit) {
        setFuncEnable(17, null, callback)
    }


    /**
     * Resets dead zone id 4, reported as onSetRJsOuterDeadZone.
     */
    fun resetIntSettingKey4(callback: (Boolean) -> Unit) {
        setDeadZone(4, null, callback)
    }


    /**
     * Resets dead zone id 10, reported as onSetRJsReverseDeadZone.
     */
    fun resetIntSettingKey10(callback: (Boolean) -> Unit) {
        setDeadZone(10, null, callback)
    }


    /**
     * Resets dead zone id 8, reported as onSetRTBackDeadZone.
     */
    fun resetIntSettingKey8(callback: (Boolean) -> Unit) {
        setDeadZone(8, null, callback)
    }


    /**
     * Resets dead zone id 6, reported as onSetRTFrontDeadZone.
     */
    fun resetIntSettingKey6(callback: (Boolean) -> Unit) {
        setDeadZone(6, null, callback)
    }


    /**
     * Resets the cooling settings; when the device gives no reply, setRadiatorCfg returns early
     * and this callback is never called.
     */
    fun resetRadiatorCfg(callback: (Boolean) -> Unit) {
        setRadiatorCfg(null, callback)
    }


    /**
     * Two nulls select the trigger quick mode reset command; true means both trigger values were
     * parsed from the reply.
     */
    fun resetSwitchPair(callback: (Boolean) -> Unit) {
        setTriggerQuickMode(null, null, callback)
    }


    /**
     * Resets vibration settings; true means the reply parsed into a VibrationCfg.
     */
    fun resetVibrationCfg(callback: (Boolean) -> Unit) {
        setVibrationCfg(null, callback)
    }


    /**
     * Resets function switch 19, reported through otherCfgCallbacks as onSetAutoOnOffOnDock.
     */
    fun resetBooleanSettingKey19(callback: (Boolean) -> Unit) {
        setFuncEnable(19, null, callback)
    }


    /**
     * Asks DeviceManager to update and always returns false.
     */
    private fun updateDeviceManager(): Boolean {
        getDeviceManager().update()
        return false
    }


    // Each of these reads the device mode and hands it to its own handler
    private fun checkDevModeForKeyCfg() {
        queryDevMode { mode -> handleDevModeForKeyCfg(mode) }
    }


    private fun checkDevModeForDPadCfg() {
        queryDevMode { mode -> handleDevModeForDPadCfg(mode) }
    }


    private fun checkDevModeForJoystickCfg() {
        queryDevMode { mode -> handleDevModeForJoystickCfg(mode) }
    }


    private fun checkDevModeForTriggerCfg() {
        queryDevMode { mode -> handleDevModeForTriggerCfg(mode) }
    }


    private fun checkDevModeForVibrationCfg() {
        queryDevMode { mode -> handleDevModeForVibrationCfg(mode) }
    }


    private fun checkDevModeForLightingCfg() {
        queryDevMode { mode -> handleDevModeForLightingCfg(mode) }
    }


    private fun getDeviceManager(): DeviceManager = DeviceManager.getInstance()


    // The device's main mode, read as getDevMainMode reads it
    private fun queryDevMode(callback: (Int) -> Unit) {
        getDevMainMode(callback)
    }


    // Each handler records the mode its config was checked in
    private fun handleDevModeForKeyCfg(mode: Int) = logDevModeForCfg("key", mode)

    private fun handleDevModeForDPadCfg(mode: Int) = logDevModeForCfg("dpad", mode)

    private fun handleDevModeForJoystickCfg(mode: Int) = logDevModeForCfg("joystick", mode)

    private fun handleDevModeForTriggerCfg(mode: Int) = logDevModeForCfg("trigger", mode)

    private fun handleDevModeForVibrationCfg(mode: Int) = logDevModeForCfg("vibration", mode)

    private fun handleDevModeForLightingCfg(mode: Int) = logDevModeForCfg("lighting", mode)

    /**
     * Only logs; none of the handlers above change any state.
     */
    private fun logDevModeForCfg(cfg: String, mode: Int) {
        LogUtils.d(TAG, "devMode for $cfg cfg: $mode")
    }



    /**
     * Unregisters the receiver from the previous context before storing the new one, then
     * registers a fresh receiver for USB attach only. The new context must be non-null, since
     * context!! throws after the old receiver is already gone.
     */
    fun setContext(context: Context?){
        usbReceiver?.let { this.context?.applicationContext?.unregisterReceiver(it) }
        this.context = context

        usbReceiver = UsbAttachReceiver()
        with(this.context!!.applicationContext) {
            registerReceiver(usbReceiver, IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        }
    }

    /**
     * Unregisters the receiver and clears both fields; a later release then skips its own
     * unregister because usbReceiver is null.
     */
    fun destroy() {
        usbReceiver?.let { context?.applicationContext?.unregisterReceiver(usbReceiver) }
        context = null
        usbReceiver = null
    }


    /**
     * Returns at once when no joystick listener is registered, so no command is sent. Otherwise it
     * reads function switch 9 on IO and hands the value, null included, to every listener on the
     * main thread.
     */
    fun requestRJsInversionYAxis() {

        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryRJsInversionYAxis {
                // The list is read again on the main thread, and ?. makes this a no-op if release
                // has cleared it meanwhile.
                MainScope().launch(Dispatchers.Main) {
                    joystickCfgCallbacks?.forEach { cb -> cb.onGetRJsInversionYAxis(it) }
                }
            }

        }

    }

    // JS R,L
    fun requestRJsOriginal() {

        // Same pattern as requestRJsInversionYAxis for function switch 17, reported as
        // onGetRJsOriginal.
        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }

        MainScope().launch(Dispatchers.IO) {
            queryRJsOriginal {
                MainScope().launch(Dispatchers.Main) {
                    joystickCfgCallbacks?.forEach { cb -> cb.onGetRJsOriginal(it) }
                }
            }

        }

    }


    /**
     * Reads dead zone id 2; null means no reply or one that did not parse.
     */
    fun queryIntSettingKey2(callback: (Int?) -> Unit) {
        queryDeadZone(2, callback)
    }


    /**
     * Reads function switch 8; null means no usable reply.
     */
    fun queryBooleanSettingKey8(callback: (Boolean?) -> Unit) {
        queryFuncEnable(8, callback)
    }


    /**
     * Function switch 9, written by setRJsInversionYAxis.
     */
    fun queryRJsInversionYAxis(callback: (Boolean?) -> Unit) {
        queryFuncEnable(9, callback)
    }


    /**
     * Function switch 17, written by setRJsOriginal.
     */
    fun queryRJsOriginal(callback: (Boolean?) -> Unit) {
        queryFuncEnable(17, callback)
    }


    fun queryIntSettingKey4(callback: (Int) -> Unit) {
        // A null value is dropped rather than passed on, so the callback runs only when a dead
        // zone was parsed.
        queryDeadZone(4) { it?.let(callback) }
    }


    //vibration
    fun requestVibrationCfg(){
        // Needs at least one vibration listener; the query runs on IO and every listener gets the
        // config, or null, on the main thread.
        if (vibrationCfgCallbacks.isNullOrEmpty()){
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryVibrationCfg {
                MainScope().launch(Dispatchers.Main) {
                    vibrationCfgCallbacks?.forEach { cb -> cb.onGetVibrationCfg(it) }
                }
            }

        }
    }


    /**
     * Reads dead zone id 8, shared with setRTBackDeadZone.
     */
    fun queryIntSettingKey8(callback: (Int?) -> Unit) {
        queryDeadZone(8, callback)
    }


    //joystick
    fun requestLJsInversionYAxis() {
        // Reads function switch 7 on IO when joystick listeners exist and reports it as
        // onGetLJsInversionYAxis on the main thread.
        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryLJsInversionYAxis {
                MainScope().launch(Dispatchers.Main) {
                    joystickCfgCallbacks?.forEach { cb -> cb.onGetLJsInversionYAxis(it) }
                }
            }
        }
    }


    /**
     * Reads function switch 6, the one setLeftJoystickInvertX writes.
     */
    fun queryBooleanSettingKey6(callback: (Boolean?) -> Unit) {
        queryFuncEnable(6, callback)
    }



    // endregion

    // region get/set cfg


    fun setDPadObliqueLock(open: Boolean) {

        // Runs on IO because setFuncEnable blocks; with no callback the outcome reaches
        // dPadCfgCallbacks through notifyFuncEnable.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(1, open, null)
        }
    }


    /**
     * Queries each key in GcmProtocol.keyMappingList one after another, each blocking up to
     * blockTimeoutMs, and collects the parsed mappings. The result is null when every query got no
     * reply and an empty list when there is nothing to query.
     */
    fun getKeyMapping(callback: ((MutableList<KeyMapping>?) -> Unit)? = null) {
        var ret: MutableList<KeyMapping>? = null
        if (GcmProtocol.keyMappingList.isNotEmpty()) {

            LogUtils.info(TAG, "getKeyMapping has ${GcmProtocol.keyMappingList.size}: ${GcmProtocol.keyMappingList}")

            GcmProtocol.keyMappingList.forEach { item ->
                val out = GcmKeyUtil.getKeyMappingCMD_Query(item.originalKeyCode)

                // A reply that parses to null still creates the list, so one unparsed reply yields
                // an empty list rather than null.
                val read = writeAndRead(out, true)
                if (read != null) {
                    if (ret == null) {
                        ret = mutableListOf()
                    }
                    val result = GcmKeyUtil.parseKeyMapping(out, read)
                    if (result != null) {
                        // Example: three keys where only the second replies and parses give a
                        // one-element list; if none replies, ret stays null.
                        ret!!.add(result)
                    }
                }
            }
        } else {
            // An empty source list gives an empty, non-null result, unlike the case where every
            // query failed.
            ret = mutableListOf()
        }

        if (callback != null){
            callback?.invoke(ret)
        }else if (!keyCfgCallbacks.isNullOrEmpty()){
            // no callback given: notify the registered key config callbacks
            MainScope().launch(Dispatchers.Main) {
                keyCfgCallbacks!!.forEach {callback->
                    callback.onGetKeyMapping(ret)
                }
            }
        }

    }

    // endregion



    private var receiver: UsbAttachReceiver? = null

    /**
     * 查询功能开关
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun queryLJsInversionYAxis(callback: (Boolean?) -> Unit) {
        // Function switch 7, the same switch setLJsInversionYAxis writes.
        queryFuncEnable(7, callback)
    }


    /**
     * 查询功能开关
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun queryLJsOriginal(callback: (Boolean?) -> Unit) {
        // Function switch 16, written by setLJsOriginal.
        queryFuncEnable(16, callback)
    }


    /**
     * 查询左摇杆和十字键互换，结果通知给摇杆配置回调
     */
    fun getLJsSwapDPad() {
        // takeIf filters out an empty list, so nothing is sent without joystick listeners; the
        // value of function switch 4 reaches them on the main thread.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryLJsSwapDPad { isEnable ->
                    MainScope().launch(Dispatchers.Main) {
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
    fun queryLJsReverseDeadZone(callback: (Int?) -> Unit) {
        // Dead zone id 9, written by setLJsReverseDeadZone.
        queryDeadZone(9, callback)
    }

    /**
     * 查询 / 保存配置：左摇杆和十字键互换
     * @param callback 返回当前功能是否开启，true-开启，false-关闭
     */
    fun queryLJsSwapDPad(callback: (Boolean?) -> Unit) {
        // Function switch 4, written by setLJsSwapDPad.
        queryFuncEnable(4, callback)
    }


    /**
     * 查询配置数值
     * @param callback 返回查询到的数值
     */
    fun queryLTBackDeadZone(callback: (Int?) -> Unit) {
        // Dead zone id 7, written by setLTBackDeadZone.
        queryDeadZone(7, callback)
    }


    /**
     * 查询配置数值
     * @param callback 返回查询到的数值
     */
    fun queryLTFrontDeadZone(callback: (Int?) -> Unit) {
        // Dead zone id 5, written by setLTFrontDeadZone.
        queryDeadZone(5, callback)
    }


    /**
     * 查询右摇杆内死区设置
     */
    fun getRJsInnerDeadZone() {
        // Reads dead zone id 2 on IO and reports it to every joystick listener on the main thread,
        // only when at least one is registered.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(2) { value ->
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
        // Function switch 8 read the same way, reported as onGetRJsInversionXAxis.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryFuncEnable(8) { isEnable ->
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
        // Dead zone id 4, reported as onGetRJsOuterDeadZone.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(4) { value ->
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
        // Dead zone id 10, reported as onGetRJsReverseDeadZone.
        joystickCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(10) { value ->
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
        // Dead zone id 8 for trigger listeners, reported as onGetRTBackDeadZone.
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(8) { value ->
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
        // Dead zone id 6, reported as onGetRTFrontDeadZone.
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(6) { value ->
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
        // Both trigger values arrive as plain Booleans, because queryTriggerQuickMode maps null to
        // false.
        triggerCfgCallbacks?.takeIf { it.isNotEmpty() }?.let {
            MainScope().launch(Dispatchers.IO) {
                queryTriggerQuickMode { isEnable, mode ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach { callback -> callback.onGetQuickMode(isEnable, mode) }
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
        // Dead zone id 1; with no callback the outcome is reported to joystick listeners as
        // onSetLJsInnerDeadZone.
        MainScope().launch(Dispatchers.IO) { setDeadZone(1, deadZone, null) }
    }


    /**
     * 设置按键布局
     * 有回调时直接返回结果，否则通知给按键配置回调
     * @param keyMode 需要设置的按键模式
     */
    private fun setKeyLayout(keyMode: Int, callback: ((Int?) -> Unit)?) {
        // Sends the layout set command and parses the layout the reply carries; keyLayout stays
        // null on no reply.
        var keyLayout: Int? = null
        GcmKeyUtil.getKeyLayoutCMD_Set(keyMode).let { cmd ->
            val data = writeAndRead(cmd, true)
            if (data != null) {
                keyLayout = GcmKeyUtil.parseKeyLayout(cmd, data)
            }
        }
        // callback?.let yields the lambda's Unit when a callback exists, so the run block, which
        // tells key listeners on the main thread, runs only when callback is null.
        callback?.let { it(keyLayout) } ?: run {
            if (!keyCfgCallbacks.isNullOrEmpty()) {
                MainScope().launch(Dispatchers.Main) {
                    keyCfgCallbacks!!.forEach { it.onSetKeyLayout(keyLayout) }
                }
            }
        }
    }


    /**
     * Returns the connector's current ConnectionStatus; onDeviceInfoChanged passes it to
     * updateDbGameNew.
     */
    fun getDeviceConfig(): ConnectionStatus {
        return DeviceConnector.getInstance().getStatus()
    }


    /**
     * Connector's DeviceInfoEntity; its mode and deviceName drive getDevMainMode, readModeV1 and
     * getDeviceModelType, and writeAndRead reads its type to pick the transport.
     */
    fun getDeviceState(): DeviceInfoEntity {
        return DeviceConnector.getInstance().getDeviceInfo()
    }


    /**
     * Function switch 3, reported as onSetJoystickSwap.
     */
    fun setJoystickSwap(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(3, open, null)
        }
    }


    /**
     * Function switch 16, reported as onSetLJsOriginal.
     */
    fun setLJsOriginal(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(16, open, null)
        }
    }


    /**
     * Function switch 4, reported as onSetLJsSwapDPad.
     */
    fun setLJsSwapDPad(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(4, open, null)
        }
    }


    fun getLJsReverseDeadZone() {
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryDeadZone(9) { value ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }



    fun getLJsOuterDeadZone() {
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryDeadZone(3) { value ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }


    fun getLJsOriginal() {
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryLJsOriginal { value ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }


    fun getJoystickSwap() {
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryLightingState { value ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }


    fun getJsInversionXYAxis() {
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryVibrationState { value ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }


    /**
     * Runs the layout query on IO with no callback, so the result goes to keyCfgCallbacks as
     * onGetKeyLayout.
     */
    fun getKeyLayout() {
        MainScope().launch(Dispatchers.IO) {
            getKeyLayout(null)
        }
    }


    // Passes the queried layout to the callback, or to the registered key config callbacks on the main thread when no callback is given
    fun getKeyLayout(callback: ((Int?) -> Unit)?) {
        var resultType: Int? = null
        val util = GcmKeyUtil
        val keyLayoutCMD_Query = util.getKeyLayoutCMD_Query()
        val result = writeAndRead(keyLayoutCMD_Query, true)
        // resultType stays null when there is no reply, and that null is still delivered.
        if (result != null) {
            resultType = util.parseKeyLayout(keyLayoutCMD_Query, result)
        }
        if (callback != null) {
            callback(resultType)
            return
        }
        if (!keyCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                for (keyCfgCallback in keyCfgCallbacks!!) {
                    keyCfgCallback.onGetKeyLayout(resultType)
                }
            }
        }
    }


    fun getKeyMapping() {
        MainScope().launch(Dispatchers.IO) {
            getKeyMapping { result ->
                MainScope().launch(Dispatchers.Main) {
                }
            }
        }
    }


    private var usbAttachReceiver: UsbAttachReceiver? = null

    /**
     * 0x07 is dead zone id 7, the same id as setLTBackDeadZone; nothing is sent unless a trigger
     * listener is registered.
     */
    fun requestLTBackDeadZone() {
        if (triggerCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(0x07) { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach {
                            it.onGetLTBackDeadZone(newValue)
                        }
                    }
                }
            }
        }
    }


    /**
     * Dead zone id 5, reported as onGetLTFrontDeadZone.
     */
    fun requestLTFrontDeadZone() {
        if (triggerCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(0x05) { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach {
                            it.onGetLTFrontDeadZone(newValue)
                        }
                    }
                }
            }
        }
    }


    /**
     * Logs first, then queries only when V1 lighting listeners exist; each gets the config or null
     * on the main thread.
     */
    fun requestLightingCfgV1() {
        LogUtils.debug(TAG, "getLightingCfg: ")
        if (lightingCfgV1Callbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                queryLightingCfgV1 { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        lightingCfgV1Callbacks?.forEach {
                            it.onGetLightingCfg(newValue)
                        }
                    }
                }
            }
        }
    }


    /**
     * Function switch 2, reported through otherCfgCallbacks as onGetLowBatteryWarning.
     */
    fun requestLowBatteryWarning() {
        if (otherCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                queryLowBatteryWarning { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        otherCfgCallbacks?.forEach {
                            it.onGetLowBatteryWarning(newValue)
                        }
                    }
                }
            }
        }
    }


    /**
     * 监听连接变化，通知sdk
     */
    private fun onConnectionChanged (connectionStatus: ConnectionStatus) {
        // Only a change between no connection and a connection is reported; when one connected
        // status follows another, the stored ConnectData is replaced without a report.
        val oldConnect = this.connectData
        val newConnect = getConnectData(connectionStatus)
        this.connectData = newConnect
        // Example: a first USB connect builds ConnectData from the UsbDevice and reports a
        // connect; the next disconnected status gives null and reports a disconnect with the old
        // data.
        if (oldConnect == null && newConnect != null) {
            GTouchDeviceManager.getInstance().onDeviceGCMConnected(context, newConnect)
        } else if (oldConnect != null && newConnect == null) {
            GTouchDeviceManager.getInstance().onDeviceGCMDisConnected(context, oldConnect)
        }
    }


    /*==================================设备查询=========================================*/
    fun queryLowBatteryWarning(callback: (newValue: Boolean?) -> Unit) {
        // Function switch 0x02, the same switch setLowBatteryWarning writes.
        queryFuncEnable(0x02, callback)
    }


    fun queryDeviceReady(callback: (newValue: Boolean?) -> Unit) {
        // Function switch 0x12, which is 18, the switch setPlayingWhileChargingEnable writes.
        queryFuncEnable(0x12, callback)
    }


    fun queryDeviceOnline(callback: (newValue: Boolean?) -> Unit) {
        // Function switch 0x01, the same switch setDPadObliqueLock writes.
        queryFuncEnable(0x01, callback)
    }


    /**
     * 查询马达震动开关
     */
    fun queryVibrationState(callback: (newValue: Boolean?) -> Unit) {
        // Function switch 0x5, the same id setJsInversionXYAxis writes.
        queryFuncEnable(0x5, callback)
    }


    /**
     * 查询灯光效果开关
     */
    fun queryLightingState(callback: (newValue: Boolean?) -> Unit) {
        // Function switch 0x3, the same id setJoystickSwap writes.
        queryFuncEnable(0x3, callback)
    }


    /**
     * 查询散热配置
     */
    fun queryRadiatorCfg(callback: (newValue: RadiatorCfg?) -> Unit) {
        // Blocking query; the callback gets null on no reply or one that did not parse.
        val cmd = GcmRadiatorUtil.getRadiatorCMD_Query()
        val result = writeAndRead(cmd, true)?.let {
            GcmRadiatorUtil.parseRadiatorCfg(cmd, it)
        }
        callback?.invoke(result)
    }


    /**
     * 获取
     */
    fun queryLightingBtnCfg(which: Int, callback: ((newValue: LightingCfgV3.LightingCfgV3Btn?) -> Unit)? = null) {
        // Reads V3 lighting for one key code; when neither a callback nor listeners wait, the
        // query is still sent but nothing is delivered.
        val cmd = GcmLightingUtil.getLightingV3BtnCMD_Query(which)
        // Only parse when someone will receive the result
        val cfg = writeAndRead(cmd, true)?.let {
            if (callback != null || lightingCfgV3BtnCallbacks?.isNotEmpty() == true) {
                GcmLightingUtil.parseLightingCfgV3Btn(cmd, it)
            } else {
                null
            }
        }
        // A given callback takes precedence; listeners are told only when no callback is passed.
        if (callback != null) {
            callback.invoke(cfg)
        } else {
            if (lightingCfgV3BtnCallbacks?.isNotEmpty() == true) {
                MainScope().launch(Dispatchers.Main) {
                    lightingCfgV3BtnCallbacks!!.forEach {
                        it.onGetLightingBtnCfg(cfg)
                    }
                }
            }
        }
    }



    /*
    * 左摇杆外死区 0x03
    * */
    fun setLeftJoystickOuterDeadZone(newValue: Int) {
        MainScope().launch(Dispatchers.IO) {
            setDeadZone(0x03, newValue, null)
        }
    }


    /*
    * 右摇杆内死区 0x02
    * */
    fun setRightJoystickInnerDeadZone(newValue: Int) {
        MainScope().launch(Dispatchers.IO) {
            setDeadZone(0x02, newValue, null)
        }
    }


    /*
    * 右摇杆外死区 0x04
    * */
    fun setRightJoystickOuterDeadZone(newValue: Int) {
        MainScope().launch(Dispatchers.IO) {
            setDeadZone(0x04, newValue, null)
        }
    }


    /**
     * Sends the dead-zone query with id 0x01 and passes the parsed value on unchanged.
     */
    fun queryProfileIndex(callback: (newValue: Int?) -> Unit) {
        queryDeadZone(0x01, callback)
    }


    /**
     * Sends the dead-zone query with id 0x03, the same id setLeftJoystickOuterDeadZone writes.
     */
    fun queryCurrentMode(callback: (newValue: Int?) -> Unit) {
        queryDeadZone(0x03, callback)
    }


    fun setLeftJoystickInvertX(newValue: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            // Function switch 6. Like the dead-zone setters, it runs on IO with no callback.
            setFuncEnable(6, newValue, null)
        }
    }


    /*==================================设备查询=========================================*/

















    /**
     * 查询手柄灯光配置(V1)
     */
    fun queryLightingCfgV1(callback: (LightingCfgV1?) -> Unit) {
        // The callback runs exactly once: with the parsed config when a reply arrives, or with
        // null when writeAndRead returns null, since let yields a non-null Unit otherwise.
        val lightingV1CMD_Query =
            com.zenverex.sdk.gcm.GcmLightingUtil.getLightingV1CMD_Query()

        writeAndRead(lightingV1CMD_Query, true)?.let {
            val cfg = com.zenverex.sdk.gcm.GcmLightingUtil.parseLightingCfgV1(lightingV1CMD_Query, it)
            callback(cfg)
        } ?: callback(null)
    }


    /**
     * 查询手柄灯效信息
     */
    fun queryLightingCfgV2Strip(callback: (LightingCfgV2.LightingCfgV2Strip?) -> Unit) {
        // Same once-only delivery as queryLightingCfgV1, for the V2 strip config.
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
        // Asks GcmProtocol for a mode config chosen by device name; a null result sends getDevMode
        // to the device query instead.
        return com.zenverex.sdk.gcm.GcmProtocol.getDevModeByDevName(true)
    }


    /**
     * 获取手柄自动睡眠时间
     */
    fun getAutoSleepTime() {
        // Needs at least one other-config listener; reads the time on IO and delivers it, null
        // included, on the main thread.
        if (!otherCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                getAutoSleepTime {
                    MainScope().launch(Dispatchers.Main) {
                        notifyAutoSleepTime(it)
                    }
                }
            }
        }
    }


    /**
     * Resolves the main mode from four sources in order and calls l with the first that gives a
     * value: GcmProtocol by name, the local model table, a positive device state mode, and finally
     * a mode read from the device itself.
     */
    fun getDevMainMode(l: ((Int) -> Unit)?) {
        val devMainModeByName = com.zenverex.sdk.gcm.GcmProtocol.getDevMainModeByName(true)
        if (devMainModeByName != null) {
            LogUtils.debug(TAG, "getDevMainMode getDevMainModeByName $devMainModeByName")
            l?.invoke(devMainModeByName)
        } else {
            // Example: a name in the model table returns 1 or 2 here and no command is sent.
            val modelType = getDeviceModelType()
            if (modelType != null) {
                LogUtils.debug(TAG, "getDevMainMode getDevMainModeByName $modelType")
                l?.invoke(modelType)
            } else {
                val mode = getDeviceState().mode
                // Zero or negative means the device state has no mode yet, so the mode is read
                // from the device.
                if (mode <= 0) {
                    LogUtils.warn(TAG, "getDevMainMode mode:$mode")
                    // The read goes through DeviceManager.execute; notify passes the result's
                    // keyMainMode to l, which after an empty reply is whatever KeyModeV2Cfg()
                    // holds by default.
                    setKeyModeV2Cfg(null) { kmc ->
                        kmc.notify(l)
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
        // A name-based config from GcmProtocol wins; otherwise the mode is read from the device
        // and l gets the parsed config.
        val cfg = getDevModeByName()
        if (cfg != null) {
            l?.invoke(cfg)
            return
        }
        setKeyModeV2Cfg(null, l)
    }


    /**
     * 设置手柄主模式
     */
    private fun setDevMainMode(mode: Int, l: ((Int) -> Unit)?) {
        // Every target uses state 1; how it is applied depends on GcmProtocol's switch method, and
        // the callback gets a code: 200 matched, 100 mismatch or unknown method, 101 and 102 for
        // methods 0 and 1, 201 from the method 3 path without USB.
        val target = KeyModeV2Cfg(
            mode, 1
        )
        when (com.zenverex.sdk.gcm.GcmProtocol.getDevMainModeSwitchMethod()) {
            0 -> {
                // Methods 0 and 1 send nothing and only report their code.
                l?.invoke(101)
            }
            1 -> {
                l?.invoke(102)
            }
            2 -> {
                // Method 2 writes the target, then re-reads the main mode and compares it with the
                // target.
                setKeyModeV2Cfg(target) {
                    checkModeAfterSet(target, l, it)
                }
            }
            3 -> {
                // Method 3 writes the target, then re-reads the mode; on a mismatch
                // onG8ModeQueried waits for the connection to become ready before checking again.
                setKeyModeV2Cfg(target) { kmc ->
                    getDevMainMode { onG8ModeQueried(target, l, it) }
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
        // Function switch 7 on IO; listeners get onSetLJsInversionYAxis.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(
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
        // Function switch 9; listeners get onSetRJsInversionYAxis.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(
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
        // Function switch 8; listeners get onSetRJsInversionXAxis.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(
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
        MainScope().launch(Dispatchers.IO) {
            // Dead zone ids (setDeadZone) are separate from function switch ids (setFuncEnable), so
            // dead zone 7 is not the left stick Y inversion switch 7.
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
        // Dead zone id 5; listeners get onSetLTFrontDeadZone.
        MainScope().launch(Dispatchers.IO) {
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
        // Dead zone id 7; listeners get onSetLTBackDeadZone.
        MainScope().launch(Dispatchers.IO) {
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
        // Dead zone id 8; listeners get onSetRTBackDeadZone.
        MainScope().launch(Dispatchers.IO) {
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
        // Function switch 2; listeners get onSetLowBatteryWarning.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(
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
        // Function switch 18 has no case in notifyFuncEnable, so with a null callback nobody hears
        // the outcome.
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(
                18,
                value,
                null
            )
        }
    }


    // -------------------- 读写命令 --------------------
    fun setRTFrontDeadZone(v: Int) {
        // Dead zone id 6; listeners get onSetRTFrontDeadZone.
        MainScope().launch(Dispatchers.IO) {
            setDeadZone(6, v, null)
        }
    }


    /**
     * Sends the V3 reset for one key code and passes the config parsed from the reply, or null on
     * no reply, to the callback; it blocks and runs on the calling thread.
     */
    fun resetLightingCfgV3Btn(index: Int, callback: ((LightingCfgV3.LightingCfgV3Btn?) -> Unit)?) {
        val util = GcmLightingUtil
        val resetCmd = util.getLightingV3BtnCMD_Reset(index)
        val response = writeAndRead(resetCmd, true)
        val btn = if (response != null) util.parseLightingCfgV3Btn(resetCmd, response) else null
        callback?.invoke(btn)
    }


    /**
     * When the protocol reports UUID support, the query and parse run inside DeviceManager.execute
     * and parseUUID delivers to the callback; otherwise the callback gets an empty GcmUuid at
     * once.
     */
    fun getDevUUID(callback: (GcmUuid) -> Unit) {
        LogUtils.d(TAG, "getDevUUID: isSupportGetUUID=${GcmProtocol.isSupportGetUUID}")
        if (GcmProtocol.isSupportGetUUID) {
            // The reply may be null here; it goes to parseUUID as it is.
            DeviceManager.getInstance().execute { val cmd = GcmDevInfoUtil.getUuidCMD(); GcmDevInfoUtil.parseUUID(cmd, writeAndRead(cmd, true), callback) }
            return
        }
        callback(GcmUuid())
    }


    /**
     * No command is sent without a default device config; the callback then gets null.
     */
    fun getGyrosCfg(callback: (GyrosMappingCfg?) -> Unit) {
        val cfg = if (GcmProtocol.devDefCfg != null) {
            val util = GcmGyrosUtil
            val queryCmd = util.getGyrosCMD_Query()
            val response = writeAndRead(queryCmd, true)
            if (response != null) util.parseGyrosCfg(queryCmd, response) else null
        } else {
            null
        }
        callback(cfg)
    }


    /**
     * Runs on IO with no callback, so key listeners get onSetKeyLayout.
     */
    fun setKeyLayout(type: Int) {
        MainScope().launch(Dispatchers.IO) {
            setKeyLayout(type, null)
        }
    }


    /**
     * The Boolean is passed as the variant flag with a null config, so this sends the V2 button
     * reset for that variant; the callback needs a parsed reply equal to the command.
     */
    fun setLightingCfgV2Btn(enable: Boolean, callback: (Boolean) -> Unit) {
        setLightingCfgV2Btn(enable, null, callback)
    }


    /**
     * Reads function switch 1 on IO when D-pad listeners exist; notifyDPadObliqueLock delivers on
     * the main thread.
     */
    fun getDPadObliqueLock() {
        if (!dPadCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                queryFuncEnable(1) { value ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyDPadObliqueLock(value)
                    }
                }
            }
        }
    }


    /**
     * Function switch 17; listeners get onSetRJsOriginal.
     */
    fun setRJsOriginal(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(17, open, null)
        }
    }


    /**
     * Function switch 19; listeners get onSetAutoOnOffOnDock through otherCfgCallbacks.
     */
    fun setAutoOnOffOnDock(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(19, open, null)
        }
    }


    fun queryAutoOnOffOnDock(callback: (Boolean?) -> Unit) {
        // A null result is dropped, so the callback is not called when the query fails.
        queryFuncEnable(19) { it?.let(callback) }
    }


    /**
     * Dead zone id 1 read on IO; notifyLJsInnerDeadZone delivers on the main thread.
     */
    fun getLJsInnerDeadZone() {
        if (!joystickCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                queryDeadZone(1) { value: Int? ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyLJsInnerDeadZone(value)
                    }
                }
            }
        }
    }


    // 模式为 0、2、3 时回报 false，其余回报 true
    private fun checkDevMode(callback: (Boolean) -> Unit) {
        // Example: mode 7 reports true, mode 2 reports false.
        getDevMainMode { mode: Int ->
            if (mode != 0 && mode != 3 && mode != 2) {
                callback(true)
            } else {
                callback(false)
            }
        }
    }


    // 当前模式不在列表内时切换到模式 1，否则直接回报 200
    private fun handleModeForSwitch(callback: ((Int) -> Unit)?, mode: Int) {
        // Example: mode 3 is outside the list and switches to 1 through setDevMainMode; mode 7
        // reports 200 with no command sent.
        if (mode != 1 && mode != 2 && mode != 5 && mode != 6 && mode != 7 && mode != 8 &&
            mode != 9 && mode != 10 && mode != 11 && mode != 12
        ) {
            setDevMainMode(1, callback)
            return
        }
        callback?.invoke(200)
    }


    fun getAutoOnOffOnDock() {
        // Runs only when at least one other config callback is registered. It reads on IO and
        // notifies on Main.
        if (!otherCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                queryAutoOnOffOnDock { value ->
                    MainScope().launch(Dispatchers.Main) {
                        notifyAutoOnOffOnDock(value)
                    }
                }
            }
        }
    }


    /**
     * Function switch 5; listeners get onSetJsInversionXYAxis.
     */
    fun setJsInversionXYAxis(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            setFuncEnable(5, open, null)
        }
    }


    private fun enterKeyTestForMode(mode: Int) {
        // Applies to modes 0, 1, 2, 3, 5, 6 and 12; mode 2 is set with state 1 and the others with
        // state 2, and any other mode is left alone.
        if (mode == 5 || mode == 6 || mode == 12 || mode == 0 || mode == 1 || mode == 2 || mode == 3) {
            LogUtils.i(TAG, "switchDeviceModeToEnterKeyTest")
            if (mode == 2) {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            } else {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
            }
        }
    }


    fun setLJsReverseDeadZone(value: Int) {
        // Runs on Default rather than IO; writeAndRead still blocks that worker thread for up to
        // blockTimeoutMs.
        MainScope().launch(Dispatchers.Default) {
            setDeadZone(9, value, null)
        }
    }


    /**
     * Reports false for modes 0 and 3 and true for every other mode, mode 2 included.
     */
    private fun queryEnableState(callback: ((Boolean) -> Unit)) {
        getDevMainMode {
            if (it == 0 || it == 3) {
                callback(false)
            } else {
                callback(true)
            }
        }
    }


    /**
     * Blocking query; time is null on no reply, and the callback always runs once.
     */
    fun getAutoSleepTime(callback: (Int?) -> Unit) {
        val cmd = GcmOtherUtil.getAutoSleepTimeCMD_Query()
        val data = writeAndRead(cmd, true)
        val time = if (data != null) {
            GcmOtherUtil.parseAutoSleepTime(cmd, data)
        } else {
            null
        }
        callback(time)
    }


    /**
     * Returns null when not connected. For a USB or Bluetooth device the factory builds the data
     * from the device object; any other device gets a ConnectData holding only the name.
     */
    private fun getConnectData(info: ConnectionStatus): ConnectData? {
        if (info.isConnected()) {
            val device = info.getDevice()
            val data = ConnectData(info.getDeviceName())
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
        // Example: mode 1 with no default config switches to mode 3; mode 2 reports 200 at once.
        if (mode != 3 && mode != 2) {
            val gTouchMode = GcmProtocol.devDefCfg?.keyModeCfg?.gTouchMode ?: 3
            setDevMainMode(gTouchMode, callback)
            return
        }
        callback?.invoke(200)
    }


    /**
     * Modes 2 and 3 are re-applied with state 1; other modes are left alone.
     */
    private fun enableGTouchForMode(mode: Int) {
        if (mode == 2 || mode == 3) {
            LogUtils.d(TAG, "switchDeviceModeToEnableGTouch")
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
        }
    }


    /**
     * Maps six fixed device names, compared without regard to case, to a main mode: the two ending
     * in _G give 2 and the other four give 1; any other name gives null and getDevMainMode falls
     * through.
     */
    private fun getDeviceModelType(): Int? {
        val deviceName = getDeviceState().deviceName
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
            // The mode is re-applied without waiting, so 200 is reported before the device
            // answers.
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            callback?.invoke(200)
            return
        }
        callback?.invoke(200)
    }


    private fun enableEvveVelForMode(mode: Int) {
        // Applies to modes 1, 2, 5, 6 and 12; mode 2 gets state 1 and the rest state 2.
        if (mode == 1 || mode == 2 || mode == 5 || mode == 6 || mode == 12) {
            LogUtils.d(TAG, "switchDeviceModeToEnableEvveVel")
            if (mode == 2) {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            } else {
                setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
            }
        }
    }


    fun getLJsInversionXAxis() {
        if (joystickCfgCallbacks == null || joystickCfgCallbacks?.isEmpty() == true) {
            return
        }
        MainScope().launch(Dispatchers.Default) {
            // Listeners are told the queried value on the main thread, false or null included.
            queryFuncEnable(6) {
                MainScope().launch(Dispatchers.Main) {
                    joystickCfgCallbacks?.forEach { callback ->
                        callback.onGetLJsInversionXAxis(it)
                    }
                }
            }
        }
    }


    /**
     * The reply is parsed only when a callback is given; otherwise the query is sent and nothing
     * is delivered. No reply gives a default GcmConfigSlotInfo.
     */
    fun getConfigSlotInfo(callback: ((GcmConfigSlotInfo) -> Unit)?) {
        var info = GcmConfigSlotInfo()
        val cmd = GcmConfigSlotUtil.getConfigSlotQueryCmd()
        val data = writeAndRead(cmd, true)
        if (data != null && callback != null) {
            info = GcmConfigSlotUtil.parseConfigSlotQuery(cmd, data)
        }
        callback?.invoke(info)
    }


    /**
     * The set reply is not used; the mode is read again and compared with the requested one.
     */
    private fun checkModeAfterSet(cfg: KeyModeV2Cfg, callback: ((Int) -> Unit)?, result: KeyModeV2Cfg) {
        getDevMainMode { mode -> reportMainModeResult(cfg, callback, mode) }
    }


    /** Reports 200 when the device main mode matches the requested one, else 100. */
    private fun reportMainModeResult(cfg: KeyModeV2Cfg, callback: ((Int) -> Unit)?, mode: Int) {
        if (mode == cfg.keyMainMode) {
            callback?.invoke(200)
        } else {
            callback?.invoke(100)
        }
    }


    /**
     * Starts the device list fetch, stores the context and registers the receiver for both USB
     * attach and detach actions; the receiver itself acts only on attach.
     */
    fun init(context: Context) {
        HttpApi.getDeviceListFromService(context)
        this.context = context
        // The receiver object is reused across calls, but registerReceiver runs on every call.
        if (usbReceiver == null) {
            usbReceiver = UsbAttachReceiver()
        }
        val filter = IntentFilter()
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        this.context!!.applicationContext.registerReceiver(usbReceiver, filter)
    }


    /**
     * Blocking query; state is null on no reply or one that did not parse.
     */
    private fun queryFuncEnable(code: Int, callback: (Boolean?) -> Unit) {
        val cmd = GcmFuncEnableUtil.getFuncEnableCMD_Query(code)
        val data = writeAndRead(cmd, true)
        val state = if (data != null) {
            GcmFuncEnableUtil.parseFuncEnable(cmd, data)
        } else {
            null
        }
        callback(state)
    }


    /**
     * Writes a V2 mode set. The reply is parsed only when someone waits; otherwise setCfg is a
     * default KeyModeV2Cfg.
     */
    private fun writeDevModeV2SetCMD(tgCfg: KeyModeV2Cfg, callback: ((KeyModeV2Cfg) -> Unit)?) {
        val cmd = GcmDevModeUtil.getModeV2CMD_Set(tgCfg)
        val data = writeAndRead(cmd, true)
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
        // Listeners get onSwitch on an IO coroutine, not the main thread, with true only when the
        // parsed config equals the target by KeyModeV2Cfg equality.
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
        // Starts from the target mode with state 1 and becomes the full target whenever someone
        // waits, so listeners always see onSwitch(true) and the callback gets the target back.
        var setCfg = KeyModeV2Cfg(tgCfg.keyMainMode, 1)
        writeAndRead(GcmDevModeUtil.getModeV1CMD_Set(tgCfg), true)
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


    /**
     * Acts only on a non-empty name: it stores the name in ClientInfo and asks DeviceInfoHelper to
     * match the device. The flag argument is not read.
     */
    fun updateDbGameNew(info: ConnectionStatus, flag: Boolean) {
        val deviceName = info.getDeviceName()
        if (!deviceName.isNullOrEmpty()) {
            ClientInfo.setDeviceName(info.getDeviceName())
            LogUtils.d(TAG, "updateDbGameNew \u8bbe\u5907\u8fde\u63a5-->" + info.getDeviceName())
            DeviceInfoHelper.getInstance().matchDevice(info)
        }
    }


    /**
     * Example: default type 2 and a reply layout of 2 give true; a null layout gives false.
     */
    private fun checkDefKeyLayout(callback: (Boolean) -> Unit, type: Int?) {
        val defKeyLayoutType = GcmProtocol.defKeyLayoutType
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


    /**
     * Runs on Default with no callback, so key listeners get onSetKeyMapping when the reply
     * parses.
     */
    fun setKeyMapping(keyIndex: Int, mappingKey: Int, enable: Boolean?) {
        MainScope().launch(Dispatchers.Default) {
            setKeyMapping(keyIndex, mappingKey, enable, null)
        }
    }


    private fun setBooleanResult(ref: Ref.BooleanRef, value: Boolean) {
        ref.element = value
    }


    /**
     * 设置按键映射，mappingKeyCode 为 null 时重置该按键
     */
    private fun setKeyMapping(keyCode: Int, mappingKeyCode: Int?, enabled: Boolean?, callback: ((Boolean) -> Unit)?) {
        // Sends a reset when mappingKeyCode is null, else a set, then checks the first mapping
        // code in the reply against the request.
        var keyMapping: KeyMapping? = null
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
                val firstCode = if (mapping.mappingKeyCodeList.isNotEmpty()) mapping.mappingKeyCodeList[0] else 0
                // Example: setting key 5 to 7 succeeds when the reply's list starts with 7; a
                // reset succeeds when the list starts with 0 or is empty, since an empty list
                // counts as 0.
                success = firstCode == (mappingKeyCode ?: 0)
            }
        }
        // A callback replaces listener delivery entirely.
        if (callback != null) {
            callback(success)
            return
        }
        if (!keyCfgCallbacks.isNullOrEmpty()) {
            for (keyCfgCallback in keyCfgCallbacks!!) {
                // Each listener gets its own main-thread coroutine. keyMapping is null when there
                // is no reply or it cannot be parsed, and then the listener is not told.
                MainScope().launch(Dispatchers.Main) {
                    keyMapping?.let { keyCfgCallback.onSetKeyMapping(it) }
                }
            }
        }
    }


    // 设备模式切换方式为 3 时，切换到关闭 GTouch 的按键模式
    private fun disableGTouchIfNeeded(mode: Int) {
        // Only mode 3 is re-applied, with state 2; other modes are left as they are.
        if (mode == 3) {
            LogUtils.info(TAG, "switchDeviceModeToDisableGTouch")
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 2), null)
        }
    }


    /**
     * 设置游戏运行方式: DS5/GTOUCH/HID/EVVEVEL
     */
    fun setPlayGameMethod(playGameMethod: String, callback: ((Int) -> Unit)?) {
        // Reads the main mode, then hands it to the handler for the chosen method; HID and EVVEVEL
        // share switchToNormalKeyMode, and an unknown method never calls the callback.
        when (playGameMethod) {
            "PLAY_GAME_METHOD_DS5" -> {
                getDevMainMode { switchToDs5Mode(it, callback) }
            }
            "PLAY_GAME_METHOD_GTOUCH" -> {
                getDevMainMode { switchToDefaultGTouchMode(callback, it) }
            }
            "PLAY_GAME_METHOD_HID" -> {
                getDevMainMode { switchToNormalKeyMode(callback, it) }
            }
            "PLAY_GAME_METHOD_EVVEVEL" -> {
                getDevMainMode { switchToNormalKeyMode(callback, it) }
            }
            else -> {
                // 无需处理
            }
        }
    }


    /**
     * Blocking query; null on no reply or one that did not parse.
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
        // Removes any watcher passed in, not only this class's own deviceListener.
        DeviceConnector.getInstance().removeWatcher(deviceStateListener)
    }


    /**
     * Runs on Default with no callback, so vibration listeners get onSetVibrationCfg.
     */
    fun setVibrationCfg(cfg: VibrationCfg) {
        MainScope().launch(Dispatchers.Default) {
            setVibrationCfg(cfg, null)
        }
    }


    /**
     * Removes the listener if present; a null list or an unknown listener is ignored.
     */
    fun unregisterKeyStateCallback(callback: KeyStateCallback) {
        if (keyStateCallbacks?.contains(callback) == true) {
            keyStateCallbacks?.remove(callback)
        }
    }


    /**
     * Passes the eight values to the command builder in order and waits for a reply, which is
     * discarded; stopVibration and immediateVibrationTask send without waiting.
     */
    fun immediateVibration(first: Int, second: Int, third: Int, fourth: Int,
        fifth: Int, sixth: Int, seventh: Int, eighth: Int) {
        MainScope().launch(Dispatchers.Default) {
            val cmdArray = GcmVibrationUtil.getImmediateVibrationCMD(first, second,
                third, fourth, fifth, sixth, seventh, eighth)
            writeAndRead(cmdArray, true)
        }
    }


    /**
     * The reply, possibly null, goes straight to the parser; a null value from it becomes false,
     * so a failed query reads as both modes off.
     */
    fun queryTriggerQuickMode(callback: (Boolean, Boolean) -> Unit) {
        val query = GcmTriggerUtil.getTriggerQuickModeCMD_Query()
        val result = writeAndRead(query, true)
        GcmTriggerUtil.parseTriggerQuickMode(query, result) { l, r -> callback(l == true, r == true) }
    }


    fun unregisterModifyCfgCallback(callback: ModifyCfgCallback) {
        if (modifyCfgCallbacks?.contains(callback) == true) {
            modifyCfgCallbacks?.remove(callback)
        }
    }


    /**
     * Runs on Default; trigger listeners get onSetQuickMode.
     */
    fun setTriggerQuickMode(lt: Boolean, rt: Boolean) {
        MainScope().launch(Dispatchers.Default) {
            setTriggerQuickMode(lt, rt, null)
        }
    }


    /**
     * Runs on Default; other-config listeners get onSetAutoSleepTime.
     */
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
        // Sends a reset when cfg is null, else a set, and parses the reply only when a callback or
        // listener waits.
        var resultCfg: RadiatorCfg? = null
        val cmd = if (cfg == null) {
            GcmRadiatorUtil.getRadiatorCMD_Reset()
        } else {
            GcmRadiatorUtil.getRadiatorCMD_Set(cfg)
        }
        // With no reply the method returns here, so neither the callback nor any listener is told.
        val result = writeAndRead(cmd, true) ?: return
        if (callback == null) {
            if (!radiatorCfgCallbacks.isNullOrEmpty()) {
                resultCfg = GcmRadiatorUtil.parseRadiatorCfg(cmd, result)
            }
        } else {
            resultCfg = GcmRadiatorUtil.parseRadiatorCfg(cmd, result)
        }
        if (callback != null) {
            callback(resultCfg != null)
            return
        }
        if (!radiatorCfgCallbacks.isNullOrEmpty()) {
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


    /**
     * Runs on Default; V1 lighting listeners get onSetLightingCfg.
     */
    fun setLightingCfgV1(cfg: LightingCfgV1) {
        MainScope().launch(Dispatchers.Default) {
            setLightingCfgV1(cfg, null)
        }
    }


    /**
     * The Boolean selects which V2 button variant is queried; nothing is sent unless a V2 button
     * listener is registered.
     */
    fun getLightingCfgV2Btn(isXbox: Boolean) {
        LogUtils.debug(TAG, "getLightingCfgV2Btn: ")
        if (!lightingCfgV2BtnCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Default) {
                queryLightingCfgV2Btn(isXbox) { btn ->
                    MainScope().launch(Dispatchers.Main) {
                        lightingCfgV2BtnCallbacks?.forEach { it.onGetLightingBtnCfg(btn) }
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


    /**
     * Blocking query for the chosen variant; null on no reply.
     */
    fun queryLightingCfgV2Btn(isXbox: Boolean, callback: (LightingCfgV2.LightingCfgV2Btn?) -> Unit) {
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


    /**
     * Runs on IO; V2 button listeners get onSetLightingBtnCfg.
     */
    fun setLightingCfgV2Btn(isXbox: Boolean, cfg: LightingCfgV2.LightingCfgV2Btn) {
        MainScope().launch(Dispatchers.IO) {
            setLightingCfgV2Btn(isXbox, cfg, null)
        }
    }


    fun removeLightingCfgV2BtnCallback(callback: LightingCfgV2BtnCallback) {
        lightingCfgV2BtnCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    /**
     * Chains the second V2 button reset after the first: only a true first result sends the reset
     * with flag false, and its result becomes the final answer.
     */
    private fun handleBoolResult(
        l: Function1<Boolean, Unit>,
        flag: Boolean
    ) {
        if (flag) {
            setLightingCfgV2Btn(false, null, l)
        } else l.invoke(false)
    }


    fun removeLightingCfgV2StripCallback(callback: LightingCfgV2StripCallback) {
        lightingCfgV2StripCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    fun setLightingCfgV2Strip(cfg: LightingCfgV2.LightingCfgV2Strip) {
        MainScope().launch(Dispatchers.IO) {
            setLightingCfgV2Strip(cfg, null)
        }
    }


    /**
     * Sends the V3 set built from the key code, color, effect and rate of the given config, and
     * parses the reply only when a result lambda or a listener waits.
     */
    fun setLightingCfgV3Btn(
        cmd: LightingCfgV3.LightingCfgV3Btn,
        result: Function1<LightingCfgV3.LightingCfgV3Btn?, Unit>?,
    ) {
        val inArg = cmd
        var outArg: LightingCfgV3.LightingCfgV3Btn? = null

        val sendCmd = GcmLightingUtil.getLightingV3BtnCMD_Set(inArg.hidKeyCode, inArg.color, inArg.effect, inArg.rate)
        val resp = writeAndRead(sendCmd, true)
        if (result != null
            || !lightingCfgV3BtnCallbacks.isNullOrEmpty()
        ) {
            if (resp != null) {
                outArg = GcmLightingUtil.parseLightingCfgV3Btn(sendCmd, resp)
            }
        }
        if (result != null) {
            result.invoke(outArg)
            return
        }
        if (!lightingCfgV3BtnCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                for (callback in lightingCfgV3BtnCallbacks!!) {
                    callback.onSetLightingBtnCfg(outArg)
                }
            }
        }
    }


    fun removeLightingCfgV3BtnCallback(callback: LightingCfgV3BtnCallback) {
        lightingCfgV3BtnCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    fun removeGyrosCfgCallback(callback: GyrosCfgCallback) {
        gyrosCfgCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    fun removeRadiatorCfgCallback(callback: RadiatorCfgCallback) {
        radiatorCfgCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    /**
     * Logs the outcome for one key and clears the shared flag when the reset produced no config; a
     * flag already false stays false.
     */
    private fun resetLightingCfgV3Btn(i: Int, ref: Ref.BooleanRef, outArg: LightingCfgV3.LightingCfgV3Btn?) {
        LogUtils.debug(TAG, "resetLightingCfgV3BtnAll: $i $outArg")
        if (outArg == null) ref.element = false
    }


    fun removeOtherCfgCallback(callback: OtherCfgCallback) {
        otherCfgCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    /**
     * Blocking UUID query; the reply, possibly null, goes to parseUUID, and onResult gets only the
     * uuid string.
     */
    private fun queryUuid(onResult: Function1<String?, Unit>?) {
        val _cmd = GcmDevInfoUtil.getUuidCMD()
        val _resp = writeAndRead(_cmd, true)
        GcmDevInfoUtil.parseUUID(_cmd, _resp) { onResult?.invoke(it.uuid) }
    }


    fun removeDevModeCallback(callback: DevModeCallback) {
        devModeCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }


    /**
     * Logs, then runs the set on IO with no callback, so gyro listeners get onSetGyrosCfg.
     */
    fun setGyrosCfg(gyros: GyrosMappingCfg) {
        LogUtils.info(TAG, "setGyrosCfg")
        MainScope().launch(Dispatchers.IO) {
            setGyrosCfg(gyros, null)
        }
    }


    /**
     * Logs, then runs the set on IO; radiator listeners are told only when the device replies.
     */
    fun setRadiatorCfg(radiator: RadiatorCfg) {
        LogUtils.info(TAG, "setRadiatorCfg")
        MainScope().launch(Dispatchers.IO) {
            setRadiatorCfg(radiator, null)
        }
    }


    /**
     * Bridges a KeyModeV2Cfg result to a mode-only callback by passing keyMainMode.
     */
    private fun KeyModeV2Cfg.notify(
        onResult: Function1<Int, Unit>?,
    ) {
        LogUtils.debug(TAG, "getDevMainMode writeDevModeCMD:$keyMainMode")
        onResult?.invoke(keyMainMode)
    }


    /**
     * True for modes 2 and 3, false for every other mode.
     */
    private fun queryDevActiveMode(result: Function1<Boolean, Unit>) {
        getDevMainMode {
            when (it) {
                3, 2 -> result(true)
                else -> result(false)
            }
        }
    }


    /**
     * Mode 8 reports 200 with nothing sent; mode 6 is re-applied with state 1 without waiting and
     * reports 200; any other mode switches to devDefCfg's ds5Mode, or 8 without a default config.
     */
    private fun switchToDs5Mode(mode: Int, callback: Function1<Int, Unit>?) {
        if (mode == 8) {
            callback?.invoke(200)
            return
        } else if (mode == 6) {
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            callback?.invoke(200)
            return
        }
        val ds5Mode = GcmProtocol.devDefCfg?.keyModeCfg?.ds5Mode ?: 8
        setDevMainMode(ds5Mode, callback)
    }


    /**
     * Same comparison as checkModeAfterSet: re-reads the main mode and reports 200 on a match and
     * 100 otherwise.
     */
    private fun onKeyModeV2CfgSet(
        cfg: KeyModeV2Cfg,
        callback: Function1<Int, Unit>?,
        result: KeyModeV2Cfg
    ) {
        getDevMainMode {
            if (it == cfg.keyMainMode) {
                callback?.invoke(200)
            } else {
                callback?.invoke(100)
            }
        }
    }


    /**
     * Used by switch method 3. A match reports 200 at once; otherwise the thread blocks while the
     * device reconnects, then the mode is checked again only over USB.
     */
    private fun onG8ModeQueried(cfg: KeyModeV2Cfg, callback: Function1<Int, Unit>?, mode: Int) {
        if (mode == cfg.keyMainMode) {
            callback?.invoke(200)
        } else {
            // Blocks for up to 3 s until the waiter opens the condition
            val variable = ConditionVariable()
            val waiter = ConnectionWaiter(variable)
            addConnectionListener(waiter)
            variable.close()
            // Blocks the calling thread; if no ready status arrives within 3000 ms it continues
            // anyway.
            variable.block(3000L)
            removeConnectionListener(waiter)
            // Example: after the wait, a connected USB device whose mode now equals the target
            // gives 200, a different mode gives 100, and no USB connection gives 201.
            if (UsbUtils.getInstance().isConnected()) {
                getDevMainMode { reportMainModeResult(cfg, callback, it) }
            } else {
                LogUtils.info(TAG, "checkG8Mode !ble.isUSBConnected()")
                callback?.invoke(201)
            }
        }
    }


    /**
     * Sends a reset when flag is null, else a set for switch funcCode. With a callback it reports
     * only whether the reply parsed; without one it posts the parsed value, or null, to
     * notifyFuncEnable on the main thread.
     */
    private fun setFuncEnable(funcCode: Int, flag: Boolean?, callback: ((success: Boolean) -> Unit)?) {
        val inArg = funcCode
        var outArg: Boolean? = null
        var _cmd: ByteArray
        if (flag == null) {
            _cmd = GcmFuncEnableUtil.getFuncEnableCMD_Reset(inArg)
        } else {
            _cmd = GcmFuncEnableUtil.getFuncEnableCMD_Set(inArg, flag)
        }
        val _resp = writeAndRead(_cmd, true)
        if (_resp != null) {
            outArg = GcmFuncEnableUtil.parseFuncEnable(_cmd, _resp)
        }
        if (callback != null) {
            callback(outArg != null)
            return
        }
        // Posted even when no listener is registered; notifyFuncEnable checks each list and
        // ignores codes it has no case for, such as 18.
        MainScope().launch(Dispatchers.Main) {
            notifyFuncEnable(this@GcmSdk, inArg, Ref.ObjectRef<Boolean?>().apply { element = outArg })
        }
    }


    /**
     * Blocking dead-zone query for id funcCode; the callback gets null on no reply.
     */
    private fun queryDeadZone(funcCode: Int, callback: (deadZone: Int?) -> Unit) {
        val inArg = funcCode
        var outArg: Int? = null
        val _cmd = GcmDeadZoneUtil.getDeadZoneCMD_Query(inArg)
        val resp = writeAndRead(_cmd, true)
        if (resp != null) {
            outArg = GcmDeadZoneUtil.parseDeadZone(_cmd, resp)
        }
        callback(outArg)
    }


    /**
     * Dead-zone counterpart of setFuncEnable: a null deadZone sends the reset, and without a
     * callback the parsed value goes to notifyDeadZone on the main thread.
     */
    private fun setDeadZone(funcCode: Int, deadZone: Int?, callback: ((result: Boolean) -> Unit)?) {
        val inArg = funcCode
        var outArg: Int? = null
        val _cmd: ByteArray = if (deadZone == null) {
            GcmDeadZoneUtil.getDeadZoneCMD_Reset(inArg)
        } else {
            GcmDeadZoneUtil.getDeadZoneCMD_Set(inArg, deadZone)
        }
        val _resp = writeAndRead(_cmd, true)
        if (_resp != null) {
            outArg = GcmDeadZoneUtil.parseDeadZone(_cmd, _resp)
        }
        if (callback != null) {
            // true means a value was parsed from the reply; it is not compared with the requested
            // dead zone.
            callback(outArg != null)
            return
        }
        MainScope().launch(Dispatchers.Main) {
            notifyDeadZone(this@GcmSdk, inArg, Ref.ObjectRef<Int?>().apply { element = outArg })
        }
    }


    private fun setTriggerQuickMode(leftTrigger: Boolean?, rightTrigger: Boolean?,
                                    callback: ((Boolean) -> Unit)?) {
        // A null for either side sends the reset for both.
        val cmd = if (leftTrigger == null || rightTrigger == null) {
            GcmTriggerUtil.getTriggerQuickModeCMD_Reset()
        } else {
            GcmTriggerUtil.getTriggerQuickModeCMD_Set(leftTrigger, rightTrigger)
        }
        val rsp = writeAndRead(cmd, true)
        var lt: Boolean? = null
        var rt: Boolean? = null
        // lt and rt are set only inside the parser's lambda; if it has not run by the time they
        // are read they stay null.
        if (rsp != null && (callback != null || !triggerCfgCallbacks.isNullOrEmpty())) {
            GcmTriggerUtil.parseTriggerQuickMode(cmd, rsp) { left, right ->
                lt = left
                rt = right
            }
        }
        if (callback != null) {
            // Example: a parsed reply of left true and right false gives true; a reply that yields
            // only one side gives false.
            callback(lt != null && rt != null)
        } else if (!triggerCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                triggerCfgCallbacks!!.forEach {
                    it.onSetQuickMode(lt, rt)
                }
            }
        }
    }


    /**
     * A null cfg sends the reset; the reply is parsed only when a callback or vibration listener
     * waits, and a callback receives whether parsing produced a config.
     */
    private fun setVibrationCfg(cfg: VibrationCfg?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (cfg == null) {
            GcmVibrationUtil.getVibrationSetCMD_Reset()
        } else {
            GcmVibrationUtil.getVibrationCMD_Set(cfg)
        }
        val rsp = writeAndRead(cmd, true)
        var vibration: VibrationCfg? = null
        if (rsp != null && (callback != null || !vibrationCfgCallbacks.isNullOrEmpty())) {
            vibration = GcmVibrationUtil.parseVibrationCfg(cmd, rsp)
        }
        if (callback != null) {
            callback(vibration != null)
        } else if (!vibrationCfgCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                vibrationCfgCallbacks!!.forEach {
                    it.onSetVibrationCfg(vibration)
                }
            }
        }
    }


    /**
     * A null sleepTime sends the reset. The reply is always parsed here; without a callback a
     * main-thread coroutine is posted and checks the listener list when it runs.
     */
    private fun setAutoSleepTime(sleepTime: Int?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (sleepTime == null) {
            GcmOtherUtil.getAutoSleepTimeCMD_Reset()
        } else {
            GcmOtherUtil.getAutoSleepTimeCMD_Set(sleepTime)
        }
        val rsp = writeAndRead(cmd, true)
        var time: Int? = null
        if (rsp != null) {
            time = GcmOtherUtil.parseAutoSleepTime(cmd, rsp)
        }
        if (callback != null) {
            callback(time != null)
        } else {
            MainScope().launch(Dispatchers.Main) {
                if (!otherCfgCallbacks.isNullOrEmpty()) {
                    otherCfgCallbacks!!.forEach {
                        it.onSetAutoSleepTime(time)
                    }
                }
            }
        }
    }


    /**
     * A null config sends the V1 lighting reset; parsing and delivery follow the same rules as
     * setVibrationCfg.
     */
    private fun setLightingCfgV1(v1: LightingCfgV1?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (v1 == null) {
            GcmLightingUtil.getLightingV1CMD_Reset()
        } else {
            GcmLightingUtil.getLightingV1CMD_Set(v1)
        }
        val rsp = writeAndRead(cmd, true)
        var lightingCfgV1: LightingCfgV1? = null
        if (rsp != null && (callback != null || !lightingCfgV1Callbacks.isNullOrEmpty())) {
            lightingCfgV1 = GcmLightingUtil.parseLightingCfgV1(cmd, rsp)
        }
        if (callback != null) {
            callback(lightingCfgV1 != null)
        } else if (!lightingCfgV1Callbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                lightingCfgV1Callbacks!!.forEach {
                    it.onSetLightingCfg(lightingCfgV1)
                }
            }
        }
    }


    /**
     * A null config sends the V2 strip reset. The callback result needs both a parsed config and a
     * reply equal in content to the command sent.
     */
    private fun setLightingCfgV2Strip(cfg: LightingCfgV2.LightingCfgV2Strip?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (cfg == null) {
            GcmLightingUtil.getLightingV2StripCMD_Reset()
        } else {
            GcmLightingUtil.getLightingV2StripCMD_Set(cfg)
        }
        val rsp = writeAndRead(cmd, true)
        var lightingCfgV2 : LightingCfgV2.LightingCfgV2Strip? = null
        if (rsp != null && (callback != null || !lightingCfgV2StripCallbacks.isNullOrEmpty())) {
            lightingCfgV2 = GcmLightingUtil.parseLightingCfgV2Strip(cmd, rsp)
        }
        if (callback != null) {
            // contentEquals compares bytes; a null reply gives false.
            callback(lightingCfgV2 != null && cmd.contentEquals(rsp))
        } else if (!lightingCfgV2StripCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                lightingCfgV2StripCallbacks!!.forEach {
                    it.onSetLightingStripCfg(lightingCfgV2)
                }
            }
        }
    }


    /**
     * Builds a reset or set for the chosen variant. The builder may return null; then nothing is
     * sent and a callback gets false.
     */
    private fun setLightingCfgV2Btn(isGcm: Boolean, cfg: LightingCfgV2.LightingCfgV2Btn?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (cfg == null) {
            GcmLightingUtil.getLightingV2BtnCMD_Reset(isGcm)
        } else {
            GcmLightingUtil.getLightingV2BtnCMD_Set(isGcm, cfg)
        }
        var rsp: ByteArray? = null
        var lightingCfgV2: LightingCfgV2.LightingCfgV2Btn? = null
        if (cmd != null) {
            rsp = writeAndRead(cmd, true)
            if (rsp != null && (callback != null || !lightingCfgV2BtnCallbacks.isNullOrEmpty())) {
                lightingCfgV2 = GcmLightingUtil.parseLightingCfgV2Btn(cmd, rsp)
            }
        }
        if (callback != null) {
            // Example: a reply that parses but differs in one byte from the command gives false.
            callback(lightingCfgV2 != null && cmd?.contentEquals(rsp) == true)
        } else if (!lightingCfgV2BtnCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                lightingCfgV2BtnCallbacks!!.forEach {
                    it.onSetLightingBtnCfg(lightingCfgV2)
                }
            }
        }
    }


    /**
     * A null cfg sends the gyro reset; the reply is parsed only when a callback or gyro listener
     * waits.
     */
    private fun setGyrosCfg(cfg: GyrosMappingCfg?, callback: ((Boolean) -> Unit)?) {
        var response: ByteArray? = null
        var updatedCfg: GyrosMappingCfg? = null
        val command = if (cfg == null) {
            GcmGyrosUtil.getGyrosCMD_Reset()
        } else {
            GcmGyrosUtil.getGyrosCMD_Set(cfg)
        }
        response = writeAndRead(command, true)
        if (response != null) {
            if (callback != null) {
                updatedCfg = GcmGyrosUtil.parseGyrosCfg(command, response)
            } else {
                val callbacks = gyrosCfgCallbacks
                if (callbacks != null && callbacks.isNotEmpty()) {
                    updatedCfg = GcmGyrosUtil.parseGyrosCfg(command, response)
                }
            }
        }
        if (callback != null) {
            // For a reset, cfg is null, so the callback gets true whenever a config was parsed and
            // false on no reply.
            callback(updatedCfg != cfg)
        } else {
            val callbacks = gyrosCfgCallbacks
            if (callbacks != null && callbacks.isNotEmpty()) {
                MainScope().launch(Dispatchers.Main) {
                    gyrosCfgCallbacks!!.forEach {
                        it.onSetGyrosCfg(updatedCfg)
                    }
                }
            }
        }
    }


    /**
     * Every mode read or write goes through DeviceManager.execute, and the command set depends on
     * GcmProtocol: V2 when supported, else V1; a null cfg reads, a non-null cfg writes.
     */
    fun setKeyModeV2Cfg(cfg: KeyModeV2Cfg?, callback: ((KeyModeV2Cfg) -> Unit)?) {
        DeviceManager.getInstance().execute {
            if (GcmProtocol.supportGcmKeyModeCommandV2()) {
                if (cfg == null) {
                    readModeV2(callback)
                } else {
                    writeDevModeV2SetCMD(cfg, callback)
                }
            } else {
                if (cfg == null) {
                    readModeV1(callback)
                } else {
                    writeDevModeV1SetCMD(cfg, callback)
                }
            }
        }
    }


    /**
     * Sends one command and returns the reply, or null. The transport comes from the connected
     * device's type, and any other type sends nothing. With needResponse false no reply is awaited
     * and null is returned.
     */
    fun writeAndRead(write: ByteArray, needResponse: Boolean): ByteArray? {
        LogUtils.info(TAG, "Write: ${StringUtil.bytesToHexString(write)}")
        var result: ByteArray? = null
        var deferredResult: ((ByteArray?) -> Unit)? = null
        if (needResponse) {
            // The lambda stores the reply in result; writeUsb and writeBle call it on this thread
            // before returning, so result is set by the time it is read below.
            deferredResult = {
                result = it
            }
        }
        val deviceInfo = DeviceConnector.getInstance().getDeviceInfo()
        if (deviceInfo.type == UsbDeviceDriver.getTypeId()) {
            writeUsb(write, deferredResult)
        } else if (deviceInfo.type == BLESerialManager.getTypeId()) {
            val devDefCfg = GcmProtocol.devDefCfg
            // BLE needs the default config for its write type and notify flag; without it nothing
            // is sent and null comes back.
            if (devDefCfg != null) {
                LogUtils.debug(TAG, "writeAndRead: writy Type=" + devDefCfg.bleWriteType)
                writeBle(write, devDefCfg.bleWriteType, devDefCfg.bleIsNotifyCallback, deferredResult)
            }
        }
        result?.let {
            LogUtils.debug(TAG,"Read: ${StringUtil.bytesToHexString(it)}")
        }
        return result
    }


    /**
     * Modes 1, 5, 6 and 12 are re-applied with state 1; others are left alone.
     */
    private fun switchToControllerIfNeeded(devMainMode: Int) {
        if (devMainMode == 1 || devMainMode == 12 || devMainMode == 5 || devMainMode == 6) {
            LogUtils.info(TAG, "switchDeviceModeToController")
            setKeyModeV2Cfg(KeyModeV2Cfg(devMainMode, 1), null)
        }
    }


    /**
     * Reads the main mode, then applies the handler for the action; restore default uses the same
     * handler as controller, and unknown actions do nothing.
     */
    fun switchModeByAction(action: String) {
        when (action) {
            "ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST" -> getDevMainMode { enterKeyTestForMode(it) }
            "ACTION_SWITCH_MODE_TO_CONTROLLER", "ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT" -> getDevMainMode { switchToControllerIfNeeded(it) }
            "ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH" -> getDevMainMode { enableEvveVelForMode(it) }
            "ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH" -> getDevMainMode { disableEvveVelForMode(it) }
            "ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH" -> getDevMainMode { enableGTouchForMode(it) }
            "ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH" -> getDevMainMode { disableGTouchIfNeeded(it) }
        }
    }


    /**
     * Answers whether the current mode suits the method: GTOUCH true for 2 and 3, HID false for 0,
     * 2 and 3, EVVEVEL false for 0 and 3. Example: mode 2 gives true, false and true. Unknown
     * methods never call back.
     */
    fun selectPlayGameMethod(playGameMethod: String, callback: (Boolean) -> Unit) {
        when (playGameMethod) {
            "PLAY_GAME_METHOD_GTOUCH" -> queryDevActiveMode(callback)
            "PLAY_GAME_METHOD_HID" -> checkDevMode(callback)
            "PLAY_GAME_METHOD_EVVEVEL" -> queryEnableState(callback)
            else -> {

            }
        }
    }


    /**
     * Sends the slot switch and parses the reply only when a callback is given; no reply gives
     * default ConfigSlotSwitchParameters.
     */
    fun switchConfigSlot(parameters: ConfigSlotSwitchParameters, callback: ((ConfigSlotSwitchParameters) -> Unit)?) {
        var response: ByteArray? = null
        var updatedParameters = ConfigSlotSwitchParameters()
        val command = GcmConfigSlotUtil.getConfigSlotSwitchCmd(parameters)
        response = writeAndRead(command, true)
        if (response != null) {
            if (callback != null) {
                updatedParameters = GcmConfigSlotUtil.parseConfigSlotSwitch(command, response)
            }
        }
        callback?.invoke(updatedParameters)
    }


    /**
     * Synchronized on this instance together with writeBle, so only one exchange is in flight and
     * a reply cannot be taken for a different command. The read callback is passed only when a
     * reply is wanted.
     */
    @Synchronized
    fun writeUsb(write: ByteArray, callback: ((ByteArray?) -> Unit)?) {
        LogUtils.debug(TAG, "USB write start")
        val lock = ConditionVariable()
        var result: ByteArray? = null
        val readCallback = if (callback != null) {
            object : UsbUtils.ReadCallback {
                override fun onData(data: ByteArray?) {
                    LogUtils.debug(TAG, "USB read callback")
                    result = data
                    lock.open()
                }
            }
        } else {
            null
        }
        // Returns whether the write was accepted; false skips the wait and hands null to the
        // callback.
        val writeAndReadResult = DeviceConnector.getInstance().writeAndRead(write, readCallback)
        LogUtils.debug(TAG, "USB write end $writeAndReadResult")
        if (writeAndReadResult) {
            if (callback != null) {
                LogUtils.debug(TAG, "USB waiting read callback")
                // Waits until the read callback opens the lock or blockTimeoutMs passes; a reply
                // that arrives after that is not returned.
                lock.block(blockTimeoutMs.toLong())

                if (result == null) {
                    LogUtils.warn(TAG, "usbWrite: read time out, result is null")
                } else {
                    LogUtils.debug(TAG,"usbWrite: read result = ${StringUtils.bytes2HexString(result)}")
                }
                callback(result)
            }
        } else {
            callback?.invoke(result)
        }
    }


    /**
     * Synchronized like writeUsb. With a reply wanted and notify enabled, the notify callback
     * captures the characteristic value; otherwise the write callback only signals completion.
     */
    @Synchronized
    fun writeBle(write: ByteArray, writeType: Int, waitNotify: Boolean, callback: ((ByteArray?) -> Unit)?) {
        LogUtils.info(TAG, "BLE write start, write type = $writeType")
        val lock = ConditionVariable()
        var result: ByteArray? = null
        var callback1: BleCharacteristicCallback? = null
        var callback2: BleCharacteristicCallback? = null
        // A notify callback captures the response; otherwise only the write completion is awaited
        if (callback != null && waitNotify) {
            callback2 = BleCharacteristicCallback { characteristic, success ->
                LogUtils.info(TAG,"BLE read callback")
                if (success) {
                    // A failed notify leaves result null but still opens the lock, so the wait
                    // ends early.
                    result = characteristic.value
                }
                lock.open()
            }
        } else {
            callback1 = BleCharacteristicCallback { characteristic, success ->
                LogUtils.info(TAG, "BLE write callback")
                lock.open()
            }
        }
        // Exactly one of the two callbacks is non-null; the connector gets both slots.
        val writeAndReadResult = DeviceConnector.getInstance().writeAndReadBle(write, writeType, callback1, callback2)
        LogUtils.info(TAG, "BLE write end $writeAndReadResult")
        if (writeAndReadResult) {
            if (callback != null) {
                if (waitNotify) {
                    LogUtils.debug(TAG, "BLE waiting notify data")
                    lock.block(blockTimeoutMs.toLong())
                } else {
                    LogUtils.debug(TAG, "BLE read data")
                    // Without notify it waits for the write completion, then reads directly with
                    // the same timeout value, so the exchange can wait on two timeouts in a row.
                    lock.block(blockTimeoutMs.toLong())
                    result = DeviceConnector.getInstance().read(blockTimeoutMs)
                }
                callback(result)
            }
        } else {
            callback?.invoke(result)
        }
    }


    /**
     * Adds a DeviceStateListener to the connector; init() uses it for deviceListener and
     * onG8ModeQueried for its waiter.
     */
    fun addConnectionListener(cb: DeviceStateListener) {
        DeviceConnector.getInstance().addWatcher(cb)
    }

    fun removeConnectionListener(cb: DeviceStateListener) {
        DeviceConnector.getInstance().removeWatcher(cb)
    }


    /**
     * Creates the list on first use and adds the listener only if it is not already present; the
     * other add methods follow the same rule for their own lists.
     */
    fun addKeyStateCallback(cb: KeyStateCallback) {
        if (keyStateCallbacks == null) {
            keyStateCallbacks = mutableListOf()
        }
        if (keyStateCallbacks?.contains(cb) == false) {
            keyStateCallbacks?.add(cb)
        }
    }


    fun addModifyCfgCallback(cb: ModifyCfgCallback) {
        if (modifyCfgCallbacks == null) {
            modifyCfgCallbacks = mutableListOf()
        }
        if (modifyCfgCallbacks?.contains(cb) == false) {
            modifyCfgCallbacks?.add(cb)
        }
    }


    fun addKeyCfgCallback(cb: KeyCfgCallback) {
        if (keyCfgCallbacks == null) {
            keyCfgCallbacks = mutableListOf()
        }
        if (keyCfgCallbacks?.contains(cb) == false) {
            keyCfgCallbacks?.add(cb)
        }
    }


    fun addDPadCfgCallback(cb: DPadCfgCallback) {
        if (dPadCfgCallbacks == null) {
            dPadCfgCallbacks = mutableListOf()
        }
        if (dPadCfgCallbacks?.contains(cb) == false) {
            dPadCfgCallbacks?.add(cb)
        }
    }


    fun addJoystickCfgCallback(cb: JoystickCfgCallback) {
        if (joystickCfgCallbacks == null) {
            joystickCfgCallbacks = mutableListOf()
        }
        if (joystickCfgCallbacks?.contains(cb) == false) {
            joystickCfgCallbacks?.add(cb)
        }
    }


    fun addTriggerCfgCallback(cb: TriggerCfgCallback) {
        if (triggerCfgCallbacks == null) {
            triggerCfgCallbacks = mutableListOf()
        }
        if (triggerCfgCallbacks?.contains(cb) == false) {
            triggerCfgCallbacks?.add(cb)
        }
    }


    fun addVibrationCfgCallback(cb: VibrationCfgCallback) {
        if (vibrationCfgCallbacks == null) {
            vibrationCfgCallbacks = mutableListOf()
        }
        if (vibrationCfgCallbacks?.contains(cb) == false) {
            vibrationCfgCallbacks?.add(cb)
        }
    }


    fun addLightingCfgV1Callback(cb: LightingCfgV1Callback) {
        if (lightingCfgV1Callbacks == null) {
            lightingCfgV1Callbacks = mutableListOf()
        }
        if (lightingCfgV1Callbacks?.contains(cb) == false) {
            lightingCfgV1Callbacks?.add(cb)
        }
    }


    fun addLightingCfgV2BtnCallback(cb: LightingCfgV2BtnCallback) {
        if (lightingCfgV2BtnCallbacks == null) {
            lightingCfgV2BtnCallbacks = mutableListOf()
        }
        if (lightingCfgV2BtnCallbacks?.contains(cb) == false) {
            lightingCfgV2BtnCallbacks?.add(cb)
        }
    }


    fun addLightingCfgV2StripCallback(cb: LightingCfgV2StripCallback) {
        if (lightingCfgV2StripCallbacks == null) {
            lightingCfgV2StripCallbacks = mutableListOf()
        }
        if (lightingCfgV2StripCallbacks?.contains(cb) == false) {
            lightingCfgV2StripCallbacks?.add(cb)
        }
    }


    fun addLightingCfgV3BtnCallback(cb: LightingCfgV3BtnCallback) {
        if (lightingCfgV3BtnCallbacks == null) {
            lightingCfgV3BtnCallbacks = mutableListOf()
        }
        if (lightingCfgV3BtnCallbacks?.contains(cb) == false) {
            lightingCfgV3BtnCallbacks?.add(cb)
        }
    }


    fun addGyrosCfgCallback(cb: GyrosCfgCallback) {
        if (gyrosCfgCallbacks == null) {
            gyrosCfgCallbacks = mutableListOf()
        }
        if (gyrosCfgCallbacks?.contains(cb) == false) {
            gyrosCfgCallbacks?.add(cb)
        }
    }


    fun addRadiatorCfgCallback(cb: RadiatorCfgCallback) {
        if (radiatorCfgCallbacks == null) {
            radiatorCfgCallbacks = mutableListOf()
        }
        if (radiatorCfgCallbacks?.contains(cb) == false) {
            radiatorCfgCallbacks?.add(cb)
        }
    }


    fun addOtherCfgCallback(cb: OtherCfgCallback) {
        if (otherCfgCallbacks == null) {
            otherCfgCallbacks = mutableListOf()
        }
        if (otherCfgCallbacks?.contains(cb) == false) {
            otherCfgCallbacks?.add(cb)
        }
    }


    fun addDevModeCallback(cb: DevModeCallback) {
        if (devModeCallbacks == null) {
            devModeCallbacks = mutableListOf()
        }
        if (devModeCallbacks?.contains(cb) == false) {
            devModeCallbacks?.add(cb)
        }
    }


    /**
     * Throws if otherCfgCallbacks is null; a null result is passed on unchanged.
     */
    internal fun notifyAutoOnOffOnDock(resultGet: Boolean?) {
        for (callback in otherCfgCallbacks!!) {
            callback.onGetAutoOnOffOnDock(resultGet)
        }
    }

    /**
     * Throws if otherCfgCallbacks is null; a null time reaches every callback unchanged.
     */
    internal fun notifyAutoSleepTime(resultGet: Int?) {
        for (callback in otherCfgCallbacks!!) {
            callback.onGetAutoSleepTime(resultGet)
        }
    }

    /**
     * Throws if dPadCfgCallbacks is null; a null result is forwarded as is.
     */
    internal fun notifyDPadObliqueLock(resultGet: Boolean?) {
        for (callback in dPadCfgCallbacks!!) {
            callback.onGetDPadObliqueLock(resultGet)
        }
    }

    /**
     * Routes a dead-zone set result by id: 1, 2, 3, 4, 9 and 10 go to joystick listeners, 5 to 8
     * to trigger listeners, and any other id reaches nobody.
     */
    internal fun notifyDeadZone(
        sdk: GcmSdk,
        type: Int,
        resultSet: Ref.ObjectRef<Int?>
    ) {
        when (type) {
            1, 2, 3, 4, 9, 10 -> {
                if (!sdk.joystickCfgCallbacks.isNullOrEmpty()) {
                    sdk.joystickCfgCallbacks!!.forEach { callback ->
                        when (type) {
                            1 -> callback.onSetLJsInnerDeadZone(resultSet.element)
                            2 -> callback.onSetRJsInnerDeadZone(resultSet.element)
                            3 -> callback.onSetLJsOuterDeadZone(resultSet.element)
                            4 -> callback.onSetRJsOuterDeadZone(resultSet.element)
                            9 -> callback.onSetLJsReverseDeadZone(resultSet.element)
                            10 -> callback.onSetRJsReverseDeadZone(resultSet.element)
                        }
                    }
                }
            }

            5, 6, 7, 8 -> {
                if (!sdk.triggerCfgCallbacks.isNullOrEmpty()) {
                    sdk.triggerCfgCallbacks!!.forEach { callback ->
                        when (type) {
                            5 -> callback.onSetLTFrontDeadZone(resultSet.element)
                            6 -> callback.onSetRTFrontDeadZone(resultSet.element)
                            7 -> callback.onSetLTBackDeadZone(resultSet.element)
                            8 -> callback.onSetRTBackDeadZone(resultSet.element)
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a function switch set result by code: 1 to D-pad, 3 to 9 plus 16 and 17 to joystick,
     * 2 and 19 to other-config listeners. Code 18 and any other code reach nobody.
     */
    internal fun notifyFuncEnable(
        sdk: GcmSdk,
        type: Int,
        resultSet: Ref.ObjectRef<Boolean?>
    ) {
        when (type) {
            1 -> {
                // D-Pad
                if (!sdk.dPadCfgCallbacks.isNullOrEmpty()) {
                    sdk.dPadCfgCallbacks!!.forEach { callback ->
                        callback.onSetDPadObliqueLock(resultSet.element)
                    }
                }
            }

            3, 4, 5, 6, 7, 8, 9, 16, 17 -> {
                if (!sdk.joystickCfgCallbacks.isNullOrEmpty()) {
                    sdk.joystickCfgCallbacks!!.forEach { callback ->
                        when (type) {
                            3 -> callback.onSetJoystickSwap(resultSet.element)
                            4 -> callback.onSetLJsSwapDPad(resultSet.element)
                            5 -> callback.onSetJsInversionXYAxis(resultSet.element)
                            6 -> callback.onSetLJsInversionXAxis(resultSet.element)
                            7 -> callback.onSetLJsInversionYAxis(resultSet.element)
                            8 -> callback.onSetRJsInversionXAxis(resultSet.element)
                            9 -> callback.onSetRJsInversionYAxis(resultSet.element)
                            16 -> callback.onSetLJsOriginal(resultSet.element)
                            17 -> callback.onSetRJsOriginal(resultSet.element)
                        }
                    }
                }
            }

            2, 19 -> {
                // Low battery warning / auto on-off on dock
                if (!sdk.otherCfgCallbacks.isNullOrEmpty()) {
                    sdk.otherCfgCallbacks!!.forEach { callback ->
                        when (type) {
                            2 -> callback.onSetLowBatteryWarning(resultSet.element)
                            19 -> callback.onSetAutoOnOffOnDock(resultSet.element)
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; every callback gets the same result.
     */
    internal fun notifyJoystickSwap(resultGet: Boolean?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetJoystickSwap(resultGet)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; a null result is forwarded unchanged.
     */
    internal fun notifyJsInversionXYAxis(resultGet: Boolean?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetJsInversionXYAxis(resultGet)
        }
    }

    /**
     * Throws if keyCfgCallbacks is null; every callback receives the same list instance.
     */
    internal fun notifyKeyMapping(mappingList: List<KeyMapping>) {
        for (callback in keyCfgCallbacks!!) {
            callback.onGetKeyMapping(mappingList)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; a null zone is passed on unchanged.
     */
    internal fun notifyLJsInnerDeadZone(resultGet: Int?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetLJsInnerDeadZone(resultGet)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; callbacks run in list order.
     */
    internal fun notifyLJsInversionXAxis(resultGet: Boolean?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetLJsInversionXAxis(resultGet)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; a null result is forwarded as is.
     */
    internal fun notifyLJsInversionYAxis(resultGet: Boolean?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetLJsInversionYAxis(resultGet)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; every callback gets the same result.
     */
    internal fun notifyLJsOriginal(resultGet: Boolean?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetLJsOriginal(resultGet)
        }
    }

    /**
     * Throws if joystickCfgCallbacks is null; a null zone reaches every callback.
     */
    internal fun notifyLJsOuterDeadZone(resultGet: Int?) {
        for (callback in joystickCfgCallbacks!!) {
            callback.onGetLJsOuterDeadZone(resultGet)
        }
    }

    /**
     * Throws if the joystick list is null; reads the list from the given instance rather than
     * this.
     */
    internal fun notifyRJsOuterDeadZone(
        sdk: GcmSdk,
        resultGet: Int?
    ) {
        sdk.joystickCfgCallbacks!!.forEach { callback ->
            callback.onGetRJsOuterDeadZone(resultGet)
        }
    }

    /**
     * Same as notifyRJsOuterDeadZone, for onGetRJsReverseDeadZone.
     */
    internal fun notifyRJsReverseDeadZone(
        sdk: GcmSdk,
        resultGet: Int?
    ) {
        sdk.joystickCfgCallbacks!!.forEach { callback ->
            callback.onGetRJsReverseDeadZone(resultGet)
        }
    }

    /**
     * Throws if the trigger list is null; every trigger listener gets the back dead zone.
     */
    internal fun notifyRTBackDeadZone(
        sdk: GcmSdk,
        resultGet: Int?
    ) {
        sdk.triggerCfgCallbacks!!.forEach { callback ->
            callback.onGetRTBackDeadZone(resultGet)
        }
    }

    /**
     * Throws if the trigger list is null; delivers the front dead zone.
     */
    internal fun notifyRTFrontDeadZone(
        sdk: GcmSdk,
        resultGet: Int?
    ) {
        sdk.triggerCfgCallbacks!!.forEach { callback ->
            callback.onGetRTFrontDeadZone(resultGet)
        }
    }

    /**
     * Throws if the trigger list is null; both values, null included, are passed on as given.
     */
    internal fun notifyTriggerQuickMode(
        sdk: GcmSdk,
        resultLt: Boolean?,
        resultRt: Boolean?
    ) {
        sdk.triggerCfgCallbacks!!.forEach { callback ->
            callback.onGetQuickMode(resultLt, resultRt)
        }
    }

    /**
     * Throws if the vibration list is null.
     */
    internal fun notifyVibrationCfg(
        sdk: GcmSdk,
        resultCfg: VibrationCfg?
    ) {
        sdk.vibrationCfgCallbacks!!.forEach { callback ->
            callback.onGetVibrationCfg(resultCfg)
        }
    }

    /**
     * Holds one result and delivers it on dispatch, which throws if the joystick list is null. The
     * other notifier classes below follow this shape for their own list and callback.
     */
    class GetLJsReverseDeadZoneNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Int?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetLJsReverseDeadZone(resultGet)
            }
        }
    }

    class GetLJsSwapDPadNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Boolean?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetLJsSwapDPad(resultGet)
            }
        }
    }

    class GetLTBackDeadZoneNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Int?
    ) {
        fun dispatch() {
            sdk.triggerCfgCallbacks!!.forEach {
                it.onGetLTBackDeadZone(resultGet)
            }
        }
    }

    class GetLTFrontDeadZoneNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Int?
    ) {
        fun dispatch() {
            sdk.triggerCfgCallbacks!!.forEach {
                it.onGetLTFrontDeadZone(resultGet)
            }
        }
    }

    // from GetLightingCfgV1Notifier.kt
    class GetLightingCfgV1Notifier(
        private val sdk: GcmSdk,
        private val resultCfg: LightingCfgV1?
    ) {
        /**
         * Uses ?. so dispatch does nothing when the V1 lighting list is null, unlike the notifiers
         * that use !!.
         */
        fun dispatch() {
            sdk.lightingCfgV1Callbacks?.forEach {
                it.onGetLightingCfg(resultCfg)
            }
        }
    }

    // from GetLightingCfgV2BtnNotifier.kt
    class GetLightingCfgV2BtnNotifier(
        private val sdk: GcmSdk,
        private val resultCfg: LightingCfgV2.LightingCfgV2Btn?
    ) {
        /**
         * Also tolerates null: a null V2 button list makes dispatch a no-op.
         */
        fun dispatch() {
            sdk.lightingCfgV2BtnCallbacks?.forEach {
                it.onGetLightingBtnCfg(resultCfg)
            }
        }
    }

    class GetLowBatteryWarningNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Boolean?
    ) {
        fun dispatch() {
            // Throws if the other-config list is null.
            sdk.otherCfgCallbacks!!.forEach {
                it.onGetLowBatteryWarning(resultGet)
            }
        }
    }

    class GetRJsInnerDeadZoneNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Int?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetRJsInnerDeadZone(resultGet)
            }
        }
    }

    class GetRJsInversionXAxisNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Boolean?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetRJsInversionXAxis(resultGet)
            }
        }
    }

    class GetRJsInversionYAxisNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Boolean?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetRJsInversionYAxis(resultGet)
            }
        }
    }

    class GetRJsOriginalNotifier(
        private val sdk: GcmSdk,
        private val resultGet: Boolean?
    ) {
        fun dispatch() {
            sdk.joystickCfgCallbacks!!.forEach {
                it.onGetRJsOriginal(resultGet)
            }
        }
    }

    /**
     * Calls onSetKeyMapping only when a mapping is present; a null ref value is skipped.
     */
    private suspend fun notifyKeyMappingResult(resultMapping: Ref.ObjectRef<KeyMapping?>, cb: KeyCfgCallback) {
        val km = resultMapping.element
        if (km != null) {
            cb.onSetKeyMapping(km)
        }
    }

    /**
     * A mapping code of 0 means reset, so setKeyMapping gets null codes; any other code is set
     * with macroLoop as the enabled flag. Both forms pass no callback, so key listeners are told.
     */
    private suspend fun setKeyMappingBlock(
        sdk: GcmSdk,
        mappingKeyCode: Int,
        originalKeyCode: Int,
        macroLoop: Boolean?,
    ) {
        if (mappingKeyCode == 0) {
            sdk.setKeyMapping(originalKeyCode, null, null, null)
        } else {
            sdk.setKeyMapping(originalKeyCode, mappingKeyCode, macroLoop, null)
        }
    }

    /**
     * Builds the immediate vibration command from the four strength and duration pairs in the
     * order given and sends it without awaiting a reply.
     */
    internal fun immediateVibrationTask(
        sdk: GcmSdk,
        lgStrength: Int,
        lgDuration: Int,
        rgStrength: Int,
        rgDuration: Int,
        ltStrength: Int,
        ltDuration: Int,
        rtStrength: Int,
        rtDuration: Int
    ) {
        val changeCmd = GcmVibrationUtil.getImmediateVibrationCMD(
            lgStrength,
            lgDuration,
            rgStrength,
            rgDuration,
            ltStrength,
            ltDuration,
            rtStrength,
            rtDuration
        )
        sdk.writeAndRead(changeCmd, false)
    }

    // Opens the condition as soon as the reported status is ready.
    internal class ConnectionWaiter(
        private val condition: ConditionVariable
    ) : DeviceStateListener {

        override fun onDeviceInfoDetached(info: DeviceInfoEntity) {
        }

        /**
         * Only a ready status opens the condition; a status that is merely connected does not.
         */
        override fun onConnectionStatusChanged(info: ConnectionStatus) {
            if (info.isReady()) {
                condition.open()
            }
        }

        override fun onDeviceInfoAttached(info: DeviceInfoEntity) {
        }
    }
}
