/*
 * Configures the Jacket6 light settings screen on top of LightSettingFragment, supplying three
 * light modes as parallel name and icon arrays. List positions map to device lightMode values 2, 1
 * and 3; getColorModeIndex reads that mapping one way and applyLightItem applies it the other way.
 * The device manager is looked up by the inherited address, and the color section is hidden.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem

class Jacket6SettingFragment2 : LightSettingFragment() {

    companion object {
        fun create(): Jacket6SettingFragment2 {
            return Jacket6SettingFragment2()
        }
    }

    override var logTag = "Jacket6SettingFragmentV4"

    override val device = Device.JACKET6

    /**
     * Lazy, so the strings are read from ContextHolder on first use; their order must stay aligned
     * with lightModeIcons and the index mapping below.
     */
    @get:JvmName("lightModeNamesLazy")
    private val lightModeNames: Array<String> by lazy {
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_colorful),
            ContextHolder.getContext().getString(R.string.light_all_on),
        )
    }
    @get:JvmName("lightModeIconsLazy")
    private val lightModeIcons: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi, R.drawable.ic_light_mode_xuancai, R.drawable.ic_light_mode_changliang
        )
    }

    override fun applyFixedModeLayout() {
        binding.colorAboutLayout.visibility = View.GONE
    }

    override fun getLightModeNames(): Array<String> = lightModeNames
    override fun getLightModeIcons(): Array<Int> = lightModeIcons

    /**
     * Any lightMode outside 1 to 3 falls back to position 0, so a lightMode of 0 shows the breathe
     * entry.
     */
    override fun getColorModeIndex(): Int {
        return when (lightMode) {
            2 -> 0
            1 -> 1
            3 -> 2
            else -> 0
        }
    }

    override fun obtainJacketManager(): Jacket6ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(address)
    }

    override fun initViews() {
        super.initViews()
    }

    /**
     * A one-byte modeFlag of 0, 1 or 2 switches to lightMode 2, 1 or 3; any other flag changes
     * nothing.
     */
    override fun applyLightItem(item: SelectItem) {
        when {
            item.modeFlag.contentEquals(ByteArray(1) { 0 }) -> {
                switchLightMode(2)
            }

            item.modeFlag.contentEquals(ByteArray(1) { 1 }) -> {
                switchLightMode(1)
            }

            item.modeFlag.contentEquals(ByteArray(1) { 2 }) -> {
                switchLightMode(3)
            }
        }
    }

}
