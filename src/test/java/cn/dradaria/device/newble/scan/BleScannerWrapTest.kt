package cn.dradaria.device.newble.scan

import android.bluetooth.BluetoothAdapter
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.scan.ScanResultListener
import cn.dradaria.device.bluetooth.ble.scan.ScanStateController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A scan started through the wrapper reaches the listeners added to it, and no longer reaches a
 * removed one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleScannerWrapTest {

    private class Helper : ScanStateController {
        var callback: cn.dradaria.device.bluetooth.base.scan.ScanResultListener? = null
        override fun startScan(listener: cn.dradaria.device.bluetooth.base.scan.ScanResultListener, autoStop: Boolean): Boolean {
            callback = listener
            return true
        }
        override fun stopScan() {}
        override fun setScanEnabled(enabled: Boolean) {}
        override fun isScanning(): Boolean = false
    }

    @Test
    fun foundDevicesReachAddedListenersOnly() {
        val helper = Helper()
        val scanner = BleScannerWrap(helper)
        val found = ArrayList<String>()
        val listener = object : ScanResultListener {
            override fun onDeviceFound(device: ScanDevice) {
                found.add(device.address)
            }
            override fun onScanFinished() {}
            override fun onScanError(errorCode: Int) {}
        }
        scanner.addResultListener(listener)
        scanner.startScan()
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        helper.callback!!.onSystemDevicesFound(listOf(device))
        assertEquals(listOf("00:11:22:33:44:55"), found)

        scanner.removeResultListener(listener)
        helper.callback!!.onSystemDevicesFound(listOf(device))
        assertEquals(1, found.size)
    }
}
