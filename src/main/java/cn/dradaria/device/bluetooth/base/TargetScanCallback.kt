/*
 * Scan callback that waits for one device address and hands that device back to its BLEProcessor
 * for a reconnect. On a scan failure, it stops the scan, clears the processor's trying-to-connect
 * and connected flags, notifies a disconnect and reports a failed connection. On a matching
 * result, it stops scanning and skips the reconnect if the processor already reports a connection.
 * Otherwise it closes and clears any leftover GATT, then calls connectGatt with the processor's
 * own callback.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import kotlin.concurrent.withLock

class TargetScanCallback(val processor: BLEProcessor,val targetAddress: String) : ScanCallback() {


    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        NeoLog.error(processor.logTag(), "onScanFailed: errorCode=$errorCode")
        processor.stopScan()
        with(processor) {
            isTryConning().set(false)
            isConned().set(false)
            notifyDisconnect(2)

            ConnectEventNotifier()
                .reportConnectFailed(device()?.address ?: "")
        }
    }

    @SuppressLint("MissingPermission")
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val device: BluetoothDevice? = result?.device
        NeoLog.info(processor.logTag(), "onScanResult: found device ${device?.address} rssi=${result?.rssi}")
        // Every result is logged, but only the target address goes further. Other devices are
        // ignored and scanning continues.
        if (device == null || device.address != targetAddress) return

        NeoLog.info(processor.logTag(), "onScanResult: target device found! stop scan and reconnect")

        // 立即停止扫描
        processor.stopScan()

        // 检查最新状态
        if (processor.isConned().get()) {
            NeoLog.warn(processor.logTag(), "onScanResult: already connected, skip reconnect")
            return
        }

        // A leftover GATT is closed, and both the lock-guarded field and the gattRef holder are
        // cleared before connecting, so neither points at the closed object.
        val existingGatt = processor.getGatt()
        if (existingGatt != null) {
            NeoLog.warn(processor.logTag(), "onScanResult: gatt already exists, force close and continue")
            try {
                existingGatt.close()
                processor.gattLock.withLock { processor.bluetoothGatt = null }
                processor.gattRef().set(null)
                NeoLog.info(processor.logTag(), "onScanResult: existing gatt force closed")
            } catch (e: Exception) {
                NeoLog.error(processor.logTag(), "onScanResult: force close gatt error: ${e.message}")
            }
        }

        // With no context, no connection is attempted, and the scan has already been stopped.
        processor.context()?.let { it ->
            processor.connectGatt(it,
                processor.gattCallback(), device, true)
        }

    }
}
