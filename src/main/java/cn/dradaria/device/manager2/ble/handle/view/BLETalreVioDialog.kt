/*
 * Shows the progress of a Bluetooth scan and connection in a centered dialog and, when two or more
 * devices are found, in a bottom list where the user picks one. The scanning and connecting side
 * calls the overridden show methods as its state changes. Each one updates the shared `binding`
 * views on the UI thread and records a ViewState. `showStartScanView` builds a new center dialog
 * and starts a 60-second timeout. Closing the center dialog stops the scan and also closes the
 * bottom list. The connect, fail and no-match results cancel the timeout. An Activity must be
 * bound first, since neither dialog is built without one.
 */
package cn.dradaria.device.manager2.ble.handle.view

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ListView
import android.widget.TextView
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.inflate
import cn.dradaria.baseres.utils.isDarkMode
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.commonui.app.BottomDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BleRequest
import cn.dradaria.device.manager2.ble.BleDeviceIcons
import cn.dradaria.device.manager2.ble.BleScanResult
import cn.dradaria.device.manager2.ble.conn.Connector
import cn.dradaria.device.manager2.ble.scan.TalreVioView
import cn.dradaria.device.manager2.ble.scan.Scanner
import cn.dradaria.device.ui2.adapter.DeviceChooseAdapter
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.StatusBarUtils
import p0.ScanDialogBinding

/**
 * Drives the scan-and-connect dialogs through TalreVioView: a centered progress dialog, plus a
 * bottom chooser when several devices match. When constructed without arguments, setup must run
 * before any scan or connect call, or the lateinit fields throw.
 */
class BLETalreVioDialog : TalreVioView {
  private var bottomDialog: BottomDialog? = null
  private var bottomBuilder: BottomDialog.Builder? = null
  /**
   * Set only by the bottom dialog's show listener and cleared by its dismiss or cancel listener,
   * so it stays false if `show()` threw.
   */
  private var bottomShowing = false
  private var centerBuilder: AlertDialog.Builder? = null
  private var centerDialog: AlertDialog? = null
  private var centerShowing = false
  /**
   * Holds the views of the current center dialog. It is null before `showStartScanView` and after
   * `dismissCenterDialog`, and then every `binding?.apply` update does nothing.
   */
  private var binding: ScanDialogBinding? = null
  private var activity: Activity? = null
  private var listener: BleRequest? = null
  /**
   * When false, every show method returns early. `showWaitingBond`, `showConnected` and
   * `showConnecting` still record the address first, and `showDisconnecting` and
   * `showConnectFailed` still clear it.
   */
  private var showEnabled = true
  private val timeoutMillis = 60_000L
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Posted on the main looper, so `onScanTimeout` always runs on the main thread.
   */
  private val timeoutTask: Runnable = Runnable { onScanTimeout() }
  private lateinit var scanner: Scanner
  private lateinit var connector: Connector
  private lateinit var deviceType: Device

  private var address: String = ""
  private var viewState: ViewState = ViewState.NONE
  /**
   * Backs `adapter`: both use the same list, so clearing or refilling it changes what the list
   * shows once notified.
   */
  private val devices = ArrayList<BluetoothDevice>()
  private val adapter = DeviceChooseAdapter(devices)

  protected val listAdapter: DeviceChooseAdapter get() = adapter

  constructor()

  constructor(scanner: Scanner, connector: Connector, deviceType: Device) {
    setup(scanner, connector, deviceType)
  }

  private fun dismissBottomDialog() {
    runOnUiThread {
      try {
        bottomDialog?.dismiss()
        bottomDialog = null
        bottomBuilder = null
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun dismissCenterDialog() {
    runOnUiThread {
      try {
        centerDialog?.dismiss()
        centerDialog = null
        centerBuilder = null
        // Clearing `binding` here stops later status calls from writing into a dialog that has
        // been closed.
        binding = null
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun dismissDialogs() {
    NeoLog.info(TAG, "dismissDialog old $bottomDialog  ui $centerDialog")
    dismissBottomDialog()
    dismissCenterDialog()
  }

  private fun adjustWindowFlags() {
    activity?.let { aty ->
      bottomDialog?.window?.let {
        // Uses a light status bar, with dark icons, when the activity is not in dark mode.
        StatusBarUtils.setLightStatusBar(it, !aty.isDarkMode())
      }
    }
  }

  private fun onBottomDialogClosed() {
    bottomShowing = false
    bottomDialog = null
    bottomBuilder = null
  }

  private fun onBottomDialogShown() {
    bottomShowing = true
  }

  private fun onCenterDialogClosed() {
    // Any close of the center dialog, whether from a button, a cancel or a dismiss call, ends the
    // scan and resets the state to NONE.
    scanner.stopScan()
    centerShowing = false
    viewState = ViewState.NONE
    // The bottom list cannot outlive the center dialog.
    dismissBottomDialog()
    centerDialog = null
    centerBuilder = null
  }

  private fun onCenterDialogShown() {
    centerShowing = true
  }

  private fun cancelTimeout() {
    // Removes every pending post of `timeoutTask`, so a restart never leaves two timeouts queued.
    handler.removeCallbacks(timeoutTask)
  }

  private fun startTimeout() {
    handler.postDelayed(timeoutTask, timeoutMillis)
  }

  private fun createBottomDialog(builder: BottomDialog.Builder): BottomDialog =
    builder.create().apply {
      setCanceledOnTouchOutside(false)
      setOnShowListener {
        onBottomDialogShown()
      }
      // Dismiss and cancel both go to `onBottomDialogClosed`, so the state is reset whichever way
      // the dialog closes.
      setOnDismissListener {
        onBottomDialogClosed()
      }
      setOnCancelListener {
        onBottomDialogClosed()
      }
      // The dialog is returned and stored even if showing fails, for example after the activity
      // has finished. In that case `bottomShowing` stays false.
      try {
        show()
      } catch (e: Exception) {
        e.printStackTrace()
        NeoLog.info(TAG, "activity $activity \$ ")
        NeoLog.error(TAG, "show bottom dialog err  ${e.localizedMessage}")
      }
    }

  private fun createCenterDialog(builder: AlertDialog.Builder): AlertDialog =
    builder.create().apply {
      setCanceledOnTouchOutside(false)
      setOnShowListener {
        onCenterDialogShown()
      }
      setOnDismissListener {
        onCenterDialogClosed()
      }
      setOnCancelListener {
        onCenterDialogClosed()
      }
      try {
        show()
      } catch (e: Exception) {
        e.printStackTrace()
        NeoLog.info(TAG, "activity $activity")
        NeoLog.error(TAG, "show center dialog err  ${e.localizedMessage}")
      }
    }

  // Shows the failure state if the current address is still not connectable when the timeout fires.
  private fun onScanTimeout() {
    // Runs only if none of `showScanFailed`, `showNoMatchedView`, `showConnected` or
    // `showConnectFailed` cancelled it within 60 s. `showConnecting` and `showWaitingBond` leave
    // it pending.
    if (!connector.isConnectable(address)) {
      binding?.apply {
        title.setText(R.string.search_connect_device_failed)
        loading.stop()
        BigEventReporter.reportConnectFail(deviceType)
      }
    }
  }

  fun setListener(listener: BleRequest) {
    this.listener = listener
  }

  fun clearListener() {
    this.listener = null
  }

  /**
   * Must be called before any method that touches `scanner`, `connector` or `deviceType`. Returns
   * this so calls can be chained.
   */
  fun setup(
    scanner: Scanner,
    connector: Connector,
    deviceType: Device,
  ): BLETalreVioDialog {
    this.scanner = scanner
    this.connector = connector
    this.deviceType = deviceType
    return this
  }

  override fun showScanFailed() {
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.scan_failed)
        loading.stop()
      }
    }
    // The state is set on the calling thread, possibly before the posted UI update has run.
    viewState = ViewState.SHOW_NO
    cancelTimeout()
  }

  override fun clearActivity() {
    this.activity = null
  }

  override fun getBoundActivity(): Activity? = activity

  override fun showMatchedDevices(searchDeviceSet: ArraySet<BleScanResult>) {
    if (!showEnabled) {
      NeoLog.info(TAG, "no need show matched view ,reason show flag $showEnabled")
      return
    }
    // With zero or one result nothing is shown, so a single match is handled elsewhere.
    if (searchDeviceSet.size < 2) {
      NeoLog.info(TAG, "no need show matched view ,reason size ${searchDeviceSet.size} ")
      return
    }
    if (activity == null) {
      NeoLog.info(TAG, "no need show matched view ,reason activity is null")
      return
    }
    activity?.let { aty ->
      runOnUiThread {
        // Sorts by rssi in ascending order: readings of -40 and -80 give the -80 device first. A
        // result with no scan result counts as 0 and sorts after any negative reading.
        searchDeviceSet.toList().sortedBy { it.scanResult?.rssi ?: 0 }.map {
          it.device
        }.let {
          devices.clear()
          devices.addAll(it)
          val size = devices.size
          for (i in (0 until size)) {
            val device = devices.getOrNull(i)
            // Marks every connectable device as selected in the adapter. A device without an
            // address is checked as "".
            connector.isConnectable(device?.address ?: "").let { canConn ->
              val dAddress = device?.address ?: ""
              if (canConn) {
                listAdapter.select(dAddress)
              }
            }
          }
          listAdapter.notifyDataSetChanged()
        }
        // If the list is already open, it is only refreshed with the new data and no new dialog is
        // built.
        if (bottomShowing) {
          NeoLog.info(TAG, "alreadyShowBottomDialog , notifyDatasetChanged")
          return@runOnUiThread
        }

        if (bottomBuilder == null) {
          NeoLog.info(TAG, "bottom aty $aty activity $activity")
          bottomBuilder = BottomDialog.Builder(aty)
        }
        // The list view is inflated from the holder's context, not from the activity. Only the
        // dialog builder uses the activity.
        val popupView = ContextHolder.getContext().inflate(R.layout.handle_choose_list)
        popupView.findViewById<TextView>(R.id.handle_choose_text).setText(BleDeviceIcons.titleOf(deviceType))
        popupView.findViewById<ListView>(R.id.choose_list).apply {
          this.adapter = listAdapter
          listAdapter.setDeviceType(deviceType)
          setOnItemClickListener { _, _, position, _ ->
            devices.getOrNull(position).let {
              binding?.apply {
                title.setText(R.string.handle_connecting)
                loading.start()
              }
              // Stops the scan before connecting and closes the list, but leaves the center dialog
              // showing "connecting".
              scanner.stopScan()
              dismissBottomDialog()
              connector.connect(it?.address ?: "")
              BigEventReporter.reportSelect(deviceType, it?.address ?: "")
            }
          }
        }

        bottomBuilder?.let {
          it.setCustomView(popupView)
          it.setNegativeButton(
            android.R.string.cancel,
          ) { _, _ ->
            dismissBottomDialog()
          }

          bottomDialog = createBottomDialog(it)
          adjustWindowFlags()
        }
      }
      // Recorded once the activity check passes, even when the UI block only refreshes an open
      // list.
      viewState = ViewState.SHOW_MATCHED
    }
  }

  override fun showWaitingBond(address: String) {
    this.address = address
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    NeoLog.info(TAG, "showWaitingBondView ")

    // The title and spinner change only if a center dialog exists.
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.handle_waiting_for_binding)
        loading.start()
      }
    }
    viewState = ViewState.SHOW_WAITING_BOND
  }

  override fun showNoMatchedView() {
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.handle_no_connectable_device)
        loading.stop()
      }
    }
    viewState = ViewState.SHOW_NO
    cancelTimeout()
  }

  override fun setShowEnabled(enabled: Boolean) {
    this.showEnabled = enabled
  }

  override fun showStartScanView() {
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    if (activity == null) {
      NeoLog.info(TAG, "no need show start view ,reason activity is null")
      return
    }
    activity?.let { aty ->
      cancelTimeout()
      startTimeout()
      runOnUiThread {
        // Any previous dialogs are closed first, so each scan starts with a new center dialog and
        // a new `binding`.
        dismissDialogs()
        val popupView = ContextHolder.getContext().inflate(R.layout.ble_search_dialog)
        binding = ScanDialogBinding.bind(popupView)
        binding?.apply {
          actionButton.setOnClickListener {
            scanner.stopScan()
            dismissDialogs()
            // Reports to the listener whether the last recorded address is connectable. An address
            // cleared by a disconnect or a failure is reported as "".
            listener?.onResult(connector.isConnectable(address))
          }
          deviceName.setText(deviceType.deviceRes)
          icon.setImageResource(BleDeviceIcons.iconOf(deviceType))
        }

        if (centerBuilder == null) {
          NeoLog.info(TAG, "center aty $aty activity $activity")
          centerBuilder = AlertDialog.Builder(aty)
        }
        centerBuilder?.let { builder ->
          builder.setView(popupView)
          // Checks again that the activity is bound, since it may be cleared between posting and
          // running this block.
          activity?.let {
            centerDialog = createCenterDialog(builder)
            centerDialog?.window?.setGravity(Gravity.CENTER)
          }
        }
      }
    }
    viewState = ViewState.SHOW_START
  }

  override fun showConnected(address: String) {
    this.address = address
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    NeoLog.info(TAG, "showConnectedView ")
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.add_device_success)
        loading.success()
        actionButton.setText(R.string.finish)
      }
      // Reports the stored address, the one set just above.
      BigEventReporter.reportConnectSuccess(deviceType, this.address)
    }
    viewState = ViewState.NONE
    cancelTimeout()
  }

  override fun unbindActivity(activity: Context) {
    // Compares by equality, so unbinding a context other than the bound one does nothing.
    if (this.activity != activity) {
      NeoLog.info(TAG, "unbindAty : $activity return ")
      return
    }
    this.activity = null
    NeoLog.info(TAG, "unbindAty : $activity ")
  }

  override fun bindActivity(activity: Context) {
    this.activity?.let {
      unbindActivity(it)
    }
    // Throws ClassCastException for a Context that is not an Activity. Any earlier activity is
    // unbound first.
    this.activity = activity as Activity
    NeoLog.info(TAG, "bindAty : $activity ")
  }

  override fun showConnecting(address: String) {
    this.address = address
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    NeoLog.info(TAG, "showConnectingView ")
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.handle_connecting)
        loading.start()
      }
    }
    viewState = ViewState.SHOW_CONNECTING
  }

  override fun showDisconnecting(address: String) {
    // The address is cleared before the flag check, so a later action-button tap reports the state
    // of "".
    this.address = ""
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    viewState = ViewState.NONE
    NeoLog.info(TAG, "showDisconnectingView ")
  }

  override fun showConnectFailed(address: String) {
    this.address = ""
    if (!showEnabled) {
      NeoLog.info(TAG, "show flag $showEnabled")
      return
    }
    NeoLog.info(TAG, "showConnectFailView ")
    runOnUiThread {
      binding?.apply {
        title.setText(R.string.search_connect_device_failed)
        loading.stop()
      }
      // Uses the `address` parameter, which shadows the property that was just cleared, so the
      // report still names the failed device.
      BigEventReporter.reportConnectFail(deviceType, address)
    }
    viewState = ViewState.NONE
    cancelTimeout()
  }

  enum class ViewState {
    NONE, SHOW_START, SHOW_MATCHED, SHOW_CONNECTING, SHOW_WAITING_BOND, SHOW_NO
  }

  companion object {
    private const val TAG = "BLETalreVioDialog"
  }
}
