/*
 * Receives GATT callbacks for characteristic changes, writes and reads, and forwards each one to
 * the CommandCallback on the main thread. It forwards the service UUID, the characteristic UUID
 * and the value bytes, and logs them as hex. Every handler calls the superclass first. Descriptor
 * writes go only to the superclass and are not forwarded.
 */
package cn.dradaria.device.bluetooth.mouse

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.mannager.BaseGattCallback
import app.bluetooth.CommandCallback
import cn.dradaria.device.utils.toHexString

/**
 * Desc: 接收设备返回的数据
 */
class MouseDataHandler(val callback: CommandCallback) : BaseGattCallback() {

    companion object {
        private const val TAG = "KeyboardDataHandler"
    }

    private fun notifyCallback(characteristic: BluetoothGattCharacteristic) {
        val sUUID = characteristic.service.uuid.toString()
        val cUUID = characteristic.uuid.toString()
        // A null characteristic value becomes an empty array, so the callback always gets a
        // non-null value.
        val value = characteristic.value ?: ByteArray(0)
        NeoLog.debug(TAG, "notifyCallback sUUID $sUUID cUUID $cUUID value ${value.toHexString()}")
        // Delivery is deferred through a main-thread post instead of being made on the GATT callback
        // thread.
        postDelayedOnMainThread(0) {
            // The UUID strings and the value array reference are read before the post, so the
            // callback never touches the characteristic object itself.
            callback.onCommandWriteOrRead(sUUID, cUUID, value)
        }
    }
    
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        notifyCallback(characteristic)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // The write status is not checked, so a failed write reaches the callback just like a
        // successful one; the same holds for reads below.
        notifyCallback(characteristic)
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        notifyCallback(characteristic)
    }
    
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        // Unlike the three characteristic handlers, this one does not notify the callback.
        super.onDescriptorWrite(gatt, descriptor, status)
    }
    
}
