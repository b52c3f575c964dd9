package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.entity.ConnectData
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.gcm.GcmRadiatorUtil
import connection.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GcmSdk {

    /*==================================连接=========================================*/
    private class UsbAttachReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    // Devices whose main-mode switch method is 3 get the V2 key-mode config sent
                    // again on every USB attach. The result is ignored.
                    if (GcmProtocol.getDevMainModeSwitchMethod() == 3) {
                        getInstance().setKeyModeV2Cfg(null) { }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = GcmSdk::class.java.simpleName
        private var instance: GcmSdk? = null

        private var lastConnectTime = 0L
        private var lastRetryTime = 0L
        private var retryCount = 0

        /**
         * Created on the first call. Every later call returns that same instance, including the
         * call from the USB receiver.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var usbAttachReceiver: UsbAttachReceiver? = null
    fun requestLTBackDeadZone() {
        // With no registered listener, no device query is sent at all. The read runs on IO, and
        // each result is handed to listeners on the main thread.
        if (triggerCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(0x07) { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach {
                            it.onLTBackDeadZoneChanged(newValue)
                        }
                    }
                }
            }
        }
    }

    fun requestLTFrontDeadZone() {
        if (triggerCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                requestWithCallback(0x05) { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        triggerCfgCallbacks?.forEach {
                            it.onLTFrontDeadZoneChanged(newValue)
                        }
                    }
                }
            }
        }
    }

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

    fun requestLowBatteryWarning() {
        if (otherCfgCallbacks?.isNotEmpty() == true) {
            MainScope().launch(Dispatchers.IO) {
                queryLowBatteryWarning { newValue ->
                    MainScope().launch(Dispatchers.Main) {
                        otherCfgCallbacks?.forEach {
                            it.onLowBatteryWarningChanged(newValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null list and an empty list both mean no listener. The request methods check for both
     * before querying.
     */
    private var keyStateCallbacks: MutableList<KeyStateCallback>? = null
    private var modifyCfgCallbacks: MutableList<ModifyCfgCallback>? = null
    private var keyCfgCallbacks: MutableList<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: MutableList<DPadCfgCallback>? = null
    private var joystickCfgCallbacks: MutableList<JoystickCfgCallback>? = null
    private var triggerCfgCallbacks: MutableList<TriggerCfgCallback>? = null
    private var vibrationCfgCallbacks: MutableList<VibrationCfgCallback>? = null
    private var lightingCfgV1Callbacks: MutableList<LightingCfgV1Callback>? = null
    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null
    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null

    /**
     * 监听连接变化，通知sdk
     */
    private fun onConnectionChanged (connectionStatus: ConnectionStatus) {
        val oldConnect = this.connectData
        val newConnect = toConnectData(connectionStatus)
        this.connectData = newConnect
        // Listeners hear only about going from no connection to a connection, or back. A change
        // from one non-null ConnectData to another just replaces the stored value without
        // notifying anyone.
        if (oldConnect == null && newConnect != null) {
            GTouchDeviceManager.getInstance().onDeviceGCMConnected(context, newConnect)
        } else if (oldConnect != null && newConnect == null) {
            // The new state is null here, so the disconnect event carries the last known
            // ConnectData.
            GTouchDeviceManager.getInstance().onDeviceGCMDisConnected(context, oldConnect)
        }
    }

    private var connectData: ConnectData? = null
    /*==================================连接=========================================*/



    /*==================================设备查询=========================================*/
    fun queryLowBatteryWarning(callback: (newValue: Boolean?) -> Unit) {
        // These Boolean queries all go through queryFuncEnable and differ only in the function id.
        // The callback receives whatever value that call reports, null included.
        queryFuncEnable(0x02, callback)
    }

    fun queryDeviceReady(callback: (newValue: Boolean?) -> Unit) {
        queryFuncEnable(0x12, callback)
    }

    fun queryDeviceOnline(callback: (newValue: Boolean?) -> Unit) {
        queryFuncEnable(0x01, callback)
    }

    /**
     * 查询马达震动开关
     */
    fun queryVibrationState(callback: (newValue: Boolean?) -> Unit) {
        queryFuncEnable(0x5, callback)
    }

    /**
     * 查询灯光效果开关
     */
    fun queryLightingState(callback: (newValue: Boolean?) -> Unit) {
        queryFuncEnable(0x3, callback)
    }

    /**
     * 查询散热配置
     */
    fun queryRadiatorCfg(callback: (newValue: RadiatorCfg?) -> Unit) {
        // Runs synchronously on the caller's thread. The callback gets null when writeAndRead
        // returns null.
        val cmd = GcmRadiatorUtil.getRadiatorCMD_Query()
        val result = writeAndRead(cmd, checkCMD = true)?.let {
            GcmRadiatorUtil.parseRadiatorCfg(cmd, it)
        }
        callback?.invoke(result)
    }

    /**
     * 获取
     */
    fun queryLightingBtnCfg(which: Int, callback: ((newValue: LightingCfgV3.LightingCfgV3Btn?) -> Unit)? = null) {
        val cmd = GcmLightingUtil.getLightingV3BtnCMD_Query(which)
        // Only parse when someone will receive the result
        val cfg = writeAndRead(cmd, checkCMD = true)?.let {
            if (callback != null || lightingCfgV3BtnCallbacks?.isNotEmpty() == true) {
                GcmLightingUtil.parseLightingCfgV3Btn(cmd, it)
            } else {
                null
            }
        }
        // An explicit callback takes priority. Registered listeners get the result only when no
        // callback is passed, and then on the main thread. Either receiver may get null if the
        // write/read returned nothing.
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
        // Runs on IO with no callback, so the caller learns nothing about whether the write
        // succeeded.
        MainScope().launch(Dispatchers.IO) {
            sendSettingCmd(0x03, newValue, null)
        }
    }

    /*
    * 右摇杆内死区 0x02
    * */
    fun setRightJoystickInnerDeadZone(newValue: Int) {
        MainScope().launch(Dispatchers.IO) {
            sendSettingCmd(0x02, newValue, null)
        }
    }

    /*
    * 右摇杆外死区 0x04
    * */
    fun setRightJoystickOuterDeadZone(newValue: Int) {
        MainScope().launch(Dispatchers.IO) {
            sendSettingCmd(0x04, newValue, null)
        }
    }

    fun queryProfileIndex(callback: (newValue: Int?) -> Unit) {
        // Profile index and current mode are both read through queryDeadZone, with ids 0x01 and
        // 0x03.
        queryDeadZone(0x01, callback)
    }

    fun queryCurrentMode(callback: (newValue: Int?) -> Unit) {
        queryDeadZone(0x03, callback)
    }

    fun setLeftJoystickInvertX(newValue: Boolean) {
        MainScope().launch(Dispatchers.IO) {
            // Goes through dispatchSetting with id 6 rather than sendSettingCmd. Like the
            // dead-zone setters, it runs on IO with no callback.
            dispatchSetting(6, newValue, null)
        }
    }


    /*==================================设备查询=========================================*/















}
