/*
 * Drives a two-part Bluetooth pairing UI behind the BleScanView callbacks: a center dialog that
 * shows search, connect, success and failure states with retry and cancel buttons, and a bottom
 * chooser list shown when two or more scanned devices arrive. Callbacks from the scan and
 * connection side post their view changes to the UI thread through a shared binding, and each is
 * gated by the enabled flag that setScanning stores. A 60-second timeout on a main-thread handler
 * marks the attempt as failed unless the last stored address is connected by then; hideProgress
 * and retry arm it, and the end-state callbacks cancel it. The host activity is held weakly and
 * must be bound through release(Context) before hideProgress or showDevices will show anything.
 * Dismissing the center dialog clears the binding, so later status callbacks change nothing until
 * a new start view is built.
 */
package cn.dradaria.device.bluetooth.ble.handle.view

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.collection.ArraySet
import cn.dradaria.device.utils.isAclConnected
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.getConnectHintRes
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.scan.BleScanView
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.bluetooth.base.Action
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.databinding.BleSearchDialogBinding
import cn.dradaria.device.ui2.adapter.HandleListAdapter
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.BarUtils
import java.lang.ref.WeakReference

/**
 * Built either bare and then passed to init, or through the secondary constructor; the lateinit
 * fields must be set before any callback or the timeout runs, since nearly every path reads
 * scanner, connector or deviceType.
 */
class BLETalreVioDialog() : BleScanView {

    private lateinit var scanner: ScanPresenter
    private lateinit var connector: ConnectionController
    private lateinit var deviceType: Device

    /**
     * 60 * 1000L = 60000 ms, the delay used each time timeoutRunnable is posted.
     */
    private val timeOut = 60 * 1000L
    /**
     * Bound to the main looper, so timeoutRunnable runs on the thread that owns the dialog views
     * it edits.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var bottomDialog: NubiaAlertDialog? = null
    private var bottomDialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null
    private var centerDialogBuilder: AlertDialog.Builder? = null
    private var centerDialog: AlertDialog? = null
    /**
     * Set by showStartScanView and nulled in dismissDialogUi; every status update reads it with ?.
     * and does nothing while it is null.
     */
    private var binding: BleSearchDialogBinding? = null
    /**
     * Weak, so a bound activity can still be collected; set by release(Context), cleared by
     * release() and initialize.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var listener: ActionListener? = null
    /**
     * Set by the show listener and reset by the dismiss and cancel listeners of the matching
     * dialog.
     */
    private var isCenterDialogShow = false
    private var isBottomDialogShow = false
    /**
     * Stored by setScanning; when false, every view callback logs and returns before touching the
     * UI.
     */
    private var enabled = true
    /**
     * Holds the address from showStatus, showNotice or showTitle, even while disabled; showHint
     * and showWarning reset it to empty; read by the timeout and the cancel click.
     */
    private var address = ""
    /**
     * Written by each callback right after it posts its UI work, so it can change before that work
     * has run.
     */
    private var showFlag = ViewState.NONE

    // Fires when scanning/connecting has not finished within timeOut
    private val timeoutRunnable = Runnable {
        // If the device is connected by the time the 60 s pass, the runnable leaves the UI
        // unchanged.
        val flag = connector.isDeviceConnected(address)
        if (!flag) {
            // With no center dialog (binding null) no failure is shown and no failure event is
            // reported.
            val binded = binding
            if (binded != null) {
                val view = binded
                view.statusDes?.setText(R.string.search_connect_device_failed)
                view.indicator?.showFail()
                view.retry?.visibility = View.VISIBLE
                DeviceEventReporter.onFailEvent(deviceType)
            }
        }
    }
    /**
     * Shared by reference with the adapter; showDevices replaces its contents in place and then
     * notifies the adapter.
     */
    private val devices = ArrayList<BluetoothDevice>()
    protected val adapter = HandleListAdapter(devices)

    companion object {
        private const val TAG = "BLETalreVioDialog"
    }

    enum class ViewState {
        NONE, SHOW_START, SHOW_MATCHED, SHOW_CONNECTING, SHOW_WAITING_BOND, SHOW_NO
    }

    constructor(scanner: ScanPresenter, connector: ConnectionController, deviceType: Device) : this() {
        init(scanner, connector, deviceType)
    }

    /**
     * Returns this so it can be chained after the no-argument constructor.
     */
    fun init(scanner: ScanPresenter, connector: ConnectionController, deviceType: Device): BLETalreVioDialog {
        this.scanner = scanner
        this.connector = connector
        this.deviceType = deviceType
        return this
    }

    fun setListener(l: ActionListener) {
        this.listener = l
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Both dismissals are posted to the UI thread, so the dialog fields may still be set when this
     * returns.
     */
    private fun dismissDialogs() {
        NeoLog.info(TAG, "dismissDialog old $bottomDialog  ui $centerDialog")
        dismissBottomDialog()
        dismissCenterDialog()
    }

    private fun dismissBottomDialog() {
        runOnUiThread {
            dismissBottomDialogUi()
        }
    }

    /**
     * dismiss also fires the dialog's dismiss listener, which runs resetBottomState; errors from
     * dismissing are caught and printed.
     */
    private fun dismissBottomDialogUi() {
        try {
            bottomDialog?.dismiss()
            bottomDialog = null
            bottomDialogBuilder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissCenterDialog() {
        runOnUiThread {
            dismissDialogUi()
        }
    }

    /**
     * Nulling the binding here turns every later status update into a no-op; dismiss also fires
     * the listener that runs stopScanAndReset.
     */
    private fun dismissDialogUi() {
        try {
            centerDialog?.dismiss()
            centerDialog = null
            centerDialogBuilder = null
            binding = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the chooser only when enabled, at least two results exist, none is ACL-connected, and
     * an activity is bound; for example a set of one returns, and a set of three with one
     * connected returns.
     */
    override fun showDevices(searchDeviceSet: ArraySet<ScanDevice>) {
        if (!enabled) {
            NeoLog.info(TAG, "no need show matched view ,reason show flag $enabled")
            return
        }
        if (searchDeviceSet.size < 2) {
            NeoLog.info(TAG, "no need show matched view ,reason size ${searchDeviceSet.size} ")
            return
        }
        val connectedDevice = searchDeviceSet.firstOrNull { it.device.isAclConnected() }
        if (connectedDevice != null) {
            NeoLog.info(
                TAG,
                "no need show matched view ,reason has connectDevice " +
                        "${connectedDevice.address} "
            )
            return
        }
        val bestActivity = activityRef?.get()
        if (bestActivity == null) {
            NeoLog.info(TAG, "no need show matched view ,reason activity is null")
            return
        }
        runOnUiThread {
            // Sorts ascending by RSSI, a missing scan result counting as 0; results of -80, -50
            // and none give the order -80, -50, none.
            val list =
                searchDeviceSet.toList().sortedBy { scan -> scan.scanResult?.rssi ?: 0 }
                    .map { scan -> scan.device }
            this.devices.clear()
            this.devices.addAll(list)
            // Marks a device the connector reports as connected; with several, the last one wins,
            // and with none selectedAddress keeps its earlier value.
            var i = 0
            val size = this.devices.size
            while (i < size) {
                val device = this.devices.getOrNull(i)
                if (connector.isDeviceConnected(device?.address ?: "")) {
                    adapter.selectedAddress = device?.address ?: ""
                }
                i++
            }
            adapter.notifyDataSetChanged()
            // When the chooser is already up, the notify above refreshes it in place and no second
            // dialog is built.
            if (isBottomDialogShow) {
                NeoLog.info(TAG, "alreadyShowBottomDialog , notifyDatasetChanged")
                return@runOnUiThread
            }
            if (bottomDialogBuilder == null) {
                NeoLog.info(TAG, "bottom aty $bestActivity activity ${activityRef}")
                bottomDialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(bestActivity)
            }
            // Inflated from the application context, while the dialog builder uses the bound
            // activity.
            val view = ContextHolder.getContext().inflateLayout(R.layout.handle_choose_list)
            val handleTitle = view.findViewById<TextView>(R.id.handle_choose_text)
            handleTitle.setText(deviceType.getConnectHintRes())

            val list1 = view.findViewById<ListView>(R.id.choose_list)
            list1.setAdapter(adapter)
            adapter.selectedDevice = deviceType
            // Selecting a row shows the connecting text in the center dialog, calls
            // scanner.connect, closes the chooser and requests a connection to that address, or to
            // an empty string when the position has no device.
            list1.setOnItemClickListener { parent, view, position, id ->
                val device = this.devices.getOrNull(position)
                binding?.statusDes?.setText(R.string.handle_connecting)
                binding?.indicator?.showSearching()
                scanner.connect()
                dismissBottomDialog()
                connector.requestConnect(device?.address ?: "")
                DeviceEventReporter.onDeviceClickEvent(deviceType, device?.address ?: "")
            }
            bottomDialogBuilder?.apply {
                setView(view)
                // The cancel button calls scanner.connect and closes both dialogs, not just the
                // chooser.
                setPositiveButton(android.R.string.cancel) { dialog, which ->
                    scanner.connect()
                    dismissDialogs()
                }
                bottomDialog = showBottomDialog(this)
                applyStatusBarStyle()
            }
        }
        // Set on the calling thread right after posting, before the chooser is actually shown.
        showFlag = ViewState.SHOW_MATCHED
    }

    /**
     * Hides the navigation bar in landscape and shows it otherwise; needs bottomDialog to be
     * assigned already, so it runs after showBottomDialog.
     */
    private fun applyStatusBarStyle() {
        val activity = activityRef?.get()
        if (activity != null) {
            val window = bottomDialog?.window
            if (window != null) {
                BarUtils.setNavBarVisible(window, !activity.isLandscape())
            }
        }
    }

    /**
     * Listeners are attached before show so the show flag is set; if show throws, the error is
     * logged and the unshown dialog is still returned and stored.
     */
    private fun showBottomDialog(builder: NubiaAlertDialog.NubiaAlertDialogBuilder): NubiaAlertDialog {
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            isBottomDialogShow = true
        }
        dialog.setOnDismissListener {
            resetBottomState()
        }
        dialog.setOnCancelListener {
            resetBottomState()
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            NeoLog.info(TAG, "activity ${activityRef} \$ ")
            NeoLog.error(TAG, "show bottom dialog err  ${e.localizedMessage}")
        }
        return dialog
    }

    /**
     * Same pattern as the bottom dialog, but dismissing or cancelling the center dialog runs
     * stopScanAndReset.
     */
    private fun showCenterDialog(builder: AlertDialog.Builder): AlertDialog {
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            isCenterDialogShow = true
        }
        dialog.setOnDismissListener {
            stopScanAndReset()
        }
        dialog.setOnCancelListener {
            stopScanAndReset()
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            NeoLog.info(TAG, "activity ${activityRef}")
            NeoLog.error(TAG, "show center dialog err  ${e.localizedMessage}")
        }
        return dialog
    }

    /**
     * Because this also dismisses the chooser, closing the center dialog in any way closes both.
     */
    private fun stopScanAndReset() {
        scanner.connect()
        isCenterDialogShow = false
        showFlag = ViewState.NONE
        dismissBottomDialog()
        centerDialog = null
        centerDialogBuilder = null
    }

    private fun resetBottomState() {
        isBottomDialogShow = false
        bottomDialog = null
        bottomDialogBuilder = null
    }

    /**
     * The address is stored before the enabled check, so the timeout and the cancel click still
     * see it while disabled.
     */
    override fun showStatus(address: String) {
        this.address = address
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        NeoLog.info(TAG, "showWaitingBondView ")
        runOnUiThread {
            binding?.statusDes?.setText(R.string.handle_waiting_for_binding)
            binding?.indicator?.showSearching()
        }
        showFlag = ViewState.SHOW_WAITING_BOND
    }

    /**
     * Clears the address, shows the failure, and removes the timeout so it cannot report a second
     * failure.
     */
    override fun showHint(address: String) {
        this.address = ""
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        NeoLog.info(TAG, "showConnectFailView ")
        runOnUiThread {
            updateConnectFailUi()
            DeviceEventReporter.onFailEvent(deviceType, address)
        }
        showFlag = ViewState.NONE

        handler.removeCallbacks(timeoutRunnable)
    }

    private fun updateConnectFailUi() {
        val dialog = this
        dialog.binding?.statusDes?.setText(R.string.search_connect_device_failed)
        dialog.binding?.indicator?.showFail()
        dialog.binding?.retry?.visibility = View.VISIBLE
    }

    /**
     * Shows success and renames cancel to finish, so a later click on it no longer matches the
     * cancel text and reports DONE.
     */
    override fun showNotice(address: String) {
        this.address = address
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        NeoLog.info(TAG, "showConnectedView ")
        runOnUiThread {
            updateConnectedUi()
        }
        showFlag = ViewState.NONE

        handler.removeCallbacks(timeoutRunnable)
    }

    private fun updateConnectedUi() {
        val dialog = this
        dialog.binding?.statusDes?.setText(R.string.add_device_success)
        dialog.binding?.indicator?.showSuccess()
        dialog.binding?.cancel?.setText(R.string.finish)
        dialog.binding?.retry?.visibility = View.GONE
        DeviceEventReporter.onSuccessEvent(dialog.deviceType, dialog.address)
    }

    /**
     * Shows connecting; the timeout is left pending, so a stalled connection still fails after 60
     * s.
     */
    override fun showTitle(address: String) {
        this.address = address
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        NeoLog.info(TAG, "showConnectingView ")
        runOnUiThread {
            updateConnectingUi()
        }
        showFlag = ViewState.SHOW_CONNECTING

    }

    private fun updateConnectingUi() {
        val dialog = this
        val view = dialog
        view.binding?.statusDes?.setText(R.string.handle_connecting)
        view.binding?.indicator?.showSearching()
    }

    /**
     * Returns the bound activity, or null when none is bound or it was collected.
     */
    override fun getContext3(): Context? {
        return activityRef?.get()
    }

    /**
     * Shows the no-connectable-device state with retry and removes the pending timeout.
     */
    override fun showProgress() {
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        runOnUiThread {
            updateNoConnectableUi()
        }
        showFlag = ViewState.SHOW_NO

        handler.removeCallbacks(timeoutRunnable)
    }

    private fun updateNoConnectableUi() {
        val dialog = this
        val view = dialog
        view.binding?.statusDes?.setText(R.string.handle_no_connectable_device)
        view.binding?.indicator?.showFail()
        view.binding?.retry?.visibility = View.VISIBLE
    }

    /**
     * Shows the scan-failed state with retry and removes the pending timeout.
     */
    override fun clearResults() {
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        runOnUiThread {
            updateScanFailedUi()
        }
        showFlag = ViewState.SHOW_NO

        handler.removeCallbacks(timeoutRunnable)
    }

    private fun updateScanFailedUi() {
        val dialog = this
        val view = dialog
        view.binding?.statusDes?.setText(R.string.scan_failed)
        view.binding?.indicator?.showFail()
        view.binding?.retry?.visibility = View.VISIBLE
    }

    /**
     * Returns early when a center dialog is already showing, so repeated calls do not stack
     * dialogs; otherwise queues dismissal of both and builds a fresh view.
     */
    private fun showStartScanView(dialog: BLETalreVioDialog, activity: Activity) {
        try {
            val oldCenter = dialog.centerDialog
            // Comparing with true treats a null dialog the same as one that is not showing.
            if (true == oldCenter?.isShowing) {
                return
            }
            dismissDialogs()
            // The layout depends on the game-key setting; both are bound with the same binding
            // class, where retry, close and image may be absent.
            val contentView = ContextHolder.getContext().inflateLayout(
                if (ContextHolder.getContext().isGameKeyEnabled()) {
                    R.layout.ble_search_dialog
                } else {
                    R.layout.ble_search_dialog_v4
                }
            )
            val viewBinding = BleSearchDialogBinding.bind(contentView)

            // CANCEL if the clicked view's text equals the cancel string, then CLOSE if it is the
            // close button, otherwise DONE; the listener also receives whether the stored address
            // is connected.
            val cancelClick = View.OnClickListener { v ->
                var result = Action.DONE
                if (v is TextView && v.text == getStringValue(R.string.cancel)) {
                    result = Action.CANCEL
                }
                if (v.id == R.id.d_close) {
                    result = Action.CLOSE
                }
                scanner.connect()
                dismissDialogs()
                listener?.onActionResult(
                    connector.isDeviceConnected(dialog.address),
                    result
                )
            }
            // Retry resets the view to searching, re-arms a single 60 s timeout and calls
            // scanner.disconnect.
            val retryClick = View.OnClickListener { v ->
                viewBinding.indicator.showSearching()
                viewBinding.statusDes.setText(R.string.do_searching)
                viewBinding.retry?.visibility = View.GONE
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, timeOut)
                scanner.disconnect()
            }
            viewBinding.retry?.setOnClickListener(retryClick)

            viewBinding.image?.allowForceDark(false)
            viewBinding.retry?.allowForceDark(false)

            viewBinding.cancel.setOnClickListener(cancelClick)
            viewBinding.close?.setOnClickListener(cancelClick)
            viewBinding.title.setText(dialog.deviceType.deviceRes)
            viewBinding.image.setImageResource(dialog.deviceType.getDialogImageRes())
            dialog.binding = viewBinding
            // An existing builder is reused; a new one is created from the activity passed in.
            if (dialog.centerDialogBuilder == null) {
                NeoLog.info(TAG, "center aty $activity activity ${activityRef}")
                dialog.centerDialogBuilder = AlertDialog.Builder(activity)
            }
            dialog.centerDialogBuilder?.apply {
                setView(contentView)
                val currentActivity = dialog.activityRef?.get()
                // The dialog is only created while the bound activity is alive; otherwise the
                // binding is kept but nothing is shown.
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    dialog.centerDialog = dialog.showCenterDialog(this)
                    dialog.centerDialog?.adjustDialogLayout()
                }
            }
        } catch (e: Exception) {
            NeoLog.info(TAG, "showStartScanView ${e.message}")
        }
    }

    override fun setScanning(showFlag: Boolean) {
        this.enabled = showFlag
    }

    /**
     * Needs enabled and a live bound activity; removing before posting keeps exactly one timeout
     * pending.
     */
    override fun hideProgress() {
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        val bestActivity = activityRef?.get()
        if (bestActivity == null || bestActivity.isFinishing || bestActivity.isDestroyed) {
            NeoLog.info(TAG, "no need show start view ,reason activity is null")
            return
        }
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeOut)
        runOnUiThread {
            val dialog = this
            showStartScanView(dialog, bestActivity)
        }
        showFlag = ViewState.SHOW_START
    }

    /**
     * Only clears the address and state; the dialogs are left as they are.
     */
    override fun showWarning(address: String) {
        this.address = ""
        if (!enabled) {
            NeoLog.info(TAG, "show flag $enabled")
            return
        }
        showFlag = ViewState.NONE
        NeoLog.info(TAG, "showDisconnectingView ")
    }

    /**
     * Drops the activity reference; later showDevices and hideProgress calls return early.
     */
    override fun release() {
        activityRef?.clear()
        activityRef = null
    }

    /**
     * Unbinds any previously bound activity through initialize, then binds the new one; the cast
     * throws if the context is not an Activity.
     */
    override fun release(activity: Context) {
        activityRef?.get()?.let { oldAty ->
            initialize(oldAty)
        }
        activityRef = WeakReference(activity as Activity)
        NeoLog.info(TAG, "bindAty : $activity ")
    }

    /**
     * Unbinds only when the given context is the bound activity, so a stale caller cannot clear a
     * newer binding.
     */
    override fun initialize(activity: Context) {
        if (activityRef?.get() != activity) {
            NeoLog.info(TAG, "unbindAty : $activity return ")
            return
        }
        activityRef?.clear()
        activityRef = null
        NeoLog.info(TAG, "unbindAty : $activity ")
    }
}
