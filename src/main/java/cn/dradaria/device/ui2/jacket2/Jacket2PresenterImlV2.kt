/*
 * Ties one jacket device to a Jacket2ManagerV2: the controller's lifecycle, pairing, scan, fan and
 * light calls are forwarded to the manager, while this class keeps the OTA check state itself. A
 * Bluetooth state receiver is registered in initialize, only for a Jacket2ActivityV2, and removed
 * in onDetach; it reconnects to the stored address two seconds after the adapter turns on.
 * checkOtaUpdate compares the device's version with the one cached by OtaFileStore and either
 * offers the cached file or asks the server through requestOtaVersion, whose result reaches the
 * view through hasNewOta. newVersion is set by either path, and confirmOtaVersion and
 * reportOtaFailed report against it, so they must follow a check.
 */
package cn.dradaria.device.ui2.jacket2

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.BlueFileHelper
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.entity.OtaVersion
import app.codec.OtaFileStore
import device.callback2.CompositeDeviceCallback

/** Presenter implementation for Jacket2 device management. */
open class Jacket2PresenterImlV2(
        private var view: CompositeDeviceCallback?,
        private var jacketManager: Jacket2ManagerV2
) : JacketV2Controller(view) {

    /**
     * Open so subclasses can change the log tag; the receiver and every log call in this class use
     * it.
     */
    protected open val tag = "Jacket2PresenterImlV2"

    override fun getView(): CompositeDeviceCallback? = view

    override fun setView(view: CompositeDeviceCallback?) {
        this.view = view
    }

    fun getJacketManager(): Jacket2ManagerV2 = jacketManager

    fun setJacketManager(jacketManager: Jacket2ManagerV2) {
        this.jacketManager = jacketManager
    }

    /**
     * Selects whose stored address, OTA cache and server queries are used (BlueFileHelper,
     * OtaFileStore, OtaApi) and what connectCurrentDevice applies; subclasses may override it.
     */
    protected open var device: Device = Device.JACKET2

    /**
     * Starts true and is set true again by onCreate and forceOtaCheck; the next checkOtaUpdate
     * then goes to the server whatever the cache holds, and clears the flag.
     */
    private var forceCheck = true
    /**
     * Target firmware version, empty until a check fills it from the server reply or from the
     * cached version.
     */
    private var newVersion: String = ""
    /**
     * Taken from the server reply, 0 when the reply has none; it is passed to the view only after
     * a successful download.
     */
    private var forceUpgradeType: Int = 0
    /**
     * Once true, non-forced requestOtaVersion calls return early without any hasNewOta callback;
     * nothing in this class sets it back to false.
     */
    private var hasDownloadedOta: Boolean = false

    /**
     * Keeps the receiver from being registered twice and from being unregistered when it was never
     * registered, which Android rejects with an exception.
     */
    private var receiverRegistered = false

    private val stateReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    NeoLog.debug(tag, "onReceive action:$action")
                    if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                        // A missing extra yields -1, which never equals STATE_ON, so such a
                        // broadcast is only logged.
                        val state =
                                intent.getIntExtra(
                                        BluetoothAdapter.EXTRA_STATE,
                                        -1
                                )
                        NeoLog.info(tag, " action: $action  state[$state]")
                        // 蓝牙打开
                        if (state == BluetoothAdapter.STATE_ON) {
                            // Runs on the main thread after 2000 ms; connectLastAddress checks
                            // isEnabled again, so if the adapter is off by then it just returns.
                            postDelayedOnMainThread(2000) { connectLastAddress() }
                        }
                    }
                }
            }

    override fun onCreate() {
        forceCheck = true
    }

    /** A new connection: the next pairing info checks the server again. */
    override fun forceOtaCheck() {
        forceCheck = true
    }

    override fun initialize(activity: Context) {
        jacketManager.onAttachActivity(activity)
        // Other contexts are still attached to the manager, but they get no state receiver.
        if (activity is Jacket2ActivityV2 && !receiverRegistered) {
            receiverRegistered = true
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // The overload that takes flags exists from API 26; older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(
                        stateReceiver,
                        filter,
                        Context.RECEIVER_EXPORTED
                )
            } else {
                activity.registerReceiver(stateReceiver, filter)
            }
        }
    }

    /**
     * Time of the last accepted connectDevice call; the connect(address) path shares it.
     */
    var lastCallTime = 0L

    override fun connect(context: Context) {
        // Registers the receiver first, so if Bluetooth is off now, the later STATE_ON broadcast
        // can retry the connection.
        initialize(context)
        connectLastAddress()
    }

    override fun addBlECallback(callback: CompositeDeviceCallback, flag: Boolean) {
        jacketManager.addBLECallback(callback, flag)
    }

    override fun removeBleCallback(callback: CompositeDeviceCallback) {
        jacketManager.removeCallback(callback)
    }

    override fun startScan() {
        jacketManager.startScan()
    }

    override fun stopScan() {
        jacketManager.stopScan()
    }

    override fun setupView(view: CompositeDeviceCallback, force: Boolean) {
        jacketManager.addBLECallback(view, force)
    }

    override fun isConnected(): Boolean = jacketManager.isBluetoothConnected()

    fun connectCurrentDevice() {
        connect(device)
    }

    override fun connect(deviceCode: Device) {
        // Only sets the device type on the manager; no connection is opened here.
        jacketManager.applyDeviceType(deviceCode)
    }

    override fun reportOtaFailed() {
        NeoLog.info(tag, "report Ota Push Failed ")
        // If no check has set newVersion yet, the failure is reported against an empty version.
        reportOtaStatus(newVersion, OtaStatus.PUSH_FAILED)
    }

    override fun confirmOtaVersion(currVersion: String) {
        // After a push, a device version equal to newVersion counts as success. Any other value,
        // including an empty one, is reported as a push failure through reportOtaFailed.
        if (currVersion == newVersion) {
            NeoLog.info(
                    tag,
                    "reportOtaPushSuccess  currVersion[$currVersion]"
            )
            reportOtaStatus(newVersion, OtaStatus.PUSH_SUCCESS)
        } else {
            NeoLog.info(
                    tag,
            "reportOtaPushSuccess but currVersion[$currVersion] != newVersion[$newVersion]"
            )
            reportOtaFailed()
        }
    }

    /**
     * Example: device "1.2", cache "1.3" with its file present, and no forced check: newVersion
     * becomes "1.3" and the view gets hasNewOta(true, "1.2", "1.3", type, null) without a network
     * call; if the file is missing, the server is asked instead.
     */
    override fun checkOtaUpdate(version: String, currentAddress: String) {
        val lastVersionName = OtaFileStore.getVersion(device)
        // There is no return after this callback. With forceCheck set, the server is still
        // queried, and the view may get a second hasNewOta call.
        if (version == lastVersionName) {
            getView()?.hasNewOta(false, version, "", 0, null)
        }

        NeoLog.debug(tag, "last check version is $lastVersionName")
        if (forceCheck) {
            NeoLog.info(tag, "force check version")
            requestOtaVersion(version, currentAddress)
            // Cleared only after the request, so requestOtaVersion still sees true and skips its
            // hasDownloadedOta early return.
            forceCheck = false
        } else if (lastVersionName == null || lastVersionName.isBlank()) {
            requestOtaVersion(version, currentAddress)
        } else if (lastVersionName != version) {
            // newVersion must hold the target version so that a later confirmOtaVersion or reportOtaFailed reports
            // against the right version.
            newVersion = lastVersionName
            val otaFile = OtaFileStore.getFile(device)
            if (otaFile != null && otaFile.exists()) {
                val forceType = OtaFileStore.getUpgradeType(device)
                getView()?.hasNewOta(true, version, newVersion, forceType, null)
            } else {
                requestOtaVersion(version, currentAddress)
            }
        }
    }

    override fun startPairing() {
        jacketManager.startScan()
    }

    override fun stopPairing() {
        // Unbonds before stopping the scan.
        jacketManager.unBond()
        jacketManager.stopScan()
    }

    override fun refresh2() {
        jacketManager.queryLight()
    }

    override fun connectLastAddress() {
        // 验证适配器是否存在并启用
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter or with Bluetooth off, connectLastAddress does nothing. The STATE_ON broadcast
        // calls it again later.
        if (bluetoothAdapter == null) {
            NeoLog.info(tag, "connectLastAddress device not support bluetooth")
            return
        }
        if (!bluetoothAdapter.isEnabled) {
            NeoLog.debug(tag, "connectLastAddress bluetooth disable")
            return
        }

        val lastConnectAddress = BlueFileHelper.get(device)
        NeoLog.info(tag, "connectLastAddress [$lastConnectAddress]")

        // checkBluetoothAddress accepts only upper-case "XX:XX:XX:XX:XX:XX" addresses, so a
        // missing or malformed stored address leads to no connection attempt.
        if (BluetoothAdapter.checkBluetoothAddress(lastConnectAddress)) {
            jacketManager.connectQuick(lastConnectAddress)
        }
    }

    override fun refresh3() {
        jacketManager.onStart()
    }

    override fun release() {
        jacketManager.setFanOff()
    }

    override fun clear() {
        jacketManager.setFanLevel1()
    }

    /** As in the jacket-1 presenter, this member connects the given address (same 200 ms guard). */
    override fun connect(address: String) {
        connectDevice(address)
    }

    override fun connectDevice(address: String) {
        // Ignore calls made within 200 ms of the previous one
        val currentTimeMillis = System.currentTimeMillis()
        // Example: calls at 1000, 1150 and 1300 ms; 1150 is dropped, and 1300 is accepted because
        // lastCallTime moves only on accepted calls.
        if (currentTimeMillis - lastCallTime < 200L) {
            return
        }
        lastCallTime = currentTimeMillis
        jacketManager.connect(address)
    }

    override fun onResume() {
        jacketManager.queryTemperature()
    }

    override fun onPause() {
        jacketManager.queryHall()
    }

    override fun onStart() {
        jacketManager.onPause()
    }

    override fun onStop() {
        jacketManager.queryVersion()
    }

    override fun disconnect2() {
        jacketManager.disconnect()
    }

    override fun onReset() {
        jacketManager.queryStatus()
    }

    override fun supportsBackground(): Boolean = false

    override fun disconnect() {
        jacketManager.unBond()
    }

    override fun writeAutoTempControl(enabled: Boolean) {
        jacketManager.notifyTempControl(enabled)
    }

    override fun stopAll() {
        jacketManager.setFanLevel3()
    }

    open override fun connectNow(address: String) {
        // Goes straight to the manager with the extra true argument, so the 200 ms guard in
        // connectDevice does not apply.
        jacketManager.connect(address,true)
    }

    open override fun startAll() {
        jacketManager.queryFan()
    }

    override fun sendTestCommands() {
        "已发送".showToast()
        jacketManager.queryHall()
        jacketManager.setFanLevel2()
        sendData(Jacket2Constants.statusFlagBytes, false)
    }

    fun getColorConfig(): Triple<Int, Int, ByteArray> {
        // The third value of the light state holds the colour, and Int.MIN_VALUE marks that none
        // is stored.
        val lightState = jacketManager.getLightState()
        val defColor = Jacket2Constants.configBytes
        val colorValue = lightState.third
        val colorArr =
                if (colorValue != Int.MIN_VALUE)
                        // Keeps the bytes at indices 1 to 3 of colorToBytes' result, dropping
                        // index 0, so three bytes are returned in place of configBytes.
                        colorValue.colorToBytes().sliceArray(1 until 4)
                else defColor
        return Triple(lightState.first, lightState.second, colorArr)
    }

    fun setColor(colorMode: Int, rgb: Int, currColorValue: ByteArray) {
        // 处理设置颜色属性逻辑
        jacketManager.saveLightState(colorMode, rgb, currColorValue)
    }

    override fun isBusy(): Boolean = jacketManager.isBluetoothConnecting()

    fun writeCharacteristic(
            sUUID: String,
            cUUID: String,
            value: ByteArray,
            needOper: Boolean
    ) {
        jacketManager.writeCharacteristic(sUUID, cUUID, value, needOper)
    }

    override fun onConnected() {
        jacketManager.setFanLevel2()
    }

    override fun addView(view: CompositeDeviceCallback) {
        jacketManager.removeCallback(view)
    }

    /**
     * 发送数据到Jacket2设备（使用ByteArray）
     * @param data 要发送的数据
     * @param writeToMemory 是否写入内存
     */
    fun sendData(data: ByteArray, writeToMemory: Boolean) {
        jacketManager.sendLightCommand(data, writeToMemory)
    }

    override fun onDetach(activity: Context) {
        if (activity is Jacket2ActivityV2 && receiverRegistered) {
            // Unregisters through the same kind of activity context the receiver was registered
            // on; the manager is detached in every case.
            activity.unregisterReceiver(stateReceiver)
            receiverRegistered = false
        }
        jacketManager.onDetachActivity(activity)
    }

    override fun onFragmentPause() {}

    override fun onFragmentResume() {}

    private fun requestOtaVersion(version: String, address: String) {
        // Returns without notifying the view, so callers get no hasNewOta answer in this case.
        if (hasDownloadedOta && !forceCheck) {
            NeoLog.info(
                    tag,
                    "hasDownOta \uFF0Cno need down again"
            )
            return
        }
        OtaApi.getOtaVersion(
                version,
                device,
                address,
                object : RequestListener<OtaVersion> {
                    override fun onSuccess(t: OtaVersion?, msg: String?) {
                        if (t != null) {

                            val otaUrl = t.download_url
                            // Set before the download starts, so a failed download still leaves
                            // newVersion holding the server's version for later reports.
                            newVersion = t.version_code
                            val fwVersion = t.update_content
                            forceUpgradeType = t.force_upgrade_type ?: 0
                            // Passed to downOtaFile as an empty string when the reply carries no
                            // checksum.
                            val otaChecksum = t.checksum ?: ""
                            Log.d(tag, "otaUrl : $otaUrl")
                            OtaApi.downOtaFile(
                                    otaUrl,
                                    newVersion,
                                    device,
                                    otaChecksum,
                                    object : FileDownloadListener {
                                        override fun onSuccess() {
                                            // The flag is set only on download success. Download
                                            // errors leave it false, so a later checkOtaUpdate can
                                            // retry.
                                            hasDownloadedOta = true
                                            // View calls are posted with runOnUiThread so the view
                                            // is updated on the UI thread.
                                            runOnUiThread {
                                                getView()?.hasNewOta(
                                                        true,
                                                        version,
                                                        newVersion,
                                                        forceUpgradeType,
                                                        fwVersion
                                                )
                                            }
                                            NeoLog.info(
                                                    tag,
                                                    "down bluetooth device ota file  success "
                                            )
                                        }

                                        override fun onError(code: Int?, msg: String?) {
                                            // A failed download is shown to the view as "no
                                            // update"; hasDownloadedOta stays false.
                                            runOnUiThread { getView()?.hasNewOta(false, version, "", 0, null) }
                                        }

                                        override fun onProgressChange(
                                                progress: Long,
                                                fileSize: Long
                                        ) {}

                                        override fun onRedirectProgress(url: String?) {}
                                    }
                            )
                        } else {
                            // A successful response with no body is treated like "no update".
                            runOnUiThread {
                                getView()?.hasNewOta(false, version, "", 0, null)
                            }
                        }
                    }

                    override fun onError(e: Throwable?, msg: String?) {
                        // Network or parsing errors from getOtaVersion also end as "no update" for
                        // the view.
                        runOnUiThread { getView()?.hasNewOta(false, version, "", 0, null) }
                    }
                }
        )
    }

    private fun reportOtaStatus(newVersion: String, otaStatus: OtaStatus) {
        // The parameter hides the field of the same name; callers in this class pass the field.
        OtaApi.reportOtaUpgrade(newVersion, device, otaStatus)
    }
}
