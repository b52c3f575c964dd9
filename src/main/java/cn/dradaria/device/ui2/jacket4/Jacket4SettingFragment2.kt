/*
 * A JACKET4 light-settings screen built on LightSettingFragment. It supplies four mode names and
 * icons in matching order. It translates between the device's lightMode value and a list position
 * in both directions: getColorModeIndex reads the position for the current mode, and
 * applyLightItem turns a picked item's one-byte flag into a mode passed to switchLightMode.
 */
package cn.dradaria.device.ui2.jacket4

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem
import java.util.Arrays

/**
 * JACKET4 外套灯效设置页面
 *
 */
class Jacket4SettingFragment2 : LightSettingFragment() {

    companion object {
        fun create(): Jacket4SettingFragment2 {
            return Jacket4SettingFragment2()
        }
    }

    override var logTag: String = "Jacket4SettingFragmentV4"

    override val device: Device = Device.JACKET4

    /**
     * Lazy, so the strings are only read through ContextHolder on first use; the order must match
     * modeIconList and the positions used by getColorModeIndex.
     */
    private val modeNameList: Array<String> by lazy {
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_water_flow),
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_colorful),
            ContextHolder.getContext().getString(R.string.light_all_on)
        )
    }

    private val modeIconList: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_water,
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang
        )
    }

    override fun applyFixedModeLayout() {
        // Hides colorAboutLayout in this layout.
        binding.colorAboutLayout.visibility = View.GONE
    }

    override fun obtainJacketManager(): Jacket4ManagerV2 {
        // The manager is found by this screen's address and typed as Jacket4ManagerV2.
        return AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(address)
    }

    // Maps the device's light mode value to the position in modeNames / modeIcons
    override fun getColorModeIndex(): Int = when (lightMode) {
            // lightMode 1 lands at position 2; position 0 takes mode 4 and any unknown value.
            1 -> 2
            2 -> 1
            3 -> 3
            else -> 0
        }

    override fun applyLightItem(item: SelectItem) {
        when {
            // Flag byte k picks the mode that getColorModeIndex shows at position k, e.g. 0x02 →
            // mode 1 → position 2; any other flag changes nothing.
            Arrays.equals(item.modeFlag, byteArrayOf(0x00)) -> {
                switchLightMode(4)
            }
            Arrays.equals(item.modeFlag, byteArrayOf(0x01)) -> {
                switchLightMode(2)
            }
            Arrays.equals(item.modeFlag, byteArrayOf(0x02)) -> {
                switchLightMode(1)
            }
            Arrays.equals(item.modeFlag, byteArrayOf(0x03)) -> {
                switchLightMode(3)
            }
        }
    }


    override fun initViews() {
        super.initViews()

    }

    override fun getLightModeNames(): Array<String> = modeNameList
    override fun getLightModeIcons(): Array<Int> = modeIconList
}
