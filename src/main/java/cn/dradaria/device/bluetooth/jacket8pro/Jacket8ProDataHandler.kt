/*
 * Turns Bluetooth LE traffic from the jacket into callbacks and EventBus events. onReceiveData
 * switches to the UI thread and picks a branch, first by service UUID and then by characteristic
 * UUID. Each branch converts the payload where needed, and most of them both post a fresh
 * Jacket3Manager on the default EventBus and call the matching JacketEventListener method.
 * JacketSpecificData is a per-device snapshot: fromScanResult seeds it from an advertisement, and
 * applyChange can then update it from posted Jacket3Manager events. The OTA methods only forward
 * to the callback.
 */
package cn.dradaria.device.bluetooth.jacket8pro

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import device.fan.FanService
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import org.simple.eventbus.EventBus

/**
 * Adapter between the BLE layer, which calls the JacketDataListener methods, and callback, which
 * receives the decoded values. It keeps no state of its own between packets.
 */
class Jacket8ProDataHandler(val callback: JacketEventListener) : JacketDataListener {

    /**
     * Event object for the EventBus. Each post method overwrites address and type, fills one
     * payload field and posts this instance. Call sites in this class create a new instance per
     * event, so fields that a post method does not touch keep their defaults. Subscribers must
     * read type first to know which field holds the payload.
     */
    class Jacket3Manager {

        private fun notifyChanged() {

            // Subscribers receive this same object, not a copy, so its fields are whatever the
            // last post method set.
            EventBus.getDefault().post(this)
        }

        /**
         * Raw payload for the ByteArray-based types. It stays empty for fan speed, fan power, auto
         * temperature and version events.
         */
        var value: ByteArray = emptyBytes
        var address: String = ""

        /**
         * Stays -1 until a post method runs; note that this default is not TYPE_UNKNOWN.
         */
        var type: Int = -1

        var version: String = ""

        /**
         * Only meaningful when type is TYPE_FAN_SPEED; on a fresh instance of any other type it
         * stays -1.
         */
        var fanSpeed: Int = -1

        /**
         * Only meaningful when type is TYPE_FAN_POWER.
         */
        var fanPower: Int = -1

        /**
         * Set only by postAutoTemp, with the unsigned first byte of the 0x1018 characteristic, so
         * it ranges from 0 to 255.
         */
        var autoTemp: Int = 0

        /**
         * Receives the already shifted display temperature from onReceiveData, not the raw sensor
         * byte.
         */
        fun postTemperature(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post temperature [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_TEMPERATURE
            this.value = value
            notifyChanged()
        }


        fun postFan(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post fan [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_FAN
            this.value = value
            notifyChanged()
        }
        fun postFanLevel(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post fan level [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_FAN_LEVEL
            this.value = value
            notifyChanged()
        }
        // Set fan limit
        fun postFanLimit(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post postFanLimit [$address] [$value]")
            this.address = address
            this.type = TYPE_FAN_LIMIT
            this.value = value
            notifyChanged()
        }
        /**
         * Int-valued posts like this one leave value empty. The speed comes from parseUint16, so
         * it lies between 0 and 65535.
         */
        fun postFanSpeed(address: String, value: Int) {
            this.address = address
            this.type = TYPE_FAN_SPEED
            this.fanSpeed = value
            notifyChanged()
        }

        /**
         * onReceiveData posts here only for values from 0 to 50; out-of-range readings are dropped
         * before posting.
         */
        fun postFanPower(address: String, value: Int) {
            this.address = address
            this.type = TYPE_FAN_POWER
            this.fanPower = value
            notifyChanged()
        }
        fun postAutoTemp(address: String, value: Int) {
            this.address = address
            this.type = TYPE_AUTO_TEMP
            this.autoTemp = value
            notifyChanged()
        }

        /**
         * Called both for the 0x1011 characteristic with its raw bytes and for status event 1 with
         * the three-byte padded payload.
         */
        fun postHall(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post hall [$address] [$value]")
            this.address = address
            this.type = TYPE_HALL
            this.value = value
            notifyChanged()
        }

        fun postLight(address: String, value: ByteArray) {
            this.address = address
            this.type = TYPE_LIGHT
            this.value = value
            notifyChanged()
        }

        fun postOverclocking(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post overClocking [$address] [$value]")
            this.address = address
            this.type = TYPE_OVERCLOCKING
            this.value = value
            notifyChanged()
        }

        fun postOutputHasLoad(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "post outputHasLoad [$address] [$value]")
            this.address = address
            this.type = TYPE_OUTPUT_HAS_LOAD
            this.value = value
            notifyChanged()
        }

        /**
         * The version string is decoded as UTF-8 from the Device Information software revision
         * characteristic.
         */
        fun postSoftVersion(address: String, version: String) {
            this.address = address
            this.type = TYPE_SOFT_VERSION
            this.version = version
            notifyChanged()
        }

        companion object {
            /**
             * No post method in this class sets this code.
             */
            const val TYPE_UNKNOWN = Int.MIN_VALUE

            const val TYPE_HALL = 0x02

            const val TYPE_FAN = 0x03

            const val TYPE_LIGHT = 0x04

            const val TYPE_TEMPERATURE = 0x05

            const val TYPE_SOFT_VERSION = 0x06

            const val TYPE_OVERCLOCKING = 0x07

            const val TYPE_OUTPUT_HAS_LOAD = 0x08

            const val TYPE_FAN_LIMIT = 0x09

            /**
             * TYPE_FAN_SPEED, TYPE_FAN_POWER and TYPE_AUTO_TEMP equal the short UUIDs 0x1019,
             * 0x101A and 0x1018 of the characteristics whose readings are posted with them.
             * Characteristics 0x101C and 0x101D reuse the speed and power types.
             */
            const val TYPE_FAN_SPEED = 0x1019

            const val TYPE_FAN_POWER = 0x101A

            const val TYPE_AUTO_TEMP = 0x1018

            const val TYPE_FAN_LEVEL = 0x101B


            /**
             * Builds a label for logging. Only the codes up to TYPE_OUTPUT_HAS_LOAD have names, so
             * for example TYPE_FAN_SPEED (0x1019) prints as "UNKOWN 4121".
             */
            fun Int.typeName(): String {
                return when (this) {
                    TYPE_UNKNOWN -> "UNKOWN"
                    TYPE_HALL -> "HALL"
                    TYPE_FAN -> "FAN"
                    TYPE_LIGHT -> "LIGHT"
                    TYPE_TEMPERATURE -> "TEMPERATURE"
                    TYPE_SOFT_VERSION -> "SOFT_VERSION"
                    TYPE_OVERCLOCKING -> "OVERCLOCKING"
                    TYPE_OUTPUT_HAS_LOAD -> "OUTPUT_HAS_LOAD"
                    else -> "UNKOWN $this"
                }
            }
            private const val TAG = "Jacket3Manager"


            /**
             * Shared empty default for every payload field. It has length zero, so sharing it
             * across instances carries no data between them.
             */
            val emptyBytes: ByteArray = ByteArray(0)
        }

    }

    /**
     * Per-device state snapshot. fromScanResult builds it from advertisement bytes, and
     * applyChange then overwrites single fields from posted events.
     */
    class JacketSpecificData {
        var address: String = ""

        var overclocking: ByteArray = Jacket3Manager.emptyBytes
        var hall: ByteArray = Jacket3Manager.emptyBytes
        var fan: ByteArray = Jacket3Manager.emptyBytes
        var light: ByteArray = Jacket3Manager.emptyBytes
        var temperature: ByteArray = Jacket3Manager.emptyBytes

        var softVersion: String = ""
        /**
         * Prints only the first byte of hall, fan and temperature, or null when that array is
         * empty, and prints light in hex.
         */
        override fun toString(): String {
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${HexUtils.toHexString(light)}, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }


        /**
         * Copies only hall, fan, light, soft version, overclocking and temperature. Other types,
         * such as fan speed, power, limit, load and auto temperature, leave the snapshot
         * unchanged. Arrays are stored by reference, not copied.
         */
        fun applyChange(dataChange: Jacket3Manager) {
            when (dataChange.type) {
                Jacket3Manager.TYPE_HALL -> hall = dataChange.value
                Jacket3Manager.TYPE_FAN -> fan = dataChange.value
                Jacket3Manager.TYPE_LIGHT -> light = dataChange.value
                Jacket3Manager.TYPE_SOFT_VERSION -> softVersion = dataChange.version
                Jacket3Manager.TYPE_OVERCLOCKING -> overclocking = dataChange.value
                Jacket3Manager.TYPE_TEMPERATURE -> temperature = dataChange.value
            }
        }

        companion object {

            private val TAG = "JacketSpecificData"

            /**
             * Returns null when the advertisement has no manufacturer-specific data under id
             * 0x08CA or when that data is empty. The device address falls back to an empty string.
             */
            fun fromScanResult(result: ScanResult): JacketSpecificData? {
                val record = result.scanRecord
                // manufacturerSpecificData is a SparseArray keyed by company identifier. A missing
                // entry or a missing scan record both become an empty array.
                val msData = record?.manufacturerSpecificData?.get(0X08CA) ?: ByteArray(0)
                NeoLog.info(TAG, "vendorId : ${0X08CA} data: ${msData.contentToString()}")
                if (msData.isNotEmpty()) {
                    val data = JacketSpecificData()
                    data.address = result.device.address ?: ""
                    // coerceAtMost keeps each slice in bounds instead of throwing. With a 2-byte
                    // payload, 2 until 2 is empty, so hall stays empty. With a 3-byte payload,
                    // hall is byte 2 and fan (3 until 3) is empty.
                    data.hall = msData.sliceArray(2 until 3.coerceAtMost(msData.size))
                    data.fan = msData.sliceArray(3 until 4.coerceAtMost(msData.size))
                    // Light (bytes 4 to 7) and temperature (byte 8) are read only when at least 9
                    // bytes are present; otherwise both keep emptyBytes.
                    if (msData.size > 8) {
                        data.light = msData.sliceArray(4 until 8)
                        data.temperature = msData.sliceArray(8 until 9)
                    }

                    NeoLog.info(TAG, "data : $data")
                    return data
                }
                return null
            }
        }
    }

    /**
     * Entry point for incoming characteristic data. Empty payloads are dropped before the thread
     * switch, so every branch below sees at least one byte.
     */
    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        val datas = characteristic.value ?: ByteArray(0)
        NeoLog.debug(TAG, "address[$address] onReceiveData: suuid $suuid  datas: ${HexUtils.toHexString(datas)}")

        NeoLog.debug(TAG, "onReceiveData: cuuid $cuuid datas: ${datas.toHexString()}")
        if (datas.isEmpty()) {
            return
        }
        // Parsing, EventBus posts and callbacks all run on the UI thread. A return@runOnUiThread
        // below leaves only this lambda.
        runOnUiThread {
            // 0x180A is the standard Bluetooth Device Information service. Its string
            // characteristics are decoded as UTF-8.
            when (suuid) {
                "0000180a-0000-1000-8000-00805f9b34fb" -> {
                    when (cuuid) {
                        "00002a26-0000-1000-8000-00805f9b34fb" -> {
                            callback.onHardwareVersion(datas.toString(Charsets.UTF_8))
                        }
                        "00002a28-0000-1000-8000-00805f9b34fb" -> {
                            // The software version is both posted on the EventBus and passed to
                            // the callback, with false as the second argument.
                            Jacket3Manager().postSoftVersion(address, datas.toString(Charsets.UTF_8))
                            callback.onSoftwareVersion(datas.toString(Charsets.UTF_8), false)
                        }
                    }
                }
                "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> { // 自定义服务
                    when (cuuid) {
                        // 超频模式
                        FanService.OnOffCharacteristic.getUuid() -> {
                            Jacket3Manager().postOverclocking(address, datas)
                            callback.onOverclockingModeRead(datas)
                        }

                        //档位读取
                        "00001011-0000-1000-8000-00805f9b34fb" -> {
                            // The raw payload is forwarded unchanged to both the event and the
                            // callback.
                            Jacket3Manager().postHall(address, datas)
                            callback.onHallRead(datas)

                        }

                        "00001012-0000-1000-8000-00805f9b34fb" -> {
                            Jacket3Manager().postFan(address, datas)
                            callback.onFanRead(datas)
                        }

                        "00001013-0000-1000-8000-00805f9b34fb" -> {
                            Jacket3Manager().postLight(address, datas)
                            callback.onLightRead(datas)

                        }

                        "00001014-0000-1000-8000-00805f9b34fb" -> {
                            if (datas.isNotEmpty()) {
                                // Byte is signed, so raw values above 127 arrive negative. The
                                // display value is raw minus 6, so raw 30 shows as 24. The Int
                                // result is truncated back to one byte with toByte.
                                val temperature = datas[0]
                                NeoLog.debug(TAG, "TemperatureCharacter temperature=$temperature")
                                val showTem = temperature - 6
                                NeoLog.debug(TAG, "TemperatureCharacter showTemperature=$showTem")
                                val showTemByteArray = byteArrayOf(showTem.toByte())
                                Jacket3Manager().postTemperature(address, showTemByteArray)
                                callback.onTemperature(showTemByteArray)
                            }
                        }

                        // The payload is only logged as UTF-8 text; nothing is posted or
                        // forwarded.
                        FanService.ModelCharacteristic.getUuid() -> {
                            NeoLog.info(TAG, "logger: ${datas.toString(Charsets.UTF_8)}")
                        }

                        "00001015-0000-1000-8000-00805f9b34fb" -> {
                            NeoLog.info(TAG, "status: ${datas.toHexString()}")

                            // Status packet layout: byte 0 is an event code and the rest is the
                            // value. For example, 08 05 DC gives event 8 and dst 05 DC.
                            val dst = datas.sliceArray(1 until datas.size)

                            // Padding makes indexes 0 to 2 safe to read below. For example, 05 DC
                            // becomes 05 DC 00, and a one-byte packet gives 00 00 00.
                            val padded = ByteArray(3) { i ->
                                when {
                                    i < dst.size -> dst[i]
                                    else -> 0
                                }
                            } // 补齐到3字节

                            NeoLog.info(TAG, "status: ${padded.toHexString()}")

                            val event = datas[0]
                            // Code 6 and any code above 10 match no branch, but onStatusChange
                            // still fires below. Events 1 and 3 only post to the EventBus, and
                            // event 9 only calls the callback.
                            when (event.toInt()) {
                                1 -> { //霍尔
                                    Jacket3Manager().postHall(address, padded)
                                }
                                2 -> { //风扇档位
                                    Jacket3Manager().postFan(address, padded)
                                    callback.onFanRead(padded)
                                }
                                3 -> { //灯光
                                    Jacket3Manager().postLight(address, padded)
                                }
                                4 -> { //温度
                                    val temperature = padded[0]
                                    NeoLog.debug(TAG, "status temperature=$temperature")
                                    val showTem = temperature - 6
                                    NeoLog.debug(TAG, "status showTemperature=$showTem")
                                    val showTemByteArray = byteArrayOf(showTem.toByte())
                                    Jacket3Manager().postTemperature(address, showTemByteArray)
                                    callback.onTemperature(showTemByteArray)
                                }
                                5 -> { //输出负载
                                    Jacket3Manager().postOutputHasLoad(address, padded)
                                    callback.onOutputHasLoad(padded)
                                }
                                7 -> { //风扇限制
                                    Jacket3Manager().postFanLimit(address, padded)
                                    callback.onFanLimit(padded[0].toInt())
                                }
                                8 -> { //风扇转速
                                    // Reads big-endian from the first two padded bytes: 05 DC 00
                                    // gives 0x05DC, which is 1500.
                                    val speed = parseUint16(padded)
                                    Jacket3Manager().postFanSpeed(address, speed)
                                    callback.onFanSpeed(speed)
                                }
                                9 -> { //风扇功率
                                    // Passed as a signed Int, so 0x80 gives -128. Nothing is
                                    // posted on the EventBus for this event.
                                    callback.onFanPower(padded[0].toInt())
                                }

                                // 温度告警通知
                                10 -> {
                                    // Masking with 0xFF reads the three bytes unsigned, so 0xC8
                                    // gives 200 rather than -56. The callback still receives the
                                    // padded array as is.
                                    val type = padded[0].toInt() and 0xFF
                                    val eventId = padded[1].toInt() and 0xFF
                                    val temperature = padded[2].toInt() and 0xFF
                                    NeoLog.info(TAG, "温度告警: type=0x${type.toString(16).uppercase()}, eventId=$eventId, temperature=$temperature")
                                    callback.onNotifyTemperatureWarning(padded)
                                }

                            }

                            // Runs for every event code and receives the whole original packet,
                            // including the event byte, not the padded value.
                            callback.onStatusChange(datas)
                        }


                        "00001018-0000-1000-8000-00805f9b34fb" -> {
                            NeoLog.info(TAG, "fan auto: ${datas.toHexString()}")
                            // Takes the unsigned first byte, from 0 to 255; any extra bytes are
                            // ignored.
                            val temp = datas[0].toInt() and 0xFF
                            Jacket3Manager().postAutoTemp(address, temp)
                            callback.onAutoTemp(temp)
                        }


                        "00001019-0000-1000-8000-00805f9b34fb" -> {
                            NeoLog.info(TAG, "fan speed: ${datas.toHexString()}")
                            // parseUint16 throws IllegalArgumentException for fewer than two
                            // bytes, so this path needs the device to send at least two.
                            val speed = parseUint16(datas)
                            Jacket3Manager().postFanSpeed(address, speed)
                            callback.onFanSpeed(speed)

                        }

                        "0000101c-0000-1000-8000-00805f9b34fb" -> {
                            NeoLog.info(TAG, "fan speed: ${datas.toHexString()}")
                            // Handled exactly like 0x1019 and posted with the same TYPE_FAN_SPEED.
                            val speed = parseUint16(datas)
                            Jacket3Manager().postFanSpeed(address, speed)
                            callback.onFanSpeed(speed)
                        }

                        "0000101a-0000-1000-8000-00805f9b34fb" -> {
                            NeoLog.info(TAG, "fan power: ${datas.toHexString()}")
                            if (datas.isEmpty()) {
                                NeoLog.warn(TAG, "fan power data is empty")
                                return@runOnUiThread
                            }
                            // Unsigned read, so 0xFF becomes 255 and is rejected instead of
                            // becoming -1. For example, 0x32 (50) is accepted and 0x33 (51) is
                            // dropped with a warning.
                            val power = datas[0].toInt() and 0xFF
                            if (power in 0..50) {
                                Jacket3Manager().postFanPower(address, power)
                                callback.onFanPower(power)
                            } else {
                                NeoLog.warn(TAG, "fan power value out of range (0-50): $power, discarded")
                            }
                        }

                        "0000101d-0000-1000-8000-00805f9b34fb" -> {
                            // Same handling as 0x101A, including the 0 to 50 filter and the
                            // TYPE_FAN_POWER event.
                            NeoLog.info(TAG, "fan power: ${datas.toHexString()}")
                            if (datas.isEmpty()) {
                                NeoLog.warn(TAG, "fan power data is empty")
                                return@runOnUiThread
                            }
                            val power = datas[0].toInt() and 0xFF

                            if (power in 0..50) {
                                Jacket3Manager().postFanPower(address, power)
                                callback.onFanPower(power)
                            } else {
                                NeoLog.warn(TAG, "fan power value out of range (0-50): $power, discarded")
                            }
                        }

                        // 温度告警配置
                        "0000101f-0000-1000-8000-00805f9b34fb" -> {
                            // The raw configuration bytes go to the callback unchanged; nothing is
                            // posted on the EventBus.
                            NeoLog.info(TAG, "temperature warning: ${datas.toHexString()} 字节大小=${datas.size}")

                            if (datas.isEmpty()) {
                                NeoLog.warn(TAG, "temperature warning data is empty")
                                return@runOnUiThread
                            }
                            callback.onReadTemperatureWarning(datas)
                        }
                    }
                }
            }

        }

    }

    override fun onCharacteristicRead(address: String, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicRead(address, characteristic)
    }

    /**
     * Reads a big-endian unsigned 16-bit value from bytes 0 and 1 and ignores any further bytes,
     * so 01 2C gives 300. Fewer than two bytes throws.
     */
    fun parseUint16(bytes: ByteArray): Int {
        if (bytes.size < 2) throw IllegalArgumentException("需要至少2个字节")
        // Masking each byte before shifting stops sign extension, so FF 00 gives 65280 rather than
        // a negative number.
        return ((bytes[0].toInt() and 0xFF) shl 8) or (bytes[1].toInt() and 0xFF)
    }

    /**
     * OTA outcome and progress are forwarded to the callback unchanged; nothing is posted on the
     * EventBus.
     */
    override fun onOtaSucceeded() {
        callback.onPushOTASuccess()
    }

    override fun onOtaFailed() {
        callback.onPushOTAFailed()
    }

    companion object {

        private const val TAG = "Jacket8ProDataHandler"

    }

    override fun onPushOTAProgress(progress: Int) {
        callback.onPushOTAProgress(progress)
    }

}
