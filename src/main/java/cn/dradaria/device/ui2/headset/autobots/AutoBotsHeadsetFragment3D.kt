/*
 * Shows the AUTOBOTS_HEADSET screen with the V3 layout, which adds a 3D view host, a subscribe
 * view and a scroll view. createContentView fills the lateinit binding, and bindViews wires its
 * views into the HeadsetFragment fields, including unityView. showBatteryInfo reads left, right
 * and box levels from indices 0 to 2, defaulting to -1, and posts them to updateBatteryViews on
 * the UI thread. There the range 0..100 decides between a level and the unknown state, and whether
 * the box row is visible. createContentView has to run first, since both other paths read binding.
 */
package cn.dradaria.device.ui2.headset.autobots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentAutoBotsHeadsetV3Binding
import cn.dradaria.device.ui2.headset.HeadsetFragment
import cn.dradaria.caltavo.BatteryInfo

class AutoBotsHeadsetFragment3D : HeadsetFragment() {

    companion object {
        fun newInstance(): AutoBotsHeadsetFragment3D {
            return AutoBotsHeadsetFragment3D()
        }
    }

    /**
     * Set only in createContentView; reading it earlier throws.
     */
    private lateinit var binding: FragmentAutoBotsHeadsetV3Binding


    override val device: Device = Device.AUTOBOTS_HEADSET

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentAutoBotsHeadsetV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override var logTag: String = "AutoBotsHeadsetFragment3D"


    override fun bindViews() {
        // Safe calls here skip views that the inflated layout variant does not contain, which is
        // why these binding fields are nullable.
        binding.subscribeView?.deviceCode = device.code
        binding.scrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
            // 不处理任何滚动事件
        }
        binding.scrollView?.overScrollMode = View.OVER_SCROLL_NEVER // 禁用过度滚动效果
        binding.actionBar.setTitleAndBack(deviceName) {
            onBackPressedHost()
        }
        // The root of the included 3D layout is handed to the base class as unityView.
        unityView = binding.layoutMode3d.root
        connectButton = binding.btnConnect
        disconnectButton = binding.btnDisconnect
        // 设置连接和断开连接按钮为不可用状态
        listOf(
            connectButton,
            disconnectButton,
        ).forEach {
            // The safe call skips a button whose field is null.
            it?.allowForceDark(false)
        }
        settingsLayout = binding.autoLayout
        autoShowSwitch = binding.autoDialogSwitch
        hintText = binding.autoDialogHint
    }

    override fun showBatteryInfo(isConnected: Boolean, batteryInfo: BatteryInfo?) {
        val values = batteryInfo?.batteryLevel
        // A null info or a missing index falls back to -1, e.g. [60] gives right = -1 and box =
        // -1.
        val left = values?.getOrNull(0) ?: -1
        val right = values?.getOrNull(1) ?: -1
        val box = values?.getOrNull(2) ?: -1
        runOnUiThread {
            updateBatteryViews(isConnected, left, right, box)
        }
    }

    private fun updateBatteryViews(isConnected: Boolean, left: Int, right: Int, box: Int) {
        binding.apply {
            if (isConnected) {
                // 耳机已连接，区分显示
                if (left in 0..100) leftBattery.setBatteryLevel(left) else leftBattery.setUnknown()
                if (right in 0..100) rightBattery.setBatteryLevel(right) else rightBattery.setUnknown()
                // A box value outside 0..100 makes the box level and image INVISIBLE rather than
                // GONE, so the layout does not shift.
                if (box in 0..100) {
                    boxBattery.setBatteryLevel(box)
                    boxBattery.visibility = View.VISIBLE
                    boxImage.visibility = View.VISIBLE
                } else {
                    boxBattery.setUnknown()
                    boxBattery.visibility = View.INVISIBLE
                    boxImage.visibility = View.INVISIBLE
                }
            } else {
                // 耳机未连接，全部显示
                leftBattery.setUnknown()
                rightBattery.setUnknown()
                // When disconnected the box row is forced visible again, in case a previous
                // connected update hid it.
                boxBattery.visibility = View.VISIBLE
                boxImage.visibility = View.VISIBLE
                boxBattery.setUnknown()
            }
        }
    }
}
