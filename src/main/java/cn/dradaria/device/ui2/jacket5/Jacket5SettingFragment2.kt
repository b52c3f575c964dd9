/*
 * Adapts the shared light-setting screen to the JACKET5 device. It supplies three mode names and
 * matching icons, converts between device light modes and list positions, hides the color section,
 * and gets its manager from AllDeviceManager by the fragment's address. Both arrays must keep the
 * same order, because one list position indexes both.
 */
package cn.dradaria.device.ui2.jacket5

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem

class Jacket5SettingFragment2 : LightSettingFragment() {

    /**
     * Built on first access from ContextHolder's resources, so a context must be available by the
     * time the list is first shown.
     */
    private val lightModeLabels: Array<String> by lazy {
        buildModeNames()
    }

    @get:JvmName("lightModeIconsLazy")

    private val lightModeIcons: Array<Int> by lazy {
        buildModeIcons()
    }

    override var logTag: String = "Jacket5SettingFragmentV4"

    override fun getLightModeNames(): Array<String> = lightModeLabels

    override fun getLightModeIcons(): Array<Int> = lightModeIcons

    // Maps the current light mode to its position in the mode list
    override fun getColorModeIndex(): Int = when (lightMode) {
            // Mode 2 goes to position 0 and mode 3 to position 2, so any unknown mode falls back
            // to the first entry.
            1 -> 1
            2 -> 0
            3 -> 2
            else -> 0
        }

    override val device: Device = Device.JACKET5

    companion object {
        fun newInstance(): Jacket5SettingFragment2 {
            return Jacket5SettingFragment2()
        }
    }

    private fun buildModeNames(): Array<String> {
        return arrayOf(
            ContextHolder.getContextResources().getString(R.string.light_breathe),
            ContextHolder.getContextResources().getString(R.string.light_colorful),
            ContextHolder.getContextResources().getString(R.string.light_all_on)
        )
    }

    private fun buildModeIcons(): Array<Int> {
        return arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    override fun applyFixedModeLayout() {
        // GONE hides the color section and also frees its space in the layout.
        binding.colorAboutLayout.visibility = View.GONE
    }

    // The item's mode byte is the index into the mode list
    override fun applyLightItem(item: SelectItem) {
        when {
            // This is the inverse of getColorModeIndex: byte 2 switches to mode 3, which maps back
            // to position 2. Any flag other than a single byte 0, 1 or 2 leaves the mode
            // unchanged.
            item.modeFlag.contentEquals(byteArrayOf(0)) -> switchLightMode(2)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> switchLightMode(1)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> switchLightMode(3)
        }
    }

    override fun initViews() {
        super.initViews()
    }

    override fun obtainJacketManager(): Jacket5ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(address)
    }

}
