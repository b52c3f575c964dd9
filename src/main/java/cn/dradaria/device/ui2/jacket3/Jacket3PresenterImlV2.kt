package cn.dradaria.device.ui2.jacket3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.codec.OtaFileStore
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.apiservice.BlueFileHelper
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.bluetooth.jacket3.Jacket3LightHelper
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.entity.OtaVersion

/**
 * Presenter of the Jacket3 family screens and device cards (Jacket3/4/5/5 Lite/6/6 Pro/6 Pro Plus/
 * 8 Pro): it sends the screen's commands to the jacket's manager and runs the OTA check, download
 * and push, reporting "new version" to its listener. [device] keys the stored OTA file and the
 * last connected address.
 */
open class Jacket3PresenterImlV2(
    listener: DeviceListenerV2?,
    protected open val device: Device,
    var jacketManager: Jacket3ManagerV2
) : Jacket3BaseController(listener) {

    protected open val tag = "Jacket3PresenterImlV2"

    private var initialized = false
    private var receiverRegistered = false
    private var receiverContext: Context? = null

    /** Set while a firmware push runs, so the screens skip scanning meanwhile. */
    private var otaRunning = false
    private var forceCheck = true
    private var otaDownloaded = false
    private var newVersion = ""
    private var connectedVersion = ""
    private var forceUpgradeType = 0
    private var otaScanCallback: ScanCallback? = null

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(tag, "bluetooth state[$state]")
                // Bluetooth switched on: reconnect to the last device 2000 ms later.
                if (state == BluetoothAdapter.STATE_ON) {
                    postDelayedOnMainThread(2000) { autoConnect() }
                }
            }
        }
    }

    // ---------------- listener and lifecycle ----------------

    fun isInitialized(): Boolean = initialized

    override fun initialize(context: Context) {
        initialized = true
        jacketManager.onAttachActivity(context)
        if (!receiverRegistered) {
            receiverRegistered = true
            receiverContext = context
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(stateReceiver, filter)
            }
        }
    }

    /** Unregistering a receiver that is not registered throws, hence the flag. */
    fun unregisterStateReceiver(context: Context) {
        if (receiverRegistered) {
            (receiverContext ?: context).unregisterReceiver(stateReceiver)
            receiverRegistered = false
            receiverContext = null
        }
    }

    fun registerListener(listener: DeviceListenerV2) {
        jacketManager.addBLECallback(listener)
    }

    fun unregisterListener(listener: DeviceListenerV2) {
        jacketManager.removeCallback(listener)
    }

    override fun addBlECallback(callback: DeviceListenerV2, flag: Boolean) {
        jacketManager.addBLECallback(callback, flag)
    }

    override fun removeBleCallback(callback: DeviceListenerV2) {
        unregisterListener(callback)
    }

    /** A device card going away: it no longer receives results. The shared manager stays. */
    fun release() {
        view?.let { unregisterListener(it) }
        detach()
    }

    // ---------------- connection ----------------

    override fun isConnected(): Boolean = jacketManager.isBluetoothConnected()

    override fun isBusy(): Boolean = jacketManager.isBluetoothConnecting()

    override fun isPairing(): Boolean = jacketManager.isBluetoothBonding()

    /** Connect request from the screen (button or Bluetooth just switched on). */
    override fun connect(address: String) {
        jacketManager.connect(address)
    }

    /** Reconnect to an address after the OTA flow dropped or moved the device. */
    override fun reconnect(address: String) {
        jacketManager.connectQuick(address)
    }

    override fun connect(context: Context) {
        jacketManager.onAttachActivity(context)
        autoConnect()
    }

    /** Connects the last saved address; nothing happens without Bluetooth or a saved address. */
    override fun autoConnect() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            NeoLog.info(tag, "autoConnect bluetooth off or missing")
            return
        }
        val last = jacketManager.getCurrAddress().ifEmpty { BlueFileHelper.get(device) }
        NeoLog.info(tag, "autoConnect [$last]")
        if (BluetoothAdapter.checkBluetoothAddress(last)) {
            jacketManager.connectQuick(last)
        }
    }

    fun scanAndConnect() {
        jacketManager.startScan()
    }

    /** After the device came back in another mode (OTA), connect it again as [deviceType]. */
    fun connectDevice(deviceType: Device) {
        jacketManager.setDeviceType(deviceType)
        reconnect(jacketManager.getCurrAddress())
    }

    override fun disconnect() {
        jacketManager.disconnect()
    }

    override fun startScan() {
        jacketManager.startScan()
    }

    override fun stopScan() {
        jacketManager.stopScan()
    }

    override fun startPairing() {
        jacketManager.startScan()
    }

    override fun stopPairing() {
        jacketManager.stopScan()
    }

    /** Scans with the screen's own callback for the address the jacket takes in OTA mode. */
    @SuppressLint("MissingPermission")
    fun startOtaScan(callback: ScanCallback) {
        val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner ?: return
        stopOtaScan()
        otaScanCallback = callback
        scanner.startScan(callback)
    }

    @SuppressLint("MissingPermission")
    fun stopOtaScan() {
        val callback = otaScanCallback ?: return
        otaScanCallback = null
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(callback)
    }

    // ---------------- device commands ----------------

    fun writeHallAuto() {
        jacketManager.getBluetoothClient()?.setHall()
    }

    fun writeHallOn() {
        jacketManager.getBluetoothClient()?.setHallOn()
    }

    fun writeHallOff() {
        jacketManager.getBluetoothClient()?.setHallOff()
    }

    /** The fan speed of the jackets with a speed bar. */
    fun writeFanSpeed(value: ByteArray) {
        jacketManager.writeFanSpeed(value)
    }

    /** The fan level of the jackets with level buttons (2 strong, 3 strongest). */
    fun writeFanLevel(level: Int) {
        jacketManager.setFanLevel(byteArrayOf(level.toByte()))
    }

    override fun writeAutoTempControl(open: Boolean) {
        if (open) jacketManager.setAutoTempOn() else jacketManager.setAutoTempOff()
    }

    /** In automatic mode the jacket picks the fan speed itself; the screen reads it back. */
    fun startAutoFan() {
        jacketManager.queryFanSpeed()
    }

    fun stopAutoFan() {
        jacketManager.queryFanLevel()
    }

    fun openOverclockingMode() {
        jacketManager.getBluetoothClient()?.writeOverclockingModeOn()
    }

    fun closeOverclockingMode() {
        jacketManager.getBluetoothClient()?.writeOverclockingModeOff()
    }

    fun readOverclockingMode() {
        jacketManager.queryOverclockingMode()
    }

    fun readLight() {
        jacketManager.queryLight()
    }

    fun readSoftwareVersion() {
        jacketManager.querySoftVersion()
    }

    fun writeLight(value: ByteArray, needResponse: Boolean) {
        jacketManager.sendLightCommand(value, needResponse)
    }

    fun setColorValue(lightMode: Int, colorMode: Int, colorValue: ByteArray) {
        jacketManager.saveLightSettings(lightMode, colorMode, colorValue)
    }

    /**
     * Saved light mode and colour mode (Int.MIN_VALUE where nothing was saved) and the saved colour
     * as RGB bytes, or the default colour.
     */
    fun getColorTriple(): Triple<Int, Int, ByteArray> {
        val config = jacketManager.getLightConfig()
        val color = if (config.third != Int.MIN_VALUE) {
            config.third.colorToBytes().sliceArray(1 until 4)
        } else {
            Jacket3LightHelper.defaultColor()
        }
        return Triple(config.first, config.second, color)
    }

    /** The hidden debug entry (five taps on the name): the jacket switches to its OTA mode. */
    override fun openDebugMode() {
        jacketManager.getBluetoothClient()?.switchOtaMode()
    }

    // ---------------- OTA ----------------

    fun isOtaEnabled(): Boolean = otaRunning

    fun pushOta(deviceType: Device) {
        otaRunning = true
        jacketManager.setDeviceType(deviceType)
        jacketManager.startOtaUpgrade()
    }

    fun startOta() {
        pushOta(device)
    }

    /**
     * Called with every software version the jacket reports: offers the stored newer file, or
     * asks the server (always on the first read after the presenter starts).
     */
    override fun saveSoftwareVersion(version: String, address: String) {
        connectedVersion = version
        val lastVersion = OtaFileStore.getVersion(device)
        if (forceCheck) {
            forceCheck = false
            checkOtaVersion(version, address)
            return
        }
        if (lastVersion.isNullOrBlank()) {
            checkOtaVersion(version, address)
            return
        }
        if (lastVersion == version) {
            view?.hasNewOta(false, version, version, 0, null)
            return
        }
        val file = OtaFileStore.getFile(device)
        if (file != null && file.exists()) {
            newVersion = lastVersion
            view?.hasNewOta(true, version, lastVersion, OtaFileStore.getUpgradeType(device), OtaFileStore.getDesc(device))
        } else {
            checkOtaVersion(version, address)
        }
    }

    /** The version read after a push: the push succeeded when it is the version pushed. */
    override fun confirmOtaVersion(version: String) {
        otaRunning = false
        if (version == newVersion) {
            NeoLog.info(tag, "ota push success [$version]")
            OtaApi.reportOtaUpgrade(newVersion, device, OtaStatus.PUSH_SUCCESS)
        } else {
            NeoLog.info(tag, "ota push failed, version[$version] != [$newVersion]")
            reportOtaFailed()
        }
    }

    override fun reportOtaFailed() {
        otaRunning = false
        OtaApi.reportOtaUpgrade(newVersion, device, OtaStatus.PUSH_FAILED)
    }

    /** Fetches the newest firmware for the connected version and downloads it; [result] gets the outcome. */
    fun downloadOtaFile(result: (Boolean) -> Unit) {
        val version = connectedVersion.ifEmpty { OtaFileStore.getVersion(device) ?: "" }
        OtaApi.getOtaVersion(version, device, jacketManager.getCurrAddress(), object : RequestListener<OtaVersion> {
            override fun onSuccess(t: OtaVersion?, message: String?) {
                if (t == null) {
                    runOnUiThread { result(false) }
                    return
                }
                newVersion = t.version_code
                OtaApi.downOtaFile(t.download_url, t.version_code, device, t.checksum ?: "",
                    object : FileDownloadListener {
                        override fun onProgressChange(current: Long, total: Long) {}
                        override fun onSuccess() {
                            otaDownloaded = true
                            runOnUiThread { result(true) }
                        }
                        override fun onError(errCode: Int?, errDesc: String?) {
                            runOnUiThread { result(false) }
                        }
                        override fun onRedirectProgress(url: String?) {}
                    })
            }

            override fun onError(e: Throwable?, message: String?) {
                runOnUiThread { result(false) }
            }
        })
    }

    private fun checkOtaVersion(currVersion: String, address: String) {
        // A file already downloaded is not fetched again until the next forced check.
        if (otaDownloaded && !forceCheck) {
            NeoLog.info(tag, "ota file already downloaded")
            return
        }
        OtaApi.getOtaVersion(currVersion, device, address, object : RequestListener<OtaVersion> {
            override fun onSuccess(t: OtaVersion?, message: String?) {
                if (t == null) {
                    runOnUiThread { view?.hasNewOta(false, currVersion, currVersion, 0, null) }
                    return
                }
                newVersion = t.version_code
                forceUpgradeType = t.force_upgrade_type ?: 0
                val updateContent = t.update_content
                OtaApi.downOtaFile(t.download_url, newVersion, device, t.checksum ?: "",
                    object : FileDownloadListener {
                        override fun onProgressChange(current: Long, total: Long) {}
                        override fun onSuccess() {
                            otaDownloaded = true
                            runOnUiThread {
                                view?.hasNewOta(true, currVersion, newVersion, forceUpgradeType, updateContent)
                            }
                        }
                        // otaDownloaded stays false, so the next check downloads again.
                        override fun onError(errCode: Int?, errDesc: String?) {
                            runOnUiThread { view?.hasNewOta(false, currVersion, currVersion, 0, null) }
                        }
                        override fun onRedirectProgress(url: String?) {}
                    })
            }

            override fun onError(e: Throwable?, message: String?) {
                runOnUiThread { view?.hasNewOta(false, currVersion, currVersion, 0, null) }
            }
        })
    }

    // ---------------- Jacket3BaseController ----------------

    override fun stop() = stopScan()
}
