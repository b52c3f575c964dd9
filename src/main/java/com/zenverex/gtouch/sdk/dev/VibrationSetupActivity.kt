/*
 * Screen that shows and edits a controller's vibration settings. Which controls appear depends on
 * per-device settings fetched over HTTP, and their values come from the device through GcmSdk.
 * setupListeners registers the SPP and vibration callbacks, switches the device mode, fetches the
 * settings and then queries the current VibrationCfg. Replies are loaded into
 * VibrationSetupViewModel and pushed to the widgets by refreshUi. Each slider or switch change
 * starts from viewModel.toVibrationCfg(), alters one or two fields and goes through
 * sendVibrationCfg, so unchanged fields are resent as the view model holds them. Trigger input
 * from onGenericMotionEvent or from SPP axis events sets the view model's left and right durations
 * and calls startVibration.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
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
import com.zenverex.gtouch.sdk.databinding.VibrationSetupBinding
import com.zenverex.gtouch.sdk.dev.vm.VibrationSetupViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.callback.VibrationCfgCallback
import com.zenverex.sdk.device.config.base.VibrationCfg
import com.zenverex.sdk.gcm.GcmProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VibrationSetupActivity : BaseDeviceStatusListenerActivity() {
    private val logTag = VibrationSetupActivity::class.java.simpleName

    /**
     * Assigned in initViews; every other method here reads views through it, so initViews must run
     * before initData and the refresh methods.
     */
    lateinit var binding: VibrationSetupBinding
    private val viewModel: VibrationSetupViewModel by viewModels()
    /**
     * Device name and menu id are read from the launching intent in setupListeners and used only
     * for the HTTP menu-info request.
     */
    private var deviceFullName: String = ""
    private var menuId: Int = 0

    /**
     * Only axis events are acted on; the mouse, touch-pad and key callbacks are empty and must
     * still be implemented to satisfy SppListener.
     */
    private val sppListener = object : SppDataHelper.SppListener {
        override fun onMouseData(source: Int, x: Int, y: Int, buttons: Int) {

        }

        override fun onGamesirMouseData(
            source: Int,
            x: Int,
            y: Int,
            buttons: Int,
            wheel: Int
        ) {

        }

        override fun onMouseModeChange(mode: Int) {

        }

        override fun onTouchPad(source: Int, action: Int, x: Int, y: Int) {

        }

        // The event is not handled here but posted to the main-looper handler, so the view model
        // is updated on the main thread whatever thread calls this listener.
        override fun onAxisEvent(source: Int, event: AxisEvent?) {
            LogUtils.debug(logTag, "onGamesir3D 扳机/摇杆 动了")
            val message = handler.obtainMessage()
            // arg1 = 2 is the tag the handler checks; messages with any other arg1 are ignored.
            message.arg1 = 2
            message.obj = event
            handler.sendMessage(message)
        }

        override fun onKeyUp2(source: Int, event: KeyEvent?) {

        }

        override fun onKeyDown2(source: Int, event: KeyEvent?) {

        }
    }

    /**
     * Handler bound to the main looper that turns relayed AxisEvents into vibration tests;
     * onDestroy clears its queue so pending events do not reach a destroyed screen.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 == 2) {
                val xboxGameDebounceInfo = msg.obj as AxisEvent

                // The absolute L2/R2 values become the left and right durations before
                // startVibration, matching what onGenericMotionEvent does for Android motion
                // events.
                viewModel.leftDuration = xboxGameDebounceInfo.absoluteL2
                viewModel.rightDuration = xboxGameDebounceInfo.absoluteR2
                LogUtils.debug(logTag,"onGamesir3D 扳机 左"+viewModel.leftDuration+" 右"+viewModel.rightDuration)
                viewModel.startVibration()
            }
        }
    }

    /**
     * Receives replies to setVibrationCfg and reset requests; the change notification and get
     * reply are only logged here.
     */
    private val cfgCallback = object : VibrationCfgCallback {
        override fun onVibrationCfgChangedNotify(config: VibrationCfg?) {
            LogUtils.warn(logTag, "onVibrationCfgChangedNotify $config")
        }

        // Reply to sendVibrationCfg. It ends the testing state set there, reloads the view model
        // when a config came back, and calls refreshUi even when config is null, so the widgets
        // are redrawn from the view model's current values.
        override fun onSetVibrationCfg(config: VibrationCfg?) {
            viewModel.testing = false
            LogUtils.info(logTag, config.toString())
            config?.let {
                viewModel.loadConfig(it)
            }
            refreshUi()
        }

        // Only clears the testing flag; the reset paths in this class re-query the config
        // themselves through requestVibrationCfg(true).
        override fun onReset(type: Int, success: Boolean) {
            viewModel.testing = false
            LogUtils.info(logTag, "恢复默认 $type $success")
        }

        override fun onGetVibrationCfg(cfg: VibrationCfg?) {
            LogUtils.info(logTag, cfg.toString())
        }
    }

    override fun initViews() {
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_vibration_setup_layout)
        onWindowModeChanged(R.id.title_bar)
    }

    override fun initData() {
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(bar: TitleBar?) {
                finish()
            }
        })

        // Reset entry point; Throttle.isRapidCall drops repeated taps so only one reset dialog is
        // opened per burst.
        binding.labelNinth.setOnClickListener {
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }

            showResetDialog()
        }

        // One listener serves all five range bars; nothing is sent while dragging, only when the
        // touch is released.
        val customChangeListener = object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Starts from the view model's full config so fields the released bar does not
                // touch are resent unchanged.
                val cfg = viewModel.toVibrationCfg()
                // seekBarFifth writes its single left-thumb value to all four motors, for example
                // a progress of 60 sets leftGrip, rightGrip, leftTrigger and rightTrigger to 60.
                if (view.id == binding.seekBarFifth.id) {
                    cfg.leftGrip = binding.seekBarFifth.leftSeekBar.progress.toInt().toByte()
                    cfg.rightGrip = binding.seekBarFifth.leftSeekBar.progress.toInt().toByte()
                    cfg.leftTrigger = binding.seekBarFifth.leftSeekBar.progress.toInt().toByte()
                    cfg.rightTrigger = binding.seekBarFifth.leftSeekBar.progress.toInt().toByte()
                }
                // The other four bars each map to one motor: Second to left grip, Fourth to right
                // grip, First to left trigger, Third to right trigger.
                if (view.id == binding.seekBarSecond.id) {
                    cfg.leftGrip = binding.seekBarSecond.leftSeekBar.progress.toInt().toByte()
                }
                if (view.id == binding.seekBarFourth.id) {
                    cfg.rightGrip = binding.seekBarFourth.leftSeekBar.progress.toInt().toByte()
                }
                if (view.id == binding.seekBarFirst.id) {
                    cfg.leftTrigger = binding.seekBarFirst.leftSeekBar.progress.toInt().toByte()
                }
                if (view.id == binding.seekBarThird.id) {
                    cfg.rightTrigger = binding.seekBarThird.leftSeekBar.progress.toInt().toByte()
                }
                sendVibrationCfg(cfg)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }
        }

        binding.seekBarFifth.setOnRangeChangedListener(customChangeListener)
        binding.seekBarSecond.setOnRangeChangedListener(customChangeListener)
        binding.seekBarFourth.setOnRangeChangedListener(customChangeListener)
        binding.seekBarFirst.setOnRangeChangedListener(customChangeListener)
        binding.seekBarThird.setOnRangeChangedListener(customChangeListener)

        // The two test switches are local only: they set the view model's active flags and persist
        // the choice in SPUtils, where refreshVisibility reads it back on the next load; nothing
        // is sent to the device.
        binding.switchFourth.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                viewModel.leftActive = true
                SPUtils.getInstance().put("immediate_vibration_grip", true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                viewModel.leftActive = false
                SPUtils.getInstance().put("immediate_vibration_grip", false)
            }
        })

        binding.switchFirst.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                viewModel.rightActive = true
                SPUtils.getInstance().put("immediate_vibration_trigger", true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                viewModel.rightActive = false
                SPUtils.getInstance().put("immediate_vibration_trigger", false)
            }
        })

        // Left trigger "pressed" and "sync" exclude each other in the sent config: turning one on
        // forces the other false, while turning one off clears only its own field. The other
        // switch's widget is updated only when the reply reaches refreshUi.
        binding.switchThird.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                val cfg = viewModel.toVibrationCfg()
                cfg.leftTriggerPressed = true
                cfg.leftTriggerSync = false
                sendVibrationCfg(cfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                val cfg = viewModel.toVibrationCfg()
                cfg.leftTriggerPressed = false
                sendVibrationCfg(cfg)
            }
        })

        binding.switchSecond.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                val cfg = viewModel.toVibrationCfg()
                cfg.leftTriggerSync = true
                cfg.leftTriggerPressed = false
                sendVibrationCfg(cfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                val cfg = viewModel.toVibrationCfg()
                cfg.leftTriggerSync = false
                sendVibrationCfg(cfg)
            }
        })

        // Same exclusive pairing as the left trigger, for rightTriggerPressed and
        // rightTriggerSync.
        binding.switchSixth.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                val cfg = viewModel.toVibrationCfg()
                cfg.rightTriggerPressed = true
                cfg.rightTriggerSync = false
                sendVibrationCfg(cfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                val cfg = viewModel.toVibrationCfg()
                cfg.rightTriggerPressed = false
                sendVibrationCfg(cfg)
            }
        })

        binding.switchFifth.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                val cfg = viewModel.toVibrationCfg()
                cfg.rightTriggerSync = true
                cfg.rightTriggerPressed = false
                sendVibrationCfg(cfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                val cfg = viewModel.toVibrationCfg()
                cfg.rightTriggerSync = false
                sendVibrationCfg(cfg)
            }
        })
    }

    override fun setupListeners() {
        // The loading dialog shown here is hidden in getVibrationCfg once the first config query
        // answers, whether it succeeds or fails.
        GlobalDialog.showLoading(this)
        // If the extra is missing, getStringExtra returns null and toString() turns it into the
        // text "null" rather than an empty string.
        deviceFullName = intent.getStringExtra("device_fullname").toString()
        menuId = intent.getIntExtra("menu_id", 0)
        // Callbacks are registered before the mode switch and the HTTP request so no axis events
        // or config replies arriving afterwards are missed.
        SppDataHelper.addListener(sppListener)
        GcmSdk.getInstance().addVibrationCfgCallback(cfgCallback)
        GcmSdk.getInstance()
            .switchModeByAction("ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST")

        HttpApi.getDeviceMenuInfo(this, deviceFullName, menuId) { settings ->
            LogUtils.verbose(logTag, settings.toStringVibration())
            // Settings must be stored before refreshVisibility and the config query, since both
            // those paths and restoreBySettingCmd read viewModel.settings.
            viewModel.settings = settings
            refreshVisibility()
            requestVibrationCfg(false)
        }
    }

    /**
     * Sets testing before the query is queued; the query runs on DeviceManager's post rather than
     * inline. isRestore is passed through to suppress the failure toast after a reset.
     */
    private fun requestVibrationCfg(isRestore: Boolean) {
        viewModel.testing = true
        DeviceManager.getInstance().post {
            getVibrationCfg(isRestore)
        }
    }

    /**
     * Every outcome clears testing and hides the loading dialog. A null config is shown as a
     * failure toast only on the initial load; after a reset the reset toast has already reported
     * the result.
     */
    private fun getVibrationCfg(restore: Boolean) {
        LogUtils.warn(logTag, "获取 振动配置")
        GcmSdk.getInstance().queryVibrationCfg {
            LogUtils.warn(logTag, "获取 配置 $it")
            viewModel.testing = false
            if (it != null) {
                viewModel.loadConfig(it)
                refreshUi()
            } else if (!restore) {
                ToastUtils.show(R.string.get_cfg_fail)
            }
            GlobalDialog.hideLoading()
        }
    }

    /**
     * All four motor levels are passed through quantizeMotorLevel before sending, not only the one
     * the user changed, so a full config always goes out with quantized values. testing stays true
     * until onSetVibrationCfg clears it.
     */
    private fun sendVibrationCfg(cfg: VibrationCfg) {
        viewModel.testing = true
        cfg.leftGrip = viewModel.quantizeMotorLevel(cfg.leftGrip.toInt()).toByte()
        cfg.rightGrip = viewModel.quantizeMotorLevel(cfg.rightGrip.toInt()).toByte()
        cfg.leftTrigger = viewModel.quantizeMotorLevel(cfg.leftTrigger.toInt()).toByte()
        cfg.rightTrigger = viewModel.quantizeMotorLevel(cfg.rightTrigger.toInt()).toByte()
        GcmSdk.getInstance().setVibrationCfg(cfg)
    }

    /**
     * Used when GcmProtocol reports support for the dedicated restore command. The result toast is
     * shown from its callback, then the config is re-read with isRestore = true, whose completion
     * hides the loading dialog.
     */
    private fun restoreByRestoreCmd() {
        lifecycleScope.launch(Dispatchers.Default) {
            ConfigRestoreDefaults.getOrCreateInstance().restoreVibrationSettings {
                LogUtils.warn(logTag, "restoreVibrationConfig:$it")

                if (it) {
                    ToastUtils.show(R.string.reset_success)
                } else {
                    ToastUtils.show(R.string.reset_fail)
                }

                requestVibrationCfg(true)
            }
        }
    }

    /**
     * Fallback reset for devices without the restore command. It is sent only if the device
     * settings enable at least one of the eight vibration features; otherwise there is nothing to
     * reset and only the loading dialog is dismissed.
     */
    private fun restoreBySettingCmd() {
        lifecycleScope.launch(Dispatchers.Default) {
            if (viewModel.settings.getLeftGrip() || viewModel.settings.getRightGrip() || viewModel.settings.getLeftTrigger()
                || viewModel.settings.getRightTrigger() || viewModel.settings.getLeftTriggerPressed()
                || viewModel.settings.getLeftTriggerSync() || viewModel.settings.getRightTriggerPressed()
                || viewModel.settings.getRightTriggerSync()
            ) {
                viewModel.testing = true
                GcmSdk.getInstance().resetVibrationCfg {
                    viewModel.testing = false
                    if (it) {
                        LogUtils.info(logTag, "恢复默认 成功")
                        ToastUtils.show(R.string.reset_success)
                    } else {
                        LogUtils.warn(logTag, "恢复默认 失败")
                        ToastUtils.show(R.string.reset_fail)
                    }

                    requestVibrationCfg(true)
                }
            } else {
                // This branch runs on Dispatchers.Default, so hiding the dialog is switched to
                // Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    GlobalDialog.hideLoading()
                }
            }
        }
    }

    /**
     * Any running vibration test is cancelled before the dialog opens. prepareTimer runs after the
     * dialog's callback whether the user confirmed or not, and the reset path is chosen by
     * protocol support only on confirmation.
     */
    private fun showResetDialog() {
        viewModel.cancel()
        val xPopup = XPopup.Builder(this).hasShadowBg(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .asCustom(ResetPopup(this) {
                if (it) {
                    GlobalDialog.showLoading(this)
                    LogUtils.info(logTag, "resetJoystickCfg")
                    if (GcmProtocol.isSupportRestoreDefaultsCmd()) {
                        restoreByRestoreCmd()
                    } else {
                        restoreBySettingCmd()
                    }
                }
                viewModel.prepareTimer()
            })
        xPopup.show()
    }

    /**
     * Shows only the controls the fetched device settings enable. Blocks later in the method
     * override earlier ones for the same view, so the order of these if blocks matters.
     */
    private fun refreshVisibility() {
        // The intensity header and container appear if any one of the four motor features is
        // enabled, for example a device with only a right trigger motor still shows them.
        if (viewModel.settings.getLeftGrip() || viewModel.settings.getRightGrip() || viewModel.settings.getLeftTrigger()
            || viewModel.settings.getRightTrigger()) {
            binding.labelNineteenth.visibility = View.VISIBLE
            binding.layoutContainer.visibility = View.VISIBLE
        } else {
            binding.labelNineteenth.visibility = View.GONE
            binding.layoutContainer.visibility = View.GONE
        }

        if (viewModel.settings.getLeftGrip()) {
            ViewUtils.show(binding.leftVibrationGripSl)
            binding.labelFourteenth.visibility = View.VISIBLE
            binding.seekBarSecond.visibility = View.VISIBLE
        } else {
            ViewUtils.hide(binding.leftVibrationGripSl)
            binding.labelFourteenth.visibility = View.GONE
            binding.seekBarSecond.visibility = View.GONE
        }

        if (viewModel.settings.getRightGrip()) {
            ViewUtils.show(binding.rightVibrationGripSl)
            binding.labelSeventeenth.visibility = View.VISIBLE
            binding.seekBarFourth.visibility = View.VISIBLE
        } else {
            ViewUtils.hide(binding.rightVibrationGripSl)
            binding.labelSeventeenth.visibility = View.GONE
            binding.seekBarFourth.visibility = View.GONE
        }

        if (viewModel.settings.getLeftTrigger()) {
            binding.dividerSecond.visibility = View.VISIBLE
            binding.labelFifteenth.visibility = View.VISIBLE
            binding.seekBarFirst.visibility = View.VISIBLE
        } else {
            binding.dividerSecond.visibility = View.GONE
            binding.labelFifteenth.visibility = View.GONE
            binding.seekBarFirst.visibility = View.GONE
        }
        if (viewModel.settings.getRightTrigger()) {
            binding.dividerFourth.visibility = View.VISIBLE
            binding.labelEighteenth.visibility = View.VISIBLE
            binding.seekBarThird.visibility = View.VISIBLE
        } else {
            binding.dividerFourth.visibility = View.GONE
            binding.labelEighteenth.visibility = View.GONE
            binding.seekBarThird.visibility = View.GONE
        }


        // The section header stays visible if any test feature or trigger mode is enabled.
        if (viewModel.settings.getExperienceGrip() || viewModel.settings.getExperienceTrigger()
            || viewModel.settings.getLeftTriggerPressed() || viewModel.settings.getLeftTriggerSync()
            || viewModel.settings.getRightTriggerPressed() || viewModel.settings.getRightTriggerSync()) {
            binding.labelSixteenth.visibility = View.VISIBLE
        } else {
            binding.labelSixteenth.visibility = View.GONE
        }


        // Besides the visibility, this block prepares the test timer and restores the saved test
        // switch states; SPUtils returns false for a key never written, so both switches start off
        // on first use.
        if (viewModel.settings.getExperienceGrip() || viewModel.settings.getExperienceTrigger()) {
            viewModel.prepareTimer()
            viewModel.leftActive = SPUtils.getInstance().getBoolean("immediate_vibration_grip")
            viewModel.rightActive =
                SPUtils.getInstance().getBoolean("immediate_vibration_trigger")
            binding.switchFourth.setOpened(viewModel.leftActive)
            binding.switchFirst.setOpened(viewModel.rightActive)
            binding.layoutSection1.visibility = View.VISIBLE
            binding.layoutSection2.visibility = View.VISIBLE
        } else {
            binding.layoutSection1.visibility = View.GONE
            binding.layoutSection2.visibility = View.GONE
        }

        // This overrides the combined block above for layoutSection1. With experience grip on and
        // experience trigger off, section 1 stays visible and section 2 ends up hidden.
        if (viewModel.settings.getExperienceGrip()) {
            binding.groupSection1.visibility = View.VISIBLE
            binding.layoutSection1.visibility = View.VISIBLE
        } else {
            binding.groupSection1.visibility = View.GONE
            binding.layoutSection1.visibility = View.GONE
        }

        if (viewModel.settings.getExperienceTrigger()) {
            binding.groupSection2.visibility = View.VISIBLE
            binding.layoutSection2.visibility = View.VISIBLE
        } else {
            binding.groupSection2.visibility = View.GONE
            binding.layoutSection2.visibility = View.GONE
        }

        // The same pattern as above: the four trigger-mode sections are first set together, then
        // each is corrected by its own feature flag below.
        if (viewModel.settings.getLeftTriggerPressed() || viewModel.settings.getLeftTriggerSync()
            || viewModel.settings.getRightTriggerPressed() || viewModel.settings.getRightTriggerSync()) {
            binding.layoutSection3.visibility = View.VISIBLE
            binding.layoutSection4.visibility = View.VISIBLE
            binding.layoutSection5.visibility = View.VISIBLE
            binding.layoutSection6.visibility = View.VISIBLE
        } else {
            binding.layoutSection3.visibility = View.GONE
            binding.layoutSection4.visibility = View.GONE
            binding.layoutSection5.visibility = View.GONE
            binding.layoutSection6.visibility = View.GONE
        }

        if (viewModel.settings.getLeftTriggerPressed()) {
            binding.groupSection3.visibility = View.VISIBLE
            binding.layoutSection3.visibility = View.VISIBLE
        } else {
            binding.groupSection3.visibility = View.GONE
            binding.layoutSection3.visibility = View.GONE
        }

        if (viewModel.settings.getLeftTriggerSync()) {
            binding.groupSection4.visibility = View.VISIBLE
            binding.layoutSection4.visibility = View.VISIBLE
        } else {
            binding.groupSection4.visibility = View.GONE
            binding.layoutSection4.visibility = View.GONE
        }

        if (viewModel.settings.getRightTriggerPressed()) {
            binding.layoutSection5.visibility = View.VISIBLE
            binding.groupSection5.visibility = View.VISIBLE
        } else {
            binding.layoutSection5.visibility = View.GONE
            binding.groupSection5.visibility = View.GONE
        }

        if (viewModel.settings.getRightTriggerSync()) {
            binding.groupSection6.visibility = View.VISIBLE
            binding.layoutSection6.visibility = View.VISIBLE
        } else {
            binding.layoutSection6.visibility = View.GONE
            binding.groupSection6.visibility = View.GONE
        }
    }

    /**
     * Posted to the Main dispatcher because it is called from device callbacks that may run on
     * other threads; it only copies the view model's current values into the widgets.
     */
    private fun refreshUi() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The master bar seekBarFifth shows currentVibration, whereas the other bars show the
            // individual motor levels.
            binding.seekBarFifth.setProgress(viewModel.currentVibration.toFloat())
            binding.seekBarSecond.setProgress(viewModel.leftGrip.toFloat())
            binding.seekBarFourth.setProgress(viewModel.rightGrip.toFloat())
            binding.seekBarFirst.setProgress(viewModel.leftTrigger.toFloat())
            binding.seekBarThird.setProgress(viewModel.rightTrigger.toFloat())
            binding.switchThird.setOpened(viewModel.leftTriggerPressed)
            binding.switchSecond.setOpened(viewModel.leftTriggerSync)
            binding.switchSixth.setOpened(viewModel.rightTriggerPressed)
            binding.switchFifth.setOpened(viewModel.rightTriggerSync)
        }
    }

    /**
     * After a configuration change the visibility and widget values are re-applied from the view
     * model.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshVisibility()
        refreshUi()
    }

    /**
     * Undoes setupListeners in reverse effect: queued handler messages are dropped, both listeners
     * are removed, the device mode is switched back and any running test is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        SppDataHelper.removeListener(sppListener)
        GcmSdk.getInstance().unregisterVibrationCfgCallback(cfgCallback)
        GcmSdk.getInstance()
            .switchModeByAction("ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT")
        viewModel.cancel()
    }


    /**
     * Hover and scroll actions return false so the default handling still sees them; every other
     * generic motion is read as trigger input and consumed by returning true.
     */
    @SuppressLint("NewApi")
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_HOVER_ENTER || event.action == MotionEvent.ACTION_HOVER_MOVE || event.action == MotionEvent.ACTION_HOVER_EXIT || event.action == MotionEvent.ACTION_SCROLL) {
            return false
        }

        LogUtils.debug(logTag, "onGenericMotionEvent 扳机/摇杆 动了")
        // Left trigger uses AXIS_BRAKE, falling back to AXIS_LTRIGGER when brake reads exactly 0.
        var lt = event.getAxisValue(MotionEvent.AXIS_BRAKE)
        lt = if (lt == 0f) event.getAxisValue(MotionEvent.AXIS_LTRIGGER) else lt
        // A trigger axis in 0..1 is scaled to 0..255 and truncated, for example 0.5 gives 127
        // (127.5 truncated).
        viewModel.leftDuration = (lt * 255f).toInt()

        // Right trigger tries AXIS_GAS, then AXIS_THROTTLE, then AXIS_RTRIGGER, taking the first
        // non-zero value, or 0 if all read zero.
        var rt = event.getAxisValue(MotionEvent.AXIS_GAS)
        rt = if (rt == 0f) event.getAxisValue(MotionEvent.AXIS_THROTTLE) else rt
        rt = if (rt == 0f) event.getAxisValue(MotionEvent.AXIS_RTRIGGER) else rt
        viewModel.rightDuration = (rt * 255f).toInt()
        LogUtils.debug(logTag,"onGenericMotionEvent 扳机 左"+viewModel.leftDuration+" 右"+viewModel.rightDuration)
        viewModel.startVibration()

        return true
    }


    /**
     * Pausing the screen calls viewModel.pause.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }


}
