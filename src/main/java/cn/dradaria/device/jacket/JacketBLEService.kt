/*
 * Runs an Android service that keeps a single BLE client to one jacket device, forwards control
 * and read commands to it, and passes the client's callbacks on to every registered listener.
 * Bluetooth adapter, ACL and bond broadcasts go to the client after a connectability check.
 * Battery-temperature broadcasts drive the foreground notification and, in auto mode, switch the
 * device between high- and normal-temperature modes. onCreate registers three receivers, reads the
 * first temperature and tries to attach to GATT devices the system already has connected.
 * onStartCommand then syncs the notification, and onDestroy unregisters the receivers, sets the
 * destroyed flag and releases the client.
 */
package cn.dradaria.device.jacket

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
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cn.dradaria.device.ble.jacket.DeviceController
import cn.dradaria.device.ble.jacket.JacketClient
import cn.dradaria.device.ble.jacket.JacketListener
import cn.dradaria.device.ble.jacket.JacketProcessor
import cn.dradaria.device.ble.base.BaseBleService
import cn.dradaria.device.DeviceType
import cn.dradaria.device.BleDeviceUtil
import cn.dradaria.device.R
import cn.dradaria.device.settings.AutoModeHelper
import cn.dradaria.device.notification.NotificationHelper
import cn.dradaria.device.report.TemperatureReporter
import cn.dradaria.common.storage.DevicePrefs
import cn.dradaria.bluetooth.util.BluetoothHelper
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.externdevice.gamehandle.GameHandleListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class JacketBLEService : BaseBleService<JacketListener>(), JacketListener,
    GameHandleListener, DeviceController {

    /**
     * The one client this service talks to. It is null before the first connect and after
     * onDestroy, and connect replaces it when the address changes. While it is null every
     * delegating method does nothing.
     */
    var connectClient: JacketClient? = null
        private set
    private val tag = "JacketBLEService"
    private val deviceType = DeviceType.JACKET
    private val profileValue = BluetoothProfile.GATT_SERVER
    /**
     * Used to move connection-state notification and client creation off the IO coroutines and
     * onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val sharedPref by lazy { getSharedPreferences("extern_device", Context.MODE_PRIVATE) }
    /**
     * Read once in onCreate from the "isGameMode" preference, so a later change takes effect only
     * when the service is created again.
     */
    private var gameMode = false
    /**
     * Set in onDestroy so that connect tasks already posted to mainHandler do not build a new
     * client after the service is gone.
     */
    private var destroyed = false

    private val notificationIntentReceiver by lazy { NotificationIntentReceiver() }
    /**
     * Battery temperature in tenths of a degree Celsius, as the battery broadcast gives it, with
     * -1 meaning unknown; for example 352 means 35.2 °C.
     */
    private var temperature = -1
    private val processor by lazy { JacketProcessor(this) }

    private val temperatureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
            NeoLog.info(tag, "temp changed , temp $temp")
            // Readings of -1 and repeats of the last value are ignored, so battery broadcasts that
            // bring no new temperature neither repost the notification nor resend mode commands.
            if (temp != -1 && temp != temperature) {
                temperature = temp
                if (connectClient?.isConnected() == true) {
                    showForegroundNotification()
                } else {
                    hideForegroundNotification()
                }
                refreshAutoTemperature()
            }
        }
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:$action")
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(tag, " action: $action  state[$state]")
                // When the adapter turns off, the client is disconnected and the processor
                // released. The early return skips device handling; for other adapter states the
                // intent has no device extra, so the code below does nothing.
                if (state == BluetoothAdapter.STATE_OFF) {
                    connectClient?.disconnect(true)
                    processor.release()
                    return
                }
            }
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            device?.let {
                NeoLog.debug(tag, "onReceive action:$action address[${it.address}]")
                // isDeviceConnectable is a suspend function, so the check runs on an IO coroutine.
                // An ACL connect for the remembered device starts autoConnect before the intent is
                // also handed to the client.
                GlobalScope.launch(Dispatchers.IO) {
                    val isConnectable = isDeviceConnectable(it)
                    if (isConnectable) {
                        if (BluetoothDevice.ACTION_ACL_CONNECTED == action && connectClient != null
                            && it.address == connectClient?.currentDevice
                        ) {
                            connectClient?.autoConnect()
                        }
                        connectClient?.onReceive(context, intent)
                    }
                }
            }
        }
    }

    /**
     * With the adapter off, this syncs the notification to the current connection and stops the
     * service; with it on, it follows the same path as a start with no action.
     */
    private fun handleBluetoothStateChange() {
        val isEnable = BluetoothAdapter.getDefaultAdapter().isEnabled
        NeoLog.debug(tag, "handleBluetoothStateChange isEnable=%b".format(isEnable))
        if (!isEnable) {
            broadcastConnectionState(connectClient?.isConnected() ?: false)
            terminateService()
            return
        }
        handleNullIntent()
    }

    /**
     * In game mode, with the adapter on and a remembered address, it either confirms an existing
     * connection or starts autoConnect when the system already has that device linked. In every
     * other case it just syncs the notification.
     */
    private fun handleNullIntent() {
        NeoLog.debug(tag, "handleNullIntent")
        if (gameMode) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled && !TextUtils.isEmpty(connectClient?.currentDevice)) {
                //游戏空间尝试自动连接
                if (isConnected()) {
                    broadcastConnectionState(true)
                    return
                }
                // Becomes true if the system's connected-device list contains the client's
                // address, even while this client itself is not connected.
                var isLeftConnectToSystem = false
                for (device in BluetoothHelper.getConnectedDevices()) {
                    if (device.address == connectClient?.currentDevice) {
                        isLeftConnectToSystem = true
                    }
                }
                NeoLog.debug(tag, "isLeftConnectToSystem = $isLeftConnectToSystem")
                if (isLeftConnectToSystem) {
                    NeoLog.debug(tag, "系统已连接手柄，游戏空间尝试自动连接")
                    NeoLog.debug(tag, "isLeftConnectToSystem auto connect")
                    connectClient?.autoConnect()
                }
                // This game-mode branch returns without touching the notification when the device
                // is not connected, so any notification already shown stays.
                return
            }
        }
        broadcastConnectionState(isConnected())
    }

    /**
     * An empty string when there is no client; it is only passed to the reporters.
     */
    private fun getClientAddress(): String = connectClient?.currentDevice ?: ""
    private fun terminateService() = stopSelf()

    private fun isAutoMode() = AutoModeHelper.isEnabled()

    /**
     * Does nothing unless auto mode is on. 400 tenths is 40.0 °C: a reading of 412 applies the
     * high mode, 385 applies the normal mode, and -1 applies neither, so no command and no report
     * go out.
     */
    private fun refreshAutoTemperature() {
        if (isAutoMode()) {
            val temp = temperature
            if (temp >= 400) {
                applyHighTempMode()
                TemperatureReporter.reportHighTempMode(getDeviceType(), getClientAddress())
            } else if (temp >= 0) {
                applyNormalTempMode()
                TemperatureReporter.reportNormalTempMode(getDeviceType(), getClientAddress())
            }
        }
    }

    /**
     * Posts the service's foreground notification. The title depends on auto mode; in auto mode
     * with a known temperature the text shows degrees, so 365 becomes 36.5, and otherwise it shows
     * the connected text. It runs again on each connection or temperature change and replaces the
     * earlier notification.
     */
    @SuppressWarnings("all")
    @SuppressLint("LaunchActivityFromNotification")
    private fun showForegroundNotification() {
        NotificationHelper.createNotificationChannel(this)
        val autoMode = isAutoMode()
        val title = getString(if (autoMode) R.string.temp_auto_running else R.string.jacket)
        NeoLog.info(tag, "start temperature $temperature")
        val text =
            if (autoMode && temperature != -1) getString(R.string.phone_temp).format(temperature / 10f) else
                getString(R.string.connected)
        val extras = Bundle().apply {
            putBoolean("hide_foreground_service", false)
        }

        // The action matches the filter registered for notificationIntentReceiver in onCreate, so
        // a tap is handled by this same service. FLAG_UPDATE_CURRENT makes the latest auto flag
        // replace the one in the existing pending intent.
        val intent = Intent("cn.dradaria.ble.jacket.notification.click")
        intent.putExtra("auto", autoMode)
        val pendingIntent = PendingIntent.getBroadcast(
            baseContext,
            90909, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val extBuilder = NotificationCompat.Builder(this, "0x2002")
        extBuilder.d(R.drawable.ic_launcher)
            .b(title)
            .a(text)
            .a(extras)
            .c(false)
            .a("cn.dradaria.externdevice.equipment")
            .setContentIntent(pendingIntent)

        // The same notification id is used every time, so each call updates the one foreground
        // notification instead of adding another.
        startForeground(2001, extBuilder.a())
    }

    private fun hideForegroundNotification() {
        // Passing true also removes the notification, not just the foreground status.
        stopForeground(true)
    }

    /**
     * Sends no broadcast; it only shows the foreground notification when connected and removes it
     * otherwise.
     */
    private fun broadcastConnectionState(isConnect: Boolean) {
        NeoLog.debug(tag, "broadcastConnectionState $isConnect")
        if (isConnect) {
            showForegroundNotification()
        } else {
            hideForegroundNotification()
        }
    }

    /**
     * Open so a subclass can change which devices count as connectable; it is suspend and is
     * called only from IO coroutines.
     */
    open suspend fun isDeviceConnectable(device: BluetoothDevice): Boolean {
        return BleDeviceUtil.isConnectableDevice(device)
    }

    override fun setDeviceType(deviceType: DeviceType) {
        connectClient?.setDeviceType(deviceType)
    }

    /**
     * A client for a different address is disconnected and dropped first; one for the same address
     * is reused. Example: client on A, connect(B) disconnects A, creates and connects a client for
     * B, then saves B. The address is saved only if its format is valid.
     */
    override fun connect(address: String) {
        NeoLog.debug(tag, "connect  address = $address")
        if (connectClient != null && connectClient?.currentDevice != address) {
            NeoLog.info(tag, "connect client address not match, reset ")
            connectClient?.disconnect(true)
            connectClient = null
        }
        if (connectClient == null) {
            NeoLog.debug(tag, "create address[$address] connect client ")
            connectClient = JacketClient(this, this, address, processor)
        }
        connectClient?.connect()
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            NeoLog.info(tag, "save blueAddress [$address]")
            DevicePrefs.saveAddress(getDeviceType(), address)
        }
    }

    /**
     * Listeners are always notified on the main thread. The notification is refreshed only when
     * the old or new state is 0.
     */
    override fun onConnectionStateChange(address: String, oldState: Int, newState: Int) {
        NeoLog.debug(tag, String.format("onConnectionStateChange %d => %d", oldState, newState))
        mainHandler.post { notifyConnectionState(address, oldState, newState) }
        if (newState == 0 || oldState == 0) {
            broadcastConnectionState(isConnected())
        }
    }

    override fun isConnectable(address: String?): Boolean {
        // True only for the current client's device while it is connected.
        return BluetoothAdapter.checkBluetoothAddress(address) && address == connectClient?.currentDevice && isConnected()
    }

    /**
     * Lists devices the system reports as connected on the GATT_SERVER profile and checks each one
     * on an IO coroutine. A device that passes is connected on the main thread, and only while
     * there is still no connected client.
     */
    override fun connectSystemDevices() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter.isEnabled) {
            NeoLog.debug(tag, "getSystemConnected profile --> $profileValue")
            val bluetoothManager = baseContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val devives = bluetoothManager.getConnectedDevices(profileValue)
            NeoLog.debug(tag, "getSystemConnected GATT Size --> ${devives.size}")
            GlobalScope.launch(Dispatchers.IO) {
                devives.forEach {
                    if (isDeviceConnectable(it) && !isConnectable(it.address) && connectClient?.isConnected() != true) {
                        val address = it.address
                        // The client is only created or replaced on the main thread.
                        mainHandler.post {
                            // The checks are repeated on the main thread because the state may
                            // have changed since the IO check, or the service may have been
                            // destroyed while the task was queued.
                            if (!destroyed && !isConnectable(address) && connectClient?.isConnected() != true) {
                                connect(address)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true, doing nothing, when the address is invalid or is not the current client's.
     * Otherwise it disconnects and returns removeBond's result, or true if the client became null
     * in between.
     */
    override fun unBond(address: String): Boolean {
        NeoLog.debug(tag, "[BLEService] unBond address = $address" + "  bluetoothClient?.currentDevice ${connectClient?.currentDevice}")
        var isSuccess = true
        if (BluetoothAdapter.checkBluetoothAddress(address) && connectClient?.currentDevice == address) {
            connectClient?.disconnect(true)
            connectClient?.removeBond()?.let {
                isSuccess = it
            }
            NeoLog.debug(tag, "[BLEService] unBond address  one = $address")
        }
        return isSuccess
    }

    override fun getTag() = tag

    override fun isConnected(): Boolean {
        return connectClient?.isConnected() ?: false
    }

    /**
     * These delegators, like the ones below, return Unit when there is no client, so the call is
     * dropped without error.
     */
    override fun readFan() = connectClient?.readFan() ?: Unit

    override fun readHall() = connectClient?.readHall() ?: Unit

    override fun readLight() = connectClient?.readLight() ?: Unit

    override fun applyHighTempMode() = connectClient?.applyHighTempMode() ?: Unit

    override fun readHardwareVersion() = connectClient?.readHardwareVersion() ?: Unit

    override fun readSoftwareVersion() = connectClient?.readSoftwareVersion() ?: Unit

    override fun applyNormalTempMode() = connectClient?.applyNormalTempMode() ?: Unit

    protected open fun getDeviceType(): DeviceType = deviceType

    /**
     * Reports auto mode as off whenever the device is not connected, even if auto mode is enabled,
     * then reapplies the temperature mode.
     */
    fun refreshAutoModeState() {
        if (isConnected()) {
            showForegroundNotification()
        }
        if (isAutoMode() && isConnected()) {
            TemperatureReporter.reportAutoModeOn(getDeviceType(), getClientAddress())
        } else {
            TemperatureReporter.reportAutoModeOff(getDeviceType(), getClientAddress())
        }
        refreshAutoTemperature()
    }

    override fun onBind(intent: Intent?): IBinder? {
        NeoLog.debug(tag, "onBind connect state ${connectClient?.getConnectState()?.toString()}")
        return super.onBind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        NeoLog.debug(tag, "onBind connect state ${connectClient?.getConnectState()?.toString()}")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        NeoLog.debug(tag, "onBind connect state ${connectClient?.getConnectState()?.toString()}")
    }

    /**
     * The battery-changed broadcast is sticky, so registerReceiver returns the last one and gives
     * a starting temperature at once. The client lookup runs only after both receivers are
     * registered.
     */
    override fun onCreate() {
        super.onCreate()
        gameMode = sharedPref.getBoolean("isGameMode", false)
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        registerReceiver(bluetoothStateReceiver, intentFilter)

        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = registerReceiver(temperatureReceiver, batteryFilter)
        temperature = batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        connectSystemDevices()
        val intentNotification = IntentFilter("cn.dradaria.ble.jacket.notification.click")
        registerReceiver(notificationIntentReceiver, intentNotification)
    }

    /**
     * From Android O on, the notification is posted first on every start, even when disconnected;
     * the dispatch that follows may remove it again. START_STICKY restarts bring a null intent,
     * which goes to handleNullIntent.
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
        when (action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> handleBluetoothStateChange()
            else -> handleNullIntent()
        }
        return START_STICKY
    }

    /**
     * destroyed is set before the client is released so that connect tasks still queued from
     * connectSystemDevices skip their work.
     */
    override fun onDestroy() {
        super.onDestroy()
        NeoLog.debug(tag, "onDestroy")
        unregisterReceiver(bluetoothStateReceiver)
        unregisterReceiver(temperatureReceiver)
        unregisterReceiver(notificationIntentReceiver)
        destroyed = true
        connectClient?.release()
        connectClient = null
    }

    /*********************************************连接相关回调方法**********************************************/
    override fun onFanRead(value: Int) {
        // This and the following callbacks pass each client event unchanged to every listener held
        // by the base service.
        listeners.forEach {
            it.onFanRead(value)
        }
    }

    override fun onHallRead(value: Int) {
        listeners.forEach {
            it.onHallRead(value)
        }
    }

    override fun onHardwareVersion(v: String) {
        listeners.forEach {
            it.onHardwareVersion(v)
        }
    }

    override fun onLightRead(value: Int) {
        listeners.forEach {
            it.onLightRead(value)
        }
    }

    override fun onPushOTAFailed() {
        listeners.forEach {
            it.onPushOTAFailed()
        }
    }

    override fun onPushOTAProgress(value: Int) {
        listeners.forEach {
            it.onPushOTAProgress(value)
        }
    }

    override fun onPushOTASuccess() {
        listeners.forEach {
            it.onPushOTASuccess()
        }
    }

    override fun onSoftwareVersion(v: String, isFactory: Boolean) {
        listeners.forEach {
            it.onSoftwareVersion(v)
        }
    }

    override fun onStatusChange(fan: Int, temperature: Int) {
        listeners.forEach {
            it.onStatusChange(fan, temperature)
        }
    }

    /**
     * Listeners always get the value; the reporter gets it only while the client has temperature
     * reporting enabled, with an empty address if the client is gone.
     */
    override fun onTemperature(value: Int) {
        listeners.forEach {
            it.onTemperature(value)
        }
        if (connectClient?.isTemperatureReportEnabled() == true) {
            TemperatureReporter.reportTemperature(getDeviceType(), connectClient?.currentDevice
                ?: "", value.toString())
        }
    }

    /**********************************************JacketClient接口**********************************************/
    open fun readStatus() = connectClient?.readStatus() ?: Unit

    open fun startOta() = connectClient?.startOta() ?: Unit

    open fun stopOta() = connectClient?.stopOta() ?: Unit

    /**
     * Unlike the other delegators, this one logs each request before forwarding it.
     */
    open fun queryTemperature() {
        NeoLog.info(tag, "queryTemperature")
        connectClient?.queryTemperature()
    }

    open fun turnFanOn() = connectClient?.turnFanOn() ?: Unit

    open fun turnFanOff() = connectClient?.turnFanOff() ?: Unit

    open fun turnLightOn() = connectClient?.turnLightOn() ?: Unit

    open fun turnLightOff() = connectClient?.turnLightOff() ?: Unit

    open fun setFanLow() = connectClient?.setFanLow() ?: Unit

    open fun setFanMedium() = connectClient?.setFanMedium() ?: Unit

    open fun setFanHigh() = connectClient?.setFanHigh() ?: Unit

    open fun setLightModeSteady() = connectClient?.setLightModeSteady() ?: Unit

    open fun setLightModeBreathing() = connectClient?.setLightModeBreathing() ?: Unit

    open fun setLightModeFlowing() = connectClient?.setLightModeFlowing() ?: Unit

    open fun setLightModeFlashing() = connectClient?.setLightModeFlashing() ?: Unit

    open fun enableAutoMode() = connectClient?.enableAutoMode() ?: Unit

    open fun disableAutoMode() = connectClient?.disableAutoMode() ?: Unit

    open fun enterGameMode() = connectClient?.enterGameMode() ?: Unit

    open fun exitGameMode() = connectClient?.exitGameMode() ?: Unit

    open fun resetDevice() = connectClient?.resetDevice() ?: Unit

    /**
     * Reports a tap on the notification together with the auto flag stored in the pending intent,
     * which is false when the extra is missing.
     */
    inner class NotificationIntentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val auto = intent?.getBooleanExtra("auto", false) ?: false
            NeoLog.info(tag, " onReceive ${intent?.extras} auto[${auto}]")
            TemperatureReporter.reportNotificationClick(getDeviceType(), auto)
        }
    }
}
