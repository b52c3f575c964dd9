/*
 * Adapts the jacket 3 screen for the jacket 4 device by replacing the fan buttons with a seek bar,
 * whose progress is an offset from FAN_MIN. Bar moves go to the presenter as one-byte speed
 * values. refreshFanView moves the bar to the reported fanState and writes a clamped speed when
 * the reported value is out of range. A stored auto temperature control flag enables or disables
 * the fan and lamp controls, starts or stops automatic fan control and overrides the light mode
 * label. Connection events also enable or disable the controls.
 */
package cn.dradaria.device.ui2.jacket4

import android.view.View
import android.widget.SeekBar
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.openJacket4Setting

open class Jacket4ActivityV2 : Jacket3ActivityV2() {
    override val deviceType: Device = Device.JACKET4

    override val titleRes: Int = R.string.jacket4

    override val iconRes: Int = R.drawable.dv_dialog_jacket4

    /**
     * Narrows the return type so the jacket 4 manager registered for the current address is used.
     */
    override fun obtainJacketManager(): Jacket4ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(currAddress)
    }

    override fun initFanView() {
        binding.llFanBtn.visibility = View.GONE
        binding.llFanSeekbar.visibility = View.VISIBLE
        binding.sbFan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            //拖动的时候不断触发
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Int.MIN_VALUE marks an unknown fan speed, so nothing is sent until the device
                // has reported one.
                if (fanState == Int.MIN_VALUE) {
                    return
                }
                //progress范围是0-40，映射到fan的取值范围40-80
                var newProgress = FAN_MIN + progress
                // Skipping an unchanged value stops refreshFanView from echoing the device's own
                // speed back. Setting the progress to fanState - FAN_MIN makes newProgress equal
                // fanState here.
                if (newProgress == fanState) {
                    return
                }
                // For example, progress 10 sends 50, while a progress of 45 would give 85 and is
                // clamped to 80.
                if (newProgress > FAN_MAX) {
                    NeoLog.info(logTag, "err new progress $newProgress")
                    newProgress = FAN_MAX
                }

                ensureManagerReady(!fromUser || fanState == newProgress)
                presenter?.writeFanSpeed(
                    byteArrayOf(
                        newProgress.toByte()
                    )
                )
            }

            // 滑动开始
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // 滑动结束
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        //初始化可用状态
        setFanControlsEnabled(!isJacketAutoTempControl())
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanControlsEnabled(false)
    }

    /**
     * 设置进度条的可用状态
     */
    private fun setFanControlsEnabled(enable: Boolean) {
        // Disabled controls are also dimmed to half opacity.
        with(binding) {
            llLamp.isEnabled = enable
            sbFan.isEnabled = enable

            if (!enable) {
                llLamp.alpha = 0.5f
                sbFan.alpha = 0.5f
            } else {
                llLamp.alpha = 1f
                sbFan.alpha = 1f
            }
        }
    }

    override fun refreshFanView() {
        // Views are changed on the UI thread. For example, a reported fanState of 60 sets the
        // progress to 20.
        cn.dradaria.baseres.utils.runOnUiThread {
            val isAutoControl = isJacketAutoTempControl()
            setFanControlsEnabled(!isAutoControl) // true 禁用，false 启用
            when {
                fanState == Int.MIN_VALUE -> {
                    //异常情况：fan未知，不初始化进度条
                    NeoLog.info(logTag, "fan unknown $fanState")
                }

                fanState in FAN_MIN..FAN_MAX -> {
                    binding.sbFan.progress = fanState - FAN_MIN
                }

                // An out-of-range speed is corrected on the device by writing the nearest bound as
                // a single byte.
                fanState > FAN_MAX -> {
                    //异常情况：fan超过最大值，写入最大值
                    NeoLog.info(logTag, "err fan $fanState")
                    binding.sbFan.progress = FAN_MIN
                    presenter?.writeFanSpeed(
                        byteArrayOf(
                            FAN_MAX.toByte()
                        )
                    )
                }

                else -> {
                    //异常情况：fan低于最小值，写入最小值
                    NeoLog.info(logTag, "err fan $fanState")
                    binding.sbFan.progress = 0
                    presenter?.writeFanSpeed(
                        byteArrayOf(
                            FAN_MIN.toByte()
                        )
                    )
                }
            }
        }
    }

    /**
     * 是否开启自动控温
     */
    override fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacket4TempControl()
    }

    override fun putJacketAutoTempControl(value: Boolean) {
        JacketPrefs.setJacket4TempControl(value)
    }

    override fun refreshFanAutoControlUI(isAutoControl: Boolean) {
        super.refreshFanAutoControlUI(isAutoControl)
        // The presenter's automatic fan control follows the flag, and the manual controls stay
        // locked while it is on.
        if (isAutoControl) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }

        setFanControlsEnabled(!isAutoControl) // true 禁用，false 启用
    }

    override fun goLightSettingActivity() {
        // The settings screen receives the current light bytes, temperature and address.
        openJacket4Setting(
            this,
            binding.actionBar.hasRightView(),
            lightBytes,
            temperature,
            currAddress
        )
    }

    //region 灯

    override fun refreshLightModeView() {
        // 是否是自动
        if (isJacketAutoTempControl()) {
            // Auto temperature control takes priority over the load-type check on lightBytes,
            // which in turn takes priority over the inherited label.
            binding.rdLampMode.text = getStringValue(R.string.light_auto)
        } else if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }) {
            binding.rdLampMode.text = getStringValue(R.string.light_water_flow)
        } else {
            super.refreshLightModeView()
        }
    }

    //endregion

    companion object {
        /**
         * Fan speed bounds, which give the seek bar a span of 40.
         */
        const val FAN_MAX = 80
        const val FAN_MIN = 40
    }

}
