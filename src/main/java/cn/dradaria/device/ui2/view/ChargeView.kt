/*
 * Card view for a charge device built on DefaultBLEView: the base class inflates
 * ItemDeviceChargeBinding and wires the connect button, bindAddress fetches or creates the
 * ChargeManager for the address, and the manager's connection callbacks switch between the connect
 * button and the connected status indicator.
 */
package cn.dradaria.device.ui2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.databinding.ItemDeviceChargeBinding

class ChargeView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DefaultBLEView<ChargeManager, ItemDeviceChargeBinding>(
    context, attrs, defStyleAttr
) {

    override val deviceType: Device = Device.CHARGE


    override fun setupListeners() {
        // A tap takes the button path of checkAndConnect, which skips the Bluetooth-enabled check
        // and shows the connecting text before connecting.
        binding.connectButton?.setOnClickListener {
            checkAndConnect(true)
        }
    }

    override fun createBinding(): ItemDeviceChargeBinding {
        return ItemDeviceChargeBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }

    override fun showConnecting() {
        binding.connectButton?.setText(R.string.connecting)
    }

    override fun obtainManager(address: String): ChargeManager {
        // Managers are shared per address through AllDeviceManager.oneManagers, so two views bound
        // to the same address use one manager; an entry of another manager type is released and
        // replaced, while an existing ChargeManager is reused.
        val oneManagers: MutableMap<String, BaseOneManagerV3<*, *>> = AllDeviceManager.oneManagers
        var manager: BaseOneManagerV3<*, *>? = oneManagers.get(address)
        if (manager != null && manager !is ChargeManager) {
            manager.release2()
            manager = null
        }
        when (ChargeManager::class.java) {
            KeyboardManagerV3::class.java -> {
                if (manager == null || manager !is ChargeManager) {
                    manager = KeyboardManagerV3.create(address)
                    oneManagers.put(address, manager)
                }
            }

            ChargeManager::class.java -> {
                if (manager == null || manager !is ChargeManager) {
                    // Example: the map holds a KeyboardManagerV3 for an address; it is released
                    // above, and a new ChargeManager is created and stored under that same
                    // address.
                    manager = ChargeManager(address)
                    oneManagers.put(address, manager)
                }
            }
        }
        return manager as ChargeManager
    }

    companion object {
        private const val TAG11 = "ChargeView"
    }

    override fun onConnected(address: String) {
        runOnUiThread {
            // Work is posted to the UI thread before touching views; the address argument is not
            // compared here, so any connection reported to this view hides the button.
            binding.connectButton?.visibility = GONE
            binding.statusView.setConnected(true)
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            // Restores the label that showConnecting replaced, so the next tap starts from the
            // connect text.
            binding.connectButton?.setText(R.string.connect)
            binding.connectButton?.visibility = VISIBLE
            binding.statusView.setConnected(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after the base class re-registers callbacks, and does nothing until bindAddress has
        // supplied a manager.
        managerV3?.queryLightMode(true)
    }
}
