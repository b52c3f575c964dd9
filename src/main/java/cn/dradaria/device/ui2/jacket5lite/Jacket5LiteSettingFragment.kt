/*
 * Light settings screen for the Jacket5 Lite. It reuses the Jacket3 light settings fragment, bound
 * to the Jacket5 Lite manager for the given address.
 */
package cn.dradaria.device.ui2.jacket5lite

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment2

class Jacket5LiteSettingFragment :Jacket3LightSettingFragment2(){
    override fun obtainJacketManager(): Jacket5LiteManagerV2 = AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(address)

    override val deviceType: Device = Device.JACKET5_LITE
    /**
     * Runs after the parent wires its listeners, then relabels the light-temperature radio as
     * water flow and hides it.
     */
    override fun initListeners() {
        super.initListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
        binding.lightTempRadio.visibility = View.GONE
    }

    override var logTag: String = "Jacket5LiteSettingFragmentV2"


    /**
     * In mode four this device shows no color-temperature controls, so the layout is only hidden.
     */
    override fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }
    companion object {
        fun newInstance() = Jacket5LiteSettingFragment()

    }

}
