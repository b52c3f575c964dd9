/*
 * Ties the BleManager singleton to a Component lifecycle: build sets it up with the context,
 * BLEScanManager and the default scan options before starting the Bluetooth watch, scheduling a
 * scan and preparing it, and destroy tears it down.
 */
package cn.dradaria.bluetooth

import android.content.Context
import android.util.Log
import cn.dradaria.device.mannager.BLEScanManager
import cn.dradaria.device.mannager.BleManager
import cn.dradaria.device.mannager.ScanOptions
import component.Component

class BleComponent(val context: Context) : Component {

    private val tag = "PushComponent"
    private val bleManager: BleManager by lazy {
        BleManager
    }

    override fun build() {
        Log.i(tag, "build ")
        bleManager.init(context, BLEScanManager, ScanOptions.DEFAULT.get())
        bleManager.startBluetoothWatch()
        bleManager.scheduleScan()
        bleManager.prepare()
    }

    /**
     * Watching and scanning stop before listeners are cleared and the manager is released.
     */
    override fun destroy() {
        Log.i(tag, "destroy ")
        bleManager.stopBluetoothWatch()
        bleManager.cancelScan()
        bleManager.clearListeners()
        bleManager.release()
    }
}
