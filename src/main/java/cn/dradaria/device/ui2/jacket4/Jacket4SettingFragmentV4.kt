/*
 * Adapts the inherited jacket settings screen to the JACKET4 device. It hides the haptic row,
 * builds a Jacket4ManagerV2 for the fragment's address, and supplies four light-mode labels with
 * icons. getModeIndex and onModeItemSelected convert between device mode numbers and list
 * positions, so they must stay inverse to each other and follow the array order.
 */
package cn.dradaria.device.ui2.jacket4

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingFragmentV4
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.device.ui3.ChoiceItem
import java.util.Arrays

class Jacket4SettingFragmentV4: Jacket3SettingFragmentV4() {
    companion object {
        fun newInstance(): Jacket4SettingFragmentV4 {
            return Jacket4SettingFragmentV4()
        }
    }

    override var logTag: String = "Jacket4SettingFragmentV4"
    private val mDeviceType = Device.JACKET4
    /**
     * Read lazily, on first use; the order must match lightModeIconArr and the positions used by
     * getModeIndex.
     */
    private val lightModeArr by lazy { arrayOf(
        AppContextHolder.getContext().getString(R.string.light_water_flow),
        AppContextHolder.getContext().getString(R.string.light_breathe),
        AppContextHolder.getContext().getString(R.string.light_colorful),
        AppContextHolder.getContext().getString(R.string.light_all_on)
    ) }

    private val lightModeIconArr by lazy { arrayOf(
        R.drawable.ic_light_mode_water,
        R.drawable.ic_light_mode_huxi,
        R.drawable.ic_light_mode_xuancai,
        R.drawable.ic_light_mode_changliang
    ) }

    override fun resetLayout() {
        mBinding.haptic.visibility = View.GONE
    }

    override fun createManager(): Jacket4ManagerV2 {
        // The cast throws ClassCastException if the factory returns another manager type.
        return AllDeviceManager.createDeviceManager(Jacket4ManagerV2::class, address) as Jacket4ManagerV2
    }

    override fun getDevice(): Device {
        return mDeviceType
    }

    override fun getModeNames(): Array<String> {
        return lightModeArr
    }

    override fun getModeIcons(): Array<Int> {
        return lightModeIconArr
    }

    /**
     * Mode 1 shows position 2 (colorful), 2 shows 1 (breathe), 3 shows 3 (all on); anything else,
     * mode 4 included, falls to 0, water flow.
     */
    override fun getModeIndex(): Int {
        val mode = getMode()
        return when (mode) {
            1 -> 2
            2 -> 1
            3 -> 3
            else -> 0
        }
    }

    /**
     * Values 0 to 3 send modes 4, 2, 1, 3, e.g. value 0 sends mode 4, which getModeIndex shows as
     * position 0; other values send nothing.
     */
    override fun onModeItemSelected(item: ChoiceItem) {
        if (Arrays.equals(item.value, byteArrayOf(0))) {
            selectMode(4)
        } else if (Arrays.equals(item.value, byteArrayOf(1))) {
            selectMode(2)
        } else if (Arrays.equals(item.value, byteArrayOf(2))) {
            selectMode(1)
        } else if (Arrays.equals(item.value, byteArrayOf(3))) {
            selectMode(3)
        }
    }

    override fun initView() {
        super.initView()
    }
}
