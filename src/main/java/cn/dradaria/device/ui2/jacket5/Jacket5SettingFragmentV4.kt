/*
 * Adapts the inherited jacket settings screen to the JACKET5 device. It hides the haptic row,
 * builds a Jacket5ManagerV2 for the fragment's address, and offers three light modes with no
 * water-flow entry. Mode numbers and list positions are translated both ways by getModeIndex and
 * onModeItemSelected, which must agree with the array order.
 */
package cn.dradaria.device.ui2.jacket5

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingFragmentV4
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.device.ui3.ChoiceItem
import java.util.Arrays

class Jacket5SettingFragmentV4: Jacket3SettingFragmentV4() {
    companion object {
        fun newInstance(): Jacket5SettingFragmentV4 {
            return Jacket5SettingFragmentV4()
        }
    }

    override var logTag: String = "Jacket5SettingFragmentV4"
    private val mDeviceType = Device.JACKET5
    /**
     * Position 0 is breathe, 1 colorful, 2 all on; lightModeIconArr must keep the same order.
     */
    private val lightModeArr by lazy { arrayOf(
        AppContextHolder.getContext().getString(R.string.light_breathe),
        AppContextHolder.getContext().getString(R.string.light_colorful),
        AppContextHolder.getContext().getString(R.string.light_all_on)
    ) }

    private val lightModeIconArr by lazy { arrayOf(
        R.drawable.ic_light_mode_huxi,
        R.drawable.ic_light_mode_xuancai,
        R.drawable.ic_light_mode_changliang
    ) }

    override fun resetLayout() {
        mBinding.haptic.visibility = View.GONE
    }

    override fun createManager(): Jacket5ManagerV2 {
        // The cast throws ClassCastException if the factory returns another manager type.
        return AllDeviceManager.createDeviceManager(Jacket5ManagerV2::class, address) as Jacket5ManagerV2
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
     * Mode 1 shows position 1, mode 3 position 2, and mode 2 or any unknown mode shows position 0,
     * breathe.
     */
    override fun getModeIndex(): Int {
        val mode = getMode()
        return when (mode) {
            1 -> 1
            2 -> 0
            3 -> 2
            else -> 0
        }
    }

    /**
     * Values 0, 1, 2 send modes 2, 1, 3, e.g. value 2 sends mode 3, shown again as position 2;
     * other values send nothing.
     */
    override fun onModeItemSelected(item: ChoiceItem) {
        if (Arrays.equals(item.value, byteArrayOf(0))) {
            selectMode(2)
        } else if (Arrays.equals(item.value, byteArrayOf(1))) {
            selectMode(1)
        } else if (Arrays.equals(item.value, byteArrayOf(2))) {
            selectMode(3)
        }
    }

    override fun initView() {
        super.initView()
    }
}
