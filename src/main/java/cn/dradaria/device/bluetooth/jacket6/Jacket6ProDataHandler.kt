/*
 * Turns Bluetooth LE notifications and advertising packets from a jacket device into app events.
 * onReceiveData reads the service UUID, characteristic UUID and value, drops empty payloads, and
 * hands the rest to dispatchNotification on the UI thread. That method picks a branch by service
 * UUID and then by characteristic UUID. Most branches fill a fresh DataChange, post it on the
 * default EventBus and call the matching JacketEventListener method. JacketSpecificData holds the
 * same kinds of readings, built from a scan record or kept current by applying DataChange events.
 * OTA results and progress go straight to the callback.
 */
package cn.dradaria.device.bluetooth.jacket6

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import device.fan.FanService
import org.simple.eventbus.EventBus

/**
 * Every listener event ends up on callback, so this handler does no decoding of its own beyond
 * what dispatchNotification and parseScanResult do.
 */
class Jacket6ProDataHandler(val callback: JacketEventListener) :
    JacketDataListener {
    /**
     * Event object posted on the EventBus; type says which of address, version, autoTemp or value
     * carries the payload, and the other fields keep their defaults.
     */
    class DataChange {
        var address: String = ""
        var type: Int = -1
        var version: String = ""
        var autoTemp: Int = 0
        var value: ByteArray = emptyBytes
        /**
         * Posts the object itself, so subscribers tell events apart by type; each dispatch branch
         * builds a new DataChange, so one posted instance is not refilled by a later notification.
         */
        private fun post4() {
            EventBus
                .getDefault().post(this)
        }


        fun postFan(address: String, value: ByteArray) {
            NeoLog.debug(
                TAG, "post fan [$address] [${HexUtils.toHexString(value)}]"
            )
            this.address = address
            this.type = TYPE_FAN
            this.value = value
            post4()
        }

        /**
         * autoTemp is already widened to 0 to 255 by the caller; value stays empty for this type.
         */
        fun postAutoTemp(address: String, autoTemp: Int) {
            this.address = address
            this.type = TYPE_AUTO_TEMP
            this.autoTemp = autoTemp
            post4()
        }

        fun postHall(address: String, value: ByteArray) {
            NeoLog.debug(
                TAG, "post hall [$address] [$value]"
            )
            this.address = address
            this.type = TYPE_HALL
            this.value = value
            post4()
        }

        fun postLight(address: String, value: ByteArray) {
            this.address = address
            this.type = TYPE_LIGHT
            this.value = value
            post4()
        }

        fun postOutputHasLoad(address: String, value: ByteArray) {
            NeoLog.debug(
                TAG, "post outputHasLoad [$address] [$value]"
            )
            this.address = address
            this.type = TYPE_OUTPUT_HAS_LOAD
            this.value = value
            post4()
        }

        fun postOverclocking(address: String, value: ByteArray) {
            NeoLog.debug(
                TAG, "post overClocking [$address] [$value]"
            )
            this.address = address
            this.value = value
            this.type = TYPE_OVERCLOCKING
            post4()
        }

        /**
         * version, not value, carries the payload here, and JacketSpecificData.update reads it
         * from version.
         */
        fun postSoftVersion(address: String, version: String) {
            this.address = address
            this.type = TYPE_SOFT_VERSION
            this.version = version
            post4()
        }

        fun postTemperature(address: String, value: ByteArray) {
            NeoLog.debug(
                TAG, "post temperature [$address] [${HexUtils.toHexString(value)}]"
            )
            this.address = address
            this.type = TYPE_TEMPERATURE
            this.value = value
            post4()
        }

        companion object {
            private const val TAG = "Jacket3Manager"
            /**
             * Int.MIN_VALUE keeps the unknown marker apart from every real type code.
             */
            const val TYPE_UNKNOWN = Integer.MIN_VALUE
            const val TYPE_HALL = 2
            const val TYPE_FAN = 3
            const val TYPE_LIGHT = 4
            const val TYPE_TEMPERATURE = 5
            const val TYPE_SOFT_VERSION = 6
            const val TYPE_OVERCLOCKING = 7
            val emptyBytes = byteArrayOf()

            const val TYPE_OUTPUT_HAS_LOAD = 8
            /**
             * Private, and typeName has no branch for it, so typeName(0x1018) falls to else and
             * gives "UNKOWN 4120".
             */
            private const val TYPE_AUTO_TEMP = 0x1018

            /**
             * Gives a readable label for a type code, for example typeName(5) is "TEMPERATURE" and
             * typeName(99) is "UNKOWN 99".
             */
            fun typeName(s: Int) = when (s) {
                TYPE_UNKNOWN -> {
                    "UNKOWN"
                }
                TYPE_HALL -> {
                    "HALL"
                }
                TYPE_FAN -> {
                    "FAN"
                }
                TYPE_LIGHT -> {
                    "LIGHT"
                }
                TYPE_TEMPERATURE -> {
                    "TEMPERATURE"
                }
                TYPE_SOFT_VERSION -> {
                    "SOFT_VERSION"
                }
                TYPE_OVERCLOCKING -> {
                    "OVERCLOCKING"
                }
                TYPE_OUTPUT_HAS_LOAD -> {
                    "OUTPUT_HAS_LOAD"
                }
                else -> {
                    "UNKOWN $s"
                }
            }
        }
    }

    /**
     * Latest known readings for one device, each kept as raw bytes except the version text; fields
     * start empty until a scan or event sets them.
     */
    class JacketSpecificData {
        var address: String = ""
        var overclocking = Jacket3DataHandler.DataChange.emptyBytes
        var hall = Jacket3DataHandler.DataChange.emptyBytes
        var fan = Jacket3DataHandler.DataChange.emptyBytes
        var light = Jacket3DataHandler.DataChange.emptyBytes
        var temperature = Jacket3DataHandler.DataChange.emptyBytes
        var softVersion = ""

        /**
         * Copies the payload into the field matching the event type; autoTemp, output-has-load and
         * unknown types are ignored, so those events change nothing here.
         */
        fun update(dataChange: DataChange) {
            when (dataChange.type) {
                DataChange.TYPE_HALL -> hall = dataChange.value
                DataChange.TYPE_FAN -> fan = dataChange.value
                DataChange.TYPE_LIGHT -> light = dataChange.value
                DataChange.TYPE_TEMPERATURE -> temperature = dataChange.value
                DataChange.TYPE_SOFT_VERSION -> softVersion = dataChange.version
                DataChange.TYPE_OVERCLOCKING -> overclocking = dataChange.value
                else -> {}
            }
        }

        /**
         * hall, fan and temperature show only their first byte, or null when empty, while light is
         * shown in full as hex.
         */
        override fun toString(): String {
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${
                    HexUtils.toHexString(
                        light
                    )
                }, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }

        companion object {
            private val TAG = JacketSpecificData::class.java.simpleName
            /**
             * Returns null when the advertisement has no manufacturer data under company ID 2250;
             * otherwise reads readings at fixed byte offsets.
             */
            fun parseScanResult(result: ScanResult): JacketSpecificData? {
                val data = result.scanRecord?.manufacturerSpecificData?.get(2250)
                    ?: byteArrayOf()
                var out: JacketSpecificData? = null
                NeoLog.info(TAG, "vendorId : 2250 data: ${data.contentToString()}")
                if (data.isNotEmpty()) {
                    out = JacketSpecificData()
                    out.address = result.device.address ?: ""
                    // minOf keeps the slice in bounds: with 3 bytes hall is data[2] and fan is
                    // empty, and with 2 or fewer bytes both are empty because the range is empty.
                    out.hall = data.sliceArray(2 until minOf(3, data.size))
                    out.fan = data.sliceArray(3 until minOf(4, data.size))
                    // Light and temperature need at least 9 bytes; with 9 bytes light is bytes 4
                    // to 7 and temperature is byte 8, otherwise both stay empty.
                    if (data.size > 8) {
                        out.light = data.sliceArray(4 until 8)
                        out.temperature = data.sliceArray(8 until 9)
                    }
                    NeoLog.info(TAG, "data : $out")
                }
                return out
            }

        }
    }

    companion object {
        private const val TAG = "Jacket6ProDataHandler"

        /**
         * Chooses the handling for one notification; the caller has already made sure value is not
         * empty, so value[0] cannot fail.
         */
        private fun dispatchNotification(
            s_uuid: String, value: ByteArray, cuuid: String,
            address: String, handler: Jacket6ProDataHandler
        ) {
            // The first branch covers the jacket's own service, the second the standard Device
            // Information service.
            if (s_uuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
                // Read for every characteristic but used only by the status branch.
                val msgId = value[0]

                // Each of these plain characteristics sends the whole value both on the EventBus
                // and to the callback.
                if (cuuid == FanService.OnOffCharacteristic.getUuid()) {
                    val dataChange = DataChange()
                    dataChange.postOverclocking(address, value)
                    handler.callback.onOverclockingModeRead(value)
                } else if (cuuid == "00001011-0000-1000-8000-00805f9b34fb") {
                    val dataChange = DataChange()
                    dataChange.postHall(address, value)
                    handler.callback.onHallRead(value)
                } else if (cuuid == "00001012-0000-1000-8000-00805f9b34fb") {
                    val dataChange = DataChange()
                    dataChange.postFan(address, value)
                    handler.callback.onFanRead(value)
                } else if (cuuid == "00001013-0000-1000-8000-00805f9b34fb") {
                    val dataChange = DataChange()
                    dataChange.postLight(address, value)
                    handler.callback.onLightRead(value)
                } else if (cuuid == "00001014-0000-1000-8000-00805f9b34fb") {
                    // this characteristic is ignored
                } else if (cuuid == FanService.ModelCharacteristic.getUuid()) {
                    // The payload is logged as text and goes to no listener.
                    NeoLog.info(TAG, "logger: ${String(value)}")
                } else if (cuuid == "00001015-0000-1000-8000-00805f9b34fb") {
                    NeoLog.info(TAG, "status: ${value.toHexString()}")
                    // the first byte tells which status follows
                    val data = value.sliceArray(1 until value.size)
                    // IDs 1 and 3 are posted on the EventBus only, IDs 2, 4 and 5 also reach their
                    // callback, and any other ID posts nothing.
                    if (msgId == 1.toByte()) {
                        val dataChange = DataChange()
                        dataChange.postHall(address, data)
                    } else if (msgId == 2.toByte()) {
                        val dataChange = DataChange()
                        dataChange.postFan(address, data)
                        handler.callback.onFanRead(data)
                    } else if (msgId == 3.toByte()) {
                        val dataChange = DataChange()
                        dataChange.postLight(address, data)
                    } else if (msgId == 4.toByte()) {
                        val dataChange = DataChange()
                        dataChange.postTemperature(address, data)
                        handler.callback.onTemperature(data)
                    } else if (msgId == 5.toByte()) {
                        val dataChange = DataChange()
                        dataChange.postOutputHasLoad(address, data)
                        handler.callback.onOutputHasLoad(data)
                    }
                    // Runs whatever the message ID, with the full value including its ID byte.
                    handler.callback.onStatusChange(value)
                } else if (cuuid == "00001018-0000-1000-8000-00805f9b34fb") {
                    NeoLog.info(TAG, "fan auto: ${value.toHexString()}")
                    // Masking treats the byte as unsigned, so 0xC8 gives 200 rather than -56.
                    val autoTemp = value[0].toInt() and 0xff
                    val dataChange = DataChange()
                    dataChange.postAutoTemp(address, autoTemp)
                    handler.callback.onAutoTemp(autoTemp)
                }
            } else if (s_uuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                // Software and hardware revision strings are decoded from the raw bytes with the
                // platform default charset; only the software version is also posted on the
                // EventBus.
                if (cuuid == "00002a28-0000-1000-8000-00805f9b34fb") {
                    val dataChange = DataChange()
                    dataChange.postSoftVersion(address, String(value))
                    handler.callback.onSoftwareVersion(String(value), false)
                } else if (cuuid == "00002a26-0000-1000-8000-00805f9b34fb") {
                    handler.callback.onHardwareVersion(String(value))
                }
            }
        }

    }

    override fun onOtaFailed() {
        callback.onPushOTAFailed()
    }

    override fun onOtaSucceeded() {
        callback.onPushOTASuccess()
    }

    /**
     * Adds nothing of its own; incoming data is handled in onReceiveData.
     */
    override fun onCharacteristicChanged(address: String, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(address, characteristic)
    }

    /**
     * Entry point for data from the device; logging and the empty check run on the calling thread,
     * decoding on the UI thread.
     */
    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val s_uuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        val value = characteristic.value ?: byteArrayOf()
        NeoLog.debug(
            TAG,
            "address[$address] onReceiveData: suuid $s_uuid  datas: ${HexUtils.toHexString(value)}"
        )
        NeoLog.debug(
            TAG, "onReceiveData: cuuid $cuuid datas: " + value.toHexString()
        )
        // An empty payload is logged and then dropped, which keeps value[0] in
        // dispatchNotification in bounds.
        if (value.isEmpty()) {
            return
        }
        // Moves dispatch to the UI thread, so EventBus posts and callback methods start from
        // there.
        runOnUiThread {
            dispatchNotification(s_uuid, value, cuuid, address, this@Jacket6ProDataHandler)
        }
    }

    override fun onPushOTAProgress(process: Int) {
        callback.onPushOTAProgress(process)
    }

}
