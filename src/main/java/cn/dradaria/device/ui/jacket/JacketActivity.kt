/*
 * Shows the state of a Bluetooth jacket and sends the user's settings to it through a presenter.
 * User taps on the fan, hall, lamp and temperature-control views send commands and analytics
 * reports. Presenter callbacks (read, status, connect and firmware events) update cached fields
 * such as hallMode and fanMode, then call refreshView, which redraws every control from those
 * fields and the presenter's connection state. The firmware update flow runs from hasNewOta
 * through startOta to the progress, success or failure callbacks, and otaPushStatus carries that
 * flow across the device's disconnect and reconnect. Only one dialog is held at a time in
 * `dialog`, and each show method first dismisses the previous one.
 */
package cn.dradaria.device.ui.jacket

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.apiservice.BluetoothApi
import common.AppLog
import common.DelayUtils
import common.PermissionCallback
import common.PermissionHelper
import common.PermissionStrings
import common.ResourceUtils
import databinding.JacketBinding
import helper.ClickGuard
import helper.JacketNavigator
import helper.OpenSettingsHelper
import helper.OtaPrefs
import kotlinx.coroutines.launch
import light.LightModes
import model.HeadsetType
import mvp.JacketPresenter
import mvp.JacketPresenterContract
import mvp.JacketView
import report.HeadsetReporter
import res.R
import settings.DeviceSettings
import utils.DeviceUtils
import utils.LocationUtils

/**
 * Implements JacketView to receive presenter callbacks, and OnClickListener for the connect
 * button, the version text and the device name.
 */
open class JacketActivity : BaseMVPActivity<JacketPresenterContract>(), JacketView, View.OnClickListener {
    companion object {
        /**
         * Marks a value that has not been read yet. It matches no branch in refreshView's `when`
         * blocks, so the related controls are left as they are.
         */
        const val UNKNOWN = Int.MIN_VALUE
    }

    override fun getPresenter(): JacketPresenterContract? = _presenter

    override fun setPresenter(c: JacketPresenterContract?) {
        _presenter = c
    }

    /**
     * Created together with the activity. Every use goes through `?.`, so if setPresenter stores
     * null, every presenter call becomes a no-op.
     */
    private var _presenter: JacketPresenterContract? = JacketPresenter(this)

    private lateinit var binding: JacketBinding
    private val deviceType = HeadsetType.JACKET

    /**
     * Cached device values. They are written by presenter callbacks and user taps, reset to
     * UNKNOWN or empty on disconnect, and drawn only by refreshView.
     */
    private var hallMode = UNKNOWN
    private var fanMode = UNKNOWN
    private var lightMode = UNKNOWN
    private var temperature = UNKNOWN
    private var fwVersion = ""

    /**
     * Set by hasNewOta and passed to every OTA report. deviceAddress stays empty until the first
     * onConnected.
     */
    private var oldVersion = ""
    private var newVersion = ""
    private var deviceAddress = ""

    /**
     * One guard per dialog kind, so a second request while that dialog is open is ignored. Each
     * flag is cleared by its dialog's dismiss or cancel listener.
     */
    private var showNewOTADialog = false
    private var showFailedDialog = false
    private var showProgressDialog = false
    private var showSuccessDialog = false

    /**
     * True while code, not the user, sets the radio buttons, so the checked-change listeners skip
     * sending commands and reports.
     */
    private var hallUpdate = false
    private var fanUpdate = false

    private var dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var dialog: NubiaAlertDialog? = null
    private var progressBar: CircleProgressBar? = null
    /**
     * Track the five-tap gesture on the device name. lastClickTime holds the time of the first tap
     * in the series, not the latest tap.
     */
    private var clickCounts = 0
    private var lastClickTime: Long = 0L
    private var isConnect = false

    /**
     * In the code, 3 means a fresh version read is pending after reconnect, 4 is set while a
     * failure is being handled, and 0 is idle.
     */
    private var otaPushStatus = 0  //  1:push success  2:push fail

    override fun getLayoutId(): Int {
        return R.layout.activity_jacket
    }

    override fun onCreated() {
        // cView must be non-null here or `!!` throws. binding must be assigned before initTitleBar
        // and initListeners, which both use it.
        binding = JacketBinding.bind(cView!!)
        BluetoothApi.getBluetoothFile(HeadsetType.JACKET)
        initTitleBar()
        initListeners()
        // Defaults to the current false. It lets onConnected skip the "connected" toast when the
        // screen opens on a device that is already connected.
        isConnect = intent.getBooleanExtra("isConn", isConnect)
        // Initializes the presenter only once. A null presenter gives null, not false, so nothing
        // runs.
        if (_presenter?.isInitialized() == false) {
            _presenter?.initialize()
        }
        _presenter?.addListener(this)
        _presenter?.startReconnect()
        HeadsetReporter.reportDeviceEnter(HeadsetType.JACKET, false)
    }

    private fun initTitleBar() {
        // Arguments are the title, two visibility flags that are true only outside compact mode,
        // then the back, icon and settings callbacks.
        binding.titleBar.setup(
                ResourceUtils.getString(R.string.jacket),
                !DeviceUtils.isCompactMode(), !DeviceUtils.isCompactMode(),
                {
                    onBackPressed()
                },
                {
                    JacketNavigator.openDetail(
                        this,
                        binding.titleBar.getIconView()
                    )
                },
                {
                    OpenSettingsHelper.open(this)
                    // 埋点：功能按钮点击
                    HeadsetReporter.reportFunctionClick(
                        HeadsetType.JACKET
                    )
                }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.bluetoothConnect.setOnClickListener(this)
        // Fan radios act only when they become checked, and not during fanUpdate. setFanModeView
        // runs first and unchecks the other radio under fanUpdate, so that radio's listener
        // returns without sending anything.
        binding.rdFanWeak.setOnCheckedChangeListener { _, isChecked ->
            AppLog.d(TAG, "rd_fan_weak $isChecked")
            // Example: the user taps weak, so weak's listener sees true, the view is set,
            // setFanWeak is sent, fanMode becomes 1 and the pair (key, 1) is reported.
            if (!fanUpdate && isChecked) {
                setFanModeView(R.id.rd_fan_weak)
                _presenter?.setFanWeak()
                fanMode = 1
                // 弱风：0x01
                HeadsetReporter.reportSettingChange(
                    deviceType,
                    deviceAddress,
                    "00001012-0000-1000-8000-00805f9b34fb" to 1
                )
            }
        }
        binding.rdFanStrong.setOnCheckedChangeListener { _, isChecked ->
            AppLog.d(TAG, "rd_fan_strong $isChecked")
            if (!fanUpdate && isChecked) {
                setFanModeView(R.id.rd_fan_strong)
                _presenter?.setFanStrong()
                fanMode = 2
                // 强风：0x02
                HeadsetReporter.reportSettingChange(
                    deviceType,
                    deviceAddress,
                    "00001012-0000-1000-8000-00805f9b34fb" to 2
                )
            }
        }

        // The same pattern for the hall radios. The values 1 (auto), 2 (on) and 3 (off) match the
        // `when (hallMode)` branches in refreshView.
        binding.rdHallAuto.setOnCheckedChangeListener { _, isChecked ->
            if (!hallUpdate && isChecked) {
                setHallModeView(R.id.rd_hall_auto)
                _presenter?.setHallAuto()
                hallMode = 1
                // 霍尔设置为自动：0x01
                HeadsetReporter.reportSettingChange(
                    deviceType,
                    deviceAddress,
                    "00001011-0000-1000-8000-00805f9b34fb" to 1
                )
            }
        }
        binding.rdHallOn.setOnCheckedChangeListener { _, isChecked ->
            if (!hallUpdate && isChecked) {
                setHallModeView(R.id.rd_hall_on)
                _presenter?.setHallOn()
                hallMode = 2
                // 霍尔设置为开机：0x02
                HeadsetReporter.reportSettingChange(
                    deviceType,
                    deviceAddress,
                    "00001011-0000-1000-8000-00805f9b34fb" to 2
                )
            }
        }
        binding.rdHallOff.setOnCheckedChangeListener { _, isChecked ->
            if (!hallUpdate && isChecked) {
                setHallModeView(R.id.rd_hall_off)
                _presenter?.setHallOff()
                hallMode = 3
                // 霍尔设置为关机：0x03
                HeadsetReporter.reportSettingChange(
                    deviceType,
                    deviceAddress,
                    "00001011-0000-1000-8000-00805f9b34fb" to 3
                )
            }
        }
        // Opens the light-mode screen only when refreshView has put a name on the row, meaning
        // lightMode fell into a known group. The current lightMode is passed along.
        binding.rdLampMode.setOnClickListener {
            if (!binding.rdLampMode.text.isNullOrEmpty()) {
                JacketNavigator.openLightMode(
                    this,
                    binding.titleBar.getIconView(), lightMode
                )
            }
        }
        binding.tvOtaVersion.setOnClickListener(this)
        binding.deviceName.setOnClickListener(this)

        // 温控开关：抬起时由 ClickGuard 决定是否拦截本次点击
        binding.swTempControl?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Returning true on ACTION_UP consumes the touch, so the switch neither toggles
                // nor fires its click listener. Returning false lets the normal toggle and click
                // go ahead.
                val isClick = ClickGuard.check()
                AppLog.d(TAG, "swTempControl click $isClick")
                isClick
            } else {
                false
            }
        }
        // Either a switch or a checkbox may exist in the layout, which is why both are nullable
        // and handled the same way.
        binding.cbTempControl?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val isClick = ClickGuard.check()
                AppLog.d(TAG, "swTempControl click $isClick")
                isClick
            } else {
                false
            }
        }
        binding.swTempControl?.setOnClickListener {
            // The click fires after the toggle, so handleSwitchChanged reads the new checked
            // state. The Boolean argument only selects which view to read.
            handleSwitchChanged(false)
        }
        binding.cbTempControl?.setOnClickListener {
            handleSwitchChanged(true)
        }
    }

    override fun onStatusChange(reason: Int, code: Int) {
        // Reason 1 is hall, 2 fan, 3 light and 4 temperature. A code that differs from the cache
        // replaces it, so a rejected write reverts the UI. Example: the user picks hall off (3)
        // and the device reports 1, so hallMode becomes 1 and refreshView checks auto again. Any
        // other reason only refreshes the view.
        when (reason) {
            1 -> {
                // hall
                if (hallMode != code) {
                    Log.e(TAG, "hall write failure")
                    hallMode = code
                }
            }
            2 -> {
                // fan
                if (DeviceSettings.isTempControlOn()) {
                    return
                }
                if (fanMode != code) {
                    Log.e(TAG, "fan write failure")
                    fanMode = code
                }
            }
            3 -> {
                // light
                if (lightMode != code) {
                    Log.e(TAG, "light write failure")
                    lightMode = code
                }
            }
            4 -> {
                // temperature
                if (temperature != code) {
                    temperature = code
                }
            }
        }
        refreshView()
    }

    override fun onHallRead(mode: Int) {
        this.hallMode = mode
        refreshView()
    }

    override fun onFanRead(mode: Int) {
        // Same guard as the fan branch of onStatusChange: fan reads are dropped while temperature
        // control is on.
        if (!DeviceSettings.isTempControlOn()) {
            this.fanMode = mode
            refreshView()
        }
    }

    override fun onTemperature(temp: Int) {
        this.temperature = temp
        refreshView()
    }

    override fun onLightRead(mode: Int) {
        AppLog.i(TAG, "on light read [$mode]")
        this.lightMode = mode
        refreshView()
    }

    override fun onHardwareVersion(version: String) {
    }

    override fun onSoftwareVersion(version: String, isCache: Boolean) {
        AppLog.d(TAG, "on software version $version isFromCache:$isCache")
        fwVersion = version
        refreshView()
        AppLog.d(TAG, "ota push status [$otaPushStatus]")
        // Status 3 is set in onConnected after a successful push. Only a non-cached version ends
        // the OTA and reports success; a cached value leaves status 3 waiting for the real read.
        if (otaPushStatus == 3) {
            if (!isCache) {
                _presenter?.onOtaFinished(version)
                otaPushStatus = 0
                HeadsetReporter.reportOtaSuccess(
                    deviceType,
                    deviceAddress,
                    oldVersion,
                    newVersion
                )
            }
        }

        // Runs on every version report, cached or not. The presenter answers through hasNewOta.
        _presenter?.checkOtaVersion(version)
    }

    override fun onConnected(address: String) {
        // The state change and the view work run on the main thread. The toast appears only on the
        // transition from disconnected to connected.
        DelayUtils.runOnMain {
            AppLog.d(TAG, "jackAty onConnected,ota push status[$otaPushStatus]")
            if (!isConnect) {
                ResourceUtils.toast(ResourceUtils.getString(R.string.jacket_connected))
            }
            isConnect = true
            refreshView()
            deviceAddress = address
            // OTA 推送成功后重新读取软件版本
            if (otaPushStatus == 1) {
                AppLog.d(TAG, "force read soft version")
                _presenter?.readSoftwareVersion()
                otaPushStatus = 3
            }
        }
    }

    override fun onDisconnected(address: String) {
        // Resets all cached values to UNKNOWN and empties the version, so refreshView shows the
        // disabled panels and leaves the radio buttons alone.
        DelayUtils.runOnMain {
            isConnect = false
            hallMode = UNKNOWN
            fanMode = UNKNOWN
            lightMode = UNKNOWN
            temperature = UNKNOWN
            fwVersion = ""
            // A disconnect while the progress dialog is open is treated as a failed update and
            // shows the failure dialog.
            if (showProgressDialog) {
                dismissDialog()
                showOtaSvrIssue()
            }
            refreshView()

            //判断OTA推送状态
            AppLog.d(TAG, "onDisconnected otaPushStatus[$otaPushStatus]")
            // Status 1 (push succeeded) waits for the device through startReconnect. Statuses 2
            // and 4 reconnect directly to the last known address.
            when (otaPushStatus) {
                1 -> {
                    _presenter?.startReconnect()
                }
                2, 4 -> {
                    _presenter?.reconnect(deviceAddress)
                }
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.bluetooth_connect -> {
                // The button toggles: it disconnects when the presenter reports connected, and
                // otherwise checks GPS and permissions before connecting.
                if (_presenter?.isConnected() == true) {
                    _presenter?.disconnect()
                    // 埋点：点击/断开连接
                    HeadsetReporter.reportDisconnectClick(
                        HeadsetType.JACKET,
                        deviceAddress
                    )
                } else {
                    requestPermissionsAndConnect()
                    // 埋点：结果页连接点击
                    HeadsetReporter.reportConnectClick(
                        HeadsetType.JACKET
                    )
                }
            }
            // 版本号
            R.id.tv_ota_version -> {
                // Version taps act only while the new-version tip is visible. When disconnected
                // they show the failure dialog instead.
                if (binding.otaNewTip.visibility != View.VISIBLE) {
                    return
                }
                if (!isConnect) {
                    showOtaSvrIssue()
                    return
                }
                // 关闭当前显示的弹窗
                dismissDialog()
                showNewVersion()
            }
            R.id.device_name -> {
                val currentTime = System.currentTimeMillis()
                // 自首次点击起 2 秒内连续点击 5 次才触发，超时则重新计数
                if (lastClickTime == 0L) {
                    // 开始点击计时
                    lastClickTime = currentTime
                    clickCounts += 1
                    if (clickCounts < 5) {
                        return
                    }
                } else{
                    // Example: taps at 0, 0.4, 0.9, 1.3 and 1.8 s bring the count to 5 and
                    // trigger. A tap 2 s or more after the first resets the counters and is itself
                    // not counted, so the next tap starts a new series.
                    if (currentTime - lastClickTime < 2000) {
                        clickCounts += 1
                        if (clickCounts < 5) {
                            return
                        }
                    } else {
                        lastClickTime = 0L
                        clickCounts = 0
                        return
                    }
                }
                onSecretClickTriggered()
            }
        }
    }

    fun getTemperatureDes(): String {
        return ""
    }

    override fun hasNewOta(hasNewVersion: Boolean, oldVersion: String, newVersion: String, updateState: Int) {
        // The versions are stored before the coroutine runs, so reports made from the dialog use
        // them.
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        lifecycleScope.launch {
            // The tip shows only when there is a newer version and the device is connected.
            binding.otaNewTip.visibility = if (hasNewVersion && isConnect) View.VISIBLE else View.GONE
            // The dialog opens automatically only when updateState is 1, no progress dialog is
            // open and the stored flag allows it. Clearing the flag first limits this to one
            // automatic display until the flag is set again.
            if (hasNewVersion && isConnect && !showProgressDialog && updateState == 1) {
                if (OtaPrefs.isAutoShowEnabled()) {
                    // 关闭标记
                    OtaPrefs.setAutoShowEnabled(false)
                    showNewVersion(true)
                }
            }
        }
    }

    // 秘密按钮点击触发
    private fun onSecretClickTriggered() {
        // Resets the counters so the next five-tap series starts from zero.
        lastClickTime = 0L
        clickCounts = 0
        _presenter?.triggerHiddenFeature()
    }

    /**
     * 触发时机：1.点击版本号 2.检测到新版本且允许自动弹出
     */
    private fun showNewVersion(isAutoShow: Boolean = false) {
        // Returns while the dialog is already open. The flag is cleared again by the dismiss or
        // cancel listener.
        if (showNewOTADialog) {
            return
        }
        showNewOTADialog = true
        val msg = if (isAutoShow) {
            ResourceUtils.getString(R.string.check_new_ota_auto_show_msg)
        } else {
            ResourceUtils.getString(R.string.check_new_version_hint)
        }
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).apply {
            setCancelable(false)
            setTitle(ResourceUtils.getString(R.string.dv_new_verison))
            setMessage(msg)
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            // The confirm button does not dismiss the dialog itself. showProgress closes it
            // through dismissDialog, and if the device is disconnected, showOtaSvrIssue closes it
            // the same way.
            setPositiveButton(R.string.comfirm) { dialog, _ ->
                if (!isConnect) {
                    showOtaSvrIssue()
                    return@setPositiveButton
                }
                // 埋点：更新弹窗-更新
                HeadsetReporter.reportOtaUpdateClick(
                    deviceType,
                    deviceAddress,
                    oldVersion,
                    newVersion
                )
                _presenter?.startOta(deviceType)
                showProgress()
            }
        }
        // Replaces the single dialog slot. The listeners reset the flag however the dialog closes.
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            AppLog.i(TAG, " New OnDismissListener")
            showNewOTADialog = false
        }
        dialog?.setOnCancelListener {
            AppLog.i(TAG, " New OnCancelListener")
            showNewOTADialog = false
        }
        // The dialog is never shown on a finishing activity. In that case the flag stays set until
        // a dismiss that never comes.
        if (!isFinishing) {
            dialog?.show()
        }
    }

    private fun showOtaSvrIssue() {
        // Used for a disconnect during the push, a push failure and taps made while disconnected.
        // The guard keeps it to one dialog at a time.
        if (showFailedDialog) {
            return
        }
        showFailedDialog = true
        dismissDialog()
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).apply {
            setCancelable(false)
            setTitle(ResourceUtils.getString(R.string.ota_update_failed_title))
            setMessage(ResourceUtils.getString(R.string.ota_update_failed_hint))
            setConfirmButton(ResourceUtils.getString(R.string.comfirm)) { dialog, _ ->
                showFailedDialog = false
                dialog.dismiss()
            }
        }
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            AppLog.i(TAG, " Failed OnDismissListener")
            showFailedDialog = false
        }
        dialog?.setOnCancelListener {
            AppLog.i(TAG, " Failed OnDismissListener")
            showFailedDialog = false
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    private fun showProgress() {
        if (showProgressDialog) {
            return
        }
        // The flag is set before the dialog exists, so onPushOTAProgress does not open a second
        // one while this one is being built.
        showProgressDialog = true
        dismissDialog()
        AppLog.i(TAG, "Progress showPushOTAProgressDialog")
        val progress = ResourceUtils.inflate(baseContext, R.layout.ota_progress)
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(progress)

        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            AppLog.i(TAG, "Progress OnDismissListener")
            progressBar = null
            showProgressDialog = false
        }
        dialog?.setOnCancelListener {
            AppLog.i(TAG, " Progress OnCancelListener")
            progressBar = null
            showProgressDialog = false
        }
        // progressBar is found only once the dialog is shown. Progress that arrives before then is
        // skipped by the null check in onPushOTAProgress.
        dialog?.setOnShowListener {
            progressBar = dialog?.findViewById(R.id.pb_ota)
            showProgressDialog = true
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }


    private fun showSuccess() {
        AppLog.d(TAG, "showPushOTASuccessDialog showSuccessDialog[$showSuccessDialog]")
        // Like the other show methods, this returns while its own dialog is open and replaces
        // whatever dialog was showing before.
        if (showSuccessDialog) {
            return
        }
        showSuccessDialog = true
        dismissDialog()
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).apply {
            setCancelable(false)
            setTitle(ResourceUtils.getString(R.string.ota_update_finish))
            setMessage(ResourceUtils.getString(R.string.ota_update_success_hint))
            setConfirmButton(ResourceUtils.getString(R.string.comfirm)) { dialog, _ ->
                showSuccessDialog = false
                dialog.dismiss()
            }
        }
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            AppLog.i(TAG, " Success OnDismissListener")
            showSuccessDialog = false
        }
        dialog?.setOnCancelListener {
            AppLog.i(TAG, " Success OnCancelListener")
            showSuccessDialog = false
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    private fun requestPermissionsAndConnect() {
        // With GPS off, only a toast is shown and no permissions are requested. Both deny paths
        // show the same hint; only a grant connects.
        if (LocationUtils.isGpsOff(this)) {
            ResourceUtils.toast(ResourceUtils.getString(R.string.handle_open_gps))
        } else {
            PermissionHelper.requestPermissions(
                this, object : PermissionCallback {
                    override fun onGranted() {
                        // 授权成功
                        _presenter?.connect()
                    }

                    override fun onPermanentlyDenied() {
                        // 用户永久拒绝
                        ResourceUtils.toast(ResourceUtils.getString(PermissionStrings.deniedHintRes()))
                    }

                    override fun onDenied(dinnedPermissions: Array<out String>) {
                        ResourceUtils.toast(ResourceUtils.getString(PermissionStrings.deniedHintRes()))
                    }
                })
        }
    }

    private fun handleSwitchChanged(setOn: Boolean) {
        // true reads the checkbox and false reads the switch.
        val isChecked = if (setOn) {
            binding.cbTempControl?.isChecked == true
        } else {
            binding.swTempControl?.isChecked == true
        }
        AppLog.d(TAG, "switch click isChecked[$isChecked]")
        val settings = DeviceSettings
        // The setting is stored first. setFanModeView checks it, so on turn-off it must already
        // read false or the restored radio would not be checked.
        settings.setTempControlOn(isChecked)
        updateControlsEnabled(isChecked)
        _presenter?.syncTempControl()
        if (isChecked) {
            // Saves the current manual fan mode for later restore. If fanMode is still UNKNOWN,
            // the restore later falls to the else branch and picks weak.
            settings.saveFanMode(fanMode)
            // 温度控制开启时
            showAutoTempToast()
        } else {
            // 恢复保存的风速并更新到UI中
            when(settings.getSavedFanMode()) {
                1 -> {
                    setFanModeView(R.id.rd_fan_weak)
                    _presenter?.setFanWeak()
                }
                2 -> {
                    setFanModeView(R.id.rd_fan_strong)
                    _presenter?.setFanStrong()
                }
                else -> {
                    // 默认风速设置为弱风
                    setFanModeView(R.id.rd_fan_weak)
                    _presenter?.setFanWeak()
                }
            }
        }
        // 埋点：结果页温控开关点击
        HeadsetReporter.reportTempControlSwitch(
            deviceType, deviceAddress, isChecked
        )
    }

    private fun isSwitchOn(): Boolean {
        return DeviceSettings.isTempControlOn()
    }

    /**
     * Turning temperature control on unchecks both fan radios and dims the title. Turning it off
     * only enables the radios; setFanModeView or refreshView checks one of them afterwards.
     */
    private fun updateControlsEnabled(tempControlOn: Boolean) {
        if (tempControlOn) {
            binding.rdFanStrong.isEnabled = false
            binding.rdFanWeak.isEnabled = false
            binding.rdFanStrong.isChecked = false
            binding.rdFanWeak.isChecked = false
            binding.tvFanTitle.alpha = 0.5f
        } else {
            binding.rdFanStrong.isEnabled = true
            binding.rdFanWeak.isEnabled = true
            binding.tvFanTitle.alpha = 1.0f
        }
    }

    private fun refreshView() {
        // Everything runs inside lifecycleScope, so view updates are tied to the activity's
        // lifecycle. Connection state comes from the presenter, not isConnect.
        lifecycleScope.launch {
            binding.tvOtaVersion?.text = fwVersion

            AppLog.i(TAG, "do refreshView isConnect[${_presenter?.isConnected()}]")

            if (_presenter?.isConnected() == true) {
                binding.tvConnectState.text = ResourceUtils.getString(R.string.connected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.dv_conned))

                binding.bluetoothConnect.text = ResourceUtils.getString(R.string.disconnect)

                binding.llTempControl?.visibility = View.VISIBLE
                binding.hallDisabled.visibility = View.GONE
                binding.hallContent.visibility = View.VISIBLE
                binding.fanDisabled.visibility = View.GONE
                binding.fanContent.visibility = View.VISIBLE
                binding.lightDisabled.visibility = View.GONE
                binding.lightContent.visibility = View.VISIBLE

                // If switch state is changed, need to update the state of controls
                val currentChecked = (binding.swTempControl?.isChecked == true) || (binding.cbTempControl?.isChecked == true)
                // If the shown switch disagrees with the stored setting, syncTempControl sends the
                // stored setting. Both views are then set to match it.
                if (!currentChecked && isSwitchOn()) {
                    _presenter?.syncTempControl()
                } else if (currentChecked && !isSwitchOn()) {
                    _presenter?.syncTempControl()
                }

                binding.swTempControl?.isChecked = isSwitchOn()
                binding.cbTempControl?.isChecked = isSwitchOn()
                binding.swTempControl?.isEnabled = true
                binding.cbTempControl?.isEnabled = true
            } else {
                binding.tvConnectState.text = ResourceUtils.getString(R.string.handle_unconnected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.disconnect))

                binding.bluetoothConnect.text = ResourceUtils.getString(R.string.connect)

                binding.otaNewTip.visibility = View.GONE
                binding.llTempControl?.visibility = View.GONE
                binding.hallDisabled.visibility = View.VISIBLE
                binding.hallContent.visibility = View.GONE
                binding.fanDisabled.visibility = View.VISIBLE
                binding.fanContent.visibility = View.GONE
                binding.lightDisabled.visibility = View.VISIBLE
                binding.lightContent.visibility = View.GONE

                binding.swTempControl?.isChecked = false
                binding.cbTempControl?.isChecked = false
                binding.swTempControl?.isEnabled = false
                binding.cbTempControl?.isEnabled = false
            }


            AppLog.i(TAG, "do refreshView  hall[$hallMode] fan[$fanMode] light[$lightMode] version[$fwVersion]")
            // A read value of 0 sends the default (auto for hall, weak for fan) without checking a
            // radio; the next status or read draws it. UNKNOWN matches no branch.
            when (hallMode) {
                0 -> {
                    _presenter?.setHallAuto()
                }
                1 -> {
                    setHallModeView(R.id.rd_hall_auto)
                }
                2 -> {
                    setHallModeView(R.id.rd_hall_on)
                }
                3 -> {
                    setHallModeView(R.id.rd_hall_off)
                }
            }

            when (fanMode) {
                0 -> {
                    _presenter?.setFanWeak()
                }
                1 -> {
                    setFanModeView(R.id.rd_fan_weak)
                }
                2 -> {
                    setFanModeView(R.id.rd_fan_strong)
                }
            }

            // Branches are tested in order, so a value in a LightModes group wins over the literal
            // 17 and 0 cases below. A value of 0 starts a fresh light read and leaves the row
            // empty, which keeps the lamp row from opening the light screen.
            binding.rdLampMode.text = when (lightMode) {
                in LightModes.colorfulModes() -> {
                    ResourceUtils.getString(R.string.light_colorful)
                }

                in LightModes.breatheModes() -> {
                    ResourceUtils.getString(R.string.light_breathe)
                }

                in LightModes.allOnModes() -> {
                    ResourceUtils.getString(R.string.light_all_on)
                }

                17 -> {
                    ResourceUtils.getString(R.string.switch_off)
                }

                0 -> {
                    // 未读取到灯光数据
                    _presenter?.readLightMode()
                    ""
                }

                else -> ""
            }

            binding.tvTemperature.text = getTemperatureDes()
        }
    }

    private fun showAutoTempToast() {
        Toast.makeText(
            baseContext,
            ResourceUtils.getString(R.string.auto_temp_control_open_toast),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun setFanModeView(mode: Int) {
        // mode is a view id, not a fan value. fanUpdate stays true for the whole method, so the
        // checked changes here send no commands.
        fanUpdate = true
        updateControlsEnabled(isSwitchOn())
        // With temperature control on, the radios stay disabled and unchecked, and the requested
        // mode is not shown.
        if (isSwitchOn()) {
            fanUpdate = false
            return
        }
        if (mode == R.id.rd_fan_strong) {
            binding.rdFanStrong.isChecked = true
            binding.rdFanWeak.isChecked = false
        } else if (mode == R.id.rd_fan_weak) {
            binding.rdFanStrong.isChecked = false
            binding.rdFanWeak.isChecked = true
        }
        fanUpdate = false
    }

    private fun setHallModeView(mode: Int) {
        // Same guard as the fan method, using hallUpdate. An unknown id leaves all three radios
        // unchanged.
        hallUpdate = true
        when (mode) {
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
        hallUpdate = false
    }


    private fun dismissDialog() {
        AppLog.d(TAG, "dismissDialog $dialog")
        // Dismissing runs that dialog's dismiss listener, which clears its show flag. The slot is
        // then emptied.
        dialog?.dismiss()
        dialog = null
    }

    override fun onDestroy() {
        AppLog.i(TAG, " onDestroy ")
        dismissDialog()
        // Removes the listener added in onCreated and onStart before the activity goes away.
        _presenter?.removeListener(this)
        super.onDestroy()
    }

    override fun onPushOTAProgress(percent: Int) {
        AppLog.i(TAG, "onPushOTAProgress percent : $percent $progressBar $showProgressDialog $dialog ")
        // Progress is written only when the progress bar exists, that is after the progress dialog
        // has been shown.
        if (progressBar != null) {
            DelayUtils.runOnMain {
                progressBar?.progress = percent
            }
        }
        // Any value from 0 to 99 opens the progress dialog if none is open, for example when the
        // push started elsewhere. The check is repeated on the main thread because the flag may
        // change before the posted block runs.
        if (percent in 0..99) {
            if (!showProgressDialog) {
                AppLog.i(TAG, "onPushOTAProgress showPushOTAProgressDialog")
                DelayUtils.runOnMain {
                    AppLog.i(TAG, "onPushOTAProgress showPushOTAProgressDialog111 percent : $percent $progressBar $showProgressDialog $dialog ")
                    if (percent !in 0..99 || showProgressDialog) {
                        return@runOnMain
                    }
                    AppLog.i(TAG, "onPushOTAProgress showPushOTAProgressDialog percent : $percent $progressBar $showProgressDialog $dialog ")
                    showProgress()
                }
            }
        }
        // Every progress call is reported, including values outside 0 to 99.
        val map = mapOf("percent" to percent.toString())
        HeadsetReporter.reportOtaProgress(deviceType, deviceAddress, oldVersion, newVersion, map)
    }

    override fun onPushOTASuccess() {
        // Status 1 makes the next onConnected force a version read and move the status on to 3.
        otaPushStatus = 1
        AppLog.d(TAG, "on push ota success ")
        //显示弹框
        DelayUtils.runOnMain {
            showSuccess()
        }
    }

    override fun onPushOTAFailed() {
        AppLog.d(TAG, "onPushOTAFailed")
        // In order, the status goes 2 and then, inside the posted block, 4 and 0 around stopOta.
        otaPushStatus = 2
        DelayUtils.runOnMain {
            showOtaSvrIssue()
            otaPushStatus = 4
            _presenter?.stopOta()
            otaPushStatus = 0
            //埋点上传
            HeadsetReporter.reportOtaFailed(
                deviceType,
                deviceAddress,
                oldVersion,
                newVersion
            )

        }
        // This runs right away, outside the posted block, so it may run before the failure dialog
        // appears.
        _presenter?.reconnect(deviceAddress)
    }

    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        // Detaches this screen from both the presenter's callback and its listener.
        _presenter?.unregisterCallback(this)
        _presenter?.removeListener(this)
    }

    override fun onStart() {
        super.onStart()
        AppLog.d(TAG, " onStart ")
        _presenter?.registerCallback(this)
        _presenter?.addListener(this)
        // After 200 ms, autoConnect runs only when the presenter reports not connected. A null
        // presenter gives null, so nothing runs.
        DelayUtils.runOnMainDelayed(200L) {
            if (_presenter?.isConnected() == false) {
                _presenter?.autoConnect()
            }
        }
    }

    override fun onStop() {
        AppLog.i(TAG, " onStop ")
        // Only the callback is dropped here. The listener stays attached until onDestroy or
        // onGameKeyChange.
        _presenter?.unregisterCallback(this)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        AppLog.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.d(TAG, "onResume")
    }
}
