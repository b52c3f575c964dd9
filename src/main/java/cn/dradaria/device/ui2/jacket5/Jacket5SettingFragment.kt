/*
 * Reuses the inherited light settings fragment for the JACKET5 device and looks up its jacket
 * manager by the fragment's address. After the base listeners are set up, the light-temperature
 * radio gets the water-flow label but is hidden. Mode four hides only the colour temperature
 * layout.
 */
package cn.dradaria.device.ui2.jacket5

import android.view.View

import androidx.core.view.isGone

import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment2

class Jacket5SettingFragment : Jacket3LightSettingFragment2() {

    companion object {
        fun createInstance() = Jacket5SettingFragment()
    }

    override val deviceType: Device = Device.JACKET5


    override fun obtainJacketManager(): Jacket5ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(address)
    }

    override fun initListeners() {
        // This runs after the base setup, so the label and visibility set here are the last ones
        // applied.
        super.initListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
        binding.lightTempRadio.isGone = true
    }

    /**
     * The base version is not called, so mode four only hides the colour temperature layout.
     */
    override fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }

    override var logTag: String = "Jacket5SettingFragmentV2"
}
