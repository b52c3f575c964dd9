/*
 * Shows a mouse's connection panel, mode label and firmware version on a layout with a scroll
 * view, and drives connect and disconnect through a MousePresenterIml over the MouseManagerV3 for
 * currAddress. Clicks go to private handlers that connect, disconnect or open the settings screen,
 * and connect and disconnect clicks are reported to DeviceEventReporter. Connection callbacks and
 * characteristic data update currMode and firmwareVersion, then call onConnectedReady, which
 * redraws the panel from isConn on the main thread. The action bar's landscape flag decides what
 * is passed to the settings screen and whether cards dim at all.
 */
package cn.dradaria.device.ui2.mouse

import android.view.View
import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.databinding.ActivityMouseV3Binding
import cn.dradaria.device.ui2.common.DefaultActivityV3
import cn.dradaria.device.utils.isBluetoothEnabled
import cn.dradaria.device.utils.ByteUtils
import cn.dradaria.device.utils.openMouseSettingV4
import cn.dradaria.neostore.ContextHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class MouseActivityV3 : DefaultActivityV3<MousePresenterIml, ActivityMouseV3Binding>() {

    /**
     * Drawn as the switch's checked state, which is checked only when this equals 1; the starting
     * 0 shows it unchecked.
     */
    private var switchState: Int = 0
    /**
     * Index into modeNames, read unsigned from the first byte of a mode notification, so it lies
     * in 0..255.
     */
    private var currMode: Int = 0
    override val deviceType = Device.MOUSE
    /**
     * Resolved once, when the instance is constructed, and returned unchanged by pageTitle.
     */
    private val titleText: String = getStringValue(R.string.peldetra_mouse)
    override val pageTitle: String
        get() = titleText

    /**
     * Version string for the firmware.
     */
    private var firmwareVersion: String = ""

    override fun getLayoutResId() = R.layout.activity_mouse_v3



    /**
     * Mode names, loaded on first use.
     */
    private val modeNames: Array<String> by lazy { loadModeNames() }

    override fun initView() {
        // Assigned before super.initView(), so scrollView already holds this layout's view while
        // the base initialization runs.
        scrollView = binding.scrollView
        super.initView()
        with(binding) {
            // The title comes from pageTitle rather than from a fresh string lookup.
            actionBar.setTitleAndBack(pageTitle) { handleBackClick(this@MouseActivityV3,it) }
            btnConnect.setOnClickListener { handleConnectClick(this@MouseActivityV3,it) }
            btnDisconnect.setOnClickListener { handleDisconnectClick(this@MouseActivityV3,it) }
            // Only the connect and disconnect buttons are passed to allowForceDark with false.
            listOf(
                btnConnect,
                btnDisconnect
            ).forEach { view ->
                allowForceDark(view, false)
            }
            // binding here is the activity's binding, the same object as this inside with.
            llLight.setOnClickListener { handleSettingsClick(this@MouseActivityV3,binding, it) }
            swLightHall.setOnClickListener { handleSwitchClick(this@MouseActivityV3,it) }
        }
    }

    /**
     * Handler for back button click.
     */
    private fun handleBackClick(activity: MouseActivityV3, view: View) {
        activity.onBackPressed()
    }

    /**
     * Handler for connect button click.
     */
    private fun handleConnectClick(activity: MouseActivityV3, view: View) {
        // The connecting label appears only when Bluetooth is on; connect() is called regardless,
        // and onConnectedReady restores the connect text.
        if (isBluetoothEnabled) {
            activity.binding.btnConnect.text = getStringValue(R.string.connecting)
        }
        activity.connect()
        // Reported after connect() starts, with the device type and currAddress.
        DeviceEventReporter.reportConnectClick(activity.deviceType, activity.currAddress)
    }

    /**
     * Handler for disconnect button click.
     */
    private fun handleDisconnectClick(activity: MouseActivityV3, view: View) {
        // A null presenter skips the disconnect, but the click is still reported.
        activity.presenter?.disconnect()
        DeviceEventReporter.reportDisconnectClick(activity.deviceType, activity.currAddress)
    }

    /**
     * Handler for settings button click.
     */
    private fun handleSettingsClick(
        activity: MouseActivityV3,
        binding: ActivityMouseV3Binding,
        view: View
    ) {
        // Does nothing while disconnected; otherwise it calls openMouseSettingV4 with the action
        // bar's landscape flag and currAddress.
        if (activity.isConn) {
            openMouseSettingV4(
                activity,
                binding.actionBar.isLandscape(),
                activity.currAddress
            )
        }
    }

    /**
     * Handler for switch click.
     */
    private fun handleSwitchClick(activity: MouseActivityV3, view: View) {
        // Only logs; switchState is unchanged, so the next redraw resets the switch to switchState
        // == 1.
        activity.onSwitchChanged()
    }

    /**
     * Updates UI elements based on the connection state.
     */
    private fun refreshOnConnected(activity: MouseActivityV3, wasConn: Boolean) {
        // wasConn comes from before super.onConnected, so only the change to connected shows a
        // toast; repeated callbacks just redraw.
        if (!wasConn) {
            getStringValue(R.string.mouse_connected).showToast()
        }
        activity.onConnectedReady()
    }

    /**
     * Updates UI elements on disconnection.
     */
    private fun refreshOnDisconnected(activity: MouseActivityV3) {
        // Disconnection reuses the connected render, since onConnectedReady derives every view
        // from isConn.
        activity.onConnectedReady()
    }

    /**
     * Updates the current mode text view.
     */
    private fun updateCurrentMode() {
        NeoLog.i(logTag, "currMode $currMode")
        // Called from onCommandData and from the coroutine in onConnectedReady; the label write
        // goes through runOnUiThread.
        cn.dradaria.baseres.utils.runOnUiThread { updateModeText(this) }
    }

    private fun updateModeText(activity: MouseActivityV3) {
        // Nothing is written once the binding is gone.
        if (activity.hasBinding()) {
            val length = activity.modeNames.size
            // With five mode names, currMode 0 to 4 shows a name, while 5 or 200 leaves the label
            // as it was.
            if (activity.currMode in 0 until length) {
                val text = activity.modeNames[activity.currMode]
                activity.binding.rdLampMode.text = text
            }
        }
    }

    /**
     * Loads the mode names from resources. Called only once.
     */
    private fun loadModeNames(): Array<String> {
        // Read through ContextHolder's resources, and only on the first access of modeNames.
        return ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.mouse_modes)
    }

    /**
     * Logs the switch state.
     */
    private fun onSwitchChanged() {
        val isChecked = binding.swLightHall.isChecked()
        NeoLog.i(logTag, "switch click isChecked[$isChecked]")
    }

    override fun onCommandData(sUUID: String, cUUID: String, value: ByteArray) {
        // Dispatches on the service UUID, then on the characteristic UUID; unmatched pairs are
        // dropped.
        when (sUUID) {
            "ab95af4f-9286-ae37-f91e-c0c7d486e779" -> when (cUUID) {
                "00002012-0000-1000-8000-00805f9b34fb" -> {
                    // Only value[0] is used, and it is read unsigned: 0x80 becomes 128.
                    currMode = java.lang.Byte.toUnsignedInt(value[0])
                    NeoLog.i(logTag, "currMode $currMode")
                    updateCurrentMode()
                }
            }

            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                when (cUUID) {
                    "00002a26-0000-1000-8000-00805f9b34fb" -> {
                        // The bytes are decoded with the platform default charset; the redraw that
                        // follows puts the text in tvOtaVersion.
                        firmwareVersion = String(value)
                        onConnectedReady()
                    }
                }
            }
        }
    }

    override fun onConnectedReady() {
        // Nothing is rendered once the binding is gone. Connection state is read again inside the
        // coroutine, so the panel reflects isConn at run time.
        if (!hasBinding()) return
        // Runs on Main within lifecycleScope, so it is cancelled when the activity's lifecycle
        // ends.
        lifecycleScope.launch(Dispatchers.Main) {
            with(binding) {
                // Replaces the connecting label that handleConnectClick may have set.
                btnConnect.text = getStringValue(R.string.connect)
                // The switch can be used only while connected.
                swLightHall.isEnabled = isConn
                swLightHall.isChecked = switchState == 1
                // Exactly one of the connect and disconnect buttons is visible, chosen by
                // isConn.
                btnConnect.visibility = if (!isConn) View.VISIBLE else View.GONE
                btnDisconnect.visibility = if (isConn) View.VISIBLE else View.GONE
                tvOtaVersion.text = firmwareVersion
                // In landscape nothing dims; otherwise the lamp and version cards drop to half
                // opacity while disconnected. The ?. covers cards that some layout variants lack.
                if (!actionBar.isLandscape()) {
                    llLampCard?.alpha = if (isConn) 1F else 0.5F
                    llVersionCard?.alpha = if (isConn) 1F else 0.5F
                }
            }
            // Reapplies the mode label after the panel is redrawn.
            updateCurrentMode()
        }
    }

    override fun onConnected(address: String) {
        // Read before super sets isConn, so the toast shows only on the change to connected.
        val wasConn = isConn
        super.onConnected(address)
        // The toast and the redraw are posted to the UI thread, with the wasConn captured before
        // super.
        cn.dradaria.baseres.utils.runOnUiThread { refreshOnConnected(this, wasConn) }
    }

    override fun onDisconnected(address: String) {
        // super runs before the redraw is posted.
        super.onDisconnected(address)
        cn.dradaria.baseres.utils.runOnUiThread { refreshOnDisconnected(this) }
    }

    override fun onStart() {
        super.onStart()
        NeoLog.i(logTag, " onStart $currAddress")
        // Repeats on every onStart, and is skipped when there is no presenter.
        presenter?.initialize(this)
    }

    override fun obtainPresenter(address: String): MousePresenterIml {
        // Looks up the MouseManagerV3 for currAddress and wraps it, with this activity, in a new
        // MousePresenterIml.
        return AllDeviceManager.obtainOneManager<MouseManagerV3>(
            currAddress).let { MousePresenterIml(this, it) }
    }

    /**
     * Binds the already-inflated content root; the !! throws if getContentRoot() returns null.
     */
    override fun obtainViewBinding()
        = ActivityMouseV3Binding.bind(getContentRoot()!!)
}
