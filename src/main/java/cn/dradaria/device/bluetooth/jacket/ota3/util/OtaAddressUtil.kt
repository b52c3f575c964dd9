package cn.dradaria.device.bluetooth.jacket.ota3.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.jacket.BleUuids
import java.util.Locale
import java.util.UUID

/**
 * A jacket in OTA mode ("PPlusOTA") offers the OTA service instead of the fan service and
 * advertises under the next MAC address (last byte + 1); the app-mode address is the one before.
 */
object OtaAddressUtil {

    private const val TAG = "OtaAddressUtil"

    private val OTA_SERVICE: UUID = UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123")

    private val FAN_SERVICE: UUID = UUID.fromString(BleUuids.FUN_SERVICE_UUID)

    /**
     * True when the connected device runs its OTA firmware: it offers no fan service. In app mode
     * the OTA service is offered beside the fan service.
     */
    fun checkIsOTA(gatt: BluetoothGatt): Boolean = gatt.getService(FAN_SERVICE) == null

    /**
     * Reads the first readable characteristic of the OTA service. False when the device has no
     * OTA service or the read can't be started.
     */
    @SuppressLint("MissingPermission")
    fun readOtaConfig(gatt: BluetoothGatt): Boolean {
        val service = gatt.getService(OTA_SERVICE) ?: return false
        val characteristic = service.characteristics.firstOrNull {
            it.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0
        } ?: return false
        val started = gatt.readCharacteristic(characteristic)
        NeoLog.info(TAG, "readOtaConfig ${characteristic.uuid} started=$started")
        return started
    }

    /**
     * The address the device takes in OTA mode: the last byte plus one.
     */
    fun getNextAddress(address: String?): String? = shift(address, 1)

    /**
     * The address the device is found under after its firmware switched.
     */
    fun getNewAddress(address: String?): String? = shift(address, 1)

    /**
     * The app-mode address of a device seen under its OTA address: the last byte minus one.
     */
    fun getOriginAddress(address: String?): String? = shift(address, -1)

    /**
     * The saved address that belongs to a device connected in OTA mode.
     */
    fun getOtaAddress(address: String?): String? = shift(address, -1)

    fun toOtaAddress(address: String?): String? = getOtaAddress(address)

    /**
     * Adds delta to the MAC address as a 48-bit number; null for anything that is not a MAC
     * address ("AA:BB:CC:DD:EE:FF").
     */
    private fun shift(address: String?, delta: Int): String? {
        val parts = address?.split(":") ?: return null
        if (parts.size != 6) return null
        var value = 0L
        for (p in parts) {
            value = (value shl 8) or (p.toIntOrNull(16) ?: return null).toLong()
        }
        value = (value + delta) and 0xFFFFFFFFFFFFL
        return (5 downTo 0).joinToString(":") {
            String.format(Locale.US, "%02X", (value shr (it * 8)) and 0xFF)
        }
    }
}
