/*
 * Drives one gamepad device through a gamepad SDK: it sets up the SDK, reports whether the handle
 * is attached or GCM-connected, checks for firmware updates and opens the SDK's game, test,
 * key-mapping and OTA screens. A search shows a dialog on the tracked activity and runs two
 * main-thread timers. One is a 1 s refresh that polls for attachment, and the other is a 60 s
 * timeout that marks the search failed. Success, timeout, dialog clicks or activity destruction
 * cancel both timers. Listener registration goes to GBaseHandleManager, which also receives the
 * internal state listener that tracks connection state and the cached version.
 */
package cn.dradaria.device.bluetooth.ghandle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.Action
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.bluetooth.ble.matchesDeviceName
import cn.dradaria.device.databinding.BleSearchDialogBinding
import cn.dradaria.device.ui2.ghandle.util.XHelper
import cn.dradaria.neostore.ContextHolder
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

@SuppressLint("StaticFieldLeak")
object GHandleManager {
    private const val TAG = "GHandleManager"
    /**
     * The search gives up after 60 000 ms. With the 1 000 ms poll interval below, a search polls
     * about 60 times before onSearchTimeout runs.
     */
    private const val SEARCH_TIMEOUT = 60 * 1000L

    private const val RETRY_DELAY = 1000L

    /**
     * Only one activity is tracked at a time. onActivityResumed replaces it, onActivityDestroyed
     * clears it, and the search dialog is built only while it is non-null.
     */
    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null

    /**
     * Dialog, builder and binding are cleared together by the dialog's dismiss or cancel listener.
     * Timer callbacks reach the binding through ?. because they may fire after the dialog has
     * gone.
     */
    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialogBinding: BleSearchDialogBinding? = null

    private var actionListener: ActionListener? = null

    private val device: Device = Device.G_HANDLE


    /**
     * Set only by a successful checkFirmwareUpdate response and false until then.
     */
    private var updateAvailable = false

    /**
     * An empty currVersion means it has not been read yet. It is filled once, from the first
     * matching state event. newVersion holds the target version from the last successful firmware
     * check.
     */
    private var currVersion = ""
    private var newVersion = ""

    /**
     * Both conditions must hold. For example, newVersion "1.2" with currVersion "1.2" returns
     * false even when updateAvailable is true.
     */
    fun hasNewVersion(): Boolean {
        NeoLog.info(TAG, "newVersion $newVersion currVersion $currVersion  update $updateAvailable")
        return newVersion != currVersion && updateAvailable
    }

    /**
     * Uses the application context, so the SDK is not tied to any activity.
     */
    fun initialize() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(ContextHolder.getAppContext())
    }

    /**
     * Holds the last state from a matching SDK event and starts at 2 before any event arrives.
     */
    private var connectState = 2

    /**
     * Only a change counts: repeated identical states are ignored. The connect time is recorded
     * under the fixed key only when the value changed and the device is GCM-connected.
     */
    private fun updateConnectState(newState: Int) {
        val oldState = connectState
        connectState = newState
        if (oldState != newState) {
            if (isGCMConnected2()) {
                AllDeviceManager.updateDeviceConnectTime(device, "g_handle_address")
            }
        }
    }

    /**
     * The name check narrows the SDK's generic attached flag to this handle's device entry.
     */
    fun isGHandleAttached(): Boolean {
        return GTouchDeviceManager.getInstance().isGTouchDeviceAttached()
                && device.matchesDeviceName(GTouchDeviceManager.getInstance().getConnectedDeviceName())
    }

    /**
     * Same name filter as isGHandleAttached, applied to the GCM connection flag.
     */
    fun isGCMConnected2(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected()
                && device.matchesDeviceName(GTouchDeviceManager.getInstance().getConnectedDeviceName())
    }

    /**
     * Timers post on the main looper so callbacks can touch dialog views directly. The Runnables
     * are fields so removeCallbacks removes the exact instances that were posted.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable {
        onRefreshTick()
    }

    private val searchTimeoutRunnable = Runnable {
        onSearchTimeout()
    }

    private fun refreshBaseManager() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    /**
     * On attachment it stops rescheduling and goes through notifyAttachChanged, whose success path
     * cancels both timers.
     */
    private fun onRefreshTick() {
        if (isGHandleAttached()) {
            this.notifyAttachChanged(isGHandleAttached())
            return
        }
        // Reschedules while not attached, so polling continues every RETRY_DELAY (1 s) until the
        // handle attaches or another path calls cancelRefresh.
        scheduleRefresh()
    }

    private fun cancelRefresh() {
        mainHandler.removeCallbacks(refreshRunnable)
    }

    private fun cancelSearchTimeout() {
        mainHandler.removeCallbacks(searchTimeoutRunnable)
    }

    /**
     * Cancelling first keeps at most one pending poll, so a repeated startSearch (as retry does)
     * restarts the 1 s delay instead of stacking polls.
     */
    private fun scheduleRefresh() {
        cancelRefresh()
        mainHandler.postDelayed(refreshRunnable, RETRY_DELAY)
    }

    /**
     * Same single-pending rule, so a retry restarts the full 60 s window.
     */
    private fun scheduleSearchTimeout() {
        cancelSearchTimeout()
        mainHandler.postDelayed(searchTimeoutRunnable, SEARCH_TIMEOUT)
    }

    /**
     * Events for other device names are dropped before any state changes. A matching event updates
     * connectState, notifies base-manager listeners asynchronously and fills currVersion if it is
     * still empty.
     */
    private val stateListener = IGameSirEventListener { event ->
        if (!device.matchesDeviceName(event.connectData.name)) {
            return@IGameSirEventListener
        }
        NeoLog.info(TAG, "onGameSirStateEvent $event")
        updateConnectState(event.state)
        refreshBaseManager()
        if (currVersion.isEmpty()) {
            currVersion = getDeviceVersion()
        }
    }

    fun stopBaseManager() {
        GBaseHandleManager.stop()
    }

    /**
     * The internal stateListener is handed over with the caller's listener, so GBaseHandleManager
     * is what attaches it to the SDK. checkState is forwarded unchanged.
     */
    fun registerListener(l: GHandleListener, checkState: Boolean = true) {
        GBaseHandleManager.addListener(l, stateListener, checkState)
    }

    fun unregisterListener(l: GHandleListener) {
        GBaseHandleManager.removeListener(l)
    }

    /**
     * The live version is read only while GCM-connected; otherwise the cached value is returned.
     * An exception from the SDK lookup also falls back to currVersion, so callers get a string,
     * possibly empty, rather than an exception.
     */
    fun getDeviceVersion(): String {
        runCatching {
            if (isGCMConnected2()) {
                GTouchDeviceManager.getInstance().connectedDeviceInfo.deviceVer
            } else {
                currVersion
            }
        }.onSuccess {
            return it
        }.onFailure {
            return currVersion
        }
        return currVersion
    }

    /**
     * Base-manager listeners are always refreshed, and only a true value moves the dialog to the
     * success state.
     */
    private fun notifyAttachChanged(isAttached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $isAttached")
        refreshBaseManager()
        if (isAttached) {
            showConnectSuccess()
        }
    }

    fun setActionListener(l: ActionListener) {
        actionListener = l
    }

    /**
     * If an activity is already tracked, the destroy cleanup runs for it first, even when it is
     * the same activity. Its dialog and timers therefore do not outlive the switch.
     */
    fun onActivityResumed(activity: Activity) {
        this.currentActivity?.let { oldActivity ->
            onActivityDestroyed(oldActivity)
        }
        this.currentActivity = activity
    }

    /**
     * The callback runs only on success. On failure it is never called and the cached values stay
     * as they were. A null info sets newVersion to empty and updateAvailable to false.
     */
    fun checkFirmwareUpdate(hasNewVersion: (Boolean) -> Unit) {
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(
            ContextHolder.getAppContext(),
            object : DEResponse<FirmwareUpdateInfo, Exception> {
                override fun onSuccessful(info: FirmwareUpdateInfo?) {
                    NeoLog.info(TAG, "getFirmware onSuccessful:$info")
                    newVersion = info?.targetVer ?: ""
                    updateAvailable = info?.isNeedUpdate ?: false
                    hasNewVersion(updateAvailable)
                }

                override fun onFailed(e: Exception?) {
                    NeoLog.warn(TAG, "getFirmware onFailed exception:$e")
                }
            })
    }

    fun clearActionListener() {
        actionListener = null
    }

    /**
     * Any activity other than the tracked one is ignored, so a late destroy of an older activity
     * cannot tear down the current search.
     */
    fun onActivityDestroyed(activity: Activity) {
        if (this.currentActivity != activity) {
            return
        }
        dismissDialog()
        cancelSearchTimeout()
        cancelRefresh()
        resetSearch()
        this.currentActivity = null
    }

    /**
     * Any Throwable from the SDK is swallowed, so startGame goes on to launchApp even if exiting
     * fails.
     */
    fun exitGame(context: Context) {
        try {
            ZenverexSDK.exitGame(context)
        } catch (e: Throwable) {
        }
    }

    fun connectGCM4() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getAppContext())
    }

    fun disconnectGCM4() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getAppContext())
    }

    /**
     * The dialog fields are cleared by the dialog's own dismiss listener, not here.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDevice(): Device {
        return device
    }

    /**
     * One last attachment check runs before failure is declared, so a handle that attached just
     * before the deadline still shows success. Otherwise the dialog shows the failure text and
     * indicator, reveals retry and reports a failure event.
     */
    private fun onSearchTimeout() {
        cancelRefresh()
        if (isGHandleAttached()) {
            this.notifyAttachChanged(isGHandleAttached())
        } else {
            dialogBinding?.statusDes?.setText(R.string.search_connect_device_failed)
            dialogBinding?.indicator?.showFail()
            dialogBinding?.retry?.visibility = View.VISIBLE
            DeviceEventReporter.onFailEvent(device)
        }
    }

    /**
     * The check 500 ms later gives an already attached handle a success path before the first 1 s
     * poll. Both timers are restarted, so every call resets the 60 s timeout.
     */
    fun startSearch(showUI: Boolean = true) {
        if (showUI) {
            showSearchDialog()
        }
        postDelayedOnMainThread(500L) {
            this.notifyAttachChanged(isGHandleAttached())
        }
        scheduleSearchTimeout()
        scheduleRefresh()
        DeviceEventReporter.onScanEvent(device)
    }

    /**
     * Both timers are cancelled so a later poll or the timeout cannot overwrite the success state.
     * The cancel button is relabelled as finish.
     */
    private fun showConnectSuccess() {
        cancelRefresh()
        cancelSearchTimeout()
        dialogBinding?.statusDes?.setText(R.string.add_device_success)
        dialogBinding?.indicator?.showSuccess()
        dialogBinding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.onSuccessEvent(device)
    }

    /**
     * When XHelper.isStartByX is true, the SDK session is exited and the game is opened through
     * its launch intent. Otherwise the SDK starts the game.
     */
    fun startGame(activity: Activity, packageName: String) {
        if (XHelper.isStartByX(activity, packageName)) {
            exitGame(activity.applicationContext)
            launchApp(activity, packageName)
        } else {
            ZenverexSDK.startGame(activity, packageName)
        }
    }

    /**
     * Returns false when the package has no launch intent or startActivity throws. startGame
     * ignores the result.
     */
    private fun launchApp(activity: Activity, gameName: String): Boolean {
        val intent = activity.packageManager.getLaunchIntentForPackage(gameName)
        intent?.let {
            return try {
                activity.startActivity(it)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        return false
    }

    fun openGamePadTest(activity: Activity) {
        ZenverexSDK.toGamePadTest(activity)
    }

    fun openKeyCustom(activity: Activity) {
        ZenverexSDK.toKeyCustom(activity)
    }

    fun openOTA(activity: Activity) {
        ZenverexSDK.toOTA(activity)
    }

    private fun resetSearch() {

    }

    /**
     * The two layouts chosen by isGameKeyEnabled are bound with one binding class, so views that
     * may be absent, such as retry and close, are reached through ?. below.
     */
    private fun showSearchDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()

        val dialogView: View
        if (ContextHolder.getAppContext().isGameKeyEnabled()) {
            dialogView = inflateLayout(ContextHolder.getAppContext(), R.layout.ble_search_dialog)
        } else {
            dialogView = inflateLayout(ContextHolder.getAppContext(), R.layout.ble_search_dialog_v4)
        }
        val binding = BleSearchDialogBinding.bind(dialogView)

        // A TextView whose text equals the cancel string gives CANCEL, and the close view gives
        // CLOSE; that check comes last, so it wins. Anything else gives DONE, such as the cancel
        // button after success relabels it to finish. The action listener is told only when the
        // handle is attached.
        val clickListener = View.OnClickListener { view ->
            var action = Action.DONE
            // close or cancel
            if (view is TextView && view.text == getStringValue(R.string.cancel)) {
                action = Action.CANCEL
            }
            if (view.id == R.id.d_close) {
                action = Action.CLOSE
            }
            cancelSearchTimeout()
            cancelRefresh()
            resetSearch()
            dismissDialog()
            if (isGHandleAttached()) {
                actionListener?.onActionResult(isGHandleAttached(), action)
            }

        }

        // Resets the views to the searching look and restarts the search with showUI false, so the
        // current dialog and binding are reused instead of rebuilt.
        val retryListener = View.OnClickListener { view: View? ->
            binding.indicator.showSearching()
            binding.statusDes.setText(R.string.do_searching)
            binding.retry?.visibility = View.GONE
            startSearch(showUI = false)
        }

        binding.run {
            retry?.setOnClickListener(retryListener)
            image?.allowForceDark(false)
            retry?.allowForceDark(false)
            cancel.setOnClickListener(clickListener)
            close?.setOnClickListener(clickListener)
            title.setText(device.deviceRes)
            image.setImageResource(device.getDialogImageRes())
        }

        // Stored before the dialog is shown so timer callbacks and retry update these views.
        dialogBinding = binding

        // Without a tracked activity no dialog is shown, but dialogBinding still points at the
        // inflated views.
        currentActivity?.let { activity ->
            dismissDialog()
            dialogBuilder = AlertDialog.Builder(activity).apply {
                setView(dialogView)
                currentActivity?.let {
                    show().apply {
                        setCanceledOnTouchOutside(false)
                        setOnDismissListener {
                            // The identity check stops the dismissal of an older dialog from
                            // clearing fields that already belong to a newer one.
                            if (dialog !== this) return@setOnDismissListener
                            dialog = null
                            dialogBuilder = null
                            dialogBinding = null
                        }
                        setOnCancelListener {
                            dialog = null
                            dialogBuilder = null
                            dialogBinding = null
                        }
                        // Assigned after show, which is why the dismiss listener compares the
                        // dialog against this instance.
                        dialog = this
                        adjustDialogLayout()
                    }
                }
            }
        }
    }

}
