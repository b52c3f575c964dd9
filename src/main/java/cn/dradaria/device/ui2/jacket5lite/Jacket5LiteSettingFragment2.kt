/*
 * Adapts the shared light-settings screen to the Jacket5 Lite by supplying three mode labels with
 * matching icons, hiding the color section, and translating between device light modes and list
 * positions in both directions.
 */
package cn.dradaria.device.ui2.jacket5lite

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem

//Jacket5 Lite 设置页
class Jacket5LiteSettingFragment2 : LightSettingFragment() {

    companion object {
        fun create() = Jacket5LiteSettingFragment2()
    }

    override var logTag = "Jacket5LiteSettingFragmentV4"

    override val device: Device = Device.JACKET5_LITE

    /**
     * Built once on first access; positions must match the icons and the flags in applyLightItem.
     */
    private val labels by lazy { buildModeNames() }
    private val icons by lazy { buildModeIcons() }
    override fun getLightModeNames(): Array<String> = labels
    override fun getLightModeIcons(): Array<Int> = icons

    private fun buildModeNames(): Array<String> = arrayOf(
        ContextHolder.getContext().getString(R.string.light_breathe),
        ContextHolder.getContext().getString(R.string.light_colorful),
        ContextHolder.getContext().getString(R.string.light_all_on)
    )

    private fun buildModeIcons(): Array<Int> = arrayOf(
        R.drawable.ic_light_mode_huxi,
        R.drawable.ic_light_mode_xuancai,
        R.drawable.ic_light_mode_changliang
    )

    override fun applyFixedModeLayout() {
        binding.colorAboutLayout.visibility = View.GONE
    }

    /**
     * Inverse of applyLightItem: mode 2 maps to position 0, 1 to 1, 3 to 2; any other mode, e.g.
     * 5, falls back to 0.
     */
    override fun getColorModeIndex(): Int {
        return when (lightMode) {
            1 -> 1
            2 -> 0
            3 -> 2
            else -> 0
        }
    }

    /**
     * Looks up the manager for this fragment's address, typed as Jacket5LiteManagerV2.
     */
    override fun obtainJacketManager(): Jacket5LiteManagerV2 =
        AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(address)

    /**
     * A one-byte flag names the list position, e.g. [2] switches to mode 3; any other flag changes
     * nothing.
     */
    override fun applyLightItem(item: SelectItem) {
        when {
            item.modeFlag.contentEquals(byteArrayOf(0)) -> switchLightMode(2)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> switchLightMode(1)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> switchLightMode(3)
        }
    }

    override fun initViews() {
        super.initViews()
    }

}
