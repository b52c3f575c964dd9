/*
 * Shows the settings page for a low-delay TWS headset. It looks up or creates a TWSHeadsetManager
 * for the current address, inflates the binding and hands its views to the base fragment. It then
 * redraws the left, right and case battery levels from the base class's batteryLevels. An auto
 * switch stores its state in SpHelper and, while the headset is not active, also passes it to the
 * manager and reports the change. The binding is lateinit and is set in createContentView, so
 * initViews and refreshBatteryView must not run before the view has been created.
 */
package cn.dradaria.device.ui2.headset.low

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getResString
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.SpHelper
import cn.dradaria.device.manager2.DeviceManager
import cn.dradaria.device.manager2.headset.TWSHeadsetManager
import cn.dradaria.device.ui2.headset.HeadsetFragmentV2
import cn.dradaria.device.utils.DeviceNavigator
import cn.dradaria.device.utils.DeviceNavigator2
import cn.dradaria.device.utils.StatisticsReporter
import cn.dradaria.device.databinding.FragmentLowHeadsetBinding

class LowHeadsetFragmentV2 : HeadsetFragmentV2<TWSHeadsetManager>() {

    override var logTag: String = "LowHeadsetFragmentV2"
    private lateinit var binding: FragmentLowHeadsetBinding
    /**
     * Resolved once, when the fragment instance is constructed, and returned unchanged by
     * getActionBarTitle.
     */
    private val title = getResString(R.string.peldetra_low_delay_headset)

    override fun getDevice(): Device {
        return Device.TWS_HEADSET
    }

    override fun getLayoutRes(): Int {
        return 257
    }

    override fun getActionBarTitle(): String {
        return title
    }

    /**
     * Reuses the manager cached under this fragment's address in DeviceManager.headsetManagers.
     * For example, if that key holds a manager of another type, it is released, and a new
     * TWSHeadsetManager is built for the key and stored so that later lookups share it.
     */
    override fun createManager(): TWSHeadsetManager {
        val managers = DeviceManager.headsetManagers
        val key = address
        var manager = managers[key]
        // A cached manager of another type is released and replaced
        if (manager != null && manager !is TWSHeadsetManager) {
            manager.release()
            manager = null
        }
        if (manager == null || manager !is TWSHeadsetManager) {
            manager = TWSHeadsetManager.newInstance(key)
            managers[key] = manager
        }
        return manager as TWSHeadsetManager
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentLowHeadsetBinding.inflate(inflater, container, false)
        // The extra layout is visible only while the headset is not active, which is also the only
        // state in which setAutoEnabled drives the manager.
        if (!isHeadsetActive) {
            binding.extraLayout.visibility = View.VISIBLE
        } else {
            binding.extraLayout.visibility = View.GONE
        }
        return binding.root
    }

    override fun initViews() {
        binding.actionBar.initTitle(getActionBarTitle()) { onBackClicked() }
        setConnectButton(binding.connectButton)
        setDisconnectButton(binding.disconnectButton)
        setDisconnectedLayout(binding.disconnectedLayout)
        setExtraLayout(binding.extraLayout)
        setFooterView(binding.autoSwitch)
        setAutoShowHintView(binding.autoHint)
        // The switch starts from the saved preference, not from the manager's state.
        binding.autoSwitch.isChecked = SpHelper.isLowHeadsetAuto
        binding.autoSwitch.setOnClickListener(View.OnClickListener {
            val enabled = binding.autoSwitch.isChecked
            if (enabled) {
                // Turning the switch on first runs the permission check, and granted, denied and
                // cancelled all end in setAutoEnabled(true), so the dialog's result does not
                // change what gets stored.
                PermissionDialogHelper.checkPermissions(requireActivity(), object : PermissionCallback {
                    override fun onGranted() {
                        setAutoEnabled(enabled)
                    }

                    override fun onDenied(dinnedPermissions: Array<String>) {
                        setAutoEnabled(enabled)
                    }

                    override fun onCancel() {
                        setAutoEnabled(enabled)
                    }
                })
            } else {
                setAutoEnabled(enabled)
            }
        })
    }

    /**
     * Always saves the choice to SpHelper.isLowHeadsetAuto. The manager call and the auto-switch
     * event run only when the headset is not active, and the manager call is skipped if there is
     * no manager.
     */
    private fun setAutoEnabled(enabled: Boolean) {
        NeoLog.d(logTag, "auto $enabled")
        SpHelper.isLowHeadsetAuto = enabled
        if (!isHeadsetActive) {
            manager?.setHeadsetEnabled(enabled)
            BigEventReporter.reportAutoSwitch(getDevice(), address, enabled)
        }
    }

    /**
     * Opens the mall page and records the click with both reporters.
     */
    override fun onFirstLoad() {
        val context = requireContext()
        DeviceNavigator.openMall(context)
        BigEventReporter.reportMallClick(getDevice())
        StatisticsReporter.getInstance().report("cn.dradaria.gamelauncher", "equipment_mall_click")
    }

    override fun onSecondLoad() {
        StatisticsReporter.getInstance().report("cn.dradaria.gamelauncher", "introduction_operation_lable_click")
        // Does nothing when the fragment has no context. The introduction page uses the dark theme
        // only if an action bar exists and reports it, and false otherwise.
        val context = context
        if (context != null) {
            val actionBar = actionBar
            DeviceNavigator2.openIntroduction(context, actionBar?.isDarkTheme() ?: false)
        }
    }

    companion object {
        fun newInstance(): LowHeadsetFragmentV2 {
            val fragment = LowHeadsetFragmentV2()
            return fragment
        }
    }

    /**
     * Reads up to three levels as left, right and case, using -1 for any that are missing. For
     * example, [80, 75] gives left 80, right 75 and case -1, so the case gauge and its icon turn
     * invisible while the buds show their levels. Any value outside 0..100 resets that gauge, and
     * all view changes are posted through runOnUiThread.
     */
    override fun refreshBatteryView() {
        super.refreshBatteryView()
        val levels = batteryLevels
        val left = if (!levels.isNullOrEmpty()) levels[0] else -1
        val right = if (levels?.size ?: 0 >= 2) levels!![1] else -1
        val box = if (levels?.size ?: 0 >= 3) levels!![2] else -1
        runOnUiThread {
            if (isConnected()) {
                if (left in 0..100) {
                    binding.leftBattery.setBatteryLevel(left)
                } else {
                    binding.leftBattery.reset()
                }
                if (right in 0..100) {
                    binding.rightBattery.setBatteryLevel(right)
                } else {
                    binding.rightBattery.reset()
                }
                if (box in 0..100) {
                    binding.boxBattery.setBatteryLevel(box)
                    binding.boxBattery.visibility = View.VISIBLE
                    binding.boxIcon.visibility = View.VISIBLE
                } else {
                    binding.boxBattery.reset()
                    binding.boxBattery.visibility = View.INVISIBLE
                    binding.boxIcon.visibility = View.INVISIBLE
                }
            } else {
                // When disconnected, every gauge is reset, but the case gauge and icon are made
                // visible again, so empty gauges are shown rather than hidden.
                binding.leftBattery.reset()
                binding.rightBattery.reset()
                binding.boxBattery.visibility = View.VISIBLE
                binding.boxIcon.visibility = View.VISIBLE
                binding.boxBattery.reset()
            }
        }
    }
}
