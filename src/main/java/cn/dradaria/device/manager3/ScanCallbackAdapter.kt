/*
 * Forwards BluetoothDeviceListener events to a ScanResultListener. A single selected device and a
 * full list both arrive as onSystemDevicesFound, and error codes pass unchanged to onScanFailed.
 */
package cn.dradaria.device.manager3

import android.bluetooth.BluetoothDevice
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener

/**
 * 扫描结果监听器适配器
 * 将 BluetoothDeviceListener 适配为 ScanResultListener
 */
class ScanCallbackAdapter(
    val innerCallback: ScanResultListener
) : BluetoothDeviceListener {

    override fun onDeviceSelected(device: BluetoothDevice) {
        // 单个设备选择回调，转换为列表
        innerCallback.onSystemDevicesFound(listOf(device))
    }

    override fun onDevicesListed(devices: List<BluetoothDevice>) {
        // 直接使用系统设备列表
        innerCallback.onSystemDevicesFound(devices)
    }

    override fun onErrorCode(errorCode: Int) {
        // 处理错误
        innerCallback.onScanFailed(errorCode)
    }
}
