/*
 * Fills a placeholder screen for devices without scenario support. onBindingReady shows the device
 * name and, for three headset types, a fixed message saying that scenario mode is not yet
 * available; for every other device the message is empty. Scenario changes are ignored, and the
 * title's click handler does nothing.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.UnsupportFragmentBinding

class UnsupportedScenarioFragment : BaseScenarioFragment<UnsupportFragmentBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UnsupportFragmentBinding {
        return UnsupportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        binding!!.run {
            subtitleText.text = getStringValue(device!!.deviceRes)
            messageText.text = buildUnsupportedMessage()
            titleText.setOnClickListener { onUnsupportedClick(it) }
        }
    }

    override fun onScenarioChanged() {
        //nothing to do
    }

    private fun buildUnsupportedMessage(): CharSequence {
        // Compares the device with the three headset constants; any other device yields an empty
        // string.
        return when (device) {
            Device.AUTOBOTS_HEADSET, Device.HANG_HEADSET, Device.TWS_HEADSET ->
                "该耳机暂不支持场景模式，\n 当前支持场景模式的耳机仅为 ”BH4010“"
            else -> ""
        }
    }

    private fun onUnsupportedClick(view: View) {

    }
}
