/*
 * Edits a gamepad's per-button lighting. It reads the key layout and button lighting config from
 * the device, shows preset slots and an HSL color picker, and writes each committed edit back
 * through GcmSdk. The state lives in the activity-scoped LightingSettingsV2ViewModel (platform,
 * currentBtn, btnList2, colorList, selectedIndex), which the fragment changes and then redraws
 * from. Device reads run in getDevCurCfg on the DeviceManager executor and end by posting every UI
 * refresh to the main thread. lightingV2VM is assigned in initView, so initListener, initData and
 * both callbacks need initView to have run first.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import codes.side.andcolorpicker.model.IntegerHSLColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar
import codes.side.andcolorpicker.group.PickerGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.NewBaseLazyFragment
import com.zenverex.gtouch.sdk.databinding.AdapterItemBtnLightingPresetBinding
import com.zenverex.gtouch.sdk.databinding.AdapterItemColorBinding
import com.zenverex.gtouch.sdk.databinding.FragmentBtnLightingBinding
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.util.ViewUtils
import com.zenverex.sdk.callback.KeyCfgCallback
import com.zenverex.sdk.callback.LightingCfgV2BtnCallback
import com.zenverex.sdk.device.config.base.KeyMapping
import com.zenverex.sdk.device.config.base.LightingCfgV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lazy fragment bound to fragment_btn_lighting; getLayoutId returns the same layout that is passed
 * to the base constructor.
 */
class BtnLightingFragment :
    NewBaseLazyFragment<FragmentBtnLightingBinding>(R.layout.fragment_btn_lighting) {
    /**
     * Taken from the activity's ViewModelProvider, so it is the instance shared by everything in
     * that activity that asks for this class.
     */
    private lateinit var lightingV2VM: LightingSettingsV2ViewModel
    /**
     * Reacts only to key-layout events: both a change notice and a set reply reload the whole
     * device config, because the lighting query is made for the current platform.
     */
    private val keyCfgCallback = object : KeyCfgCallback {
        override fun onGetKeyLayout(platform: Int?) {
        }

        override fun onKeyLayoutChangedNotify(platform: Int?) {
            if (platform != null) {
                getDevCurCfg(false)
            } else {
                LogUtils.error(tag, "解析 按键布局 修改通知 失败")
            }
        }

        override fun onSetKeyLayout(platform: Int?) {
            if (platform != null) {
                getDevCurCfg(false)
            } else {
                LogUtils.error(tag, "获取 按键布局 失败")
            }
        }

        override fun onGetKeyMapping(keyMappinglist: MutableList<KeyMapping>?) {
        }

        override fun onSetKeyMapping(resultMapping: KeyMapping) {
        }

        override fun onKeyMappingChangedNotify(mapping: KeyMapping) {
        }

        override fun onReset(platform: Int, isSmallReset: Boolean) {
        }
    }


    /**
     * Receives the device's reply to setLightingCfgV2Btn. A non-null button replaces currentBtn
     * and redraws the color wheel; a null reply is only logged.
     */
    private val lightingCfgCallback = object : LightingCfgV2BtnCallback {
        override fun onSetLightingBtnCfg(btn: LightingCfgV2.LightingCfgV2Btn?) {
            LogUtils.debug(tag, "onSetLightingBtnCfg: $btn")
            if (btn != null) {
                lightingV2VM.currentBtn = btn
                updateCurBtnLightingCfgUI()
            }
        }

        override fun onReset(rc: Int, isSmallReset: Boolean) {

        }

        override fun onGetLightingBtnCfg(btn: LightingCfgV2.LightingCfgV2Btn?) {

        }
    }

    /**
     * The callbacks above read this only when they are called, after construction has finished, so
     * declaring it after them still gives them a value.
     */
    private val tag = "BtnLightingFragment"

    override fun getLayoutId(): Int = R.layout.fragment_btn_lighting

    override fun getMenuId(): Int = -1

    override fun initView() {
        lightingV2VM = ViewModelProvider(requireActivity()).get(LightingSettingsV2ViewModel::class.java)
        lightingV2VM.loadColorList()
        // Tapping either layout frame only sends the layout to the device; the screen follows
        // later, when onSetKeyLayout or onKeyLayoutChangedNotify triggers getDevCurCfg.
        binding.previewFrame.setOnClickListener {
            GcmSdk.getInstance().setKeyLayout(1)
        }
        binding.frameRight.setOnClickListener {
            GcmSdk.getInstance().setKeyLayout(0)
        }

        // Eight preset columns in landscape, four in portrait.
        val spanCount = if (ScreenUtils.isLandscape()) 8 else 4
        binding.rvBtnLightingPresets.grid(spanCount).setup {
            addType<LightingCfgV2.LightingCfgV2Btn>(R.layout.adapter_item_btn_lighting_preset)
            onBind {
                val itemBinding = getBinding<AdapterItemBtnLightingPresetBinding>()
                val btn = getModel<LightingCfgV2.LightingCfgV2Btn>()
                // A preset swatch shows A, B, X, Y and Home in that order, each passed through
                // adjustBrightness. Presets without color are cleared, so a recycled view keeps no
                // old colors.
                if (btn.hasColor()) {
                    itemBinding.fccvBtnLighting.setColors(
                        arrayOf(
                            lightingV2VM.adjustBrightness(btn.btnAColor),
                            lightingV2VM.adjustBrightness(btn.btnBColor),
                            lightingV2VM.adjustBrightness(btn.btnXColor),
                            lightingV2VM.adjustBrightness(btn.btnYColor),
                            lightingV2VM.adjustBrightness(btn.btnHomeColor),
                        )
                    )
                } else {
                    itemBinding.fccvBtnLighting.clearColors()
                }
                itemBinding.fccvBtnLighting.setXboxLayoutEnable(lightingV2VM.isXboxPlatform())
                // 只有选中的自定义预设显示删除按钮
                if (layoutPosition >= lightingV2VM.firstCustomIndex) {
                    val selected = lightingV2VM.selectedIndex.value
                    if (selected != null && layoutPosition == selected) {
                        // INVISIBLE rather than GONE keeps each item the same size whether or not
                        // the icon shows.
                        itemBinding.ivBtnLightingDel.visibility = View.VISIBLE
                    } else {
                        itemBinding.ivBtnLightingDel.visibility = View.INVISIBLE
                    }
                } else {
                    itemBinding.ivBtnLightingDel.visibility = View.INVISIBLE
                }
            }
            onClick(R.id.fccv_btn_lighting) {
                // 空预设：先把当前配置存入该位置
                if (!getModel<LightingCfgV2.LightingCfgV2Btn>().hasColor()) {
                    (lightingV2VM.btnList2 as MutableList)[layoutPosition] = lightingV2VM.currentBtn
                    // Only an empty slot is written, so tapping it keeps the current lighting as a
                    // new custom preset; a filled preset is not saved here.
                    lightingV2VM.saveBtnColorCfgList()
                }
                // Whatever currentBtn holds after setCurBtnLightingCfg is what gets sent to the
                // device for this slot.
                lightingV2VM.setCurBtnLightingCfg(layoutPosition)
                GcmSdk.getInstance().setLightingCfgV2Btn(
                    lightingV2VM.isXboxPlatform(),
                    lightingV2VM.currentBtn
                )
            }
            // Deleting puts a fresh LightingCfgV2Btn in the slot, clears the selection with -1 and
            // persists the list. Nothing is sent to the device.
            onClick(R.id.iv_btn_lighting_del) {
                (lightingV2VM.btnList2 as MutableList)[layoutPosition] = LightingCfgV2.LightingCfgV2Btn()
                lightingV2VM.setCurBtnLightingCfg(-1)
                lightingV2VM.saveBtnColorCfgList()
            }
        }.models = lightingV2VM.btnList2
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, checkedId)
        }

        // The group reports one combined color from the three bars. onColorPicked commits it to
        // currentBtn and the device; onColorPicking only refreshes the number texts while
        // dragging.
        hslColorPicker.addListener(object :
            ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                colorInt: Int,
                fromUser: Boolean
            ) {
                super.onColorPicked(picker, color, colorInt, fromUser)
                LogUtils.debug(
                    tag, "onColorPicked: fromUser=$fromUser " +
                        "${color.floatH},${color.floatS},${color.floatL}"
                )
                // The picked color is converted once, and that same array instance is stored in
                // every field written below.
                val hslArray = lightingV2VM.toHslArray(color)
                // Home is excluded from the shared edit: when Home is checked, the single-button
                // branch runs even if the checkbox is ticked.
                if (binding.checkBox.isChecked && binding.radioGroup.checkedRadioButtonId != R.id.rb_btn_home) {
                    // 如果checkBox选中，统一修改A/B/X/Y按键颜色
                    lightingV2VM.currentBtn.btnAColor = hslArray
                    lightingV2VM.currentBtn.btnBColor = hslArray
                    lightingV2VM.currentBtn.btnXColor = hslArray
                    lightingV2VM.currentBtn.btnYColor = hslArray
                    // The circles of A/B/X/Y are all refreshed here.
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.radioRed.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                        binding.radioGreen.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                        binding.radioYellow.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                        binding.radioWhite.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                    }
                } else {
                    // 如果checkBox没有选中，修改当前按键颜色
                    val checkedRadioButtonId = binding.radioGroup.checkedRadioButtonId
                    // When no radio button is checked, no branch matches and currentBtn is left as
                    // is, but the device write below still runs.
                    when {
                        checkedRadioButtonId == R.id.rb_btn_a ->
                            lightingV2VM.currentBtn.btnAColor = hslArray

                        checkedRadioButtonId == R.id.rb_btn_b ->
                            lightingV2VM.currentBtn.btnBColor = hslArray

                        checkedRadioButtonId == R.id.rb_btn_x ->
                            lightingV2VM.currentBtn.btnXColor = hslArray

                        checkedRadioButtonId == R.id.rb_btn_y ->
                            lightingV2VM.currentBtn.btnYColor = hslArray

                        checkedRadioButtonId == R.id.rb_btn_home ->
                            lightingV2VM.currentBtn.btnHomeColor = hslArray
                    }
                    // Only the checked button's circle is redrawn; the other circles keep their
                    // colors.
                    updateCheckedBtn(hslArray)
                }
                // 当前为自定义预设时，同步保存到预设列表
                if (lightingV2VM.selectedIndex.value!! >= lightingV2VM.firstCustomIndex &&
                    lightingV2VM.selectedIndex.value!! < lightingV2VM.btnList2.size
                ) {
                    (lightingV2VM.btnList2 as MutableList)[lightingV2VM.selectedIndex.value!!] = lightingV2VM.currentBtn
                    // The bounds check above keeps this write inside btnList2, and it needs
                    // selectedIndex to hold a value. Only custom presets are overwritten this way.
                    lightingV2VM.saveBtnColorCfgList()
                    lifecycleScope.launch(Dispatchers.Main) {
                        // updateKeyLayoutUI also posts a refresh of the preset grid, so the edited
                        // preset's swatch redraws.
                        updateKeyLayoutUI()
                    }
                }
                // Each committed pick is sent to the device, whether or not a custom preset is
                // selected.
                GcmSdk.getInstance().setLightingCfgV2Btn(
                    lightingV2VM.isXboxPlatform(),
                    lightingV2VM.currentBtn
                )
            }

            override fun onColorPicking(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                colorInt: Int,
                fromUser: Boolean
            ) {
                super.onColorPicking(picker, color, colorInt, fromUser)
                // Runs while the user drags; nothing is stored or sent until onColorPicked.
                updateColorPickerValueTv()
            }
        })
        hslColorPicker.registerPickers(
            binding.hslColorPickerH,
            binding.hslColorPickerS,
            binding.hslColorPickerB
        )
        // Color history grid: slot 0 is the add button, an empty array is a blank slot, and any
        // other entry is a color swatch.
        binding.rvColorPresets.grid(8).setup {
            addType<FloatArray>(R.layout.adapter_item_color)
            onBind {
                val itemBinding = getBinding<AdapterItemColorBinding>()
                val hsl = getModel<FloatArray>()
                if (layoutPosition == 0) {
                    itemBinding.colorSwatch.setBackgroundResource(R.drawable.ic_plus_gray)
                    itemBinding.colorSwatch.visibility = View.VISIBLE
                    // The add slot gets a transparent fill with a 1 dp stroke; the other branches
                    // set no stroke width.
                    itemBinding.colorShape.shapeDrawableBuilder
                        .setSolidColor(requireActivity().getColor(R.color.transparent))
                        .setStrokeWidth(SizeUtils.dp2px(1.0f)).intoBackground()
                } else if (hsl.isEmpty()) {
                    itemBinding.colorSwatch.setBackgroundResource(R.drawable.ic_circle_transparent_block)
                    itemBinding.colorSwatch.visibility = View.VISIBLE
                    itemBinding.colorShape.shapeDrawableBuilder
                        .setSolidColor(requireActivity().getColor(R.color.transparent)).intoBackground()
                } else {
                    itemBinding.colorSwatch.visibility = View.GONE
                    // Stored entries are drawn with Color.HSVToColor after adjustBrightness, the
                    // same brightening that the button circles use.
                    itemBinding.colorShape.shapeDrawableBuilder
                        .setSolidColor(Color.HSVToColor(lightingV2VM.adjustBrightness(hsl))).intoBackground()
                }
            }
            onClick(R.id.v_color) {
                LogUtils.debug(tag, "color list: onClick $layoutPosition")
                if (layoutPosition == 0) {
                    // 第0项为添加按钮：把当前取色加入颜色列表
                    lightingV2VM.colorList.removeAt(7)
                    lightingV2VM.colorList.add(
                        1,
                        lightingV2VM.toHslArray(binding.hslColorPickerH.pickedColor)
                    )
                    lightingV2VM.saveColorList()
                    // notifyDataSetChanged is used because one insert plus one removal shift every
                    // visible slot.
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.rvColorPresets.adapter?.notifyDataSetChanged()
                    }
                } else {
                    val hsl = getModel<FloatArray>()
                    if (hsl.isEmpty()) {
                        LogUtils.debug(tag, "color list: apply color null")
                    } else {
                        LogUtils.debug(tag, "color list: apply color ${hsl[0]},${hsl[1]},${hsl[2]}")
                        // Loads the stored color into the picker bars and redraws the checked
                        // button's circle. This branch does not itself change currentBtn or write
                        // to the device.
                        updateHsbColorPickerUI(hsl)
                        updateCheckedBtn(hsl)
                    }
                }
            }
        }.models = lightingV2VM.colorList
        // First draw of the color editor from what the view model already holds, before any device
        // reply arrives.
        updateBtnColorSettingsUI()
    }

    /**
     * Created at construction, so it exists before initView adds its listener and registers the
     * three bars.
     */
    private val hslColorPicker = PickerGroup<IntegerHSLColor>()

    override fun initListener() {
        // getDevCurCfg hides this dialog in its finally block, whether the read succeeds or fails.
        GlobalDialog.showLoading(requireActivity())
        GcmSdk.getInstance().addKeyCfgCallback(keyCfgCallback)
        GcmSdk.getInstance().addLightingCfgV2BtnCallback(lightingCfgCallback)
        // false, so a failed read shows the get_cfg_fail toast.
        getDevCurCfg(false)
    }

    override fun initData() {
        // Each selection change redraws the whole preset grid, because the delete icon depends on
        // selectedIndex, and refreshes the color editor.
        lightingV2VM.selectedIndex.observe(viewLifecycleOwner) {
            binding.rvBtnLightingPresets.adapter?.notifyDataSetChanged()
            updateBtnColorSettingsUI()
        }
    }

    override fun lazyLoad() {

    }

    /**
     * Reads the platform, then the button lighting for that platform, on the DeviceManager
     * executor. isReset only decides whether a failure shows a toast.
     */
    private fun getDevCurCfg(isReset: Boolean) {
        DeviceManager.getInstance().execute {
            try {
                var rqPlatform = true
                var rqBtnCfg = true
                // Called before the lighting query, which is passed isXboxPlatform() for the
                // platform stored here.
                GcmSdk.getInstance().getKeyLayout {
                    LogUtils.debug(tag, "获取 按键布局 $it")
                    if (it != null) {
                        lightingV2VM.platform = it
                    } else {
                        rqPlatform = false
                    }
                }
                GcmSdk.getInstance().queryLightingCfgV2Btn(
                    lightingV2VM.isXboxPlatform()
                ) {
                    if (it != null) {
                        LogUtils.debug(tag, "获取 按键灯光配置 $it")
                        lightingV2VM.currentBtn = it
                    } else {
                        rqBtnCfg = false
                    }
                }
                // A null answer from either query clears its flag. Throwing here sends that case
                // through the same catch as any exception from the calls, and the message shows
                // both flags, e.g. "true false" when only the lighting read returned null.
                if (!rqPlatform || !rqBtnCfg) {
                    throw Exception("$rqPlatform $rqBtnCfg")
                }
                LogUtils.info(tag, "获取 成功")
            } catch (e: Exception) {
                LogUtils.error(tag, "获取 失败：${e.message}")
                if (!isReset) {
                    ToastUtils.show(R.string.get_cfg_fail)
                }
            } finally {
                // The UI refresh runs whether the read succeeded or failed, so the screen shows
                // whatever the view model holds now.
                lifecycleScope.launch(Dispatchers.Main) {
                    updateKeyLayoutUI()
                    updateCurBtnLightingCfgUI()
                    updateBtnColorSettingsUI()
                    updateColorPickerValueTv()
                }
                GlobalDialog.hideLoading()
            }
        }
    }

    /**
     * Shows the color editor only for a custom preset (selectedIndex at or above firstCustomIndex)
     * and paints all five circles from currentBtn. It needs selectedIndex to hold a value.
     */
    private fun updateBtnColorSettingsUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.debug(
                tag,
                "updateBtnColorSettingsUI: curCfgIndex=${lightingV2VM.selectedIndex.value} ${lightingV2VM.hashCode()} ${lightingV2VM.selectedIndex.hashCode()}"
            )
            if (lightingV2VM.selectedIndex.value!! >= lightingV2VM.firstCustomIndex) {
                binding.radioRed.setCircleColor(
                    lightingV2VM.adjustBrightness(lightingV2VM.currentBtn.btnAColor)
                )
                binding.radioGreen.setCircleColor(
                    lightingV2VM.adjustBrightness(lightingV2VM.currentBtn.btnBColor)
                )
                binding.radioYellow.setCircleColor(
                    lightingV2VM.adjustBrightness(lightingV2VM.currentBtn.btnXColor)
                )
                binding.radioWhite.setCircleColor(
                    lightingV2VM.adjustBrightness(lightingV2VM.currentBtn.btnYColor)
                )
                binding.radioBlue.setCircleColor(
                    lightingV2VM.adjustBrightness(lightingV2VM.currentBtn.btnHomeColor)
                )
                // RadioGroup.check does not fire the listener when A is already checked, so that
                // case loads A's color directly. Otherwise check fires onRadioChecked, which loads
                // it.
                if (binding.radioGroup.checkedRadioButtonId == R.id.rb_btn_a) {
                    updateHsbColorPickerUI(lightingV2VM.currentBtn.btnAColor)
                } else {
                    binding.radioGroup.check(R.id.rb_btn_a)
                }
                ViewUtils.show(binding.clyBtnLightingColor)
            } else {
                ViewUtils.hide(binding.clyBtnLightingColor)
            }
        }
    }

    /**
     * Posts to the main thread, so it can be called both from picker callbacks and from
     * getDevCurCfg's executor.
     */
    private fun updateColorPickerValueTv() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.resetText.text = binding.hslColorPickerS.progress.toString()
            binding.hintText.text = binding.hslColorPickerB.progress.toString()
            binding.okText.text = binding.hslColorPickerH.progress.toString()
        }
    }

    /**
     * Redraws the color wheel from currentBtn's colors at indices 0 to 4. When currentBtn has no
     * color, the wheel keeps what it last showed.
     */
    private fun updateCurBtnLightingCfgUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (lightingV2VM.currentBtn.hasColor()) {
                val colors = lightingV2VM.currentBtn.getColors()
                binding.colorWheel.setColors(
                    arrayOf(
                        lightingV2VM.adjustBrightness(colors[0]),
                        lightingV2VM.adjustBrightness(colors[1]),
                        lightingV2VM.adjustBrightness(colors[2]),
                        lightingV2VM.adjustBrightness(colors[3]),
                        lightingV2VM.adjustBrightness(colors[4]),
                    )
                )
            }
        }
    }

    /**
     * Styles the two layout frames by isXboxPlatform. The selected frame gets the f3 fill, the 4b
     * stroke and its status icon; the other gets a white fill and stroke, with its icon hidden.
     */
    private fun updateKeyLayoutUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (lightingV2VM.isXboxPlatform()) {
                binding.footerText.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_4b)
                )
                binding.frameRight.shapeDrawableBuilder.setSolidColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_f3)
                ).setStrokeColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_4b)
                ).intoBackground()
                ViewUtils.show(binding.xboxStatusIv)
                binding.titleText.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_aaa)
                )
                binding.previewFrame.shapeDrawableBuilder.setSolidColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_fff)
                ).setStrokeColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_fff)
                ).intoBackground()
                binding.previewImage.setImageResource(
                    R.drawable.ic_new_switch_button_bg_norm
                )
                ViewUtils.hide(binding.switchStatusIv)
            } else {
                binding.titleText.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_4b)
                )
                binding.previewFrame.shapeDrawableBuilder.setSolidColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_f3)
                ).setStrokeColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_4b)
                ).intoBackground()
                binding.previewImage.setImageResource(
                    R.drawable.ic_new_switch_button_bg_select
                )
                ViewUtils.show(binding.switchStatusIv)

                binding.footerText.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_text_aaa)
                )
                binding.frameRight.shapeDrawableBuilder.setSolidColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_fff)
                ).setStrokeColor(
                    ContextCompat.getColor(requireActivity(), R.color.color_bg_fff)
                ).intoBackground()
                ViewUtils.hide(binding.xboxStatusIv)
            }
            // The wheel and every preset swatch depend on isXboxPlatform, so both are refreshed.
            // The grid refresh is posted to the view's queue.
            binding.colorWheel.setXboxLayoutEnable(lightingV2VM.isXboxPlatform())
            binding.rvBtnLightingPresets.post {
                binding.rvBtnLightingPresets.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Loads the newly checked button's stored color into the picker. Any unknown id falls back to
     * A.
     */
    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        val hslArray = when (checkedId) {
            R.id.rb_btn_a -> lightingV2VM.currentBtn.btnAColor
            R.id.rb_btn_b -> lightingV2VM.currentBtn.btnBColor
            R.id.rb_btn_x -> lightingV2VM.currentBtn.btnXColor
            R.id.rb_btn_y -> lightingV2VM.currentBtn.btnYColor
            R.id.rb_btn_home -> lightingV2VM.currentBtn.btnHomeColor
            else -> lightingV2VM.currentBtn.btnAColor
        }
        LogUtils.debug(tag, "radio group checked changed: $checkedId $hslArray")
        updateHsbColorPickerUI(hslArray)
    }

    /**
     * Converts a stored array to the picker's integer form. Index 0 is used as is and indices 1
     * and 2 are multiplied by 100, so [200.0, 0.5, 0.8] becomes (200, 50, 80). Fractions are cut
     * off, e.g. 0.257 gives 25.
     */
    private fun updateHsbColorPickerUI(hsb: FloatArray) {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.debug(tag, "updateHsbColorPickerUI: ${hsb[0]},${hsb[1]},${hsb[2]}")
            val hslColor = IntegerHSLColor()
            hslColor.copyValuesFrom(
                intArrayOf(
                    hsb[0].toInt(),
                    (hsb[1] * 100).toInt(),
                    (hsb[2] * 100).toInt(),
                )
            )
            LogUtils.info(
                tag, "updateHsbColorPickerUI: ${hslColor.intH},${hslColor.intS},${hslColor.intL}"
            )
            // setColor on the group moves all three registered bars at once.
            hslColorPicker.setColor(hslColor)
            updateColorPickerValueTv()
        }
    }

    /**
     * Asks for confirmation, then on confirm rereads the device config with isReset true, so a
     * failed read shows no toast.
     */
    fun showResetPopup() {
        XPopup.Builder(requireActivity())
            .hasShadowBg(true).enableDrag(false)
            .isDestroyOnDismiss(true).isViewMode(true).moveUpToKeyboard(false)
            .asCustom(
                ResetPopup(
                    requireActivity(),
                    invoke = {
                        if (it) {
                            LogUtils.info(tag, "reset Btn Lighting Cfg")
                            // Shown again here because getDevCurCfg hides it in its finally block.
                            GlobalDialog.showLoading(requireActivity())
                            lifecycleScope.launch(Dispatchers.IO) {
                                // getDevCurCfg hands its work to the DeviceManager executor; this
                                // coroutine only starts it.
                                getDevCurCfg(true)
                            }
                        }
                    },
                )
            ).show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.debug(tag, "onConfigurationChanged: ")
        // Only this flag is set on a configuration change; the fragment does not reread or redraw
        // here.
        lightingV2VM.suppressSelect = true
    }

    /**
     * Maps the checked button to its circle: A red, B green, X yellow, Y white, Home blue. With no
     * button checked, nothing is drawn.
     */
    private fun updateCheckedBtn(hslArray: FloatArray) {
        lifecycleScope.launch(Dispatchers.Main) {
            val checkedRadioButtonId = binding.radioGroup.checkedRadioButtonId
            when {
                checkedRadioButtonId == R.id.rb_btn_a -> {
                    binding.radioRed.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                }

                checkedRadioButtonId == R.id.rb_btn_b -> {
                    binding.radioGreen.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                }

                checkedRadioButtonId == R.id.rb_btn_x -> {
                    binding.radioYellow.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                }

                checkedRadioButtonId == R.id.rb_btn_y -> {
                    binding.radioWhite.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                }

                checkedRadioButtonId == R.id.rb_btn_home -> {
                    binding.radioBlue.setCircleColor(lightingV2VM.adjustBrightness(hslArray))
                }
            }
        }
    }

    override fun onDestroy() {
        // Both callbacks are removed before the fragment is destroyed, so later device events no
        // longer reach its views or its view model.
        GcmSdk.getInstance().unregisterKeyCfgCallback(keyCfgCallback)
        GcmSdk.getInstance().removeLightingCfgV2BtnCallback(lightingCfgCallback)
        super.onDestroy()
    }

}
