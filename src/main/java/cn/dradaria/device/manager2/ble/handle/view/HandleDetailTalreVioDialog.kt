/*
 * Runs a device-picker dialog for Bluetooth scanning and connection on behalf of a scanner and
 * connector, acting as their TalreVioView. showStartScanView creates the dialog around an empty
 * container. Later scan callbacks swap that container's content for a device list or a no-device
 * layout, and connection callbacks update the adapter or close the dialog. Before any other call,
 * setup or the three-argument constructor must supply the scanner, connector and device type, and
 * bindActivity must supply an activity. Every show method does nothing while showFlag is false.
 */
package cn.dradaria.device.manager2.ble.handle.view

import cn.dradaria.baseres.utils.runOnUiThread
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.inflateView
import cn.dradaria.baseres.utils.isNightMode
import cn.dradaria.commonui.app.CommonDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.manager2.ble.BleDeviceIcons
import cn.dradaria.device.manager2.ble.BleScanResult
import cn.dradaria.device.manager2.ble.conn.Connector
import cn.dradaria.device.manager2.ble.scan.TalreVioView
import cn.dradaria.device.manager2.ble.scan.Scanner
import cn.dradaria.device.ui2.adapter.DeviceListAdapter
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.WindowUtils

class HandleDetailTalreVioDialog : TalreVioView {
    companion object {
        private const val TAG = "HandleDetailTalreVioDialog"
    }

    /**
     * Records which content the dialog last received; showConnectedView reads it to decide whether
     * a finished connection should close the dialog.
     */
    enum class ViewState {
        NONE, SHOW_START, SHOW_MATCHED, SHOW_CONNECTING, SHOW_NO
    }

    /**
     * Reading any of these before setup runs throws UninitializedPropertyAccessException,
     * including from reset when the no-argument constructor was used.
     */
    private lateinit var scanner: Scanner
    private lateinit var connector: Connector
    private lateinit var deviceType: Device

    private var dialog: CommonDialog? = null
    private var builder: CommonDialog.Builder? = null
    /**
     * Set by the dialog's show listener and cleared by reset; showMatchedView inserts the device
     * list only once this is true.
     */
    private var alreadyShowBottomDialog = false
    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private var viewState: ViewState = ViewState.NONE
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    private val devices = ArrayList<BluetoothDevice>()
    private val adapter = DeviceListAdapter(devices)

    private var showFlag = true

    constructor()

    constructor(scanner: Scanner, connector: Connector, deviceType: Device) {
        setup(scanner, connector, deviceType)
    }

    /**
     * Runs from the dismiss and cancel listeners: it stops scanning and returns to NONE so the
     * next start builds a new dialog and builder.
     */
    private fun reset() {
        adapter.clearConnecting()
        scanner.stopScan()
        setAlreadyShowBottomDialog(false)
        viewState = ViewState.NONE
        dialog = null
        builder = null
    }

    private fun markBottomDialogShown() {
        setAlreadyShowBottomDialog(true)
    }

    private fun setAlreadyShowBottomDialog(shown: Boolean) {
        alreadyShowBottomDialog = shown
        NeoLog.debug(TAG, "alreadyShowBottomDialog set $shown")
    }

    /**
     * Listeners are attached before show so the show callback can set alreadyShowBottomDialog. If
     * show throws, the error is only printed and the unshown dialog is still returned and stored.
     */
    private fun showDialog(builder: CommonDialog.Builder): CommonDialog {
        val newDialog = builder.create()
        newDialog.setOnShowListener { di -> this.onDialogShow(di) }
        newDialog.setOnDismissListener { di -> this.onDialogDismiss(di) }
        newDialog.setOnCancelListener { di -> this.onDialogCancel(di) }
        try {
            newDialog.show()
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return newDialog
    }

    private fun onDialogShow(di: (DialogInterface?)) {
        markBottomDialogShown()
    }

    private fun onDialogDismiss(di: (DialogInterface?)) {
        // The identity check lets a superseded dialog close late without resetting the state of
        // its replacement; a null field means dismissBottomDialog already let it go.
        if (dialog == null || di === dialog) reset()
    }

    private fun onDialogCancel(di: (DialogInterface?)) {
        if (dialog == null || di === dialog) reset()
    }

    private fun dismissBottomDialog() {
        // The dialog is captured before posting, so the posted block closes this one; fields are
        // cleared only if no newer dialog was assigned meanwhile.
        val old = dialog
        runOnUiThread {
            try {
                old?.dismiss()
                if (dialog === old) {
                    dialog = null
                    builder = null
                    container = null
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Light system bars are requested only outside night mode, and only when both an activity and
     * a dialog window exist.
     */
    private fun updateWindowStyle() {
        activity?.apply {
            dialog?.apply {
                window?.apply {
                    WindowUtils.setLightBars(this, !isNightMode())
                }
            }
        }
    }

    override fun showConnectFailView(address: String) {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
            return
        }

        // A failed connection only drops the adapter's connecting mark; the dialog stays open.
        runOnUiThread {
            adapter.clearConnecting()
        }
    }

    override fun showScanFailedView() {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            val context: Context = ContextHolder.getContext()
            val view = context.inflateView(R.layout.bluetooth_no_connectable_device, null)
            // Without a dialog the inflated view is not attached, but viewState still becomes
            // SHOW_NO.
            dialog?.apply {
                container?.removeAllViews()
                container?.addView(view)
            }
            viewState = ViewState.SHOW_NO
        }
    }

    override fun clearActivity() {
        this.activity = null
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun showMatchedView(searchDeviceSet: ArraySet<BleScanResult>) {
        if (!showFlag) {
            NeoLog.debug(TAG, "no need show matched view ,reason show flag $showFlag")
            return
        }
        if (activity == null) {
            NeoLog.debug(TAG, "no need show matched view ,reason activity is null")
            return
        }
        runOnUiThread {
            // Sorts ascending by RSSI, and a missing scan result counts as 0. For example, -80,
            // -50 and a missing value come out in the order -80, -50, missing.
            val iterable = searchDeviceSet
                .toList()
                .sortedWith(Comparator<BleScanResult> { left, right ->
                    compareValues(left.scanResult?.rssi ?: 0,
                        right.scanResult?.rssi ?: 0)
                })

            val collection = ArrayList<BluetoothDevice>()

            iterable.forEach {
                collection.add(it.device)
            }
            devices.clear()
            devices.addAll(collection)
            // Devices that the connector already reports as connected are marked as connecting, so
            // the list shows them in that state.
            for (i in 0 until devices.size) {
                if (connector.isConnected(devices.getOrNull(i)?.address ?: "")) {
                    adapter.markConnecting(devices.getOrNull(i)?.address ?: "")
                }
            }
            adapter.notifyDataSetChanged()
            val context: Context = ContextHolder.getContext()
            val view = context.inflateView(R.layout.handle_choose_list)
            val titleView = view.findViewById<TextView>(R.id.handle_choose_text)
            titleView.text = BleDeviceIcons.chooseTitle(deviceType)
            val listView = view.findViewById<ListView>(R.id.choose_list)
            listView.adapter = adapter
            adapter.bindDeviceType(deviceType)
            // A tap closes the dialog, then starts the connection, marks the row and reports the
            // event. An out-of-range position yields an empty address.
            listView.setOnItemClickListener { parent, view, position, id ->
                dismissBottomDialog()
                connector.connect(
                    devices.getOrNull(position)?.address ?: "")
                adapter.markConnecting(
                    devices.getOrNull(position)?.address ?: "")

                BigEventReporter.reportConnect(deviceType, devices.getOrNull(position)?.address ?: "")
            }
            NeoLog.debug(TAG, "alreadyShowBottomDialog " +
                    " $alreadyShowBottomDialog, size ${devices.size}")
            // The list replaces the container only after the dialog is shown and when there are
            // devices. Otherwise the view is discarded, yet viewState still becomes SHOW_MATCHED.
            if (alreadyShowBottomDialog && devices.size > 0) {
                NeoLog.debug(TAG, "alreadyShowBottomDialog , notifyDatasetChanged")
                container?.removeAllViews()
                container?.addView(view)
            }
            viewState = ViewState.SHOW_MATCHED
        }
    }

    override fun showNoMatchedView() {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            val context: Context = ContextHolder.getContext()
            val view = context.inflateView(R.layout.bluetooth_no_connectable_device, null)
            dialog?.apply {
                container?.removeAllViews()
                container?.addView(view)
            }
            viewState = ViewState.SHOW_NO
        }
    }

    override fun setShowFlag(k: Boolean) {
        this.showFlag = k
    }

    override fun showStartScanView() {
        if (!showFlag) {
            NeoLog.debug(TAG, "no need show start view ,reason show flag $showFlag")
            return
        }
        if (activity == null) {
            NeoLog.debug(TAG, "no need show start view ,reason activity is null")
            return
        }
        activity?.also {activity->
            runOnUiThread {
                // Any previous dialog is closed first; dismissBottomDialog captured it, so the new
                // one assigned below is not cleared.
                dismissBottomDialog()
                val context: Context = ContextHolder.getContext()
                // A new container is inflated on each start; the cast requires the layout's root
                // to be a ViewGroup.
                container = context.inflateView(R.layout.bluetooth_conn_search, null) as (ViewGroup)
                // A leftover builder is reused, and setView below points it at the new container.
                if (builder == null) {
                    builder = CommonDialog.Builder(activity)
                }
                builder?.apply {
                    setView(container)
                    setNegativeButton(android.R.string.cancel) { dialog, which ->
                        scanner.stopScan()
                        dismissBottomDialog()
                    }
                    // The outer-class qualifier makes the assignment go to this object's field
                    // from inside the builder's apply scope.
                    this@HandleDetailTalreVioDialog.dialog = showDialog(this)
                    updateWindowStyle()
                }
                viewState = ViewState.SHOW_START
            }
        }
    }

    override fun showConnectedView(address: String) {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            adapter.notifyDataSetChanged()
            // While the dialog shows the searching or no-device content, or nothing at all, any
            // finished connection closes it.
            when (viewState) {
                ViewState.SHOW_START, ViewState.NONE, ViewState.SHOW_NO -> {
                    dismissBottomDialog()
                }
                ViewState.SHOW_MATCHED, ViewState.SHOW_CONNECTING -> {
                    // While showing the list, the dialog closes only for the address the adapter
                    // marks as connecting. For example, if AA is marked and BB connects, the
                    // dialog stays open.
                    if (adapter.connectingAddress == address)
                        dismissBottomDialog()
                }
            }
        }
    }

    override fun onAddressSelected(address: String) {
    }

    /**
     * Returns this so a no-argument instance can be configured in one chained call.
     */
    fun setup(scanner: Scanner, connector: Connector, deviceType: Device): HandleDetailTalreVioDialog {
        this.scanner = scanner
        this.connector = connector
        this.deviceType = deviceType
        return this
    }

    override fun unbindActivity(activity: Context) {
        // An unbind from an activity other than the bound one is ignored, so a stale caller cannot
        // close the current dialog.
        if (this.activity != activity) {
            NeoLog.debug(TAG, "unbindAty : $activity return ")
            return
        }
        this.activity = null
        dismissBottomDialog()
        NeoLog.debug(TAG, "unbindAty : $activity ")
    }


    override fun bindActivity(activity: Context) {
        // Binding a new activity first unbinds the old one, which also closes its dialog. The cast
        // throws if the context is not an Activity.
        if (this.activity != null) {
            unbindActivity(this.activity!!)
        }
        this.activity = activity as Activity
        NeoLog.debug(TAG, "bindAty : $activity  ")
    }

    protected fun getAdapter(): DeviceListAdapter {
        return adapter
    }

    override fun showConnectingView(address: String) {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
            return
        }
        runOnUiThread {
            // Marks the address and refreshes the list so the row shows progress. SHOW_CONNECTING
            // makes showConnectedView dismiss only for this address.
            adapter.markConnecting(address)
            adapter.notifyDataSetChanged()
            viewState = ViewState.SHOW_CONNECTING
        }
    }

    override fun showDisconnectedView(address: String) {
        if (!showFlag) {
            NeoLog.debug(TAG, "show flag $showFlag")
        }
    }
}
