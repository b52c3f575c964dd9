/*
 * Drives the screen for one jacket accessory reached over Bluetooth LE. onCreated picks or builds
 * the JacketManagerV2 cached for the address in AllDeviceManager.bleManagers, wraps it in a
 * JacketPresenterImlV2 and registers this activity for its callbacks. The read and status
 * callbacks store values in the state fields and then call refreshView, which redraws buttons,
 * radio groups and the lamp label from those fields. User input goes the other way, through radio
 * listeners and onClick, into presenter commands and DeviceEventReporter events. Firmware updates
 * run as a small state machine in otaPushStatus, spread over hasNewOta, the push callbacks,
 * onConnected and onSoftwareVersion, with one dialog slot shared by all OTA dialogs.
 */
package cn.dradaria.device.ui2.jacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import ota.controller.OtaController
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
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.JacketActivityBinding
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.utils.AutoOtaDialogState
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.isFastClick
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openJacketSetting
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.launch

open class JacketActivityV2 : BaseMVPActivity<JacketController>(), OtaController, View.OnClickListener {

    /**
     * While true, the hall radio listeners ignore check changes, so checkHall can set the radios
     * from device state without sending a command back to the jacket.
     */
    private var hallUpdating = false
    /**
     * Same guard for the fan radios; checkFan raises and clears it.
     */
    private var fanUpdating = false

    /**
     * Builder and dialog for the single OTA dialog currently open. showOtaSuccessDialog,
     * showPushOTAFailedDialog and showPushOTAProgressDialog close the previous one through
     * dismissDialog before replacing it.
     */
    private var dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var dialog: NubiaAlertDialog? = null
    private var progressBar: CircleProgressBar? = null
    /**
     * Each flag blocks a second copy of its dialog. It is set when the dialog is built and cleared
     * by that dialog's dismiss or cancel listener, or by its confirm button.
     */
    private var progressDialogShowing = false
    private var failedDialogShowing = false
    private var successDialogShowing = false
    private var newOtaDialogShowing = false
    /**
     * State for the device-name tap gesture in onClick. lastTapTime stays at the first tap of a
     * run, so the 2000 ms window is measured from that first tap, not from the previous one.
     */
    private var lastTapTime: Long = 0
    private var tapCount = 0
    /**
     * Last known link state. onConnected shows the connected toast only when this was false.
     * hasNewOta, the OTA row and the new-version dialog refuse to start an update while it is
     * false.
     */
    private var connected = false
    private var otaPushStatus = 0//1-push success 2-push failed 3-re read version 4-connect failed restore version
    private var upgradeType = 0 //1-强制更新 0-不强制

    private val device = Device.JACKET
    /**
     * Values read from the jacket. They stay UNKNOWN until the first read and return to it after a
     * disconnect; refreshView has no hall or fan case for that value.
     */
    private var hallStatus = UNKNOWN
    private var fanStatus = UNKNOWN
    private var lightStatus = UNKNOWN
    private var temperature = UNKNOWN
    /**
     * softwareVersion is the version last read. oldVersion and newVersion come from hasNewOta;
     * they feed the OTA event reports and the success test in onSoftwareVersion.
     */
    private var softwareVersion = ""
    private var oldVersion = ""
    private var newVersion = ""
    private var otaDescription: String? = ""
    /**
     * Starts from the intent extra. onConnected overwrites it with the address the link reports,
     * and later connects and reports use that value.
     */
    private var address = ""
    /**
     * Assigned in onCreated. onConnected and onDisconnected check isInitialized before touching
     * it.
     */
    private lateinit var binding: JacketActivityBinding

    val temperatureDes: String
        get() = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_jacket_v2
    }

    override fun onCreated() {
        // Bound first because everything below, including initView and refreshView, reads views
        // through this binding.
        binding = JacketActivityBinding.bind(getContentRoot()!!)
        // Registered during creation because the Activity Result API requires registration before
        // the activity is started. connect() launches the system Bluetooth enable request through
        // it. An OK result connects to the stored address; any other result shows a toast.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                // With the Bluetooth admin permission held, the failure toast is the open-failed
                // one. Without the permission, the toast points at the missing permission instead.
                if (PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getContext())) {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                } else {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                }
            } else {
                presenter?.connectNow(address)
            }
        }
        // If the extra is absent, the elvis keeps the current value, the empty default.
        address = intent.getStringExtra("K_ADDRESS") ?: address
        val finalAddress = address
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${JacketManagerV2::class.simpleName}, address=$finalAddress"
        )
        // App-wide manager cache keyed by address. The steps below make sure the entry finally
        // used is a live JacketManagerV2.
        var cached = AllDeviceManager.bleManagers[finalAddress] as BaseBLEManagerV2<*, *>?
        val cachedManager = cached?.javaClass?.simpleName
        val cachedDeviceType = cached?.getDeviceType()
        val isReleased = cached?.isReleased()
        NeoLog.info(
            "AllDeviceManager", "obtainJacketManager: " +
                    "cachedManager=$cachedManager, " +
                    "cachedDeviceType=$cachedDeviceType, " +
                    "isReleased=$isReleased"
        )
        // A manager of another class under this address is released and dropped, so that the
        // creation step below puts a new JacketManagerV2 in its place.
        if (cached != null && cached !is JacketManagerV2) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${JacketManagerV2::class.simpleName}, actual=${cached.javaClass.simpleName}, release old"
            )
            cached.release()
            cached = null
        }
        if (cached != null) {
            // A manager that already reports itself released is only dropped from the local
            // variable, not released a second time.
            if (cached.isReleased()) {
                NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
                cached = null
            }
        }

        // The subject is JacketManagerV2::class, so the JacketManagerV2 branch is the one matched.
        when (JacketManagerV2::class) {
            JacketManagerV2::class -> {
                // After the checks above, cached is either null or a live JacketManagerV2. A
                // manager is therefore created only when nothing usable was cached. It is written
                // back to the map so later lookups of the same address get this instance.
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = JacketManagerV2.create(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket2ManagerV2::class -> {
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket2ManagerV2.valueOf(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket5ManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5 branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket5ManagerV2.create(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket6ProManagerV2.newInstance(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket6ProPlusManagerV2.getInstance(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket8ProManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket8ProManagerV2.getInstance(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket6ManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET6 branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket6ManagerV2.create(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket5LiteManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket5LiteManagerV2.createWithAddress(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket4ManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET4 branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket4ManagerV2.create(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }

            Jacket3ManagerV2::class -> {
                if (cached?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn(
                        "AllDeviceManager",
                        "obtainJacketManager: JACKET3 branch, cachedDeviceType=${cached?.getDeviceType()} mismatch, reset"
                    )
                    cached = null
                }
                if (cached == null || cached !is JacketManagerV2) {
                    val createManager = Jacket3ManagerV2.createForAddress(finalAddress)
                    cached = createManager
                    AllDeviceManager.bleManagers[finalAddress] = createManager
                }
            }
        }
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${cached?.javaClass?.simpleName}, deviceType=${cached?.getDeviceType()}, address=$finalAddress"
        )
        // By here cached holds a JacketManagerV2, so the cast holds. The presenter gets this
        // activity as its view.
        val manager = cached as JacketManagerV2
        presenter = JacketPresenterImlV2(this, manager)
        // Seeds the link flag from the presenter, so the first onConnected does not show the
        // connected toast when the link was already up.
        connected = presenter?.isConnected() ?: false
        BluetoothApi.getBluetoothFile(Device.JACKET)
        initActionBar()
        initView()
        // A scan is started only when isSupported() returns false.
        if (presenter != null && !presenter!!.isSupported()) {
            presenter?.startScan()
        }
        // Registers this activity for BLE callbacks. onStart repeats the registration after each
        // stop.
        presenter?.addBlECallback(this, true)
        // Asks for an OTA check right away; its outcome comes back through hasNewOta.
        presenter?.forceOtaCheck()
        DeviceEventReporter.reportDeviceEvent(device, false)
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")
        // Re-initialises the presenter with this activity on every start, pairing with the
        // unregister in onStop.
        presenter?.initialize(this)
        presenter?.addBlECallback(this, true)
        // After 200 ms, and only if the presenter is still disconnected, reconnects to the last
        // address. A connection that came up in the meantime is left alone.
        postDelayedOnMainThread(200) {
            if (presenter != null && !presenter!!.isConnected()) {
                presenter?.connectLastAddress()
            }
        }
    }

    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        presenter?.unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
    }

    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        // Closes any open dialog before the window goes away, then removes the BLE callback so no
        // further events reach this activity.
        dismissDialog()
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    /**
     * Reached when the device-name tap count hits five. Zeroing both counters means another full
     * run of five taps is needed to send the test commands again.
     */
    private fun resetTapState() {
        lastTapTime = 0
        tapCount = 0
        presenter?.sendTestCommands()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.btnConnect.setOnClickListener(this)
        binding.btnDisconnect.setOnClickListener(this)
        // In fanStatus, 1 is weak and 2 is strong, while the fan reports use 0 for weak and 1 for
        // strong. A change made by checkFan itself is dropped by the fanUpdating check. Only a
        // user check goes on to mark the radio, call the presenter and report the event.
        binding.rdFanWeak.setOnCheckedChangeListener { _, isChecked ->
            NeoLog.info(logTag, "rd_fan_weak $isChecked")
            if (fanUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                checkFan(R.id.rd_fan_weak)
                // ensureManagerReady receives whether the chosen level already equals the last
                // read fan level.
                ensureManagerReady(fanStatus == 1)
                presenter?.setFanLow()
                DeviceEventReporter.reportDeviceCardFan(device, address, 0)
            }
        }
        binding.rdFanStrong.setOnCheckedChangeListener { _, isChecked ->
            NeoLog.info(logTag, "rd_fan_strong $isChecked")
            if (fanUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                checkFan(R.id.rd_fan_strong)
                ensureManagerReady(fanStatus == 2)
                presenter?.setFanHigh()
                DeviceEventReporter.reportDeviceCardFan(device, address, 1)
            }
        }
        // Hall radios map to hallStatus 1 auto, 2 on and 3 off, and to report indices 0, 1 and 2.
        // The same hallUpdating guard drops changes made by checkHall.
        binding.rdHallAuto.setOnCheckedChangeListener { _, isChecked ->
            if (hallUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                checkHall(R.id.rd_hall_auto)
                ensureManagerReady(hallStatus == 1)
                presenter?.setHallAuto()
                DeviceEventReporter.reportSwitchClick(device, address, 0)
            }
        }
        binding.rdHallOn.setOnCheckedChangeListener { _, isChecked ->
            if (hallUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                checkHall(R.id.rd_hall_on)
                ensureManagerReady(hallStatus == 2)
                presenter?.setHallOn()
                DeviceEventReporter.reportSwitchClick(device, address, 1)
            }
        }
        binding.rdHallOff.setOnCheckedChangeListener { _, isChecked ->
            if (hallUpdating) return@setOnCheckedChangeListener
            if (isChecked) {
                checkHall(R.id.rd_hall_off)
                ensureManagerReady(hallStatus == 3)
                presenter?.setHallOff()
                DeviceEventReporter.reportSwitchClick(device, address, 2)
            }
        }
        // The lamp label is empty until refreshView maps a known lightStatus to a description, so
        // the settings screen opens only after a light state has been read. It is passed whether
        // the action bar has a right view, the current lightStatus and the address.
        binding.llLamp.setOnClickListener {
            val lampName = binding.rdLampMode.text
            if (lampName.isNotEmpty()) {
                openJacketSetting(this, binding.actionBar.hasRightView(), lightStatus, address)
                DeviceEventReporter.reportLightingEnter(device, address)
            }
        }
        binding.llOta.setOnClickListener(this)
        // Returning true on ACTION_UP consumes the release when isFastClick reports a fast repeat,
        // so the switch neither toggles nor fires its click listener. Every other event passes
        // through.
        binding.swTempControl.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // 当手指抬起时检测是否为快速点击
                val isFastClick = isFastClick()
                NeoLog.info(logTag, "swTempControl click $isFastClick")
                return@setOnTouchListener isFastClick
            }
            false // 不拦截其他事件
        }
        // Turning the switch on first asks for notification permission. AutoTempPermissionListener
        // applies the change when granted, or flips the switch back when denied or cancelled.
        // Turning it off applies at once.
        binding.swTempControl.setOnClickListener {
            if (binding.swTempControl.isChecked) {
                PermissionDialogHelper.requestNotificationPermission(
                    this,
                    AutoTempPermissionListener(this)
                )
            } else {
                switchAutoTempControl(false)
            }
        }
    }


    /**
     * The saved preference, not the switch, is the reference value for automatic temperature
     * control. refreshView brings both the switch and the jacket in line with it.
     */
    private fun isJacketAutoTempControl(): Boolean {
        return JacketPrefs.isJacketTempControl()
    }


    /**
     * Only the fan and hall radios follow the link state here. The temperature switch and lamp row
     * are handled in refreshView.
     */
    private fun setControlsEnabled(enable: Boolean) {
        binding.rdFanStrong.isEnabled = enable
        binding.rdFanWeak.isEnabled = enable
        binding.rdHallAuto.isEnabled = enable
        binding.rdHallOff.isEnabled = enable
        binding.rdHallOn.isEnabled = enable
    }

    /**
     * While automatic temperature control is on, both fan radios are disabled so the level cannot
     * be picked by hand.
     */
    private fun refreshFanAutoControlUI(isChecked: Boolean) {
        if (isChecked) {
            binding.rdFanStrong.isEnabled = false
            binding.rdFanWeak.isEnabled = false
        } else {
            binding.rdFanStrong.isEnabled = true
            binding.rdFanWeak.isEnabled = true
        }
    }

    /**
     * Dims the feature rows to half opacity while disconnected; refreshView restores full opacity
     * once connected.
     */
    private fun setViewAlpha(alpha: Float) {
        binding.llTemp.alpha = alpha
        binding.llFan.alpha = alpha
        binding.rgFan.alpha = alpha
        binding.llHall.alpha = alpha
        binding.rgHall.alpha = alpha
        binding.llLight.alpha = alpha
        binding.llVersion.alpha = alpha
    }

    /**
     * Launched in lifecycleScope, which dispatches to the main thread, so callers on any thread
     * can use it. Each run rebuilds the whole screen from the state fields rather than applying a
     * single change.
     */
    private fun refreshView() {
        lifecycleScope.launch {
            NeoLog.debug(logTag, "do refreshView isConnect[" + presenter?.isConnected + "]")
            // The radios are enabled or disabled first. checkFan, called further down, can then
            // disable the fan radios again when automatic temperature control is on, and that
            // later step wins.
            setControlsEnabled(presenter != null && presenter!!.isConnected)
            var lampDesc = ""
            if (presenter != null && presenter!!.isConnected) {
                binding.tvOtaVersion?.text = softwareVersion
                binding.btnDisconnect.visibility = View.VISIBLE
                binding.llConnect.visibility = View.GONE
                setViewAlpha(1.0f)
                // When the switch and the saved preference disagree, the saved value is written to
                // the jacket and then shown on the switch. Example: switch off and preference on
                // gives writeAutoTempControl(true), and the switch turns on.
                val isChecked = binding.swTempControl?.isChecked == true
                if (!isChecked && isJacketAutoTempControl()) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                } else if (isChecked && !isJacketAutoTempControl()) {
                    presenter?.writeAutoTempControl(isJacketAutoTempControl())
                }
                binding.swTempControl?.isChecked = isJacketAutoTempControl()
                binding.swTempControl?.isEnabled = true
            } else {
                // When disconnected, the version text is cleared, the rows are dimmed, and the
                // temperature switch is forced off and disabled without touching the saved
                // preference.
                binding.btnDisconnect.visibility = View.GONE
                binding.llConnect.visibility = View.VISIBLE
                binding.tvOtaVersion.text = ""
                setViewAlpha(0.5f)
                binding.swTempControl?.isChecked = false
                binding.swTempControl?.isEnabled = false
            }
            NeoLog.debug(
                logTag, "do refreshView  hall[" + hallStatus + "] fan[" + fanStatus + "] light[" +
                        lightStatus + "] version[" + softwareVersion + "]"
            )
            // A hall value of 0 sends auto mode to the jacket, while 1 to 3 only move the radios.
            // UNKNOWN matches no case and leaves the radios unchanged.
            when (hallStatus) {
                0 -> presenter?.setHallAuto()
                1 -> checkHall(R.id.rd_hall_auto)
                2 -> checkHall(R.id.rd_hall_on)
                3 -> checkHall(R.id.rd_hall_off)
            }
            // Fan works the same way: 0 sends the low level, and 1 or 2 select a radio through
            // checkFan, which also applies the automatic-control enabling and dimming.
            when (fanStatus) {
                0 -> presenter?.setFanLow()
                1 -> checkFan(R.id.rd_fan_weak)
                2 -> checkFan(R.id.rd_fan_strong)
            }
            // The label comes from the command range that lightStatus falls in. A value outside
            // every case leaves lampDesc empty, and an empty label keeps the lamp row from opening
            // the settings screen.
            when (lightStatus) {
                in BleUuids.CommandValues.SINGLE_1 -> {
                    lampDesc = getStringValue(R.string.light_colorful)
                }

                in BleUuids.CommandValues.RANGE_2_TO_9 -> {
                    lampDesc = getStringValue(R.string.light_breathe)
                }

                in BleUuids.CommandValues.RANGE_10_TO_16 -> {
                    lampDesc = getStringValue(R.string.light_all_on)
                }

                JacketPresenterImlV2.LIGHT_OFF -> {
                    lampDesc = getStringValue(R.string.switch_off)
                }

                // unread light state: ask the device again
                0 -> presenter?.queryLight()
            }
            binding.rdLampMode.text = lampDesc
        }
    }

    /**
     * Checks exactly one hall radio, with hallUpdating raised so the listeners ignore these
     * programmatic changes. An id other than the three hall radios leaves them untouched.
     */
    private fun checkHall(id: Int) {
        hallUpdating = true
        if (id == R.id.rd_hall_auto) {
            binding.rdHallAuto.isChecked = true
            binding.rdHallOn.isChecked = false
            binding.rdHallOff.isChecked = false
        } else if (id == R.id.rd_hall_on) {
            binding.rdHallAuto.isChecked = false
            binding.rdHallOn.isChecked = true
            binding.rdHallOff.isChecked = false
        } else if (id == R.id.rd_hall_off) {
            binding.rdHallAuto.isChecked = false
            binding.rdHallOn.isChecked = false
            binding.rdHallOff.isChecked = true
        }
        hallUpdating = false
    }

    /**
     * Fan counterpart of checkHall that also refreshes the radios' enabled state. With automatic
     * control on, the icon of the unselected level drops to 0.5 alpha; with it off, both icons
     * stay at full alpha.
     */
    private fun checkFan(id: Int) {
        fanUpdating = true
        //智能温控切换风扇档位时，需要刷新Fan的UI
        refreshFanAutoControlUI(isJacketAutoTempControl())
        if (id == R.id.rd_fan_strong) {
            binding.rdFanStrong.isChecked = true
            binding.rdFanWeak.isChecked = false
            if (isJacketAutoTempControl()) {
                binding.ivWeak.alpha = 0.5f
                binding.ivStrong.alpha = 1f
            } else {
                binding.ivWeak.alpha = 1f
                binding.ivStrong.alpha = 1f
            }
        } else if (id == R.id.rd_fan_weak) {
            binding.rdFanStrong.isChecked = false
            binding.rdFanWeak.isChecked = true
            if (isJacketAutoTempControl()) {
                binding.ivWeak.alpha = 1f
                binding.ivStrong.alpha = 0.5f
            } else {
                binding.ivWeak.alpha = 1f
                binding.ivStrong.alpha = 1f
            }
        }
        fanUpdating = false
    }

    override fun onConnected(address: String) {
        // Posted to the UI thread. The toast appears only on a change from disconnected to
        // connected. Status 1, set by onPushOTASuccess, makes this call presenter.onDisconnected
        // to force a fresh version read and move to 3, which onSoftwareVersion waits for.
        runOnUiThread {
            if (::binding.isInitialized){
                binding.btnConnect.text = getStringValue(cn.dradaria.device.R.string.connect)
            }
            NeoLog.info(logTag, "jackAty onConnected,ota push status[$otaPushStatus]")
            if (!connected) {
                showToast(getStringValue(R.string.jacket_connected))
            }
            connected = true
            refreshView()
            this.address = address
            if (otaPushStatus == 1) {
                NeoLog.info(logTag, "force read soft version")
                presenter?.onDisconnected()
                otaPushStatus = 3
            }
        }
    }

    /**
     * Each read stores its value and redraws; refreshView does its own switch to the main thread.
     */
    override fun onHallRead(value: Int) {
        hallStatus = value
        refreshView()
    }

    override fun onFanRead(value: Int) {
        fanStatus = value
        refreshView()
    }

    override fun onDisconnected(address: String) {
        // Clears every read value and the version so nothing stale stays on screen. A push
        // interrupted by the disconnect turns its progress dialog into the failure dialog.
        runOnUiThread {
            if (::binding.isInitialized){
                binding.btnConnect.text = getStringValue(cn.dradaria.device.R.string.connect)
            }
            connected = false
            hallStatus = UNKNOWN
            fanStatus = UNKNOWN
            lightStatus = UNKNOWN
            temperature = UNKNOWN
            softwareVersion = ""
            if (progressDialogShowing) {
                dismissDialog()
                showPushOTAFailedDialog()
            }
            refreshView()
            NeoLog.info(
                logTag, "onDisconnected otaPushStatus[$otaPushStatus]"
            )
            // 0 and 3 need nothing. 1 forces the OTA check and falls back to connect if not
            // connected. 2 and 4 go straight to connect.
            when (otaPushStatus) {
                0, 3 -> {}
                1 -> {
                    presenter?.forceOtaCheck()
                    if (presenter != null && !presenter!!.isConnected()) {
                        presenter?.connect(this.address)
                    }
                }

                2, 4 -> presenter?.connect(this.address)
            }
        }
    }

    override fun onTemperature(value: Int) {
        temperature = value
        refreshView()
    }

    /**
     * type 1 is hall, 2 fan, 3 light and 4 temperature. A hall, fan or light value that differs
     * from the stored one is logged as a failed write, and the device's value is adopted. Any
     * other type changes nothing but still redraws.
     */
    override fun onStatusChange(type: Int, value: Int) {
        when (type) {
            1 -> if (hallStatus != value) {
                Log.e(logTag, "hall write failure")
                hallStatus = value
            }

            2 -> if (fanStatus != value) {
                Log.e(logTag, "fan write failure")
                fanStatus = value
            }

            3 -> if (lightStatus != value) {
                Log.e(logTag, "light write failure")
                lightStatus = value
            }

            4 -> if (temperature != value) {
                temperature = value
            }
        }
        refreshView()
    }

    override fun onLightRead(value: Int) {
        NeoLog.debug(logTag, "on light read [$value]")
        lightStatus = value
        refreshView()
    }

    /**
     * Tears down the same way as onStop and onDestroy together: the dialog is closed, the
     * presenter unregistered and the BLE callback removed.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        presenter?.unregister(this)
        presenter?.removeBleCallback(this)
    }

    /**
     * While otaPushStatus is 3, the first version read that is not from cache counts as the
     * post-update check. It is confirmed to the presenter, the status goes back to 0, and success
     * is reported only when the read string equals newVersion. Cached reads never close this
     * check. Every read, cached or not, then asks the presenter to check for an update.
     */
    override fun onSoftwareVersion(soft: String, isFromCache: Boolean) {
        NeoLog.info(logTag, "on software version $soft isFromCache:$isFromCache")
        softwareVersion = soft
        refreshView()
        NeoLog.info(logTag, "ota push status [$otaPushStatus]")
        if (otaPushStatus == 3 && !isFromCache) {
            presenter?.confirmOtaVersion(soft)
            otaPushStatus = 0
            if (softwareVersion == newVersion) {
                DeviceEventReporter.reportOtaSuccess(device, address, oldVersion, newVersion)
            } else {
                DeviceEventReporter.reportOtaFail(device, address, oldVersion, newVersion)
            }
        }
        presenter?.checkOtaUpdate(soft, address)
    }

    /**
     * The bar update and the dialog opening are both posted to the UI thread. A percent from 0 to
     * 99 opens the progress dialog if it is not already showing, while 100 never opens it. The
     * condition is tested again inside the posted block because an earlier posted block may have
     * opened the dialog meanwhile. Every call reports the percent as a string.
     */
    override fun onPushOTAProgress(percent: Int) {
        NeoLog.debug(
            logTag,
            "onPushOTAProgress percent : $percent $progressBar $progressDialogShowing $dialog "
        )
        if (progressBar != null) {
            runOnUiThread {
                progressBar?.progress = percent
            }
        }
        if (percent in 0..99 && !progressDialogShowing) {
            NeoLog.debug(logTag, "onPushOTAProgress showPushOTAProgressDialog")
            runOnUiThread {
                NeoLog.debug(
                    logTag,
                    "onPushOTAProgress showPushOTAProgressDialog111 percent : $percent $progressBar $progressDialogShowing $dialog "
                )
                if (percent in 0..99 && !progressDialogShowing) {
                    NeoLog.debug(
                        logTag,
                        "onPushOTAProgress showPushOTAProgressDialog percent : $percent $progressBar $progressDialogShowing $dialog "
                    )
                    showPushOTAProgressDialog()
                }
            }
        }
        val params = mutableMapOf<String, Any>("percent" to percent.toString())
        DeviceEventReporter.reportOtaPushing(
            device,
            address,
            oldVersion,
            newVersion,
            params
        )
    }

    override fun onPushOTASuccess() {
        // Status 1 makes the next onConnected force a version reread, which ends in the success or
        // failure report.
        otaPushStatus = 1
        NeoLog.info(logTag, "on push ota success ")
        runOnUiThread { showOtaSuccessDialog() }
    }

    /**
     * The status passes 2, then 4, then ends at 0 inside the posted block. connect below
     * runs right away on the calling thread, before that block.
     */
    override fun onPushOTAFailed() {
        NeoLog.info(logTag, "onPushOTAFailed")
        otaPushStatus = 2
        runOnUiThread {
            showPushOTAFailedDialog()
            otaPushStatus = 4
            presenter?.reportOtaFailed()
            otaPushStatus = 0
            DeviceEventReporter.reportOtaFail(device, address, oldVersion, newVersion)
        }
        presenter?.connect(address)
    }

    override fun onHardwareVersion(hard: String) {
        //not use
    }

    /**
     * Stores the versions, description and upgrade type for later dialogs and reports. The
     * new-version row shows only when an update exists and the device is connected. A forced
     * upgrade (upgradeType 1) opens the dialog by itself when no progress dialog is showing and
     * AutoOtaDialogState allows it. Clearing that flag before showing makes the automatic dialog
     * appear only once.
     */
    override fun hasNewOta(
        hasNewVersion: Boolean,
        oldVersion: String,
        newVersion: String,
        upgradeType: Int,
        otaDescription: String?
    ) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        this.otaDescription = otaDescription
        this.upgradeType = upgradeType
        lifecycleScope.launch {
            binding.llOtaNew.visibility =
                if (hasNewVersion && connected) View.VISIBLE else View.GONE

            if (hasNewVersion && connected &&
                !progressDialogShowing &&
                upgradeType == 1
            ) {
                if (AutoOtaDialogState.isAutoShowEnabled()) {
                    AutoOtaDialogState.setAutoShowEnabled(false)
                    showNewOtaDialog(true, otaDescription)
                }
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_connect) {
            // The label switches to connecting only when Bluetooth is already on; otherwise
            // connect() goes through the enable request first.
            if (isBluetoothEnabled) {
                binding.btnConnect.text = getStringValue(cn.dradaria.device.R.string.connecting)
            }
            connect()
            DeviceEventReporter.reportDevicePageConnect(device, address)
        } else if (id == R.id.btn_disconnect) {
            presenter?.disconnect()
            DeviceEventReporter.reportDisconnectClick(device, address)
        } else if (id == R.id.ll_ota) {
            // The OTA row reacts only while the new-version row is visible. When disconnected, it
            // shows the failure dialog instead of offering the update.
            if (binding.llOtaNew.visibility != View.VISIBLE) {
                return
            }
            if (!connected) {
                showPushOTAFailedDialog()
                return
            }
            dismissDialog()
            // 手动点击，显示对话框
            showNewOtaDialog(false, otaDescription)
        } else if (id == R.id.device_name) {
            // Five taps on the device name, each within 2000 ms of the run's first tap, call
            // resetTapState. Example: taps at 0, 500, 900, 1400 and 1800 ms give counts 1 to 5 and
            // fire on the fifth. A tap 2100 ms after the first clears the run without counting
            // itself, so the next tap starts over.
            val now = System.currentTimeMillis()
            if (lastTapTime == 0L) {
                lastTapTime = now
                tapCount++
                if (tapCount >= 5) {
                    resetTapState()
                }
            } else (if (now - lastTapTime < 2000) {
                tapCount++
                if (tapCount >= 5) {
                    resetTapState()
                }
            } else {
                lastTapTime = 0
                tapCount = 0
            })
        }
    }

    /**
     * Nulls the field as well, so a later call finds nothing to dismiss and the next show method
     * starts from an empty slot.
     */
    private fun dismissDialog() {
        NeoLog.info(logTag, "dismissDialog $dialog")
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    /**
     * The dialog is not cancelable, so it closes through the confirm button. The flag is also
     * cleared by the dismiss and cancel listeners, and the dialog is not shown while the activity
     * is finishing.
     */
    private fun showOtaSuccessDialog() {
        NeoLog.info(logTag, "showPushOTASuccessDialog showSuccessDialog[$successDialogShowing]")
        if (successDialogShowing) {
            return
        }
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
        dialog?.setOnDismissListener { NeoLog.debug(logTag, " Success OnDismissListener");successDialogShowing = false }
        dialog?.setOnCancelListener { NeoLog.debug(logTag, " Success OnCancelListener");successDialogShowing = false }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    // 设置ActionBar
    private fun initActionBar() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.jacket)) { onBackPressed() }
    }

    /**
     * onGranted connects to the stored address at once. onOpen launches the system enable request,
     * whose result arrives in the launcher callback registered in onCreated.
     */
    private fun connect() {
        openBluetoothWithCallbacks(
            onGranted = { presenter?.connectNow(address) },
            onOpen = {
                Intent("android.bluetooth.adapter.action.REQUEST_ENABLE").let {
                    permissionLauncher.launch(it)
                }
            }
        )
    }

    /**
     * Assigned in onCreated; connect() must not run before that.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * The update's own description wins when it is non-empty. Otherwise the message depends on
     * whether the dialog opened by itself. Confirm checks the link again, reports the start, calls
     * connectDevice and shows the progress dialog, which closes this one through dismissDialog.
     */
    private fun showNewOtaDialog(autoShow: Boolean, otaDescription: String?) {
        if (newOtaDialogShowing) {
            return
        }
        newOtaDialogShowing = true

        val msg = if (autoShow) {
            getStringValue(R.string.check_new_ota_auto_show_msg)
        } else {
            getStringValue(R.string.check_new_version_hint)
        }

        val finalMsg = if (otaDescription.isNullOrEmpty()) {
            msg
        } else {
            otaDescription
        }

        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.dv_new_verison))
            .setMessage(finalMsg)
            .setMessageGravity(Gravity.START)
            .setNegativeButton(cn.dradaria.baseres.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { _, _ ->
                if (!connected) {
                    showPushOTAFailedDialog()
                    return@setPositiveButton
                }
                DeviceEventReporter.reportOtaStarting(device, address, oldVersion, newVersion)
                presenter?.connectDevice(device)
                showPushOTAProgressDialog()
            }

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
     * Uses the shared dialog slot, so it closes whatever dialog is open, including the progress
     * dialog, before appearing.
     */
    private fun showPushOTAFailedDialog() {
        if (failedDialogShowing) {
            return
        }
        failedDialogShowing = true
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
        dialog?.setOnDismissListener { NeoLog.debug(logTag, " Failed OnDismissListener");failedDialogShowing = false }
        dialog?.setOnCancelListener { NeoLog.debug(logTag, " Failed OnDismissListener");failedDialogShowing = false }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * The progress bar exists only once the dialog is shown, so it is looked up in the show
     * listener and cleared on dismiss or cancel. onPushOTAProgress skips bar updates while the bar
     * is null.
     */
    private fun showPushOTAProgressDialog() {
        if (progressDialogShowing) {
            return
        }
        progressDialogShowing = true
        dismissDialog()
        NeoLog.debug(logTag, "Progress showPushOTAProgressDialog")
        val view = inflateLayout(baseContext, R.layout.ota_progress)
        dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(view)
        dialog = dialogBuilder?.create()
        dialog?.setOnDismissListener {
            NeoLog.debug(logTag, "Progress OnDismissListener")
            progressBar = null
            progressDialogShowing = false
        }
        dialog?.setOnCancelListener { NeoLog.debug(logTag, " Progress OnCancelListener");progressBar = null;progressDialogShowing = false }
        dialog?.setOnShowListener {
            progressBar = dialog?.findViewById(R.id.pb_ota)
            progressDialogShowing = true
        }
        if (!isFinishing) {
            dialog?.show()
        }
    }

    /**
     * Applies the switch's current state. The state is saved to preferences, the fan radios are
     * enabled or disabled, the screen is redrawn, the value is written to the jacket and the
     * change is reported. ensureManagerReady gets whether the switch already matched the saved
     * value. Because the preference is saved before refreshView, its sync step finds the switch
     * and the preference equal.
     */
    fun switchAutoTempControl(isGranted: Boolean) {
        val isChecked = binding.swTempControl.isChecked
        ensureManagerReady(isChecked == isJacketAutoTempControl())
        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        JacketPrefs.setJacketTempControl(isChecked)
        refreshFanAutoControlUI(isChecked)
        refreshView()
        presenter?.writeAutoTempControl(isChecked)
        if (isChecked) {
            showAutoTempControlToast()
        }
        DeviceEventReporter.reportAutoTempSwitch(device, address, isChecked)
    }

    private fun showAutoTempControlToast() {
        val toastText = getStringValue(R.string.auto_temp_control_open_toast)
        showToast(toastText)
    }

    /**
     * Receives the notification permission result. Granted applies the switch state. Denied or
     * cancelled turns the switch back off without touching the saved preference.
     */
    class AutoTempPermissionListener(private val activity: JacketActivityV2) :
        PermissionCallback {
        override fun onGranted() {
            activity.switchAutoTempControl(false)
        }

        override fun onDenied(dinnedPermissions: Array<String>) {
            activity.binding.swTempControl.isChecked = false
        }

        override fun onCancel() {
            activity.binding.swTempControl.isChecked = false
        }
    }

    companion object {
        /**
         * Int.MIN_VALUE marks a value not yet read. It lies outside the 0 to 3 hall and fan codes
         * that refreshView handles.
         */
        const val UNKNOWN: Int = Int.MIN_VALUE
    }
}
