/*
 * Configures the backlight settings screen for the JACKET8Pro device on top of
 * LightSettingFragment. It supplies three mode labels and icons in the order breathe, colorful,
 * always-on. It translates between those list positions and the device's light mode values 2, 1
 * and 3 in both directions: applyLightItem maps a chosen item to a device mode, and
 * getColorModeIndex maps the current lightMode back to a position. After the base views are set
 * up, it restyles every card in the card list, and the fixed-mode layout hides the color section.
 */
package cn.dradaria.device.ui2.jacket8pro

import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem

/**
 * 背光设置Fragment
 * 使用 LightSettingFragment 提供背光设置基础功能
 */
class Jacket8ProSettingFragment : LightSettingFragment() {
    companion object {
        fun create(): Jacket8ProSettingFragment {
            return Jacket8ProSettingFragment()
        }
    }

    override var logTag: String = "Jacket8ProSettingFragmentV4"

    override val device: Device = Device.JACKET8Pro

    /**
     * Built on first access, so string resources are read only when the mode names are first
     * requested; the order must match icons and both mode mappings below.
     */
    private val labels: Array<String> by lazy { buildLabels() }

    private val icons: Array<Int> by lazy { buildIcons() }


    override fun getLightModeNames(): Array<String> {
        return labels
    }

    override fun getLightModeIcons(): Array<Int> {
        return icons
    }


    /**
     * 获取颜色模式索引
     * 0=呼吸, 1=炫彩, 2=常亮
     */
    override fun getColorModeIndex(): Int {
        // Inverse of applyLightItem: for example, lightMode 3 gives position 2 (always-on); any
        // other value, including 0, falls back to position 0.
        return when (lightMode) {
            2 -> 0
            1 -> 1
            3 -> 2
            else -> 0
        }
    }

    private fun buildLabels(): Array<String> = arrayOf(
        ContextHolder.getContextResources().getString(R.string.light_breathe),
        ContextHolder.getContextResources().getString(R.string.light_colorful),
        ContextHolder.getContextResources().getString(R.string.light_all_on)
    )

    private fun buildIcons(): Array<Int> = arrayOf(
        R.drawable.ic_light_mode_huxi,
        R.drawable.ic_light_mode_xuancai,
        R.drawable.ic_light_mode_changliang
    )

    /**
     * 选项 0/1/2（呼吸/炫彩/常亮）对应设备灯效模式 2/1/3
     */
    override fun applyLightItem(item: SelectItem) {
        // modeFlag is compared by content as a one-byte array; a flag such as [3] or an empty
        // array matches no branch and leaves the mode unchanged.
        when {
            item.modeFlag.contentEquals(byteArrayOf(0)) -> switchLightMode(2)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> switchLightMode(1)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> switchLightMode(3)
        }
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        super.initViews()
        applyCardStyles()
    }

    override fun obtainJacketManager(): Jacket8ProManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
    }

    fun applyCardStyles() {
        binding?.cardListLayout?.let { applyCardBackground(it) }
    }

    private fun applyCardBackground(viewGroup: ViewGroup) {
        // Recursive walk: a child tagged "neocard" gets the rounded background and is not searched
        // further, while other ViewGroups are descended so nested cards are found at any depth.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.tag == "neocard") {
                child.setBackgroundResource(cn.dradaria.baseres.R.drawable.bg_common_r4_new)
            } else if (child is ViewGroup) {
                applyCardBackground(child)
            }
        }
    }

    /**
     * 固定模式 UI：隐藏 [binding.colorAboutLayout]（颜色相关设置区域）。
     */
    override fun applyFixedModeLayout() {
        // Uses !!, so this must run only while binding is set; with a null binding it throws
        // NullPointerException.
        binding!!.colorAboutLayout.isVisible = false
    }

}
