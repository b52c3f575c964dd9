/*
 * Jacket5 control screen built on the Jacket3 screen. It swaps in the Jacket5 manager, settings
 * launcher and temperature-control preference, and replaces the fan buttons with a seekbar.
 * Seekbar progress maps to fan speeds FAN_MIN..FAN_MAX, which are written through the presenter.
 * Connection callbacks and the auto-temperature toggle enable or dim the fan and lamp rows.
 * refreshFanView copies fanState back onto the seekbar on the UI thread.
 */
package cn.dradaria.device.ui2.jacket5

import android.view.View
import android.widget.SeekBar
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.openJacket5Setting

open class Jacket5ActivityV2 : Jacket3ActivityV2() {

    override val deviceType = Device.JACKET5

    override val iconRes: Int = R.drawable.dv_dialog_jacket5

    override val titleRes: Int = R.string.jacket5

    override fun obtainJacketManager(): Jacket5ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(currAddress)
    }

    override fun goLightSettingActivity() {
        openJacket5Setting(this, binding.actionBar.hasRightView(), lightBytes, temperature, currAddress)
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // While the auto temperature preference is set, the fan seekbar stays locked.
        updateFanControls(!isJacketAutoTempControl())
        updateAutoTempView(true)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        updateFanControls(false)
        updateAutoTempView(false)
    }

    /**
     * Toggles both interaction and dimming (alpha 0.5 or 1); llFan is only dimmed, never disabled.
     */
    private fun updateFanControls(enabled: Boolean) {
        binding.sbFan.isEnabled = enabled
        if (!enabled) {
            binding.sbFan.alpha = 0.5f
            binding.llFan.alpha = 0.5f
        } else {
            binding.sbFan.alpha = 1f
            binding.llFan.alpha = 1f
        }
    }

    private fun updateAutoTempView(enabled: Boolean) {
        binding.llLamp.isEnabled = enabled
        if (!enabled) {
            binding.llLamp.alpha = 0.5f
        } else {
            binding.llLamp.alpha = 1f
        }
    }

    override fun isJacketAutoTempControl(): Boolean = JacketPrefs.isJacket5TempControl()

    override fun putJacketAutoTempControl(bool: Boolean) {
        JacketPrefs.setJacket5TempControl(bool)
    }

    override fun refreshLightModeView() {
//        如果是水流灯
        if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }) {
            binding.rdLampMode.text = getStringValue(R.string.light_water_flow)
        } else {
            super.refreshLightModeView()
        }
    }

    override fun refreshFanAutoControlUI(bool: Boolean) {
        super.refreshFanAutoControlUI(bool)
        // Auto fan and the seekbar lock follow the same flag, so manual drags are blocked while
        // auto fan runs.
        if (bool) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        updateFanControls(!bool)
    }

    override fun refreshFanView() {
        // All view updates here run on the UI thread.
        cn.dradaria.baseres.utils.runOnUiThread {
            updateFanView()
        }
    }

    override fun initFanView() {
        binding.llFanBtn.visibility = View.GONE
        binding.llFanSeekbar.visibility = View.VISIBLE
        binding.sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Int.MIN_VALUE marks an unknown fan speed, so nothing is written until a real
                // value is known.
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                // Progress is offset by FAN_MIN, so progress 15 means speed 55.
                var newProgress = progress + FAN_MIN
                // When updateFanView sets progress to fanState - FAN_MIN, the change lands here
                // equal to fanState and is dropped.
                if (newProgress == fanState) return
//                速度不能非法
                if (newProgress > FAN_MAX) {
                    NeoLog.info(logTag, "err new progress $newProgress")
                    newProgress = FAN_MAX
                }
                // Programmatic changes, or values clamped back to the current state, pass true to
                // ensureManagerReady; user drags pass false. Both branches write the same single
                // byte.
                if (fromUser.not() || fanState == newProgress) {
                    ensureManagerReady(true)
                    presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                } else {
                    ensureManagerReady(false)
                    presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    private fun updateFanView() {
        updateFanControls(!isJacketAutoTempControl())
        val binding = binding
        // An unknown state leaves the seekbar untouched.
        if (fanState == Int.MIN_VALUE) {//防止异常 直接让用户拖动
            NeoLog.info(logTag, "fan unknown $fanState")
        } else if (fanState in FAN_MIN..FAN_MAX) {
            binding.sbFan.progress = fanState - FAN_MIN
        } else if (fanState > FAN_MAX) {
            NeoLog.info(logTag, "err fan $fanState")
            binding.sbFan.progress = FAN_MIN
            presenter?.writeFanSpeed(byteArrayOf(FAN_MAX.toByte()))
        } else {//<FAN_MIN
            NeoLog.info(logTag, "err fan $fanState")
            binding.sbFan.progress = 0
            presenter?.writeFanSpeed(byteArrayOf(FAN_MIN.toByte()))
        }
    }

    companion object {
        /**
         * Inclusive bounds for the fan speed byte; seekbar progress counts from FAN_MIN.
         */
        const val FAN_MIN = 40

        const val FAN_MAX = 80
    }
}
