package cn.dradaria.device.ui2.jacket6

import android.view.View
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3LightSettingFragment2

class Jacket6SettingFragment : Jacket3LightSettingFragment2() {

    override var logTag: String = "Jacket6SettingFragmentV2"  // 设置日志Tag

    override val deviceType: Device = Device.JACKET6

    override fun obtainJacketManager(): Jacket6ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(address)
    }

    /**
     * Does not call super; it only hides binding.colorTempLayout.
     */
    override fun showModeFourLayout() {
        binding.colorTempLayout.visibility = View.GONE
    }

    /**
     * Runs super first so that the text and visibility set on binding.lightTempRadio here are applied last.
     */
    override fun initListeners() {
        super.initListeners()
        binding.lightTempRadio.setText(R.string.light_water_flow)
        binding.lightTempRadio.visibility = View.GONE
    }

    companion object {
        fun newInstance() = Jacket6SettingFragment()
    }
}
