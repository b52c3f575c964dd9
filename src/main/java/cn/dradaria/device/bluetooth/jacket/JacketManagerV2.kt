/*
 * Manages one Bluetooth LE jacket. It accepts scan results only when their advertisement carries
 * the expected manufacturer bytes and service UUID, and it keeps each device's advertised state in
 * scanResultMap. On connect it either replays that cached state to the view listeners or asks the
 * device for fresh values. Every command and query goes through
 * getBluetoothClient()?.jacketProcessor, so each one quietly does nothing while no client exists.
 * Read results come back through the overridden callbacks and go out to every listener in
 * getBleViewSet(). Two EventBus subscribers, each filtered by the current address, react to
 * connection changes and live data, and light settings are stored in two SharedPreferences files.
 */
package cn.dradaria.device.bluetooth.jacket

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences
import android.os.ParcelUuid
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.entity.JacketConfig
import cn.dradaria.device.mannager.GattOperationCallback
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacketAsync
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import ota.controller.OtaController
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Open so a subclass can change isJacketTypeValid to accept other type bytes. The type arguments
 * tie the base manager to OtaController clients and JacketDelegate connections.
 */
open class JacketManagerV2 :
    BaseBLEManagerV2<OtaController, JacketDelegate>(), JacketEventListener, JacketCallback {
    private val tag = "JacketManagerV2"

    /**
     * The super<BaseBLEManagerV2> qualifier picks the base manager's implementation from among the
     * supertypes. The same holds for onDisconnected below.
     */
    override fun onConnected(address: String) {
        super<BaseBLEManagerV2>.onConnected(address)
    }

    override fun onDisconnected(address: String) {
        super<BaseBLEManagerV2>.onDisconnected(address)
    }

    private val device = Device.JACKET

    /**
     * Built during construction through getDeviceType(). This works only because device is
     * declared above and is already set. If this line moved above device, the scan helper would
     * receive an uninitialised value.
     */
    private var scanner: BleScanHelper? =
        JacketScanHelper(getDeviceType())

    /**
     * 存储扫描结果
     */
    private val scanResultMap = mutableMapOf<String, JacketDataHandler.JacketSpecificData>()

    companion object {
        // The two COMMAND keys are used as SharedPreferences file names. The three LIGHT keys are
        // entry names stored inside each of those files.
        const val LIGHT_MODE_KEY = "key_light_mode"
        const val LIGHT_COLOR_MODE_KEY = "key_light_color_mode"
        const val LIGHT_COLOR_VALUE_KEY = "key_light_color_value"
        const val JACKET_COMMAND_KEY = "key_jacket_command"
        const val JACKET2_COMMAND_KEY = "key_jacket2_command"

        @JvmStatic
        fun create(address: String): JacketManagerV2 {
            val jacketManagerV2 = JacketManagerV2()
            jacketManagerV2.setCurrAddress(address)
            return jacketManagerV2
        }
    }

    init {
        // Registration happens in the constructor, before create() sets the address. The
        // @Subscriber methods are live from this point on.
        buildUiString(getString(R.string.jacket_choose_connect))
        EventBus.getDefault().register(this)
    }

    /**
     * The preferences file opens on first access, so ContextHolder must hold a context by the time
     * it is first used. jacket2Prefs below follows the same rule.
     */
    private val jacketPrefs: SharedPreferences by lazy {
        obtainJacketPrefs()
    }

    private fun obtainJacket2Prefs(): SharedPreferences {
        return ContextHolder.getContext()
            .getSharedPreferences(JACKET2_COMMAND_KEY, Context.MODE_PRIVATE)
    }

    private val jacket2Prefs: SharedPreferences by lazy {
        obtainJacket2Prefs()
    }

    private fun obtainJacketPrefs(): SharedPreferences {
        return ContextHolder.getContext()
            .getSharedPreferences(JACKET_COMMAND_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Each call starts a new GlobalScope collector, and every scenario the flow emits is applied
     * again. For example, auto = 1, fan = 2, light = 3 turns temperature control on, sets the fan
     * high and sends light effect 3. Fan values other than 1 or 2, and light values outside 1..16,
     * send no command. The temperature-control preference and notifyTempControl still run even
     * when no client is connected.
     */
    private fun applyScenario(sceneId: Long) {
        GlobalScope.launch {
            ScenarioManager.getScenarioById(sceneId).collect { scenario ->
                val jacketConfig: JacketConfig? = scenario?.let {
                    it.getDeviceConfig(getDeviceType().code) as JacketConfig?
                }
                if (jacketConfig != null) {
                    val isAuto = jacketConfig.auto == 1
                    JacketPrefs.setJacketTempControl(isAuto)
                    notifyTempControl(isAuto)
                    when (jacketConfig.fan) {
                        1 -> setFanLow()
                        2 -> setFanHigh()
                    }
                    when (jacketConfig.light) {
                        1 -> setLightEffect1()
                        2 -> setLightEffect2()
                        3 -> setLightEffect3()
                        4 -> setLightEffect4()
                        5 -> setLightEffect5()
                        6 -> setLightEffect6()
                        7 -> setLightEffect7()
                        8 -> setLightEffect8()
                        9 -> setLightEffect9()
                        10 -> setLightEffect10()
                        11 -> setLightEffect11()
                        12 -> setLightEffect12()
                        13 -> setLightEffect13()
                        14 -> setLightEffect14()
                        15 -> setLightEffect15()
                        16 -> setLightEffect16()
                    }
                }
            }
        }
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getDeviceType(): Device {
        return device
    }

    override fun getScanner(): BleScanHelper? {
        return scanner
    }

    override fun setScanner(helper: BleScanHelper?) {
        scanner = helper
    }

    /**
     * Unregistering first stops a subscriber from adding an entry back into scanResultMap after it
     * is cleared. The base release runs last.
     */
    override fun release() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(getLogTag(), "unbindService scanResultMap ${scanResultMap.size}")
        scanResultMap.clear()
        super.release()
    }

    /**
     * Int.MIN_VALUE means no fan reading yet, so isFanLow and isFanHigh both stay false. Only
     * onFanRead updates this value: setFanLow and setFanHigh do not, and neither does the replay
     * from cached data in notifyConnected.
     */
    var fanLevel: Int = Int.MIN_VALUE
    val isFanLow
        get() = fanLevel == 1
    val isFanHigh
        get() = fanLevel == 2

    /**
     * Each query only sends a request. The answer arrives later through the callbacks near the end
     * of the class, such as onTemperature or onFanRead.
     */
    fun queryTemperature() {
        NeoLog.info(getLogTag(), "queryTemperature")
        getBluetoothClient()?.jacketProcessor?.queryTemperature()
    }

    fun queryHall() {
        getBluetoothClient()?.jacketProcessor?.hallRead()
    }

    fun querySoftwareVersion() {
        getBluetoothClient()?.jacketProcessor?.softVersionRead()
    }

    fun queryFan() {
        getBluetoothClient()?.jacketProcessor?.fanRead()
    }

    fun queryLight() {
        getBluetoothClient()?.jacketProcessor?.lightRead()
    }

    /**
     * Command 2 matches fan level 2, which is what isFanHigh tests for. setFanLow below sends
     * command 1, which matches level 1.
     */
    fun setFanHigh() {
        getBluetoothClient()?.jacketProcessor?.fanWriteCmd2()
    }

    fun setFanLow() {
        getBluetoothClient()?.jacketProcessor?.fanWriteCmd1()
    }

    /** Hall writes: the jacket reports hall 1 auto, 2 on, 3 off; the processor's cmd1/2/3. */
    fun setHallAuto() {
        getBluetoothClient()?.jacketProcessor?.hallWriteCmd1()
    }

    fun setHallOn() {
        getBluetoothClient()?.jacketProcessor?.hallWriteCmd2()
    }

    fun setHallOff() {
        getBluetoothClient()?.jacketProcessor?.hallWriteCmd3()
    }

    // Light commands are the processor's one-byte values: effects 1..16 are values 1..16, 17 turns
    // the light off, 9 breathes all colours, 10 and 2 are the first steady and breathing colours,
    // 1 the colourful mode; 18 is the remaining (on) value.
    fun setLightEffect1() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd1()
    }

    fun setLightEffect2() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd2()
    }

    fun setLightEffect3() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd3()
    }

    fun setLightEffect4() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd4()
    }

    fun setLightEffect5() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd5()
    }

    fun setLightEffect6() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd6()
    }

    fun setLightEffect7() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd7()
    }

    fun setLightEffect8() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd8()
    }

    fun setLightEffect9() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd9()
    }

    fun setLightEffect10() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd10()
    }

    fun setLightEffect11() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd11()
    }

    fun setLightEffect12() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd12()
    }

    fun setLightEffect13() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd13()
    }

    fun setLightEffect14() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd14()
    }

    fun setLightEffect15() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd15()
    }

    fun setLightEffect16() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd16()
    }

    fun setLightOn() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd18()
    }

    fun setLightOff() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd17()
    }

    fun setLightFlash() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd18()
    }

    fun setLightColorSteady() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd10()
    }

    fun setLightColorFade() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd2()
    }

    fun setLightBreath() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd9()
    }

    fun setLightColorCycle() {
        getBluetoothClient()?.jacketProcessor?.lightWriteCmd1()
    }


    /**
     * A result passes only if the base filter accepts it, the manufacturer type bytes pass
     * isJacketTypeValid, and one of the listed service UUIDs matches. For example, data [0x05,
     * 0x01, …] under id 0x08ca plus the listed UUID is cached and recorded, and the method returns
     * true.
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        if (!super.filterScanResult(result)) return false
        val device = result.device
        val address = device.address
        val name = device.name
        NeoLog.info(getLogTag(), "log device [$name , $address] deviceuuid is [${device.uuids}]")
        val scanRecord = result.scanRecord
        val serviceUuids: List<ParcelUuid> = scanRecord?.serviceUuids ?: emptyList()
        val manufacturerSpecificData = scanRecord?.manufacturerSpecificData
        // This is 1 only when the advertisement has a manufacturer-data entry under id 0x08ca.
        val hasDeviceInfo = if (manufacturerSpecificData?.get(0x08ca) != null) 0x01 else 0x00

        // A missing entry or a missing byte becomes 0x00, which fails the base isJacketTypeValid
        // check.
        val deviceMainType = manufacturerSpecificData?.get(0x08ca)?.getOrNull(0) ?: 0x00 //主信息
        val deviceSubType = manufacturerSpecificData?.get(0x08ca)?.getOrNull(1) ?: 0x00 //次信息

        if (!isJacketTypeValid(deviceMainType, deviceSubType)) {
            NeoLog.info(
                getLogTag(),
                "jacket type invalid, mainType[$deviceMainType] subType[$deviceSubType]"
            )
            return false
        }
        for (serviceUuid in serviceUuids) {
            NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $serviceUuid")
            // ParcelUuid.toString() gives the lowercase UUID text, so this string must stay in
            // lowercase to match.
            if (serviceUuid.toString() == "00004a41-0000-1000-8000-00805f9b34fb" && hasDeviceInfo == 0x01) {
                NeoLog.info(getLogTag(), "filterScanResultByUUid device [$name , $address] is jacket ")
                val scanResultValue =
                    JacketDataHandler.JacketSpecificData.fromScanResult(result)
                // If no data can be parsed, the device is still accepted and recorded, but nothing
                // is cached. notifyConnected will then send all five queries.
                if (scanResultValue != null) {
                    scanResultMap[address] = scanResultValue
                }
                // The database insert runs on the IO dispatcher without being awaited, so the
                // method returns true before the insert finishes.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        BLEDBHelper.insertBlueAddress(address, "-1", getDeviceType())
                    }
                }
                return true
            }
        }
        return false
    }

    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        return device.isJacketAsync()
    }

    /**
     * Each client gets its own JacketProcessor built from this manager. All the jacketProcessor
     * calls above reach the device through this processor.
     */
    override fun createClient(address: String): JacketDelegate? {
        return JacketDelegate(
            ContextHolder.getContext(),
            this,
            address,
            JacketProcessor(this)
        )
    }

    /**
     * Reads the file written by saveLightSettingsWithColor. Int.MIN_VALUE in any position means
     * that value was never saved. Each access reads all three values again from preferences.
     */
    val jacket2LightSettings: Triple<Int, Int, Int>
        get() {
            return Triple(
                jacket2Prefs.getInt(LIGHT_MODE_KEY, Int.MIN_VALUE),
                jacket2Prefs.getInt(LIGHT_COLOR_MODE_KEY, Int.MIN_VALUE),
                jacket2Prefs.getInt(
                    LIGHT_COLOR_VALUE_KEY, Int.MIN_VALUE
                )
            )
        }

    /**
     * Reads the file written by saveLightSettings. Int.MIN_VALUE means that value was never saved.
     */
    val lightSettings: Triple<Int, Int, Int>
        get() {
            return Triple(
                jacketPrefs.getInt(LIGHT_MODE_KEY, Int.MIN_VALUE),
                jacketPrefs.getInt(LIGHT_COLOR_MODE_KEY, Int.MIN_VALUE),
                jacketPrefs.getInt(
                    LIGHT_COLOR_VALUE_KEY, Int.MIN_VALUE
                )
            )
        }

    /**
     * Example: the bytes 05 01 pass, while 05 02, or a missing entry read as 00 00, fail.
     */
    open fun isJacketTypeValid(deviceMainType: Byte, deviceSubType: Byte): Boolean {
        //主信息
        val isJacket = deviceMainType == 0x05.toByte()
        //次信息
        val isSubTypeMatch = deviceSubType == 0x01.toByte()
        return isJacket && isSubTypeMatch
    }

    /**
     * Uses the JacketEventListener implementation rather than the base manager's.
     */
    override fun onDeviceChanged(
        deviceType: Device, callback: GattOperationCallback?
    ) {
        super<JacketEventListener>.onDeviceChanged(deviceType, callback)
    }

    fun onDeviceTypeChanged(newDevice: Device) {
        // The processor's one command that takes a device type: the OTA push for it.
        getBluetoothClient()?.jacketProcessor?.connectOta(newDevice)
    }

    /**
     * commit() writes to disk synchronously on the calling thread, which is why the lint warning
     * is suppressed. Its boolean result is ignored.
     */
    @SuppressLint("ApplySharedPref")
    fun saveLightSettings(mode: Int, colorMode: Int, colorValue: Int) {
        jacketPrefs.edit()
            .putInt(LIGHT_MODE_KEY, mode)
            .putInt(LIGHT_COLOR_MODE_KEY, colorMode)
            .putInt(LIGHT_COLOR_VALUE_KEY, colorValue)
            .commit()
    }

    @SuppressLint("ApplySharedPref")
    fun saveLightSettingsWithColor(mode: Int, colorMode: Int, currColorValue: ByteArray) {
        jacket2Prefs.edit()
            .putInt(LIGHT_MODE_KEY, mode)
            .putInt(LIGHT_COLOR_MODE_KEY, colorMode)
            .putInt(LIGHT_COLOR_VALUE_KEY, currColorValue.bytesToColor())
            .commit()
    }

    /**
     * Writes the given value to the characteristic through the client. Nothing is sent while no
     * client exists.
     */
    fun onCharacteristicNotify(
        serviceUuid: String,
        characteristicUuid: String,
        value: ByteArray,
        flush: Boolean
    ) {
        getBluetoothClient()?.writeCharacteristic(serviceUuid, characteristicUuid, value, flush)
    }

    /**
     * 连接状态变化事件
     */
    @Subscriber
    fun onConnectedChange(connected: ConnectEventNotifier) {
        if (!getCurrAddress().equals(connected.address, true)) {
            NeoLog.warn(
                getLogTag(),
                "currAddress[${getCurrAddress()}] != dataAddress [${connected.address}]"
            )
            return
        }
        NeoLog.info(getLogTag(), " onConnectedChange ")
        if (connected.state == 2) {
            if (ScenarioManager.isScenarioActive()) {
                //Apply scenario config
                applyScenario(ScenarioManager.getCurrentScenarioId())
            } else {
                //读一遍结果
                queryFan()
                queryLight()
            }
            queryHall()
            querySoftwareVersion()
            queryTemperature()
        }
    }

    /**
     * Only the cached entry for currAddress counts, and keys that are not valid Bluetooth
     * addresses are skipped. If no such entry exists, all five values are queried from the device.
     */
    override fun notifyConnected() {
        super.notifyConnected()
        dismissDialogs()
        NeoLog.debug(getLogTag(), " onConnected scanResultMap size ${scanResultMap.size}")
        var hasDeviceScanResult = false
        scanResultMap.forEach { (key, value) ->
            if (!BluetoothAdapter.checkBluetoothAddress(key)) return@forEach
            if (!key.equals(currAddress, true)) {
                return@forEach
            }
            hasDeviceScanResult = true

            // Each cached value is either replayed to the listeners or, if it lies outside its
            // known set, queried from the device. For example, a fan value missing from MODES, or
            // a temperature of Int.MIN_VALUE, triggers a read. A blank version string also
            // triggers a read.
            val hall = value.hall
            val fan = value.fan
            val light = value.light
            val temperature = value.temperature
            val softwareVersion = value.softVersion

            if (!BleUuids.LevelValues.LEVELS.contains(hall)) {
                NeoLog.info(getLogTag(), "onConnected hall is $hall  do queryHall")
                queryHall()
            } else {
                getBleViewSet().forEach { v ->
                    v.onHallRead(hall)
                }
            }
            if (!BleUuids.ModeValues.MODES.contains(fan)) {
                NeoLog.info(getLogTag(), "onConnected fan is $fan  do queryFan")
                queryFan()
            } else {
                getBleViewSet().forEach { v ->
                    v.onFanRead(fan)
                }
            }
            if (!BleUuids.CommandValues.ALL_VALUES.contains(light)) {
                NeoLog.info(getLogTag(), "onConnected light is $light do queryLight")
                queryLight()
            } else {
                // The replay calls the listeners directly instead of this class's onLightRead and
                // onFanRead. Because of this, fanLevel is not updated from cached data.
                getBleViewSet().forEach { v ->
                    v.onLightRead(light)
                }
            }
            if (softwareVersion.isBlank()) {
                NeoLog.info(getLogTag(), "onConnected softVersion is $softwareVersion do querySoftVersion")
                querySoftwareVersion()
            } else {
                // Cached versions are always reported with isJacket set to true.
                getBleViewSet().forEach { v ->
                    v.onSoftwareVersion(softwareVersion, true)
                }
            }
            if (temperature == Int.MIN_VALUE) {
                NeoLog.info(getLogTag(), "onConnected temperature is $temperature do queryTemperature")
                queryTemperature()
            } else {
                getBleViewSet().forEach { v ->
                    v.onTemperature(temperature)
                }
            }
        }
        if (!hasDeviceScanResult) {
            NeoLog.info(
                getLogTag(),
                "onConnected hasDeviceScanResult $hasDeviceScanResult "
            )
            queryHall()
            queryFan()
            queryLight()
            querySoftwareVersion()
            queryTemperature()
        }

    }

    /**
     * Clearing the cache stops the next connection from replaying old advertisement data. The
     * cache fills again only from later scans or data events.
     */
    override fun onDisconnectCleanup() {
        super.onDisconnectCleanup()
        NeoLog.info(getLogTag(), "onDisconnected scanResultMap ${scanResultMap.size}")
        fanLevel = Int.MIN_VALUE
        scanResultMap.clear()
    }

    /**
     * These callbacks pass each processor report on to every listener, in set order.
     */
    override fun onLightRead(light: Int) {
        getBleViewSet().forEach {
            it.onLightRead(light)
        }
    }

    override fun onFanRead(fan: Int) {
        // The fan level is the only reading kept locally, so isFanLow and isFanHigh reflect the
        // most recent report.
        fanLevel = fan
        getBleViewSet().forEach {
            it.onFanRead(fan)
        }
    }

    override fun onHallRead(hall: Int) {
        getBleViewSet().forEach {
            it.onHallRead(hall)
        }
    }

    override fun onTemperature(temperature: Int) {
        getBleViewSet().forEach {
            it.onTemperature(temperature)
        }
    }

    override fun onStatusChange(status: Int, ota: Int) {
        getBleViewSet().forEach {
            it.onStatusChange(status, ota)
        }
    }

    override fun onSoftwareVersion(version: String, isJacket: Boolean) {
        getBleViewSet().forEach {
            it.onSoftwareVersion(version, isJacket)
        }
    }

    override fun onHardwareVersion(version: String) {
        getBleViewSet().forEach {
            it.onHardwareVersion(version)
        }
    }

    @Subscriber
    fun onSpecificDataChange(dataChange: JacketDataHandler.JacketManager) {
        if (!getCurrAddress().equals(dataChange.address, true)) {
            NeoLog.warn(
                getLogTag(), "currAddress[${getCurrAddress()}] != dataAddress [${dataChange.address}]"
            )
            return
        }
        NeoLog.info(
            getLogTag(), "onSpecificDataChange data[${dataChange.type} , ${dataChange.value}," +
                    "${dataChange.version}], currAddress[${getCurrAddress()}]"
        )
        var specificData = scanResultMap[getCurrAddress()]
        if (specificData == null) {
            specificData = JacketDataHandler.JacketSpecificData()
            specificData.address = getCurrAddress()
            scanResultMap[getCurrAddress()] = specificData
        }
        dataChange.applyTo(specificData)
        NeoLog.info(
            getLogTag(),
            "onSpecificDataChange currAddress[${getCurrAddress()}] $specificData "
        )
    }

    /**
     * The base handler runs first, then the scenario is applied. Device commands do nothing
     * without a client, but the temperature-control preference is still saved.
     */
    override fun onScenarioChange(sceneId: Long) {
        super.onScenarioChange(sceneId)
        applyScenario(sceneId)
    }

    /**
     * The OTA push callbacks from here to the end only pass each event on to every view listener.
     */
    override fun onPushOTASuccess() {
        for (bleViewListener in getBleViewSet()) {
            bleViewListener.onPushOTASuccess()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        for (bleViewListener in getBleViewSet()) {
            bleViewListener.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTAFailed() {
        for (bleViewListener in getBleViewSet()) {
            bleViewListener.onPushOTAFailed()
        }
    }

}
