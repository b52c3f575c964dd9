/*
 * Runs an Android service that keeps at most one Bluetooth client for a jacket device, connects it
 * by address, and fans the client's readings out to registered listeners. Broadcast receivers
 * forward adapter, ACL and bond events to the client, and battery temperature changes drive the
 * foreground notification and the switch between normal and high-temperature modes. onCreate
 * registers the receivers and tries to adopt a device the system already has connected. onDestroy
 * unregisters them and destroys the client, setting a flag so reconnects that were already queued
 * are skipped. The foreground notification is shown while the client is connected and removed
 * otherwise.
 */
package cn.dradaria.device.manager.jacket3

import a2.DeviceSettings
import a2.OtaPresenter
import a2.PresenterCallback
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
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
import cn.dradaria.device.apiservice.BlueFileHelper
import d3.LocationUtils
import f2.BluetoothClient
import cn.dradaria.baseres.utils.NeoLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import r1.IconResources
import r1.StringResources
import s1.HeadsetReporter
import v1.HeadsetType
import v2.Jacket3Callback
import w1.BaseBLEService
import w1.DeviceService
import x2.BluetoothUtils
import x2.GattUtils
import x2.NotificationUtils

/**
 * The service passes itself as the callback to each BluetoothClient it creates, so the client's
 * on* readings come back here and are relayed to every listener returned by callbacks().
 */
class Jacket3BLEService: BaseBLEService<Jacket3Callback>(), Jacket3Callback, OtaPresenter, PresenterCallback, DeviceService {

    override fun getTag(): String {
        return tag
    }

    val deviceType: HeadsetType = HeadsetType.JACKET3

    /**
     * Read from preferences only in onCreate, so a change to the stored flag takes effect only
     * when the service is created again.
     */
    private var gameMode = false
    /**
     * Set in onDestroy and checked inside the reconnect runnable posted by
     * restoreSystemConnections, so a post that runs after destruction does not create a new
     * client.
     */
    private var destroyed = false
    private val tag = "Jacket3BLEService"
    private val profileValue = BluetoothProfile.GATT_SERVER
    /**
     * Bound to the main looper, so listener notifications and queued connectToAddress calls run on
     * the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until connectToAddress runs, is replaced when a different address is requested,
     * and is cleared in onDestroy; every pass-through call is skipped while it is null.
     */
    var client: BluetoothClient ?= null
        private set
    /**
     * Lazy, so the lookup waits until its first use in onCreate, after the service's context is
     * attached.
     */
    private val preferences by lazy {
        getSharedPreferences("extern_device", Context.MODE_PRIVATE)
    }
    private val autoReceiver by lazy {  AutoModeReceiver() }

    /**
     * Battery temperature in tenths of a degree, for example 415 for 41.5 °C; -1 means it is not
     * known yet.
     */
    private var temperature = -1
    /**
     * Missing (-1) and unchanged values are ignored, so the notification is rebuilt and a mode
     * command sent only when the reading actually changes.
     */
    private val temperatureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
            if (temp == -1 || temp == temperature) {
                return
            }
            temperature = temp

            if (client?.isConnected() == true) {
                showForegroundNotification()
            } else {
                stopForegroundNotification()
            }
            updateTemperatureDisplay()
        }
    }

    /**
     * Adapter-off disconnects the client and resets the shared manager. Every other event, and any
     * other adapter state, must carry a device extra or it is dropped.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:$action")
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(tag, " action: $action  state[$state]")
                if (state == BluetoothAdapter.STATE_OFF) {
                    client?.disconnect(true)
                    jacketManager.reset()
                    return
                }
            }
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            NeoLog.debug(tag, "onReceive action:$action address[${device.address}]")
            // Runs in a coroutine because checkDeviceConnected is a suspend function.
            GlobalScope.launch(x9.v0_2.c()) {
                // Events are passed on only when the GATT check reports the device connected.
                if (checkDeviceConnected(device) != true) {
                   return@launch
                }
                // 连接了当前不连接的设备
                if (BluetoothDevice.ACTION_ACL_CONNECTED == action && client != null) {
                    if (device.address == client?.currentDevice) {
                        client?.reconnect()
                    }
                }
                client?.onReceive(context, intent)
            }

        }
    }

    /**
     * One instance is shared by every BluetoothClient this service creates, so adapter-off reset
     * clears state across client replacements.
     */
    private val jacketManager: Jacket3Manager by lazy { Jacket3Manager(this) }

    override fun setDeviceType(type: HeadsetType) {
        client?.setDeviceType(type)
    }


    override fun onBind(intent: Intent?): IBinder? {
        NeoLog.debug(tag, "onBind connect state ${client?.connectState}")
        return super.onBind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        NeoLog.debug(tag, "onBind connect state ${client?.connectState}")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        NeoLog.debug(tag, "onBind connect state ${client?.connectState}")
        return super.onUnbind(intent)
    }



    /**
     * The receivers are registered here, before restoreSystemConnections, so that any client it
     * creates already gets the adapter and ACL events.
     */
    override fun onCreate() {
        super.onCreate()
        gameMode = preferences.getBoolean("isGameMode", false)
        registerReceiver(bluetoothReceiver, IntentFilter().apply {
            this.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            this.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            this.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            this.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            this.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        })

        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent
        // and seeds the temperature at once. It stays -1 when no extra is present.
        temperature =registerReceiver(temperatureReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        restoreSystemConnections()

        registerReceiver(autoReceiver, IntentFilter("cn.dradaria.ble.jacket3.notification.click"))
    }

    /**
     * On Android O and later the notification is shown first, because a service started in the
     * foreground must call startForeground promptly. handleNullIntent may then remove it again if
     * nothing is connected.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(getTag(), " onCreate start foreground ")
            showForegroundNotification()
        } else {
            NeoLog.info(getTag(), "onCreate not start foreground")
        }
        // A null intent, as delivered after a sticky restart, and any action other than adapter
        // state change both lead to handleNullIntent.
        val action = if (intent != null) intent.action else "null"
        NeoLog.debug(tag, "onStartCommand action: $action")
        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            handleBluetoothStateChange()
        } else {
            handleNullIntent()
        }
        // START_STICKY makes the system recreate the service after it is killed and call this with
        // a null intent.
        return Service.START_STICKY
    }

    /**
     * destroyed is set before the client is destroyed, so posts already queued by
     * restoreSystemConnections see it. Each of the three receivers was registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        NeoLog.debug(tag, "onDestroy")
        destroyed = true
        unregisterReceiver(bluetoothReceiver)
        unregisterReceiver(temperatureReceiver)
        unregisterReceiver(autoReceiver)
        client?.destroy()
        client = null
    }

    /**
     * When the adapter is off, the notification follows the client state and the service stops.
     * When it is on, this behaves like a null intent.
     */
    private fun handleBluetoothStateChange() {
        val enable = BluetoothAdapter.getDefaultAdapter().isEnabled
        NeoLog.debug(tag, String.format("handleBluetoothStateChange isEnable=%b", enable))
        if (!enable) {
            updateForegroundState(client?.isConnected() ?: false)
            stopService()
        } else {
            handleNullIntent()
        }
    }
    /**
     * Auto-reconnect needs game mode, an enabled adapter and a known client address. It reconnects
     * only when the system already lists that address as connected; otherwise the notification is
     * left as it is.
     */
    private fun handleNullIntent() {
        NeoLog.debug(tag, "handleNullIntent")
        // 游戏模式开启，蓝牙已打开，自动连接夹克
        if (gameMode && BluetoothAdapter.getDefaultAdapter().isEnabled && !TextUtils.isEmpty(client?.currentDevice)) {
            if (isConnected()) {
                updateForegroundState(true)
            } else {
                var isLeftConnectToSystem = false
                val gattList = BluetoothUtils.getConnectedDevices()
                for (temp in gattList) {
                    if (temp.address == client?.currentDevice) {
                        isLeftConnectToSystem = true
                    }
                }
                NeoLog.debug(tag, "isLeftConnectToSystem = $isLeftConnectToSystem")
                if (isLeftConnectToSystem) {
                    NeoLog.debug(tag, "isLeftConnectToSystem auto connect")
                    client?.reconnect()
                }
            }
        } else {
            // Outside game mode the notification simply follows the client's connection state.
            updateForegroundState(isConnected())
        }
    }
    /**
     * Read again from DeviceSettings on each access, so a toggle elsewhere is seen on the next
     * call.
     */
    private val isAutoMode: Boolean
        get() = DeviceSettings.Instance.isAutoMode()
    private fun updateForegroundState(isConnected: Boolean) {
        NeoLog.debug(tag, "broadcastConnectionState $isConnected")
        if (isConnected) {
            showForegroundNotification()
        } else {
            stopForegroundNotification()
        }
    }
    private fun stopService() {
        stopSelf()
    }
    /**
     * Does nothing while auto mode is off. 400 is 40.0 °C: a reading of 400 enters high-temp mode,
     * 399 enters normal mode, and each call both sends the command and reports it.
     */
    private fun updateTemperatureDisplay() {
        if (isAutoMode) {
            // battery temperature is in tenths of a degree Celsius
            if (this.temperature >= 400) {
                enterHighTempMode()
                HeadsetReporter.reportHighTemperature(deviceType,  getClientAddress())
            } else {
                enterNormalMode()
                HeadsetReporter.reportNormalTemperature(deviceType, getClientAddress())
            }
        }
    }
    /**
     * Title and text depend on auto mode: with a known temperature of 385 the text shows 38.5
     * through the phone_temp format, otherwise the connected string. Tapping the notification
     * broadcasts the click action that AutoModeReceiver handles.
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun showForegroundNotification() {
        NotificationUtils.createNotificationChannel(this)
        val isAuto = isAutoMode
        val title = getString(if (isAuto) StringResources.temp_auto_running else StringResources.jacket3)
        NeoLog.info(getTag(), "start temperature $temperature")
        val text = if (isAuto && temperature != -1) {
            String.format(getString(StringResources.phone_temp), temperature / 10.0f)
        } else {
            getString(StringResources.connected)
        }
        val bundle = Bundle().apply { this.putBoolean("hide_foreground_service", false) }
        val intent = Intent("cn.dradaria.ble.jacket3.notification.click").apply {
            putExtra("auto", isAuto)
        }
        // The fixed request code together with FLAG_UPDATE_CURRENT makes repeated calls reuse one
        // PendingIntent and only refresh its "auto" extra.
        val pendingIntent = PendingIntent.getBroadcast(baseContext, 90909, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(this, "0x2002").run {
            this.setSmallIcon(IconResources.ic_launcher)
            this.k(title)
                .j(text)
                .b(bundle)
                .u(false)
                .p("cn.dradaria.externdevice.equipment")
                .setContentIntent(pendingIntent)
        }.build()
        // The same notification id is used every time, so each call replaces the notification
        // already shown.
        startForeground(2004, notification)
    }

    /**
     * Passing true also removes the notification.
     */
    private fun stopForegroundNotification() {
        stopForeground(true)
    }
    override fun isConnected() = client?.isConnected() ?: false
    override suspend fun checkDeviceConnected(device: BluetoothDevice): Boolean = GattUtils.isDeviceConnected(device)
    override fun queryChargeState() {
        client?.queryChargeState()
    }
    /**
     * Gives an empty string when there is no client, so reports still receive an address argument.
     */
    private fun getClientAddress() = client?.currentDevice ?: ""
    /**
     * Only shows the notification (it never stops it). It reports auto mode on only when auto mode
     * is enabled and a client is connected, then reapplies the temperature mode.
     */
    fun refreshNotificationState() {
        if (isConnected()) {
            showForegroundNotification()
        }
        if (isAutoMode && isConnected()) {
            HeadsetReporter.reportAutoModeOn(deviceType, getClientAddress())
        } else {
            HeadsetReporter.reportAutoModeOff(deviceType, getClientAddress())
        }
        updateTemperatureDisplay()
    }
    override fun startClient() {
        client?.start()
    }
    override fun enableNotifications() {
        client?.enableNotifications()
    }
    override fun disableNotifications() {
        client?.disableNotifications()
    }
    override fun queryTemperature() {
        NeoLog.info(getTag(), "queryTemperature")
        client?.queryTemperature()
    }
    override fun writeCharacteristic(serviceId: String, characteristicId: String, data: ByteArray, multiOperate: Boolean) {
        client?.writeCharacteristic(serviceId, characteristicId, data, multiOperate)
    }

    /**
     * Listeners are notified on the main thread through the handler, while the foreground state is
     * updated on the calling thread after a disconnect.
     */
    override fun onConnectionStateChanged(address: String, status: Int, newState: Int) {
        NeoLog.debug(getTag(), String.format("onConnectionStateChange %d => %d", status, newState))
        handler.post {
            notifyConnectionStateChanged(address, status, newState)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED || status == BluetoothProfile.STATE_DISCONNECTED) {
            updateForegroundState(isConnected())
        }
    }
    override fun pauseSync() {
        client?.pauseSync()
    }
    override fun enterHighTempMode() {
        client?.enterHighTempMode()
    }
    /**
     * Requesting address B while the client holds A disconnects and drops A, then creates a client
     * for B; the same address reuses the existing client. connect() is called either way, but the
     * address is saved only when it has a valid format.
     */
    override fun connectToAddress(blueAddress: String) {
        NeoLog.debug(tag, "connect  address = $blueAddress")
        if (client != null && client?.currentDevice != blueAddress) {
            NeoLog.info(tag, "connect client address not match, reset ")
            client?.disconnect(true)
            client = null
        }
        if (client == null) {
            NeoLog.debug(tag, "create address[$blueAddress] connect client ")
            client = BluetoothClient(this, this, blueAddress, jacketManager)
        }
        client?.connect()
        if (BluetoothAdapter.checkBluetoothAddress(blueAddress)) {
            NeoLog.info(tag, "save blueAddress [$blueAddress]")
            BlueFileHelper.save(deviceType, blueAddress)
        }
    }

    /**
     * True only for the current client's device while it is connected.
     */
    override fun isConnected(blueAddress: String?) = if (BluetoothAdapter.checkBluetoothAddress(blueAddress) && blueAddress == client?.currentDevice) {
        isConnected()
    } else false

    override fun disconnectClient() {
        client?.disconnectClient()
    }
    override fun release() {
        client?.release()
    }
    override fun queryFanState() {
        client?.queryFanState()
    }
    override fun queryLightState() {
        client?.queryLightState()
    }
    override fun queryHallState() {
        client?.queryHallState()
    }
    override fun enterNormalMode() {
        client?.enterNormalMode()
    }
    /**
     * Each reading method relays the same data to every registered listener, in the order
     * callbacks() returns them.
     */
    override fun onChargeRead(data: ByteArray) {
        callbacks().forEach { it.onChargeRead(data) }
    }
    override fun onFanRead(data: ByteArray) {
        callbacks().forEach { it.onFanRead(data) }
    }
    override fun onLightRead(data: ByteArray) {
        callbacks().forEach { it.onLightRead(data) }
    }
    override fun onStatusChange(data: ByteArray) {
        callbacks().forEach { it.onStatusChange(data) }
    }

    /**
     * When the client allows it, the raw bytes are also reported as text, for example [12, 34]
     * becomes "[12, 34]".
     */
    override fun onTemperature(data: ByteArray) {
        callbacks().forEach { it.onTemperature(data) }
        if (client?.shouldReportTemperature() == true) {
            HeadsetReporter.reportTemperature(deviceType, getClientAddress(), data.contentToString())
        }
    }

    override fun onHallRead(data: ByteArray) {
        callbacks().forEach { it.onHallRead(data) }
    }
    override fun onHardwareVersion(version: String) {
        callbacks().forEach { it.onHardwareVersion(version) }
    }
    override fun onSoftwareVersion(version: String, isUpdate: Boolean) {
        callbacks().forEach { it.onSoftwareVersion(version) }
    }
    override fun onPushOTAProgress(progress: Int) {
        callbacks().forEach { it.onPushOTAProgress(progress) }
    }
    override fun onPushOTASuccess() {
        callbacks().forEach { it.onPushOTASuccess() }
    }
    override fun onPushOTAFailed() {
        callbacks().forEach { it.onPushOTAFailed() }
    }

    /**
     * Returns early when the adapter is off or location permission is missing. Each device in the
     * system's GATT_SERVER list that the GATT check confirms, and that is not already connected
     * here, gets a connectToAddress posted to the main thread.
     */
    override fun restoreSystemConnections() {
        val manager = baseContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        if (!manager.adapter.isEnabled || !LocationUtils.hasLocationPermission(this)) {
            return
        }
        NeoLog.debug(tag, "getSystemConnected profile --> $profileValue")
        val gattList = manager.getConnectedDevices(profileValue)
        NeoLog.debug(tag, "getSystemConnected GATT Size --> ${gattList.size}")
        GlobalScope.launch(x9.v0_2.c()) {
            gattList?.forEach { gatt ->
                if (checkDeviceConnected(gatt) == true && !isConnected(gatt.address) && client?.isConnected() != true) {
                    handler.post {
                        // Re-checked inside the post because the coroutine may queue several
                        // devices, or the service may be destroyed, before the post runs.
                        if (!destroyed && client?.isConnected() != true) connectToAddress(gatt.address)
                    }
                }
            }
        }

    }

    /**
     * Receives the notification click broadcast and reports it with the "auto" extra, which
     * defaults to false when missing.
     */
    inner class AutoModeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info("JacketBLEService", " onReceive ${intent?.extras}")
            HeadsetReporter.reportNotificationClick(deviceType, intent?.getBooleanExtra("auto", false) ?: false)
        }
    }


    /**
     * Returns true without any action when the address is malformed or differs from the client's.
     * Otherwise it disconnects first, then returns the client's unbond result, falling back to
     * true when there is no client.
     */
    override fun unbondDevice(address: String): Boolean {
        NeoLog.debug(tag, "[BLEService] unBond address = ${address}  bluetoothClient?.currentDevice ${client?.currentDevice}")
        var result = true
        if (BluetoothAdapter.checkBluetoothAddress(address) && client?.currentDevice == address) {
            client?.disconnect(true)
            result = client?.unbond() ?: result
            NeoLog.debug(tag, "[BLEService] unBond address  one = $address")
        }
        return result
    }

}
