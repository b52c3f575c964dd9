/*
 * Works like HangHeadsetFragment but inflates the V3 layout with a 3D mode view. bindViews also
 * gives the device code to the subscribe view, turns off scroll over-scroll, passes the 3D
 * layout's root to the base class as unityView and disables force dark on the connect buttons.
 * showBatteryInfo sends the left earbud level to a single batteryView. The binding is lateinit, so
 * createContentView must run before either of the other overrides.
 */
package cn.dradaria.device.ui2.headset.hang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository.getAutoStateFlow
import cn.dradaria.device.databinding.HeagHeadsetV3Binding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.caltavo.BatteryInfo
import kotlinx.coroutines.launch

class HangHeadsetFragment3D : HeadsetFragment() {
    override val device: Device get() = Device.HANG_HEADSET
    override var logTag = "HangHeadsetFragment3D"
    private lateinit var binding: HeagHeadsetV3Binding

    companion object {
        fun newInstance(): HangHeadsetFragment3D {
            return HangHeadsetFragment3D()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = HeagHeadsetV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindViews() {
        // These views are nullable in the generated binding, so the safe calls skip them when the
        // inflated layout variant lacks them.
        binding.subscribeView?.deviceCode = device.code
        binding.scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> }
        // OVER_SCROLL_NEVER removes the over-scroll effect at the scroll ends.
        binding.scrollView?.overScrollMode = View.OVER_SCROLL_NEVER
        binding.actionBar.setTitleAndBack(deviceName) { onBackPressedHost() }
        unityView = binding.mode3dBinding.root
        connectButton = binding.connectButton
        disconnectButton = binding.disconnectButton
        // The list holds nullable buttons, and the safe call skips any button that is null.
        listOf(connectButton, disconnectButton).forEach { it?.allowForceDark(false) }
        settingsLayout = binding.autoLayout
        autoShowSwitch = binding.autoDialogSwitch
        hintText = binding.hintText
        // Collection runs only while the view is at least STARTED and stops for good when the view
        // is destroyed, so the switch never updates a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                device.getAutoStateFlow().collect {
                    autoShowSwitch?.isChecked = it
                }
            }
        }
    }

    override fun showBatteryInfo(connected: Boolean, info: BatteryInfo?) {
        // For example, a batteryLevel of [70, 65] gives left 70, right 65 and box -1, because
        // index 2 is missing.
        val left = info?.batteryLevel?.getOrNull(0) ?: -1
        val right = info?.batteryLevel?.getOrNull(1) ?: -1
        val box = info?.batteryLevel?.getOrNull(2) ?: -1
        runOnUiThread {
            binding.apply {
                if (connected) {
                    // If connected with left 70, the view shows 70; if left is -1 or the device is
                    // disconnected, the view shows unknown.
                    if (left in 0..100) {
                        batteryView.setBatteryLevel(left)
                    } else {
                        batteryView.setUnknown()
                    }
                } else {
                    batteryView.setUnknown()
                }
            }
        }
    }
}
