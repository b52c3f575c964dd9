package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.zenverex.gtouch.device.utils.LogUtils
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
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.gcm.GcmKeyUtil
import com.zenverex.sdk.gcm.GcmProtocol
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
    private var lightingCfgV1Callbacks: MutableList<LightingCfgV1Callback>? = null
    private var lightingCfgV2BtnCallbacks: MutableList<LightingCfgV2BtnCallback>? = null
    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null

    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null
    private var devModeCallbacks: MutableList<DevModeCallback>? = null
    private var connectData: ConnectData? = null



    /**
     * Reports true only if no key's read reported a null button. If devDefCfg, lightingCfgV3 or
     * its key list is null, nothing is read and the callback gets true.
     */
    fun resetLightingCfgV3BtnAll(callback: ((Boolean)->Unit)? = null){

        var result = true

        GcmProtocol.devDefCfg?.let { devDefCfg ->
            devDefCfg.lightingCfgV3?.let{lightingCfgV3 ->
                lightingCfgV3.supportHidKeyCodeList?.forEach { keyCode ->

                    readLightingCfgV3Btn(keyCode, {btn ->
                        if (btn == null) {
                            LogUtils.debug(TAG, "resetLightingCfgV3Btn failed: $keyCode")
                            // One missing button marks the whole run as failed, but the loop still
                            // goes on to the remaining key codes.
                            result = false
                        }
                    })

                }
            }
        }
        LogUtils.debug(TAG, "resetLightingCfgV3BtnAll: $result")
        callback?.invoke(result)
    }

    /**
     * Each reset helper passes null as the value for the setting key in its name.
     */
    fun resetBooleanSettingKey2(callback: (Boolean) -> Unit) {
        dispatchSetting(2, null, callback)
    }

    fun resetBooleanSettingKey18(callback: (Boolean) -> Unit) {
        dispatchSetting(18, null, callback)
    }

    fun resetIntSettingKey2(callback: (Boolean) -> Unit) {
        dispatchIntSetting(2, null, callback)
    }

    fun resetBooleanSettingKey8(callback: (Boolean) -> Unit) {
        dispatchSetting(8, null, callback)
    }

    fun resetBooleanSettingKey9(callback: (Boolean) -> Unit) {
        dispatchSetting(9, null, callback)
    }

    fun resetBooleanSettingKey17(callback: (Boolean) -> Unit) {
        dispatchSetting(17, null, callback)
    }

    fun resetIntSettingKey4(callback: (Boolean) -> Unit) {
        dispatchIntSetting(4, null, callback)
    }

    fun resetIntSettingKey10(callback: (Boolean) -> Unit) {
        dispatchIntSetting(10, null, callback)
    }

    fun resetIntSettingKey8(callback: (Boolean) -> Unit) {
        dispatchIntSetting(8, null, callback)
    }

    fun resetIntSettingKey6(callback: (Boolean) -> Unit) {
        dispatchIntSetting(6, null, callback)
    }

    fun resetRadiatorCfg(callback: (Boolean) -> Unit) {
        setRadiatorCfg(null, callback)
    }

    fun resetSwitchPair(callback: (Boolean) -> Unit) {
        setSwitchPair(null, null, callback)
    }

    fun resetVibrationCfg(callback: (Boolean) -> Unit) {
        setVibrationCfg(null, callback)
    }

    fun resetBooleanSettingKey19(callback: (Boolean) -> Unit) {
        dispatchSetting(19, null, callback)
    }

    /**
     * Always returns false, whatever update() does.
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


    companion object{

        private val TAG = this::class.java.simpleName
        private var instance: GcmSdk? = null

        /**
         * Created on first call and reused by every later call, including the USB receiver.
         */
        fun getInstance():GcmSdk{
            if (instance == null){
                instance = GcmSdk()
            }
            return instance!!
        }

    }


    /**
     * The context must not be null: the !! below throws otherwise. The receiver is registered on
     * the application context.
     */
    fun setContext(context: Context?){
        this.context = context

        usbReceiver = UsbAttachReceiver()
        with(this.context!!.applicationContext) {
            registerReceiver(usbReceiver, usbAttachedFilter)
        }
    }
    /**
     * Clears both references, so a later setContext call registers a fresh receiver.
     */
    fun destroy() {
        usbReceiver?.let { context?.unregisterReceiver(usbReceiver) }
        context = null
        usbReceiver = null
    }

    private class UsbAttachReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reacts only to USB attach events and only while devMainModeSwitchMethod is 3. It
            // sends a null config and ignores the result.
            if (intent?.action == UsbManager.ACTION_USB_DEVICE_ATTACHED
                && GcmProtocol.devMainModeSwitchMethod == 3) {
                getInstance().setKeyModeV2Cfg(null) { }
            }
        }

    }



    // region Query cfg

    fun requestRJsInversionYAxis() {

        // With no joystick listeners, no one would receive the result, so the query is skipped.
        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }
        // The query runs on the IO dispatcher, and the result is handed back on Main so listeners
        // can touch the UI.
        MainScope().launch(Dispatchers.IO) {
            queryRJsInversionYAxis {
                MainScope().launch(Dispatchers.Main) {
                    handleRJsInversionYAxis(it)
                }
            }

        }

    }
    // JS R,L
    fun requestRJsOriginal() {

        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }

        MainScope().launch(Dispatchers.IO) {
            queryRJsOriginal {
                MainScope().launch(Dispatchers.Main) {
                    handleRJsOriginal(it)
                }
            }

        }

    }

    fun queryIntSettingKey2(callback: (Int) -> Unit) {
        queryIntSetting(2, callback)
    }

    fun queryBooleanSettingKey8(callback: (Boolean) -> Unit) {
        queryBooleanSetting(8, callback)
    }

    /**
     * Boolean setting 9 is the same key that resetBooleanSettingKey9 resets.
     */
    fun queryRJsInversionYAxis(callback: (Boolean) -> Unit) {
        queryBooleanSetting(9, callback)
    }

    /**
     * Boolean setting 17 is the same key that resetBooleanSettingKey17 resets.
     */
    fun queryRJsOriginal(callback: (Boolean) -> Unit) {
        queryBooleanSetting(17, callback)
    }

    fun queryIntSettingKey4(callback: (Int) -> Unit) {
        queryIntSetting(4, callback)
    }

    //vibration
    fun requestVibrationCfg(){
        if (vibrationCfgCallbacks.isNullOrEmpty()){
            return
        }
        MainScope().launch(Dispatchers.IO) {
            queryVibrationCfg {
                MainScope().launch(Dispatchers.Main) {
                    handleVibrationCfg(it)
                }
            }

        }
    }

    fun queryIntSettingKey8(callback: (Int) -> Unit) {
        queryIntSetting(8, callback)
    }

    //joystick
    fun requestLJsInversionYAxis() {
        if (joystickCfgCallbacks.isNullOrEmpty()){
            return
        }
        MainScope().launch(Dispatchers.IO) {
            setKeyStateCallback {
                MainScope().launch(Dispatchers.Main) {
                    handleLJsInversionYAxis(it)
                }
            }
        }
    }

    fun queryBooleanSettingKey6(callback: (Boolean) -> Unit) {
        queryBooleanSetting(6, callback)
    }



    // endregion

    // region get/set cfg

    fun setDPadObliqueLock(open: Boolean) {

        // Runs on IO with no callback, so the caller never learns whether the write succeeded.
        MainScope().launch(Dispatchers.IO) {
            dispatchSetting(1, open, null)
        }
    }

    /**
     * Result rules: an empty list when no mappings are known, and null when every device read
     * returns nothing. Otherwise the list holds only the entries that parsed, so it can be shorter
     * than keyMappingList.
     */
    fun getKeyMapping(callback: ((MutableList<KeyMapping>?) -> Unit)? = null) {
        var ret: MutableList<KeyMapping>? = null
        // Each mapping is queried one at a time with a blocking writeAndRead, so this should be
        // called off the main thread.
        if (GcmProtocol.keyMappingList.isNotEmpty()) {

            LogUtils.info(TAG, "getKeyMapping has ${GcmProtocol.keyMappingList.size}: ${GcmProtocol.keyMappingList}")

            GcmProtocol.keyMappingList.forEach { item ->
                val out = GcmKeyUtil.getKeyMappingCMD_Query(item.originalKeyCode)

                val read = writeAndRead(out, true)
                if (read != null) {
                    // The list is created only on the first non-null read. That is what keeps the
                    // all-reads-failed case distinct from the empty one.
                    if (ret == null) {
                        ret = mutableListOf()
                    }
                    val result = GcmKeyUtil.parseKeyMapping(out, read)
                    if (result != null) {
                        ret!!.add(result)
                    }
                }
            }
        } else {
            ret = mutableListOf()
        }

        // A given callback takes precedence, and the registered listeners are not notified. With
        // neither present, the result is dropped.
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

}
