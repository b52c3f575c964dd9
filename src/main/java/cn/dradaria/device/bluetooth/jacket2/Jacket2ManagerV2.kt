/*
 * Manages a JACKET2 jacket over BLE: it filters scan results by manufacturer data and service
 * UUID, caches readings per device address, and turns user, scenario and connection events into
 * commands sent through the client's Jacket2Processor. Readings come back through the
 * DeviceCallback overrides at the end, which pass them to every view in getBleViewSet(). The
 * address-keyed cache is filled from advertisements and from Jacket2Event posts. On connect,
 * notifyConnected replays the cached values and queries the device for the rest. Each instance
 * registers with EventBus on construction, and unbind() unregisters it; disconnect clears the
 * cache and the fan state.
 */
package cn.dradaria.device.bluetooth.jacket2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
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
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket.JacketScanHelper
import device.callback2.CompositeDeviceCallback
import device.callback2.DeviceCallback
import cn.dradaria.device.entity.Jacket2Config
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket2Async
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Manager for one JACKET2 device. It sends commands through getBluetoothClient() and passes each value read
 * from the device on to every registered view.
 */
open class Jacket2ManagerV2 : BaseBLEManagerV2<CompositeDeviceCallback,Jacket2Proxy>(), DeviceCallback {
    override fun getDeviceType(): Device = Device.JACKET2

    init {
        setScanner(JacketScanHelper(getDeviceType()))
    }

    /**
     * The hash code sets apart log lines from separate instances, such as the singleton and those
     * made by valueOf.
     */
    override fun getLogTag(): String = Jacket2ManagerV2::class.simpleName + this.hashCode()

    /**按设备地址缓存扫描及上报得到的设备特定数据
     */
    private val scanResultMap = mutableMapOf<String, JacketDataHandler.JacketSpecificData>()

    /**
     * Opened on first access only; the file is named by commandKey and holds the three light
     * values written by saveLightState.
     */
    private val preferences: SharedPreferences by lazy {
        ContextHolder.getContext().getSharedPreferences(commandKey, Context.MODE_PRIVATE)
    }

    init {
        buildUiString(getString(R.string.jacket2_choose_connect))
        EventBus.getDefault().register(this)
    }

    //最近一次读取到的风扇状态
    private var fanState = Int.MIN_VALUE

    /**
     * Holds the running scenario collector so the next sendScenarioCmd can cancel it; null until
     * the first scenario is sent.
     */
    private var scenarioJob: Job? = null

    companion object {
        const val lightModeKey = "key_light_mode"
        const val lightColorModeKey = "key_light_color_mode"
        const val lightColorValueKey = "key_light_color_value"
        const val commandKey = "key_jacket2_command"
        @Volatile
        private var instance: Jacket2ManagerV2? = null

        @JvmStatic
        fun valueOf(address: String): Jacket2ManagerV2 {
            // Returns a fresh, non-singleton instance on every call; it registers with EventBus
            // like any other instance.
            val jacketManager = Jacket2ManagerV2()
            jacketManager.currAddress = address
            return jacketManager
        }
        @JvmStatic
        fun getOrCreateInstance(): Jacket2ManagerV2 {
            // Double-checked locking: the lock is taken only while instance is null, and @Volatile
            // makes the inner check see a fully built object.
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
    fun getLightState(): Triple<Int, Int, Int>
    {
        // Each part is Int.MIN_VALUE when it was never saved.
        val mode = preferences.getInt(lightModeKey, Int.MIN_VALUE)
        val modeType = preferences.getInt(lightColorModeKey, Int.MIN_VALUE)
        val color = preferences.getInt(lightColorValueKey, Int.MIN_VALUE)
        return Triple(mode, modeType, color)
    }
    
    @SuppressLint("ApplySharedPref")
    fun saveLightState(mode: Int, modeType: Int, currColorValue: ByteArray) {
        // commit() writes synchronously instead of apply(), which the lint suppression covers; the
        // color bytes are stored as one int via bytesToColor, and getLightState returns that int.
        preferences.edit()
            .putInt(lightModeKey, mode)
            .putInt(lightColorModeKey, modeType)
            .putInt(lightColorValueKey, currColorValue.bytesToColor())
            .commit()
    }

    fun isFanState2(): Boolean {
        // fanState is the first byte of the last fan read passed to onFanRead; for example
        // onFanRead([3]) makes only isFanState3 true, and after a disconnect all three return
        // false.
        return fanState == 2
    }

    fun isFanState3(): Boolean {
        return fanState == 3
    }

    fun isFanState1(): Boolean {
        return fanState == 1
    }

    //厂商数据中的主类型与子类型校验
    fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        // Example from filterScanResult: manufacturer data [5, 2, ...] passes; data of just [5]
        // gives subType 0 there and fails.
        return mainType == 5.toByte() && subType == 2.toByte()
    }


    override fun createClient(address: String): Jacket2Proxy? {
        // The processor is given this manager, so readings it receives reach the DeviceCallback
        // overrides below.
        return Jacket2Proxy(ContextHolder.getContext(),this,address, Jacket2Processor(this))
    }

    /**
     * Only unregisters and clears the cache; it neither disconnects nor cancels scenarioJob.
     */
    fun unbind() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(getLogTag(), "unbindService scanResultMap ${scanResultMap.size}")
        scanResultMap.clear()
    }


    fun onPause() {

        getBluetoothClient()?.jacket2Processor?.firmware()
    }


    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        return device.isJacket2Async()
    }


    fun queryHall() {
        getBluetoothClient()?.jacket2Processor?.hall()
    }

    fun queryVersion() {
        getBluetoothClient()?.jacket2Processor?.software()
    }

    fun queryTemperature() {
        NeoLog.info(getLogTag(), "queryTemperature")
        getBluetoothClient()?.jacket2Processor?.temperature()
    }

    fun queryLight() {
        getBluetoothClient()?.jacket2Processor?.light()
    }

    fun sendLightCommand(value: ByteArray, flag:Boolean) {
        // The flag is passed through unchanged to the processor's sendCommand.
        writeCharacteristic(Jacket2Constants.serviceUuid, Jacket2Constants.lightUuid, value,flag)
    }

    fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, flag: Boolean) {
        // Every command method here ends in this safe-call chain, so with no client or no
        // processor the call does nothing.
        getBluetoothClient()?.jacket2Processor?.sendCommand(sUUID, cUUID, value, flag)
    }

    fun applyDeviceType(deviceType: Device) {
        getBluetoothClient()?.jacket2Processor?.ota(deviceType)
    }

    private fun sendScenarioCmd(id: Long) {
        // Each call cancels the previous collector and starts a new one. Every emission of that scenario sends its commands
        // again. Setting temperature control is stored and announced before any fan or light
        // command goes out.
        scenarioJob?.cancel()
        // The coroutine runs in GlobalScope, so it is not tied to this manager and keeps
        // collecting until the next call cancels it.
        scenarioJob = GlobalScope.launch {
            ScenarioManager.getScenarioById(id).collect { scenario ->
                val config = scenario?.getDeviceConfig(getDeviceType().code) as Jacket2Config?
                config?.let {
                    JacketPrefs.setJacket2TempControl(it.auto == 1)
                    notifyTempControl(it.auto == 1)
                    // Fan values other than 1, 2 and 3 send no fan command; value 2 goes through
                    // onStart, which sends the fan mode write.
                    when (it.fan) {
                        1 -> {
                            setFanLevel1()
                        }

                        2 -> {
                            onStart()
                        }
                        3 -> {
                            setFanLevel2()
                        }
                    }
                    // Light values outside 1 to 5 send no light command; each of the five sends
                    // its byte array with flag false.
                    when(it.light){
                        1 ->{
                            sendLightCommand(Jacket2Constants.statusFlagBytes, false)
                        }
                        2->{
                            sendLightCommand(Jacket2Constants.versionFlagBytes, false)
                        }
                        3 ->{
                            sendLightCommand(Jacket2Constants.fanPrefix, false)
                        }
                        4 ->{
                            sendLightCommand(Jacket2Constants.hallPrefix, false)
                        }
                        5 ->{
                            sendLightCommand(Jacket2Constants.temperatureFlagBytes, false)
                        }

                    }
                }
            }
        }
    }

    override fun onScenarioChange(id: Long) {
        // The base class handles the change first; then the new scenario's commands are sent.
        super.onScenarioChange(id)
        sendScenarioCmd(id)
    }

    fun onStart() {
        getBluetoothClient()?.jacket2Processor?.fanWMode()
    }

    fun queryFan() {
        getBluetoothClient()?.jacket2Processor?.fan()
    }

    /**
     * For each cached entry matching the current address, every reading already cached is replayed
     * straight to the views, and each empty one is queried from the device instead.
     */
    override fun notifyConnected() {
        super.notifyConnected()
        dismissDialogs()
        NeoLog.debug(getLogTag(), " onConnected scanResultMap size ${scanResultMap.size}")
        var hasDeviceScanResult = false
        for ((key, value) in scanResultMap) {
            // The key must be a valid address and match currAddress ignoring case, so a cache
            // entry stored in upper case still matches a lower-case currAddress.
            if (BluetoothAdapter.checkBluetoothAddress(key) && key.equals(currAddress, true)) {
                val hall = value.hall
                val fan = value.fan
                val light = value.light
                val temperature = value.temperature
                val softVersion = value.softVersion
                //缓存中没有的数据再向设备查询
                if (hall.isEmpty()) {
                    NeoLog.info(getLogTag(), "onConnected hall is $hall  do queryHall")
                    queryHallState()
                } else {
                    getBleViewSet().forEach {
                        it.onHallRead(hall)
                    }
                }
                if (fan.isEmpty()) {
                    NeoLog.info(getLogTag(), "onConnected fan is $fan  do queryFan")
                    queryFan()
                } else {
                    getBleViewSet().forEach {
                        it.onFanRead(fan)
                    }
                }
                if (light.isEmpty()) {
                    NeoLog.info(getLogTag(), "onConnected light is $light do queryLight")
                    queryLight()
                } else {
                    getBleViewSet().forEach {
                        it.onLightRead(light)
                    }
                }
                if (softVersion.isBlank()) {
                    NeoLog.info(getLogTag(), "onConnected softVersion is $softVersion do querySoftVersion")
                    queryVersion()
                } else {
                    getBleViewSet().forEach {
                        it.onSoftwareVersion(softVersion, true)
                    }
                }
                if (temperature.isEmpty()) {
                    NeoLog.info(getLogTag(), "onConnected temperature is $temperature do queryTemperature")
                    queryTemperature()
                } else {
                    getBleViewSet().forEach {
                        it.onTemperature(temperature)
                    }
                }
                hasDeviceScanResult = true
            }
        }
        // No cached entry for this device, so all five readings are queried.
        if (!hasDeviceScanResult) {
            NeoLog.info(getLogTag(), "onConnected hasDeviceScanResult $hasDeviceScanResult ")
            queryHallState()
            queryFan()
            queryLight()
            queryVersion()
            queryTemperature()
        }
    }

    public override fun onDisconnectCleanup() {
        super.onDisconnectCleanup()
        NeoLog.info(getLogTag(), "onDisconnected scanResultMap ${scanResultMap.size}")
        // Resetting the sentinel makes every isFanState check false, and clearing the cache makes
        // the next notifyConnected query everything again.
        fanState = Int.MIN_VALUE
        scanResultMap.clear()
    }

    fun queryHallState() {
        getBluetoothClient()?.jacket2Processor?.hall()//查询霍尔
    }

    fun queryStatus() {
        getBluetoothClient()?.jacket2Processor?.status()
    }

    fun setFanLevel1() {
        getBluetoothClient()?.jacket2Processor?.fanWLevel()
    }

    fun setFanLevel2() {
        getBluetoothClient()?.jacket2Processor?.fanWPower()
    }

    fun setFanLevel3() {
        getBluetoothClient()?.jacket2Processor?.fanWPower()
    }

    fun setFanOff() {
        // The jacket-2 fan has levels 1..3 only; off sends the lowest level.
        getBluetoothClient()?.jacket2Processor?.fanWLevel()
    }

    /** Hall writes: 1 auto, 2 on, 3 off (the values the jacket screens show). */
    fun setHallAuto() {
        getBluetoothClient()?.jacket2Processor?.hallWPower()
    }

    fun setHallOn() {
        getBluetoothClient()?.jacket2Processor?.hallWLevel()
    }

    fun setHallOff() {
        getBluetoothClient()?.jacket2Processor?.hallWDirt()
    }

    /**
     * 只接受带有夹克厂商数据及夹克服务UUID的广播
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResult(result: ScanResult): Boolean {
        // The base filter runs first; then the manufacturer type check, and only then the service
        // UUID match.
        if (super.filterScanResult(result)) {
            val device = result.device
            val address = device.address
            val name = device.name
            NeoLog.info(getLogTag(), "log device [$name , $address] deviceuuid is [${device.uuids}]")
            val deviceUuids: List<ParcelUuid> = result.scanRecord?.serviceUuids ?: emptyList()
            // With no manufacturer data for this id, both types default to 0 and isJacketType
            // rejects the result.
            val tmpExist = result.scanRecord?.manufacturerSpecificData?.get(0x08ca) != null
            val byteArray = result.scanRecord?.manufacturerSpecificData?.get(0x08ca)
            val mainType: Byte = if (byteArray != null) { byteArray.getOrElse(0) { 0 } } else {0}
            val subType: Byte = if (byteArray != null) { byteArray.getOrElse(1) { 0 } } else {0}

            if(!isJacketType(mainType, subType)) {
                NeoLog.info(getLogTag(), "jacket type invalid, mainType[${mainType}] subType[${subType}]")
                return false
            }   
            for (uuid in deviceUuids) {
                NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $uuid")
                if ((uuid.toString() == "00004a41-0000-1000-8000-00805f9b34fb") && tmpExist) {
                    NeoLog.info(getLogTag(), "filterScanResultByUUid device [$name , $address] is jacket ")
                    // If parsing returns null, any older cache entry for this address is kept.
                    JacketDataHandler.JacketSpecificData.parseScanResult(result)?.let {
                        scanResultMap[address] = it
                    }
                    // The address is stored on the IO dispatcher without waiting; the filter
                    // returns true at once.
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            BLEDBHelper.insertBlueAddress(address, "-1", getDeviceType())
                        }
                    }
                    return true
                }
            }

        }
        // Reached when the base filter rejects the result or no service UUID matches.
        return false
    }


    @Subscriber
    open fun onConnectedChange(connected: ConnectEventNotifier) {
        // Every registered instance gets every event, so this check makes each one react only to
        // its own device.
        if (!currAddress.equals(connected.address, true)) {
            NeoLog.warn(getLogTag(), "currAddress[$currAddress] != dataAddress [${connected.address}]")
            return
        }
        NeoLog.info(getLogTag(), " onConnectedChange ")
        // Only the connected state is handled here; disconnect cleanup goes through
        // onDisconnectCleanup.
        if (connected.state == BluetoothProfile.STATE_CONNECTED) {
            // While a scenario is active, its commands take the place of the fan and light
            // queries; hall, version and temperature are queried either way.
            if (ScenarioManager.isScenarioActive()) {
                sendScenarioCmd(ScenarioManager.getCurrentScenarioId())
            } else {
                queryFan()
                queryLight()
            }
            queryHallState()

            queryVersion()

            queryTemperature()
        }
    }

    @Subscriber
    open fun onSpecificDataChange(dataChange: JacketDataHandler.Jacket2Event) {

        if (!currAddress.equals(dataChange.address, true)) {
            NeoLog.warn(getLogTag(), "currAddress[$currAddress] != dataAddress [${dataChange.address}]")
            return
        }

        NeoLog.info(
            getLogTag(),
            "onSpecificDataChange data[${dataChange.type} , ${dataChange.value?.contentToString()},${dataChange.version}], currAddress[$currAddress]"
        )

        // An entry is created on the first event, so a later notifyConnected can replay these
        // values even without a scan result. It is keyed by currAddress, which notifyConnected
        // matches ignoring case.
        var specificData = scanResultMap[currAddress]
        if (specificData == null) {
            specificData = JacketDataHandler.JacketSpecificData()
            specificData.address = currAddress
            scanResultMap[currAddress] = specificData
        }
        dataChange.fillSpecificData(specificData)
        NeoLog.info(
            getLogTag(),
            "onSpecificDataChange currAddress[$currAddress] ${specificData} "
        )
    }

    override fun onFanRead(value: ByteArray) {
        // fanState is set before the views are told, so isFanState checks made while they handle
        // the read already see the new value.
        fanState=value[0].toInt()
        getBleViewSet().forEach {
            it.onFanRead(value)
        }
    }
    override fun onHallRead(value: ByteArray) {
        // This and the remaining overrides forward the value unchanged to every registered view.
        getBleViewSet().forEach {
            it.onHallRead(value)
        }
    }

    override fun onLightRead(value: ByteArray) {
        getBleViewSet().forEach {
            it.onLightRead(value)
        }
    }

    override fun onTemperature(value: ByteArray) {
        getBleViewSet().forEach {
            it.onTemperature(value)
        }
    }
    override fun onStatusChange(value: ByteArray) {
        getBleViewSet().forEach {
            it.onStatusChange(value)
        }
    }


    override fun onSoftwareVersion(v: String, isExist: Boolean) {
        getBleViewSet().forEach {
            it.onSoftwareVersion(v, isExist)
        }
    }
    override fun onHardwareVersion(v: String) {
        getBleViewSet().forEach {
            it.onHardwareVersion(v)
        }
    }


    override fun onPushOTASuccess() {
        // OTA results are forwarded with no state kept here; the OTA step is started by
        // applyDeviceType.
        getBleViewSet().forEach {
            it.onPushOTASuccess()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        getBleViewSet().forEach {
            it.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTAFailed() {
        getBleViewSet().forEach {
            it.onPushOTAFailed()
        }
    }

}
