/*
 * Adapts the inherited jacket screen to a device whose fan is set with a seek bar, where fan level
 * equals slider progress plus MIN_FAN_LEVEL. Moving the slider writes that level through the
 * presenter, and refreshFanView moves the slider back to the device's fanState, writing a
 * corrected level when fanState falls outside 40..80. An auto temperature flag kept in JacketPrefs
 * dims the slider and starts or stops the presenter's auto fan. Connect and disconnect events
 * enable or dim both the slider and the lamp layout.
 */
package cn.dradaria.device.ui2.jacket5

import cn.dradaria.device.scenario.ensureManagerReady
import android.widget.SeekBar

import androidx.core.view.isGone
import androidx.core.view.isVisible

import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV3
import cn.dradaria.device.utils.openJacket5SettingV4

class Jacket5ActivityV3 : Jacket3ActivityV3() {

    override val titleRes: Int = R.string.jacket5

    override val deviceType: Device = Device.JACKET5

    override fun goLightSettingActivity() {
        openJacket5SettingV4(this, isFullScreen(), lightBytes, temperature, currAddress)
    }

    override fun initFanView() {
        binding.apply {
            llFanBtn.isGone = true

            llFanSeekbar.isVisible = true
            sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Int.MIN_VALUE marks a fan level not yet known, so slider moves are ignored
                    // until the device has reported one.
                    if (fanState == Int.MIN_VALUE) return
                    // Progress 10 becomes level 50.
                    var newProgress = progress + MIN_FAN_LEVEL
                    // Skipping an unchanged level also stops a resend when refreshFanView sets the
                    // progress to match fanState.
                    if (newProgress == fanState) return

                    // Progress beyond 40 overshoots the range: progress 45 gives 85, which is
                    // logged and clamped to 80.
                    if (newProgress > MAX_FAN_LEVEL) {
                        NeoLog.info(logTag, "err new progress $newProgress")
                        newProgress = MAX_FAN_LEVEL
                    }
                    ensureManagerReady(!fromUser || fanState == newProgress)
                    // The level goes to the device as a single byte.
                    presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }


    override fun refreshFanView() {
        runOnUiThread {
            binding.apply {
                // The slider stays usable only while auto temperature control is off.
                setFanControlEnabled(!isJacketAutoTempControl())
                if (fanState == Int.MIN_VALUE) {
                    NeoLog.info(logTag, "fan unknown $fanState")
                } else if (fanState in MIN_FAN_LEVEL..MAX_FAN_LEVEL) {
                    // This reverses the listener's mapping: level 60 sets progress 20, and the
                    // listener then sees level 60 equal to fanState and sends nothing.
                    sbFan.progress = fanState - MIN_FAN_LEVEL
                } else if (fanState > MAX_FAN_LEVEL) {
                    NeoLog.info(logTag, "err fan $fanState")
                    sbFan.progress = MIN_FAN_LEVEL
                    presenter?.writeFanSpeed(byteArrayOf(MAX_FAN_LEVEL.toByte()))
                } else {
                    NeoLog.info(logTag, "err fan $fanState")
                    sbFan.progress = 0
                    presenter?.writeFanSpeed(byteArrayOf(MIN_FAN_LEVEL.toByte()))
                }
            }
        }
    }

    /**
     * The auto flag is persisted in JacketPrefs, so it outlasts this screen.
     */
    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket5TempControl()

    override fun putJacketAutoTempControl(isAuto: Boolean) {
        JacketPrefs.setJacket5TempControl(isAuto)
    }

    /**
     * The base screen updates its own controls first, then the presenter starts or stops automatic
     * fan control to match.
     */
    override fun refreshFanAutoControlUI(isAuto: Boolean) {
        super.refreshFanAutoControlUI(isAuto)
        if (isAuto) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanControlEnabled(!isAuto)
    }

    /**
     * After the base connection handling, the fan slider follows the stored auto flag and the lamp
     * layout becomes usable.
     */
    override fun onConnected(address: String) {
        super.onConnected(address)
        setFanControlEnabled(!isJacketAutoTempControl())
        setTempControlEnabled(true)
    }

    /**
     * While disconnected, both controls stay dimmed and disabled.
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanControlEnabled(false)
        setTempControlEnabled(false)
    }


    override fun refreshLightModeView() {
        // If the light bytes report a load-type output, the water-flow label replaces the base
        // label.
        if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }) {
            binding.rdLampMode.text = getStringValue(R.string.light_water_flow)
        } else {
            super.refreshLightModeView()
        }
    }

    @Suppress("DEPRECATION")
    override fun obtainJacketManager(): Jacket5ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(currAddress)
    }

    /**
     * A disabled slider is drawn at half opacity so it looks inactive.
     */
    private fun setFanControlEnabled(enable: Boolean) {
        binding.sbFan.apply {
            isEnabled = enable
            if (!enable) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
    }

    /**
     * The lamp layout is dimmed the same way as the fan slider.
     */
    private fun setTempControlEnabled(enable: Boolean) {
        binding.llLamp.apply {
            isEnabled = enable
            if (!enable) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
    }

    companion object {
        /**
         * The bounds of the fan level are in the units sent to the device.
         */
        private const val MIN_FAN_LEVEL = 40
        private const val MAX_FAN_LEVEL = 80
    }
}
