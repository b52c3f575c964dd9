/*
 * Manages the JACKET6Pro Bluetooth jacket by extending Jacket3ManagerV2 and overriding its
 * device-specific hooks. Scan results pass a device-name check, a type check on the manufacturer
 * data under key 2250 and a service UUID check, and accepted results are parsed and cached in the
 * scan-result map by address. Connections use a JacketForwarder driven by a Jacket8ProProcessor.
 * Scenario commands and output-load notifications both store the temperature-control flag and
 * notify listeners, the notifications only when their first byte changes.
 */
package cn.dradaria.device.bluetooth.jacket6

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketForwarder
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProProcessor
import cn.dradaria.device.entity.Jacket5Config
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket6ProAsync
import cn.dradaria.device.utils.isMagcooler6ProName
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

/**
 * 磁动力6 Pro设备管理逻辑
 */
open class Jacket6ProManagerV2 : Jacket3ManagerV2() {

    companion object {
        @Volatile
        private var instance7: Jacket6ProManagerV2? = null
        /**
         * Besides bounding the band indexes 0..7, this is what getBandIndex returns for any
         * out-of-range value.
         */
        const val MAX_SIZE = 8

        /**
         * Builds a separate manager bound to the given address; it is not the instance held by
         * getSingleton.
         */
        @JvmStatic
        fun newInstance(address: String): Jacket6ProManagerV2 {
            val manager = Jacket6ProManagerV2()
            manager.setCurrAddress(address)
            return manager
        }

        @JvmStatic
        fun getSingleton(): Jacket6ProManagerV2 {
            // Double-checked locking: the @Volatile field lets the unlocked read see an instance
            // written under the lock, and the second check inside the lock stops two threads from
            // each creating one.
            return instance7 ?: synchronized(Jacket6ProManagerV2::class.java) {
                instance7 ?: Jacket6ProManagerV2().apply {
                    this@Companion.instance7 = this
                }
            }
        }

        /**
         * 从背夹数据计算出挡位
         */
        fun getBandIndex(value: Int): Int {
            // Maps a raw jacket value to band 0..7 by range, e.g. 50 falls in 49..54 and gives 2;
            // values below 40 or above 77 give MAX_SIZE (8).
            return when (value) {
                in 40..42 -> 0
                in 43..48 -> 1
                in 49..54 -> 2
                in 55..60 -> 3
                in 61..66 -> 4
                in 67..70 -> 5
                in 71..73 -> 6
                in 74..77 -> 7
                else -> MAX_SIZE
            }
        }

        fun getBandValue(index: Int): Int {
            // Inverse of getBandIndex: each value lies inside the range for its index, e.g. 2
            // gives 52, which getBandIndex maps back to 2; any other index gives 80, which maps to
            // 8.
            return when (index) {
                0 -> 40
                1 -> 46
                2 -> 52
                3 -> 58
                4 -> 64
                5 -> 68
                6 -> 72
                7 -> 76
                else -> 80
            }
        }
    }

    private val device = Device.JACKET6Pro
    private val tag = "Jacket6ProManagerV2"
    /**
     * Starts at -1 so the first notification is handled unless its first byte is also -1 (0xFF).
     */
    private var lastState: Byte = -1

    override fun getDeviceType(): Device =
            device

    override fun createClient(address: String): JacketForwarder {
        // One processor instance fills both handler parameters of the forwarder.
        val dataHandler = Jacket8ProProcessor(this, getDeviceType())
        return JacketForwarder(
            ContextHolder.getContext(),
            this,
            address,
            dataHandler,
            dataHandler
        )
    }

    override fun getLogTag(): String =
            tag

    /**
     * Accepts main type 5 with subtype 5 or 6; every other pair is rejected.
     */
    override fun isJacketType(type: Byte, subType: Byte): Boolean =
        (type == 5.toByte() && subType == 5.toByte()) ||
                (type == 5.toByte() && subType == 6.toByte())

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        // The OTA name is accepted even when the jacket check fails.
        return device.isJacket6ProAsync() || device.name == "PPlusOTA"
    }

    override fun sendScenarioCmd(id: Long) {
        // Each config the scenario flow emits is applied again, in order: stored flag, listener
        // notice, auto-temperature, fan, then light.
        GlobalScope.launch {
            ScenarioManager.getScenarioById(id).collect {
                (it?.getDeviceConfig(getDeviceType().code) as Jacket5Config?)?.let { config ->
                    val cooling = (config.auto == 1)
                    // An auto value of 1 turns temperature control on; any other value turns it
                    // off.
                    JacketPrefs.setJacket6ProTempControl(cooling)
                    notifyTempControl(cooling)
                    if (cooling) {
                        setAutoTempOn()
                    } else {
                        setAutoTempOff()
                    }
                    // The fan value is sent as one byte, so only its low 8 bits reach the device.
                    writeFanSpeed(byteArrayOf(config.fan.toByte()))
                    // Light values 1 to 5 choose a protocol constant; any other value sends no
                    // light command.
                    when (config.light) {
                        1 -> sendLightCommand(JacketProtocol.RESPONSE_TYPE_1, false)
                        2 -> sendLightCommand(JacketProtocol.RESPONSE_TYPE_2, false)
                        3 -> sendLightCommand(JacketProtocol.COMMAND_TYPE_3, false)
                        4 -> sendLightCommand(JacketProtocol.COMMAND_TYPE_4, false)
                        5 -> sendLightCommand(JacketProtocol.COMMAND_TYPE_5, false)
                    }
                }
            }
        }
    }

    override fun setAutoTempOff() {
        NeoLog.info(getLogTag(), "6PRO 背夹 writeAutoOff 写0")
        super.setAutoTempOff()
    }

    override fun setAutoTempOn() {
        NeoLog.info(getLogTag(), "6PRO 背夹 writeAutoOn 写1")
        super.setAutoTempOn()
    }

    /**
     * 匹配不同设备的扫描结果
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        val address = device.address

        val name = device.name
        // OTA-mode devices are accepted before any scan record or type check.
        if (name == "PPlusOTA") {
            return true
        } else {
            NeoLog.info(getLogTag(), "log device [$name , $address] deviceuuid is [${device.uuids}]")
        }

        // A missing scan record leaves an empty UUID list, so the name branch below cannot match.
        val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList<ParcelUuid>()
        val hasServiceData =
            result.scanRecord?.manufacturerSpecificData?.get(2250) != null
        val payload =
            result.scanRecord?.manufacturerSpecificData?.get(2250)
        // A missing or short payload yields 0 bytes, which isJacketType rejects.
        val mainType: Byte = payload?.getOrNull(0) ?: 0
        val subType: Byte = payload?.getOrNull(1) ?: 0
        if (!isJacketType(mainType, subType)) {
            NeoLog.error(getLogTag(), "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        } else {
            if (name.equals("PPlusOTA")) {
                NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")
                return true
            }
        }

        // The first matching UUID returns true from filterScanResult itself; if parse yields null
        // the result is still accepted but nothing is cached.
        if (name != null && isMagcooler6ProName(name)) {
            serviceUuids.forEach {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $it")
                if (it.toString() == "00004a41-0000-1000-8000-00805f9b34fb" && hasServiceData) {
                    NeoLog.info(getLogTag(), "filterScanResultByUUid device [$name , $address] is jacket ")
                    val scanResultData =
                        Jacket3DataHandler.JacketSpecificData.parse(result)
                    NeoLog.debug(getLogTag(), "filterScanResultByUUid data =$scanResultData")
                    scanResultData?.let { getScanResultMap()[address] = it }
                    return true
                }
            }
        }

        // Reached when the name does not match or no service UUID matches.
        return false
    }

    override fun onOutputHasLoad(value: ByteArray) {
        // The parent handles the value first; the state check below only adds the
        // temperature-control update.
        super.onOutputHasLoad(value)
        val yy = value[0]
        NeoLog.info(getLogTag(), "onOutputHasLoad ${value.toHexString()}")
        // Repeated states are ignored, so listeners hear only changes.
        if (lastState != yy) {
            lastState = yy
            when (yy) {
                // 0x00 and 0x01 switch control off, 0x80 and 0x81 (-128, -127) switch it on; other
                // new bytes update lastState without notifying.
                0x00.toByte(), 0x01.toByte() -> {
                    GlobalScope.launch {
                        JacketPrefs.setJacket6ProTempControl(false)
                        notifyTempControl(false)
                    }
                }

                (-128).toByte(), (-127).toByte() -> {
                    GlobalScope.launch {
                        JacketPrefs.setJacket6ProTempControl(true)
                        notifyTempControl(true)
                    }
                }
            }
        } else {
            NeoLog.info(getLogTag(), "onOutputHasLoad 没有变化 不处理当前通知 ${value.toHexString()}")
        }
    }

}
