package cn.dradaria.device.bluetooth.ble.handle

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Handler
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.base.ConnectStateCallback
import cn.dradaria.device.bluetooth.ble.enableNotification
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.handle.BleHandle
import java.util.UUID

/**
 * The BLE link of one game handle (the saved left or right address). The handle reports its
 * battery through the standard Battery Service; the level goes to the BleHandle callback as
 * (address, level) and each link change as (address, connected).
 */
class HandleBleClient private constructor(
    context: Context,
    address: String,
    private val stateForwarder: StateForwarder,
    private val batteryProcessor: HandleBatteryProcessor
) : BaseBluetoothClient(context, stateForwarder, address, batteryProcessor), ConnectionStateListener {

    constructor(context: Context, address: String) :
        this(context, address, StateForwarder(), HandleBatteryProcessor())

    fun setHandleCallback(callback: BleHandle) {
        stateForwarder.callback = callback
        batteryProcessor.callback = callback
    }

    // The manager passes on the connector's events for this side. The link state already reaches
    // the callback through changeConnectState and the battery through the processor, so these
    // events need nothing further here.
    override fun onConnected(deviceKey: String) {}

    override fun onDisconnected(deviceKey: String) {}

    override fun onMtuChanged2(deviceKey: String) {}

    override fun onServiceChanged(deviceKey: String) {}

    override fun onPairingRequest(deviceKey: String) {}

    override fun onReadFailed(deviceKey: String) {}

    override fun onDataReceived(deviceKey: String) {}

    class StateForwarder : ConnectStateCallback {
        var callback: BleHandle? = null

        override fun onStateChanged(address: String, status: Int, newState: Int) {
            callback?.onBooleanDataChanged(address, newState == BaseBluetoothClient.STATE_CONNECTED)
        }
    }

    /**
     * Subscribes to the battery level once the services are found, reads it after the
     * subscription is written, and passes every read or notified level on.
     */
    class HandleBatteryProcessor : BLEProcessor() {
        var callback: BleHandle? = null
        private var batteryCharacteristic: BluetoothGattCharacteristic? = null
        private val handlerCallback = Handler.Callback { false }

        override fun getHandlerCallback(): Handler.Callback = handlerCallback

        override fun removeAllTask() {}

        override fun hasService(): Boolean = batteryCharacteristic != null

        override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
            if (status != BluetoothGatt.GATT_SUCCESS) return false
            val characteristic = gatt.getService(BATTERY_SERVICE)?.getCharacteristic(BATTERY_LEVEL) ?: run {
                NeoLog.info(logTag(), "no battery service")
                return false
            }
            batteryCharacteristic = characteristic
            return characteristic.enableNotification(gatt)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            if (descriptor.characteristic?.uuid == BATTERY_LEVEL) {
                batteryCharacteristic?.readCharacteristic(gatt)
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            if (status == BluetoothGatt.GATT_SUCCESS) report(characteristic)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, characteristic)
            report(characteristic)
        }

        private fun report(characteristic: BluetoothGattCharacteristic) {
            if (characteristic.uuid != BATTERY_LEVEL) return
            val level = characteristic.value?.firstOrNull()?.toInt()?.and(0xFF) ?: return
            callback?.onIntDataChanged(currentDevice?.address ?: "", level)
        }

        override fun releaseService() {
            super.releaseService()
            batteryCharacteristic = null
        }
    }

    companion object {
        private val BATTERY_SERVICE: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        private val BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    }
}
