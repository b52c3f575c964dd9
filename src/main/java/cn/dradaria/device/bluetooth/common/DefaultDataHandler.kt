/*
 * Turns GATT callbacks into ConnectCallback events on the UI thread. Characteristic reads, writes
 * and change notifications all go through notifyCallback, which sends the service UUID,
 * characteristic UUID and value. MTU changes are passed on only on success. Descriptor writes and
 * RSSI reads go no further than the base handler.
 */
package cn.dradaria.device.bluetooth.common

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.base.BaseDataHandler
import cn.dradaria.device.bluetooth.base.ConnectCallback
import cn.dradaria.device.utils.toHexString

class DefaultDataHandler(val callback: ConnectCallback) : BaseDataHandler() {
    companion object {
        private const val TAG4 = "DefaultDataHandler"
    }

    private fun notifyCallback(characteristic: BluetoothGattCharacteristic) {
        val sUUID: String = characteristic.service.uuid.toString()
        val cUUID: String = characteristic.uuid.toString()
        // A null characteristic value is sent as an empty array, so the callback never receives
        // null.
        val value = (characteristic.value ?: ByteArray(0))
        NeoLog.info(
            TAG4,
            "notifyCallback sUUID " + sUUID + " cUUID " + cUUID + " value " + value.toHexString()
        )

        // The UUID strings and the value reference are read on the GATT callback thread. Only the
        // listener call is posted to the UI thread.
        runOnUiThread {
            callback.onCommandWriteOrRead(sUUID, cUUID, value)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        notifyCallback(characteristic)
    }

    /**
     * Status is not checked, so the characteristic is passed on whether the read succeeded or not.
     * The write callback below works the same way.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        notifyCallback(characteristic)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        notifyCallback(characteristic)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // On failure the listener hears nothing and only a log entry is written.
        if(status == BluetoothGatt.GATT_SUCCESS) {
            runOnUiThread {
                callback.onMtuChanged(mtu)
            }
        }else {
            NeoLog.error(TAG4, "charge mtu $mtu failed")
        }
    }

}
