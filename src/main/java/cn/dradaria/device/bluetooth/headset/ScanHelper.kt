/*
 * Runs a timed Bluetooth discovery and reports results through a ScanCallback, acting as the
 * BroadcastReceiver for found-device and adapter-state broadcasts once register has been called.
 * startScanWithOptions arms a repeating tick, stores the callback, and then either starts
 * discovery or asks a disabled adapter to turn on so that onReceive starts discovery on STATE_ON.
 * Each tick counts recentTimes down and reports state 1, until the count reaches zero and the scan
 * stops with state 0. stopScan clears the callback, so broadcasts that arrive afterwards are
 * dropped.
 */
package cn.dradaria.device.bluetooth.headset

import cn.dradaria.baseres.utils.cancelMainThreadTask
import cn.dradaria.baseres.utils.postDelayedRunnable
import cn.dradaria.baseres.utils.runInBackground
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.mannager.BluetoothDeviceUtils

class ScanHelper : BroadcastReceiver() {
    private lateinit var mContext: Context
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }
    private var scanCallback: ScanCallback? = null
    //是否正在扫描中
    private var scanning: Boolean = false
    //等待蓝牙打开，打开后再开始扫描
    private var isNeedToStop = false

    //扫描计时任务，次数用完后停止扫描
    private val scanTimeoutTask = Runnable { onScanTick(this) }
    /**
     * Ticks left in the current scan. onScanTick decrements it before testing, so a value of 30
     * gives 29 ticks that report 1 and a final tick that reports 0.
     */
    private var recentTimes = 30
    //蓝牙搜索间隔时间
    private var scanIntervalMillis = 1000L

    companion object {
        private val TAG = "ScanHelper"
    }

    @JvmName("adapterOrNull")
    private fun getBluetoothAdapter() = bluetoothAdapter
    /**
     * 重置定时器
     */
    private fun resetScanTimer() {
        // Cancelling before posting keeps only one tick pending, so calling startScanWithOptions
        // again restarts the countdown instead of adding a second one.
        cancelMainThreadTask(scanTimeoutTask)
        postDelayedRunnable(scanIntervalMillis, scanTimeoutTask)
    }

    private fun onScanTick(helper: ScanHelper) {
        NeoLog.debug(TAG, "recentTimes: ${--recentTimes}")
        // With the defaults of 1000 ms and 30, the 30th tick, about 30 seconds after the start,
        // takes the false branch.
        when (recentTimes > 0) {
            true -> {
                helper.scanCallback?.onScanStateChanged(1)
                resetScanTimer()
            }
            false -> {
                // State 0 is sent before stopScan because stopScan nulls scanCallback.
                // stopScan(true) also cancels the tick, so the countdown ends here.
                helper.scanCallback?.onScanStateChanged(0)
                stopScan(true)
            }
        }
    }

    fun isScanning() = scanning
    /**
     * Until this runs, ACTION_FOUND and STATE_CHANGED never reach onReceive. The context is kept
     * for unregister.
     */
    fun register(context: Context) {
        mContext = context
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        mContext.registerReceiver(this, filter)
    }

    /**
     * 定期搜索蓝牙设备
     * @param scanIntervalMillis: 搜索间隔时间，默认1000毫秒
     * @param recentTimes：最近的时间内定期搜索 默认30次
     */
    @JvmOverloads
    fun startScanWithOptions(scanCallback: ScanCallback, scanIntervalMillis: Long = 1000L, recentTimes: Int = 30) {
        this.scanIntervalMillis = scanIntervalMillis
        this.recentTimes = recentTimes
        // The tick is armed before the adapter check, so it keeps counting even when the method
        // returns early because there is no adapter.
        resetScanTimer()

        if (getBluetoothAdapter() == null) {
            NeoLog.warn(TAG, "device does not support bluetooth")
            return
        }
        val bluetoothAdapter = getBluetoothAdapter()!!
        // Clears the previous callback and cancels any running discovery. The timer that was just
        // armed keeps running because removeTimer defaults to false.
        stopScan()
        this.scanCallback = scanCallback
        if (!bluetoothAdapter.isEnabled) {
            // enable() only requests the switch. Discovery starts later in onReceive, when
            // STATE_ON arrives and isNeedToStop is set.
            if (bluetoothAdapter.enable()) {
                isNeedToStop = true
                NeoLog.debug(TAG, "wait bluetooth open")
            } else {
                NeoLog.warn(TAG, "open bluetooth failed")
            }
        } else {
            scanning = true
            bluetoothAdapter.startDiscovery()
            // Connected devices are fetched on a background task and reported only when the list
            // is non-empty. This uses the scanCallback parameter, not the field, so the report is
            // delivered even if stopScan runs in the meantime.
            runInBackground {
                val connedList = BluetoothDeviceUtils.getConnectedDevices()
                if (connedList.isNotEmpty())
                    scanCallback.onConnectedDevices(connedList)
            }
            NeoLog.info(TAG, "start scan")
        }
    }

    fun setScanning(value: Boolean) {
        this.scanning = value
    }

    /**
     * The flags and callback are reset before the adapter is touched, so they are cleared even
     * when Bluetooth is missing. The tick is cancelled only when removeTimer is true.
     */
    fun stopScan(removeTimer: Boolean = false) {
        isNeedToStop = false
        scanCallback = null
        scanning = false
        if (removeTimer)
            cancelMainThreadTask(scanTimeoutTask)
        if (getBluetoothAdapter() == null) {
            NeoLog.warn(TAG, "device does not support bluetooth")
            return
        }

        getBluetoothAdapter()?.let {
            if (it.isEnabled && it.isDiscovering)
                it.cancelDiscovery()
        }
    }

    fun unregister() {
        // The check lets unregister be called before register without throwing.
        if (::mContext.isInitialized)
            mContext.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A null action becomes an empty string, which matches neither branch, so the intent is
        // ignored.
        val action = intent.action ?: ""
        val TAG = ScanHelper.TAG
        if (BluetoothDevice.ACTION_FOUND == action) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            NeoLog.debug(TAG, "onReceive action:$action device: ${device?.name},${device?.address}")
            if (device != null)
                // Devices that arrive while no callback is set, such as after stopScan or before a
                // start, are dropped.
                scanCallback?.onDeviceFound(device)
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // -1 is not STATE_ON, so an intent without the extra is ignored.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            NeoLog.debug(TAG, "onReceive action:$action state: $state")
            if (state == BluetoothAdapter.STATE_ON) {
                if (isNeedToStop) {
                    val bluetoothAdapter2 = getBluetoothAdapter()
                    // If discovery is already running, the flag stays set and nothing new is
                    // started.
                    if (bluetoothAdapter2 != null && !bluetoothAdapter2.isDiscovering) {
                        isNeedToStop = false
                        scanning = true
                        getBluetoothAdapter()?.startDiscovery()
                        NeoLog.info(TAG, "bluetooth state on , start discovery")
                    }
                }
            }
        }
    }

    /** What a scan reports: found devices, already-connected devices, and tick (1) / end (0) states. */
    interface ScanCallback {
        fun onDeviceFound(device: BluetoothDevice)
        fun onConnectedDevices(devices: List<BluetoothDevice>)
        fun onScanStateChanged(state: Int)
    }
}
