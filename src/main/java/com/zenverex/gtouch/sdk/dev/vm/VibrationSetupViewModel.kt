/*
 * Holds per-motor vibration levels and trigger flags, converts them to and from VibrationCfg, and
 * runs a repeating test vibration. prepareTimer must create the Timer before startVibration can
 * schedule a task that calls GcmSdk immediateVibration every 200 ms. pause and stopTimerTask end
 * that task, and cancel also drops the Timer.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.sdk.device.config.base.VibrationCfg
import java.util.Timer
import java.util.TimerTask

class VibrationSetupViewModel : ViewModel() {

    private val tag = "VibrationSetupVM"

    var currentVibration = 0

    var leftGrip = 0
    var rightGrip = 0
    var leftTrigger = 0
    var rightTrigger = 0

    var leftActive = false
    var rightActive = false
    var leftTriggerPressed = false
    var leftTriggerSync = false
    var rightTriggerPressed = false
    var rightTriggerSync = false

    var testing = false

    var leftDuration = 0
    var rightDuration = 0

    /**
     * Marks which motors are enabled; loadConfig reads it to pick currentVibration, so it has to
     * be set before loadConfig runs.
     */
    var settings = DeviceSettingChildMenuEntity.Data()

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private val motorId = 0x01

    /**
     * Maps a level to five steps: for example, 20 gives 30 and 60 gives 75, while values above 75
     * or below 0 give 100.
     */
    fun quantizeMotorLevel(value: Int): Int {
        return when {
            value == 0 -> 0
            value in 1..25 -> 30
            value in 26..50 -> 50
            value in 51..75 -> 75
            else -> 100
        }
    }

    /**
     * Uses other bands than quantizeMotorLevel: 1..30 gives 25, so 40 loads as 50 and 30 as 25,
     * and negative values also give 100.
     */
    fun quantizeSettingLevel(value: Int): Int {
        return when {
            value == 0 -> 0
            value in 1..30 -> 25
            value in 31..50 -> 50
            value in 51..75 -> 75
            else -> 100
        }
    }

    /**
     * toByte keeps a level intact only within -128..127, and quantized levels of at most 100 fit
     * in that range.
     */
    fun toVibrationCfg(): VibrationCfg {
        return VibrationCfg().apply {
            this.leftGrip = this@VibrationSetupViewModel.leftGrip.toByte()
            this.rightGrip = this@VibrationSetupViewModel.rightGrip.toByte()
            this.leftTrigger = this@VibrationSetupViewModel.leftTrigger.toByte()
            this.rightTrigger = this@VibrationSetupViewModel.rightTrigger.toByte()
            this.leftTriggerPressed = this@VibrationSetupViewModel.leftTriggerPressed
            this.leftTriggerSync = this@VibrationSetupViewModel.leftTriggerSync
            this.rightTriggerPressed = this@VibrationSetupViewModel.rightTriggerPressed
            this.rightTriggerSync = this@VibrationSetupViewModel.rightTriggerSync
        }
    }

    /**
     * Schedules only when a Timer exists, no task is pending, a side is active and a duration is
     * positive; when both durations are zero it also stops any running task.
     */
    @Synchronized
    fun startVibration() {
        if (leftDuration <= 0 && rightDuration <= 0) {
            stopTimerTask()
            return
        }
        if (timer == null) {
            return
        }
        if (timerTask != null) {
            return
        }
        if (!leftActive && !rightActive) {
            return
        }
        if (leftDuration <= 0 && rightDuration <= 0) {
            return
        }
        timerTask = object : TimerTask() {
            override fun run() {
                // Each tick rechecks these shared fields, so clearing them elsewhere ends the loop
                // on the next run.
                if (!leftActive && !rightActive) {
                    stopTimerTask()
                    return
                }

                if (leftDuration <= 0 && rightDuration <= 0) {
                    stopTimerTask()
                    return
                }

                if (testing) {
                    LogUtils.warn(tag, "有读写操作，振动体验，暂停！")
                } else {
                    // An active left side fills the first four arguments and an active right side
                    // the last four, each as duration, motor, duration, motor; for example, only
                    // left active with durations 100 and 50 sends 100, 1, 50, 1, 0, 0, 0, 0.
                    GcmSdk.getInstance().immediateVibration(
                        if (leftActive) leftDuration else 0,
                        if (leftActive) motorId else 0,
                        if (leftActive) rightDuration else 0,
                        if (leftActive) motorId else 0,
                        if (rightActive) leftDuration else 0,
                        if (rightActive) motorId else 0,
                        if (rightActive) rightDuration else 0,
                        if (rightActive) motorId else 0
                    )
                }
            }
        }
        LogUtils.info(tag, "振动体验，启动！")
        timer!!.schedule(timerTask, 0L, 200L)
    }

    fun prepareTimer() {
        LogUtils.warn(tag, "振动体验，预备备！")
        if (timer == null) {
            timer = Timer()
        }
    }

    /**
     * Zeroing the durations makes a later startVibration stop at its first check, and the Timer is
     * kept.
     */
    fun pause() {
        LogUtils.warn(tag, "振动体验，暂停！")
        leftDuration = 0
        rightDuration = 0
        stopTimerTask()
    }

    /**
     * Acts only when a task exists, so repeat calls do nothing, and nulling the task lets
     * startVibration schedule again.
     */
    @Synchronized
    fun stopTimerTask() {
        timerTask?.let {
            LogUtils.info(tag, "振动体验，停止！！")
            GcmSdk.getInstance().stopVibration()
            it.cancel()
            timerTask = null
        }
    }

    /**
     * Also drops the Timer, so prepareTimer must run again before any restart.
     */
    fun cancel() {
        LogUtils.verbose(tag, "振动体验，取消！！！")
        leftDuration = 0
        rightDuration = 0
        stopTimerTask()
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    fun loadConfig(vibrationCfg: VibrationCfg) {
        leftGrip = quantizeSettingLevel(vibrationCfg.leftGrip.toInt())
        rightGrip = quantizeSettingLevel(vibrationCfg.rightGrip.toInt())
        leftTrigger = quantizeSettingLevel(vibrationCfg.leftTrigger.toInt())
        rightTrigger = quantizeSettingLevel(vibrationCfg.rightTrigger.toInt())
        leftTriggerPressed = vibrationCfg.leftTriggerPressed
        leftTriggerSync = vibrationCfg.leftTriggerSync
        rightTriggerPressed = vibrationCfg.rightTriggerPressed
        rightTriggerSync = vibrationCfg.rightTriggerSync

        // Only the levels of the motors enabled in the settings are considered
        currentVibration = listOfNotNull(
            if (settings.getLeftGrip()) leftGrip else null,
            if (settings.getRightGrip()) rightGrip else null,
            if (settings.getLeftTrigger()) leftTrigger else null,
            if (settings.getRightTrigger()) rightTrigger else null
        ).firstOrNull() ?: 0
        // currentVibration is the level of the first enabled motor in the order left grip, right
        // grip, left trigger, right trigger, or 0 if none is enabled; for example, enabled right
        // grip 50 and left trigger 75 gives 50.
        LogUtils.verbose(tag, "总振动 $currentVibration")
    }
}
