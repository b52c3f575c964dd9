/*
 * Runs short BLE scans whenever the scanning flag turns true and turns each result into stored
 * battery data. A collector waits 500 ms after each flag change, then scans through BLEScanManager
 * for 5000 ms; a delayed main-thread task stops the scan and sets the flag back to false. Each
 * result that HeadsetBleUtils can parse is saved to BatteryRepository as battery info, and the
 * device is put in BLEDeviceCache when it is new or its battery level or state changed.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.headset.caltaVo.BLEDeviceCache
import cn.dradaria.device.bluetooth.headset.repository.BatteryRepository
import cn.dradaria.device.bluetooth.headset.utils.HeadsetBleUtils
import cn.dradaria.device.mannager.BLEScanManager
import cn.dradaria.device.mannager.ScanListener
import cn.dradaria.neostore.AppContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object GlobalScanner {
    private const val TAG = "GlobalScanner"
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope and the collector.
     */
    private val scope = CoroutineScope(CoroutineName(TAG) + SupervisorJob())
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager =
            AppContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    val scanning = MutableStateFlow<Boolean>(false)


    init {
        scope.launch {
            // collectLatest cancels the pending 500 ms delay on each new value, so setting true
            // and then false within 500 ms starts no scan; setting true while already true emits
            // nothing and starts no second scan.
            scanning.collectLatest { scanning ->
                delay(500)
                if (scanning) {
                    startScan()
                }
            }
        }
    }


    /**
     * With the adapter off, the flag is reset at once so a later true can trigger a new attempt.
     */
    private fun startScan(duration: Long = 5000) {
        if (bluetoothAdapter.isEnabled) {
            NeoLog.info(TAG, "init startScan")
            BLEScanManager.addListener(scanCallback)
            BLEScanManager.startScan()

            // The stop runs 5000 ms after start by default; the false it writes reaches the
            // collector, which skips scanning for that value.
            postDelayedOnMainThread(duration) {
                NeoLog.info(TAG, "init stopScan")
                BLEScanManager.stopScan()
                scanning.value = false
            }
        } else {
            scanning.value = false
        }
    }

    private val scanCallback = object : ScanListener {

        @SuppressLint("MissingPermission")
        override fun onBatchResults(devices: MutableList<BluetoothDevice>) {
        }

        @SuppressLint("MissingPermission")
        override fun onScanResult(scanResult: ScanResult) {
            val device = HeadsetBleUtils.parseDevice(scanResult)

            // Results that parseDevice returns as null are dropped.
            if (device != null) {
                val oldBleDevice = BLEDeviceCache.getBLEDeviceByAddress(device.address ?: "")
                val address = device.address
                var b1 = false
                var b2 = false
                // For a cached device, b1 and b2 hold the values returned by the level and state
                // updates; an unknown device counts as changed so it gets cached.
                if (oldBleDevice != null) {
                    b1 = oldBleDevice.updateBatteryLevel(device.batteryLevel)
                    b2 = oldBleDevice.updateBatteryState(device.batteryState)
                } else {
                    b1 = true
                    b2 = true
                }
                var newBattery = HeadsetBleUtils.toBatteryInfo(device)

                NeoLog.info("HeadsetBLEService", "newBattery ${newBattery} ${b1} ${b2}")
                // Battery info is saved for every parsed result, whether or not anything changed.
                BatteryRepository.save(newBattery)
                if (b1 || b2) {
                    BLEDeviceCache.addBLEDevice(device)
                }
            }
        }


        // Scan failures are ignored here; the delayed task still stops the scan and clears the
        // flag.
        override fun onScanFailed(errorCode: Int) {
        }
    }
}
