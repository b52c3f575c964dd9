/*
 * Runs the Jacket4 device screen on top of the Jacket3 screen. It obtains a per-address
 * Jacket4ManagerV2 from the shared AllDeviceManager.bleManagers map and maps a fan seek bar onto
 * device fan levels 40 to 80. It also switches the light and fan controls according to a stored
 * Jacket4 auto temperature control flag. Seek bar changes and refreshFanView both end in
 * presenter.writeFanSpeed with a single level byte, and refreshFanView also writes a corrected
 * level when the reported fanState is out of range. Connect, disconnect, auto-control changes and
 * refreshFanView each reset the controls' enabled state through setFanControlsEnabled, which
 * disables them on disconnect and while auto control is on.
 */
package cn.dradaria.device.ui2.jacket4

import cn.dradaria.device.scenario.ensureManagerReady
import android.view.View
import android.widget.SeekBar

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV3
import cn.dradaria.device.utils.openJacket4SettingV4

/**
 * Being open, any subclass inherits the Jacket4 preference flag for auto control and the 40 to 80
 * fan mapping unless it overrides those members.
 */
open class Jacket4ActivityV3 : Jacket3ActivityV3() {

    companion object {
        /**
         * Device fan level shown at seek bar progress 0, where each progress step adds one level.
         */
        private const val FAN_MIN_PROGRESS = 40
        /**
         * Highest level ever written: a progress that maps above it is clamped to it, and a
         * reported fanState above it is rewritten to it.
         */
        private const val FAN_MAX_PROGRESS = 80
    }

    override val deviceType: Device = Device.JACKET4
    override val titleRes: Int = R.string.jacket4

    /**
     * Reuses the manager cached for currAddress in AllDeviceManager.bleManagers only if it is a
     * Jacket4ManagerV2 that is not released and reports JACKET4. Otherwise it creates a new
     * Jacket4ManagerV2 and stores it under the same address, replacing the map entry.
     */
    override fun obtainJacketManager(): Jacket4ManagerV2 {
        val address = currAddress
        NeoLog.info("AllDeviceManager", "obtainJacketManager: requestType=${Jacket4ManagerV2::class.simpleName}, address=$address")
        var manager: BaseBLEManagerV2<*, *>? = AllDeviceManager.bleManagers[address]
        val cachedManagerName = manager?.javaClass?.simpleName
        val cachedDeviceType = manager?.getDeviceType()
        val isReleased = manager?.isReleased()
        NeoLog.info("AllDeviceManager", "obtainJacketManager: cachedManager=$cachedManagerName, cachedDeviceType=$cachedDeviceType, isReleased=$isReleased")
        
        // A cached manager of another class is released before being dropped, and its map entry is
        // overwritten below when the new manager is stored.
        if (manager != null && manager !is Jacket4ManagerV2) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager type mismatch, request=${Jacket4ManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old")
            manager.release()
            manager = null
        }
        // A released Jacket4ManagerV2 is never reused, and clearing it here sends the lookup down
        // the create path.
        if (manager != null && manager.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        
        // The subject is the requested manager class, so the branch whose class equals
        // Jacket4ManagerV2::class is the one that runs.
        when(Jacket4ManagerV2::class) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = JacketManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ProPlusManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ProPlusManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket8ProManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket6ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2.createWithAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
            Jacket4ManagerV2::class -> {
                // A null manager also fails this check, so the warning is logged on every first
                // creation for an address. A cached Jacket4ManagerV2 reporting another device type
                // is dropped here without a release call.
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    // Example: the first call for an address with an empty map creates and stores
                    // a manager. A later call finds that manager unreleased and reporting JACKET4,
                    // so it returns the same instance.
                    manager = Jacket4ManagerV2.create(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn("AllDeviceManager", "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is Jacket4ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    AllDeviceManager.bleManagers[address] = manager
                }
            }
        }
        NeoLog.info("AllDeviceManager", "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address")
        // The cast holds because the branch that ran either kept a Jacket4ManagerV2 or created
        // one.
        return manager as Jacket4ManagerV2
    }

    override fun goLightSettingActivity() {
        // Passes the current light bytes, temperature and address so that the settings screen
        // opens with this device's state.
        openJacket4SettingV4(this, isFullScreen(), lightBytes, temperature, currAddress)
    }

    /**
     * Enables or disables the lamp row and fan seek bar together, and dims both to half opacity
     * while they are disabled.
     */
    private fun setFanControlsEnabled(enabled: Boolean) {
        binding.run {
            llLamp.isEnabled = enabled
            sbFan.isEnabled = enabled
            if (!enabled) {
                llLamp.alpha = 0.5f
                sbFan.alpha = 0.5f
            } else {
                llLamp.alpha = 1.0f
                sbFan.alpha = 1.0f
            }
        }
    }

    override fun initFanView() {
        binding.run {
            // Tags the subscribe view with this screen's device code before the fan controls are
            // set up.
            subscribeView?.deviceCode = deviceType.code
            // Jacket4 uses the continuous seek bar instead of the button fan control.
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.VISIBLE

            sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // While the level is unknown, no progress change writes anything, including
                    // changes made in code.
                    if (fanState == UNKNOWN) {
                        //特殊状态无需特殊设置
                        return
                    }
                    // Example: progress 15 gives level 55, and progress 45 gives 85, which is
                    // clamped to 80 below.
                    var newProgress = FAN_MIN_PROGRESS + progress

                    // Skips the write when the level already matches the device. This also covers
                    // progress that refreshFanView sets from a valid fanState.
                    if (newProgress == fanState) {
                        return
                    }
                    if (newProgress > FAN_MAX_PROGRESS) {
                        NeoLog.info(logTag, "err new progress ${newProgress}")
                        newProgress = FAN_MAX_PROGRESS
                    }
                    //用户拖动时关闭当前场景
                    ensureManagerReady(!fromUser || fanState == newProgress)
                    // The ensureManagerReady argument just above is false only for a user drag
                    // whose clamped level differs from fanState. With fanState 80 and progress 45,
                    // clamping to 80 makes it true. The level is then written as one byte.
                    presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
        }
    }

    /**
     * Posts to the UI thread. It re-enables the fan controls unless auto control is on, then moves
     * the seek bar to the reported fanState. For out-of-range values it moves the bar to the
     * nearest end and writes that end's level.
     */
    override fun refreshFanView() {
        cn.dradaria.baseres.utils.runOnUiThread {
            setFanControlsEnabled(!isJacketAutoTempControl())

            binding.run {
                if (fanState == UNKNOWN) {
                    NeoLog.info(logTag, "fan unknown ${fanState}")
                } else if (fanState in FAN_MIN_PROGRESS..FAN_MAX_PROGRESS) {
                    // Example: fanState 55 shows progress 15.
                    sbFan.progress = fanState - FAN_MIN_PROGRESS
                } else if (fanState > FAN_MAX_PROGRESS) {
                    //非正常数据
                    NeoLog.info(logTag, "err fan ${fanState}")
                    // Progress 40 corresponds to level 80, which matches the byte written next.
                    // Setting the progress can also fire onProgressChanged with fromUser false,
                    // and because fanState still holds the out-of-range value, that path writes
                    // the corrected level as well.
                    sbFan.progress = FAN_MIN_PROGRESS
                    presenter?.writeFanSpeed(byteArrayOf(FAN_MAX_PROGRESS.toByte()))
                } else {
                    // Below 40 but not unknown. Example: fanState 30 moves the bar to 0 and writes
                    // level 40. If the bar was elsewhere, that change can also fire
                    // onProgressChanged, which sees 40 differing from 30 and writes 40 again.
                    NeoLog.info(logTag, "err fan ${fanState}")
                    sbFan.progress = 0
                    presenter?.writeFanSpeed(byteArrayOf(FAN_MIN_PROGRESS.toByte()))
                }
            }
        }
    }

    /**
     * Reads the Jacket4 auto temperature control flag from JacketPrefs; putJacketAutoTempControl
     * writes the same flag.
     */
    override fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacket4TempControl()
    }

    /**
     * Calls super first, then starts or stops automatic fan control through the presenter. The
     * manual fan controls stay locked while automatic control is on.
     */
    override fun refreshFanAutoControlUI(isOpen: Boolean) {
        super.refreshFanAutoControlUI(isOpen)
        if (isOpen) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanControlsEnabled(!isOpen)
    }

    override fun putJacketAutoTempControl(isOpen: Boolean) {
        JacketPrefs.setJacket4TempControl(isOpen)
    }

    /**
     * Auto temperature control takes priority over the light output state. The Jacket3 text from
     * super shows only when neither auto control nor a load-type output applies.
     */
    override fun refreshLightModeView() {
        if (isJacketAutoTempControl()) {
            binding.rdLampMode.setText(getStringValue(R.string.light_auto))
        } else {
            // isOutputHasLoadType is an extension declared inside JacketProtocol, hence the run
            // scope on lightBytes.
            if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }) {
                binding.rdLampMode.setText(getStringValue(R.string.light_water_flow))
            } else {
                super.refreshLightModeView()
            }
        }
    }

    /**
     * After super handles the connection, the fan controls follow the auto control flag.
     */
    override fun onConnected(address: String) {
        super.onConnected(address)
        setFanControlsEnabled(!isJacketAutoTempControl())
    }

    /**
     * The fan controls stay disabled until the next connect, refresh or auto-control change
     * re-enables them.
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanControlsEnabled(false)
    }
}
