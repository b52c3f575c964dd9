/*
 * Screen for one jacket device. It shows the fan, hall, light, temperature and version state
 * reported through the presenter's listener callbacks, and it sends the user's choices back
 * through the presenter. Device callbacks store raw values in the protected state fields, and
 * refreshView then redraws every control from those fields on the lifecycle scope. The OTA upgrade
 * is a state machine held in otaPushStatus. The confirm dialog, the connect and disconnect
 * callbacks, OtaStatusEvent bus events and a delayed scan all move it forward; the scan looks for
 * the device under its current address or its OTA address. Only one dialog is held at a time in
 * dialog, and each show method guards itself with its own flag, which that dialog's dismiss and
 * cancel listeners clear.
 */
package cn.dradaria.device.ui2.jacket3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.BluetoothApi
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.databinding.ActivityJacket3V2Binding
import cn.dradaria.device.databinding.OtaProgressBinding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.utils.AutoOtaDialogState
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openJacket3Setting
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.codec.OtaFileStore

/**
 * Jacket3 设备页面 - Activity 层
 */
open class Jacket3ActivityV2 : BaseMVPActivity<Jacket3PresenterImlV2>(),
    JacketEventListener, View.OnClickListener {

    /**
     * Values for otaPushStatus that decide which branch each callback takes. For example,
     * onDisconnected waits for the device only in OTA_PENDING, and onSoftwareVersion reports an
     * OTA result only in OTA_SUCCESS_NEED_REPORT.
     */
    companion object {
        const val OTA_INIT = 0
        const val OTA_SUCCESS = 1
        const val OTA_FAIL = 2
        const val OTA_SUCCESS_NEED_REPORT = 3
        const val OTA_FAIL_NEED_REPORT = 4
        const val OTA_PENDING = 5
        const val OTA_PUSH = 6
        const val OTA_UNKNOWN = 7
        const val OTA_PENDING_TRY = 8
        /**
         * Marks a device value that has not been read yet or was cleared on disconnect. No refresh
         * branch matches it, so the matching controls are left as they are.
         */
        const val UNKNOWN = Int.MIN_VALUE
    }

    // OTA 升级类型
    protected var upgradeType = 0

    /**
     * Set as soon as the progress dialog is requested and cleared by its dismiss or cancel
     * listener. hasNewOta, onPushOTAProgress and the scan callback read it.
     */
    var progressDialogShowing = false
    /**
     * Re-entry guards for the failed, success and new-version dialogs. Each is set before its
     * dialog is built and cleared by that dialog's dismiss or cancel listener, so a second request
     * while one is open is dropped.
     */
    private var failedDialogShowing = false
    private var successDialogShowing = false
    private var newOtaDialogShowing = false
    /**
     * Current OTA step. It is written both from callbacks that post their UI work to the main
     * thread and from main-thread code, and the setter logs every change.
     */
    var otaPushStatus = OTA_INIT  // OTA状态改变时记录
        set(value) {
            field = value
            NeoLog.info(logTag, "change to ota_push_status $value")
        }
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    /**
     * Chooses how the enable-Bluetooth result continues: 0 connects, and any other value starts
     * the OTA.
     */
    private var pendingAction = 0
    /**
     * Limits scheduleOtaRetry to one pending scan at a time; only resetOtaRetry clears it.
     */
    private var otaRetryScheduled = false
    /**
     * dialogBuilder and dialog hold only the most recently built dialog. dismissDialog dismisses
     * that one and drops the reference.
     */
    private var dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var dialog: NubiaAlertDialog? = null
    /**
     * Taken in the progress dialog's show listener and nulled on dismiss or cancel, so progress
     * updates only reach a dialog that is on screen.
     */
    private var progressBar: CircleProgressBar? = null
    /**
     * Time of the first click in the current device-name burst, or 0 when no burst is open.
     */
    private var lastDeviceNameClickTime = 0L
    private var deviceNameClickCount = 0
    /**
     * UI-side connection flag. onConnected's UI block sets it true and onDisconnected's sets it
     * false. It gates the OTA entry points and the connected toast.
     */
    protected var isConn = false
    /**
     * Address of the device this screen controls. It comes from the intent, is replaced on every
     * onConnected, and is the base for the derived OTA address.
     */
    protected var currAddress = ""
    /**
     * True while the connected device carries the OTA-mode name checked in onConnected. It
     * switches the progress dialog to its recovery texts and is cleared on every other connect.
     */
    protected var otaMode = false
    // 用 isInitialized 判断绑定状态
    lateinit var binding: ActivityJacket3V2Binding
        protected set
    /**
     * Subclasses override these to reuse the screen for another device. deviceType also goes to
     * the presenter and to every event report.
     */
    protected open val deviceType: Device = Device.JACKET3
    open val temperatureDes: String get() = ""
    protected open val titleRes: Int = R.string.jacket3
    protected open val iconRes: Int = R.drawable.dv_dialog_jacket3

    // Jacket3 独立的 SharedPreferences 文件
    private val prefs by lazy { ContextHolder.getContext().getSharedPreferences("JACKET3", MODE_PRIVATE) }

    override fun getLayoutResId() = R.layout.activity_jacket3_v2

    override fun onCreated() {
        binding = ActivityJacket3V2Binding.bind(getContentRoot()!!)
        // The Activity Result API requires launchers to be registered before the activity is
        // started, so this one is registered here. A cancelled or failed enable request picks its
        // toast by whether the Bluetooth admin permission is granted. A success resumes whatever
        // pendingAction recorded.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) {
                if (PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getContext())) {
                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                } else {
                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                }
            } else {
                when (pendingAction) {
                    0 -> presenter?.connect(currAddress)
                    else -> presenter?.startOta()
                }
            }
        }
        // This must run before the presenter is built, because obtainJacketManager looks the
        // manager up by currAddress. Without the extra, the field keeps its initial value.
        currAddress = intent.getStringExtra("K_ADDRESS") ?: currAddress
        presenter = Jacket3PresenterImlV2(this, deviceType, obtainJacketManager())
        NeoLog.info(logTag, "onCreate address ${presenter?.jacketManager?.getCurrAddress()}")
        // Seeds the flag from the presenter, so opening the screen on an already connected device
        // does not trigger the connected toast in onConnected again.
        isConn = presenter?.isConnected() ?: false
        BluetoothApi.getBluetoothFile(deviceType)
        initActionBar()
        initView()
        // Scanning is skipped while the presenter reports OTA enabled.
        if (presenter?.isOtaEnabled() != true) {
            presenter?.startScan()
        }
        // The listener is registered here and again in onStart; autoConnect runs only after
        // registration.
        presenter?.registerListener(this)
        presenter?.autoConnect()
        // 设备页面打开埋点
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
    }

    /**
     * Default lookup of the shared manager for currAddress; subclasses may return another manager.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(currAddress)
    }

    /**
     * 刷新风扇档位按钮外观。
     */
    protected fun applyFanMode(checkId: Int) {
        // The enabled state is re-applied first, then only the chosen button is checked. Alpha
        // marks the choice only under auto temperature control. For example, rd_fan_weak with auto
        // on gives weak 1.0 and both strong icons 0.5, while with auto off all three stay at 1.0.
        // An unknown id only updates the enabled state.
        refreshFanAutoControlUI(isJacketAutoTempControl())
        when (checkId) {
            R.id.rd_fan_strong -> {
                binding.rdFanStrong.isChecked = true
                binding.rdFanWeak.isChecked = false
                binding.rdFanStrong2.isChecked = false
                if (isJacketAutoTempControl()) {
                    binding.ivWeak.alpha = 0.5f
                    binding.ivStrong.alpha = 1.0f
                    binding.ivStrong2.alpha = 0.5f
                } else {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 1.0f
                    binding.ivStrong2.alpha = 1.0f
                }
            }
            R.id.rd_fan_weak -> {
                binding.rdFanStrong.isChecked = false
                binding.rdFanWeak.isChecked = true
                binding.rdFanStrong2.isChecked = false
                if (isJacketAutoTempControl()) {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 0.5f
                    binding.ivStrong2.alpha = 0.5f
                } else {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 1.0f
                    binding.ivStrong2.alpha = 1.0f
                }
            }
            R.id.rd_fan_strong2 -> {
                binding.rdFanStrong.isChecked = false
                binding.rdFanWeak.isChecked = false
                binding.rdFanStrong2.isChecked = true
                if (isJacketAutoTempControl()) {
                    binding.ivWeak.alpha = 0.5f
                    binding.ivStrong.alpha = 0.5f
                    binding.ivStrong2.alpha = 1.0f
                } else {
                    binding.ivWeak.alpha = 1.0f
                    binding.ivStrong.alpha = 1.0f
                    binding.ivStrong2.alpha = 1.0f
                }
            }
        }
    }

    /** 刷新风扇按钮状态。 */
    protected open fun refreshFanView() {
        // Maps the fan byte to a button. 0x00 writes level 3 to the device instead of drawing
        // anything. 0x01 and 0x02 both select rd_fan_strong, and 0x03 selects rd_fan_strong2.
        // UNKNOWN and any other value leave the buttons alone. Because refreshView calls this, a
        // 0x00 reading is written again on every refresh until another value arrives.
        when(fanState){
            0x00 -> {
                presenter?.writeFanLevel(3)
            }
            0x01 -> {
                applyFanMode(R.id.rd_fan_strong)
            }
            0x02 -> {
                applyFanMode(R.id.rd_fan_strong)
            }
            0x03 -> {
                applyFanMode(R.id.rd_fan_strong2)
            }
        }
    }

    /** 初始化视图和点击事件。 */
    @SuppressLint("ClickableViewAccessibility")
    open fun initView() {
        // The safe call means this view can be absent from the layout in use.
        binding.tvDeviceName?.text = getStringValue(titleRes)
        binding.iv3d.setImageResource(iconRes)

        binding.btnConnect.setOnClickListener(this)
        binding.btnDisconnect.setOnClickListener(this)

        initFanView()
        bindHallClicks()

        // The light settings page opens only when the mode label is non-empty.
        // refreshLightModeView leaves the label blank while light bytes are empty or unrecognised.
        binding.llLamp.setOnClickListener {
            if(binding.rdLampMode.text.isNotEmpty()){
                goLightSettingActivity()
                DeviceEventReporter.reportDeviceCardEnter(deviceType, currAddress)
            }
        }
        binding.llOta.setOnClickListener(this)

        // Shared handler for both switch listeners below. Turning auto control on first asks for
        // notification permission and applies the change only when it is granted; denial or cancel
        // turns the switch back off. Turning it off applies at once. switchAutoTempControl reads
        // the switch itself, so the argument passed here has no effect.
        val onTempControlState = {
            val isChecked = binding.swTempControl.isChecked
            NeoLog.info(logTag, "swTempControl setOnCheckedChangeListener isChecked=$isChecked")
            if (isChecked) {
                PermissionDialogHelper.requestNotificationPermission(this,object : PermissionCallback {
                    override fun onGranted() {
                        switchAutoTempControl(false)
                    }
                    override fun onDenied(denied: Array<out String>) {
                        binding.swTempControl.isChecked = false
                    }

                    override fun onCancel() {
                        binding.swTempControl.isChecked = false
                    }
                })
            } else {
                switchAutoTempControl(false)
            }
        }
        // A touch (tap or drag) runs the handler from the checked change while the switch is
        // pressed; a click without a press (keys, accessibility) runs it from the click listener.
        // Programmatic changes, including the reverts after a denied permission, are ignored.
        binding.swTempControl.setOnClickListener {
            if (!it.isPressed) onTempControlState()
        }
        binding.swTempControl.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                onTempControlState()
            } else {
                NeoLog.info(logTag, "swTempControl 非点击触发变化不执行监听事件")
            }
        }
    }

    /** 初始化顶部自定义操作栏和返回按钮点击事件。 */
    private fun initActionBar(){
        val title = getStringValue(titleRes)
        // The back arrow uses onBackPressed, the same path as the system back key.
        binding.actionBar.setTitleAndBack(title) {
            onBackPressed()
        }
    }

    /** 设置各控件透明度 */
    protected open fun setViewAlpha(alpha: Float) {
        // Dims or restores all control rows together: refreshView uses 0.5 while disconnected and
        // 1.0 while connected. The protect-mechanism row is optional in the layout.
        binding.llTemp.alpha = alpha
        binding.llFan.alpha = alpha
        binding.fanContainer.alpha = alpha
        binding.llHall.alpha = alpha
        binding.rgHall.alpha = alpha
        binding.llLight.alpha = alpha
        binding.llVersion.alpha = alpha
        // 保护模式行：同样接入透明度联动
        binding.llProtectMechanism?.let { it.alpha = alpha }
    }

    /**
     * The presenter is re-initialised and re-registered on every start, because onStop unregisters
     * the state receiver. After 200 ms, presenter.stop runs if the device is still not connected.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")
        presenter?.initialize(this)
        presenter?.registerListener(this)
        postDelayedOnMainThread(200L) {
            if (presenter?.isConnected() != true) {
                presenter?.stop()
            }
        }
    }

    /**
     * Only the state receiver is released here. The event listener stays registered until
     * onDestroy or onGameKeyChange.
     */
    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        presenter?.unregisterStateReceiver(this)
        super.onStop()
    }

    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        // Dismisses any held dialog so it does not outlive the activity window.
        dismissDialog()
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, "onResume")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The label changes to connecting only when Bluetooth is already on; otherwise connect
            // first asks for Bluetooth to be enabled.
            R.id.btn_connect -> {
                if (isBluetoothEnabled) {
                    binding.btnConnect.text = getStringValue(R.string.connecting)
                }
                connect()
                DeviceEventReporter.reportDevicePageConnect(deviceType, currAddress)
            }
            R.id.btn_disconnect -> {
                presenter?.disconnect()
                DeviceEventReporter.reportDevicePageDisconnect(deviceType, currAddress)
            }
            R.id.ll_ota -> {
                // The new-version badge doubles as the availability flag: while it is hidden there
                // is nothing to install.
                if(binding.llOtaNew.visibility != View.VISIBLE) {
                    ToastHelper.showToast(getStringValue(R.string.current_is_up_to_date))
                    return
                }
                if (!isConn) {
                    showPushOTAFailedDialog()
                    return
                }
                // The held dialog is dismissed first, because showNewOtaDialog replaces the dialog
                // reference without dismissing the old one.
                dismissDialog()
                showNewOtaDialog(false,desc = otaDesc)
            }
            R.id.device_name -> {
                // 2 秒内连续点击设备名 5 次触发重置
                val now = System.currentTimeMillis()
                // The window is measured from the first click: clicks two to five must each land
                // within 2000 ms of it. A click after the window only clears the burst and is not
                // counted, so the click after it starts a new burst. Example: clicks at 0, 400,
                // 800, 1200 and 1600 ms reach a count of 5 and call resetDeviceNameClicks.
                if (lastDeviceNameClickTime == 0L) {
                    lastDeviceNameClickTime = now
                    deviceNameClickCount += 1
                    if (deviceNameClickCount >= 5) {
                        resetDeviceNameClicks()
                    }
                } else if (now - lastDeviceNameClickTime < 2000L) {
                    deviceNameClickCount += 1
                    if (deviceNameClickCount >= 5) {
                        resetDeviceNameClicks()
                    }
                } else {
                    lastDeviceNameClickTime = 0L
                    deviceNameClickCount = 0
                }
            }
        }
    }

    /**
     * Result of the version check. The values are stored first, because the dialog and the event
     * reports read them later; the view changes run on the lifecycle scope.
     */
    override fun hasNewOta(hasNew: Boolean, oldVersion: String, newVersion: String, upgradeType: Int, desc: String?) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        otaDesc = desc
        this.upgradeType = upgradeType
        lifecycleScope.launch {
            // The badge shows only when an update exists and the device is connected.
            binding.llOtaNew.visibility = if (hasNew && isConn) View.VISIBLE else View.GONE
            if (hasNew && isConn && !progressDialogShowing && upgradeType == 1) {
                // Auto-show applies only to upgradeType 1 when no progress dialog is up. The
                // shared flag is turned off before showing, so later checks do not open the dialog
                // again until something re-enables the flag.
                if (AutoOtaDialogState.isAutoShowEnabled()) {
                    AutoOtaDialogState.setAutoShowEnabled(false)
                    showNewOtaDialog(true, desc)
                }
            }
        }
    }

    /**
     * The prompt shows the description when it is non-empty, and otherwise a default text that
     * differs for the auto-shown case. Confirming starts the OTA only while connected. The
     * progress dialog opened on confirm dismisses this one through dismissDialog, and this
     * dialog's dismiss listener then clears newOtaDialogShowing.
     */
    private fun showNewOtaDialog(isAutoShow: Boolean = false, desc: String?=null) {
        if (newOtaDialogShowing) return
        newOtaDialogShowing = true
        val descRes: Int = if (isAutoShow) R.string.check_new_ota_auto_show_msg else R.string.check_new_version_hint
        val strDescribe = getStringValue(descRes)
        val message = when {
            desc.isNullOrEmpty() -> strDescribe
            else -> desc
        }
        val dialogBuilderNew = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.dv_new_verison))
            .setMessage(message)
            .setMessageGravity(Gravity.START)
            .setNegativeButton(cn.dradaria.baseres.R.string.cancel) { dlg: DialogInterface?, _ ->
                dlg?.dismiss()
            }
            .setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { _: DialogInterface?, _ ->
                if (!isConn) {
                    showPushOTAFailedDialog()
                    return@setPositiveButton
                }
                DeviceEventReporter.reportOtaStarting(deviceType, currAddress, oldVersion, newVersion)
                // OTA_PENDING is set before startOta so that a disconnect arriving during the
                // start goes to scheduleOtaRetry in onDisconnected instead of resetting the
                // screen.
                otaPushStatus = OTA_PENDING
                presenter?.startOta()
                showPushOTAProgressDialog()
            }

        dialogBuilder = dialogBuilderNew
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            NeoLog.debug(logTag, " New OnDismissListener")
            newOtaDialogShowing = false
        }
        dialog?.setOnCancelListener {
            NeoLog.debug(logTag, " New OnCancelListener")
            newOtaDialogShowing = false
        }

        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * Public so the nested scan callback can call it. The held dialog is dismissed first, so the
     * failure message replaces a progress dialog.
     */
    fun showPushOTAFailedDialog() {
        if (failedDialogShowing) {
            return
        }
        failedDialogShowing = true
        dismissDialog()
        val dialogBuilderNew = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(getStringValue(R.string.ota_update_failed_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dlg: DialogInterface, _ ->
               failedDialogShowing = false
               dlg.dismiss()
            }

        dialogBuilder = dialogBuilderNew
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            NeoLog.debug(logTag, " Failed OnDismissListener")
            failedDialogShowing = false
        }
        dialog?.setOnCancelListener {
            NeoLog.debug(logTag, " Failed OnDismissListener")
            failedDialogShowing = false
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * progressDialogShowing is set here and again in the show listener, so a burst of progress
     * callbacks builds only one dialog. otaMode switches the title and hint to the recovery texts.
     * The bar is looked up only after the dialog is shown.
     */
    private fun showPushOTAProgressDialog() {
        if (progressDialogShowing) return
        progressDialogShowing = true
        dismissDialog()
        // OTA进度显示在dialog上
        NeoLog.debug(logTag, "Progress showPushOTAProgressDialog")
        val view = baseContext.inflateLayout(R.layout.ota_progress)
        val progress = OtaProgressBinding.bind(view)
        if(otaMode){
            // 恢复固件
            progress.titleText.text = getString(R.string.recovery_version_title)
            progress.hintText.text = getString(R.string.recovery_version_hint)
        }
        val dialogBuilderNew = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
                .setCancelable(false)
                .setView(view)
        dialogBuilder = dialogBuilderNew
        dialog = dialogBuilder?.create()

        dialog?.setOnDismissListener {
            NeoLog.debug(logTag, "Progress OnDismissListener")
            progressBar = null
            progressDialogShowing = false
        }
        dialog?.setOnCancelListener {
            NeoLog.debug(logTag, " Progress OnCancelListener")
            progressBar = null
            progressDialogShowing = false
        }
        dialog?.setOnShowListener {
            progressBar = dialog?.findViewById(R.id.pb_ota)
            progressDialogShowing = true
        }
        if(!isFinishing){
            dialog?.show()
        }
    }

    /**
     * Same pattern as the failure dialog: a flag guard, then dismissDialog, so the success message
     * replaces the progress dialog.
     */
    private fun showPushOTASuccessDialog() {
        NeoLog.info(logTag, "showPushOTASuccessDialog showSuccessDialog[$successDialogShowing]")
        if (successDialogShowing) {
            return
        }
        successDialogShowing = true
        dismissDialog()
        val dialogBuilderNew = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_finish))
            .setMessage(getStringValue(R.string.ota_update_success_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dlg: DialogInterface, _ ->
                successDialogShowing = false
                dlg.dismiss()
            }

        dialogBuilder = dialogBuilderNew
        dialog = dialogBuilder?.create()

        // 添加对话框消失监听器
        dialog?.setOnDismissListener {
            NeoLog.debug(logTag, " Success OnDismissListener")
            successDialogShowing = false
        }
        dialog?.setOnCancelListener {
            NeoLog.debug(logTag, " Success OnCancelListener")
            successDialogShowing = false
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * The status changes at once on the calling thread, while the dialog is posted to the UI
     * thread.
     */
    override fun onPushOTASuccess() {
        otaPushStatus = OTA_SUCCESS
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread { showPushOTASuccessDialog() }
    }

    override fun onPushOTAFailed() {
        // The status passes through OTA_FAIL and OTA_FAIL_NEED_REPORT to OTA_INIT inside the
        // posted block. reconnect runs on the calling thread, so it may run before that block
        // does.
        NeoLog.info(logTag, "onPushOTAFailed")
        otaPushStatus = OTA_FAIL
        runOnUiThread {
            showPushOTAFailedDialog()
            otaPushStatus = OTA_FAIL_NEED_REPORT
            presenter?.reportOtaFailed()
            otaPushStatus = OTA_INIT
            // OTA失败埋点
            DeviceEventReporter.reportOtaFail(deviceType, currAddress, oldVersion, newVersion)
        }
        // Reconnects to currAddress as it stands when the failure arrives.
        presenter?.reconnect(currAddress)
    }

    /**
     * The bar is updated only once the progress dialog has shown. A percent from 0 to 99 also
     * opens the progress dialog if none is up, so progress arriving without a dialog still gets
     * one; 100 never opens it. Every step is reported, with the percent as a string extra.
     */
    override fun onPushOTAProgress(percent: Int) {
        if (progressBar != null) {
            runOnUiThread { progressBar?.setProgress(percent) }
        }
        if (percent in 0..99 && !progressDialogShowing) {
            NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog")
            runOnUiThread {
                NeoLog.debug(
                    logTag,
                    "onPushOTAProgress showPushOTAProgressDialog111 percent : $percent $progressBar $progressDialogShowing $dialog ")
                // Checked again on the UI thread, because another posted block may open the dialog
                // between posting and running.
                if (percent in 0..99 && !progressDialogShowing) {
                    NeoLog.debug(
                        logTag,
                        "onPushOTAProgress showPushOTAProgressDialog percent : $percent $progressBar $progressDialogShowing $dialog ")
                    showPushOTAProgressDialog()
                }
            }
        }
        val extras = mutableMapOf<String, Any>("percent" to percent.toString())
        DeviceEventReporter.reportOtaPushing(deviceType, currAddress, oldVersion, newVersion, extras)
    }

    /**
     * Runs the OTA state machine before the normal connected UI. From an idle or failed state, or
     * while retrying, a device under the OTA-mode name gets the upload prepared, and the method
     * returns without marking the screen connected. In OTA_PENDING, a device under any other name
     * counts as a failed upgrade. OTA_UNKNOWN drops the connection. Every other status falls
     * through to the connected UI.
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(address: String) {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
        }
        // currAddress follows whichever address connected, including an OTA-mode one.
        currAddress = address
        NeoLog.info(logTag, "onConnected  $otaPushStatus")
        when (otaPushStatus) {
            OTA_FAIL, OTA_FAIL_NEED_REPORT, OTA_INIT, OTA_PENDING_TRY -> {
                // A connect reached through the retry ends the scan that scheduleOtaRetry started.
                if (otaPushStatus == OTA_PENDING_TRY) {
                    resetOtaRetry()
                }
                NeoLog.info(logTag, "need check ota mode ")
                // 检查当前地址，是否为ota模式
                if (BluetoothAdapter.checkBluetoothAddress(address) && "PPlusOTA" == BluetoothAdapter.getDefaultAdapter()
                        .getRemoteDevice(address).name) {
                    // 进行ota升级
                    NeoLog.info(logTag, "ota mode ,do push ota")
                    otaMode = true
                    DeviceEventReporter.reportOtaStarting(deviceType, currAddress, oldVersion, newVersion)
                    showPushOTAProgressDialog()
                    // A stored file is used at once; otherwise it is downloaded if the network is
                    // up. In both cases success sets OTA_PENDING and posts status 7, which
                    // onOtaStatusChange turns into OTA_PUSH plus a connect. A failed or impossible
                    // download disconnects and closes the progress dialog with a toast.
                    val otaFile = OtaFileStore.getFile(deviceType)
                    if (otaFile != null && otaFile.exists()) {
                        otaPushStatus = OTA_PENDING
                        OtaStatusEvent.post(7)
                    } else {
                        if (NetworkUtils.isNetworkConnected(baseContext)){
                            presenter?.downloadOtaFile { fetchSuccess ->
                                if (fetchSuccess) {
                                    otaPushStatus = OTA_PENDING
                                    OtaStatusEvent.post(7)
                                } else {
                                    presenter?.disconnect()
                                    runOnUiThread {
                                        dismissDialog()
                                        getStringValue(R.string.ota_download_fail).showToast()
                                    }
                                }
                            }
                        }else{
                            presenter?.disconnect()
                            runOnUiThread {
                                dismissDialog()
                                getStringValue(R.string.ota_download_no_net).showToast()
                            }
                        }
                    }
                    return
                }
            }

            // The OTA was pending, but the device reconnected under a different name. An open
            // progress dialog is swapped for the failure dialog, the status returns to idle, and
            // the normal connected UI follows.
            OTA_PENDING -> {
                // 进入升级前的功能点
                if ("PPlusOTA" != BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).name) {
                    if(progressDialogShowing){
                        dismissDialog()
                        showPushOTAFailedDialog()
                    }
                    otaPushStatus = OTA_INIT
                }
            }
            // Disconnects and returns, so this connect never shows the connected UI.
            OTA_UNKNOWN -> {
                presenter?.disconnect()
                otaPushStatus = OTA_INIT
                return
            }
        }
        // Only connects that are not OTA-mode handoffs get this far.
        otaMode = false
        runOnUiThread {
            NeoLog.info(logTag, "jackAty onConnected,ota push status[" + otaPushStatus + "]")
            if (!isConn) {
                getStringValue(R.string.jacket3_connected).showToast()
            }
            isConn = true
            refreshView()
            // After a successful OTA the version is read again, and the status moves to
            // OTA_SUCCESS_NEED_REPORT so the next non-cached onSoftwareVersion confirms and
            // reports the result.
            if (otaPushStatus == OTA_SUCCESS) {
                NeoLog.info(logTag, "force read soft version")
                presenter?.readSoftwareVersion()
                otaPushStatus = OTA_SUCCESS_NEED_REPORT
            }
        }
    }

    /**
     * While an OTA is pending, a disconnect only starts the retry scan and keeps all device state
     * and the progress dialog. Otherwise every device value goes back to unread, and an open
     * progress dialog turns into the failure dialog. A failed OTA then reconnects to currAddress,
     * and a successful one uses autoConnect.
     */
    override fun onDisconnected(address: String) {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
        }
        if (otaPushStatus == OTA_PENDING) {
            NeoLog.info(logTag, "onDisconnected otaPushStatus[" + otaPushStatus + "]")
            scheduleOtaRetry()
            return
        }
        runOnUiThread {
            this@Jacket3ActivityV2.isConn = false
            hallState = UNKNOWN
            fanState = UNKNOWN
            lightBytes = JacketProtocol.EMPTY_BYTES
            temperature = UNKNOWN
            softwareVersion = ""
            // Resetting to -1 also makes the next reading other than -1 count as a change in
            // onOutputHasLoad.
            outputHasLoad = -1
            if (progressDialogShowing) {
                dismissDialog()
                showPushOTAFailedDialog()
            }
            refreshView()
            NeoLog.info(logTag, "onDisconnected otaPushStatus[" + otaPushStatus + "]")
            when (otaPushStatus) {
                OTA_FAIL, OTA_FAIL_NEED_REPORT -> {
                    presenter?.reconnect(currAddress)
                }
                OTA_SUCCESS -> {
                    presenter?.autoConnect()
                }
            }
        }
    }

    /**
     * One retry at a time. After 300 ms the status becomes OTA_PENDING_TRY, and a scan looks for
     * the device under currAddress or the OTA address derived from it. The scan callback or
     * onConnected stops it through resetOtaRetry.
     */
    private fun scheduleOtaRetry() {
        if (otaRetryScheduled) {
            return
        }
        otaRetryScheduled = true
        postDelayedOnMainThread(300L) {
            otaPushStatus = OTA_PENDING_TRY
            val otaAddress = OtaAddressUtil.getOtaAddress(currAddress)
            presenter?.startOtaScan(OtaScanCallback(this, otaAddress))
        }
    }

    /**
     * Clears the retry guard and stops the scan; public because the nested scan callback calls it.
     */
    fun resetOtaRetry() {
        otaRetryScheduled = false
        presenter?.stopOtaScan()
    }

    // 同步读取的风扇等级
    override fun onFanRead(value: ByteArray) {
        // Only the first byte is kept as the fan level, and then everything is redrawn.
        fanState = value[0].toInt()
        refreshView()
    }

    // 同步读取的霍尔开关状态
    override fun onHallRead(value: ByteArray) {
        hallState = value[0].toInt()
        refreshView()
    }

    // 同步读取的灯光设置
    override fun onLightRead(value: ByteArray) {
        NeoLog.debug(logTag, "on light read [$value]")
        lightBytes = value
        refreshView()
    }

    /**
     * Identical repeated bytes are dropped, so refreshOutputHasLoad runs only on a change.
     */
    override fun onOutputHasLoad(value: ByteArray) {
        NeoLog.info(logTag, "onOutputHasLoad " + value.toHexString())
        if (outputHasLoad == value[0]) {
            NeoLog.info(logTag, "onOutputHasLoad " + value.toHexString() + " 没有变化 直接忽略")
            return
        }
        outputHasLoad = value[0]
        refreshOutputHasLoad()
    }

    /** 刷新是否有负载输出状态。 */
    protected open fun refreshOutputHasLoad(){
        NeoLog.debug(logTag, "refreshOutputHasLoad")
    }

    // 同步读取的超频模式
    override fun onOverclockingModeRead(value: ByteArray) {
        NeoLog.info(logTag, "onOverclockingModeRead " + value.toHexString())
        // Stored for subclasses; the base refresh hook does nothing with it.
        overclockingState = value[0].toInt()
        refreshOverClockingMode()
    }

    /** 刷新超频模式（保护模式）开关 UI */
    protected open fun refreshOverClockingMode(){
        // 默认不处理
    }

    /**
     * The version is always redrawn and saved. The OTA outcome is reported once, on the first
     * non-cached reading after OTA_SUCCESS_NEED_REPORT: a version equal to newVersion is reported
     * as a success and anything else as a failure, and the status returns to idle. Example:
     * newVersion "1.2" with a device reading of "1.1" reports a failure.
     */
    override fun onSoftwareVersion(version: String, isFromCache: Boolean) {
        NeoLog.info(logTag, "on software version $version isFromCache:$isFromCache")
        softwareVersion = version
        refreshView()
        NeoLog.info(logTag, "ota push status [$otaPushStatus]")
        // 升级成功后，记录当前版本,并上报事件
        if (otaPushStatus == OTA_SUCCESS_NEED_REPORT && !isFromCache) {
            presenter?.confirmOtaVersion(version)
            otaPushStatus = OTA_INIT
            if (softwareVersion == newVersion) {
                DeviceEventReporter.reportOtaSuccess(deviceType, currAddress, oldVersion, newVersion)
            } else {
                DeviceEventReporter.reportOtaFail(deviceType, currAddress, oldVersion, newVersion)
            }
        }
        presenter?.saveSoftwareVersion(version, currAddress)
    }

    /**
     * Stored without a redraw. The light settings page receives the value, and refreshView logs
     * it.
     */
    override fun onTemperature(values: ByteArray) {
        // 这个是byte，-128到127
        val value = values[0]
        if (value.toInt() != Int.MIN_VALUE) {
            NeoLog.info(logTag, "onTemp changed [$value]")
            this.temperature = value.toInt()
        }
    }

    /**
     * Hardware version and light speed are ignored; the overrides below only defer to the
     * listener's defaults.
     */
    override fun onHardwareVersion(version: String) {
    }

    override fun onAutoTemp(temp: Int) {
        super.onAutoTemp(temp)
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    override fun onFanSpeed(speed: Int) {
        super.onFanSpeed(speed)
    }

    override fun onFanPower(power: Int) {
        super.onFanPower(power)
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
    }

    override fun onFanLevelRead(bs: ByteArray) {
        super.onFanLevelRead(bs)
    }

    // 写命令的状态回包，与本地状态不一致时以回包为准
    override fun onStatusChange(values: ByteArray) {
        // values[0] names the setting and the rest is the device's value for it. A mismatch with
        // local state is logged, and the device value wins. Example: fanState 2 and a reply of
        // [0x02, 0x03] set fanState to 3, and refreshView selects rd_fan_strong2. Temperature
        // (0x04) returns without a redraw, while unknown types still redraw.
        when (values[0]) {
            0x01.toByte() -> {
                if (hallState != values[1].toInt()) {
                    Log.e(logTag, "hall write failure")
                    hallState = values[1].toInt()
                }
            }
            0x02.toByte() -> {
                if (fanState != values[1].toInt()) {
                    Log.e(logTag, "fan write failure")
                    fanState = values[1].toInt()
                }
            }
            0x03.toByte() -> {
                // Light replies carry several bytes, so the whole tail after the type byte is
                // compared.
                val light = values.sliceArray(1 until values.size)
                if (!lightBytes.contentEquals(light)) {
                    Log.e(logTag, "light write failure")
                    lightBytes = light
                }
            }
            0x04.toByte() -> {
                if (temperature != values[1].toInt()) {
                    temperature = values[1].toInt()
                }
                return
            }
        }
        refreshView()
    }

    override fun onReadTemperatureWarning(bs: ByteArray) {
        super.onReadTemperatureWarning(bs)
    }

    override fun onNotifyTemperatureWarning(bs: ByteArray) {
        super.onNotifyTemperatureWarning(bs)
    }

    /**
     * Detaches the screen from the device: the dialog is dismissed and the state receiver and
     * listener are unregistered.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        presenter?.unregisterStateReceiver(this)
        presenter?.unregisterListener(this)
    }

    /** 根据自动控温状态启用/禁用手动风扇控制。 */
    protected open fun refreshFanAutoControlUI(checked: Boolean){
        // Auto temperature control takes over the fan, so all three fan buttons are disabled while
        // it is on. refreshView calls setControlsEnabled first and reaches this later through
        // refreshFanView, so while connected with a known fan level this result is the one that
        // stands.
        if (checked) {
            // 自动控温开启时，禁用手动风扇控制
            binding.rdFanStrong.setEnabled(false)
            binding.rdFanWeak.setEnabled(false)
            binding.rdFanStrong2.setEnabled(false)
        } else {
            binding.rdFanStrong.setEnabled(true)
            binding.rdFanWeak.setEnabled(true)
            binding.rdFanStrong2.setEnabled(true)
        }
    }

    /** 保存自动控温开关。 */
    protected open fun putJacketAutoTempControl(isAuto: Boolean) {
        JacketPrefs.setJacket3TempControl(isAuto)
    }

    /** 查询自动控温开关。 */
    protected open fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacket3TempControl()
    }

    /**
     * 自动控温开关处理，以开关当前的勾选状态为准
     */
    open fun switchAutoTempControl(isAuto: Boolean) {
        // 注意：按钮点击事件中调用前需要确认权限
        val isChecked = binding.swTempControl?.isChecked ?: false
        // The switch state decides everything here, not the isAuto argument. ensureManagerReady is
        // told whether the switch already equals the saved value. The value is saved before
        // refreshFanView because applyFanMode rereads it for enabling and alpha, and only after
        // that is it written to the device.
        ensureManagerReady(isChecked == isJacketAutoTempControl())
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        putJacketAutoTempControl(isChecked)
        
        // 更新UI：根据自动控温状态禁用/启用手动风扇控制
        refreshFanAutoControlUI(isChecked)

        refreshFanView()
        presenter?.writeAutoTempControl(isChecked)
        if (isChecked) {
            showAutoTempControlToast()
        }
        // 自动控温开关埋点
        DeviceEventReporter.reportAutoTempSwitch(deviceType, currAddress, isChecked)
    }

    fun showAutoTempControlToast() {
        getStringValue(R.string.auto_temp_control_open_toast).showToast()
    }

    /**
     * 处理OTA状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtaStatusChange(event: OtaStatusEvent) {
        // Event bus handler on the main thread. Status 6 marks the OTA pending and disconnects,
        // which onDisconnected answers with the retry scan. Status 7 continues only from
        // OTA_PENDING, moving to OTA_PUSH and connecting by device type, so a repeated 7 does not
        // connect twice. Status 9 renames the manager entry from currAddress to the address
        // OtaAddressUtil derives, then disconnects and reconnects there; getNewAddress must return
        // non-null for this.
        NeoLog.info(logTag, "onOtaStatusChange ${event.status}")
        when(event.status){
            6 -> {
                otaPushStatus = OTA_PENDING
                presenter?.disconnect()
            }
            7 -> {
                if(otaPushStatus == OTA_PENDING){
                    otaPushStatus = OTA_PUSH
                    presenter?.connectDevice(deviceType)
                }
            }
            9 -> {
                otaPushStatus = OTA_INIT
                val newAddress = OtaAddressUtil.getNewAddress(currAddress)
                AllDeviceManager.renameDeviceAddress(currAddress, newAddress!!)
                presenter?.disconnect()
                presenter?.reconnect(newAddress)
            }
        }
    }

    /**
     * Redraws everything from the state fields on the lifecycle scope, so callers on any thread
     * can use it. Connection is taken from the presenter, not from isConn. While connected, the
     * switch is set to the saved preference, and if the two differed the saved value is written to
     * the device first. The refresh hooks can also write to the device: hall 0x00, fan 0x00 and
     * unrecognised light bytes each trigger a write.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            binding.tvOtaVersion.text = softwareVersion
            NeoLog.debug(logTag, "do refreshView isConnect[${presenter?.isConnected()}]")
            setControlsEnabled(presenter?.isConnected() ?: false)
            if (presenter?.isConnected() == true) {
                binding.tvOtaVersion.text = softwareVersion
                binding.btnDisconnect.visibility = View.VISIBLE
                binding.llConnect.visibility = View.GONE
                setViewAlpha(1.0f)
                
                // 开关状态与保存的自动控温状态不一致时，按保存的状态同步给设备
                val isChecked = binding.swTempControl?.isChecked ?: false
                // Both branches write the saved value; the switch is brought in line right after.
                if (!isChecked && isJacketAutoTempControl()) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                } else if (isChecked && !isJacketAutoTempControl()) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                }
                binding.swTempControl?.isChecked = isJacketAutoTempControl()
                binding.swTempControl?.isEnabled = true
            } else {
                binding.btnDisconnect.visibility = View.GONE
                binding.llConnect.visibility = View.VISIBLE
                binding.tvOtaVersion.text = ""
                setViewAlpha(0.5f)
                // 设备未连接时，禁用自动控温开关
                binding.swTempControl?.isEnabled = false
            }
            NeoLog.debug(logTag, "do refreshView  hall[${hallState}] fan[${fanState}] light[${lightBytes.toHexString()}] version[${softwareVersion}] temp[$temperature]")
            refreshHallView()
            refreshFanView()
            refreshLightModeView()
            refreshOverClockingMode()
            refreshOutputHasLoad()
        }
    }

    /**
     * 根据 lightBytes 刷新灯光模式文案，无法识别时下发默认灯光设置
     */
    protected open fun refreshLightModeView() {
        // The first matching JacketProtocol check picks the label. Empty bytes, as set on
        // disconnect, leave the label blank and send nothing. Any other unrecognised content also
        // leaves it blank and writes RESPONSE_TYPE_1 to the device, which is the value lightBytes
        // starts with.
        binding.rdLampMode.text = when {
            JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(R.string.light_colorful)
            JacketProtocol.run { lightBytes.isFanType() } -> getStringValue(R.string.light_breathe)
            JacketProtocol.run { lightBytes.isLightType() } -> getStringValue(R.string.light_breathe)
            JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(R.string.light_all_on)
            JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(R.string.switch_off)
            JacketProtocol.run { lightBytes.isOutputHasLoadType() } -> getStringValue(R.string.light_auto)
            lightBytes.isEmpty() -> {
                NeoLog.debug(logTag, "light is null , do nothing")
                ""
            }
            else -> {
                NeoLog.debug(logTag, "light send default , because ${lightBytes.getOrNull(0)}")
                presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                ""
            }
        }
    }

    /**
     * Keeps the three hall buttons mutually exclusive; an unknown id changes nothing.
     */
    open fun checkHall(id: Int) {
        when (id) {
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

    /**
     * Enables or disables the fan, hall and protect-mechanism controls together.
     * refreshFanAutoControlUI may disable the fan buttons again afterwards.
     */
    protected open fun setControlsEnabled(enable: Boolean) {
        binding.rdFanStrong.isEnabled = enable
        binding.rdFanWeak.isEnabled = enable
        binding.rdFanStrong2.isEnabled = enable
        binding.rdHallAuto.isEnabled = enable
        binding.rdHallOff.isEnabled = enable
        binding.rdHallOn.isEnabled = enable
        // 保护模式行：与其他控件联动
        binding.llProtectMechanism?.let { it.isEnabled = enable }
    }

    /**
     * Device state mirrored from the callbacks. UNKNOWN, -1 and empty bytes mean the value has not
     * been read or was cleared on disconnect. lightBytes starts as RESPONSE_TYPE_1 until the first
     * read.
     */
    protected var lightState = UNKNOWN
    protected var hallState = UNKNOWN
    protected var overclockingState = UNKNOWN
    protected var outputHasLoad: Byte = -1
    protected var fanState = UNKNOWN
    protected var lightBytes: ByteArray = JacketProtocol.RESPONSE_TYPE_1
    protected var temperature: Int = UNKNOWN

    protected var softwareVersion = ""
    protected var oldVersion = ""
    protected var newVersion = ""
    /**
     * Description from the last version check, shown in the update prompt.
     */
    private var otaDesc: String? = ""

    /**
     * 霍尔开关模式点击事件
     */
    protected open fun bindHallClicks() {
        // Each hall button tells ensureManagerReady whether the device already has that mode (0x01
        // auto, 0x02 on, 0x03 off). It then writes the mode, selects the button at once without
        // waiting for a reply, and reports index 0, 1 or 2. A disagreeing status reply later
        // corrects the selection through onStatusChange.
        binding.rdHallAuto.setOnClickListener {
            ensureManagerReady(hallState == 0x01)

            presenter?.writeHallAuto()
            checkHall(R.id.rd_hall_auto)
            DeviceEventReporter.reportAutoTempStart(deviceType, currAddress,0)
        }
        
        binding.rdHallOn.setOnClickListener {
            ensureManagerReady(hallState == 0x02)
            presenter?.writeHallOn()
            checkHall(R.id.rd_hall_on)
            DeviceEventReporter.reportAutoTempStart(deviceType, currAddress,1)
        }
        
        binding.rdHallOff.setOnClickListener {
            ensureManagerReady(hallState == 0x03)
            presenter?.writeHallOff()
            checkHall(R.id.rd_hall_off)
            DeviceEventReporter.reportAutoTempStart(deviceType, currAddress, 2)
        }
    }


    protected open fun initFanView() {
        // Same pattern for the fan: rd_fan_strong writes level 2 and rd_fan_strong2 writes level
        // 3. These match the bytes 0x02 and 0x03 that refreshFanView maps back to these buttons.
        binding.rdFanStrong.setOnClickListener {
            ensureManagerReady(fanState == 0x02)
            presenter?.writeFanLevel(2)
            applyFanMode(R.id.rd_fan_strong)
            DeviceEventReporter.reportDeviceCardFan(deviceType, currAddress, 0)
        }

        binding.rdFanStrong2.setOnClickListener {
            ensureManagerReady(fanState == 0x03)
            presenter?.writeFanLevel(3)
            applyFanMode(R.id.rd_fan_strong2)
            DeviceEventReporter.reportDeviceCardFan(deviceType, currAddress, 2)
        }
    }

    /**
     * Public so the scan callback can use it. After the reference is nulled, a repeat call does
     * nothing. The dialog's own dismiss listener resets its showing flag.
     */
    fun dismissDialog() {
        NeoLog.info(logTag, "dismissDialog $dialog")
        dialog?.dismiss()
        dialog = null
    }

    protected open fun refreshHallView() {
        // A hall value of 0x00 is answered by writing hall on instead of drawing. As with the fan,
        // this repeats on every refresh while the value stays 0x00.
        when (hallState) {
            0x00 ->presenter?.writeHallOn()
            0x01 -> checkHall(R.id.rd_hall_auto)
            0x02 -> checkHall(R.id.rd_hall_on)
            0x03 -> checkHall(R.id.rd_hall_off)
        }
    }

    private fun connect() {
        // pendingAction 0 makes the enable-Bluetooth result continue with connect.
        pendingAction = 0

        // onGranted connects at once. onOpen launches the system enable request, and its result
        // continues in the launcher callback registered in onCreated.
        openBluetoothWithCallbacks(
            onGranted = {
                presenter?.connect(currAddress)
            },
            onOpen = {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(enableBtIntent)
            }
        )
    }

    protected open fun goLightSettingActivity() {
        // The settings page receives the current light bytes, temperature and address.
        openJacket3Setting(this, binding.actionBar.hasRightView(), lightBytes, temperature, currAddress)
    }

    private fun ensureBluetoothForOta() {
        // pendingAction 1 makes the enable-Bluetooth result continue with startOta.
        pendingAction = 1

        // Same flow as connect, but it also passes openLocation and continues with startOta.
        openBluetoothWithCallbacks(
            openLocation = true,
            onGranted = {
                presenter?.startOta()
            },
            onOpen = {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(enableBtIntent)
            }
        )
    }


    /**
     * Closes the click burst and asks the presenter to open debug mode.
     */
    private fun resetDeviceNameClicks() {
        lastDeviceNameClickTime = 0L
        deviceNameClickCount = 0
        presenter?.openDebugMode()
    }

    /**
     * Scan callback for the OTA retry; its work runs on the UI thread. Finding currAddress means
     * the device is still under its old address: the retry stops, an open progress dialog becomes
     * the failure dialog with OTA_FAIL, and the screen reconnects there. Finding newAddress means
     * the OTA address appeared, so the screen reconnects to it. Addresses are compared ignoring
     * case.
     */
    private class OtaScanCallback(
        private val activity: Jacket3ActivityV2,
        private val newAddress: String?
    ) : ScanCallback() {

        /**
         * Batch results go through the same two checks as single results. Every matching entry in
         * the batch triggers its own reconnect.
         */
        override fun onBatchScanResults(results: List<ScanResult?>?) {
            super.onBatchScanResults(results)
            
            if (results != null) {
                for (result in results) {
                    val device = result?.device
                    val address = device?.address

                    if (activity.currAddress.equals(address, true)) {
                        activity.resetOtaRetry()
                        runOnUiThread {
                            if (activity.progressDialogShowing) {
                                activity.otaPushStatus = OTA_FAIL
                                activity.dismissDialog()
                                activity.showPushOTAFailedDialog()
                            }
                            NeoLog.info(activity.logTag, "try connect curr address")
                            activity.presenter?.reconnect(activity.currAddress)
                        }
                    } else if (newAddress.equals(address, true)) {
                        activity.resetOtaRetry()
                        runOnUiThread {
                            NeoLog.info(activity.logTag, "try connect new address")
                            activity.presenter?.reconnect(newAddress!!)
                        }
                    }
                }
            }
        }

        /**
         * A failed scan still tries the OTA address; newAddress must be non-null for this.
         */
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            runOnUiThread {
                NeoLog.info(activity.logTag, "try connect new address, onScan failed")
                activity.presenter?.reconnect(newAddress!!)
            }
        }

        /**
         * Single results use the same two checks as the batch handler above.
         */
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            val address = result?.device?.address
            
            if (activity.currAddress.equals(address, true)) {
                activity.resetOtaRetry()
                runOnUiThread {
                    if (activity.progressDialogShowing) {
                        activity.otaPushStatus = OTA_FAIL
                        activity.dismissDialog()
                        activity.showPushOTAFailedDialog()
                    }
                    NeoLog.info(activity.logTag, "try connect curr address")
                    activity.presenter?.reconnect(activity.currAddress)
                }
            } else if (newAddress.equals(address, true)) {
                activity.resetOtaRetry()
                runOnUiThread {
                    NeoLog.info(activity.logTag, "try connect new address")
                    activity.presenter?.reconnect(newAddress!!)
                }
            }
        }
    }
}
