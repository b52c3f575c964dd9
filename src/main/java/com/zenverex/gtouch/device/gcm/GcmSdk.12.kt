package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.ConditionVariable
import com.zenverex.gtouch.device.BLESerialManager
import com.zenverex.gtouch.device.DeviceConnector
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.UsbDeviceDriver
import com.zenverex.gtouch.device.usb.UsbUtils
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gwlibrary.utils.StringUtil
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
import com.zenverex.sdk.device.config.base.ConfigSlotSwitchParameters
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.gcm.GcmConfigSlotUtil
import com.zenverex.sdk.gcm.GcmGyrosUtil
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ble.BleCharacteristicCallback
import state.DeviceStateListener

class GcmSdk {
    companion object {
        private val TAG = "GcmSdk"

        private var instance: GcmSdk? = null

        /**
         * Created lazily on the first call and reused afterwards.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }

        /**
         * Per-wait timeout in milliseconds for transport replies.
         */
        private var blockTimeoutMs = 3 * 1000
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
    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    /**
     * A null cfg sends the reset command instead of a set command. The reply is parsed only when
     * someone will consume it: the direct callback or at least one registered listener.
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
            callback(updatedCfg != cfg)
        } else {
            val callbacks = gyrosCfgCallbacks
            if (callbacks != null && callbacks.isNotEmpty()) {
                // Registered listeners are notified on the main thread; the direct callback runs
                // on the caller's thread.
                MainScope().launch(Dispatchers.Main) {
                    gyrosCfgCallbacks!!.forEach {
                        it.onSetGyrosCfg(updatedCfg)
                    }
                }
            }
        }
    }

    /**
     * Runs asynchronously on the DeviceManager executor. A null cfg reads the current mode instead
     * of writing; the protocol decides between the V2 and V1 commands.
     */
    fun setKeyModeV2Cfg(cfg: KeyModeV2Cfg?, callback: ((KeyModeV2Cfg) -> Unit)?) {
        DeviceManager.getInstance().execute {
            if (GcmProtocol.supportGcmKeyModeCommandV2()) {
                if (cfg == null) {
                    readModeV2(callback)
                } else {
                    writeDevModeV2(cfg, callback)
                }
            } else {
                if (cfg == null) {
                    readModeV1(callback)
                } else {
                    writeDevModeV1(cfg, callback)
                }
            }
        }
    }

    /**
     * Blocks the calling thread. The transport methods call the callback before they return, so
     * result is already set below; it stays null when no response is wanted, when the device is
     * neither USB nor BLE, or when no default device config exists.
     */
    fun writeAndRead(write: ByteArray, needResponse: Boolean): ByteArray? {
        LogUtils.info(TAG, "Write: ${StringUtil.bytesToHexString(write)}")
        var result: ByteArray? = null
        var deferredResult: ((ByteArray?) -> Unit)? = null
        if (needResponse) {
            deferredResult = {
                result = it
            }
        }
        val deviceInfo = DeviceConnector.getInstance().deviceInfo3
        if (deviceInfo.type == UsbDeviceDriver.getTypeId()) {
            writeUsb(write, deferredResult)
        } else if (deviceInfo.type == BLESerialManager.DEVICE_TYPE) {
            val devDefCfg = GcmProtocol.getDevDefCfg()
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

    private fun switchToControllerIfNeeded(devMainMode: Int) {
        // Only these four main-mode values trigger a switch. The request is queued, so this
        // returns before the device has changed mode.
        if (devMainMode == 1 || devMainMode == 12 || devMainMode == 5 || devMainMode == 6) {
            LogUtils.info(TAG, "switchDeviceModeToController")
            setKeyModeV2Cfg(KeyModeV2Cfg(devMainMode, 1), null)
        }
    }

    fun switchModeByAction(action: String) {
        // Unknown actions are ignored.
        when (action) {
            "ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST" -> notifyTriggerCfgCallbacks()
            "ACTION_SWITCH_MODE_TO_CONTROLLER", "ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT" -> notifyKeyStateCallbacks()
            "ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH" -> notifyEvveVelEnabled()
            "ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH" -> notifyKeyCfgCallbacks()
            "ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH" -> notifyDPadCfgCallbacks()
            "ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH" -> notifyModifyCfgCallbacks()
        }
    }

    fun selectPlayGameMethod(playGameMethod: String, callback: (Boolean) -> Unit) {
        // For an unknown method the callback is never invoked.
        when (playGameMethod) {
            "PLAY_GAME_METHOD_GTOUCH" -> queryDevModeActive(callback)
            "PLAY_GAME_METHOD_HID" -> queryModeState(callback)
            "PLAY_GAME_METHOD_EVVEVEL" -> queryEnableState(callback)
            else -> {

            }
        }
    }

    /**
     * Blocks until the device replies or the timeout passes. Without a reply the callback still
     * receives a default-constructed ConfigSlotSwitchParameters.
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

    @Synchronized
    fun writeUsb(write: ByteArray, callback: ((ByteArray?) -> Unit)?) {
        LogUtils.debug(TAG, "USB write start")
        val lock = ConditionVariable()
        var result: ByteArray? = null
        val readCallback = if (callback != null) {
            object : UsbUtils.ReadCallback {
                override fun onRead(data: ByteArray?) {
                    LogUtils.debug(TAG, "USB read callback")
                    result = data
                    lock.open()
                }
            }
        } else {
            null
        }
        val writeAndReadResult = DeviceConnector.getInstance().writeAndRead2(write, readCallback)
        LogUtils.debug(TAG, "USB write end $writeAndReadResult")
        if (writeAndReadResult) {
            if (callback != null) {
                LogUtils.debug(TAG, "USB waiting read callback")
                lock.close()
                // Waits at most blockTimeoutMs (3000 ms); on timeout result stays null.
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
                    // The characteristic value is taken only on a successful callback, so a failed
                    // notify yields null.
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
        val writeAndReadResult = DeviceConnector.getInstance().writeAndReadBle(write, writeType, callback1, callback2)
        LogUtils.info(TAG, "BLE write end $writeAndReadResult")
        if (writeAndReadResult) {
            if (callback != null) {
                if (waitNotify) {
                    LogUtils.debug(TAG, "BLE waiting notify data")
                    lock.close()
                    lock.block(blockTimeoutMs.toLong())
                } else {
                    LogUtils.debug(TAG, "BLE read data")
                    lock.close()
                    // This path can take up to two timeouts: 3000 ms for the write callback plus
                    // up to 3000 ms in read2.
                    lock.block(blockTimeoutMs.toLong())
                    result = DeviceConnector.getInstance().read2(blockTimeoutMs)
                }
                callback(result)
            }
        } else {
            callback?.invoke(result)
        }
    }

    fun addConnectionListener(cb: DeviceStateListener) {
        DeviceConnector.getInstance().addWatcher(cb)
    }

    /**
     * The list is created on first registration; registering the same callback twice has no
     * effect.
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

    private class UsbAttachReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // On USB attach, when the switch method is 3, the current key mode is read back; the
            // result is discarded.
            if (action == "android.hardware.usb.action.USB_DEVICE_ATTACHED") {
                if (GcmProtocol.getDevMainModeSwitchMethod() == 3) {
                    getInstance().setKeyModeV2Cfg(null) {
                    }
                }
            }
        }
    }
}
