/*
 * Wraps a single characteristic on an open GATT connection. It turns notifications on or off,
 * reads the value and writes commands. Each call asks the platform to queue an operation, and
 * every return value and exception is written to the debug log. Read and write results arrive
 * later through the GATT callback, not from these methods.
 */
package cn.dradaria.device.bluetooth.base

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.utils.HexUtils
import java.util.UUID

open class BleCharacteristicHandle(
    val uuid: String,
    val blueGatt: BluetoothGatt,
    val characteristic: BluetoothGattCharacteristic
){

    val tag = "BLECharacter"

    fun disableNotify() : Boolean{
        return disableCharacteristicNotify(characteristic)
    }

    /**
     * Returns only the result of the local setCharacteristicNotification call. The descriptor
     * write result is logged but never returned. If the descriptor is missing, the write is
     * skipped. Any exception gives false.
     */
    protected open fun disableCharacteristicNotify(characteristic: BluetoothGattCharacteristic): Boolean {
        return try {
            val ret: Boolean = blueGatt.setCharacteristicNotification(characteristic, false)
            NeoLog.debug(tag, "disableDescriptorNotify return $ret")
            val clientConfig: BluetoothGattDescriptor? =
                characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
            NeoLog.debug(tag, "disableDescriptorNotify descriptor = $clientConfig")
            if (clientConfig != null) {
                clientConfig.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                val ret1 = blueGatt.writeDescriptor(clientConfig)
                NeoLog.debug(tag, "disableDescriptorNotify writeDescriptor return = $ret1")
            }
            ret
        } catch (e: Exception) {
            NeoLog.debug(tag, "$e")
            e.printStackTrace()
            false
        }
    }

    /**
     * 开启特征值（characteristic）的通知功能
     */
    fun enableNotify() : Boolean {
        return enableCharacteristicNotify(characteristic)
    }

    /**
     * Mirrors disableCharacteristicNotify. Setting notification locally alone is not enough; the
     * descriptor write asks the peripheral to start sending. A true return does not confirm that
     * the descriptor write succeeded.
     */
    protected open fun enableCharacteristicNotify(characteristic: BluetoothGattCharacteristic): Boolean {
        return try {
            val ret: Boolean = blueGatt.setCharacteristicNotification(characteristic, true)
            NeoLog.debug(tag, "setCharacteristicNotification return $ret")
            val clientConfig: BluetoothGattDescriptor? = characteristic.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
            )
            NeoLog.debug(tag, "get descriptor = $clientConfig")
            if (clientConfig != null) {
                clientConfig.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                val ret1 = blueGatt.writeDescriptor(clientConfig)
                NeoLog.debug(tag, "writeDescriptor return = $ret1")
            }
            ret
        } catch (e: Exception) {
            NeoLog.debug(tag, "$e")
            e.printStackTrace()
            false
        }
    }

    protected fun readValue(characteristic: BluetoothGattCharacteristic): Boolean {
        // True only means the read request was queued. The value is delivered later through the
        // read callback.
        val ret = blueGatt.readCharacteristic(characteristic)
        // The log shows this.characteristic's UUID even when a different characteristic is passed
        // in.
        NeoLog.debug(tag, "gatt=$blueGatt cUUid :" + this.characteristic.getUuid().toString() + "  readCharacteristic " + ret)
        return ret
    }

    /**
     * 发送命令
     */
    protected fun sendCommand(
        characteristic: BluetoothGattCharacteristic,
        command: ByteArray,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) : Boolean {
        // As in readValue, the logged UUID is always this.characteristic's, not that of the
        // characteristic argument.
        NeoLog.debug(tag, "cUUid: " + this.characteristic.getUuid().toString() + " send  " + HexUtils.toHexString(command))
        try {
            characteristic.setValue(command)
            // The value and write type must both be set before writeCharacteristic, because that
            // call reads them from the characteristic. WRITE_TYPE_DEFAULT asks for a response from
            // the peripheral.
            characteristic.writeType = writeType
            // True means the write was queued. Its outcome arrives later through the write
            // callback.
            var result = blueGatt.writeCharacteristic(characteristic)
            NeoLog.debug(
                tag, "gatt[$blueGatt] write cUUid: " + this.characteristic.getUuid().toString() + " write " +
                        HexUtils.toHexString(command) + " result:" + result
            )
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when setting the value or starting the write threw an exception.
        return false
    }

}
