/*
 * Drives the jacket device screen: it builds the fan, hall, light and auto temperature controls,
 * sends user choices to the presenter, and receives device readings and OTA events through the
 * OtaController callbacks. Reading callbacks such as onHallRead or onFanRead only store a value in
 * a field and call refreshView, which rebuilds the whole screen from those fields on the lifecycle
 * scope. The push status in otaPushStatus passes from onPushOTASuccess to onConnected to
 * onSoftwareVersion, and onPushOTAFailed and onDisconnected also set or act on it. One shared
 * dialog field holds whichever OTA dialog is open, and a flag for each dialog kind stops that kind
 * from being shown twice. onCreated must run first, because it binds the layout, installs the
 * presenter and then calls initView.
 */
package cn.dradaria.device.ui2.jacket

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ota.controller.OtaController
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BluetoothApi
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.databinding.ActivityJacketV3Binding
import cn.dradaria.device.ui3.BaseScenarioUnityActivity
import cn.dradaria.device.utils.AutoOtaDialogState
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.isFastClick
import cn.dradaria.device.utils.openJacketSettingV4
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.launch

/**
 * 冰壳页面(ui3版本)
 *
 */
class JacketActivityV3 : BaseScenarioUnityActivity<JacketController>(), OtaController, View.OnClickListener {

    /**
     * UNKNOWN marks a reading that has not arrived yet or was cleared on disconnect; the hall and
     * fan branches in refreshView match none of their cases for it, so those radios keep their
     * last state.
     */
    companion object {
        // 未知数据标识
        const val UNKNOWN = Int.MIN_VALUE
    }

    /**
     * Counts taps in the device_name branch of onClick, together with firstClickTime as the start
     * of the current two-second window.
     */
    private var clickCount = 0
    /**
     * Set as soon as showPushOTAProgressDialog starts and cleared only by the progress dialog's
     * dismiss or cancel listener; onDisconnected reads it to tell whether a push was running, and
     * hasNewOta does not auto-open while it is set.
     */
    private var progressDialogShowing = false        // 蓝牙更新进度对话框
    /**
     * Cleared by the confirm button and by the dismiss and cancel listeners, so a second failure
     * dialog can open only after the first one is gone.
     */
    private var failedDialogShowing = false            // 蓝牙更新失败弹窗
    private var successDialogShowing = false            // 蓝牙更新成功弹窗
    /**
     * Guards showNewOtaDialog and is cleared only by that dialog's dismiss or cancel listener.
     */
    private var newOtaDialogShowing = false            // 更新弹窗

    private lateinit var binding: ActivityJacketV3Binding
    override fun getLayoutResId() = R.layout.activity_jacket_v3

    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Set while checkHall or updateFanRadio change radio states from code, so the checked-change
     * listeners in initView ignore those changes and send no command back to the device.
     */
    private var hallUpdating = false
    private var fanUpdating = false

    /**
     * Holds the single OTA dialog currently built; the progress, failure and success show methods
     * call dismissDialog first, so a new one replaces whatever was open.
     */
    private var dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var dialog: NubiaAlertDialog? = null

    /**
     * Looked up in onProgressShow and set to null on dismiss or cancel, so onPushOTAProgress moves
     * a bar only while the progress dialog is on screen.
     */
    private var progressBar: CircleProgressBar? = null        // 蓝牙更新进度条
    private var firstClickTime: Long = 0

    override val deviceType: Device = Device.JACKET

    /**
     * Last device readings; each is filled by its read callback or by onStatusChange and reset to
     * UNKNOWN in onDisconnected.
     */
    private var hallState = UNKNOWN
    private var fanState = UNKNOWN
    private var lightState = UNKNOWN
    /**
     * Connection as seen by the callbacks; onConnected uses it to toast only on a change from
     * disconnected, while refreshView asks the presenter instead.
     */
    private var connected = false
    private var temperatureState = UNKNOWN
    private var softwareVersion = ""

    override val title: String = getStringValue(R.string.jacket)

    private var oldVersion = ""
    private var newVersion = ""
    private var otaDescription: String? = ""
    private var otaUpgradeType = 0
    /**
     * Taken from the K_ADDRESS extra in onCreated, left empty if that extra is missing, and
     * replaced by the address passed to onConnected.
     */
    private var address = ""
    /**
     * Normal flow: 1 in onPushOTASuccess, 3 in onConnected once a fresh version read is requested,
     * and back to 0 in onSoftwareVersion after that version is confirmed.
     */
    private var otaPushStatus = 0 // 1 ota成功， 2 ota失败， 3 ota后重新读取版本号， 4 ota推送失败后重置

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        scrollView = binding.sv
        super.initView()
        binding.subscribeView?.deviceCode = deviceType.code
        binding.btnConnect.setOnClickListener(this)
        binding.btnDisconnect.setOnClickListener(this)

        val buttons: List<ShapeTextView> = listOf(binding.btnConnect, binding.btnDisconnect)
        for (button in buttons) {
            button.allowForceDark(false)
        }

        // Only a user check reaches the device: fanUpdating filters out changes made by
        // updateFanRadio, and isChecked filters out the uncheck of the other button.
        // checkAndCloseScenario gets true when the picked speed equals the current fanState, where
        // 1 is weak and 2 is strong, matching refreshView.
        binding.rdFanWeak.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            NeoLog.info(logTag, "rd_fan_weak $isChecked")
            if (!fanUpdating && isChecked) {
                updateFanRadio(R.id.rd_fan_weak)
                checkAndCloseScenario(fanState == 1)
                getPresenter()?.setFanLow()
                DeviceEventReporter.reportFanClick(deviceType, address, 0)
            }
        }

        binding.rdFanStrong.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            NeoLog.info(logTag, "rd_fan_strong $isChecked")
            if (!fanUpdating && isChecked) {
                updateFanRadio(R.id.rd_fan_strong)
                checkAndCloseScenario(fanState == 2)
                getPresenter()?.setFanHigh()
                DeviceEventReporter.reportFanClick(deviceType, address, 1)
            }
        }

        // hallState 1, 2 and 3 stand for auto, on and off here and in refreshView, while
        // reportSwitchClick gets 0, 1 and 2 for the same choices.
        binding.rdHallAuto.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (!hallUpdating && isChecked) {
                checkHall(R.id.rd_hall_auto)
                checkAndCloseScenario(hallState == 1)
                getPresenter()?.setHallAuto()
                DeviceEventReporter.reportSwitchClick(deviceType, address, 0)
            }
        }

        binding.rdHallOn.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (!hallUpdating && isChecked) {
                checkHall(R.id.rd_hall_on)
                checkAndCloseScenario(hallState == 2)
                getPresenter()?.setHallOn()
                DeviceEventReporter.reportSwitchClick(deviceType, address, 1)
            }
        }

        binding.rdHallOff.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            if (!hallUpdating && isChecked) {
                checkHall(R.id.rd_hall_off)
                checkAndCloseScenario(hallState == 3)
                getPresenter()?.setHallOff()
                DeviceEventReporter.reportSwitchClick(deviceType, address, 2)
            }
        }

        // Opens the lighting settings only once refreshView has put a mode label in rdLampMode;
        // the label is empty for a light value of 0x00 or for a value that no branch matches.
        binding.ivStrong2.setOnClickListener {
            if (binding.rdLampMode.text.isNotEmpty()) {
                openJacketSettingV4(this, binding.actionBar.isLandscape(), lightState, address)

                DeviceEventReporter.reportLightingEnter(deviceType, address)
            }
        }
        binding.llOta.setOnClickListener(this)

        //自动温控限制点击
        binding.swTempControl.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val click = isFastClick()
                NeoLog.info(logTag, "swTempControl click $click")
                return@setOnTouchListener click
            }
            return@setOnTouchListener false
        }
        // The switch has already toggled when this runs. Turning it on first asks for notification
        // permission and reverts the switch if the request is denied or cancelled, while turning
        // it off applies at once. switchAutoTempControl reads the new state from the switch
        // itself.
        binding.swTempControl.setOnClickListener {
            val switch = binding.swTempControl
            if (switch.isChecked) {
                PermissionDialogHelper.requestNotificationPermission(this, object : PermissionCallback {
                    override fun onGranted() {
                        switchAutoTempControl(false)
                    }

                    override fun onDenied(dinnedPermissions: Array<String>) {
                        switch.isChecked = false
                    }

                    override fun onCancel() {
                        switch.isChecked = false
                    }
                })
            } else {
                switchAutoTempControl(false)
            }
        }
    }

    /**
     * 设置扇速的入口。
     */
    private fun updateFanRadio(resId: Int) {
        // fanUpdating stays true while the radios are set below, so the listeners in initView skip
        // these changes made from code; it is reset at the end.
        fanUpdating = true
        refreshFanAutoControlUI(isJacketAutoTempControl())
        when (resId) {
            R.id.rd_fan_strong -> {
                binding.rdFanStrong.isChecked = true
                binding.rdFanWeak.isChecked = false
                // With auto temperature control on, the icon of the speed not chosen is dimmed to
                // 0.5 alpha; with it off, both icons stay at full alpha.
                if (isJacketAutoTempControl()) {
                    binding.ivWeak.alpha = 0.5f
                    binding.ivStrong.alpha = 1.0f
                } else {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 1.0f
                }
            }

            R.id.rd_fan_weak -> {
                binding.rdFanStrong.isChecked = false
                binding.rdFanWeak.isChecked = true
                if (isJacketAutoTempControl()) {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 0.5f
                } else {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 1.0f
                }
            }
        }

        fanUpdating = false
    }

    /**
     * Inside refreshView this runs after setControlsEnabled whenever fanState is 1 or 2 (through
     * updateFanRadio), so auto control disables the speed radios even though the connection state
     * enabled them.
     */
    private fun refreshFanAutoControlUI(autoTempControl: Boolean) {
        if (autoTempControl) {
            binding.rdFanStrong.isEnabled = false
            binding.rdFanWeak.isEnabled = false
        } else {
            binding.rdFanStrong.isEnabled = true
            binding.rdFanWeak.isEnabled = true
        }
    }

    /**
     * Sets all three hall radios so exactly one is checked, and hallUpdating hides these changes
     * from the listeners; any other resId leaves every radio as it was.
     */
    private fun checkHall(resId: Int) {
        hallUpdating = true

        when (resId) {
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
        hallUpdating = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_connect -> {
                // The text changes to connecting only when Bluetooth is already on; otherwise
                // connect first goes through the enable request.
                if (isBluetoothEnabled) {
                    binding.btnConnect.text = getStringValue(R.string.connecting)
                }

                connect()
                DeviceEventReporter.reportDevicePageConnect(deviceType, address)
            }

            R.id.btn_disconnect -> {
                getPresenter()?.disconnect()
                DeviceEventReporter.reportDevicePageDisconnect(deviceType, address)
            }

            R.id.ll_ota -> {
                // Acts only while the new-version badge is visible, which hasNewOta sets when an
                // update exists and the device is connected; if the link has dropped since then,
                // the failure dialog shows instead.
                if (binding.llOtaNew.visibility == View.VISIBLE) {
                    if (connected) {
                        dismissDialog()
                        showNewOtaDialog(false, otaDescription)
                    } else {
                        showPushOTAFailedDialog()
                    }
                }
            }

            R.id.device_name -> {
                // Five counted taps within 2000 ms of the first send the test commands: the first
                // tap records the time and counts 1, taps 2 to 5 inside the window count up, and
                // the fifth calls resetDebugClicks. A tap after the window resets both values to 0
                // without being counted, so the next tap starts a new window.
                val currentTime = System.currentTimeMillis()
                if (firstClickTime == 0L) {
                    firstClickTime = currentTime
                    clickCount++
                    if (clickCount >= 5) {
                        resetDebugClicks()
                    }
                } else {
                    if (currentTime - firstClickTime < 2000) {
                        clickCount++
                        if (clickCount >= 5) {
                            resetDebugClicks()
                        }
                    } else {
                        firstClickTime = 0
                        clickCount = 0
                    }
                }
            }
        }
    }

    /**
     * Stores the version pair and description for later event reports and for the manual dialog.
     * The dialog opens by itself only for upgradeType 1, while connected and with no push running,
     * and only once while AutoOtaDialogState allows it, because that state is switched off before
     * showing.
     */
    override fun hasNewOta(hasNew: Boolean, oldVersion: String, newVersion: String, upgradeType: Int, desc: String?) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.otaDescription = desc
        this.otaUpgradeType = upgradeType
        lifecycleScope.launch {
            binding.llOtaNew.isVisible = hasNew && connected

            //自动弹窗
            if (hasNew && connected && !progressDialogShowing && upgradeType == 1) {
                if (AutoOtaDialogState.isAutoShowEnabled()) {
                    AutoOtaDialogState.setAutoShowEnabled(false)
                    showNewOtaDialog(true, desc)
                }
            }
        }
    }

    override fun onSoftwareVersion(v: String, isFromCache: Boolean) {
        NeoLog.info(logTag, "on software version $v isFromCache:$isFromCache")
        this.softwareVersion = v
        refreshView()
        NeoLog.info(logTag, "ota push status [$otaPushStatus]")
        // Status 3 means a push finished and onConnected asked for a fresh read, so a cached value
        // is skipped here. Success is reported only if the value read back equals newVersion from
        // hasNewOta; any other value counts as a failed OTA.
        if (otaPushStatus == 3 && !isFromCache) {
            getPresenter()?.confirmOtaVersion(v)
            otaPushStatus = 0
            if (softwareVersion == newVersion) {
                DeviceEventReporter.reportOtaSuccess(deviceType, address, oldVersion, newVersion)
            } else {
                DeviceEventReporter.reportOtaFail(deviceType, address, oldVersion, newVersion)
            }
        }
        // Every version read, cached or not, starts an update check for this address.
        getPresenter()?.checkOtaUpdate(v, address)
    }

    override fun onHardwareVersion(v: String) {
    }

    override fun onLightRead(coolWarmLight: Int) {
        NeoLog.debug(logTag, "on light read [$coolWarmLight]")
        this.lightState = coolWarmLight
        refreshView()
    }

    override fun onHallRead(state: Int) {
        this.hallState = state
        refreshView()
    }

    override fun onFanRead(state: Int) {
        this.fanState = state
        refreshView()
    }

    override fun onTemperature(temperature: Int) {
        this.temperatureState = temperature
        refreshView()
    }

    /**
     * type picks the field: 1 hall, 2 fan, 3 light, 4 temperature. For the first three, a status
     * that differs from the stored value is logged as a failed write and then stored, so the
     * screen follows what the device reports; any other type only refreshes the screen.
     */
    override fun onStatusChange(type: Int, status: Int) {
        when (type) {
            1 -> {
                if (hallState != status) {
                    Log.e(logTag, "hall write failure")
                    hallState = status
                }
            }

            2 -> {
                if (fanState != status) {
                    Log.e(logTag, "fan write failure")
                    fanState = status
                }
            }

            3 -> {
                if (lightState != status) {
                    Log.e(logTag, "light write failure")
                    lightState = status
                }
            }

            4 -> {
                if (temperatureState != status) {
                    temperatureState = status
                }
            }
        }
        refreshView()
    }

    override fun onCreated() {
        super.onCreated()
        // The binding must exist before anything below, because initView and refreshView use it;
        // the !! throws if there is no content root yet.
        binding = ActivityJacketV3Binding.bind(getContentRoot()!!)
        // Registered during creation, because activity result launchers must be registered before
        // the activity reaches the started state.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onBluetoothResult(result) }
        // Without the K_ADDRESS extra, the field's current value is kept, which is empty for a new
        // activity.
        var address = intent.getStringExtra("K_ADDRESS")
        if (address == null) {
            address = this.address
        }
        this.address = address
        val manager = AllDeviceManager.obtainJacketManager<JacketManagerV2>(address)

        // 使用 JacketPresenterImlV2 适配新的 JacketManagerV2 类型
        setPresenter(JacketPresenterImlV2(this, manager))
        // Seeded from the presenter so that onConnected does not toast for a link that was already
        // up.
        connected = getPresenter()?.isConnected() ?: false

        BluetoothApi.getBluetoothFile(Device.JACKET)

        initActionBar()
        initView()
        // A scan starts only when isSupported does not return true.
        if (getPresenter()?.isSupported() != true) {
            getPresenter()?.startScan()
        }
        // The callback is registered before forceOtaCheck so connection events are received.
        getPresenter()?.addBlECallback(this@JacketActivityV3, true)
        getPresenter()?.forceOtaCheck()

        // 上报进入页面事件
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
    }

    /**
     * 蓝牙可用时的回调。
     */
    private fun onPermissionGranted() {
        getPresenter()?.connectNow(address)
    }

    /**
     * Receives the result of the system request to enable Bluetooth: on OK the device connects at
     * once; otherwise the toast distinguishes a refused request from a missing Bluetooth connect
     * permission.
     */
    private fun onBluetoothResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            getPresenter()?.connectNow(address)
        } else {
            if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getContext())) {
                showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
            } else {
                showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission))
            }
        }
    }

    private fun requestBluetoothEnable() {
        permissionLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")

        // Paired with unregister in onStop: the presenter is initialized and the callback added
        // again on every start.
        getPresenter()?.initialize(this)
        getPresenter()?.addBlECallback(this, true)
        // 延迟检查连接状态，未连接时重置
        postDelayedOnMainThread(200) {
            if (getPresenter()?.isConnected() != true) {
                getPresenter()?.connectLastAddress()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
    }

    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        // This is undone in onStart, which calls initialize and addBlECallback again.
        getPresenter()?.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        // Closes any open OTA dialog before the activity goes away, then removes the callback.
        dismissDialog()
        getPresenter()?.removeBleCallback(this)
        super.onDestroy()
    }

    override fun onGameKeyChange() {
        // Releases what onStop and onDestroy would release, all in one call: the dialog, the
        // registration and the callback.
        super.onGameKeyChange()
        dismissDialog()
        getPresenter()?.unregister(this)
        getPresenter()?.removeBleCallback(this)
    }

    override fun onDisconnected(address: String) {
        // Runs on the UI thread because it touches views and the fields that refreshView reads;
        // binding is checked because this may run before onCreated has bound the layout.
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
            connected = false
            // Readings go back to UNKNOWN, so refreshView leaves the hall and fan radios untouched
            // until new values arrive.
            hallState = UNKNOWN
            fanState = UNKNOWN
            lightState = UNKNOWN
            temperatureState = UNKNOWN
            softwareVersion = ""
            // 断开连接时，如果正在推送ota，则显示push ota失败弹窗
            if (progressDialogShowing) {
                dismissDialog()
                showPushOTAFailedDialog()

            }
            refreshView()
            NeoLog.info(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")
            // Status 1 means the push succeeded and the device is expected to drop. In that case
            // the next OTA check is forced, and connect is used if the connection is not up right away.
            // Statuses 2 and 4 belong to the failure path.
            when (otaPushStatus) {
                1 -> {
                    getPresenter()?.forceOtaCheck()
                    if (getPresenter()?.isConnected() != true) {
                        getPresenter()?.connect(this.address)
                    }
                }

                2, 4 -> {
                    getPresenter()?.connect(this.address)
                }

                else -> {}
            }
        }
    }

    override fun onConnected(address: String) {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
            NeoLog.info(logTag, "jackAty onConnected,ota push status[$otaPushStatus]")
            // The toast appears only on a change from disconnected.
            if (!connected) {
                showToast(getStringValue(R.string.jacket_connected))
            }
            connected = true
            refreshView()
            this.address = address

            // ota成功后重新读取固件版本号，显示ota后最新版本号
            if (otaPushStatus == 1) {
                NeoLog.info(logTag, "force read soft version")
                getPresenter()?.startUpdate()
                // Status 3 makes the next non-cached onSoftwareVersion confirm the version and
                // report the OTA result.
                otaPushStatus = 3
            }
        }
    }

    override fun onPushOTAProgress(percent: Int) {
        NeoLog.debug(logTag, "onPushOTAProgress percent : $percent $progressBar $progressDialogShowing $dialog ")
        // Views are changed only inside runOnUiThread. A value of 100 or more never opens the
        // dialog; it only moves a bar that is already shown.
        if (progressBar != null) {
            runOnUiThread { progressBar?.setProgress(percent) }
        }

        if (percent >= 0 && percent < 100 && !progressDialogShowing) {
            NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog")
            runOnUiThread {
                NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog111 percent : $percent $progressBar $progressDialogShowing $dialog ")
                // The range and flag are checked again after posting, because several progress
                // calls can be posted before the first one opens the dialog;
                // showPushOTAProgressDialog also returns early once the flag is set.
                if (percent >= 0 && percent < 100 && !progressDialogShowing) {
                    NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog percent : $percent $progressBar $progressDialogShowing $dialog ")
                    showPushOTAProgressDialog()
                }
            }
        }

        // Every call is reported as a pushing event, whether or not a dialog was opened.
        DeviceEventReporter.reportOtaPushing(
            deviceType, address, oldVersion, newVersion,
            mutableMapOf<String, Any>("percent" to percent.toString())
        )
    }


    override fun onPushOTAFailed() {
        NeoLog.info(logTag, "onPushOTAFailed")
        // The status passes through 2 and 4 before returning to 0. A disconnect handled in between
        // sees the failure values. connect below runs on the calling thread, not inside
        // runOnMain.
        otaPushStatus = 2
        runOnUiThread {
            // This dismisses an open progress dialog first, and that dialog's listener clears
            // progressDialogShowing and progressBar.
            showPushOTAFailedDialog()
            otaPushStatus = 4
            getPresenter()?.reportOtaFailed()
            otaPushStatus = 0

            // 上报OTA推送失败事件
            DeviceEventReporter.reportOtaFail(deviceType, address, oldVersion, newVersion)
        }
        getPresenter()?.connect(address)
    }

    override fun onPushOTASuccess() {
        // Set right away on the calling thread, before the dialog is posted, so a disconnect that
        // follows the push already sees status 1 in onDisconnected.
        otaPushStatus = 1
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread {
            showPushOTASuccessDialog()
        }
    }

    /**    Jacket的弹窗都在这了  */
    /** 蓝牙更新进度弹窗    */
    private fun showPushOTAProgressDialog() {
        if (progressDialogShowing) {
            return
        }

        // The flag is set before anything else, so progress calls that arrive meanwhile do not
        // start a second dialog.
        progressDialogShowing = true
        dismissDialog()

        NeoLog.debug(logTag, "Progress showPushOTAProgressDialog")

        val context = baseContext
        val dialogView = inflateLayout(context, R.layout.ota_progress)

        // Not cancelable, so only a dismissDialog call closes it: from another show method, from
        // onDisconnected, from onDestroy or from onGameKeyChange.
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(dialogView)

        dialog = dialogBuilder?.create()

        dialog?.setOnDismissListener { dialog -> onProgressDismiss(dialog) }

        dialog?.setOnCancelListener { dialog -> onProgressCancel(dialog) }

        dialog?.setOnShowListener { dialog -> onProgressShow(dialog) }

        // No dialog is shown once the activity is finishing.
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * 进度弹窗关闭。
     * @param dialog 对话框实例
     */
    private fun onProgressDismiss(dialog: DialogInterface) {
        NeoLog.debug(logTag, "Progress OnDismissListener")
        progressBar = null
        progressDialogShowing = false
    }

    /**
     * 取消进度弹窗。
     * @param dialog 对话框实例
     */
    private fun onProgressCancel(dialog: DialogInterface) {
        NeoLog.debug(logTag, " Progress OnCancelListener")
        progressBar = null
        progressDialogShowing = false
    }

    /**
     * 显示进度弹窗。
     * @param dialog 对话框实例，进度条从当前弹窗中查找
     */
    private fun onProgressShow(dialog: DialogInterface) {
        // The bar is looked up only after show, when the dialog's views exist; until then
        // onPushOTAProgress has no bar to update.
        progressBar = this.dialog?.findViewById<CircleProgressBar>(R.id.pb_ota)
        progressDialogShowing = true
    }

    private fun showPushOTAFailedDialog() {
        if (failedDialogShowing) {
            return
        }

        failedDialogShowing = true
        // Closes the open dialog, such as the progress one, so the failure message replaces it.
        dismissDialog()

        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(getStringValue(R.string.ota_update_failed_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dialog, _ ->
                failedDialogShowing = false
                dialog.dismiss()
            }

        dialog = dialogBuilder?.create()

        dialog?.setOnDismissListener { dialog -> onFailedDismiss(dialog) }

        dialog?.setOnCancelListener { dialog -> onFailedCancel(dialog) }

        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * 更新失败弹窗关闭。
     * @param dialog 对话框实例
     */
    private fun onFailedDismiss(dialog: DialogInterface) {
        NeoLog.debug(logTag, " Failed OnDismissListener")

        failedDialogShowing = false
    }

    /**
     * 取消失败弹窗。
     * @param dialog 对话框实例
     */
    private fun onFailedCancel(dialog: DialogInterface) {
        NeoLog.debug(logTag, " Failed OnDismissListener")
        failedDialogShowing = false
    }

    /**
     * 关闭当前弹窗。
     */
    private fun dismissDialog() {
        NeoLog.info(logTag, "dismissDialog $dialog")
        // Clearing the field makes later calls do nothing; the dismissed dialog's own listener
        // still resets its flag.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * 显示 OTA 成功弹窗。
     */
    private fun showPushOTASuccessDialog() {
        NeoLog.info(logTag, "showPushOTASuccessDialog showSuccessDialog[$successDialogShowing]")
        if (successDialogShowing) {
            return
        }

        // Guarded by its own flag like the failure dialog, and it replaces the progress dialog
        // that the finished push leaves open.
        successDialogShowing = true
        dismissDialog()

        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_finish))
            .setMessage(getStringValue(R.string.ota_update_success_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dialog, _ ->
                successDialogShowing = false
                dialog.dismiss()
            }

        dialog = dialogBuilder?.create()

        dialog?.setOnDismissListener { dialog -> onSuccessDismiss(dialog) }

        dialog?.setOnCancelListener { dialog -> onSuccessCancel(dialog) }

        if (!isFinishing) {
            dialog?.show()
        }

    }

    private fun onSuccessDismiss(dialog: DialogInterface) { // dismiss dialog
        NeoLog.debug(logTag, " Success OnDismissListener")
        successDialogShowing = false
    }

    private fun onSuccessCancel(dialog: DialogInterface) {
        NeoLog.debug(logTag, " Success OnCancelListener")
        successDialogShowing = false
    }

    private fun showNewOtaDialog(autoShow: Boolean = false, otaDescription: String? = null) {
        if (newOtaDialogShowing) {
            return
        }

        newOtaDialogShowing = true

        // A non-empty description replaces the stock text, and autoShow only picks which stock
        // text is used; for example, a null description with autoShow true gives
        // check_new_ota_auto_show_msg.
        val firstMsg = if (autoShow) R.string.check_new_ota_auto_show_msg else R.string.check_new_version_hint
        var msg = getStringValue(firstMsg)
        if (otaDescription != null && otaDescription.isNotEmpty()) {
            msg = otaDescription
        }

        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.dv_new_verison))
            .setMessage(msg)
            .setMessageGravity(Gravity.START) // 设置消息内容左对齐
            .setNegativeButton(cn.dradaria.baseres.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { _, _ ->
                if (!connected) {
                    showPushOTAFailedDialog()

                    return@setPositiveButton
                }

                DeviceEventReporter.reportOtaStarting(deviceType, address, oldVersion, newVersion)
                getPresenter()?.connectDevice(deviceType)
                // The progress dialog opens at once, before any progress arrives, and replaces
                // this dialog through dismissDialog; later progress calls then only move its bar.
                showPushOTAProgressDialog()
            }

        dialog = dialogBuilder?.create()

        dialog?.setOnDismissListener { dialog -> onNewOtaDismiss(dialog) }

        dialog?.setOnCancelListener { dialog -> onNewOtaCancel(dialog) }

        if (!isFinishing) {
            dialog?.show()
        }
    }

    private fun onNewOtaDismiss(dialog: DialogInterface) {
        NeoLog.debug(logTag, " New OnDismissListener")
        newOtaDialogShowing = false
    }

    private fun onNewOtaCancel(dialog: DialogInterface) {
        NeoLog.debug(logTag, " New OnCancelListener")
        newOtaDialogShowing = false
    }

    // 打开蓝牙后连接设备，蓝牙未开启时请求开启。
    private fun connect() {
        // onGranted connects at once; onOpen goes through the system enable request, whose result
        // lands in onBluetoothResult.
        openBluetoothWithCallbacks(
            onGranted = { onPermissionGranted() },
            onOpen = { requestBluetoothEnable() }
        )
    }

    private fun refreshView() {
        // Runs on the lifecycle scope, so callers on any thread can use it; the connection state
        // comes from the presenter, not from the connected field.
        lifecycleScope.launch {
            NeoLog.debug(logTag,"do refreshView isConnect[${getPresenter()?.isConnected()}]")
            setControlsEnabled(getPresenter()?.isConnected() ?: false)
            if (getPresenter()?.isConnected() == true) {
                binding.tvOtaVersion?.text = "$softwareVersion"
                binding.btnDisconnect.visibility = View.VISIBLE
                binding.btnConnect.visibility = View.GONE
                setViewAlpha(1f)

                // The stored preference wins: if the switch differs from it, the preference value
                // is written to the device, and then the switch is set to match.
                val isChecked = binding?.swTempControl?.isChecked == true
                if (!isChecked && isJacketAutoTempControl()) {
                    getPresenter()?.writeAutoTempControl(isJacketAutoTempControl())
                } else if (isChecked && !isJacketAutoTempControl()) {
                    getPresenter()?.writeAutoTempControl(isJacketAutoTempControl())
                }
                binding.swTempControl?.isChecked = isJacketAutoTempControl()
                binding.swTempControl?.isEnabled = true

                // With auto temperature control on, the fan group is dimmed and disabled, which
                // overrides the full alpha that setViewAlpha just applied.
                if (isJacketAutoTempControl()) {
                    binding.rgFan?.alpha = 0.5f
                    binding.rgFan?.isEnabled = false
                } else {
                    binding.rgFan?.alpha = 1f
                    binding.rgFan?.isEnabled = true
                }
            } else {
                binding.btnDisconnect.visibility = View.GONE
                binding.btnConnect.visibility = View.VISIBLE
                binding.tvOtaVersion.text = ""
                setViewAlpha(0.5f)

                // While disconnected, the switch shows off and is locked, but the stored
                // preference is left unchanged.
                binding.swTempControl?.isChecked = false
                binding.swTempControl?.isEnabled = false
            }
            NeoLog.debug(logTag, "do refreshView  hall[$hallState] fan[$fanState] light[$lightState] version[$softwareVersion]")
            // A reading of 0 is not shown; instead it makes the presenter write a default, hall
            // auto and fan low.
            when (hallState) {
                1 -> checkHall(R.id.rd_hall_auto)
                2 -> checkHall(R.id.rd_hall_on)
                3 -> checkHall(R.id.rd_hall_off)
                0 -> getPresenter()?.setHallAuto()
            }

            when (fanState) {
                1 -> updateFanRadio(R.id.rd_fan_weak)
                2 -> updateFanRadio(R.id.rd_fan_strong)
                0 -> getPresenter()?.setFanLow()
            }
            // Branches are tried in order, so a value that lies in more than one range gets the
            // first matching label; 0x00 starts a new query and leaves the label empty until a
            // reading arrives.
            val lightStr = when (lightState) {
                in BleUuids.CommandValues.SINGLE_1 -> getStringValue(R.string.light_colorful)
                in BleUuids.CommandValues.RANGE_2_TO_9 -> getStringValue(R.string.light_breathe)
                in BleUuids.CommandValues.ALL_VALUES -> getStringValue(R.string.light_all_on)
                JacketPresenterImlV2.LIGHT_OFF -> getStringValue(R.string.switch_off)
                0x00 -> {
                    getPresenter()?.queryLight()
                    ""
                }

                else -> ""
            }
            binding.rdLampMode.text = lightStr
        }
    }

    /**
     * 设置扇速选择（弱风、强风）与霍尔选择（自动、开、关）控件的启用状态，
     * 这些控件只在设备连接后可操作。
     */
    private fun setControlsEnabled(enable: Boolean) {
        binding.rdFanStrong.isEnabled = enable
        binding.rdFanWeak.isEnabled = enable
        binding.rdHallAuto.isEnabled = enable
        binding.rdHallOff.isEnabled = enable
        binding.rdHallOn.isEnabled = enable
    }

    /**
     * 0.5 marks the controls as unavailable while disconnected and 1 while connected; refreshView
     * may then dim the fan group again.
     */
    private fun setViewAlpha(alpha: Float) {
        binding.llTemp.alpha = alpha
        binding.rgFan.alpha = alpha
        binding.llHall.alpha = alpha
        binding.glEnd?.alpha = alpha
        binding.llLight.alpha = alpha
        binding.mode3d.root.alpha = alpha
    }

    private fun showAutoTempControlToast() {
        showToast(getStringValue(R.string.auto_temp_control_open_toast))
    }

    private fun isJacketAutoTempControl(): Boolean {
        // Reads the stored preference each time; within this class only switchAutoTempControl
        // writes it.
        return JacketPrefs.isJacketTempControl()
    }

    private fun resetDebugClicks() {
        // Called on the fifth counted tap; both counters are cleared first, so the next tap starts
        // a fresh window.
        firstClickTime = 0
        clickCount = 0
        getPresenter()?.sendTestCommands()
    }

    private fun initActionBar() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.jacket)) {
            onBackPressed()
        }
    }

    fun switchAutoTempControl(enable: Boolean) {
        // The new state comes from the switch. The preference is saved before refreshView, which
        // compares the switch with the preference and would otherwise write the old value back to
        // the device; checkAndCloseScenario gets true when the new state equals the saved one.
        val checked = binding.swTempControl.isChecked
        checkAndCloseScenario(checked == isJacketAutoTempControl())
        NeoLog.info(logTag, "switch click isChecked[$checked]")
        JacketPrefs.setJacketTempControl(checked)
        refreshFanAutoControlUI(checked)
        refreshView()
        getPresenter()?.writeAutoTempControl(checked)
        if (checked) showAutoTempControlToast()

        DeviceEventReporter.reportAutoTempSwitch(deviceType, address, checked)
    }

    fun getTemperatureDes() = ""
}
