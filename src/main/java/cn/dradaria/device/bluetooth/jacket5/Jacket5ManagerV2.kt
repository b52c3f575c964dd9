/*
 * Specializes the Jacket3 manager for the JACKET5 device. It reports its own device type and log
 * tag, accepts only advertisements whose manufacturer data under id 2250 starts with main and sub
 * type 5, and pushes scenario settings to the device. filterScanResult is the scan-time gate; for
 * matching Magcooler 5 Pro names it parses the advertisement into getScanResultMap, keyed by
 * address. sendScenarioCmd applies temperature control, fan speed and light in that order. The
 * companion keeps one shared instance, while create builds separate instances bound to an address.
 */
package cn.dradaria.device.bluetooth.jacket5

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.entity.Jacket5Config
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket5Async
import cn.dradaria.device.utils.isMagcooler5ProName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class Jacket5ManagerV2 : Jacket3ManagerV2() {
    private val device = Device.JACKET5
    private val tag = "Jacket5ManagerV2"
    override fun getDeviceType(): Device {
        return device
    }

    override fun getLogTag(): String {
        return tag
    }

    /**
     * True only when both bytes are 5: (5, 5) passes and (5, 3) fails. Missing manufacturer data
     * reaches this as (0, 0), so it fails.
     */
    override fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        return mainType == 5.toByte() && subType == 5.toByte()
    }

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        // A device named "PPlusOTA" is accepted even when the async type check fails.
        return device.isJacket5Async() || device.name == "PPlusOTA"// 设备名称
    }

    /**
     * Collection runs in GlobalScope, so it outlives any caller. Each emission of the scenario
     * flow re-sends the whole configuration. A null scenario or null config sends nothing.
     */
    override fun sendScenarioCmd(scenarioId: Long) {
        GlobalScope.launch {
            ScenarioManager.getScenarioById(scenarioId).collect { scenario ->
                val deviceConfig = scenario?.getDeviceConfig(getDeviceType().code) as Jacket5Config?
                deviceConfig?.let {
                    // 这里设置背夹开关
                    val tempControl = deviceConfig.auto == 1
                    JacketPrefs.setJacket5TempControl(tempControl)
                    notifyTempControl(tempControl)
                    // With auto == 1, automatic temperature control is switched on; any other
                    // value goes through queryFanLimit instead.
                    if (tempControl) {
                        setAutoTempOn()
                    } else {
                        queryFanLimit()
                    }
                    // The fan value is truncated to its low 8 bits and sent as a one-byte array.
                    writeFanSpeed(byteArrayOf(deviceConfig.fan.toByte()))

                    // Light values outside 1..5 send no light command. The other commands above
                    // are still sent.
                    when (deviceConfig.light) {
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

    override fun queryFanLimit() {
        NeoLog.info(getLogTag(), "5PRO 背夹 writeAutoOff 写0")
        super.queryFanLimit()
    }

    override fun setAutoTempOn() {
        NeoLog.info(getLogTag(), "5PRO 背夹 writeAutoOn 写0")
        super.setAutoTempOn()
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        val deviceAddress = device.address
        val deviceName = device.name
        // A device named "PPlusOTA" is accepted before any manufacturer-data check, so it is never
        // added to getScanResultMap().
        if (deviceName == "PPlusOTA")
            return true

        NeoLog.info(getLogTag(),"log device [$deviceName , $deviceAddress] deviceuuid is [${device.uuids}]")
        val serviceUuids = result.scanRecord?.serviceUuids ?: emptyList()
        val manufacturerSpecificDatas = result.scanRecord?.manufacturerSpecificData
        // hasManufacturerData only checks that id 2250 is present. The type bytes are its first
        // two bytes and default to 0 when absent or too short, which makes isJacketType reject the
        // result.
        val hasManufacturerData = (manufacturerSpecificDatas?.get(2250) ?: null) != null
        val mainType = manufacturerSpecificDatas?.get(2250)?.getOrNull(0) ?: 0.toByte()
        val subType = manufacturerSpecificDatas?.get(2250)?.getOrNull(1) ?: 0.toByte()
        if (!isJacketType(mainType, subType)) {
            NeoLog.error(getLogTag(), "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        }

        if (deviceName.equals("PPlusOTA")) {
            NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")

            return true
        }

        // Passing the type check is not enough. The name must match isMagcooler5ProName and the
        // service list must contain the 0x4A41 UUID, or the result is rejected.
        if (deviceName != null && isMagcooler5ProName(deviceName)) {
            for (uuid in serviceUuids) {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $uuid")

                // 检查记录中是否包含"00004a41-0000-1000-8000-00805f9b34fb" UUID
                if (uuid.toString() == "00004a41-0000-1000-8000-00805f9b34fb" && hasManufacturerData) {
                    NeoLog.info(getLogTag(), "filterScanResultByUUid device [$deviceName , $deviceAddress] is jacket ")
                    // 保存扫描结果到集合
                    Jacket3DataHandler.JacketSpecificData.parse(result)?.let { getScanResultMap()[deviceAddress] = it }
                    return true
                }
            }
        }
        return false
    }

    companion object {
        @Volatile
        private var instance5: Jacket5ManagerV2? = null

        @JvmStatic
        fun getOrCreate(): Jacket5ManagerV2{
            // Double-checked locking. The @Volatile field lets the unlocked first read see an
            // instance published by another thread, and the second check inside the lock stops two
            // threads from both constructing one.
            if (instance5 == null) {
                synchronized(Jacket5ManagerV2::class.java) {
                    if (instance5 == null) {
                        instance5 = Jacket5ManagerV2()
                    }
                }
            }
            return instance5!!
        }

        @JvmStatic
        fun create(address: String): Jacket5ManagerV2 {
            return Jacket5ManagerV2().apply {
                setCurrAddress(address)
            }
        }
    }



}
