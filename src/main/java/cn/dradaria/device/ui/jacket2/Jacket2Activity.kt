/*
 * Runs the control screen for a Bluetooth jacket accessory: it shows connection state, hall mode,
 * fan level, light mode, temperature and firmware version, and drives over-the-air (OTA) updates.
 * Device callbacks from CompositeDeviceCallback store raw byte values in fields such as hallState,
 * fanState, lightState and temperature, then call refreshView. refreshView rebuilds the widgets
 * inside lifecycleScope, which keeps all UI writes on the main thread. User clicks go back to the
 * device through the presenter and its jacket manager, and each click is also reported through
 * DeviceEventReporter. OTA progress is tracked in otaPushStatus across the push, reconnect and
 * version-confirm callbacks, and only the one dialog held in co is on screen at a time.
 */
package cn.dradaria.device.ui.jacket2

import android.annotation.SuppressLint
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.utils.NeoLog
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
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.databinding.ActivityJacket2Binding
import cn.dradaria.device.ui2.jacket2.Jacket2PresenterImlV2
import cn.dradaria.device.utils.AutoOtaDialogState
import cn.dradaria.device.utils.isFastClick
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openJacket2Setting
import cn.dradaria.device.utils.toHexString
import device.callback2.CompositeDeviceCallback
import kotlinx.coroutines.launch

/**
 * Screen for the Jacket2 accessory.
 * Extends [BaseMVPActivity] and implements [CompositeDeviceCallback], the jacket2 manager's callbacks.
 */
open class Jacket2Activity : BaseMVPActivity<Jacket2PresenterImlV2>(), CompositeDeviceCallback,
    View.OnClickListener {

    /**
     * Bound in onCreated. It is lateinit, so a callback that reads it before onCreated has run
     * would throw.
     */
    private lateinit var binding: ActivityJacket2Binding

    /**
     * Backs getPresenter and setPresenter. onCreated creates it only when none has been set yet.
     */
    private var _presenter: Jacket2PresenterImlV2? = null

    override fun getPresenter(): Jacket2PresenterImlV2? = _presenter

    override fun setPresenter(p: Jacket2PresenterImlV2?) {
        _presenter = p
    }

    /**
     * The single dialog currently shown. Every show method overwrites it, and dismissDialog
     * dismisses it and sets it to null.
     */
    private var co: NubiaAlertDialog? = null
    private var builder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    /**
     * Set only by the progress dialog's show listener and cleared on dismiss or cancel, so
     * onPushOTAProgress can only move the bar while that dialog is visible.
     */
    private var progressBar: CircleProgressBar? = null
    /**
     * Each of these flags stops its own dialog from being opened twice. The flag is set before the
     * dialog is created and cleared by that dialog's dismiss and cancel listeners.
     */
    private var isProgressShowing = false
    private var isOtaFailedShowing = false
    private var isOtaSuccessShowing = false
    private var isNewOtaShowing = false
    private var lastClickTime = 0L //上次点击的时间
    private var clickCount = 0 // 连续点击次数
    private var isConnected = false
    /**
     * OTA stage. onPushOTASuccess sets 1; onConnected turns 1 into 3; a fresh version read at 3
     * resets it to 0. onPushOTAFailed passes through 2 and 4 and then back to 0. onDisconnected
     * picks its reconnect call from this value.
     */
    private var otaPushStatus = 0
    var deviceType: Device = Device.JACKET2

    /**
     * All of these start as UNKNOWN and are reset to it on disconnect. A state left at UNKNOWN
     * matches no branch in refreshView.
     */
    private var hallState: Int = UNKNOWN
    private var fanState: Int = UNKNOWN
    /**
     * Starts as statusFlagBytes and becomes emptyBytes on disconnect. The empty array lets
     * refreshView skip sending the default light.
     */
    private var lightState: ByteArray = Jacket2Constants.statusFlagBytes
    private var temperature: Int = UNKNOWN
    private var softwareVersion: String = ""
    private var oldVersion: String = ""
    private var newVersion: String = ""
    private var address: String = ""

    override fun getLayoutResId(): Int = R.layout.activity_jacket2_v3


    override fun onCreated() {
        val contentView = getContentRoot()
        // getContentRoot must return the layout from getLayoutResId, and every later binding
        // access depends on this assignment.
        binding = ActivityJacket2Binding.bind(contentView!!)

        BluetoothApi.getBluetoothFile(deviceType)

        setupTitleBar()
        bindListeners()
        // The connection flag and address come from the launching intent. If an extra is missing,
        // the field keeps its default (false or an empty string).
        isConnected = intent.getBooleanExtra("isConn", isConnected)
        address = intent.getStringExtra("K_ADDRESS") ?: address
        // The jacket manager is looked up by the address read just above, so this must run after
        // the intent extras are read.
        if (presenter == null) {
            presenter = Jacket2PresenterImlV2(this, AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(address))
        }
        // The presenter registers its Bluetooth receiver only once, even if initialized again.
        presenter?.initialize(this)
        presenter?.attach(this)
        // Reconnect to the last device as soon as the presenter is attached, before onStart runs
        // its own delayed retry.
        presenter?.connectLastAddress()
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
    }

    private fun setupTitleBar() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.jacket2)) { onBackPressed() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        binding.btnConnect.setOnClickListener(this)
        binding.btnDisconnect.setOnClickListener(this)
        binding.rdFanWeak.setOnClickListener { onFanWeakClick(it) }
        binding.rdFanStrong.setOnClickListener { onFanStrongClick(it) }
        binding.rdFanStrong2.setOnClickListener { onFanStrong2Click(it) }
        binding.rdHallAuto.setOnClickListener { onHallAutoClick(it) }
        binding.rdHallOn.setOnClickListener { onHallOnClick(it) }
        binding.rdHallOff.setOnClickListener { onHallOffClick(it) }
        binding.rdLampMode.setOnClickListener { onLampModeClick(it) }

        binding.tvOtaVersion.setOnClickListener(this)
        binding.deviceName.setOnClickListener(this)
        // Returning true from the touch listener on ACTION_UP consumes the event, so the click and
        // the toggle do not happen. A tap that isFastClick reports as too quick is swallowed. All
        // other actions pass through.
        binding.swTempControl?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val click = isFastClick()
                NeoLog.i(logTag, "swTempControl click $click")
                click
            } else {
                false
            }
        }
        binding.cbTempControl?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val click = isFastClick()
                NeoLog.i(logTag, "swTempControl click $click")
                click
            } else {
                false
            }
        }
        // Click listeners run after the widget has already toggled, so updateSwitchState reads the
        // new checked value. The flag says which of the two widgets to read.
        binding.swTempControl?.setOnClickListener {
            updateSwitchState(false)
        }
        binding.cbTempControl?.setOnClickListener {
            updateSwitchState(true)
        }
    }

    private fun onFanWeakClick(view: View) {
        presenter?.clear()
        setFanChecked(R.id.rd_fan_weak)
        // All three fan buttons report under the same key, with values 1, 2 and 3 for weak, strong
        // and strong2. refreshView and updateSwitchState use the same numbering.
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001012-0000-1000-8000-00805f9b34fb", 1)
        )
    }

    private fun onFanStrongClick(view: View) {
        presenter?.onConnected()
        setFanChecked(R.id.rd_fan_strong)
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001012-0000-1000-8000-00805f9b34fb", 2)
        )
    }

    private fun onFanStrong2Click(view: View) {
        presenter?.stopAll()
        setFanChecked(R.id.rd_fan_strong2)
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001012-0000-1000-8000-00805f9b34fb", 3)
        )
    }

    private fun onHallAutoClick(view: View) {
        // Hall buttons send directly through the jacket manager, then mark the matching radio.
        // Values 1, 2 and 3 match the auto, on and off order used in refreshView.
        presenter?.getJacketManager()?.setHallAuto()
        setHallChecked(R.id.rd_hall_auto)
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 1)
        )
    }

    private fun onHallOnClick(view: View) {
        presenter?.getJacketManager()?.setHallOn()
        setHallChecked(R.id.rd_hall_on)
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 2)
        )
    }

    private fun onHallOffClick(view: View) {
        presenter?.getJacketManager()?.setHallOff()
        setHallChecked(R.id.rd_hall_off)
        DeviceEventReporter.onDeviceClickOperationEvent(
            deviceType,
            address,
            Pair("00001011-0000-1000-8000-00805f9b34fb", 3)
        )
    }

    private fun onLampModeClick(view: View) {
        // The label is empty whenever refreshView found no matching light pattern, and in that
        // case the settings screen does not open.
        if (binding.rdLampMode.text.isNotEmpty()) {
            openJacket2Setting(
                this,
                binding.actionBar.isLandscape(),
                lightState,
                temperature,
                address
            )
        }
    }

    // fromCheckBox tells which of the two temperature-control widgets was clicked
    private fun updateSwitchState(fromCheckBox: Boolean) {
        val isChecked = if (fromCheckBox) {
            binding.cbTempControl?.isChecked ?: false
        } else {
            binding.swTempControl?.isChecked ?: false
        }
        NeoLog.i(logTag, "switch click isChecked[$isChecked]")
        // The preference is saved before writeAutoTempControl, because isSwitchOn reads the value
        // back from JacketPrefs. Reversing the order would send the old setting.
        JacketPrefs.setJacket2TempControl(isChecked)
        updateControlsEnabled(isChecked)
        presenter?.writeAutoTempControl(isSwitchOn())
        if (isChecked) {
            showAutoTempToast()
            // The current fan level is remembered when auto control turns on, and it is restored
            // when auto control turns off. For example, fanState 3 is saved, and later switching
            // off reselects strong2 and calls stopAll.
            JacketPrefs.setJacket2FanLevel(fanState)
        } else {
            // A saved level other than 2 or 3, including UNKNOWN when no fan read had arrived,
            // falls to the weak branch.
            when (JacketPrefs.getJacket2FanLevel()) {
                2 -> {
                    setFanChecked(R.id.rd_fan_strong)
                    presenter?.onConnected()
                }

                3 -> {
                    setFanChecked(R.id.rd_fan_strong2)
                    presenter?.stopAll()
                }

                else -> {
                    setFanChecked(R.id.rd_fan_weak)
                    presenter?.clear()
                }
            }
        }
        DeviceEventReporter.reportAutoTempSwitch(deviceType, address, isChecked)
    }

    private fun isSwitchOn(): Boolean {
        return JacketPrefs.isJacket2TempControl()
    }

    /**
     * With auto temperature on, every fan radio is disabled and unchecked and the label is dimmed.
     * With it off, the radios are enabled again but their checked state is left for setFanChecked
     * to set.
     */
    private fun updateControlsEnabled(isSwitchOn: Boolean) {
        with(binding) {
            if (isSwitchOn) {
                rdFanWeak.isEnabled = false
                rdFanStrong.isEnabled = false
                rdFanStrong2.isEnabled = false
                rdFanWeak.isChecked = false
                rdFanStrong.isChecked = false
                rdFanStrong2.isChecked = false
                fanLabel.alpha = 0.5f
            } else {
                rdFanWeak.isEnabled = true
                rdFanStrong.isEnabled = true
                rdFanStrong2.isEnabled = true
                fanLabel.alpha = 1f
            }
        }
    }


    /**
     * Closes any open dialog, then calls addView and onDetach on the presenter, the same presenter
     * calls onStop and onDestroy make.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        dismissDialog()
        presenter?.addView(this)
        presenter?.onDetach(this)
    }

    override fun onDestroy() {
        NeoLog.d(logTag, " onDestroy ")
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        dismissDialog()
        presenter?.onDetach(this)
        super.onDestroy()

    }

    /**
     * Written to tvTemperature at the end of every refreshView. It is empty here, and subclasses
     * may override it.
     */
    open val temperatureDes: String
        get() = ""

    override fun onStart() {
        super.onStart()
        NeoLog.i(logTag, " onStart ")
        presenter?.setupView(this, true)
        presenter?.attach(this)
        // After 200 ms, reconnect only if the presenter still reports no connection. This avoids a
        // second connect when the one started in onCreated has already succeeded.
        postDelayedOnMainThread(200L) {
            if (presenter?.isConnected() == false) {
                presenter?.connectLastAddress()
            }
        }
    }

    override fun onStop() {
        NeoLog.d(logTag, " onStop ")
        presenter?.addView(this)
        super.onStop()
    }

    override fun onTemperature(values: ByteArray) {
        // The first byte is read as a signed value, so a byte 0xF0 becomes -16.
        val value = values[0].toInt()
        if (value != UNKNOWN) {
            NeoLog.i(this.logTag, "onTemp changed [$value]")
            temperature = value
            refreshView()
        }
    }

    override fun onSoftwareVersion(v: String, isFromCache: Boolean) {
        NeoLog.i(logTag, "on software version $v isFromCache:$isFromCache")
        softwareVersion = v
        refreshView()
        NeoLog.i(logTag, "ota push status [$otaPushStatus]")
        // Status 3 means onConnected has seen the reconnect after a successful push. Only a fresh
        // read, not a cached one, confirms the version and ends the OTA flow.
        if (otaPushStatus == 3) {
            if (!isFromCache) {
                presenter?.confirmOtaVersion(v)
                otaPushStatus = 0

                // The push counts as successful only if the version the device reports equals the
                // target version that hasNewOta stored.
                if (softwareVersion == newVersion) {
                    DeviceEventReporter.reportOtaSuccess(
                        deviceType,
                        address,
                        oldVersion,
                        newVersion
                    )
                } else {
                    DeviceEventReporter.reportOtaFail(
                        deviceType,
                        address,
                        oldVersion,
                        newVersion
                    )
                }
            }
        }
        // Runs for every version report, cached or fresh, so the update banner is re-evaluated
        // each time.
        presenter?.checkOtaUpdate(v, address)
    }

    override fun onHardwareVersion(v: String) {

    }

    /**
     * The versions are kept for the OTA start, progress, success and fail reports. The banner and
     * dialog work is launched in lifecycleScope so it touches views on the main thread.
     */
    override fun hasNewOta(k: Boolean, oldVersion: String, newVersion: String, l: Int, desc: String?) {
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        lifecycleScope.launch {
            binding.llOtaNew.visibility = if (k && isConnected) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val hasNewOta = k
            val status = l
            // The dialog opens by itself only when an update exists, the device is connected, no
            // push is in progress, l equals 1 and AutoOtaDialogState still allows it.
            if (hasNewOta && isConnected && !isProgressShowing && status == 1 && AutoOtaDialogState.isAutoShowEnabled()) {
                // The permission is cleared before the dialog opens, so later hasNewOta calls do
                // not show it again.
                AutoOtaDialogState.setAutoShowEnabled(false)
                showNewOtaDialog(true)
            }

        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_connect || id == R.id.btn_disconnect) {
            if (presenter?.isConnected() == true) {
                presenter?.disconnect()
                DeviceEventReporter.reportDevicePageDisconnect(deviceType, address)
            } else {
                requestPermissionsAndGps()
                DeviceEventReporter.reportDevicePageConnect(deviceType, address)
            }
        } else if (id == R.id.tv_ota_version) {
            // The version text acts as an update button only while the new-OTA banner is visible.
            if (binding.llOtaNew.visibility != View.VISIBLE) {
                return
            }
            if (!isConnected) {
                showOtaFailedDialog()
                return
            }
            dismissDialog()
            showNewOtaDialog()
        } else if (id == R.id.device_name) {
            // Five clicks, all within 2 s of the first, call sendTestCommands. lastClickTime is
            // set only by the first click. For example, clicks at 0, 300, 600, 900 and 1200 ms
            // reach a count of 5 and fire; a click at 2500 ms resets the counter and is not itself
            // counted.
            val currentTime = System.currentTimeMillis()
            if (lastClickTime == 0L) {
                lastClickTime = currentTime
                clickCount++
                if (clickCount >= 5) {
                    resetClickCounter()
                }
            } else {
                if (currentTime - lastClickTime < 2000) { //两次点击时间小于2秒
                    clickCount++
                    if (clickCount >= 5) {
                        resetClickCounter()
                    }
                } else {
                    lastClickTime = 0L
                    clickCount = 0
                }
            }
        }
    }

    override fun onConnected(address: String) {
        // Device callbacks can arrive off the main thread, so the state changes and the toast run
        // through runOnUiThread.
        runOnUiThread {
            NeoLog.i(logTag, "jackAty onConnected,ota push status[$otaPushStatus]")
            // The toast shows only when the screen changes from disconnected to connected, not on
            // repeated connect callbacks.
            if (!isConnected) {
                getStringValue(R.string.jacket_connected).showToast()
            }
            isConnected = true
            refreshView()
            this.address = address
            // A reconnect after a successful push calls presenter.onStop and moves to status 3, so
            // the next fresh version read is treated as the post-update check.
            if (otaPushStatus == 1) {
                NeoLog.i(logTag, "force read soft version")
                presenter?.onStop()
                otaPushStatus = 3
            }
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            // Every read-back value is cleared, so refreshView shows no stale fan, hall, light or
            // version data for the disconnected device.
            isConnected = false
            hallState = UNKNOWN
            fanState = UNKNOWN
            lightState = Jacket2Constants.emptyBytes
            temperature = UNKNOWN
            softwareVersion = ""
            // A disconnect during a push replaces the progress dialog with the failure dialog.
            if (isProgressShowing) {
                dismissDialog()
                showOtaFailedDialog()
            }
            refreshView()
            NeoLog.i(logTag, "onDisconnected otaPushStatus[$otaPushStatus]")

            // After a successful push, reconnect to the last address. During failure handling,
            // connect straight to the stored address. At 0 or 3, no reconnect is started.
            when (otaPushStatus) {
                1 -> {
                    presenter?.connectLastAddress()
                }
                2, 4 -> {
                    presenter?.connectNow(this.address)
                }
                0, 3 -> {}
            }
        }
    }

    /**
     * Only the dialog held in co is dismissed. Clearing co stops a later call from dismissing it a
     * second time.
     */
    private fun dismissDialog() {
        NeoLog.i(logTag, "dismissDialog $co")
        if (co != null) {
            co?.dismiss()
            co = null
        }
    }

    private fun refreshView() {
        // Launched in lifecycleScope, so callers on any thread can call it. Each call sets every
        // widget again from the current fields.
        lifecycleScope.launch {
            binding.tvOtaVersion.text = softwareVersion
            NeoLog.d(logTag, "do refreshView isConnect[${presenter?.isConnected()}]")
            // 已连接
            if (presenter != null && presenter!!.isConnected()) {
                binding.tvConnectState.text = getStringValue(R.string.connected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.dv_conned))
                binding.btnConnect.text = getStringValue(R.string.disconnect)

                binding.connectedGroup.visibility = View.VISIBLE
                binding.disconnectedGroup.visibility = View.GONE
                binding.connectedPanel.visibility = View.VISIBLE
                binding.disconnectedPanel.visibility = View.GONE
                binding.connectedSection.visibility = View.VISIBLE
                binding.disconnectedSection.visibility = View.GONE
                binding.connectedFooter.visibility = View.VISIBLE

                // True if either temperature widget is currently checked.
                var currentSwitchChecked = false
                if (binding.swTempControl?.isChecked == true) {
                    currentSwitchChecked = true
                }
                if (binding.cbTempControl?.isChecked == true) {
                    currentSwitchChecked = true
                }


                // If the widget state disagrees with the stored preference, the stored value is
                // written to the device again. The widgets are then reset to the preference.
                // Setting isChecked from code does not fire their click listeners.
                if (!currentSwitchChecked && isSwitchOn()) {
                    presenter?.writeAutoTempControl(isSwitchOn())
                } else if (currentSwitchChecked && !isSwitchOn()) {
                    presenter?.writeAutoTempControl(isSwitchOn())
                }

                binding.swTempControl?.isChecked = isSwitchOn()
                binding.cbTempControl?.isChecked = isSwitchOn()

                binding.swTempControl?.isEnabled = true
                binding.cbTempControl?.isEnabled = true

            } else {
                // While disconnected, the update banner is hidden and both temperature widgets are
                // unchecked and disabled, whatever the stored preference is.
                binding.tvConnectState.text = getStringValue(R.string.handle_unconnected)
                binding.tvConnectState.setTextColor(resources.getColor(R.color.disconnect))

                binding.btnConnect.text = getStringValue(R.string.connect)
                binding.llOtaNew.visibility = View.GONE
                binding.connectedGroup?.visibility = View.GONE
                binding.disconnectedGroup.visibility = View.VISIBLE
                binding.connectedPanel.visibility = View.GONE
                binding.disconnectedPanel.visibility = View.VISIBLE
                binding.connectedSection.visibility = View.GONE

                binding.disconnectedSection.visibility = View.VISIBLE
                binding.connectedFooter.visibility = View.GONE

                binding.swTempControl?.isChecked = false
                binding.cbTempControl?.isChecked = false
                binding.swTempControl?.isEnabled = false
                binding.cbTempControl?.isEnabled = false
            }

            NeoLog.d(
                logTag,
                "do refreshView  hall[$hallState] fan[$fanState] light[${
                    lightState.toHexString()
                }] version[$softwareVersion] temp[$temperature]"
            )
            // Hall state 0 marks no radio and instead calls setHallAuto on the manager. States 1
            // to 3 check the auto, on or off radio. UNKNOWN or any other value leaves the radios
            // as they are.
            when (hallState) {
                0 -> presenter?.getJacketManager()?.setHallAuto()
                1 -> setHallChecked(R.id.rd_hall_auto)
                2 -> setHallChecked(R.id.rd_hall_on)
                3 -> setHallChecked(R.id.rd_hall_off)
            }

            // Fan state 0 calls presenter.clear. States 1 to 3 go through setFanChecked, which
            // does nothing while auto temperature control is on.
            when (fanState) {
                0 -> presenter?.clear()
                1 -> setFanChecked(R.id.rd_fan_weak)
                2 -> setFanChecked(R.id.rd_fan_strong)
                3 -> setFanChecked(R.id.rd_fan_strong2)
            }

            // The Jacket2Constants checks run in this order and the first match sets the label, so
            // a pattern matching more than one check gets the earliest label.
            binding.rdLampMode.text = if (Jacket2Constants.run { lightState.isHallPacket() }) {
                getStringValue(R.string.light_colorful)
            } else if (Jacket2Constants.run { lightState.isFanPacket() } || Jacket2Constants.run { lightState.isLightPacket() }) {
                getStringValue(R.string.light_breathe)
            } else if (Jacket2Constants.run { lightState.isTemperaturePacket() }) {
                getStringValue(R.string.light_all_on)
            } else if (Jacket2Constants.run { lightState.isVersionPacket() }) {
                getStringValue(R.string.switch_off)
            } else if (Jacket2Constants.run { lightState.isLevelPacket() }) {
                getStringValue(R.string.light_auto)
            } else {
                // A non-empty pattern that Jacket2Constants does not recognise makes the device write
                // the default light. In both cases the label is empty, which disables the lamp
                // mode click.
                if (lightState.isEmpty()) {
                    NeoLog.d(logTag, "light is null , do nothing")
                } else {
                    NeoLog.d(logTag, "light send default , because ${lightState.getOrNull(0)}")
                    presenter?.sendData(Jacket2Constants.statusFlagBytes, false)
                }
                ""
            }

            binding.tvTemperature.text = temperatureDes
        }
    }

    /**
     * Enablement is reapplied from the preference first. While auto control is on, every fan radio
     * stays unchecked and the requested id is ignored.
     */
    private fun setFanChecked(@IdRes id: Int) {
        updateControlsEnabled(isSwitchOn())
        // Exactly one of the three radios ends up checked. An id that is not a fan radio changes
        // nothing.
        if (!isSwitchOn()) {
            when (id) {
                R.id.rd_fan_weak -> {
                    binding.rdFanWeak.isChecked = true
                    binding.rdFanStrong.isChecked = false
                    binding.rdFanStrong2.isChecked = false
                }

                R.id.rd_fan_strong -> {
                    binding.rdFanWeak.isChecked = false
                    binding.rdFanStrong.isChecked = true
                    binding.rdFanStrong2.isChecked = false
                }

                R.id.rd_fan_strong2 -> {
                    binding.rdFanWeak.isChecked = false
                    binding.rdFanStrong.isChecked = false
                    binding.rdFanStrong2.isChecked = true
                }

                else -> {}
            }
        }

    }

    /**
     * Exactly one hall radio ends up checked. An unrelated id changes nothing.
     */
    private fun setHallChecked(@IdRes id: Int) {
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

            else -> {}
        }
    }


    /**
     * Status 1 makes the next onConnected or onDisconnected carry the OTA flow forward. The dialog
     * is posted to the UI thread because this callback may arrive on another thread.
     */
    override fun onPushOTASuccess() {
        otaPushStatus = 1
        NeoLog.i(logTag, "on push ota success ")
        runOnUiThread {
            showOtaSuccessDialog()
        }
    }

    /**
     * Status 2 is set right away so that a disconnect arriving before the UI runnable runs
     * reconnects by address. connectNow is called outside the runnable, so it starts without
     * waiting for the UI thread.
     */
    override fun onPushOTAFailed() {
        NeoLog.i(logTag, "onPushOTAFailed")
        otaPushStatus = 2
        runOnUiThread {
            showOtaFailedDialog()
            // Inside the runnable the status goes from 4 to 0 in the same block, so once the
            // failure is reported the flow is back to idle.
            otaPushStatus = 4
            presenter?.reportOtaFailed()
            otaPushStatus = 0
            DeviceEventReporter.reportOtaFail(
                deviceType,
                address,
                oldVersion,
                newVersion
            )
        }
        presenter?.connectNow(this.address)
    }

    /**
     * g is used as a percentage. Values from 0 to 99 open the progress dialog if it is not already
     * showing, and 100 never opens it.
     */
    override fun onPushOTAProgress(g: Int) {
        NeoLog.d(logTag, "onPushOTAProgress percent : $g $progressBar $isProgressShowing $co ")
        // Progress is applied only when the bar exists, that is, after the progress dialog's show
        // listener has run.
        if (progressBar != null) {
            runOnUiThread {
                progressBar?.progress = g
            }
        }
        if (g in 0..99 && !isProgressShowing) {
            NeoLog.d(logTag, "onPushOTAProgress showPushOTAProgressDialog")
            runOnUiThread {
                NeoLog.d(
                    logTag, "onPushOTAProgress showPushOTAProgressDialog111 percent : $g " +
                            "$progressBar $isProgressShowing $co "
                )
                // Checked again on the UI thread, because a runnable queued earlier may already
                // have opened the dialog.
                if (g in 0..99 && !isProgressShowing) {
                    NeoLog.d(
                        logTag,
                        "onPushOTAProgress showPushOTAProgressDialog percent : $g $progressBar $isProgressShowing " +
                                "$co "
                    )
                    showPushOtaProgressDialog()
                }
            }
        }
        // Each progress callback is reported with the percent as a string, together with the
        // stored old and new versions.
        val props = mutableMapOf<String, Any>(
            "percent" to g.toString()
        )
        DeviceEventReporter.reportOtaPushing(
            deviceType,
            address,
            oldVersion,
            newVersion,
            props
        )
    }

    /**
     * Clears the counters before sending, so the next run of five clicks starts from zero.
     */
    private fun resetClickCounter() {
        lastClickTime = 0L
        clickCount = 0
        presenter?.sendTestCommands()
    }

    private fun showAutoTempToast() {
        Toast.makeText(
            baseContext,
            getStringValue(R.string.auto_temp_control_open_toast),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * The confirm button refuses to start when the device is disconnected. Otherwise it reports
     * the start, asks the presenter to push, and replaces this dialog with the progress dialog.
     */
    private fun showNewOtaDialog(isAutoShow: Boolean = false) {
        if (isNewOtaShowing) {
            return
        }
        // The flag is set before the dialog is built and cleared only by its dismiss or cancel
        // listener.
        isNewOtaShowing = true

        val msgContent = if (isAutoShow) {
            getStringValue(R.string.check_new_ota_auto_show_msg)
        } else {
            getStringValue(R.string.check_new_version_hint)
        }

        this.builder =
            NubiaAlertDialog.NubiaAlertDialogBuilder(this).setCancelable(false).setTitle(getStringValue(R.string.dv_new_verison)).setMessage(
                msgContent
            ).setNegativeButton(
                R.string.cancel
            )
                { dialog, _ ->
                    dialog?.dismiss()
                }.setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { dialog, which ->
                    if (!isConnected) {
                        // Returns without starting the push. The failure dialog takes co over from
                        // this dialog.
                        showOtaFailedDialog()
                        return@setPositiveButton
                    }
                    DeviceEventReporter.reportOtaStarting(
                        deviceType,
                        address,
                        oldVersion,
                        newVersion
                    )
                    // connect(device) applies the device type: the jacket-2 OTA push.
                    presenter?.connect(deviceType)
                    // Opened right after the push starts so progress callbacks have a bar to
                    // update. Its own guard stops a duplicate when onPushOTAProgress also tries to
                    // open it.
                    showPushOtaProgressDialog()
                }
        // Stored in co so that dismissDialog and the next show call can close it.
        this.co = builder?.create()
        this.co?.setOnDismissListener {
            NeoLog.d(logTag, " New OnDismissListener")
            isNewOtaShowing = false
        }
        this.co?.setOnCancelListener {
            NeoLog.d(logTag, " New OnCancelListener")
            isNewOtaShowing = false
        }
        if (!isFinishing) {
            this.co?.show()
        }
    }

    /**
     * Guarded by isOtaFailedShowing, so repeated failure reports produce one dialog. The confirm
     * button and both listeners clear the flag.
     */
    private fun showOtaFailedDialog() {
        if (isOtaFailedShowing) {
            return
        }
        isOtaFailedShowing = true
        // Any dialog already shown is closed first, so only the failure dialog remains.
        dismissDialog()
        this.builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title)).setMessage(
                getStringValue(R.string.ota_update_failed_hint)
            )
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dialog, which ->
                isOtaFailedShowing = false
                dialog.dismiss()
            }
        this.co = builder?.create()
        this.co?.setOnDismissListener {
            NeoLog.d(logTag, " Failed OnDismissListener")
            isOtaFailedShowing = false

        }
        this.co?.setOnCancelListener {
            NeoLog.d(logTag, " Failed OnDismissListener")
            isOtaFailedShowing = false


        }
        if (!isFinishing) {
            this.co?.show()
        }
    }

    /**
     * Not cancelable. It closes only when dismissDialog or another show method replaces it.
     */
    private fun showPushOtaProgressDialog() {
        if (isProgressShowing) {
            return
        }
        // The flag is set before dismissDialog, so a progress callback arriving meanwhile does not
        // start a second dialog.
        isProgressShowing = true
        dismissDialog()
        NeoLog.d(logTag, "Progress showPushOTAProgressDialog")
        val view: View =
            baseContext.inflateLayout(R.layout.ota_progress)
        this.builder = NubiaAlertDialog.NubiaAlertDialogBuilder(this).setCancelable(false).setView(view)

        this.co = builder?.create()
        this.co?.setOnDismissListener {
            NeoLog.d(logTag, "Progress OnDismissListener")
            progressBar = null
            isProgressShowing = false

        }
        this.co?.setOnCancelListener {
            NeoLog.d(logTag, " Progress OnCancelListener")
            progressBar = null
            isProgressShowing = false

        }
        // The bar is looked up once the dialog is shown, and isProgressShowing is set again for
        // that moment.
        this.co?.setOnShowListener {
            progressBar = co?.findViewById(R.id.pb_ota)
            isProgressShowing = true

        }
        if (!isFinishing) {
            this.co?.show()
        }
    }

    /**
     * Closes any other dialog and shows a single success notice, guarded the same way as the
     * failure dialog.
     */
    private fun showOtaSuccessDialog() {
        NeoLog.i(logTag, "showPushOTASuccessDialog showSuccessDialog[$isOtaSuccessShowing]")

        if (isOtaSuccessShowing) {
            return
        }
        isOtaSuccessShowing = true
        dismissDialog()
        this.builder =
            NubiaAlertDialog.NubiaAlertDialogBuilder(this).setCancelable(false).setTitle(getStringValue(R.string.ota_update_finish)).setMessage(
                getStringValue(R.string.ota_update_success_hint)
            )
                .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dialog, which ->
                    isOtaSuccessShowing = false
                    dialog.dismiss()
                }
        this.co = builder?.create()
        this.co?.setOnDismissListener {
            NeoLog.d(logTag, " Success OnDismissListener")
            isOtaSuccessShowing = false
        }
        this.co?.setOnCancelListener {
            NeoLog.d(logTag, " Success OnCancelListener")
            isOtaSuccessShowing = false
        }
        if (!isFinishing) {
            this.co?.show()
        }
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
     * Called only from onClick when the presenter reports no connection. Pairing starts only
     * through the onGranted callback.
     */
    private fun requestPermissionsAndGps() {
        // Location must be on and the nearby-device permission granted before a scan starts; with
        // Bluetooth off the system is asked to switch it on.
        openBluetoothWithCallbacks(
            openLocation = true,
            onGranted = {
                //start to scan
                presenter?.startPairing()
            },
            onOpen = {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        )
    }

    /**
     * Only the first byte is used, so the array must hold at least one byte.
     */
    override fun onHallRead(value: ByteArray) {
        hallState = value[0].toInt()
        refreshView()
    }

    /**
     * Fan reads are ignored while auto temperature control is on, so fanState keeps the level
     * saved when the switch was turned on.
     */
    override fun onFanRead(value: ByteArray) {
        if (JacketPrefs.isJacket2TempControl()) {
            return
        }
        fanState = value[0].toInt()
        refreshView()
    }

    /**
     * The whole array replaces the light state. refreshView then matches it against the
     * Jacket2Constants patterns.
     */
    override fun onLightRead(value: ByteArray) {
        NeoLog.d(logTag, "on light read [$value]")
        lightState = value
        refreshView()
    }


    // the first byte is the status type: 1 hall, 2 fan, 3 light, 4 temperature
    override fun onStatusChange(values: ByteArray) {
        // Types 1, 2 and 4 read one value byte at index 1, so those packets must hold at least two
        // bytes. An unlisted type changes nothing but still refreshes.
        when (values[0].toInt()) {
            2 -> {
                // This return also skips refreshView, so a fan status during auto control leaves
                // the screen unchanged.
                if (JacketPrefs.isJacket2TempControl()) {
                    return
                }
                val state = values[1].toInt()
                // When the reported value differs from the local one, the device's value is
                // adopted and the mismatch is logged.
                if (fanState != state) {
                    Log.e(logTag, "fan write failure")
                    fanState = state
                }
            }

            1 -> {
                val state = values[1].toInt()
                if (hallState != state) {
                    Log.e(logTag, "hall write failure")
                    hallState = state
                }
            }

            4 -> {
                val state = values[1].toInt()
                if (temperature != state) {
                    temperature = state
                }
            }

            3 -> {
                // Everything after the type byte is the light state. For example, [3, a, b] gives
                // the light state [a, b], compared by content.
                val state = values.sliceArray(1 until values.size)
                if (!lightState.contentEquals(state)) {
                    Log.e(logTag, "light write failure")
                    lightState = state
                }
            }
        }
        // One refresh per packet, after whichever field changed.
        refreshView()
    }

    /**
     * UNKNOWN is Int.MIN_VALUE, outside the -128..127 range that a byte's toInt can produce, so a
     * field still at UNKNOWN never matches a real device value.
     */
    companion object {
        // the default value of unknown state
        const val UNKNOWN = Int.MIN_VALUE
    }
}
