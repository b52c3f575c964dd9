/*
 * Forwards GATT characteristic events from a keyboard connection to a CommandCallback.
 * Notifications, reads and writes all go through notifyCallback. It passes the service UUID
 * string, the characteristic UUID string and the current value to callback.onCommandWriteOrRead on
 * a background task, whatever the status argument is. Descriptor writes only reach the base class
 * and are not forwarded.
 */
package cn.dradaria.device.bluetooth.keyboard

import cn.dradaria.baseres.utils.runInBackground
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.mannager.BaseGattCallback
import app.bluetooth.CommandCallback
import cn.dradaria.device.utils.toHexString

class KeyboardDataHandler(val callback: CommandCallback) : BaseGattCallback() {

    companion object {
        private val TAG = "KeyboardDataHandler"
    }

    private fun notifyCallback(characteristic: BluetoothGattCharacteristic) {
        val sUUID = characteristic.service.uuid.toString()
        val cUUID = characteristic.uuid.toString()
        // The value is read here, before the background hand-off. A null value becomes an empty
        // array, so the callback never receives null.
        val value = characteristic.value ?: ByteArray(0)
        NeoLog.info(TAG, "notifyCallback sUUID $sUUID cUUID $cUUID value ${value.toHexString()}")
        runInBackground {
            callback.onCommandWriteOrRead(sUUID, cUUID, value)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // Super is called before forwarding, so the base class sees each event before the
        // callback's background task is queued.
        super.onCharacteristicChanged(gatt, characteristic)
        notifyCallback(characteristic)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)
        notifyCallback(characteristic)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        notifyCallback(characteristic)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // Only the base class handles descriptor writes, and the CommandCallback is not told about
        // them.
        super.onDescriptorWrite(gatt, descriptor, status)
    }
}
