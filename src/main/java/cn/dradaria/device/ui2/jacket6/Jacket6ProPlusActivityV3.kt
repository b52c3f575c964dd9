/*
 * Drives the control screen for one JACKET6ProPlus jacket. onCreated takes the address from the
 * K_ADDRESS extra, gets its manager from AllDeviceManager, and builds a Jacket3PresenterImlV2 that
 * writes to the device and reports back through the DeviceListenerV2 callbacks. Callbacks store
 * raw readings (hall, fan speed, light bytes, temperature, output load, overclocking mode) in
 * fields, and refreshView redraws all controls from them and writes corrections back. User changes
 * to hall, fan and super mode update the stored field before writing, so later status echoes can
 * be checked against it. Firmware updates follow the otaPushStatus state machine across dialogs,
 * connection callbacks, OtaStatusEvent messages and an address scan.
 */
package cn.dradaria.device.ui2.jacket6

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.R as BaseR
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.getAppContext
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
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.databinding.ActivityJacket6Binding
import cn.dradaria.device.databinding.OtaProgressBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.ui2.jacket3.OtaStatusEvent
import cn.dradaria.device.ui3.BaseScenarioUnityActivity
import cn.dradaria.device.utils.AutoOtaDialogState
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.isFastClick
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openJacket6ProPlusSettingV4
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.widget.LimitedSeekBar
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import app.codec.OtaFileStore
import java.util.Arrays
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cn.dradaria.baseres.utils.PermissionCallback
import com.hjq.toast.ToastUtils

/**
 * 弹弹Pro+页面 V3
 */
open class Jacket6ProPlusActivityV3 : BaseScenarioUnityActivity<Jacket3PresenterImlV2>(), DeviceListenerV2,
    View.OnClickListener {
    /**
     * UNKNOWN marks fields with no reading yet. ProPlusTargetScanCallback assigns the literal 2,
     * which is OTA_FAIL.
     */
    companion object {
        const val UNKNOWN = Int.MIN_VALUE
        const val OTA_INIT = 0            //初始化状态
        const val OTA_SUCCESS = 1           //升级成功
        const val OTA_FAIL = 2              //升级失败
        const val OTA_SUCCESS_NEED_REPORT = 3   // 升级成功后，需要设备上报的结果
        const val OTA_FAIL_NEED_REPORT = 4      // 升级失败，需要上报的结果
        const val OTA_PENDING = 5           //待升级连接中
        const val OTA_PUSH = 6               //升级推送中

        const val OTA_UNKNOWN = 7         //升级异常
        const val OTA_PENDING_TRY = 8   // 等待切换到新地址的设备后重连

        /**
         * Fan range accepted from and sent to the device. refreshFanView clamps readings outside
         * it and writes the bound back.
         */
        private const val FAN_LEVEL_MIN = 40  // 风扇最小值
        private const val FAN_LEVEL_MAX = 80 // 风扇最大值
    }

    override val deviceType: Device = Device.JACKET6ProPlus

    protected open val titleRes: Int = R.string.jacket6_pro_plus

    /**
     * Connection flag kept by onConnected and onDisconnected. It also decides whether confirming
     * an update starts it or shows the failure dialog.
     */
    protected var isConn: Boolean = false
    protected var otaPushing: Boolean = false
    /**
     * One shared slot for the current dialog. Each show method calls dismissDialog first, and the
     * old dialog's dismiss listener then resets its own showing flag.
     */
    var builder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    var alertDialog: NubiaAlertDialog? = null
    /**
     * Non-null only while the progress dialog is showing: set in its show listener, cleared on
     * dismiss or cancel.
     */
    private var otaProgressBar: CircleProgressBar? = null
    /**
     * State for the hidden debug gesture on the device name; see onClick.
     */
    private var lastClickTime: Long = 0L
    private var clickCount: Int = 0
    /**
     * Set by startScanAndReconnect and cleared by clearScanFlag, so only one address scan is
     * scheduled at a time.
     */
    private var scanning: Boolean = false
    protected var upgradeType: Int = 0
    /**
     * True from the start of showPushOTAProgressDialog until that dialog goes away. Disconnect
     * handling and the scan callback read it to turn a broken-off update into the failure dialog.
     */
    internal var progressDialogShowing: Boolean = false
    private var failedDialogShowing: Boolean = false
    private var successDialogShowing: Boolean = false
    protected var newOtaDialogShowing: Boolean = false
    /**
     * Firmware update state, one of the OTA_* constants, with each change logged by the setter. It
     * decides how connection, version and OtaStatusEvent callbacks react.
     */
    var otaPushStatus: Int = OTA_INIT
        set(value) {
            field = value
            NeoLog.info(logTag, "change to ota_push_status $value")
        }
    lateinit var binding: ActivityJacket6Binding
        protected set
    protected lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    /**
     * 0 after connect() and 1 after connectAfterBluetoothCheck(). The permissionLauncher result
     * reads it to resume the right action once Bluetooth is on.
     */
    protected var connectMode: Int = 0
    protected var stateValue: Int = UNKNOWN
    /**
     * Raw hall byte: 2 is on, 3 is off, and refreshHallView answers 0 with a write turning hall
     * on. initHallSwitch sets it to the user's choice before writing.
     */
    protected var hall: Int = UNKNOWN
    protected var overclockingMode: Int = UNKNOWN
    protected var outputHasLoad: Byte = -1
    /**
     * Last fan value, either the user's choice or the device's report, with UNKNOWN before the
     * first read and after a disconnect.
     */
    protected var fanSpeed: Int = UNKNOWN
    /**
     * Raw light-mode bytes. They start at RESPONSE_TYPE_1 and are set to EMPTY_BYTES on
     * disconnect. The setter logs each assignment with the device and address.
     */
    protected var light: ByteArray = JacketProtocol.RESPONSE_TYPE_1
        set(value) {
            NeoLog.info(logTag, "$deviceType $currAddress setLight ${value.toHexString()}")
            field = value
        }
    protected var temperature: Int = UNKNOWN
    protected var softwareVersion: String = ""
    protected var oldVersion: String = ""
    protected var newVersion: String = ""
    /**
     * Description from hasNewOta. A manual tap on the version row shows it in place of the default
     * prompt text.
     */
    private var newVersionDesc: String? = ""
    var currAddress: String = ""
    /**
     * Output-load byte handled last; refreshOutputHasLoad compares with it to detect a change.
     */
    protected var lastOutputHasLoad: Byte = -1

    override fun getLayoutResId(): Int {
        return R.layout.activity_jacket6
    }

    fun initActionBar() {
        val title = getStringValue(titleRes)
        binding.actionBar.setTitleAndBack(title) { v: View? -> this.onBackPressed() }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun initView() {
        // Assigned before super.initView() so that call already has this screen's scroll view.
        scrollView = binding.sv
        super.initView()

        with(binding) {
            llFanLevel.visibility = View.GONE

            subscribeView?.deviceCode = deviceType.code

            allowForceDark(ivAutoTemp, false)
            allowForceDark(ivHall, false)

            // 给两个ImageView设置统一的颜色
            val iconColor = ContextCompat.getColor(getAppContext(), BaseR.color.color_black_100)
            // Tints the fan and light icons with the same fixed colour.
            ivFanIcon.imageTintList = ColorStateList.valueOf(iconColor)
            ivLight.imageTintList = ColorStateList.valueOf(iconColor)

            btnConnect.setOnClickListener(this@Jacket6ProPlusActivityV3)
            btnDisconnect.setOnClickListener(this@Jacket6ProPlusActivityV3)

            for (button in listOf(btnConnect, btnDisconnect)) {
                allowForceDark(button, false)
            }

            with(llFanSeekbar) {
                setOnTouchListener { _, event ->
                    // 获取SeekBar在屏幕上的位置和大小
                    val rect = Rect()
                    // The whole row acts as the slider. Example: with a hit rect left of 40 and a
                    // width of 600, a touch at x 20 gives -20 and is sent as 0, and a touch at x
                    // 700 gives 660 and is sent as 600. The listener returns the slider's own
                    // onTouchEvent result.
                    binding.sbFan.getHitRect(rect)

                    // 检查触摸点是否在SeekBar的垂直范围内，扩大的范围是500像素
                    if (event.y >= rect.top - 500 && event.y <= rect.bottom + 500) {
                        val centerY = rect.top + rect.height() / 2
                        val x = event.x - rect.left

                        val seekBarWidth = rect.width().toFloat()
                        val ex = if (x < 0) {
                            0f
                        } else if (x > seekBarWidth) {
                            seekBarWidth
                        } else {
                            x
                        }

                        // 创建一个新的MotionEvent，其位置调整到SeekBar中心线上
                        val newEvent = MotionEvent.obtain(
                            event.downTime,
                            event.eventTime,
                            event.action,
                            ex,
                            centerY.toFloat(),
                            event.metaState
                        )

                        // 将新的MotionEvent传递给SeekBar
                        binding.sbFan.onTouchEvent(newEvent)
                    } else {
                        // 如果触摸点不在SeekBar的垂直范围内，则不处理此事件
                        false
                    }
                }
                initFanView()
            }

            initHallSwitch()

            // Opens light settings only when rdLampMode shows a recognised mode;
            // refreshLightModeView leaves it blank otherwise.
            clLight.setOnClickListener {
                if (binding.rdLampMode.text.isNotEmpty()) {
                    goLightSettingActivity()
                    DeviceEventReporter.reportDeviceCardEnter(deviceType, currAddress)
                }
            }
            clVersion.setOnClickListener(this@Jacket6ProPlusActivityV3)

            // Returning true on ACTION_UP consumes the touch, so a tap that isFastClick rejects
            // never reaches the switch and does not toggle it.
            swTempControl.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    val value = isFastClick()
                    NeoLog.info(logTag, "swTempControl click $value")
                    return@setOnTouchListener value
                }
                return@setOnTouchListener false
            }
            // Turning the switch on first asks for notification permission;
            // ProPlusAutoTempPermissionCallback then applies the change or unchecks the switch.
            // Turning it off applies at once.
            val onTempSwitch = {
                if (binding.swTempControl.isChecked()) {
                    PermissionDialogHelper.requestNotificationPermission(
                        this@Jacket6ProPlusActivityV3,
                        ProPlusAutoTempPermissionCallback(this@Jacket6ProPlusActivityV3))
                } else {
                    switchAutoTempControl(false)
                }
            }
            swTempControl.setOnClickListener { onTempSwitch() }
            swTempControl.setOnCheckedChangeListener { onTempSwitch() }

            vOverclock?.visibility = View.VISIBLE

            llSuperMode?.visibility = View.VISIBLE

            // overclockingMode is set from the switch before anything else, so a refreshView that
            // runs before the device replies keeps the switch where the user left it. Turning
            // super mode on also unchecks the temperature switch and stores that through
            // switchAutoTempControl before the write.
            val onOverclockSwitch = {
                val isChecked = binding.swSuperMode?.isChecked()
                overclockingMode = if (isChecked == true) 1 else 0
                if (isChecked == true) {
                    // 超频与自动控温不能同时开启
                    if (binding.swTempControl.isChecked()) {
                        binding.swTempControl.toggle()
                        switchAutoTempControl(false)
                    }
                    refreshOverClockingModeView(true)
                    presenter?.openOverclockingMode()
                } else {
                    refreshOverClockingModeView(false)
                    presenter?.closeOverclockingMode()
                }
            }
            swSuperMode?.setOnClickListener { onOverclockSwitch() }
            swSuperMode?.setOnCheckedChangeListener { onOverclockSwitch() }
        }
    }

    /**
     * Records the chosen hall state (2 for on, 3 for off) before writing. refreshHallView
     * therefore draws the choice at once, and onStatusChange can treat a differing echo as a
     * failed write. The click is reported with 1 for on and 2 for off.
     */
    protected open fun initHallSwitch() {
        val binding = binding
        val onHallSwitch = {
            val isChecked = binding.swHallNew.isChecked()
            hall = if (isChecked) 2 else 3
            if (isChecked) {
                presenter?.writeHallOn()
                DeviceEventReporter.reportSwitchClick(deviceType, currAddress, 1)
            } else {
                presenter?.writeHallOff()
                DeviceEventReporter.reportSwitchClick(deviceType, currAddress, 2)
            }
        }
        binding.swHallNew.setOnClickListener { onHallSwitch() }
        binding.swHallNew.setOnCheckedChangeListener { checked ->
            onHallSwitch()
            // The label follows the switch only for checked changes; refreshHallView sets it
            // itself for values the device reports.
            binding.tvHallStatus.text =
                getString(if (checked) R.string.switch_status_on else R.string.switch_status_off)
        }
    }

    /**
     * The slider has nine stops, 0..8, and both the tick divider and the limited seekbar get 8 as
     * their highest index. Jacket6ProPlusManagerV2.indexToFanValue turns an index into a fan
     * value, and fanValueToIndex turns a fan value back into an index.
     */
    protected open fun initFanView() {
        binding.apply {
            llFanSeekbar.visibility = View.VISIBLE

            tickDivider.maxSettableIndex = 8
            sbFan.maxSelectableProgress = 8

            sbFan.max = 8
            sbFan.setOnSeekBarChangeListener(object : LimitedSeekBar.OnLimitedSeekBarChangeListener {
                override fun onProgressLimited(currentProgress: Int) {
                    super.onProgressLimited(currentProgress)
                    NeoLog.info(logTag, "sbFan onProgressLimited currentProgress= " + currentProgress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                /**
                 * 风扇人为更改档位
                 */
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                    val index = Jacket6ProPlusManagerV2.indexToFanValue(progress)
                    NeoLog.info(logTag, "sbFan onProgressChanged rawProgress= " + progress + " progress=" + index)
                    // Nothing is written before the first fan reading, so moving the slider while
                    // fanSpeed is UNKNOWN sends nothing.
                    if (fanSpeed == UNKNOWN) {
                        return
                    }
                    if (index != fanSpeed) {
                        // Caps anything above the top; for example, a mapped 90 is sent as 80.
                        val newProgress = if (index > FAN_LEVEL_MAX) {
                            NeoLog.info(logTag, "err new progress $index")
                            FAN_LEVEL_MAX
                        } else {
                            index
                        }
                        // The flag is true for changes that did not come from the user, and for a
                        // capped value equal to the current speed.
                        checkAndCloseScenario(!fromUser || fanSpeed == newProgress)

                        // fanSpeed is updated before the write, so a redraw does not snap the
                        // slider back. A different echo in onStatusChange is then logged as a
                        // write failure and adopted.
                        fanSpeed = newProgress
                        presenter?.writeFanSpeed(byteArrayOf(newProgress.toByte()))
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    /**
     * Stored preference for auto temperature control. refreshView writes it to the device when the
     * switch disagrees, and it locks the fan and super mode controls.
     */
    protected open fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacket6ProPlusTempControl()
    }

    protected open fun putJacketAutoTempControl(isChecked: Boolean) {
        JacketPrefs.setJacket6ProPlusTempControl(isChecked)
    }

    override val title: String
        get() = getStringValue(titleRes)

    /**
     * Gets or creates the Jacket6ProPlusManagerV2 for currAddress through AllDeviceManager.
     * currAddress must already hold the intent's address when this runs.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        return AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(currAddress)
    }

    /**
     * Attaches the presenter and registers this listener on every start, since onStop removes the
     * listener. If there is still no connection 200 ms later, autoConnect is tried.
     */
    override fun onStart() {
        super.onStart()

        NeoLog.info(logTag, " onStart ")
        presenter?.attach(this)
        presenter?.registerListener(this)

        postDelayedOnMainThread(200L) {
            if (presenter?.isConnected() == false) {
                presenter?.autoConnect()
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

    /**
     * onGranted connects directly. onOpen launches the system request to switch Bluetooth on, and
     * connectMode 0 makes the launcher result resume with presenter.connect.
     */
    private fun connect() {
        connectMode = 0
        openBluetoothWithCallbacks(
            onGranted = {
                presenter?.connect(currAddress)
            },
            onOpen = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(intent)
            }
        )
    }

    /**
     * Same flow with openLocation set and connectMode 1, so both the direct path and a resumed
     * request call presenter.scanAndConnect.
     */
    private fun connectAfterBluetoothCheck() {
        connectMode = 1
        openBluetoothWithCallbacks(
            openLocation = true,
            onGranted = {
                presenter?.scanAndConnect()
            },
            onOpen = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(intent)
            }
        )
    }

    /**
     * Redraws everything from the stored fields. The connected branch follows
     * presenter.isConnected() rather than isConn. It ends with the per-feature refreshes, which
     * can also write to the device: hall on for a 0, a clamped fan value, or the default light
     * mode.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            binding.tvOtaVersion.text = softwareVersion
            NeoLog.debug(logTag, "do refreshView isConnect[${presenter?.isConnected()}]")

            if (presenter?.isConnected() == true) {
                binding.tvOtaVersion?.text = softwareVersion
                binding.btnDisconnect.visibility = View.VISIBLE
                binding.btnConnect.visibility = View.GONE
                setViewAlpha(1f)

                // The stored preference wins over the switch. If they disagree, the preference is
                // written to the device and the switch is set to it. Example: preference off and
                // switch on gives writeAutoTempControl(false), and then the switch is unchecked.
                val isTempAutoControl = binding.swTempControl?.isChecked() == true
                if (isTempAutoControl == false && isJacketAutoTempControl()) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                } else if (isTempAutoControl && isJacketAutoTempControl() == false) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                }
                binding.swTempControl?.setCheckedSilently(isJacketAutoTempControl())
                binding.swTempControl?.isEnabled = true
            } else {
                binding.btnDisconnect.visibility = View.GONE
                binding.btnConnect.visibility = View.VISIBLE
                binding.tvOtaVersion.text = ""
                setViewAlpha(0.5f)
                binding.swTempControl?.isEnabled = false
            }
            NeoLog.debug(
                logTag,
                "do refreshView  hall[$hall] fan[$fanSpeed] light[${
                    light.toHexString()
                }] version[$softwareVersion] temp[$temperature]"
            )
            refreshHallView()
            refreshFanView()
            refreshLightModeView()
            refreshOverClockingMode()
            refreshOutputHasLoad()
        }
    }

    /**
     * Mirrors hall onto the switch and label. A 0 is answered with a write turning hall on instead
     * of a UI change, and other values only log.
     */
    protected open fun refreshHallView() {
        NeoLog.info(logTag, "refreshHallView hall=$hall")
        when (hall) {
            0 -> {
                NeoLog.warn(logTag, "refreshHallView hall=0, auto writeHallOn")
                presenter?.writeHallOn()
            }

            2 -> {
                NeoLog.info(logTag, "refreshHallView -> set ON")
                binding.swHallNew.setCheckedSilently(true)
                binding.tvHallStatus.text = getString(R.string.switch_status_on)
            }

            3 -> {
                NeoLog.info(logTag, "refreshHallView -> set OFF")
                binding.swHallNew.setCheckedSilently(false)
                binding.tvHallStatus.text = getString(R.string.switch_status_off)
            }

            else -> {
                NeoLog.warn(logTag, "refreshHallView unknown hall=$hall, do nothing")
            }
        }
    }

    internal fun dismissDialog() {
        NeoLog.info(logTag, "dismissDialog $alertDialog")
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * Clears the flag that startScanAndReconnect checks and stops the OTA scan.
     */
    internal fun clearScanFlag() {
        scanning = false
        presenter?.stopOtaScan()
    }

    /**
     * Moves to OTA_PENDING_TRY and scans for the address OtaAddressUtil.getNewAddress derives from
     * currAddress. The local callback connects only on an exact, case-sensitive match and ignores
     * everything else. The scanning flag stays set until onConnected sees OTA_PENDING_TRY and
     * calls clearScanFlag.
     */
    private fun scanNewAddressTask() {
        otaPushStatus = OTA_PENDING_TRY  // 先标记为等待切换到新地址

        val newAddress = OtaAddressUtil.getNewAddress(currAddress)
        NeoLog.info(logTag, "scanAndConnectNewAddress newAddress=$newAddress")

        class TargetScanCallback(private val targetAddress: String?) : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val foundAddress = result.device.address
                if (foundAddress == targetAddress) {
                    NeoLog.info(logTag, "found new address=$foundAddress")
                    presenter?.connect(foundAddress)
                }
            }
        }
        presenter?.startOtaScan(TargetScanCallback(newAddress))
    }

    override fun onPushOTASuccess() {
        // OTA_SUCCESS makes the next onDisconnected call autoConnect, and the next onConnected
        // read the version for the final report.
        otaPushStatus = OTA_SUCCESS
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread {
            showPushOtaSuccessDialog()
        }
    }

    /**
     * The state goes to OTA_FAIL, then on the UI thread to OTA_FAIL_NEED_REPORT while
     * presenter.reportOtaFailed runs, and ends at OTA_INIT. The reconnect to currAddress is
     * requested outside that block.
     */
    override fun onPushOTAFailed() {
        NeoLog.info(logTag, "onPushOTAFailed ${Exception("called").stackTraceToString()}")
        otaPushStatus = OTA_FAIL
        runOnUiThread {
            showPushOTAFailedDialog()
            otaPushStatus = OTA_FAIL_NEED_REPORT
            presenter?.reportOtaFailed()
            otaPushStatus = OTA_INIT
            DeviceEventReporter.reportOtaFail(deviceType, currAddress, oldVersion, newVersion)
        }
        presenter?.reconnect(currAddress)
    }

    /**
     * 连接状态改变回调
     * @param address
     */
    override fun onConnected(address: String) {
        runOnUiThread {
            // The callback can arrive before onCreated assigns binding, and reading an unassigned
            // lateinit property throws.
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
        }
        currAddress = address
        NeoLog.info(logTag, "onConnected otaPushStatus=$otaPushStatus")

        // After a failure, in the idle state, or during a pending retry, the device may have come
        // up in OTA mode, so its name is checked first. A pending retry also stops the scan that
        // led here.
        if (otaPushStatus == OTA_FAIL || otaPushStatus == OTA_FAIL_NEED_REPORT || otaPushStatus == OTA_INIT || otaPushStatus == OTA_PENDING_TRY) {
            if (otaPushStatus == OTA_PENDING_TRY) {
                clearScanFlag()
            }

            NeoLog.info(logTag, "need check ota mode ")

            // checkBluetoothAddress validates the address format before getRemoteDevice, which
            // throws on a malformed address.
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                val deviceName =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).name
                if (deviceName == "PPlusOTA") {
                    NeoLog.info(logTag, "ota mode ,do push ota")
                    otaPushing = true

                    DeviceEventReporter.reportOtaStarting(deviceType, currAddress, oldVersion, newVersion)

                    runOnUiThread {
                        showPushOTAProgressDialog()
                    }

                    // With a firmware file on disk, the state becomes OTA_PENDING and
                    // OtaStatusEvent 7 is posted, which onOtaStatusChange turns into OTA_PUSH and
                    // presenter.pushOta. Otherwise the file is downloaded first. A failed download
                    // or a missing network drops the link, closes the progress dialog and shows a
                    // toast.
                    val fileStore = OtaFileStore.getFile(deviceType)
                    if (fileStore != null && fileStore.exists()) {
                        otaPushStatus = OTA_PENDING
                        OtaStatusEvent.post(7)
                    } else {
                        if (NetworkUtils.isNetworkConnected(baseContext)) {
                            presenter?.downloadOtaFile { success ->
                                if (success) {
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
                        } else {
                            presenter?.disconnect()
                            runOnUiThread {
                                dismissDialog()
                                getStringValue(R.string.ota_download_no_net).showToast()
                            }
                        }
                    }
                    // Returning leaves isConn and the controls untouched while the device is in
                    // OTA mode.
                    return
                }
            }
        } else if (otaPushStatus == OTA_PENDING) {
            // 待升级时连上的设备不在升级模式，则升级失败
            val deviceName =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).name
            // The failure dialog replaces the progress dialog only if it is showing. Either way
            // the state returns to OTA_INIT and execution continues into the normal connected
            // path.
            if (deviceName != "PPlusOTA") {
                if (progressDialogShowing) {
                    runOnUiThread {
                        dismissDialog()
                        showPushOTAFailedDialog()
                    }
                }
                otaPushStatus = OTA_INIT
            }
        } else if (otaPushStatus == OTA_UNKNOWN) {
            // An unknown update outcome is cleared by dropping the link; no UI is touched.
            presenter?.disconnect()
            otaPushStatus = OTA_INIT
            return
        }
        otaPushing = false
        runOnUiThread {
            NeoLog.info(logTag, "jackAty onConnected,ota push status[$otaPushStatus]")
            // The connected toast appears only on a change from disconnected.
            if (!isConn) {
                getStringValue(R.string.jacket3_connected).showToast()
            }
            isConn = true
            refreshView()
            // Fan and super mode stay locked while auto temperature control is stored as on. The
            // auto-temperature row, the light card and the super mode row are enabled.
            setFanControlsEnabled(!isJacketAutoTempControl())
            setAutoTempEnabled(true)
            setOverclockViewsEnabled(!isJacketAutoTempControl())
            setLightSettingEnabled(true)
            setOverclockModeEnabled(true)
            // After a successful push the version is read again, and OTA_SUCCESS_NEED_REPORT makes
            // onSoftwareVersion judge and report the outcome.
            if (otaPushStatus == OTA_SUCCESS) {
                NeoLog.info(logTag, "force read soft version")
                presenter?.readSoftwareVersion()
                otaPushStatus = OTA_SUCCESS_NEED_REPORT
            }
        }
    }

    /**
     * While OTA_PENDING, the drop starts the address scan and every reading is kept. Otherwise
     * readings return to their no-data values, an open progress dialog becomes the failure dialog,
     * and all control groups are disabled. Then OTA_SUCCESS leads to autoConnect, while OTA_FAIL
     * and OTA_FAIL_NEED_REPORT reconnect to currAddress.
     */
    override fun onDisconnected(address: String) {
        runOnUiThread {
            if (::binding.isInitialized) {
                binding.btnConnect.text = getStringValue(R.string.connect)
            }
        }
        if (otaPushStatus == OTA_PENDING) {
            NeoLog.info(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")
            startScanAndReconnect()
        } else {
            runOnUiThread {
                isConn = false
                hall = UNKNOWN
                fanSpeed = UNKNOWN
                light = JacketProtocol.EMPTY_BYTES
                temperature = UNKNOWN
                softwareVersion = ""
                outputHasLoad = -1
                overclockingMode = UNKNOWN
                if (progressDialogShowing) {
                    dismissDialog()
                    showPushOTAFailedDialog()
                }
                refreshView()
                setFanControlsEnabled(false)
                setAutoTempEnabled(false)
                setOverclockViewsEnabled(false)
                setLightSettingEnabled(false)
                setOverclockModeEnabled(false)
                NeoLog.info(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")
                val status = otaPushStatus
                if (status == OTA_SUCCESS) {
                    presenter?.autoConnect()
                } else if (status == OTA_FAIL || status == OTA_FAIL_NEED_REPORT) {
                    presenter?.reconnect(currAddress)
                }
            }
        }
    }

    /**
     * Passes whether the action bar is landscape, plus the current light bytes, temperature and
     * address, to the settings screen.
     */
    protected open fun goLightSettingActivity() {
        openJacket6ProPlusSettingV4(
            this,
            binding.actionBar.isLandscape(),
            light,
            temperature,
            currAddress
        )
    }

    override fun onAutoTemp(value: Int) {
        super.onAutoTemp(value)
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    override fun onHardwareVersion(value: String) = Unit

    override fun onFanPower(value: Int) {
        super.onFanPower(value)
    }

    /**
     * On a game key change, any dialog is closed and this activity stops receiving device
     * callbacks.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        presenter?.unregisterListener(this)
        presenter?.unregisterListener(this)
    }

    override fun onHallRead(value: ByteArray) {
        NeoLog.info(
            logTag,
            "onHallRead received=${value[0]}, oldHall=$hall, valueHex=${value.toHexString()}"
        )
        // Any hall value triggers a full redraw, and refreshHallView may answer it with a write.
        hall = value[0].toInt()
        refreshView()
    }

    override fun onFanRead(value: ByteArray) {
        // The first byte is read as a signed value, so 0x3C gives 60. Bytes above 0x7F come out
        // negative and are treated as below the minimum by refreshFanView.
        fanSpeed = value[0].toInt()
        refreshView()
    }

    override fun onFanSpeed(value: Int) {
        super.onFanSpeed(value)
    }

    override fun onFanLevelRead(data: ByteArray) {
        super.onFanLevelRead(data)
    }

    /**
     * Updates the bar while the dialog is up, and opens the dialog for progress 0..99 if it is not
     * showing. The check is repeated on the UI thread because the flag can change before the block
     * runs. Every call is reported with the percent as a string.
     */
    override fun onPushOTAProgress(percent: Int) {
        NeoLog.debug(logTag, "onPushOTAProgress percent=$percent")
        if (otaProgressBar != null) {
            runOnUiThread {
                otaProgressBar?.setProgress(percent)
            }
        }
        if (percent in 0..99 && !progressDialogShowing) {
            NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog")
            runOnUiThread {
                if (percent in 0..99 && !progressDialogShowing) {
                    showPushOTAProgressDialog()
                }
            }
        }
        DeviceEventReporter.reportOtaPushing(
            deviceType,
            currAddress,
            oldVersion,
            newVersion,
            mutableMapOf<String, Any>("percent" to percent.toString())
        )
    }

    override fun onReadTemperatureWarning(data: ByteArray) {
        super.onReadTemperatureWarning(data)
    }


    override fun onNotifyTemperatureWarning(data: ByteArray) {
        super.onNotifyTemperatureWarning(data)
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
    }

    /**
     * 灯闪烁模式
     */
    override fun onLightRead(value: ByteArray) {
        NeoLog.debug(logTag, "on light read [${value.toHexString()}]")
        light = value
        refreshView()
    }

    /**
     * The displayed value is the raw byte minus 4, so a raw 30 is stored and shown as 26°.
     * Subtracting an Int from a Byte yields an Int, so the field holds the offset value.
     */
    override fun onTemperature(value: ByteArray) {
        lifecycleScope.launch {
            with(binding) {
                val rawTemp = value[0]
                if (rawTemp.toInt() != UNKNOWN) {
                    val newTemp = rawTemp - 4
                    NeoLog.info(
                        logTag,
                        "onTemp changed, raw=${rawTemp}, display=${newTemp}"
                    )
                    temperature = newTemp
                    tvTemp?.text = "$temperature°"
                }
            }
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, and the listener is removed before
        // the base class tears down.
        NeoLog.debug(logTag, " onDestroy ")
        dismissDialog()
        presenter?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * The order of steps matters. binding comes first because everything below touches views. The
     * launcher is registered here because registerForActivityResult must be called before the
     * activity starts. currAddress is taken from the K_ADDRESS extra, keeping the old value when
     * the extra is absent, before obtainJacketManager uses it. The presenter must exist before
     * isConn is read from it.
     */
    override fun onCreated() {
        super.onCreated()
        binding = ActivityJacket6Binding.bind(getContentRoot()!!)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode != RESULT_OK) {
                    val context = ContextHolder.getContext()
                    if (PermissionHelper.isBluetoothAdminAllowed(context)) {
                        getStringValue(BaseR.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(BaseR.string.bluetooth_open_permission).showToast()
                    }
                } else if (connectMode == 0) {
                    // 蓝牙开启继续刚才的流程。
                    presenter?.connect(currAddress)
                } else {
                    presenter?.scanAndConnect()
                }
            }

        val address = intent.getStringExtra("K_ADDRESS")
        currAddress = address ?: currAddress
        binding.tvAddress.text = currAddress
        binding.tvAddress.visibility = View.GONE

        presenter = Jacket3PresenterImlV2(this, deviceType, obtainJacketManager())

        NeoLog.info(logTag, "onCreate address ${presenter?.jacketManager?.getCurrAddress()}")

        isConn = presenter?.isConnected() ?: false
        BluetoothApi.getBluetoothFile(deviceType)

        initActionBar()
        initView()
        // The presenter is initialized here only if it has not been already; onStart attaches it
        // again on every start.
        if (presenter?.isInitialized() == false) {
            presenter?.initialize(this)
        }
        presenter?.registerListener(this)
        presenter?.autoConnect()

        DeviceEventReporter.reportDeviceEvent(deviceType, false)

    }

    private fun enterDebugMode() {
        lastClickTime = 0L
        clickCount = 0
        presenter?.openDebugMode()
    }

    /**
     * Device-name taps form a hidden debug gesture. Five taps within 2000 ms of the first call
     * enterDebugMode: taps at 0, 500, 1000, 1500 and 1900 ms qualify. A tap after 2000 ms resets
     * both counters without counting itself.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_connect -> {
                if (isBluetoothEnabled) {
                    binding.btnConnect.text = getStringValue(R.string.connecting)
                }
                connect()
                DeviceEventReporter.reportConnectClick(deviceType, currAddress)

            }

            R.id.btn_disconnect -> {
                presenter?.disconnect()
                DeviceEventReporter.reportDisconnectClick(deviceType, currAddress)
            }

            R.id.cl_version -> {
                // The llOtaNew marker that hasNewOta sets decides whether an update can be
                // offered; without it the user is told the firmware is current.
                if (binding.llOtaNew.visibility == View.VISIBLE) {
                    if (binding.llOtaNew.visibility != View.VISIBLE) {
                        return
                    }
                    if (!isConn) {
                        showPushOTAFailedDialog()
                        return
                    }
                    dismissDialog()
                    showNewOtaDialog(false, newVersionDesc)
                } else {
                    ToastHelper.showToast(getStringValue(R.string.current_is_up_to_date))
                }
            }

            R.id.device_name -> {
                val now = System.currentTimeMillis()
                if (lastClickTime == 0L) {
                    lastClickTime = now
                    clickCount += 1
                    if (clickCount >= 5) {
                        enterDebugMode()
                    }
                } else {
                    if (now - lastClickTime < 2000L) {
                        clickCount += 1
                        if (clickCount >= 5) {
                            enterDebugMode()
                        }
                    } else {
                        lastClickTime = 0L
                        clickCount = 0
                    }
                }
            }
        }

    }

    /**
     * The local isChecked shadows the parameter, so the switch's own state is stored, written and
     * reported. The scenario flag is true when the switch matches the stored setting, for example
     * switch on with the setting already on. The setting is stored before refreshFanView reads it
     * back.
     */
    open fun switchAutoTempControl(isChecked: Boolean) {
        val isChecked = binding.swTempControl?.isChecked() ?: false
        checkAndCloseScenario(isChecked == isJacketAutoTempControl())
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        putJacketAutoTempControl(isChecked)
        refreshFanAutoControlUI(isChecked)
        refreshFanView()
        presenter?.writeAutoTempControl(isChecked)
        if (isChecked) {
            showAutoTempControlToast()
        }
        DeviceEventReporter.reportAutoTempSwitch(deviceType, currAddress, isChecked)
    }

    fun showAutoTempControlToast() {
        getStringValue(R.string.auto_temp_control_open_toast).showToast()
    }

    /**
     * Starts or stops the automatic fan through the presenter, and locks the slider and super mode
     * while it is on.
     */
    open fun refreshFanAutoControlUI(isChecked: Boolean) {
        if (isChecked) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanControlsEnabled(!isChecked)
        setOverclockViewsEnabled(!isChecked)
    }

    /**
     * Runs on the UI thread, syncs the lock state, then maps fanSpeed to a slider index. Values
     * out of range are corrected on both sides: 95 shows the index for 80 and writes 80, and 30
     * shows the index for 40 and writes 40. UNKNOWN leaves the slider alone.
     */
    open fun refreshFanView() {
        runOnUiThread {
            setFanControlsEnabled(!isJacketAutoTempControl())
            setOverclockViewsEnabled(!isJacketAutoTempControl())

            when (fanSpeed) {
                UNKNOWN -> {
                    NeoLog.info(logTag, "fan unknown $fanSpeed")
                }

                in FAN_LEVEL_MIN..FAN_LEVEL_MAX -> {
                    val index = Jacket6ProPlusManagerV2.fanValueToIndex(fanSpeed)
                    binding.tickDivider.currentActiveIndex = index
                    binding.sbFan.setProgress(index)
                }

                else -> {
                    if (fanSpeed > FAN_LEVEL_MAX) {
                        NeoLog.info(logTag, "err fan $fanSpeed")
                        val index = Jacket6ProPlusManagerV2.fanValueToIndex(FAN_LEVEL_MAX)
                        binding.tickDivider.currentActiveIndex = index
                        binding.sbFan.setProgress(index)
                        presenter?.writeFanSpeed(byteArrayOf(FAN_LEVEL_MAX.toByte()))
                    } else {
                        // fan < 40，容错处理
                        NeoLog.info(logTag, "err fan $fanSpeed")
                        val index = Jacket6ProPlusManagerV2.fanValueToIndex(FAN_LEVEL_MIN)
                        binding.tickDivider.currentActiveIndex = index
                        binding.sbFan.setProgress(index)
                        presenter?.writeFanSpeed(byteArrayOf(FAN_LEVEL_MIN.toByte()))
                    }
                }
            }
        }
    }

    /**
     * Classifies light with the JacketProtocol checks in this order and labels the card. Bytes
     * that match none are replaced on the device with RESPONSE_TYPE_1, leaving the label blank. A
     * light array with no bytes only logs.
     */
    protected open fun refreshLightModeView() {
        val text = if (JacketProtocol.run { light.isHallType() }) {
            getStringValue(R.string.light_colorful)
        } else if (JacketProtocol.run { light.isFanType() } || JacketProtocol.run { light.isLightType() }) {
            getStringValue(R.string.light_breathe)
        } else if (JacketProtocol.run { light.isTemperatureType() }) {
            getStringValue(R.string.light_all_on)
        } else if (JacketProtocol.run { light.isSoftVersionType() }) {
            getStringValue(R.string.switch_off)
        } else {
            if (light.isEmpty()) {
                NeoLog.debug(logTag, "light is null , do nothing")
            } else {
                NeoLog.debug(logTag, "light send default , because ${light.getOrNull(0)}")
                presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
            }
            ""
        }
        binding.rdLampMode.text = text
    }

    /**
     * Only 0 and 1 redraw the super mode views; UNKNOWN after a disconnect leaves them as they
     * are.
     */
    protected open fun refreshOverClockingMode() {
        when (overclockingMode) {
            0 -> {
                refreshOverClockingModeView(false)
            }

            1 -> { // 火力模式
                refreshOverClockingModeView(true)
            }
        }
    }

    /**
     * While super mode is on, both the fan controls and the auto-temperature row are disabled.
     * When it is off, the fan comes back only if auto temperature control is not stored as on, and
     * the auto-temperature row is re-enabled.
     */
    private fun refreshOverClockingModeView(isChecked: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView $isChecked")
        with(binding) {

            swSuperMode?.setCheckedSilently(isChecked)
            if (isChecked) {
                // 超频开启时禁用风扇和自动控温
                setFanControlsEnabled(!isChecked)
                setAutoTempEnabled(!isChecked)
            } else {
                setFanControlsEnabled(!isJacketAutoTempControl())
                setAutoTempEnabled(!isChecked)
            }
        }
    }

    /**
     * Disabling dims the slider and its row to 0.5 and hides llFanSeekbar entirely.
     */
    private fun setFanControlsEnabled(enable: Boolean) {
        with(binding) {
            sbFan.isEnabled = enable
            llFan.isEnabled = enable
            if (!enable) {
                sbFan.alpha = 0.5f
                llFan.alpha = 0.5f
            } else {
                sbFan.alpha = 1.0f
                llFan.alpha = 1.0f
            }

            llFanSeekbar.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }


    /**
     * Only the auto-temperature row is dimmed; the switch is just enabled or disabled.
     */
    private fun setAutoTempEnabled(enable: Boolean) {
        with(binding) {
            clAutoTemp?.isEnabled = enable
            swTempControl?.isEnabled = enable
            if (!enable) {
                clAutoTemp?.alpha = 0.5f
            } else {
                clAutoTemp?.alpha = 1f
            }
        }
    }

    /**
     * Enables and dims the llSuperMode row. It is called only from onConnected and onDisconnected.
     */
    private fun setOverclockModeEnabled(enable: Boolean) {
        with(binding) {
            llSuperMode?.isEnabled = enable
            if (!enable) {
                llSuperMode?.alpha = 0.5f
            } else {
                llSuperMode?.alpha = 1f
            }
        }
    }

    /**
     * Locks vOverclock and the super mode switch. Callers pass !isJacketAutoTempControl(), so
     * super mode cannot be turned on while auto temperature control is stored as on.
     */
    private fun setOverclockViewsEnabled(enable: Boolean) {
        with(binding) {
            vOverclock?.isEnabled = enable
            swSuperMode?.isEnabled = enable
            if (!enable) {
                vOverclock?.setAlpha(0.5f)
            } else {
                vOverclock?.setAlpha(1f)
            }
        }
    }

    /**
     * Enables and dims the light card; it is enabled on connect and disabled on disconnect.
     */
    private fun setLightSettingEnabled(enable: Boolean) {
        binding.apply {
            clLight.isEnabled = enable
            if (!enable) {
                clLight.alpha = 0.5f
            } else {
                clLight.alpha = 1.0f
            }
        }
    }

    /**
     * Dims and disables every tagged view under the operation root.
     */
    protected open fun setViewAlpha(alpha: Float) {
        val root = binding.llOperationRoot
        applyAlphaToChildren(root, alpha)
    }

    // 只处理带 "disableOnDisconnected" 标签的子 View
    private fun applyAlphaToChildren(group: ViewGroup, alpha: Float) {
        // Tagged views are enabled only when alpha is at least 1, so 0.5 both dims and disables.
        // Untagged groups are still searched.
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if ("disableOnDisconnected" == child.tag) {
                child.alpha = alpha
                child.isEnabled = alpha >= 1.0f
            }
            if (child is ViewGroup) {
                applyAlphaToChildren(child, alpha)
            }
        }
    }

    /**
     * The flag is set before dismissDialog and again in the show listener, so repeated progress
     * callbacks cannot open a second dialog. Dismissing the previous prompt also clears its own
     * flag.
     */
    fun showPushOTAProgressDialog() {
        if (progressDialogShowing) {
            return
        }
        progressDialogShowing = true
        dismissDialog()
        NeoLog.debug(logTag, "Progress showPushOTAProgressDialog")
        val context = baseContext
        val inflate = context.inflateLayout(R.layout.ota_progress)
        val bind = OtaProgressBinding.bind(inflate)
        // When the device connected in OTA mode, the title and hint switch to the recovery texts.
        if (otaPushing) {
            bind.tvTitle.text = getString(R.string.recovery_version_title)
            bind.tvHint.text = getString(R.string.recovery_version_hint)
        }

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(inflate)

        alertDialog = builder?.create()
        alertDialog?.setOnDismissListener { a0 ->
            NeoLog.debug(logTag, "Progress OnDismissListener")
            otaProgressBar = null
            progressDialogShowing = false
        }
        alertDialog?.setOnCancelListener { a0 ->
            NeoLog.debug(logTag, " Progress OnCancelListener")
            otaProgressBar = null
            progressDialogShowing = false
        }
        // The bar reference exists only while this dialog is shown, so onPushOTAProgress updates
        // nothing before or after it.
        alertDialog?.setOnShowListener { a0 ->
            otaProgressBar = alertDialog?.findViewById(R.id.pb_ota)
            progressDialogShowing = true
        }
        alertDialog?.let {
            if (!isFinishing) {
                it.show()
            }
        }
    }

    /**
     * Stores the offered versions, description and type for later prompts and reports. The
     * llOtaNew marker is shown only when an update exists and the device is connected.
     */
    override fun hasNewOta(hasOta: Boolean, oldVersion: String, newVersion: String, type: Int, desc: String?) {
        NeoLog.info(logTag, "hasNewOta $hasOta oldVersion:$oldVersion newVersion:$newVersion upgradeType:$type desc:$desc")
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.newVersionDesc = desc
        this.upgradeType = type

        lifecycleScope.launch {
            binding.llOtaNew.visibility = if (hasOta && isConn) View.VISIBLE else View.GONE
            // AutoOtaDialogState is switched off before the prompt opens, so later calls only
            // update the marker until something turns it on again.
            if (hasOta && isConn && !progressDialogShowing && type == 1 && AutoOtaDialogState.isAutoShowEnabled()) {
                // type=1 时主动弹出提醒
                AutoOtaDialogState.setAutoShowEnabled(false)
                showNewOtaDialog(true, desc)
            }
        }
    }


    /**
     * newOtaDialogShowing stops a second prompt from stacking and is cleared on dismiss or cancel.
     * A non-empty description replaces the default text, which differs for automatic and manual
     * prompts.
     */
    open fun showNewOtaDialog(smart: Boolean = false, newVersionDesc: String? = null) {
        if (newOtaDialogShowing) {
            return
        }
        newOtaDialogShowing = true

        val title = getStringValue(R.string.dv_new_verison)
        val desc = getStringValue(if (smart) R.string.check_new_ota_auto_show_msg else R.string.check_new_version_hint)
        val message = if (newVersionDesc.isNullOrEmpty()) desc else newVersionDesc

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(BaseR.string.cancel) { a0, i1 ->
                a0?.dismiss()
            }
            .setPositiveButton(BaseR.string.comfirm) { a0, i1 ->
                if (!isConn) {
                    showPushOTAFailedDialog()
                } else {
                    DeviceEventReporter.reportOtaStarting(deviceType, currAddress, oldVersion, newVersion)
                    // OTA_PENDING is set before startOta, so onDisconnected treats the coming drop
                    // as part of the update and starts the address scan.
                    otaPushStatus = OTA_PENDING
                    presenter?.startOta()
                    showPushOTAProgressDialog()
                }
            }

        alertDialog = builder?.create()
        alertDialog?.setMessageGravity(Gravity.START)
        alertDialog?.setOnDismissListener { a0 ->
            NeoLog.debug(logTag, " New OnDismissListener")
            newOtaDialogShowing = false
        }
        alertDialog?.setOnCancelListener { a0 ->
            NeoLog.debug(logTag, " New OnCancelListener")
            newOtaDialogShowing = false
        }

        alertDialog?.let {
            if (!isFinishing) {
                it.show()
            }
        }
    }


    /**
     * Replaces any current dialog with a failure notice that cannot be cancelled. If that was the
     * progress dialog, its dismiss listener clears progressDialogShowing and the bar.
     * failedDialogShowing keeps the several failure paths from stacking duplicates.
     */
    fun showPushOTAFailedDialog() {
        if (failedDialogShowing) {
            return
        }
        failedDialogShowing = true
        dismissDialog()
        val title = getStringValue(R.string.ota_update_failed_title)
        val message = getStringValue(R.string.ota_update_failed_hint)
        val okTxt = getStringValue(BaseR.string.comfirm)

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okTxt) { a0, i1 ->
                failedDialogShowing = false
                a0.dismiss()
            }

        alertDialog = builder?.create()
        alertDialog?.setOnDismissListener { a0 ->
            NeoLog.debug(logTag, " Failed OnDismissListener")
            failedDialogShowing = false
        }
        alertDialog?.setOnCancelListener { a0 ->
            NeoLog.debug(logTag, " Failed OnDismissListener")
            failedDialogShowing = false
        }

        alertDialog?.let {
            if (!isFinishing) {
                it.show()
            }
        }
    }

    /**
     * Same replace-and-guard pattern for the success notice; successDialogShowing is cleared by
     * the button, by dismiss or by cancel.
     */
    private fun showPushOtaSuccessDialog() {
        NeoLog.info(logTag, "showPushOTASuccessDialog showSuccessDialog[$successDialogShowing]")

        if (successDialogShowing) {
            return
        }
        successDialogShowing = true
        dismissDialog()
        val title = getStringValue(R.string.ota_update_finish)
        val message = getStringValue(R.string.ota_update_success_hint)
        val okTxt = getStringValue(BaseR.string.comfirm)

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okTxt) { a0, i1 ->
                successDialogShowing = false
                a0.dismiss()
            }


        alertDialog = builder?.create()
        alertDialog?.setOnDismissListener { a0 ->
            NeoLog.debug(logTag, " Success OnDismissListener")
            successDialogShowing = false
        }
        alertDialog?.setOnCancelListener { a0 ->
            NeoLog.debug(logTag, " Success OnCancelListener")
            successDialogShowing = false
        }

        alertDialog?.let {
            if (!isFinishing) {
                it.show()
            }
        }
    }

    /**
     * While scanning is set, later calls return at once; otherwise the scan task starts 300 ms
     * later.
     */
    private fun startScanAndReconnect() {
        NeoLog.info(logTag, "scanAndConnectNewAddress")
        if (scanning) {
            return
        }
        scanning = true
        postDelayedOnMainThread(300L) {
            scanNewAddressTask()
        }
    }

    override fun onOutputHasLoad(value: ByteArray) {
        NeoLog.info(logTag, "onOutputHasLoad ${value.toHexString()}")
        // A repeated value is dropped here, but refreshView still calls refreshOutputHasLoad on
        // every redraw.
        if (outputHasLoad == value[0]) {
            NeoLog.info(logTag, "onOutputHasLoad ${value.toHexString()} 没有变化 直接忽略")
            return
        } else {
            outputHasLoad = value[0]
            refreshOutputHasLoad()
        }
    }

    /**
     * A version read while OTA_SUCCESS_NEED_REPORT that is not served from cache closes the
     * update. It is confirmed with the presenter, the state returns to OTA_INIT, and success is
     * reported only if it equals newVersion. Every version is saved for currAddress.
     */
    override fun onSoftwareVersion(value: String, isFromCache: Boolean) {
        NeoLog.info(logTag, "on software version $value isFromCache:$isFromCache")
        softwareVersion = value
        refreshView()
        NeoLog.info(logTag, "ota push status [${otaPushStatus}]")
        if (otaPushStatus == OTA_SUCCESS_NEED_REPORT && isFromCache == false) {
            presenter?.confirmOtaVersion(value)
            otaPushStatus = OTA_INIT

            if (softwareVersion == newVersion) {
                DeviceEventReporter.reportOtaSuccess(deviceType, currAddress, oldVersion, newVersion)
            } else {
                DeviceEventReporter.reportOtaFail(deviceType, currAddress, oldVersion, newVersion)
            }
        }
        presenter?.saveSoftwareVersion(value, currAddress)
    }

    override fun onOverclockingModeRead(value: ByteArray) {
        NeoLog.info(logTag, "onOverclockingModeRead ${value.toHexString()}")
        // Only the overclocking views are updated; refreshView is not called.
        overclockingMode = value[0].toInt()
        refreshOverClockingMode()
    }

    /**
     * Handles the device's echo of a write. Byte 0 names the field (1 hall, 2 fan, 3 light, 4
     * temperature), and the rest carries the value. A differing value is logged as a failed write
     * and adopted. Example: [1, 3] while hall is 2 sets hall to 3 and redraws. Type 4 returns
     * early without refreshView.
     */
    override fun onStatusChange(values: ByteArray) {
        when (values[0].toInt()) {
            1 -> {
                val received = values[1]
                NeoLog.info(logTag, "onStatusChange TYPE_HALL received=$received, currentHall=$hall")
                if (hall != received.toInt()) {
                    NeoLog.error(
                        logTag,
                        "onStatusChange TYPE_HALL hall mismatch! hall=$hall, received=$received, treat as write failure"
                    )
                    hall = received.toInt()
                } else {
                    NeoLog.info(logTag, "onStatusChange TYPE_HALL hall matched, no change")
                }
            }

            2 -> {
                val received = values[1]
                if (fanSpeed != received.toInt()) {
                    Log.e(logTag, "fan write failure")
                    fanSpeed = received.toInt()
                }
            }

            3 -> {
                val lightValue = values.sliceArray(1 until values.size)
                if (!Arrays.equals(light, lightValue)) {
                    Log.e(logTag, "light write failure")
                    light = lightValue
                }
            }

            4 -> {
                val received = values[1]
                if (temperature != received.toInt()) {
                    temperature = received.toInt()
                }
                return
            }
        }
        refreshView()
    }

    /**
     * EventBus delivers these on the main thread. Status 6 waits for the device to return and
     * drops the link. Status 7 moves a pending update to OTA_PUSH and calls pushOta, and is
     * ignored otherwise. Status 9 ends the update: it renames the device's entry to the address
     * OtaAddressUtil.getOriginAddress derives, then reconnects there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtaStatusChange(event: OtaStatusEvent) {
        NeoLog.info(logTag, "onOtaStatusChange ${event.status}")
        when (event.status) {
            6 -> {
                otaPushStatus = OTA_PENDING
                presenter?.disconnect()
            }

            7 -> {
                if (otaPushStatus == OTA_PENDING) {
                    otaPushStatus = OTA_PUSH
                    presenter?.pushOta(deviceType)
                }
            }

            9 -> {
                otaPushStatus = OTA_INIT
                val address = currAddress
                val otaAddress = OtaAddressUtil.getOriginAddress(address)!!
                AllDeviceManager.renameDeviceAddress(address, otaAddress)
                presenter?.disconnect()
                presenter?.reconnect(otaAddress)
            }

        }
    }


    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        // The listener is removed on every stop; onStart registers it again.
        presenter?.unregisterListener(this)
        super.onStop()
    }


    /**
     * hasDeal is true when the byte differs from the last handled one; only then is the
     * overclocking mode read again from the device. Signed bytes: 0x80 reads as -128, which checks
     * the temperature switch and unchecks super mode. -127 checks the temperature switch, while 0
     * and 1 uncheck it. For -127 and 1 on a change, the super mode views are also redrawn from
     * overclockingMode. The switch updates run on the main thread.
     */
    protected open fun refreshOutputHasLoad() {
        NeoLog.info(logTag, "refreshOutputHasLoad outputHasLoad=${byteArrayOf(outputHasLoad).toHexString()} Thread.currentThread().nam=${Thread.currentThread().name}")
        var hasDeal = false
        val logInfo =
            "outputHasLoad变化 ${byteArrayOf(lastOutputHasLoad).toHexString()} => ${byteArrayOf(outputHasLoad).toHexString()}"
        NeoLog.info(logTag, "refreshOutputHasLoad $logInfo")

        if (lastOutputHasLoad != outputHasLoad) {
            hasDeal = true
            lastOutputHasLoad = outputHasLoad
        }

        when (outputHasLoad) {
            (-128).toByte() -> {
                lifecycleScope.launch {
                    binding.apply {
                        swTempControl.setCheckedSilently(true)
                        swSuperMode.setCheckedSilently(false)
                    }
                }
            }

            (-127).toByte() -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(true)
                    if (hasDeal) {
                        refreshOverClockingMode()
                    }
                }
            }

            0.toByte() -> {
                lifecycleScope.launch {
                    binding.apply {
                        swTempControl.setCheckedSilently(false)
                    }
                }
            }

            1.toByte() -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(false)
                    if (hasDeal) {
                        refreshOverClockingMode()
                    }
                }
            }
        }
        if (hasDeal) {
            NeoLog.info(
                logTag,
                "refreshOutputHasLoad $logInfo 查询超频模式"
            )

            presenter?.readOverclockingMode()
        }
    }

}

/**
 * 输出已带负载时提示，并关闭温控开关
 */
internal fun Jacket6ProPlusActivityV3.showOutputHasLoadTipsUnchecked(tips: Boolean) {
    // The toast appears only when tips is true; the temperature switch is unchecked either way.
    if (tips) {
        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
    }
    binding.swTempControl.setCheckedSilently(false)
}

/**
 * 输出已带负载时提示，打开温控开关并关闭超级模式开关
 */
internal fun Jacket6ProPlusActivityV3.showOutputHasLoadTipsChecked(tips: Boolean) {
    // Same as above, but it checks the temperature switch and unchecks super mode.
    if (tips) {
        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
    }
    binding.swTempControl.setCheckedSilently(true)
    binding.swSuperMode.setCheckedSilently(false)
}

/**
 * 自动调节体感温度权限回调
 */
internal class ProPlusAutoTempPermissionCallback(private val activity: Jacket6ProPlusActivityV3) : PermissionCallback {
    /**
     * Runs once notification permission is granted. The switch is already checked, so
     * switchAutoTempControl turns auto temperature control on.
     */
    override fun onGranted() {
        activity.switchAutoTempControl(false)
    }

    override fun onDenied(dinnedPermissions: Array<String>) {
        // A refusal or a cancel unchecks the switch, undoing the attempt to turn the control on.
        activity.binding.swTempControl.setChecked(false)
    }

    override fun onCancel() {
        activity.binding.swTempControl.setChecked(false)
    }
}

/**
 * 定向推送过程中的蓝牙扫描回调
 */
internal class ProPlusTargetScanCallback(private val activity: Jacket6ProPlusActivityV3, private val targetAddress: String?) : ScanCallback() {
    @SuppressLint("MissingPermission", "StringFormatInvalid")
    override fun onBatchScanResults(p0: MutableList<ScanResult>?) {
        super.onBatchScanResults(p0)
        p0?.forEach {
            val address = it.device?.address
            //扫描到的是当前地址
            if (address.equals(activity.currAddress, true)) {
                activity.clearScanFlag()
                runOnUiThread {
                    if (activity.progressDialogShowing) {
                        activity.otaPushStatus = 2
                        activity.dismissDialog()
                        activity.showPushOTAFailedDialog()
                    }
                    activity.getPresenter()?.reconnect(activity.currAddress)
                }
                return@forEach
            }
            //扫描到的是目标地址
            if (address.equals(targetAddress, true)) {
                activity.clearScanFlag()
                runOnUiThread {
                    activity.getPresenter()?.reconnect(targetAddress!!)
                }
                return@forEach
            }
        }
    }

    /**
     * A failed scan still tries the target address directly.
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        activity.clearScanFlag()
        runOnUiThread {
            activity.getPresenter()?.reconnect(targetAddress!!)

        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val address = result?.device?.address
        //扫描到的是当前地址
        if (address.equals(activity.currAddress, true)) {
            activity.clearScanFlag()
            runOnUiThread {
                if (activity.progressDialogShowing) {
                    activity.otaPushStatus = 2
                    activity.dismissDialog()
                    activity.showPushOTAFailedDialog()
                }
                activity.getPresenter()?.reconnect(activity.currAddress)
            }
        }
        //扫描到的是目标地址
        else if (address.equals(targetAddress, true)) {
            activity.clearScanFlag()
            runOnUiThread {
                activity.getPresenter()?.reconnect(targetAddress!!)

            }
        }
    }
}
