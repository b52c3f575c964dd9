/*
 * Turns notifications from a Bluetooth LE device into typed events, and reads fields from its scan
 * advertisement. JieliDataHandler gets characteristic callbacks through JacketDataListener and
 * logs writes. For notifications on service 0000ae00 it reads a type code from the hex form of the
 * payload. A matching code makes a fresh JieLiDataChange, which posts itself on the default
 * EventBus; the same bytes then go to the matching BleListener callback. JacketSpecificData is
 * built separately, from a ScanResult.
 */
package cn.dradaria.device.bluetooth.jieli

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanResult
import app.bluetooth.jieli.JieLiService
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.utils.HexUtils
import cn.dradaria.device.utils.toHexString
import ble.BleListener
import org.simple.eventbus.EventBus

class JieliDataHandler(val callback: BleListener) : JacketDataListener {

    companion object {
        private const val TAG = "JieliDataHandler"
    }

    override fun onConnected() {
    }

    override fun onDisconnected() {
    }


    override fun onCharacteristicWrite(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        // A null characteristic value becomes an empty array, so the logging and the size check
        // below never see null.
        val datas = characteristic.value ?: ByteArray(0)

        NeoLog.debug(TAG, "address[$address] onCharacteristicWrite: suuid $suuid  datas: ${HexUtils.toHexString(datas)}")
        NeoLog.debug(TAG, "onCharacteristicWrite: cuuid $cuuid datas: ${datas.toHexString()}")
    }

    override fun onReceiveData(address: String, characteristic: BluetoothGattCharacteristic) {
        val suuid = characteristic.service.uuid.toString()
        val cuuid = characteristic.uuid.toString()
        val datas = characteristic.value ?: ByteArray(0)

        NeoLog.debug(TAG, "address[$address] onReceiveData: suuid $suuid  datas: ${HexUtils.toHexString(datas)}")
        NeoLog.debug(TAG, "onReceiveData: cuuid $cuuid datas: ${datas.toHexString()}")
        // Empty payloads are logged but stop here, so no event is posted and no callback fires.
        if (datas.isEmpty()) return

        // Parsing, event posting and the listener callbacks all happen inside this block, not
        // directly in this method.
        runOnUiThread {
            // Only the notify characteristic of service 0000ae00 is parsed; any other service or
            // characteristic is only logged.
            when (suuid) {
                "0000ae00-0000-1000-8000-00805f9b34fb" -> {
                    when (cuuid) {
                        JieLiService.NotifyCharacteristic.uuid -> {
                            // The type is hex characters 6 to 9, which with two characters per
                            // byte are the bytes at indices 3 and 4; e.g. hex "aabbcc80c2…" gives
                            // "80c2", the battery type. Payloads under 10 hex characters give "",
                            // which matches no constant.
                            val datahex = datas.toHexString()
                            // 数据类型位于第3、4字节
                            val type = if (datahex.length >= 10) datahex.substring(6, 10) else ""
                            // The five constants differ, so at most one of these ifs runs; each
                            // posts the event before calling the listener with the unchanged
                            // bytes.
                            if (type == JieLiDataChange.TYPE_BATTERY) {
                                // A new JieLiDataChange is made for each event because the object
                                // itself is what gets posted.
                                JieLiDataChange().postBatteryInfo(address, datas)
                                callback.onBatteryInfo(datas)
                            }
                            if (type == JieLiDataChange.TYPE_DEVICE) {
                                JieLiDataChange().postDeviceInfo(address, datas)
                                callback.onDeviceInfo(datas)
                            }
                            if (type == JieLiDataChange.TYPE_TWS) {
                                JieLiDataChange().postTwsInfo(address, datas)
                                callback.onTWSInfo(datas)
                            }
                            if (type == JieLiDataChange.TYPE_FIRMWARE) {
                                JieLiDataChange().postFirmwareInfo(address, datas)
                                callback.onFirmwareInfo(datas)
                            }
                            if (type == JieLiDataChange.TYPE_CUSTOM) {
                                JieLiDataChange().postCustomCmd(address, datas)
                                callback.onCustomCmdInfo(datas)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPushOTAProgress(progress: Int) {
    }

    /**
     * Event sent over EventBus: each post method stores the address, its TYPE_ string and the raw
     * payload, then posts this instance; version is never set here.
     */
    class JieLiDataChange {
        companion object {
            private const val TAG = "JieLiDataChange"

            /**
             * These are compared with four characters cut from toHexString output, so they must
             * match its letter case.
             */
            const val TYPE_BATTERY = "80c2"
            const val TYPE_DEVICE = "0007"
            const val TYPE_TWS = "00c1"
            const val TYPE_FIRMWARE = "0003"
            const val TYPE_CUSTOM = "c0ff"

            const val OVERCLOCKING = 0x7   //超频
            const val HALL = 0x2           //霍尔状态
            const val FAN = 0x3            //风扇状态
            const val LIGHT = 0x4          //灯光数值
            const val TEMPERATURE = 0x5    //温度数值
            const val SOFT_VERSION = 0x6   //软件版本
            const val OUTPUT_HAS_LOAD = 0x8

            /**
             * UNKNOWN sits at Int.MIN_VALUE so it cannot clash with the small codes above.
             */
            const val UNKNOWN = Int.MIN_VALUE  //未知

            private val EMPTY = ByteArray(0)

            fun getEmptyBytes() = EMPTY

            /**
             * The UNKNOWN sentinel maps to "UNKOWN"; any other unlisted value gets its number
             * appended, e.g. typeName(9) returns "UNKOWN 9".
             */
            fun typeName(type: Int) = when (type) {
                OVERCLOCKING -> "OVERCLOCKING"
                HALL -> "HALL"
                FAN -> "FAN"
                LIGHT -> "LIGHT"
                TEMPERATURE -> "TEMPERATURE"
                SOFT_VERSION -> "SOFT_VERSION"
                OUTPUT_HAS_LOAD -> "OUTPUT_HAS_LOAD"
                UNKNOWN -> "UNKOWN"
                else -> "UNKOWN $type"
            }
        }

        var type = ""
        var address = ""
        var value = EMPTY
        var version = ""

        /**
         * Posts this instance itself, so it should not be changed after a post method runs.
         */
        private fun postEvent() {
            EventBus.getDefault().post(this)
        }

        fun postCustomCmd(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "postCustomCmdInfo [$address] [$value]")
            this.address = address
            this.type = TYPE_CUSTOM
            this.value = value
            postEvent()
        }

        fun postBatteryInfo(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "postDataInfo [$address] [$value]")
            this.address = address
            this.type = TYPE_BATTERY
            this.value = value
            postEvent()
        }

        fun postDeviceInfo(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "postDeviceInfo [$address] [$value]")
            this.address = address
            this.type = TYPE_DEVICE
            this.value = value
            postEvent()
        }

        fun postFirmwareInfo(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "postFirmwareInfo [$address] [$value]")
            this.address = address
            this.type = TYPE_FIRMWARE
            this.value = value
            postEvent()
        }

        fun postTwsInfo(address: String, value: ByteArray) {
            NeoLog.debug(TAG, "postTWSInfo [$address] [$value]")
            this.address = address
            this.type = TYPE_TWS
            this.value = value
            postEvent()
        }
    }

    /**
     * fromScanResult fills address, hall, fan, light and temperature; raw and softVersion keep
     * their defaults, and onDataChange does nothing.
     */
    class JacketSpecificData {
        companion object {
            private val TAG = "JacketSpecificData"
            fun fromScanResult(result: ScanResult): JacketSpecificData? {
                // A missing scan record or no data under key 2250 falls back to an empty array,
                // which the size check then rejects.
                val data = result.scanRecord?.manufacturerSpecificData?.get(2250) ?: ByteArray(0)
                NeoLog.info(TAG, "vendorId : 2250 data: ${data.contentToString()}")
                // At least 4 bytes are needed because fan is read at index 3; bytes 0 and 1 are
                // not read.
                if(data.size < 4) return null

                val ret = JacketSpecificData()
                ret.address = result.device.address?: ""
                // 霍尔
                ret.hall = data.sliceArray(2 until 3)
                // 风扇
                ret.fan = data.sliceArray(3 until 4)
                // Light (indices 4 to 7) and temperature (index 8) need at least 9 bytes; e.g. a
                // 6-byte payload fills only hall and fan.
                if(data.size > 8) {
                    // 灯光
                    ret.light = data.sliceArray(4 until 8)
                    // 温度
                    ret.temperature = data.sliceArray(8 until 9)
                }

                NeoLog.info(TAG, "data : $ret")
                return ret
            }
        }

        var address = ""
        var raw = Jacket3DataHandler.DataChange.emptyBytes
        var hall = Jacket3DataHandler.DataChange.emptyBytes
        var fan = Jacket3DataHandler.DataChange.emptyBytes
        var light = Jacket3DataHandler.DataChange.emptyBytes
        var temperature = Jacket3DataHandler.DataChange.emptyBytes
        var softVersion = ""

        fun onDataChange(dataChange: JieLiDataChange) {

        }

        override fun toString(): String {
            return "JacketSpecificData(address='$address', hall=${hall.getOrNull(0)}, fan=${fan.getOrNull(0)}, light=${HexUtils.toHexString(light)}, temperature=${temperature.getOrNull(0)}, softVersion='$softVersion')"
        }


    }
}
