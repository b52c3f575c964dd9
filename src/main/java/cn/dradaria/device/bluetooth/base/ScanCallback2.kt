/*
 * Handles scan output like ScanCallback but without a pending set: duplicate appends to blueList
 * are prevented by re-checking under a lock on blueList itself. Filtered results go to an IO
 * coroutine that checks blueList and AllDeviceManager's saved addresses, asks
 * manager.isDeviceAccepted and calls checkDevices after accepting. For devices already listed or
 * saved, checkDevices runs only when the device is neither in matchedList nor saved, and the log
 * records which condition held plus the current thread name. deviceCount carries blueList's size
 * to onScanFailed.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanCallback2(private val manager: BaseBLEManagerV2<*, *>) : ScanResultListener {
    /**
     * Updated at the end of each coroutine; onScanFailed acts only when it is above 0.
     */
    private var deviceCount = 0

    /**
     * Every entry becomes a separate onResult call with its own coroutine.
     */
    override fun onBatchResult(scanResultList: List<ScanResult>) {
        scanResultList.forEach { scanResult ->
            onResult(scanResult)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onResult(scanResult: ScanResult) {
        val device = scanResult.device
        val name = device.name
        val address = device.address
        NeoLog.info(
            manager.logTag,
            "onScanResult scanResult [" + name
                    + " , " + address + "] "
        )
        //先经过过滤规则检查，不通过则忽略
        if (!manager.filterScanResult(scanResult)) {
            // Filtered-out results leave blueList, matchedList and deviceCount untouched.
            return
        }
        // Two results for one device can both pass the first contains check and both call
        // isDeviceAccepted; the locked re-check below keeps one entry, but each still calls
        // checkDevices.
        GlobalScope.launch(Dispatchers.IO) {
            if (!manager.blueList.contains(device)
                && !AllDeviceManager.isAddressSaved(address)
            ) {
                val accepted = manager.isDeviceAccepted(device)
                if (accepted) {
                    NeoLog.debug(
                        manager.logTag,
                        "onScanResult add device [" + name
                                + " , " + address + "] to bluetooth list  "
                    )
                    // Check and add are atomic only against other code that also locks blueList.
                    synchronized(manager.blueList) {
                        if (!manager.blueList.contains(device)) {
                            manager.blueList.add(device)
                        }
                    }
                    manager.checkDevices()
                } else {
                    NeoLog.debug(
                        manager.logTag,
                        "onScanResult device [" + name
                                + " , " + address + "] inValid "
                    )
                }
            } else {
                // Holds the thread name solely for the log lines below.
                val pwd = "Thread.currentThread().name=" + Thread.currentThread().name
                // Unlike ScanCallback, a saved address here suppresses checkDevices even if the
                // device is unmatched.
                if (!manager.matchedList.contains(device)
                    && !AllDeviceManager.isAddressSaved(address)
                ) {
                    NeoLog.info(
                        manager.logTag,
                        "onScanResult 没加过:" + device.name + " " + device.address + " 所以调用checkDeviceAndShow\n$pwd"
                    )
                    manager.checkDevices()
                } else {
                    // Logged to show which condition blocked checkDevices, matchedList membership
                    // or a saved address.
                    val containes = manager.matchedList.contains(device)
                    NeoLog.info(
                        manager.logTag,
                        "onScanResult 已加过:dataList.contains($device)=$containes,AllDeviceManager.hasMatchedAddress($address)=" + AllDeviceManager.isAddressSaved(
                            address
                        ) + "\n$pwd"
                    )
                }
                NeoLog.debug(
                    manager.logTag,
                    ("onScanResult bluetooth list already has device [" + name
                            + " , " + address + "] needShowDeviceDialog "
                            + manager.needShowDeviceDialog)
                )
            }
            deviceCount = manager.blueList.size
        }
    }

    @SuppressLint("MissingPermission")
    override fun onSystemDevicesFound(deviceList: List<BluetoothDevice>) {
        // No filterScanResult and no checkDevices; devices are checked one after another in a
        // single coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            for (device in deviceList) {
                val name = device.name
                val address = device.address
                if (!manager.blueList.contains(device)
                    && !AllDeviceManager.isAddressSaved(address)
                ) {
                    if (manager.isDeviceAccepted(device)) {
                        NeoLog.debug(
                            manager.logTag,
                            ("onBatchBluetoothDevice add device [" + name
                                    + " , " + address + "] to bluetooth list  ")
                        )
                        // Appended without the blueList lock used in onResult.
                        manager.blueList.add(device)
                    }
                } else {
                    NeoLog.debug(
                        manager.logTag,
                        ("onBatchBluetoothDevice bluetooth list already has device [" + name
                                + " , " + address + "] ")
                    )
                }
            }
            deviceCount = manager.blueList.size
        }
    }

    /**
     * errorCode is ignored; if any device was counted, unmatched blueList entries join matchedList
     * before showHandleList.
     */
    override fun onScanFailed(errorCode: Int) {
        if (deviceCount > 0) {
            for (bluetoothDevice in manager.blueList) {
                if (!manager.matchedList.contains(bluetoothDevice)) {
                    manager.matchedList.add(bluetoothDevice)
                }
            }
            manager.showHandleList()
        }
    }
}
