/*
 * Extends the Jacket3 screen for the JACKET4 device. It replaces the fan on/off switch with a
 * speed slider, keeps auto light mode in JacketConfig and adds auto and water-flow light labels.
 * The slider maps its progress to speeds from 40 to 80, sends new speeds through the presenter and
 * corrects out-of-range speeds read back from the device. Fan controls are disabled and dimmed
 * when disconnected, in low power mode, or after connecting while auto light mode is on.
 * createManager keeps one live Jacket4ManagerV2 per address in DeviceManager.bleManagers.
 */
package cn.dradaria.device.ui2.jacket3

import android.view.View
import android.widget.SeekBar
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getResString
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketConfig
import cn.dradaria.device.constant.DeviceConstant
import cn.dradaria.device.manager2.DeviceManager
import cn.dradaria.device.manager2.Jacket3ManagerV2
import cn.dradaria.device.manager2.Jacket4ManagerV2
import cn.dradaria.device.utils.DeviceNavigator2

open class Jacket4ActivityV2 : Jacket3ActivityV2() {

    override fun getDeviceType(): Device = Device.JACKET4

    override fun getNameResId(): Int = R.string.jacket4

    override fun getIconResId(): Int = R.drawable.dv_dialog_jacket4

    override fun isAutoLightMode(): Boolean {
        return JacketConfig.isAutoLight()
    }

    override fun setAutoLightMode(auto: Boolean) {
        JacketConfig.setAutoLight(auto)
    }

    /**
     * If the cached entry is a Jacket4ManagerV2 that reports isDestroyed, a fresh one from
     * Jacket4ManagerV2.create() replaces it under the same address. A live one is returned as it
     * is.
     */
    override fun createManager(): Jacket3ManagerV2 {
        val managers = DeviceManager.bleManagers
        val address = getAddress()
        var cached = managers[address]
        // A cached manager of another type is destroyed and replaced
        if (cached != null && cached !is Jacket4ManagerV2) {
            cached.destroy()
            cached = null
        }
        // A destroyed manager is not reused
        var manager = if (cached != null && cached.isDestroyed()) null else cached
        if (manager == null || manager !is Jacket4ManagerV2) {
            manager = Jacket4ManagerV2.create()
            managers[address] = manager
        }
        return manager as Jacket4ManagerV2
    }

    /**
     * Entering low power starts the presenter's low-power mode and disables the fan controls.
     * Leaving it stops that mode and enables them again.
     */
    override fun onPowerModeChanged(isLow: Boolean) {
        super.onPowerModeChanged(isLow)
        if (isLow) {
            getPresenter()?.startLowPowerMode()
        } else {
            getPresenter()?.stopLowPowerMode()
        }
        setFanControlsEnabled(!isLow)
    }

    /**
     * Disabled controls are also dimmed to half alpha, and enabling them restores full opacity.
     */
    private fun setFanControlsEnabled(enabled: Boolean) {
        val binding = getBinding()
        binding.fanTitle.setEnabled(enabled)
        binding.fanSeekBar.setEnabled(enabled)
        if (!enabled) {
            binding.fanTitle.setAlpha(0.5f)
            binding.fanSeekBar.setAlpha(0.5f)
        } else {
            binding.fanTitle.setAlpha(1.0f)
            binding.fanSeekBar.setAlpha(1.0f)
        }
    }

    /**
     * Int.MIN_VALUE marks an unknown speed and leaves the slider untouched. A speed in 40..80
     * becomes progress speed - 40, so 65 gives 25. Above 80, the slider is moved and 80 is sent to
     * the device. Below 40, the slider goes to 0 and 40 is sent. Either way the device is pulled
     * back into range.
     */
    override fun refreshFanView() {
        runOnUiThread {
            val binding = getBinding()
            if (getFanSpeed() == Int.MIN_VALUE) {
                NeoLog.d(getLogTag(), "fan unknown ${getFanSpeed()}")
            } else if (getFanSpeed() in MIN_FAN_SPEED..MAX_FAN_SPEED) {
                binding.fanSeekBar.progress = getFanSpeed() - MIN_FAN_SPEED
            } else if (getFanSpeed() > MAX_FAN_SPEED) {
                NeoLog.d(getLogTag(), "err fan ${getFanSpeed()}")
                binding.fanSeekBar.progress = MIN_FAN_SPEED
                getPresenter()?.setFanSpeed(byteArrayOf(MAX_FAN_SPEED.toByte()))
            } else {
                NeoLog.d(getLogTag(), "err fan ${getFanSpeed()}")
                binding.fanSeekBar.progress = 0
                getPresenter()?.setFanSpeed(byteArrayOf(MIN_FAN_SPEED.toByte()))
            }
        }
    }

    /**
     * Auto light mode takes priority over water flow, and any other mode uses the parent's text.
     */
    override fun updateLightText() {
        if (isAutoLightMode()) {
            getBinding().lightModeText.text = getResString(R.string.light_auto)
        } else if (DeviceConstant.isWaterFlow(getLightMode())) {
            getBinding().lightModeText.text = getResString(R.string.light_water_flow)
        } else {
            super.updateLightText()
        }
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // After connecting, the fan controls are enabled only when auto light mode is off.
        setFanControlsEnabled(isAutoLightMode().not())
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanControlsEnabled(false)
    }

    override fun updateDeviceInfo() {
        DeviceNavigator2.openDeviceInfo(this, getBinding().actionBar.getTitle(), getLightMode(), getDeviceName(), getAddress())
    }

    override fun setupViews() {
        val binding = getBinding()
        // The fan switch is hidden and the speed slider shown in its place.
        binding.fanSwitchLayout.visibility = View.GONE
        binding.fanSpeedLayout.visibility = View.VISIBLE

        binding.fanSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Slider changes are ignored until a real speed is known. A value equal to the
                // current speed is not sent, so refreshFanView setting progress from a device
                // reading does not echo back. Progress 25 sends 65, and anything above 80 is
                // capped at 80 before being sent as one byte.
                if (getFanSpeed() == Int.MIN_VALUE) {
                    return
                }
                var value = progress + MIN_FAN_SPEED
                if (value != getFanSpeed()) {
                    if (value > MAX_FAN_SPEED) {
                        NeoLog.d(getLogTag(), "err new progress $value")
                        value = MAX_FAN_SPEED
                    }
                    getPresenter()?.setFanSpeed(byteArrayOf(value.toByte()))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    companion object {
        /**
         * Slider progress 0 stands for MIN_FAN_SPEED, and speeds are sent to the device as a
         * single byte.
         */
        private const val MIN_FAN_SPEED = 40
        private const val MAX_FAN_SPEED = 80
    }
}
