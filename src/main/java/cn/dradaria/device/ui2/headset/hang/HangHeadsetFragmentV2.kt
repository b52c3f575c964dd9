/*
 * Shows the screen for one Hang headset: it inflates the view binding, hands its views to
 * HeadsetFragmentV2, shows a single battery level, and toggles the auto mode from a switch.
 * createManager reuses or replaces the headset manager cached in DeviceManager under this address,
 * and later calls reach it through manager. The switch reads and writes the same SpHelper
 * low-headset-auto preference as the AutoBots screen. isHeadsetActive is inherited here, and it
 * decides both whether extraLayout is shown and whether the switch reaches the manager. The mall
 * and introduction loads each send a StatisticsReporter event as well.
 */
package cn.dradaria.device.ui2.headset.hang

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
import cn.dradaria.device.manager2.headset.BaseHeadsetManager
import cn.dradaria.device.manager2.headset.HangHeadsetManager
import cn.dradaria.device.ui2.headset.HeadsetFragmentV2
import cn.dradaria.device.utils.DeviceNavigator
import cn.dradaria.device.utils.DeviceNavigator2
import cn.dradaria.device.utils.StatisticsReporter
import cn.dradaria.device.databinding.HangHeadsetBinding

class HangHeadsetFragmentV2 : HeadsetFragmentV2<HangHeadsetManager>() {
    companion object {
        fun newInstance(): HangHeadsetFragmentV2 {
            return HangHeadsetFragmentV2();
        }
    }

    private lateinit var binding: HangHeadsetBinding;
    override var isAutoShowEnabled: Boolean = false
    override var logTag: String = "HangHeadsetFragmentV2"

    override val device: Device = Device.HANG_HEADSET

    /**
     * Resolved once, when the fragment object is constructed.
     */
    override val actionBarTitle: String = getResString(R.string.peldetra_hang_headset)

    override val layoutRes: Int = 258

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = HangHeadsetBinding.inflate(inflater, container, false);
        // extraLayout is hidden while the headset is active and shown otherwise.
        if (isHeadsetActive()) {
            binding.extraLayout.visibility = View.GONE;
        } else {
            binding.extraLayout.visibility = View.VISIBLE
        }
        return binding.root;
    }

    override fun createManager(): HangHeadsetManager {
        // Reuse the cached manager for this address, replacing one of another type.
        val deviceAddress = address
        // A cached HangHeadsetManager is returned as it is. A manager of any other type is
        // released first, then replaced, and the new one is stored under the same address for
        // later reuse.
        var manager = DeviceManager.getManagers()[deviceAddress] as BaseHeadsetManager?
        if (manager != null && manager !is HangHeadsetManager) {
            manager.release()
            manager = null
        }
        if (manager == null || manager !is HangHeadsetManager) {
            manager = HangHeadsetManager.newInstance(deviceAddress)
            DeviceManager.getManagers()[deviceAddress] = manager
        }
        return manager as HangHeadsetManager
    }

    override fun onSecondLoad() {
        // The statistics event is sent even when the fragment has no activity and the navigation
        // is skipped.
        StatisticsReporter.getInstance().report("cn.dradaria.gamelauncher","introduction_operation_lable_click");
        activity?.let {
            DeviceNavigator2.openHangIntroduction(it, actionBar?.isDarkMode() ?: false)
        };
    }

    override fun onFirstLoad() {
        DeviceNavigator.openHangMall(requireContext());
        BigEventReporter.reportMallClick(device);
        // The event is sent after the mall is opened, so it depends on requireContext not
        // throwing.
        StatisticsReporter.getInstance().report("cn.dradaria.gamelauncher", "equipment_mall_click");
    }

    override fun refreshBatteryView() {
        super.refreshBatteryView();
        // Only index 0 is shown, on a single battery view. A null list or an empty one yields -1,
        // and so does any value outside 0..100, such as 120; all of these show as unknown.
        val lBattery = batteryLevels?.getOrNull(0) ?: -1
        val rBattery = batteryLevels?.getOrNull(1) ?: -1
        val boxBattery = batteryLevels?.getOrNull(2) ?: -1
        runOnUiThread {
            if (isConnected()) {
                if (lBattery in 0..100) {
                    binding.batteryView.setBatteryLevel(lBattery)
                } else {
                    binding.batteryView.setUnknown()
                }
            } else {
                // When disconnected, the last level is cleared instead of kept.
                binding.batteryView.setUnknown()
            }
        }
    }

    override fun initViews() {
        binding.actionBar.setTitleAndBack(actionBarTitle) {
            onBackClicked()
        };
        setConnectButton(binding.connectButton)
        setDisconnectButton(binding.disconnectButton)
        setDisconnectedLayout(binding.disconnectedLayout)
        setExtraLayout(binding.extraLayout)
        setFooterView(binding.autoSwitch)
        setAutoShowHintView(binding.autoShowHint)
        // The switch starts from the stored preference shared with the AutoBots screen.
        binding.autoSwitch.isChecked = SpHelper.isLowHeadsetAuto()
        binding.autoSwitch.setOnClickListener {
            onAutoSwitchClicked(binding, it);
        };
    }

    private fun onAutoSwitchClicked(binding: HangHeadsetBinding, view: View) {
        val auto = binding.autoSwitch.isChecked;
        if (auto) {
            // Only switching on asks for permissions. onGranted, onDinned and onCancel all apply
            // the value read before the request, so the result of the dialog never changes the
            // mode.
            PermissionDialogHelper.requestPermissions(requireActivity(), object : PermissionCallback {
                override fun onGranted() {
                    setAutoMode(auto)
                }

                override fun onDinned(dinnedPermissions: Array<String>) {
                    setAutoMode(auto)
                }

                override fun onCancel() {
                    setAutoMode(auto)
                }
            })
        } else {
            setAutoMode(auto)
        }
    }

    private fun setAutoMode(auto: Boolean) {
        NeoLog.d(logTag, "auto $auto")
        // The preference is saved first and always. Turning the headset on or off, and the report,
        // happen only while isHeadsetActive is false. A null manager skips the call.
        SpHelper.setLowHeadsetAuto(auto)
        if (!isHeadsetActive()) {
            manager?.setHeadsetEnabled(auto);
            BigEventReporter.reportAutoSwitch(device, address, auto);
        }
    }
}
