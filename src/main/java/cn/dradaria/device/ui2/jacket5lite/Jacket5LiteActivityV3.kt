/*
 * Drives the fan seek bar and the temperature-control row on the Jacket5 Lite device screen. It
 * reuses the Jacket3 screen's flow and swaps in its own manager, preferences and light-settings
 * screen. Fan speed moves both ways: refreshFanView posts refreshFanProgress to show fanState on
 * the bar, and the bar's listener writes user changes back through the presenter. Both paths share
 * fanState and map bar progress p to speed p + 40. Connection callbacks and the auto-temperature
 * toggle decide whether the fan bar can be used.
 */
package cn.dradaria.device.ui2.jacket5lite

import cn.dradaria.device.scenario.ensureManagerReady
import android.view.View
import android.widget.SeekBar
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV3
import cn.dradaria.device.utils.openJacket5LiteSettingV4

class Jacket5LiteActivityV3 :Jacket3ActivityV3(){
    override fun obtainJacketManager(): Jacket5LiteManagerV2 = AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(currAddress)

    /**
     * Shows the fan bar's state by alpha as well as by isEnabled: 1 when usable, 0.5 when locked.
     */
    private fun setFanEnabled(enable: Boolean){
        binding.apply {
            sbFan.isEnabled = enable
            if (enable){
                sbFan.alpha = 1f
            }else{
                sbFan.alpha = .5f
            }
        }
    }
    private fun refreshFanProgress(){
        // The bar is locked while auto temperature control is on, so each refresh re-reads the
        // stored preference first.
        setFanEnabled(!isJacketAutoTempControl())
        binding.apply {
            // Int.MIN_VALUE means there is no reading yet, so the bar is left as it is.
            if (fanState == Int.MIN_VALUE){
                NeoLog.info(logTag, "fan unknown $fanState")
            }else if (fanState in MIN_FAN_SPEED .. MAX_FAN_SPEED){
                // seek bar progress 0..40 maps to fan speed 40..80
                sbFan.progress = fanState - MIN_FAN_SPEED
            }else if (fanState > MAX_FAN_SPEED){
                // A reading above 80 puts the bar at its top and writes 80 back; for example,
                // fanState 95 gives progress 40 and a write of 80.
                NeoLog.info(logTag, "err fan $fanState")
                sbFan.progress = 40
                presenter?.writeFanSpeed(byteArrayOf(80.toByte()))
            }else{
                // Any value left here is below 40; for example, 10 sets progress 0 and writes 40.
                NeoLog.info(logTag, "err fan $fanState")
                sbFan.progress = 0
                presenter?.writeFanSpeed(byteArrayOf(40.toByte()))
            }
        }
    }
    private fun setTempControlEnabled(enable: Boolean){
        binding.apply {
            llLamp.isEnabled = enable
            if (enable){
                llLamp.alpha = 1f
            }else{
                llLamp.alpha = .5f
            }
        }
    }
    override val deviceType: Device = Device.JACKET5_LITE

    override val titleRes: Int = R.string.jacket5_lite

    override fun goLightSettingActivity() {
        openJacket5LiteSettingV4(this, isFullScreen(), lightBytes, temperature, currAddress)
    }

    override fun initFanView(){
        binding.apply {
            llFanBtn.visibility = View.GONE
            llFanSeekbar.visibility = View.VISIBLE
            sbFan.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Ignores bar movement until a fan reading exists, so nothing is written
                    // before fanState is known.
                    if (fanState==Int.MIN_VALUE)return
                    // Maps the bar back to a speed; for example, progress 25 gives 65.
                    var newProgress = progress + 40
                    // When refreshFanProgress sets the bar from fanState, the values match, so no
                    // write echoes back.
                    if (newProgress!=fanState){
                        // Caps the write at 80 if the bar reports progress above 40.
                        if (newProgress>80){
                            NeoLog.info(logTag, "err new progress $newProgress")
                            newProgress = 80
                        }
                        ensureManagerReady(!fromUser || fanState==newProgress)
                        presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    /**
     * Once connected, the fan bar follows the auto-temperature preference, while the temperature
     * row is always enabled.
     */
    override fun onConnected(address: String) {
        super.onConnected(address)
        setFanEnabled(!isJacketAutoTempControl())
        setTempControlEnabled(true)
    }

    /**
     * Both controls are locked while there is no connection.
     */
    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanEnabled(false)
        setTempControlEnabled(false)
    }

    override fun putJacketAutoTempControl(check: Boolean) {
        JacketPrefs.setJacket5LiteTempControl(check)
    }

    override fun isJacketAutoTempControl(): Boolean {
       return JacketPrefs.isJacket5LiteTempControl()
    }

    /**
     * Starts or stops the presenter's automatic fan handling to match the toggle, then locks the
     * bar while auto control is on.
     */
    override fun refreshFanAutoControlUI(autoControl: Boolean) {
        super.refreshFanAutoControlUI(autoControl)
        if (autoControl){
            presenter?.startAutoFan()
        }else{
            presenter?.stopAutoFan()
        }
        setFanEnabled(!autoControl)
    }

    override fun refreshFanView() {
        // The seek bar update is posted to the UI thread because it touches views.
        cn.dradaria.baseres.utils.runOnUiThread {
            refreshFanProgress()
        }
    }

    override fun refreshLightModeView() {
        // When the light bytes report an output load type, the mode label shows the water-flow
        // text instead of the parent's label.
        if (JacketProtocol.run { lightBytes.isOutputHasLoadType() }){
            binding.rdLampMode.text = getStringValue(R.string.light_water_flow)
        }else{
            super.refreshLightModeView()
        }
    }

    /**
     * Fan speeds from 40 to 80; MIN_FAN_SPEED is also the offset between bar progress and speed.
     */
    companion object {
        private const val MIN_FAN_SPEED = 40
        private const val MAX_FAN_SPEED = 80
    }

}
