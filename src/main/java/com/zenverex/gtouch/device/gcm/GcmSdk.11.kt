package com.zenverex.gtouch.device.gcm

import android.content.Context
import com.zenverex.sdk.callback.DPadCfgCallback
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.callback.JoystickCfgCallback
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.callback.LightingCfgV3BtnCallback
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.gcm.GcmLightingUtil
import com.zenverex.sdk.gcm.GcmOtherUtil
import com.zenverex.sdk.gcm.GcmTriggerUtil
import com.zenverex.sdk.gcm.GcmVibrationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Writes configuration commands to the device and reports each result either to a one-off callback
 * or to the registered listener lists.
 */
class GcmSdk {

    private var context: Context? = null
    private var receiver: GcmReceiver? = null
    private var keyCfgCallbacks: List<KeyCfgCallback>? = null
    private var dPadCfgCallbacks: List<DPadCfgCallback>? = null
    private var joystickCfgCallbacks: List<JoystickCfgCallback>? = null
    private var triggerCfgCallbacks: List<TriggerCfgCallback>? = null
    private var vibrationCfgCallbacks: List<VibrationCfgCallback>? = null
    private var lightingCfgV1Callbacks: List<LightingCfgV1Callback>? = null
    private var lightingCfgV2BtnCallbacks: List<LightingCfgV2BtnCallback>? = null
    private var lightingCfgV2StripCallbacks: List<LightingCfgV2StripCallback>? = null
    private var lightingCfgV3BtnCallbacks: List<LightingCfgV3BtnCallback>? = null
    private var gyrosCfgCallbacks: List<GyrosCfgCallback>? = null
    private var radiatorCfgCallbacks: List<RadiatorCfgCallback>? = null


    private fun setTriggerQuickMode(leftTrigger: Boolean?, rightTrigger: Boolean?,
                                    callback: ((Boolean) -> Unit)?) {
        // If either side is null, both triggers are reset rather than one being set.
        val cmd = if (leftTrigger == null || rightTrigger == null) {
            GcmTriggerUtil.getTriggerQuickModeCMD_Reset()
        } else {
            GcmTriggerUtil.getTriggerQuickModeCMD_Set(leftTrigger, rightTrigger)
        }
        val rsp = writeAndRead(cmd, true)
        var lt: Boolean? = null
        var rt: Boolean? = null
        // Parsing is skipped when neither a direct callback nor any listener would use the result.
        if (rsp != null && (callback != null || !triggerCfgCallbacks.isNullOrEmpty())) {
            GcmTriggerUtil.parseTriggerQuickMode(cmd, rsp) { left, right ->
                lt = left
                rt = right
            }
        }
        // A direct callback takes priority, and registered listeners are not notified for that
        // call.
        if (callback != null) {
            // This reports true only when both trigger values were parsed from the response.
            callback(lt != null && rt != null)
        } else if (!triggerCfgCallbacks.isNullOrEmpty()) {
            // Listeners run on the main thread and receive nulls when the write returned nothing
            // or parsing failed.
            MainScope().launch(Dispatchers.Main) {
                triggerCfgCallbacks!!.forEach {
                    it.onSetQuickMode(lt, rt)
                }
            }
        }
    }

    private fun setVibrationCfg(cfg: VibrationCfg?, callback: ((Boolean) -> Unit)?) {
        // A null config sends the reset command instead of a set command.
        val cmd = if (cfg == null) {
            GcmVibrationUtil.getVibrationSetCMD_Reset()
        } else {
            GcmVibrationUtil.getVibrationCMD_Set(cfg)
        }
        val rsp = writeAndRead(cmd, true)
        var vibration: VibrationCfg? = null
        // On a missing response or a failed parse, vibration stays null, so the callback gets
        // false and listeners get null.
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

    private fun setAutoSleepTime(sleepTime: Int?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (sleepTime == null) {
            GcmOtherUtil.getAutoSleepTimeCMD_Reset()
        } else {
            GcmOtherUtil.getAutoSleepTimeCMD_Set(sleepTime)
        }
        val rsp = writeAndRead(cmd, true)
        var time: Int? = null
        // The response is parsed whenever one arrives, even if nobody will consume the result.
        if (rsp != null) {
            time = GcmOtherUtil.parseAutoSleepTime(cmd, rsp)
        }
        if (callback != null) {
            callback(time != null)
        } else {
            // Unlike the other setters, a coroutine is launched whenever there is no direct
            // callback. The listener check happens later on the main thread.
            MainScope().launch(Dispatchers.Main) {
                if (!otherCfgCallbacks.isNullOrEmpty()) {
                    otherCfgCallbacks!!.forEach {
                        it.onSetAutoSleepTime(time)
                    }
                }
            }
        }
    }

    private fun setLightingCfgV1(v1: LightingCfgV1?, callback: ((Boolean) -> Unit)?) {
        // A null config resets lighting; the parsed result decides success as in the other
        // setters.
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
            // Success also requires the device to echo the exact command bytes; a parsed but
            // different response still reports false.
            callback(lightingCfgV2 != null && cmd.contentEquals(rsp))
        } else if (!lightingCfgV2StripCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                lightingCfgV2StripCallbacks!!.forEach {
                    it.onSetLightingStripCfg(lightingCfgV2)
                }
            }
        }
    }

    private fun setLightingCfgV2Btn(isGcm: Boolean, cfg: LightingCfgV2.LightingCfgV2Btn?, callback: ((Boolean) -> Unit)?) {
        val cmd = if (cfg == null) {
            GcmLightingUtil.getLightingV2BtnCMD_Reset(isGcm)
        } else {
            GcmLightingUtil.getLightingV2BtnCMD_Set(isGcm, cfg)
        }
        var rsp: ByteArray? = null
        var lightingCfgV2: LightingCfgV2.LightingCfgV2Btn? = null
        // The command builder can return null for some isGcm/cfg combinations. Then nothing is
        // written, and listeners receive null.
        if (cmd != null) {
            rsp = writeAndRead(cmd, true)
            if (rsp != null && (callback != null || !lightingCfgV2BtnCallbacks.isNullOrEmpty())) {
                lightingCfgV2 = GcmLightingUtil.parseLightingCfgV2Btn(cmd, rsp)
            }
        }
        if (callback != null) {
            // Success needs both a parsed config and a response byte-for-byte equal to the
            // command. A null command always reports false here.
            callback(lightingCfgV2 != null && cmd?.contentEquals(rsp) == true)
        } else if (!lightingCfgV2BtnCallbacks.isNullOrEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                lightingCfgV2BtnCallbacks!!.forEach {
                    it.onSetLightingBtnCfg(lightingCfgV2)
                }
            }
        }
    }

    companion object {

        private var instance: GcmSdk? = null

        /**
         * Created on first call and reused for every later call.
         */
        fun getInstance(): GcmSdk {
            if (instance == null) {
                instance = GcmSdk()
            }
            return instance!!
        }

    }

}
