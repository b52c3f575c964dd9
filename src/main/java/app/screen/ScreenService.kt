/*
 * Holds one BLE GATT service with two characteristics: a write characteristic for outgoing bytes
 * and a notify characteristic for incoming data. Incoming characteristic changes go through
 * BaseGattTask to the ScreenDataHandler.
 */
package app.screen

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.ble.enableNotification
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.screen.ScreenDataHandler

class ScreenService(
    dataHandler: ScreenDataHandler,
    gatt: BluetoothGatt,
    val service: BluetoothGattService,
    val wrCharacteristic: BluetoothGattCharacteristic,
    val nCharacteristic: BluetoothGattCharacteristic,
    ) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {
    companion object {
        private const val TAG = "ScreenService"
        const val SERVICE_UUID = "0000e0ff-3c17-d293-8e48-14fe2e4da212"
    }


    /**
     * Passes each change straight to the handler along with the sender's address.
     */
    override fun handleCharacteristic(address: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler.handleCharacteristic(address, characteristic)
    }

    /**
     * Incoming data only reaches handleCharacteristic after notifications on nCharacteristic are
     * enabled.
     */
    fun enableNotify(): Boolean {
        return nCharacteristic.enableNotification(blueGatt)
    }

    fun writeBytes(byteArray: ByteArray) : Boolean {
        return wrCharacteristic.writeCharacteristic(blueGatt, byteArray)
    }
}
