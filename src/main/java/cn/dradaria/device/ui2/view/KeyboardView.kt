/*
 * Card for a keyboard, built on DefaultBLEView, which supplies binding, managerV3, currAddress and
 * checkAndConnect. obtainManager reuses or creates the KeyboardManagerV3 stored per address in
 * AllDeviceManager.oneManagers. The previous and next buttons send a wrapped mode index as one
 * byte. The displayed mode follows selectedIndex, which changes only when a notify or write/read
 * callback on the matching service and characteristic reports a value. Connection callbacks for
 * other addresses are ignored; a connect hides the connect button and shows the light mode row,
 * and a disconnect reverses this.
 */
package cn.dradaria.device.ui2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.databinding.ItemDeviceKeyboardBinding
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder

class KeyboardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : DefaultBLEView<KeyboardManagerV3, ItemDeviceKeyboardBinding>(context, attrs, defStyle) {

    companion object {
        private const val TAG = "KeyboardView"
    }

    /**
     * Last mode index reported by the keyboard; it stays 0 until the first report.
     */
    private var selectedIndex = 0
    override val deviceType = Device.KEYBOARD

    /**
     * Loaded once per view; its indices bound both the button wrap-around and the label lookup.
     */
    private val modes = ContextHolder.contextResources.getStringArray(cn.dradaria.baseres.R.array.keyboard_modes)

    override fun setupListeners() {
        with(binding) {
            btnConnect?.setOnClickListener { view ->
                checkAndConnect(true)
            }

            // Wraps below zero to the last mode. Example: with 4 modes and selectedIndex 0, index
            // 3 is sent. selectedIndex itself is left unchanged until the keyboard reports back.
            btnPrev?.setOnClickListener { view ->
                var index = selectedIndex - 1
                if (index < 0) {
                    index = modes.lastIndex
                }
                managerV3?.sendUpdateData(byteArrayOf(index.toByte()))
            }

            // Wraps past the last mode to 0. Example: with 4 modes and selectedIndex 3, index 0 is
            // sent.
            btnNext?.setOnClickListener { view ->
                var index = selectedIndex + 1
                if (index > modes.lastIndex) {
                    index = 0
                }
                managerV3?.sendUpdateData(byteArrayOf(index.toByte()))
            }
        }
    }

    override fun showConnecting() {
        with(binding) {
            btnConnect?.setText(R.string.connecting)
        }
    }

    override fun onConnected(address: String) {
        if (this.currAddress != address) return
        runOnUiThread {
            with(binding) {
                btnConnect?.visibility = View.GONE
                tvStatus.setConnected(true)
                llLightMode?.visibility = View.VISIBLE
            }

            updateModeLabel()
        }
    }


    /**
     * Empty payloads are dropped. Only the first byte of a value from this service and
     * characteristic pair is used, converted with toUnsignedInt.
     */
    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) return
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" && cUUID == "00002012-0000-1000-8000-00805f9b34fb") {
            selectedIndex = value[0].toUnsignedInt()
            updateModeLabel()
        }
    }

    /**
     * Applies the same rule as onCommandNotify, so a read or write result also updates the shown
     * mode.
     */
    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        NeoLog.info("KeyboardView", "onCommandWriteOrRead $cUUID ${value.toHexString()}")
        if (value.isEmpty()) return
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" && cUUID == "00002012-0000-1000-8000-00805f9b34fb") {
            selectedIndex = value[0].toUnsignedInt()
            updateModeLabel()
        }
    }

    /**
     * An index outside modes, for example 5 with 4 modes, leaves the previous label in place.
     */
    private fun updateModeLabel() {
        runOnUiThread {
            if (selectedIndex in modes.indices) {
                binding.tvLightMode?.setText(modes[selectedIndex])
            }
        }
    }

    override fun onDisconnected(address: String) {
        if (this.currAddress != address) return

        runOnUiThread {
            with(binding) {
                btnConnect?.setText(R.string.connect)
                btnConnect?.visibility = View.VISIBLE
                tvStatus.setConnected(false)
                llLightMode?.visibility = View.GONE
            }
        }
    }

    /**
     * An entry of another type at this address is released with release2 and replaced by a new
     * KeyboardManagerV3 from create. The new manager is stored back, so later calls for the same
     * address reuse it.
     */
    override fun obtainManager(address: String): KeyboardManagerV3 {
        val allManager = AllDeviceManager
        var manager1 = allManager.oneManagers[address]
        if (manager1 != null && manager1 !is KeyboardManagerV3) {
            manager1.release2()
            manager1 = null
        }
        if (KeyboardManagerV3::class.java == KeyboardManagerV3::class.java) {
            if (manager1 == null || manager1 !is KeyboardManagerV3) {
                manager1 = KeyboardManagerV3.create(address)
                allManager.oneManagers.put(address, manager1)
            }
        } else if (KeyboardManagerV3::class.java == ChargeManager::class.java &&
            (manager1 == null || manager1 !is KeyboardManagerV3)
        ) {
            manager1 = ChargeManager(address)
            allManager.oneManagers.put(address, manager1)
        }
        return manager1 as KeyboardManagerV3
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow ${managerV3} $currAddress")
        // refreshState is called after the callback is registered, so any state it reports reaches
        // this view.
        managerV3?.addBLECallback(this, true)
        managerV3?.refreshState()
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "DetachToWindow ${managerV3} $currAddress")
        managerV3?.removeBLECallback(this)
        ConnectObservable.removeListener(this)
    }

    override fun createBinding(): ItemDeviceKeyboardBinding {
        return ItemDeviceKeyboardBinding.inflate(LayoutInflater.from(context))
    }
}
