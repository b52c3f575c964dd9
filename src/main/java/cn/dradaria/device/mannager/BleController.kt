/*
 * Holds a scanner and the GATT clients keyed by device code; create() builds one wired to
 * BleScanManager.
 */
package cn.dradaria.device.mannager

class BleController {
    private var scanner: ScanController? = null
    /**
     * Adding an existing device code replaces its previous client.
     */
    private val connectors = mutableMapOf<String, GattClient>()
    fun getScanner() = scanner
    fun setScanner(sc: ScanController?) {
        scanner = sc
    }

    fun addConnector(deviceCode: String, gattClient: GattClient) {
        connectors[deviceCode] = gattClient
    }

    fun clearConnectors() {
        connectors.clear()
    }

    fun removeConnector(deviceCode: String) {
        connectors.remove(deviceCode)
    }

    companion object BleControllerFactory {
        fun create(): BleController {
            val controller = BleController()
            controller.setScanner(BleScanManager)
            return controller
        }
    }
}
