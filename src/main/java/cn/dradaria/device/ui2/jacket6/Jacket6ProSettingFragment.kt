/*
 * Sets up the light settings screen for Device.JACKET6Pro by filling in hooks of
 * LightSettingFragment: it gets the Jacket6ProManagerV2 for the current address, converts between
 * light mode values and list positions both ways, and supplies three mode names and icons.
 * getColorModeIndex and applyLightItem must stay inverse to each other: mode 2 ↔ index 0, mode 1 ↔
 * 1, mode 3 ↔ 2.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import app.ui.select.SelectItem
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.LightSettingFragment
import cn.dradaria.neostore.ContextHolder

class Jacket6ProSettingFragment : LightSettingFragment() {

    override var logTag: String = "Jacket6ProSettingFragmentV4"  // 设置日志Tag

    override val device: Device = Device.JACKET6Pro

    override fun obtainJacketManager(): Jacket6ProManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address)
    }

    /**
     * Any lightMode other than 1, 2 or 3 falls back to index 0, so it shows the same as mode 2;
     * for example, lightMode 3 gives index 2.
     */
    override fun getColorModeIndex(): Int {
        // 灯效模式值转换为列表下标
        return when (lightMode) {
            1 -> 1
            2 -> 0
            3 -> 2
            else -> 0
        }
    }

    /**
     * A modeFlag with other content, including an empty array, matches no branch and leaves the
     * mode unchanged.
     */
    override fun applyLightItem(item: SelectItem) {
        // 列表下标转换为灯效模式值
        when {
            item.modeFlag.contentEquals(byteArrayOf(0)) -> switchLightMode(2)
            item.modeFlag.contentEquals(byteArrayOf(1)) -> switchLightMode(1)
            item.modeFlag.contentEquals(byteArrayOf(2)) -> switchLightMode(3)
        }
    }

    override fun initViews() {
        super.initViews()
    }

    /**
     * Positions must line up with modeIconList and the index mapping, so index 0 (breathe) stands
     * for mode 2.
     */
    private val modeNameList: Array<String> by lazy {
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_colorful),
            ContextHolder.getContext().getString(R.string.light_all_on),
        )
    }

    private val modeIconList: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang,
        )
    }

    /**
     * Does not call super; it only hides binding.colorTempLayout.
     */
    override fun applyFixedModeLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }

    companion object {

        fun newInstance() = Jacket6ProSettingFragment()
    }

    override fun getLightModeNames(): Array<String> = modeNameList
    override fun getLightModeIcons(): Array<Int> = modeIconList
}
