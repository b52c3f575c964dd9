/*
 * Adapts the jacket-3 manager to the Jacket5 Lite device by overriding how devices are accepted,
 * how scan results are filtered and how a stored scenario becomes commands. Scan results pass
 * through filterScanResult. It reads two type bytes from the manufacturer payload under id 0x08CA,
 * and then requires a Magcooler-5 name and a matching service UUID before it parses the
 * advertisement into the inherited scan result map, keyed by address. Instances come either from a
 * lazily created shared singleton or from createWithAddress, which builds a separate instance per
 * address.
 */
package cn.dradaria.device.bluetooth.jacket5

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import android.util.SparseArray
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.entity.Jacket5Config
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket5LiteAsync
import cn.dradaria.device.utils.isMagcooler5Name
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class Jacket5LiteManagerV2 : Jacket3ManagerV2() {

    private val device = Device.JACKET5_LITE
    private val tag = "Jacket5LiteManagerV2"

    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        // A device named "PPlusOTA" is accepted without the async model check.
        return device.isJacket5LiteAsync() || device.name == "PPlusOTA"
    }

    override fun isJacketType(mainType: Byte, subType: Byte): Boolean {

        // Both bytes must be 5: a payload starting [5, 5, ...] passes, while [5, 3, ...] or an
        // absent payload (read as 0, 0) fails.
        return mainType == 5.toByte() && subType == 5.toByte()
    }

    override fun getDeviceType(): Device {

        return device
    }

    override fun getLogTag(): String {

        return tag
    }

    override fun sendScenarioCmd(id: Long) {
        // The launch is on GlobalScope, so collection is not tied to any lifecycle, and every
        // emission of the scenario flow re-sends the whole command sequence.
        GlobalScope.launch {
            ScenarioManager.getScenarioById(id).collect {
                // A null scenario, or no config for this device code, yields null, and then
                // nothing is sent.
                val config = it?.getDeviceConfig(getDeviceType().code) as Jacket5Config?
                config?.let {
                    // The flag is stored and reported before the mode command, so the preference
                    // and listeners match what is sent next.
                    val temp = config.auto == 1
                    JacketPrefs.setJacket5LiteTempControl(temp)
                    notifyTempControl(temp)
                    if (temp) setAutoTempOn()
                    else queryFanLimit()
                    // The fan level is sent as a single byte, so values above 127 wrap, for
                    // example 300.toByte() gives 44.
                    setFanLevel(byteArrayOf(config.fan.toByte()))
                    // Light values 1 to 5 each map to one protocol constant; any other value, or
                    // null, sends no light command.
                    config.light?.let { light ->
                        when (light) {
                            1 -> {

                                sendLightCommand(JacketProtocol.RESPONSE_TYPE_1, false)
                            }

                            2 -> {

                                sendLightCommand(JacketProtocol.RESPONSE_TYPE_2, false)

                            }

                            3 -> {

                                sendLightCommand(JacketProtocol.COMMAND_TYPE_3, false)

                            }

                            4 -> {

                                sendLightCommand(JacketProtocol.COMMAND_TYPE_4, false)

                            }

                            5 -> {

                                sendLightCommand(JacketProtocol.COMMAND_TYPE_5, false)

                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun queryFanLimit() {
        NeoLog.info(getLogTag(), "5 背夹 writeAutoOff 写0")
        super.queryFanLimit()
    }

    override fun setAutoTempOn() {
        NeoLog.info(getLogTag(), "5 背夹 writeAutoOn 写0")
        super.setAutoTempOn()
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        val device: BluetoothDevice = result.device
        val address: String = device.address
        val name: String? = device.name
        // OTA-mode devices return before logging or any manufacturer data check.
        if (name == "PPlusOTA") return true
        NeoLog.info(
            getLogTag(), "log device [" + name + " , "
                    + address + "] deviceuuid is [" + device.uuids + "]"
        )
        val scanRecord: ScanRecord? = result.scanRecord

        val list: List<ParcelUuid> = scanRecord?.serviceUuids ?: emptyList<ParcelUuid>()
        var hasData = false

        // advertisement data is keyed by manufacturer id 0x08CA
        val manufacturerSpecificData: SparseArray<ByteArray>? =
            scanRecord?.manufacturerSpecificData
        // hasData records whether the 0x08CA payload exists; the UUID check below needs it as well
        // as the type bytes.
        if (manufacturerSpecificData?.get(0x08CA) != null) {
            hasData = true
        }

        // A missing payload or an array shorter than two bytes falls back to 0, which isJacketType
        // rejects.
        val mainType: Byte = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0) ?: 0x00
        val subType: Byte = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1) ?: 0x00
        if (!isJacketType(mainType, subType)) {
            NeoLog.error(getLogTag(), "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        }

        if (name == "PPlusOTA") {
            NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")
            return true
        }
        if (name != null && isMagcooler5Name(name)) {
            for (parcelUuid in list) {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $parcelUuid")
                val id = parcelUuid.toString()
                // The first matching UUID decides the result: true is returned even when parse
                // gives null and nothing is stored in the map.
                if (id == "00004a41-0000-1000-8000-00805f9b34fb" && hasData) {
                    NeoLog.info(
                        getLogTag(),
                        "filterScanResultByUUid device [$name , $address] is jacket "
                    )
                    Jacket3DataHandler.JacketSpecificData.parse(result)
                        ?.let { getScanResultMap()[address] = it }
                    return true
                }
            }
        }
        return false
    }

    companion object {

        @Volatile
        private var instance4: Jacket5LiteManagerV2? = null

        @JvmStatic
        fun getSingleton(): Jacket5LiteManagerV2 {
            // The check is repeated inside the lock, so two threads racing here still create only
            // one instance.
            if (instance4 == null) {
                synchronized(Jacket5LiteManagerV2::class.java) {
                    if (instance4 == null) {
                        instance4 = Jacket5LiteManagerV2()
                    }
                }
            }

            return instance4!!
        }

        @JvmStatic
        fun createWithAddress(address: String): Jacket5LiteManagerV2 {
            // This instance is independent of the singleton and is bound to the given address at
            // creation.
            val instance = Jacket5LiteManagerV2()
            instance.setCurrAddress(address)

            return instance
        }
    }

}
