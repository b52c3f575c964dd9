/*
 * Implements every ScanResultListener callback with an empty body, so batch results, single
 * results, system devices and scan failures are all received and dropped without effect.
 */
package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener

/**
 * 默认的扫描回调，无任何作用。
 */
internal object NoOpScanCallback : ScanResultListener {

    override fun onBatchResult(scanResultList: List<ScanResult>) {
    }

    override fun onResult(scanResult: ScanResult) {
    }

    override fun onSystemDevicesFound(deviceList: List<BluetoothDevice>) {
    }

    override fun onScanFailed(errorCode: Int) {
    }


}
