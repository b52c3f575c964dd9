/*
 * Lets the user view and change a game controller's trigger dead zones and quick-trigger switches,
 * and shows live trigger travel. On start it registers an axis listener and a trigger-config
 * callback, switches the device into key-test mode and fetches a menu description over HTTP. That
 * description decides which sections are shown and which values are then read from the device.
 * Values read or changed are kept in the view model and copied to the views on the main thread;
 * user edits are sent back through GcmSdk. A reset restores defaults with one command when the
 * protocol supports it, or else with separate per-setting commands. On destroy the listeners are
 * removed and the device mode is switched back.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper
import com.zenverex.gtouch.device.gcm.ConfigRestoreDefaults
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityTriggerSettingsBinding
import com.zenverex.gtouch.sdk.dev.comfig.DeviceInfoHelper
import com.zenverex.gtouch.sdk.dev.vm.VibrationSettingsViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.dialog.JoystickDeadZoneTipDialog
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.sdk.callback.TriggerCfgCallback
import com.zenverex.sdk.gcm.GcmProtocol
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Screen whose view model fields are reused for trigger data: leftMotor/rightMotor hold the left
 * trigger's front/back dead zone, intensity/duration hold the right trigger's front/back dead
 * zone, isActive/isLooping hold left/right quick mode, and pattern/repeatCount hold the live
 * left/right trigger positions.
 */
class TriggerSettingsActivity : BaseDeviceStatusListenerActivity() {
    private val TAG = "TriggerSettingsActivity"
    /**
     * Menu id and device name come from the launching intent and are sent to
     * HttpApi.getDeviceMenuInfo; a missing menu_id falls back to 0.
     */
    private var menuId: Int = 0
    /**
     * Lateinit: any access before initViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTriggerSettingsBinding
    private var deviceFullname: String = ""
    private val viewModel: VibrationSettingsViewModel by viewModels()
    /**
     * Starts as an empty Data until the HTTP menu response replaces it, and every visibility and
     * query decision reads its flags.
     */
    private var settingData = DeviceSettingChildMenuEntity.Data()

    /**
     * Receives SPP axis events and forwards each one to the main-looper handler, tagged with arg1
     * = 2, so the seek bars are only touched on the UI thread.
     */
    private val axisEventListener = object : SppDataHelper.SppListener {
        override fun onAxisEvent(dev: Int, event: AxisEvent) {
            val msg = handler.obtainMessage()
            msg.arg1 = 2
            msg.obj = event
            handler.sendMessage(msg)
        }

        // The remaining SPP events are not used by this screen and are ignored.
        override fun onGamesirMouseData(i: Int, i1: Int, i2: Int, i3: Int, i4: Int) {}
        override fun onKeyDown2(dev: Int, event: KeyEvent?) {}
        override fun onKeyUp2(dev: Int, event: KeyEvent?) {}
        override fun onMouseData(i: Int, i1: Int, i2: Int, eventTime: Int) {}
        override fun onMouseModeChange(mode: Int) {}
        override fun onTouchPad(dev: Int, k: Int, x: Int, y: Int) {}
    }

    /**
     * Runs on the main looper; only messages tagged arg1 = 2 are handled, with obj cast to
     * AxisEvent, and any other tag is dropped.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.arg1) {
                2 -> {
                    val event = msg.obj as AxisEvent
                    val leftTrigger = event.absoluteL2
                    val rightTrigger = event.absoluteR2
                    LogUtils.debug(
                        TAG,
                        "onGamesir3D 扳机 左$leftTrigger 右$rightTrigger"
                    )
                    // The absolute L2/R2 values are set directly as progress, unlike
                    // onGenericMotionEvent, which scales a 0..1 axis value by maxProgress.
                    binding.leftTriggerSeekBar.setProgress(leftTrigger.toFloat())
                    binding.rightTriggerSeekBar.setProgress(rightTrigger.toFloat())
                }
            }
        }
    }

    /**
     * Device replies to trigger commands; only the onSet* replies change state and views, while
     * the get, reset and change-notify replies are only logged.
     */
    private val triggerCfgCallback: TriggerCfgCallback = object : TriggerCfgCallback {
        override fun onSetQuickMode(left: Boolean?, right: Boolean?) {
            LogUtils.info(TAG, "设置 快速扳机状态 左扳机$left 右扳机$right")
            // Both values must be non-null to update the stored state; if either is null the
            // switches are set back to the last stored values, so a failed write reverts a toggle
            // the user just made.
            if (left != null && right != null) {
                viewModel.isActive = left
                viewModel.isLooping = right
            }
            binding.leftQuickModeSwitch.active = viewModel.isActive
            binding.rightQuickModeSwitch.active = viewModel.isLooping
        }

        // Each dead-zone reply updates one end of the range and then redraws the whole range from
        // both stored values, so the other thumb keeps its stored position.
        override fun onSetLTFrontDeadZone(i: Int?) {
            LogUtils.info(TAG, "设置 左扳机前段死区 $i")
            if (i != null) {
                viewModel.leftMotor = i.toFloat()
            }
            binding.leftDeadZoneSeekBar.setProgress(viewModel.leftMotor, viewModel.rightMotor)
        }

        override fun onSetRTFrontDeadZone(i: Int?) {
            LogUtils.info(TAG, "设置 右扳机前段死区 $i")
            if (i != null) {
                viewModel.intensity = i.toFloat()
            }
            binding.rightDeadZoneSeekBar.setProgress(viewModel.intensity, viewModel.duration)
        }

        override fun onSetLTBackDeadZone(i: Int?) {
            LogUtils.info(TAG, "设置 左扳机后段死区 $i")
            if (i != null) {
                viewModel.rightMotor = i.toFloat()
            }
            binding.leftDeadZoneSeekBar.setProgress(viewModel.leftMotor, viewModel.rightMotor)
        }

        override fun onSetRTBackDeadZone(i: Int?) {
            LogUtils.info(TAG, "设置 右扳机后段死区 $i")
            if (i != null) {
                viewModel.duration = i.toFloat()
            }
            binding.rightDeadZoneSeekBar.setProgress(viewModel.intensity, viewModel.duration)
        }

        override fun onSetLtAndLbSwap(swap: Boolean?) {
            LogUtils.info(TAG, "onSetLtAndLbSwap swap:$swap")
        }

        override fun onSetRtAndRbSwap(swap: Boolean?) {
            LogUtils.info(TAG, "onSetRtAndRbSwap swap:$swap")
        }

        // Get replies are only logged; the values the screen shows are read through the query
        // callbacks in loadTriggerConfig.
        override fun onGetLTFrontDeadZone(i: Int?) {
            LogUtils.info(TAG, "获取 左扳机前段死区 $i")
        }

        override fun onGetRTFrontDeadZone(i: Int?) {
            LogUtils.info(TAG, "获取 右扳机前段死区 $i")
        }

        override fun onGetLTBackDeadZone(i: Int?) {
            LogUtils.info(TAG, "获取 左扳机后段死区 $i")
        }

        override fun onGetRTBackDeadZone(i: Int?) {
            LogUtils.info(TAG, "获取 右扳机后段死区 $i")
        }

        override fun onGetLtAndLbSwap(swap: Boolean?) {
            LogUtils.info(TAG, "onGetLtAndLbSwap swap:$swap")
        }

        override fun onGetRtAndRbSwap(swap: Boolean?) {
            LogUtils.info(TAG, "onGetRtAndRbSwap swap:$swap")
        }

        override fun onGetQuickMode(left: Boolean?, right: Boolean?) {
            LogUtils.info(TAG, "获取 快速扳机状态 左扳机$left 右扳机$right")
        }

        // Reset results are only logged here; the reset flows report to the user through their own
        // callbacks or awaited results.
        override fun onReset(type: Int, success: Boolean) {
            LogUtils.info(TAG, "恢复默认 $type $success")
        }

        override fun onQuickModeChangedNotify(left: Boolean?, right: Boolean?) {
            LogUtils.info(TAG, "onQuickModeChangedNotify ltOpen:$left,rtOpen:$right")
        }

        override fun onLtAndLbSwapChangedNotify(swap: Boolean?) {
            LogUtils.info(TAG, "onLtAndLbSwapChangedNotify swap:$swap")
        }

        override fun onRtAndRbSwapChangedNotify(swap: Boolean?) {
            LogUtils.info(TAG, "onRtAndRbSwapChangedNotify swap:$swap")
        }
    }

    /**
     * Inflates the layout through data binding and assigns binding, which every later method uses.
     */
    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trigger_settings_layout)
        onWindowModeChanged(R.id.title_bar)
    }

    /**
     * Shows the loading dialog, which is hidden only in loadTriggerConfig's finally block, so that
     * method must run on every path after this one. Both listeners are registered before the mode
     * switch so that no early reply or axis event is missed.
     */
    override fun setupListeners() {
        GlobalDialog.showLoading(this)
        menuId = intent.getIntExtra("menu_id", 0)
        // getStringExtra returns null for a missing extra, and toString() then produces the text
        // "null", which is passed on as the device name.
        deviceFullname = intent.getStringExtra("device_fullname").toString()
        SppDataHelper.addListener(axisEventListener)
        GcmSdk.getInstance().addTriggerCfgCallback(triggerCfgCallback)
        GcmSdk.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST")
        // Visibility and the config load both depend on settingData, so they run only inside this
        // response callback and only after settingData has been replaced.
        HttpApi.getDeviceMenuInfo(this, deviceFullname, menuId) { data: DeviceSettingChildMenuEntity.Data ->
            LogUtils.verbose(TAG, data.toStringTrigger())
            settingData = data
            updateTriggerVisibility()
            loadTriggerConfig(false)
        }
    }

    override fun initData() {
        binding.titleBar.addListener(object : TitleBarListener {
            override fun onBackClick(v: TitleBar?) {
                finish()
            }
        })
        // Throttle drops rapid repeat taps; the popup calls back with confirm, and only a
        // confirmed reset shows loading and starts a restore. Each restore path reloads the
        // config, which hides the dialog again.
        binding.resetButton.setOnClickListener { v: View? ->
            if (Throttle.isRapidCall()) return@setOnClickListener
            val resetPopupView = ResetPopup(
                this@TriggerSettingsActivity
            ) { confirm: Boolean ->
                if (confirm) {
                    LogUtils.info(TAG, "resetTriggerCfg")
                    GlobalDialog.showLoading(this@TriggerSettingsActivity)
                    // Devices whose protocol supports the restore-defaults command are reset in a
                    // single call; others get one default-setting command per feature.
                    if (GcmProtocol.isSupportRestoreDefaultsCmd()) {
                        //使用恢复默认指令
                        restoreByRestoreCmd()
                    } else {//使用配置指令 -- 兼容
                        restoreBySettingCmd()
                    }
                }
            }
            XPopup.Builder(this@TriggerSettingsActivity)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .moveUpToKeyboard(false)
                .asCustom(resetPopupView)
                .show()
        }
        binding.leftDeadZoneSeekBar.setIndicatorTextDecimalFormat("0")
        binding.leftDeadZoneSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                seekBar: RangeSeekBar,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                // Thumb values are rounded for display, so 12.6 shows as 13. A value of exactly 0
                // or 100 is drawn in the fixed colour "#666464" and any other value in the theme
                // colour, so 0 and 100 look different from values in between. updateUI repeats the
                // same rule.
                val left = min.roundToInt()
                val right = max.roundToInt()
                binding.leftFrontDeadZoneValue.text = left.toString()
                binding.leftBackDeadZoneValue.text = right.toString()
                if (left == 0 || left == 100) {
                    binding.leftFrontDeadZoneValue.setTextColor(Color.parseColor("#666464"))
                } else {
                    binding.leftFrontDeadZoneValue.setTextColor(resources.getColor(R.color.gtouch_color_theme))
                }
                if (right == 0 || right == 100) {
                    binding.leftBackDeadZoneValue.setTextColor(Color.parseColor("#666464"))
                } else {
                    binding.leftBackDeadZoneValue.setTextColor(resources.getColor(R.color.gtouch_color_theme))
                }
            }

            // The device is written only when a drag ends, not on every change. Both thumbs are
            // read and both the front and the back values are sent, whichever thumb moved, and the
            // stored floats are rounded again before sending.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                viewModel.leftMotor =
                    binding.leftDeadZoneSeekBar.getLeftSeekBar().getProgress()
                        .toFloat()
                viewModel.rightMotor =
                    binding.leftDeadZoneSeekBar.getRightSeekBar().getProgress()
                        .toFloat()
                GcmSdk.getInstance()
                    .setLTFrontDeadZone(viewModel.leftMotor.roundToInt())
                GcmSdk.getInstance().setLTBackDeadZone(viewModel.rightMotor.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // Display-only bar for live trigger travel: its listener just mirrors the value into the
        // view model and the label and sends nothing to the device.
        binding.leftTriggerSeekBar.setIndicatorTextDecimalFormat("0")
        binding.leftTriggerSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onRangeChanged(
                seekBar: RangeSeekBar,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                // toInt truncates, so 37.9 is shown as 37.
                viewModel.pattern = min.toInt()
                binding.leftTriggerValue.text =
                    viewModel.pattern.toString()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // setTriggerQuickMode always takes both sides, so each switch sends its new state together
        // with the other switch's current state; the reply in onSetQuickMode then confirms or
        // reverts both switches.
        binding.leftQuickModeSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.active = true
                GcmSdk.getInstance().setTriggerQuickMode(true, binding.rightQuickModeSwitch.active)
            }

            override fun toggleToOff(view: SwitchView) {
                view.active = false
                GcmSdk.getInstance().setTriggerQuickMode(false, binding.rightQuickModeSwitch.active)
            }
        })

        // Same behaviour as the left dead-zone bar, except that its two values are stored in
        // intensity and duration and sent with the right-trigger commands.
        binding.rightDeadZoneSeekBar.setIndicatorTextDecimalFormat("0")
        binding.rightDeadZoneSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                seekBar: RangeSeekBar,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                val left = min.roundToInt()
                val right = max.roundToInt()
                binding.rightFrontDeadZoneValue.text = left.toString()
                binding.rightBackDeadZoneValue.text = right.toString()
                if (left == 0 || left == 100) {
                    binding.rightFrontDeadZoneValue.setTextColor(Color.parseColor("#666464"))
                } else {
                    binding.rightFrontDeadZoneValue.setTextColor(resources.getColor(R.color.gtouch_color_theme))
                }
                if (right == 0 || right == 100) {
                    binding.rightBackDeadZoneValue.setTextColor(Color.parseColor("#666464"))
                } else {
                    binding.rightBackDeadZoneValue.setTextColor(resources.getColor(R.color.gtouch_color_theme))
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                viewModel.intensity =
                    binding.rightDeadZoneSeekBar.getLeftSeekBar().getProgress()
                        .toFloat()
                viewModel.duration =
                    binding.rightDeadZoneSeekBar.getRightSeekBar().getProgress()
                        .toFloat()
                GcmSdk.getInstance()
                    .setRTFrontDeadZone(viewModel.intensity.roundToInt())
                GcmSdk.getInstance().setRTBackDeadZone(viewModel.duration.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // Mirror of the left trigger bar, storing its truncated value in repeatCount.
        binding.rightTriggerSeekBar.setIndicatorTextDecimalFormat("0")
        binding.rightTriggerSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onRangeChanged(
                seekBar: RangeSeekBar,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                viewModel.repeatCount = min.toInt()
                binding.rightTriggerValue.text = viewModel.repeatCount.toString()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // Mirror of the left switch: it sends the left switch's current state together with its
        // own new state.
        binding.rightQuickModeSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.active = true
                GcmSdk.getInstance().setTriggerQuickMode(binding.leftQuickModeSwitch.active, true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.active = false
                GcmSdk.getInstance().setTriggerQuickMode(binding.leftQuickModeSwitch.active, false)
            }
        })

        // Both tip buttons are throttled and open the same dialog class, each with its own title
        // and message strings.
        binding.deadZoneTip.setOnClickListener { v: View? ->
            if (Throttle.isRapidCall()) return@setOnClickListener
            JoystickDeadZoneTipDialog(
                this@TriggerSettingsActivity,
                resources.getString(R.string.trigger_dead_zone),
                getString(R.string.trigger_dead_zone_tip)
            ).show()
        }

        binding.quickModeTip.setOnClickListener { v: View? ->
            if (Throttle.isRapidCall()) return@setOnClickListener
            JoystickDeadZoneTipDialog(
                this@TriggerSettingsActivity,
                resources.getString(R.string.trigger_quick_mode),
                resources.getString(R.string.trigger_settings_dialog_tip)
            ).show()
        }
    }

    /**
     * 使用恢复默认指令 恢复扳机配置
     */
    private fun restoreByRestoreCmd() {
        // The restore runs on the IO dispatcher. Whatever the result, a toast reports it and the
        // config is reloaded with isReset = true, so a failed read afterwards does not show a
        // second error toast.
        lifecycleScope.launch(Dispatchers.IO) {
            ConfigRestoreDefaults.getOrCreateInstance().restoreTriggerSettings { isSuccess ->
                LogUtils.warn(TAG, "restoreTriggerConfig:$isSuccess")
                if (isSuccess) {
                    ToastUtils.show(R.string.reset_success)
                } else {
                    ToastUtils.show(R.string.reset_fail)
                }
                loadTriggerConfig(true)
            }
        }
    }

    /**
     * Fallback reset that sends one default-setting command per feature the menu enables: front
     * and then back dead zone for each trigger, and the quick-mode pair.
     */
    private fun restoreBySettingCmd() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Each async is given its own SupervisorJob as parent instead of the launching
                // coroutine, so a failure in one deferred does not cancel this coroutine or the
                // other deferreds. A disabled or unsupported feature completes at once with true.
                val resetLeftDeadZone = async(SupervisorJob()) {
                    if (settingData.getLeftTriggerDeadZone() && DeviceInfoHelper.getInstance().isSupported) {//支持设置 左扳机 前\后 死区
                        // The back-zone command is only sent after the front-zone command reports
                        // success; a false result throws inside the callback.
                        GcmSdk.getInstance().requestCfg5Integer { leftMotor ->
                            LogUtils.warn(TAG, "恢复默认 左扳机前段DeadZone $leftMotor")
                            if (leftMotor) {
                                //设置后段死区
                                GcmSdk.getInstance().requestCfg7Integer { rightMotor ->
                                    LogUtils.warn(TAG, "恢复默认 左扳机后段DeadZone $rightMotor")
                                    if (!rightMotor) {
                                        throw NullPointerException()
                                    }
                                }
                            } else {
                                throw NullPointerException()
                            }
                        }
                    }
                    true
                }
                // Right-trigger counterpart of the left chain, using the key 6 reset for the front
                // zone and then the key 8 reset for the back zone.
                val resetRightDeadZone = async(SupervisorJob()) {
                    if (settingData.getRightTriggerDeadZone() && DeviceInfoHelper.getInstance().isSupported) {//支持设置 右扳机 前\后 死区
                        GcmSdk.getInstance().resetIntSettingKey6 { leftMotor ->
                            LogUtils.warn(TAG, "恢复默认 右扳机前段DeadZone $leftMotor")
                            if (leftMotor) {
                                //设置后段死区
                                GcmSdk.getInstance().resetIntSettingKey8 { rightMotor ->
                                    LogUtils.warn(TAG, "恢复默认 右扳机后段DeadZone $rightMotor")
                                    if (!rightMotor) {
                                        throw NullPointerException()
                                    }
                                }
                            } else {
                                throw NullPointerException()
                            }
                        }
                    }
                    true
                }
                // 恢复快速扳机
                val resetQuickTrigger = async(SupervisorJob()) {
                    if (settingData.getLeftQuickMode() || settingData.getRightQuickMode()) {//恢复快速扳机
                        GcmSdk.getInstance().resetSwitchPair { success ->
                            LogUtils.warn(TAG, "恢复默认 快速扳机 $success")
                            if (!success) {
                                throw NullPointerException()
                            }
                        }
                    }
                    true
                }
                // Each await is wrapped in runCatching so that all three results are collected;
                // success is reported only if none of them completed with an exception.
                val leftResult = runCatching { resetLeftDeadZone.await() }
                val rightResult = runCatching { resetRightDeadZone.await() }
                val quickResult = runCatching { resetQuickTrigger.await() }
                if (leftResult.isSuccess && rightResult.isSuccess && quickResult.isSuccess) {
                    LogUtils.info(TAG, "恢复默认 成功")
                    ToastUtils.show(R.string.reset_success)
                } else {
                    LogUtils.warn(TAG, "恢复默认 失败")
                    ToastUtils.show(R.string.reset_fail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.warn(TAG, "恢复默认 失败")
                ToastUtils.show(R.string.reset_fail)
            } finally {
                loadTriggerConfig(true)
            }
        }
    }

    /**
     * Dead-zone views require both the menu flag and device support, while quick-mode views depend
     * only on the menu flags. For example, a left dead-zone flag of true and a right one of false
     * on a supported device shows the tip and the left layout and hides the right layout.
     */
    private fun updateTriggerVisibility() {
        // 扳机死区：需开关且设备支持
        binding.deadZoneTip.visibility =
            if ((settingData.getLeftTriggerDeadZone() || settingData.getRightTriggerDeadZone())
                && DeviceInfoHelper.getInstance().isSupported
            ) View.VISIBLE else View.GONE
        binding.leftDeadZoneLayout.visibility =
            if (settingData.getLeftTriggerDeadZone() && DeviceInfoHelper.getInstance()
                    .isSupported
            ) View.VISIBLE else View.GONE
        binding.rightDeadZoneLayout.visibility =
            if (settingData.getRightTriggerDeadZone() && DeviceInfoHelper.getInstance()
                    .isSupported
            ) View.VISIBLE else View.GONE
        // 快速扳机
        binding.quickModeTip.visibility =
            if (settingData.getLeftQuickMode() || settingData.getRightQuickMode()) View.VISIBLE else View.GONE
        binding.leftQuickModeLayout.visibility =
            if (settingData.getLeftQuickMode()) View.VISIBLE else View.GONE
        binding.rightQuickModeLayout.visibility =
            if (settingData.getRightQuickMode()) View.VISIBLE else View.GONE
    }

    /**
     * Runs on DeviceManager's executor. It queries only the features the menu enables, storing the
     * results in the view model, and the back zone is only queried after the front-zone query
     * returns a non-null value.
     */
    private fun loadTriggerConfig(isReset: Boolean) {
        DeviceManager.getInstance().execute {
            try {
                // Success flags: a null from any query clears the matching flag, and each flag
                // starts true so that features which are skipped never count as failures.
                var getLeftMotor = true
                var getRightMotor = true
                var isTriggerOpen = true
                LogUtils.warn(TAG, "获取 扳机配置")
                if (settingData.getLeftTriggerDeadZone() && DeviceInfoHelper.getInstance()
                        .isSupported
                ) {//支持设置 左扳机 前\后 死区
                    GcmSdk.getInstance().queryLTFrontDeadZone { leftMotor ->
                        LogUtils.warn(TAG, "获取 左扳机前段DeadZone $leftMotor")
                        if (leftMotor != null) {
                            viewModel.leftMotor = leftMotor.toFloat()
                            GcmSdk.getInstance()
                                .queryLTBackDeadZone { rightMotor ->
                                    LogUtils.warn(
                                        TAG,
                                        "获取 左扳机后段DeadZone $rightMotor"
                                    )
                                    if (rightMotor != null) {
                                        viewModel.rightMotor = rightMotor.toFloat()
                                    } else {
                                        getLeftMotor = false
                                    }
                                }
                        } else {
                            getLeftMotor = false
                        }
                    }
                }
                if (settingData.getRightTriggerDeadZone() && DeviceInfoHelper.getInstance()
                        .isSupported
                ) {//支持设置 右扳机 前\后 死区
                    GcmSdk.getInstance().queryRTFrontDeadZone { leftMotor ->
                        LogUtils.warn(TAG, "获取 右扳机前段DeadZone $leftMotor")
                        if (leftMotor != null) {
                            viewModel.intensity = leftMotor.toFloat()
                            GcmSdk.getInstance().queryIntSettingKey8 { rightMotor ->
                                LogUtils.warn(
                                    TAG,
                                    "获取 右扳机后段DeadZone $rightMotor"
                                )
                                if (rightMotor != null) {
                                    viewModel.duration = rightMotor.toFloat()
                                } else {
                                    getRightMotor = false
                                }
                            }
                        } else {
                            getRightMotor = false
                        }
                    }
                }
                if (settingData.getLeftQuickMode() || settingData.getRightQuickMode()) {
                    GcmSdk.getInstance().queryTriggerQuickMode { left, right ->
                        LogUtils.warn(TAG, "获取 快速扳机 $left $right")
                        if (left != null && right != null) {
                            viewModel.isActive = left
                            viewModel.isLooping = right
                        } else {
                            isTriggerOpen = false
                        }
                    }
                }
                // Turning a cleared flag into an exception sends every failure through the same
                // catch; the message lists the three flags, for example "true false true".
                if (!getLeftMotor || !getRightMotor || !isTriggerOpen) {
                    throw Exception(
                        getLeftMotor.toString() + " " +
                                getRightMotor + " " + isTriggerOpen
                    )
                }
                LogUtils.info(TAG, "获取 成功")
            } catch (e: Exception) {
                LogUtils.warn(TAG, "获取 失败：" + e.message)
                // The error toast is suppressed after a reset, because the reset flow has already
                // shown its own result.
                if (!isReset) {
                    ToastUtils.show(R.string.get_cfg_fail)
                }
            } finally {
                // Runs on both success and failure, so the views show whatever values are stored
                // and the loading dialog from setupListeners or from the reset is always
                // dismissed.
                updateUI()
                GlobalDialog.hideLoading()
            }
        }
    }

    /**
     * Called from the executor thread, so it launches on Dispatchers.Main through lifecycleScope;
     * the block does not run once the activity's lifecycle has been destroyed.
     */
    private fun updateUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Copies every stored value into the views, applying the same rounding and 0/100
            // colour rule as the dead-zone range listeners. A stored 0.4 shows as 0 in the fixed
            // colour.
            binding.leftDeadZoneSeekBar.setProgress(viewModel.leftMotor, viewModel.rightMotor)
            val leftVal = viewModel.leftMotor.roundToInt()
            val rightVal = viewModel.rightMotor.roundToInt()
            binding.leftFrontDeadZoneValue?.text = leftVal.toString()
            binding.leftBackDeadZoneValue?.text = rightVal.toString()
            if (leftVal == 0 || leftVal == 100) binding.leftFrontDeadZoneValue?.setTextColor(Color.parseColor(
                "#666464"
            )) else binding.leftFrontDeadZoneValue
                ?.setTextColor(resources.getColor(R.color.gtouch_color_theme))
            if (rightVal == 0 || rightVal == 100) binding.leftBackDeadZoneValue?.setTextColor(Color.parseColor(
                "#666464"
            )) else binding.leftBackDeadZoneValue
                ?.setTextColor(resources.getColor(R.color.gtouch_color_theme))

            binding.rightDeadZoneSeekBar.setProgress(viewModel.intensity, viewModel.duration)
            val intensityVal = viewModel.intensity.roundToInt()
            val durationVal = viewModel.duration.roundToInt()
            binding.rightFrontDeadZoneValue?.text = intensityVal.toString()
            binding.rightBackDeadZoneValue?.text = durationVal.toString()
            if (intensityVal == 0 || intensityVal == 100) binding.rightFrontDeadZoneValue?.setTextColor(
                Color.parseColor(
                    "#666464"
                )
            ) else binding.rightFrontDeadZoneValue?.setTextColor(resources.getColor(R.color.gtouch_color_theme))
            if (durationVal == 0 || durationVal == 100) binding.rightBackDeadZoneValue?.setTextColor(
                Color.parseColor(
                    "#666464"
                )
            ) else binding.rightBackDeadZoneValue?.setTextColor(resources.getColor(R.color.gtouch_color_theme))

            // The live trigger values are redrawn too, so a configuration change keeps the last
            // positions.
            binding.leftTriggerValue.text = viewModel.pattern.toString()
            binding.rightTriggerValue.text = viewModel.repeatCount.toString()
            binding.leftTriggerSeekBar.setProgress(viewModel.pattern.toFloat())
            binding.rightTriggerSeekBar.setProgress(viewModel.repeatCount.toFloat())

            binding.leftQuickModeSwitch.active = viewModel.isActive
            binding.rightQuickModeSwitch.active = viewModel.isLooping
        }
    }

    /**
     * Reapplies the visibility and the stored values to the views after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTriggerVisibility()
        updateUI()
    }

    /**
     * Drops queued axis messages and unregisters both listeners, so that no later event touches
     * the destroyed views, and then switches the device back out of the key-test mode entered in
     * setupListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        SppDataHelper.removeListener(axisEventListener)
        GcmSdk.getInstance().unregisterTriggerCfgCallback(triggerCfgCallback)
        GcmSdk.getInstance()
            .switchModeByAction("ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT")
    }

    /**
     * Reads the triggers from standard Android motion axes as a second source alongside the SPP
     * axis events; hover and scroll actions are not handled.
     */
    @SuppressLint("NewApi")
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // 悬停与滚动事件不处理
        if ((((event.action != MotionEvent.ACTION_HOVER_MOVE)
                    && (event.action != MotionEvent.ACTION_SCROLL)) && (event.action != MotionEvent.ACTION_HOVER_ENTER)) && (event.action != MotionEvent.ACTION_HOVER_EXIT)) {
            LogUtils.debug(TAG, "onGenericMotionEvent 扳机/摇杆 动了")
            // Trigger axes differ between controllers: the left value uses AXIS_BRAKE and falls
            // back to AXIS_LTRIGGER when that reads 0, and the right value tries AXIS_GAS, then
            // AXIS_THROTTLE, then AXIS_RTRIGGER.
            var lt: Float = event.getAxisValue(MotionEvent.AXIS_BRAKE)
            if (lt == 0f) {
                lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
            }
            var rt: Float = event.getAxisValue(MotionEvent.AXIS_GAS)
            if (rt == 0f) {
                rt = event.getAxisValue(MotionEvent.AXIS_THROTTLE)
            }
            if (rt == 0f) {
                rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)
            }
            // The axis value is a fraction of full travel and is scaled by the bar's maxProgress,
            // so 0.5 on a bar with a maxProgress of 100 gives a progress of 50.
            binding.leftTriggerSeekBar.setProgress(
                lt * binding.leftTriggerSeekBar.maxProgress
            )
            binding.rightTriggerSeekBar.setProgress(
                rt * binding.rightTriggerSeekBar.maxProgress
            )

            // Returning true marks the event as consumed; the skipped hover and scroll actions
            // return false so they are passed on to other handlers.
            return true
        }
        return false
    }
}
