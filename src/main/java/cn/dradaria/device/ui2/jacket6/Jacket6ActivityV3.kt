/*
 * Screen for the JACKET6 device that reuses the Jacket3 screen and changes its fan, overclocking
 * (super mode), temperature and light-mode views. The fan seek bar's progress is offset from the
 * device's fan value, and each change is sent to the presenter as a one-byte fan speed.
 * Overclocking and automatic temperature control exclude each other, so turning super mode on
 * switches temperature control off first. Connection callbacks, fan refreshes and the
 * temperature-control preference in JacketPrefs together decide which controls are enabled or
 * dimmed.
 */
package cn.dradaria.device.ui2.jacket6

import cn.dradaria.device.scenario.ensureManagerReady
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV3
import cn.dradaria.device.utils.openJacket6SettingV4
import kotlinx.coroutines.launch

open class Jacket6ActivityV3 :
    Jacket3ActivityV3() {

    override val deviceType: Device = Device.JACKET6
    override val titleRes: Int = R.string.jacket6

    companion object {
        /**
         * The fan value runs from 40 to 93, so the seek bar has 53 steps, which is the value
         * passed to setMax in initView.
         */
        private const val MIN_FAN_VALUE = 40
        private const val MAX_FAN_VALUE = 93

    }

    /**
     * Turning the fan off dims the seek bar and also hides its whole row, not only the bar.
     */
    private fun setFanViewEnabled(enabled: Boolean) {
        binding.sbFan.apply {
            isEnabled = enabled
            if (!enabled) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
        binding.llFanSeekbar.apply {
            visibility = if (enabled) View.VISIBLE else View.GONE
        }

    }


    private fun setTempViewEnabled(enabled: Boolean) {
        binding.llTemp?.apply {
            isEnabled = enabled
        }
        binding.swTempControl?.apply {
            isEnabled = enabled
        }
        if (!enabled) {
            binding.llTemp?.apply {
                alpha = 0.5f
            }
        } else {
            binding.llTemp?.apply {
                alpha = 1f
            }
        }

    }

    private fun setOptionViewEnabled(enabled: Boolean) {
        binding.llJacketTemp?.apply {
            isEnabled = enabled
        }
        if (!enabled) {
            binding.llJacketTemp?.apply {
                alpha = 0.5f
            }
        } else {
            binding.llJacketTemp?.apply {
                alpha = 1f
            }
        }

    }

    /**
     * Acts on the lamp row llLamp, enabling or dimming it.
     */
    private fun setFanSeekbarEnabled(enabled: Boolean) {
        binding.llLamp.apply {
            isEnabled = enabled
        }
        if (!enabled) {
            binding.llLamp.alpha = 0.5f
        } else {
            binding.llLamp.alpha = 1f
        }

    }

    private fun setAutoControlViewEnabled(enabled: Boolean) {
        binding.llSuperMode?.apply {
            isEnabled = enabled
        }
        binding.swSuperMode?.apply {
            isEnabled = enabled
        }

        if (!enabled) {
            binding.llSuperMode?.apply {
                alpha = 0.5f
            }
        } else {
            binding.llSuperMode?.apply {
                alpha = 1f
            }
        }

    }

    /**
     * While overclocking is on, the fan and temperature views are locked; once it is off, the fan
     * is usable only when automatic temperature control is off.
     */
    private fun refreshOverClockingModeView(isOverClocking: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView $isOverClocking")
        binding.swSuperMode?.setChecked(isOverClocking)

        if (isOverClocking) {
            setFanViewEnabled(false)
            setTempViewEnabled(false)
        } else {
            setFanViewEnabled(!isJacketAutoTempControl())
            setTempViewEnabled(true)
        }

    }


    override fun goLightSettingActivity() {
        openJacket6SettingV4(
            this,
            isFullScreen(),
            lightBytes,
            temperature,
            currAddress
        )
    }

    override fun initFanView() {
        binding.apply {
            // 风扇温控
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.VISIBLE
            sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    // Int.MIN_VALUE marks a fan state not yet read from the device, so no speed is
                    // sent before the first reading.
                    if (fanState == Int.MIN_VALUE) {
                        return
                    }
                    // seekbar progress is offset from the lowest fan value
                    val newProgress = progress + MIN_FAN_VALUE
                    // refreshFanView sets progress to fanState - 40, so a change made in code
                    // gives back fanState here and writes nothing; only a different value is sent.
                    // For example, progress 20 gives 60, which is sent if the state is not already
                    // 60.
                    if (newProgress != fanState) {
                        // Anything above 93 is clamped to 93 before it is converted to a byte.
                        val fanValue = if (newProgress > MAX_FAN_VALUE) {
                            NeoLog.info(logTag, "err new progress $newProgress")
                            93
                        } else {
                            newProgress
                        }

                        ensureManagerReady(!fromUser || (fanState == fanValue))
                        presenter?.writeFanSpeed(byteArrayOf(fanValue.toByte()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    override fun initView() {
        super.initView()

        binding.apply {
            llSuperMode?.visibility = View.VISIBLE
            llJacketTemp?.visibility = View.GONE
            sbFan.setMax(53)
            // Runs only on a click, so commands reach the device only when the user acts.
            val overClockingToggle: () -> Unit = {
                if (binding.swSuperMode?.isChecked == true) {
                    // Automatic temperature control is switched off before overclocking opens,
                    // which keeps the two modes from being on together.
                    if (binding.swTempControl.isChecked) {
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
            swSuperMode?.apply {
                setOnClickListener { overClockingToggle() }
                // Any state change of the switch refreshes the views, while commands are sent
                // only on click.
                setOnCheckedChangeListener { _, isChecked ->
                    refreshOverClockingModeView(isChecked)
                }
            }
        }
    }

    /**
     * Jacket6 keeps its temperature-control flag in its own preference, read here and written by
     * putJacketAutoTempControl.
     */
    override fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacket6TempControl()
    }

    /**
     * The fan and super-mode controls are usable only when automatic temperature control is off,
     * and the temperature view stays usable so that it can be switched on.
     */
    override fun onConnected(address: String) {
        super.onConnected(address)
        setFanViewEnabled(!isJacketAutoTempControl())
        setTempViewEnabled(true)
        setAutoControlViewEnabled(!isJacketAutoTempControl())
        setFanSeekbarEnabled(true)
        setOptionViewEnabled(true)
    }

    /**
     * Every control group is disabled when the device drops, the opposite of onConnected.
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanViewEnabled(false)
        setTempViewEnabled(false)
        setAutoControlViewEnabled(false)
        setFanSeekbarEnabled(false)
        setOptionViewEnabled(false)
    }

    /**
     * Only the first byte is read as the temperature, so values must not be empty. A Byte is
     * signed, so readings from -128 to 127 can be shown.
     */
    override fun onTemperature(values: ByteArray): Unit {
        // The view is updated inside lifecycleScope, so the work runs within the screen's
        // lifecycle.
        this.lifecycleScope.launch {
            binding.apply {
                values[0].apply {
                    if (this.toInt() == Int.MIN_VALUE) return@launch
                    NeoLog.info(logTag, "onTemp changed [$this]")
                    temperature = this.toInt()
                    tvTemp?.text = "${temperature}°"
                }
            }
        }
    }

    /**
     * Returns the manager as the Jacket6 type, looked up by the current device address.
     */
    override fun obtainJacketManager(): Jacket6ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(currAddress)
    }

    override fun putJacketAutoTempControl(control: Boolean) {
        JacketPrefs.setJacket6TempControl(control)
    }

    /**
     * The presenter starts or stops automatic fan control first, and then the fan and super-mode
     * views are locked while it runs.
     */
    override fun refreshFanAutoControlUI(isAutoControl: Boolean) {
        super.refreshFanAutoControlUI(isAutoControl)
        if (isAutoControl) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }

        setFanViewEnabled(!isAutoControl)
        setAutoControlViewEnabled(!isAutoControl)
    }

    override fun refreshFanView() {
        // May be called from a background thread, so all view changes are posted to the UI thread.
        runOnUiThread {
            setFanViewEnabled(!isJacketAutoTempControl())
            setAutoControlViewEnabled(!isJacketAutoTempControl())
            binding.apply {
                if (fanState == Int.MIN_VALUE) {
                    NeoLog.info(logTag, "fan unknown $fanState")
                } else if (fanState in MIN_FAN_VALUE..<(MAX_FAN_VALUE + 1)) {
                    sbFan.progress = (fanState - 40)
                } else if (fanState > MAX_FAN_VALUE) {
                    NeoLog.info(logTag, "err fan $fanState")
                    sbFan.progress = 53
                    presenter?.writeFanSpeed(byteArrayOf(93.toByte()))
                } else {
                    NeoLog.info(logTag, "err fan $fanState")
                    sbFan.progress = 0
                    presenter?.writeFanSpeed(byteArrayOf(MIN_FAN_VALUE.toByte()))
                }
            }
        }
    }

    override fun refreshLightModeView() {
        // The checks run in order and the first match picks the label, so a type listed earlier
        // wins when several checks match.
        binding.rdLampMode.text = when {
            JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(R.string.light_colorful)

            JacketProtocol.run { lightBytes.isFanType() } || JacketProtocol.run { lightBytes.isLightType() }
                -> getStringValue(R.string.light_breathe)

            JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(R.string.light_all_on)

            JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(R.string.switch_off)

            else -> {
                // Empty light bytes mean nothing has been read yet, so nothing is sent. Bytes of
                // an unrecognized type cause the default light command to be written. In both
                // cases the label is cleared.
                if (lightBytes.isEmpty()) {
                    NeoLog.debug(logTag, "light is null , do nothing")
                } else {
                    NeoLog.debug(logTag, "light send default , because ${lightBytes.getOrNull(0)}")
                    presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                }
                ""
            }
        }
    }

    override fun refreshOverClockingMode() {
        // Only 0 and 1 change the view; any other overclocking state leaves the switch and
        // controls as they are.
        when (overclockingState) {
            0 -> refreshOverClockingModeView(false)
            1 -> refreshOverClockingModeView(true)

            else -> {}
        }
    }
}
