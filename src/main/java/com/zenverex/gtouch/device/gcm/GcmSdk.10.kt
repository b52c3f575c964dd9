package com.zenverex.gtouch.device.gcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.ConditionVariable
import com.zenverex.gtouch.device.usb.UsbUtils
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.DevModeCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.KeyStateCallback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.ModifyCfgCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.device.config.base.RadiatorCfg
import com.zenverex.sdk.gcm.GcmDeadZoneUtil
import com.zenverex.sdk.gcm.GcmDevInfoUtil
import com.zenverex.sdk.gcm.GcmFuncEnableUtil
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmProtocol
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GcmSdk {

    companion object {
        private val TAG: String = GcmSdk::class.java.simpleName

        private var instance: GcmSdk? = null

        /**
         * Created on first call; later calls return the same instance.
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
    private var keyStateCallbacks: MutableList<KeyStateCallback>? = null
    private var modifyCfgCallbacks: MutableList<ModifyCfgCallback>? = null
    private var keyCfgCallbacks: MutableList<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: MutableList<DPadCfgCallback>? = null
    private var triggerCfgCallbacks: MutableList<TriggerCfgCallback>? = null
    private var vibrationCfgCallbacks: MutableList<VibrationCfgCallback>? = null
    private var lightingCfgV2BtnCallbacks: MutableList<LightingCfgV2BtnCallback>? = null
    private var lightingCfgV2StripCallbacks: MutableList<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: MutableList<LightingCfgV3BtnCallback>? = null
    private var gyrosCfgCallbacks: MutableList<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: MutableList<RadiatorCfgCallback>? = null
    private var otherCfgCallbacks: MutableList<OtherCfgCallback>? = null
    private var devModeCallbacks: MutableList<DevModeCallback>? = null

    private class UsbAttachReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    // Only devices using switch method 3 have their key mode re-sent on attach; a
                    // null config is passed and the result is ignored.
                    if (GcmProtocol.devMainModeSwitchMethod == 3) {
                        GcmSdk.getInstance().setKeyModeV2Cfg(null) { }
                    }
                }
            }
        }
    }

    fun setLightingCfgV2Btn(isXbox: Boolean, cfg: LightingCfgV2.LightingCfgV2Btn) {
        // Runs on the IO dispatcher and passes no result callback.
        MainScope().launch(Dispatchers.IO) {
            dispatchLightingCfgV2Btn(isXbox, cfg, null)
        }
    }

    fun removeLightingCfgV2BtnCallback(callback: LightingCfgV2BtnCallback) {
        // Does nothing when no list exists yet or the callback is not registered.
        lightingCfgV2BtnCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }

    private fun handleBoolResult(
        l: Function1<Boolean, Unit>,
        flag: Boolean
    ) {
        // On true the V2 button lighting is dispatched with no config and isXbox false, and l
        // receives the outcome; on false l gets false directly.
        if (flag) {
            dispatchLightingCfgV2Btn(false, null, l)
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
            dispatchLightingCfgV2Strip(cfg, null)
        }
    }

    fun setLightingCfgV3Btn(
        cmd: LightingCfgV3.LightingCfgV3Btn,
        result: Function1<LightingCfgV3.LightingCfgV3Btn?, Unit>?,
    ) {
        val inArg = cmd
        var outArg: LightingCfgV3.LightingCfgV3Btn? = null

        // The response is parsed only when a result callback or a registered listener will consume
        // it.
        val sendCmd = GcmLightingUtil.getLightingV3BtnCMD_Set(inArg.hidKeyCode, inArg.color, inArg.effect, inArg.rate)
        val resp = writeAndRead(sendCmd, true)
        if (result != null
            || !lightingCfgV3BtnCallbacks.isNullOrEmpty()
        ) {
            if (resp != null) {
                outArg = GcmLightingUtil.parseLightingCfgV3Btn(sendCmd, resp)
            }
        }
        // A direct result callback takes priority, and registered listeners are then not notified.
        if (result != null) {
            result.invoke(outArg)
            return
        }
        if (!lightingCfgV3BtnCallbacks.isNullOrEmpty()) {
            // Listeners run on the main thread and receive null when there was no response or it
            // did not parse.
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

    private fun resetLightingCfgV3Btn(i: Int, ref: Ref.BooleanRef, outArg: LightingCfgV3.LightingCfgV3Btn?) {
        LogUtils.debug(TAG, "resetLightingCfgV3BtnAll: $i $outArg")
        // The flag is only ever cleared here, so one failed button keeps the combined result
        // false.
        if (outArg == null) ref.element = false
    }

    fun removeOtherCfgCallback(callback: OtherCfgCallback) {
        otherCfgCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }

    private fun queryUuid(onResult: Function1<String?, Unit>?) {
        val _cmd = GcmDevInfoUtil.uuidCMD
        val _resp = writeAndRead(_cmd, true)
        // The response is passed on even when it is null.
        GcmDevInfoUtil.parseUUID(_cmd, _resp, onResult)
    }

    fun removeDevModeCallback(callback: DevModeCallback) {
        devModeCallbacks?.also {
            if (it.contains(callback)) {
                it.remove(callback)
            }
        }
    }

    fun setGyrosCfg(gyros: GyrosMappingCfg) {
        LogUtils.info(TAG, "setGyrosCfg")
        MainScope().launch(Dispatchers.IO) {
            dispatchGyrosCfg(gyros, null)
        }
    }

    fun setRadiatorCfg(radiator: RadiatorCfg) {
        LogUtils.info(TAG, "setRadiatorCfg")
        MainScope().launch(Dispatchers.IO) {
            dispatchRadiatorCfg(radiator, null)
        }
    }

    private fun KeyModeV2Cfg.notify(
        onResult: Function1<Int, Unit>?,
    ) {
        LogUtils.debug(TAG, "getDevMainMode writeDevModeCMD:$keyMainMode")
        // Reports keyMainMode only when a callback is given.
        onResult?.invoke(keyMainMode)
    }

    private fun queryDevActiveMode(result: Function1<Boolean, Unit>) {
        getDevMainMode {
            when (it) {
                // Only main modes 2 and 3 count as active.
                3, 2 -> result(true)
                else -> result(false)
            }
        }
    }

    private fun switchToDs5Mode(mode: Int, callback: Function1<Int, Unit>?) {
        // Mode 8 counts as already switched and succeeds at once; mode 6 is applied through
        // KeyModeV2Cfg(mode, 1) and reported as 200 without re-reading the mode.
        if (mode == 8) {
            callback?.invoke(200)
            return
        } else if (mode == 6) {
            setKeyModeV2Cfg(KeyModeV2Cfg(mode, 1), null)
            callback?.invoke(200)
            return
        }
        // Falls back to 8 when the default config has no ds5Mode.
        val ds5Mode = GcmProtocol.devDefCfg?.keyModeCfg?.ds5Mode ?: 8
        setDevMainMode(ds5Mode, callback)
    }

    private fun onKeyModeV2CfgSet(
        cfg: KeyModeV2Cfg,
        callback: Function1<Int, Unit>?,
        result: KeyModeV2Cfg
    ) {
        // The mode is read back from the device: 200 if it equals the requested keyMainMode,
        // otherwise 100.
        getDevMainMode {
            if (it == cfg.keyMainMode) {
                callback?.invoke(200)
            } else {
                callback?.invoke(100)
            }
        }
    }

    /**
     * Result codes: 200 when the mode already matches, 201 when USB is gone after the wait;
     * otherwise the mode is re-read and checked again.
     */
    private fun onG8ModeQueried(cfg: KeyModeV2Cfg, callback: Function1<Int, Unit>?, mode: Int) {
        if (mode == cfg.keyMainMode) {
            callback?.invoke(200)
        } else {
            // Blocks for up to 3 s until the waiter opens the condition
            val variable = ConditionVariable()
            val waiter = ConnectionWaiter(variable)
            addConnectionListener(waiter)
            // The new variable is closed, so block() returns only once the waiter opens it or 3000
            // ms pass.
            variable.close()
            variable.block(3000L)
            // The listener is removed whether the wait ended by opening or by timeout.
            removeConnectionListener(waiter)
            if (UsbUtils.getInstance().isUSBConnected()) {
                getDevMainMode { checkSwitchedKeyMainMode(cfg, callback, it) }
            } else {
                LogUtils.info(TAG, "checkG8Mode !ble.isUSBConnected()")
                callback?.invoke(201)
            }
        }
    }

    private fun setFuncEnable(funcCode: Int, flag: Boolean?, callback: ((success: Boolean) -> Unit)?) {
        val inArg = funcCode
        var outArg: Boolean? = null
        var _cmd: ByteArray
        // A null flag sends the reset command instead of setting a value.
        if (flag == null) {
            _cmd = GcmFuncEnableUtil.getFuncEnableCMD_Reset(inArg)
        } else {
            _cmd = GcmFuncEnableUtil.getFuncEnableCMD_Set(inArg, flag)
        }
        val _resp = writeAndRead(_cmd, true)
        if (_resp != null) {
            outArg = GcmFuncEnableUtil.parseFuncEnable(_cmd, _resp)
        }
        // The callback reports success only when a response came back and parsed to a non-null
        // value; without a callback, the result goes to every registered OtherCfgCallback on the
        // main thread.
        if (callback != null) {
            callback(outArg != null)
            return
        }
        MainScope().launch(Dispatchers.Main) {
            otherCfgCallbacks?.also {
                for (otherCallback in it) {
                    otherCallback.onSetFuncEnable(inArg, outArg)
                }
            }
        }
    }

    private fun queryDeadZone(funcCode: Int, callback: (deadZone: Int?) -> Unit) {
        val inArg = funcCode
        var outArg: Int? = null
        val _cmd = GcmDeadZoneUtil.getDeadZoneCMD_Query(inArg)
        val resp = writeAndRead(_cmd, true)
        if (resp != null) {
            outArg = GcmDeadZoneUtil.parseDeadZone(_cmd, resp)
        }
        // Called with null when the device gave no response.
        callback(outArg)
    }

    private fun setDeadZone(funcCode: Int, deadZone: Int?, callback: ((result: Boolean) -> Unit)?) {
        val inArg = funcCode
        var outArg: Int? = null
        // A null deadZone sends the reset command for this funcCode.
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
            callback(outArg != null)
            return
        }
        MainScope().launch(Dispatchers.Main) {
            otherCfgCallbacks?.also {
                for (otherCallback in it) {
                    otherCallback.onSetDeadZone(inArg, outArg)
                }
            }
        }
    }
}
