/*
 * Joins a scan presenter, a connection controller and a BleScanView taken from TalreVioController,
 * and adds an auto-connect policy on top. initialize(factory) must run before anything else,
 * because the lateinit fields and the lazy callbacks depend on it. Scan results reach
 * scanCallback, which updates the view and then calls this class's onDeviceFound and
 * onScanFinished. Both lead to autoConnect, which asks shouldAutoConnect and, if it agrees, stops
 * the scan and requests a connection. bindActivity registers this object as a lifecycle observer,
 * so onDestroy detaches the view and removes scanCallback from the scanner.
 */
package cn.dradaria.device.bluetooth.ble

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.dradaria.device.utils.isAclConnected
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectAdapter
import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.ble.scan.BleScanCallbacks
import cn.dradaria.device.bluetooth.ble.scan.BleScanView
import cn.dradaria.device.bluetooth.ble.scan.ScanAdapter
import cn.dradaria.device.bluetooth.ble.scan.ScanHost
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.bluetooth.ble.scan.ScanResultListener
import talrevio.TalreVioController

/**
 * OldBluetoothClientManager 管理蓝牙扫描时 UI 控件（BleScanView）的 Activity/Fragment生命周期，
 * 当 Activity/Fragment 销毁时，自动从 BleScanView 中释放
 */
open class OldBluetoothClientManager : DefaultLifecycleObserver, cn.dradaria.device.bluetooth.ble.scan.BleScanCallbacks, ScanHost,
        cn.dradaria.device.bluetooth.ble.scan.ScanResultListener {

    companion object {
        private const val TAG = "OldBluetoothClientManag"
        const val SCAN_WINDOW_MS = 3000L
    }


    protected lateinit var talreVioView: BleScanView
    /**
     * Set true only by startScan and false by the justStartScan variants. shouldAutoConnect
     * refuses unless it is true, so only scans started through startScan can auto-connect.
     */
    protected var scanning = false
    /**
     * Time of the last onScanFinished. While it is still 0, the elapsed value in autoConnect is
     * the whole current epoch time, so the time check passes at once.
     */
    protected var autoStartTime = 0L
    /**
     * Only the delayed check posted by onScanFinished reads this flag. autoConnect sets it once it
     * decides to connect, which keeps that check from connecting again.
     */
    protected var autoConnectDone = false

    /**
     * 扫描蓝牙时的结果监听器，扫描结果同时会更新到 [talreVioView] 中
     */
    protected val scanCallback: ScanAdapter by lazy {
        object : ScanAdapter(talreVioView) {
            override fun onScanError(errorCode: Int) {
                super.onScanError(errorCode)
                this@OldBluetoothClientManager.onScanError(errorCode)
            }

            override fun onDeviceFound(searchDevice: ScanDevice) {
                super.onDeviceFound(searchDevice)
                this@OldBluetoothClientManager.onDeviceFound(searchDevice)
            }

            override fun onScanFinished() {
                super.onScanFinished()
                this@OldBluetoothClientManager.onScanFinished()
            }
        }
    }

    /**
     * 连接结果监听器，连接结果同时会更新到 [talreVioView] 中
     */
    protected open val connectCallback: ConnectAdapter by lazy {
        object : ConnectAdapter(talreVioView) {
            override fun onDataReceived(address: String) {
                super.onDataReceived(address)
                // Both connection events are forwarded to the scan adapter's error path with code
                // 0, which also reaches this class's onScanError.
                scanCallback.onScanError(0)
            }

            override fun onConnected(address: String) {
                super.onConnected(address)
                scanCallback.onScanError(0)
            }
        }
    }

    protected lateinit var scanner: ScanPresenter
    protected lateinit var connector: ConnectionController

    /**
     * Must be the first call, because it fills the lateinit fields every other method reads.
     * Registering scanCallback here creates the lazy adapter around the factory's dialog.
     */
    open fun initialize(factory: TalreVioController) {
        scanner = factory.scanner
        connector = factory.connector
        talreVioView = factory.dialog
        scanner.addResultListener(scanCallback)
        connector.addStateListener(connectCallback)
    }

    override fun removeStateListener(l: ConnectionStateListener) {
        connector.removeStateListener(l)
    }

    override fun addStateListener(l: ConnectionStateListener) {
        connector.addStateListener(l)
    }

    override val context: Context?
        get() = talreVioView.getContext3()

    override fun isRunning(): Boolean {
        return scanner.isRunning()
    }

    override fun connect() {
        scanner.connect()
    }

    override fun disconnect() {
        scanner.disconnect()
    }

    override fun stopScan() {
        NeoLog.debug(TAG, " stopScan ")
        scanner.stopScan()
    }

    override fun startScan() {
        NeoLog.debug(TAG, " startScan ")
        scanning = true
        talreVioView.setScanning(true)
        scanner.startScan()
    }

    override fun removeResultListener(listener: ScanResultListener) {
        scanner.removeResultListener(listener)
    }

    override fun addResultListener(listener: ScanResultListener) {
        scanner.addResultListener(listener)
    }

    override fun isDeviceConnected(address: String): Boolean {
        return connector.isDeviceConnected(address)
    }

    /**
     * 停止扫描并移除 [scannerListener]
     */
    fun stopScanWithListener(scannerListener: ScanResultListener) {
        NeoLog.debug(TAG, " justStopScan ")
        if (scanner.isRunning()) {
            scanner.stopScan()
        }
        scanner.removeResultListener(scannerListener)
    }

    override fun isConnecting(address: String): Boolean {
        return connector.isConnecting(address)
    }

    override fun requestConnect(address: String) {
        // Addresses that AllDeviceManager reports as fake are dropped without logging and never
        // reach the connector.
        if (AllDeviceManager.isFakeAddress(address)) {
            return
        }
        NeoLog.debug(TAG, " connect " + address)
        connector.requestConnect(address)
    }

    override fun closeDevice(address: String) {
        NeoLog.debug(TAG, " disconnect " + address)
        connector.closeDevice(address)
    }

    override fun clear() {
        connector.clear()
        scanner.clear()
    }

    /**
     * 绑定一个扫描连接 UI，UI 会跟着当前[OldBluetoothClientManager]绑定的 Activity/Fragment 生命周期走
     */
    fun bindTalreVioView(scv: BleScanView) {
        talreVioView = scv
        // talreVioView is assigned on the line above, so if scanCallback has not been created yet,
        // this access creates it around the new view.
        scanCallback.talreVioView = scv
        connectCallback.setScanView(scv)
    }

    override fun bindActivity(activity: Context) {
        // The scan views bind an activity in release(activity) and unbind it in
        // initialize(activity).
        this.talreVioView.release(activity)
        scanner.addResultListener(scanCallback)
        if (activity is ComponentActivity) {
            NeoLog.debug(TAG, " bindAty $activity")
            activity.lifecycle.addObserver(this)
        }
    }


    override fun unbindActivity(activity: Context) {
        NeoLog.debug(TAG, " unbindAty $activity")
        talreVioView.initialize(activity)
    }

    override fun release() {
        this.talreVioView.release()
    }

    override fun initialize(context: Context) {
        bindActivity(context)
    }

    override fun release(context: Context) {
        unbindActivity(context)
    }

    override fun getContext3(): Context? = context

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NeoLog.debug(TAG, " onDestroy owner:$owner")
        val aty = talreVioView.getContext3()
        if (aty != null) {
            talreVioView.initialize(aty)
        }
        // After this, scan results no longer reach this manager or trigger autoConnect until
        // bindActivity adds the listener again.
        scanner.removeResultListener(scanCallback)
    }

    fun justStartScan() {
        NeoLog.debug(TAG, " justStartScan ")
        // Clearing the flag makes shouldAutoConnect return false, so scans started here never
        // auto-connect. Any current scan is stopped before the new one starts.
        scanning = false
        talreVioView.setScanning(false)
        scanner.stopScan()
        scanner.startScan()
    }

    fun justStartScanBluetooth(scannerListener: cn.dradaria.device.bluetooth.ble.scan.ScanResultListener) {
        NeoLog.debug(TAG, " justStartScanBluetooth ")
        scanning = false
        talreVioView.setScanning(false)
        scanner.stopScan()
        scanner.addResultListener(scannerListener)
        scanner.startScan()
    }

    override fun onScanError(errorCode: Int) {

    }

    override fun onScanFinished() {
        // Opens the window measured by autoConnect. It also arms one check that runs
        // SCAN_WINDOW_MS later on the main thread, unless a connection was already decided by
        // then.
        autoStartTime = System.currentTimeMillis()
        autoConnectDone = false
        postDelayedOnMainThread(SCAN_WINDOW_MS) {
            if (!autoConnectDone) {
                autoConnect()
            }
        }
    }

    private fun autoConnect() {
        // Example: a scan finishes at 10000 ms and the posted check runs at 13005 ms, giving 3005,
        // which passes the strict greater-than-3000 test.
        val connct = System.currentTimeMillis() - autoStartTime
        val searchList = scanCallback.deviceList
        val shouldConnect = shouldAutoConnect(connct, searchList)
        if (shouldConnect) {
            autoConnectDone = true
            // 连接蓝牙
            val connectedDevice = searchList.firstOrNull {
                it.device.isAclConnected()
            }
            var address = if (connectedDevice != null) {
                NeoLog.info(TAG, "auto connect connected device ")
                connectedDevice.device.address
            } else {
                // The empty string is only a fallback. shouldAutoConnect returns true only for a
                // non-empty list, so index 0 exists here.
                searchList.getOrNull(0)?.address ?: ""
            }
            NeoLog.info(TAG, "auto connect $address")
            stopScan()
            requestConnect(address!!)
        }
    }

    /**
     * Open policy hook. It returns true only when scanning is set, more than SCAN_WINDOW_MS has
     * passed, and the list has exactly one device or contains an ACL-connected one. Example: with
     * scanning true, elapsed 3500 and two unconnected devices, it returns false; with one device
     * it returns true.
     */
    open fun shouldAutoConnect(elapsed: Long, searchList: kotlin.collections.List<ScanDevice>): kotlin.Boolean {
        val delayed = elapsed > SCAN_WINDOW_MS
        if (scanning && delayed) {
            if (searchList.size == 1) {
                return true
            }
            val connectedDevice = searchList.firstOrNull {
                it.device.isAclConnected()
            }

            // 如果扫描到已经连接的设备，也会自动连接一次
            if (connectedDevice != null) {
                return true
            }
            return false
        } else {
            return false
        }
    }

    /**
     * Every found device re-runs the auto-connect check. With autoStartTime still 0 and scanning
     * true, the first lone result connects immediately.
     */
    override fun onDeviceFound(searchDevice: ScanDevice) {
        autoConnect()
    }

    override fun isPaired(address: String): kotlin.Boolean {
        return connector.isPaired(address)
    }
}
