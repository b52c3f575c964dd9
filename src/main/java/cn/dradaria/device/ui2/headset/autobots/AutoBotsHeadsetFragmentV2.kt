/*
 * Shows the screen for one Hang headset: it inflates the view binding, hands its views to
 * HeadsetFragmentV2, shows a single battery level, and toggles the auto mode from a switch.
 * createManager reuses or replaces the headset manager cached in DeviceManager under this address,
 * and later calls reach it through manager. The switch reads and writes the same SpHelper
 * low-headset-auto preference as the AutoBots screen. The headset is switched on or off only while
 * isHeadsetActive reports false. The mall and introduction loads each send a StatisticsReporter
 * event as well.
 */
package cn.dradaria.device.ui2.headset.autobots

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
import cn.dradaria.device.bluetooth.headset.HeadsetSupport
import cn.dradaria.device.bluetooth.headset.SpHelper
import cn.dradaria.device.manager2.DeviceManager
import cn.dradaria.device.manager2.headset.BaseHeadsetManager
import cn.dradaria.device.manager2.headset.BotsHeadsetManager
import cn.dradaria.device.ui2.headset.HeadsetFragmentV2
import cn.dradaria.device.utils.DeviceNavigator
import cn.dradaria.device.utils.DeviceNavigator2
import cn.dradaria.device.databinding.AutoBotsHeadsetBinding

class AutoBotsHeadsetFragmentV2 : HeadsetFragmentV2<BotsHeadsetManager>() {
    companion object {
        fun newInstance(): AutoBotsHeadsetFragmentV2 {
            return AutoBotsHeadsetFragmentV2();
        }
    }

    private lateinit var binding: AutoBotsHeadsetBinding;
    /**
     * Auto-show is off for this screen. The hint view is still passed to the base class in
     * initViews.
     */
    override var isAutoShowEnabled: Boolean = false
    override var logTag: String = "AutoBotsHeadsetFragmentV2"

    override val device: Device = Device.AUTOBOTS_HEADSET

    /**
     * Resolved once, when the fragment object is constructed, not each time a view is created.
     */
    override val actionBarTitle: String = getResString(R.string.peldetra_auto_bots_delay_headset)

    override val layoutRes: Int = 260

    override fun isHeadsetActive(): Boolean {
        return HeadsetSupport.isActive();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = AutoBotsHeadsetBinding.inflate(inflater, container, false);
        // extraLayout is visible only while the headset is inactive. initViews also registers it
        // with the base class.
        if (isHeadsetActive()) {
            binding.extraLayout.visibility = View.GONE;
        } else {
            binding.extraLayout.visibility = View.VISIBLE
        }
        return binding.root;
    }

    override fun createManager(): BotsHeadsetManager {
        // Reuse the cached manager for this address, replacing one of another type.
        val deviceAddress = address
        // A cached BotsHeadsetManager for this address is returned unchanged. A manager of another
        // headset type is released before it is dropped, so only one manager per address stays
        // live. A missing entry goes straight to creation.
        var manager = DeviceManager.getManagers()[deviceAddress] as BaseHeadsetManager?
        if (manager != null && manager !is BotsHeadsetManager) {
            manager.release()
            manager = null
        }
        if (manager == null || manager !is BotsHeadsetManager) {
            manager = BotsHeadsetManager.newInstance(deviceAddress)
            // The new manager is stored in the shared map, so the next createManager call for this
            // address reuses it.
            DeviceManager.getManagers()[deviceAddress] = manager
        }
        return manager as BotsHeadsetManager
    }

    override fun onFirstLoad() {
        DeviceNavigator.openAutoBotsMall(requireContext());
        BigEventReporter.reportMallClick(device);
    }

    override fun onSecondLoad() {
        // Skipped when the fragment has no context. The dark-mode flag falls back to false when
        // there is no action bar.
        context?.apply {
            DeviceNavigator2.openAutoBotsIntroduction(this, actionBar?.isDarkMode() ?: false)
        };
    }

    override fun refreshBatteryView() {
        super.refreshBatteryView();
        // Indexes 0, 1 and 2 feed the left, right and box views. A null list or a missing index
        // yields -1, which the checks below show as unknown. For example, levels [80, 101] give
        // left 80, right unknown (101 is outside 0..100) and box -1, so the box view and label are
        // hidden.
        val lBattery = batteryLevels?.getOrNull(0) ?: -1
        val rBattery = batteryLevels?.getOrNull(1) ?: -1
        val boxBattery = batteryLevels?.getOrNull(2) ?: -1;
        // The levels are captured before the block is posted, and the views are touched only
        // inside it.
        runOnUiThread {
            if (isConnected()) {
                if (lBattery in 0..100) {
                    binding.leftBatteryView.setBatteryLevel(lBattery)
                } else {
                    binding.leftBatteryView.setUnknown()
                }
                if (rBattery in 0..100) {
                    binding.rightBatteryView.setBatteryLevel(rBattery)
                } else {
                    binding.rightBatteryView.setUnknown()
                }
                if (boxBattery in 0..100) {
                    binding.boxBatteryView.setBatteryLevel(boxBattery)
                    binding.boxBatteryView.visibility = View.VISIBLE
                    binding.boxBatteryLabel.visibility = View.VISIBLE
                } else {
                    binding.boxBatteryView.setUnknown()
                    binding.boxBatteryView.visibility = View.INVISIBLE
                    binding.boxBatteryLabel.visibility = View.INVISIBLE
                }
            } else {
                // While disconnected, the box view and label are made visible again with an
                // unknown level. This undoes the INVISIBLE state left by a connected read that had
                // no box level.
                binding.leftBatteryView.setUnknown()
                binding.rightBatteryView.setUnknown()
                binding.boxBatteryView.visibility = View.VISIBLE
                binding.boxBatteryLabel.visibility = View.VISIBLE
                binding.boxBatteryView.setUnknown()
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
        // The switch starts from the stored preference, not from the manager's state.
        binding.autoSwitch.isChecked = SpHelper.isLowHeadsetAuto();
        binding.autoSwitch.setOnClickListener {
            onAutoSwitchClicked(binding, it);
        };
    }

    private fun onAutoSwitchClicked(binding: AutoBotsHeadsetBinding, view: View) {
        val auto = binding.autoSwitch.isChecked;
        if (auto) {
            // Only switching on asks for permissions. onGranted, onDinned and onCancel all apply
            // the same value, so the mode is set whatever the outcome. Switching off applies at
            // once.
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
        // The preference is always saved. The manager call and the report happen only while the
        // headset is inactive, and the manager call is skipped when manager is null.
        SpHelper.setLowHeadsetAuto(auto)
        if (!isHeadsetActive()) {
            manager?.setHeadsetEnabled(auto);
            BigEventReporter.reportAutoSwitch(device, address, auto);
        }
    }
}
