/*
 * Specializes the inherited jacket manager for the fourth jacket model by overriding its log tag,
 * device type, advertisement type check, device acceptance, scan filtering and scenario replay. A
 * scan result goes through filterScanResult, which rejects advertisements whose manufacturer entry
 * 0x08CA does not start with type bytes 0x05 and 0x04. For matching names it stores the parsed
 * advertisement data in the inherited scan result map, keyed by address. Instances come either
 * from the lazily built shared singleton or from create, which returns a separate manager already
 * bound to one address.
 */
package cn.dradaria.device.bluetooth.jacket4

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
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket4Async
import cn.dradaria.device.utils.isMagcooler4ProName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class Jacket4ManagerV2 : Jacket3ManagerV2() {
    override fun getLogTag(): String =
            "Jacket4ManagerV2"

    override fun getDeviceType(): Device = Device.JACKET4

    companion object {

        @Volatile
        private var instance: Jacket4ManagerV2? = null

        @JvmStatic
        val singleton: Jacket4ManagerV2
            get() {
                if (instance == null) {
                    synchronized(Jacket4ManagerV2::class.java) {
                        if (instance == null) {
                            instance = Jacket4ManagerV2()
                        }
                    }
                }
                return instance!!
            }

        @JvmStatic
        fun create(address: String): Jacket4ManagerV2 {
            // The new manager is never stored in instance, so each call yields an independent
            // manager, and its address is set before it is returned.
            val instance = Jacket4ManagerV2()
            instance.setCurrAddress(address)
            return instance
        }
    }

    /**
     * Collects the scenario flow on GlobalScope and reapplies the config on every emission. A null
     * scenario, or a config for this device's code that is absent, is skipped.
     */
    override fun sendScenarioCmd(id: Long) {
        GlobalScope.launch {
            ScenarioManager.getScenarioById(id).collect {
                (it?.getDeviceConfig(getDeviceType().code) as Jacket4Config?)?.let { config ->
                    val isAutoMode = config.auto == 1
                    JacketPrefs.setJacket4TempControl(isAutoMode)
                    notifyTempControl(isAutoMode)
                    if (isAutoMode) {
                        setAutoTempOn()
                    } else {
                        queryFanLimit()
                    }
                    // Only the low 8 bits of config.fan are sent, as a one-byte array.
                    setFanLevel(byteArrayOf(config.fan.toByte()))
                    // Light values outside 1 to 5 send no light command at all.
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

    override fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        // Both bytes must match; for example, mainType 0x05 with subType 0x03 is rejected.
        return mainType == 0x05.toByte() && subType == 0x04.toByte()
    }

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        val isKey4Name = device.isJacket4Async()
        // A device is accepted either when the async model check passes or when it advertises the
        // OTA name.
        return isKey4Name || device.name == "PPlusOTA"
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        val address = device.address
        val name = device.name
        // Devices in OTA mode are accepted before any manufacturer data is inspected.
        if (name == "PPlusOTA") return true

        NeoLog.info(getLogTag(), "log device [${name}" + " , " + "$address] deviceuuid is [${device.uuids}]")
        val scanRecord = result.scanRecord
        val serviceUuids = scanRecord?.serviceUuids ?: emptyList()

        val manufacturerData = scanRecord?.getManufacturerSpecificData()
        val deviceContainMan: Boolean = manufacturerData?.get(0x08CA) != null
        // A missing 0x08CA entry, or one shorter than two bytes, defaults the missing type bytes
        // to 0, which then fails isJacketType.
        val mainType: Byte = manufacturerData?.get(0x08CA)?.getOrNull(0) ?: 0
        val subType: Byte = manufacturerData?.get(0x08CA)?.getOrNull(1) ?: 0

        if (!this.isJacketType(mainType, subType)) {
            NeoLog.error(
                getLogTag(),
                "jacket type invalid, mainType[${mainType}] subType[${subType}]"
            )
            return false
        }

        // Check if it's jacket device
        var jacketFlag = false

        if (name.equals("PPlusOTA")) {
            NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")
            jacketFlag = true
            return jacketFlag
        }
        // Devices with valid type bytes but a name that fails isMagcooler4ProName fall through to
        // return false.
        if (name != null && isMagcooler4ProName(name)) { // 过滤特定名称的设备
            for (uuid in serviceUuids) {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $uuid")
                // Both the service UUID and the 0x08CA entry are required. If fromScanResult
                // yields null the device still matches, but nothing is stored in getScanResultMap().
                if (uuid.toString() == "00004a41-0000-1000-8000-00805f9b34fb" && deviceContainMan) {
                    NeoLog.info(
                        getLogTag(),
                        "filterScanResultByUUid device [${name}" + " , " + "$address] is jacket "
                    )
                    jacketFlag = true

                    val jacketSpecificData = Jacket3DataHandler.JacketSpecificData.parse(result)
                    if (jacketSpecificData != null) {
                        getScanResultMap()[address] = jacketSpecificData
                    }
                    break // 找到服务UUID，不再需要检查剩余部分
                }
            }
        }

        // This is still false unless the matching service UUID was found together with the
        // manufacturer entry.
        return jacketFlag
    }
}
