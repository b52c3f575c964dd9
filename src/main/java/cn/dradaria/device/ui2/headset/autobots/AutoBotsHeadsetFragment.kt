/*
 * Shows the AUTOBOTS_HEADSET screen: createContentView inflates the V2 layout into the lateinit
 * binding, and bindViews then hands its views to the HeadsetFragment fields such as connectButton,
 * settingsLayout and autoShowSwitch. bindViews also keeps the auto-dialog switch in step with the
 * device's auto-state flow. showBatteryInfo turns the BatteryInfo list into left, right and box
 * levels and posts them to updateBatteryViews on the UI thread. createContentView must run before
 * either bindViews or showBatteryInfo, or reading binding throws.
 */
package cn.dradaria.device.ui2.headset.autobots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository.getAutoStateFlow
import cn.dradaria.device.databinding.FragmentAutoBotsHeadsetV2Binding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.caltavo.BatteryInfo

class AutoBotsHeadsetFragment : HeadsetFragment() {

    companion object {
        fun newInstance(): AutoBotsHeadsetFragment {
            return AutoBotsHeadsetFragment()
        }
    }

    /**
     * Assigned only in createContentView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAutoBotsHeadsetV2Binding


    override val device: Device = Device.AUTOBOTS_HEADSET

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentAutoBotsHeadsetV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override var logTag: String = "AutoBotsHeadsetFragment"

    override fun bindViews() {
        binding.actionBar.setTitleAndBack(deviceName) {
            onBackPressedHost()
        }
        connectButton = binding.btnConnect
        disconnectButton = binding.btnDisconnect
        disconnectedLayout = binding.llConnect
        settingsLayout = binding.llAuto
        autoShowSwitch = binding.nsAutoDialog
        hintText = binding.tvAutoShowDialogHint
        // 观察自动显示弹窗配置变化
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            device.getAutoStateFlow()
                .collect { isEnabled: Boolean ->
                    binding.nsAutoDialog.isChecked = isEnabled
                }
        }
    }

    override fun showBatteryInfo(isConnected: Boolean, batteryInfo: BatteryInfo?) {
        val values = batteryInfo?.batteryLevel
        // Indices 0, 1 and 2 are left, right and box; a null info or a short list yields -1, e.g.
        // [80, 75] gives box = -1.
        val left = values?.getOrNull(0) ?: -1
        val right = values?.getOrNull(1) ?: -1
        val box = values?.getOrNull(2) ?: -1
        // All view changes are posted through runOnUiThread so they happen on the UI thread.
        runOnUiThread {
            updateBatteryViews(isConnected, left, right, box)
        }
    }

    private fun updateBatteryViews(isConnected: Boolean, left: Int, right: Int, box: Int) {
        binding.apply {
            if (isConnected) {
                // 耳机已连接，区分显示
                if (left in 0..100) batteryLeft.setBatteryLevel(left) else batteryLeft.setUnknown()
                if (right in 0..100) batteryRight.setBatteryLevel(right) else batteryRight.setUnknown()
                // Only 0..100 counts as a real level; anything else, such as the -1 default, hides
                // the box indicator and icon with INVISIBLE, which keeps their layout space.
                if (box in 0..100) {
                    batteryBox.setBatteryLevel(box)
                    batteryBox.visibility = View.VISIBLE
                    ivBox.visibility = View.VISIBLE
                } else {
                    batteryBox.setUnknown()
                    batteryBox.visibility = View.INVISIBLE
                    ivBox.visibility = View.INVISIBLE
                }
            } else {
                // 耳机未连接，全部显示
                batteryLeft.setUnknown()
                batteryRight.setUnknown()
                batteryBox.visibility = View.VISIBLE
                ivBox.visibility = View.VISIBLE
                batteryBox.setUnknown()
            }
        }
    }
}
