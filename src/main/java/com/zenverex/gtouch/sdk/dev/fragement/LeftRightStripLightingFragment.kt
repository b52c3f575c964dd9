/*
 * Shows and edits the lighting of a strip with separate left and right halves, keeping the current
 * settings in an activity-scoped view model and sending user edits to the device through GcmSdk.
 * initData registers a strip callback and queries the device. Each strip that is reported or
 * queried is applied to the view model, and updateUI then pushes it to the widgets and shows or
 * hides control groups by effect id. The effect tags, the two HSL picker groups, the brightness
 * bar and the speed bar write into lightingV2VM.strip and send the whole strip with
 * setLightingCfgV2Strip. A reset popup calls requestLightingCfgV2Strip and then reloads the
 * configuration, and onDestroy removes the callback.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import android.content.Context
import codes.side.andcolorpicker.group.PickerGroup
import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import codes.side.andcolorpicker.model.IntegerHSLColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.NewBaseLazyFragment
import com.zenverex.gtouch.sdk.databinding.FragmentLeftRightStripLightingBinding
import com.zenverex.gtouch.sdk.databinding.ItemFlexTagBinding
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.entity.LightingEffectEntity
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.callback.LightingCfgV2StripCallback
import com.zenverex.sdk.device.config.base.LightingCfgV2
import com.zenverex.sdk.gcm.GcmProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LeftRightStripLightingFragment : NewBaseLazyFragment<FragmentLeftRightStripLightingBinding>(R.layout.fragment_left_right_strip_lighting) {

    companion object {
        private const val LOG_TAG = "StripLightingFragment"
    }

    /**
     * Obtained from the activity's ViewModelProvider, so the strip it holds is shared with
     * anything else that uses the same activity's LightingSettingsV2ViewModel.
     */
    private lateinit var lightingV2VM: LightingSettingsV2ViewModel

    /**
     * Each group ties three seek bars (hue, saturation, lightness) to one shared IntegerHSLColor,
     * so setColor on the group moves all three bars together.
     */
    private val leftColorState = PickerGroup<IntegerHSLColor>()
    private val rightColorState = PickerGroup<IntegerHSLColor>()
    
    /**
     * Filled by loadEffectList and handed to the effect RecyclerView as its models. It stays empty
     * if the device default config lacks a supported-effect list.
     */
    private val effectList = mutableListOf<LightingEffectEntity>()

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_strip_lighting
    }

    /**
     * This popup is the only caller of resetLighting shown here; the popup's callback passes
     * whether the user confirmed the reset.
     */
    fun showResetPopup() {
        XPopup.Builder(requireActivity())
            .hasShadowBg(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .asCustom(
                ResetPopup(requireActivity()) { isReset ->
                    resetLighting(isReset)
                }
            )
            .show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.debug(LOG_TAG, "onConfigurationChanged: ")
    }

    override fun onDestroy() {
        // Unregisters the callback added in initData, so device reports stop reaching this
        // fragment's view model and widgets once it is destroyed.
        GcmSdk.getInstance().removeLightingCfgV2StripCallback(stripCallback)
        super.onDestroy()
    }

    override fun initView() {
        LogUtils.debug(LOG_TAG, "initView: ")

        lightingV2VM = ViewModelProvider(requireActivity())[LightingSettingsV2ViewModel::class.java]
        
        // The effect list has to be filled before the adapter receives it as models on the next
        // lines.
        loadEffectList()
        
        binding.rvEffect.layoutManager = FlexboxLayoutManager(requireActivity())
        
        binding.rvEffect.setup {
            setupEffectAdapter(this, it)
        }.models = effectList
        leftColorState.registerPickers(binding.hslLeftColorPickerH,
            binding.hslLeftColorPickerS,
            binding.hslLeftColorPickerB
        )

        rightColorState.registerPickers(binding.hslRightColorPickerH,
            binding.hslRightColorPickerS,
            binding.hslRightColorPickerB
        )

        binding.rangeSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Reads the bar's own left thumb rather than the callback arguments, and only when
                // the touch ends, so one drag sends one command. Example: progress 73 gives l =
                // 0.73 before snapToStep.
                val progress = binding.rangeSeekBar.leftSeekBar.progress.toInt()
                LogUtils.debug(LOG_TAG, "onStopTrackingTouch: progress=$progress")
                val l = progress / 100f

                val finalB = lightingV2VM.snapToStep(l)

                // Brightness is index 2 of each half's HSB array, and one slider sets the same
                // snapped value on both halves, so left and right always share brightness after
                // this edit.
                lightingV2VM.strip.left[2] = finalB
                updateLeftHsbColorPickerUI(lightingV2VM.strip.left)

                lightingV2VM.strip.right[2] = finalB
                updateRightHsbColorPickerUI(lightingV2VM.strip.right)

                // The whole strip is sent, not just the changed brightness, so any other pending
                // changes in the view model go out with it.
                GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })

        leftColorState.addListener(object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                value: Int,
                fromUser: Boolean,
            ) {
                super.onColorPicked(picker, color, value, fromUser)

                LogUtils.debug(
                    LOG_TAG,
                    "onColorPicked: fromUser=$fromUser ${color.floatH},${color.floatS},${color.floatL}"
                )
                // Only user drags are acted on; colours set through setColor by the update methods
                // are ignored here, so refreshing the pickers does not send the config again.
                if (fromUser) {
                    val hue = color.floatH
                    // Saturation is snapped and then passed through stepUp before being stored.
                    // The update methods apply stepDown to the same index when showing it.
                    val s = lightingV2VM.stepUp(lightingV2VM.snapToStep(color.floatS))
                    val v = lightingV2VM.snapToStep(color.floatL)

                    val halfColors = floatArrayOf(hue, s, v)
                    lightingV2VM.strip.left = halfColors
                    updateLeftHsbColorPickerUI(halfColors)

                    // With the sync switch on, the left colour is copied to the right half as
                    // well, so both halves receive the same array.
                    if (binding.enableSwitch.isChecked) {
                        lightingV2VM.strip.right = halfColors
                        updateRightHsbColorPickerUI(halfColors)
                    }

                    GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
                }
            }
        })

        rightColorState.addListener(object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                value: Int,
                fromUser: Boolean,
            ) {
                super.onColorPicked(picker, color, value, fromUser)

                LogUtils.debug(
                    LOG_TAG,
                    "onColorPicked: fromUser=$fromUser ${color.floatH},${color.floatS},${color.floatL}"
                )
                if (fromUser) {
                    val hue = color.floatH

                    // Mirrors the left listener: snap, stepUp the saturation and snap the
                    // lightness, then copy to the left half when the sync switch is on.
                    val s = lightingV2VM.stepUp(lightingV2VM.snapToStep(color.floatS))
                    val v = lightingV2VM.snapToStep(color.floatL)

                    val halfColors = floatArrayOf(hue, s, v)
                    lightingV2VM.strip.right = halfColors
                    updateRightHsbColorPickerUI(halfColors)

                    if (binding.enableSwitch.isChecked) {
                        lightingV2VM.strip.left = halfColors
                        updateLeftHsbColorPickerUI(halfColors)
                    }

                    GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
                }
            }
        })
        
        binding.secondRangeSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Speed is stored as the integer progress of the second bar. updateUI later writes
                // it back to the same bar, so the two scales match.
                lightingV2VM.strip.speed = binding.secondRangeSeekBar.leftSeekBar.progress.toInt()
                LogUtils.debug(LOG_TAG, "onStopTrackingTouch: Speed=${lightingV2VM.strip.speed}")
                GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })
    }

    private fun resetLighting(isReset: Boolean) {
        // A cancelled popup passes false and nothing happens; no loading dialog is shown in that
        // case.
        if (isReset) {
            LogUtils.info(LOG_TAG, "reset Btn Lighting Cfg")

            GlobalDialog.showLoading(requireActivity())

            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Giving the async block a fresh SupervisorJob as its parent means a failure
                    // inside it is not passed up to the launching coroutine. The failure only
                    // reappears when await rethrows it, where runCatching turns it into a failed
                    // result.
                    val resetStripLighting = async(SupervisorJob()) {
                        GcmSdk.getInstance().requestLightingCfgV2Strip { isSuccess: Boolean ->
                            LogUtils.error(
                                LOG_TAG, "恢复默认 灯带灯光 $isSuccess"
                            )
                            if (!isSuccess) {
                                throw Exception("恢复默认 灯带灯光 失败")
                            }
                        }
                        true
                    }

                    val result = runCatching { resetStripLighting.await() }

                    if (result.isSuccess) {
                        LogUtils.info(LOG_TAG, "恢复默认 成功")
                        ToastUtils.show(R.string.reset_success)
                    } else {
                        LogUtils.error(LOG_TAG, "恢复默认 失败")
                        ToastUtils.show(R.string.reset_fail)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.error(LOG_TAG, "恢复默认 失败", e)

                    ToastUtils.show(R.string.reset_fail)
                } finally {
                    // This runs on every path, success or failure. Passing true makes a failed
                    // reload skip its toast, and loadDevCfg's own finally hides the loading dialog
                    // shown above.
                    loadDevCfg(true)
                }
            }
        }
    }

    override fun initData() {
        LogUtils.debug(LOG_TAG, "initData: ")

        GlobalDialog.showLoading(requireActivity())


        // The callback is registered before the first query, so a strip the device reports as set
        // while loading still reaches applyStrip and updateUI.
        GcmSdk.getInstance().addLightingCfgV2StripCallback(stripCallback)
        loadDevCfg(false)
    }

    /**
     * 加载灯光效果列表
     */
    private fun loadEffectList() {
        effectList.clear()
        
        // Each missing level (the default config, its strip colour section, or the supported list)
        // stops the method early and leaves the list empty.
        val devDefCfg = GcmProtocol.devDefCfg ?: return
        val lightCfg = devDefCfg.lightingCfgV2?.stripColor ?: return
        val supportEffectArray = lightCfg.supportEffectList ?: return
        
        for (effectId in supportEffectArray) {
            // Ids are kept in the device's order and mapped to localized names. Any id not matched
            // here is skipped without being added.
            when (effectId.toInt()) {
                255 -> effectList.add(LightingEffectEntity(255, getString(R.string.gcm_x4a_lighting_close), 0))
                1 -> effectList.add(LightingEffectEntity(1, getString(R.string.gcm_x4a_lighting_monochrome), 0))
                2 -> effectList.add(LightingEffectEntity(2, getString(R.string.gcm_x4a_lighting_breathe), 50))
                3 -> effectList.add(LightingEffectEntity(3, getString(R.string.gcm_x4a_lighting_symphony_flow), 50))
                4 -> effectList.add(LightingEffectEntity(4, getString(R.string.gcm_x4a_lighting_rainbow), 50))
                5 -> effectList.add(LightingEffectEntity(5, getString(R.string.gcm_x4a_lighting_radar), 0))
            }
        }
    }
    
    /**
     * 设置效果适配器
     */
    private fun setupEffectAdapter(adapter: BindingAdapter, it: RecyclerView) {
        adapter.addType<LightingEffectEntity>(R.layout.item_flex_tag)
        adapter.onBind { 
            val binding = getBinding<ItemFlexTagBinding>()
            // Colouring needs a Context for getColor, so when no activity is attached the tag
            // keeps whatever colours it had, but it still gets its click listener.
            val activity: Context? = getActivity()

            if (activity != null) {
                val entity = getModel<LightingEffectEntity>()

                // The tag whose id equals the strip's current effect gets the selected look; all
                // others get the unselected look.
                if (entity.id == lightingV2VM.strip.effect) {
                    binding.tagTv.setTextColor(activity.getColor(R.color.gtouch_color_white))
                    binding.tagTv.shapeDrawableBuilder.setSolidColor(activity.getColor(R.color.gtouch_color_theme)).intoBackground()
                } else {
                    binding.tagTv.setTextColor(activity.getColor(R.color.gtouch_color_theme))
                    binding.tagTv.shapeDrawableBuilder.setSolidColor(activity.getColor(R.color.gtouch_color_bg_3)).intoBackground()
                }
            }
            
            binding.tagTv.setOnClickListener {
                val entity = getModel<LightingEffectEntity>()
                // Clicking the already selected effect sends nothing.
                if (lightingV2VM.strip.effect == entity.id) {
                    return@setOnClickListener
                } else {
                    lightingV2VM.strip.effect = entity.id
                    GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)

                    // Rebinding every tag moves the highlight to the new effect. Control
                    // visibility is not changed here; it changes when updateUI runs after a strip
                    // report arrives.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun updateUI() {
        lifecycleScope.launch(Dispatchers.Main) { 
            binding.rvEffect.bindingAdapter.notifyDataSetChanged()

            updateLeftHsbColorPickerUI(lightingV2VM.strip.left)

            updateRightHsbColorPickerUI(lightingV2VM.strip.right)

            // Brightness shown on the bar is taken from the left half only and scaled to 0–100.
            // Example: left[2] = 0.5 gives progress 50.
            val brightness = lightingV2VM.strip.left[2] * 100
            binding.rangeSeekBar.setProgress(brightness.toFloat())

            val setSpeed = lightingV2VM.strip.speed.toFloat()

            LogUtils.debug(LOG_TAG, "updateUI: setSpeed=${setSpeed}")
            
            binding.secondRangeSeekBar.setProgress(setSpeed)

            LogUtils.info(LOG_TAG, "updateUI: speedProgress=${binding.secondRangeSeekBar.leftSeekBar.progress}")
            
            // Picks which control groups are shown for the current effect id. Ids 1 and 5 hide
            // only speed, 2 shows everything, 3 and 4 show only brightness and speed, and any
            // other id hides all five groups.
            when (lightingV2VM.strip.effect) {
                1 -> {
                    setLayoutVisibility(
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE
                    )
                }

                2 -> {
                    setLayoutVisibility(
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE
                    )
                }

                3, 4 -> {
                    setLayoutVisibility(
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        View.VISIBLE,
                        View.VISIBLE
                    )
                }

                5 -> {
                    setLayoutVisibility(
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE
                    )
                }

                else -> {
                    setLayoutVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                }
            }
        }
    }

    private fun setLayoutVisibility(
        leftColorVisibility: Int,
        rightColorVisibility: Int,
        colorSynchronizationVisibility: Int,
        brightnessVisibility: Int,
        speedVisibility: Int
    ) {
        // The five arguments map in order to left colour, right colour, colour sync, brightness
        // and speed containers.
        binding.llyLeftColor.visibility = leftColorVisibility
        binding.llyRightColor.visibility = rightColorVisibility
        binding.llyColorSynchronization.visibility = colorSynchronizationVisibility
        binding.llyBrightness.visibility = brightnessVisibility
        binding.clySpeed.visibility = speedVisibility
    }

    private fun updateRightHsbColorPickerUI(halfColors: FloatArray) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.debug(
                LOG_TAG,
                "updateHsbColorPickerUI: before fix ${halfColors[0]},${halfColors[1]},${halfColors[2]}"
            )
            // Converts the stored HSB floats to the picker's integer HSL: hue is truncated,
            // saturation goes through stepDown and is scaled by 100, and lightness is scaled by
            // 100. Example: [200.7, s, 0.456] gives hue 200 and lightness 45.
            val color = IntegerHSLColor().apply {
                copyValuesFrom(
                    intArrayOf(
                        halfColors[0].toInt(),
                        (lightingV2VM.stepDown(halfColors[1]) * 100).toInt(),
                        (halfColors[2] * 100).toInt()
                    )
                )
            }
            LogUtils.info(
                LOG_TAG,
                "updateHsbColorPickerUI: after fix ${color.intH},${color.intS},${color.intL}"
            )
            // This launches on the main dispatcher, so callers on other threads (for example the
            // callback via updateUI) can call the method directly.
            rightColorState.setColor(color)
        }
    }

    private fun updateLeftHsbColorPickerUI(halfColors: FloatArray) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.debug(
                LOG_TAG,
                "updateHsbColorPickerUI: before fix ${halfColors[0]},${halfColors[1]},${halfColors[2]}"
            )
            val color = IntegerHSLColor().apply {
                copyValuesFrom(
                    intArrayOf(
                        halfColors[0].toInt(),
                        (lightingV2VM.stepDown(halfColors[1]) * 100).toInt(),
                        (halfColors[2] * 100).toInt()
                    )
                )
            }
            LogUtils.info(
                LOG_TAG,
                "updateHsbColorPickerUI: after fix ${color.intH},${color.intS},${color.intL}"
            )
            leftColorState.setColor(color)
        }
    }

    private val stripCallback = object : LightingCfgV2StripCallback {
        override fun onSetLightingStripCfg(data: LightingCfgV2.LightingCfgV2Strip?) {
            LogUtils.debug(LOG_TAG, "onSetLightingStripCfg: $data")

            // A null report is ignored; otherwise the view model is updated first so that updateUI
            // reads the new values.
            data?.let { strip ->
                lightingV2VM.applyStrip(strip)

                updateUI()
            }
        }

        override fun onGetLightingStripCfg(data: LightingCfgV2.LightingCfgV2Strip?) {

        }

        override fun onReset(id: Int, result: Boolean) {
        }
    }

    private fun loadDevCfg(isForceRefresh: Boolean) {
        // Logs the current stack trace with the flag, which shows which path (initData or reset)
        // asked for the reload.
        LogUtils.debug(
            LOG_TAG,
            "getDevCurCfg: $isForceRefresh ${Log.getStackTraceString(Throwable())}"
        )

        DeviceManager.getInstance().execute {
            try {
                // The flag is checked after queryLightingCfgV2Strip returns; a null strip reported
                // to the callback by then turns the block into the failure path.
                var isSuccess = true
                GcmSdk.getInstance().queryLightingCfgV2Strip { strip ->
                    if (strip != null) {
                        lightingV2VM.applyStrip(strip)
                    } else {
                        isSuccess = false
                    }
                }

                if (!isSuccess) {
                    throw Exception("获取 失败")
                } else {
                    LogUtils.info(
                        LOG_TAG,
                        "获取 成功"
                    )
                }

                // Runs only after a successful query, because the exception skips it; updateUI
                // moves its own work onto the main dispatcher.
                updateUI()
            } catch (e: Exception) {
                LogUtils.error(
                    LOG_TAG,
                    "获取 失败：" + e.message
                )
                // A forced refresh after a reset has already shown its own toast, so the
                // fetch-failure toast is shown only for the first load.
                if (!isForceRefresh) {
                    ToastUtils.show(R.string.get_cfg_fail)
                }
            } finally {
                // Hides the loading dialog shown by initData or resetLighting, whether the query
                // succeeded or failed.
                GlobalDialog.hideLoading()
            }
        }
    }

    override fun lazyLoad() {
    }

    override fun getMenuId(): Int {
        return -1
    }
}
