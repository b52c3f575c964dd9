/*
 * Wraps the jacket's device information GATT service. The constructor builds two characteristic
 * handles from the characteristics it is given, and two properties report their readiness by
 * calling readValue on every access. Characteristic changes go unchanged to the jacket listener.
 */
package cn.dradaria.device.bluetooth.jacket.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle
import cn.dradaria.device.bluetooth.jacket.JacketDataListener

class DeviceInfoService(
    dataHandler: JacketDataListener, gatt: BluetoothGatt,
    val service: BluetoothGattService,
    softCharacteristic: BluetoothGattCharacteristic,
    hardCharacteristic: BluetoothGattCharacteristic
) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {

    /**
     * Each handle pairs a characteristic passed in by the caller with the UUID constant of its
     * nested class.
     */
    private val softwareRevision = SoftwareRevision(gatt, softCharacteristic)
    private val firmwareRevision = FirmwareRevision(gatt, hardCharacteristic)

    /**
     * Nothing is parsed or stored here; the listener gets the raw characteristic along with the
     * device address.
     */
    override fun handleCharacteristic(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        dataHandler.onCharacteristicChanged(address, characteristic)
    }

    /**
     * There is no caching: each read of this property, and of isSoftwareReady, runs readValue
     * again.
     */
    val isFirmwareReady: Boolean
        get() = firmwareRevision.isReady

    val isSoftwareReady: Boolean
        get() = softwareRevision.isReady


    companion object {
        const val SERVICE_UUID: String = "0000180a-0000-1000-8000-00805f9b34fb"
    }

    class FirmwareRevision(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) :
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {


        val isReady: Boolean
            get() = readValue(this.characteristic)

        companion object {
            const val CHARACTERISTIC_UUID: String = "00002a26-0000-1000-8000-00805f9b34fb"

        }


    }


    class SoftwareRevision(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) :
        BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        val isReady: Boolean
            get() = readValue(this.characteristic)

        companion object {
            const val CHARACTERISTIC_UUID: String = "00002a28-0000-1000-8000-00805f9b34fb"


        }
    }

}
