/*
 * Turns jacket BLE notifications into listener callbacks and EventBus events. onReceiveData drops
 * empty values, then runs dispatchNotification through runOnUiThread, which picks a route from the
 * service UUID and then the characteristic UUID. Most routes both post a fresh DataChange and call
 * the matching JacketEventListener method. DataChange is a mutable event that fills its fields and
 * posts itself, while JacketSpecificData is a per-device snapshot seeded from advertisement bytes
 * by parse and kept current by passing DataChange events to update. OTA success, failure and
 * progress are forwarded straight to the callback.
 */
package cn.dradaria.device.bluetooth.jacket3

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import device.fan.FanService
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import org.simple.eventbus.EventBus

class Jacket3DataHandler(val callback: JacketEventListener) : JacketDataListener {
    companion object {
        private const val TAG = "Jacket3DataHandler"

        /**
         * Declared as an extension on the handler so that callback resolves to the receiver's
         * listener. UUIDs are compared as exact strings, so they must be lowercase, which is what
         * java.util.UUID.toString produces.
         */
        private fun Jacket3DataHandler.dispatchNotification(
            suuid: String,
            datas: ByteArray,
            cuuid: String,
            address: String,
            dataHandler: Jacket3DataHandler,
        ) {
            // Same value as JacketProtocol.SERVICE_UUID.
            if (suuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
                // Read for every notification on this service, not only for status ones.
                // onReceiveData has already returned on empty arrays, so index 0 always exists
                // here.
                val status = datas[0].toInt()
                if (cuuid == FanService.OnOffCharacteristic.getUuid()) {
                    DataChange().postOverclocking(address, datas)
                    callback.onOverclockingModeRead(datas)
                } else if (cuuid == "00001011-0000-1000-8000-00805f9b34fb") {
                    DataChange().postHall(address, datas)
                    callback.onHallRead(datas)
                } else if (cuuid == "00001012-0000-1000-8000-00805f9b34fb") {
                    DataChange().postFan(address, datas)
                    callback.onFanRead(datas)
                } else if (cuuid == "00001013-0000-1000-8000-00805f9b34fb") {
                    DataChange().postLight(address, datas)
                    callback.onLightRead(datas)
                } else if (cuuid == "00001014-0000-1000-8000-00805f9b34fb") {
                    DataChange().postTemperature(address, datas)
                    callback.onTemperature(datas)
                } else if (cuuid == FanService.ModelCharacteristic.getUuid()) {
                    // The model characteristic is only decoded as text and logged, with no event
                    // and no callback.
                    val string = String(datas)
                    NeoLog.info(TAG, "logger: $string")
                } else if (cuuid == "00001015-0000-1000-8000-00805f9b34fb") {
                    NeoLog.info(TAG, "status: ${datas.toHexString()}")
                    // the first byte tells the kind of status, the rest is its payload
                    val data = datas.copyOfRange(1, datas.size)
                    // The status codes 1 to 5 match the first-byte checks in JacketProtocol. For
                    // example, datas [02, 40] gives data [40], posts a FAN event and calls
                    // onFanRead([40]). A one-byte array yields an empty data. For codes 1 and 3
                    // only the event is posted, and other codes post nothing.
                    when (status) {
                        1 -> DataChange().postHall(address, data)
                        2 -> {
                            DataChange().postFan(address, data)
                            callback.onFanRead(data)
                        }

                        3 -> DataChange().postLight(address, data)
                        4 -> {
                            DataChange().postTemperature(address, data)
                            callback.onTemperature(data)
                        }

                        5 -> {
                            DataChange().postOutputHasLoad(address, data)
                            callback.onOutputHasLoad(data)
                        }
                    }
                    // Runs after the when for any status byte, and receives the whole array
                    // including the type byte.
                    callback.onStatusChange(datas)

                }
            } else if (suuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                if (cuuid == "00002a28-0000-1000-8000-00805f9b34fb") {//版本信息
                    DataChange().postSoftVersion(address, String(datas))
                    callback.onSoftwareVersion(String(datas), false)
                } else if (cuuid == "00002a26-0000-1000-8000-00805f9b34fb") {
                    callback.onHardwareVersion(String(datas))
                }

            }
        }
    }

    /**
     * A mutable event object: each post method overwrites address, type and the payload field,
     * then posts this same instance. Callers create a new instance per notification, so a
     * subscriber's reference is not changed by later posts. The array reference is stored as
     * given.
     */
    class DataChange {
        var address: String = ""
        var type: Int = -1
        var value: ByteArray = emptyBytes
        var softVersion: String = ""

        companion object {
            /**
             * These type values differ from the status byte codes used in dispatchNotification;
             * for example, hall is status 1 but TYPE_HALL is 2.
             */
            const val TYPE_HALL = 2

            const val TYPE_UNKNOWN = Int.MIN_VALUE

            const val TYPE_FAN = 3

            const val TYPE_LIGHT = 4

            const val TYPE_TEMPERATURE = 5

            const val TYPE_SOFT_VERSION = 6

            const val TYPE_OVERCLOCKING = 7

            const val TYPE_OUTPUT_HAS_LOAD = 8

            /**
             * Gives a log label for a type. Values not listed fall into the else branch and keep
             * their number in the label.
             */
            fun typeName(type: Int): String {
                return when (type) {
                    TYPE_HALL -> "HALL"
                    TYPE_FAN -> "FAN"
                    TYPE_LIGHT -> "LIGHT"
                    TYPE_TEMPERATURE -> "TEMPERATURE"
                    TYPE_SOFT_VERSION -> "SOFT_VERSION"
                    TYPE_OVERCLOCKING -> "OVERCLOCKING"
                    TYPE_OUTPUT_HAS_LOAD -> "OUTPUT_HAS_LOAD"
                    TYPE_UNKNOWN -> "UNKOWN"
                    else -> "UNKOWN $type"
                }
            }

            val emptyBytes = ByteArray(0)

            private const val TAG = "Jacket3Manager"
        }

        private fun post3() {
            EventBus.getDefault().post(this)
        }

        fun postFan(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post fan [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_FAN
            this.value = value
            post3()
        }

        fun postHall(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post hall [$address] [${value}]")
            this.address = address
            this.type = TYPE_HALL
            this.value = value
            post3()
        }

        fun postLight(address: String, value: ByteArray) {
            this.address = address
            this.type = TYPE_LIGHT
            this.value = value
            post3()
        }

        fun postOutputHasLoad(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post outputHasLoad [$address] [${value}]")
            this.address = address
            this.type = TYPE_OUTPUT_HAS_LOAD
            this.value = value
            post3()
        }

        fun postOverclocking(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post overClocking [$address] [${value}]")
            this.address = address
            this.type = TYPE_OVERCLOCKING
            this.value = value
            post3()
        }

        fun postSoftVersion(address: String, version: String) {
            this.address = address
            this.type = TYPE_SOFT_VERSION
            this.softVersion = version
            post3()
        }

        fun postTemperature(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post temperature [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_TEMPERATURE
            this.value = value
            post3()
        }
    }

    /**
     * Per-device snapshot of the latest readings. Each byte field starts as the shared empty array
     * until parse or update fills it.
     */
    class JacketSpecificData {
        var address = ""
        var overclocking = DataChange.emptyBytes
        var fan = DataChange.emptyBytes
        var hall = DataChange.emptyBytes
        var light = DataChange.emptyBytes
        var temperature = DataChange.emptyBytes
        var softVersion = ""

        companion object {
            private const val TAG = "JacketSpecificData"
            fun parse(result: ScanResult): JacketSpecificData? {
                var jacketSpecificData: JacketSpecificData? = null
                // Manufacturer data is looked up under ID 0x8CA. A missing scan record or missing
                // entry becomes an empty array, which makes parse return null.
                val datas = result.scanRecord?.manufacturerSpecificData?.get(0x8CA) ?: ByteArray(0)
                NeoLog.info(TAG, "vendorId : 2250 data: ${datas.contentToString()}")
                if (datas.isNotEmpty()) {
                    jacketSpecificData = JacketSpecificData()
                    jacketSpecificData.address = result.device.address ?: ""
                    // Layout by index: 2 is hall, 3 is fan, 4 to 7 are light and 8 is temperature,
                    // while bytes 0 and 1 are ignored. A 5-byte payload fills only hall and fan,
                    // and a 9-byte payload fills every field.
                    if (datas.size > 2) {
                        jacketSpecificData.hall = datas.copyOfRange(2, 3)
                    }
                    if (datas.size > 3) {
                        jacketSpecificData.fan = datas.copyOfRange(3, 4)
                    }
                    if(datas.size > 8) {
                        jacketSpecificData.light = datas.copyOfRange(4, 8)
                        jacketSpecificData.temperature = datas.copyOfRange(8, 9)
                    }

                    NeoLog.info(TAG, "data : $jacketSpecificData")
                }
                return jacketSpecificData
            }
        }

        /**
         * Copies the event's payload into the field named by its type. Other types, such as
         * TYPE_OUTPUT_HAS_LOAD, are ignored. The event's address is not checked, so callers must
         * pass only events for this device.
         */
        fun update(dataChange: DataChange) {
            when (dataChange.type) {
                DataChange.TYPE_HALL -> hall = dataChange.value
                DataChange.TYPE_FAN -> fan = dataChange.value
                DataChange.TYPE_LIGHT -> light = dataChange.value
                DataChange.TYPE_TEMPERATURE -> temperature = dataChange.value
                DataChange.TYPE_SOFT_VERSION -> softVersion = dataChange.softVersion
                DataChange.TYPE_OVERCLOCKING -> overclocking = dataChange.value
            }
        }

        override fun toString(): String {
            // Single-byte fields print their first byte, or null when empty. Light prints as hex
            // because it spans four bytes.
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${
                HexUtils.toHexString(light)
            }, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }
    }


    override fun onOtaFailed() {
        callback.onPushOTAFailed()
    }

    override fun onCharacteristicNotify(uuid: String, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicNotify(uuid, characteristic)
    }

    override fun onOtaSucceeded() {
        callback.onPushOTASuccess()
    }

    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        // A null value is treated as empty so that the check below covers both cases.
        val datas = characteristic.value ?: ByteArray(0)
        NeoLog.debug(TAG, "address[$address] onReceiveData: suuid $suuid  datas: ${HexUtils.toHexString(datas)}")
        NeoLog.debug(TAG, "onReceiveData: cuuid $cuuid datas: ${datas.toHexString()}")
        if (datas.isEmpty()) {
            return
        }
        // The empty check runs before this hop, so dispatchNotification can index the data freely.
        // The callback and the EventBus posts run inside the runOnUiThread block.
        runOnUiThread {
            dispatchNotification(suuid, datas, cuuid, address, this)
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        callback.onPushOTAProgress(progress)
    }
}
