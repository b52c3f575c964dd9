/*
 * Drives the hang headset screen through the shared HeadsetFragment base. createContentView
 * inflates the layout and keeps its binding, and bindViews then hands the views to the base class
 * fields and keeps the auto-show switch in step with the device's auto-state flow. showBatteryInfo
 * shows the left earbud level on the UI thread. The binding is lateinit, so calling bindViews or
 * showBatteryInfo before createContentView throws UninitializedPropertyAccessException.
 */
package cn.dradaria.device.ui2.headset.hang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository.getAutoStateFlow
import cn.dradaria.device.databinding.HeadsetBinding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.caltavo.BatteryInfo
import kotlinx.coroutines.launch

class HangHeadsetFragment : HeadsetFragment() {
    /**
     * A getter that always returns HANG_HEADSET; it also picks which auto-state flow bindViews
     * collects.
     */
    override val device: Device get() = Device.HANG_HEADSET
    override var logTag = "HangHeadsetFragment"
    private lateinit var binding: HeadsetBinding

    companion object {
        fun newInstance(): HangHeadsetFragment {
            return HangHeadsetFragment()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Passing false means the root is not attached to container here; container only supplies
        // layout params, and the caller attaches the returned view.
        binding = HeadsetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindViews() {
        binding.actionBar.setTitleAndBack(deviceName) { onBackPressedHost() }
        connectButton = binding.connectRadio
        disconnectButton = binding.disconnectText
        disconnectedLayout = binding.connectLayout
        settingsLayout = binding.autoLayout
        autoShowSwitch = binding.autoDialogSwitch
        hintText = binding.autoDialogHintText
        // The scope ends with the view, and repeatOnLifecycle stops collecting below STARTED and
        // collects again on each return, so the switch is only written while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                device.getAutoStateFlow().collect {
                    autoShowSwitch?.isChecked = it
                }
            }
        }
    }

    override fun showBatteryInfo(connected: Boolean, info: BatteryInfo?) {
        // getOrNull plus the -1 fallback turns a null info or a list with no index 0 into an
        // out-of-range value, so it falls to setUnknown.
        val left = info?.batteryLevel?.getOrNull(0) ?: -1
        val right = info?.batteryLevel?.getOrNull(1) ?: -1
        val box = info?.batteryLevel?.getOrNull(2) ?: -1
        // Every view write happens inside runOnUiThread, so a caller on any thread can report
        // battery state.
        runOnUiThread {
            binding.apply {
                if (connected) {
                    // For example, connected with left 85 shows 85, while 101 or -1 falls to
                    // setUnknown; when disconnected, any level shows unknown.
                    if (left in 0..100) {
                        leftBattery.setBatteryLevel(left)
                    } else {
                        leftBattery.setUnknown()
                    }
                } else {
                    leftBattery.setUnknown()
                }
            }
        }
    }
}
