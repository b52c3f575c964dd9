/*
 * Combines a BaseBluetoothClient with a BleCommandListener. Through Kotlin interface delegation,
 * every command method is forwarded to jacketOpt. The connection state is a private flag that only
 * changes when setConnected is called.
 */
package cn.dradaria.device.bluetooth.jacket3

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import android.content.Context
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.base.ConnectStateCallback

class JacketForwarder(context: Context,
                      jackListener: ConnectStateCallback,
                      currentDevice: String,
                      processor: BLEProcessor,
                      private val jacketOpt: BleCommandListener
) : BaseBluetoothClient(context, jackListener, currentDevice, processor),
    BleCommandListener by jacketOpt {
    private var connected = false

    override fun setConnected(value: Boolean) {
        connected = value
    }

    override fun isConnected() = connected
}
