/*
 * Adapts the Jacket3 light settings screen to the Jacket8Pro by supplying its own device type and
 * manager, hiding the special-mode section and hiding the light temperature radio.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment3

class Jacket8ProSettingFragment : Jacket3LightSettingFragment3() {

    companion object {
        fun create(): Jacket8ProSettingFragment {
            return Jacket8ProSettingFragment()
        }
    }

    override val deviceType = Device.JACKET8Pro

    override var logTag = "Jacket8ProSettingFragmentV2"

    override fun showSpecialLayout() {
        binding.specialModeLayout.visibility = View.GONE
    }

    override fun obtainJacketManager(): Jacket8ProManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
    }

    /**
     * Calling super first means the parent's listeners are bound before the radio is relabeled and
     * hidden.
     */
    override fun bindListeners() {
        super.bindListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
        binding.lightTempRadio.visibility = View.GONE
    }
}
