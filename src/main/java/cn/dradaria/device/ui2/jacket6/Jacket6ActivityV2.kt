/*
 * Runs the JACKET6 cooling clip screen on top of Jacket3ActivityV2. It takes the Jacket6ManagerV2
 * for the current address from AllDeviceManager's per-address cache, or creates one. It maps a
 * 0..53 fan seek bar to device fan values and adds a super-mode (overclocking) switch. The
 * switches gate each other: super mode turns off auto temperature control and disables and hides
 * manual fan control, and auto temperature control disables manual fan control and the super-mode
 * switch. The base-class hooks overridden here read the inherited fanState, overclockingState and
 * lightBytes and send changes through presenter write calls.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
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
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.openJacket6SettingV2

import kotlin.reflect.KClass

import kotlinx.coroutines.launch

/**
 * 散热背夹 6 Activity
 *
 * 风扇 SeekBar 0..53，对应下发值 [40..93]。
 *
 * 带 [swSuperMode] 超频开关：开启后关闭自动温控并禁用风扇手动调节。
 */
open class Jacket6ActivityV2 : Jacket3ActivityV2() {

    companion object {
        /**
         * Seek bar progress 0 maps to 40 and progress 53 maps to 93, so a device value v is shown
         * at progress v - FAN_MIN.
         */
        const val FAN_MIN = 40
        const val FAN_MAX = 93
    }

    /**
     * obtainJacketManager compares the cached manager's type against this same Device.JACKET6
     * value.
     */
    override val deviceType = Device.JACKET6
    override val titleRes = cn.dradaria.device.R.string.jacket6
    override val iconRes = cn.dradaria.device.R.drawable.dv_dialog_jacket6

    /**
     * The manager is looked up by currAddress in the shared bleManagers map, so every screen for
     * that address gets the same instance.
     */
    override fun obtainJacketManager(): Jacket6ManagerV2 {
        val allDeviceManager = AllDeviceManager
        val address = currAddress
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${Jacket6ManagerV2::class.simpleName}, address=$address"
        )
        var manager: BaseBLEManagerV2<*, *>? = allDeviceManager.bleManagers[address]
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: cachedManager=${manager?.javaClass?.simpleName}, cachedDeviceType=${manager?.getDeviceType()}, isReleased=${manager?.isReleased()}"
        )
        // A manager of another class cached for this address is released before it is replaced, so
        // two managers for one address are never both live.
        if (manager != null && manager !is Jacket6ManagerV2) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${Jacket6ManagerV2::class.simpleName}, actual=${manager.javaClass.simpleName}, release old"
            )
            manager.release()
            manager = null
        }
        // A manager that is already released is only dropped here, not released again, and a new
        // one is made below.
        if (manager != null && manager.isReleased()) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }
        // 按请求的管理器类型复用缓存或新建并放入缓存
        val requestType: KClass<*> = Jacket6ManagerV2::class
        // Branches match by KClass equality and requestType is fixed to Jacket6ManagerV2::class,
        // so the Jacket6ManagerV2 branch is the one that matches.
        when (requestType) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = JacketManagerV2.create(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket5ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket5ManagerV2.create(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket6ProPlusManagerV2.getInstance(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket8ProManagerV2.getInstance(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket6ManagerV2::class -> {
                // A cached Jacket6ManagerV2 whose getDeviceType() is not JACKET6 is discarded so a
                // fresh one is created for this address.
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    // The new manager is put back into bleManagers so later calls for the same
                    // address reuse it and do not create another.
                    manager = Jacket6ManagerV2.create(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket4ManagerV2.create(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
                    )
                    manager = null
                }
                if (manager == null || manager !is Jacket6ManagerV2) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    allDeviceManager.bleManagers[address] = manager
                }
            }
        }
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address"
        )
        // By here the manager is either the cached JACKET6 instance or the one just created and
        // stored for this address.
        return manager as Jacket6ManagerV2
    }

    override fun putJacketAutoTempControl(enable: Boolean) {
        // The JACKET6 auto temperature flag is kept apart from the flags the base screen uses for
        // other jackets.
        JacketPrefs.setJacket6TempControl(enable)
    }

    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket6TempControl()

    override fun initView() {
        super.initView()
        // Both rows are nullable bindings. The super-mode row is shown and the jacket temperature
        // row is hidden on this screen.
        binding.llSuperMode?.visibility = View.VISIBLE
        binding.llJacketTemp?.visibility = View.GONE
        // Max 53 gives 54 steps, one for each device value from 40 to 93.
        binding.sbFan.max = FAN_MAX - FAN_MIN
        // This runs from the click listener. A CompoundButton has already toggled when its click
        // listener runs, so isChecked is the new state.
        val onSuperModeChanged: () -> Unit = {
            val on = binding.swSuperMode?.isChecked
            NeoLog.info(logTag, "swSuperMode setOnCheckedChangeListener superMode=$on")
            if (on == true) {
                // 开启超频前先关闭自动温控
                val checked = binding.swTempControl.isChecked
                // Toggling the auto temperature switch off and calling
                // switchAutoTempControl(false) keeps the switch and the stored setting in step
                // before super mode starts.
                if (checked) {
                    binding.swTempControl.toggle()
                    switchAutoTempControl(false)
                }

                // Views are updated before the presenter command is sent, so the fan controls are
                // already locked while overclocking starts.
                setOverClockingMode(true)
                presenter?.openOverclockingMode()
            } else {
                // Turning super mode off gives manual fan control back only if auto temperature
                // control is off (see setOverClockingMode).
                setOverClockingMode(false)
                presenter?.closeOverclockingMode()
            }
        }
        // Commands are sent only on click. A check change, also one set from code by
        // setOverClockingMode, only refreshes the views.
        binding.swSuperMode?.setOnClickListener { onSuperModeChanged() }
        // Setting the same checked value again from setOverClockingMode does not call this
        // listener a second time.
        binding.swSuperMode?.setOnCheckedChangeListener { _, isChecked -> setOverClockingMode(isChecked) }
    }

    override fun refreshOverClockingMode() {
        // 0 means off and 1 means on. Any other value, such as a state not yet reported, leaves
        // the views as they are.
        when (overclockingState) {
            0    -> setOverClockingMode(false)
            1    -> setOverClockingMode(true)
            else -> {}
        }
    }

    override fun refreshLightModeView() {
        // Checks run in order and the first match wins. For example, a lightBytes that is both fan
        // and temperature type shows the breathe text.
        val txt = when {
            JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(cn.dradaria.device.R.string.light_colorful)
            JacketProtocol.run { lightBytes.isFanType() } || JacketProtocol.run { lightBytes.isLightType() } -> getStringValue(cn.dradaria.device.R.string.light_breathe)
            JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(cn.dradaria.device.R.string.light_all_on)
            JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(cn.dradaria.device.R.string.switch_off)
            // An empty lightBytes means no light state has arrived yet. The label is cleared and
            // nothing is sent.
            lightBytes.isEmpty() -> NeoLog.debug(logTag, "light is null , do nothing").let { "" }
            else -> {
                NeoLog.debug(
                    logTag,
                    "light send default , because ${lightBytes.getOrNull(0)}"
                )
                // An unrecognised first byte makes the screen write RESPONSE_TYPE_1 as the light
                // mode and show an empty label until the device reports again.
                presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                ""
            }
        }
        binding.rdLampMode.setText(txt)
    }

    private fun setOverClockingMode(superMode: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView $superMode")
        // Setting isChecked here also runs the checked-change listener, which calls back into this
        // method only when the value changes.
        binding.swSuperMode?.isChecked = superMode
        when {
            superMode -> {
                // In super mode both groups are disabled. setFanControlEnabled(false) also hides
                // the fan row.
                setFanControlEnabled(!superMode)
                setFanAutoViewsEnabled(!superMode)
            }

            else      -> {
                // Outside super mode the manual fan stays locked while auto temperature control is
                // on, but the auto temperature views are enabled again.
                setFanControlEnabled(!isJacketAutoTempControl())
                setFanAutoViewsEnabled(!superMode)
            }
        }
    }

    /**
     * Disabling both dims and hides the fan row (GONE). Enabling restores full alpha and shows it.
     */
    private fun setFanControlEnabled(enable: Boolean) {
        with(binding) {
            sbFan.isEnabled = enable
            if (!enable) {
                sbFan.alpha = 0.5f
                llFan.alpha = 0.5f
            } else {
                sbFan.alpha = 1f
                llFan.alpha = 1f
            }
            llFan.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    /**
     * This covers only the temperature row and its switch. The super-mode row is handled by
     * setAutoTempViewsEnabled.
     */
    private fun setFanAutoViewsEnabled(enable: Boolean) {
        with(binding) {
            llTemp?.isEnabled = enable
            swTempControl?.isEnabled = enable
            when {
                !enable -> {
                    llTemp?.alpha = 0.5f
                }

                else    -> {
                    llTemp?.alpha = 1f
                }
            }
        }
    }

    /**
     * llJacketTemp is hidden in initView, so this changes only its enabled state and alpha, not
     * whether it shows.
     */
    private fun setOptionalViewEnabled(enable: Boolean) {
        with(binding) {
            llJacketTemp?.isEnabled = enable
            when {
                !enable -> llJacketTemp?.alpha = 0.5f
                else    -> llJacketTemp?.alpha = 1f
            }
        }
    }

    private fun setLightControlEnabled(enable: Boolean) {
        with(binding) {
            llLamp.isEnabled = enable
            when {
                !enable -> llLamp.alpha = 0.5f
                else    -> llLamp.alpha = 1f
            }
        }
    }

    /**
     * Despite the name, this enables or dims the super-mode row and switch. Callers pass !auto so
     * auto temperature control locks super mode.
     */
    private fun setAutoTempViewsEnabled(enable: Boolean) {
        with(binding) {
            llSuperMode?.isEnabled = enable
            swSuperMode?.isEnabled = enable
            when {
                !enable -> llSuperMode?.alpha = 0.5f
                else    -> llSuperMode?.alpha = 1f
            }
        }
    }

    override fun initFanView() {
        with(binding) {
            // This jacket uses the seek bar instead of the button row for fan speed.
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.VISIBLE
            sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Int.MIN_VALUE means no fan speed has been reported yet, so seek bar moves
                    // are not written to the device.
                    if (fanState == Int.MIN_VALUE) return
                    val newProgress = progress + FAN_MIN
                    // A progress set by refreshFanView equals fanState - FAN_MIN, so newProgress
                    // == fanState and that value is not written back. For example, fanState 60
                    // sets progress 20, and 20 + 40 = 60.
                    if (newProgress != fanState) {
                        // progress cannot exceed max 53, so newProgress exceeds 93 only if max
                        // changes. It is then clamped to 93.
                        val p = if (newProgress > FAN_MAX) FAN_MAX.also {
                            NeoLog.info(
                                logTag,
                                "err new progress $newProgress"
                            )
                        } else newProgress
                        // The argument is true for changes made from code, or when the clamped
                        // value equals fanState.
                        ensureManagerReady(!fromUser || fanState == p)
                        // The fan speed goes out as one byte. For example, progress 10 sends 50.
                        presenter?.writeFanSpeed(byteArrayOf(p.toByte()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
    }

    override fun refreshFanAutoControlUI(enable: Boolean) {
        // Auto mode starts or stops the presenter's auto fan, locks manual fan control while on,
        // and locks the super-mode switch while on.
        super.refreshFanAutoControlUI(enable)
        if (enable) presenter?.startAutoFan() else presenter?.stopAutoFan()
        setFanControlEnabled(!enable)
        setAutoTempViewsEnabled(!enable)
    }

    override fun refreshFanView() {
        // Views are updated on the UI thread because this refresh may be called from elsewhere.
        cn.dradaria.baseres.utils.runOnUiThread {
            setFanControlEnabled(!isJacketAutoTempControl())
            setAutoTempViewsEnabled(!isJacketAutoTempControl())
            with(binding) {
                when {
                    fanState == Int.MIN_VALUE           -> {
                        NeoLog.info(
                            logTag,
                            "fan unknown $fanState"
                        )
                    }

                    // In range the value is only shown. For example, 93 gives progress 53, and the
                    // listener sends nothing because it matches fanState.
                    fanState in FAN_MIN..FAN_MAX        -> sbFan.progress = fanState - FAN_MIN
                    // A value above 93 is shown at the top of the bar, and 93 is written so the
                    // device comes back into range.
                    fanState > FAN_MAX                  -> {
                        NeoLog.info(
                            logTag,
                            "err fan $fanState"
                        )
                        sbFan.progress = FAN_MAX - FAN_MIN
                        presenter?.writeFanSpeed(byteArrayOf(FAN_MAX.toByte()))
                    }

                    else                                -> {
                        NeoLog.info(
                            logTag,
                            "err fan $fanState"
                        )
                        sbFan.progress = 0
                        presenter?.writeFanSpeed(byteArrayOf(FAN_MIN.toByte()))
                    }
                }
            }
        }
    }

    override fun goLightSettingActivity() {
        // The settings screen gets the current light bytes, last temperature and address, so it
        // opens with the device's present state.
        openJacket6SettingV2(this, binding.actionBar.hasRightView(), lightBytes, temperature, currAddress)
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // Controls are unlocked according to the stored auto temperature flag.
        setFanControlEnabled(!isJacketAutoTempControl())
        setFanAutoViewsEnabled(true)
        setAutoTempViewsEnabled(!isJacketAutoTempControl())
        setLightControlEnabled(true)
        setOptionalViewEnabled(true)
        // This runs last so a reported super-mode state overrides the fan enabling just set above.
        refreshOverClockingMode()
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        // Every control group is locked while disconnected. The fan row is also hidden (see
        // setFanControlEnabled).
        setFanControlEnabled(false)
        setFanAutoViewsEnabled(false)
        setAutoTempViewsEnabled(false)
        setLightControlEnabled(false)
        setOptionalViewEnabled(false)
    }

    override fun onTemperature(values: ByteArray) {
        // lifecycleScope runs on the main thread and is cancelled with the activity, so the views
        // can be set directly.
        lifecycleScope.launch {
            with(binding) {
                with(values) {
                    // Only the first byte is read, as a signed value from -128 to 127. For
                    // example, 0x1E shows as 30°. An empty array makes get(0) throw.
                    val newTemp = get(0).toInt()
                    if (newTemp == Int.MIN_VALUE) return@launch

                    NeoLog.info(logTag, "onTemp changed [$newTemp]")
                    // The stored temperature is what goLightSettingActivity later passes to the
                    // settings screen.
                    temperature = newTemp
                    tvTemp?.text = buildString {
                        // This shows the stored temperature after it is set, not the raw byte
                        // read above.
                        append(temperature)
                        append("°")
                    }
                }
            }
        }
    }
}
