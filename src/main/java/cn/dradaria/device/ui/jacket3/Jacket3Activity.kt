/*
 * Drives the settings screen and firmware-update flow for one Bluetooth peripheral. User actions
 * go to the presenter. The presenter answers through the Jacket3View callbacks, which store hall,
 * fan, light, temperature and version values in fields, and refreshView redraws the screen from
 * those fields. otaPushStatus is the shared update state: starting an update sets OTA_PENDING, a
 * disconnect while pending starts a scan for the device's normal or OTA address, onConnected
 * decides whether to push firmware, and OtaStatusEvent plus the push callbacks move the state on.
 * The activity holds one dialog at a time in `dialog`; each show method dismisses the previous
 * one, and a showing flag stops the same dialog from opening twice.
 */
package cn.dradaria.device.ui.jacket3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.SharedPreferences
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import bluetooth.AddressUtils
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.commonui.app.AlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.apiservice.BluetoothApi
import cn.dradaria.neostore.AppContext
import cn.dradaria.neostore.utils.NetworkUtils
import common.AppLog
import common.DelayUtils
import common.PermissionCallback
import common.PermissionHelper
import common.PermissionStrings
import common.ResourceUtils
import databinding.ActivityJacket3Binding
import databinding.OtaProgressBinding
import helper.ByteUtils
import helper.ClickGuard
import helper.JacketNavigator
import helper.OtaPrefs
import helper.PageHelper
import kotlinx.coroutines.launch
import light.LightModes
import model.HeadsetType
import mvp.Jacket3Presenter
import mvp.Jacket3View
import mvp.LightPresets
import mvp.OtaStatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ota.OtaFiles
import cn.dradaria.device.utils.DeviceUtils
import platform.LocationUtils
import res.LayoutResources
import res.R
import res.StringResources
import report.HeadsetReporter
import settings.DeviceSettings
import java.io.File

/**
 *适用于外设
 */
open class Jacket3Activity : BaseMVPActivity<Jacket3Presenter>(), Jacket3View,
    View.OnClickListener {
    /**
     * The OTA_* values are the states stored in otaPushStatus. UNKNOWN marks a hall, fan or
     * temperature value not yet read. OTA_PUSH (6) and OTA_UNKNOWN (7) have the same numbers as
     * two event statuses handled in onOtaStatusChange.
     */
    companion object {
        const val UNKNOWN = Int.MIN_VALUE
        const val OTA_INIT = 0
        const val OTA_SUCCESS = 1
        const val OTA_FAIL = 2
        const val OTA_SUCCESS_NEED_REPORT = 3
        const val OTA_FAIL_NEED_REPORT = 4
        const val OTA_PUSH = 6
        const val OTA_UNKNOWN = 7
        const val OTA_PENDING = 5
        const val OTA_PENDING_TRY = 8
    }

    private val sharedPrefs: SharedPreferences by lazy {
        AppContext.getContext().getSharedPreferences(
            "JACKET3", 0
        )
    }

    /**
     * 升级进度提示
     */
    internal var progressDialogShowing = false

    /**
     * Set when the failure dialog is shown and cleared by its confirm button, dismiss listener or
     * cancel listener. Several disconnect and scan paths can report failure at nearly the same
     * time, and this flag keeps them from stacking two failure dialogs.
     */
    private var failDialogShowing = false

    /**
     * Same guard for the update-success dialog. It is cleared through onSuccessDismiss,
     * onSuccessCancel or the confirm button.
     */
    private var successDialogShowing = false

    /**
     * Guard for the new-version dialog, so a manual tap and the automatic show in hasNewOta cannot
     * open two copies.
     */
    private var newOtaDialogShowing = false

    /**
     * 标记进入OTA升级的状态
     */
    private var otaPushStatus = OTA_INIT

    /**
     * Assigned first in onCreated. Every view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityJacket3Binding
    /**
     * True from the moment a reconnect scan is scheduled until resetScanState runs.
     * startReconnectScan returns early while it is set, so repeated disconnects start at most one
     * scan.
     */
    private var pushScheduled = false
    /**
     * Builder of the most recently created dialog. It is replaced by each show method.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * The single dialog currently owned by the activity. dismissDialog dismisses it and sets it to
     * null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Found in the progress dialog's show listener and set to null when that dialog is dismissed
     * or cancelled. Progress updates are drawn only while it is non-null.
     */
    private var progressBar: CircleProgressBar? = null
    /**
     * Time of the first device-name tap in the current gesture, or 0 when no gesture is running.
     */
    private var lastTapTime = 0L
    /**
     * Number of device-name taps counted inside the current 2000 ms window.
     */
    private var tapCount = 0
    /**
     * The activity's own record of the link. It starts from the intent extra, becomes true in
     * onConnected and false in onDisconnected. It gates the update dialogs and the new-version
     * dot, while refreshView asks presenter.isConnected() instead.
     */
    private var connected = false
    /**
     * True only while onConnected handles a device that reports the OTA-mode name. In that case
     * showPushOtaProgressDialog shows the recovery title and text.
     */
    private var otaMode = false
    /**
     * Created eagerly with this activity as its view. setPresenter can replace it or set it to
     * null, so every call goes through a null-safe operator.
     */
    private var presenter: Jacket3Presenter? = Jacket3Presenter(this)
    var deviceType: HeadsetType = HeadsetType.JACKET3
    /**
     * Hall value last read or reported by the device. refreshView maps 1, 2 and 3 to radios and 0
     * to a write.
     */
    private var hallState = UNKNOWN
    /**
     * Fan value last read or reported. It is left unchanged while automatic temperature control is
     * on.
     */
    private var fanState = UNKNOWN
    /**
     * Raw light bytes. LightModes classifies them into a label in refreshView.
     */
    private var lightState = LightPresets.defaultLight()
    /**
     * Temperature from the first byte of onTemperature values, or from byte 1 of a type-4 status.
     */
    private var temperature = UNKNOWN
    private var softwareVersion = ""
    /**
     * oldVersion and newVersion come from hasNewOta and are used in every update report.
     */
    private var oldVersion = ""
    private var newVersion = ""
    /**
     * Address of the last connected device. It is used for reports, for reconnects and as the base
     * for the OTA address in startReconnectScan.
     */
    internal var deviceAddress = ""

    override fun getLayoutId(): Int = LayoutResources.activity_jacket3

    override fun getPresenter(): Jacket3Presenter? {
        return presenter
    }

    override fun setPresenter(p: Jacket3Presenter?) {
        this.presenter = p
    }

    /**
     * The binding must exist before setupTitleBar and bindClickListeners use it. The presenter is
     * prepared only when not ready, bound to this view, and then asked to reconnect the last
     * device. EventBus registration here is paired with unregister in onDestroy.
     */
    override fun onCreated() {
        binding = ActivityJacket3Binding.bind(
            getContentRoot()!!
        )
        BluetoothApi.getBluetoothFile(deviceType)
        setupTitleBar()
        bindClickListeners()
        // When the "isConn" extra is missing, the current value (false) is kept.
        connected = intent.getBooleanExtra("isConn", connected)
        if (presenter?.isReady() != true) {
            presenter?.prepare()
        }
        presenter?.bindView(this)
        presenter?.connectLastDevice()
        HeadsetReporter.reportPageShow(deviceType, false)
        EventBus.getDefault().register(this)
    }

    /**
     * The second setup argument is the negation of DeviceUtils.isLiteModel(). The three lambdas
     * handle back, the more menu anchored on the title bar's more view, and help with a click
     * report.
     */
    private fun setupTitleBar() {
        binding.titleBar.setup(
            ResourceUtils.getString(StringResources.jacket3),
            !DeviceUtils.isLiteModel(),
            false,
            { onBackPressed() },
            { JacketNavigator.showMoreMenu(this@Jacket3Activity, binding.titleBar.getMoreView()) },
            {
                PageHelper.openHelp(this@Jacket3Activity)
                HeadsetReporter.reportHelpClick(deviceType)
            })
    }

    /**
     * The dialog is dismissed before the presenter is detached, so no dialog stays attached to a
     * finishing activity.
     */
    override fun onDestroy() {
        AppLog.d(getLogTag(), " onDestroy ")
        dismissDialog()
        presenter?.detach(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Registration and view binding are repeated on every start, paired with unregister in onStop.
     * After 200 ms, autoConnect runs only if the presenter still reports no connection.
     */
    override fun onStart() {
        super.onStart()
        AppLog.i(getLogTag(), " onStart ")
        presenter?.register(this)
        presenter?.bindView(this)
        DelayUtils.runDelayed(200L) {
            if (presenter?.isConnected() != true) {
                presenter?.autoConnect()
            }
        }
    }

    /**
     * Undoes the presenter registration made in onStart.
     */
    override fun onStop() {
        AppLog.d(getLogTag(), " onStop ")
        presenter?.unregister(this)
        super.onStop()
    }

    /**
     * Drops the dialog and both presenter links without finishing the activity. This mirrors
     * onStop and onDestroy.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        presenter?.unregister(this)
        presenter?.detach(this)
    }

    /**
     * The temperature-control views are nullable because a layout may lack them. Each one gets a
     * touch listener that runs before its click listener. Returning true on ACTION_UP consumes the
     * event, so the click, and with it the toggle, does not fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.bluetoothConnect.setOnClickListener(this)
        binding.rdFanStrong.setOnClickListener { onFanStrongClick() }
        binding.rdFanStrong2.setOnClickListener { onFanStrong2Click() }
        binding.rdHallAuto.setOnClickListener { onHallAutoClick() }
        binding.rdHallOn.setOnClickListener { onHallOnClick() }
        binding.rdHallOff.setOnClickListener { onHallOffClick() }
        binding.rdLampMode.setOnClickListener { onLampModeClick() }
        binding.tvOtaVersion.setOnClickListener(this)
        binding.deviceName.setOnClickListener(this)
        binding.swTempControl?.setOnTouchListener { view, motionEvent ->
            onSwitchTouch(view, motionEvent)
        }
        binding.cbTempControl?.setOnTouchListener { view, motionEvent ->
            onTempControlTouch(view, motionEvent)
        }
        binding.swTempControl?.setOnClickListener {
            onSwitchOffClick()
        }
        binding.cbTempControl?.setOnClickListener {
            onSwitchOnClick()
        }
    }

    /**
     * Returns ClickGuard.isFastClick() only for ACTION_UP. Every other action returns false so the
     * view handles it normally. A true result swallows the up event, so onSwitchOnClick is skipped
     * for a tap that came too soon.
     */
    private fun onTempControlTouch(v: View?, event: MotionEvent?): Boolean {
        return if (event?.action == MotionEvent.ACTION_UP) {
            val click = ClickGuard.isFastClick()
            AppLog.i(getLogTag(), "swTempControl click $click")
            return click
        } else {
            false
        }
    }

    /**
     * The argument only tells onTempControlToggled which widget was clicked. The new on/off value
     * is read from that widget's checked state.
     */
    private fun onSwitchOffClick() {
        onTempControlToggled(false)
    }

    private fun onSwitchOnClick() {
        onTempControlToggled(true)
    }

    /**
     * The value 1 reported here is the same fanState value that refreshView draws as
     * rd_fan_strong.
     */
    private fun onFanStrongClick() {
        presenter?.setFanStrong()
        setFanSelection(R.id.rd_fan_strong)
        HeadsetReporter.reportSettingChange(
            deviceType,
            deviceAddress,
            Pair("00001012-0000-1000-8000-00805f9b34fb", 1)
        )
    }

    /**
     * The value 3 matches fanState 3, which refreshView draws as rd_fan_strong2.
     */
    private fun onFanStrong2Click() {
        presenter?.setFanStrong2()
        setFanSelection(R.id.rd_fan_strong2)
        HeadsetReporter.reportSettingChange(
            deviceType,
            deviceAddress,
            Pair("00001012-0000-1000-8000-00805f9b34fb", 3)
        )
    }

    /**
     * Hall values 1, 2 and 3 reported by these three handlers match the hall mapping in
     * refreshView.
     */
    private fun onHallAutoClick() {
        presenter?.setHallAuto()
        setHallSelection(R.id.rd_hall_auto)
        HeadsetReporter.reportSettingChange(
            deviceType,
            deviceAddress,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 1)
        )
    }

    private fun onHallOnClick() {
        presenter?.setHallOn()
        setHallSelection(R.id.rd_hall_on)
        HeadsetReporter.reportSettingChange(
            deviceType,
            deviceAddress,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 2)
        )
    }

    private fun onHallOffClick() {
        presenter?.setHallOff()
        setHallSelection(R.id.rd_hall_off)
        HeadsetReporter.reportSettingChange(
            deviceType,
            deviceAddress,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 3)
        )
    }

    /**
     * The label is non-empty only when refreshView recognised lightState as a known mode. An
     * unrecognised or empty state leaves "", and the light settings stay closed.
     */
    private fun onLampModeClick() {
        if (binding.rdLampMode.text.isNotEmpty()) {
            JacketNavigator.showLightSettings(this, binding.titleBar.getMoreView(), lightState, temperature)
        }
    }

    /**
     * Same fast-tap filter as onTempControlTouch, applied to the switch widget.
     */
    private fun onSwitchTouch(v: View?, event: MotionEvent?): Boolean {
        return if (event?.action == MotionEvent.ACTION_UP) {
            val click = ClickGuard.isFastClick()
            AppLog.i(getLogTag(), "swTempControl click $click")
            return click
        } else {
            false
        }
    }

    /**
     * The persisted setting, not the widgets, decides whether automatic temperature control is on.
     */
    private fun isTempControlEnabled(): Boolean {
        return DeviceSettings.isAutoTempControl()
    }

    /**
     * One handler for the connect button, the version text and the device name.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bluetooth_connect -> {
                // Connect/disconnect is chosen from the presenter's link state. Connecting goes
                // through the GPS and permission checks first.
                if (presenter != null && presenter?.isConnected() == true) {
                    presenter?.disconnect()
                    HeadsetReporter.reportDisconnectClick(HeadsetType.JACKET, deviceAddress)
                } else {
                    ensureBluetoothPermissionsAndScan()
                    HeadsetReporter.reportConnectClick(HeadsetType.JACKET)
                }
            }

            // Acts only while the new-version dot is visible, which hasNewOta controls. Without a
            // link it shows the failure dialog. Otherwise it replaces the current dialog with the
            // update prompt.
            R.id.tv_ota_version -> {
                if (binding.newVersionDot.visibility != View.VISIBLE) {
                    return
                }
                if (!connected) {
                    showOtaFailedDialog()
                    return
                }
                dismissDialog()
                showNewOtaDialog()
            }

            // Hidden gesture: five taps, each less than 2000 ms after the first tap, call
            // resetTapCount and then presenter.onDeviceNameMultiTap. Example: taps at 0, 300, 600,
            // 900 and 1200 ms give counts 1 to 5, and the fifth falls through. A tap 2000 ms or
            // more after the first clears both fields and is not counted. lastTapTime is never
            // updated mid-gesture.
            R.id.device_name -> {
                val millis = System.currentTimeMillis()
                if (lastTapTime == 0L) {
                    lastTapTime = millis
                    tapCount++
                    if (tapCount < 5) {
                        return
                    }
                } else {
                    val delta = millis - lastTapTime
                    if (delta < 2000L) {
                        tapCount++
                        if (tapCount < 5) {
                            return
                        }
                    } else {
                        lastTapTime = 0L
                        tapCount = 0
                        return
                    }
                }
                resetTapCount()
            }
        }
    }

    /**
     * Branches on otaPushStatus. UI work is posted through DelayUtils.runOnMain, so the caller's
     * thread does not matter.
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(address: String) {
        deviceAddress = address
        AppLog.i(getLogTag(), "onConnected  $otaPushStatus")
        when (otaPushStatus) {
            // In the idle, failed or retry states, the code checks whether the device reports the
            // OTA-mode name, meaning it is waiting for firmware. If so, the push starts again as a
            // recovery. If not, control falls through to normal connect handling.
            OTA_PENDING_TRY,
            OTA_FAIL,
            OTA_FAIL_NEED_REPORT,
            OTA_INIT -> {
                // The retry state means the reconnect scan found this device, so the scan is
                // stopped and pushScheduled is cleared.
                if (otaPushStatus == OTA_PENDING_TRY) {
                    resetScanState()
                }
                AppLog.i(getLogTag(), "need check ota mode ")
                // checkBluetoothAddress guards getRemoteDevice, which throws
                // IllegalArgumentException for a malformed address.
                if (BluetoothAdapter.checkBluetoothAddress(address) &&
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).name == "PPlusOTA"
                ) {
                    AppLog.i(getLogTag(), "ota mode ,do push ota")
                    otaMode = true
                    HeadsetReporter.reportOtaStart(
                        deviceType,
                        deviceAddress,
                        oldVersion,
                        newVersion
                    )
                    // The progress dialog opens before the file check, with the recovery title
                    // because otaMode is already true.
                    showPushOtaProgressDialog()
                    val file: File? = OtaFiles.getOtaFile(deviceType)

                    // With a cached file, the state becomes PENDING and OTA_UNKNOWN (7) is posted.
                    // onOtaStatusChange then moves to OTA_PUSH and calls pushOta. Without a file,
                    // a download runs if the network is up. A failed download, or no network,
                    // disconnects, closes the dialog and shows a toast.
                    if (file != null && file.exists()) {
                        setOtaPushStatus(OTA_PENDING)
                        OtaStatusEvent.post(OTA_UNKNOWN)
                    } else if (NetworkUtils.isNetworkAvailable(baseContext)) {
                        presenter?.downloadOta { result ->
                            if (result) {
                                setOtaPushStatus(OTA_PENDING)
                                OtaStatusEvent.post(OTA_UNKNOWN)
                            } else {
                                presenter?.disconnect()
                                DelayUtils.runOnMain {
                                    dismissDialog()
                                    ResourceUtils.showToast(
                                        ResourceUtils.getString(StringResources.ota_download_fail)
                                    )
                                }
                            }
                        }
                    } else {
                        presenter?.disconnect()
                        DelayUtils.runOnMain {
                            dismissDialog()
                            ResourceUtils.showToast(ResourceUtils.getString(StringResources.ota_download_no_net))
                        }
                    }
                    // Returns before the normal path, so `connected` stays unchanged and the
                    // screen is not redrawn during recovery.
                    return
                }
            }

            // A connection made in this state is dropped at once and the state returns to idle,
            // with no UI change.
            OTA_UNKNOWN -> {
                presenter?.disconnect()
                setOtaPushStatus(OTA_INIT)
                return
            }

            // When still pending and the device does not report the OTA-mode name, the update did
            // not take. The failure dialog appears if progress was showing, and the state is
            // reset. In the OTA-mode case the state stays PENDING and control falls through.
            OTA_PENDING -> {
                if (BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).name != "PPlusOTA") {
                    if (progressDialogShowing) {
                        dismissDialog()
                        showOtaFailedDialog()
                    }
                    setOtaPushStatus(OTA_INIT)
                }
            }
        }
        // Every path that reaches here is treated as a normal connection.
        otaMode = false
        DelayUtils.runOnMain {
            AppLog.i(getLogTag(), "jackAty onConnected,ota push status[$otaPushStatus]")
            // The toast shows only on a change from not connected to connected.
            if (!connected) {
                ResourceUtils.showToast(ResourceUtils.getString(StringResources.jacket_connected))
            }

            connected = true
            refreshView()
            // A reconnect after a successful push forces a fresh version read.
            // OTA_SUCCESS_NEED_REPORT then lets onSoftwareVersion compare the version and report.
            if (otaPushStatus == OTA_SUCCESS) {
                AppLog.i(getLogTag(), "force read soft version")
                presenter?.readSoftwareVersion()
                setOtaPushStatus(OTA_SUCCESS_NEED_REPORT)
            }
        }
    }

    /**
     * Clears the scan guard and stops any running scan. It is called when a scan hit is handled
     * and when onConnected sees the retry state.
     */
    internal fun resetScanState() {
        pushScheduled = false
        presenter?.stopScan()
    }

    /**
     * Runs while an update is pending and the link drops. After 300 ms it sets PENDING_TRY and
     * scans. A hit on the normal address means the device never entered update mode: failure is
     * shown if progress was up, then it reconnects. A hit on AddressUtils.toOtaAddress connects
     * there, and onConnected then finds the OTA-mode name.
     */
    private fun startReconnectScan() {
        if (pushScheduled) {
            return
        }
        pushScheduled = true
        // The state stays PENDING until the delayed block actually starts the scan.
        DelayUtils.runDelayed(300L) {
            setOtaPushStatus(OTA_PENDING_TRY)
            val newAddress = AddressUtils.toOtaAddress(deviceAddress)
            // The device may come back under its current address or under its OTA address
            presenter?.startScan(object : ScanCallback() {
                // Each matching result stops the scan and posts a connect on the main thread.
                // Addresses are compared ignoring case.
                override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                    super.onBatchScanResults(results)
                    results?.forEach { result ->
                        val address = result.device?.address
                        if (deviceAddress.equals(address, true)) {
                            resetScanState()
                            DelayUtils.runOnMain {
                                if (progressDialogShowing) {
                                    setOtaPushStatus(OTA_FAIL)
                                    dismissDialog()
                                    showOtaFailedDialog()
                                }
                                AppLog.i(getLogTag(), "try connect curr address")
                                presenter?.connect(deviceAddress)
                            }
                        } else if (newAddress.equals(address, true)) {
                            resetScanState()
                            DelayUtils.runOnMain {
                                AppLog.i(getLogTag(), "try connect new address")
                                presenter?.connect(newAddress)
                            }
                        }
                    }
                }

                // A failed scan is not retried. The code connects straight to the derived OTA
                // address.
                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    DelayUtils.runOnMain {
                        AppLog.i(getLogTag(), "try connect new address, onScan failed")
                        presenter?.connect(newAddress)
                    }
                }

                // Same matching as the batch callback, applied to a single result.
                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    super.onScanResult(callbackType, result)
                    val address = result?.device?.address
                    if (deviceAddress.equals(address, true)) {
                        resetScanState()
                        DelayUtils.runOnMain {
                            if (progressDialogShowing) {
                                setOtaPushStatus(OTA_FAIL)
                                dismissDialog()
                                showOtaFailedDialog()
                            }
                            AppLog.i(getLogTag(), "try connect curr address")
                            presenter?.connect(deviceAddress)
                        }
                    } else if (newAddress.equals(address, true)) {
                        resetScanState()
                        DelayUtils.runOnMain {
                            AppLog.i(getLogTag(), "try connect new address")
                            presenter?.connect(newAddress)
                        }
                    }
                }
            })
        }
    }

    /**
     * While pending, a disconnect is expected because the device is restarting for the update. The
     * state is kept, the UI is left as is, and the scan starts. Otherwise the cached values are
     * cleared, an open progress dialog turns into a failure dialog, and the screen is redrawn. It
     * then reconnects after success (last device) or after failure (same address); other states
     * stay disconnected.
     */
    override fun onDisconnected(address: String) {
        if (otaPushStatus == OTA_PENDING) {
            AppLog.i(getLogTag(), "onDisconnected otaPushStatus[$otaPushStatus]")
            startReconnectScan()
        } else {
            DelayUtils.runOnMain {
                connected = false
                hallState = UNKNOWN
                fanState = UNKNOWN
                lightState = LightModes.emptyState()
                temperature = UNKNOWN
                softwareVersion = ""
                if (progressDialogShowing) {
                    dismissDialog()
                    showOtaFailedDialog()
                }
                refreshView()
                AppLog.i(getLogTag(), "onDisconnected otaPushStatus[$otaPushStatus]")
                when (otaPushStatus) {
                    OTA_SUCCESS -> {
                        presenter?.connectLastDevice()
                    }

                    OTA_FAIL, OTA_FAIL_NEED_REPORT -> {
                        presenter?.connect(deviceAddress)
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtaStatusChange(event: OtaStatusEvent) {
        AppLog.i(getLogTag(), "onOtaStatusChange ${event.status}")
        when (event.status) {
            // Status 6 marks the update as pending and disconnects, so onDisconnected starts the
            // reconnect scan.
            6 -> {
                setOtaPushStatus(OTA_PENDING)
                presenter?.disconnect()
            }

            // Acts only while PENDING. Once the state becomes OTA_PUSH, a repeated 7 is ignored,
            // so the file is pushed once.
            7 -> {
                if (otaPushStatus == OTA_PENDING) {
                    setOtaPushStatus(OTA_PUSH)
                    presenter?.pushOta(deviceType)
                }
            }

            // Returns to idle and reconnects to the address AddressUtils.fromOtaAddress derives
            // from the current one.
            9 -> {
                setOtaPushStatus(OTA_INIT)
                val newAddress = AddressUtils.fromOtaAddress(deviceAddress)
                presenter?.disconnect()
                presenter?.connect(newAddress)
            }
        }
    }

    /**
     * The first byte, read unsigned, picks the field, and byte 1 onward holds the device's value.
     * Cases 1, 2 and 4 need at least two bytes or indexing throws. When the device value differs
     * from the cache, the cache takes the device's value, so the UI shows what the device holds.
     * Example: [0x02, 0x03] with automatic control off and fanState 1 sets fanState to 3 and
     * selects rd_fan_strong2.
     */
    override fun onStatusChange(values: ByteArray) {
        when (values[0].toInt() and 0xff) {
            1 -> {
                val writeHallSate = values[1].toInt()
                if (hallState != writeHallSate) {
                    hallState = writeHallSate
                    Log.e(getLogTag(), "hall write failure")
                }
            }

            // Fan reports are ignored under automatic temperature control, matching onFanRead.
            2 -> {
                if (DeviceSettings.isAutoTempControl()) {
                    return
                }
                val writeFanSate = values[1].toInt()
                if (fanState != writeFanSate) {
                    fanState = writeFanSate
                    Log.e(getLogTag(), "fan write failure")
                }
            }

            3 -> {
                // Everything after the type byte is taken as the light state.
                val writeLightState = values.sliceArray(1 until values.size)
                if (!lightState.contentEquals(writeLightState)) {
                    lightState = writeLightState
                    Log.e(getLogTag(), "light write failure")
                }
            }

            4 -> {
                val writeTemp = values[1].toInt()
                if (temperature != writeTemp) {
                    temperature = writeTemp
                }
            }
        }
        // The redraw runs for every type, including unrecognised ones.
        refreshView()
    }

    override fun onHardwareVersion(v: String) {
    }

    /**
     * Reports the update result only in NEED_REPORT and only for a value not from the cache, so a
     * cached version delivered first does not count. The result is success when the read version
     * equals newVersion. checkNewVersion always runs afterward and leads to hasNewOta.
     */
    override fun onSoftwareVersion(v: String, fromCache: Boolean) {
        AppLog.i(getLogTag(), "on software version $v isFromCache:$fromCache")
        softwareVersion = v
        refreshView()
        AppLog.i(getLogTag(), "ota push status [$otaPushStatus]")
        if (otaPushStatus == OTA_SUCCESS_NEED_REPORT && !fromCache) {
            presenter?.saveOtaVersion(v)
            setOtaPushStatus(OTA_INIT)
            if (softwareVersion == newVersion) {
                HeadsetReporter.reportOtaSuccess(deviceType, deviceAddress, oldVersion, newVersion)
            } else {
                HeadsetReporter.reportOtaFailed(deviceType, deviceAddress, oldVersion, newVersion)
            }
        }
        presenter?.checkNewVersion(v)
    }

    /**
     * Ignored under automatic control, so the fan radios stay as setControlsEnabled left them.
     */
    override fun onFanRead(value: ByteArray) {
        if (DeviceSettings.isAutoTempControl()) {
            return
        }
        fanState = value[0].toInt()
        refreshView()
    }

    /**
     * The first byte is taken as a signed value. refreshView handles 0 to 3.
     */
    override fun onHallRead(value: ByteArray) {
        hallState = value[0].toInt()
        refreshView()
    }

    /**
     * The array is stored as is. The log prints the array reference, not its bytes.
     */
    override fun onLightRead(value: ByteArray) {
        AppLog.d(getLogTag(), "on light read [$value]")
        lightState = value
        refreshView()
    }

    /**
     * The first byte is read as signed. For example, 0xE2 gives -30.
     */
    override fun onTemperature(values: ByteArray) {
        val temp = values[0]
        if (temp.toInt() == UNKNOWN) {
            return
        }
        AppLog.i(getLogTag(), "onTemp changed [${temp.toInt()}]")

        temperature = temp.toInt()
        refreshView()
    }

    override fun onChargeRead(value: ByteArray) {

    }

    /**
     * Stores the versions for later reports. The block runs on the lifecycle scope's main
     * dispatcher. The dot shows only when an update is needed and the device is linked. The
     * automatic dialog needs a forced update (upgradeForce 1), no progress dialog, and the
     * OtaPrefs flag. The flag is cleared before showing, so the prompt auto-opens once until
     * something sets the flag again.
     */
    override fun hasNewOta(
        needUpdate: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeForce: Int
    ) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        lifecycleScope.launch {
            binding.newVersionDot.visibility =
                if (needUpdate && connected) View.VISIBLE else View.GONE
            if (needUpdate && connected && !progressDialogShowing && upgradeForce == 1) {
                if (OtaPrefs.isAutoShowEnabled()) {
                    OtaPrefs.setAutoShowEnabled(false)
                    showNewOtaDialog(true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppLog.i(getLogTag(), "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.i(getLogTag(), "onResume")
    }

    /**
     * Dismissing triggers the dialog's own dismiss listener, which clears that dialog's showing
     * flag.
     */
    internal fun dismissDialog() {
        AppLog.i(getLogTag(), "dismissDialog $dialog")
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Launched on lifecycleScope, so it runs on the main thread and does nothing once the
     * lifecycle is destroyed. It draws only from the cached fields and the presenter's link state.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            binding.tvOtaVersion.text = softwareVersion
            AppLog.d(getLogTag(), "do refreshView isConnect[${presenter?.isConnected()}]")
            if (presenter != null && presenter?.isConnected() == true) {
                binding.tvConnectState.text = ResourceUtils.getString(StringResources.connected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.dv_conned))
                binding.bluetoothConnect.text = ResourceUtils.getString(StringResources.disconnect)
                binding.connectedLayout.visibility = View.VISIBLE
                binding.disconnectedLayout.visibility = View.GONE
                binding.connectedSettings.visibility = View.VISIBLE
                binding.disconnectedSettings.visibility = View.GONE
                binding.connectedOptions.visibility = View.VISIBLE
                binding.disconnectedOptions.visibility = View.GONE
                binding.connectedExtras.visibility = View.VISIBLE
                // isCheck is true when either widget is checked. When it disagrees with the
                // persisted setting, the device is synced, and both widgets are then forced to the
                // persisted value.
                var isCheck = false
                binding.swTempControl?.let {
                    isCheck = it.isChecked
                }
                binding.cbTempControl?.let {
                    if (it.isChecked) {
                        isCheck = true
                    }
                }
                if (!isCheck && isTempControlEnabled()) {
                    presenter?.syncTempControl()
                } else if (isCheck && !isTempControlEnabled()) {
                    presenter?.syncTempControl()
                }
                binding.swTempControl?.let {
                    it.isChecked = isTempControlEnabled()
                }
                binding.cbTempControl?.let {
                    it.isChecked = isTempControlEnabled()
                }
                binding.swTempControl?.let {
                    it.isEnabled = true
                }
                binding.cbTempControl?.let {
                    it.isEnabled = true
                }
            } else {
                binding.tvConnectState.text = ResourceUtils.getString(StringResources.handle_unconnected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.disconnect))
                binding.bluetoothConnect.text = ResourceUtils.getString(StringResources.connect)
                binding.newVersionDot.visibility = View.GONE
                binding.connectedLayout?.visibility = View.GONE
                binding.disconnectedLayout.visibility = View.VISIBLE
                binding.connectedSettings.visibility = View.GONE
                binding.disconnectedSettings.visibility = View.VISIBLE
                binding.connectedOptions.visibility = View.GONE
                binding.disconnectedOptions.visibility = View.VISIBLE
                binding.connectedExtras.visibility = View.GONE
                binding.swTempControl?.let {
                    it.isChecked = false
                }
                binding.cbTempControl?.let {
                    it.isChecked = false
                }
                binding.swTempControl?.let {
                    it.isEnabled = false
                }
                binding.cbTempControl?.let {
                    it.isEnabled = false
                }
            }
            AppLog.d(
                getLogTag(),
                "do refreshView  hall[$hallState] fan[$fanState] light[${ByteUtils.toHex(lightState)}] version[$softwareVersion] temp[$temperature]"
            )
            // Hall 0 has no radio, so the presenter is told to set hall on. UNKNOWN or any other
            // value leaves the radios unchanged.
            when (hallState) {
                0 -> {
                    presenter?.setHallOn()
                }

                1 -> {
                    setHallSelection(R.id.rd_hall_auto)
                }

                2 -> {
                    setHallSelection(R.id.rd_hall_on)
                }

                3 -> {
                    setHallSelection(R.id.rd_hall_off)
                }
            }
            // Fan 0 makes the presenter write strong2. 1 and 3 select radios, but setFanSelection
            // checks nothing under automatic control. 2 and UNKNOWN leave the radios unchanged.
            when (fanState) {
                0 -> {
                    presenter?.setFanStrong2()
                }
                1 -> {
                    setFanSelection(R.id.rd_fan_strong)
                }

                3 -> {
                    setFanSelection(R.id.rd_fan_strong2)
                }
            }
            // The first matching check wins. Breathe and slow breathe share one label. The empty
            // default blocks onLampModeClick.
            binding.rdLampMode.text = when {
                LightModes.isColorful(lightState) -> ResourceUtils.getString(StringResources.light_colorful)
                LightModes.isBreathe(lightState) -> ResourceUtils.getString(StringResources.light_breathe)
                LightModes.isSlowBreathe(lightState) -> ResourceUtils.getString(StringResources.light_breathe)
                LightModes.isAllOn(lightState) -> ResourceUtils.getString(StringResources.light_all_on)
                LightModes.isOff(lightState) -> ResourceUtils.getString(StringResources.switch_off)
                LightModes.isAuto(lightState) -> ResourceUtils.getString(StringResources.light_auto)
                else -> ""
            }
            // A non-empty state that matches no mode is replaced by writing the default preset to
            // the device. An empty array triggers no write.
            if (!LightModes.isColorful(lightState) &&
                !LightModes.isBreathe(lightState) &&
                !LightModes.isAuto(lightState) &&
                !LightModes.isSlowBreathe(lightState) &&
                !LightModes.isAllOn(lightState) &&
                !LightModes.isOff(lightState)
            ) {
                if (lightState.isNotEmpty()) {
                    AppLog.d(getLogTag(), "light send default , because ${lightState.getOrNull(0)}")
                    presenter?.writeLight(LightPresets.defaultLight(), false)
                } else {
                    AppLog.d(getLogTag(), "light is null , do nothing")
                }
            }
            // The text comes from the overridable getTemperatureDes.
            binding.tvTemperature?.text = getTemperatureDes()
        }
    }
    /**
     * Hook for subclasses. The base version returns "", so the temperature label is blank unless
     * overridden.
     */
    open fun getTemperatureDes():String{
        return ""
    }

    /**
     * Ends the tap gesture and passes it to the presenter.
     */
    private fun resetTapCount() {
        lastTapTime = 0
        tapCount = 0
        presenter?.onDeviceNameMultiTap()
    }

    /**
     * The only writer of otaPushStatus, and it logs each change. It is internal, so other code in
     * the module can drive the flow.
     */
    internal fun setOtaPushStatus(status: Int) {
        otaPushStatus = status
        AppLog.i(getLogTag(), "change to ota_push_status $status")
    }

    /**
     * The device's disconnect after a push then takes the SUCCESS branch in onDisconnected. That
     * reconnects the last device, and onConnected reads the version.
     */
    override fun onPushOTASuccess() {
        setOtaPushStatus(OTA_SUCCESS)
        AppLog.i(getLogTag(), "on push ota success ")
        DelayUtils.runOnMain {
            showPushOtaSuccessDialog()
        }
    }

    /**
     * Values outside 0..99, such as 100, never open the dialog. The check is repeated inside the
     * posted block because the flag may change before it runs. Every call is reported with its
     * percent.
     */
    override fun onPushOTAProgress(percent: Int) {
        if (progressBar != null) {
            DelayUtils.runOnMain({
                progressBar?.setProgress(percent)
            })
        }
        if (percent in 0..99 && !progressDialogShowing) {

            AppLog.d(getLogTag(), "onPushOTAProgress showPushOTAProgressDialog")
            DelayUtils.runOnMain({
                AppLog.d(getLogTag(), "onPushOTAProgress showPushOTAProgressDialog111 percent : $percent ${progressBar.toString()} $progressDialogShowing ${dialog.toString()} ")
                if (percent in 0..99 && !progressDialogShowing) {
                    AppLog.d(
                        getLogTag(),
                        "onPushOTAProgress showPushOTAProgressDialog percent : $percent ${progressBar.toString()} $progressDialogShowing ${dialog.toString()} "
                    )
                    showPushOtaProgressDialog()
                }
            })

        }
        val extra = mapOf(Pair("percent", percent.toString()))
        HeadsetReporter.reportOtaProgress(deviceType, deviceAddress, oldVersion, newVersion, extra)
    }

    /**
     * Inside the posted block the state passes through FAIL, FAIL_NEED_REPORT and INIT in order.
     * The reconnect below is issued at once, while the state is still FAIL, so an onConnected
     * arriving before the block runs takes the FAIL branch.
     */
    override fun onPushOTAFailed() {
        AppLog.i(getLogTag(), "onPushOTAFailed")
        setOtaPushStatus(OTA_FAIL)
        DelayUtils.runOnMain({
            showOtaFailedDialog()
            setOtaPushStatus(OTA_FAIL_NEED_REPORT)
            presenter?.onOtaFailed()
            setOtaPushStatus(OTA_INIT)
            HeadsetReporter.reportOtaFailed(deviceType, deviceAddress, oldVersion, newVersion)
        })

        presenter?.connect(deviceAddress)
    }

    /**
     * Short toast shown when automatic temperature control is turned on.
     */
    private fun showAutoTempToast() {
        Toast.makeText(
            baseContext,
            ResourceUtils.getString(StringResources.auto_temp_control_open_toast),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * autoShow chooses the message text. Confirm re-checks the link: without it, the failure
     * dialog appears. With it, the update start is reported, the state becomes PENDING, the
     * presenter starts the update, and the progress dialog replaces this one. Cancel dismisses the
     * dialog, and the dismiss listener clears the flag.
     */
    private fun showNewOtaDialog(autoShow: Boolean = false) {
        if (newOtaDialogShowing) {
            return
        }
        newOtaDialogShowing = true
        val message = if (autoShow) {
            ResourceUtils.getString(StringResources.check_new_ota_auto_show_msg)
        } else {
            ResourceUtils.getString(StringResources.check_new_version_hint)
        }
        dialogBuilder = AlertDialog.Builder(this).setCancelable(false)
            .setTitle(ResourceUtils.getString(StringResources.dv_new_verison))
            .setMessage(message)
            .setNegativeButton(
                StringResources.cancel
            ) { dialog, which -> run { dialog?.dismiss() } }
            .setPositiveButton(
                StringResources.comfirm
            ) { _, _ ->
                if (!connected) {
                    showOtaFailedDialog()
                    return@setPositiveButton
                }
                HeadsetReporter.reportOtaStart(
                    deviceType,
                    deviceAddress,
                    oldVersion,
                    newVersion
                )
                setOtaPushStatus(OTA_PENDING)
                presenter?.startOta()
                showPushOtaProgressDialog()
            }
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener { AppLog.d(getLogTag(), " New OnDismissListener");newOtaDialogShowing = false }
        dialog?.setOnCancelListener { AppLog.d(getLogTag(), " New OnCancelListener");newOtaDialogShowing = false }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * Dismissing the current dialog first fires that dialog's listener. For a progress dialog this
     * clears progressBar and progressDialogShowing.
     */
    internal fun showOtaFailedDialog() {
        if (failDialogShowing) {
            return
        }
        failDialogShowing = true
        dismissDialog()
        dialogBuilder = AlertDialog.Builder(this).setCancelable(false)
            .setTitle(ResourceUtils.getString(StringResources.ota_update_failed_title))
            .setMessage(ResourceUtils.getString(StringResources.ota_update_failed_hint))
            .setConfirmButton(ResourceUtils.getString(StringResources.comfirm)) { di, _ -> run { failDialogShowing = false;di.dismiss() } }
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener { AppLog.d(getLogTag(), " Failed OnDismissListener");failDialogShowing = false }
        dialog?.setOnCancelListener { AppLog.d(getLogTag(), " Failed OnDismissListener");failDialogShowing = false }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    private fun onSuccessCancel() {
        AppLog.d(getLogTag(), " Success OnCancelListener")
        successDialogShowing = false
    }

    private fun onSuccessDismiss() {
        AppLog.d(getLogTag(), " Success OnDismissListener")
        successDialogShowing = false
    }

    /**
     * The flag is set before anything else, so overlapping calls return early. The progress bar is
     * looked up in the show listener because the dialog's views are found only after show. The
     * flag is set again there, and cleared along with progressBar on dismiss or cancel.
     */
    private fun showPushOtaProgressDialog() {
        if (progressDialogShowing) {
            return
        }
        progressDialogShowing = true
        dismissDialog()
        AppLog.d(getLogTag(), "Progress showPushOTAProgressDialog")
        val view = ResourceUtils.inflate(baseContext, LayoutResources.ota_progress)
        val bind: OtaProgressBinding = OtaProgressBinding.bind(view)
        if (otaMode) {
            bind.tvTitle.text = getString(StringResources.recovery_version_title)
            bind.tvMessage.text = getString(StringResources.recovery_version_hint)
        }
        dialogBuilder = AlertDialog.Builder(this).setCancelable(false).setView(view)
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener { AppLog.d(getLogTag(), "Progress OnDismissListener");progressBar = null;progressDialogShowing = false }
        dialog?.setOnCancelListener { AppLog.d(getLogTag(), " Progress OnCancelListener");progressBar = null;progressDialogShowing = false }
        dialog?.setOnShowListener {
            progressBar = dialog?.findViewById<CircleProgressBar>(R.id.pb_ota)
            progressDialogShowing = true
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * Replaces any current dialog, usually the progress dialog, with the success message.
     */
    private fun showPushOtaSuccessDialog() {
        AppLog.i(getLogTag(), "showPushOTASuccessDialog showSuccessDialog[$successDialogShowing]")
        if (successDialogShowing) {
            return
        }
        successDialogShowing = true
        dismissDialog()
        dialogBuilder = AlertDialog.Builder(this).setCancelable(false)
            .setTitle(ResourceUtils.getString(StringResources.ota_update_finish))
            .setMessage(ResourceUtils.getString(StringResources.ota_update_success_hint))
            .setConfirmButton(
                ResourceUtils.getString(StringResources.comfirm)
            ) { di, _ -> run { successDialogShowing = false;di.dismiss() } }
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener { onSuccessDismiss() }
        dialog?.setOnCancelListener { onSuccessCancel() }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * GPS is checked first, showing a toast and stopping when location must be turned on. After
     * permissions are granted, the presenter scans and connects. Both denial callbacks show the
     * same hint.
     */
    private fun ensureBluetoothPermissionsAndScan() {
        if (LocationUtils.needOpenGps(this)) {
            ResourceUtils.showToast(ResourceUtils.getString(StringResources.handle_open_gps))
            return
        }
        PermissionHelper.requestPermissions(this, object : PermissionCallback {
            override fun onGranted() {
                presenter?.scanAndConnect()
            }

            override fun onDenied() {
                ResourceUtils.showToast(
                    ResourceUtils.getString(PermissionStrings.deniedHint())
                )
            }

            override fun onDeniedPermissions(dinnedPermissions: Array<String>) {
                ResourceUtils.showToast(
                    ResourceUtils.getString(PermissionStrings.deniedHint())
                )
            }
        })
    }

    /**
     * isChecked true means cbTempControl was clicked, so its state is read; false means
     * swTempControl. Example: tapping the switch on calls onSwitchOffClick, and
     * swTempControl.isChecked is true, so the result is true. The setting is saved first because
     * setControlsEnabled and setFanSelection read it back. Turning it on saves fanState. Turning
     * it off restores strong for saved 1 or 2 and strong2 for anything else.
     */
    private fun onTempControlToggled(isChecked: Boolean) {
        val temp_control_enabled =
            isChecked && binding.cbTempControl?.isChecked == true || !isChecked && binding.swTempControl?.isChecked == true
        AppLog.i(getLogTag(), "switch click isChecked[$temp_control_enabled]")

        DeviceSettings.setAutoTempControl(temp_control_enabled)
        setControlsEnabled(temp_control_enabled)
        presenter?.syncTempControl()
        if (temp_control_enabled) {
            showAutoTempToast()
            DeviceSettings.saveFanMode(fanState)
        } else {
            when (DeviceSettings.getSavedFanMode()) {
                2 -> {
                    setFanSelection(R.id.rd_fan_strong)
                    presenter?.restoreFanStrong()
                }

                1 -> {
                    setFanSelection(R.id.rd_fan_strong)
                    presenter?.restoreFanStrong()
                }

                else -> {
                    setFanSelection(R.id.rd_fan_strong2)
                    presenter?.setFanStrong2()
                }
            }
        }
        HeadsetReporter.reportTempControl(deviceType, deviceAddress, temp_control_enabled)
    }

    /**
     * With automatic control on, all three fan radios are disabled and unchecked and the title is
     * dimmed. Turning it off only re-enables them and leaves the selection to setFanSelection.
     */
    private fun setControlsEnabled(isTempControlEnabled: Boolean) {
        binding.apply {
            if (isTempControlEnabled) {
                rdFanStrong.isEnabled = false
                rdFanWeak.isEnabled = false
                rdFanStrong2.isEnabled = false
                rdFanStrong.isChecked = false
                rdFanWeak.isChecked = false
                rdFanStrong2.isChecked = false
                tvFanTitle.alpha = 0.5f
            } else {
                rdFanStrong.isEnabled = true
                rdFanWeak.isEnabled = true
                rdFanStrong2.isEnabled = true
                tvFanTitle.alpha = 1f
            }
        }
    }

    /**
     * The enabled state is reapplied from the setting on every call. Under automatic control the
     * method returns before checking any radio. An id not listed leaves the radios unchanged.
     */
    private fun setFanSelection(checkedId: Int) {
        setControlsEnabled(isTempControlEnabled())
        if (isTempControlEnabled()) {
            return
        }
        when (checkedId) {
            R.id.rd_fan_strong -> {
                binding.rdFanStrong.isChecked = true
                binding.rdFanWeak.isChecked = false
                binding.rdFanStrong2.isChecked = false
            }

            R.id.rd_fan_weak -> {
                binding.rdFanStrong.isChecked = false
                binding.rdFanWeak.isChecked = true
                binding.rdFanStrong2.isChecked = false
            }

            R.id.rd_fan_strong2 -> {
                binding.rdFanStrong.isChecked = false
                binding.rdFanWeak.isChecked = false
                binding.rdFanStrong2.isChecked = true
            }
        }
    }

    /**
     * Checks exactly one hall radio and unchecks the others by hand. An id not listed changes
     * nothing.
     */
    private fun setHallSelection(checkedId: Int) {
        when (checkedId) {
            R.id.rd_hall_auto -> {
                binding.rdHallAuto.isChecked = true
                binding.rdHallOn.isChecked = false
                binding.rdHallOff.isChecked = false
            }

            R.id.rd_hall_on -> {
                binding.rdHallAuto.isChecked = false
                binding.rdHallOn.isChecked = true
                binding.rdHallOff.isChecked = false

            }

            R.id.rd_hall_off -> {
                binding.rdHallAuto.isChecked = false
                binding.rdHallOn.isChecked = false
                binding.rdHallOff.isChecked = true
            }
        }
    }
}
