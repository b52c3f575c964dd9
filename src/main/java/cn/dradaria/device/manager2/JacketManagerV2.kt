/*
 * Manages one BLE jacket: it accepts scan results whose manufacturer data and service UUID mark a
 * jacket, caches the advertised state per address, and passes commands to the current
 * JacketConnection. Device replies arrive through the JacketListener callbacks and go out to every
 * registered listener. EventBus events for connection changes and data updates are handled only
 * for the current address. On connect, cached advertised values are replayed to listeners and any
 * missing value is queried from the device. Two SharedPreferences files hold saved light settings.
 */
package cn.dradaria.device.manager2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences

import cn.dradaria.baseres.utils.BytesUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BLEDBHelper
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.scan.ScanStrategy
import cn.dradaria.device.bluetooth.jacket.JacketConnection
import cn.dradaria.device.bluetooth.jacket.JacketDataHandler
import cn.dradaria.device.bluetooth.jacket.JacketListener
import cn.dradaria.device.bluetooth.jacket.JacketProcessor
import cn.dradaria.device.bluetooth.jacket.JacketScanStrategy
import cn.dradaria.device.bluetooth.jacket.JacketState
import cn.dradaria.device.mannager.DeviceCallback
import cn.dradaria.device.utils.checkDevice
import cn.dradaria.neostore.ContextHolder

import event.ConnectionChangedEvent
import headset.HeadSetListener
import listener.DeviceListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.h1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

open class JacketManagerV2 :
    BaseBLEManagerV2<DeviceListener, JacketConnection>(),
    HeadSetListener, JacketListener {

    companion object {

        const val KEY_LIGHT_MODE = "key_light_mode"
        const val KEY_LIGHT_COLOR_MODE = "key_light_color_mode"
        const val KEY_LIGHT_COLOR_VALUE = "key_light_color_value"

        const val KEY_JACKET_COMMAND = "key_jacket_command"
        const val KEY_JACKET2_COMMAND = "key_jacket2_command"

        /**
         * Each call builds a new manager, and each construction registers that instance with the
         * EventBus. unbindService is the only place here that unregisters it.
         */
        @JvmStatic
        fun getInstance(): JacketManagerV2 {
            return JacketManagerV2()
        }
    }

    private val tag = "JacketManager"

    private val deviceType = Device.JACKET

    /**
     * Initializers run in declaration order, so deviceType is already set when getDeviceType() is
     * called here.
     */
    private var scanListener: ScanStrategy? = JacketScanStrategy(getDeviceType())

    init {
        setChooseConnectTip(getString(R.string.jacket_choose_connect))
    }

    /**
     * Cache of parsed advertisement data keyed by device address. Entries come from
     * filterScanResultByUUid and onSpecificDataChange, are read in onConnected, and are cleared on
     * disconnect or unbind.
     */
    private val scanResultMap = mutableMapOf<String, JacketDataHandler.JacketData>()

    /**
     * Registration comes after scanResultMap is initialized, so an event delivered right away
     * finds the map ready.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Both preference files use the same three keys, so lightSp and lightSp2 keep separate copies
     * of mode, color mode and color value.
     */
    private val lightSp: SharedPreferences by lazy {
        ContextHolder.getContext().getSharedPreferences(
            KEY_JACKET_COMMAND,
            Context.MODE_PRIVATE
        )
    }

    private val lightSp2: SharedPreferences by lazy {
        ContextHolder.getContext().getSharedPreferences(
            KEY_JACKET2_COMMAND,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Int.MIN_VALUE means the fan level is unknown. It is set again on disconnect, and neither
     * isFanLevelOne nor isFanLevelTwo matches it.
     */
    private var fanState = Int.MIN_VALUE

    override fun setScanStrategy(scanStrategy: ScanStrategy?) {
        this.scanListener = scanStrategy
    }

    override fun getDeviceType(): Device {
        return deviceType
    }

    override fun enableHall() {
        getConnection()?.enableHall()
    }

    override fun disableHall() {
        getConnection()?.disableHall()
    }

    override fun querySoftVersion() {
        getConnection()?.querySoftVersion()
    }

    override fun startPushOta() {
        getConnection()?.startPushOta()
    }

    override fun queryLight() {
        getConnection()?.queryLight()
    }

    override fun queryFan() {
        getConnection()?.queryFan()
    }

    override fun queryHall() {
        getConnection()?.queryHall()
    }

    override fun setFanAuto() {
        getConnection()?.setFanAuto()
    }

    override fun setFanSilent() {
        getConnection()?.setFanSilent()
    }

    override fun setFanStrong() {
        getConnection()?.setFanStrong()
    }

    @SuppressLint("MissingPermission")
    override fun filterScanResultByUUid(result: ScanResult): Boolean {
        // The base filter must accept the result first; otherwise the method returns false without
        // reading the advertisement.
        if (super.filterScanResultByUUid(result)) {
            val device = result.device
            val address = device.address

            val deviceName = device.name

            NeoLog.info(getTag(), "log device [$deviceName , $address] deviceuuid is [${device.uuids}]")

            val scanRecord = result.scanRecord
            val parcelUuids = scanRecord?.serviceUuids ?: emptyList()
            // The UUID loop still checks this flag because a subclass may override
            // isValidJacketType to accept the 0 defaults used when no data is present.
            val hasValidData = scanRecord?.manufacturerSpecificData?.get(2250) != null

            // The first two bytes of the manufacturer data hold the main type and the sub type
            val manufacturerData = scanRecord?.manufacturerSpecificData?.get(2250)
            // A missing record or short data gives 0 for that byte. For example, data [5] alone
            // gives subtype 0, which the default isValidJacketType rejects.
            val mainTypeByte: Byte = manufacturerData?.getOrNull(0) ?: 0
            val subTypeByte: Byte = manufacturerData?.getOrNull(1) ?: 0

            if (!isValidJacketType(mainTypeByte, subTypeByte)) {
                NeoLog.info(
                    getTag(),
                    "jacket type invalid, mainType[$mainTypeByte] subType[$subTypeByte]"
                )
                return false
            }

            for (parcelUuid in parcelUuids) {
                NeoLog.debug(getTag(), "filterScanResultByUUid service uuid $parcelUuid")

                val uuidString = parcelUuid.toString()
                // Only the first matching service UUID counts; the method returns true as soon as
                // one matches, and the remaining UUIDs are not checked.
                if (uuidString == "00004a41-0000-1000-8000-00805f9b34fb" && hasValidData) {
                    NeoLog.info(getTag(), "filterScanResultByUUid device [$deviceName , $address] is jacket ")

                    val jacketData = JacketDataHandler.JacketData.parse(result)

                    // A parse that returns null leaves the cache unchanged, but the device is
                    // still accepted and saved.
                    if (jacketData != null) {
                        scanResultMap[address] = jacketData
                    }

                    // The database insert runs in a fire-and-forget coroutine, so the filter
                    // returns true without waiting for the write to finish or fail.
                    GlobalScope.launch {
                        withContext(h1_2.c()) {
                            BLEDBHelper.insertBlueAddress(address, "-1", getDeviceType())
                        }
                    }

                    return true
                }
            }
        }
        return false
    }

    /**
     * The processor gets this manager as its listener, so device replies parsed on this connection
     * come back through the on* callbacks below.
     */
    override fun createConnection(address: String): JacketConnection? {
        return JacketConnection(
            ContextHolder.getContext(),
            this,
            address, JacketProcessor(this)
        )
    }

    override fun getScanStrategy() = scanListener

    override fun getTag(): String {
        return tag
    }

    override fun setLightBreathing() {
        getConnection()?.setLightBreathing()
    }

    override fun setLightFlashing() {
        getConnection()?.setLightFlashing()
    }

    override fun queryStatus() {
        getConnection()?.queryStatus()
    }

    override fun setFanLevelOne() {
        getConnection()?.setFanLevelOne()
    }

    override fun turnOffLight() {
        getConnection()?.turnOffLight()
    }

    override fun turnOnLight() {
        getConnection()?.turnOnLight()
    }

    override fun turnOffFan() {
        getConnection()?.turnOffFan()
    }

    override fun turnOnFan() {
        getConnection()?.turnOnFan()
    }

    override fun stopPushOta() {
        getConnection()?.stopPushOta()
    }

    override fun queryHardwareVersion() {
        getConnection()?.queryHardwareVersion()
    }

    override fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, notify: Boolean) {
        getConnection()?.writeCharacteristic(sUUID, cUUID, value, notify)
    }

    override fun setLightColorful() {
        getConnection()?.setLightColorful()
    }

    override fun setLightGradient() {
        getConnection()?.setLightGradient()
    }

    override fun setLightFlowing() {
        getConnection()?.setLightFlowing()
    }

    override fun setLightSteady() {
        getConnection()?.setLightSteady()
    }

    override fun rebootDevice() {
        getConnection()?.rebootDevice()
    }

    override fun setFanLevelTwo() {
        getConnection()?.setFanLevelTwo()
    }

    override fun exitSleep() {
        getConnection()?.exitSleep()
    }

    override fun resetDevice() {
        getConnection()?.resetDevice()
    }

    override fun enterSleep() {
        getConnection()?.enterSleep()
    }

    override fun switchDevice(deviceType: Device) {
        getConnection()?.switchDevice(deviceType)
    }

    override fun connectDevice(device: Device, callback: DeviceCallback?) {
        // Calls HeadSetListener's implementation of connectDevice, not the one from
        // BaseBLEManagerV2.
        super<HeadSetListener>.connectDevice(device, callback)
    }

    override suspend fun isSupportedDevice(device: BluetoothDevice): Boolean {
        return checkDevice(device)
    }

    /**
     * After this the manager no longer receives connection or data events, and the advertisement
     * cache is empty.
     */
    fun unbindService() {
        EventBus.getDefault().unregister(this)

        NeoLog.info(getTag(), "unbindService scanResultMap ${scanResultMap.size}")

        scanResultMap.clear()
    }

    /**
     * Open so subclasses can accept other jacket models. The default accepts only main type 5 with
     * sub type 1.
     */
    open fun isValidJacketType(b1: Byte, b2: Byte): Boolean {
        return b1 == 5.toByte() && b2 == 1.toByte()
    }

    @SuppressLint("ApplySharedPref")
    fun saveLightConfig(mode: Int, colorMode: Int, colorValue: Int) {
        lightSp.edit().putInt(KEY_LIGHT_MODE, mode)
            .putInt(KEY_LIGHT_COLOR_MODE, colorMode)
            .putInt(KEY_LIGHT_COLOR_VALUE, colorValue).commit()
    }

    /**
     * Returns mode, color mode and color value in that order. Any value never saved comes back as
     * Int.MIN_VALUE.
     */
    fun getLightSettings(): Triple<Int, Int, Int> {

        val mode = lightSp.getInt(KEY_LIGHT_MODE, Int.MIN_VALUE)

        val colorMode = lightSp.getInt(KEY_LIGHT_COLOR_MODE, Int.MIN_VALUE)

        val colorValue = lightSp.getInt(KEY_LIGHT_COLOR_VALUE, Int.MIN_VALUE)

        return Triple(mode, colorMode, colorValue)
    }

    @SuppressLint("ApplySharedPref")
    fun saveLightColorConfig(mode: Int, colorMode: Int, currColorValue: ByteArray) {
        lightSp2.edit().putInt(KEY_LIGHT_MODE, mode)
            .putInt(KEY_LIGHT_COLOR_MODE, colorMode)
            .putInt(KEY_LIGHT_COLOR_VALUE, BytesUtil.getBytes32(currColorValue)).commit()
    }

    /**
     * Reads the second preference file. Values never saved come back as Int.MIN_VALUE, just as in
     * getLightSettings.
     */
    fun getLightSettings2(): Triple<Int, Int, Int> {
        val mode = lightSp2.getInt(KEY_LIGHT_MODE, Int.MIN_VALUE)

        val colorMode = lightSp2.getInt(KEY_LIGHT_COLOR_MODE, Int.MIN_VALUE)

        val colorValue = lightSp2.getInt(KEY_LIGHT_COLOR_VALUE, Int.MIN_VALUE)

        return Triple(mode, colorMode, colorValue)
    }

    override fun onFanRead(value: Int) {
        // The cache is updated before listeners are notified, so a listener that calls getFanState
        // or isFanLevelOne during the callback sees the new value.
        fanState = value

        mListeners.forEach {
            it.onFanRead(value)
        }
    }

    override fun onHardwareVersion(value: String) {
        mListeners.forEach {
            it.onHardwareVersion(value)
        }
    }

    override fun onHallRead(value: Int) {
        mListeners.forEach {
            it.onHallRead(value)
        }
    }

    override fun onStatusChange(status: Int, value: Int) {
        mListeners.forEach {
            it.onStatusChange(status, value)
        }
    }

    override fun onSoftwareVersion(value: String, queryWithAddress: Boolean) {
        mListeners.forEach {
            it.onSoftwareVersion(value, queryWithAddress)
        }
    }

    override fun onLightRead(value: Int) {
        mListeners.forEach {
            it.onLightRead(value)
        }
    }

    override fun onTemperature(value: Int) {
        mListeners.forEach {
            it.onTemperature(value)
        }
    }

    /**
     * Unlike the other query wrappers, this one logs before passing the request to the connection.
     */
    override fun queryTemperature() {
        NeoLog.info(getTag(), "queryTemperature")

        getConnection()?.queryTemperature()
    }

    override fun onPushOTAProgress(progress: Int) {
        mListeners.forEach {
            it.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTASuccess() {
        mListeners.forEach {
            it.onPushOTASuccess()
        }
    }

    override fun onPushOTAFailed() {
        mListeners.forEach {
            it.onPushOTAFailed()
        }
    }

    fun setFanState(value: Int) {
        this.fanState = value
    }

    fun getFanState() = this.fanState

    /**
     * Only an exact 2 matches. Values from setFanAuto, setFanSilent or setFanStrong count only if
     * the device reports them as 2.
     */
    fun isFanLevelTwo(): Boolean {
        return fanState == 2
    }

    fun isFanLevelOne(): Boolean {
        return fanState == 1
    }

    @Subscriber
    open fun onConnectedChange(connected: ConnectionChangedEvent) {
        // The address check ignores case, so an event address written in lower case still matches
        // the current address.
        if (!getCurrentAddress().equals(connected.address, ignoreCase = true)) {
            NeoLog.warn(
                getTag(), "currAddress[${getCurrentAddress()}] != dataAddress [${connected.address}]"
            )

            return
        }

        NeoLog.info(getTag(), " onConnectedChange ")

        // Any other state, such as disconnected, is ignored here. Cache cleanup is handled in
        // onDisconnected.
        if (connected.state == BluetoothProfile.STATE_CONNECTED) {

            // These five queries may run again in onConnected when it finds no cached scan entry,
            // so the device can receive duplicate queries.
            queryHall()
            queryFan()
            queryLight()
            querySoftVersion()
            queryTemperature()

        }
    }

    @Subscriber
    open fun onSpecificDataChange(dataChange: JacketDataHandler.DataChange) {
        if (!getCurrentAddress().equals(dataChange.address, ignoreCase = true)) {
            NeoLog.warn(
                getTag(), "currAddress[${getCurrentAddress()}] != dataAddress [${dataChange.address}]"
            )

            return
        }

        NeoLog.info(
            getTag(),
            "onSpecificDataChange data[${dataChange.dataType} , ${dataChange.dataValue},${dataChange.extraValue}], currAddress[${getCurrentAddress()}]"
        )

        // When no scan entry exists, an empty JacketData is created and stored under the current
        // address, so later data changes and onConnected can use it.
        val jacketData =
            scanResultMap[getCurrentAddress()] ?: JacketDataHandler.JacketData().apply {
                address = getCurrentAddress()
                scanResultMap[getCurrentAddress()] = this
            }

        // applyTo changes the cached object in place. Nothing is passed to listeners here; the
        // cached values are replayed on the next onConnected.
        dataChange.applyTo(jacketData)

        NeoLog.info(
            getTag(),
            "onSpecificDataChange currAddress[${getCurrentAddress()}] $jacketData "
        )

    }

    override fun onConnected() {
        super.onConnected()

        // Scanning stops once a connection exists, so scanResultMap gets no new entries from the
        // filter after this point.
        stopScan()

        NeoLog.debug(getTag(), " onConnected scanResultMap size ${scanResultMap.size}")

        var hasDeviceScanResult = false

        for (scanRsult in scanResultMap) {

            val address = scanRsult.key

            val jacketData = scanRsult.value

            // Android's checkBluetoothAddress accepts only upper-case colon-separated addresses.
            // An entry keyed in lower case is skipped, which leads to the full query below.
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                continue
            }

            // Only the entry for the current address matters; entries cached for other scanned
            // devices are ignored.
            if (address.equals(getCurrentAddress(), true)) {

                val hall = jacketData.hall
                val fan = jacketData.fan
                val light = jacketData.light

                val temperature = jacketData.temperature
                val softVersion = jacketData.softVersion

                // For each value, a valid cached reading is sent straight to listeners and the
                // device is not asked. An invalid reading triggers a query, and the reply arrives
                // later through the matching callback.
                if (!JacketState.Hall.validValues().contains(hall)) {
                    NeoLog.info(getTag(), "onConnected hall is $hall  do queryHall")
                    queryHall()
                } else {
                    mListeners.forEach {
                        it.onHallRead(hall)
                    }
                }

                if (!JacketState.Fan.validValues().contains(fan)) {
                    NeoLog.info(getTag(), "onConnected fan is $fan  do queryFan")
                    queryFan()
                } else {
                    mListeners.forEach {
                        it.onFanRead(fan)
                    }
                }

                if (!JacketState.Light.validValues().contains(light)) {
                    NeoLog.info(getTag(), "onConnected light is $light do queryLight")
                    queryLight()
                } else {
                    mListeners.forEach {
                        it.onLightRead(light)
                    }
                }

                // A blank version string means the advertisement carried no version. The cached
                // value is sent with queryWithAddress set to true.
                if (softVersion.isBlank()) {
                    NeoLog.info(getTag(), "onConnected softVersion is $softVersion do querySoftVersion")
                    querySoftVersion()
                } else {
                    mListeners.forEach {
                        it.onSoftwareVersion(softVersion, true)
                    }
                }

                // Int.MIN_VALUE is the only value treated as an unknown temperature. Any other
                // number, including 0, is replayed as a real reading.
                if (temperature == Int.MIN_VALUE) {
                    NeoLog.info(getTag(), "onConnected temperature is $temperature do queryTemperature")
                    queryTemperature()
                } else {
                    mListeners.forEach {
                        it.onTemperature(temperature)
                    }
                }

                hasDeviceScanResult = true
            }
        }

        // With no usable cached entry for the current address, all five values are requested from
        // the device.
        if (!hasDeviceScanResult) {
            NeoLog.info(getTag(), "onConnected hasDeviceScanResult $hasDeviceScanResult ")

            queryHall()
            queryFan()
            queryLight()
            querySoftVersion()
            queryTemperature()
        }
    }

    override fun onDisconnected() {
        super.onDisconnected()

        NeoLog.info(getTag(), "onDisconnected scanResultMap ${scanResultMap.size}")

        // Forgetting the fan level and the cached advertisements means the next connection starts
        // from unknown state and queries the device again.
        fanState = Int.MIN_VALUE

        scanResultMap.clear()
    }
}
