/*
 * Runs a Bluetooth LE service for one jacket device. It holds at most one ResourceUtils client,
 * forwards control calls from its presenter interfaces to that client, and passes client callbacks
 * on to every registered JacketListener. Three receivers, registered in onCreate and unregistered
 * in onDestroy, feed it adapter and device events, battery temperature changes and notification
 * taps. Device events are checked for readiness on an IO coroutine before they reach the client. A
 * foreground notification is shown while connected and removed otherwise, and in auto mode it
 * shows the phone temperature.
 */
package cn.dradaria.device.manager.jacket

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
import android.content.SharedPreferences
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import base.R
import ble.DeviceSettings
import ble.JacketListener
import ble.OtaPresenter
import ble.PresenterCallback
import ble.PresenterContract
import ble.ResourceUtils
import bluetooth.ConnectedDeviceList
import bluetooth.DeviceReadiness
import bluetooth.ForegroundController
import cn.dradaria.device.apiservice.BlueFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cn.dradaria.baseres.utils.NeoLog
import model.HeadsetType
import report.HeadsetReporter
import service.ListenerService
import service.ServiceCallbacks
import utils.LocationUtils

open class JacketBLEService : ListenerService<JacketListener>(), JacketListener, PresenterContract, OtaPresenter,
    PresenterCallback, ServiceCallbacks {

    private val logTag = "JacketBLEService"
    private val deviceType = HeadsetType.JACKET
    /**
     * Runs connection-state dispatch, and the connects queued by restoreSystemConnections, on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val profileValue = BluetoothProfile.GATT_SERVER
    /**
     * Read once in onCreate from preferences. Only in game mode does handleNullIntent try to
     * reconnect the current client.
     */
    private var gameMode = false
    private val preferences: SharedPreferences by lazy {
        getSharedPreferences("extern_device", MODE_PRIVATE)
    }
    private val clickReceiver: NotificationClickReceiver by lazy {
        NotificationClickReceiver()
    }
    /**
     * Last battery reading, or -1 when unknown. It is seeded in onCreate and updated by
     * temperatureReceiver.
     */
    private var temperature = -1
    /**
     * Set in onDestroy so that connects already posted by restoreSystemConnections are skipped
     * once the service is gone.
     */
    private var destroyed = false


    /**
     * Acts only when a reading is present and differs from the stored one, so a broadcast that
     * repeats the seeded value changes nothing. On a change it shows or removes the notification
     * according to the connection state, then reruns the auto-temperature report.
     */
    private val temperatureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val temp = (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1)
            if (temp != -1) {
                if (temp != temperature) {
                    temperature = temp
                    if (client?.isConnected == true) {
                        showNotification()
                    } else {
                        hideNotification()
                    }
                    reportAutoTemperature()
                }
            }
        }

    }

    /**
     * Adapter STATE_OFF resets the client, refreshes bleManager and stops there. Any other intent
     * without a device extra is dropped. Device events go to an IO coroutine because isDeviceReady
     * suspends, and only ready devices reach the client. An ACL connect for the client's own
     * address also triggers client.connect() before the intent is forwarded.
     */
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(getLogTag(), "onReceive action:$action")
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, -1
                )
                NeoLog.info(getLogTag(), " action: $action  state[$state]")
                if (state == BluetoothAdapter.STATE_OFF) {
                    client?.reset(true)
                    bleManager.refresh()

                    return
                }
            }
            val device: BluetoothDevice =
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return


            NeoLog.debug(getLogTag(), "onReceive action:$action address[" + device.address + "]")
            GlobalScope.launch(Dispatchers.IO) {
                if (isDeviceReady(device)) {
                    if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
                        if (client != null) {
                            val address = device.address
                            if (address == client?.address) {
                                client?.connect()
                            }
                        }
                    }
                    client?.onReceive(context, intent)
                }
            }
        }

    }


    /**
     * The single device client. Only connectDevice replaces it and onDestroy clears it. While it
     * is null, every delegating call below does nothing.
     */
    var client: ResourceUtils? = null
        private set
    /**
     * Created on first use and passed to every client that connectDevice builds, so all clients
     * share it.
     */
    private val bleManager: BleManager by lazy {
        BleManager(
            this
        )
    }


    override fun onCreate() {
        super.onCreate()
        gameMode = preferences.getBoolean("isGameMode", false)
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        registerReceiver(bluetoothStateReceiver, intentFilter)
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the latest battery intent
        // at once. That seeds temperature before any broadcast arrives.
        temperature = registerReceiver(temperatureReceiver, batteryFilter)?.getIntExtra(
            BatteryManager.EXTRA_TEMPERATURE,
            -1
        ) ?: -1
        restoreSystemConnections()
        val clickFilter = IntentFilter("cn.dradaria.ble.jacket.notification.click")
        registerReceiver(clickReceiver, clickFilter)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        NeoLog.debug(getLogTag(), "onBind connect state ${client?.state}")
    }

    /**
     * On Android O and later the notification is posted through startForeground right away,
     * whatever the action. A restart after START_STICKY delivers a null intent, which becomes the
     * action "null" and so goes to handleNullIntent, as does any action other than an adapter
     * state change.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(getLogTag(), " onCreate start foreground ")
            showNotification()
        } else {
            NeoLog.info(getLogTag(), "onCreate not start foreground")
        }
        val action = intent?.action ?: "null"
        NeoLog.debug(getLogTag(), "onStartCommand action: $action")
        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            handleBluetoothStateChange()
        } else {
            handleNullIntent()
        }
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        NeoLog.debug(getLogTag(), "onBind connect state ${client?.state}")
        return super.onUnbind(intent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        NeoLog.debug(getLogTag(), "onBind connect state ${client?.state}")
        return super.onBind(intent)
    }

    /**
     * Only toggles the foreground notification; nothing is broadcast.
     */
    private fun broadcastConnectionState(connected: Boolean) {
        NeoLog.debug(getLogTag(), "broadcastConnectionState $connected")
        if (connected) {
            showNotification()
        } else {
            hideNotification()
        }

    }

    /**
     * Open so that a subclass can change the readiness rule. It suspends, so both callers run it
     * on an IO coroutine.
     */
    open suspend fun isDeviceReady(device: BluetoothDevice): Boolean {
        return DeviceReadiness.check(device)
    }

    /**
     * Listener dispatch is posted to the main thread. The notification update runs on the caller's
     * thread, and only when the transition involves STATE_DISCONNECTED: 2 => 0 and 0 => 1 update
     * it, while 1 => 2 does not.
     */
    override fun onConnectionStateChange(address: String, oldState: Int, newState: Int) {
        NeoLog.debug(getLogTag(), String.format("onConnectionStateChange %d => %d", oldState, newState))
        mainHandler.post { dispatchConnectionState(address, oldState, newState) }
        if (newState == BluetoothProfile.STATE_DISCONNECTED || oldState == BluetoothProfile.STATE_DISCONNECTED) {
            broadcastConnectionState(isConnected())
        }
    }

    override fun isConnected(): Boolean {
        return client?.isConnected ?: false
    }

    override fun getDeviceType(): HeadsetType {
        return deviceType
    }

    override fun getLogTag(): String {
        return logTag
    }

    /**
     * A connected device with auto mode off still gets reportDisconnected, because
     * reportAutoConnected needs both conditions to hold. The auto-temperature report runs
     * afterwards in either case.
     */
    fun refreshState() {
        if (isConnected()) {
            showNotification()
        }
        if (isAutoTemperature() && isConnected()) {
            HeadsetReporter.reportAutoConnected(getDeviceType(), getCurrentAddress())
        } else {
            HeadsetReporter.reportDisconnected(getDeviceType(), getCurrentAddress())
        }
        reportAutoTemperature()
    }

    /**
     * Returns without doing anything when the adapter is off or location is disabled. Readiness is
     * checked per device on an IO coroutine. Each connect is posted back to the main thread, where
     * destroyed and the client's connection are checked again, because both can change while the
     * coroutine runs.
     */
    override fun restoreSystemConnections() {
        val bluetoothManager = baseContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        if (!bluetoothManager.adapter.isEnabled) {
            return
        }
        if (!LocationUtils.isEnabled(this)) {
            return
        }
        NeoLog.debug(getLogTag(), "getSystemConnected profile --> $profileValue")
        val gatt = bluetoothManager.getConnectedDevices(profileValue)
        NeoLog.debug(getLogTag(), "getSystemConnected GATT Size --> ${gatt.size}")
        GlobalScope.launch(Dispatchers.IO) {
            for (device in gatt) {
                if (isDeviceReady(device)) {
                    // Skips the client's own connected device; the check below skips any other
                    // device while the client is connected.
                    if (!isAddressBonded(device.address)) {
                        mainHandler.post {
                            if (!destroyed && client?.isConnected != true) {
                                connectDevice(device.address)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getCurrentAddress(): String {
        return client?.address ?: ""
    }

    private fun isAutoTemperature(): Boolean {
        return DeviceSettings.isAutoEnabled()
    }

    /**
     * Does nothing when auto mode is off. A reading of 400 or more (40.0 degrees) resets the
     * client's temperature handling and reports overheat. A reading of 399 or less, including the
     * unknown value -1, starts the temperature watch and reports normal.
     */
    private fun reportAutoTemperature() {
        if (!isAutoTemperature()) {
            return
        }
        // battery temperature is reported in tenths of a degree
        if (temperature >= 400) {
            resetTemperature()
            HeadsetReporter.reportOverheat(getDeviceType(), getCurrentAddress())
        } else {
            startTemperatureWatch()
            HeadsetReporter.reportNormal(getDeviceType(), getCurrentAddress())
        }
    }

    /**
     * Each call rebuilds the notification and posts it with the same id, 2001, so it replaces the
     * current one instead of adding another.
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun showNotification() {
        ForegroundController.moveToForeground(this)

        val auto = isAutoTemperature()
        val title =
            getString(if (auto) R.string.temp_auto_running else R.string.jacket)
        NeoLog.info(getLogTag(), "start temperature $temperature")
        // The temperature is shown with one decimal, e.g. 365 becomes 36.5. With auto mode off or
        // no reading, the text is the connected string.
        val text = if (auto && temperature != -1) {
            String.format(getString(R.string.phone_temp), temperature / 10f)
        } else {
            getString(R.string.connected)
        }
        val bundle = Bundle().apply {
            putBoolean("hide_foreground_service", false)
        }
        val intent = Intent("cn.dradaria.ble.jacket.notification.click")
        intent.putExtra("auto", auto)
        // The request code and action are the same on every call, so FLAG_UPDATE_CURRENT puts the
        // current auto extra on the existing PendingIntent; NotificationClickReceiver reads it on
        // a tap.
        val pendingIntent = PendingIntent.getBroadcast(
            baseContext, 90909, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(
            this,
            "0x2002"
        )
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .addExtras(bundle)
            .setAutoCancel(false)
            .setGroup("cn.dradaria.externdevice.equipment")
            .setContentIntent(pendingIntent)
        startForeground(2001, builder.build())
    }

    private fun hideNotification() {
        // Passing true removes the notification as well as leaving the foreground state. The
        // service itself keeps running.
        stopForeground(true)
    }

    /**
     * Like the other delegating calls below, this does nothing while client is null.
     */
    override fun startHeartbeat() {
        client?.startHeartbeat()
    }

    override fun stopHeartbeat() {
        client?.stopHeartbeat()
    }

    override fun startTemperatureWatch() {
        client?.startTemperatureWatch()
    }

    /**
     * Listeners always get the value. The reporter gets it only when the client's temperature
     * feature is enabled.
     */
    override fun onTemperature(temperature: Int) {
        listeners().forEach { it.onTemperature(temperature) }
        if (client?.isTemperatureEnabled == true) {
            HeadsetReporter.reportTemperature(
                getDeviceType(),
                getCurrentAddress(),
                temperature.toString()
            )
        }
    }

    override fun pauseClient() {
        client?.pause()
    }

    override fun resumeClient() {
        client?.resume()
    }

    override fun stopClient() {
        client?.stop()
    }

    override fun queryTemperature() {
        NeoLog.info(getLogTag(), "queryTemperature")
        client?.requestTemperature()
    }

    override fun startScan() {
        client?.startScan()
    }

    override fun stopScan() {
        client?.stopScan()
    }

    override fun startPairing() {
        client?.startPairing()
    }

    override fun stopPairing() {
        client?.stopPairing()
    }

    /**
     * A client for another address is reset and discarded first, while a client for the same
     * address is reused; start() runs in both cases. The address is saved only if
     * checkBluetoothAddress accepts it, which needs upper-case hex pairs. A lower-case address,
     * for example, is still connected but not saved.
     */
    override fun connectDevice(address: String) {
        NeoLog.debug(getLogTag(), "connect  address = $address")
        if (client != null) {
            if (client!!.address != address) {
                NeoLog.info(getLogTag(), "connect client address not match, reset ")
                client!!.reset(true)
                client = null
            }
        }
        if (client == null) {
            NeoLog.debug(getLogTag(), "create address[$address] connect client ")
            client = ResourceUtils(applicationContext, this, address, bleManager)
        }
        client?.start()
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            NeoLog.info(getLogTag(), "save blueAddress [$address]")
            BlueFileHelper.save(getDeviceType(), address)
        }
    }

    override fun enableNotifications() {
        client?.enableNotifications()
    }

    override fun disableNotifications() {
        client?.disableNotifications()
    }

    override fun disconnectDevice() {
        client?.disconnect()
    }

    override fun readFanSpeed() {
        client?.readFanSpeed()
    }

    override fun onFanRead(speed: Int) {
        listeners().forEach { it.onFanRead(speed) }
    }

    override fun closeClient() {
        client?.close()
    }

    override fun readHallSensor() {
        client?.readHallSensor()
    }

    override fun onHallRead(value: Int) {
        listeners().forEach { it.onHallRead(value) }
    }

    override fun readLightSensor() {
        client?.readLightSensor()
    }

    override fun onLightRead(value: Int) {
        listeners().forEach { it.onLightRead(value) }
    }

    override fun onHardwareVersion(v: String) {
        listeners().forEach { it.onHardwareVersion(v) }
    }

    override fun readVersion() {
        client?.readVersion()
    }

    /**
     * Only the version string reaches listeners; customized is not passed on.
     */
    override fun onSoftwareVersion(v: String, customized: Boolean) {
        listeners().forEach { it.onSoftwareVersion(v) }
    }

    override fun readBattery() {
        client?.readBattery()
    }

    override fun releaseClient() {
        client?.release()
    }

    override fun startOta() {
        client?.startOta()
    }

    override fun cancelOta() {
        client?.cancelOta()
    }

    override fun onPushOTAProgress(progress: Int) {
        listeners().forEach { it.onPushOTAProgress(progress) }
    }

    override fun onPushOTASuccess() {
        listeners().forEach { it.onPushOTASuccess() }
    }

    override fun onPushOTAFailed() {
        listeners().forEach { it.onPushOTAFailed() }
    }

    override fun setDeviceType(deviceType: HeadsetType) {
        client?.setDeviceType(deviceType)
    }

    override fun pushOta() {
        client?.pushOta()
    }

    override fun readDeviceInfo() {
        client?.readDeviceInfo()
    }

    override fun resetTemperature() {
        client?.resetTemperature()
    }

    override fun readFirmware() {
        client?.readFirmware()
    }

    override fun onStatusChange(what: Int, arg1: Int) {
        listeners().forEach { it.onStatusChange(what, arg1) }
    }

    /**
     * Returns true unless the address is valid and matches the current client. In that case the
     * client is reset before unbond and the unbond result is returned. Any other address is left
     * untouched.
     */
    override fun unbondDevice(address: String): Boolean {
        NeoLog.debug(
            getLogTag(),
            "[BLEService] unBond address = $address  bluetoothClient?.currentDevice ${client?.address}"
        )
        var result = true
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            if (address == client?.address) {
                client?.reset(true)
                result = client?.unbond() ?: true
                NeoLog.debug(getLogTag(), "[BLEService] unBond address  one = $address")
            }
        }
        return result

    }

    /**
     * Setting destroyed stops connects still queued by restoreSystemConnections. The three
     * receivers unregistered here are the ones registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        NeoLog.debug(getLogTag(), "onDestroy")
        destroyed = true
        unregisterReceiver(bluetoothStateReceiver)
        unregisterReceiver(temperatureReceiver)
        unregisterReceiver(clickReceiver)
        client?.destroy()
        client = null
    }

    /**
     * Only the current client's address counts as bonded, while that client is connected.
     */
    override fun isAddressBonded(address: String?): Boolean {
        if (BluetoothAdapter.checkBluetoothAddress(address) && address == client?.address) {
            return isConnected()
        }
        return false
    }


    private fun stopService() {
        stopSelf()
    }

    /**
     * Reached from onStartCommand for an adapter state intent. With the adapter off it updates the
     * notification and stops the service; with it on it takes the same path as a null intent.
     */
    private fun handleBluetoothStateChange() {
        val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnable = adapter.isEnabled
        NeoLog.debug(getLogTag(), String.format("handleBluetoothStateChange isEnable=%b", isEnable))
        if (!isEnable) {
            broadcastConnectionState(client?.isConnected ?: false)
            stopService()
        } else {
            handleNullIntent()
        }
    }

    /**
     * Every early return only syncs the notification. A reconnect is tried only when all of these
     * hold: game mode is on, the adapter is on, the client has an address, that client is not yet
     * connected, and the address is found in ConnectedDeviceList.snapshot().
     */
    private fun handleNullIntent() {
        NeoLog.debug(getLogTag(), "handleNullIntent")
        if (!gameMode) {
            broadcastConnectionState(isConnected())
            return
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            broadcastConnectionState(isConnected())
            return
        } else {
            // Also true when client is null, because its address is then null.
            if (TextUtils.isEmpty(client?.address)) {
                broadcastConnectionState(isConnected())
                return
            }
            if (isConnected()) {
                broadcastConnectionState(true)
                return
            }
            //---------------默认蓝牙地址连接游戏手柄开始---------------.
            var isLeftConnectToSystem = false
            for (device in ConnectedDeviceList.snapshot()) {
                val add = device.address
                if (add == client?.address) {
                    isLeftConnectToSystem = true
                }
            }
            NeoLog.debug(getLogTag(), "isLeftConnectToSystem = $isLeftConnectToSystem")
            if (isLeftConnectToSystem) {
                NeoLog.debug(getLogTag(), "系统已连接手柄，游戏空间尝试自动连接")
                NeoLog.debug(getLogTag(), "isLeftConnectToSystem auto connect")
                client?.connect()
            }
        }
    }

    /**
     * Handles taps on the notification built in showNotification. The auto flag is the value
     * stored when that notification was last built, or false if it is missing.
     */
    inner class NotificationClickReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val auto = intent?.getBooleanExtra("auto", false) ?: false
            NeoLog.info(logTag, " onReceive ${intent?.extras} auto[$auto]")
            HeadsetReporter.reportAutoMode(facilityType = getDeviceType(), auto = auto)
        }

    }


}
