/*
 * Specializes the inherited light settings screen for this device type: it supplies its own
 * manager lookup, hides the color temperature section for mode four, and adjusts one radio button
 * after the parent wires its listeners.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View

import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment2

class Jacket6ProSettingFragment2 : Jacket3LightSettingFragment2() {
    override var logTag: String = "Jacket6ProSettingFragmentV2"
    override val deviceType: Device = Device.JACKET6Pro

    /**
     * Looks the manager up by the inherited address, typed to this device's manager class.
     */
    override fun obtainJacketManager(): Jacket6ProManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address)
    }

    override fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }

    override fun initListeners() {
        // The parent's listener setup runs first, so the relabel and hide below apply after it and
        // are not overwritten by it.
        super.initListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
        binding.lightTempRadio.visibility = View.GONE
    }

    companion object {
        fun create(): Jacket6ProSettingFragment2 = Jacket6ProSettingFragment2()
    }
}
