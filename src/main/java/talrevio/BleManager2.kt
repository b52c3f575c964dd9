/*
 * Builds a TalreVioController around one BLE client. It wraps the scan state controller in a
 * scanner, puts a connector over the client, and creates a dialog from the scanner, the connector
 * and the device. The constructor is private, so instances come only from the companion's create.
 */
package talrevio

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseBleClient
import cn.dradaria.device.bluetooth.ble.conn.BleConnector
import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.handle.view.BLETalreVioDialog
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.bluetooth.ble.scan.ScanStateController
import cn.dradaria.device.newble.scan.BleScannerWrap

open class BleManager2 private constructor(
    private val device: Device, private val scanHelper: ScanStateController,
    private val client: BaseBleClient
) :
    TalreVioController {
    override val scanner: ScanPresenter = BleScannerWrap(scanHelper)
    override val connector: ConnectionController = BleConnector(client)
    /**
     * This line must stay after scanner and connector, since Kotlin initializes properties in
     * declaration order and the dialog reads both of them.
     */
    override val dialog: BLETalreVioDialog = BLETalreVioDialog(scanner, connector, device)

    companion object BleManagerFactory {
        fun create(
            deviceType: Device,
            scanHelper: ScanStateController,
            client: BaseBleClient
        ): BleManager2 {
            return BleManager2(deviceType, scanHelper, client)
        }
    }
}
