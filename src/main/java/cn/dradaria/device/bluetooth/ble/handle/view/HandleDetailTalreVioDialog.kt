/*
 * Presents a BLE scan as a dialog for choosing a handle device and connecting to it, driven by
 * scan-view callbacks from a scan presenter. An activity must be bound through release(Context)
 * first. hideProgress then builds and shows a dialog around a search layout kept in container, and
 * later callbacks swap that container's content for the sorted device list (showDevices) or a
 * no-device layout (showProgress, clearResults). Tapping a device dismisses the dialog and asks
 * the connector to connect, while showNotice closes the dialog according to viewState. Dismissing
 * or cancelling runs resetState, and while setScanning(false) holds, most display callbacks return
 * early.
 */
package cn.dradaria.device.bluetooth.ble.handle.view

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.app.NubiaAlertDialog.NubiaAlertDialogBuilder
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.ScanDevice
import cn.dradaria.device.bluetooth.ble.getConnectHintRes
import cn.dradaria.device.bluetooth.ble.conn.ConnectionController
import cn.dradaria.device.bluetooth.ble.scan.BleScanView
import cn.dradaria.device.bluetooth.ble.scan.ScanPresenter
import cn.dradaria.device.ui2.adapter.HandleListAdapter
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.BarUtils

class HandleDetailTalreVioDialog() : BleScanView {
    companion object {
        private const val TAG = "HandleDetailTalreVioDialog"
    }

    private var alertDialog: NubiaAlertDialog? = null
    private var alertBuilder: NubiaAlertDialogBuilder? = null
    /**
     * True only between the dialog's show listener firing and resetState; showDevices puts the
     * device list into the dialog only while this is set.
     */
    private var alreadyShowBottomDialog: Boolean = false
    private var activity: Activity? = null
    /**
     * The no-arg constructor leaves these three uninitialized, so setDependencies must run before
     * any callback that reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var scanner: ScanPresenter
    private lateinit var connector: ConnectionController
    private lateinit var deviceType: Device
    private var container: ViewGroup? = null
    /**
     * Records which content the dialog last displayed; showNotice reads it to decide whether to
     * close.
     */
    private var viewState = ViewState.NONE

    /**
     * The adapter is built over this same list, so showDevices refills it in place and then
     * notifies the adapter rather than creating a new one.
     */
    private val bluetoothDevices: ArrayList<BluetoothDevice> = ArrayList()
    private val adapter: HandleListAdapter = HandleListAdapter(bluetoothDevices)
    /**
     * Set by setScanning; while false, the display callbacks log and return without touching the
     * dialog.
     */
    private var showFlag = true

    constructor(
        scanner: ScanPresenter,
        connector: ConnectionController,
        deviceType: Device,
    ) : this() {
        setDependencies(scanner, connector, deviceType)
    }

    private fun markAlreadyShown() {
        setAlreadyShown(true)
    }

    private fun setAlreadyShown(shown: Boolean) {
        alreadyShowBottomDialog = shown
        NeoLog.info(TAG, "alreadyShowBottomDialog set $shown")
    }

    /**
     * Registers the listeners before showing. An exception from show() is only printed, so the
     * dialog is still returned and stored even if it never appeared, and alreadyShowBottomDialog
     * then stays false.
     */
    private fun showAlertDialog(builder: NubiaAlertDialogBuilder): NubiaAlertDialog {
        val dialog = builder.create()
        dialog.setOnShowListener {
            markAlreadyShown()
        }
        dialog.setOnDismissListener {
            resetState()
        }
        dialog.setOnCancelListener {
            resetState()
        }
        try {
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return dialog
    }

    /**
     * Clears the dialog, builder and container references together, so a later hideProgress
     * creates a fresh builder and search layout.
     */
    private fun dismissOnUiThread() {
        runOnUiThread {
            try {
                alertDialog?.dismiss()
                alertDialog = null
                alertBuilder = null
                container = null
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Shows the navigation bar in portrait and hides it in landscape; does nothing without a bound
     * activity or a dialog window.
     */
    private fun updateNavBarVisibility() {
        activity?.let { aty ->
            alertDialog?.window?.let { window ->
                BarUtils.setNavBarVisible(window, !aty.isLandscape)
            }
        }
    }

    /**
     * Runs on dismiss or cancel. It drops the selection, calls scanner.connect(), clears the shown
     * flag and viewState, and forgets the dialog and builder, while container is left as it is.
     */
    private fun resetState() {
        adapter.clearSelectedAddress()
        scanner.connect()
        setAlreadyShown(false)
        viewState = ViewState.NONE
        alertDialog = null
        alertBuilder = null
    }

    /**
     * Returns this so the call can be chained after the no-arg constructor.
     */
    fun setDependencies(
        scanner: ScanPresenter,
        connector: ConnectionController,
        deviceType: Device,
    ): HandleDetailTalreVioDialog {
        this.scanner = scanner
        this.connector = connector
        this.deviceType = deviceType
        return this
    }


    // Unbinds the given activity, but only if it is the one currently bound.
    override fun initialize(activity: Context) {
        // Compared with equals, so a different or stale context leaves the current binding and
        // dialog untouched.
        if (this.activity != activity) {
            NeoLog.info(TAG, "unbindAty : $activity return ")
            return
        }
        this.activity = null
        dismissOnUiThread()
        NeoLog.info(TAG, "unbindAty : $activity ")
    }

    /**
     * Sorts ascending by rssi, so the weakest signal comes first; a ScanDevice without a scan result
     * counts as rssi 0.
     */
    class RssiComparator : Comparator<ScanDevice> {
        override fun compare(o: ScanDevice, o1: ScanDevice): Int {
            // Example: rssi -70 against a device with no scan result compares -70 with 0, so the
            // device with the result sorts first.
            return compareValues(o.scanResult?.rssi ?: 0, o1.scanResult?.rssi ?: 0)
        }
    }

    override fun showDevices(searchDeviceSet: ArraySet<ScanDevice>) {
        if (!showFlag) {
            NeoLog.info(TAG, "no need show matched view ,reason show flag $showFlag")
            return
        }
        if (activity == null) {
            NeoLog.info(TAG, "no need show matched view ,reason activity is null")
            return
        }
        runOnUiThread {
            // Example: rssi values -40, -85 and -60 come out in the order -85, -60, -40.
            val bluetoothDeviceList = searchDeviceSet.toList().sortedWith(RssiComparator())
                .map { it.device }
            bluetoothDevices.clear()
            bluetoothDevices.addAll(bluetoothDeviceList)

            // Preselect the devices the connector already reports for their address.
            for (i in 0 until bluetoothDevices.size) {
                val device = bluetoothDevices.getOrNull(i)
                val status = connector.isDeviceConnected(device?.address ?: "")
                if (status) {
                    adapter.selectedAddress = device?.address ?: ""
                }
            }

            adapter.notifyDataSetChanged()
            // A new list layout is inflated on every call and bound to the shared adapter.
            val parent = ContextHolder.getContext().inflateLayout(
                R.layout.handle_choose_list
            )
            val title = parent.findViewById<TextView>(R.id.handle_choose_text)
            title.setText(deviceType.getConnectHintRes())

            val list: ListView = parent.findViewById(R.id.choose_list)
            list.adapter = adapter
            adapter.selectedDevice = deviceType
            // Closes the dialog first, then requests the connection, records the tapped address as
            // selected and reports the click; a missing position yields an empty address
            // throughout.
            list.setOnItemClickListener { _, _, position, _ ->
                val device = bluetoothDevices.getOrNull(position)
                dismissOnUiThread()
                connector.requestConnect(device?.address ?: "")
                adapter.selectedAddress = device?.address ?: ""
                DeviceEventReporter.reportConnectClick(deviceType, device?.address ?: "")
            }
            NeoLog.info(TAG, "alreadyShowBottomDialog  $alreadyShowBottomDialog, size ${bluetoothDevices.size}")
            // The list replaces the container's content only after the dialog has been shown and
            // holds at least one device; otherwise the inflated layout is dropped, though
            // viewState still becomes SHOW_MATCHED.
            if (alreadyShowBottomDialog && bluetoothDevices.size > 0) {
                NeoLog.info(TAG, "alreadyShowBottomDialog , notifyDatasetChanged")
                container?.removeAllViews()
                container?.addView(parent)
            }
            viewState = ViewState.SHOW_MATCHED
        }
    }

    /**
     * Marks the given address as selected in the list without changing the dialog's content.
     */
    override fun showTitle(address: String) {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            adapter.selectedAddress = address
            adapter.notifyDataSetChanged()
            viewState = ViewState.SHOW_NO
        }
    }

    override fun showStatus(address: String) {

    }

    override fun showProgress() {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            val view =
                ContextHolder.getContext().inflateLayout(R.layout.bluetooth_no_connectable_device, null)
            // The no-device layout is swapped in only while a dialog exists; if container is null,
            // nothing visible changes.
            alertDialog?.let {
                container?.removeAllViews()
                container?.addView(view)
            }
            viewState = ViewState.SHOW_NO
        }
    }

    override fun showWarning(address: String) {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
    }

    override fun hideProgress() {
        if (!showFlag) {
            NeoLog.info(TAG, "no need show start view ,reason show flag $showFlag")
            return
        }
        // Captured in a local so the builder below receives a non-null Activity.
        val aty = activity
        if (aty == null) {
            NeoLog.info(TAG, "no need show start view ,reason activity is null")
            return
        }
        runOnUiThread {
            dismissOnUiThread()
            val parent = ContextHolder.getContext().inflateLayout(
                R.layout.bluetooth_conn_search, null
            ) as ViewGroup
            container = parent
            // A builder is created only when none is held, then styled and given the fresh search
            // layout.
            if (alertBuilder == null) {
                alertBuilder = NubiaAlertDialogBuilder(aty)
            }
            alertBuilder?.apply {
                val buttonBg = cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4
                setButtonBackgrounds(buttonBg, buttonBg, cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4)
                    ?.setButtonColors(
                        getColor(cn.dradaria.baseres.R.color.color_black_100),
                        getColor(cn.dradaria.baseres.R.color.color_white_100),
                        getColor(cn.dradaria.baseres.R.color.color_white_100)
                    )
            }
            alertBuilder?.apply {
                setView(parent)
                // This cancel-labelled positive button calls scanner.connect() and closes the
                // dialog.
                setPositiveButton(android.R.string.cancel) { _, _ ->
                    scanner.connect()
                    dismissOnUiThread()
                }
                alertDialog = showAlertDialog(this)
                updateNavBarVisibility()
            }
            viewState = ViewState.SHOW_START
        }
    }

    override fun showHint(address: String) {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            adapter.clearSelectedAddress()
        }
    }

    override fun clearResults() {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            val view =
                ContextHolder.getContext().inflateLayout(R.layout.bluetooth_no_connectable_device, null)
            // Same swap as showProgress, guarded by the dialog reference instead of let.
            if (alertDialog != null) {
                container?.removeAllViews()
                container?.addView(view)
            }
            viewState = ViewState.SHOW_NO
        }
    }

    /**
     * Drops the activity without dismissing the dialog, unlike initialize(Context).
     */
    override fun release() {
        activity = null
    }

    override fun setScanning(scanning: Boolean) {
        showFlag = scanning
    }

    override fun showNotice(address: String) {
        if (!showFlag) {
            NeoLog.info(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            adapter.notifyDataSetChanged()
            // SHOW_MATCHED and SHOW_CONNECTING close only when the address equals the selected
            // one, and every other state closes. Example: in SHOW_MATCHED with selection AA and a
            // notice for BB, the dialog stays open.
            when (viewState) {
                ViewState.SHOW_START -> dismissOnUiThread()
                ViewState.SHOW_MATCHED -> if (adapter.selectedAddress == address) {
                    dismissOnUiThread()
                }

                ViewState.NONE -> dismissOnUiThread()
                ViewState.SHOW_CONNECTING -> if (adapter.selectedAddress == address) {
                    dismissOnUiThread()
                }

                ViewState.SHOW_NO -> dismissOnUiThread()
            }
        }
    }

    /**
     * Null until an activity is bound, and null again after initialize or release clears it.
     */
    override fun getContext3(): Context? = activity

    // Binds a new activity, unbinding the previously bound one first.
    override fun release(activity: Context) {
        this.activity?.let { initialize(it) }
        // The cast throws ClassCastException when the context is not an Activity.
        this.activity = activity as Activity
        NeoLog.info(TAG, "bindAty : $activity  ")
    }
    /**
     * Exposes the shared adapter whose backing list showDevices rewrites.
     */
    protected fun getHandleAdapter() = adapter

    /**
     * SHOW_START follows hideProgress, SHOW_MATCHED follows showDevices, SHOW_NO follows
     * showTitle, showProgress and clearResults, and NONE follows resetState.
     */
    enum class ViewState {
        NONE,
        SHOW_START,
        SHOW_MATCHED,
        SHOW_CONNECTING,
        SHOW_NO,
    }
}
