package cn.dradaria.device.bluetooth.ble.conn

import cn.dradaria.device.bluetooth.base.ConnectStateCallback

/**
 * Turns a client's state codes into ConnectionStateListener calls: 0 (connected) reports
 * onConnected and 3 (disconnected) reports onDisconnected for the address; the passing states
 * (connecting, disconnecting, waiting for a bond) report nothing.
 */
class ConnectStateAdapter(private val listener: ConnectionStateListener) : ConnectStateCallback {

    override fun onStateChanged(address: String?, status: Int, newState: Int) {
        val key = address ?: ""
        when (newState) {
            STATE_CONNECTED -> listener.onConnected(key)
            STATE_DISCONNECTED -> listener.onDisconnected(key)
        }
    }

    private companion object {
        const val STATE_CONNECTED = 0
        const val STATE_DISCONNECTED = 3
    }
}
