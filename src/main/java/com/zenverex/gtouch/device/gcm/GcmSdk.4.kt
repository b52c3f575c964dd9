package com.zenverex.gtouch.device.gcm

import android.content.Context
import com.zenverex.gtouch.device.DeviceConnector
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
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.gcm.GcmKeyUtil
import device.connection.ConnectionStatus
import device.info.DeviceInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GcmSdk {

    private var context: Context? = null

    private var usbReceiver: UsbAttachReceiver? = null

    /**
     * Each listener list stays null until something is registered, so readers must treat null the
     * same as empty.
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
    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    // 链接数据
    private var connectData: ConnectData? = null

    companion object {
        private var instance: GcmSdk? = null

        // Lazily creates the shared instance
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    /**
     * Delegates to the DeviceConnector singleton; this class keeps no copy of the status.
     */
    fun getDeviceConfig(): ConnectionStatus {
        return DeviceConnector.getInstance().getStatus()
    }

    fun getDeviceState(): DeviceInfoEntity {
        return DeviceConnector.getInstance().getDeviceInfo3()
    }

    fun setJoystickSwap(open: Boolean) {
        // Returns at once; the write runs on the IO dispatcher and its outcome is not reported
        // back to the caller.
        MainScope().launch(Dispatchers.IO) {
            dispatchSetting(3, open, null)
        }
    }

    fun setLJsOriginal(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            dispatchSetting(16, open, null)
        }
    }

    fun setLJsSwapDPad(open: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            dispatchSetting(4, open, null)
        }
    }

    fun getLJsReverseDeadZone() {
        // No joystick config listener means no one would see the answer, so the device query is
        // skipped entirely.
        if (joystickCfgCallbacks.isNullOrEmpty()) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            requestWithCallback(9) { value ->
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
            requestWithCallback(3) { value ->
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
            setTriggerModeCallback { value ->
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

    fun getKeyLayout() {
        MainScope().launch(Dispatchers.IO) {
            getKeyLayout(null)
        }
    }

    // Passes the queried layout to the callback, or to the registered key config callbacks on the main thread when no callback is given
    fun getKeyLayout(callback: ((Int?) -> Unit)?) {
        // Stays null when no reply is read, so listeners still get called, with null instead of a
        // layout.
        var resultType: Int? = null
        val util = GcmKeyUtil
        val keyLayoutCMD_Query = util.getKeyLayoutCMD_Query()
        // writeAndRead blocks until the reply arrives, so this overload must run off the main
        // thread, as getKeyLayout() does by launching on Dispatchers.IO.
        val result = writeAndRead(keyLayoutCMD_Query, true)
        if (result != null) {
            resultType = util.parseKeyLayout(keyLayoutCMD_Query, result)
        }
        // An explicit callback runs on the calling thread and suppresses the broadcast to
        // keyCfgCallbacks.
        if (callback != null) {
            callback(resultType)
            return
        }
        if (!keyCfgCallbacks.isNullOrEmpty()) {
            // The list is read again on the main thread, so listeners see the list as it is when
            // the coroutine runs, not as it was at the check.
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
}
