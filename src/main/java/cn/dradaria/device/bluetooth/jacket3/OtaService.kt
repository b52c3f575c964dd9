package cn.dradaria.device.bluetooth.jacket3

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.bluetooth.jacket.service.OTAService

/**
 * The jacket-3 OTA service (5833ff01-...). In app mode it switches the jacket to its OTA mode
 * (enterOtaMode writes the mode bytes); in OTA mode it pushes the stored firmware file through the
 * app's OTA packet writer (OTAService.OTACharacter) on the service's writable characteristic.
 * Progress, success and failure go to the JacketDataListener given here.
 */
class OtaService(
    dataHandler: JacketDataListener,
    gatt: BluetoothGatt,
    val service: BluetoothGattService
) : BaseGattTask(UuidConstants.primaryServiceUuid, gatt, dataHandler) {

    private val writableCharacteristic: BluetoothGattCharacteristic? = service.characteristics.firstOrNull {
        it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
    }

    private val otaCharacter = writableCharacteristic?.let { OTAService.OTACharacter(gatt, it) }

    override fun handleCharacteristic(uuid: String, characteristic: BluetoothGattCharacteristic) {
        dataHandler.onCharacteristicChanged(uuid, characteristic)
    }

    fun onCharacteristicData(address: String, characteristic: BluetoothGattCharacteristic) {
        handleCharacteristic(address, characteristic)
    }

    fun onNotify(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        handleCharacteristic(gatt.device?.address ?: "", characteristic)
    }

    /** A written packet releases the next one; a refused write fails the push. */
    fun onWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            otaCharacter?.reset()
        } else {
            otaCharacter?.onPushOTAFailed(true)
        }
    }

    fun isPushingOta(): Boolean = otaCharacter?.pushing == true

    fun stopPush(realPushing: Boolean) {
        otaCharacter?.onPushOTAFailed(realPushing)
    }

    /** Blocks until the transfer ends; the outcome goes to the listener. */
    fun pushFirmware(deviceType: Device): Boolean {
        val handler = dataHandler as JacketDataListener
        val character = otaCharacter ?: run {
            NeoLog.error(TAG, "no writable OTA characteristic")
            handler.onOtaFailed()
            return true
        }
        return character.pushOTA(deviceType, handler::onPushOTAProgress, handler::onOtaSucceeded, handler::onOtaFailed)
    }

    /** Writes the mode bytes given as hex ("0102", "010201") to the OTA characteristic. */
    fun enterOtaMode(gatt: BluetoothGatt, param: String, highSpeed: Boolean): Boolean {
        val characteristic = writableCharacteristic ?: return false
        val value = param.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        NeoLog.info(TAG, "enterOtaMode param[$param] highSpeed[$highSpeed]")
        return characteristic.writeCharacteristic(gatt, value)
    }

    companion object {
        private const val TAG = "Jacket3OtaService"
    }
}
