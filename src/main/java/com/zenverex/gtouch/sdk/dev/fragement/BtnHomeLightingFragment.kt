/*
 * Lets the user set one hardware button's lighting color with three linked HSL seek bars and a
 * grid of saved color presets. The seek bars share one PickerGroup. Dragging only refreshes the
 * numeric labels, while a finished pick writes the color into the view model's current button
 * config and sends it to the device through GcmSdk. When listeners are set up, it shows a loading
 * dialog and queries the button's stored config inside DeviceManager.execute, then feeds the
 * returned color back into the pickers. A reset popup restores every button config on the device
 * and then re-queries the current button.
 */
package com.zenverex.gtouch.sdk.dev.fragement

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import codes.side.andcolorpicker.model.IntegerHSLColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar
import com.blankj.utilcode.util.SizeUtils
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.hjq.toast.ToastUtils
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.NewBaseLazyFragment
import com.zenverex.gtouch.sdk.databinding.AdapterItemColorBinding
import com.zenverex.gtouch.sdk.databinding.FragmentBtnHomeLightingBinding
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gwlibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import codes.side.andcolorpicker.group.PickerGroup

class BtnHomeLightingFragment : NewBaseLazyFragment<FragmentBtnHomeLightingBinding>(
    R.layout.fragment_btn_home_lighting
) {
    private val viewModel: LightingSettingsV2ViewModel by viewModels()

    /**
     * Groups the H, S and B seek bars so they edit one shared color. The listener added to the
     * group reacts to events from any registered picker.
     */
    private val colorObservable = PickerGroup<IntegerHSLColor>()

    override fun getLayoutId(): Int = R.layout.fragment_btn_home_lighting

    override fun initView() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Loads the config before the pickers and preset grid are built. The same load runs again
        // in onConfigurationChanged.
        viewModel.loadLightingCfg()

        colorObservable.addListener(object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(
                pickerView: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                value: Int,
                fromUser: Boolean
            ) {
                super.onColorPicked(pickerView, color, value, fromUser)
                LogUtil.d(
                    TAG,
                    "onColorPicked: fromUser=$fromUser ${color.floatH},${color.floatS},${color.floatL}"
                )
                // Overwrites only the color of the current config before sending it. The device's
                // reply is only logged.
                viewModel.curBtnLightingCfgV3.color = viewModel.toHslArray(color)
                GcmSdk.getInstance().setLightingCfgV3Btn(viewModel.curBtnLightingCfgV3) {
                    LogUtil.d(TAG, "onColorPicked: $it")
                }
            }

            override fun onColorPicking(
                pickerView: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                alpha: Int,
                fromUser: Boolean
            ) {
                super.onColorPicking(pickerView, color, alpha, fromUser)
                // Fires continuously while dragging, so it updates the labels only and never
                // writes to the device.
                refreshColorValueTexts()
            }
        })
        colorObservable.registerPickers(binding.hslColorPickerH, binding.hslColorPickerS, binding.hslColorPickerB)

        // Eight columns bound to viewModel.colorList. Position 0 is the add button, an empty
        // FloatArray is an unused slot, and any other entry is drawn as a filled swatch.
        binding.rvColorPresets.grid(8).setup {
            addType<FloatArray>(R.layout.adapter_item_color)
            onBind {
                val binding = getBinding<AdapterItemColorBinding>()
                val position: Int = layoutPosition
                val data = _data as FloatArray
                if (position == 0) {
                    binding.colorSwatch.setBackgroundResource(R.drawable.ic_plus_gray)
                    binding.colorSwatch.visibility = View.VISIBLE
                    binding.colorShape.shapeDrawableBuilder
                        .setSolidColor(requireActivity().getColor(R.color.transparent))
                        .setStrokeWidth(SizeUtils.dp2px(1f))
                        .intoBackground()
                } else if (data.isEmpty()) {
                    binding.colorSwatch.setBackgroundResource(R.drawable.ic_circle_transparent_block)
                    binding.colorSwatch.visibility = View.VISIBLE
                    binding.colorShape.shapeDrawableBuilder
                        .setSolidColor(requireActivity().getColor(R.color.transparent))
                        .intoBackground()
                } else {
                    binding.colorSwatch.visibility = View.GONE
                    binding.colorShape.shapeDrawableBuilder
                        .setSolidColor(Color.HSVToColor(viewModel.adjustBrightness(data)))
                        .intoBackground()
                }
            }

            onClick(R.id.v_color) {
                LogUtil.d(TAG, "color list: onClick $layoutPosition")
                // The first item adds the currently picked color as a preset
                if (layoutPosition == 0) {
                    // Dropping index 7 and inserting at index 1 keeps the list length unchanged
                    // and puts the newest preset right after the add button. For example, [+, A,
                    // B, C, D, E, F, G] becomes [+, new, A, B, C, D, E, F]. The list needs at
                    // least eight entries, or removeAt(7) throws IndexOutOfBoundsException.
                    viewModel.colorList.removeAt(7)
                    viewModel.colorList.add(
                        1,
                        viewModel.toHslArray(binding.hslColorPickerH.pickedColor)
                    )
                    viewModel.saveColorList()
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The whole adapter is refreshed because both the removal and the
                        // insertion shift item positions.
                        binding.rvColorPresets.adapter?.notifyDataSetChanged()
                    }
                } else {
                    val data = _data as FloatArray
                    // Tapping an empty slot only logs. A filled slot loads its color into the
                    // pickers.
                    if (data.isEmpty()) {
                        LogUtil.d(TAG, "color list: apply color null")
                    } else {
                        LogUtil.d(
                            TAG,
                            "color list: apply color ${data.get(0)},${data.get(1)},${data.get(2)}"
                        )
                        updateHsbColorPickerUI(data)
                    }
                }
            }
        }.models = viewModel.colorList
    }

    fun showResetPopup() {
        com.lxj.xpopup.XPopup.Builder(requireActivity()).hasShadowBg(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .asCustom(
                ResetPopup(requireActivity()) { confirmed ->
                    if (confirmed) {
                        GlobalDialog.showLoading(requireActivity())
                        viewModel.lightingCfgV3BtnList.forEachIndexed { _, _ ->
                        }

                        // Resets the configs of all buttons at once, and the result goes to
                        // onResetResult.
                        GcmSdk.getInstance().resetLightingCfgV3BtnAll { success ->
                            onResetResult(success)
                        }
                    }
                }
            )
            .show()
    }

    /**
     * On success, the loading dialog stays up until fetchBtnConfig hides it. On failure, it is
     * hidden here.
     */
    private fun onResetResult(success: Boolean) {
        if (success) {
            LogUtil.i(TAG, "恢复默认 成功")
            ToastUtils.show(R.string.reset_success)
            // Passing true suppresses the "get config failed" toast if the follow-up query returns
            // nothing.
            fetchBtnConfig(true)
        } else {
            LogUtil.w(TAG, "恢复默认 失败")
            ToastUtils.show(R.string.reset_fail)
            GlobalDialog.hideLoading()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d(TAG, "onConfigurationChanged: ")

        // Reloads the lighting config after a configuration change such as rotation.
        viewModel.loadLightingCfg()
    }

    override fun initData() {
    }

    override fun initListener() {
        // Skipped entirely when the fragment has no activity, so no loading dialog appears and no
        // query is made.
        activity?.apply {
            GlobalDialog.showLoading(this)
            fetchBtnConfig(false)
        }
    }

    private fun fetchBtnConfig(reset: Boolean) {
        DeviceManager.getInstance().execute {
            // Looks the button up by the hidKeyCode of the current config. A null result is
            // treated as a failed query.
            GcmSdk.getInstance().queryLightingBtnCfg(viewModel.curBtnLightingCfgV3.hidKeyCode) { btn ->
                if (btn != null) {
                    updateHsbColorPickerUI(btn.color)
                } else if (!reset) {
                    ToastUtils.show(R.string.get_cfg_fail)
                }
            }
            // Hides the dialog as soon as queryLightingBtnCfg returns, whether or not its callback
            // has already delivered a config.
            GlobalDialog.hideLoading()
        }
    }

    private fun updateHsbColorPickerUI(color: FloatArray) {
        // Runs on Dispatchers.Main so the pickers change on the UI thread whichever thread calls
        // this.
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtil.d(
                TAG,
                "updateHsbColorPickerUI: ${color.get(0)},${color.get(1)},${color.get(2)}"
            )
            // Hue is kept in degrees and truncated, while the two fractions are scaled to percent
            // and truncated. For example, [200.7, 0.5, 0.756] becomes 200, 50, 75.
            val newColor = IntegerHSLColor().apply {
                copyValuesFrom(
                    intArrayOf(
                        color.get(0).toInt(),
                        (color.get(1) * 100).toInt(),
                        (color.get(2) * 100).toInt()
                    )
                )
            }
            LogUtil.i(
                TAG,
                "updateHsbColorPickerUI: ${newColor.intH},${newColor.intS},${newColor.intL}"
            )
            // Setting the color on the group updates all three registered pickers together.
            colorObservable.setColor(newColor)
            refreshColorValueTexts()
        }
    }

    override fun lazyLoad() {
    }

    override fun getMenuId(): Int {
        return -1
    }

    private fun refreshColorValueTexts() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each label shows its picker's integer progress. The H picker feeds
            // textSaturationValue, S feeds textLightnessValue, and B feeds textHueValue.
            binding.textSaturationValue.setText(binding.hslColorPickerH.progress.toString())
            binding.textLightnessValue.setText(binding.hslColorPickerS.progress.toString())
            binding.textHueValue.setText(binding.hslColorPickerB.progress.toString())
        }
    }


    companion object {
        private const val TAG = "BtnHomeLightingFragment"
    }

}
