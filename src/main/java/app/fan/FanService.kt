/*
 * Wraps one GATT service of a connected device. The constructor receives the service and its
 * characteristics, and wraps each characteristic in a nested BleCharacteristicHandle subclass that
 * carries its own UUID constant and any fixed single-byte payloads. The public methods of
 * FanService only delegate to these wrappers and return their Boolean result unchanged, so callers
 * drive reads, writes and notification toggles without touching the raw characteristics. Incoming
 * characteristic data skips the wrappers: handleCharacteristic passes it straight to the data
 * handler. The temperature and extra characteristics are optional, and the methods that use them
 * return false or do nothing when they were not supplied.
 */
package app.fan

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle
import cn.dradaria.device.bluetooth.jacket2.JacketDataHandler

/**
 * The four leading characteristics are required, while the two trailing ones default to null and
 * may be left out.
 */
class FanService(
    dataHandler: JacketDataHandler,
    gatt: BluetoothGatt,
    private val service: BluetoothGattService,
    hallCharacteristic: BluetoothGattCharacteristic,
    fanCharacteristic: BluetoothGattCharacteristic,
    lightCharacteristic: BluetoothGattCharacteristic,
    statusCharacteristic: BluetoothGattCharacteristic,
    temperatureCharacteristic: BluetoothGattCharacteristic? = null,
    extraCharacteristic: BluetoothGattCharacteristic? = null
) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {

    private val hall: HallCharacteristic = HallCharacteristic(gatt, hallCharacteristic)
    private val fan: FanCharacteristic = FanCharacteristic(gatt, fanCharacteristic)
    private val light: LightCharacteristic = LightCharacteristic(gatt, lightCharacteristic)
    private val status: StatusCharacteristic = StatusCharacteristic(gatt, statusCharacteristic)
    /**
     * Built only when a temperature characteristic was passed; when it is null,
     * isTemperatureQueried returns false.
     */
    private val temperature: TemperatureCharacteristic? = temperatureCharacteristic?.let {
        TemperatureCharacteristic(gatt, it)
    }
    /**
     * Follows the same optional pattern as temperature: when it is null, releaseExtra does nothing
     * and isExtraReady returns false.
     */
    private val extra: ExtraCharacteristic? = extraCharacteristic?.let {
        ExtraCharacteristic(gatt, it)
    }

    /**
     * Forwards every characteristic it receives, with the device address, to the inherited
     * dataHandler, without checking which of this service's characteristics it is.
     */
    override fun handleCharacteristic(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        dataHandler.onReceiveData(address, characteristic)
    }

    fun getService(): BluetoothGattService {
        return service
    }

    /**
     * Turns off notifications on the status characteristic, undoing what isStatusReady enables.
     */
    fun resetStatus() {
        status.disableNotify()
    }

    fun releaseExtra() {
        extra?.disableNotify()
    }

    /**
     * Returns whatever extra.enableNotify() reports, so each call enables notification again
     * instead of reading a cached flag.
     */
    fun isExtraReady(): Boolean {
        return extra?.enableNotify() ?: false
    }

    fun isStatusReady(): Boolean {
        return status.enableNotify()
    }

    /**
     * The Boolean is readValue's result, not the fan state itself; isHallReady and isLightReady
     * work the same way for their characteristics.
     */
    fun isFanReady(): Boolean {
        return fan.readState()
    }

    fun isHallReady(): Boolean {
        return hall.readState()
    }

    fun isLightReady(): Boolean {
        return light.readState()
    }

    /**
     * Logs before delegating, so the log line appears even when no temperature characteristic
     * exists and false is returned.
     */
    fun isTemperatureQueried(): Boolean {
        NeoLog.info(TAG, "queryTemperature")
        return temperature?.readTemperature() ?: false
    }

    /**
     * Each write method sends one of the fixed one-byte arrays held in the wrapper's companion.
     * The fan and hall wrappers each hold three such arrays, and the light wrapper holds one.
     */
    fun writeFanPayloadTwo(): Boolean {
        return fan.writePayloadTwo()
    }

    fun writeFanPayloadThree(): Boolean {
        return fan.writePayloadThree()
    }

    fun writeFanPayloadOne(): Boolean {
        return fan.writePayloadOne()
    }

    fun writeHallPayloadOne(): Boolean {
        return hall.writePayloadOne()
    }

    fun writeHallPayloadThree(): Boolean {
        return hall.writePayloadThree()
    }

    fun writeHallPayloadTwo(): Boolean {
        return hall.writePayloadTwo()
    }

    fun writeLightPayload(): Boolean {
        return light.writePayload()
    }

    /**
     * Handle bound to its own characteristic UUID, offering one read and three single-byte writes.
     */
    class HallCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        fun readState(): Boolean {
            return readValue(characteristic)
        }

        fun writePayloadOne(): Boolean {
            return sendCommand(characteristic, PAYLOAD_ONE)
        }

        fun writePayloadThree(): Boolean {
            return sendCommand(characteristic, PAYLOAD_THREE)
        }

        fun writePayloadTwo(): Boolean {
            return sendCommand(characteristic, PAYLOAD_TWO)
        }

        companion object {
            const val CHARACTERISTIC_UUID =
                "00001011-0000-1000-8000-00805f9b34fb"
            private val PAYLOAD_ONE = byteArrayOf(0x01)
            private val PAYLOAD_TWO = byteArrayOf(0x02)
            private val PAYLOAD_THREE = byteArrayOf(0x03)

            /**
             * These getters return the same array instances that the write methods send, not
             * copies, so callers must not modify them.
             */
            fun getPayloadOne(): ByteArray = PAYLOAD_ONE
            fun getPayloadThree(): ByteArray = PAYLOAD_THREE
            fun getPayloadTwo(): ByteArray = PAYLOAD_TWO
        }
    }

    class FanCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        fun readState(): Boolean {
            return readValue(characteristic)
        }

        fun writePayloadTwo(): Boolean {
            return sendCommand(characteristic, PAYLOAD_TWO)
        }

        fun writePayloadThree(): Boolean {
            return sendCommand(characteristic, PAYLOAD_THREE)
        }

        fun writePayloadOne(): Boolean {
            return sendCommand(characteristic, PAYLOAD_ONE)
        }

        companion object {
            private val PAYLOAD_ONE = byteArrayOf(0x01)
            const val CHARACTERISTIC_UUID =
                "00001012-0000-1000-8000-00805f9b34fb"
            private val PAYLOAD_TWO = byteArrayOf(0x02)
            private val PAYLOAD_THREE = byteArrayOf(0x03)

            /**
             * As in the hall wrapper, these getters return the shared arrays rather than copies.
             */
            fun getPayloadOne(): ByteArray = PAYLOAD_ONE
            fun getPayloadTwo(): ByteArray = PAYLOAD_TWO
            fun getPayloadThree(): ByteArray = PAYLOAD_THREE
        }
    }

    class LightCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        fun readState(): Boolean {
            return readValue(characteristic)
        }

        fun writePayload(): Boolean {
            return sendCommand(characteristic, PAYLOAD)
        }

        companion object {
            const val CHARACTERISTIC_UUID =
                "00001013-0000-1000-8000-00805f9b34fb"
            /**
             * Light has a single payload, unlike the hall and fan wrappers.
             */
            private val PAYLOAD = byteArrayOf(0x11)

            fun getPayload(): ByteArray = PAYLOAD
        }
    }

    /**
     * Read-only wrapper, since no write payloads are defined for temperature.
     */
    class TemperatureCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        fun readTemperature(): Boolean {
            return readValue(characteristic)
        }

        companion object {
            const val CHARACTERISTIC_UUID =
                "00001014-0000-1000-8000-00805f9b34fb"
        }
    }

    /**
     * Has no methods of its own; FanService calls only the inherited enableNotify and
     * disableNotify on it.
     */
    class StatusCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        companion object {
            const val CHARACTERISTIC_UUID =
                "00001015-0000-1000-8000-00805f9b34fb"
            const val STATE_ONE = 0x01
            const val STATE_TWO = 0x02
            const val STATE_THREE = 0x03
            const val STATE_FOUR = 0x04
        }
    }

    /**
     * Like the status wrapper, it is used only for the inherited notification toggles.
     */
    class ExtraCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) : BleCharacteristicHandle(CHARACTERISTIC_UUID, gatt, characteristic) {

        companion object {
            val CHARACTERISTIC_UUID =
                "00001016-0000-1000-8000-00805f9b34fb"
        }
    }

    companion object {
        private const val TAG = "FanService"
        /**
         * Passed to BaseGattTask as this task's service UUID, separate from the per-characteristic
         * UUID constants in the nested wrappers.
         */
        const val SERVICE_UUID = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"
    }
}
