/*
 * Drives the control screen for the Jacket 6 Pro Plus by specialising the Jacket 3 screen. User
 * input flows from the hall radios, the two fan sliders and the super-mode switch. Each handler
 * first calls ensureManagerReady, then updates the shared state (hallState, fanState,
 * overclockingState) and sends a presenter write. Device data flows back through onTemperature and
 * the refresh* callbacks, which redraw the views. The enabled and dimmed state of the fan,
 * temperature, overclock, power and secondary rows depends on three things together: connection,
 * the stored auto-temperature-control flag and whether overclocking is on.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.device.utils.openJacket6ProPlusSettingV2
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.toStackTraceString
import cn.dradaria.device.widget.LimitedSeekBar
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.launch

/**
 * Open so that other screens can reuse this one. Only the fan range, the output-load handling and
 * the overclock coupling differ from the Jacket 3 base shown in the imports.
 */
open class Jacket6ProPlusActivityV2 : Jacket3ActivityV2() {

    override val deviceType: Device = Device.JACKET6ProPlus
    override val titleRes: Int = R.string.jacket6_pro_plus
    override val iconRes: Int = R.drawable.dv_dialog_jacket6pro_plus
    /**
     * Defaults to 8, matching the slider limit set in initFanView. Every assignment is logged, and
     * the value appears in the onProgressLimited log.
     */
    protected var fanLimit: Int = 8
        set(value) {
            field = value
            NeoLog.info(logTag, "set fanLimit=$value")
        }
    /**
     * Holds the last outputHasLoad value that refreshOutputHasLoad has seen, and is used to spot
     * changes. It starts at -1, so the first report of any other value, for example 0, counts as a
     * change, shows the toast and triggers an overclocking query.
     */
    protected var outputHasLoad2: Byte = -1

    /**
     * Narrows the manager type so that callers get the Jacket6ProPlusManagerV2 registered for the
     * current address.
     */
    override fun obtainJacketManager(): Jacket6ProPlusManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(currAddress)
    }

    /**
     * Each radio passes ensureManagerReady whether it is already the selected mode, then stores
     * hallState 1, 2 or 3. The reported switch index is one lower: auto → 0, on → 1, off → 2.
     */
    override fun bindHallClicks() {
        val v = binding
        v.rdHallAuto.setOnClickListener {
            ensureManagerReady(hallState == 1)
            hallState = 1
            presenter?.writeHallAuto()
            checkHall(R.id.rd_hall_auto)
            DeviceEventReporter.reportSwitchClick(deviceType, currAddress, 0)
        }
        v.rdHallOn.setOnClickListener {
            ensureManagerReady(hallState == 2)
            hallState = 2
            presenter?.writeHallOn()
            checkHall(R.id.rd_hall_on)
            DeviceEventReporter.reportSwitchClick(deviceType, currAddress, 1)
        }
        v.rdHallOff.setOnClickListener {
            ensureManagerReady(hallState == 3)
            hallState = 3
            presenter?.writeHallOff()
            checkHall(R.id.rd_hall_off)
            DeviceEventReporter.reportSwitchClick(deviceType, currAddress, 2)
        }
    }

    override fun goLightSettingActivity() {
        // Passes whether the action bar has a right view, plus the current light bytes,
        // temperature and address, so that the settings screen opens with this state.
        openJacket6ProPlusSettingV2(this, binding.actionBar.hasRightView(), lightBytes, temperature, currAddress)
    }

    /**
     * Hides the generic fan button and slider rows and shows only the 8pro row. It then wires
     * sbFan, which uses an offset mapping, and sbFan2, which maps its 0..8 ticks through
     * progressToSpeed.
     */
    override fun initFanView() {
        binding.run {
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.GONE
        }
        binding.llFanSeekbar8pro?.run {
            visibility = View.VISIBLE
        }
        binding.sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar, p1: Int, p2: Boolean) {
                // Int.MIN_VALUE marks a speed not yet read from the device. Until it is read,
                // slider moves send nothing.
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                // Slider position plus 40 gives the speed. For example, p1 = 25 gives 65, and p1 =
                // 45 gives 85, which is then clamped to 80.
                var progress = p1 + 40
                if (progress == fanState) {
                    return
                }
                //转速合法范围[40, 80]
                if (progress > 80) {
                    NeoLog.info(logTag, "err new progress $progress")
                    progress = 80
                }
                // p2 is the from-user flag, so programmatic moves and repeats of the current speed
                // pass true. fanState is set before the write so that a repeated callback with the
                // same value returns early at the equality check.
                ensureManagerReady(!p2 || fanState == progress)
                fanState = progress
                presenter?.writeFanSpeed(byteArrayOf(progress.toByte()))
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.tickDivider?.run {
            // Caps both the tick divider and the limited slider at index 8. Moves past that limit
            // go to onProgressLimited instead of changing the speed.
            maxSettableIndex = 8
        }
        binding.sbFan2?.run {
            maxSelectableProgress = 8
        }

        binding.sbFan2?.max = 8
        binding.sbFan2?.setOnSeekBarChangeListener(object : LimitedSeekBar.OnLimitedSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar, p1: Int, p2: Boolean) {
                // Converted before the unknown-state check so that the log shows both the raw tick
                // and the speed.
                var progress = Jacket6ProPlusManagerV2.progressToSpeed(p1)
                NeoLog.info(logTag, "sbFan onProgressChanged rawProgress= $p1 progress=$progress")
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                if (progress == fanState) {
                    return
                }
                //转速合法范围[40, 80]
                if (progress > 80) {
                    NeoLog.info(logTag, "err new progress $progress")
                    progress = 80
                }
                ensureManagerReady(!p2 || fanState == progress)
                fanState = progress
                presenter?.writeFanSpeed(byteArrayOf(progress.toByte()))
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressLimited(currentProgress: Int) {
                super.onProgressLimited(currentProgress)
                NeoLog.info(logTag, "sbFan onProgressLimited currentProgress= $currentProgress fanLimit=$fanLimit")
                // Only a tip toast is shown here. No speed is written for a limited move.
                ToastHelper.showToast(getStringValue(R.string.fan_limit_tips))
            }
        })
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // The fan and overclock controls are usable only with auto temperature control off. The
        // temperature control stays usable, so that it can be switched on.
        setFanViewEnabled(!isJacketAutoTempControl())
        setTempViewEnabled(true)
        setOverClockViewEnabled(!isJacketAutoTempControl())
        setPowerViewEnabled(true)
        setSecondaryViewEnabled(true)
    }

    override fun onDisconnected(address: String) {
        // Disables every row after the base handling, so that no command can be issued while
        // disconnected.
        super.onDisconnected(address)
        setFanViewEnabled(false)
        setTempViewEnabled(false)
        setOverClockViewEnabled(false)
        setPowerViewEnabled(false)
        setSecondaryViewEnabled(false)
    }

    override fun putJacketAutoTempControl(isOpen: Boolean) {
        // Stored under the Jacket 6 Pro Plus preference, which is read back by
        // isJacketAutoTempControl on connect and refresh.
        JacketPrefs.setJacket6ProPlusTempControl(isOpen)
    }

    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket6ProPlusTempControl()

    /**
     * Relabels and reveals the super-mode and jacket-temperature rows. It installs a click
     * listener that drives mode changes and a checked-change listener that only logs.
     */
    override fun initView() {
        super.initView()
        binding.tvSuperModeTitle?.setText(R.string.super_mode_8pro)
        binding.tvSuperModeTips?.setText(R.string.super_mode_tips_8pro)
        binding.tvPowerLevelLabel?.setText(R.string.jacket_current_power_level)


        binding.llSuperMode?.visibility = View.VISIBLE
        binding.llJacketTemp?.visibility = View.VISIBLE

        fun onCheckedChanged() {
            // On a click the switch has already toggled, so isChecked is the new state.
            val superMode = binding.swSuperMode?.isChecked
            NeoLog.info(logTag, "swSuperMode setOnCheckedChangeListener superMode=$superMode")
            overclockingState = if (superMode == true) 1 else 0
            // Overclocking and auto temperature control exclude each other. Turning overclocking
            // on first turns the temperature switch off and clears the stored auto flag, then
            // sends the open command.
            if (superMode == true) {
                if(binding.swTempControl.isChecked){
                    binding.swTempControl.toggle()
                    switchAutoTempControl(false)
                }
                refreshOverClockingModeView(true)
                presenter?.openOverclockingMode()
            } else {
                refreshOverClockingModeView(false)
                presenter?.closeOverclockingMode()
            }
        }

        binding.swSuperMode?.setOnClickListener {
            //点击事件 执行 setOnCheckedChange
            onCheckedChanged()
        }

        // refreshOverClockingModeView and refreshOutputHasLoad set isChecked from code. The
        // isPressed check keeps those changes from re-running onCheckedChanged and sending mode
        // commands. A press is handled by the click listener.
        binding.swSuperMode?.setOnCheckedChangeListener { compoundButton, _ ->

            if (!compoundButton.isPressed) {
                // 非点击触发变化，不执行监听事件
                NeoLog.info(logTag, "swSuperMode 非点击触发变化不执行监听事件")
                return@setOnCheckedChangeListener
            }
            NeoLog.info(logTag, "swSuperMode 点击触发变化由点击监听处理")
        }
    }

    /**
     * Posted to the UI thread because fan reports may arrive elsewhere. It re-applies the enable
     * state from the auto flag before placing the slider.
     */
    override fun refreshFanView() {
        runOnUiThread {
            setFanViewEnabled(!isJacketAutoTempControl())
            setOverClockViewEnabled(!isJacketAutoTempControl())
            NeoLog.d(logTag, "refreshFanView fan=$fanState ${Exception("called").toStackTraceString()}")
            val v = binding
            // There are four cases. An unknown speed leaves the views untouched. A speed in 40..80
            // is mapped to a tick. Above 80, the views show 80 and 80 is written back, so 90
            // becomes a write of 80. Below 40, the views show 40 and 40 is written back.
            if (fanState == Int.MIN_VALUE) {
                NeoLog.info(logTag, "fan unknown $fanState")
            } else if (fanState in Companion.FAN_MIN..Companion.FAN_MAX) {
                val index = Jacket6ProPlusManagerV2.speedToProgress(fanState)
                v.tickDivider?.run {
                    currentActiveIndex = index
                }
                v.sbFan2?.run {
                    progress = index
                }
            } else if (fanState > Companion.FAN_MAX) {
                NeoLog.info(logTag, "err fan $fanState")
                val index = Jacket6ProPlusManagerV2.speedToProgress(Companion.FAN_MAX)
                v.tickDivider?.run {
                    currentActiveIndex = index
                }
                v.sbFan2?.progress = index
                presenter?.writeFanSpeed(byteArrayOf(Companion.FAN_MAX.toByte()))
            } else {
                NeoLog.info(logTag, "err fan $fanState")
                val index = Jacket6ProPlusManagerV2.speedToProgress(Companion.FAN_MIN)
                v.tickDivider?.run {
                    currentActiveIndex = index
                }
                v.sbFan2?.run {
                    progress = index
                }
                presenter?.writeFanSpeed(byteArrayOf(Companion.FAN_MIN.toByte()))
            }
        }
    }

    override fun onTemperature(values: ByteArray) {
        // Launched on lifecycleScope, so the label update runs on the main thread and stops with
        // the screen's lifecycle.
        lifecycleScope.launch {
            val v = binding
            values[0].let {
                if (it.toInt() != Int.MIN_VALUE) {
                    // The displayed value is the raw byte minus 4. For example, raw 40 shows as
                    // 36°.
                    val old = it - 4
                    NeoLog.info("${logTag}", "onTemp changed, raw=$it, display=$old")
                    temperature = old
                    v.tvTemp?.text = "${temperature}°"
                }
            }
        }
    }

    /**
     * Compares the new load byte with outputHasLoad2 to decide whether this is a change. Then it
     * sets the switches, and on a change re-reads the overclocking mode so that the super-mode
     * switch is refreshed from the device.
     */
    override fun refreshOutputHasLoad() {
        super.refreshOutputHasLoad()
        val s = byteArrayOf(outputHasLoad).toHexString()
        NeoLog.info(logTag, "refreshOutputHasLoad outputHasLoad=$s Thread.currentThread().nam=${Thread.currentThread().name}")
        val s2 = "outputHasLoad变化 ${byteArrayOf(outputHasLoad2).toHexString()} => ${byteArrayOf(outputHasLoad).toHexString()}"
        NeoLog.info(logTag, "refreshOutputHasLoad $s2")
        var needShowToast = false
        if (outputHasLoad2 != outputHasLoad) {
            outputHasLoad2 = outputHasLoad
            needShowToast = true
        }
        // Four values are handled. For -128 and -127, temperature control is set on and super mode
        // off. For 0 and 1, temperature control is set off. The toast appears only for -127 and 1,
        // and only on a change. Any other value leaves the switches alone.
        if (outputHasLoad == Byte.MIN_VALUE) {
            lifecycleScope.launch {
                binding.swTempControl.isChecked = true
                // Set from code, so the isPressed guard in initView keeps this from sending an
                // overclocking command.
                binding.swSuperMode?.isChecked = false
            }
        } else if (outputHasLoad == (-127).toByte()) {
            lifecycleScope.launch {
                if (needShowToast) {
                    ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                }
                binding.swTempControl.isChecked = true
                binding.swSuperMode?.isChecked = false

            }
        } else if (outputHasLoad == 0.toByte()) {
            lifecycleScope.launch {
                binding.swTempControl.isChecked = false
            }
        } else if (outputHasLoad == 1.toByte()) {
            lifecycleScope.launch {
                if (needShowToast) {
                    ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                }
                binding.swTempControl.isChecked = false
            }
        }

        if (needShowToast) {
            NeoLog.info(logTag, "refreshOutputHasLoad $s2 查询超频模式")
            presenter?.readOverclockingMode()
        }
    }

    /**
     * Starts or stops the automatic fan on the device, then locks the manual fan and overclock
     * rows while auto mode runs.
     */
    override fun refreshFanAutoControlUI(isFanFircRotate: Boolean) {
        super.refreshFanAutoControlUI(isFanFircRotate)
        if (isFanFircRotate) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanViewEnabled(!isFanFircRotate)
        setOverClockViewEnabled(!isFanFircRotate)
    }


    // 刷新超频模式状态
    override fun refreshOverClockingMode() {
        // Only 0 and 1 update the view. Any other state leaves the switch as it was.
        when (overclockingState) {
            0 -> {
                // 关闭超频模式
                refreshOverClockingModeView(false)
            }
            1 -> {
                // 开启超频模式
                refreshOverClockingModeView(true)
            }
        }
    }

    override fun refreshLightModeView() {
        val view = binding.rdLampMode
        // The first matching type wins. The fan and light types both show the breathe label.
        val str = when {
            JacketProtocol.run { lightBytes.isHallType() } -> {
                getStringValue(R.string.light_colorful)
            }
            JacketProtocol.run { lightBytes.isFanType() } -> {
                getStringValue(R.string.light_breathe)
            }
            JacketProtocol.run { lightBytes.isLightType() } -> {
                getStringValue(R.string.light_breathe)
            }
            JacketProtocol.run { lightBytes.isTemperatureType() } -> {
                getStringValue(R.string.light_all_on)
            }
            JacketProtocol.run { lightBytes.isSoftVersionType() } -> {
                getStringValue(R.string.switch_off)
            }
            // Light data not yet received gives a blank label and sends nothing.
            lightBytes.isEmpty() -> {
                NeoLog.debug(logTag, "light is null , do nothing")
                ""
            }
            else -> {
                NeoLog.debug(logTag, "light send default , because ${lightBytes.getOrNull(0)}")
                // Non-empty data of an unknown type makes the screen send a default light setting
                // and blank the label until new data arrives.
                presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                ""
            }
        }
        view.text = str
    }

    /**
     * Beyond dimming, a disabled fan row is removed from layout entirely (GONE), and enabling
     * shows it again.
     */
    private fun setFanViewEnabled(enable: Boolean) {
        binding.run {
            if (!enable) {
                sbFan.isEnabled = false
                sbFan.alpha = 0.5f
                llFan.alpha = 0.5f
            } else {
                sbFan.isEnabled = true
                sbFan.alpha = 1f
                llFan.alpha = 1f
            }
            llFan.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Covers both the row and the switch, so the row stays dimmed while the switch cannot be
     * toggled.
     */
    private fun setTempViewEnabled(enable: Boolean) {
        binding.run {
            if (!enable) {
                llTemp?.isEnabled = false
                swTempControl?.isEnabled = false
                llTemp?.alpha = 0.5f
            } else {
                llTemp?.isEnabled = true
                swTempControl?.isEnabled = true
                llTemp?.alpha = 1f
            }
        }
    }

    /**
     * Enables and dims only the jacket-temperature row. It follows connection state alone.
     */
    private fun setSecondaryViewEnabled(enable: Boolean) {
        binding.run {
            llJacketTemp?.isEnabled = enable
            if (!enable) {
                llJacketTemp?.alpha = 0.5f
            } else {
                llJacketTemp?.alpha = 1f
            }
        }
    }

    //电源开关灯开关控制
    private fun setPowerViewEnabled(enable: Boolean) {
        binding.run {
            // Depends only on connection state, not on overclocking or auto control.
            llLamp.isEnabled = enable
            if (!enable) {
                llLamp.alpha = 0.5f
            } else {
                llLamp.alpha = 1f
            }
        }
    }

    /**
     * The row and the switch are set together, so a dimmed super-mode row also ignores taps.
     */
    private fun setOverClockViewEnabled(enable: Boolean) {
        binding.run {
            llSuperMode?.isEnabled = enable
            swSuperMode?.isEnabled = enable
            if (!enable) {
                llSuperMode?.alpha = 0.5f
            } else {
                llSuperMode?.alpha = 1f
            }
        }
    }


    /**
     * Sets the switch from code, which the isPressed guard ignores. With overclocking on, both the
     * fan and temperature rows are locked. With it off, the temperature row reopens, but the fan
     * row reopens only when auto temperature control is off. The overclock row's own enable state
     * is not changed here.
     */
    private fun refreshOverClockingModeView(enable: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView $enable")
        binding.run {
            swSuperMode?.isChecked = enable
        }
        if (enable) {
            setFanViewEnabled(!enable)
            setTempViewEnabled(!enable)
        } else {
            setFanViewEnabled(!isJacketAutoTempControl())
            setTempViewEnabled(!enable)
        }
    }

    companion object {
        /**
         * Valid fan speed bounds used by refreshFanView for range checks and corrective writes.
         * The slider listeners use the literal 80 for the same upper clamp.
         */
        const val FAN_MIN = 40
        const val FAN_MAX = 80
    }
}
