/*
 * Builds a TalreVioController whose single connector is given any number of Bluetooth clients. The
 * scanner wraps the BleScanHelper, and the dialog ties scanner, connector and device together. All
 * three are assigned in the init block, and the private constructor leaves the companion's create
 * as the only way to build one.
 */
package talrevio

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.ble.conn.BleConnector
import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.handle.view.BLETalreVioDialog
import cn.dradaria.device.bluetooth.ble.scan.BleScanView
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.newble.scan.BleScannerWrap

class MultiClientBleManager private constructor(
    private val device: Device, private val scanHelper: BleScanHelper,
    vararg client: BaseBluetoothClient?
) :
    TalreVioController {
    override val connector: ConnectionController

    override val scanner: ScanPresenter

    override val dialog: BleScanView

    init {
        scanner = BleScannerWrap(scanHelper)
        connector =
            BleConnector(*client)
        // This is assigned last because it reads the scanner and connector set just above.
        dialog = BLETalreVioDialog(scanner, connector, device)
    }

    companion object MultiClientFactory {
        fun create(
            deviceType: Device,
            scanHelper: BleScanHelper,
            vararg client: BaseBluetoothClient?
        ): MultiClientBleManager {
            // The client array is spread again so it fills the constructor's vararg.
            return MultiClientBleManager(deviceType,scanHelper, *client)
        }
    }
}
