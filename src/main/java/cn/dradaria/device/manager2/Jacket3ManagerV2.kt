/*
 * Manages one Bluetooth LE jacket device: it filters scan results, keeps per-address device data,
 * forwards queries and writes to the current connection, and relays device readings to every
 * registered listener. Scan filtering and EventBus events fill scanResultMap, and onConnected
 * replays the cached values for the current address to listeners or queries the device for
 * anything missing. Fan state and light speed come from the last readings, while light settings
 * are stored in SharedPreferences. Construction registers the instance on EventBus, so
 * unbindService is needed to unregister it and clear the cached scan data.
 */
package cn.dradaria.device.manager2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences

import cn.dradaria.baseres.utils.ByteUtils
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.ScanStrategy
import cn.dradaria.device.bluetooth.jacket3.Jacket3Connection
import cn.dradaria.device.bluetooth.jacket3.Jacket3DataHandler
import cn.dradaria.device.bluetooth.jacket3.Jacket3Processor
import cn.dradaria.device.bluetooth.jacket3.Jacket3ScanStrategy
import cn.dradaria.device.utils.isJacketName
import cn.dradaria.device.utils.isTargetDevice
import cn.dradaria.neostore.ContextHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import l0.DeviceController
import i0.ConnectionChangedEvent
import x0.HeadSetListener
import x0.Jacket3Control

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

open class Jacket3ManagerV2 :
    BaseBLEManagerV2<HeadSetListener, Jacket3Connection>(), DeviceController, Jacket3Control {

    override val deviceType: Device = Device.JACKET3

    override var scanCallback: ScanStrategy? = Jacket3ScanStrategy()
    override val logTag: String = "Jacket3ManagerV2"

    /**
     * Cached device data keyed by Bluetooth address. filterScanResultByUUid fills it from scan
     * records under the raw device address, and onSpecificDataChange fills it under currAddress.
     * onConnected reads it and compares keys case-insensitively, and onDisconnected and
     * unbindService empty it.
     */
    protected val scanResultMap: MutableMap<String, Jacket3DataHandler.DeviceData> = mutableMapOf()

    /**
     * Created only on the first call to lightSettings or saveLightSettings, so the context from
     * ContextHolder must be ready by then.
     */
    private val lightSp3: SharedPreferences by lazy {
        ContextHolder.getContext()
            .getSharedPreferences(JACKET3_COMMAND_KEY, Context.MODE_PRIVATE)
    }
    /**
     * Int.MIN_VALUE means no reading yet. isLightSpeedEqual compares against this value, and
     * onDisconnected does not reset it, so it keeps the last value across reconnects.
     */
    private var lightSpeed = Int.MIN_VALUE
    /**
     * Int.MIN_VALUE until the first onFanRead and again after onDisconnected, so all three
     * isFanState checks return false in that state.
     */
    private var fanState = Int.MIN_VALUE


    init {
        setChooseConnectTip(getString(R.string.jacket2_choose_connect))
        // Registering here means every new instance, including each one from createInstance, gets
        // events until unbindService unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun disconnect() {
        connection?.disconnect()
    }

    override fun writeData(byteArray: ByteArray) {
        connection?.writeData(byteArray)
    }

    /**
     * use：处理连接状态
     */
    @Subscriber
    fun onConnectedChange(connected: ConnectionChangedEvent) {
        // Events for any other address are dropped, and the match ignores case, so "aa:bb" matches
        // "AA:BB".
        if (!currAddress.equals(connected.address, ignoreCase = true)) {
            NeoLog.error(
                logTag,
                "currAddress[${currAddress}] != dataAddress [${connected.address}]"
            )
            return
        }
        NeoLog.info(logTag, " onConnectedChange ")
        // Only status 2 triggers a refresh, which sends six queries one after another. Any other
        // status only logs the event.
        if (connected.status == 2) {
            querySoftwareVersion()
            queryCharge()
            queryFan()
            queryLight()
            queryTemperature()
            queryHall()
        }
    }

    /**
     * use：处理扫描到的特定数据
     */
    @Subscriber
    fun onSpecificDataChange(dataChange: Jacket3DataHandler.SpecificDataChangeEvent) {
        if (!currAddress.equals(dataChange.address, ignoreCase = true)) {
            NeoLog.error(
                logTag,
                "currAddress[${currAddress}] != dataAddress [${dataChange.address}]"
            )
            return
        }
        // The lookup uses the exact currAddress string. An entry stored under a differently cased
        // address from a scan is not found here, so a second entry is made.
        var deviceData = scanResultMap[currAddress]
        if (deviceData == null) {
            deviceData = Jacket3DataHandler.DeviceData()
            deviceData.address = currAddress

            scanResultMap[currAddress] = deviceData
        }
        // Merges the event into the cached entry, so onConnected can replay these values instead
        // of querying the device.
        deviceData.update(dataChange)

        NeoLog.debug(
            logTag,
            "onSpecificDataChange currAddress[${currAddress}] $deviceData "
        )
    }

    /**
     * Call this when the manager is no longer needed. It undoes the EventBus registration made in
     * init and drops all cached scan data.
     */
    fun unbindService() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(logTag, "unbindService scanResultMap ${scanResultMap.size}")
        scanResultMap.clear()
    }

    override fun queryCharge() {
        connection?.queryCharge()
    }

    /**
     * Accepts only main type 0x05 with sub type 0x03. For example, bytes (0x05, 0x03) give true
     * and (0x05, 0x04) give false. Subclasses can override this to accept other types.
     */
    open fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        return if (mainType.toInt() == 0x05 && subType.toInt() == 0x03) {
            true
        } else {
            false
        }
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResultByUUid(result: ScanResult): Boolean {
        val device = result.device
        val address = device.address
        val uuids = device.uuids
        val deviceName = device.name
        // Devices named "PPlusOTA" are accepted before any type or UUID check, so they pass even
        // without manufacturer data.
        if ("PPlusOTA" == deviceName) {
            return true
        }

        NeoLog.info(
            logTag,
            "log device [$deviceName , $address] deviceuuid is [$uuids]"
        )

        val scanRecord = result.scanRecord
        val serviceUuids = scanRecord?.serviceUuids ?: emptyList()
        val manufacturerSpecificData = scanRecord?.manufacturerSpecificData
        // manufacturer data under id 0x08CA carries the main type and sub type
        var isJacket = manufacturerSpecificData?.get(0x08CA) != null
        // Without the manufacturer entry, both types default to 0x00, so isJacketType(0, 0)
        // returns false and the scan result is rejected below.
        var mainType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(0) ?: 0x00
        var subType = manufacturerSpecificData?.get(0x08CA)?.getOrNull(1) ?: 0x00

        if (!isJacketType(mainType, subType)) {
            NeoLog.warn(
                logTag,
                "jacket type invalid, mainType[$mainType] subType[$subType]"
            )
            return false
        }

        if ("PPlusOTA" == deviceName) {
            NeoLog.info(logTag, "jacket type invalid, but is ota mode ]")
            return true
        }
        // To be accepted, a device must also pass isJacketName, advertise the exact service UUID
        // below and carry the manufacturer entry. Failing any of these falls through to false.
        if (isJacketName(deviceName)) {
            for (it in serviceUuids) {
                NeoLog.debug(logTag, "filterScanResultByUUid service uuid $it")
                val uuid = it.toString()
                if (uuid == "00004a41-0000-1000-8000-00805f9b34fb" && isJacket) {
                    NeoLog.info(
                        logTag,
                        "filterScanResultByUUid device [$deviceName , $address] is jacket "
                    )
                    // A null result from fromScanResult leaves the map untouched, but the device
                    // is still accepted and saved to the database.
                    val updateCurrDevice =
                        Jacket3DataHandler.DeviceData.fromScanResult(result)
                    updateCurrDevice?.let {
                        scanResultMap[address] = it
                    }
                    // The database insert runs fire-and-forget on the IO dispatcher in
                    // GlobalScope. The method returns true without waiting for it, and the job is
                    // not tied to this manager's lifetime.
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            BLEDBHelper.insertBlueAddress(
                                address, "-1",
                                deviceType
                            )
                        }
                    }

                    return true
                }
            }
        }
        return false
    }

    override fun queryMode() {
        connection?.queryMode()
    }

    override fun queryBattery() {
        connection?.queryBattery()
    }

    override fun queryHardwareVersion() {
        connection?.queryHardwareVersion()
    }

    override fun querySpeed() {
        connection?.querySpeed()
    }

    override fun queryAll() {
        connection?.queryAll()
    }

    override fun queryStatus() {
        connection?.queryStatus()
    }

    override fun queryLight() {
        connection?.queryLight()
    }

    override fun queryLightMode() {
        connection?.queryLightMode()
    }

    override fun queryLightSpeed() {
        connection?.queryLightSpeed()
    }

    /**
     * Always builds a new connection, with a Jacket3Processor bound to this manager, so device
     * callbacks come back to the on...Read methods here.
     */
    override fun createConnection(address: String): Jacket3Connection? {
        return Jacket3Connection(ContextHolder.getContext(), this, address, Jacket3Processor(this))
    }

    override fun queryColor() {
        connection?.queryColor()
    }

    override fun queryFan() {
        connection?.queryFan()
    }

    override fun queryHall() {
        connection?.queryHall()
    }

    /**
     * Returns the first fan byte cached for the current address, or Int.MIN_VALUE when there is no
     * entry or no fan data. The return type is Any because the two cases yield a Byte and an Int.
     */
    fun getCurrentDataByte0(): Any {
        return scanResultMap[currAddress]?.fan?.getOrNull(0) ?: Int.MIN_VALUE
    }


    override fun queryDeviceInfo() {
        connection?.queryDeviceInfo()
    }

    override fun querySoftwareVersion() {
        connection?.querySoftwareVersion()
    }

    override fun queryVersion() {
        connection?.queryVersion()
    }

    override fun queryFirmware() {
        connection?.queryFirmware()
    }

    /**
     * Each device callback below is forwarded to every listener in iteration order. onFanRead and
     * onLightSpeed also store the first byte for later state checks.
     */
    override fun onChargeRead(value: ByteArray) {
        for (headSetListener in listeners) {
            headSetListener.onChargeRead(value)
        }
    }

    override fun onFanRead(value: ByteArray) {
        // The array must hold at least one byte, since value[0] is read before any listener is
        // notified.
        fanState = value[0].toInt()
        for (headSetListener in listeners) {
            headSetListener.onFanRead(value)
        }
    }

    override fun onHallRead(value: ByteArray) {
        for (headSetListener in listeners) {
            headSetListener.onHallRead(value)
        }
    }

    override fun onHardwareVersion(v: String) {
        for (headSetListener in listeners) {
            headSetListener.onHardwareVersion(v)
        }
    }

    override fun onLightRead(value: ByteArray) {
        for (headSetListener in listeners) {
            headSetListener.onLightRead(value)
        }
    }

    override fun onLightSpeed(value: ByteArray) {
        // Same one-byte precondition as onFanRead. The stored value is what isLightSpeedEqual
        // compares against.
        lightSpeed = value[0].toInt()
        for (headSetListener in listeners) {
            headSetListener.onLightSpeed(value)
        }
    }

    override fun onPushOTAFailed() {
        for (headSetListener in listeners) {
            headSetListener.onPushOTAFailed()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        for (headSetListener in listeners) {
            headSetListener.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTASuccess() {
        for (headSetListener in listeners) {
            headSetListener.onPushOTASuccess()
        }
    }

    override fun onSoftwareVersion(v: String, startCompat: Boolean) {
        for (headSetListener in listeners) {
            headSetListener.onSoftwareVersion(v, startCompat)
        }
    }

    override fun onStatusChange(value: ByteArray) {
        for (headSetListener in listeners) {
            headSetListener.onStatusChange(value)
        }
    }

    override fun onTemperature(value: ByteArray) {
        for (headSetListener in listeners) {
            headSetListener.onTemperature(value)
        }
    }


    override fun writeCommand(byteArray: ByteArray) {
        connection?.writeCommand(byteArray)
    }

    override fun queryTemperature() {
        NeoLog.info(logTag, "queryTemperature")
        connection?.queryTemperature()
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        isReliable: Boolean,
    ) {
        connection?.writeCharacteristic(sUUID, cUUID, value, isReliable)
    }

    fun isFanStateOne(): Boolean {
        return fanState == 1
    }

    fun isFanStateTwo(): Boolean {
        return fanState == 2
    }

    fun isFanStateThree(): Boolean {
        return fanState == 3
    }

    /**
     * Returns false before any light-speed reading unless the caller passes Int.MIN_VALUE itself.
     */
    fun isLightSpeedEqual(speed: Int): Boolean {
        return speed == lightSpeed
    }

    override fun release() {
        connection?.release()
    }

    override fun onConnected() {
        super.onConnected()
        // Scanning stops once a connection is made, before the cached data is replayed.
        stopScan()

        NeoLog.debug(logTag, " onConnected scanResultMap size ${scanResultMap.size}")
        var hasDeviceScanResult = false
        // At most one key can match currAddress, because the base class keeps one current address.
        // Invalid address strings are skipped by checkBluetoothAddress.
        for ((key, value) in scanResultMap) {
            if (BluetoothAdapter.checkBluetoothAddress(key) && key.equals(
                    currAddress,
                    ignoreCase = true
                )
            ) {
                val handSet = value
                val hall = handSet.hall
                val fan = handSet.fan
                val light = handSet.light
                val temperature = handSet.temperature
                val softVersion = handSet.softVersion
                val charge = handSet.charge
                // Each of the six fields follows the same rule: empty (or a blank version) means a
                // query goes to the device, otherwise listeners get the cached value at once. For
                // example, a cached charge of [0x50] is delivered through onChargeRead and no
                // charge query is sent.
                if (charge.isEmpty()) {
                    NeoLog.info(logTag, "onConnected charge is $charge  do query Charge")
                    queryCharge()
                } else {
                    for (headSetListener in listeners) {
                        headSetListener.onChargeRead(charge)
                    }
                }
                if (fan.isEmpty()) {
                    NeoLog.info(logTag, "onConnected fan is $fan  do queryFan")
                    queryFan()
                } else {
                    for (headSetListener in listeners) {
                        headSetListener.onFanRead(fan)
                    }
                }
                if (light.isEmpty()) {
                    NeoLog.info(logTag, "onConnected light is $light do queryLight")
                    queryLight()
                } else {
                    for (headSetListener in listeners) {
                        headSetListener.onLightRead(light)
                    }
                }
                if (softVersion.isBlank()) {
                    NeoLog.info(logTag, "onConnected softVersion is $softVersion do querySoftVersion")
                    querySoftwareVersion()
                } else {
                    for (headSetListener in listeners) {
                        // Cached versions are always reported with startCompat set to true.
                        headSetListener.onSoftwareVersion(softVersion, true)
                    }
                }
                if (temperature.isEmpty()) {
                    NeoLog.info(
                        logTag,
                        "onConnected temperature is $temperature do queryTemperature"
                    )
                    queryTemperature()
                } else {
                    for (headSetListener in listeners) {
                        headSetListener.onTemperature(temperature)
                    }
                }
                if (hall.isEmpty()) {
                    NeoLog.info(logTag, "onConnected hall is $hall  do query Hall")
                    queryHall()
                } else {
                    for (headSetListener in listeners) {
                        headSetListener.onHallRead(hall)
                    }
                }
                hasDeviceScanResult = true
            }
        }
        // With no cached entry for the current address, all six values are queried from the
        // device.
        if (!hasDeviceScanResult) {
            NeoLog.info(logTag, "onConnected hasDeviceScanResult $hasDeviceScanResult ")
            queryCharge()
            queryFan()
            queryLight()
            querySoftwareVersion()
            queryTemperature()
            queryHall()
        }
    }

    /**
     * use：过滤设备
     */
    @SuppressLint("MissingPermission")
    override suspend fun filterDevice(device: BluetoothDevice): Boolean {
        // Unlike filterScanResultByUUid, this check uses only the device object: isTargetDevice or
        // the OTA name.
        return isTargetDevice(device) || "PPlusOTA" == device.name
    }


    /**
     * Each read goes to SharedPreferences. Any key never saved comes back as Int.MIN_VALUE, so
     * callers must treat that value as unset.
     */
    val lightSettings: Triple<Int, Int, Int>
        get() {
            val currMode = lightSp3.getInt(
                LIGHT_MODE_KEY,
                Int.MIN_VALUE
            )
            val currColorMode = lightSp3.getInt(
                LIGHT_COLOR_MODE_KEY,
                Int.MIN_VALUE
            )
            val currColorValue = lightSp3.getInt(
                LIGHT_COLOR_VALUE_KEY,
                Int.MIN_VALUE
            )
            return Triple(currMode, currColorMode, currColorValue)
        }

    @SuppressLint("ApplySharedPref")
    fun saveLightSettings(currMode: Int, currColorMode: Int, currColorValue: ByteArray) {
        lightSp3.edit()
            .putInt(LIGHT_MODE_KEY, currMode)
            .putInt(LIGHT_COLOR_MODE_KEY, currColorMode)
            .putInt(
                LIGHT_COLOR_VALUE_KEY,
                ByteUtils.toInt(currColorValue)
            ).commit()
    }

    override fun setDeviceType(deviceType: Device) {
        connection?.setDeviceType(deviceType)
    }

    override fun onDisconnected() {
        super.onDisconnected()
        NeoLog.info(logTag, "onDisconnected scanResultMap ${scanResultMap.size}")
        // Only the fan state is reset. The cached scan data is cleared so the next connection
        // queries fresh values or uses newer scan data.
        fanState = Int.MIN_VALUE
        scanResultMap.clear()
    }

    companion object {

        const val LIGHT_MODE_KEY = "key_light_mode"
        const val LIGHT_COLOR_MODE_KEY = "key_light_color_mode"
        const val LIGHT_COLOR_VALUE_KEY = "key_light_color_value"

        const val JACKET3_COMMAND_KEY = "key_jacket3_command"

        @Volatile
        private var instance: Jacket3ManagerV2? = null


        @JvmStatic
        fun createInstance(): Jacket3ManagerV2 {
            return Jacket3ManagerV2()
        }

        @JvmStatic
        fun obtainInstance(): Jacket3ManagerV2 {
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second null check inside the lock stops two threads from both creating an instance.
            if (instance == null) {
                synchronized(Jacket3ManagerV2::class.java) {
                    if (instance == null) {
                        instance = Jacket3ManagerV2()
                    }

                }

            }

            return instance!!
        }
    }
}
