/*
 * Runs a background service for one Bluetooth LE jacket device that owns a single
 * Jacket2BleClient, relays its readings and OTA events to registered Jacket2Callback listeners,
 * and keeps a foreground notification in line with the connection state. System broadcasts for
 * Bluetooth state, ACL and bond changes go through stateReceiver into the client. Battery
 * temperature broadcasts go through temperatureReceiver into handleTemperatureLevel, which in auto
 * mode pauses the client or triggers overheat handling. onCreate registers three receivers and
 * tries to attach to a device the system already has connected, and onDestroy unregisters them and
 * tears down the client. Connection and connect calls that start off the main thread are posted to
 * a main-looper handler.
 */
package cn.dradaria.device.manager.jacket2

import presenter.DeviceSettings
import presenter.OtaPresenter
import presenter.PresenterCallback

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cn.dradaria.device.apiservice.BlueFileHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import location.LocationUtils

import ble.Jacket2BleClient

import cn.dradaria.baseres.utils.NeoLog

import res.ImageResources
import res.StringResources

import report.HeadsetReporter

import listener.Jacket2Callback

import model.HeadsetType

import service.BaseBleService
import service.BleConnection

import util.BluetoothUtils
import util.DeviceUtils
import util.NotificationHelper

/**
 * Acts both as the callback target handed to Jacket2BleClient and as the command surface for bound
 * callers, so most overrides either fan an event out to getCallbacks() or forward a command to
 * client, and do nothing while client is null.
 */
class Jacket2BLEService : BaseBleService<Jacket2Callback>(), Jacket2Callback, PresenterCallback, OtaPresenter,
    BleConnection {

    override val tag: String = "Jacket2BLEService"
    val deviceType: HeadsetType = HeadsetType.JACKET2
    /**
     * Replaced in connect when a different address is requested and cleared in onDestroy, so
     * outside code can read it but only this service swaps it.
     */
    var client: Jacket2BleClient? = null
        private set

    /**
     * The profile queried in connectSystemDevices to list devices the system already holds a GATT
     * link to.
     */
    private val profile = BluetoothProfile.GATT_SERVER
    /**
     * Connection-state dispatch and connects started from IO coroutines are posted here, so they
     * run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    //设备的连接地址
    private val clientAddress: String get() = client?.getDeviceAddress() ?: ""

    //是否游戏模式
    private var gameMode = false
    /**
     * Set in onDestroy and checked by the connect posted from connectSystemDevices, so a coroutine
     * that finishes after the service is gone does not create a new client.
     */
    private var destroyed = false

    /**
     * Read once in onCreate for the game-mode flag that handleNullIntent checks.
     */
    private val preferences by lazy {
        getSharedPreferences("extern_device", Context.MODE_PRIVATE)
    }

    //温度
    private var temperature = -1

    /**
     * One helper instance is shared by every Jacket2BleClient made in connect, and it is also told
     * when Bluetooth turns off.
     */
    private val bleClient by lazy {
        Jacket2ClientHelper(this)
    }

    /**
     * 获取温度
     */
    private val temperatureReceiver = object : BroadcastReceiver() {
        // Acts only when the broadcast carries a real value that differs from the cached one, so
        // repeated battery broadcasts with the same temperature do not rebuild the notification or
        // repeat the threshold handling and reports.
        override fun onReceive(context: Context?, intent: Intent?) {
            val newTemperature = intent?.getIntExtra("temperature", -1) ?: -1
            if (newTemperature != -1 && newTemperature != temperature) {
                temperature = newTemperature
                if (client?.isConnected() == true) {
                    showForegroundNotification()
                } else {
                    removeForegroundNotification()
                }
                handleTemperatureLevel()
            }
        }
    }

    /**
     * A missing client counts as disconnected.
     */
    override fun isConnected(): Boolean {
        return client?.isConnected() ?: false
    }

    //是否是自动模式
    private fun isAutoMode(): Boolean {
        return DeviceSettings.Instance.isAutoMode()
    }

    /**
     * This and the next OTA and read handlers pass each event unchanged to every listener returned
     * by getCallbacks().
     */
    override fun onPushOTAFailed() {
        for (callback in getCallbacks()) {
            callback.onPushOTAFailed()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        for (callback in getCallbacks()) {
            callback.onPushOTAProgress(progress)
        }
    }

    override fun onPushOTASuccess() {
        for (callback in getCallbacks()) {
            callback.onPushOTASuccess()
        }
    }

    /**
     * Only the version string reaches listeners; is2 is not passed on.
     */
    override fun onSoftwareVersion(version: String, is2: Boolean) {
        for (callback in getCallbacks()) {
            callback.onSoftwareVersion(version)
        }
    }

    override fun onHardwareVersion(boardVersion: String) {
        for (callback in getCallbacks()) {
            callback.onHardwareVersion(boardVersion)
        }
    }

    /**
     * Listeners always get the raw bytes, and a report is sent only when the client has reporting
     * on, with the bytes written as contentToString, e.g. "[1, 2]".
     */
    override fun onTemperature(value: ByteArray) {
        for (callback in getCallbacks()) {
            callback.onTemperature(value)
        }

        if (client?.isReportEnabled() == true) {
            HeadsetReporter.reportTemperature(deviceType, clientAddress, value.contentToString())
        }
    }

    override fun onHallRead(value: ByteArray) {
        for (callback in getCallbacks()) {
            callback.onHallRead(value)
        }
    }

    override fun onLightRead(value: ByteArray) {
        for (callback in getCallbacks()) {
            callback.onLightRead(value)
        }
    }

    override fun onFanRead(value: ByteArray) {
        for (callback in getCallbacks()) {
            callback.onFanRead(value)
        }
    }

    override fun onStatusChange(value: ByteArray) {
        for (callback in getCallbacks()) {
            callback.onStatusChange(value)
        }
    }

    /**
     * 根据不同的通知状态显示不同的通知信息
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun showForegroundNotification() {
        NotificationHelper.prepare(this)
        val isBack = isAutoMode()
        val title = getString(if (isBack) StringResources.temp_auto_running else StringResources.jacket2)
        NeoLog.info(tag, "start temperature $temperature")
        // Temperature is shown only in auto mode and once a value is known, divided by ten: 365 is
        // formatted as 36.5.
        val content = if (isBack && temperature != -1) {
            val content = getString(StringResources.phone_temp)
            String.format(content, temperature / 10f)
        } else {
            getString(StringResources.connected)
        }

        val bundle = Bundle().apply {
            putBoolean("hide_foreground_service", false)
        }
        val intent = Intent("cn.dradaria.ble.jacket2.notification.click").apply {
            putExtra("auto", isBack)
        }
        // Fires the broadcast that notificationReceiver listens for, carrying the auto flag.
        // FLAG_UPDATE_CURRENT puts the latest extras into the existing PendingIntent, so a click
        // reports the mode that was current when the notification was last built.
        val pendingIntent = PendingIntent.getBroadcast(baseContext, 90909, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this, "0x2002")
            .v(ImageResources.ic_launcher)
            .k(title)
            .j(content)
            .b(bundle)
            .u(false)
            .p("cn.dradaria.externdevice.equipment")
            .setContentIntent(pendingIntent)
        // Calling again with the same id replaces the shown notification, which is how temperature
        // and mode changes update its text.
        startForeground(2002, builder.c())
    }

    /**
     * 移除前台通知栏
     */
    private fun removeForegroundNotification() {
        // Passing true also removes the notification, not just the foreground status.
        stopForeground(true)
    }

    /**
     * 当设备连接状态改变时
     */
    override fun onConnectionStateChange(address: String, oldState: Int, newState: Int) {
        // Listeners are notified on the main thread through handler, while the notification
        // decision below runs on the calling thread.
        NeoLog.debug(tag, String.format("onConnectionStateChange %d => %d", oldState, newState))
        handler.post {
            dispatchConnectionStateChange(address, oldState, newState)
        }
        //影响通知栏更新
        if (newState == BluetoothProfile.STATE_DISCONNECTED || oldState == BluetoothProfile.STATE_DISCONNECTED) {
            broadcastConnection(isConnected())
        }
    }

    private fun broadcastConnection(connected: Boolean) {
        NeoLog.debug(tag, "broadcastConnectionState $connected")
        if (connected) {
            showForegroundNotification()
        } else {
            removeForegroundNotification()
        }
    }

    /**
     * 连接设备
     */
    override fun connect(address: String) {
        // Keeps the existing client when the address matches; otherwise the old client is fully
        // disconnected and dropped before a new one is built, so at most one client exists at a
        // time.
        NeoLog.debug(tag, "connect  address = $address")
        client?.let {
            if (it.getDeviceAddress() != address) {
                NeoLog.info(tag, "connect client address not match, reset ")
                it.disconnect(true)
                client = null
            }
        }
        if (client == null) {
            NeoLog.debug(tag, "create address[$address] connect client ")
            client = Jacket2BleClient(this, this, address, bleClient)
        }
        client?.connect()
        // The address is stored only if it has a valid Bluetooth address format, after the connect
        // has already been requested.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            NeoLog.info(tag, "save blueAddress [${address}]")
            BlueFileHelper.save(deviceType, address)
        }
    }

    /**
     * 解绑设备
     */
    override fun unbondDevice(address: String): Boolean {
        // Acts only on a valid address that matches the current client; it disconnects that client
        // before unbonding. For any other address, or with no client, it returns true without
        // doing anything.
        NeoLog.debug(tag, "[BLEService] unBond address = $address  bluetoothClient?.currentDevice ${client?.getDeviceAddress()}")
        var result = true;
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            if (client?.getDeviceAddress() == address) {
                client?.disconnect(true)
                result = client?.unbond() ?: true
                NeoLog.debug(tag, "[BLEService] unBond address  one = $address")
            }
        }
        return result
    }


    /**
     * 断开连接
     */
    override fun disconnect() {
        this.client?.disconnect()
    }

    /**
     * 释放资源
     */
    override fun release() {
        this.client?.release()
    }

    override fun readFan() {
        this.client?.readFan()
    }

    override fun readHall() {
        this.client?.readHall()
    }

    override fun readLight() {
        this.client?.readLight()
    }

    override suspend fun isDeviceConnectable(device: BluetoothDevice): Boolean {
        return DeviceUtils.isDeviceConnectable(device)
    }

    /**
     * 连接系统上的对应的设备
     */
    override fun connectSystemDevices() {
        // Needs both an enabled adapter and location permission. Connectability is checked in an
        // IO coroutine, and at most one connect is started: the first device that is connectable
        // and not already linked, provided no connected client exists.
        val bluetoothManager: BluetoothManager = baseContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val isEnable = bluetoothManager.adapter.isEnabled && LocationUtils.hasPermission(this)
        if (isEnable) {
            NeoLog.debug(tag, "getSystemConnected profile --> $profile")
            val mServices = bluetoothManager.getConnectedDevices(profile);
            NeoLog.debug(tag, "getSystemConnected GATT Size --> ${mServices.size}")
            GlobalScope.launch(Dispatchers.IO) {
                // Set after the first connect is posted so that later devices in the list are
                // skipped.
                var started = false
                mServices.forEach {
                    if (!started && isDeviceConnectable(it) && !isAddressConnected(it.address)) {
                        if (client == null || client?.isConnected() == false) {
                            val address = it.address
                            handler.post { if (!destroyed) connect(address) }
                            started = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止服务
     */
    private fun stopService() {
        stopSelf()
    }


    /**
     * 监听广播
     */
    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Bluetooth turning off disconnects the client and tells the helper, then returns without
        // passing the intent on. Every other intent must carry EXTRA_DEVICE and is handled in an
        // IO coroutine so isDeviceConnectable does not block the main thread.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:$action")
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(tag, " action: $action  state[$state]")
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        // 蓝牙关闭时需要断开链接
                        client?.disconnect(true)
                        bleClient.onBluetoothOff()
                        return
                    }
                }
            }
            // device 为空则返回
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            NeoLog.debug(tag, "onReceive action:$action address[${device.address}]")
            GlobalScope.launch(Dispatchers.IO) {
                //设备不可连接则返回
                if (!isDeviceConnectable(device)) {
                    return@launch
                }
                // An ACL link to the client's own address prompts autoConnect, so the app joins a
                // connection the system has just made.
                if (BluetoothDevice.ACTION_ACL_CONNECTED == action && client != null) {
                    //设备已连接到系统时，同步连接
                    if (device.address == client?.getDeviceAddress()) {
                        client?.autoConnect();
                    }
                }
                // After that, every intent for a connectable device, including ACL disconnects and
                // bond changes, is forwarded to the client.
                client?.onReceive(context, intent)
            }
        }
    }

    /**
     * 更新设备连接信息
     */
    fun updateConnectionStatus() {
        // Shows the notification when connected but never removes it. Auto mode is reported as on
        // only when auto mode and a connection hold together; every other case reports off.
        if (isConnected()) {
            showForegroundNotification()
        }
        if (isAutoMode() && isConnected()) {
            HeadsetReporter.reportAutoModeOn(deviceType, clientAddress)
        } else {
            HeadsetReporter.reportAutoModeOff(deviceType, clientAddress)
        }
        handleTemperatureLevel()
    }

    //根据温度进行处理
    private fun handleTemperatureLevel() {
        // Only runs in auto mode. Thresholds are checked from highest: 400 and above leads to
        // overheat handling, 350 to 399 pauses the client, and anything lower, including -1, asks
        // for a new reading. For example, 372 pauses.
        if (isAutoMode()) {
            if (temperature >= 400) {
                handleOverheat()
                HeadsetReporter.reportOverheat(deviceType, clientAddress)
            } else if (temperature >= 350) {
                pauseClient()
                HeadsetReporter.reportHighTemperature(deviceType, clientAddress)
            } else {
                readTemperature()
                HeadsetReporter.reportNormalTemperature(deviceType, clientAddress)
            }
        }
    }

    /**
     * 过热处理
     */
    override fun handleOverheat() {
        client?.handleOverheat()
    }

    /**
     * 暂停
     */
    override fun pauseClient() {
        client?.pause()
    }

    /**
     * The battery receiver's register call returns the current sticky battery intent, which seeds
     * temperature right away. The state receiver is registered before connectSystemDevices, so ACL
     * events that arrive after that attempt still reach the client.
     */
    override fun onCreate() {
        super.onCreate()
        gameMode = preferences.getBoolean("isGameMode", false)
        //注册
        val stateFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        registerReceiver(stateReceiver, stateFilter)
        val deviceFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryIntent = registerReceiver(temperatureReceiver, deviceFilter)
        temperature = batteryIntent?.getIntExtra("temperature", -1) ?: -1
        connectSystemDevices()
        val filter = IntentFilter("cn.dradaria.ble.jacket2.notification.click")
        registerReceiver(notificationReceiver, filter)
    }

    /**
     * The bind lifecycle overrides only log the client state and defer to BaseBleService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        NeoLog.debug(tag, "onBind connect state ${client?.getConnectionState()}")
        return super.onBind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        NeoLog.debug(tag, "onBind connect state ${client?.getConnectionState()}")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        NeoLog.debug(tag, "onBind connect state ${client?.getConnectionState()}")
    }

    /**
     * From API 26 every start promotes the service to foreground at once, as the platform needs
     * for services started with startForegroundService. START_STICKY restarts arrive with a null
     * intent, which the else branch handles.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(tag, " onCreate start foreground ")
            showForegroundNotification()
        } else {
            NeoLog.info(tag, "onCreate not start foreground")
        }
        val action = intent?.action ?: "null"
        NeoLog.debug(tag, "onStartCommand action: $action")
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            handleBluetoothStateChange()
        } else {
            handleNullIntent()
        }
        return START_STICKY;
    }

    /**
     * 处理蓝牙开关状态变化
     */
    private fun handleBluetoothStateChange() {
        // With Bluetooth off, the notification follows the client state and then the service stops
        // itself; with it on, handling matches a plain start.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val isEnable = adapter.isEnabled
        NeoLog.debug(tag, String.format("handleBluetoothStateChange isEnable=%b", isEnable))
        if (!isEnable) {
            broadcastConnection(client?.isConnected() ?: false)
            stopService()
        } else {
            handleNullIntent()
        }
    }

    /**
     * 处理非蓝牙状态变化的启动
     */
    private fun handleNullIntent() {
        // The game-mode path needs a known client address. An existing link only refreshes the
        // notification, and autoConnect is tried only when the system lists that address as
        // connected. Outside game mode, the notification just follows isConnected().
        NeoLog.debug(tag, "handleNullIntent")
        if (gameMode && BluetoothAdapter.getDefaultAdapter().isEnabled && !TextUtils.isEmpty(client?.getDeviceAddress())) {
            if (isConnected()) {
                broadcastConnection(true)
                return
            }
            var isLeftConnectToSystem = false
            BluetoothUtils.getSystemConnectedDevices().forEach {
                if (it.address == client?.getDeviceAddress()) {
                    isLeftConnectToSystem = true
                }
            }
            NeoLog.debug(tag, "isLeftConnectToSystem = $isLeftConnectToSystem")
            if (isLeftConnectToSystem) {
                NeoLog.debug(tag, "isLeftConnectToSystem auto connect")
                client?.autoConnect()
            }
        } else {
            broadcastConnection(isConnected())
        }
    }

    /**
     * destroyed is set before teardown so pending posted connects are skipped. Each of the three
     * receivers registered in onCreate is unregistered here, and the client is destroyed and
     * dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        NeoLog.debug(tag, "onDestroy")
        destroyed = true
        unregisterReceiver(stateReceiver)
        unregisterReceiver(temperatureReceiver)
        unregisterReceiver(notificationReceiver)
        client?.destroy()
        client = null
    }


    override fun stopNotify() {
        client?.stopNotify()
    }

    override fun startNotify() {
        client?.startNotify()
    }

    override fun readTemperature() {
        client?.readTemperature()
    }

    override fun updateDeviceType(deviceType: HeadsetType) {
        client?.updateDeviceType(deviceType)
    }

    /**
     * True only for a valid address equal to the client's address while connected; a null address
     * gives false.
     */
    override fun isAddressConnected(address: String?): Boolean {
        return BluetoothAdapter.checkBluetoothAddress(address) && address == client?.getDeviceAddress() && isConnected()
    }

    /**
     * 查询温度
     */
    override fun queryTemperature() {
        NeoLog.info(tag, "queryTemperature")
        client?.queryTemperature()
    }

    /**
     * Writes pass straight to the client and are dropped when there is none.
     */
    override fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, write: Boolean) {
        client?.writeCharacteristic(sUUID, cUUID, value, write)
    }

    /**
     * Receives the broadcast built in showForegroundNotification and reports the click with its
     * auto flag, treating a missing flag as false.
     */
    inner class NotificationClickReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info("JacketBLEService", " onReceive ${intent?.extras}")
            val isAuto = intent?.getBooleanExtra("auto", false) ?: false
            HeadsetReporter.reportNotificationClick(deviceType, isAuto)
        }
    }

    /**
     * First created when onCreate registers it, so onDestroy unregisters that same instance.
     */
    private val notificationReceiver: NotificationClickReceiver by lazy {
        NotificationClickReceiver()
    }

}
