/*
 * Shows a device's gyroscope mapping settings and writes each user change back to the device
 * through GcmSdk. When the listeners are set up, a loading dialog opens, a logging callback is
 * registered and fetchGyrosCfg waits for the device, reads the config, stores it in the view model
 * and redraws every control in updateUI. After that, each switch, radio button, seek bar and
 * dialog changes one field of the shared viewModel.gyrosCfg in place and sends the whole object
 * with setGyrosCfg. Button icons come from keyConfig, which is built from deviceFullName, so that
 * name has to be set before keyConfig is first read.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityGyrosSettingsLayoutBinding
import com.zenverex.gtouch.sdk.dev.comfig.ButtonConfigItem
import com.zenverex.gtouch.sdk.dev.comfig.DeviceProfileFactory
import com.zenverex.gtouch.sdk.dev.vm.GyrosMappingViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ReplaceButtonsDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.callback.GyrosCfgCallback
import com.zenverex.sdk.device.config.base.GyrosMappingCfg
import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.utils.KeyCodeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The base class invokes the initViews, initData and setupListeners hooks. onDestroy removes the
 * callback that setupListeners added.
 */
class GyrosSettingsActivity : BaseDeviceStatusListenerActivity() {
    lateinit var binding: ActivityGyrosSettingsLayoutBinding
    private val tag = "GyrosSettingsActivity"
    private val viewModel: GyrosMappingViewModel by viewModels()
    /**
     * Filled from the launching intent in initViews. It feeds keyConfig, so its value at the first
     * read of keyConfig is the one that counts.
     */
    private var deviceFullName = ""
    /**
     * Built once on first access, so later changes to deviceFullName do not reach it. Both the hot
     * key dialog and the hot key icon look up buttons here.
     */
    private val keyConfig by lazy {
        DeviceProfileFactory.createProfile(deviceFullName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the current view model config to the views again after a configuration change.
        updateUI()
    }

    override fun initViews() {
        // Every later binding access depends on this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gyros_settings_layout)
        onWindowModeChanged(R.id.title_bar)
        // If the extra is missing, toString on null gives the text "null", and that text reaches
        // DeviceProfileFactory.
        deviceFullName = intent.getStringExtra("device_fullname").toString()
        // Until the device config arrives, the value labels show the seek bars' starting positions
        // and the max labels show each bar's maxProgress.
        binding.textView5.text =
            binding.rangeSeekBar3.leftSeekBar.progress.roundToInt().toString()
        binding.textView10.text =
            binding.rangeSeekBar3.maxProgress.toString()
        binding.textView4.text =
            binding.rangeSeekBar2.leftSeekBar.progress.roundToInt().toString()
        binding.textView9.text = binding.rangeSeekBar2.maxProgress.toString()
        binding.textView3.text =
            binding.rangeSeekBar1.leftSeekBar.progress.roundToInt().toString()
        binding.textView8.text = binding.rangeSeekBar1.maxProgress.toString()
        // The three axis illustrations are loaded into their image views through Glide.
        Glide.with(this).load(R.drawable.gif_gyros_polarization_axis).into(binding.imageView2)
        Glide.with(this).load(R.drawable.gif_gyros_tumbling_axis).into(binding.imageView3)
        Glide.with(this).load(R.drawable.gif_gyros_vertical_axis).into(binding.imageView4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops the SDK from calling into this finished activity. After
        // that, the SDK is asked to switch mode using a fixed action string.
        GcmSdk.getInstance().removeGyrosCfgCallback(gyrosCfgCallback)
        GcmSdk.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT")
    }

    override fun initData() {
        binding.titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar) {
                finish()
            }
        })
        binding.textView1.setOnClickListener {
            // Taps that follow too closely are dropped, so only one reset popup opens.
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }
            XPopup.Builder(this)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .moveUpToKeyboard(false)
                .asCustom(
                    ResetPopup(this) {
                        // The popup passes true only when the user confirms. Any other answer does
                        // nothing.
                        if (it) {
                            LogUtils.info(tag, "resetGyrosCfg")
                            GlobalDialog.showLoading(this)
                            // fetchGyrosCfg runs after both success and failure, which redraws the
                            // screen from whatever the device reports. It passes complete = true
                            // so no second failure toast appears. The loading dialog opened above
                            // is closed inside fetchGyrosCfg's result callback.
                            GcmSdk.getInstance().requestGyrosMapping {
                                if (it) {
                                    LogUtils.info(tag, "恢复默认 成功")
                                    ToastUtils.show(R.string.reset_success)
                                } else {
                                    LogUtils.warn(tag, "恢复默认 失败")
                                    ToastUtils.show(R.string.reset_fail)
                                }
                                fetchGyrosCfg(true)
                            }
                        }
                    }
                )
                .show()
        }
        binding.switchView1.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                // The listener flips its own switch, then shows or hides the group of detail
                // settings. enabled is stored as 1 for on and 0 for off.
                view.toggleSwitch(true)
                binding.group.visibility = View.VISIBLE
                viewModel.gyrosCfg.enabled = 1
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                binding.group.visibility = View.GONE
                viewModel.gyrosCfg.enabled = 0
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        binding.textView2.setOnClickListener {
            showReplaceButtonsDialog()
        }
        binding.imageView1.setOnClickListener {
            showReplaceButtonsDialog()
        }
        // openMethod, joystickSelect and outputMethod each take the value 1 or 2 from their radio
        // pair. updateUI checks a button only for those two values.
        binding.radioButton1.setOnClickListener {
            viewModel.gyrosCfg.openMethod = 1
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.radioButton2.setOnClickListener {
            viewModel.gyrosCfg.openMethod = 2
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.radioButton3.setOnClickListener {
            viewModel.gyrosCfg.joystickSelect = 1
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.radioButton4.setOnClickListener {
            viewModel.gyrosCfg.joystickSelect = 2
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.radioButton5.setOnClickListener {
            viewModel.gyrosCfg.outputMethod = 1
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.radioButton6.setOnClickListener {
            viewModel.gyrosCfg.outputMethod = 2
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.rangeSeekBar3.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // While the user drags, only the label changes. The device is written once, in
                // onStopTrackingTouch, which reads the bar's final position rather than the last
                // callback value.
                val value = leftValue.roundToInt()
                binding.textView5.text = value.toString()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val progress = binding.rangeSeekBar3.leftSeekBar.progress.roundToInt()
                viewModel.gyrosCfg.sensitivity = progress
                LogUtils.verbose(tag, "体感灵敏度:$progress")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        // The tab id from the axis selector is converted with toInt, saved as axis and sent at
        // once.
        binding.axisSelectionView.callBack = {
            viewModel.gyrosCfg.axis = it.toInt()
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }

        // 偏振轴反向
        binding.switchView2.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // axisZOrientation, axisXOrientation and axisYOrientation each store 1 for reversed
            // and 0 for normal, and updateUI maps them back onto the three switches.
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                viewModel.gyrosCfg.axisZOrientation = 1
                LogUtils.info(tag, "svPolarizationAxisReverse on")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                viewModel.gyrosCfg.axisZOrientation = 0
                LogUtils.info(tag, "svXAxisReverse off")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        //翻滚轴反向
        binding.switchView3.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                viewModel.gyrosCfg.axisXOrientation = 1
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                viewModel.gyrosCfg.axisXOrientation = 0
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        //竖直轴反向
        binding.switchView4.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                viewModel.gyrosCfg.axisYOrientation = 1
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                viewModel.gyrosCfg.axisYOrientation = 0
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        //水平垂直比例
        binding.rangeSeekBar4.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // The value is formatted to one decimal. Small negative values such as -0.04
                // format as "-0.0", so that text is replaced with "0.0".
                val strValue = String.format("%.1f", leftValue)
                val lastValue = if ("-0.0" == strValue) {
                    "0.0"
                } else {
                    strValue
                }
                binding.textView6.text = lastValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Stored value is (seek bar value + 10) * 10
                val progress =
                    ((binding.rangeSeekBar4.leftSeekBar.progress + 10) * 10).roundToInt()
                // For example, a bar at -2.5 stores 75 and a bar at 0 stores 100, while 1.23 gives
                // 112.3, which rounds to 112. updateUI reverses this by dividing by 10 and
                // subtracting 10.
                viewModel.gyrosCfg.horizontalVerticalScale = progress
                LogUtils.verbose(tag, "修改水平垂直比例:$progress")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        // The buttons map to curve modes out of order: shapeRadioButton2 is mode 1,
        // shapeRadioButton3 is 2, shapeRadioButton4 is 3 and shapeRadioButton1 is 4. The when
        // block in updateUI mirrors this order. The preview is refreshed before the config is
        // sent.
        binding.shapeRadioButton2.setOnClickListener {
            viewModel.gyrosCfg.responseCurveMode = 1
            updateCurvatureView()
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.shapeRadioButton3.setOnClickListener {
            viewModel.gyrosCfg.responseCurveMode = 2
            updateCurvatureView()
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.shapeRadioButton4.setOnClickListener {
            viewModel.gyrosCfg.responseCurveMode = 3
            updateCurvatureView()
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.shapeRadioButton1.setOnClickListener {
            viewModel.gyrosCfg.responseCurveMode = 4
            updateCurvatureView()
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }
        binding.rangeSeekBar2.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                val value = leftValue.roundToInt()
                binding.textView4.text = value.toString()
                // The curve preview follows the bar live. The value is saved only when the drag
                // stops.
                binding.gyrosCurveView.setProgress(value)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val progress = binding.rangeSeekBar2.leftSeekBar.progress.roundToInt()
                viewModel.gyrosCfg.responseCurve = progress
                LogUtils.verbose(tag, "修改曲率:$progress")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
        binding.rangeSeekBar1.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                val value = leftValue.roundToInt()
                binding.textView3.text = value.toString()
                // The dead zone value also reshapes the curve preview while the user drags.
                binding.gyrosCurveView.setDeadZoneCompensation(value)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val progress = binding.rangeSeekBar1.leftSeekBar.progress.roundToInt()
                viewModel.gyrosCfg.deadZoneCompensation = progress
                LogUtils.verbose(tag, "修改死区补偿:$progress")
                GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
            }
        })
    }

    override fun setupListeners() {
        // The loading dialog stays open until fetchGyrosCfg's callback closes it.
        GlobalDialog.showLoading(this)
        GcmSdk.getInstance().addGyrosCfgCallback(gyrosCfgCallback)
        fetchGyrosCfg(false)
    }

    private fun updateCurvatureView() {
        // Running on the main dispatcher keeps view changes on the UI thread, whoever calls this.
        lifecycleScope.launch(Dispatchers.Main) {
            val gcmGyrosMappingCfg = viewModel.gyrosCfg
            var r = gcmGyrosMappingCfg.responseCurve.toFloat()
            // In mode 1 the preview and the bar show a curvature of 0, and the bar is disabled.
            // The stored responseCurve is left as it is, so with responseCurve 40 the bar shows 0
            // but 40 is still sent with the next setGyrosCfg.
            if (gcmGyrosMappingCfg.responseCurveMode == 1) {
                r = 0f
            }
            binding.gyrosCurveView.setCurveMode(gcmGyrosMappingCfg.responseCurveMode)
            binding.gyrosCurveView.setProgress(r.toInt())
            binding.gyrosCurveView.setDeadZoneCompensation(gcmGyrosMappingCfg.deadZoneCompensation)
            binding.rangeSeekBar2.progress = r
            binding.rangeSeekBar2.isEnabled = gcmGyrosMappingCfg.responseCurveMode != 1
            binding.textView4.text =
                binding.rangeSeekBar2.leftSeekBar.progress.roundToInt().toString()
        }
    }

    private fun showReplaceButtonsDialog() {
        // The keys allowed for mapping come from the protocol. The stored hot key is a GCM scan
        // code, so it is converted to a HID code to preselect it in the dialog.
        val gcmNormalStrikeHidKeys = GcmProtocol.getCanUsedForMappingKeys()
        val gcmScanCodeByHidKeyCode =
            KeyCodeUtil.getHidKeyCodeByGcmScanCode(viewModel.gyrosCfg.openHotKey.toByte())
        ReplaceButtonsDialog(
            this,
            filterReplaceButtons(gcmNormalStrikeHidKeys),
            gcmScanCodeByHidKeyCode
        ) { keyCode ->
            viewModel.gyrosCfg.openHotKey =
                KeyCodeUtil.getGcmScanCodeByHidKeyCode(keyCode).toInt() and 0xFF
            // The icon is updated before sending, so the screen shows the new key even if the
            // write fails.
            updateHotKeyView(viewModel.gyrosCfg.openHotKey)
            GcmSdk.getInstance().setGyrosCfg(viewModel.gyrosCfg)
        }.show()
    }

    /**
     * complete is true when the call follows a reset, which already showed its own toast. In that
     * case a failed read shows no extra toast.
     */
    private fun fetchGyrosCfg(complete:Boolean){
        // The read waits until DeviceManager reports the device ready.
        DeviceManager.getInstance().runWhenDeviceReady {
            LogUtils.warn(tag, "获取 陀螺仪配置")
            GcmSdk.getInstance().getGyrosCfg {
                LogUtils.warn(tag, "获取 配置 $it")
                // A null config means the read failed. The view model and views then keep their
                // current values.
                it?.let {
                    viewModel.updateGyrosCfg(it)
                    updateUI()
                } ?: run {
                    if (!complete){
                        ToastUtils.show(R.string.get_cfg_fail)
                    }
                }
                // The loading dialog closes on every result, null or not.
                GlobalDialog.hideLoading()
            }
        }
    }

    /**
     * Each method only logs. The screen is redrawn from fetchGyrosCfg's result, not from these
     * callbacks.
     */
    private val gyrosCfgCallback = object : GyrosCfgCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onGetGyrosCfg(cfg: GyrosMappingCfg?) {
            LogUtils.info(tag, "onGetGyrosCfg  查询回调 : $cfg")
        }

        override fun onSetGyrosCfg(cfg: GyrosMappingCfg?) {
            LogUtils.info(tag, "onSetGyrosCfg:  设置回调$cfg")
        }

        override fun onReset(code: Int, success: Boolean) {
            LogUtils.info(tag, "onResetGyrosCfg:  恢复默认结果$code   $success")
        }
    }

    // Buttons usable for mapping, plus the entry stored under key 0
    private fun filterReplaceButtons(buttonCodes: List<Int>): List<ButtonConfigItem> {
        // Only profile buttons whose keyCode is in the allowed list are kept, in profile order. If
        // the profile has an entry under key 0, it is appended last. For example, a profile [A, B,
        // C] where only B is allowed gives [B, entry 0].
        val allBtnList = keyConfig.getButtonList().filter { buttonCodes.contains(it.keyCode) }
            .toMutableList()
        val buttonAll = keyConfig.buttons[0]
        buttonAll?.let {
            allBtnList.add(it)
        }
        return allBtnList
    }

    private fun updateHotKeyView(openHotKey: Int) {
        // A hot key of 0 shows the text prompt instead of an icon.
        if (openHotKey == 0) {
            binding.textView2.visibility = View.VISIBLE
            binding.imageView1.visibility = View.GONE
        } else {
            val hidKeyCodeByGcmScanCode =
                KeyCodeUtil.getHidKeyCodeByGcmScanCode(openHotKey.toByte())
            // The scan code is converted back to a HID code to find the button. If the profile has
            // no button for that code, the text prompt is shown instead.
            val buttonData = keyConfig.buttons[hidKeyCodeByGcmScanCode]
            buttonData?.let {
                binding.imageView1.setImageResource(it.iconRes)
                binding.textView2.visibility = View.GONE
                binding.imageView1.visibility = View.VISIBLE
            } ?: run {
                binding.textView2.visibility = View.VISIBLE
                binding.imageView1.visibility = View.GONE
            }
        }
    }

    private fun updateUI() {
        // All views are written on the main dispatcher, because this runs from SDK callbacks as
        // well as configuration changes.
        lifecycleScope.launch(Dispatchers.Main) {
            val gcmGyrosMappingCfg = viewModel.gyrosCfg
            LogUtils.info(tag, "updateUI isOpened: ${gcmGyrosMappingCfg.enabled}")
            binding.switchView1.isOpened = gcmGyrosMappingCfg.enabled == 1
            binding.group.visibility = if (gcmGyrosMappingCfg.enabled == 1) View.VISIBLE else View.GONE
            updateHotKeyView(gcmGyrosMappingCfg.openHotKey)
            // Values other than 1 or 2 check neither radio button, so whatever button was checked
            // before stays checked.
            if (gcmGyrosMappingCfg.openMethod == 1) {
                binding.radioButton1.isChecked = true
            } else if (gcmGyrosMappingCfg.openMethod == 2) {
                binding.radioButton2.isChecked = true
            }
            if (gcmGyrosMappingCfg.joystickSelect == 1) {
                binding.radioButton3.isChecked = true
            } else if (gcmGyrosMappingCfg.joystickSelect == 2) {
                binding.radioButton4.isChecked = true
            }
            if (gcmGyrosMappingCfg.outputMethod == 1) {
                binding.radioButton5.isChecked = true
            } else if (gcmGyrosMappingCfg.outputMethod == 2) {
                binding.radioButton6.isChecked = true
            }
            LogUtils.info(tag, "updateUI gyroscopeSensitivity${gcmGyrosMappingCfg.sensitivity.toFloat()}")
            binding.rangeSeekBar3.progress = gcmGyrosMappingCfg.sensitivity.toFloat()
            binding.textView5.text = binding.rangeSeekBar3.leftSeekBar.progress.roundToInt().toString()
            binding.axisSelectionView.setSelectTabWithNoClick(gcmGyrosMappingCfg.axis)
            binding.switchView2.isOpened = gcmGyrosMappingCfg.axisZOrientation==1
            binding.switchView3.isOpened = gcmGyrosMappingCfg.axisXOrientation==1
            binding.switchView4.isOpened = gcmGyrosMappingCfg.axisYOrientation==1
            val progress =
                (gcmGyrosMappingCfg.horizontalVerticalScale / 10.0f) - 10
            binding.rangeSeekBar4.progress = progress
            when (gcmGyrosMappingCfg.responseCurveMode) {
                1 -> {
                    binding.shapeRadioButton2.isChecked = true
                }

                2 -> {
                    binding.shapeRadioButton3.isChecked = true
                }

                3 -> {
                    binding.shapeRadioButton4.isChecked = true
                }

                4 -> {
                    binding.shapeRadioButton1.isChecked = true
                }
            }
            // updateCurvatureView launches its own coroutine, which sets the curve mode, the
            // curvature bar and whether that bar is enabled.
            updateCurvatureView()
            binding.rangeSeekBar1.progress =
                gcmGyrosMappingCfg.deadZoneCompensation.toFloat()
            binding.textView3.text =
                binding.rangeSeekBar1.leftSeekBar.progress.roundToInt().toString()
        }
    }
}
