/*
 * Drives a Bluetooth keyboard screen that shows connection state, a lamp on/off switch, the
 * current lamp mode name and the firmware version. On start the presenter is asked for the light
 * mode and software version, and device notifications come back through onCommandData. That method
 * stores the values in switch_, light and firmwareVersion, then repaints on the main thread
 * through onConnectedReady or scheduleModeUpdate. obtainPresenter shares one manager per address
 * through AllDeviceManager.oneManagers, reusing a KeyboardManagerV3 or replacing a manager of
 * another type. Tapping the switch sends a single status byte back to the device.
 */
package cn.dradaria.device.ui2.keyboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.databinding.ActivityKeyboardV2Binding
import cn.dradaria.device.ui2.common.DefaultActivityV2
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.device.utils.openKeyboardSetting
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class KeyboardActivityV2 : DefaultActivityV2<KeyboardPresenterIml, ActivityKeyboardV2Binding>() {
    /**
     * Last switch byte read from the device, from 0 to 255; only the value 1 shows the switch as
     * checked.
     */
    private var switch_: Int = 0
    /**
     * Index into the mode name array. Values outside the array leave the mode label unchanged.
     */
    private var light: Int = 0
    private val device: Device = Device.KEYBOARD
    /**
     * Stays empty until the version characteristic arrives, so the version label is blank before
     * that.
     */
    private var firmwareVersion = ""
    /**
     * Loaded on first use inside scheduleModeUpdate and then kept for the life of the activity.
     */
    private val stringArray: Array<String> by lazy { loadKeyboardModes() }

    // 从资源中获取键盘模式字符串数组
    private fun loadKeyboardModes(): Array<String> {
        return ContextHolder.getContextResources().getStringArray(cn.dradaria.baseres.R.array.keyboard_modes)
    }

    /**
     * Dispatches on service UUID, then characteristic UUID, and ignores any other pair. Only
     * value[0] is read, so an empty payload throws.
     */
    override fun onCommandData(sUUID: String, cUUID: String, value: ByteArray) {
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            if (cUUID == "00002011-0000-1000-8000-00805f9b34fb") {
                // Unsigned conversion turns byte 0x81 into 129 rather than -127.
                switch_ = java.lang.Byte.toUnsignedInt(value[0])
                // A switch change repaints the whole panel, while a light change below only
                // updates the mode label.
                onConnectedReady()
            } else if (cUUID == "00002012-0000-1000-8000-00805f9b34fb") {
                light = java.lang.Byte.toUnsignedInt(value[0])
                scheduleModeUpdate()
            }
        } else if (sUUID == "0000180a-0000-1000-8000-00805f9b34fb") {
            // 获取标准协议里的版本号
            if (cUUID == "00002a26-0000-1000-8000-00805f9b34fb") {
                // The whole payload is decoded as UTF-8 with no trimming, so any padding bytes
                // show in the label.
                firmwareVersion = String(value, Charsets.UTF_8)
                onConnectedReady()
            }
        }
    }

    override fun onConnectedReady() {
        // Returns early when the views are not bound yet. The next connect or notification
        // repaints them.
        if (!hasBinding()) return
        // Callbacks may arrive off the main thread. Launching in lifecycleScope drops the repaint
        // once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // Resets the "connecting" text set by the connect click on every repaint.
            binding.btnConnect.text = getStringValue(R.string.connect)
            // When disconnected the switch is disabled but still shows the last known switch_
            // value.
            binding.swLightHall.isEnabled = isConn
            binding.swLightHall.isChecked = switch_ == 1
            binding.llConnect.visibility = if (isConn) View.GONE else View.VISIBLE
            binding.btnDisconnect.visibility = if (isConn) View.VISIBLE else View.GONE

            binding.tvOtaVersion.text = firmwareVersion
            // Layouts with a right view have one card panel, others have separate lamp and version
            // cards; the safe calls cover whichever views are absent.
            if (binding.actionBar.hasRightView()) {
                binding.llCardPanel?.alpha = if (isConn) 1f else 0.5f
            } else {
                binding.llLampCard?.alpha = if (isConn) 1f else 0.5f
                binding.llVersionCard?.alpha = if (isConn) 1f else 0.5f
            }
            scheduleModeUpdate()
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_keyboard_v2
    }

    override val deviceType: Device
        get() = device

    override fun initView() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.keyboard)) {
            onBackPressed()
        }
        // The text changes only when Bluetooth is on, but connect() and the report run either way.
        binding.btnConnect.setOnClickListener {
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

        // Settings open only while connected. The log compares the activity's flag with the
        // presenter's own connection state.
        binding.llLight.setOnClickListener {
            NeoLog.info(logTag, "isConn ${isConn} ${presenter?.isConnected()}")
            if (isConn) {
                openKeyboardSetting(this, binding.actionBar.hasRightView(), currAddress)
            }
        }
        // A click listener does not fire for the isChecked assignment in onConnectedReady, so
        // repainting never sends data back.
        binding.swLightHall.setOnClickListener {
            onSwitchChanged()
        }
    }

    override fun onConnected(address: String) {
        // Captured before super.onConnected updates isConn, so the toast appears only on a change
        // from disconnected.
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
        super.onDisconnected(address)
        cn.dradaria.baseres.utils.runOnUiThread {
            onConnectedReady()
        }
    }

    /**
     * Runs on every return to the foreground. The null-safe calls skip both queries when no
     * presenter exists.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart $currAddress")
        presenter?.queryLightMode(false)
        presenter?.querySoftVersion(false)
    }

    override fun obtainPresenter(address: String): KeyboardPresenterIml {
        val allDeviceManager: AllDeviceManager = AllDeviceManager
        // Looks up any manager already registered for this address by another screen or an earlier
        // visit.
        var baseOneManagerV3: BaseOneManagerV3<*, *>? = allDeviceManager.oneManagers.get(address)
        // A manager of a different type on the same address is released and dropped so a keyboard
        // manager can take its place.
        if (baseOneManagerV3 != null && baseOneManagerV3 !is KeyboardManagerV3) {
            baseOneManagerV3.release2()
            baseOneManagerV3 = null
        }
        if (KeyboardManagerV3::class == KeyboardManagerV3::class) {
            // Creates and registers a KeyboardManagerV3 only when none is left, so later lookups
            // reuse the same instance.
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
        // The presenter pairs this activity with the shared manager for the address.
        return KeyboardPresenterIml(this, keyboardManagerV3)
    }

    override fun obtainViewBinding(): ActivityKeyboardV2Binding {
        // Binds to the already inflated content root; a null root throws here.
        return ActivityKeyboardV2Binding.bind(getContentRoot()!!)
    }

    // 计算当前模式对应字符串的方法
    private fun scheduleModeUpdate() {
        // Posts to the UI thread and skips the update when the binding is gone. With three modes,
        // light 2 shows the third name, while light 3 keeps the old text.
        cn.dradaria.baseres.utils.runOnUiThread {
            if (hasBinding()) {
                val dataLength = stringArray.size
                if ((light < 0) || (light >= dataLength)) {
                    //当前模式不合法
                    return@runOnUiThread
                }
                binding.rdLampMode.text = stringArray[light]
            }
        }
    }

    private fun onSwitchChanged() {
        // Read after the click has already toggled the switch, so it is the new state. Turning it
        // on sends the single byte 0x01, and turning it off sends 0x00.
        val checked = binding.swLightHall.isChecked
        NeoLog.info(logTag, "switch click isChecked[$checked]")
        val data = (if (checked) 1 else 0).toByte()
        presenter?.sendStatusData(byteArrayOf(data))
    }

}
