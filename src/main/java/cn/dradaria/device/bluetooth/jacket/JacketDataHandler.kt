/*
 * Turns jacket Bluetooth LE data into app-level readings. GATT payloads reach onReceiveData, which
 * drops empty ones, switches to the UI thread and routes by service and characteristic UUID. Each
 * hall, fan, light, temperature or version reading is published on the default EventBus as a newly
 * built JacketManager and is also forwarded to the JacketCallback. JacketSpecificData holds one
 * jacket's last known state. It is filled from advertisement manufacturer data or by applying
 * JacketManager events to it. OTA outcomes and progress pass straight through to the callback.
 */
package cn.dradaria.device.bluetooth.jacket

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.service.FanService
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import org.simple.eventbus.EventBus

class JacketDataHandler(val callback: JacketCallback) : JacketDataListener {

    companion object {
        private const val TAG = "JacketDataHandler"
    }

    /**
     * Holds a snapshot of one jacket's state. Int.MIN_VALUE in a numeric field, or an empty string
     * in a text field, means no value has been seen yet.
     */
    class JacketSpecificData {
        var address = ""
        var hall = Int.MIN_VALUE
        var fan = Int.MIN_VALUE
        var light = Int.MIN_VALUE
        var temperature = Int.MIN_VALUE
        var softVersion = ""

        override fun toString(): String {
            return "JacketSpecificData(address='$address', hall=$hall, fan=$fan, light=$light, temperature=$temperature, softVersion='$softVersion')"
        }

        companion object {
            private val TAG = "JacketSpecificData"

            /**
             * Reads bytes 2 to 5 of the manufacturer data as hall, fan, light and temperature,
             * each as a signed byte, so 0x7F gives 127 and 0xFF gives -1. A payload too short for
             * an index leaves that field at Int.MIN_VALUE, and softVersion is never set here.
             * Returns null when the scan record, the vendor entry or its bytes are missing.
             */
            fun fromScanResult(result: ScanResult): JacketSpecificData? {
                // Manufacturer data is stored under vendor id 2250
                val data = result.scanRecord?.manufacturerSpecificData?.get(2250) ?: ByteArray(0)
                NeoLog.info(
                    TAG,
                    "vendorId : 2250 data: ${data.toHexString()}"
                )
                if (data.isEmpty()) {
                    return null
                }
                val jacketData = JacketSpecificData()
                jacketData.address = result.device.address ?: ""
                jacketData.hall = data.getOrNull(2)?.toInt() ?: Int.MIN_VALUE
                jacketData.fan = data.getOrNull(3)?.toInt() ?: Int.MIN_VALUE
                jacketData.light = data.getOrNull(4)?.toInt() ?: Int.MIN_VALUE
                jacketData.temperature = data.getOrNull(5)?.toInt() ?: Int.MIN_VALUE
                return jacketData
            }
        }

    }

    /**
     * Event object carried on the EventBus. Each post method stamps the address, a TYPE_ code and
     * the reading into this instance, then posts the instance itself, so subscribers check type to
     * know whether value or version holds the reading.
     */
    class JacketManager {
        var type = -1
        var value = NO_VALUE
        var address = ""
        var version = ""

        companion object {
            const val NO_VALUE = Int.MIN_VALUE
            private const val TAG = "JacketManager"
            val EMPTY_BYTES = ByteArray(0)

            const val TYPE_HALL = 2
            const val TYPE_FAN = 3
            const val TYPE_LIGHT = 4
            const val TYPE_TEMPERATURE = 5
            const val TYPE_VERSION = 6
        }

        private fun postEvent() {
            EventBus.getDefault().post(this)
        }

        fun postFan(address: String, fanValue: Int) {
            this.address = address
            type = TYPE_FAN
            value = fanValue
            postEvent()
        }

        fun postHall(address: String, hallValue: Int) {
            NeoLog.info(TAG, "post hall [$address] [$hallValue]")
            this.address = address
            type = TYPE_HALL
            value = hallValue
            postEvent()
        }

        fun postLight(address: String, lightValue: Int) {
            this.address = address
            type = TYPE_LIGHT
            value = lightValue
            postEvent()
        }

        /**
         * Only version is set; value keeps what it held, which is NO_VALUE on a new instance.
         */
        fun postVersion(address: String, version: String) {
            this.address = address
            type = TYPE_VERSION
            this.version = version
            postEvent()
        }

        fun postTemperature(address: String, temperatureValue: Int) {
            NeoLog.info(TAG, "post temperature [$address] [$temperatureValue]")
            this.address = address
            type = TYPE_TEMPERATURE
            value = temperatureValue
            postEvent()
        }
        
        /**
         * Copies the one field selected by type into data; a type still at its initial -1, or any
         * unknown code, changes nothing. For example, type 3 with value 2 sets data.fan to 2.
         */
        fun applyTo(data: JacketSpecificData) {
            when(type) {
                TYPE_HALL -> data.hall = value
                TYPE_FAN -> data.fan = value
                TYPE_LIGHT -> data.light = value
                TYPE_TEMPERATURE -> data.temperature = value
                TYPE_VERSION -> data.softVersion = version
                else -> {}
            }
        }

    }

    override fun onOtaFailed() {
        callback.onPushOTAFailed()
    }

    override fun onOtaSucceeded() {
        callback.onPushOTASuccess()
    }

    override fun handleDefaultCharacteristic(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.handleDefaultCharacteristic(address, characteristic)
    }

    /**
     * Apart from logging, nothing happens for a null or empty payload. For the jacket service,
     * byte 0 is the reading, while payloads from the device information service are decoded as
     * UTF-8 text.
     */
    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        val datas = characteristic.value ?: ByteArray(0)
        NeoLog.debug(
            TAG,
            "address[$address] onReceiveData: suuid $suuid  datas: ${HexUtils.toHexString(datas)}"
        )
        NeoLog.debug(TAG, "onReceiveData: cuuid $cuuid datas: ${String(datas,Charsets.UTF_8)}")
        if (datas.isEmpty()) return
        // Every EventBus post and callback below runs inside this runOnUiThread block.
        runOnUiThread {
            if (suuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
                val command = datas[0]
                when (cuuid) {
                    "00001011-0000-1000-8000-00805f9b34fb" -> {
                        // Each reading gets its own JacketManager, so posted events share no
                        // mutable state. The byte is sign-extended, so 0x80 arrives as -128.
                        JacketManager().postHall(address, command.toInt())
                        callback.onHallRead(command.toInt())
                    }
                    "00001012-0000-1000-8000-00805f9b34fb" -> {
                        JacketManager().postFan(address, command.toInt())
                        callback.onFanRead(command.toInt())
                    }
                    "00001013-0000-1000-8000-00805f9b34fb" -> {
                        JacketManager().postLight(address, command.toInt())
                        callback.onLightRead(command.toInt())
                    }
                    "00001014-0000-1000-8000-00805f9b34fb" -> {
                        JacketManager().postTemperature(address, command.toInt())
                        callback.onTemperature(command.toInt())
                    }
                    // Text from this characteristic is only written to the log; no event or
                    // callback follows.
                    FanService.ExtraCharacteristic.CHARACTERISTIC_UUID -> {
                        NeoLog.info(TAG, "logger: ${String(
                            datas,
                            Charsets.UTF_8
                        )}")
                    }
                    "00001015-0000-1000-8000-00805f9b34fb" -> {
                        // First byte is the status type, second byte its value
                        val value: Byte = datas.getOrNull(1) ?: -1
                        // Status codes 1 to 4 map to hall, fan, light and temperature. Any other
                        // code posts no event but still reaches onStatusChange below. A one-byte
                        // payload such as [0x02] yields value -1, so a fan value of -1 is posted.
                        when (command.toInt()) {
                            1 -> {
                                JacketManager().postHall(address, value.toInt())
                            }
                            2 -> {
                                JacketManager().postFan(address, value.toInt())
                            }
                            3 -> {
                                JacketManager().postLight(address, value.toInt())
                            }
                            4 -> {
                                JacketManager().postTemperature(address, value.toInt())
                            }
                        }
                        callback.onStatusChange(command.toInt(), value.toInt())
                    }
                }
            } else if (suuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                when (cuuid) {
                    "00002a28-0000-1000-8000-00805f9b34fb" -> {
                        // The same UTF-8 text is posted as a TYPE_VERSION event and also passed to
                        // onSoftwareVersion with false as the second argument.
                        JacketManager().postVersion(address, String(datas, Charsets.UTF_8))
                        callback.onSoftwareVersion(String(datas, Charsets.UTF_8), false)
                    }
                    "00002a26-0000-1000-8000-00805f9b34fb" -> {
                        // This characteristic reaches the callback only; no JacketManager event is
                        // posted for it.
                        callback.onHardwareVersion(String(datas, Charsets.UTF_8))
                    }
                }
            }
        }

    }

    override fun onPushOTAProgress(progress: Int) {
        callback.onPushOTAProgress(progress)
    }
}
