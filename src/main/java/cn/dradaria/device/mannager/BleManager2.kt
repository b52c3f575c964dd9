/*
 * Singleton facade over BLE scanning, the Bluetooth broadcast receiver and BLEBackgroundService.
 * init must run first, because scanner, bleController and context are lateinit, and any other call
 * before it throws UninitializedPropertyAccessException. Listener calls go to
 * BluetoothReceiverManager and scan calls go to ScanController. bindBleService binds the service
 * asynchronously; once it is connected, the service reference is stored and handed bleController.
 */
package cn.dradaria.device.mannager

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

/**
 * This object keeps the Context passed to init for as long as it lives.
 */
@SuppressLint("StaticFieldLeak")
object BleManager2 {

    private const val TAG = "BLEManager"
    private var service: BLEBackgroundService? = null
    lateinit var scanner: ScanController
    lateinit var bleController: BleController
    lateinit var context: Context
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
            Log.i(TAG, "handle service onServiceConnected")
            // The cast only works for a LocalBinder from BLEBackgroundService; any other binder
            // throws ClassCastException.
            setService((iBinder as BLEBackgroundService.LocalBinder).getService())
            getCurrentService()?.setController(bleController)
        }

        // Android calls this only when the connection is lost unexpectedly, so the connectors are
        // cleared before the reference is dropped.
        override fun onServiceDisconnected(className: ComponentName?) {
            getCurrentService()?.releaseController()
            setService(null)
        }
    }

    /**
     * 将启动这个BleManager2对象的上下文放入到这个里面
     */
    fun init(context: Context, scanner: ScanController, bleController: BleController) {
        this.context = context
        this.scanner = scanner
        this.bleController = bleController
    }

    fun addBluetoothListener(listener: BluetoothReceiverListener?) {
        BluetoothReceiverManager.addListener(listener)
    }

    fun addScannerListener(listener: ScanCallback2?) {
        scanner.addScanCallback(listener)
    }

    fun removeBluetoothListener(listener: BluetoothReceiverListener?) {
        BluetoothReceiverManager.removeListener(listener)
    }

    fun registerBluetoothReceiver() {
        BluetoothReceiverManager.registerReceiver(context)
    }

    fun removeScannerListener(listener: ScanCallback2?) {
        scanner.removeScanCallback(listener)
    }

    fun stopBluetoothListening() {
        BluetoothReceiverManager.clearListeners()
    }

    fun stopScanning() {
        scanner.pauseScan()
    }

    fun bindBleService() {
        val intent = Intent(context, BLEBackgroundService::class.java)
        // BIND_AUTO_CREATE creates the service if needed, but until onServiceConnected runs,
        // getService2 returns null.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbindBleService() {
        // unbindService does not trigger onServiceDisconnected, so the reference is cleared here.
        context.unbindService(serviceConnection)
        setService(null)
    }


    private fun getCurrentService(): BLEBackgroundService? {
        return service
    }

    private fun setService(ser: BLEBackgroundService?) {
        service = ser
    }

    fun getService2(): BLEBackgroundService? {
        return service
    }

    /**
     * A started service keeps running regardless of bindings until stopService makes it call
     * stopSelf.
     */
    fun startBleService() {
        val intent = Intent(context, BLEBackgroundService::class.java)
        context.startService(intent)
    }

    fun releaseController() {
        service?.releaseController()
    }

    /**
     * Does nothing and returns null when no service is connected.
     */
    fun stopService() = service?.stopService()

    fun unregisterBluetoothReceiver() {
        // Has no effect while any Bluetooth listener remains.
        BluetoothReceiverManager.unregisterReceiverIfUnused(context)
    }

}
