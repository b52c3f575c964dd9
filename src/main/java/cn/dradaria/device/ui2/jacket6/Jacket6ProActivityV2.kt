/*
 * Shows the control screen for a JACKET6Pro jacket on top of the jacket3 screen. It hides the base
 * fan buttons and uses a stepped fan slider, and it adds a super (overclocking) mode row and a
 * jacket temperature row. User input from the switches and sliders becomes presenter calls: fan
 * speed bytes, opening or closing overclocking, and light writes. Device readings (fanState,
 * overclockingState, outputHasLoad, temperature, lightBytes) come back through the overridden
 * refresh methods, which update the views. Fan speeds are clamped to FAN_MAX when written, and
 * readings outside FAN_MIN..FAN_MAX are shown as the nearest bound and written back. Whether fan
 * and super mode rows are usable depends on the auto temperature-control flag kept in JacketPrefs.
 */
package cn.dradaria.device.ui2.jacket6

import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.device.utils.openJacket6ProSettingV2
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.toStackTraceString
import cn.dradaria.device.widget.LimitedSeekBar
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.launch

/**
 * Inherits the whole jacket3 screen and presenter flow. The overrides supply this model's identity
 * and manager type, and its fan, super mode, output-load and light behaviour.
 */
open class Jacket6ProActivityV2 : Jacket3ActivityV2() {

    companion object {
        /**
         * Fan speed bounds in the unit written to the device as one byte. sbFan progress is an
         * offset from FAN_MIN, so progress 0 sends 40 and progress 40 sends 80.
         */
        const val FAN_MAX = 80
        const val FAN_MIN = 40
    }

    private val deviceModel = Device.JACKET6Pro
    private val iconDrawableRes = R.drawable.dv_dialog_jacket6pro
    private val titleStringRes = R.string.jacket6_pro

    override val deviceType: Device
        get() = deviceModel

    override val iconRes: Int
        get() = iconDrawableRes

    override val titleRes: Int
        get() = titleStringRes

    /**
     * The type argument selects which manager class is requested from AllDeviceManager for the
     * current address.
     */
    override fun obtainJacketManager(): Jacket6ProManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(currAddress)
    }

    /**
     * The base setup runs first so the bindings exist. The super mode and power level rows then
     * get their own texts, and the super mode and jacket temperature rows are shown.
     */
    override fun initView() {
        super.initView()
        binding.tvSuperModeTitle?.setText(R.string.super_mode_8pro)
        binding.tvSuperModeTips?.setText(R.string.super_mode_tips_8pro)
        binding.tvPowerLevelLabel?.setText(R.string.jacket_current_power_level)
        binding.llSuperMode?.visibility = View.VISIBLE
        binding.llJacketTemp?.visibility = View.VISIBLE

        // Turning super mode on first turns off auto temperature control if it is ticked. toggle()
        // unticks the switch and switchAutoTempControl(false) applies the change. Then the rows
        // are updated and overclocking is opened. Turning it off updates the rows and closes
        // overclocking.
        val updateSuperViewFunc = {
            val superMode = binding.swSuperMode?.isChecked
            NeoLog.info(logTag, "swSuperMode setOnCheckedChangeListener superMode=$superMode")
            if (superMode == true) {
                //检查自动温控
                if (binding.swTempControl.isChecked) {
                    binding.swTempControl.toggle()
                    switchAutoTempControl(false)
                }
                updateSuperModeView(true)
                presenter?.openOverclockingMode()
            } else {
                updateSuperModeView(false)
                presenter?.closeOverclockingMode()
            }
        }
        // The click path reads isChecked after the user's tap, so it sees the new state.
        binding.swSuperMode?.setOnClickListener {
            updateSuperViewFunc()
        }
        // Programmatic isChecked changes, such as those in updateSuperModeView and
        // refreshOutputHasLoad, are ignored here. A press is handled by the click listener.
        binding.swSuperMode?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                //非点击触发变化不执行监听事件
                NeoLog.info(logTag, "swSuperMode 非点击触发变化不执行监听事件")
                return@setOnCheckedChangeListener
            }
            NeoLog.info(logTag, "swSuperMode 点击触发变化由点击监听处理")
        }
    }

    /**
     * Only the 8pro slider row is shown, but listeners are set on both sbFan and sbFan2, and
     * either one writes fan speed through the presenter.
     */
    override fun initFanView() {
        binding.llFanBtn.visibility = View.GONE
        binding.llFanSeekbar.visibility = View.GONE
        binding.llFanSeekbar8pro?.visibility = View.VISIBLE

        binding.sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Int.MIN_VALUE marks a fan state not yet read, so no speed is sent before the
                // device has reported one.
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                // Example: progress 15 gives 55. Values above FAN_MAX are clamped: progress 45
                // gives 85, which is sent as 80.
                var newProgress = progress + FAN_MIN
                // A target equal to the reported fanState is not sent again.
                if (newProgress == fanState) {
                    return
                } else if (newProgress > FAN_MAX) {
                    NeoLog.info(logTag, "err new progress $newProgress")
                    newProgress = FAN_MAX
                }
                // Passes true when the change was not made by the user, or when the clamped value
                // equals fanState.
                ensureManagerReady(!fromUser || fanState == newProgress)
                presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })

        // The tick divider and sbFan2 work in indices from Jacket8ProManagerV2, not in speed
        // values. All three limits share the same maximum index.
        binding.tickDivider?.maxSettableIndex = Jacket8ProManagerV2.maxFanIndex()
        binding.sbFan2?.maxSelectableProgress = Jacket8ProManagerV2.maxFanIndex()
        binding.sbFan2?.setMax(Jacket8ProManagerV2.maxFanIndex())

        binding.sbFan2?.setOnSeekBarChangeListener(object : LimitedSeekBar.OnLimitedSeekBarChangeListener {
            // Only logs and shows the fan limit tip. Writing a speed is left to onProgressChanged.
            override fun onProgressLimited(currentProgress: Int) {
                super.onProgressLimited(currentProgress)
                NeoLog.info(
                    logTag,
                    "sbFan onProgressLimited currentProgress= $currentProgress fanLimit=$fanLimit"
                )
                ToastHelper.showToast(getStringValue(R.string.fan_limit_tips))
            }

            override fun onProgressChanged(seekBar: SeekBar, rawProgress: Int, fromUser: Boolean) {
                // Converts the slider index into the speed value that is compared with fanState
                // and written.
                var progress = Jacket8ProManagerV2.indexToFan(rawProgress)
                NeoLog.info(logTag, "sbFan onProgressChanged rawProgress= $rawProgress progress=$progress")
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                // The same guard and clamp as for sbFan, applied to the converted speed instead of
                // an offset.
                if (progress == fanState) {
                    return
                } else if (progress > FAN_MAX) {
                    NeoLog.info(logTag, "err new progress $progress")
                    progress = FAN_MAX
                }
                ensureManagerReady(!fromUser || fanState == progress)
                presenter?.writeFanSpeed(byteArrayOf(progress.toByte()))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** 是否开启风扇极致超频模式 */
    private fun updateSuperModeView(isOverClockingMode: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView ${isOverClockingMode}")
        binding.swSuperMode?.isChecked = isOverClockingMode
        if (isOverClockingMode) {
            setFanViewsEnabled(!isOverClockingMode)
            setTempControlViewsEnabled(!isOverClockingMode)
        } else {
            setFanViewsEnabled(!isJacketAutoTempControl())
            setTempControlViewsEnabled(!isOverClockingMode)
        }
    }

    /**
     * Applies the overclocking state reported by the device to the switch and to the rows that
     * depend on it.
     */
    override fun refreshOverClockingMode() {
        // Only 0 and 1 are acted on. Any other overclocking state leaves the switch as it is.
        when (overclockingState) {
            0 -> updateSuperModeView(false)
            1 -> updateSuperModeView(true)
        }
    }

    /**
     * Starts at -1, so the first outputHasLoad reading counts as a change unless the device
     * reports 0xFF.
     */
    protected var lastOutputHasLoad: Byte = -1

    /**
     * Starts at the highest fan index. Here it is only logged, on assignment and in
     * onProgressLimited.
     */
    protected var fanLimit = Jacket8ProManagerV2.maxFanIndex()
        set(value) {
            field = value
            NeoLog.info(logTag, "set fanLimit=$value")
        }

    /**
     * The base connect handling runs first. The lamp and jacket temperature rows are enabled in
     * every case.
     */
    override fun onConnected(address: String) {
        super.onConnected(address)
        // After connecting, the temperature control row is enabled, and the fan and super mode
        // rows only in manual mode.
        setFanViewsEnabled(!isJacketAutoTempControl())
        setTempControlViewsEnabled(true)
        setAutoTempViewsEnabled(!isJacketAutoTempControl())
        setSwitchEnabled(true)
        setAuxViewEnabled(true)
    }

    /**
     * Disables and dims all five row groups that the setter methods below control.
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)

        setFanViewsEnabled(false)
        setTempControlViewsEnabled(false)
        setAutoTempViewsEnabled(false)

        setSwitchEnabled(false)
        setAuxViewEnabled(false)
    }

    // [true:自动控温, false:手动控温]
    override fun refreshFanAutoControlUI(isAutoControl: Boolean) {
        super.refreshFanAutoControlUI(isAutoControl)
        if (isAutoControl) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanViewsEnabled(!isAutoControl)
        setAutoTempViewsEnabled(!isAutoControl)
    }

    /**
     * Reads only the first byte, so values must hold at least one. The temperature field and its
     * label are updated in lifecycleScope, tying the update to the activity lifecycle.
     */
    override fun onTemperature(values: ByteArray) {
        lifecycleScope.launch {
            val value = values[0]
            if (value.toInt() != Int.MIN_VALUE) {
                NeoLog.info(logTag, "onTemp changed [$value]")
                temperature = value.toInt()
                binding.tvTemp?.text = "$temperature°"
            }
        }
    }

    /**
     * Runs through the utility runOnUiThread. A reading in 40..80 is mapped to a slider index.
     * Readings outside that range show the nearest bound and write it back: 90 shows and sends 80,
     * and 30 shows and sends 40.
     */
    override fun refreshFanView() {
        // 工具方法与 Activity.runOnUiThread 同名，需写全包名
        cn.dradaria.baseres.utils.runOnUiThread {
            setFanViewsEnabled(!isJacketAutoTempControl())
            setAutoTempViewsEnabled(!isJacketAutoTempControl())
            // Logs the caller's stack trace at debug level to record where the refresh was
            // started.
            NeoLog.debug(
                logTag,
                "refreshFanView fan=$fanState ${
                    Exception("called").toStackTraceString()
                }"
            )
            if (fanState == Int.MIN_VALUE) {
                NeoLog.info(logTag, "fan unknown $fanState")
            } else if (fanState in FAN_MIN..FAN_MAX) {
                val fanSpeed = Jacket8ProManagerV2.fanToIndex(fanState)
                binding.tickDivider?.currentActiveIndex = fanSpeed
                binding.sbFan2?.setProgress(fanSpeed)
            } else if (fanState > FAN_MAX) {
                NeoLog.info(logTag, "err fan $fanState")
                val fanSpeed = Jacket8ProManagerV2.fanToIndex(FAN_MAX)
                binding.tickDivider?.currentActiveIndex = fanSpeed
                binding.sbFan2?.setProgress(fanSpeed)
                presenter?.writeFanSpeed(byteArrayOf(FAN_MAX.toByte()))
            } else {
                NeoLog.info(logTag, "err fan $fanState")
                val fanSpeed = Jacket8ProManagerV2.fanToIndex(FAN_MIN)
                binding.tickDivider?.currentActiveIndex = fanSpeed
                binding.sbFan2?.setProgress(fanSpeed)
                presenter?.writeFanSpeed(byteArrayOf(FAN_MIN.toByte()))
            }
        }
    }

    /**
     * Lamp row: enabled at full opacity, or disabled at half opacity.
     */
    private fun setSwitchEnabled(enable: Boolean) {
        if (enable) {
            binding.llLamp.setEnabled(true)
            binding.llLamp.setAlpha(1.0f);
        } else {
            binding.llLamp.setEnabled(false)
            binding.llLamp.setAlpha(0.5f);
        }
    }

    /**
     * Jacket temperature row, using the same enabled and alpha pattern as the lamp row.
     */
    private fun setAuxViewEnabled(enable: Boolean) {
        if (enable) {
            binding.llJacketTemp?.setEnabled(true)
            binding.llJacketTemp?.setAlpha(1.0f);
        } else {
            binding.llJacketTemp?.setEnabled(false)
            binding.llJacketTemp?.setAlpha(0.5f);
        }
    }

    /**
     * Controls the super mode row and its switch.
     */
    private fun setAutoTempViewsEnabled(enable: Boolean) {
        if (enable) {
            binding.llSuperMode?.setEnabled(true)
            binding.swSuperMode?.setEnabled(true)
            binding.llSuperMode?.setAlpha(1.0f);
        } else {
            binding.llSuperMode?.setEnabled(false)
            binding.swSuperMode?.setEnabled(false)
            binding.llSuperMode?.setAlpha(0.5f);
        }
    }

    /**
     * Controls the temperature control row and its switch.
     */
    private fun setTempControlViewsEnabled(enable: Boolean) {
        if (enable) {
            binding.llTemp?.setEnabled(true)
            binding.swTempControl?.setEnabled(true)
            binding.llTemp?.setAlpha(1.0f);
        } else {
            binding.llTemp?.setEnabled(false)
            binding.swTempControl?.setEnabled(false)
            binding.llTemp?.setAlpha(0.5f);
        }
    }

    /**
     * When disabled, the fan row is also hidden, not only dimmed. sbFan gets its own alpha and
     * enabled state as well.
     */
    private fun setFanViewsEnabled(enable: Boolean) {
        if (enable) {
            binding.sbFan.setEnabled(true)
            binding.sbFan.setAlpha(1.0f)
            binding.llFan.setAlpha(1.0f);
        } else {
            binding.sbFan.setEnabled(false)
            binding.sbFan.setAlpha(0.5f)
            binding.llFan.setAlpha(0.5f);
        }
        binding.llFan.isVisible = enable
    }

    /**
     * Checks lightBytes with JacketProtocol, and the first true check picks the label. Hall type
     * shows colorful, fan or light type shows breathe, temperature type shows all on, and soft
     * version type shows off.
     */
    override fun refreshLightModeView() {
        val lightTxt = binding.rdLampMode
        // when (true) runs each branch condition in order, like an if-else chain.
        val newTxt = when (true) {
            JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(R.string.light_colorful)
            JacketProtocol.run { lightBytes.isFanType() }, JacketProtocol.run { lightBytes.isLightType() } -> getStringValue(
                R.string.light_breathe
            )
            JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(R.string.light_all_on)
            JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(R.string.switch_off)
            else -> {
                // send default
                if (lightBytes.isEmpty()) {
                    NeoLog.debug(logTag, "light is null , do nothing")
                } else {
                    NeoLog.debug(logTag, "light send default , because ${lightBytes.getOrNull(0)}")
                    presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                }
                ""
            }
        }
        lightTxt.setText(newTxt)
    }

    /**
     * Passes the current light bytes, temperature and address, so the settings screen starts from
     * the live state.
     */
    override fun goLightSettingActivity() {
        openJacket6ProSettingV2(
            this,
            binding.actionBar.hasRightView(),
            lightBytes,
            temperature,
            currAddress
        )
    }

    /**
     * Mirrors outputHasLoad onto the switches. -128 and -127 tick temperature control and untick
     * super mode. 0 and 1 untick temperature control. -127 and 1 also show a toast. Any other
     * value leaves the switches unchanged.
     */
    override fun refreshOutputHasLoad() {
        super.refreshOutputHasLoad()
        NeoLog.info(
            logTag,
            "refreshOutputHasLoad outputHasLoad=${byteArrayOf(outputHasLoad).toHexString()} " +
                    "Thread.currentThread().nam=" + Thread.currentThread().name
        )
        val tipsTecentModel =
            "outputHasLoad变化 " + byteArrayOf(lastOutputHasLoad).toHexString() + " => " +
                    byteArrayOf(outputHasLoad).toHexString()
        NeoLog.info(logTag, "refreshOutputHasLoad $tipsTecentModel")
        var needShowToast = false
        // The toast and the overclocking read happen only when the value differs from the previous
        // call, so repeated identical reports stay silent.
        if (lastOutputHasLoad != outputHasLoad) {
            lastOutputHasLoad = outputHasLoad
            needShowToast = true
        }
        when (outputHasLoad) {
            (-128).toByte() -> {
                // Setting isChecked from code does not reach the click listener, so no presenter
                // call follows these switch changes.
                lifecycleScope.launch {
                    binding.swTempControl.isChecked = true
                    binding.swSuperMode?.isChecked = false
                }
            }

            (-127).toByte() -> {
                lifecycleScope.launch {
                    if (needShowToast) {
                        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                    }
                    binding.swTempControl.isChecked = true
                    binding.swSuperMode?.isChecked = false
                }
            }

            0.toByte() -> {
                lifecycleScope.launch {
                    binding.swTempControl.isChecked = false
                }
            }

            1.toByte() -> {
                lifecycleScope.launch {
                    if (needShowToast) {
                        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                    }
                    binding.swTempControl.isChecked = false
                }
            }
        }
        if (needShowToast) {
            NeoLog.info(logTag, "refreshOutputHasLoad $tipsTecentModel 查询超频模式")
            // Reads the overclocking mode from the device again, so that refreshOverClockingMode
            // can resync the super mode switch after a load change.
            presenter?.readOverclockingMode()
        }
    }

    override fun putJacketAutoTempControl(hasTempControl: Boolean) {
        // The flag is stored under a JACKET6Pro-specific preference, and isJacketAutoTempControl()
        // reads the same key.
        JacketPrefs.setJacket6ProTempControl(hasTempControl)
    }

    /**
     * Read by onConnected, refreshFanView, refreshOutputHasLoad's callers and updateSuperModeView
     * to decide whether the manual fan and super mode rows are usable.
     */
    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket6ProTempControl()
}
