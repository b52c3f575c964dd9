/*
 * Shows a two-slot game handle screen and keeps it in sync with a handle model. A radio group
 * picks the left or right slot, and the model's callbacks (connect, disconnect, battery, service
 * connected) refresh the selected slot's views. Key and motion events are matched to the two
 * handles' input device IDs to light key indicators and move each stick area. When handles connect
 * in left-first mode, a delayed jump opens the settings screen and leaves this one. The model is
 * registered in onStart, unregistered in onStop, and released and destroyed in onDestroy.
 */
package cn.dradaria.device.ui.doubleHandle

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.commonui.app.NubiaAlertDialog
import d3.DeviceUtils
import d3.LocationUtils
import g1.AppLog
import g1.ColorUtils
import g1.DelayUtils
import g1.PermissionCallback
import g1.PermissionHelper
import g1.PermissionStrings
import g1.ResourceUtils
import kotlinx.coroutines.launch
import m2.HandlePresenter
import m2.HandlePresenterImpl
import m2.HandleView
import r1.ColorResources
import r1.LayoutResources
import r1.R
import r1.StringResources
import u1.ActivityDoubleHandleBinding
import v1.HandleModelImpl
import x2.ActivityNavigator
import x2.JacketNavigator
import x2.TrackerHelper
import y1.HandleConnectionListener
import y1.HandleModel
import y1.HandleUtils

class DoubleHandleActivity : BaseMVPActivity<HandlePresenter>(), HandleView,
    HandleConnectionListener, View.OnClickListener {
    /**
     * Bound in onCreated from the inflated root; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityDoubleHandleBinding

    /**
     * True only between onStart and onStop; the delayed settings jumps and the first alert check
     * it so they do nothing while the screen is stopped.
     */
    private var isStarted = false
    /**
     * Read from the intent extra in onCreated and again in onNewIntent; when true,
     * onServiceConnected starts a scan and onConnected skips the automatic settings jump.
     */
    private var isCalibrationActivity = false

    /**
     * Built by showFirstAlert; the dialog is kept so onStop can dismiss it if it is still showing.
     */
    private var alertBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var alertDialog: NubiaAlertDialog? = null
    private var presenter: HandlePresenter? = HandlePresenterImpl(this)
    /**
     * Created on first access, which is the init() call in onCreated; the activity is passed to it
     * twice.
     */
    private val handleModel: HandleModel by lazy {
        HandleModelImpl(this, this)
    }

    /**
     * Cleared only by exitIfDoubleHandleConnected, so that path schedules its settings jump at
     * most once; onConnected reads it but never clears it.
     */
    private var shouldCheckDoubleHandle = true
    /**
     * Last reported battery level per handle address; an address with no entry reads as -1 in
     * refreshBatteryView.
     */
    private val batteryLevels = linkedMapOf<String, Int>()

    override fun getLayoutId() = LayoutResources.activity_double_handle
    override fun getPresenter() = presenter

    override fun onCreated() {
        // Binding must come first because setupBottomBar and bindListeners both reach views
        // through it.
        binding = ActivityDoubleHandleBinding.bind(cView!!)
        isCalibrationActivity = intent?.getBooleanExtra("isCalibrationActivity", false) ?: false
        AppLog.w(tag, "isCalActivity : " + isCalibrationActivity)
        handleModel.init()
        setupBottomBar()
        bindListeners()
    }

    private fun setupBottomBar() {
        // Both flags are the negation of the supported-device check; the three lambdas handle
        // back, opening the detail screen for the title bar's address, and opening calibration.
        binding.titleBar.setup(
            ResourceUtils.getString(StringResources.handle_peldetra_handle),
            !DeviceUtils.isSupportedDevice(),
            !DeviceUtils.isSupportedDevice(),
            { onBackPressed() },
            { JacketNavigator.openDetail(this, binding.titleBar.getAddress()) },
            { ActivityNavigator.openCalibration(this) }
        )
    }

    private fun bindListeners() {
        binding.bluetoothConnect.setOnClickListener(this)
        binding.handleCancelPair.setOnClickListener(this)
        binding.handleLeftRightBtn.setOnClickListener(this)
        binding.bluetoothConnect.setOnClickListener(this)
        // Every radio change goes through onHandleChecked, which swaps the visible slot and
        // refreshes.
        binding.handleGroup.setOnCheckedChangeListener { group, checkedId ->
            onHandleChecked(group, checkedId)
        }
    }

    /**
     * Shows only the chosen slot's layout, label and indicator, hides that side's key icons, and
     * records a tracking event labelled for left or right hand. For example, handle_two_button
     * makes the right layout visible, hides the left one and sends the right-hand label.
     */
    private fun onHandleChecked(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.handle_one_button) {
            showHandleIcons(true)
            binding.leftHandleLayout.visibility = View.VISIBLE
            binding.rightHandleLayout.visibility = View.GONE
            binding.leftHandleLabel.visibility = View.VISIBLE
            binding.rightHandleLabel.visibility = View.GONE
            binding.leftHandleIndicator.visibility = View.VISIBLE
            binding.rightHandleIndicator.visibility = View.GONE
            val leftAddress = handleModel.leftAddress()
            AppLog.i(tag, "[PeldeTraDoubleHandleActivity]  handle_one_button = $leftAddress")
            TrackerHelper.getInstance().trackEvent(
                "cn.dradaria.gamelauncher",
                "peldetra_handle_valuable_assistant_setting",
                "左右手",
                "左手"
            )
        } else if (checkedId == R.id.handle_two_button) {
            showHandleIcons(false)
            binding.leftHandleLayout.visibility = View.GONE
            binding.rightHandleLayout.visibility = View.VISIBLE
            binding.leftHandleLabel.visibility = View.GONE
            binding.rightHandleLabel.visibility = View.VISIBLE
            binding.leftHandleIndicator.visibility = View.GONE
            binding.rightHandleIndicator.visibility = View.VISIBLE
            val rightAddress = handleModel.rightAddress()
            AppLog.i(tag, "[PeldeTraDoubleHandleActivity]  handleTwo_button = $rightAddress")
            TrackerHelper.getInstance().trackEvent(
                "cn.dradaria.gamelauncher",
                "peldetra_handle_valuable_assistant_setting",
                "左右手",
                "右手"
            )
        }
        // The new checkedId is passed explicitly; any other id skips both branches above but still
        // refreshes, which shows the unconnected state.
        refreshBatteryView(checkedId)
        refreshUi()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bluetooth_connect -> {
                // Empty when no radio button is checked, see getSelectedAddress.
                val address = getSelectedAddress()
                AppLog.i(tag, " connectBluetooth  address = $address  state: ${handleModel.isConnected(address)}")
                // An already connected slot is only redrawn, never reconnected.
                if (handleModel.isConnected(address)) {
                    refreshUi()
                    return
                }
                // Otherwise GPS and permissions are checked, and on success the model connects
                // both handles, not only the selected one.
                checkGpsAndConnect()
            }
            R.id.handle_cancel_pair -> {
                val address = getSelectedAddress()
                AppLog.i(tag, " connectBluetooth  address = $address ")
                // No slot checked gives an empty address, so nothing is disconnected.
                if (address.isNotEmpty()) {
                    disconnectHandle(address)
                }
            }
            R.id.handle_left_right_btn -> {
                if (binding.titleBar != null) {
                    // Opens the settings screen for the title bar's address, then leaves this
                    // screen.
                    JacketNavigator.openSettings(this, binding.titleBar.getAddress())
                    onBackPressed()
                }
            }
        }
    }

    private fun getSelectedAddress(): String {
        // Maps the checked radio button to the model's address for that side; the else branch
        // covers no selection, where the id is -1.
        return when (binding.handleGroup.checkedRadioButtonId) {
            R.id.handle_one_button -> {
                handleModel.leftAddress()
            }
            R.id.handle_two_button -> {
                handleModel.rightAddress()
            }
            else -> ""
        }
    }

    override fun onConnected(address: String) {
        // The automatic jump needs a normal launch, the one-time flag still set, and left-first
        // mode.
        if (!isCalibrationActivity && shouldCheckDoubleHandle &&
            handleModel.isLeftFirst()
        ) {
            // After 2500 ms left-first mode and the started state are checked again, since either
            // can change during the delay; the steps inside match goSettings.
            DelayUtils.delay(2500) {
                if (handleModel.isLeftFirst()) {
                    if (binding.titleBar != null && isStarted) {
                        JacketNavigator.openSettings(this, binding.titleBar.getAddress())
                        handleModel.clearPairedState()
                        if (!isFinishing) {
                            onBackPressed()
                        }
                    }
                }
            }
        }
        // Asks the model to connect the selected side, then redraws and updates the shared handle
        // state.
        refreshHandleState()
        refreshUi()
        HandleUtils.updateState(this, false)
    }

    override fun onDisconnected(address: String) {
        // Only the side whose address matches gets its key icons hidden; an address matching
        // neither side changes no icons.
        val leftAddress = handleModel.leftAddress()
        val rightAddress = handleModel.rightAddress()
        if (address == leftAddress) {
            showHandleIcons(true)
        } else if (address == rightAddress) {
            showHandleIcons(false)
        }
        refreshUi()
        resetKeyBtnVisible(address)
        HandleUtils.updateState(this, false)
    }

    override fun processBattery(address: String, level: Int) {
        // Reports with an empty address are only logged and not stored.
        if (address.isEmpty()) {
            AppLog.i(tag, " processBattery address --> $address")
            return
        }
        AppLog.i(
            tag,
            "[PeldeTraDoubleHandleActivity] onBatteryChange address --> $address batteryLevel --> $level"
        )
        // A later report for the same address overwrites the earlier one; the view then shows
        // whichever side is selected. For example, storing 85 for the left address shows "85%"
        // while the left slot is selected and connected.
        batteryLevels[address] = level
        refreshBatteryView()
    }

    override fun onServiceConnected() {
        // A scan is started only in calibration mode; the UI refresh and the double-handle check
        // run in both modes.
        if (isCalibrationActivity) {
            handleModel.startScan()
        }
        refreshUi()
        exitIfDoubleHandleConnected()
    }

    /**
     * Replaces the presenter that getPresenter returns.
     */
    override fun setPresenter(presenter: HandlePresenter?) {
        this.presenter = presenter
    }

    @SuppressLint("SetTextI18n")
    private fun refreshBatteryView(checkedId: Int = binding.handleGroup.checkedRadioButtonId) {
        // Missing entries and no selection both collapse to -1.
        val level = when (checkedId) {
            R.id.handle_one_button -> {
                batteryLevels[handleModel.leftAddress()]
            }
            R.id.handle_two_button -> {
                batteryLevels[handleModel.rightAddress()]
            }
            else -> {
                null
            }
        } ?: -1

        // With no known level the selected side is asked to connect, which may later bring a
        // battery report.
        if (level == -1) {
            refreshHandleState()
        }

        // Levels outside 0..100 show as "-", so -1 becomes "-%" while connected; 0 shows "0%" and
        // 100 shows "100%".
        val levelValue = when {
            level < 0 -> "-"
            level > 100 -> "-"
            else -> level.toString()
        }
        // Connection state is taken from the model for the selected side only; no selection counts
        // as unconnected.
        val isConnected = when (checkedId) {
            R.id.handle_one_button -> {
                handleModel.isLeftConnected()
            }
            R.id.handle_two_button -> {
                handleModel.isRightConnected()
            }
            else -> {
                false
            }
        }
        binding.apply {
            // A connected slot shows the connected label, the battery text and the connected
            // colour; otherwise the battery text is hidden and the unconnected label and colour
            // are used.
            if (isConnected) {
                connectStateText.text = "${getString(StringResources.connected)} ${getString(StringResources.device_dianliang)}"
                batteryText.text = "$levelValue%"
                batteryText.visibility = View.VISIBLE
                connectStateText.setTextColor(ColorUtils.getColor(this@DoubleHandleActivity, ColorResources.dv_conned))
            } else {
                batteryText.visibility = View.GONE
                connectStateText.text = getString(StringResources.handle_unconnected)
                connectStateText.setTextColor(ColorUtils.getColor(this@DoubleHandleActivity, ColorResources.disconnect))
            }
        }
    }

    private fun refreshUi() {
        // Runs on the activity's lifecycleScope, whose default dispatcher is the main thread, and
        // is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            refreshBatteryView()
            val leftFirst = handleModel.isLeftFirst()
            binding.apply {
                // Left-first mode labels the two buttons left and right; otherwise they get the
                // numbered-handle texts.
                if (leftFirst) {
                    handleOneButton.text = getString(StringResources.handle_left_handle)
                    handleTwoButton.text = getString(StringResources.handle_right_handle)
                } else {
                    handleOneButton.text = getString(StringResources.handle_one_button_text)
                    handleTwoButton.text = getString(StringResources.handle_two_button_text)
                }
                updateHandleVisibility()
                // Only the selected side's move area and button are dimmed to half alpha when
                // unconnected; the connect button and the connected layout swap visibility to
                // match.
                if (handleGroup.checkedRadioButtonId == R.id.handle_one_button) {
                    if (!handleModel.isLeftConnected()) {
                        leftMoveArea.alpha = 0.5f
                        handleOneButton.alpha = 0.5f
                        connectedLayout.visibility = View.GONE
                        bluetoothConnect.visibility = View.VISIBLE
                    } else {
                        leftMoveArea.alpha = 1.0f
                        handleOneButton.alpha = 1.0f
                        connectedLayout.visibility = View.VISIBLE
                        bluetoothConnect.visibility = View.GONE
                    }
                } else if (handleGroup.checkedRadioButtonId == R.id.handle_two_button) {
                    if (!handleModel.isRightConnected()) {
                        rightMoveArea.alpha = 0.5f
                        handleTwoButton.alpha = 0.5f
                        connectedLayout.visibility = View.GONE
                        bluetoothConnect.visibility = View.VISIBLE
                    } else {
                        rightMoveArea.alpha = 1.0f
                        handleTwoButton.alpha = 1.0f
                        connectedLayout.visibility = View.VISIBLE
                        bluetoothConnect.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun updateHandleVisibility() {
        // The left-right settings button and its divider appear only in left-first mode.
        val visibility = if (handleModel.isLeftFirst()) View.VISIBLE else View.GONE
        binding.handleLeftRightBtn.visibility = visibility
        binding.leftRightLine.visibility = visibility
    }

    private fun resetKeyBtnVisible(deviceAddress: String) {
        AppLog.d(
            tag,
            "resetKeyBtnVisiable address : $deviceAddress, one[${handleModel.leftAddress()}] two[${handleModel.rightAddress()}]"
        )
        // Hides the key icons of the side whose address matches; an address matching neither side
        // changes nothing.
        if (handleModel.leftAddress() == deviceAddress) {
            showHandleIcons(true)
        } else if (handleModel.rightAddress() == deviceAddress) {
            showHandleIcons(false)
        }
    }

    /**
     * Hides all nine key indicators of one side, the left side when isOne is true. INVISIBLE keeps
     * their layout space; they are shown again only by onKeyDown.
     */
    private fun showHandleIcons(isOne: Boolean) {
        binding.apply {
            if (isOne) {
                leftKeyY.visibility = View.INVISIBLE
                leftKeyB.visibility = View.INVISIBLE
                leftKeyA.visibility = View.INVISIBLE
                leftKeyX.visibility = View.INVISIBLE
                leftKeyStart.visibility = View.INVISIBLE
                leftKeyL1.visibility = View.INVISIBLE
                leftKeyL2.visibility = View.INVISIBLE
                leftKeyR1.visibility = View.INVISIBLE
                leftKeyR2.visibility = View.INVISIBLE
            } else {
                rightKeyY.visibility = View.INVISIBLE
                rightKeyB.visibility = View.INVISIBLE
                rightKeyA.visibility = View.INVISIBLE
                rightKeyX.visibility = View.INVISIBLE
                rightKeyStart.visibility = View.INVISIBLE
                rightKeyL1.visibility = View.INVISIBLE
                rightKeyL2.visibility = View.INVISIBLE
                rightKeyR1.visibility = View.INVISIBLE
                rightKeyR2.visibility = View.INVISIBLE
            }
        }
    }

    private fun checkGpsAndConnect() {
        // With GPS off the user gets a toast and no permission request is made.
        if (!LocationUtils.isGpsEnabled(this)) {
            ResourceUtils.showToast(ResourceUtils.getString(StringResources.handle_open_gps))
            return
        }
        // On grant the model connects both handles; both denial callbacks show the same denied
        // tip.
        PermissionHelper.requestPermissions(this, object : PermissionCallback {
            override fun onGranted() {
                handleModel.connectBoth()
            }

            override fun onDenied() {
                ResourceUtils.showToast(ResourceUtils.getString(PermissionStrings.getDeniedTip()))
            }

            override fun onDinned(deniedPermissions: Array<String>) {
                ResourceUtils.showToast(ResourceUtils.getString(PermissionStrings.getDeniedTip()))
            }

        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the nine gamepad buttons in isHandleKeyCode are filtered by device; other keys skip
        // straight to the indicator lookup and then to super.
        val isKeyCode = isHandleKeyCode(keyCode)
        if (isKeyCode) {
            val deviceId = event.deviceId
            val leftDeviceId: Int
            val rightDeviceId: Int
            // Device IDs are resolved from the model's two addresses, or set to -1 when the model
            // reports no handle devices.
            if (handleModel.hasHandleDevices()) {
                leftDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.leftAddress())
                rightDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.rightAddress())
            } else {
                leftDeviceId = -1
                rightDeviceId = -1
            }
            // While an ID is unknown and the model is still connecting, the key is consumed
            // without showing anything.
            if (leftDeviceId == -1 || rightDeviceId == -1) {
                AppLog.i(tag, "check connect state when deviceid[$deviceId] leftId[$leftDeviceId] rightId[$rightDeviceId]")
                if (handleModel.isConnecting()) {
                    return true
                }
            }
            // A press from a device matching neither handle is consumed without lighting an
            // indicator.
            if (deviceId != leftDeviceId && rightDeviceId != deviceId) {
                AppLog.i(tag, "unknown deviceId[$deviceId] , leftDeviceId[$leftDeviceId] rightDeviceId[$rightDeviceId] ")
                return true
            }
            // The first recognised press may open the one-time alert.
            showFirstAlert()
        }

        // show the indicator of the pressed key
        val view = getKeyCodeView(keyCode, event)
        view?.visibility = View.VISIBLE

        // Gamepad buttons are always consumed here; other keys go to the default handling.
        return if (!isKeyCode) {
            super.onKeyDown(keyCode, event)
        } else true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled on release, so it is consumed here and never reaches the default key-up
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }

        // hide the indicator of the released key
        val view = getKeyCodeView(keyCode, event)
        view?.visibility = View.INVISIBLE

        // Gamepad buttons stay consumed on release as well, matching onKeyDown.
        return if (!isHandleKeyCode(keyCode)) {
            super.onKeyUp(keyCode, event)
        } else true
    }

    override fun onStart() {
        // Set before registering so callbacks arriving right after registration already see the
        // screen as started.
        isStarted = true
        super.onStart()
        handleModel.register(this)
    }

    override fun onStop() {
        // The alert is dismissed before the started flag drops, then the model listener is
        // removed.
        dismissAlert()
        isStarted = false
        super.onStop()
        handleModel.unregister(this)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val deviceId = event.deviceId
        val leftDeviceId: Int
        val rightDeviceId: Int
        // Uses the same device-ID resolution and filtering as onKeyDown.
        if (handleModel.hasHandleDevices()) {
            leftDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.leftAddress())
            rightDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.rightAddress())
        } else {
            leftDeviceId = -1
            rightDeviceId = -1
        }
        if (leftDeviceId == -1 || rightDeviceId == -1) {
            AppLog.i(tag, "check connect state when deviceid[$deviceId] leftId[$leftDeviceId] rightId[$rightDeviceId]")
            if (handleModel.isConnecting()) {
                return true
            }
        }
        if (deviceId != leftDeviceId && rightDeviceId != deviceId) {
            AppLog.i(tag, "unknown deviceId[$deviceId] , leftDeviceId[$leftDeviceId] rightDeviceId[$rightDeviceId] ")
            return true
        }
        // Any motion from a known handle may open the one-time alert, whatever the action.
        showFirstAlert()
        binding.apply {
            // Only ACTION_MOVE moves a stick area, using the X and Y axes of the matching handle;
            // other actions go to the default handling.
            if (event.action == MotionEvent.ACTION_MOVE) {
                val x = event.getAxisValue(MotionEvent.AXIS_X)
                val y = event.getAxisValue(MotionEvent.AXIS_Y)
                when (deviceId) {
                    leftDeviceId -> {
                        leftMoveArea.moveTo(x, y)
                    }
                    rightDeviceId -> {
                        rightMoveArea.moveTo(x, y)
                    }
                    else -> {
                        return true
                    }
                }
                return true
            }
            return super.onGenericMotionEvent(event)
        }
    }

    override fun onDestroy() {
        // The model is released and destroyed before the base class is torn down.
        handleModel.release()
        handleModel.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the calibration flag is taken from the new intent.
        isCalibrationActivity = intent?.getBooleanExtra("isCalibrationActivity", false) ?: false
        AppLog.w(tag, "onNewIntent isCalActivity : " + isCalibrationActivity)
    }

    override fun onResume() {
        super.onResume()
        // Updates the shared handle state on every resume, as the connect and disconnect callbacks
        // also do.
        HandleUtils.updateState(this, false)
    }

    /**
     * Builds a fresh array of the nine gamepad buttons on each call and tests membership.
     */
    private fun isHandleKeyCode(code: Int) = arrayOf(
        KeyEvent.KEYCODE_BUTTON_Y,
        KeyEvent.KEYCODE_BUTTON_X,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_BUTTON_B,
        KeyEvent.KEYCODE_BUTTON_START,
        KeyEvent.KEYCODE_BUTTON_L1,
        KeyEvent.KEYCODE_BUTTON_L2,
        KeyEvent.KEYCODE_BUTTON_R1,
        KeyEvent.KEYCODE_BUTTON_R2
    ).contains(code)

    /**
     * Finds the indicator view for a key and a device, or null when the key is not one of the nine
     * buttons or the device matches neither handle.
     */
    private fun getKeyCodeView(keyCode: Int, event: KeyEvent): View? {
        AppLog.d(tag, "getKeyCodeView keyCode: $keyCode")
        val deviceId = event.deviceId

        val leftDeviceId: Int
        val rightDeviceId: Int
        if (handleModel.hasHandleDevices()) {
            leftDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.leftAddress())
            rightDeviceId = HandleUtils.getDeviceId(baseContext, handleModel.rightAddress())
        } else {
            leftDeviceId = -1
            rightDeviceId = -1
        }
        // Every key lookup also schedules a full UI refresh.
        refreshUi()
        AppLog.d(tag, "deviceId[$deviceId] leftDeviceId[$leftDeviceId] rightDeviceId[$rightDeviceId] " + handleModel.isLeftConnected() + " " + handleModel.isRightConnected())

        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> when (deviceId) {
                leftDeviceId -> binding.leftKeyA
                rightDeviceId -> binding.rightKeyA
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_B -> when (deviceId) {
                // B and X swap with orientation: in landscape B lights the B indicator; in
                // portrait B lights the X indicator, and X lights the B indicator.
                leftDeviceId -> if (ResourceUtils.isLandscape(this)) binding.leftKeyB else binding.leftKeyX
                rightDeviceId -> if (ResourceUtils.isLandscape(this)) binding.rightKeyB else binding.rightKeyX
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_X -> when (deviceId) {
                leftDeviceId -> if (ResourceUtils.isLandscape(this)) binding.leftKeyX else binding.leftKeyB
                rightDeviceId -> if (ResourceUtils.isLandscape(this)) binding.rightKeyX else binding.rightKeyB
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_Y -> when (deviceId) {
                leftDeviceId -> binding.leftKeyY
                rightDeviceId -> binding.rightKeyY
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_L1 -> when (deviceId) {
                leftDeviceId -> binding.leftKeyL1
                rightDeviceId -> binding.rightKeyL1
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_R1 -> when (deviceId) {
                leftDeviceId -> binding.leftKeyR1
                rightDeviceId -> binding.rightKeyR1
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_L2 -> when (deviceId) {
                leftDeviceId -> binding.leftKeyL2
                rightDeviceId -> binding.rightKeyL2
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_R2 -> when (deviceId) {
                leftDeviceId -> binding.leftKeyR2
                rightDeviceId -> binding.rightKeyR2
                else -> null
            }
            KeyEvent.KEYCODE_BUTTON_START -> when (deviceId) {
                leftDeviceId -> binding.leftKeyStart
                rightDeviceId -> binding.rightKeyStart
                else -> null
            }
            else -> null

        }
    }

    /**
     * Shows a non-cancelable alert at most once per activity instance, and only while started; its
     * confirm button just dismisses it.
     */
    private fun showFirstAlert() {
        if (isFirstAlert && isStarted) {
            // The flag is cleared before building, so if the activity is finishing the alert is
            // skipped for good.
            isFirstAlert = false
            alertBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(getString(StringResources.alert_title))
                .setMessage(getString(StringResources.handle_first_alert_msg))
                .setPositiveButton(
                    StringResources.comfirm
                ) { di, which ->
                    dismissDialog(
                        di,
                        which
                    )
                }
            alertDialog = alertBuilder?.create()
            if (!isFinishing) {
                alertDialog?.show()
            }
        }
    }

    /**
     * Used as the alert's confirm action; a null interface is ignored.
     */
    private fun dismissDialog(di: DialogInterface?, which: Int) {
        di?.dismiss()
    }

    private fun disconnectHandle(address: String) {
        handleModel.disconnect(address)
    }

    private fun dismissAlert() {
        // Dismisses only a dialog that exists and is still showing.
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Set false by showFirstAlert on its first run while started.
     */
    private var isFirstAlert = true

    /**
     * Asks the model to connect the selected side; with no selection nothing is called. Runs from
     * onConnected and whenever refreshBatteryView knows no level.
     */
    private fun refreshHandleState() {
        val checkId = binding.handleGroup.checkedRadioButtonId
        when (checkId) {
            R.id.handle_one_button -> {
                handleModel.connectLeft()
            }
            R.id.handle_two_button -> {
                handleModel.connectRight()
            }
        }
    }

    /**
     * Needs both handles connected, the flag still set and left-first mode.
     */
    private fun exitIfDoubleHandleConnected() {
        AppLog.i(tag, "isDoubleHandle = ${handleModel.isDoubleHandle()}")
        if (handleModel.isDoubleHandle() && shouldCheckDoubleHandle &&
            handleModel.isLeftFirst()
        ) {
            // Cleared before the delay so later service connections cannot schedule a second jump.
            shouldCheckDoubleHandle = false
            // After 2000 ms left-first mode and the started state are checked again before leaving
            // for settings.
            DelayUtils.delay(2000) {
                if (handleModel.isLeftFirst()) {
                    if (binding.titleBar != null && isStarted) {
                        goSettings()
                    }
                }
            }
        }
    }

    /**
     * Opens the settings screen for the title bar's address, clears the model's paired state, and
     * leaves this screen unless it is already finishing.
     */
    private fun goSettings() {
        JacketNavigator.openSettings(this, binding.titleBar.getAddress())
        handleModel.clearPairedState()
        if (!isFinishing) {
            onBackPressed()
        }
    }
}
