package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothProfile
import org.simple.eventbus.EventBus

/**
 * Connection event for one device address. notifyConnected/notifyDisconnected post this event on
 * EventBus; managers and view models receive it in their onConnectedChange subscribers.
 */
class ConnectEventNotifier(
    var address: String = "",
    var state: Int = BluetoothProfile.STATE_DISCONNECTED
) {

    fun notifyConnected(address: String) = notify(address, BluetoothProfile.STATE_CONNECTED)

    fun notifyDisconnected(address: String) = notify(address, BluetoothProfile.STATE_DISCONNECTED)

    private fun notify(address: String, state: Int) {
        this.address = address
        this.state = state
        EventBus.getDefault().post(this)
    }
}
