/*
 * Manages Jacket6 devices on top of the Jacket3 manager: it chooses which Bluetooth devices to
 * accept and turns a stored scenario into device commands. Scan results pass through
 * filterScanResult. Accepted results that parse are cached by address in the shared scan result
 * map. A scenario is read asynchronously and sent as temperature, fan and light commands, in that
 * order. Callers either share one lazily built instance or create a separate instance bound to one
 * address.
 */
package cn.dradaria.device.bluetooth.jacket6

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.entity.Jacket4Config
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacketName
import cn.dradaria.device.utils.isJacket6Async
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Jacket6 设备管理器
 * 基于Jacket3ManagerV2，支持Jacket6特定功能
 */
open class Jacket6ManagerV2 : Jacket3ManagerV2() {
    
    companion object {
        /**
         * Volatile so that the unlocked null check in getSharedInstance sees an instance that
         * another thread has fully built.
         */
        @Volatile
        private var instance6: Jacket6ManagerV2? = null
        
        @JvmStatic
        fun create(address: String): Jacket6ManagerV2{
            // Each call builds a fresh manager that is not the shared instance, with currAddress
            // preset to the given address.
            return Jacket6ManagerV2().apply {
                currAddress = address
            }
        }
        
        @JvmStatic
        fun getSharedInstance(): Jacket6ManagerV2 {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two racing threads from each building one.
            if (instance6 == null) {
                synchronized(Jacket6ManagerV2::class.java) {
                    if (instance6 == null) {
                        instance6 = Jacket6ManagerV2()
                    }
                }
            }
            return instance6!!
        }
    }

    override fun getDeviceType(): Device =
            Device.JACKET6
    override fun getLogTag(): String =
            "Jacket6ManagerV2"

    /**
     * 判断是否Jacket6设备类型
     */
    override fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        // Only main type 0x05 is accepted, paired with sub type 0x04 or 0x06. For example, (0x05,
        // 0x05) is rejected.
        return (mainType == 0x05.toByte() && subType == 0x04.toByte())
                || (mainType == 0x05.toByte() && subType == 0x06.toByte())
    }

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        val res = device.isJacket6Async()
        // A device that fails the async Jacket6 check is still accepted when its name is exactly
        // "PPlusOTA".
        if (!res && device.name != "PPlusOTA") return false
        return true
    }

    /**
     * The coroutine runs in GlobalScope, so it is not cancelled with any caller. Every scenario
     * the flow emits re-sends all commands. A null scenario, or one with no config for this device
     * code, sends nothing.
     */
    override fun sendScenarioCmd(id: Long) {
        // 在GlobalScope里面启动一个协程
        GlobalScope.launch {
            // 异步查找场景数据
            ScenarioManager.getScenarioById(id).collect { scenario: Scenario? ->
                // 查找到场景数据之后，先获取当前场景使用的杯垫数据
                val jacket6Config = scenario?.getDeviceConfig(getDeviceType().code) as Jacket4Config?

                jacket6Config?.let {
                    // 根据配置是否需要开启温控
                    val tempControl = it.auto == 1
                    // The temperature-control flag is saved and announced before auto mode is
                    // turned on or the fan limit is queried.
                    JacketPrefs.setJacket6TempControl(tempControl)
                    notifyTempControl(tempControl)
                    if (tempControl) setAutoTempOn()
                    else queryFanLimit()
                    // 指令风扇转速
                    setFanLevel(byteArrayOf(jacket6Config.fan.toByte()))
                    // 指令灯光
                    when (jacket6Config.light) {
                        // Light values outside 1 to 5 send no light command.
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

    /**
     * 过滤扫描结果
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        val address = device.address
        val deviceName = device.name
        // Devices named "PPlusOTA" are accepted here before any advertisement data is checked.
        if (deviceName == "PPlusOTA") return true

        val deviceUuid = device.uuids

        NeoLog.info(getLogTag(), "log device [$deviceName , $address] deviceuuid is [$deviceUuid]")
        
        // 获取广播数据
        val scanRecord = result.scanRecord
        val serviceUuidList = scanRecord?.serviceUuids ?: emptyList()
        
        // 方法1：通过制造商厂商数据过滤
        // 判断是否有制造商厂商数据
        val manufacturerData = scanRecord?.manufacturerSpecificData
        // True only when the advertisement has manufacturer data under id 2250. The UUID match
        // below requires this as well.
        val containerM = manufacturerData?.get(2250) != null
        // This reads the first two payload bytes; a missing byte defaults to 0.
        val mainType = manufacturerData?.get(2250)?.getOrNull(0) ?: 0.toByte()
        val subType = manufacturerData?.get(2250)?.getOrNull(1) ?: 0.toByte()
        // Missing manufacturer data gives types (0, 0), which fail isJacketType, so such devices
        // are rejected here.
        if (!isJacketType(mainType, subType)) {
            NeoLog.error(getLogTag(), "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        }

        // OTA模式
        if (deviceName == "PPlusOTA") {
            NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")
            return true
        }


        // 方法2：设备名称符合、存在制造商厂商数据，且广播报文里面存在目标serviceUuid，则认为是目标设备
        if (deviceName != null && isJacketName(deviceName)) {
            // 查找目标 UUID
            for (it in serviceUuidList) {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $it")
                val algoServiceString = it.toString()
                if (algoServiceString == "00004a41-0000-1000-8000-00805f9b34fb" && containerM) {
                    NeoLog.info(getLogTag(), "filterScanResultByUUid device [$deviceName , $address] is jacket ")

                    // The device is accepted even when parsing returns null. In that case it is
                    // simply not cached.
                    val record = Jacket3DataHandler.JacketSpecificData.parse(result)
                    if (record != null) {
                        getScanResultMap()[address] = record
                    }

                    return true
                }
            }
        }

        // Reached when the name check fails or no advertised service UUID matches.
        return false
    }

}
