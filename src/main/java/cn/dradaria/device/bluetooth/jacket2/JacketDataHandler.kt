/*
 * Routes GATT notifications to a DeviceCallback and also republishes them as Jacket2Event objects
 * on the default EventBus. onReceiveData picks a target by service and characteristic UUID, then
 * builds a fresh Jacket2Event inside runOnUiThread. That event's setter fills address, type and
 * payload and posts it before the matching callback method runs. JacketSpecificData collects
 * per-device values: parseScanResult builds one from advertisement manufacturer data, and
 * fillSpecificData copies one event's field into it. OTA results and progress go straight to the
 * callback.
 */
package cn.dradaria.device.bluetooth.jacket2

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import device.callback2.DeviceCallback
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.bluetooth.jacket.BleUuids
import org.simple.eventbus.EventBus

class JacketDataHandler(val callback: DeviceCallback) : JacketDataListener {
    companion object {
        private const val TAG = "JacketDataHandler"
    }
    override fun onOtaFailed() {
        callback.onPushOTAFailed()
    }

    override fun onOtaSucceeded() {
        callback.onPushOTASuccess()
    }
    override fun onCharacteristicChanged(address: String, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(address, characteristic)
    }
    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        // A null value is treated as empty, so it is logged and then dropped by the check below.
        val datas = characteristic.value ?: ByteArray(0)
        NeoLog.debug(TAG, "address[$address] onReceiveData: suuid $suuid  datas: ${HexUtils.toHexString(datas)}")
        NeoLog.debug(TAG, "onReceiveData: cuuid $cuuid datas: ${String(datas)}")
        // Returning here stops datas[0] and copyOfRange(1, size) below from failing on an empty
        // payload; no event or callback fires for it.
        if (datas.isEmpty()) return;
        runOnUiThread {
            if (suuid == Jacket2Constants.serviceUuid) {
                // cmd is only used by the status branch; every other branch passes the whole
                // array, leading byte included.
                val cmd = datas[0];
                if (cuuid == "00001011-0000-1000-8000-00805f9b34fb") {
                    Jacket2Event().setHall(address, datas)
                    callback.onHallRead(datas)
                } else if (cuuid == "00001012-0000-1000-8000-00805f9b34fb") {
                    Jacket2Event().setFan(address, datas)
                    callback.onFanRead(datas)
                } else if (cuuid == "00001013-0000-1000-8000-00805f9b34fb") {
                    Jacket2Event().setLight(address, datas)
                    callback.onLightRead(datas)
                } else if (cuuid == "00001014-0000-1000-8000-00805f9b34fb") {
                    Jacket2Event().setTemperature(address, datas)
                    callback.onTemperature(datas)
                } else if (cuuid == BleUuids.FUN_LOGGER_MODE_UUID) {
                    NeoLog.info(TAG, "logger: ${String(datas)}")
                } else if (cuuid == "00001015-0000-1000-8000-00805f9b34fb") {
                    // first byte tells which value the rest of the status packet carries
                    val status = datas.copyOfRange(1, datas.size)
                    // For example, the status packet 02 1A posts a fan event carrying just 1A. A
                    // first byte outside 1..4 posts no event, but onStatusChange still gets the
                    // full packet with its leading byte.
                    when(cmd) {
                        1.toByte() -> Jacket2Event().setHall(address, status)
                        2.toByte() -> Jacket2Event().setFan(address, status)
                        3.toByte() -> Jacket2Event().setLight(address, status)
                        4.toByte() -> Jacket2Event().setTemperature(address, status)
                    }
                    callback.onStatusChange(datas)
                }
            } else if (suuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                // device information service: software and hardware revision
                if (cuuid == "00002a28-0000-1000-8000-00805f9b34fb") {
                    // The bytes are decoded as UTF-8 by String(ByteArray); the hardware revision
                    // below goes only to the callback and posts no event.
                    Jacket2Event().setVersion(address, String(datas))
                    callback.onSoftwareVersion(String(datas), false)
                } else if (cuuid == "00002a26-0000-1000-8000-00805f9b34fb") {
                    callback.onHardwareVersion(String(datas))
                }
            }
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        callback.onPushOTAProgress(progress)
    }

    /**
     * Each setter overwrites address, type and one payload field, then posts this same instance,
     * so the handler creates a new instance for every reading rather than reusing one.
     */
    class Jacket2Event {
        companion object {
            private const val TAG = "Jacket2Manager"
            const val TYPE_NONE = Int.MIN_VALUE
            const val TYPE_HALL = 2;
            const val TYPE_FAN = 3;
            const val TYPE_LIGHT = 4;
            const val TYPE_TEMPERATURE = 5
            const val TYPE_VERSION = 6;
            private val EMPTY = ByteArray(0)
            val emptyBytes get() = EMPTY
        }

        var address = "";
        /**
         * -1 matches none of the TYPE_ constants, so fillSpecificData leaves its argument
         * unchanged until a setter has run.
         */
        var type: Int = -1;
        /**
         * Setters store the caller's array without copying it, so the posted event shares that
         * array with the sender.
         */
        var value: ByteArray = EMPTY;
        var version: String = "";

        fun setFan(address: String, value: ByteArray) {
            this.address = address
            this.type = TYPE_FAN;
            this.value = value;
            post()
        }

        fun setHall(address: String, value: ByteArray) {
            NeoLog.info(TAG, "post hall [$address] [$value]")
            this.address = address
            this.type = TYPE_HALL;
            this.value = value;
            post()
        }

        fun setLight(address: String, value: ByteArray) {
            this.address = address
            this.type = TYPE_LIGHT;
            this.value = value;
            post()
        }

        /**
         * Only version is set; value keeps what it held, which fillSpecificData ignores for
         * TYPE_VERSION.
         */
        fun setVersion(address: String, version: String) {
            this.address = address
            this.type = TYPE_VERSION;
            this.version = version
            post()
        }

        fun setTemperature(address: String, value: ByteArray) {
            NeoLog.info(TAG, "post temperature [$address] [${HexUtils.toHexString(value)}]")
            this.address = address
            this.type = TYPE_TEMPERATURE;
            this.value = value
            post()
        }

        /**
         * Writes just the field chosen by type into data and returns that same object, so several
         * events can be applied one at a time to a single record while the other fields keep their
         * values.
         */
        fun fillSpecificData(data: JacketSpecificData): JacketSpecificData {
            when (type) {
                TYPE_LIGHT -> {
                    data.light = value
                }
                TYPE_FAN -> {
                    data.fan = value
                }
                TYPE_HALL -> {
                    data.hall = value
                }
                TYPE_TEMPERATURE -> {
                    data.temperature = value
                }
                TYPE_VERSION -> {
                    data.softVersion = version
                }
            }
            return data
        }

        private fun post() {
            EventBus.getDefault().post(this)
        }
    }

    class JacketSpecificData {
        companion object {
            private const val TAG = "JacketSpecificData"
            fun parseScanResult(result: ScanResult): JacketSpecificData? {
                val vendorId = 2250
                // A missing scan record or manufacturer entry for vendorId becomes an empty array,
                // which ends in null below.
                val data = result.scanRecord?.manufacturerSpecificData?.get(vendorId) ?: ByteArray(0)
                NeoLog.info(TAG, "vendorId : $vendorId" + " data: ${data.contentToString()}")
                // With 4 to 8 bytes only hall (index 2) and fan (index 3) are filled, each as a
                // one-byte array.
                return if (data.size >= 4) {
                    val jacketData = JacketSpecificData()
                    jacketData.address = result.device.address ?: ""
                    jacketData.hall = data.copyOfRange(2, 3)
                    jacketData.fan = data.copyOfRange(3, 4)
                    // Light takes indices 4 to 7 and temperature index 8, so a 9-byte record fills
                    // all four fields, while exactly 8 bytes leaves light and temperature empty.
                    if (data.size > 8) {
                        jacketData.light = data.copyOfRange(4, 8)
                        jacketData.temperature = data.copyOfRange(8, 9)
                    }
                    NeoLog.info(TAG, "data : $jacketData")
                    jacketData
                } else {
                    null
                }
            }
        }
        var address: String = "";
        /**
         * All defaults point to the one shared empty array from Jacket2Event.
         */
        var hall: ByteArray = Jacket2Event.emptyBytes;
        var fan: ByteArray = Jacket2Event.emptyBytes;
        var light: ByteArray = Jacket2Event.emptyBytes;
        var temperature: ByteArray = Jacket2Event.emptyBytes
        var softVersion: String = ""
        /**
         * Single-byte fields print their first byte as a signed number, or null when empty; light
         * prints in full as hex.
         */
        override fun toString(): String {
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${HexUtils.toHexString(light)}, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }


    }
}
