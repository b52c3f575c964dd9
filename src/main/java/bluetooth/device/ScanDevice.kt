/*
 * Holds a scanned Bluetooth device with its signal strength, optional raw bytes and a state.
 * Identity rests on the device alone, so changing rssi, data or state leaves set and map lookups
 * unaffected.
 */
package bluetooth.device

import android.bluetooth.BluetoothDevice

open class ScanDevice @JvmOverloads constructor(val device: BluetoothDevice, var rssi: Int, var data: ByteArray? = null) {

    var state: Int = 0

    /**
     * Only state 1 counts as connected; subclasses may redefine this.
     */
    open fun isConnected(): Boolean {
        return state == 1
    }


    override fun equals(other: Any?): Boolean {
        if (other !is ScanDevice) return false
        return device == other.device
    }

    override fun hashCode(): Int {
        return device.hashCode()
    }

    override fun toString(): String {
        return "ScanDevice(device=$device, rssi=$rssi, data=${data?.contentToString()}, state=$state)"
    }


}
