package cn.dradaria.device.bluetooth.jacket3

import ble.BluetoothService
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

/**
 * A screen of a jacket of the third generation on (jacket 3 to 8 Pro): it hears the connection of
 * its address and the jacket's readings from the manager.
 */
interface ConnectionListener : BluetoothService, JacketEventListener {
    override fun onConnected(mac: String)

    override fun onDisconnected(mac: String)
}
