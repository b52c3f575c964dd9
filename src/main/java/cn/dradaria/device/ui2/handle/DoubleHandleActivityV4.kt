/*
 * Turns a two-gamepad screen into a live tester: each press or stick move from a paired pad lights
 * the matching button image or moves the stick drawing on the left or right pad picture. A radio
 * group picks which side's panel, battery text and connect controls are shown. Connection and
 * battery events from the shared handle manager reach the activity through mListener and the
 * battery listener on the UI thread, and end in refreshModeAndView and refreshBatteryView, which
 * redraw from the manager's current state rather than from the event itself. Input is matched to a
 * side by comparing the event's device id with ids looked up from the manager's left and right
 * addresses. The connection listener lives from onCreated to onDestroy, while the battery
 * listener, the scan binding and any open dialog live only from onStart to onStop.
 */
package cn.dradaria.device.ui2.handle

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getActivityColor
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.isRtl
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.base.ConnectionListener
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.bluetooth.handle.HandleBatteryListener
import cn.dradaria.device.bluetooth.handle.getDeviceIdByAddress
import cn.dradaria.device.bluetooth.handle.setGamepadEnabled
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.device.databinding.DoubleHandleBinding
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openCalibrationV4
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

import kotlinx.coroutines.launch

/**
 * The shown code registers mListener, not the activity, as the connection callback; mListener
 * forwards into the activity's own onConnected, onDisconnected and processBattery, and the toolbar
 * buttons send their clicks to onClick.
 */
open class DoubleHandleActivityV4 : BaseActivity(),ConnectionListener,
    HandleBatteryListener, View.OnClickListener {

    private lateinit var binding: DoubleHandleBinding

    /**
     * Registered once in onCreated and reused by requestBluetoothEnable; its result callback turns
     * a refused system Bluetooth-enable request into a toast and a granted one into searchPad.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * True when the screen was opened with the "isCalibrationActivity" extra; it stops onConnected
     * from arming the delayed jump to calibration, and onNewIntent overwrites it.
     */
    private var isCalActivity = false
    /**
     * True only between onStart and onStop; gates the first-use alert and the delayed jump to
     * calibration, so neither fires while the screen is not started.
     */
    private var isStartActivity=false
    private var mDialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null

    private var mDialog: NubiaAlertDialog? = null

    /**
     * Last battery level per device address, written by processBattery and read by
     * refreshBatteryView; an address with no entry reads as -1 and is shown as "-".
     */
    private val mChecked= emptyMap<String, Int>().toMutableMap()


    /**
     * Only connect, disconnect and battery are forwarded; each is posted to the UI thread because
     * the activity's handlers touch views, and the other callbacks do nothing.
     */
    private val mListener: BleConnectorCallbacks = object : BleConnectorCallbacks  {

        override fun onDataReceived(address: String) {

        }

        override fun onPairingRequest(address: String) {

        }

        override fun onServiceChanged(address: String) {
        }

        override fun onMtuChanged2(address: String) {
        }

        override fun onReadFailed(address: String) {

        }

        // The activity's onConnected runs later on the UI thread, so it sees the manager's state
        // at that moment, not at the time of the callback.
        override fun onConnected(address: String) {
            cn.dradaria.baseres.utils.runOnUiThread{
                this@DoubleHandleActivityV4.onConnected(address)
            }
        }

        override fun onDisconnected(address: String) {
            cn.dradaria.baseres.utils.runOnUiThread{
                this@DoubleHandleActivityV4.onDisconnected(address)
            }
        }

        override fun processBattery(address: String, batteryLevel: Int) {
            cn.dradaria.baseres.utils.runOnUiThread{
                this@DoubleHandleActivityV4.processBattery(address, batteryLevel)
            }
        }

    }

    /**
     * Builds a non-cancelable dialog whose only button dismisses it, and keeps it in mDialog so
     * dismissDialog can close it in onStop.
     */
    private fun showAlertDialog(title: String, msg: String) {
        mDialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { dialog, _ ->
                dialog?.dismiss()
            }

        mDialog = mDialogBuilder?.create()
        // Nothing is shown once the activity is finishing, but mDialog still holds the created
        // dialog.
        if (!isFinishing) {
            mDialog?.show()
        }
    }

    /**
     * Only asks the manager to close the link; no view is changed here.
     */
    private fun disconnectDevice(address: String) {
        val handleManager = getHandleManager()
        handleManager.closeDevice(address)
    }

    /**
     * Each call asks AllDeviceManager again instead of caching the manager in a field.
     */
    private fun getHandleManager(): HandleManagerV3 {
        return AllDeviceManager.obtainHandleManager()
    }

    /**
     * Returns the image for keyCode on the side whose device id matches the event, or null for
     * keys outside the nine gamepad keys and for devices that match neither side. It also calls
     * refreshModeAndView on every key event, so each press resyncs labels, alphas and battery
     * text. Example: KEYCODE_BUTTON_B from the right pad returns rightHandImgB in a left-to-right
     * layout and rightHandImgX under RTL.
     */
    private fun getKeyCodeView(keyCode: Int, event: KeyEvent): View? {
        NeoLog.verbose(getLogTag(), "getKeyCodeView keyCode: $keyCode")
        val devicesIds = event.deviceId

        // Looked up on each call rather than stored, so a pad is matched by whatever id the lookup
        // returns now.
        val leftDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getLeftAddress())
        val rightDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getRightAddress())

        refreshModeAndView()

        NeoLog.verbose(getLogTag(), "deviceId[$devicesIds] leftDeviceId[$leftDeviceId] rightDeviceId[$rightDeviceId] ${getHandleManager().isLeftBleConnected()} ${getHandleManager().isRightBleConnected()}")

        return with(binding){
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandImgA
                        }
                        rightDeviceId -> {
                            rightHandImgA
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_B -> {
                    // Under RTL the B key lights the X image, and in the next branch the X key
                    // lights the B image; A, Y, shoulders, triggers and start are never swapped.
                    if (this@DoubleHandleActivityV4.isRtl()) {
                        when (devicesIds) {
                            leftDeviceId -> leftHandImgX
                            rightDeviceId -> rightHandImgX
                            else -> {
                                null
                            }
                        }

                    } else {
                        when (devicesIds) {
                            leftDeviceId -> leftHandImgB
                            rightDeviceId -> rightHandImgB
                            else -> {
                                null
                            }
                        }

                    }
                }
                KeyEvent.KEYCODE_BUTTON_X -> {
                    if (this@DoubleHandleActivityV4.isRtl()) {
                        when (devicesIds) {
                            leftDeviceId -> leftHandImgB
                            rightDeviceId -> rightHandImgB
                            else -> null
                        }

                    } else {
                        when (devicesIds) {
                            leftDeviceId -> leftHandImgX
                            rightDeviceId -> rightHandImgX
                            else -> null
                        }

                    }
                }
                KeyEvent.KEYCODE_BUTTON_Y -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandImgY
                        }
                        rightDeviceId -> {
                            rightHandImgY
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_L1 -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandLb
                        }
                        rightDeviceId -> {
                            rightHandLb
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_R1 -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandRb
                        }
                        rightDeviceId -> {
                            rightHandRb
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_L2 -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandLt
                        }
                        rightDeviceId -> {
                            rightHandLt
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_R2 -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandRt
                        }
                        rightDeviceId -> {
                            rightHandRt
                        }
                        else -> {
                            null
                        }
                    }
                }
                KeyEvent.KEYCODE_BUTTON_START -> {
                    when (devicesIds) {
                        leftDeviceId -> {
                            leftHandImgStart
                        }
                        rightDeviceId -> {
                            rightHandImgStart
                        }
                        else -> {
                            null
                        }
                    }
                }
                else -> {
                    null
                }
            }
        }

    }

    /**
     * True only for the nine gamepad keys listed; these are the keys getKeyCodeView can map and
     * the ones onKeyDown and onKeyUp consume.
     */
    private fun isHandleKeyCode(keyCode: Int): Boolean {
        return arrayOf<Int>(
                KeyEvent.KEYCODE_BUTTON_Y,
                KeyEvent.KEYCODE_BUTTON_X,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_B,
                KeyEvent.KEYCODE_BUTTON_START,
                KeyEvent.KEYCODE_BUTTON_L1,
                KeyEvent.KEYCODE_BUTTON_L2,
                KeyEvent.KEYCODE_BUTTON_R1,
                KeyEvent.KEYCODE_BUTTON_R2
            ).contains(keyCode)
    }

    /**
     * Starts true and is only read, in onConnected, as one of the conditions for arming the
     * delayed calibration check.
     */
    private var isRunningBackground: Boolean = true

    /**
     * Runs 2.5 s after a connect: if both pads are still connected and the screen is still
     * started, it turns off auto-connect, opens the calibration screen with the current
     * orientation and closes this screen with onBackPressed; if either check fails it does
     * nothing.
     */
    private fun finishIfHandleLost() {
        //识别为双手柄时 强行退回校准界面
        if (getHandleManager().isDoubleHandleConnected() && isStartActivity) {
            getHandleManager().disableAutoConnect()
            openCalibrationV4(this@DoubleHandleActivityV4, binding.activityActionBar.isLandscape())
            if (!this@DoubleHandleActivityV4.isFinishing) {
                onBackPressed()
            }
        }
    }


    /**
     * The delayed check is armed only when this screen was not opened from calibration, both pads
     * are connected and auto-connect is on; finishIfHandleLost checks the pads again after 2500 ms
     * because they may have changed in the meantime.
     */
    override fun onConnected(address: String) {

        //非校准界面进入时 2.5s后检查是否返回校准界面
        if (!(isCalActivity) && isRunningBackground && getHandleManager().isDoubleHandleConnected() && getHandleManager().isAutoConnect()) {
            postDelayedOnMainThread(2500L) {
                finishIfHandleLost()
            }
        }

        //先刷新连接状态
        refreshModeAndView()
        //设置独占手柄设备
        setGamepadEnabled(this, false)
    }

    override fun onCreated() {
        // Binding must exist before initActionBar and initView use it; initView installs the radio
        // group listener before the calibration branch calls check, so that call runs the listener
        // and lays out the left panel.
        binding = DoubleHandleBinding.bind(getContentRoot()!!)
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // A non-OK result picks between the failure toast, when Bluetooth admin permission
                // is granted, and the permission toast when it is not.
                if (PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getAppContext())) {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                } else {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                }
            } else {
                searchPad()
            }
        }
        // A missing intent or missing extra both give false.
        isCalActivity = intent?.getBooleanExtra("isCalibrationActivity", false) ?: false

        NeoLog.info(getLogTag(), "isCalActivity : $isCalActivity")
        initActionBar()
        initView()

        //校准界面进来默认显示左手柄
        if (isCalActivity) {
             binding.rgHandleSwitch.check(R.id.handle_one_button)
        }

        // Added here and removed in onDestroy, so connects and disconnects are followed for the
        // whole life of the activity, including while it is stopped.
        getHandleManager().showDetailDialog()
        getHandleManager().addConnectionListener(mListener)
    }

    override fun onDestroy() {
        getHandleManager().removeListener(mListener)
        super.onDestroy()
    }

    /**
     * Hides all button images of the side whose address matches, so none stay lit after the pad
     * goes away; an address matching neither side only triggers the redraw.
     */
    override fun onDisconnected(address: String) {
        val mLeftAddress = getHandleManager().getLeftAddress()
        val mRightAddress = getHandleManager().getRightAddress()
        if (address == mLeftAddress) {
            setHandleButtonsVisible(true)
        } else if (address == mRightAddress) {
            setHandleButtonsVisible(false)
        }
        refreshModeAndView()
        resetKeyButtonVisibility(address)
        //设置独占手柄设备
        setGamepadEnabled(this, false)
    }

    /**
     * Allows the first-use alert once per activity instance; cleared after the first showing and
     * never set back.
     */
    private var isRegAddAlert: Boolean = true
    /**
     * Called on the first accepted input from a known pad; while the screen is stopped it does
     * nothing and leaves the flag set, so the alert can still appear later.
     */
    private fun showFirstAlert() {
        if (isRegAddAlert && isStartActivity) {
            showAlertDialog(
                getString(R.string.alert_title),
                getString(R.string.handle_first_alert_msg))
            isRegAddAlert = false
        }
    }

    /**
     * Events from devices that match neither side are consumed and dropped. For a known side,
     * ACTION_MOVE sends AXIS_X and AXIS_Y to that side's stick drawing and is consumed; other
     * actions go to super.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {

        val deviceId = event.deviceId
        val leftDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getLeftAddress())
        val rightDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getRightAddress())

        // When either lookup returns -1 the manager is asked to recheck device ids, and this event
        // is still matched against the ids already read.
        if (leftDeviceId == -1 || rightDeviceId == -1) {
            getHandleManager().sendCheckDeviceIdMsg()
        }

        // Example: left id 5, right -1, event from device 7: neither side matches, so the event is
        // logged and consumed without moving any stick.
        if (deviceId != leftDeviceId && rightDeviceId != deviceId) {
            NeoLog.debug(getLogTag(), "unknown deviceId[" + deviceId + "] ,leftId[" + leftDeviceId + "] rightId[" + rightDeviceId + "] ")
            return true
        }

        showFirstAlert()
        with(binding){
            if (event.action == MotionEvent.ACTION_MOVE) {

                val x = event.getAxisValue(MotionEvent.AXIS_X)
                val y = event.getAxisValue(MotionEvent.AXIS_Y)

                if (deviceId == leftDeviceId) {
                    leftHandshank?.moveRocker(x, y)
                } else if (deviceId == rightDeviceId) {
                    rightHandshank?.moveRocker(x, y)
                }
                return true
            }
        }


        return super.onGenericMotionEvent(event)
    }

    /**
     * Only the nine gamepad keys are filtered by device and may trigger the alert; other keys skip
     * the filter, get no image from getKeyCodeView and go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (isHandleKeyCode(keyCode)) {
            val deviceId = event.deviceId
            val leftDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getLeftAddress())
            val rightDeviceId = getDeviceIdByAddress(baseContext, getHandleManager().getRightAddress())

            if (leftDeviceId == -1 || rightDeviceId == -1) {
                getHandleManager().sendCheckDeviceIdMsg()
            }

            if (deviceId != leftDeviceId && rightDeviceId != deviceId) {
                NeoLog.debug(getLogTag(), "unknown deviceId[" + deviceId + "] ,leftId[" + leftDeviceId + "] rightId[" + rightDeviceId + "] ")
                return true
            }

            showFirstAlert()
        }

        // The matched image stays visible until onKeyUp makes it invisible again.
        getKeyCodeView(keyCode, event)?.visibility = View.VISIBLE

        // Gamepad keys are consumed even when no image matched, so they never reach the default
        // key handling.
        return if (isHandleKeyCode(keyCode)) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Back is handled on key up and consumed before any image lookup. There is no unknown-device
     * filter here; getKeyCodeView returns null for such devices, so nothing is hidden.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        getKeyCodeView(keyCode, event)?.visibility = View.INVISIBLE

        return if (isHandleKeyCode(keyCode)) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Only the calibration flag is refreshed; the left-side selection done in onCreated is not
     * repeated for the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isCalActivity = intent.getBooleanExtra("isCalibrationActivity", false)
        NeoLog.info(getLogTag(), "onNewIntent isCalActivity : $isCalActivity")

    }

    @SuppressLint("SetTextI18n")
    private fun refreshBatteryView(checkId: Int = binding.rgHandleSwitch.checkedRadioButtonId) {
        // find is false only when the right radio is checked; with nothing checked (-1) it falls
        // back to the left address.
        val find = !(checkId != R.id.handle_one_button && checkId == R.id.handle_two_button)

        val address = if (find) getHandleManager().getLeftAddress() else getHandleManager().getRightAddress()
        val playChecked = mChecked[address] ?: -1

        // Only stored levels 0..100 are printed: 87 shows "87%", while the -1 default or 120 shows
        // "-%".
        val playStr = if ( playChecked!= null && playChecked in 0..100) playChecked.toString() else "-"
        // With neither radio checked the side counts as disconnected, so the battery figure is
        // hidden and the unconnected text is shown.
        val hasConnect = if (checkId == R.id.handle_one_button) {
            getHandleManager()?.isLeftBleConnected()!!
        } else if (checkId == R.id.handle_two_button) {
            getHandleManager()?.isRightBleConnected()!!
        } else {
            false
        }

        with(binding){
            if (hasConnect) {
                bottomConnectTv.text = "${getString(R.string.connected)} ${getString(R.string.device_dianliang)}"
                restPlayDetail.text = "$playStr%"
                restPlayDetail.visibility = View.VISIBLE
                bottomConnectTv.setTextColor(this@DoubleHandleActivityV4.getActivityColor(cn.dradaria.baseres.R.color.color_text_color_dark))
                bottomConnectTv.alpha = 0.3f
            } else {
                restPlayDetail.visibility = View.GONE
                bottomConnectTv.text = getString(R.string.handle_unconnected)
                bottomConnectTv.setTextColor(this@DoubleHandleActivityV4.getActivityColor(R.color.disconnect))
                bottomConnectTv.alpha = 1f
            }
        }



    }


    private fun initView() = with(binding){

        // Force dark is switched off for the root and again for each toolbar child view listed
        // below.
        DarkModeUtil.setForceDarkAllowed(root, false)
        bluetoothConnect.setOnClickListener(this@DoubleHandleActivityV4)
        handleCancelPair.setOnClickListener(this@DoubleHandleActivityV4)
        handleLeftRightBtn.setOnClickListener(this@DoubleHandleActivityV4)
        bluetoothConnect.setOnClickListener(this@DoubleHandleActivityV4)

        val toolbarChildViews: List<View> = mutableListOf(bluetoothConnect, handleLeftRightBtn, handleCancelPair, rgHandleSwitch, handleOneButton, handleTwoButton)

        toolbarChildViews.forEach {
            DarkModeUtil.setForceDarkAllowed(it, false)
        }

        // Switching sides first hides the chosen side's button images, then shows its control
        // container, pairing text and start anchor while hiding the other side's, and finally
        // redraws battery and mode for the new selection.
        rgHandleSwitch.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.handle_one_button -> {
                    setHandleButtonsVisible(true)
                    leftControlContainer.visibility = View.VISIBLE
                    rightControlContainer.visibility = View.GONE
                    pairLeftHandTv.visibility = View.VISIBLE
                    pairRightHandTv.visibility = View.GONE
                    anchorLeftStartBtn.visibility = View.VISIBLE
                    anchorRightStartBtn.visibility = View.GONE
                }
                R.id.handle_two_button -> {
                    setHandleButtonsVisible(false)
                    leftControlContainer.visibility = View.GONE
                    rightControlContainer.visibility = View.VISIBLE
                    pairLeftHandTv.visibility = View.GONE
                    pairRightHandTv.visibility = View.VISIBLE
                    anchorLeftStartBtn.visibility = View.GONE
                    anchorRightStartBtn.visibility = View.VISIBLE
                }
            }
            refreshBatteryView(checkedId)
            refreshModeAndView()
        }
    }

    /**
     * The left/right button and its indicator are shown only while both pads are connected; in any
     * other state they are removed from layout with GONE.
     */
    private fun updateLeftRightVisibility() {
        with(binding){
            if (getHandleManager().isDoubleHandleConnected()) {
                handleLeftRightBtn.visibility = View.VISIBLE
                indicatorContainer.visibility = View.VISIBLE
            } else {
                handleLeftRightBtn.visibility = View.GONE
                indicatorContainer.visibility = View.GONE
            }
        }

    }
    /**
     * 主要作用是刷新手柄模式/非模式切换按钮和View构造
     */
    private fun refreshModeAndView() {
        // Runs in lifecycleScope on the main thread, so it can be called from key handlers and
        // callbacks, and pending work is cancelled with the activity. Labels read left/right when
        // both pads are connected and the one/two texts otherwise. The checked side's drawing and
        // radio button drop to 0.5 alpha while that side is disconnected, and the connect button
        // then replaces the connected tip.
        lifecycleScope.launch {

            refreshBatteryView()
            if (getHandleManager().isDoubleHandleConnected()) {
                binding.handleOneButton.text = getString(R.string.handle_left_handle)
                binding.handleTwoButton.text = getString(R.string.handle_right_handle)
            } else {
                binding.handleOneButton.text = getString(R.string.handle_one_button_text)
                binding.handleTwoButton.text = getString(R.string.handle_two_button_text)
            }
            updateLeftRightVisibility()
            val id = binding.rgHandleSwitch.checkedRadioButtonId
            // The alpha of the side that is not checked is left as it was.
            if (id == R.id.handle_one_button) {
                if (getHandleManager().isLeftBleConnected()) {
                    binding.leftHandshank.alpha = 1f
                    binding.handleOneButton.alpha = 1f
                    binding.handleConnectTipsTv.visibility = View.VISIBLE
                    binding.bluetoothConnect.visibility = View.GONE
                } else {
                    binding.leftHandshank.alpha = 0.5f
                    binding.handleOneButton.alpha = 0.5f
                    binding.handleConnectTipsTv.visibility = View.GONE
                    binding.bluetoothConnect.visibility = View.VISIBLE
                }
            } else if (id == R.id.handle_two_button) {
                if (getHandleManager().isRightBleConnected()) {
                    binding.rightHandshank.alpha = 1f
                    binding.handleTwoButton.alpha = 1f
                    binding.handleConnectTipsTv.visibility = View.VISIBLE
                    binding.bluetoothConnect.visibility = View.GONE
                } else {
                    binding.rightHandshank.alpha = 0.5f
                    binding.handleTwoButton.alpha = 0.5f
                    binding.handleConnectTipsTv.visibility = View.GONE
                    binding.bluetoothConnect.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called from onStop, so a dialog left open does not outlive the started screen.
     */
    private fun dismissDialog() {
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
    }

    /**
     * <p>Description: 获取当前手柄的地址</p>
     */
    private fun getCurrAddress(): String {
        // Returns "" when no radio is checked; the cancel-pair branch in onClick tests for that
        // before disconnecting.
        val id = binding.rgHandleSwitch.checkedRadioButtonId
        return if (id == R.id.handle_one_button) {
            getHandleManager().getLeftAddress()
        } else if (id == R.id.handle_two_button) {
            getHandleManager().getRightAddress()
        } else {
            ""
        }
    }

    /**
     * The back arrow goes through onBackPressed, the same as the hardware back key in onKeyUp.
     */
    private fun initActionBar() = with(binding){
        activityActionBar.setTitleAndBack(getStringValue(R.string.handle_peldetra_handle)) {
            onBackPressed()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_double_handle_v4
    }


    /**
     * 重联手柄
     */
    override fun onClick(view: View) {
        // Connect button: a side that is already connected only redraws, otherwise the Bluetooth
        // enable flow runs and can end in searchPad. The left/right button opens calibration and
        // then closes this screen. Cancel pair disconnects the checked side and does nothing when
        // no side is checked.
        when (view.id) {
            R.id.bluetooth_connect -> {
                val address = getCurrAddress()
                NeoLog.debug(getLogTag(), " connectBluetooth  address = $address  state: ${getHandleManager().isDeviceConnected(address)}")
                if (getHandleManager().isDeviceConnected(address)) {
                    refreshModeAndView()
                } else {
                    requestBluetoothEnable()
                }
            }
            R.id.handle_left_right_btn -> {
                openCalibrationV4(this, binding.activityActionBar.isLandscape())
                onBackPressed()
            }
            R.id.handle_cancel_pair -> {
                val address = getCurrAddress()
                NeoLog.debug(getLogTag(), " connectBluetooth  address = $address ")
                if (address.isNotEmpty()) {
                    disconnectDevice(address)
                }
            }
            else -> {

            }
        }

    }

    /**
     * Of the two actions passed in, the first starts searchPad directly and the second launches
     * the system Bluetooth enable request, whose result comes back to the launcher callback set in
     * onCreated.
     */
    private fun requestBluetoothEnable() {
        openBluetoothWithCallbacks(true, true,
            { searchPad() },
            { permissionLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) })
    }

    /** As the add flow does: the search dialog shows on this page, and the pad found connects to the free side. */
    private fun searchPad() = with(getHandleManager()) {
        // bindActivity is undone by unbindActivity in onStop. The scan callback ignores both of
        // its arguments and only redraws from the manager's current state.
        showBleScanDialog()
        bindActivity(this@DoubleHandleActivityV4)
        addScanCallback { _, _ -> refreshModeAndView() }
        startScan()
    }

    override fun onStart() {
        // Set before super.onStart, so anything reached during start already sees the screen as
        // started.
        isStartActivity = true
        super.onStart()
        // Paired with removeBatteryListener in onStop, so battery updates from the manager arrive
        // only while started.
        getHandleManager().addBatteryListener(this)
    }

    override fun onResume() {
        super.onResume()
        //设置独占手柄设备
        setGamepadEnabled(this, false)
    }

    override fun onStop() {
        // The dialog is closed and the started flag cleared before the listener is removed and the
        // activity unbound from the manager.
        dismissDialog()
        isStartActivity = false
        super.onStop()
        getHandleManager().removeBatteryListener(this)
        getHandleManager().unbindActivity(this)
    }


    /**
     * Reached on the UI thread from mListener, and also directly from the manager as a battery
     * listener; either way the level is stored and the redraw is run on the UI thread. An empty
     * address is logged and ignored, so no "" entry lands in mChecked.
     */
    override fun processBattery(address: String, batteryLevel: Int) {
        if (address.isEmpty()) {
            NeoLog.debug(getLogTag(), " processBattery address --> $address")
            return
        }
        NeoLog.debug(getLogTag(), "[PeldeTraDoubleHandleActivity] onBatteryChange address --> $address batteryLevel --> $batteryLevel")

        mChecked[address] = batteryLevel
        // Activity.runOnUiThread runs the redraw at once when already on the UI thread and posts
        // it otherwise.
        runOnUiThread { refreshBatteryView() }


    }

    /**
     * Hides the images of the side whose address equals the argument; null or an address matching
     * neither side changes nothing.
     */
    private fun resetKeyButtonVisibility(address: String?) {
        NeoLog.verbose(getLogTag(), "resetKeyBtnVisiable address : $address, one[" + getHandleManager().getLeftAddress() + "] two[" + getHandleManager().getRightAddress() + "]")
        if (getHandleManager().getLeftAddress() == address) {
            setHandleButtonsVisible(true)
        } else if (getHandleManager().getRightAddress() == address) {
            setHandleButtonsVisible(false)
        }
    }

    /**
     * The flag picks the side, not the visibility: true makes all nine left images invisible,
     * false all nine right ones, and nothing here makes an image visible.
     */
    private fun setHandleButtonsVisible(visible: Boolean) = with(binding){
        if (visible) {
            leftHandImgY.visibility = View.INVISIBLE
            leftHandImgX.visibility = View.INVISIBLE
            leftHandImgA.visibility = View.INVISIBLE
            leftHandImgB.visibility = View.INVISIBLE
            leftHandImgStart.visibility = View.INVISIBLE
            leftHandLb.visibility = View.INVISIBLE
            leftHandLt.visibility = View.INVISIBLE
            leftHandRb.visibility = View.INVISIBLE
            leftHandRt.visibility = View.INVISIBLE
        } else {
            rightHandImgY.visibility = View.INVISIBLE
            rightHandImgX.visibility = View.INVISIBLE
            rightHandImgA.visibility = View.INVISIBLE
            rightHandImgB.visibility = View.INVISIBLE
            rightHandImgStart.visibility = View.INVISIBLE
            rightHandLb.visibility = View.INVISIBLE
            rightHandLt.visibility = View.INVISIBLE
            rightHandRb.visibility = View.INVISIBLE
            rightHandRt.visibility = View.INVISIBLE
        }
    }

}
