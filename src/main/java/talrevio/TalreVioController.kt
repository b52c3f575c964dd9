package talrevio

import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.scan.BleScanView
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter

/**
 * What a BLE manager hands to OldBluetoothClientManager.initialize: the scanner, the connector,
 * and the view that shows both (built from them).
 */
interface TalreVioController {
    val scanner: ScanPresenter
    val connector: ConnectionController
    val dialog: BleScanView
}
