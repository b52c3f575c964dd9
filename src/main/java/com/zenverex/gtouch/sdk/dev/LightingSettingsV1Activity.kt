/*
 * Shows and edits a device lighting configuration held in the view model's lightingCfg: on or off,
 * effect, left and right colours, brightness and effect speed. setupListeners registers an SDK
 * callback and queries the current config. When a config arrives, applyLightingCfg and setUi push
 * it into the switches, the tag list, the colour pickers and the sliders through updateViews. User
 * edits change lightingCfg in place, and saveLightingEffect sends the whole object through GcmSdk;
 * the sliders send only when the finger lifts. A sync switch, stored through ChargingModeManager,
 * makes either colour picker write the same colour to both sides.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityLightingSettingsV1Binding
import com.zenverex.gtouch.sdk.databinding.ItemFlexTagBinding
import com.zenverex.gtouch.sdk.dev.vm.LightingViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.entity.LightingEffectEntity
import com.zenverex.gtouch.sdk.util.LightingColorConverter
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.callback.LightingCfgV1Callback
import com.zenverex.sdk.device.config.base.LightingCfgV1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.zenverex.gtouch.sdk.util.ChargingModeManager

class LightingSettingsV1Activity : BaseDeviceStatusListenerActivity() {
    /**
     * Created in initViews by DataBindingUtil; every other method reads it, so none of them may
     * run before initViews.
     */
    private lateinit var binding: ActivityLightingSettingsV1Binding

    private val logTag = "LightingSettingsV1Aty"

    /**
     * The five effect tags built by loadEffects. Picking one writes its id to lightingCfg.effect
     * and its speed to lightingCfg.speed.
     */
    private val effectList = mutableListOf<LightingEffectEntity>()
    /**
     * Assigned in initData; tag clicks call it with ?., so a click before that does nothing.
     */
    private var entityClickListener: ((LightingEffectEntity) -> Unit)? = null

    private val viewModel: LightingViewModel by viewModels()

    /*
     * 保存灯效设置参数。
     */
    private fun saveLightingEffect() {
        // Sends the whole lightingCfg rather than only the changed field, so any edit also resends
        // effect, speed, brightness and both colours.
        LogUtils.logi(logTag, "saveLightingEffect-> ${viewModel.lightingCfg}")
        GcmSdk.getInstance().setLightingCfgV1(viewModel.lightingCfg)
    }

    /*
     * 根据灯效配置信息设置显示。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setUi() {
        // Launches on the main dispatcher, so SDK callbacks and the query result can call setUi
        // and the views are touched only on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            // toggleToOff writes 255, so every other effect id counts as lighting on.
            val isEnableLighting = viewModel.lightingCfg.effect != 255
            binding.lightSwitchView.setOpened(isEnableLighting)
            viewModel.lightOn.set(isEnableLighting)

            // The sync state comes from ChargingModeManager, not from the device config.
            val isSyncModeEnabled = ChargingModeManager.get().isEnabled(this@LightingSettingsV1Activity)
            binding.lightSyncSwitchView.setOpened(isSyncModeEnabled)
            viewModel.syncMode.set(isSyncModeEnabled)

            // Rebinds the tags so that the one matching lightingCfg.effect is drawn as selected.
            binding.lightLabelsRv.bindingAdapter.notifyDataSetChanged()

            // Passing true also seeds both colour pickers; refreshViews passes false so a picker
            // under the user's finger is not reset.
            updateViews(true)
        }
    }

    /*
     * 根据灯效配置信息刷新界面。
     */
    private fun refreshViews() {
        // 更新界面显示
        updateViews(false)
    }

    /*
     * 同步设置并刷新界面。
     */
    private fun syncAndSave() {
        refreshViews()
        saveLightingEffect()
    }

    private fun loadEffects() {
        // Clearing first keeps repeated calls from duplicating the tags.
        effectList.clear()
        val lightingMonochrome = getString(R.string.gcm_x4a_lighting_monochrome)
        // Effects 1 and 5 carry speed 0, which matches updateViews disabling the speed bar for
        // them.
        effectList.add(LightingEffectEntity(1, lightingMonochrome, 0))
        val lightingBreathe = getString(R.string.gcm_x4a_lighting_breathe)
        effectList.add(LightingEffectEntity(2, lightingBreathe, 150))
        val lightingSymphonyFlow = getString(R.string.gcm_x4a_lighting_symphony_flow)
        effectList.add(LightingEffectEntity(3, lightingSymphonyFlow, 200))
        val lightingRainbow = getString(R.string.gcm_x4a_lighting_rainbow)
        effectList.add(LightingEffectEntity(4, lightingRainbow, 100))
        val lightingRadar = getString(R.string.gcm_x4a_lighting_radar)
        effectList.add(LightingEffectEntity(5, lightingRadar, 0))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the current config to the views after a configuration change.
        setUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addLightingCfgV1Callback in setupListeners, so the SDK stops reaching this
        // activity after it is destroyed.
        GcmSdk.getInstance().unregisterLightingCfgV1Callback(cfgCallback)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lighting_settings_v1)
        onWindowModeChanged(R.id.title_bar)
        binding.model = viewModel
        binding.lifecycleOwner = this

        val flexboxLayoutManager = FlexboxLayoutManager(this)
        binding.lightLabelsRv.setLayoutManager(flexboxLayoutManager)
        binding.lightLabelsRv.setup {
            addType<LightingEffectEntity>(R.layout.item_flex_tag)
            onBind {
                val binding = getBinding<ItemFlexTagBinding>()
                binding.entity = getModel()
                // The tag whose id equals the current effect gets the selected colours and the
                // others get the unselected ones. With effect 255, no tag matches and none is
                // shown as selected.
                if (getModel<LightingEffectEntity>().id == viewModel.lightingCfg.effect) {
                    binding.tagTv.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.tagTv.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F4364C")).intoBackground()
                } else {
                    binding.tagTv.setTextColor(Color.parseColor("#FF646E"))
                    binding.tagTv.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FDE8E9")).intoBackground()
                }
                binding.tagTv.setOnClickListener {
                    // Tapping the tag that is already active is ignored, so the same config is not
                    // resent.
                    if (viewModel.lightingCfg.effect != getModel<LightingEffectEntity>().id) {
                        val entity = getModel<LightingEffectEntity>()
                        entityClickListener?.invoke(entity)
                        // Runs after the listener has changed lightingCfg.effect, so rebinding
                        // moves the selected colours to the tapped tag.
                        this@setup.notifyDataSetChanged()
                    }
                }
            }
        }.models = effectList
    }

    override fun initData() {
        // 设置标题栏的监听事件
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar) {
                finish()
            }
        })
        binding.resetTv.setOnClickListener {
            // Drops taps that come too soon after the previous one, so rapid taps open only one
            // popup.
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }
            XPopup.Builder(this)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .moveUpToKeyboard(false)
                .asCustom(ResetPopup(this) {
                    // it is the popup's confirm result; cancelling does nothing.
                    if (it) {
                        GlobalDialog.showLoading(this@LightingSettingsV1Activity)
                        // The loading dialog stays up until the query in requestLightingCfg
                        // finishes and hides it.
                        GcmSdk.getInstance().requestLightingCfgV1 {
                            if (it) {
                                LogUtils.logi(logTag, "恢复默认 成功")
                                ToastUtils.show(R.string.reset_success)
                            } else {
                                LogUtils.logw(logTag, "恢复默认 失败")
                                ToastUtils.show(R.string.reset_fail)
                            }
                            // Re-reads the config whatever the reset result was. With true, a
                            // successful read also turns sync mode off, and a failed read adds no
                            // second toast.
                            requestLightingCfg(true)
                        }
                    }
                }).show()
        }
        binding.lightSwitchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                viewModel.lightOn.set(true)
                // Turning lighting on always starts effect 3 at speed 200, the same values as its
                // tag, whatever effect was active before it was turned off.
                val effectId = 3  // 幻彩流动
                viewModel.lightingCfg.effect = effectId
                viewModel.lightingCfg.speed = 200
                saveLightingEffect()
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                viewModel.lightOn.set(false)
                // Only effect becomes 255. Speed, brightness and colours stay in lightingCfg and
                // are sent along. The views change only when setUi runs later, for example from
                // onSetLightingCfg.
                viewModel.lightingCfg.effect = 255
                saveLightingEffect()
            }
        })

        // Picking a tag replaces both effect and speed and then sends the config. For example, the
        // tag with id 2 sets effect 2 and speed 150. The sliders are not redrawn here.
        entityClickListener = {
            viewModel.lightingCfg.effect = it.id
            LogUtils.logd(logTag, "setOnClickListener: speed = ${it.speed}")
            viewModel.lightingCfg.speed = it.speed
            saveLightingEffect()
        }

        // The pickers' own brightness control is hidden because the separate brightness bar
        // handles brightness.
        binding.leftColorPicker.setBrightnessVisibility(View.GONE)
        binding.leftColorPicker.setColorPickerListener(object : ColorPickerListener {
            override fun onColorChanged(color: Int, fromUser: Boolean, shouldPropagate: Boolean) {
                LogUtils.logi(logTag, "Left colorPickerView leftColor:${LightingColorConverter.toHexString(color)},fromUser:$fromUser,shouldPropagate:$shouldPropagate")
                // Programmatic changes such as setInitialColor from updateViews or from the other
                // picker are skipped, so mirroring in sync mode cannot echo back.
                if (fromUser) {
                    // Pins the picker's own brightness at full because its brightness control is
                    // hidden.
                    binding.leftColorPicker.setBrightnessValue(1.0f)
                    val sync = binding.lightSyncSwitchView.isOpened()
                    // In sync mode the other picker moves to the same colour and both sides of
                    // lightingCfg get it; picking red on the left also stores red on the right.
                    if (sync) {
                        binding.rightColorPicker.setInitialColor(color)
                    }
                    viewModel.lightingCfg.setLeftColor(Color.red(color), Color.green(color), Color.blue(color))
                    if (sync)
                        viewModel.lightingCfg.setRightColor(Color.red(color), Color.green(color), Color.blue(color))
                    // Uses first = false, so only the swatches and hex labels change and the
                    // picker being dragged keeps its position.
                    refreshViews()
                    // shouldPropagate gates the device write. When it is false, the colour stays
                    // in lightingCfg until a later save sends it.
                    if (shouldPropagate) {
                        saveLightingEffect()
                    }
                }
            }

            override fun onColorChangeAborted() {
                ToastUtils.show(getString(R.string.gcm_lighting_color_change_abort_hint))
            }
        })

        binding.rightColorPicker.setBrightnessVisibility(View.GONE)
        binding.rightColorPicker.setColorPickerListener(object : ColorPickerListener {
            // Mirrors the left listener with the sides swapped.
            override fun onColorChanged(color: Int, fromUser: Boolean, shouldPropagate: Boolean) {
                LogUtils.logi(logTag, "Right colorPickerView rightColor:${LightingColorConverter.toHexString(color)},fromUser:$fromUser,shouldPropagate:$shouldPropagate")
                if (fromUser) {
                    binding.rightColorPicker.setBrightnessValue(1.0f)
                    val sync = binding.lightSyncSwitchView.isOpened()
                    if (sync) {
                        binding.leftColorPicker.setInitialColor(color)
                    }
                    viewModel.lightingCfg.setRightColor(Color.red(color), Color.green(color), Color.blue(color))
                    if (sync)
                        viewModel.lightingCfg.setLeftColor(Color.red(color), Color.green(color), Color.blue(color))
                    refreshViews()
                    if (shouldPropagate) {
                        saveLightingEffect()
                    }
                }
            }

            override fun onColorChangeAborted() {
                ToastUtils.show(getString(R.string.gcm_lighting_color_change_abort_hint))
            }
        })

        binding.rsbLightingBrightness.setIndicatorTextDecimalFormat("0")
        binding.rsbLightingBrightness.setOnRangeChangedListener(object : RangeChangeListener {
            /*
             * 调节灯光亮度。
             */
            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
                // Only user drags change the config; programmatic progress changes pass through
                // untouched.
                if (isFromUser) {
                    // 当用户在亮度条上左右滑动时，同步调整配置。
                    viewModel.lightingCfg.brightness = min.roundToInt()
                    // Both colours are re-read from the pickers and stored alongside the new
                    // brightness. This also picks up a picker colour that was not yet propagated.
                    // The brightness value is min rounded, so 63.6 becomes 64.
                    viewModel.lightingCfg.setLeftColor(Color.red(binding.leftColorPicker.getColor()), Color.green(binding.leftColorPicker.getColor()), Color.blue(binding.leftColorPicker.getColor()))
                    viewModel.lightingCfg.setRightColor(Color.red(binding.rightColorPicker.getColor()), Color.green(binding.rightColorPicker.getColor()), Color.blue(binding.rightColorPicker.getColor()))
                    refreshViews()
                }
            }

            // Dragging only updates the config. The device is written when the finger lifts, not
            // on every move.
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // 调用此事件发送设置当前配置
                saveLightingEffect()
            }
        })

        // Whole-number indicator, matching the roundToInt in the listener.
        binding.rsbLightingEffectSpeed.setIndicatorTextDecimalFormat("0")
        // The effects' speeds in loadEffects go up to 200.
        binding.rsbLightingEffectSpeed.setRange(0f, 200f)
        // The max label is taken from the bar itself, so it follows its range.
        binding.rsbMaxSpeedTv.text = binding.rsbLightingEffectSpeed.getMaxProgress().toInt().toString()
        binding.rsbCurrSpeedTv.text = "0"
        binding.rsbLightingEffectSpeed.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
                // The label follows every change, but only user changes store the speed; 149.6
                // shows and stores 150.
                val realMin = min.roundToInt()
                binding.rsbCurrSpeedTv.text = realMin.toString()
                if (isFromUser) {
                    LogUtils.logd(logTag, "onRangeChanged: speed = $realMin")
                    viewModel.lightingCfg.speed = realMin
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // 调用此事件发送设置当前配置
                saveLightingEffect()
            }
        })

        // 灯效联动同步
        binding.lightSyncSwitchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // Sync changes only how later picker changes apply. It copies no current colour across
            // and sends nothing to the device.
            override fun toggleToOn(view: SwitchView) {
                view.toggleSwitch(true)
                viewModel.syncMode.set(true)
                ChargingModeManager.get().setEnabled(this@LightingSettingsV1Activity, true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                viewModel.syncMode.set(false)
                ChargingModeManager.get().setEnabled(this@LightingSettingsV1Activity, false)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupListeners() {
        // Fills the tag list before the first setUi rebinds it.
        loadEffects()

        // 添加灯效配置回调
        GcmSdk.getInstance().addLightingCfgV1Callback(cfgCallback)

        // 显示加载动画窗
        GlobalDialog.showLoading(this)

        // 获取当前灯效配置
        requestLightingCfg(false)
    }

    /*
     * 获取当前灯效配置。
     */
    private fun requestLightingCfg(disableSyncModeOnFailed: Boolean) {
        val dm = DeviceManager.getInstance()
        // The query is started through DeviceManager's execute, and its callback applies the
        // result.
        dm.execute {
            LogUtils.logw(logTag, "获取 灯效配置")
            GcmSdk.getInstance().queryLightingCfgV1 {
                LogUtils.logw(logTag, "获取 配置 ${it}")
                // A null result leaves lightingCfg and the views at their previous values.
                if (it != null) {
                    viewModel.applyLightingCfg(it)
                    // Sync mode is switched off before setUi reads it back, so the sync switch
                    // shows off.
                    if (disableSyncModeOnFailed) {
                        ChargingModeManager.get().setEnabled(this@LightingSettingsV1Activity, false)
                    }
                    setUi()
                } else if (!disableSyncModeOnFailed) {
                    ToastUtils.show(R.string.get_cfg_fail)
                }
                // Runs on both outcomes and closes the dialog opened by setupListeners or by
                // reset.
                GlobalDialog.hideLoading()
            }
        }
    }

    /**
     * Only the set callback changes state; the get and reset callbacks just log.
     */
    private val cfgCallback = object : LightingCfgV1Callback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onGetLightingCfg(cfg: LightingCfgV1?) {
            LogUtils.logi(logTag, "onGetLightingCfg  查询回调 : $cfg")
        }

        override fun onSetLightingCfg(cfg: LightingCfgV1?) {
            LogUtils.logi(logTag, "onSetLightingCfg:  设置回调$cfg")

            // A non-null cfg replaces the view model's copy and redraws everything, including
            // reseeding both pickers through updateViews(true).
            if (cfg != null) {
                viewModel.applyLightingCfg(cfg)
                setUi()
            }
        }

        override fun onReset(errorCode: Int, result: Boolean) {
            LogUtils.logi(logTag, "onResetLightingCfg:  恢复默认结果$errorCode   $result")
        }
    }

    /*
     * 更新界面显示。
     */
    private fun updateViews(first: Boolean) {
        // Converted with toInt so it compares against 0xFF and the ids below.
        val effectId = viewModel.lightingCfg.effect.toInt()

        // Masking with 0xFF keeps the low eight bits, so each channel passed to Color.rgb lies in
        // 0..255. A byte value of -56, for example, becomes 200.
        val leftColor = Color.rgb(
            viewModel.lightingCfg.leftRGB[0].toInt() and 0xFF,
            viewModel.lightingCfg.leftRGB[1].toInt() and 0xFF,
            viewModel.lightingCfg.leftRGB[2].toInt() and 0xFF
        )
        val rightColor = Color.rgb(
            viewModel.lightingCfg.rightRGB[0].toInt() and 0xFF,
            viewModel.lightingCfg.rightRGB[1].toInt() and 0xFF,
            viewModel.lightingCfg.rightRGB[2].toInt() and 0xFF
        )

        // Pickers are seeded only on a full refresh; on other refreshes their own position is left
        // alone.
        if (first) {
            binding.leftColorPicker.setInitialColor(leftColor)
            binding.rightColorPicker.setInitialColor(rightColor)
        }

        binding.viewLeftSelectedColor.setBackgroundColor(leftColor)
        binding.viewRightSelectedColor.setBackgroundColor(rightColor)

        // Effects 1, 2 and 5 use the chosen colours, so the hex labels, the pickers and the sync
        // rows are active. Effects 255, 3 and 4 show no colour and lock the pickers. Any other id
        // leaves this section as it was.
        if (effectId == 1  // 单色模式
            || effectId == 2  // 呼吸灯
            || effectId == 5  // 雷达
        ) {
            binding.tvLeftSelectedColor.text = LightingColorConverter.toHexString(leftColor)
            binding.tvRightSelectedColor.text = LightingColorConverter.toHexString(rightColor)
            binding.viewLeftSelectedColor.setColorStyle(0)
            binding.viewRightSelectedColor.setColorStyle(0)
            binding.leftColorPicker.setSupportTouchUpdate(true)
            binding.leftColorPicker.setEnabled(true)
            binding.rightColorPicker.setSupportTouchUpdate(true)
            binding.rightColorPicker.setEnabled(true)
            ViewUtils.show(binding.clSyncLighting)
            ViewUtils.show(binding.clSyncLightingLand)
        } else if (effectId == 0xFF  // 关闭
            || effectId == 3  // 幻彩流动
            || effectId == 4  // 彩虹
        ) {
            binding.tvLeftSelectedColor.setText(R.string.color_none)
            binding.tvRightSelectedColor.setText(R.string.color_none)
            binding.viewLeftSelectedColor.setColorStyle(2)
            binding.viewRightSelectedColor.setColorStyle(2)
            binding.leftColorPicker.setSupportTouchUpdate(false)
            binding.leftColorPicker.setEnabled(false)
            binding.rightColorPicker.setSupportTouchUpdate(false)
            binding.rightColorPicker.setEnabled(false)
            ViewUtils.hide(binding.clSyncLighting)
            ViewUtils.gone(binding.clSyncLightingLand)
        }

        val brightness = viewModel.lightingCfg.brightness
        // When lighting is off the bar shows 0 and is disabled, but lightingCfg.brightness keeps
        // its value.
        if (effectId == 0xFF) {
            binding.rsbLightingBrightness.setEnabled(false)
            binding.rsbLightingBrightness.setProgress(0.0f)
        } else {
            binding.rsbLightingBrightness.setEnabled(true)
            binding.rsbLightingBrightness.setProgress(brightness.toFloat())
        }

        val speed = viewModel.lightingCfg.speed
        // Only effects 2, 3 and 4 enable the speed bar. For example, effect 2 at speed 150 shows
        // 150, while effect 5 shows 0 with the bar disabled.
        if (effectId == 1  // 单色模式
            || effectId == 5  // 雷达
            || effectId == 0xFF  // 关闭
        ) {
            binding.rsbLightingEffectSpeed.setProgress(0.0f)
            binding.rsbLightingEffectSpeed.setEnabled(false)
        } else {
            binding.rsbLightingEffectSpeed.setProgress(speed.toFloat())
            binding.rsbLightingEffectSpeed.setEnabled(true)
        }
    }
}
