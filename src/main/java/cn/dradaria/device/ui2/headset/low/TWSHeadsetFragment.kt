/*
 * Shows the TWS headset screen. createContentView inflates the layout into the lateinit binding,
 * and bindViews then hands its views to the fields inherited from HeadsetFragment. bindViews also
 * keeps the auto-show switch in step with the device's auto-state flow. showBatteryInfo draws the
 * left, right and box levels. Because binding is lateinit, createContentView must run before
 * bindViews or showBatteryInfo touch it.
 */
package cn.dradaria.device.ui2.headset.low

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
import cn.dradaria.device.databinding.LowDelayHeadsetV2Binding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.caltavo.BatteryInfo

import kotlinx.coroutines.launch

open class TWSHeadsetFragment : HeadsetFragment() {

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LowDelayHeadsetV2Binding

    override var logTag: String = "TWSHeadsetFragment"

    override val device: Device
        get() = Device.TWS_HEADSET

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = LowDelayHeadsetV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindViews() {
        connectButton = binding.btnConnect
        disconnectButton = binding.btnDisconnect
        disconnectedLayout = binding.llConnect
        settingsLayout = binding.llAuto
        autoShowSwitch = binding.nsAutoDialog
        hintText = binding.tvAutoShowDialogHint

        // Uses deviceName as the bar title, and the back arrow calls onBackPressedHost.
        binding.actionBar.setTitleAndBack(deviceName) {
            onBackPressedHost()
        }

        // The auto-show settings row is hidden when CommonUtil.isCaltaVoSupported() returns true
        // and shown otherwise.
        if (CommonUtil.isCaltaVoSupported()) {
            binding.llAuto.visibility = View.GONE
        } else {
            binding.llAuto.visibility = View.VISIBLE
        }

        // Collects only while the view lifecycle is at least STARTED. It is cancelled on stop,
        // starts over on the next start, and ends with the view, so the switch is only written
        // while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                device.getAutoStateFlow().collect {
                    binding.nsAutoDialog.isChecked = it
                }
            }
        }
    }

    /**
     * Reads index 0 as left, 1 as right and 2 as box. A null info or a short array gives -1, so
     * [80, 55] yields left 80, right 55 and box -1.
     */
    override fun showBatteryInfo(connected: Boolean, batteryInfo: BatteryInfo?) {
        val levelArray = batteryInfo?.batteryLevel
        val leftLevel = levelArray?.getOrNull(0) ?: -1
        val rightLevel = levelArray?.getOrNull(1) ?: -1
        val boxLevel = levelArray?.getOrNull(2) ?: -1

        // Wraps the view changes in runOnUiThread, so they run on the UI thread whatever thread
        // calls this.
        runOnUiThread {
            if (connected) {
                if (leftLevel in 0..100) {
                    binding.bvLeft.setBatteryLevel(leftLevel)
                } else {
                    binding.bvLeft.setUnknown()
                }
                if (rightLevel in 0..100) {
                    binding.bvRight.setBatteryLevel(rightLevel)
                } else {
                    binding.bvRight.setUnknown()
                }
                // An out-of-range box value, such as -1 or 101, marks the box unknown and hides it
                // with INVISIBLE, which keeps its layout space.
                if (boxLevel in 0..100) {
                    binding.bvBox.setBatteryLevel(boxLevel)
                    binding.bvBox.visibility = View.VISIBLE
                    binding.ivBox.visibility = View.VISIBLE
                } else {
                    binding.bvBox.setUnknown()
                    binding.bvBox.visibility = View.INVISIBLE
                    binding.ivBox.visibility = View.INVISIBLE
                }
            } else {
                // When disconnected, every level shows unknown and the box views are made visible
                // again, undoing any earlier INVISIBLE.
                binding.bvLeft.setUnknown()
                binding.bvRight.setUnknown()
                binding.bvBox.visibility = View.VISIBLE
                binding.ivBox.visibility = View.VISIBLE
                binding.bvBox.setUnknown()
            }
        }
    }

    companion object {
        fun newInstance(): TWSHeadsetFragment = TWSHeadsetFragment()
    }
}
