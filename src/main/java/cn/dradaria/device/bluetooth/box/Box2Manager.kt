/*
 * Tracks whether the BOX_2 dock is connected, as reported by Dock2ConnectStateManager, and drives
 * a search dialog for it. A single `connected` flag is the shared state, and every change flows
 * through setConnected and notifyConnectChanged to the registered listeners. When the flag turns
 * true, the dialog switches to its success state. startSearch shows the dialog and does one
 * connect check after 500 ms. It also arms a 60 s timeout that shows failure and a retry button.
 * attachActivity must run first, because the dialog is only built when an activity is attached.
 */
package cn.dradaria.device.bluetooth.box

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.Action
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.databinding.BleSearchDialogBinding
import cn.dradaria.neostore.ContextHolder
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
object Box2Manager {
    private val device = Device.BOX_2
    private var connected = false
    private const val TAG = "Box2Manager"
    private const val SEARCH_TIMEOUT_MS = 60000L
    private const val CHECK_INTERVAL_MS = 1000L
    private val handler = Handler(Looper.getMainLooper())
    private val checkConnectRunnable = Runnable { checkConnectState() }
    private val searchTimeoutRunnable = Runnable { onSearchTimeout() }
    /**
     * Copy-on-write set, so listeners can be added or removed while dispatchConnectChanged is
     * iterating. Adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<Dock2ConnectStateManager.ConnectStateListener>()
    /**
     * Tracks whether connectListener is registered with the manager, so it is registered once for
     * the first listener and removed after the last.
     */
    private var listenerRegistered = false
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null
    private var dialogBinding: BleSearchDialogBinding? = null
    private var callback : ActionListener? = null

    private val connectListener: Dock2ConnectStateManager.ConnectStateListener =
        Dock2ConnectStateManager.ConnectStateListener { connected -> onConnectChanged(connected) }

    /**
     * The binding is stored even when no activity is attached. Timeout and success updates then go
     * to views that are never shown.
     */
    private fun showDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        val inflate = if (ContextHolder.getContext().isGameKeyEnabled()) {
            ContextHolder.getContext().inflateLayout(R.layout.ble_search_dialog)
        } else {
            ContextHolder.getContext().inflateLayout(R.layout.ble_search_dialog_v4)
        }
        val binder = BleSearchDialogBinding.bind(inflate)
        val onclick = View.OnClickListener { onDialogButtonClick(it) }
        val retryClickListener = View.OnClickListener { onRetryClick(binder, it) }
        binder.retry?.setOnClickListener(retryClickListener)
        binder.image?.allowForceDark(false)
        binder.retry?.allowForceDark(false)
        binder.cancel.setOnClickListener(onclick)
        binder.close?.setOnClickListener(onclick)
        binder.title.setText(device.deviceRes)
        binder.image.setImageResource(R.drawable.dv_dialog_box)
        dialogBinding = binder
        // The builder is created only with an attached activity, so without one nothing is shown
        // and dialog stays null.
        val build = currentActivity?.let {
            dismissDialog()
            AlertDialog.Builder(it).apply {
                setView(inflate)
            }
        }
        build?.let {
            currentActivity?.let {
                val dialog = build.show().apply {
                    setCanceledOnTouchOutside(false)
                    setOnDismissListener { onDialogDismiss(it) }
                    setOnCancelListener { onDialogCancel(it) }
                }
                this.dialog = dialog
                dialog.adjustDialogLayout()
            }
            dialogBuilder = build
        }
    }

    private fun onDialogButtonClick(view: View) {
        // Action is chosen as DONE by default, CANCEL if the button text matches the cancel
        // string, and CLOSE for the d_close id, which overrides both. After success the cancel
        // button reads finish, so it yields DONE.
        var action = Action.DONE
        if (view is TextView && view.text == getStringValue(R.string.cancel)) {
            action = Action.CANCEL
        }
        if (view.id == R.id.d_close) {
            action = Action.CLOSE
        }
        cancelSearchTimeout()
        onSearchReset()
        dismissDialog()
        // The callback is told the result only when a fresh check reports connected.
        val connected = syncConnectState()
        if (connected) {
            callback?.onActionResult(connected, action)
        }
    }

    /**
     * Puts the existing dialog back into its searching state and restarts the search without
     * building a new dialog.
     */
    private fun onRetryClick(binder: BleSearchDialogBinding, it: View) {
        binder.indicator.showSearching()
        binder.statusDes.setText(R.string.do_searching)
        binder?.retry?.setVisibility(View.GONE)
        startSearch(false)
    }

    private fun onDialogDismiss(it: DialogInterface) {
        // showDialog dismisses the previous dialog before showing a new one. Ignoring that older
        // dialog's dismissal keeps it from clearing the new dialog's fields.
        if (dialog !== it) return
        dialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    private fun onDialogCancel(it: DialogInterface) {
        dialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    private fun onDelayedConnectCheck() {
        val connected = syncConnectState()
        notifyConnectChanged(connected)
    }

    private fun onSearchReset() {

    }

    /**
     * On timeout, polling stops and one last check is made. When connected, notifyConnectChanged
     * shows success. Otherwise the dialog shows failure and the retry button.
     */
    private fun onSearchTimeout() {
        stopConnectCheck()
        val connected = syncConnectState()
        if (connected) {
            notifyConnectChanged(connected)
        } else {
            dialogBinding?.statusDes?.setText(R.string.search_connect_device_failed)
            dialogBinding?.indicator?.showFail()
            dialogBinding?.retry?.setVisibility(View.VISIBLE)
            DeviceEventReporter.reportEarphDialogSuccess(device, "box_address")
        }
    }

    private fun showSuccessOnUiThread() {
        runOnUiThread { showSuccessState() }
    }

    private fun showSuccessState() {
        // Stops both timers, so a late timeout cannot overwrite the success state.
        stopConnectCheck()
        cancelSearchTimeout()
        dialogBinding?.statusDes?.setText(R.string.add_device_success)
        dialogBinding?.indicator?.showSuccess()
        dialogBinding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.reportConnectSuccess(device, "box_address")
    }

    private fun dismissDialog() {
        // Exceptions are caught and printed, so a failed dismiss does not propagate.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onConnectChanged(connected: Boolean) {
        // setConnected already notifies on false→true. For example, prev=false and new=true
        // notifies only there, while true→true, true→false and false→false notify here. Each
        // callback therefore produces exactly one notification.
        val prev = this.connected
        setConnected(connected)
        // setConnected already notifies on a false→true transition.
        if (prev || !connected) {
            notifyConnectChanged(connected)
        }
    }

    private fun notifyConnectChanged(connected: Boolean) {
        NeoLog.info(TAG, "notify connect changed , $connected")
        dispatchConnectChanged(connected)
        if (connected) {
            // Listeners may be called off the main thread, so the dialog update is posted to the
            // UI thread.
            showSuccessOnUiThread()
        }
    }

    private fun dispatchConnectChanged(connected: Boolean) {
        for (listener in listeners) {
            listener.onConnectStateChanged(connected)
        }
    }

    /**
     * Reads the cached flag without querying the manager, and re-posts itself every second until
     * stopConnectCheck removes it.
     */
    private fun checkConnectState() {
        val connected = this.connected
        if (connected) {
            notifyConnectChanged(connected)
        }
        startConnectCheck()
    }

    private fun stopConnectCheck() {
        handler.removeCallbacks(checkConnectRunnable)
    }

    private fun cancelSearchTimeout() {
        handler.removeCallbacks(searchTimeoutRunnable)
    }

    fun attachActivity(activity: Activity) {
        val prev = currentActivity
        // Detaching the previous activity dismisses its dialog and cancels the pending timeout
        // before the new one is stored.
        if (prev !== null) {
            detachActivity(prev)
        }
        currentActivity = activity
    }

    fun detachActivity(activity: Activity) {
        // A late detach from an old activity, after a new one was attached, leaves the new one
        // untouched.
        if (currentActivity != activity) {
            return
        }
        dismissDialog()
        cancelSearchTimeout()
        onSearchReset()
        currentActivity = null
    }

    fun addConnectListener(
        listener: Dock2ConnectStateManager.ConnectStateListener,
        syncImmediately: Boolean = true
    ) {
        listeners.add(listener)
        if (!listenerRegistered) {
            listenerRegistered = true
            Dock2ConnectStateManager.getInstance().registerListener(connectListener)
        }
        if (syncImmediately) {
            // The current state goes only to this listener. syncConnectState may also notify all
            // listeners if it sees a false→true change.
            listener.onConnectStateChanged(syncConnectState())
        }
    }

    private fun startSearchTimeout() {
        // Cancelling first means repeated searches restart the 60 s window instead of stacking
        // timeouts.
        cancelSearchTimeout()
        handler.postDelayed(searchTimeoutRunnable, SEARCH_TIMEOUT_MS)
    }

    private fun startConnectCheck() {
        stopConnectCheck()
        handler.postDelayed(checkConnectRunnable, CHECK_INTERVAL_MS)
    }

    fun isConnected(): Boolean {
        return connected
    }

    fun isAvailable(): Boolean {
        return Dock2ConnectStateManager.isDetectionSupported()
    }

    fun setConnected(c: Boolean) {
        val prev = connected
        connected = c
        // Notifies and records the connect time only on a false→true change. A drop to false is
        // stored silently.
        if (prev != c && c) {
            notifyConnectChanged(c)
            AllDeviceManager.updateDeviceConnectTime(device, "box_address")
        }
    }

    fun startSearch(showDialog: Boolean = true) {
        if (showDialog) {
            showDialog()
        }
        // After 500 ms the current state is sent to listeners whether or not it changed.
        postDelayedOnMainThread(500L) { onDelayedConnectCheck() }
        startSearchTimeout()
        DeviceEventReporter.reportConnectClick(device, "box_address")
    }

    fun syncConnectState(): Boolean {
        try {
            val connected =
                Dock2ConnectStateManager.getInstance().checkConnected()
            setConnected(connected)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return connected
    }

    fun removeConnectListener(listener: Dock2ConnectStateManager.ConnectStateListener) {
        listeners.remove(listener)
        // The manager listener is unregistered only once the last listener is removed.
        if (listeners.isEmpty() && listenerRegistered) {
            Dock2ConnectStateManager.getInstance().unregisterListener()
            listenerRegistered = false
        }
    }

    fun clearCallback() {
        callback = null
    }

    fun setCallback(listener: ActionListener) {
        callback = listener
    }
}
