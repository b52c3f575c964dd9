/*
 * Decodes GATT data from a jacket and delivers each reading twice: as a JacketEvent posted on
 * EventBus and through a matching OtaCallback method. OTA push results go straight to the
 * callback. onReceiveData first chooses a branch by service UUID, then by characteristic UUID. The
 * status characteristic carries a type byte followed by the payload. SpecificData holds one
 * jacket's hall, fan, light, temperature and version values. It can be built from a scan
 * advertisement or updated from a received JacketEvent through applyTo.
 */
package cn.dradaria.device.bluetooth.jacket2

import cn.dradaria.baseres.utils.runInBackground
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import ble.BLEUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.jacket.DeviceDataHandler
import cn.dradaria.device.utils.HexUtils
import devicecallback.OtaCallback
import org.simple.eventbus.EventBus

class Jacket2DataHandler(val callback: OtaCallback) : DeviceDataHandler {
    
    override fun onPushOTAFailed() {
        callback.onPushOTAFailed()
    }

    override fun onPushOTASuccess() {
        callback.onPushOTASuccess()
    }

    override fun onPushOTAProgress(progress: Int) {
       callback.onPushOTAProgress(progress)
    }

    override fun onCharacteristicChanged(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(address, characteristic)
    }
    
    /**
     * A null characteristic value is treated as empty. Empty payloads are logged and then dropped
     * before any dispatch.
     */
    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        val value = characteristic.value
        val data = if (value == null) {
            byteArrayOf()
        } else {
            value
        }
        NeoLog.info(
            TAG,
            "address[${address}] onReceiveData: suuid " + suuid + "  datas: " + HexUtils.toHexString(data)
        )
        NeoLog.info(TAG, "onReceiveData: cuuid " + cuuid + " datas: " + String(data))

        if (data.isEmpty()) {
            return
        }
        // Every branch below runs inside the block passed to runInBackground. Only logging and the
        // empty check happen before it.
        runInBackground {
            when (suuid) {
                "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                    // This read needs no size check because empty data has already returned. Only
                    // the status characteristic branch uses it.
                    val type = data[0]
                    when (cuuid) {
                        "00001011-0000-1000-8000-00805f9b34fb" -> {
                            // Each reading builds a fresh JacketEvent, because the event object
                            // itself is what gets posted.
                            JacketEvent()
                                .postHall(address, data)
                            callback.onHallRead(data)
                        }
                        "00001012-0000-1000-8000-00805f9b34fb" -> {
                            JacketEvent()
                                .postFan(address, data)
                            callback.onFanRead(data)
                        }
                        "00001013-0000-1000-8000-00805f9b34fb" -> {
                            JacketEvent()
                                .postLight(address, data)
                            callback.onLightRead(data)
                        }
                        "00001014-0000-1000-8000-00805f9b34fb" -> {
                            JacketEvent()
                                .postTemperature(address, data)
                            callback.onTemperature(data)
                        }
                        // Log characteristic data is only written to the debug log. No event is
                        // posted and no callback is made.
                        BLEUuid.Characteristic.log_characteristic -> {
                            NeoLog.debug("JacketDataHandler", "logger: ${String(data)}")
                        }
                        "00001015-0000-1000-8000-00805f9b34fb" -> {
                            // Example: for data [0x01, 0x0A], type is 1 and realDatas is [0x0A],
                            // which is posted as a hall event. A one-byte payload gives an empty
                            // realDatas.
                            val realDatas = data.sliceArray(1 until data.size)
                            // the first byte tells which status the remaining bytes carry
                            when (type.toInt()) {
                                1 -> {
                                    JacketEvent()
                                        .postHall(address, realDatas)
                                }
                                2 -> {
                                    JacketEvent()
                                        .postFan(address, realDatas)
                                }
                                3 -> {
                                    JacketEvent()
                                        .postLight(address, realDatas)
                                }
                                4 -> {
                                    JacketEvent()
                                        .postTemperature(address, realDatas)
                                }
                                else -> {
                                }
                            }
                            // The callback receives the whole payload, including the leading type
                            // byte. It is called even when the type matches none of the cases
                            // above.
                            callback.onStatusChange(data)
                        }
                        else -> {
                        }
                    }
                }
                "0000180a-0000-1000-8000-00805f9b34fb" -> {
                    // Characteristics of this service other than the two below are ignored. Both
                    // values are decoded with String(ByteArray), which uses the platform default
                    // charset.
                    when (cuuid) {
                        "00002a26-0000-1000-8000-00805f9b34fb" -> {
                            val hardVersion = String(data)
                            callback.onHardwareVersion(hardVersion)
                        }
                        "00002a28-0000-1000-8000-00805f9b34fb" -> {
                            val version = String(data)
                            // Only the software version is posted as an event. The hardware
                            // version goes to the callback alone.
                            JacketEvent()
                                .postVersion(address, version)
                            callback.onSoftwareVersion(version)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val TAG = "JacketDataHandler"
        
    }

     /**
      * A mutable message object. Each post method fills address, type and either value or version,
      * then posts this same instance on the default EventBus.
      */
     class JacketEvent {

        companion object {
            private const val TAG = "Jacket2Manager"

            const val TYPE_NONE = Int.MIN_VALUE
            
            const val TYPE_HALL = 0x02
            
            const val TYPE_FAN = 0x03
            
            const val TYPE_LIGHT = 0x04
            
            const val TYPE_TEMPERATURE = 0x05

            const val TYPE_VERSION = 0x06

            private val EMPTY = byteArrayOf()

            fun getEmptyBytes() : ByteArray{
                return EMPTY
            }
        }

        var address = ""

        /**
         * Starts at -1, which matches no TYPE_ constant, so applyTo on an event that was never
         * filled leaves its argument unchanged.
         */
        var type = -1

        /**
         * Defaults to the shared empty array kept in the companion.
         */
        var value = EMPTY

        var version = ""

        fun postHall(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post hall [${address}] [${value}]")
            this.address = address

            this.type = TYPE_HALL

            this.value = value

            postEvent()
        }

        fun postFan(address: String, value: ByteArray) {
            this.address = address

            this.type = TYPE_FAN

            this.value = value

            postEvent()
        }

        fun postLight(address: String, value: ByteArray) {
            this.address = address

            this.type = TYPE_LIGHT

            this.value = value

            postEvent()
        }

        fun postTemperature(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post temperature [${address}] [${HexUtils.toHexString(value)}]")
            this.address = address

            this.type = TYPE_TEMPERATURE

            this.value = value

            postEvent()
        }


        /**
         * Sets only version and leaves value at its previous content.
         */
        fun postVersion(address: String, version: String) {
            this.address = address

            this.type = TYPE_VERSION

            this.version = version

            postEvent()
        }

        private fun postEvent() {
            EventBus.getDefault().post(this)
        }

        /**
         * Writes the field matching type into specificData and returns that same instance. Address
         * is not copied, and a version event writes softVersion. Example: a TYPE_FAN event with
         * value [0x02] sets only specificData.fan to [0x02].
         */
        fun applyTo(specificData: SpecificData): SpecificData {
            when (this.type) {
                TYPE_HALL -> {
                    specificData.hall = this.value
                }
                TYPE_FAN -> {
                    specificData.fan = this.value
                }
                TYPE_LIGHT -> {
                    specificData.light = this.value
                }
                TYPE_TEMPERATURE -> {
                    specificData.temperature = this.value
                }
                TYPE_VERSION -> {
                    specificData.softVersion = version
                }
            }

            return specificData
        }
    }

    /**
     * Each byte-array field starts as the shared empty array until a scan record or an event fills
     * it.
     */
    class SpecificData {
        var address = ""

        var hall = JacketEvent.getEmptyBytes()
        
        var fan = JacketEvent.getEmptyBytes()
        
        var light = JacketEvent.getEmptyBytes()
        
        var temperature = JacketEvent.getEmptyBytes()

        var softVersion = ""

        companion object {

            private val TAG = "JacketSpecificData"

            /**
             * Returns null when the advertisement has no manufacturer data under company
             * identifier 2250, or when that data is empty.
             */
            fun fromScanResult(result: ScanResult): SpecificData? {
                val specificData: SpecificData?
                val manufacturerData =
                    result.scanRecord?.manufacturerSpecificData?.get(2250) ?: byteArrayOf()
                NeoLog.debug(TAG, "vendorId : 2250 data: ${manufacturerData.contentToString()}")
                specificData = if (manufacturerData.isNotEmpty()) {
                    val data = SpecificData().apply {
                        address = result.device.address ?: ""
                        // Reads bytes 2 and 3 only when the record has at least 4 bytes. Bytes 0
                        // and 1 are skipped.
                        if (manufacturerData.size >= 4) {
                            hall = manufacturerData.sliceArray(2 until 3)
                            fan = manufacturerData.sliceArray(3 until 4)
                        }
                        // Example: a 9-byte record fills hall from byte 2, fan from byte 3, light
                        // from bytes 4 to 7 and temperature from byte 8. A record of 4 to 8 bytes
                        // sets only hall and fan, so light and temperature stay empty.
                        if (manufacturerData.size > 8) {
                            light = manufacturerData.sliceArray(4 until 8)
                            temperature = manufacturerData.sliceArray(8 until 9)
                        }
                    }
                    NeoLog.debug(TAG, "data : $data")
                    data

                } else null

                return specificData
            }
        }

        override fun toString(): String {
            // Single-byte fields print their first byte as a signed number, or null when empty.
            // Light is printed as hex.
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${HexUtils.toHexString(light)}, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }
    }
}
