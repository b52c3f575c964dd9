/*
 * Lets the user choose a lighting effect for a strip, set its hue, saturation and lightness, and
 * set its speed, sending each change to the device through GcmSdk. initView gets the ViewModel,
 * builds the effect chips from the device's supported list, and wires the colour picker and the
 * speed bar. initData shows a loading dialog, registers the strip callback and queries the current
 * config. Query results and set echoes pass through lightingV2VM.applyStrip and then updateUI,
 * which redraws the chips, the picker, the speed and which rows are visible. Every user edit
 * changes lightingV2VM.strip in place and sends the whole strip.
 */
package com.zenverex.gtouch.sdk.dev.fragement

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
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.NewBaseLazyFragment
import com.zenverex.gtouch.sdk.databinding.FragmentStripLightingBinding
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
import codes.side.andcolorpicker.group.PickerGroup

class StripLightingFragment : NewBaseLazyFragment<FragmentStripLightingBinding>(R.layout.fragment_strip_lighting){
    private val TAG = "StripLightingFragment"

    /**
     * Links the three H, S and B seek bars registered in initView so they edit one shared
     * IntegerHSLColor and report picks through one listener.
     */
    private val colorPicker = PickerGroup<IntegerHSLColor>()

    /**
     * Backs the effect RecyclerView: initView fills this same list before handing it to the
     * adapter as models.
     */
    private val effects = mutableListOf<LightingEffectEntity>()
    /**
     * Activity-scoped, so other fragments of the same activity get this instance. It is lateinit
     * and set in initView, so the callback and query paths that read it must not run before
     * initView.
     */
    private lateinit var lightingV2VM : LightingSettingsV2ViewModel
    override fun getMenuId(): Int {
        return -1
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.debug(TAG,"onConfigurationChanged: ")
    }

    /**
     * Unregisters the callback added in initData, so the SDK no longer calls into this fragment
     * after it is destroyed.
     */
    override fun onDestroy() {
        GcmSdk.getInstance().removeLightingCfgV2StripCallback(lightingCallback)
        super.onDestroy()
    }
    /**
     * The loading dialog shown here is hidden only by the finally block in loadDevCfg, which runs
     * after getDeviceInfoFromDirect calls back.
     */
    override fun initData() {
        LogUtils.debug(TAG, "initData: ")
        GlobalDialog.showLoading(requireActivity())
        GcmSdk.getInstance().addLightingCfgV2StripCallback(lightingCallback)
        getDevCurCfg(false)
    }
    override fun initListener() {

    }
    override fun initView() {
        LogUtils.debug(TAG, "initView: ")
        val factory = ViewModelProvider(requireActivity())
        // Using the activity as the ViewModelStore owner keeps the strip state across this
        // fragment's own recreation.
        lightingV2VM = factory[LightingSettingsV2ViewModel::class.java]
        loadEffectList()

        binding.rvEffect.run {
            // Flexbox wraps the effect chips across lines instead of laying them out in one fixed
            // row or column.
            layoutManager = FlexboxLayoutManager(requireActivity())
            setup {
                setupEffectAdapter(this,it)

            }.models = effects
        }


        colorPicker.addListener(object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(picker: ColorSeekBar<IntegerHSLColor>, color: IntegerHSLColor, value: Int, fromUser: Boolean) {
                super.onColorPicked(picker, color, value, fromUser)
                LogUtils.debug(TAG,"onColorPicked: fromUser=$fromUser ${color.floatH},${color.floatS},${color.floatL}")
                // Only user drags are sent. updateHsbColorPickerUI sets the picker itself, and
                // acting on those calls would send the config back to the device.
                if(fromUser) {
                    // center is [hue, saturation, lightness], with S and L as fractions that
                    // updateHsbColorPickerUI scales by 100. Saturation is stored through stepUp
                    // and shown through stepDown, so those two calls must stay paired.
                    lightingV2VM.strip.center = floatArrayOf(
                        color.floatH.toFloat(),
                        lightingV2VM.stepUp(lightingV2VM.snapToStep(color.floatS)),
                        lightingV2VM.snapToStep(color.floatL)
                    )
                    // Redraws the picker with the snapped values so the thumbs land where the
                    // stored values are.
                    updateHsbColorPickerUI(lightingV2VM.strip.center)
                    GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
                }

            }

            override fun onColorPicking(picker: ColorSeekBar<IntegerHSLColor>, color: IntegerHSLColor, value: Int, fromUser: Boolean) {
                super.onColorPicking(picker, color, value, fromUser)
            }
        })
        colorPicker.registerPickers(binding.hslColorPickerH, binding.hslColorPickerS, binding.hslColorPickerB)

        // This bar sets strip.speed from its left thumb, not a brightness value.
        binding.brightnessSeekBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            // The strip is sent only when the thumb is released, so one drag produces one command
            // rather than one per progress change.
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                lightingV2VM.strip.speed = binding.brightnessSeekBar.leftSeekBar.progress.toInt()
                LogUtils.debug(TAG,"onStopTrackingTouch: Speed=${lightingV2VM.strip.speed}" )
                GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)
            }

            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
            }
        })

    }

    /**
     * Registers the single chip layout for LightingEffectEntity models and routes each bind to
     * bindEffectItem.
     */
    private fun setupEffectAdapter(setup :BindingAdapter, it :RecyclerView){
        setup.addType<LightingEffectEntity>(R.layout.item_flex_tag)
        setup.onBind {
            bindEffectItem(setup, this)
        }

    }

    /**
     * Tapping the chip that is already selected sends nothing. Row visibility is not changed here;
     * it changes only in updateUI, which runs on query results and on onSetLightingStripCfg.
     */
    private fun onEffectClick(holder: BindingAdapter.BindingViewHolder, adapter: BindingAdapter, view: View) {
        val entity = holder.getModel<LightingEffectEntity>()
        if (lightingV2VM.strip.effect == entity.id) return  // 重复点击不处理

        // The id is written into the shared strip before sending, so later colour or speed edits
        // carry this effect too.
        lightingV2VM.strip.effect = entity.id
        GcmSdk.getInstance().setLightingCfgV2Strip(lightingV2VM.strip)


        // 更新UI
        adapter.notifyDataSetChanged()
    }
    /**
     * Styles a chip by comparing its id with strip.effect: the selected chip gets white text on
     * the theme colour, and the others get theme text on bg_3. notifyDataSetChanged after a
     * selection re-runs this to move the highlight.
     */
    private fun bindEffectItem(
        adapter: BindingAdapter,
        holder: BindingAdapter.BindingViewHolder
    ) {
        // 获取或创建ViewBinding
        val binding = holder.getBinding<ItemFlexTagBinding>()
        // 安全获取当前 Context
        val context = activity

        // Styling needs a Context, so it is skipped while the fragment is detached, but the click
        // listener below is still attached.
        if (context != null) {
            // 数据绑定
            val entity = holder.getModel<LightingEffectEntity>()

            // 动态样式设置
            binding.tagTv.apply {
                if (entity.id == lightingV2VM.strip.effect) {

                    setTextColor(context.getColor(R.color.gtouch_color_white))
                    getShapeDrawableBuilder()
                        .setSolidColor(context.getColor(R.color.gtouch_color_theme))
                        .intoBackground()
                } else {
                    setTextColor(context.getColor(R.color.gtouch_color_theme))
                    getShapeDrawableBuilder()
                        .setSolidColor(context.getColor(R.color.gtouch_color_bg_3))
                        .intoBackground()
                }

            }
        }

        // 点击事件
        binding.tagTv.setOnClickListener {
            onEffectClick(holder, adapter, it)
        }
    }

    // Effect ids: 255 = off, 1 = monochrome, 2 = breathe, 3 = symphony flow, 4 = rainbow, 5 = radar
    private fun loadEffectList() {
        // Clearing first keeps repeated calls from adding duplicate chips.
        effects.clear()
        // Chips follow the order of the device's supportEffectList. Ids not matched below are
        // skipped, and if devDefCfg, lightingCfgV2 or stripColor is null, the list stays empty.
        GcmProtocol.devDefCfg?.lightingCfgV2?.stripColor?.let { stripColor ->
            stripColor.supportEffectList?.forEach { effect ->
                when (effect.toInt()) {

                    255 -> effects.add(LightingEffectEntity(
                        255,
                        getString(R.string.gcm_x4a_lighting_close),
                        0
                    ))

                    1 -> effects.add(LightingEffectEntity(
                        1,
                        getString(R.string.gcm_x4a_lighting_monochrome),
                        0
                    ))

                    2 -> effects.add(LightingEffectEntity(
                        2,
                        getString(R.string.gcm_x4a_lighting_breathe),
                        50
                    ))

                    3 -> effects.add(LightingEffectEntity(
                        3,
                        getString(R.string.gcm_x4a_lighting_symphony_flow),
                        50
                    ))

                    4 -> effects.add(LightingEffectEntity(
                        4,
                        getString(R.string.gcm_x4a_lighting_rainbow),
                        50
                    ))

                    5 -> effects.add(LightingEffectEntity(
                        5,
                        getString(R.string.gcm_x4a_lighting_radar),
                        0
                    ))

                }
            }
        }
    }
    /**
     * Only set echoes update the screen. A null strip is ignored, and onReset and
     * onGetLightingStripCfg do nothing.
     */
    private val lightingCallback = object : LightingCfgV2StripCallback{
        override fun onReset(cmd: Int, success: Boolean) {

        }

        override fun onSetLightingStripCfg(cmd: LightingCfgV2.LightingCfgV2Strip?) {
            LogUtils.debug(TAG,"onSetLightingStripCfg: $cmd")

            if (cmd != null) {
                // Replaces the ViewModel state with the device's values before redrawing, so the
                // UI shows what the device reports rather than the last local edit.
                lightingV2VM.applyStrip(cmd)
                updateUI()
            }
        }

        override fun onGetLightingStripCfg(cmd: LightingCfgV2.LightingCfgV2Strip?) {
        }
    }

    /**
     * Runs on Main because it is reached from SDK callbacks and from the getDeviceInfoFromDirect
     * callback, whose threads may differ.
     */
    private fun updateUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.rvEffect.bindingAdapter.notifyDataSetChanged()
            updateHsbColorPickerUI(
                lightingV2VM.strip.center
            )
            LogUtils.debug(TAG, "updateUI: setSpeed=${lightingV2VM.strip.speed.toFloat()}")

            // Puts the stored speed on the bar; the log that follows shows what the bar actually
            // kept.
            binding.brightnessSeekBar.setProgress(lightingV2VM.strip.speed.toFloat())
            LogUtils.info(
                TAG,
                "updateUI: speedProgress=${binding.brightnessSeekBar.leftSeekBar.progress}"
            )
            // Visibility per effect: 1 and 5 show colour, saturation and brightness but hide
            // speed; 2 shows all four; 3 and 4 show only brightness and speed; 255 and any other
            // id hide all four.
            when (lightingV2VM.strip.effect) {
                1 -> {
                    binding.llyColor.visibility = View.VISIBLE
                    binding.llySaturation.visibility = View.VISIBLE
                    binding.llyBrightness.visibility = View.VISIBLE
                    binding.clySpeed.visibility = View.GONE // 单色模式下隐藏
                }
                2 -> {
                    binding.llyColor.visibility = View.VISIBLE
                    binding.llySaturation.visibility = View.VISIBLE
                    binding.llyBrightness.visibility = View.VISIBLE
                    binding.clySpeed.visibility = View.VISIBLE
                }

                3, 4 -> {
                    binding.llyColor.visibility = View.GONE
                    binding.llySaturation.visibility = View.GONE
                    binding.llyBrightness.visibility = View.VISIBLE
                    binding.clySpeed.visibility = View.VISIBLE
                }

                5 -> {
                    binding.llyColor.visibility = View.VISIBLE
                    binding.llySaturation.visibility = View.VISIBLE
                    binding.llyBrightness.visibility = View.VISIBLE
                    binding.clySpeed.visibility = View.GONE

                }

                else -> {
                    //其它情况暂时全部隐藏
                    binding.llyColor.visibility = View.GONE
                    binding.llySaturation.visibility = View.GONE
                    binding.llyBrightness.visibility = View.GONE
                    binding.clySpeed.visibility = View.GONE
                }
            }
            // This second update is dispatched after the one at the top of this block, so it runs
            // later and its colour is what the picker finally shows. For example, with center
            // [120, 0.8, 0.4] and effect 4, the picker ends at hue 356, lightness 40.
            if (binding.llyColor.visibility != View.VISIBLE) {
                // Colour row hidden: preview a fixed hue with the current brightness
                updateHsbColorPickerUI(
                    floatArrayOf(
                        356f, 1f, lightingV2VM.strip.center[2]
                    )
                )
            }
        }

    }

    /**
     * The popup is destroyed on dismiss, so each call builds a fresh one, and its answer goes to
     * onResetConfirm.
     */
    fun showResetPopup() {
        XPopup.Builder(requireActivity()).hasShadowBg(true).enableDrag(false).isDestroyOnDismiss(true).isViewMode(true).moveUpToKeyboard(false)
            .asCustom(ResetPopup(requireActivity()) { confirm ->
                onResetConfirm(confirm)
            }).show()
    }

    /**
     * A false answer closes the popup and does nothing else.
     */
    private fun onResetConfirm(confirm: Boolean) {
        if (confirm) {
            LogUtils.info(TAG, "reset Btn Lighting Cfg")
            GlobalDialog.showLoading(requireActivity())
            // Runs on IO. Whatever the outcome, the finally block calls getDevCurCfg(true), which
            // reloads the strip, redraws the UI and hides the loading dialog shown here.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // SupervisorJob keeps a failure in this deferred from cancelling
                    // lifecycleScope. A false result in the request callback is turned into an
                    // exception there.
                    val resetStripLighting = async(SupervisorJob()) {
                        GcmSdk.getInstance().requestLightingCfgV2Strip {
                            LogUtils.error(TAG, "恢复默认 灯带灯光 $it")
                            if (!it) throw Exception("恢复默认 灯带灯光 失败")
                        }
                        true
                    }
                    // runCatching turns a failed await into the reset_fail toast. The outer catch
                    // handles anything thrown outside it.
                    val res = runCatching {
                        resetStripLighting.await()
                    }
                    if (res.isSuccess) {
                        LogUtils.info(TAG, "恢复默认 成功")
                        ToastUtils.show(R.string.reset_success)

                    } else {
                        LogUtils.error(TAG, "恢复默认 失败")
                        ToastUtils.show(R.string.reset_fail)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.error(TAG, "恢复默认 失败", e)
                    ToastUtils.show(R.string.reset_fail)
                } finally {
                    // Passing true silences the get_cfg_fail toast, so a reload failure does not
                    // add a second message after the reset toast.
                    getDevCurCfg(true)
                }
            }
        }
    }

    override fun lazyLoad() {

    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_strip_lighting
    }


    /**
     * Applies the queried strip to the ViewModel and redraws. The finally block hides the loading
     * dialog whether the load succeeds or fails.
     */
    private fun loadDevCfg(ignoreGetError: Boolean){
        try {
            var success = true
            // The success flag is checked right after this call returns, so it only reflects a
            // callback that has run by then.
            GcmSdk.getInstance().queryLightingCfgV2Strip {

                if (it != null) {
                    lightingV2VM.applyStrip(it)
                }else{
                    success = false
                }
            }
            if (!success) throw Exception("获取 失败 $success")

            LogUtils.info(TAG, "获取 成功")
            updateUI()
        }catch (e:Exception){
            LogUtils.error(TAG, "获取 失败：${e.message}")
            // ignoreGetError only suppresses the toast; the failure is still logged.
            if (!ignoreGetError) {
                ToastUtils.show(R.string.get_cfg_fail)
            }
            return
        }finally {
            GlobalDialog.hideLoading()
        }
    }
    /**
     * Logs the caller's stack trace to show which path asked for a reload. It loads the strip only
     * once getDeviceInfoFromDirect calls back.
     */
    private fun getDevCurCfg(ignoreGetError: Boolean) {
        LogUtils.debug(TAG, "getDevCurCfg: $ignoreGetError "+ Log.getStackTraceString(Throwable()) )
        DeviceManager.getInstance().getDeviceInfoFromDirect {
            loadDevCfg(ignoreGetError)
        }
    }

    /**
     * Converts a float [H, S, L] into the picker's integers. H is truncated, S goes through
     * stepDown then times 100, and L is multiplied by 100. For example, H 120.7 and L 0.456 become
     * intH 120 and intL 45.
     */
    private fun updateHsbColorPickerUI(color: FloatArray) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG,"updateHsbColorPickerUI: before fix ${color[0]},${color[1]},${color[2]}")
            colorPicker.setColor(IntegerHSLColor().apply {
                copyValuesFrom(intArrayOf(color[0].toInt(),
                    (lightingV2VM.stepDown(color[1])*100).toInt(),
                    (color[2]*100f).toInt()))
            }.also {
                LogUtils.info(TAG,"updateHsbColorPickerUI: after fix ${it.intH},${it.intS},${it.intL}")
            })
        }
    }

}
