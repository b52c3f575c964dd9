package cn.dradaria.device.bluetooth.ble

import cn.dradaria.device.bluetooth.base.ConnectStateCallback

/**
 * A client for one device address: it connects and disconnects, reports its state, and tells the
 * attached listener of each state change as (address, old state, new state).
 */
abstract class BaseBleClient {

    var address: String = ""

    protected var listener: ConnectStateCallback? = null
        private set

    open fun attachListener(listener: ConnectStateCallback) {
        this.listener = listener
    }

    abstract fun connect(): Boolean

    abstract fun disconnect()

    abstract fun isBonded(): Boolean

    abstract fun isConnected(): Boolean

    abstract fun isConnecting(): Boolean

    abstract fun isDisconnected(): Boolean

    abstract fun clear()
}
