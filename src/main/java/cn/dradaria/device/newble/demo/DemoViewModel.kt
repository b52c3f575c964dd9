/*
 * Runs a BLE scan through BleScanHelper and exposes the results, the scanning flag and a status
 * text as LiveData. Each device from single, batch or system-device callbacks goes into a raw list
 * kept unique by address. Every addition or keyword change recomputes the filtered list published
 * in devices. startScan resets the lists and refuses to start while a scan runs; stopScan and
 * onCleared stop the helper.
 */
package cn.dradaria.device.newble.demo

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener

/**
 * 演示用 ViewModel，负责蓝牙扫描逻辑。
 *
 * 支持按名称过滤设备，关键词为空时展示所有设备。
 */
class DemoViewModel : ViewModel() {

    private val devicesData = MutableLiveData<List<BluetoothDevice>>(emptyList())
    val devices: LiveData<List<BluetoothDevice>> = devicesData

    private val scanningData = MutableLiveData(false)
    val isScanning: LiveData<Boolean> = scanningData

    private val statusData = MutableLiveData("未扫描")
    val statusText: LiveData<String> = statusData

    /**
     * Starts as "pro", so only names containing it, in any case, are shown until setFilterKeyword
     * changes it.
     */
    private val filterKeywordData = MutableLiveData("pro")
    val filterKeyword: LiveData<String> = filterKeywordData

    private val scanHelper = BleScanHelper()
    /**
     * Unfiltered, address-unique list of everything found in the current scan; devices holds only
     * the filtered copy.
     */
    private val allDevices = mutableListOf<BluetoothDevice>()

    private val scanCallback = object : ScanResultListener {
        override fun onResult(scanResult: ScanResult) {
            // A result without a device is dropped.
            val device = scanResult.device ?: return
            NeoLog.info(TAG, "onScanResult: ${device.name} ${device.address}")
            addDevice(device)
        }

        override fun onBatchResult(scanResultList: List<ScanResult>) {
            scanResultList.forEach { onResult(it) }
        }

        override fun onSystemDevicesFound(deviceList: List<BluetoothDevice>) {
            deviceList.forEach(::addDevice)
        }

        // An errorCode of 0 is reported as a normal end of scan rather than a failure; in both
        // cases the scanning flag is reset.
        override fun onScanFailed(errorCode: Int) {
            NeoLog.warn(TAG, "onScanFailed: $errorCode")
            if (errorCode == 0) {
                statusData.postValue("扫描结束")
            } else {
                statusData.postValue("扫描失败: $errorCode")
            }
            scanningData.postValue(false)
        }
    }

    private fun addDevice(device: BluetoothDevice) {
        // A repeated address is ignored, so the filter reruns only when the raw list grows.
        if (allDevices.none { it.address == device.address }) {
            NeoLog.info(TAG, "addDevice: ${device.address}, rawSize=${allDevices.size + 1}")
            allDevices.add(device)
            applyFilter()
        }
    }

    @SuppressLint("MissingPermission")
    private fun applyFilter() {
        // Matching ignores case: keyword "Pro" becomes "pro" and matches "MyPRO-1". A device with
        // a null name matches only when the keyword is empty.
        val keyword = filterKeywordData.value.orEmpty().lowercase()
        val filtered = if (keyword.isEmpty()) allDevices.toList()
        else allDevices.filter { it.name?.lowercase()?.contains(keyword) == true }
        NeoLog.info(TAG, "applyFilter: keyword='$keyword', raw=${allDevices.size}, filtered=${filtered.size}")
        // postValue works from any thread, as the scan callbacks need; if several posts arrive
        // before the main thread runs, only the last is kept.
        devicesData.postValue(filtered)
    }

    /**
     * 设置蓝牙设备名称过滤关键词，实时过滤已发现的设备列表。
     */
    fun setFilterKeyword(keyword: String) {
        NeoLog.info(TAG, "setFilterKeyword: '$keyword'")
        // Set synchronously so that applyFilter below reads the new keyword.
        filterKeywordData.value = keyword
        applyFilter()
    }

    fun startScan() {
        if (scanningData.value == true) {
            NeoLog.warn(TAG, "startScan: already scanning")
            return
        }
        // Each scan starts from an empty raw list and an empty visible list.
        allDevices.clear()
        devicesData.value = emptyList()
        scanningData.value = true
        statusData.value = "扫描中..."
        NeoLog.info(TAG, "startScan")
        val result = scanHelper.startScan(scanCallback, false)
        // On a false return the flag and status are rolled back here so that isScanning does not
        // stay true.
        if (!result) {
            scanningData.value = false
            statusData.value = "扫描启动失败"
            NeoLog.warn(TAG, "startScan: scanHelper.scan returned false")
        }
    }

    fun stopScan() {
        NeoLog.info(TAG, "stopScan: isScanning=${scanningData.value}")
        // Has no effect unless a scan is marked as running, so repeated calls do nothing.
        if (scanningData.value != true) return
        scanHelper.stopScan()
        scanningData.value = false
        statusData.value = "扫描已停止"
    }

    override fun onCleared() {
        NeoLog.info(TAG, "onCleared")
        super.onCleared()
        // Stops the helper unconditionally when the ViewModel is cleared, even if the scanning
        // flag is false.
        scanHelper.stopScan()
    }

    companion object {
        private const val TAG = "DemoViewModel"
    }
}
