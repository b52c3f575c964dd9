/*
 * Drives the control screen for one Bluetooth jacket device. It takes the address from the
 * launching intent, gets a cached or new manager for that address and wraps it in a
 * Jacket3PresenterImlV2; the device answers through the DeviceListenerV2 callbacks. Each callback
 * stores a raw reading (hall, fan, light bytes, temperature, output load, overclocking mode,
 * version) in a field, and refreshView redraws every control from those fields and writes
 * corrections back to the device. Switch and slider changes go out as presenter writes. Firmware
 * updates run as a state machine held in otaPushStatus, driven by the dialogs, connect and
 * disconnect callbacks, OtaStatusEvent messages and the address scan in TargetScanCallback.
 */
package cn.dradaria.device.ui2.jacket6

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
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
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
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
import cn.dradaria.device.utils.openJacket6ProSettingV4
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.widget.LimitedSeekBar
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.codec.OtaFileStore
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.PermissionCallback
import com.hjq.toast.ToastUtils

open class Jacket6ProActivityV3 : BaseScenarioUnityActivity<Jacket3PresenterImlV2>(),
    DeviceListenerV2, View.OnClickListener {
    /**
     * Device kind passed to the presenter, the event reports and the OTA file lookup. It is paired
     * with titleRes for the screen title.
     */
    override val deviceType: Device = Device.JACKET6Pro
    protected open val titleRes: Int = R.string.jacket6_pro
    override val title: String
        get() = getStringValue(this.titleRes)
    override fun getLayoutResId(): Int =
        R.layout.activity_jacket6
    /**
     * Tap counter and first-tap time for the hidden debug gesture on the device name. Both are
     * reset by enterDebugMode or by a tap that comes too late; see onClick.
     */
    private var clickCount: Int = 0
    private var lastClickTime: Long = 0
    /**
     * Set while an OTA address scan is scheduled or running, so scheduleReconnect starts only one.
     * resetScan clears it, and TargetScanCallback calls resetScan when either address shows up.
     */
    internal var scanningNewAddress = false
    private var otaFailedShowing = false
    private var otaSuccessShowing = false
    /**
     * Non-null only while the progress dialog is on screen: the show listener sets it, and dismiss
     * or cancel clear it. When it is null, onPushOTAProgress has nothing to update.
     */
    private var otaProgressBar: CircleProgressBar? = null
    /**
     * True from the start of showPushOTAProgressDialog until that dialog goes away. onConnected,
     * onDisconnected and TargetScanCallback read it to decide whether a broken-off update must
     * turn into the failure dialog.
     */
    internal var otaProgressShowing = false
    private var otaDesc: String? = ""
    /**
     * One shared slot for whichever dialog is current. Every show method calls dismissDialog
     * first, so replacing a dialog fires the old one's dismiss listener, and that listener resets
     * the old dialog's showing flag.
     */
    var builder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    var alertDialog: NubiaAlertDialog? = null
    /**
     * Connection flag kept by onConnected and onDisconnected. It also decides whether confirming
     * an update starts it or shows the failure dialog instead.
     */
    protected var isConn: Boolean = false
    /**
     * True while a connection is handled in the device's OTA mode. It switches the progress dialog
     * to the recovery title and hint, and every normal connect resets it.
     */
    protected var otaPushing: Boolean = false
    var currAddress: String = ""
    /**
     * 0 after connect() and 1 after pair(). The permissionLauncher result reads it to resume the
     * matching action once the user has switched Bluetooth on.
     */
    protected var connectMode: Int = 0
    /**
     * Last fan value the device reported. It is UNKNOWN before the first read and after a
     * disconnect; the valid range is FAN_MIN_LEVEL..FAN_MAX_LEVEL.
     */
    protected var fanLevel: Int = Int.MIN_VALUE
    protected var lastFanLevel: Int = Int.MIN_VALUE
    /**
     * Raw hall byte from the device. updateHallSwitch answers 0 with a write turning hall on,
     * shows 2 as on and 3 as off, and ignores UNKNOWN.
     */
    protected var hallState: Int = Int.MIN_VALUE
    /**
     * Only 0 and 1 change the super mode views; UNKNOWN and any other value leave them as they
     * are.
     */
    protected var overclockingMode: Int = Int.MIN_VALUE
    /**
     * Signed byte from onOutputHasLoad, with -1 meaning no reading yet. lastOutputHasLoad keeps
     * the value handled last, so refreshOutputHasLoad can tell a change from a repeat.
     */
    protected var outputHasLoad: Byte = -1
    protected var lastOutputHasLoad: Byte = -1
    /**
     * Raw light-mode bytes. They start at RESPONSE_TYPE_1, are replaced by reads and status
     * echoes, and are set to EMPTY_BYTES on disconnect. The setter logs every assignment with the
     * device and address.
     */
    protected var lightBytes: ByteArray = JacketProtocol.RESPONSE_TYPE_1
        set(value) {
            NeoLog.i(logTag, "$deviceType $currAddress setLight ${value.toHexString()}")
            field = value
        }
    protected var temperature: Int = Int.MIN_VALUE
    /**
     * Firmware version shown in tvOtaVersion; it is cleared on disconnect. onSoftwareVersion
     * compares it with newVersion to judge an update.
     */
    protected var softwareVersion: String = ""
    /**
     * Versions offered by hasNewOta. They are sent with every OTA event report and decide success
     * or failure in onSoftwareVersion.
     */
    protected var oldVersion: String = ""
    protected var newVersion: String = ""
    /**
     * An upgrade type of 1 lets hasNewOta open the update prompt by itself; other types only show
     * the new-version marker.
     */
    protected var upgradeType: Int = 0
    protected var newOtaShowing = false
    /**
     * Firmware update state, one of the OTA_* constants, with every change logged by the setter.
     * It decides how onConnected, onDisconnected, onSoftwareVersion and onOtaStatusChange react,
     * and TargetScanCallback writes it from outside this class.
     */
    var otaPushStatus: Int = 0
        set(otaPushStatus) {
            field = otaPushStatus
            NeoLog.i(logTag, "change to ota_push_status $otaPushStatus")
        }

    /**
     * Assigned in onCreated. Connection callbacks check isInitialized before touching it, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var binding: ActivityJacket6Binding
        protected set

    /**
     * Registered in onCreated for the system request to switch Bluetooth on. Its result either
     * toasts why it failed or resumes connect or pairing, chosen by connectMode.
     */
    protected lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * The OTA_* values are the states stored in otaPushStatus, and UNKNOWN marks readings not yet
     * received. TargetScanCallback assigns the literal 2, which is OTA_FAIL here.
     */
    companion object {
        const val UNKNOWN: Int = Int.MIN_VALUE
        const val OTA_INIT: Int = 0
        const val OTA_SUCCESS: Int = 1
        const val OTA_FAIL: Int = 2
        const val OTA_SUCCESS_NEED_REPORT: Int = 3
        const val OTA_FAIL_NEED_REPORT: Int = 4
        const val OTA_PENDING: Int = 5
        const val OTA_PUSH: Int = 6
        const val OTA_UNKNOWN: Int = 7
        const val OTA_PENDING_TRY: Int = 8

        // Fan range the screen accepts. refreshFanView clamps readings outside it and writes the
        // bound back, and slider values above the top are capped before they are sent.
        private const val FAN_MIN_LEVEL = 40
        private const val FAN_MAX_LEVEL = 80
    }

    /**
     * Walks the view tree depth-first and changes only children tagged "disableOnDisconnected".
     * Each gets the alpha and is enabled only when alpha is at least 1, so the 0.5 used while
     * disconnected both dims and disables. Untagged groups are still searched, so tagged views at
     * any depth are reached.
     */
    private fun applyAlphaToDisabledViews(view: ViewGroup, alpha: Float) {
        val count: Int = view.getChildCount()
        for (i in 0..<count) {
            val child: View = view.getChildAt(i)
            if ("disableOnDisconnected" == child.tag) {
                child.setAlpha(alpha)
                child.setEnabled(alpha >= 1f)
            }
            if (child is ViewGroup) {
                this.applyAlphaToDisabledViews(child, alpha)
            }
        }
    }

    /**
     * Disabling dims the slider and its row to 0.5 and also hides llFanSeekbar completely, so the
     * slider is not shown at all while auto temperature control or overclocking holds the fan.
     */
    private fun setFanControlsEnabled(enabled: Boolean) {
        binding.sbFan.setEnabled(enabled)
        binding.llFan.setEnabled(enabled)

        if (!enabled) {
            binding.sbFan.setAlpha(0.5f)
            binding.llFan.setAlpha(0.5f)
        } else {
            binding.sbFan.setAlpha(1.0f)
            binding.llFan.setAlpha(1.0f)
        }
        binding.llFanSeekbar.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    /**
     * Only the row is dimmed; the switch inside it is just enabled or disabled.
     */
    private fun setAutoTempItemsEnabled(enabled: Boolean) {
        binding.clAutoTemp?.setEnabled(enabled)
        binding.swTempControl?.setEnabled(enabled)
        if (!enabled) {
            binding.clAutoTemp?.setAlpha(0.5f)
        } else {
            binding.clAutoTemp?.setAlpha(1.0f)
        }
    }

    /**
     * Enables and dims the output temperature row; it is enabled on connect and disabled on
     * disconnect.
     */
    private fun setOutputViewEnabled(enabled: Boolean) {
        binding.llJacketTemp?.setEnabled(enabled)

        if (!enabled) {
            binding.llJacketTemp?.setAlpha(0.5f)
        } else {
            binding.llJacketTemp?.setAlpha(1.0f)
        }
    }

    /**
     * Enables and dims the light card; while disabled, tapping it cannot open the light settings.
     */
    private fun setSwitchEnabled(enabled: Boolean) {
        binding.clLight.setEnabled(enabled)
        if (!enabled) {
            binding.clLight.setAlpha(0.5f)
        } else {
            binding.clLight.setAlpha(1.0f)
        }
    }

    /**
     * Enables and dims the super mode row and switch. Callers pass !isJacketAutoTempControl, so
     * super mode stays locked while auto temperature control is stored as on.
     */
    private fun setAutoTempViewsEnabled(enabled: Boolean) {
        binding.llSuperMode?.setEnabled(enabled)
        binding.swSuperMode?.setEnabled(enabled)
        if (!enabled) {
            binding.llSuperMode?.setAlpha(0.5f)
        } else {
            binding.llSuperMode?.setAlpha(1.0f)
        }
    }

    /**
     * Sets the super mode switch and applies the exclusion rules. While it is open, both the fan
     * controls and the auto-temperature items are disabled. When it is closed, the fan comes back
     * only if auto temperature control is not stored as on, and the auto-temperature items are
     * re-enabled.
     */
    private fun refreshOverClockingModeView(open: Boolean) {
        NeoLog.i(logTag, "refreshOverClockingModeView $open")
        binding.swSuperMode?.setCheckedSilently(open)
        if (open) {
            setFanControlsEnabled(!open)
            setAutoTempItemsEnabled(!open)
        } else {
            setFanControlsEnabled(!this.isJacketAutoTempControl)
            setAutoTempItemsEnabled(!open)
        }
    }

    protected open fun initSwitchListeners() {
        val binding = binding
        // Reads isChecked when it runs rather than taking the new state as an argument. It writes
        // hall on or off and reports the click with 1 for on and 2 for off. The click and
        // checked-change listeners both call it.
        val onSwitchClickListener = {
            if (binding.swHallNew.isChecked()) {
                presenter?.writeHallOn()
                DeviceEventReporter.reportSwitchClick(
                    this.deviceType, this.currAddress, 1
                )
            } else {
                presenter?.writeHallOff()
                DeviceEventReporter.reportSwitchClick(
                    this.deviceType, this.currAddress, 2
                )
            }
        }
        binding.swHallNew.setOnClickListener { v: View? -> onSwitchClickListener() }
        binding.swHallNew.setOnCheckedChangeListener { isChecked: Boolean ->
            onSwitchClickListener()
            // The status label follows the switch here only for checked changes; updateHallSwitch
            // sets the label itself for values the device reports.
            binding.tvHallStatus.setText(if (isChecked) this.getString(R.string.switch_status_on) else this.getString(R.string.switch_status_off))
        }
    }

    /**
     * Mirrors hallState onto the switch and label. A reported 0 is answered with a write turning
     * hall on rather than with a UI change. UNKNOWN and unlisted values leave the switch
     * untouched.
     */
    protected open fun updateHallSwitch() {
        when (hallState) {
            0 -> {
                presenter?.writeHallOn()
            }

            2 -> {
                binding.swHallNew.setCheckedSilently(true)
                binding.tvHallStatus.setText(this.getString(R.string.switch_status_on))
            }

            3 -> {
                binding.swHallNew.setCheckedSilently(false)
                binding.tvHallStatus.setText(this.getString(R.string.switch_status_off))
            }
        }
    }

    fun initActionBar() {
        val title = getStringValue(this.titleRes)
        binding.actionBar.setTitleAndBack(title, View.OnClickListener { v: View? -> onBackPressed() })
    }

    /**
     * The slider has nine stops, 0..8. tickDivider and the limited seekbar both get 8 as their
     * highest index, so the tick marker and the thumb agree. Jacket6ProManagerV2.getBandValue
     * turns a slider index into a fan value, and getBandIndex turns a fan value back into an index
     * in refreshFanView.
     */
    protected open fun initFanView() {
        val binding = binding
        binding.llFanSeekbar.setVisibility(View.VISIBLE)
        binding.tickDivider.maxSettableIndex = 8

        // 2. 初始化SeekBar
        binding.sbFan.maxSelectableProgress = 8
        binding.sbFan.setMax(8)
        binding.sbFan.setOnSeekBarChangeListener(object : LimitedSeekBar.OnLimitedSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressLimited(currentProgress: Int) {
                super.onProgressLimited(currentProgress)
                NeoLog.i(
                    logTag,
                    "sbFan onProgressLimited currentProgress= $currentProgress"
                )
            }

            override fun onProgressChanged(
                seekBar: SeekBar?,
                rawProgress: Int,
                fromUser: Boolean
            ) {
                // rawProgress is the slider index; progress is the fan value that would be sent.
                var progress = Jacket6ProManagerV2.getBandValue(rawProgress)
                NeoLog.i(
                    logTag,
                    "sbFan onProgressChanged rawProgress= $rawProgress progress=$progress"
                )
                // Nothing is written before the first fan reading arrives, so moving the slider
                // while fanLevel is UNKNOWN cannot push a value to the device.
                if (fanLevel == Int.MIN_VALUE) {
                    return
                }
                // Writes only when the mapped value differs from the last reported level. fanLevel
                // itself is not changed here; it moves when onFanRead or onStatusChange reports.
                if (progress != fanLevel) {
                    // Caps anything above the top band. For example, a mapped value of 90 is sent
                    // as 80.
                    if (progress > FAN_MAX_LEVEL) {
                        NeoLog.i(
                            logTag,
                            "err new progress $progress"
                        )
                        progress = FAN_MAX_LEVEL
                    }
                    // The flag is true for changes that did not come from the user, and for a
                    // capped value that equals the current level. Example: fanLevel 80 and a
                    // mapped 90 are capped to 80, so the flag is true and 80 is still written.
                    checkAndCloseScenario(!fromUser || fanLevel == progress)
                    presenter?.writeFanSpeed(byteArrayOf(progress.toByte()))
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Assigned before super.initView() so that call already has this screen's scroll view.
        scrollView = binding.sv
        super.initView()

        val binding = binding
        binding.llFanLevel.setVisibility(View.GONE)

        // Tags the subscription view with this device's code.
        binding.subscribeView?.deviceCode = deviceType.code

        // These icons, and the connect buttons below, keep their own colours when force dark is
        // applied.
        allowForceDark(binding.ivAutoTemp, false)
        allowForceDark(binding.ivHall, false)

        // 4. 设置图标颜色
        val iconColor = ContextCompat.getColor(
            getAppContext(),
            cn.dradaria.baseres.R.color.color_black_100
        )
        // Tints the light and version icons with the same fixed colour.
        binding.ivLight.setImageTintList(ColorStateList.valueOf(iconColor))
        binding.ivVersion.setImageTintList(ColorStateList.valueOf(iconColor))

        // 5. 连接/断开按钮
        binding.btnConnect.setOnClickListener(this)
        binding.btnDisconnect.setOnClickListener(this)
        val controls = listOf(
            binding.btnConnect,
            binding.btnDisconnect
        )
        controls.forEach { v -> allowForceDark(v, false) }

        // 6. SeekBar 触摸交互（同步点击效果）
        binding.llFanSeekbar.setOnTouchListener(label@ { v, event ->
            val seekBarRect = Rect()
            // Touches anywhere in llFanSeekbar within 500 px above or below the slider's hit rect
            // are moved onto the slider's vertical centre, with x clamped to the slider width, and
            // passed to sbFan. The whole row therefore works as the slider. Example: with a rect
            // top of 100 and a bottom of 160, touches with y from -400 to 660 are taken. A touch
            // 20 px left of the slider is sent at x 0. The listener returns what
            // sbFan.onTouchEvent returns, and false outside the band.
            binding.sbFan.getHitRect(seekBarRect)
            val extendedTop = seekBarRect.top - 500
            val extendedBottom = seekBarRect.bottom + 500
            if (event.getY() < extendedTop || event.getY() > extendedBottom) {
                return@label false
            }
            val newY = (seekBarRect.top + seekBarRect.height() / 2).toFloat()
            // 选择X坐标：使用触摸的X坐标，但限制在SeekBar的范围内
            var newX = event.getX() - seekBarRect.left
            if (newX < 0) newX = 0f
            else if (newX > seekBarRect.width()) newX = seekBarRect.width().toFloat()

            // 创建新的MotionEvent
            val modifiedEvent = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                newX,
                newY,
                event.getMetaState()
            )

            // 将修改后的事件传递给SeekBar处理
            binding.sbFan.onTouchEvent(modifiedEvent)
        })
        initFanView()
        initSwitchListeners()

        // 7. 灯光设置
        binding.clLight.setOnClickListener { v: View? ->
            if (binding.rdLampMode.getText().length > 0) {
                // Opens light settings only when rdLampMode shows a recognised mode.
                // refreshLightModeView leaves the label blank for empty or unrecognised light
                // bytes, so the card does nothing then.
                goLightSettingActivity()
                DeviceEventReporter.reportLightingEnter(
                    this.deviceType, this.currAddress
                )
            }
        }

        // 9. 版本/OTA
        binding.clVersion.setOnClickListener(this)

        // 10. 温控开关防抖
        binding.swTempControl.setOnTouchListener { v: View?, event: MotionEvent ->
            var consume = false
            // Returning true on ACTION_UP consumes the touch, so a tap that isFastClick rejects
            // never reaches the switch and does not toggle it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                consume = isFastClick()
                NeoLog.i(logTag, "swTempControl click " + consume)
            }
            consume
        }

        // Turning auto temperature control on first asks for notification permission.
        // AutoTempPermissionCallback then applies the change or unchecks the switch again. Turning
        // it off is applied at once through switchAutoTempControl.
        val onSwtempContrlClickListener = {
            if (binding.swTempControl.isChecked()) {
                // 尝试打开温控时，检查权限
                PermissionDialogHelper.requestNotificationPermission(
                    this@Jacket6ProActivityV3,
                    AutoTempPermissionCallback(this@Jacket6ProActivityV3))
            } else {
                switchAutoTempControl(false)
            }
        }
        binding.swTempControl.setOnClickListener { view: View? -> onSwtempContrlClickListener() }
        binding.swTempControl.setOnCheckedChangeListener { isChecked: Boolean ->
            onSwtempContrlClickListener()
        }

        binding.llSuperMode?.setVisibility(View.VISIBLE)
        binding.llJacketTemp?.setVisibility(View.VISIBLE)

        // Super mode and auto temperature control exclude each other. Turning super mode on while
        // the temperature switch is checked unchecks that switch and stores the change through
        // switchAutoTempControl before the overclocking write. Turning super mode off only
        // restores the views and closes overclocking.
        val onSwSuperModeClickListener = {
            if (binding.swSuperMode?.isChecked() == true) {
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
        binding.swSuperMode?.setOnClickListener { view: View? -> onSwSuperModeClickListener() }
        binding.swSuperMode?.setOnCheckedChangeListener { isChecked: Boolean ->
            onSwSuperModeClickListener()
        }
    }

    /**
     * 子类可覆盖，控制自动温控持久化来源。
     */
    protected open val isJacketAutoTempControl: Boolean
        get() = JacketPrefs.isJacket6ProTempControl()

    /**
     * Returns the manager for currAddress from the shared AllDeviceManager.bleManagers cache. It
     * replaces the cached manager when it has the wrong class, is already released, or reports
     * another device type, and stores the new one under the same address. With requestType fixed
     * to Jacket6ProManagerV2::class, control reaches the JACKET6Pro branch.
     */
    protected open fun obtainJacketManager(): Jacket3ManagerV2 {
        val requestType: KClass<*> = Jacket6ProManagerV2::class
        val deviceAddress: String = this.currAddress
        NeoLog.i(
            "AllDeviceManager", "obtainJacketManager: requestType=${Jacket6ProManagerV2::class.simpleName}, address=$deviceAddress"
        )

        var cachedManager: BaseBLEManagerV2<*, *>? =
            AllDeviceManager.bleManagers.get(deviceAddress) as BaseBLEManagerV2?
        val cachedSimpleName: String? = cachedManager?.javaClass?.simpleName
        val cachedDeviceType: Device? = cachedManager?.getDeviceType()
        val cachedPaired: Boolean? = cachedManager?.isReleased()

        NeoLog.i("AllDeviceManager", "obtainJacketManager: cachedManager=$cachedSimpleName, cachedDeviceType=$cachedDeviceType, isReleased=$cachedPaired")

        // A manager of another class is released before the address gets a new one, so two
        // managers do not hold the same device.
        if (cachedManager != null && cachedManager !is Jacket6ProManagerV2) {
            NeoLog.w(
                "AllDeviceManager", "obtainJacketManager: cachedManager type mismatch, request=${Jacket6ProManagerV2::class.simpleName}, actual=${cachedManager.javaClass.simpleName}, release old"
            )
            cachedManager.release()
            cachedManager = null
        }

        // Managers that are already released are only dropped from this local variable; the later
        // put overwrites their cache entry.
        if (cachedManager != null && cachedManager.isReleased()) {
            NeoLog.w("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            cachedManager = null
        }

        val targetManager: BaseBLEManagerV2<*, *>?

        if (requestType == JacketManagerV2::class) {
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = JacketManagerV2.create(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket2ManagerV2::class) {
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket2ManagerV2.valueOf(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket5ManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET5) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET5 branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket5ManagerV2.create(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket6ProManagerV2::class) {
            // A cached manager is kept only if it reports Device.JACKET6Pro and is a
            // Jacket6ProManagerV2. Example: a cached manager reporting JACKET5 is discarded, and
            // Jacket6ProManagerV2.newInstance creates the replacement, which goes into the cache.
            if (cachedManager?.getDeviceType() != Device.JACKET6Pro) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket6ProManagerV2.newInstance(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket6ProPlusManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET6ProPlus) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket6ProPlusManagerV2.getInstance(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket8ProManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET8Pro) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket8ProManagerV2.getInstance(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket6ManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET6) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET6 branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket6ManagerV2.create(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket5LiteManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET5_LITE) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket5LiteManagerV2.createWithAddress(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket4ManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET4) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET4 branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket4ManagerV2.create(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else if (requestType == Jacket3ManagerV2::class) {
            if (cachedManager?.getDeviceType() != Device.JACKET3) {
                NeoLog.w("AllDeviceManager", "obtainJacketManager: JACKET3 branch, cachedDeviceType=${cachedManager?.getDeviceType()} mismatch, reset")
                cachedManager = null
            }
            if (cachedManager == null || cachedManager !is Jacket6ProManagerV2) {
                targetManager = Jacket3ManagerV2.createForAddress(deviceAddress)
                AllDeviceManager.bleManagers.put(deviceAddress, targetManager)
            } else {
                targetManager = cachedManager
            }
        } else {
            targetManager = cachedManager
        }

        NeoLog.i("AllDeviceManager", "obtainJacketManager: return manager=${targetManager?.javaClass?.simpleName}, deviceType=${targetManager?.getDeviceType()}, address=$deviceAddress")

        return targetManager as Jacket6ProManagerV2
    }

    /**
     * Dismisses the tracked dialog and empties the slot; the dismissed dialog's own listener
     * resets its showing flag.
     */
    fun dismissDialog() {
        NeoLog.i(logTag, "dismissDialog $alertDialog")
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * Called when the link drops in OTA_PENDING. While scanningNewAddress is set, later calls
     * return at once. After 300 ms it moves to OTA_PENDING_TRY and scans for the address
     * OtaAddressUtil.getNextAddress derives from currAddress. TargetScanCallback then reconnects
     * to whichever of the old or the new address appears.
     */
    private fun scheduleReconnect() {
        NeoLog.i(logTag, "scanAndConnectNewAddress")
        if (scanningNewAddress) return
        scanningNewAddress = true
        postDelayedOnMainThread(300L) {
            otaPushStatus = OTA_PENDING_TRY
            val newAddress: String? = OtaAddressUtil.getNextAddress(currAddress)
            NeoLog.i(
                logTag,
                "scanAndConnectNewAddress newAddress=$newAddress"
            )
            presenter?.startOtaScan(
                TargetScanCallback(
                    this@Jacket6ProActivityV3,
                    newAddress
                )
            )
        }
    }

    /**
     * Stores the offered versions, description and type for later dialogs and reports. The
     * llOtaNew marker is shown only when an update exists and the device is connected, and onClick
     * uses that marker to decide whether to offer the update.
     */
    override fun hasNewOta(
        hasNew: Boolean, oldVersion: String, newVersion: String, upgradeType: Int,
        desc: String?
    ) {
        NeoLog.d(
            logTag,
            "hasNewOta $hasNew oldVersion:" + oldVersion + " newVersion:" + newVersion + " upgradeType:" + upgradeType + " desc:" + desc
        )
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.otaDesc = desc
        this.upgradeType = upgradeType
        // lifecycleScope.launch runs the block on the main thread, and the block is cancelled once
        // the activity is destroyed.
        lifecycleScope.launch {
            binding.llOtaNew.setVisibility(if (hasNew && isConn) View.VISIBLE else View.GONE)

            // Opens the prompt by itself only for upgrade type 1, and only while no progress
            // dialog is up. The shared AutoOtaDialogState flag is switched off first, so later
            // calls just update the marker until that flag is turned on again.
            if (hasNew && isConn && !otaProgressShowing && upgradeType == 1) {
                if (AutoOtaDialogState.isAutoShowEnabled()) {
                    AutoOtaDialogState.setAutoShowEnabled(false)
                    showNewOtaDialog(true, desc)
                }
            }
        }
    }

    /**
     * newOtaShowing stops a second prompt from stacking on the first; the dismiss or cancel
     * listener clears it. A non-empty desc replaces the default text, and the default differs
     * between automatic and manual prompts.
     */
    open fun showNewOtaDialog(auto: Boolean = false, desc: String? = null) {
        if (newOtaShowing) return
        newOtaShowing = true
        val defaultMsg: String = getStringValue(
            if (auto) R.string.check_new_ota_auto_show_msg else R.string.check_new_version_hint
        )
        var msg: String = defaultMsg
        if (desc != null && !desc.isEmpty()) msg = desc
        val onOkClick =
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                if (!isConn) {
                    this.showPushOTAFailedDialog()
                } else {
                    DeviceEventReporter.reportOtaStarting(
                        this.deviceType, this.currAddress, this.oldVersion,
                        this.newVersion
                    )
                    // OTA_PENDING is set before startOta, so connection events during the update are
                    // read as part of the OTA flow.
                    otaPushStatus = OTA_PENDING
                    presenter?.startOta()
                    showPushOTAProgressDialog()
                }
            }
        val onCancelClick = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
        }
        builder =
            NubiaAlertDialog.NubiaAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(getStringValue(R.string.dv_new_verison))
                .setMessage(msg)
                .setNegativeButton(
                    cn.dradaria.baseres.R.string.cancel,
                    onCancelClick
                )
                .setPositiveButton(
                    cn.dradaria.baseres.R.string.comfirm,
                    onOkClick
                )
        alertDialog = builder?.create()
        alertDialog?.setMessageGravity(Gravity.START)
        alertDialog?.setOnDismissListener {
            NeoLog.d(logTag, " New OnDismissListener")
            newOtaShowing = false
        }
        alertDialog?.setOnCancelListener { dialog: DialogInterface? ->
            NeoLog.d(logTag, " New OnCancelListener")
            newOtaShowing = false
        }

        // The dialog is built either way but shown only while the activity is not finishing.
        if (!isFinishing) {
            alertDialog?.show()
        }
    }

    /**
     * The flag is set before dismissDialog and again in the show listener, so repeated progress
     * callbacks cannot open a second dialog while this one is being built. Dismissing the previous
     * prompt through dismissDialog also clears newOtaShowing.
     */
    fun showPushOTAProgressDialog() {
        if (otaProgressShowing) return

        otaProgressShowing = true
        dismissDialog()
        NeoLog.d(logTag, "Progress showPushOTAProgressDialog")
        // 1. 初始化Binding
        val root: View = getBaseContext().inflateLayout(R.layout.ota_progress)
        val progressBinding: OtaProgressBinding = OtaProgressBinding.bind(root)
        // When the device connected in OTA mode, the title and hint switch to the recovery texts.
        if (otaPushing) {
            progressBinding.titleText.setText(this.getString(R.string.recovery_version_title))
            progressBinding.hintText.setText(this.getString(R.string.recovery_version_hint))
        }

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(root)
        alertDialog = builder?.create()

        alertDialog?.setOnDismissListener {
            NeoLog.d(logTag, "Progress OnDismissListener")
            otaProgressBar = null
            otaProgressShowing = false
        }
        alertDialog?.setOnCancelListener {
            NeoLog.d(logTag, " Progress OnCancelListener")
            otaProgressBar = null
            otaProgressShowing = false
        }
        // The bar reference is taken here and dropped on dismiss or cancel, so otaProgressBar is
        // non-null exactly while this dialog is up.
        alertDialog?.setOnShowListener {
            otaProgressBar = alertDialog?.findViewById<CircleProgressBar>(R.id.pb_ota)
            otaProgressShowing = true
        }
        if (!isFinishing) {
            alertDialog?.show()
        }
    }

    /**
     * Replaces any current dialog with a failure notice that cannot be cancelled. If that dialog
     * was the progress one, its dismiss listener clears otaProgressShowing and the bar. Several
     * failure paths end here, and otaFailedShowing keeps them from stacking duplicates.
     */
    fun showPushOTAFailedDialog() {
        if (otaFailedShowing) return
        otaFailedShowing = true

        dismissDialog()

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(getStringValue(R.string.ota_update_failed_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm),
                DialogInterface.OnClickListener { dialog, which ->
                    otaFailedShowing = false
                    dialog.dismiss()
                })

        alertDialog = builder?.create()

        alertDialog?.setOnDismissListener {
            NeoLog.d(logTag, " Failed OnDismissListener")
            otaFailedShowing = false
        }
        alertDialog?.setOnCancelListener {
            NeoLog.d(logTag, " Failed OnDismissListener")
            otaFailedShowing = false
        }
        if (!isFinishing) {
            alertDialog?.show()
        }
    }

    /**
     * Same replace-and-guard pattern for the success notice; otaSuccessShowing is cleared by the
     * button, by dismiss or by cancel.
     */
    private fun showPushOtaSuccessDialog() {
        NeoLog.i(logTag, "showPushOTASuccessDialog showSuccessDialog[$otaSuccessShowing]")
        if (otaSuccessShowing) return
        otaSuccessShowing = true
        dismissDialog()

        builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_finish))
            .setMessage(getStringValue(R.string.ota_update_success_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    otaSuccessShowing = false
                    dialog.dismiss()
                })

        alertDialog = builder?.create()

        alertDialog?.setOnDismissListener {
            NeoLog.d(logTag, " Success OnDismissListener")
            otaSuccessShowing = false
        }
        alertDialog?.setOnCancelListener {
            NeoLog.d(logTag, " Success OnCancelListener")
            otaSuccessShowing = false
        }
        if (!isFinishing) {
            alertDialog?.show()
        }
    }

    /**
     * onGranted connects directly. onOpen launches the system request to switch Bluetooth on, and
     * connectMode 0 makes the launcher result resume with presenter.connect.
     */
    private fun connect() {
        connectMode = 0

        openBluetoothWithCallbacks(
            onGranted = { presenter?.connect(currAddress) },
            onOpen = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(intent)
            })
    }

    /**
     * Same flow with the first argument true and connectMode 1, so both the direct path and a
     * resumed request call presenter.stopPairing.
     */
    private fun pair() {
        connectMode = 1

        openBluetoothWithCallbacks(
            true,
            onGranted = { presenter?.stopPairing() },
            onOpen = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                permissionLauncher.launch(intent)
            })
    }

    /**
     * Clears the scan flag and stops the OTA scan. It runs when either address is found, when the
     * scan fails, or when a device connects in OTA_PENDING_TRY.
     */
    fun resetScan() {
        scanningNewAddress = false
        presenter?.stopOtaScan()
    }

    /**
     * Redraws everything from the stored fields. The connected branch is chosen by
     * presenter.isConnected() rather than isConn. It ends with the per-feature refreshes, which
     * can also write to the device: hall on for a 0, a clamped fan value, or the default light
     * mode.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            binding.tvOtaVersion.setText(this@Jacket6ProActivityV3.softwareVersion)

            NeoLog.d(logTag, "do refreshView isConnect[" + presenter?.isConnected() + "]")
            if (presenter?.isConnected() == true) {
                binding.tvOtaVersion?.setText(this@Jacket6ProActivityV3.softwareVersion)

                binding.btnDisconnect.setVisibility(View.VISIBLE)
                binding.btnConnect.setVisibility(View.GONE)
                this@Jacket6ProActivityV3.setViewAlpha(1f)

                // The stored preference wins over the switch. If they disagree, the preference is
                // written to the device and the switch is set to it. Example: preference on and
                // switch off gives writeAutoTempControl(true), and then the switch is checked.
                val swIsChecked = binding.swTempControl?.isChecked() == true
                if (!swIsChecked && this@Jacket6ProActivityV3.isJacketAutoTempControl) {
                    presenter?.writeAutoTempControl(this@Jacket6ProActivityV3.isJacketAutoTempControl)
                } else if (swIsChecked && !this@Jacket6ProActivityV3.isJacketAutoTempControl) {
                    presenter?.writeAutoTempControl(this@Jacket6ProActivityV3.isJacketAutoTempControl)
                }
                binding.swTempControl?.setCheckedSilently(this@Jacket6ProActivityV3.isJacketAutoTempControl)
                binding.swTempControl?.setEnabled(true)
            } else {
                binding.btnDisconnect.setVisibility(View.GONE)
                binding.btnConnect.setVisibility(View.VISIBLE)

                // When disconnected, the version text is emptied and tagged views are dimmed to
                // 0.5 and disabled.
                binding.tvOtaVersion.setText("")

                this@Jacket6ProActivityV3.setViewAlpha(0.5f)
                binding.swTempControl?.setEnabled(false) // 断开连接时禁用
            }

            // 刷新其他UI部分
            NeoLog.d(
                logTag,
                "do refreshView  hall[" + this@Jacket6ProActivityV3.hallState + "]" +
                        " fan[" + this@Jacket6ProActivityV3.fanLevel + "]" +
                        " light[" + this@Jacket6ProActivityV3.lightBytes.toHexString() + "]" +
                        " version[" + this@Jacket6ProActivityV3.softwareVersion + "]" +
                        " temp[" + this@Jacket6ProActivityV3.temperature + "]"
            )
            this@Jacket6ProActivityV3.updateHallSwitch()
            this@Jacket6ProActivityV3.refreshFanView()
            this@Jacket6ProActivityV3.refreshLightModeView()
            this@Jacket6ProActivityV3.refreshOverClockingMode()
            this@Jacket6ProActivityV3.refreshOutputHasLoad()
        }
    }

    /**
     * On a game key change, any dialog is closed and this activity stops receiving state
     * broadcasts and device callbacks.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        this.dismissDialog()
        this.presenter?.unregisterStateReceiver(this)
        this.presenter?.unregisterListener(this)
    }

    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.btn_connect) {
            // The connecting label is set only when Bluetooth is already on; otherwise connect()
            // first goes through the enable request.
            if (isBluetoothEnabled) {
                binding.btnConnect.setText(getStringValue(R.string.connecting))
            }
            this.connect()
            DeviceEventReporter.reportConnectClick(
                this.deviceType, this.currAddress
            )
        } else if (id == R.id.btn_disconnect) {
            presenter?.disconnect()
            DeviceEventReporter.reportDisconnectClick(
                this.deviceType, this.currAddress
            )
        } else if (id == R.id.cl_version) {
            // The llOtaNew marker that hasNewOta sets decides whether there is an update to offer
            // at all.
            if (binding.llOtaNew.getVisibility() != View.VISIBLE) {
                ToastHelper.showToast(getStringValue(R.string.current_is_up_to_date))
                return
            }
            if (binding.llOtaNew.getVisibility() != View.VISIBLE) return

            if (!isConn) {
                this.showPushOTAFailedDialog()
                return
            }
            this.dismissDialog()
            this.showNewOtaDialog(false, otaDesc)
        } else if (id == R.id.device_name) {
            // Hidden debug gesture: five taps within 2000 ms of the first tap call enterDebugMode.
            // lastClickTime stays at the first tap, so taps at 0, 400, 800, 1200 and 1600 ms enter
            // debug mode. A tap at 2100 ms instead resets both counters without counting itself.
            val currentTime = System.currentTimeMillis()
            if (lastClickTime == 0L) {
                lastClickTime = currentTime
                clickCount++
                if (clickCount >= 5) {
                    this.enterDebugMode()
                }
            } else {
                if (currentTime - lastClickTime < 2000) {
                    clickCount++
                    if (clickCount >= 5) {
                        this.enterDebugMode()
                    }
                } else {
                    lastClickTime = 0
                    clickCount = 0
                }
            }
        }
    }

    private fun enterDebugMode() {
        lastClickTime = 0
        clickCount = 0
        presenter?.openDebugMode()
    }

    override fun onAutoTemp(temperature: Int) {
        super<DeviceListenerV2>.onAutoTemp(temperature)
    }

    /**
     * Handles a new link according to otaPushStatus. After a failure, in the idle state, or during
     * a pending retry, it checks whether the device came up in OTA mode; if so it starts the push
     * and returns without marking the screen connected. While OTA_PENDING, a device outside OTA
     * mode ends the update as failed. OTA_UNKNOWN drops the link. Every other path falls through
     * to the normal connected UI.
     */
    override fun onConnected(address: String) {
        // The callback can arrive before onCreated has assigned binding, hence the isInitialized
        // check.
        runOnUiThread {
            if (this::binding.isInitialized) {
                binding.btnConnect.setText(getStringValue(R.string.connect))
            }
        }

        this.currAddress = address
        NeoLog.i(logTag, "onConnected otaPushStatus=$otaPushStatus")
        if (otaPushStatus == OTA_FAIL ||
            otaPushStatus == OTA_FAIL_NEED_REPORT ||
            otaPushStatus == OTA_INIT ||
            otaPushStatus == OTA_PENDING_TRY
        ) {
            // The scan started by scheduleReconnect is stopped now that a device has answered.
            if (otaPushStatus == OTA_PENDING_TRY) {
                this.resetScan()
            }

            NeoLog.i(
                logTag,
                "need check ota mode "
            )
            // checkBluetoothAddress validates the address format before getRemoteDevice, which
            // throws on a malformed address. The device name then tells whether the jacket came up
            // in OTA mode.
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                val device = bluetoothAdapter.getRemoteDevice(address)
                val deviceName = device.name
                if ("PPlusOTA" == deviceName) {
                    NeoLog.i(
                        logTag,
                        "ota mode ,do push ota"
                    )
                    this.otaPushing = true

                    DeviceEventReporter.reportOtaStarting(
                        this.deviceType, this.currAddress, this.oldVersion,
                        this.newVersion
                    )
                    runOnUiThread {
                        this.showPushOTAProgressDialog()
                    }
                    // With a firmware file already on disk the push starts at once: the state
                    // becomes OTA_PENDING and OtaStatusEvent 7 is posted, which onOtaStatusChange
                    // turns into OTA_PUSH and presenter.connectDevice. Otherwise the file is
                    // downloaded first. A failed download or a missing network drops the link,
                    // closes the progress dialog and shows a toast.
                    val businessFile: File? = OtaFileStore.getFile(this.deviceType)
                    if (businessFile != null && businessFile.exists()) {
                        otaPushStatus = OTA_PENDING
                        OtaStatusEvent.post(7)
                    } else {
                        val networkConnected: Boolean =
                            NetworkUtils.isNetworkConnected(this.getBaseContext())
                        if (networkConnected) {
                            presenter?.downloadOtaFile { status: Boolean ->
                                if (status) {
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
                    // Returning here leaves isConn and the controls untouched while the device is
                    // in OTA mode.
                    return
                }
            }
        } else if (otaPushStatus == OTA_PENDING) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            val device = bluetoothAdapter.getRemoteDevice(address)
            val deviceName = device.name
            // While OTA_PENDING, a device that comes back under its normal name means the update
            // did not take. The progress dialog becomes the failure dialog, the state returns to
            // OTA_INIT, and execution continues into the normal connected path.
            if ("PPlusOTA" != deviceName) {
                if (this.otaProgressShowing) {
                    runOnUiThread {
                        this.dismissDialog()
                        this.showPushOTAFailedDialog()
                    }
                }
                otaPushStatus = OTA_INIT
            }
        } else if (otaPushStatus == OTA_UNKNOWN) {
            // An unknown update outcome is cleared by dropping the link and resetting to OTA_INIT;
            // no UI is touched.
            presenter?.disconnect()
            otaPushStatus = OTA_INIT
            return
        }
        otaPushing = false
        runOnUiThread {
            NeoLog.i(
                logTag,
                "jackAty onConnected,ota push status[$otaPushStatus]"
            )

            // 检查当前连接状态
            if (!isConn) {
                // The connected toast appears only on a change from disconnected, not on repeated
                // callbacks.
                getStringValue(R.string.jacket3_connected).showToast()
            }
            isConn = true
            this.refreshView()
            // Fan and super mode controls stay locked while auto temperature control is stored as
            // on; the light card, the output row and the auto-temperature items are enabled.
            this.setFanControlsEnabled(!this.isJacketAutoTempControl)
            this.setAutoTempItemsEnabled(true)
            this.setAutoTempViewsEnabled(!this.isJacketAutoTempControl)
            this.setSwitchEnabled(true)
            this.setOutputViewEnabled(true)
            // After a successful push the version is read from the device. OTA_SUCCESS_NEED_REPORT
            // then makes onSoftwareVersion judge and report the outcome.
            if (otaPushStatus == OTA_SUCCESS) {
                NeoLog.i(
                    logTag,
                    "force read soft version"
                )
                presenter?.readSoftwareVersion()
                otaPushStatus = OTA_SUCCESS_NEED_REPORT
            }
        }
    }

    /**
     * The order of steps matters. binding comes first because everything below touches views. The
     * launcher is registered here because registerForActivityResult must be called before the
     * activity starts. currAddress is read from the K_ADDRESS extra, keeping the old value when
     * the extra is absent, before obtainJacketManager looks the manager up by that address. The
     * presenter must exist before isConn is taken from it and before the listener is registered.
     */
    override fun onCreated() {
        super.onCreated()
        val root = this.getContentRoot()!!

        // 初始化 View Binding
        binding = ActivityJacket6Binding.bind(root)

        this.permissionLauncher =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode != RESULT_OK) {
                    val appContext = ContextHolder.getContext()
                    // 判断之前的权限是否已经打开
                    if (PermissionHelper.isBluetoothAdminAllowed(appContext)) {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                    }
                } else {
                    if (connectMode == 0) {
                        presenter?.connect(this@Jacket6ProActivityV3.currAddress)
                    } else {
                        presenter?.stopPairing()
                    }
                }
            }

        this.currAddress = getIntent().getStringExtra("K_ADDRESS")
            ?: this@Jacket6ProActivityV3.currAddress
        binding.tvAddress.setText(this.currAddress)
        binding.tvAddress.setVisibility(View.GONE)
        this.presenter =
            Jacket3PresenterImlV2(this, this.deviceType, this.obtainJacketManager())
        val address: String? =
            this.presenter?.jacketManager?.getCurrAddress()
        NeoLog.i(logTag, "onCreate address $address")
        this.isConn = this.presenter?.isConnected() ?: false
        BluetoothApi.getBluetoothFile(this.deviceType)
        this.initActionBar()
        this.initView()
        if (this.presenter?.isOtaEnabled() == false) {
            this.presenter?.autoConnect()
        }
        this.presenter?.registerListener(this)
        this.presenter?.autoConnect()
        DeviceEventReporter.reportDeviceEvent(this.deviceType, false)
    }

    override fun onDestroy() {
        NeoLog.d(logTag, " onDestroy ")
        // The dialog is dismissed before the window goes away, and the listener is removed before
        // the base class tears down.
        dismissDialog()
        this.presenter?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Outside OTA_PENDING, every reading returns to its no-data value so stale values are neither
     * shown nor compared. An open progress dialog becomes the failure dialog, the controls are
     * disabled, and the OTA state chooses the follow-up: OTA_SUCCESS calls autoConnect, OTA_FAIL
     * and OTA_FAIL_NEED_REPORT reconnect to currAddress, and other states wait.
     */
    override fun onDisconnected(address: String) {
        runOnUiThread {
            if (this::binding.isInitialized) {
                binding.btnConnect.setText(getStringValue(R.string.connect))
            }
        }

        // Ota模式中非push模式 当蓝牙地址已经在ota模式点亮 且未连接上时 会断开连接 切换下一个地址
        if (otaPushStatus == OTA_PENDING) {
            NeoLog.i(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")
            this.scheduleReconnect()
            return
        }

        runOnUiThread {
            isConn = false

            // 清除所有状态数据
            hallState = UNKNOWN
            fanLevel = UNKNOWN
            lightBytes = JacketProtocol.EMPTY_BYTES
            temperature = UNKNOWN
            softwareVersion = ""
            outputHasLoad = -1
            overclockingMode = UNKNOWN

            // 固件升级相关处理
            if (otaProgressShowing) {
                this.dismissDialog()
                this.showPushOTAFailedDialog()
            }

            // 刷新UI，显示未连接状态
            this.refreshView()
            this.setFanControlsEnabled(false)
            this.setAutoTempItemsEnabled(false)
            this.setAutoTempViewsEnabled(false)
            this.setSwitchEnabled(false)
            this.setOutputViewEnabled(false)

            // 记录状态
            NeoLog.i(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")

            // 从 OTA 进入连接的异常流程处理
            when (otaPushStatus) {
                OTA_PENDING -> {}
                OTA_SUCCESS -> {
                    presenter?.autoConnect()
                }

                OTA_FAIL -> {
                    presenter?.reconnect(this.currAddress)
                }

                OTA_SUCCESS_NEED_REPORT -> {}
                OTA_FAIL_NEED_REPORT -> {
                    presenter?.reconnect(this.currAddress)
                }

                OTA_PENDING_TRY -> {}
                OTA_PUSH -> {}
                OTA_UNKNOWN -> {}
                OTA_INIT -> {}
                else -> {}
            }
        }
    }

    override fun onFanLevelRead(value: ByteArray) {
        super<DeviceListenerV2>.onFanLevelRead(value)
    }

    override fun onFanRead(value: ByteArray) {
        // The first byte is read as a signed value, so 0x3C gives 60. Bytes above 0x7F come out
        // negative, and refreshFanView treats them as below the minimum.
        fanLevel = value[0].toInt()
        refreshView()
    }

    override fun onFanLimit(value: Int) {
        super<DeviceListenerV2>.onFanLimit(value)
    }

    override fun onFanPower(value: Int) {
        super<DeviceListenerV2>.onFanPower(value)
    }

    override fun onFanSpeed(value: Int) {
        super<DeviceListenerV2>.onFanSpeed(value)
    }

    /**
     * Starts or stops the automatic fan through the presenter, and locks the slider and super mode
     * while it is on.
     */
    open fun refreshFanAutoControlUI(open: Boolean) {
        if (open) {
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanControlsEnabled(!open)
        setAutoTempViewsEnabled(!open)
    }

    /**
     * Runs on the UI thread, syncs the lock state, then maps fanLevel to a slider index. Values
     * out of range are corrected on both sides: 95 shows the index for 80 and writes 80, and 30
     * shows the index for 40 and writes 40. UNKNOWN leaves the slider as it is. setProgress can
     * call onProgressChanged with fromUser false, and that listener writes only when the mapped
     * value differs from fanLevel.
     */
    open fun refreshFanView() {
        runOnUiThread { // 1. 设置风扇控制区域的启用状态
            this.setFanControlsEnabled(!this.isJacketAutoTempControl)
            this.setAutoTempViewsEnabled(!this.isJacketAutoTempControl)

            val binding = binding
            when (fanLevel) {
                UNKNOWN -> {
                    NeoLog.i(
                        logTag,
                        "fan unknown $fanLevel"
                    )
                }

                in FAN_MIN_LEVEL..FAN_MAX_LEVEL -> {
                    val progress =
                        Jacket6ProManagerV2.getBandIndex(fanLevel)
                    binding.tickDivider.currentActiveIndex = progress
                    binding.sbFan.setProgress(progress)
                }

                else -> {
                    if (fanLevel > FAN_MAX_LEVEL) {
                        // 超出范围：回到 80
                        NeoLog.i(
                            logTag,
                            "err fan $fanLevel"
                        )

                        val progress =
                            Jacket6ProManagerV2.getBandIndex(FAN_MAX_LEVEL)
                        binding.tickDivider.currentActiveIndex = progress
                        binding.sbFan.setProgress(progress)
                        // 回写协议
                        presenter?.writeFanSpeed(
                            byteArrayOf(FAN_MAX_LEVEL.toByte())
                        )
                    } else {
                        // 小于最小有效档位的兜底逻辑
                        NeoLog.i(
                            logTag,
                            "err fan $fanLevel"
                        )
                        val minProgress =
                            Jacket6ProManagerV2.getBandIndex(FAN_MIN_LEVEL)
                        binding.tickDivider.currentActiveIndex = minProgress
                        binding.sbFan.setProgress(minProgress)
                        presenter?.writeFanSpeed(
                            byteArrayOf(FAN_MIN_LEVEL.toByte())
                        )
                    }
                }
            }
        }
    }

    /**
     * Classifies lightBytes with the JacketProtocol checks in this order and puts the matching
     * label in rdLampMode. Bytes that match none are replaced on the device with RESPONSE_TYPE_1,
     * and the label stays blank. A light array with no bytes only logs, so nothing is sent for it.
     */
    protected open fun refreshLightModeView() {
        val text: String = when {
            JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(R.string.light_colorful)
            JacketProtocol.run { lightBytes.isFanType() } || JacketProtocol.run { lightBytes.isLightType() } -> getStringValue(R.string.light_breathe)
            JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(R.string.light_all_on)
            JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(R.string.switch_off)
            else -> {
                if (lightBytes.isEmpty()) {
                    NeoLog.d(
                        logTag,
                        "light is null , do nothing"
                    )
                } else {
                    NeoLog.d(
                        logTag,
                        "light send default , because " + lightBytes[0]
                    )
                    presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                }
                ""
            }
        }

        binding.rdLampMode.text = text
    }

    protected open fun refreshOutputHasLoad() {
        val addition = " Thread.currentThread().nam=${Thread.currentThread().name}"
        NeoLog.i(
            logTag,
            "refreshOutputHasLoad outputHasLoad=" + (byteArrayOf(outputHasLoad)).toHexString() + addition
        )
        val msg = "outputHasLoad变化 " + (
            byteArrayOf(
                lastOutputHasLoad
            )
        ).toHexString() + " => " + (byteArrayOf(outputHasLoad)).toHexString()
        NeoLog.i(logTag, "refreshOutputHasLoad $msg")
        // otaStatusChanged is true when the byte differs from the last handled one; only then is
        // the device asked again for the overclocking mode.
        var otaStatusChanged = false
        if (lastOutputHasLoad != outputHasLoad) {
            lastOutputHasLoad = outputHasLoad
            otaStatusChanged = true
        }

        // Signed byte values: 0x80 and 0x81 read as -128 and -127. Those two and 1 check the
        // temperature switch and uncheck super mode; 0 unchecks the temperature switch; -1 and
        // other values change nothing. The preference is not touched, and the updates go through
        // lifecycleScope so they run on the main thread.
        when (outputHasLoad.toInt()) {
            -128 -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(true)
                    binding.swSuperMode.setCheckedSilently(false)
                }
            }

            -127 -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(true)
                    binding.swSuperMode.setCheckedSilently(false)
                }
            }

            0 -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(false)
                }
            }

            1 -> {
                lifecycleScope.launch {
                    binding.swTempControl.setCheckedSilently(true)
                    binding.swSuperMode.setCheckedSilently(false)
                }
            }
        }
        if (otaStatusChanged) {
            NeoLog.i(
                logTag,
                "refreshOutputHasLoad $msg 查询超频模式"
            )
            presenter?.readOverclockingMode()
        }
    }

    override fun onOutputHasLoad(value: ByteArray) {
        NeoLog.i(logTag, "onOutputHasLoad " + value.toHexString())
        // A repeated value is dropped here, so this path refreshes only on a change; refreshView
        // still calls refreshOutputHasLoad on every redraw.
        if (outputHasLoad == value[0]) {
            NeoLog.i(
                logTag,
                "onOutputHasLoad " + value.toHexString() + " 没有变化 直接忽略"
            )
            return
        }

        outputHasLoad = value[0]

        this.refreshOutputHasLoad()
    }

    override fun onLightRead(value: ByteArray) {
        NeoLog.d(logTag, "on light read [" + value.toHexString() + "]")
        // The setter logs the new bytes, and refreshView then relabels the light card, possibly
        // writing the default mode.
        this.lightBytes = value
        this.refreshView()
    }

    override fun onLightSpeed(value: ByteArray) {
    }

    /**
     * Shows the first byte as a signed temperature, so 0x1E shows 30°. Both the field and the
     * label are set inside the coroutine on the main thread.
     */
    override fun onTemperature(value: ByteArray) {
        this.lifecycleScope.launch {
            val binding = binding
            val newTemperature: Int = value[0].toInt()
            if (newTemperature != UNKNOWN) {
                NeoLog.i(logTag, "onTemp changed [$newTemperature]")
                this@Jacket6ProActivityV3.temperature = newTemperature
                binding.tvTemp?.setText("$temperature°")
            }
        }
    }

    override fun onReadTemperatureWarning(value: ByteArray) {
        super<DeviceListenerV2>.onReadTemperatureWarning(value)
    }

    override fun onNotifyTemperatureWarning(value: ByteArray) {
        super<DeviceListenerV2>.onNotifyTemperatureWarning(value)
    }

    /**
     * Only 0 and 1 redraw the super mode views; UNKNOWN after a disconnect leaves them as they
     * are.
     */
    protected open fun refreshOverClockingMode() {
        when (overclockingMode) {
            0 -> {
                this.refreshOverClockingModeView(false)
            }

            1 -> {
                this.refreshOverClockingModeView(true)
            }
        }
    }

    override fun onOverclockingModeRead(value: ByteArray) {
        NeoLog.i(
            logTag,
            "onOverclockingModeRead " + value.toHexString()
        )
        // This read updates only the overclocking views; refreshView is not called.
        overclockingMode = value[0].toInt()
        this.refreshOverClockingMode()
    }

    override fun onHallRead(value: ByteArray) {
        // Any hall value triggers a full redraw, and updateHallSwitch may answer it with a write.
        hallState = value[0].toInt()
        this.refreshView()
    }

    override fun onHardwareVersion(version: String) {
    }

    /**
     * A version read while OTA_SUCCESS_NEED_REPORT that is not served from cache closes the
     * update. The version is confirmed with the presenter, the state returns to OTA_INIT, and
     * success is reported only if it equals newVersion. Example: 1.2 offered and 1.1 reported
     * gives reportOtaFail. Every version, cached or not, is saved for currAddress.
     */
    override fun onSoftwareVersion(version: String, isFromCache: Boolean) {
        NeoLog.i(logTag, "on software version $version isFromCache:$isFromCache")
        this.softwareVersion = version
        this.refreshView()
        NeoLog.i(logTag, "ota push status [$otaPushStatus]")
        if (otaPushStatus == OTA_SUCCESS_NEED_REPORT && !isFromCache) {
            presenter?.confirmOtaVersion(version)
            otaPushStatus = OTA_INIT
            if (softwareVersion == newVersion) {
                DeviceEventReporter.reportOtaSuccess(
                    this.deviceType, this.currAddress, this.oldVersion,
                    this.newVersion
                )
            } else {
                DeviceEventReporter.reportOtaFail(
                    this.deviceType, this.currAddress, this.oldVersion,
                    this.newVersion
                )
            }
        }
        presenter?.saveSoftwareVersion(version, this.currAddress)
    }

    /**
     * Updates the bar while the dialog is up, and opens the dialog for progress 0..99 if it is not
     * showing. The check is repeated inside the UI block because the flag can change between
     * posting and running. Every call is reported with the percent as a string.
     */
    override fun onPushOTAProgress(percent: Int) {
        NeoLog.d(
            logTag,
            "onPushOTAProgress percent=$percent"
        )
        if (otaProgressBar != null) {
            runOnUiThread {
                otaProgressBar?.setProgress(percent)
            }
        }
        if (percent >= 0 && percent < 100 && !otaProgressShowing) {
            NeoLog.d(
                logTag,
                "onPushOTAProgress showPushOTAProgressDialog"
            )
            runOnUiThread {
                if (percent >= 0 && percent < 100 && !otaProgressShowing) {
                    this.showPushOTAProgressDialog()
                }
            }
        }
        DeviceEventReporter.reportOtaPushing(
            this.deviceType, this.currAddress, this.oldVersion,
            this.newVersion, mutableMapOf<String, Any>("percent" to percent.toString())
        )
    }

    override fun onPushOTAFailed() {
        // Each assignment below goes through the setter and is logged. presenter.reportOtaFailed() runs
        // while the state is OTA_FAIL_NEED_REPORT, and the state is OTA_INIT once the block ends.
        NeoLog.i(logTag, "onPushOTAFailed " + Exception("called").stackTraceToString())
        otaPushStatus = OTA_FAIL
        runOnUiThread {
            this.showPushOTAFailedDialog()
            otaPushStatus = OTA_FAIL_NEED_REPORT
            presenter?.reportOtaFailed()
            otaPushStatus = OTA_INIT
            DeviceEventReporter.reportOtaFail(
                this.deviceType, this.currAddress, this.oldVersion,
                this.newVersion
            )
        }
        // The reconnect to the same address is requested here, outside the UI block.
        presenter?.reconnect(this.currAddress)
    }

    override fun onPushOTASuccess() {
        // OTA_SUCCESS makes the next onDisconnected call autoConnect, and the next onConnected
        // read the version for the final report.
        otaPushStatus = OTA_SUCCESS
        NeoLog.i(logTag, "on push ota success ")
        runOnUiThread { this.showPushOtaSuccessDialog() }
    }

    /**
     * EventBus delivers these on the main thread. Status 6 waits for the device to come back
     * (OTA_PENDING) and drops the link. Status 7 moves a pending update into OTA_PUSH and connects
     * for the push, and is ignored in any other state. Status 9 ends the update: it renames the
     * device's entry to the address OtaAddressUtil.getNewAddress derives, then reconnects there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtaStatusChange(event: OtaStatusEvent) {
        NeoLog.i(logTag, "onOtaStatusChange " + event.status)
        when (event.status) {
            6 -> {
                otaPushStatus = OTA_PENDING
                presenter?.disconnect()
            }

            7 -> {
                if (otaPushStatus == OTA_PENDING) {
                    otaPushStatus = OTA_PUSH
                    presenter?.connectDevice(this.deviceType)
                }
            }

            9 -> {
                otaPushStatus = OTA_INIT
                val oldAddress: String = currAddress
                val newAddress: String? = OtaAddressUtil.getNewAddress(oldAddress)
                AllDeviceManager.renameDeviceAddress(oldAddress, newAddress!!)
                presenter?.disconnect()
                presenter?.reconnect(newAddress)
            }
        }
    }

    /**
     * Handles the device's echo of a write. Byte 0 names the field (1 hall, 2 fan, 3 light, 4
     * temperature), and the rest carries the value. A value that differs from the stored one is
     * logged as a failed write and then adopted. Example: [2, 50] with fanLevel 60 logs and sets
     * fanLevel to 50. Type 4 returns early, so temperature echoes do not trigger refreshView.
     */
    override fun onStatusChange(value: ByteArray) {
        when (value[0].toInt()) {
            1 -> {
                val hall: Int = value[1].toInt()
                if (hallState != hall) {
                    Log.e(logTag, "hall write failure")
                    hallState = hall
                }
            }

            2 -> {
                val fan: Int = value[1].toInt()
                if (fanLevel != fan) {
                    Log.e(logTag, "fan write failure")
                    fanLevel = fan
                }
            }

            3 -> {
                val light = value.sliceArray(1..<value.size)
                if (!lightBytes.contentEquals(light)) {
                    Log.e(logTag, "light write failure")
                    lightBytes = light
                }
            }

            4 -> {
                val temp: Int = value[1].toInt()
                if (temperature != temp) {
                    temperature = temp
                }
                return
            }
        }
        this.refreshView()
    }

    override fun onResume() {
        super.onResume()
        NeoLog.i(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        NeoLog.i(logTag, "onPause")
    }

    /**
     * Initializes the presenter and registers this listener on every start. 200 ms later,
     * presenter.stop() is called if there is still no connection.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.i(logTag, " onStart ")
        this.presenter?.initialize(this)
        this.presenter?.registerListener(this)
        // 仅在未连接时停止
        postDelayedOnMainThread(200L) {
            if (presenter?.isConnected() == false) {
                presenter?.stop()
            }
        }
    }

    override fun onStop() {
        NeoLog.d(logTag, " onStop ")
        // Only the state receiver is dropped here; the device listener stays registered until
        // onGameKeyChange or onDestroy.
        this.presenter?.unregisterStateReceiver(this)
        super.onStop()
    }

    protected open fun goLightSettingActivity() {
        // Whether the bar is the landscape one is passed on to the settings screen along with the
        // current light bytes, temperature and address.
        val fromLand = binding.actionBar.isLandscape()
        openJacket6ProSettingV4(
            this, fromLand, lightBytes, temperature,
            currAddress
        )
    }

    /**
     * Must stay in step with isJacketAutoTempControl, because the UI reads the setting back from
     * there.
     */
    protected open fun putJacketAutoTempControl(open: Boolean) {
        JacketPrefs.setJacket6ProTempControl(open)
    }

    /**
     * Dims and disables every tagged view under the operation root.
     */
    protected open fun setViewAlpha(alpha: Float) {
        applyAlphaToDisabledViews(binding.llOperationRoot, alpha)
    }

    fun showAutoTempControlToast() {
        getStringValue(R.string.auto_temp_control_open_toast).showToast()
    }

    /**
     * 切换自动温控开关
     */
    open fun switchAutoTempControl(isOnlyRefreshFanAutoControlUI: Boolean) {
        // Reads the switch itself; the argument is not used. The scenario flag is true when the
        // switch already matches the stored setting. The setting is stored before refreshFanView,
        // which reads it back, so the fan views follow the new value. The write to the device and
        // the event report come last.
        val open = binding.swTempControl?.isChecked() ?: false
        checkAndCloseScenario(open == this.isJacketAutoTempControl)
        NeoLog.i(
            logTag,
            "switch click isChecked[$open]"
        )

        this.putJacketAutoTempControl(open)

        // 刷新UI状态（设置启用/禁用）
        this.refreshFanAutoControlUI(open)

        this.refreshFanView()
        presenter?.writeAutoTempControl(open)

        if (open) {
            this.showAutoTempControlToast()
        }

        DeviceEventReporter.reportAutoTempSwitch(
            this.deviceType, this.currAddress, open
        )
    }
}

/**
 * 输出已带负载时提示，并关闭温控开关
 */
internal fun Jacket6ProActivityV3.showOutputHasLoadTipsUnchecked(tips: Boolean) {
    // The toast appears only when tips is true; the temperature switch is unchecked either way.
    if (tips) {
        ToastUtils.show(getStringValue(R.string.output_has_load_tips))
    }
    binding.swTempControl.setCheckedSilently(false)
}

/**
 * 输出已带负载时提示，打开温控开关并关闭超级模式开关
 */
internal fun Jacket6ProActivityV3.showOutputHasLoadTipsChecked(tips: Boolean) {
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
internal class AutoTempPermissionCallback(val activity: Jacket6ProActivityV3) :
    PermissionCallback {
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
@SuppressLint("MissingPermission")
internal class TargetScanCallback(
    private val activity: Jacket6ProActivityV3,
    private val targetAddress: String?
) : ScanCallback() {
    /**
     * Each result is compared, ignoring case, with currAddress (the address before the update) and
     * with the expected new address. Finding the old address means the device came back without
     * switching: if the progress dialog is up, the state is set to OTA_FAIL and the failure dialog
     * is shown, then the old address is reconnected. Finding the target reconnects to it.
     */
    override fun onBatchScanResults(result: MutableList<ScanResult>?) {
        super.onBatchScanResults(result)
        result?.forEach {
            val address = it.device?.address
            //扫描到的是当前地址
            if (address.equals(activity.currAddress, true)) {
                activity.resetScan()
                runOnUiThread {
                    if (activity.otaProgressShowing) {
                        activity.otaPushStatus = 2
                        activity.dismissDialog()
                        activity.showPushOTAFailedDialog()
                    }
                    activity.getPresenter()?.reconnect(activity.currAddress)
                }
            }
            //扫描到的是目标地址
            else if (address.equals(targetAddress, true)) {
                activity.resetScan()
                runOnUiThread {
                    activity.getPresenter()?.reconnect(targetAddress!!)

                }
            }
        }
    }

    /**
     * A failed scan still tries the target address directly.
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        activity.resetScan()
        runOnUiThread {
            activity.getPresenter()?.reconnect(targetAddress!!)
        }
    }

    /**
     * Same matching as the batch handler, for a single result.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val address = result?.device?.address
        //扫描到的是当前地址
        if (address.equals(activity.currAddress, true)) {
            activity.resetScan()
            runOnUiThread {
                if (activity.otaProgressShowing) {
                    activity.otaPushStatus = 2
                    activity.dismissDialog()
                    activity.showPushOTAFailedDialog()
                }
                activity.getPresenter()?.reconnect(activity.currAddress)
            }
        }
        //扫描到的是目标地址
        else if (address.equals(targetAddress, true)) {
            activity.resetScan()
            runOnUiThread {
                activity.getPresenter()?.reconnect(targetAddress!!)

            }
        }
    }
}
