/*
 * Runs a background service that keeps one BLE link to a jacket device through a single GattClient
 * and passes that client's events on to every registered Jacket2Callback listener. onCreate
 * registers three broadcast receivers and onDestroy removes them. Bluetooth adapter and device
 * broadcasts are filtered through checkDevice on an IO coroutine and then handed to the client.
 * The phone's battery temperature drives the foreground notification text and, in auto mode, the
 * heating or cooling commands sent to the device. State shared across these paths includes
 * bleClient, temperature, isGameMode and isDestroyed.
 */
package cn.dradaria.device.jacket2

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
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
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.common.bluetooth.BluetoothHelper
import cn.dradaria.data.DevicePrefs
import cn.dradaria.device.AutoModeHelper
import cn.dradaria.device.BleDeviceUtil
import cn.dradaria.device.DeviceType
import cn.dradaria.device.NotificationHelper
import cn.dradaria.device.R
import cn.dradaria.device.ble.base.BaseBleService
import cn.dradaria.device.ble.jacket2.DeviceEventListener
import cn.dradaria.device.ble.jacket2.GattClient
import cn.dradaria.device.ble.jacket2.Jacket2Processor
import cn.dradaria.device.report.TemperatureReporter
import cn.dradaria.device.ui.jacket2.Jacket2Callback
import cn.dradaria.externdevice.gamehandle.GameHandleListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Jacket2BLEService : BaseBleService<Jacket2Callback>(), Jacket2Callback,
    DeviceEventListener, GameHandleListener {
    /**
     * Work from IO coroutines and GATT callbacks is posted here so that listener dispatch and
     * connect calls run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last battery temperature in tenths of a degree Celsius, with -1 meaning unknown; for example
     * 352 means 35.2 °C.
     */
    private var temperature = -1
    private val deviceType: DeviceType = DeviceType.JACKET2
    private val tag = "Jacket2BLEService"
    /**
     * Passed to BluetoothManager.getConnectedDevices in connectSystemDevices.
     */
    private val profileValue: Int = 8 // BluetoothProfile.GATT_SERVER
    /**
     * Holds at most one client at a time; connectDevice replaces it when the address changes and
     * onDestroy nulls it, so every use goes through a safe call.
     */
    var bleClient: GattClient? = null
        private set
    /**
     * Read only once in onCreate, so a later change to the preference does not affect a running
     * instance; it gates the reconnect branch in handleNullIntent.
     */
    private var isGameMode = false
    /**
     * Checked inside runnables posted by connectSystemDevices, so a connect still queued after
     * onDestroy does not create a new client.
     */
    private var isDestroyed = false
    private val sharedPref: SharedPreferences by lazy {
        getSharedPreferences("extern_device", Context.MODE_PRIVATE)
    }

    /**
     * One processor is shared by every GattClient this service creates, and it is reset when the
     * adapter turns off.
     */
    private val processor: Jacket2Processor by lazy {
        Jacket2Processor(this)
    }
    private val notificationIntentReceiver: NotificationIntentReceiver by lazy {
        NotificationIntentReceiver()
    }

    /**
     * Receives the broadcast fired when the user taps the foreground notification and reports the
     * tap, using the "auto" extra stored when the notification was built (false if absent).
     */
    inner class NotificationIntentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info("JacketBLEService", " onReceive " + intent?.extras)
            val isAuto = intent?.getBooleanExtra("auto", false) ?: false
            TemperatureReporter.reportNotificationClick(getDeviceType(), isAuto)
        }
    }

    /**
     * Read fresh from AutoModeHelper on each access, so a toggle takes effect at the next
     * notification rebuild or temperature check.
     */
    private val isAutoMode: Boolean
        get() {
            return AutoModeHelper.isAutoEnabled()
        }

    private fun stopService() {
        stopSelf()
    }

    /**
     * ACTION_BATTERY_CHANGED fires often, so the receiver acts only on a valid reading that
     * differs from the stored one; for example 352 followed by 352 is ignored, while 352 followed
     * by 401 rebuilds the notification and re-runs reportTemperature.
     */
    private val temperatureReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1

                NeoLog.info(tag, "temp changed , temp $temp")
                if (temp != -1 && temp != temperature) {
                    temperature = temp
                    // The notification is rebuilt only while connected so that it shows the new
                    // temperature; otherwise the foreground state is dropped.
                    if (bleClient?.isConnected() == true) {
                        startForegroundNotification()
                    } else {
                        stopForegroundNotification()
                    }
                    reportTemperature()
                }
            }
        }

    override fun onCreate() {
        super.onCreate()
        isGameMode = sharedPref.getBoolean("isGameMode", false)
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        // Registered before connectSystemDevices runs, so adapter and device broadcasts arriving
        // during the first connect are not missed.
        registerReceiver(connectionStateReceiver, filter)

        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // For a sticky broadcast, registerReceiver returns the current battery intent, which seeds
        // temperature immediately instead of waiting for the next change.
        val batteryStatus: Intent? = registerReceiver(temperatureReceiver, batteryFilter)
        temperature = batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        connectSystemDevices()
        val notificationFilter = IntentFilter("cn.dradaria.ble.jacket2.notification.click")
        registerReceiver(notificationIntentReceiver, notificationFilter)

    }


    /**
     * Handles adapter shutdown synchronously; every other action needs a BluetoothDevice extra and
     * is processed on an IO coroutine.
     */
    private val connectionStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:${action}")
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(tag, " action: ${action}  state[${state}]")
                // When the adapter turns off, the client is disconnected and the processor reset;
                // returning here skips the device lookup, because this broadcast normally carries
                // no EXTRA_DEVICE.
                if (state == BluetoothAdapter.STATE_OFF) {
                    bleClient?.disconnect(true)
                    processor.reset()
                    return
                }
            }
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                ?: return
            NeoLog.debug(tag, "onReceive action:${action} address[${device.address}]")
            // checkDevice is a suspend function, so filtering runs on Dispatchers.IO and bleClient
            // is read off the main thread here.
            GlobalScope.launch(Dispatchers.IO) {
                if (checkDevice(device)) {
                    // A link-layer connect for the address the client already tracks triggers a
                    // reconnect before the intent itself is forwarded.
                    if (BluetoothDevice.ACTION_ACL_CONNECTED == action && bleClient != null) {
                        if (device.address == bleClient?.currentDevice)
                            bleClient?.reconnect()
                    }
                    bleClient?.onReceive(context, intent)
                }
            }
        }
    }


    override suspend fun checkDevice(device: BluetoothDevice): Boolean = BleDeviceUtil.isSupportedDevice(device)

    /**
     * Listener dispatch is posted to the main thread, but the notification toggle runs on the
     * calling thread and only when either state is 0; for example 2 => 0 drops the notification, 1
     * => 2 leaves it alone, and 0 => 1 uses whatever isConnected() reports at that moment.
     */
    override fun onConnectionStateChanged(
        address: String,
        newState: Int,
        oldState: Int
    ) {
        val tips = String.format(
            "onConnectionStateChange %d => %d",
            newState, oldState
        )
        NeoLog.debug(tag, tips)
        mainHandler.post {
            dispatchConnectionStateChange(address, newState, oldState)
        }
        if (newState == 0 || oldState == 0) broadcastConnectionState(isConnected())
    }

    override fun onDestroy() {
        super.onDestroy()
        NeoLog.debug(tag, "onDestroy")
        unregisterReceiver(connectionStateReceiver)
        unregisterReceiver(temperatureReceiver)
        unregisterReceiver(notificationIntentReceiver)
        // isDestroyed is set before the client is released, so queued connect runnables see it and
        // skip.
        isDestroyed = true
        bleClient?.release()
        bleClient = null
    }

    /**
     * Forwards raw device temperature bytes to all listeners, then reports them only when the
     * client allows it, sending an empty address if there is no current device and the bytes
     * formatted as, for example, "[1, 2]".
     */
    override fun onTemperature(value: ByteArray) {
        for (callback in listeners()) {
            callback.onTemperature(value)
        }
        if (bleClient?.shouldReportTemperature() == true) {
            TemperatureReporter.reportTemperatureData(deviceType, (bleClient?.currentDevice ?: ""), value.contentToString())
        }
    }

    /**
     * Does nothing when no client exists yet.
     */
    override fun writeToDevice(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        enable: Boolean
    ) {
        bleClient?.writeToDevice(sUUID, cUUID, value, enable)
    }

    override fun onSoftwareVersion(v: String, fecbash: Boolean) {
        for (callback in listeners()) {
            callback.onSoftwareVersion(v)
        }
    }

    override fun onHardwareVersion(v: String) {
        for (callback in listeners()) {
            callback.onHardwareVersion(v)
        }
    }

    override fun onStatusChange(value: ByteArray) {
        for (callback in listeners()) {
            callback.onStatusChange(value)
        }
    }

    override fun onFanRead(value: ByteArray) {
        for (callback in listeners()) {
            callback.onFanRead(value)
        }
    }

    override fun onHallRead(value: ByteArray) {
        for (callback in listeners()) {
            callback.onHallRead(value)
        }
    }

    override fun onLightRead(value: ByteArray) {
        for (callback in listeners()) {
            callback.onLightRead(value)
        }
    }

    override fun onPushOTASuccess() {
        for (callback in listeners()) {
            callback.onPushOTASuccess()
        }
    }

    override fun onPushOTAFailed() {
        for (callback in listeners()) {
            callback.onPushOTAFailed()
        }
    }

    override fun onPushOTAProgress(progress: Int) {
        for (callback in listeners()) {
            callback.onPushOTAProgress(progress)
        }
    }

    /**
     * Applies only in auto mode. At 400 or more a temperature update is requested, at 350 to 399
     * warm mode is set, and at 0 to 349 low-temperature mode is set; -1 or negative readings do
     * nothing. For example 372 selects warm mode.
     */
    private fun reportTemperature() {
        // battery temperature is given in tenths of a degree Celsius
        if (isAutoMode) {
            if (temperature >= 40 * 10) {
                requestTemperatureUpdate()
                TemperatureReporter.reportHighTemperature(deviceType, getClientAddress())
            } else if (temperature >= 35 * 10) {
                setWarmMode()
                TemperatureReporter.reportWarmTemperature(deviceType, getClientAddress())
            } else if (temperature >= 0) {
                setLowTempMode()
                TemperatureReporter.reportNormalTemperature(deviceType, getClientAddress())
            }
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun startForegroundNotification() {
        NotificationHelper.createChannel(this)
        val isAuto = isAutoMode
        val title =
            getString(if (isAuto) R.string.temp_auto_running else R.string.jacket2)
        NeoLog.info(tag, "start temperature $temperature")
        val text = if (isAuto && temperature != -1) {
            String.format(getString(R.string.phone_temp), temperature / 10.0f)
        } else {
            getString(R.string.connected)
        }
        val bundle = Bundle().apply {
            putBoolean("hide_foreground_service", false)
        }
        val intent = Intent("cn.dradaria.ble.jacket2.notification.click").apply {
            putExtra("auto", isAuto)
        }
        // A fixed request code with FLAG_UPDATE_CURRENT makes each rebuild update the "auto" extra
        // of the same PendingIntent rather than creating a new one.
        val reqCode = 90909
        val pendingIntent: PendingIntent =
            PendingIntent.getBroadcast(baseContext, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(this, "0x2002")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .addExtras(bundle)
            .setOngoing(false)
            .setGroup("cn.dradaria.externdevice.equipment")
            .setContentIntent(pendingIntent)
            .build()
        startForeground(2002, builder)
    }

    private fun stopForegroundNotification() {
        // Passing true also removes the notification, not just the foreground status.
        stopForeground(true)
    }

    private fun broadcastConnectionState(connected: Boolean) {
        NeoLog.debug(tag, "broadcastConnectionState $connected")
        if (connected) {
            startForegroundNotification()
        } else {
            stopForegroundNotification()
        }
    }

    private fun getClientAddress(): String {
        val address = bleClient?.currentDevice
        return address ?: ""
    }

    /**
     * checkBluetoothAddress rejects null and malformed strings before the address is compared with
     * the client's device.
     */
    override fun isAddressConnected(address: String?): Boolean {
        // True only for the current client's device while it is connected.
        return BluetoothAdapter.checkBluetoothAddress(address) && address == bleClient?.currentDevice && isConnected()
    }


    /**
     * Finds devices the system already holds on the given profile and connects to the first
     * supported one that is not already this client's device, doing the connect on the main
     * thread.
     */
    override fun connectSystemDevices() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (!adapter.isEnabled) return

        NeoLog.debug(tag, "getSystemConnected profile --> $profileValue")
        val bluetoothManager =
            baseContext.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        @SuppressLint("MissingPermission") val connections =
            bluetoothManager.getConnectedDevices(profileValue)
        NeoLog.debug(tag, "getSystemConnected GATT Size --> ${connections.size}")
        GlobalScope.launch(Dispatchers.IO) {
            for (conn in connections) {
                if (checkDevice(conn) && !isAddressConnected(conn.address)) {
                    mainHandler.post {
                        // Re-checked when the runnable runs, because the service may have been
                        // destroyed or a client connected after the IO loop queued it.
                        if (!isDestroyed && bleClient?.isConnected() != true)
                            connectDevice(conn.address)
                    }
                }
            }
        }
    }


    override fun setWarmMode() {
        bleClient?.setWarmMode()
    }

    override fun setCoolMode() {
        bleClient?.setCoolMode()
    }

    override fun stopCooling() {
        bleClient?.stopCooling()
    }

    override fun setLowTempMode() {
        bleClient?.setLowTempMode()
    }

    /**
     * Forwards only to the client; this service's own deviceType stays JACKET2.
     */
    override fun setDeviceType(deviceType: DeviceType) {
        bleClient?.setDeviceType(deviceType)
    }

    /**
     * Reuses the client for the same address and only calls connect again; a different address
     * disconnects and drops the old client first. For example, with a client on A,
     * connectDevice(B) disconnects A, creates a client for B and saves B if it is a well-formed
     * address.
     */
    override fun connectDevice(address: String) {
        NeoLog.debug(tag, "connect  address = $address")
        if (bleClient != null && bleClient?.currentDevice != address) {
            NeoLog.info(tag, "connect client address not match, reset ")
            bleClient?.disconnect(true)
            bleClient = null
        }
        if (bleClient == null) {
            NeoLog.debug(tag, "create address[$address] connect client ")
            bleClient = GattClient(this, this, address, processor)
        }
        bleClient?.connect()
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            NeoLog.info(tag, "save blueAddress [$address]")
            DevicePrefs.saveAddress(deviceType, address)
        }
    }

    /**
     * An enabled adapter follows the same path as a restart with no intent; a disabled adapter
     * syncs the notification and then stops the service.
     */
    private fun handleBluetoothStateChange() {
        val enabled = BluetoothAdapter.getDefaultAdapter().isEnabled
        val debugTag = String.format("handleBluetoothStateChange isEnable=%b", enabled)
        NeoLog.debug(tag, debugTag)
        if (enabled) {
            handleNullIntent()
        } else {
            broadcastConnectionState(bleClient?.isConnected() ?: false)
            stopService()
        }
    }

    /**
     * On Android O and later a service started for the foreground must call startForeground
     * promptly, so the notification is posted before any other handling. START_STICKY makes the
     * system restart the service with a null intent, which falls into handleNullIntent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(tag, " onCreate start foreground ")
            startForegroundNotification()
        } else {
            NeoLog.info(tag, "onCreate not start foreground")
        }
        // A missing intent or action becomes "null", so any action other than ACTION_STATE_CHANGED
        // takes the handleNullIntent path.
        val action = intent?.action ?: "null"
        NeoLog.debug(tag, "onStartCommand action: $action")
        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            handleBluetoothStateChange()
        } else {
            handleNullIntent()
        }
        return Service.START_STICKY
    }

    /**
     * Outside game mode this only syncs the notification with the link state. In game mode, with
     * the adapter on and a known device that is disconnected, it reconnects only if the system's
     * connected-device list still contains that address.
     */
    private fun handleNullIntent() {
        NeoLog.debug(tag, "handleNullIntent")
        if (!isGameMode) {
            broadcastConnectionState(isConnected())
            return
        }
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled || TextUtils.isEmpty(bleClient?.currentDevice)) {
            broadcastConnectionState(isConnected())
        } else if (!isConnected()) {
            var isLeftConnectToSystem = false
            val connDevices = BluetoothHelper.getConnectedDevices()
            for (device in connDevices) {
                if (device.address == bleClient?.currentDevice) {
                    isLeftConnectToSystem = true
                }
            }
            NeoLog.debug(tag, "isLeftConnectToSystem = $isLeftConnectToSystem")
            if (isLeftConnectToSystem) {
                NeoLog.debug(tag, "isLeftConnectToSystem auto connect")
                bleClient?.reconnect()
            }
        } else {
            broadcastConnectionState(true)
        }
    }

    override fun resetClient() {
        bleClient?.reset()
    }

    override fun resumeClient() {
        bleClient?.resume()
    }

    override fun startClient() {
        bleClient?.start()
    }

    override fun stopClientScan() {
        bleClient?.stopScan()
    }

    override fun stopClient() {
        bleClient?.stop()
    }

    override fun getTag(): String {
        return tag
    }

    override fun isConnected(): Boolean {
        return bleClient?.isConnected() ?: false
    }

    /**
     * Returns true when there is nothing to unbind, meaning a malformed address or one that is not
     * the client's device. For the current device it disconnects, then returns removeBond's
     * result, or true if the client became null in between.
     */
    override fun unBondDevice(address: String): Boolean {
        NeoLog.debug(tag, "[BLEService] unBond address = ${address}  bluetoothClient?.currentDevice ${bleClient?.currentDevice}")
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            val currentDevice = bleClient?.currentDevice
            if (currentDevice == address) {
                bleClient?.disconnect(true)
                val b = bleClient?.removeBond() ?: true
                NeoLog.debug(tag, "[BLEService] unBond address  one = ${address}")
                return b
            }
        }
        return true
    }

    /**
     * The bind lifecycle overrides only log the client's connect state and defer to the base
     * class.
     */
    override fun onBind(intent: Intent?): IBinder? {
        NeoLog.debug(tag, "onBind connect state ${bleClient?.connectState()}")
        return super.onBind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        NeoLog.debug(tag, "onBind connect state ${bleClient?.connectState()}")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        NeoLog.debug(tag, "onBind connect state ${bleClient?.connectState()}")
        return super.onUnbind(intent)
    }


    override fun requestTemperatureUpdate() {
        bleClient?.requestTemperatureUpdate()
    }

    fun getDeviceType(): DeviceType {
        return deviceType
    }


    /**
     * Refreshes the notification when connected and reports auto mode as on only when it is
     * enabled and connected, so a disconnected link reports off even with auto enabled. It then
     * re-applies the temperature thresholds.
     */
    fun updateConnectionMode() {
        if (isConnected())
            startForegroundNotification()
        if (isAutoMode && isConnected()) {
            TemperatureReporter.reportAutoModeOn(deviceType, getClientAddress())
        } else {
            TemperatureReporter.reportAutoModeOff(deviceType, getClientAddress())
        }
        reportTemperature()
    }

    /**
     * Does nothing when no client exists.
     */
    override fun queryTemperature() {
        NeoLog.info(tag, "queryTemperature")
        bleClient?.queryTemperature()
    }
}
