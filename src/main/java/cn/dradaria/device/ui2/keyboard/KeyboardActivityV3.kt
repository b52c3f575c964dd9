/*
 * Drives the keyboard screen on the DefaultActivityV3 base. Device notifications arrive in
 * onCommandData, which stores the switch state, lamp mode index and firmware version, then
 * repaints on the main thread through onConnectedReady and scheduleModeUpdate. onStart asks the
 * presenter to query mode and version, and switch clicks send a one-byte status back.
 * obtainPresenter keeps one KeyboardManagerV3 per address in AllDeviceManager.oneManagers,
 * releasing a manager of another type. Unlike the V2 screen, it sets a scroll view for the base
 * class, hides the connect button itself, and dims cards only in portrait.
 */
package cn.dradaria.device.ui2.keyboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.databinding.ActivityKeyboardV3Binding
import cn.dradaria.device.ui2.common.DefaultActivityV3
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.device.utils.openKeyboardSettingV4
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyboardActivityV3 : DefaultActivityV3<KeyboardPresenterIml, ActivityKeyboardV3Binding>() {
    /**
     * Last switch byte from the device, from 0 to 255; only 1 renders the switch as checked.
     */
    private var switch_: Int = 0
    /**
     * Mode index used by scheduleModeUpdate; it is ignored when it falls outside keyboardModes.
     */
    private var light: Int = 0
    private val device: Device = Device.KEYBOARD
    /**
     * Evaluated once when the instance is constructed, then reused as the action bar title in
     * initView.
     */
    override val pageTitle: String = getStringValue(R.string.keyboard)
    /**
     * Empty until the version characteristic is received, so the version label starts blank.
     */
    private var firmwareVersion: String = ""

    /**
     * Matches service UUID first, then characteristic UUID; unknown pairs do nothing. Only the
     * first byte is read, so an empty value throws.
     */
    override fun onCommandData(sUUID: String, cUUID: String, value: ByteArray) {
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            if (cUUID == "00002011-0000-1000-8000-00805f9b34fb") {
                // Byte 0xFF becomes 255 here, not -1, so the value is never negative.
                switch_ = java.lang.Byte.toUnsignedInt(value[0])
                onConnectedReady()
            } else if (cUUID == "00002012-0000-1000-8000-00805f9b34fb") {
                light = java.lang.Byte.toUnsignedInt(value[0])
                // Only the mode label changes; the switch and cards keep their current state.
                scheduleModeUpdate()
            }
        } else if (sUUID == "0000180a-0000-1000-8000-00805f9b34fb") {
            // 获取标准协议里的版本号
            if (cUUID == "00002a26-0000-1000-8000-00805f9b34fb") {
                // Decodes every byte of the payload as UTF-8 and shows it as is.
                firmwareVersion = String(value, Charsets.UTF_8)
                onConnectedReady()
            }
        }
    }

    override fun onConnectedReady() {
        // Skips the repaint when views are not bound; a later callback repaints them.
        if (!hasBinding()) return
        // Main dispatcher because BLE callbacks may come from other threads; lifecycleScope
        // cancels pending work after destroy.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.btnConnect.text = getStringValue(R.string.connect)
            // The switch stays visible but is disabled while disconnected.
            binding.swLightHall.isEnabled = isConn
            binding.swLightHall.isChecked = switch_ == 1
            // This screen toggles the connect button itself, where V2 toggles its container.
            binding.btnConnect.visibility = if (isConn) View.GONE else View.VISIBLE
            binding.btnDisconnect.visibility = if (isConn) View.VISIBLE else View.GONE
            binding.tvOtaVersion.text = firmwareVersion

            // In landscape the card alpha is left untouched; in portrait the cards drop to half
            // opacity while disconnected.
            if (!binding.actionBar.isLandscape()) {
                binding.llLampCard?.alpha = if (isConn) 1f else 0.5f
                binding.llVersionCard?.alpha = if (isConn) 1f else 0.5f
            }
            // Reapplies the mode label so it matches light after every repaint.
            scheduleModeUpdate()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_keyboard_v3
    }

    override val deviceType: Device
        get() = device

    override fun initView() {
        // Assigned before super.initView() so the base call already sees the scroll view.
        scrollView = binding.sv
        super.initView()
        binding.actionBar.setTitleAndBack(pageTitle) {
            onBackPressed()
        }
        binding.btnConnect.setOnClickListener {
            // Shows "connecting" only with Bluetooth on. The connect attempt and the click report
            // happen regardless.
            if (isBluetoothEnabled) {
                binding.btnConnect.text = getStringValue(R.string.connecting)
            }
            connect()
            DeviceEventReporter.reportConnectClick(deviceType, currAddress)
        }
        binding.btnDisconnect.setOnClickListener {
            presenter?.disconnect()
            DeviceEventReporter.reportDisconnectClick(deviceType, currAddress)
        }
        allowForceDark(binding.btnConnect, false)
        allowForceDark(binding.btnDisconnect, false)
        // Opens settings only while connected, passing the current orientation and device address.
        binding.llLight.setOnClickListener {
            if (isConn) {
                openKeyboardSettingV4(this, binding.actionBar.isLandscape(), currAddress)
            }
        }
        // A click listener is not triggered by the isChecked assignment during repaint, so only
        // user taps send data.
        binding.swLightHall.setOnClickListener {
            onSwitchChanged()
        }
    }

    override fun onConnected(address: String) {
        // Read before super sets isConn, so the toast shows only on the change to connected.
        val wasConn = isConn
        super.onConnected(address)
        cn.dradaria.baseres.utils.runOnUiThread {
            if (!wasConn) {
                getStringValue(R.string.keyboard_connected).showToast()
            }
            onConnectedReady()
        }
    }

    override fun onDisconnected(address: String) {
        // The base handles the state change first, so the repaint reads the updated isConn.
        super.onDisconnected(address)
        cn.dradaria.baseres.utils.runOnUiThread {
            onConnectedReady()
        }
    }

    /**
     * Queries mode and version each time the screen becomes visible; nothing is sent while
     * presenter is null.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart $currAddress")
        presenter?.queryLightMode(false)
        presenter?.querySoftVersion(false)
    }

    override fun obtainPresenter(address: String): KeyboardPresenterIml {
        val allDeviceManager: AllDeviceManager = AllDeviceManager
        var baseOneManagerV3: BaseOneManagerV3<*, *>? = allDeviceManager.oneManagers.get(address)
        // Releases a manager of another type registered under this address before it is replaced.
        if (baseOneManagerV3 != null && baseOneManagerV3 !is KeyboardManagerV3) {
            baseOneManagerV3.release2()
            baseOneManagerV3 = null
        }
        if (KeyboardManagerV3::class == KeyboardManagerV3::class) {
            // Creates and stores a keyboard manager when none remains, so every screen for this
            // address shares it.
            if (baseOneManagerV3 == null || baseOneManagerV3 !is KeyboardManagerV3) {
                baseOneManagerV3 = KeyboardManagerV3.create(address)
                allDeviceManager.oneManagers.put(address, baseOneManagerV3)
            }
        } else if (KeyboardManagerV3::class == ChargeManager::class && (baseOneManagerV3 == null || baseOneManagerV3 !is KeyboardManagerV3)) {
            baseOneManagerV3 = ChargeManager(address)
            allDeviceManager.oneManagers.put(address, baseOneManagerV3)
        }
        if (baseOneManagerV3 == null) {
            throw NullPointerException("null cannot be cast to non-null type cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3")
        }
        val keyboardManagerV3 = baseOneManagerV3 as KeyboardManagerV3
        NeoLog.info(logTag, "address ${address} ${keyboardManagerV3} ")
        // Links this activity to the shared manager through the presenter.
        return KeyboardPresenterIml(this, keyboardManagerV3)
    }

    override fun obtainViewBinding(): ActivityKeyboardV3Binding {
        return ActivityKeyboardV3Binding.bind(getContentRoot()!!)
    }

    /**
     * Lazy, so the string array is read on the first mode update rather than at construction.
     */
    private val keyboardModes: Array<String> by lazy { loadKeyboardModes() }

    // 从资源中获取键盘模式字符串数组
    private fun loadKeyboardModes(): Array<String> {
        return ContextHolder.getContextResources().getStringArray(cn.dradaria.baseres.R.array.keyboard_modes)
    }

    // 计算当前模式对应字符串的方法
    private fun scheduleModeUpdate() {
        // Runs on the UI thread and does nothing once the binding is gone. With four modes, light
        // 1 shows the second name, and light 4 leaves the label as it was.
        cn.dradaria.baseres.utils.runOnUiThread {
            if (hasBinding()) {
                val dataLength = keyboardModes.size
                if ((light < 0) || (light >= dataLength)) {
                    //当前模式不合法
                    return@runOnUiThread
                }
                binding.rdLampMode.text = keyboardModes[light]
            }
        }
    }

    private fun onSwitchChanged() {
        // Holds the state after the click toggled it. Checked sends byte 1 and unchecked sends
        // byte 0 as a one-byte array.
        val checked = binding.swLightHall.isChecked
        NeoLog.info(logTag, "switch click isChecked[${checked}]")
        val data = (if (checked) 1 else 0).toByte()
        presenter?.sendStatusData(byteArrayOf(data))
    }

}
