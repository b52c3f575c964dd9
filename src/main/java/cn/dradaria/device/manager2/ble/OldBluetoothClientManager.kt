/*
 * Coordinates a Scanner, a Connector and a TalreVioView supplied by a ClientFactory, and connects
 * on its own when a scan lists exactly one device. Most calls pass straight through to the scanner
 * or the connector. applyFactory must run before anything else, because it fills the lateinit
 * fields and routes scanner events through ScanViewForwarder back into onScanStart and
 * onDeviceFound. onScanStart records startTime and posts a check for SCAN_TIMEOUT_MS later, and
 * every found device runs the same check. A lone device therefore connects at the timeout or at
 * the first find after it, whichever comes later.
 */
package cn.dradaria.device.manager2.ble

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.manager2.ble.conn.ConnectView
import cn.dradaria.device.manager2.ble.conn.ConnectionListener
import cn.dradaria.device.manager2.ble.conn.Connector
import cn.dradaria.device.manager2.ble.create.ClientFactory
import cn.dradaria.device.manager2.ble.scan.BluetoothClient
import cn.dradaria.device.manager2.ble.scan.TalreVioView
import cn.dradaria.device.manager2.ble.scan.ScanListener
import cn.dradaria.device.manager2.ble.scan.ScanOperations
import cn.dradaria.device.manager2.ble.scan.ScanView
import cn.dradaria.device.manager2.ble.scan.Scanner

open class OldBluetoothClientManager : BluetoothClient, ScanOperations, ScanListener {

    companion object {
        private const val TAG = "OldBluetoothClientManag"
        /**
         * Serves twice: as the delay for the posted check in onScanStart and as the minimum
         * elapsed time in shouldAutoConnect.
         */
        const val SCAN_TIMEOUT_MS = 3000L
    }

    /**
     * Set once autoConnect issues a connect and reset at each scan start, so the delayed callback
     * skips its check when a find has already connected.
     */
    protected var autoConnected = false
    // true when the current scan may connect automatically
    protected var scanning = false

    /**
     * Time of the latest onScanStart. autoConnect measures elapsed time from it.
     */
    protected var startTime = 0L

    /**
     * These three lateinit fields are assigned only in applyFactory, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var scanner: Scanner
    protected lateinit var connector: Connector
    protected lateinit var talreVioView: TalreVioView

    override fun isScanning(): Boolean {
        return scanner.isScanning()
    }

    /**
     * Turns auto-connect on for both the flag and the view. It reinstalls scanViewAdapter as the
     * listener, which replaces any listener that startScanWithoutAutoConnect set.
     */
    override fun startScan() {
        NeoLog.debug(TAG, " startScan ")
        scanning = true
        talreVioView.setAutoConnect(true)
        scanner.setScannerListener(scanViewAdapter)
        scanner.startScan()
    }

    override fun stopScan() {
        NeoLog.debug(TAG, " stopScan ")
        scanner.stopScan()
    }

    override fun getContext2(): Context? {
        return talreVioView.getContext2()
    }

    /**
     * Connects only when auto-connect is allowed, at least 3000 ms have passed, and exactly one
     * device is listed. With two results at 3500 ms it does nothing.
     */
    open fun shouldAutoConnect(elapsed: Long, searchList: MutableList<BleScanResult>) =
        scanning && elapsed >= SCAN_TIMEOUT_MS && searchList.size == 1

    /**
     * Example: startTime 1000 and now 4200 give an elapsed time of 3200 ms, which is at least
     * 3000, so a one-entry list stops the scan and connects to that entry.
     */
    private fun autoConnect() {
        val elapsed = System.currentTimeMillis() - startTime
        val searchList = scanViewAdapter.searchList
        if (shouldAutoConnect(elapsed, searchList)) {
            autoConnected = true
            // An override of shouldAutoConnect may pass with an empty list; in that case the
            // address falls back to an empty string.
            val address = searchList.getOrNull(0)?.address ?: ""
            NeoLog.info(OldBluetoothClientManager.Companion.TAG, "auto connect $address")
            stopScan()
            connect(address)
        }
    }

    /**
     * A device found before the timeout fails the elapsed-time test, so the posted check in
     * onScanStart makes the decision instead.
     */
    override fun onDeviceFound(searchDevice: BleScanResult) {
        autoConnect()
    }

    /**
     * Both adapters are lazy, so they capture talreVioView on first use, and it must already be
     * assigned by then.
     */
    protected val scanViewAdapter: ScanView by lazy { ScanViewForwarder(this, talreVioView) }
    /**
     * Registered on the connector in applyFactory, so connection events reach the view.
     */
    protected val connectViewAdapter: ConnectView by lazy { ConnectViewAdapter(talreVioView) }

    override fun onActivityStart(activity: Context) {
        talreVioView.onActivityStart(activity)
    }

    /**
     * Empty. ScanViewForwarder still calls it on every status change.
     */
    override fun onScanStatusChanged(value: Int) {

    }

    /**
     * Reached through ScanViewForwarder when the scanner reports a start. The posted callback
     * tests autoConnected so it does not connect a second time.
     */
    override fun onScanStart() {
        startTime = System.currentTimeMillis()
        autoConnected = false
        postDelayedOnMainThread(SCAN_TIMEOUT_MS) {
            if (!autoConnected) {
                autoConnect()
            }
        }
    }

    override fun resetScanView() {
        talreVioView.resetScanView()
    }

    override fun addScanListener(listener: ScanListener) {
        scanner.addScanListener(listener)
    }

    override fun setScannerListener(listener: ScanListener) {
        scanner.setScannerListener(listener)
    }

    override fun onActivityStop(activity: Context) {
        talreVioView.onActivityStop(activity)
    }

    /**
     * Forwards to addConnectListener, while addConnectionListener below forwards to the
     * connector's addConnectionListener.
     */
    override fun addConnectListener(listener: ConnectionListener) {
        connector.addConnectListener(listener)
    }

    /**
     * All three fields are assigned before the lazy adapters are first read, because building an
     * adapter reads talreVioView.
     */
    fun applyFactory(factory: ClientFactory) {
        scanner = factory.scanner()
        connector = factory.connector()
        talreVioView = factory.talreVioView()
        scanner.setScannerListener(scanViewAdapter)
        connector.addConnectionListener(connectViewAdapter)
    }

    /**
     * Clears the connector before the scanner.
     */
    override fun clear() {
        connector.clear()
        scanner.clear()
    }

    override fun disconnect(address: String) {
        NeoLog.debug(TAG, " disconnect " + address)
        connector.disconnect(address)
    }

    override fun addConnectionListener(listener: ConnectionListener) {
        connector.addConnectionListener(listener)
    }

    override fun isConnected(address: String): Boolean {
        return connector.isConnected(address)
    }

    /**
     * 开启搜索，但是不进行自动连接
     */
    fun startScanWithoutAutoConnect(scannerListener: ScanListener) {
        // Sets the flag to false, so any check that still runs fails shouldAutoConnect. It stops
        // the current scan and then puts the caller's listener in place of scanViewAdapter. While
        // that listener stays set, onScanStart and onDeviceFound no longer reach this manager.
        NeoLog.debug(TAG, " justStartScanBluetooth ")
        scanning = false
        talreVioView.setAutoConnect(false)
        scanner.stopScan()
        scanner.setScannerListener(scannerListener)
        scanner.startScan()
    }

    override fun connect(address: String) {
        NeoLog.debug(TAG, " connect " + address)
        connector.connect(address)
    }

    /**
     * 关闭搜索
     */
    fun stopScanWithListener(scannerListener: ScanListener) {
        // Stops only a running scan. It then adds the listener rather than replacing the current
        // one.
        NeoLog.debug(TAG, " justStopScan ")
        if (scanner.isScanning()) {
            scanner.stopScan()
        }
        scanner.addScanListener(scannerListener)
    }

    override fun isConnecting(address: String): Boolean {
        return connector.isConnecting(address)
    }

    /**
     * Repoints both adapters at the new view. If an adapter has not been built yet, reading it
     * here builds it with scv.
     */
    fun bindTalreVioView(scv: TalreVioView) {
        talreVioView = scv
        scanViewAdapter.setView(scv)
        connectViewAdapter.setView(scv)
    }

    override fun isBonded(address: String): Boolean {
        return connector.isBonded(address)
    }


}
