/*
 * A long-running service that tracks which of four headset types are connected over both the
 * headset and A2DP profiles, follows each one's battery through HeadsetRepository flows, and keeps
 * one foreground notification summarizing them. Connection facts arrive from profile proxy
 * callbacks, BLE scan results filtered by a service UUID, vendor headset broadcasts and
 * ConnectionCallback events; these paths update connectedDevices or start a scan, then rebuild the
 * notification. checkAndStopSelf decides whether the service keeps running, and it is reached from
 * every start command and every change of an auto setting. Coroutines run in the service's
 * MainScope, and onDestroy cancels them together.
 */
package cn.dradaria.device.bluetooth.headset

import android.app.Service
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import bluetooth.HeadsetProtocol

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.cta.CtaManager
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.Device.AUTOBOTS_HEADSET
import cn.dradaria.device.bluetooth.Device.BH4010
import cn.dradaria.device.bluetooth.Device.HANG_HEADSET
import cn.dradaria.device.bluetooth.Device.TWS_HEADSET
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.bluetooth.handle.isConnected
import cn.dradaria.device.bluetooth.headset.caltaVo.BleDeviceRegistry
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.CaltaVoChecker
import cn.dradaria.device.bluetooth.headset.utils.createNotification
import cn.dradaria.device.bluetooth.headset.utils.HeadsetNotificationInfo
import cn.dradaria.device.bluetooth.headset.utils.ScreenReceiver
import cn.dradaria.device.bluetooth.headset.utils.toBatteryInfo
import cn.dradaria.device.bluetooth.headset.utils.toBleDevice
import cn.dradaria.device.mannager.BleScanManager
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.mannager.ScanCallback2
import cn.dradaria.device.utils.isValidHeadsetAsync
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.bluetooth.BluetoothProfileManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HeadsetBLEService : Service(),
    CoroutineScope by MainScope(),
    ConnectionCallback {

    /**
     * Read in isScanAllowed for the adapter state and in onCharacteristicRead to turn an address
     * into a BluetoothDevice.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy { BluetoothAdapter.getDefaultAdapter() }
    /**
     * Receives only the forwarded onDevicesFound and onScanFailed calls; scan results are handled
     * inside scanCallback itself.
     */
    private val scanListeners: MutableList<ScanCallback2> = mutableListOf()
    /**
     * Iteration order matters: in onCharacteristicRead the last matching type decides autoShow.
     */
    private val devices: ArrayList<Device> =
        arrayListOf(TWS_HEADSET, HANG_HEADSET, AUTOBOTS_HEADSET, BH4010)
    /**
     * A key whose value is null means that type was disconnected (see onCharacteristicChanged);
     * every is*Connected check treats a null value the same as a missing key.
     */
    private val connectedDevices: MutableMap<Device, BluetoothDevice?> = mutableMapOf()
    /**
     * Filled once in initConfigListener and read in onCharacteristicRead, where a missing key
     * counts as false.
     */
    private val autoShowFlows: MutableMap<Device, StateFlow<Boolean>> = mutableMapOf()
    private val screenReceiver: ScreenReceiver by lazy { ScreenReceiver(this) }
    /**
     * Registered with BluetoothReceiverManager in onCreate and removed in onDestroy, so
     * ConnectionCallback events reach this service only while it is alive.
     */
    private val receiverListener: ReceiverListenerAdapter = ReceiverListenerAdapter(
        "", this@HeadsetBLEService
    )

    /**
     * Built once on first use and reused by every startScan, holding a single filter on
     * HeadsetProtocol.SERVICE_UUID.
     */
    private val scanFilters: ArrayList<ScanFilter> by lazy {
        val filters = ArrayList<ScanFilter>()
        ScanFilter.Builder()
            .setServiceUuid(HeadsetProtocol.SERVICE_UUID)
            .build().let { filters.add(it) }
        filters
    }

    private val profileListener: BluetoothProfile.ServiceListener =
        object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                NeoLog.info(TAG, "onServiceConnected  profile $profile")
                // Runs as each profile proxy becomes available, filling connectedDevices from
                // headsets already connected when the service starts.
                getConnectedDeviceAndNotify(profile)
            }

            override fun onServiceDisconnected(profile: Int) {
                NeoLog.info(TAG, "onServiceDisconnected  profile $profile")
            }
        }

    private val scanCallback: ScanCallback2 = object : ScanCallback2 {
        override fun onDevicesFound(devices: List<BluetoothDevice>) {
            scanListeners.forEach { it.onDevicesFound(devices) }
        }

        override fun onScanResult(scanResult: ScanResult) {
            // Results that toBleDevice cannot parse are dropped before any state changes.
            val scanDevice = scanResult.toBleDevice() ?: return
            val address = scanDevice.address

            val registry = BleDeviceRegistry
            val oldDevice = registry.findByAddress(scanDevice.address ?: "")
            // An address not yet in the registry keeps all three flags true, so its first result
            // is always stored and shown.
            var needUpdate = true
            var leftChanged = needUpdate
            var rightChanged = needUpdate
            if (oldDevice != null) {
                // 只有电量或充电状态有变化才更新UI
                leftChanged = oldDevice.updateBatteryLevel(scanDevice.batteryLevel)
                rightChanged = oldDevice.updateBatteryState(scanDevice.batteryState)
                needUpdate = leftChanged || rightChanged
            }
            val batteryInfo = scanDevice.toBatteryInfo()
            NeoLog.info(TAG, "newBattery $batteryInfo $leftChanged $rightChanged")
            // The repository is updated on every parsed result, whether or not needUpdate is set.
            HeadsetRepository.updateBattery(batteryInfo)
            if (needUpdate) {
                // Storing the new reading makes the next result for this address compare against
                // it.
                registry.addOrReplace(scanDevice)
                refreshConnectedDevices()
                startForegroundNotification(false, "scan success")
                // 如果设备连上了,这里就可以去控制弹窗
                findDevice(address!!)?.let { shouldAutoScan(it) }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            scanListeners.forEach { it.onScanFailed(errorCode) }
        }
    }

    fun refreshConnectedDevices() {
        // Each call launches its own coroutine, so the two profile queries finish in no fixed
        // order.
        getConnectedDeviceAndNotify(BluetoothProfile.HEADSET)
        getConnectedDeviceAndNotify(BluetoothProfile.A2DP)
    }

    class LocalBinder(service: HeadsetBLEService) : Binder() {
    }

    private val bluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The command and type are only logged; any vendor event from a recorded address starts a
        // scan when scanning is allowed, and any exception is logged and swallowed so the receiver
        // never throws.
        override fun onReceive(context: Context?, intent: Intent) {
            NeoLog.info(TAG, "action ${intent.action}")
            try {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                var address = ""
                if (device != null) {
                    address = device.address ?: ""
                }
                val headsetCmd = intent.getStringExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD)
                val cmdType = intent.getIntExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE, -1)
                NeoLog.debug(TAG, "address $address cmd $headsetCmd cmdType $cmdType ")
                if (isAddressConnected(address) && isScanAllowed()) {
                    startScan("VENDOR")
                }
            } catch (e: Throwable) {
                NeoLog.error(TAG, "vendor headset event exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * At most one collector per address; stopBatteryFlow cancels and removes it.
     */
    private val batteryJobs: MutableMap<String, Job> = mutableMapOf()

    private fun startBatteryFlow(address: String) {
        NeoLog.info(TAG, "createBatteryFlow battery $address")
        // Repeated calls for the same address, such as one per matching device type, keep the
        // first collector.
        if (batteryJobs[address] != null) {
            return
        }
        // Every emission rebuilds the notification; the inner address shadows the parameter and
        // comes from the emitted info.
        val job = HeadsetRepository.getBatteryFlow(address).onEach { batteryInfo ->
            val address = batteryInfo?.address
            val levels = batteryInfo?.batteryLevel?.joinToString()
            NeoLog.info(TAG, "BatteryRepository battery $address $levels")
            refreshForegroundNotification("battery ${batteryInfo?.address}")
        }.launchIn(this)
        batteryJobs[address] = job
    }

    private fun findDevice(address: String): Device? {
        // mutableMapOf keeps insertion order, so if two types share the address the one inserted
        // later wins; for example, TWS_HEADSET inserted before BH4010 with the same address yields
        // BH4010.
        return connectedDevices.filterValues { it?.address == address }.keys.lastOrNull()
    }

    private fun getDeviceAddress(device: Device): String {
        // Empty when the type has no entry or was set to null.
        return connectedDevices[device]?.address ?: ""
    }

    /**
     * 从仓库获取最新的电量
     */
    private fun getBatteryLevels(device: Device, from: String = ""): IntArray {
        val address = getDeviceAddress(device)
        // Reads the flow's current value without suspending; with no info the result is an empty
        // array, which shouldAutoScan reads as still needing a scan.
        val batteryInfo = HeadsetRepository.getBatteryFlow(address).value
        val levels = batteryInfo?.batteryLevel ?: intArrayOf()
        NeoLog.debug(
            TAG, "getBattery device $device find $address ${levels.toList()} ,from $from"
        )
        return levels
    }


    private fun getConnectedDeviceAndNotify(profile: Int) {
        // Nothing happens until BluetoothProfileManager holds a proxy for this profile.
        val proxy = BluetoothProfileManager.getProfileProxy(profile)?: return


        launch(Dispatchers.Main) {
            // Only headset and A2DP proxies can list the headsets tracked here; other profiles are
            // ignored.
            if (proxy !is BluetoothHeadset && proxy !is BluetoothA2dp) {
                return@launch
            }
            try {
                // Entries are only added here, never cleared, and a headset connected on just one
                // of the two profiles is not recorded.
                devices.forEach { device ->
                    // 获取当前已连接的设备列表

                    proxy.connectedDevices
                        .filter { it.isValidHeadsetAsync(device.code) }
                        .firstOrNull()?.let { dev ->
                            // 必须 Handsset和A2dp同时连上
                            if (isBothProfileConnected(dev)) {
                                connectedDevices[device] = dev
                                startBatteryFlow(dev.address ?: "")
                            }
                        }
                }
                // Refreshes after every profile query, even when no entry changed.
                refreshForegroundNotification("get proxy")
            } catch (e: Exception) {
                NeoLog.error(TAG, "BluetoothHeadset connectedDevices exception: ${e.localizedMessage}")
            }
        }
    }

    /**
     * 从设置值判断数否需要停止服务
     */
    private fun isAutoConnectDisabled(): Boolean {
        // The service counts as unneeded when no device type has its auto setting enabled.
        return !ConfigRepository.isAnyAutoEnabled()
    }

    private fun initConfigListener() {
        devices.forEach { device ->
            val autoShowFlow = with(ConfigRepository) { device.getAutoStateFlow() }
            autoShowFlows[device] = autoShowFlow
        }
        // A StateFlow delivers its current value to each new collector, so right after onCreate
        // this runs once per device type, four checks in all, before any real change.
        autoShowFlows.values.forEach { it.onEach {
            NeoLog.info(TAG, "auto config changed $it")
            checkAndStopSelf()
        }.launchIn(this)
        }
    }

    private fun initScreenListener() {
        // The receiver is registered before its state is collected, and the initial emission sets
        // scanning on or off at startup.
        screenReceiver.register()
        screenReceiver.interactiveState.onEach { isOn ->
            if (isScanAllowed()) {
                startScan("SCREEN_CHANGED")
            } else {
                stopScan()
            }
        }.launchIn(this)
    }

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
        // Only vendor events carrying this category reach bluetoothReceiver.
        filter.addCategory("android.bluetooth.headset.intent.category.companyid.76")
        registerReceiver(bluetoothReceiver, filter)
    }

    private fun isBh4010Connected(): Boolean {
        return connectedDevices[BH4010] != null
    }

    private fun isBothProfileConnected(device: BluetoothDevice): Boolean {
        // If either proxy is not yet available its result is null, and the check fails.
        val headsetProxy = BluetoothProfileManager.getHeadsetProxy()
        val a2dpProxy = BluetoothProfileManager.getA2dpProxy()
        val headset = headsetProxy?.let { it.isConnected(device) }
        val a2dp = a2dpProxy?.let { it.isConnected(device) }
        NeoLog.info(TAG, "isBothProfileConnected headset $headset a2dp $a2dp")

        return headset == true && a2dp == true
    }

    private fun isAutobotsConnected(): Boolean {
        return connectedDevices[AUTOBOTS_HEADSET] != null
    }

    private fun isAddressConnected(address: String): Boolean {
        return connectedDevices.filterValues { it?.address == address }.isNotEmpty()
    }

    private fun isHangConnected(): Boolean {
        return connectedDevices[HANG_HEADSET] != null
    }

    private fun isTwsConnected(): Boolean {
        return connectedDevices[TWS_HEADSET] != null
    }

    /**
     * Builds and posts the notification: device state is read on the calling thread, the
     * notification is built on Dispatchers.Default, and startForeground runs back in the service
     * scope.
     */
    private fun launchNotification(forceRefreshUI: Boolean) {
        val twsLevels = getBatteryLevels(TWS_HEADSET, "tws")
        val hangLevels = getBatteryLevels(HANG_HEADSET, "hang")
        val botsLevels = getBatteryLevels(AUTOBOTS_HEADSET, "bots")
        val bh4010Levels = getBatteryLevels(BH4010, "bh4010")

        val twsAutoShow = with(ConfigRepository) { TWS_HEADSET.getAutoStateFlow() }.value
        val botsAutoShow = with(ConfigRepository) { AUTOBOTS_HEADSET.getAutoStateFlow() }.value
        val hangAutoShow = with(ConfigRepository) { HANG_HEADSET.getAutoStateFlow() }.value
        val bh4010AutoShow = with(ConfigRepository) { BH4010.getAutoStateFlow() }.value
        NeoLog.info(
            TAG,
            "launchNotification twsAutoShow $twsAutoShow" +
                    " hangAutoShow $hangAutoShow botsAutoShow $botsAutoShow" +
                    " bh4010AutoShow $bh4010AutoShow" +
                    " forceRefreshUI $forceRefreshUI"
        )
        // Battery levels, auto-show values and connected states are read before the launch.
        val twsConnected = isTwsConnected()
        val hangConnected = isHangConnected()
        val botsConnected = isAutobotsConnected()
        val bh4010Connected = isBh4010Connected()
        launch {
            val notification = async(Dispatchers.Default) {
                createNotification(
                    baseContext,
                    HeadsetNotificationInfo(
                        twsAutoShow,
                        twsConnected,
                        twsLevels
                    ), HeadsetNotificationInfo(
                        hangAutoShow,
                        hangConnected,
                        hangLevels
                    ), HeadsetNotificationInfo(
                        botsAutoShow,
                        botsConnected,
                        botsLevels
                    ), HeadsetNotificationInfo(
                        bh4010AutoShow,
                        bh4010Connected,
                        bh4010Levels
                    )
                )
            }

            // Below Android Q startForeground takes no type; from Q the connected-device type is
            // declared. The same notification id is used every time, so each call replaces the
            // previous notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startForeground(
                    2003, notification.await().build()
                )
            } else {
                startForeground(
                    2003,
                    notification.await().build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                )
            }
        }
    }

    /**
     * Order matters: a feature-enabled build returns before touching anything, disabled auto
     * settings remove the notification, and otherwise every type is checked for a scan before the
     * notification is rebuilt.
     */
    private fun startForegroundNotification(forceRefreshUI: Boolean, from: String) {
        NeoLog.verbose(TAG, "start foreground notification,form $from")
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            NeoLog.info(TAG, " en version not show notification ")
            return
        }
        if (isAutoConnectDisabled()) {
            NeoLog.debug(TAG, "no connected headset, do remove notification")
            stopForegroundNotification()
            return
        }
        NeoLog.info(TAG, "show notification")
        // Each shouldAutoScan call is made on its own, not short-circuited, so every type gets its
        // chance to show a dialog; scanning here does not consult isScanAllowed.
        var needScan = false
        if (shouldAutoScan(TWS_HEADSET)) {
            NeoLog.info(TAG, "need scan tws")
            needScan = true
        }
        if (shouldAutoScan(HANG_HEADSET)) {
            NeoLog.info(TAG, "need scan hang")
            needScan = true
        }
        if (shouldAutoScan(AUTOBOTS_HEADSET)) {
            NeoLog.info(TAG, "need scan bots")
            needScan = true
        }
        if (shouldAutoScan(BH4010)) {
            NeoLog.info(TAG, "need scan bots")
            needScan = true
        }
        if (needScan) {
            NeoLog.info(TAG, "need scan")
            startScan("startForegroundNotification")
        }
        launchNotification(forceRefreshUI)
    }

    private fun stopForegroundNotification() {
        // Removes the notification, but the service keeps running until stopSelf.
        stopForeground(true)
    }

    private fun refreshForegroundNotification(from: String) {
        // forceRefreshUI is passed as true, but launchNotification only logs that flag.
        startForegroundNotification(true, from)
    }

    private fun isScanAllowed(): Boolean {
        val isScreenOn = screenReceiver.interactiveState.value
        val btOn = bluetoothAdapter.state == BluetoothAdapter.STATE_ON
        val isCaltaVoInstalled = CaltaVoChecker.isCaltaVoInstalled()

        NeoLog.debug(
            TAG,
            "canScan: isScreenOn = $isScreenOn, bluetoothstate = $btOn ${!isCaltaVoInstalled}"
        )
        // Example: screen on, Bluetooth on and CaltaVo not installed gives true; any one of the
        // three failing gives false.
        return isScreenOn && btOn && (!isCaltaVoInstalled)
    }

    /**
     * [address]停止读取电量的Flow
     */
    private fun stopBatteryFlow(address: String) {
        // No-op for an address without a collector.
        val job = batteryJobs[address] ?: return
        job.cancel()
        batteryJobs.remove(address)
    }

    /**
     * 判断当前是否需要停止服务
     */
    private fun checkAndStopSelf(): Boolean {
        // Returns true when the service stays; onStartCommand scans or stops scanning only in that
        // case.
        val disabled = isAutoConnectDisabled()
        if (disabled) {
            stopForeground(true)
            stopSelf()
            NeoLog.info(TAG, "stop self")
        } else {

            NeoLog.info(TAG, "start foreground ")
            startForegroundNotification(true, "check auto")
        }
        return !disabled
    }

    /**
     * 判断设备是否需要扫描
     */
    private fun shouldAutoScan(
        device: Device,
    ): Boolean {
        val autoShow = with(ConfigRepository) { device.getAutoStateFlow() }.value
        val levels = getBatteryLevels(device)
        val address = getDeviceAddress(device)

        // Example: auto setting on, address recorded and saved, levels [80, 75], so the dialog is
        // shown and the result is false; with empty levels no dialog is shown and the result is
        // true. With the auto setting off, the result is always false.
        val isAutoScan = (autoShow && isAddressConnected(address)
                && AllDeviceManager.isAddressSaved(address))
        // 若是已经是已连接状态,直接显示弹窗,然后去掉扫描
        if (isAutoScan && levels.isNotEmpty()) {
            HeadsetDialogManager.showDialog(
                baseContext, address, device.code, levels
            )
        }
        // 仅在需要扫描时才返回 true, 已拥有电量则不再需要扫描
        return isAutoScan && levels.isEmpty()
    }

    fun registerProfileListener() {
        // Uses the application context so the proxies are bound to the application context rather
        // than to this service.
        BluetoothProfileManager.connectProxies(ContextHolder.getAppContext(), profileListener)
    }

    override fun onConnectTimeout() {
        // Null entries report an empty address to the dialog manager before everything is cleared.
        connectedDevices.values.forEach { dev ->
            val address = dev?.address ?: ""
            HeadsetDialogManager.onDeviceRemoved(address)
        }
        connectedDevices.clear()
        refreshForegroundNotification("onBluetoothOFF")
        // After a timeout nothing is recorded as connected, so scanning stops until onReconnect.
        stopScan()
    }

    fun releaseProfileProxy() {
        BluetoothProfileManager.disconnectAll()
    }

    /**
     * Handled as a disconnect: the battery collector is stopped even when no type matches, and a
     * matching type's entry is set to null rather than removed.
     */
    override fun onCharacteristicChanged(action: String, address: String) {
        val device = findDevice(address)
        stopBatteryFlow(address)
        device?.let {
            connectedDevices[it] = null
            HeadsetDialogManager.onDeviceRemoved(address)
            refreshForegroundNotification("onDisconnected")
        }
    }

    override fun onConnected(address: String) {
    }

    override fun onDataReceived(address: String) {
    }

    override fun onDisconnected(address: String) {
    }

    override fun onDescriptorWrite(action: String, address: String) {
    }

    override fun onMtuChanged2(address: String) {
    }

    override fun onPairingRequest(address: String) {

    }

    override fun onReadFailed(address: String) {
    }

    override fun onReconnect() {
        // Starts scanning without consulting isScanAllowed.
        startScan("onBluetoothON")
    }

    override fun onServiceChanged(address: String) {
    }

    /**
     * Registers the callback and the shared filter list on every call, then asks BleScanManager to
     * scan.
     */
    fun startScan(form: String) {
        NeoLog.verbose(TAG, "startScan from $form")
        // 不创建新的filters
        BleScanManager.addScanCallback(scanCallback)
        BleScanManager.addScanFilters(scanFilters)
        BleScanManager.startScan()
    }

    fun stopScan() {
        // Unregisters the callback before stopping, so no late result reaches onScanResult.
        BleScanManager.removeScanCallback(scanCallback)
        BleScanManager.stopScan()
    }

    /**
     * Handled as a connect event, and only when both the headset and A2DP profiles report the
     * device connected.
     */
    override fun onCharacteristicRead(action: String, address: String) {
        val dev = bluetoothAdapter.getRemoteDevice(address)
        if (!isBothProfileConnected(dev)) {
            return
        }

        launch {
            var autoShow = false
            // Each matching type records the device; autoShow is overwritten per match, so if
            // TWS_HEADSET matches with its setting on and BH4010 matches with it off, autoShow
            // ends false. startBatteryFlow deduplicates, so repeated matches start one collector.
            devices.forEach { device ->

                val isValid = dev.isValidHeadsetAsync(device.code)

                if (isValid) {
                    connectedDevices[device] = dev
                    shouldAutoScan(device)
                    autoShow = autoShowFlows[device]?.value ?: false
                    startBatteryFlow(address)
                }
            }
            if (autoShow) {
                HeadsetDialogManager.onDialogClosed(address)
                refreshForegroundNotification("onConnected")
                if (isScanAllowed()) {
                    startScan("onProfileConnected")
                }
            }
        }
    }

    override fun onCharacteristicWrite(action: String, address: String) {

    }

    override fun onBind(intent: Intent?): IBinder {
        // A fresh binder is returned for each bind.
        return LocalBinder(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The log shows only the night-mode bits, but any configuration change rebuilds the
        // notification so it picks up the new resources.
        NeoLog.info(TAG, "system uiMode : ${(newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)}")
        startForegroundNotification(true, "config")
    }

    override fun onCreate() {
        super.onCreate()
        // Config and screen collectors start first, then broadcast and connection listeners, then
        // profile proxies, whose callbacks fill connectedDevices.
        initConfigListener()
        initScreenListener()
        BluetoothReceiverManager.addListener(receiverListener)
        registerBluetoothReceiver()
        registerProfileListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothReceiverManager.removeListener(receiverListener)
        BleScanManager.removeScanCallback(scanCallback)
        screenReceiver.unregister()
        // cancel() below already cancels these collectors as children of the scope; clearing only
        // drops the references.
        batteryJobs.clear()
        cancel() // This will cancel all coroutines started with this job
        unregisterReceiver(bluetoothReceiver)
        BluetoothProfileManager.removeListener(profileListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every branch returns START_STICKY; a null or unknown action still runs checkAndStopSelf.
        when (intent?.action) {
            ACTION_START_SCAN -> {
                if (checkAndStopSelf()) {
                    startScan("onStartCommand")
                }
                return START_STICKY
            }

            ACTION_CHECK_STATE -> {
                checkAndStopSelf()
                return START_STICKY
            }

            ACTION_STOP_SCAN -> {
                if (checkAndStopSelf()) {
                    stopScan()
                }
                return START_STICKY
            }
        }
        checkAndStopSelf()
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    companion object ServiceLauncher {
        const val TAG = "HeadsetBLEService"
        const val ACTION_START_SCAN = "cn.dradaria.HeadsetService.StartScan"
        const val ACTION_STOP_SCAN = "cn.dradaria.HeadsetService.StopScan"
        const val ACTION_CHECK_STATE = "cn.dradaria.HeadsetService.checkstate"
        const val EXTRA_AUTO_SHOW = "cn.dradaria.HeadsetService.autoshow"
        const val EXTRA_DEVICE_TYPE = "cn.dradaria.HeadsetService.devicetype"

        fun startForDevice(c: Context, device: Device) {
            // Uses the current auto setting for this type as autoShow.
            val autoShow = with(ConfigRepository) { device.getAutoStateFlow() }.value
            startHeadsetService(c, device, autoShow)
        }

        fun startHeadsetService(c: Context, device: Device, autoShow: Boolean) {

            // Returns without starting the service while the CTA prompt still needs to be shown or
            // CaltaVo is installed.
            if (CtaManager.getInstance().shouldShow(ContextHolder.getAppContext())) {
                NeoLog.info(TAG, "need cta grant")
                return
            }
            if (CaltaVoChecker.isCaltaVoInstalled()) {
                NeoLog.info(TAG, "can't start service by ${device.code}, autoShow $autoShow")
                return
            }
            val serviceIntent = Intent()
            val componentName = ComponentName(c, HeadsetBLEService::class.java)
            serviceIntent.component = componentName
            // The service is always asked to check state; the extras carry the auto flag and the
            // device code.
            serviceIntent.action = ACTION_CHECK_STATE
            val extra = Bundle()
            extra.putBoolean(EXTRA_AUTO_SHOW, autoShow)
            extra.putString(EXTRA_DEVICE_TYPE, device.code)
            serviceIntent.putExtras(extra)
            c.startService(serviceIntent)
        }
    }
}
