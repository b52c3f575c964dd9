/*
 * Presenter for the jacket screen. Most calls pass light, fan, hall, pairing and connection
 * commands straight to the shared JacketManagerV2. It also runs the OTA flow. checkOtaUpdate first
 * looks at the version and file cached in OtaFileStore, and only asks OtaApi when that is not
 * enough. A successful download sets otaDownloaded and tells the view through hasNewOta. The later
 * device version is then reported as a push success or failure. That flow keeps its state across
 * calls in four fields: newVersion, forceUpgradeType, forceCheck and otaDownloaded. A Bluetooth
 * state receiver reconnects to the last address once the adapter turns on.
 */
package cn.dradaria.device.ui2.jacket

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.BlueFileHelper
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.entity.OtaVersion
import ota.controller.OtaController
import app.codec.OtaFileStore

/**
 * target goes to JacketController; every device command and query in this class goes through
 * jacketManager.
 */
open class JacketPresenterImlV2(
    target: OtaController?,
    var jacketManager: JacketManagerV2
) : JacketController(target) {
    /**
     * Order matters: the forced check runs before any cached state is used. forceCheck starts true
     * and forceOtaCheck() sets it again, so the first pairing after a connect always asks the server.
     * The flag is cleared only after checkOtaVersion has read it, which lets that call bypass the
     * otaDownloaded skip.
     */
    override fun checkOtaUpdate(version: String, address: String) {
        // Version of the update file last stored for this device, or null or blank if none is
        // stored.
        var lastVersion =
            OtaFileStore.getVersion(device)

        // This does not return, so a forced check can still query the server after the view has
        // been told there is no update.
        if (version == lastVersion) {
            view?.hasNewOta(false, version, "", 0, null)
        }
        NeoLog.debug(tag, "last check version is $lastVersion")
        // The forced path clears the flag only after checkOtaVersion returns. The request is
        // asynchronous, so the skip test at its start still sees forceCheck as true.
        if (forceCheck) {
            NeoLog.info(tag, "force check version")
            checkOtaVersion(version, address)
            forceCheck = false
            return
        }
        if (lastVersion.isNullOrBlank()) {
            checkOtaVersion(version, address)
            return
        }
        // Example: version "1.2", cached "1.3", the file exists and the check is not forced. Then
        // hasNewOta(true, "1.2", "1.3", type, null) is sent with no server call. The update
        // content is null here because it is not cached. A missing file falls back to the server.
        if (lastVersion != version) {
            newVersion = lastVersion
            val newFile = OtaFileStore.getFile(device)
            if (newFile != null && newFile.exists()) {
                val type = OtaFileStore.getUpgradeType(device)
                view?.hasNewOta(true, version, newVersion, type, null)

            } else {
                checkOtaVersion(version, address)
            }
        }
    }

    private var newVersion = ""
    /**
     * Unforced checks return silently after a download has succeeded, so the view gets no
     * hasNewOta from this path.
     */
    private fun checkOtaVersion(currVersion: String, macAddress: String) {
        if (otaDownloaded && !forceCheck) {
            NeoLog.info(tag, "hasDownOta ，no need down again")
            return
        }
        // A null body and a request error both end in hasNewOta(false, ...) on the UI thread. Only
        // a non-null body starts a download.
        OtaApi.getOtaVersion(currVersion, device, macAddress, object : RequestListener<OtaVersion> {
            override fun onSuccess(t: OtaVersion?, message: String?) {
                if (t != null) {
                    val otaUrl = t.download_url
                    // newVersion is set before the download starts because notifyNewOta and
                    // confirmOtaVersion read it later.
                    newVersion = t.version_code
                    val updateContent = t.update_content
                    // A missing force_upgrade_type becomes 0, and a missing checksum is passed as
                    // an empty string below.
                    forceUpgradeType = t.force_upgrade_type ?: 0
                    val checksum = t.checksum
                    Log.d(tag, "otaUrl : $otaUrl")
                    OtaApi.downOtaFile(
                        otaUrl,
                        newVersion,
                        device,
                        checksum ?: "",
                        OtaDownloadListener(this@JacketPresenterImlV2, currVersion, updateContent)
                    )
                } else {
                    runOnUiThread {
                        notifyNoNewVersion(this@JacketPresenterImlV2, currVersion)
                    }
                }
            }

            override fun onError(t: Throwable?, message: String?) {
                runOnUiThread {
                    notifyVersionError(this@JacketPresenterImlV2, currVersion)
                }
            }
        })
    }

    /**
     * Key for the OtaFileStore lookups, the server calls, the stored address and reconnect. A
     * subclass can override it to serve another device type.
     */
    protected open var device: Device = Device.JACKET

    private fun reportOtaStatus(newVersion: String, otaStatus: OtaStatus) {
        OtaApi.reportOtaUpgrade(newVersion, device, otaStatus)
    }

    /**
     * Only the forced branch of checkOtaUpdate clears this, and only forceOtaCheck sets it again.
     */
    private var forceCheck = true

    /**
     * Kept from the last server answer so that notifyNewOta can pass it to the view after the
     * download finishes.
     */
    private var forceUpgradeType = 0
    override fun queryLight() {
        jacketManager.queryLight()
    }

    override fun saveLightSettings(mode: Int, colorMode: Int, color: Int) {
        jacketManager.saveLightSettings(mode, colorMode, color)
    }

    /**
     * Writes to the jacket and returns the computed value even when it is -1, in which case
     * writeLight sends nothing.
     */
    override fun lightValueOf(mode: Int, colorMode: Int, color: Int): Int {
        val value = lightValueOfMode(mode, colorMode, color)
        writeLight(value)
        return value
    }

    override fun setHallAuto() {
        jacketManager.setHallAuto()
    }

    override fun setHallOn() {
        jacketManager.setHallOn()
    }

    override fun setHallOff() {
        jacketManager.setHallOff()
    }

    override fun offLightValue(): Int {
        // Sends the off command and returns 0x11 so the caller can store it as the current light
        // value.
        writeLight(LIGHT_OFF)
        return LIGHT_OFF
    }

    /** Light values 1..16 are the jacket's light effects 1..16; 0x11 turns the light off. */
    private fun writeLight(value: Int) {
        // Any value outside 1..16 and LIGHT_OFF, such as -1, matches no branch and sends no
        // command.
        when (value) {
            1 -> jacketManager.setLightEffect1()
            2 -> jacketManager.setLightEffect2()
            3 -> jacketManager.setLightEffect3()
            4 -> jacketManager.setLightEffect4()
            5 -> jacketManager.setLightEffect5()
            6 -> jacketManager.setLightEffect6()
            7 -> jacketManager.setLightEffect7()
            8 -> jacketManager.setLightEffect8()
            9 -> jacketManager.setLightEffect9()
            10 -> jacketManager.setLightEffect10()
            11 -> jacketManager.setLightEffect11()
            12 -> jacketManager.setLightEffect12()
            13 -> jacketManager.setLightEffect13()
            14 -> jacketManager.setLightEffect14()
            15 -> jacketManager.setLightEffect15()
            16 -> jacketManager.setLightEffect16()
            LIGHT_OFF -> jacketManager.setLightOff()
        }
    }


    override fun connectDevice(deviceCode: Device) {
        jacketManager.onDeviceTypeChanged(deviceCode)
    }

    /**
     * Shows a toast, then sends light off, fan low and light on, in that order.
     */
    override fun sendTestCommands() {
        "已发送".showToast()
        jacketManager.setLightOff()
        jacketManager.setFanLow()
        jacketManager.setLightOn()
    }

    override fun connectNow(address: String) {
        jacketManager.connect(address, true)
    }

    override fun reconnect() {
        // Reconnect switches the manager to this presenter's device type instead of dialling an
        // address.
        connectDevice(device)
    }

    override fun connectLastAddress() {
        // Without an adapter, or with Bluetooth switched off, it returns without trying to
        // connect.
        val mBTAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBTAdapter == null) {
            NeoLog.info(tag, "connectLastAddress device not support bluetooth")
            return
        }
        if (!mBTAdapter.isEnabled) {
            NeoLog.debug(tag, "connectLastAddress bluetooth disable")
            return
        }
        // The manager's current address comes first; if it is empty, the address stored for this
        // device is used. An empty or malformed address fails checkBluetoothAddress, and no
        // connection is attempted.
        val connectLastAddress = jacketManager.getCurrAddress().ifEmpty { BlueFileHelper.get(device) }
        NeoLog.info(tag, "connectLastAddress [$connectLastAddress]")
        if (BluetoothAdapter.checkBluetoothAddress(connectLastAddress)) {
            jacketManager.connectQuick(connectLastAddress)
        }
    }


    /**
     * Only unbonds; clearCache only disconnects, and disconnect3 does both.
     */
    override fun disconnect() {
        jacketManager.unBond()
    }

    override fun startScan() {

    }

    override fun queryHall() {
        jacketManager.queryHall()
    }


    override fun keepFanHigh() {
        jacketManager.setFanHigh()
    }

    override fun clearCache() {
        jacketManager.disconnect()
    }

    override fun initialize(activity: Context) {
        jacketManager.onAttachActivity(activity)
        // Only a JacketActivityV2 registers the receiver, and the flag stops a second registration
        // while one is active.
        if (activity is JacketActivityV2 && !receiverRegistered) {
            receiverRegistered = true
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            }else{
                activity.registerReceiver(stateReceiver, intentFilter)
            }
        }

    }

    override fun isConnected(): Boolean {
        return jacketManager.isBluetoothConnected()
    }

    override fun isBusy(): Boolean {
        return jacketManager.isBluetoothConnecting()
    }

    override fun forceOtaCheck() {
        forceCheck = true
    }

    override fun onReset() {
        jacketManager.setFanLow()
    }


    override fun onDestroy() {
        jacketManager.setLightFlash()
    }

    private var receiverRegistered = false

    override fun stopScan() {

    }

    override fun unregister(activity: Context) {
        // Same guard as in initialize, so the receiver is unregistered only after it was
        // registered; the manager is detached in either case.
        if (activity is JacketActivityV2 && receiverRegistered) {
            activity.unregisterReceiver(stateReceiver)
            receiverRegistered = false
        }
        jacketManager.onDetachActivity(activity)
    }

    override fun writeCharacteristic(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        response: Boolean
    ) {
        jacketManager.onCharacteristicNotify(sUUID, cUUID, value, response)
    }


    fun getVersionTriple(): Triple<Int, Int, Int> {
        return jacketManager.lightSettings
    }

    override fun reportOtaFailed() {
        NeoLog.info(tag, "report Ota Push Failed ")
        reportOtaStatus(newVersion, OtaStatus.PUSH_FAILED)
    }

    override fun syncData() {
        jacketManager.setLightOn()
    }





    /**
     * Always reports the feature as unsupported for this device.
     */
    override fun isSupported(): Boolean {
        return false
    }

    override fun startPairing() {
        jacketManager.stopScan()
    }

    override fun startUpdate() {
        jacketManager.querySoftwareVersion()
    }

    override fun stopPairing() {
        jacketManager.startScan()
    }

    override fun confirmOtaVersion(currVersion: String) {
        // If the device reports the version that was just fetched, the push is reported as a
        // success. Any other value, including the empty newVersion set before any fetch, is
        // reported as PUSH_FAILED through reportOtaFailed().
        if (currVersion == newVersion) {
            NeoLog.info(tag, "reportOtaPushSuccess  currVersion[$currVersion]")
            // Reports against newVersion, the version fetched from the server, not the version
            // passed in.
            reportOtaStatus(newVersion, OtaStatus.PUSH_SUCCESS)
        } else {
            NeoLog.info(
                tag,
                "reportOtaPushSuccess but currVersion[$currVersion] != newVersion[${newVersion}]"
            )
            reportOtaFailed()
        }
    }

    override fun syncStatus(isSync: Boolean) {
        jacketManager.notifyTempControl(isSync)
    }

    /** The screen's auto temperature control switch. */
    override fun writeAutoTempControl(enabled: Boolean) {
        // Passes the switch state to the manager's temperature-control notification.
        syncStatus(enabled)
    }

    override fun bindView(v: OtaController, isHardware: Boolean) {
        jacketManager.addBLECallback(v, isHardware)
    }

    override fun detachView(v: OtaController) {
        jacketManager.removeCallback(v)
    }

    override fun addBlECallback(callback: OtaController, flag: Boolean) {
        jacketManager.addBLECallback(callback, flag)
    }

    override fun removeBleCallback(callback: OtaController) {
        jacketManager.removeCallback(callback)
    }

    override fun connect(context: Context) {
        // The activity and receiver are set up before the reconnect attempt.
        initialize(context)
        connectLastAddress()
    }

    override fun isPairing(): Boolean = jacketManager.isBluetoothBonding()

    override fun disconnect3() {
        jacketManager.unBond()
        jacketManager.disconnect()
    }

    protected open val tag = "JacketPresenterIml"





    override fun onResume() {
        // Resume turns the fan to high, while disconnect and reset turn it to low.
        jacketManager.setFanHigh()
    }

    override fun onDisconnect() {
        jacketManager.setFanLow()
    }


    /**
     * Time of the last connect call that was accepted, used by connect(address) to drop repeated
     * calls.
     */
    var lastConnectTime = 0L

    override fun connect(address: String) {
        // ignore repeated connect requests within 200 ms
        val cur = System.currentTimeMillis()
        // Example: calls at 1000 ms and 1150 ms give a gap of 150, so the second call is dropped.
        // lastConnectTime stays 1000, so a call at 1200 ms goes through.
        if (cur - lastConnectTime < 200) {
            return
        }
        lastConnectTime = cur
        jacketManager.connect(address)
    }

    /** Fan weak (the card's and the screen's weak button, and their default for an unread fan). */
    override fun setFanLow() {
        jacketManager.setFanLow()
    }



    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            NeoLog.debug(tag, "onReceive action:${action}")
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // The state is -1 when the extra is missing, which matches no state and leads to
                // no reconnect.
                val state = intent
                    .getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                NeoLog.info(
                    tag,
                    " action: " + action + "  state[" + state + "]"
                )

                // reconnect to the last device once bluetooth is switched on
                if (BluetoothAdapter.STATE_ON == state) {
                    // connectLastAddress() runs on the main thread 2000 ms later. It still returns early if
                    // the adapter reports itself disabled at that point.
                    postDelayedOnMainThread(2000){
                        connectLastAddress()
                    }
                }
            }
        }
    }


    /**
     * Only the download listener sets this, and only to true. After that, every unforced
     * checkOtaVersion returns without asking the server.
     */
    private var otaDownloaded = false
    private class OtaDownloadListener(
        val presenter: JacketPresenterImlV2,
        private val version: String,
        private val updateContent: String
    ) : FileDownloadListener {
        /**
         * The flag is set before the UI notice is posted, so a check that starts during the wait
         * is already skipped.
         */
        override fun onSuccess() {
            presenter.otaDownloaded = true
            runOnUiThread {
                notifyNewOta(presenter, version, updateContent)
            }
            NeoLog.info(presenter.tag, "down bluetooth device ota file  success ")
        }

        /**
         * Progress and redirect events are ignored, so the view sees only the final result.
         */
        override fun onProgressChange(
            sourceFileSize: Long,
            downBytes: Long
        ) {
        }

        override fun onRedirectProgress(redirectUrl: String?) {

        }

        /**
         * A failed download gives the view the same "no update" answer as a failed version
         * request.
         */
        override fun onError(
            code: Int?,
            message: String?
        ) {
            runOnUiThread {
                notifyVersionError(presenter, version)
            }
        }
    }

    companion object {
        /** The jacket's light value for "off" (what onLightRead turns into the panel off). */
        const val LIGHT_OFF = 0x11

        /** Colour index (1..7) to its place in the device's colour order: red, yellow, blue, green, purple, blueness, pink. */
        private val COLOR_ORDER = intArrayOf(1, 4, 3, 2, 5, 7, 6)

        /**
         * The device light value for a mode (1..3), colour mode (1 all colours, 2 one colour) and
         * colour index: the inverse of the light pages' onLightRead. -1 when the device has none.
         */
        fun lightValueOfMode(mode: Int, colorMode: Int, color: Int): Int {
            // Example: mode 2, colour mode 2, colour 4 finds offset 1 and returns 0x03. Mode 3,
            // colour mode 2, colour 6 finds offset 6 and returns 0x10. A colour not in the table
            // gives offset -1 and falls through to -1. So does mode 3 with colour mode 1.
            val offset = COLOR_ORDER.indexOf(color)
            return when {
                mode == 1 -> 0x01
                mode == 2 && colorMode == 1 -> 0x09
                mode == 2 && colorMode == 2 && offset >= 0 -> 0x02 + offset
                mode == 3 && colorMode == 2 && offset >= 0 -> 0x0A + offset
                else -> -1
            }
        }

        /**
         * Sends the same hasNewOta(false, ...) as notifyNoNewVersion, so the view cannot tell an
         * error from having no update.
         */
        private fun notifyVersionError(presenter: JacketPresenterImlV2, version: String) {
            presenter.view?.hasNewOta(false, version, "", 0, null)
        }

        private fun notifyNoNewVersion(presenter: JacketPresenterImlV2, version: String) {
            presenter.view?.hasNewOta(false, version, "", 0, null)
        }

        private fun notifyNewOta(
            presenter: JacketPresenterImlV2,
            currentVersion: String,
            updateContent: String
        ) {
            // Reads newVersion and forceUpgradeType when the notice is posted, so a later server
            // answer would already have replaced the values from the download's own request.
            presenter.view?.hasNewOta(
                true,
                currentVersion,
                presenter.newVersion,
                presenter.forceUpgradeType,
                updateContent
            )
        }
    }


    /** The light pages ask for the light state once connected. */
    override fun onInit() {
        // Asks the jacket for its light state, and the manager delivers the reply.
        jacketManager.queryLight()
    }

    /** Fan strong (the card's and the screen's strong button). */
    override fun setFanHigh() {
        jacketManager.setFanHigh()
    }


}
