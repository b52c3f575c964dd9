/*
 * Shows and edits three gamepad settings over the GCM SDK: an auto-sleep time seek bar, a
 * low-battery warning switch and an auto on/off on dock switch. initData shows the loading dialog,
 * registers cfgCallback and fetches the menu info. onSettingsLoaded stores which settings the
 * device offers, hides rows for the rest, and schedules loadFunctionConfig, which queries each
 * offered setting into the ViewModel, then refreshes the widgets and hides the loading dialog.
 * User edits go straight to GcmSdk, and the set-results return through cfgCallback, which writes
 * the ViewModel and the matching widget. A reset either sends a restore command or resets each
 * setting, then reloads silently.
 */
package com.zenverex.gtouch.sdk.dev

import android.content.res.Configuration
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.ConfigRestoreDefaults
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityGamePadFunctionSettingBinding
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.JoystickDeadZoneTipDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.dev.vm.ConnectionStateViewModel
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.callback.OtherCfgCallback
import com.zenverex.sdk.gcm.GcmProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 功能配置 Activity
 * 使用 GCM 通信协议
 */
class FunctionSettingActivity : BaseDeviceStatusListenerActivity() {
    private val logTag = "FunctionSettingActivity"

    /**
     * Read from the intent in initData (default 0) and passed to HttpApi with the device name.
     */
    private var menuId: Int = 0
    /**
     * Holds an empty Data until the HTTP response arrives. Its getSleepTime, getLowBatteryDisplay
     * and getAutoOnOffOnDock flags decide row visibility, which settings are queried and which are
     * reset.
     */
    private var settings = DeviceSettingChildMenuEntity.Data()
    private lateinit var binding: ActivityGamePadFunctionSettingBinding
    /**
     * Shared state for the widgets. selectedIndex holds the sleep time, isLoading holds the
     * low-battery switch state and isVisible holds the dock switch state.
     */
    private val viewModel: ConnectionStateViewModel by viewModels()

    private var deviceFullname = ""

    /**
     * binding is lateinit, so every other member that touches it depends on this having run first.
     */
    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_pad_function_setting)
    }

    override fun setupListeners() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar) {
                finish()
            }
        })

        binding.titleText.setOnClickListener {
            onResetClick()
        }

        binding.hintText.setOnClickListener {
            onSleepTimeTipClick()
        }

        binding.rangeSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            // Sends the value only when the thumb is released, so each drag produces one command.
            // Progress is truncated to Int, for example 12.7 becomes 12.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val index = binding.rangeSeekBar.leftSeekBar.progress.toInt()
                LogUtils.debug(logTag, "onStopTrackingTouch: $index")

                GcmSdk.getInstance().setAutoSleepTime(index)
            }
        })

        // Both listeners flip the switch locally before the device answers. The matching onSet
        // callback in cfgCallback then sets the switch to the state stored in the ViewModel.
        binding.switchView.setOnStateChangedListener(LowBatteryWarningSwitchListener())
        binding.secondSwitchView.setOnStateChangedListener(AutoOnOffSwitchListener())
    }

    override fun initData() {
        GlobalDialog.showLoading(this)

        deviceFullname = intent.getStringExtra("device_fullname").toString()
        menuId = intent.getIntExtra("menu_id", 0)

        // Seeds the sleep time with the seek bar minimum, so the tip dialog and updateUI have a
        // value before the device answers.
        viewModel.selectedIndex = binding.rangeSeekBar.minProgress.toInt()

        // 添加回调
        GcmSdk.getInstance().addOtherCfgCallback(cfgCallback)

        // The settings load chains from this response, so no device query runs until the menu info
        // is known.
        HttpApi.getDeviceMenuInfo(this, deviceFullname, menuId) {
            onSettingsLoaded(it)
        }
    }

    /**
     * Reapplies row visibility and widget state from settings and the ViewModel.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateVisibility()
        updateUI()
    }

    /**
     * Matches the addOtherCfgCallback in initData, so the callback stops receiving results once
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        GcmSdk.getInstance().removeOtherCfgCallback(cfgCallback)
    }

    /**
     * 接口返回数据
     */
    private fun onSettingsLoaded(data: DeviceSettingChildMenuEntity.Data) {
        LogUtils.verbose(logTag, data.toStringTrigger())

        // Replaced before updateVisibility and the load, so both read the new flags.
        settings = data
        updateVisibility()

        // Not silent, so a failure on the first load shows the get-config toast.
        scheduleConfigLoad(false)
    }

    private fun onResetClick() {
        // Repeated rapid taps are dropped, so only one popup opens.
        if (Throttle.isRapidCall()) {
            return
        }

        showResetPopup()
    }

    private fun onSleepTimeTipClick() {
        if (Throttle.isRapidCall()) {
            return
        }

        val title = resources.getString(R.string.sleep_time_tip)
        // The message embeds the sleep time currently stored in the ViewModel.
        val message = resources.getString(R.string.sleep_time_setting_message, viewModel.selectedIndex.toString())
        JoystickDeadZoneTipDialog(this, title, message).show()
    }

    /**
     * 恢复默认
     */
    private fun showResetPopup() {
        XPopup.Builder(this)
            .hasShadowBg(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .asCustom(
                ResetPopup(
                    this,
                    invoke = {
                        onResetConfirmed(it)
                    })
            )
            .show()
    }

    /**
     * A cancelled popup does nothing. On confirm, the loading dialog shown here is hidden by the
     * finally block of loadFunctionConfig after the reload.
     */
    private fun onResetConfirmed(confirmed: Boolean) {
        if (confirmed) {
            LogUtils.info(logTag, "恢复默认 功能配置")
            GlobalDialog.showLoading(this)
            if (GcmProtocol.isSupportRestoreDefaultsCmd()) {
                restoreByRestoreCmd()
            } else {
                restoreBySettingCmd()
            }
        }
    }

    private fun restoreByRestoreCmd() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (GcmProtocol.isSupportRestoreDefaultsCmd()) {
                ConfigRestoreDefaults.getOrCreateInstance().restoreAutoPowerSettings {
                    LogUtils.warn(logTag, "restoreFunctionConfig:$it")
                    if (it) {
                        // 恢复默认 成功
                        ToastUtils.show(R.string.reset_success)
                    } else {
                        // 恢复默认 失败
                        ToastUtils.show(R.string.reset_fail)
                    }
                    // Reloads silently whatever the result, so only the reset toast is shown.
                    scheduleConfigLoad(true)
                }
            }
        }
    }

    private fun restoreBySettingCmd() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Each reset runs with its own SupervisorJob parent, so a failure does not cancel
                // the other resets or the launching coroutine. A false result throws inside the
                // callback, and that failure surfaces at await and is caught by runCatching. A
                // setting the device does not offer counts as success.
                val resetAutoSleepTime = async(SupervisorJob()) {
                    if (settings.getSleepTime()) {
                        GcmSdk.getInstance().requestCfgNull {
                            LogUtils.warn(logTag, "恢复默认 超时自动休眠时间 $it")
                            if (!it) throw NullPointerException()
                        }
                    }
                    true
                }
                val resetLowBatteryWarning = async(SupervisorJob()) {
                    if (settings.getLowBatteryDisplay()) {
                        GcmSdk.getInstance().resetBooleanSettingKey2 {
                            LogUtils.warn(logTag, "恢复默认 低电提示 $it")
                            if (!it) throw NullPointerException()
                        }
                    }
                    true
                }
                // This block yields Unit rather than true. Only success or failure of the await is
                // checked.
                val resetAutoOnOffOnDock = async(SupervisorJob()) {
                    if (settings.getAutoOnOffOnDock()) {
                        GcmSdk.getInstance().resetBooleanSettingKey19 {
                            LogUtils.warn(logTag, "恢复默认 自动启停 $it")
                            if (!it) throw NullPointerException()
                        }
                    }
                }
                val runCatching1 = runCatching { resetAutoSleepTime.await() }
                val runCatching2 = runCatching { resetLowBatteryWarning.await() }
                val runCatching3 = runCatching { resetAutoOnOffOnDock.await() }
                // All three awaits must succeed. For example, if only the low-battery reset
                // reports false, the failure toast is shown.
                if (runCatching1.isSuccess && runCatching2.isSuccess && runCatching3.isSuccess) {
                    LogUtils.info(logTag, "恢复默认 成功")
                    // 恢复默认 成功
                    ToastUtils.show(R.string.reset_success)
                } else {
                    LogUtils.warn(logTag, "恢复默认 失败")
                    // 恢复默认 失败
                    ToastUtils.show(R.string.reset_fail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.warn(logTag, "恢复默认 失败")
                // 恢复默认 失败
                ToastUtils.show(R.string.reset_fail)
            } finally {
                // Always re-reads the device state silently, so the widgets match the device after
                // a partial reset.
                scheduleConfigLoad(true)
            }
        }
    }

    /**
     * 同步选项配置
     */
    private fun scheduleConfigLoad(silent: Boolean) {
        // Hands loadFunctionConfig to DeviceManager.execute. updateUI launches on
        // Dispatchers.Main, so the widget updates run on the main thread whichever thread runs
        // this.
        DeviceManager.getInstance().execute {
            loadFunctionConfig(silent)
        }
    }

    /**
     * Each success flag starts true, so a setting the device does not offer counts as success, and
     * a null answer sets its flag to false. The check after the three queries sees only results
     * delivered before it runs. For example, a null sleep time throws "false true true", and the
     * toast appears unless silent is true. The finally block always refreshes the widgets from the
     * ViewModel and hides the loading dialog, even on failure.
     */
    private fun loadFunctionConfig(silent: Boolean) {
        try {
            var success1 = true
            var success2 = true
            var success3 = true

            LogUtils.warn(logTag, "获取 功能配置")
            if (settings.getSleepTime()) {
                GcmSdk.getInstance().getAutoSleepTime {
                    LogUtils.warn(logTag, "获取 超时自动休眠时间 $it")
                    if (it != null) {
                        viewModel.selectedIndex = it
                    } else {
                        success1 = false
                    }
                }
            }

            if (settings.getLowBatteryDisplay()) {
                GcmSdk.getInstance().queryLowBatteryWarning {
                    LogUtils.warn(logTag, "获取 低电提示 $it")
                    if (it != null) {
                        viewModel.isLoading = it
                    } else {
                        success2 = false
                    }
                }
            }

            if (settings.getAutoOnOffOnDock()) {
                GcmSdk.getInstance().queryAutoOnOffOnDock {
                    LogUtils.warn(logTag, "获取 自动启停 $it")
                    if (it != null) {
                        viewModel.isVisible = it
                    } else {
                        success3 = false
                    }
                }
            }
            if (!success1 || !success2 || !success3) {
                throw Exception("$success1 $success2 $success3")
            }
            LogUtils.info(logTag, "获取 成功")
        } catch (e: Exception) {
            LogUtils.warn(logTag, "获取 失败：${e.message}")
            if (!silent) {
                // 获取 功能配置 失败
                ToastUtils.show(R.string.get_cfg_fail)
            }
        } finally {
            updateUI()
            GlobalDialog.hideLoading()
        }
    }

    /**
     * The get callbacks only log. The set callbacks store a non-null result in the ViewModel and
     * then set the widget from it. A null result keeps the previous value, so a bar dragged to 10
     * returns to the stored value.
     */
    private val cfgCallback = object : OtherCfgCallback {

        override fun onGetAutoSleepTime(time: Int?) {
            LogUtils.info(logTag, "获取 超时自动休眠时间：$time")
        }

        override fun onSetAutoSleepTime(time: Int?) {
            LogUtils.info(logTag, "设置 超时自动休眠时间 结果：$time")
            time?.let {
                viewModel.selectedIndex = it
            }
            binding.rangeSeekBar.setProgress(viewModel.selectedIndex.toFloat())
        }

        override fun onGetLowBatteryWarning(status: Boolean?) {
            LogUtils.info(logTag, "获取 低电提示状态：$status")
        }

        override fun onSetLowBatteryWarning(status: Boolean?) {
            LogUtils.info(logTag, "设置 低电提示状态 结果：$status")
            status?.let {
                viewModel.isLoading = it
            }
            binding.switchView.setChecked(viewModel.isLoading)
        }

        override fun onGetPlayingWhileCharging(status: Boolean?) {

        }

        override fun onSetPlayingWhileCharging(status: Boolean?) {

        }

        override fun onGetOpenedTimes(times: Int?) {
            LogUtils.info(logTag, "onGetOpenedTimes times：$times")
        }

        override fun onReset(pos: Int, result: Boolean) {
            LogUtils.info(logTag, "恢复默认 $pos $result")
        }

        override fun onGetAutoOnOffOnDock(status: Boolean?) {
            LogUtils.debug(logTag, "onGetAutoOnOffOnDock: $status")
        }

        override fun onSetAutoOnOffOnDock(status: Boolean?) {
            LogUtils.debug(logTag, "onSetAutoOnOffOnDock: $status")
            status?.let {
                viewModel.isVisible = it
            }
            binding.secondSwitchView.setChecked(viewModel.isVisible)
        }
    }

    /**
     * Rows for settings the device does not offer are GONE, so their space collapses.
     */
    private fun updateVisibility() {
        binding.sleepTimeSeekBarSl.visibility = if (settings.getSleepTime()) View.VISIBLE else View.GONE
        binding.lowBatteryIndicatorCl.visibility = if (settings.getLowBatteryDisplay()) View.VISIBLE else View.GONE
        binding.clyAutoOnOffOnDock.visibility = if (settings.getAutoOnOffOnDock()) View.VISIBLE else View.GONE
    }

    private fun updateUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.rangeSeekBar.setProgress(viewModel.selectedIndex.toFloat())
            binding.switchView.setChecked(viewModel.isLoading)
            binding.secondSwitchView.setChecked(viewModel.isVisible)
        }
    }

    /**
     * 低电提示 开/关 监听
     */
    class LowBatteryWarningSwitchListener : SwitchView.OnStateChangedListener {
        override fun toggleToOn(view: SwitchView) {
            view.setChecked(true)
            GcmSdk.getInstance().setLowBatteryWarning(true)
        }

        override fun toggleToOff(view: SwitchView) {
            view.setChecked(false)
            GcmSdk.getInstance().setLowBatteryWarning(false)
        }
    }

    /**
     * Same pattern for the dock auto on/off switch. The confirmed state arrives in
     * onSetAutoOnOffOnDock.
     */
    class AutoOnOffSwitchListener : SwitchView.OnStateChangedListener {
        override fun toggleToOn(view: SwitchView) {
            view.setChecked(true)
            GcmSdk.getInstance().setAutoOnOffOnDock(true)
        }

        override fun toggleToOff(view: SwitchView) {
            view.setChecked(false)
            GcmSdk.getInstance().setAutoOnOffOnDock(false)
        }
    }
}
