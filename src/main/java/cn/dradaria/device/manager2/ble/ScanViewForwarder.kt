/*
 * Extends ScanView so that scan-start, status and device-found events first run the view's own
 * handling and then reach the owning OldBluetoothClientManager, which uses them to drive its
 * auto-connect check.
 */
package cn.dradaria.device.manager2.ble

import cn.dradaria.device.manager2.ble.scan.TalreVioView
import cn.dradaria.device.manager2.ble.scan.ScanView

class ScanViewForwarder(
    private val manager: OldBluetoothClientManager,
    talreVioView: TalreVioView
) : ScanView(talreVioView) {

    override fun onScanStart() {
        super.onScanStart()
        manager.onScanStart()
    }

    override fun onScanStatusChanged(value: Int) {
        super.onScanStatusChanged(value)
        manager.onScanStatusChanged(value)
    }

    override fun onDeviceFound(searchDevice: BleScanResult) {
        super.onDeviceFound(searchDevice)
        manager.onDeviceFound(searchDevice)
    }
}
