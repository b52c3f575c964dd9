/*
 * Runs at most one BLE scan at a time through the platform scanner and passes its results to every
 * registered ScanCallback2. startScan registers an adapter-state listener and checks permission.
 * If the adapter is off, it asks to enable it and sets waitingForBluetooth so the later STATE_ON
 * event calls doScan; otherwise doScan runs at once. doScan starts the scanner with the current
 * filters and settings, reports already-connected devices, and posts a two-minute stop on the main
 * looper. stopScan reverses all of this: it cancels that timer, unregisters the state listener,
 * clears both flags and stops the platform scan.
 */
package cn.dradaria.device.mannager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.dradaria.device.utils.enableBle
import cn.dradaria.device.utils.isLeEnabled
import cn.dradaria.device.utils.BluetoothUtils2
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 *
 * scan manager
 *
 */
internal object BleScanManager : ScanController{

    private const val TAG = "BLEScanManager"
    /**
     * Passed to every startScan and kept between scans; the setters below only affect the next
     * scan started.
     */
    private var scanFilters = ArrayList<ScanFilter>()
    /**
     * Stays null until the first doScan fills it with balanced mode, unless setScanSettings ran
     * earlier.
     */
    private var scanSettings: ScanSettings? = null
    private val bluetoothAdapterLazy = lazy { createBluetoothAdapter() }
    /**
     * Copy-on-write, so scanner callbacks can iterate while listeners are added or removed from
     * another thread.
     */
    private val scanListeners = CopyOnWriteArraySet<ScanCallback2>()
    /**
     * Set before the scanner is started and reset on each early return in doScan, so a failed
     * attempt never blocks a later one.
     */
    private var scanning = false
    /**
     * Set only when startScan asked the adapter to turn on; the STATE_ON branch below consumes it
     * exactly once.
     */
    private var waitingForBluetooth = false
    private val mainHandlerLazy = lazy { createMainHandler() }

    private val bluetoothAdapter: BluetoothAdapter
        get(){
            return bluetoothAdapterLazy.value
        }

    private val mainHandler: Handler
        get() = mainHandlerLazy.value

    private fun createBluetoothAdapter() = BluetoothAdapter.getDefaultAdapter()

    /**
     * Resumes a scan that was deferred for the adapter to power on, and ends a running scan when
     * the adapter turns off.
     */
    private var bluetoothStateListener: BluetoothReceiverListener =  object : BluetoothReceiverListener{
        override fun onAdapterStateChanged(state:Int) {
            super.onAdapterStateChanged(state)
            when(state){
                BluetoothAdapter.STATE_ON ->{
                    if(waitingForBluetooth){
                        waitingForBluetooth = false
                        doScan()
                    }
                }
                BluetoothAdapter.STATE_OFF -> {
                    if(scanning){
                        stopScan()
                    }
                }
            }
        }
    }

    private val scanCallback: ScanCallback
            = object : ScanCallback(){

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            Log.d(TAG, "onBatchScanResults: size= ${results.size}")
            // Listener-major order: the first listener receives every result in the batch before
            // the second listener receives any.
            scanListeners.forEach { callback ->
                results.forEach { result ->
                    callback.onScanResult(result)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.w(TAG,"onScanFailed error: $errorCode")
            // Listeners hear about the failure first; stopScan then clears scanning so a later
            // startScan can retry.
            scanListeners.forEach { callback -> callback.onScanFailed(errorCode) }
            stopScan()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Log.d(TAG, "onScanResult: callbackType=$callbackType,result=$result")
            scanListeners.forEach { callback -> callback.onScanResult(result) }
        }
    }

    @SuppressLint("MissingPermission")
    private fun doScan(){
        if (scanning) {
            Log.d(TAG, "doScan: already scan，return ")
            return
        }
        // Claimed before the checks below, which reset it whenever they bail out.
        this.scanning = true

        val scanner = bluetoothAdapter.bluetoothLeScanner
        if (scanner == null) {
            Log.w(TAG, "scanner is null")
            scanning = false
            return
        }
        // The LE enable request is not awaited; startScan is called right after it regardless.
        if(!bluetoothAdapter.isLeEnabled){
            Log.i(TAG, "enable le bt ")
            bluetoothAdapter.enableBle()
        }
        if(scanSettings == null){
            scanSettings = createScanSettings()
        }

        // Without scan permission, nothing starts and no stop is scheduled, so no timer is left
        // pending.
        if(PermissionHelper.isBluetoothScanGranted(ContextHolder.getContext())){
            scanner.startScan(scanFilters, scanSettings,scanCallback)
            Log.w(TAG, "scanner start scan")
        }else{
            Log.w(TAG, "scanner do not has scan Permission")
            scanning = false
            return
        }

        // Each scan start also hands listeners the system's already-connected devices, separately
        // from advertising results.
        val connectedDevices =  BluetoothUtils2.getSystemConnectedDevices()
        scanListeners.forEach { listener ->
            listener.onDevicesFound(connectedDevices)
        }

        scheduleStopScan()
        Log.d(TAG,"doScan scan")
    }

    private fun createScanSettings(): ScanSettings {
        val builder = ScanSettings.Builder()
        builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        return builder.build()
    }

    override fun setScanSettings(scanSettings: ScanSettings){
        this.scanSettings = scanSettings
    }

    /**
     * Replaces the whole filter list; addScanFilters below appends instead, keeping duplicates.
     */
    override fun setScanFilters(scanFilters: MutableList<ScanFilter>) {
        this.scanFilters.clear()
        this.scanFilters.addAll(scanFilters)
    }

    override fun addScanFilters(scanFilters: MutableList<ScanFilter>) {
        this.scanFilters.addAll(scanFilters)
    }

    override fun addScanCallback(listener: ScanCallback2?){
        listener?.let { scanListeners.add(it) }
    }

    private fun  createMainHandler() = Handler(Looper.getMainLooper())


    private val stopScanRunnable = Runnable{
        stopScanTask()
    }

    private fun scheduleStopScan(){
        // Removing first keeps a single pending stop, so every new scan restarts the full window.
        mainHandler.removeCallbacks(stopScanRunnable)
        // 2 * 60 * 1000 = 120000 ms, i.e. two minutes.
        val delay:Long =  2 * 60 * 1000
        mainHandler.postDelayed(stopScanRunnable,delay)
    }

    private fun stopScanTask(){
        stopScan()
    }

    /**
     * Clears only the filters; listeners, settings and any running scan are untouched.
     */
    override fun clearResults() {
        scanFilters.clear()
    }

    @SuppressLint("MissingPermission")
    override fun stopScan() {
        // State is reset before the scanner is touched, so the flags are clear even when the
        // scanner is missing or LE is off.
        mainHandler.removeCallbacks(stopScanRunnable)
        BluetoothReceiverManager.removeListener(bluetoothStateListener)
        waitingForBluetooth = false
        scanning = false

        val scanner = bluetoothAdapter.bluetoothLeScanner
        if (scanner != null && bluetoothAdapter.isLeEnabled) {
            try {
                if (PermissionHelper.isBluetoothScanGranted(ContextHolder.getContext())) {
                        scanner.stopScan(scanCallback)
                }else{
                    Log.w(TAG, " no scan permission to stop scan")
                }
            }catch (e: IllegalStateException){
                e.printStackTrace()
            }
        }
        Log.i(TAG, "stop scan")
    }

    @SuppressLint("MissingPermission")
    override fun startScan() {
        // Registered before the permission check, so it stays registered after an early return
        // here until stopScan runs.
        BluetoothReceiverManager.addListener(bluetoothStateListener)
        if(!PermissionHelper.isBluetoothGranted(ContextHolder.getContext())){
            Log.w(TAG,"start scan no bluetooth permission ")
            return
        }
        if (!bluetoothAdapter.isEnabled){
            // A refused enable request leaves waitingForBluetooth false, so no scan follows.
            val result = bluetoothAdapter.enable()
            if(!result){
                Log.w(TAG,"open bluetooth failed")
            }else{
                waitingForBluetooth = true
                Log.d(TAG, "wait bluetooth open")
            }
            return
        }else{
            Log.i(TAG, "start scan")
        }
        doScan()
    }

    /**
     * Drops every listener but leaves the scan and its timer running, so results go nowhere until
     * a listener is added.
     */
    override fun pauseScan() {
        scanListeners.clear()
    }
    override fun removeScanCallback(listener: ScanCallback2?) {
        listener?.let {scanListeners.remove(it)}
        // The scan stops whenever the set is empty after this call, even if the listener was null
        // or not registered.
        if(scanListeners.isEmpty()){
            stopScan()
        }
    }

}
