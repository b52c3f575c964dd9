/*
 * Manages one jacket-type BLE device. It filters scan results, passes commands to a
 * JacketForwarder client, and relays the device's replies and notifications to every registered
 * view. Accepted scan results are parsed into per-address advertisement data in scanResultMap.
 * notifyConnected reads that cache, then issues the full set of queries. EventBus events keep the
 * cache and the connection state in step, and an active scenario's stored config is pushed to the
 * device through one collecting job at a time. The EventBus registration made at construction
 * lasts until release or unbindService, and a disconnect clears the per-connection state.
 */
package cn.dradaria.device.bluetooth.jacket3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.entity.Jacket3Config
import cn.dradaria.device.mannager.GattOperationCallback
import cn.dradaria.device.scenario.ScenarioManager
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.utils.isJacket3Async
import cn.dradaria.device.utils.isJacket3Name
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.UUID

/**
 * Acts as the BLE manager for Device.JACKET3 and also as the BleCommandListener and
 * JacketEventListener for its own client, so device callbacks land in the on* overrides below.
 */
open class Jacket3ManagerV2 : BaseBLEManagerV2<DeviceListenerV2, JacketForwarder>(), BleCommandListener, JacketEventListener {

    companion object {
        const val LIGHT_MODE_KEY = "key_light_mode"
        const val LIGHT_COLOR_MODE_KEY = "key_light_color_mode"
        const val LIGHT_COLOR_VALUE_KEY = "key_light_color_value"
        const val COMMAND_KEY = "key_jacket3_command"

        @Volatile
        private var singleton: Jacket3ManagerV2? = null

        @JvmStatic
        fun getSingleton(): Jacket3ManagerV2 {
            // The outer null check skips locking once the instance exists; the inner check stops
            // two threads that both saw null from creating two instances.
            if (singleton == null) synchronized(Jacket3ManagerV2::class.java) {
                if (singleton == null) singleton = Jacket3ManagerV2()
            }
            return singleton!!
        }

        /**
         * Builds a separate, non-singleton manager bound to one address. Its init also registers
         * with EventBus, so each such instance must be released to stop receiving events.
         */
        @JvmStatic
        fun createForAddress(address: String): Jacket3ManagerV2 = Jacket3ManagerV2().apply { currAddress = address }
    }
    /**
     * Last hall bytes, written by setHallData and onHallRead; null until one of them runs.
     */
    private var hallData :ByteArray? = null

    override fun getDeviceType(): Device = Device.JACKET3
    /**
     * Kotlin runs initializers in declaration order, so this block runs before logTag2,
     * scanResultMap and the second init block.
     */
    init {
        setScanner(JacketScanner())
    }
    /**
     * Adds hashCode so log lines from the singleton and from createForAddress instances can be
     * told apart.
     */
    private val logTag2 = "Jacket3ManagerV2 ${hashCode()}"
    /**
     * Parsed advertisement data keyed by the address string. filterScanResult and
     * onSpecificDataChange fill it; unbindService and onDisconnectCleanup empty it.
     */
    private val scanResultMap : MutableMap<String,Jacket3DataHandler.JacketSpecificData> = mutableMapOf()


    /**
     * Int.MIN_VALUE means not read yet. onLightSpeed sets it from the first byte, so
     * isCurrentLightSpeed is false for every real speed until then.
     */
    private var lightSpeed = Int.MIN_VALUE
    /**
     * Fan level from the first byte of onFanRead. It is reset to Int.MIN_VALUE on disconnect, so
     * all isFanLevel* checks are false until the next read.
     */
    var fanLevel = Int.MIN_VALUE
    private set

    // ================= 生命周期 =================

    init {
        // Registration happens after scanResultMap is initialized, so a DataChange event delivered
        // right away finds the map.
        buildUiString(getStringValue(R.string.jacket2_choose_connect))
        EventBus.getDefault().register(this)
    }


    /**
     * Base cleanup runs first, then the EventBus registration is dropped and the scan cache is
     * emptied.
     */
    override fun release() {
        super.release()
        unbindService()
    }

    /**
     * After this, DataChange and ConnectEventNotifier events no longer reach the instance, and
     * notifyConnected falls back to querying without cached data.
     */
    fun unbindService() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(getLogTag(),"unbindService scanResultMap ${scanResultMap.size}")
        scanResultMap.clear()
    }

    // ================= BaseBLEManagerV2 模板实现 =================
    override fun createClient(address: String) = Jacket3Processor(this).let { processor ->
        JacketForwarder(ContextHolder.getAppContext(), this, address, processor, processor)
    }

    /**
     * Returns the per-instance tag built from hashCode.
     */
    override fun getLogTag(): String = logTag2

    /**
     * Calls only the BaseBLEManagerV2 implementation and adds no Jacket3-specific work.
     */
    override fun onConnected(address: String) {
        super<BaseBLEManagerV2>.onConnected(address)
    }

    override fun onDisconnected(address: String) {
        super<BaseBLEManagerV2>.onDisconnected(address)
    }

    /**
     * Runs on connection. It stops scanning, then issues the query set once per cached entry whose
     * key is a valid MAC equal to currAddress, ignoring case. An advertised software version is
     * shown to views at once, before the device answers.
     */
    override fun notifyConnected() {
        super.notifyConnected()
        // The device is connected, so further scan results are not needed.
        stopScan()
        NeoLog.debug(getLogTag(), " onConnected scanResultMap size ${scanResultMap.size}")
        var hasDeviceScanResult = false
        for ((key, value) in scanResultMap) {
            // 仅处理当前连接地址对应的扫描数据
            if (BluetoothAdapter.checkBluetoothAddress(key) && key.equals(currAddress, ignoreCase = true)) {
                NeoLog.info(getLogTag(), "onConnected hall do query Hall")
                queryHall()
                queryHardwareVersion()
                queryStatus()
                queryFanLevel()
                value.hall
                value.light
                val temperature = value.temperature
                val softVersion = value.softVersion
                NeoLog.info(getLogTag(), "onConnected overClocking do query overClocking")
                queryOverclockingMode()
                queryAutoTempControl()
                NeoLog.info(getLogTag(), "onConnected fan do queryFan")
                queryFan()
                NeoLog.info(getLogTag(), "onConnected do queryLight")
                queryLight()
                // Example: cached softVersion "" leads only to a query; "1.0.3" is sent to views
                // with show=true, and a query still runs to refresh it.
                if (softVersion.isBlank()) {
                    NeoLog.info(getLogTag(), "onConnected softVersion is $softVersion do querySoftVersion")
                    querySoftVersion()
                } else {
                    getBleViewSet().forEach { view ->
                        view.onSoftwareVersion(softVersion, true)
                    }
                    querySoftVersion()
                }
                NeoLog.info(getLogTag(), "onConnected temperature is $temperature do queryTemperature")
                queryTemperature()
                NeoLog.info(getLogTag(), "onConnected hall do query Hall")
                queryHall()
                hasDeviceScanResult = true
            }
        }
        // No usable cached entry: the same queries are sent, but nothing cached is shown first.
        if (!hasDeviceScanResult) {
            NeoLog.info(getLogTag(), "onConnected hasDeviceScanResult $hasDeviceScanResult ")
            queryHall()
            queryHardwareVersion()
            queryStatus()
            queryFanLevel()
            queryOverclockingMode()
            queryFan()
            queryLight()
            querySoftVersion()
            queryTemperature()
            queryAutoTempControl()
        }
    }

    // ================= 公开 API =================

    override fun queryHardwareVersion() {
        // This method and every query/set method below forward to getBluetoothClient(). When there
        // is no client, the safe call drops the request without queuing or reporting it.
        getBluetoothClient()?.queryHardwareVersion()
    }
    override fun queryFan() {
        getBluetoothClient()?.queryFan()
    }
    override fun querySoftVersion() {
        getBluetoothClient()?.querySoftVersion()
    }
    override fun queryAutoTempControl() {
        NeoLog.info(getLogTag(),"queryAutoTempControl")
        getBluetoothClient()?.queryAutoTempControl()
    }
    override fun queryTemperature() {
        NeoLog.info(getLogTag(),"queryTemperature")
        getBluetoothClient()?.queryTemperature()
    }

    override fun queryHall() {
        getBluetoothClient()?.queryHall()
    }

    override fun queryOverclockingMode() {
        NeoLog.info(getLogTag(),"queryOverclockingMode")
        getBluetoothClient()?.queryOverclockingMode()
    }


    override fun queryLight() {
        getBluetoothClient()?.queryLight()
    }

    override fun setDeviceType(deviceType: Device) {
        getBluetoothClient()?.setDeviceType(deviceType)
    }

    override fun queryFanSpeed() {
        getBluetoothClient()?.queryFanSpeed()
    }

    override fun queryFanLimit() {
        getBluetoothClient()?.queryFanLimit()
    }

    override fun queryFanPower() {
        getBluetoothClient()?.queryFanPower()
    }

    override fun queryOutputLoad() {
        getBluetoothClient()?.queryOutputLoad()
    }

    override fun queryTemperatureWarning() {
        getBluetoothClient()?.queryTemperatureWarning()
    }

    override fun queryLightSpeed() {
        getBluetoothClient()?.queryLightSpeed()
    }

    override fun queryFanLevel() {
        getBluetoothClient()?.queryFanLevel()
    }

    override fun setFanOn() {
        getBluetoothClient()?.setFanOn()
    }

    override fun setFanOff() {
        getBluetoothClient()?.setFanOff()
    }

    override fun setFanLevel(byteArray: ByteArray) {
        getBluetoothClient()?.setFanLevel(byteArray)
    }

    override fun writeFanSpeed(byteArray: ByteArray) {
        getBluetoothClient()?.writeFanSpeed(byteArray)
    }

    override fun setLightColor(byteArray: ByteArray) {
        getBluetoothClient()?.setLightColor(byteArray)
    }

    override fun setOverclockingMode(byteArray: ByteArray) {
        getBluetoothClient()?.setOverclockingMode(byteArray)
    }

    override fun setTemperatureWarning(byteArray: ByteArray) {
        getBluetoothClient()?.setTemperatureWarning(byteArray)
    }

    /**
     * The OTA push takes the device type, so the client can choose the image for JACKET3.
     */
    override fun startOtaUpgrade() {
        getBluetoothClient()?.pushOta(getDeviceType())
    }

    override fun cancelOtaUpgrade() {
        getBluetoothClient()?.cancelOtaUpgrade()
    }

    override fun setLightOn() {
        getBluetoothClient()?.setLightOn()
    }

    override fun setLightOff() {
        getBluetoothClient()?.setLightOff()
    }

    override fun setAutoTempOn() {
        getBluetoothClient()?.setAutoTempOn()
    }

    override fun setAutoTempOff() {
        getBluetoothClient()?.setAutoTempOff()
    }

    override fun resetFanLevel() {
        getBluetoothClient()?.resetFanLevel()
    }

    override fun setHallOn() {
        getBluetoothClient()?.setHallOn()
    }

    override fun setHallOff() {
        getBluetoothClient()?.setHallOff()
    }

    override fun writeOverclockingModeOn() {
        getBluetoothClient()?.writeOverclockingModeOn()
    }

    override fun writeOverclockingModeOff() {
        getBluetoothClient()?.writeOverclockingModeOff()
    }

    /**
     * Raw write path. sendLightCommand builds on it with the JacketProtocol service and light
     * characteristic UUIDs.
     */
    override fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, needResponse: Boolean) {
        getBluetoothClient()?.writeCharacteristic(sUUID, cUUID, value, needResponse)
    }

    // ================= Jacket3 特有方法 =================


    override fun queryStatus() {
        getBluetoothClient()?.queryStatus()
    }



    /**
     * fanLevel holds the raw first byte of the fan read. Example: a read of [0x02] makes only
     * isFanLevelTwo true; before any read, all three are false.
     */
    fun isFanLevelThree() = fanLevel == 3
    fun isFanLevelTwo() = fanLevel == 2
    fun isFanLevelOne() = fanLevel == 1

    fun isCurrentLightSpeed(speed: Int) = speed == lightSpeed

    /**
     * needResponse is passed through to the client's write; scenario light commands pass false.
     */
    fun sendLightCommand(value: ByteArray, needResponse: Boolean) {
        val protocol = JacketProtocol
        writeCharacteristic(protocol.SERVICE_UUID, protocol.LIGHT_UUID, value, needResponse)
    }

    /**
     * commit writes to disk synchronously on the calling thread, and the lint suppression allows
     * that. The color bytes are stored as a single Int through bytesToColor.
     */
    @SuppressLint("ApplySharedPref")
    fun saveLightSettings(lightMode: Int, lightColorMode: Int, currColorValue: ByteArray) {
        preferences.edit()
            .putInt(LIGHT_MODE_KEY, lightMode)
            .putInt(LIGHT_COLOR_MODE_KEY, lightColorMode)
            .putInt(LIGHT_COLOR_VALUE_KEY, currColorValue.bytesToColor())
            .commit()
    }

    /**
     * Each missing key comes back as Int.MIN_VALUE, so callers must treat that value as not saved.
     */
    fun getLightConfig(): Triple<Int, Int, Int> {
        val lightMode = preferences.getInt(LIGHT_MODE_KEY, Int.MIN_VALUE)
        val lightColorMode = preferences.getInt(LIGHT_COLOR_MODE_KEY, Int.MIN_VALUE)
        val lightColorValue = preferences.getInt(LIGHT_COLOR_VALUE_KEY, Int.MIN_VALUE)
        return Triple(lightMode, lightColorMode, lightColorValue)
    }

    fun setHallData(hallValue: ByteArray?) {
        this.hallData = hallValue
    }

    fun getHallData(): ByteArray? {
       return hallData
    }

    // ================= Preferences =================

    private val preferences by lazy {
        // Private preferences file named by COMMAND_KEY, opened on first use by saveLightSettings
        // or getLightConfig.
        ContextHolder.getAppContext().getSharedPreferences(COMMAND_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Returns the live map, not a copy; writes through it change what notifyConnected sees.
     */
    protected fun getScanResultMap():MutableMap<String, Jacket3DataHandler.JacketSpecificData>{
        return scanResultMap
    }

    /**
     * Runs its own low-latency LE scan filtered to one address, separate from the manager's
     * scanner. It returns true on the first matching result. It returns false for an invalid
     * address, a missing or disabled adapter, no LE scanner, a scan failure, a startScan
     * exception, or no match within 60 seconds.
     */
    @SuppressLint("MissingPermission")
    suspend fun hasScanResult(address: String): Boolean {
        // The first 8 characters of a random UUID tie together the log lines of one call.
        val traceId = UUID.randomUUID().toString().substring(0, 8)
        // hasScanResult 超时 1 分钟
        val result = withTimeoutOrNull(60_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                // 先做地址校验
                if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                    NeoLog.warn(getLogTag(), "[$traceId] hasScanResult: invalid address $address")
                    cont.resume(false)
                    return@suspendCancellableCoroutine
                }

                // 蓝牙可用性检查
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter == null) {
                    NeoLog.warn(getLogTag(), "[$traceId] hasScanResult: BluetoothAdapter is null")
                    cont.resume(false)
                    return@suspendCancellableCoroutine
                }
                if (!adapter.isEnabled) {
                    NeoLog.warn(getLogTag(), "[$traceId] hasScanResult: Bluetooth is disabled")
                    cont.resume(false)
                    return@suspendCancellableCoroutine
                }

                val scanner = adapter.bluetoothLeScanner
                if (scanner == null) {
                    NeoLog.warn(getLogTag(), "[$traceId] hasScanResult: BluetoothLeScanner is null")
                    cont.resume(false)
                    return@suspendCancellableCoroutine
                }

                val filter = ScanFilter.Builder().setDeviceAddress(address).build()
                val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

                val callback = object : ScanCallback() {
                    override fun onScanResult(callbackType: Int, result: ScanResult?) {
                        NeoLog.debug(getLogTag(), "[$traceId] hasScanResult onScanResult: callbackType=$callbackType, result=${result?.device?.address}")
                        // The nullable-receiver equals returns false when the result or its device
                        // is null, so a null result never matches.
                        if (result?.device?.address.equals(address, ignoreCase = true)) {
                            NeoLog.info(getLogTag(), "[$traceId] hasScanResult: device found $address, stopping scan")
                            // 找到后立刻停止扫描
                            try { scanner.stopScan(this) } catch (e: Exception) {
                                NeoLog.warn(getLogTag(), "[$traceId] hasScanResult stopScan error: $e")
                            }
                            // Several results can arrive before stopScan takes effect; the
                            // isActive check keeps the continuation from being resumed twice,
                            // which would throw.
                            if (cont.isActive) cont.resume(true)
                        }
                    }

                    override fun onScanFailed(errorCode: Int) {
                        NeoLog.warn(getLogTag(), "[$traceId] hasScanResult onScanFailed: errorCode=$errorCode")
                        try { scanner.stopScan(this) } catch (e: Exception) {
                            NeoLog.warn(getLogTag(), "[$traceId] hasScanResult stopScan error: $e")
                        }
                        cont.resume(false)
                    }
                }

                // 协程取消时主动停止扫描
                cont.invokeOnCancellation {
                    NeoLog.debug(getLogTag(), "[$traceId] hasScanResult: scan cancelled for $address")
                    try { scanner.stopScan(callback) } catch (e: Exception) {
                        NeoLog.warn(getLogTag(), "[$traceId] hasScanResult stopScan on cancel: $e")
                    }
                }

                // startScan can throw, for example on a missing permission; the call then ends
                // with false instead of waiting for the timeout.
                try {
                    NeoLog.debug(getLogTag(), "[$traceId] hasScanResult: starting scan for $address")
                    scanner.startScan(listOf(filter), settings, callback)
                } catch (e: Exception) {
                    NeoLog.error(getLogTag(), "[$traceId] hasScanResult startScan error: $e")
                    cont.resume(false)
                }
            }
        }
        // A null result only comes from the timeout, because every other path resumes with true or
        // false.
        return result ?: run {
            NeoLog.warn(getLogTag(), "[$traceId] hasScanResult: scan timeout for $address")
            false
        }
    }

    // ================= 扫描过滤 =================

    override fun onDeviceChanged(
        device: Device,
        callback: GattOperationCallback?
    ) {
        // Uses the JacketEventListener default so its handling of device changes applies here.
        super<JacketEventListener>.onDeviceChanged(device, callback)
    }

    /**
     * An OTA-mode name is accepted at once. Other devices need manufacturer data under key 2250
     * whose first two bytes pass isJacketType, a name that passes isJacket3Name, and the listed
     * service UUID. An accepted result is cached and its address recorded.
     */
    @SuppressLint("MissingPermission")
    override fun filterScanResult(scanResult: ScanResult): Boolean {
        val device = scanResult.device
        val address = device.address
        val name = device.name
        if (name == "PPlusOTA") {
            return true
        }
        NeoLog.info(getLogTag(), "log device [$name , $address] deviceuuid is [${device.uuids}]")

        val scanRecord = scanResult.scanRecord
        val serviceUuids = scanRecord?.serviceUuids ?: emptyList()
        val manufacturerSpecificData = scanRecord?.manufacturerSpecificData

        var hasManufacturerData = false
        // A missing key or a short array gives 0. Example: [5,3,…] yields 5 and 3 and passes; [5]
        // yields subType 0 and fails.
        val mainType = manufacturerSpecificData?.get(2250)?.getOrNull(0) ?: 0.toByte()
        val subType = manufacturerSpecificData?.get(2250)?.getOrNull(1) ?: 0.toByte()
        if (manufacturerSpecificData != null) {

            if (manufacturerSpecificData.get(2250) != null) {
                hasManufacturerData = true

            }
        }

        if (!isJacketType(mainType, subType)) {
            NeoLog.error(getLogTag(), "jacket type invalid, mainType[$mainType] subType[$subType]")
            return false
        }

        if (name == "PPlusOTA") {
            NeoLog.info(getLogTag(), "jacket type invalid, but is ota mode ]")
            return true
        }

        if (!isJacket3Name(name)) {
            return false
        }

        // any stops at the first matching UUID, so parsing and the database insert happen at most
        // once per scan result.
        val isJacket3 = serviceUuids.any {
            NeoLog.debug(getLogTag(), "filterScanResultByUUid service uuid $it")
            val issJk3 = it.toString() == "00004a41-0000-1000-8000-00805f9b34fb"
            if (issJk3 && hasManufacturerData) {
                NeoLog.info(getLogTag(), "filterScanResultByUUid device [$name , $address] is jacket ")
                // If parsing returns null, the device is still accepted but nothing is cached, and
                // notifyConnected takes its fallback path.
                Jacket3DataHandler.JacketSpecificData.parse(scanResult)?.let {
                    getScanResultMap()[address] = it
                }
                // Fire-and-forget. filterScanResult returns before the insert finishes, and an
                // insert failure does not change the result.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        BLEDBHelper.insertBlueAddress(address, "-1", getDeviceType())
                    }
                  }
                true
            } else false
        }

        return isJacket3
    }




    /**
     * Open so a subclass can accept other type pairs; by default only mainType 5 with subType 3
     * passes.
     */
    open fun isJacketType(mainType: Byte, subType: Byte): Boolean {
        return mainType == 5.toByte() && subType == 3.toByte()
    }

    /**
     * Accepts either a device that isJacket3Async confirms or one advertising the OTA-mode name.
     */
    @SuppressLint("MissingPermission")
    override suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {

        val isJacket =  device.isJacket3Async() || device.name=="PPlusOTA"

        return isJacket
    }

    // ================= 广播监听 =================

    @Subscriber
    open fun onSpecificDataChange(dataChange: Jacket3DataHandler.DataChange) {

        // EventBus handler for advertisement updates; an update for any address other than
        // currAddress is dropped.
        if (!currAddress.equals(dataChange.address, ignoreCase = true)) {
            NeoLog.warn(getLogTag(), "currAddress[$currAddress] != dataAddress [${dataChange.address}]")
            return
        }


        // With no cached scan, an empty entry for currAddress is created, so later updates and
        // notifyConnected have an entry to use.
        val data = getScanResultMap().getOrPut(currAddress) {
            Jacket3DataHandler.JacketSpecificData().apply { address = currAddress

            }
        }

        // The change is merged into the cached entry in place; the map already holds the same
        // object, so no re-insert is needed.
        data.update(dataChange)

        NeoLog.debug(getLogTag(), "onSpecificDataChange currAddress[$currAddress] $data ")
    }

    @Subscriber
    open fun onConnectedChange(connected: ConnectEventNotifier) {
        // Placeholder addresses never reflect a real connection, so their events are ignored.
        if (AllDeviceManager.isFakeAddress(currAddress)) return
        if (!currAddress.equals(connected.address, ignoreCase = true)) {
            NeoLog.warn(getLogTag(), "currAddress[$currAddress] != dataAddress [${connected.address}]")
            return
        }
        NeoLog.info(getLogTag()," onConnectedChange ")
        // Only STATE_CONNECTED is handled; disconnect and transition states fall through with no
        // action.
        when (connected.state) {

            BluetoothProfile.STATE_CONNECTED -> {

                val sm = ScenarioManager
                // While a scenario is active, its stored config sets fan and light instead of
                // reading the device's current values.
                if (sm.isScenarioActive()){
                    sendScenarioCmd(sm.getCurrentScenarioId())
                }else {
                    queryFan()
                    queryLight()
                }
                querySoftVersion()
                queryOverclockingMode()
                queryTemperature()
                queryHall()
            }
        }
    }



    /**
     * Base handling runs first, then the new scenario's config is pushed to the device.
     */
    override fun onScenarioChange(id: Long) {
        super.onScenarioChange(id)
        sendScenarioCmd(id)
    }

    /**
     * The single collector for the current scenario; replaced, not added to, on every call.
     */
    private var scenarioJob: Job? = null

    protected open fun sendScenarioCmd(id: Long) {
        // Cancelling first stops an older scenario's config from being re-sent after the switch.
        scenarioJob?.cancel()
        scenarioJob = GlobalScope.launch {
            // Collects until a newer scenario command replaces it, so every change to the scenario's config is
            // re-sent to the device.
            ScenarioManager.getScenarioById(id).collect {
                val config = it?.getDeviceConfig(getDeviceType().code) as Jacket3Config?
                config?.let {
                    // Only auto == 1 turns temperature control on; any other value, such as 0 or
                    // 2, stores and notifies off.
                    val tempControl =  it.auto == 1
                    JacketPrefs.setJacketTempControl(tempControl)
                    notifyTempControl(tempControl)
                    // Fan 1 turns it on and 2 turns it off; any other value leaves the fan as it
                    // is. Light values 1 to 5 each send one protocol command without response, and
                    // other values send nothing.
                    when(it.fan){
                        1-> setFanOn()
                        2-> setFanOff()
                    }
                    when(it.light){
                        1-> sendLightCommand(
                            JacketProtocol.RESPONSE_TYPE_1, false)
                        2 -> sendLightCommand(
                            JacketProtocol.RESPONSE_TYPE_2, false)
                        3-> sendLightCommand(
                            JacketProtocol.COMMAND_TYPE_3, false)
                        4-> sendLightCommand(
                            JacketProtocol.COMMAND_TYPE_4, false)
                        5-> sendLightCommand(
                            JacketProtocol.COMMAND_TYPE_5, false)
                    }
                }
            }
        }
    }


    /**
     * This callback and the on* callbacks below pass each client event unchanged to every view in
     * getBleViewSet(); a few first cache the value in a field.
     */
    override fun onAutoTemp(autoValue: Int) {
        getBleViewSet().forEach { view ->
            view.onAutoTemp(autoValue)
        }
    }

    override fun onSoftwareVersion(version: String,show: Boolean) {
        getBleViewSet().forEach { view ->
            view.onSoftwareVersion(version,show)
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        getBleViewSet().forEach { view ->
            view.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTASuccess() {
        getBleViewSet().forEach { view ->
            view.onPushOTASuccess()
        }
    }

    override fun onPushOTAFailed() {
        getBleViewSet().forEach { view ->
            view.onPushOTAFailed()
        }
    }

    override fun onFanSpeed(speed: Int) {
        getBleViewSet().forEach { view ->
            view.onFanSpeed(speed)
        }
    }

    /**
     * The last temperature-warning bytes read or notified, null before any.
     */
    private var temperatureWarning: ByteArray? = null

    /**
     * Returns the raw bytes without copying, so callers share the cached array.
     */
    fun getTemperatureWarning(): ByteArray? = temperatureWarning

    /**
     * Both the notify path and the read path (onReadTemperatureWarning) update the same cache.
     */
    override fun onNotifyTemperatureWarning(value: ByteArray) {
        temperatureWarning = value
        getBleViewSet().forEach { view ->
            view.onNotifyTemperatureWarning(value)
        }

    }

    override fun onStatusChange(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onStatusChange(value)
        }
    }

    override fun onHardwareVersion(version: String) {
        getBleViewSet().forEach { view ->
            view.onHardwareVersion(version)
        }
    }

    override fun onTemperature(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onTemperature(value)
        }
    }

    override fun onReadTemperatureWarning(value: ByteArray) {
        temperatureWarning = value
        getBleViewSet().forEach { view ->
            view.onReadTemperatureWarning(value)
        }

    }

    /**
     * Needs at least one byte; an empty array throws before any view is told.
     */
    override fun onFanRead(value: ByteArray) {
        fanLevel = value[0].toInt()
        getBleViewSet().forEach { view ->
            view.onFanRead(value)
        }
    }

    override fun onFanLevelRead(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onFanLevelRead(value)
        }
    }

    override fun onOutputHasLoad(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onOutputHasLoad(value)
        }
    }

    override fun onFanLimit(limit: Int) {
        getBleViewSet().forEach { view ->
            view.onFanLimit(limit)
        }
    }

    override fun onFanPower(power: Int) {
        getBleViewSet().forEach { view ->
            view.onFanPower(power)
        }
    }

    /**
     * The cached bytes are then available through getHallData.
     */
    override fun onHallRead(value: ByteArray) {
        this.hallData=value
        getBleViewSet().forEach { view ->
            view.onHallRead(value)
        }
    }

    /**
     * Example: a value starting with 0x03 sets lightSpeed to 3, so isCurrentLightSpeed(3) becomes
     * true.
     */
    override fun onLightSpeed(value: ByteArray) {
        lightSpeed=value[0].toInt()
        getBleViewSet().forEach { view ->
            view.onLightSpeed(value)
        }
    }

    override fun onLightRead(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onLightRead(value)
        }
    }

    override fun onOverclockingModeRead(value: ByteArray) {
        getBleViewSet().forEach { view ->
            view.onOverclockingModeRead(value)
        }
    }

    /**
     * Only fanLevel and the scan cache are reset; lightSpeed, hallData and temperatureWarning keep
     * their last values across reconnects.
     */
    override fun onDisconnectCleanup() {
        super.onDisconnectCleanup()
        NeoLog.info(getLogTag(),"onDisconnected scanResultMap ${scanResultMap.size}")
        fanLevel = Int.MIN_VALUE
        scanResultMap.clear()
    }

}
