package cn.dradaria.device.bluetooth.ble.conn

import cn.dradaria.device.bluetooth.ble.scan.BleScanView

/**
 * The connection events as the scan view shows them: once a device connects, an open search dialog
 * shows it connected. The other events leave the view as it is; subclasses add their own handling.
 */
open class ConnectAdapter(private var scanView: BleScanView) : ConnectionStateListener {

    fun setScanView(view: BleScanView) {
        scanView = view
    }

    override fun onConnected(deviceKey: String) {
        scanView.showNotice(deviceKey)
    }

    override fun onDisconnected(deviceKey: String) {}

    override fun onMtuChanged2(deviceKey: String) {}

    override fun onServiceChanged(deviceKey: String) {}

    override fun onPairingRequest(deviceKey: String) {}

    override fun onReadFailed(deviceKey: String) {}

    override fun onDataReceived(deviceKey: String) {}
}
