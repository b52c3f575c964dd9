/*
 * Manages BLE connections to one kind of jacket device. Scan results are filtered by manufacturer
 * data and a service UUID, their parsed data is cached per address, and commands go to the
 * Jacket2BleManager created for the current address. Device callbacks are relayed to every
 * registered HeadSetListener, and the fan callback also sets the mode behind the isState
 * properties. EventBus events keep the cache current and trigger queries when the current address
 * connects. onConnected replays cached values or queries the missing ones, onDisconnected clears
 * cache and mode, and light settings persist in a private SharedPreferences file.
 */
package cn.dradaria.device.manager2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences

import cn.dradaria.baseres.utils.ByteUtils
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getResString
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.ScanStrategy
import cn.dradaria.device.bluetooth.jacket.JacketScanStrategy
import cn.dradaria.device.bluetooth.jacket2.Jacket2BleManager
import cn.dradaria.device.bluetooth.jacket2.Jacket2DataHandler
import cn.dradaria.device.bluetooth.jacket2.Jacket2Processor
import cn.dradaria.device.utils.checkBluetoothDevice
import cn.dradaria.neostore.ContextHolder

import command.Jacket2Command

import event.ConnectionChangedEvent

import java.util.Arrays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.HeadSetListener
import listener.Jacket2Callback

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Implements Jacket2Command for outgoing queries, each delegated to getBleManager() and skipped
 * when it returns null, and Jacket2Callback for incoming results, which are relayed to listeners.
 */
open class Jacket2ManagerV2 :
    BaseBLEManagerV2<HeadSetListener, Jacket2BleManager>(), Jacket2Command, Jacket2Callback {

    override val deviceType: Device = Device.JACKET2
    /**
     * Starts as a JacketScanStrategy for this device type; setScanListener can replace it with any
     * strategy, including null.
     */
    private var scanListener: ScanStrategy? = JacketScanStrategy(deviceType)

    override val logTag: String = "Jacket2ManagerV2"

    override fun setScanListener(strategy: ScanStrategy?) {
        scanListener = strategy
    }

    override fun getScanListener(): ScanStrategy? {
        return scanListener
    }

    /**
     * Opened lazily on first use, so the context from ContextHolder is needed only then; the file
     * name reuses KEY_JACKET2_COMMAND.
     */
    private val lightSharedPreferences: SharedPreferences by lazy {
        ContextHolder.getContext()
            .getSharedPreferences(
                KEY_JACKET2_COMMAND,
                Context.MODE_PRIVATE
            )
    }

    init {
        setChooseConnectText(getResString(R.string.jacket2_choose_connect))
        // Registering here means every constructed instance, including ones from create(),
        // receives the @Subscriber events below until unbindService unregisters it.
        EventBus.getDefault().register(this)
    }

    /**
     * 判断index马甲类型是否合法
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResultByUuid(result: ScanResult): Boolean {
        // The base-class check runs first; only results it accepts reach the manufacturer and UUID
        // checks.
        if (!super.filterScanResultByUuid(result)) {
            return false
        }
        val scanRecord: ScanRecord? = result.getScanRecord()
        val device: BluetoothDevice = result.getDevice()
        val address: String = device.getAddress()
        val name: String? = device.getName()
        NeoLog.info(logTag, "log device [$name , $address] deviceuuid is [" + device.getUuids() + "]")
        // A missing scan record gives an empty list, so the UUID loop finds nothing and the method
        // returns false.
        val serviceUuids = scanRecord?.serviceUuids ?: emptyList()
        var mainType: Byte = 0
        var subType: Byte = 0
        var hasJacketManufacturer = false
        // The first two bytes stored under manufacturer id 2250 are the main and sub type. Without
        // that entry, or with fewer than two bytes in it, both stay 0, which isJacketType rejects.
        if (scanRecord != null && (scanRecord.manufacturerSpecificData?.get(2250)?.size ?: 0) >= 2) {
            hasJacketManufacturer = true
            mainType = scanRecord.manufacturerSpecificData[2250][0]
            subType = scanRecord.manufacturerSpecificData[2250][1]
        }
        // Only main type 5 with sub type 2 passes. For example, bytes [5, 2, ...] continue, while
        // [5, 1] or an absent entry (0, 0) return false here.
        if (!isJacketType(mainType, subType)) {
            NeoLog.info(
                logTag, "jacket type invalid, mainType[" + mainType + "] " +
                        "subType[" + subType + "]"
            )
            return false
        }
        // A result is accepted only if one advertised service UUID, as text, equals the fixed
        // string exactly. hasJacketManufacturer is always true by this point, because a missing
        // entry has already failed the type check.
        for (serviceUuid in serviceUuids) {
            NeoLog.debug(logTag, "filterScanResultByUUid service uuid $serviceUuid")
            if (serviceUuid.toString() == "00004a41-0000-1000-8000-00805f9b34fb" && hasJacketManufacturer) {
                NeoLog.info(logTag, "filterScanResultByUUid device [$name , $address] is jacket ")
                // Parsed scan data is cached by address so onConnected can replay it; if
                // fromScanResult returns null, any earlier entry for that address stays in the
                // map.
                Jacket2DataHandler.DeviceData.fromScanResult(result)?.let {
                    scanResultMap[address] = it
                }
                // The address is stored on the IO dispatcher, and the method returns true without
                // waiting for the insert to finish.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        BLEDBHelper.insertBlueAddress(address, "-1", deviceType)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Keyed by device address as reported by the scan or the current address. It is filled by
     * scans and by onSpecificDataChange, read in onConnected, and cleared on disconnect or
     * unbindService. It is a plain map with no locking.
     */
    private val scanResultMap: MutableMap<String, Jacket2DataHandler.DeviceData> = mutableMapOf()

    /**
     * Each component is Int.MIN_VALUE when nothing has been saved, so callers can tell an unset
     * value from a real one. The third component is the int that saveLightSettings packed from the
     * colour bytes.
     */
    val lightSettings: Triple<Int, Int, Int>
        get() {
            val mode: Int = lightSharedPreferences.getInt(KEY_LIGHT_MODE, Int.MIN_VALUE)
            val colorMode: Int =
                lightSharedPreferences.getInt(KEY_LIGHT_COLOR_MODE, Int.MIN_VALUE)
            val colorValue: Int =
                lightSharedPreferences.getInt(KEY_LIGHT_COLOR_VALUE, Int.MIN_VALUE)
            return Triple(mode, colorMode, colorValue)
        }

    /**
     * These compare the mode from the latest fan reading; all three are false before any reading
     * and after a disconnect, when mode is Int.MIN_VALUE.
     */
    val isStateOne: Boolean
        get() = mode == 1

    val isStateTwo: Boolean
        get() = mode == 2

    val isStateThree: Boolean
        get() = mode == 3

    // mode reported by the first byte of the fan data
    private var mode = Int.MIN_VALUE

    /**
     * A new manager is built per address, with this object as its callback and a Jacket2Processor
     * that also reports back here.
     */
    override fun createBleManager(address: String): Jacket2BleManager? {
        return Jacket2BleManager(ContextHolder.getContext(), this, address, Jacket2Processor(this))
    }

    /**
     * Every command method below forwards to the current BLE manager and does nothing when there
     * is none.
     */
    override fun queryCommand() {
        getBleManager()?.queryCommand()
    }

    override fun queryHall() {
        getBleManager()?.queryHall()
    }

    override fun queryFan() {
        getBleManager()?.queryFan()
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        needResult: Boolean
    ) {
        getBleManager()?.writeCharacteristic(
            sUUID, cUUID, value, needResult
        )
    }

    override fun queryDeviceInfo() {
        getBleManager()?.queryDeviceInfo()
    }

    override fun queryWorkState() {
        getBleManager()?.queryWorkState()
    }

    override fun queryLight() {
        getBleManager()?.queryLight()
    }

    override fun queryStatus() {
        getBleManager()?.queryStatus()
    }

    override fun queryBattery() {
        getBleManager()?.queryBattery()
    }

    override fun queryTemperature() {
        NeoLog.info(logTag, "queryTemperature")
        getBleManager()?.queryTemperature()
    }

    override fun queryFirmware() {
        getBleManager()?.queryFirmware()
    }

    override fun queryVersion() {
        getBleManager()?.queryVersion()
    }

    override fun queryHardVersion() {
        getBleManager()?.queryHardVersion()
    }

    override fun querySoftVersion() {
        getBleManager()?.querySoftVersion()
    }

    /**
     * After this, data and connection events stop arriving and cached scan data is dropped;
     * queries and callbacks still work.
     */
    fun unbindService() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(logTag, "unbindService scanResultMap " + scanResultMap.size)
        scanResultMap.clear()
    }

    @SuppressLint("ApplySharedPref")
    fun saveLightSettings(mode: Int, colorMode: Int, colorValue: ByteArray) {
        // commit writes synchronously on the calling thread, so lightSettings returns the new
        // values as soon as this returns. colorValue is packed into one int by
        // ByteUtils.bytesToInt.
        lightSharedPreferences.edit().putInt(KEY_LIGHT_MODE, mode)
            .putInt(KEY_LIGHT_COLOR_MODE, colorMode)
            .putInt(KEY_LIGHT_COLOR_VALUE, ByteUtils.bytesToInt(colorValue)).commit()
    }

    @Subscriber
    open fun onSpecificDataChange(dataChange: Jacket2DataHandler.DataChangeEvent) {
        // Events for any address other than the current one are ignored; the comparison ignores
        // case.
        if (!getCurrentAddress().equals(dataChange.getAddress(), true)) {
            NeoLog.warn(
                logTag,
                "currAddress[" + getCurrentAddress() + "] != dataAddress [" + dataChange.getAddress() + "]"
            )
            return
        }
        NeoLog.info(
            logTag, "onSpecificDataChange data[" + dataChange.getType() + " , " + Arrays.toString(
                dataChange.getValue()
            ) + "," + dataChange.getExtra() + "], currAddress[" + getCurrentAddress() + "]"
        )
        // Changes are merged into the cached record for the current address, so a later
        // onConnected replays them instead of querying.
        var dataHandler = scanResultMap[getCurrentAddress()]
        if (dataHandler == null) {
            //scanResultMap中某漏刷，从DataChangeEvent中获取
            dataHandler = Jacket2DataHandler.DeviceData()
            dataHandler.setAddress(getCurrentAddress())
            scanResultMap[getCurrentAddress()] = dataHandler
        }
        dataChange.applyTo(dataHandler)
        NeoLog.info(logTag, "onSpecificDataChange currAddress[" + getCurrentAddress() + "] $dataHandler ")
    }


    @Subscriber
    open fun onConnectedChange(connected: ConnectionChangedEvent) {
        // Same case-insensitive address filter as onSpecificDataChange.
        if (!getCurrentAddress().equals(connected.getAddress(), true)) {
            NeoLog.warn(
                logTag,
                "currAddress[" + getCurrentAddress() + "] != dataAddress [" + connected.getAddress() + "]"
            )
            return
        }
        NeoLog.info(logTag, " onConnectedChange ")
        //如果是蓝牙连接状态
        if (connected.getState() == 2) {
            // These are the same five queries that onConnected issues when no cached entry matches
            // the current address.
            queryHall()
            queryFan()
            queryLight()
            querySoftVersion()
            queryTemperature()
        }
    }

    /**
     * Scanning stops once connected. Each of the five values is then either delivered to listeners
     * from the cache or, when empty, queried from the device.
     */
    override fun onConnected() {
        super.onConnected()
        stopScan()
        NeoLog.debug(logTag, " onConnected scanResultMap size " + scanResultMap.size)
        var hasDeviceScanResult = false
        for ((scanResult, dataHandler) in scanResultMap) {
            // Only entries whose key is a valid Bluetooth address and matches the current address,
            // ignoring case, are used.
            if (BluetoothAdapter.checkBluetoothAddress(scanResult) &&
                scanResult.equals(getCurrentAddress(), true)
            ) {
                val hall = dataHandler.getHall()
                val fan = dataHandler.getFan()
                val light = dataHandler.getLight()
                val temperature = dataHandler.getTemperature()
                val softVersion = dataHandler.getSoftVersion()
                //不为空就直接反馈给listener更新UI
                if (hall.isEmpty()) {
                    NeoLog.info(logTag, "onConnected hall is $hall  do queryHall")
                    queryHall()
                } else {
                    for (listener in getListeners()) {
                        listener.onHallRead(hall)
                    }
                }
                if (fan.isEmpty()) {
                    NeoLog.info(logTag, "onConnected fan is $fan  do queryFan")
                    queryFan()
                } else {
                    for (listener in getListeners()) {
                        listener.onFanRead(fan)
                    }
                }
                if (light.isEmpty()) {
                    NeoLog.info(logTag, "onConnected light is $light do queryLight")
                    queryLight()
                } else {
                    for (listener in getListeners()) {
                        listener.onLightRead(light)
                    }
                }
                // The software version is a string, so blank rather than empty triggers the query;
                // a cached value is delivered with needDeliver set to true.
                if (softVersion.isBlank()) {
                    NeoLog.info(logTag, "onConnected softVersion is $softVersion do querySoftVersion")
                    querySoftVersion()
                } else {
                    for (listener in getListeners()) {
                        listener.onSoftwareVersion(softVersion,true)
                    }
                }
                if (temperature.isEmpty()) {
                    NeoLog.info(logTag, "onConnected temperature is $temperature do queryTemperature")
                    queryTemperature()
                } else {
                    for (listener in getListeners()) {
                        listener.onTemperature(temperature)
                    }
                }
                hasDeviceScanResult = true
            }
        }
        // With no matching cached entry, every value is queried from the device.
        if (!hasDeviceScanResult) {
            NeoLog.info(logTag, "onConnected hasDeviceScanResult $hasDeviceScanResult ")
            queryHall()
            queryFan()
            queryLight()
            querySoftVersion()
            queryTemperature()
        }
    }

    override fun onDeviceTypeChanged(deviceType: Device) {
        getBleManager()?.onDeviceTypeChanged(deviceType)
    }

    override fun onDisconnected() {
        super.onDisconnected()
        NeoLog.info(logTag, "onDisconnected scanResultMap " + scanResultMap.size)
        // Resetting mode makes all isState properties false until the next fan reading.
        mode = Int.MIN_VALUE
        scanResultMap.clear()
    }

    override suspend fun checkDeviceSupported(device: BluetoothDevice): Boolean {
        return checkBluetoothDevice(device)
    }

    /**
     * Each callback below relays the device's value to every listener unchanged.
     */
    override fun onStatusChange(value: ByteArray) {
        for (listener in getListeners()) {
            listener.onStatusChange(value)
        }
    }

    override fun onHallRead(value: ByteArray) {
        for (listener in getListeners()) {
            listener.onHallRead(value)
        }
    }

    override fun onFanRead(value: ByteArray) {
        // The first byte becomes the mode read by the isState properties; for example, a fan value
        // starting with 2 makes isStateTwo true and the other two false.
        mode = value[0].toInt()
        for (listener in getListeners()) {
            listener.onFanRead(value)
        }
    }

    override fun onLightRead(value: ByteArray) {
        for (listener in getListeners()) {
            listener.onLightRead(value)
        }
    }

    override fun onPushOTAFailed() {
        for (listener in getListeners()) {
            listener.onPushOTAFailed()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        for (listener in getListeners()) {
            listener.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTASuccess() {
        for (listener in getListeners()) {
            listener.onPushOTASuccess()
        }
    }

    override fun onSoftwareVersion(version: String, needDeliver: Boolean) {
        for (listener in getListeners()) {
            listener.onSoftwareVersion(version, needDeliver)
        }
    }

    override fun onHardwareVersion(version: String) {
        for (listener in getListeners()) {
            listener.onHardwareVersion(version)
        }
    }

    override fun onTemperature(temperature: ByteArray) {
        for (listener in getListeners()) {
            listener.onTemperature(temperature)
        }
    }

    /**
     * Byte comparison against the converted literals: only 5 and 2 in that order pass.
     */
    fun isJacketType(mainType: Byte, subType: Byte): Boolean =
        mainType == 5.toByte() && subType == 2.toByte()

    companion object {
        const val KEY_LIGHT_MODE = "key_light_mode"
        const val KEY_LIGHT_COLOR_MODE = "key_light_color_mode"
        const val KEY_LIGHT_COLOR_VALUE = "key_light_color_value"
        const val KEY_JACKET2_COMMAND = "key_jacket2_command"

        // Volatile so that a value written inside the synchronized block is seen by threads taking
        // the unsynchronized first check.
        @Volatile
        private var instance: Jacket2ManagerV2? = null

        @JvmStatic
        fun create(): Jacket2ManagerV2 {
            // Returns a fresh instance on every call, separate from the shared one held by
            // getInstance.
            return Jacket2ManagerV2()
        }

        @JvmStatic
        fun getInstance(): Jacket2ManagerV2 {
            // Double-checked locking: the first call creates the shared instance under the class
            // lock, and later calls return it without locking.
            if (instance == null) {
                synchronized(Jacket2ManagerV2::class.java) {
                    if (instance == null) {
                        instance = Jacket2ManagerV2()
                    }
                }
            }
            return instance!!
        }
    }
}
