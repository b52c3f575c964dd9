/*
 * Runs short, app-wide BLE scan rounds through BleScanManager to pick up headset battery data.
 * Setting scanning to true starts a round after a 500 ms pause. The round registers its listener,
 * starts the manager and posts a stop after 5000 ms, which removes the listener and sets scanning
 * back to false. Each result is turned into a BLE device, its battery info is pushed to
 * HeadsetRepository, and BleDeviceRegistry is written only when the battery data changed or the
 * device is new.
 */
package cn.dradaria.device.newble.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.device.bluetooth.headset.caltaVo.BleDeviceRegistry
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.toBatteryInfo
import cn.dradaria.device.bluetooth.headset.utils.toBleDevice
import cn.dradaria.device.mannager.BleScanManager
import cn.dradaria.device.mannager.ScanCallback2
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object GlobalScanner {

    private const val TAG = "GlobalScanner"

    private val scope = CoroutineScope(CoroutineName("GlobalScanner") + SupervisorJob())

    /**
     * Created on first use, from the application context, so the Bluetooth service is not queried
     * until a round starts.
     */
    private val adapter by lazy { createAdapter() }
    private fun createAdapter(): BluetoothAdapter =
        (ContextHolder.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    val scanning = MutableStateFlow(false)

    init {
        scope.launch {
            // collectLatest cancels the pending delay when scanning changes within 500 ms, so a
            // quick true-then-false never starts a round; a StateFlow skips equal values, so
            // setting true while already true starts nothing new.
            scanning.collectLatest { scan ->
                delay(500)
                if (scan) startScan()
            }
        }
    }

    /**
     * 开始扫描
     */
    private fun startScan(scanTimeout: Long = 5000L) {
        if (adapter.isEnabled) {
            NeoLog.info(TAG, "init startScan")
            BleScanManager.addScanCallback(scanListener)
            BleScanManager.startScan()
            // The posted stop is not kept anywhere, so it runs scanTimeout ms after this start
            // whatever happens in between.
            postDelayedOnMainThread(scanTimeout) {
                stopScan()
            }
        } else {
            // With Bluetooth off no round runs, and the flag is reset so that a later true counts
            // as a change and is collected again.
            scanning.value = false
        }
    }

    private fun stopScan() {
        NeoLog.info(TAG, "init stopScan")
        // Only this round's listener goes: the scan stops when no other listener (the headset service's) needs it.
        BleScanManager.removeScanCallback(scanListener)
        scanning.value = false
    }

    private val scanListener = ScanListenerImpl()

    /**
     * ScanCallback2的实现
     */
    private class ScanListenerImpl() : ScanCallback2 {

        override fun onScanResult(scanResult: ScanResult) {

            val bledevice = scanResult.toBleDevice() ?: return
            val blereg = BleDeviceRegistry
            val oldDevice = blereg.findByAddress(bledevice.address ?: "")
            // A device not yet in the registry counts as having new data for both the ear battery
            // and the box battery.
            val hasNewEarBattery = if (oldDevice != null) oldDevice.updateBatteryLevel(bledevice.batteryLevel) else true
            val hasNewBoxBattery = if (oldDevice != null) oldDevice.updateBatteryState(bledevice.batteryState) else true
            val new = bledevice.toBatteryInfo()
            NeoLog.info(
                "HeadsetBLEService",
                "newBattery ${new} $hasNewEarBattery $hasNewBoxBattery"
            )
            // The repository is updated on every result, changed or not; only the registry write
            // depends on the two flags.
            HeadsetRepository.updateBattery(new)
            if (hasNewEarBattery || hasNewBoxBattery) {
                blereg.addOrReplace(bledevice)
            }
        }

        override fun onScanFailed(errorCode: Int) {
        }

        override fun onDevicesFound(devices: MutableList<BluetoothDevice>) = Unit
    }

    val isScanning get() = scanning
}
