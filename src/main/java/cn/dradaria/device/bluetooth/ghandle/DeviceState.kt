/*
 * Runs the search-and-connect flow for one gamepad model through a game SDK and shows its progress
 * in a dialog on the current activity. startSearch can build the dialog, then arms a 60-second
 * timeout and a one-second poll on a main-thread handler and asks the SDK to connect. The first of
 * the poll, a 500 ms delayed check or the timeout to see the device attached turns the dialog to
 * success and cancels both tasks. SDK state events, filtered by device name, update the stored
 * state and are forwarded to GBaseHandleManager's listeners. setActivity must run before a search
 * for the dialog to appear, and onActivityDestroyed tears the dialog and timers down.
 */
package cn.dradaria.device.bluetooth.ghandle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

@SuppressLint("StaticFieldLeak")
internal object DeviceState {
    /**
     * The dialog, its builder and its binding are set together in showSearchDialog and cleared
     * together when that dialog is dismissed or cancelled. The success and timeout paths update
     * the UI through the nullable binding, so they change nothing once it is cleared.
     */
    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialogBinding: BleSearchDialogBinding? = null
    /**
     * Only one listener is kept, and registering another replaces it. It hears a result only when
     * a dialog button is pressed while the device is attached.
     */
    private var actionListener: ActionListener? = null

    /**
     * The object holds this activity statically, so onActivityDestroyed must clear it when that
     * activity ends.
     */
    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null
    /**
     * Both tasks below are fixed Runnable instances posted to this main-looper handler, so
     * removeCallbacks can find and cancel them.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val reconnectTask: Runnable = Runnable { reconnectCheck() }
    private val searchTimeoutTask: Runnable = Runnable { onSearchTimeout() }
    private val TAG = "PA3132HandleManager"
    val device = Device.PA3132_HANDLE
    /**
     * A 60 000 ms search window and a 1 000 ms poll interval give at most about 60 polls per
     * search before the timeout stops polling.
     */
    private val searchTimeoutMs = 60000L
    private val retryIntervalMs = 1000L
    /**
     * Filled on the first matching state event while it is empty, then kept. getDeviceVersion
     * returns it as the fallback.
     */
    private var currentVersion: String = ""
    /**
     * Holds the last state value reported by the SDK, starting at 2. It is only compared for
     * change in updateConnectState.
     */
    private var connectState: Int = 2
    /**
     * Passed with each caller's listener to GBaseHandleManager.addListener, so SDK state events
     * come back through handleStateEvent.
     */
    private val stateListener = IGameSirEventListener {
        handleStateEvent(it)
    }
    /**
     * Target firmware version and update flag from the last successful firmware check. Both keep
     * their defaults until checkFirmwareUpdate succeeds.
     */
    private var version: String =""
    private var hasUpdate: Boolean = false

    private fun handleStateEvent(event: StateEvent) {

        val name = event.connectData.name
        // Events for other device names are dropped before any state or listener is touched.
        if (!device.matchesDeviceName(name)) {
            return
        }
        NeoLog.info(TAG, "onGameSirStateEvent $event")
        updateConnectState(event.state)

        notifyBaseManager()

        // The version is read only while empty. If the device is not connected yet,
        // getDeviceVersion returns the empty cache, so the read is tried again on the next event.
        if (currentVersion.isEmpty()) {
            currentVersion = getDeviceVersion()
        }
    }

    /**
     * Listeners are notified on every call, but only attached == true switches the dialog to
     * success. With false, any running search keeps going.
     */
    private fun notifyAttachedChanged(attached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $attached")
        notifyBaseManager()
        if (attached) {
            showConnectedSuccess()
        }
    }

    private fun notifyBaseManager() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    /**
     * This reschedules itself every retryIntervalMs until cancelReconnect runs, which happens on
     * success, timeout or a dialog button. A tick that finds the device attached shows the success
     * UI once and stops polling.
     */
    private fun reconnectCheck() {
        if (isDeviceAttached()) {
            notifyAttachedChanged(isDeviceAttached())
            return
        }
        // Not attached yet, so scheduleReconnect replaces any pending copy and keeps at most one
        // poll queued.
        scheduleReconnect()
    }

    private fun cancelReconnect() {
        mainHandler.removeCallbacks(reconnectTask)
    }

    private fun cancelSearchTimeout() {
        mainHandler.removeCallbacks(searchTimeoutTask)
    }

    private fun scheduleReconnect() {
        // Removing before posting leaves a single pending poll even if startSearch runs again
        // mid-search.
        cancelReconnect()
        mainHandler.postDelayed(reconnectTask, retryIntervalMs)
    }

    private fun scheduleSearchTimeout() {
        // A repeated search resets the full 60 s window instead of adding a second timeout.
        cancelSearchTimeout()
        mainHandler.postDelayed(searchTimeoutTask, searchTimeoutMs)
    }


    private fun updateConnectState(state: Int) {
        // The connect time is recorded only on a transition while the SDK reports a connection.
        // Example: state A then B while connected records once, and a second B records nothing.
        val prevState = connectState
        connectState = state
        if (prevState != state && isDeviceConnected()) {
            AllDeviceManager.updateDeviceConnectTime(device, "pa3132_handle_address")

        }
    }

    private fun showConnectedSuccess() {
        // Both timers are cancelled first so no later poll or timeout overwrites the success text.
        // The binding calls do nothing without a dialog, but the success event is reported either
        // way.
        cancelReconnect()
        cancelSearchTimeout()
        dialogBinding?.statusDes?.setText(R.string.add_device_success)
        dialogBinding?.indicator?.showSuccess()
        dialogBinding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.reportConnectSuccess(device)
    }

    private fun showSearchDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        // The layout variant follows the game-key setting of the application context.
        val currView: View = if (ContextHolder.getAppContext().isGameKeyEnabled()) {
            inflateLayout(ContextHolder.getAppContext(), R.layout.ble_search_dialog)
        } else {
            inflateLayout(ContextHolder.getAppContext(), R.layout.ble_search_dialog_v4)
        }
        val binding = BleSearchDialogBinding.bind(currView)
        val buttonListener = View.OnClickListener {
            onDialogButtonClick(it)
        }
        val searchAgainListener = View.OnClickListener {
            onSearchAgainClick(binding, it)
        }
        // retry and close are reached with safe calls because they are nullable in the binding.
        binding.retry?.setOnClickListener(searchAgainListener)
        binding.image?.let { allowForceDark(it,false) }
        binding.retry?.let { allowForceDark(it,false) }
        binding.cancel.setOnClickListener(buttonListener)
        binding.close?.setOnClickListener(buttonListener)
        binding.title.setText(device.deviceRes)
        binding.image.setImageResource(device.getDialogImageRes())
        dialogBinding = binding
        // The binding is kept even when no activity is set. In that case no dialog is shown, but
        // the search still runs.
        val activity = currentActivity ?: return
        dismissDialog()
        val alertBuidler = AlertDialog.Builder(activity)
        alertBuidler.setView(currView)
        if (currentActivity != null) {
            val alertDialog = alertBuidler.show()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setOnDismissListener(::onDialogDismissed)
            alertDialog.setOnCancelListener(::onDialogCancelled)
            dialog = alertDialog
            dialog?.adjustDialogLayout()
        }
        dialogBuilder = alertBuidler
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        // Identity check: a dismiss of an older dialog arriving after a new one is shown leaves
        // the new dialog's fields intact.
        if (dialog !== dialogInterface) return
        dialog = null
        dialogBuilder = null
        dialogBinding = null
    }


    private fun onDialogCancelled(dialogInterface: DialogInterface) {
        dialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    private fun onDialogButtonClick(view: View) {
        // The close view id gives CLOSE. Otherwise, text equal to the localized cancel string
        // gives CANCEL, else DONE; after success the button reads finish, so it yields DONE. The
        // timers stop and the dialog closes before the listener is told.
        var action: Action = Action.DONE
        if (view is TextView && view.text == getStringValue(R.string.cancel)) {
            action = Action.CANCEL
        }
        if (view.id == R.id.d_close) {
            action = Action.CLOSE
        }
        cancelSearchTimeout()
        cancelReconnect()
        clearState()
        dismissDialog()
        if (isDeviceAttached()) {
            actionListener?.onActionResult(isDeviceAttached(), action)
        }
    }

    private fun onSearchAgainClick(binding: BleSearchDialogBinding, view: View) {
        // The timers and connect request restart without rebuilding the dialog. The retry button
        // stays hidden until the next timeout shows it.
        binding.indicator.showSearching()
        binding.statusDes.setText(R.string.do_searching)
        binding.retry?.setVisibility(View.GONE)
        startSearch(false)
    }

    /**
     * Returns false when the package has no launch intent or starting it throws. The exception is
     * only printed.
     */
    private fun launchApp(activity: Activity, packageName: String): Boolean {
        val packageManager = activity.packageManager
        val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            try {
                activity.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    private fun clearState() {
    }

    private fun onSearchTimeout() {
        // Polling stops first. A device attached at the last moment still counts as success;
        // otherwise the dialog shows failure with a retry button and the failure is reported.
        cancelReconnect()
        if (isDeviceAttached()) {
            notifyAttachedChanged(isDeviceAttached())
        } else {
            dialogBinding?.statusDes?.setText(R.string.search_connect_device_failed)
            dialogBinding?.indicator?.showFail()
            dialogBinding?.retry?.setVisibility(View.VISIBLE)
            DeviceEventReporter.reportConnectFail(device)
        }
    }

    /**
     * True only when the last check flagged an update and its target version differs from the
     * device version. A target equal to the current version gives false even when the flag is set.
     */
    fun isUpdateAvailable(): Boolean {
        NeoLog.info(TAG,"newVersion $version currVersion $currentVersion  update $hasUpdate")
        return version != currentVersion && hasUpdate
    }

    fun initialize() {
        NeoLog.info(TAG,"initialize $this")
        ZenverexSDK.initialize(ContextHolder.getAppContext())
    }

    /**
     * True only if the SDK reports an attached device whose connected name matches this model. A
     * different model attached gives false.
     */
    fun isDeviceAttached(): Boolean {
        val sdk = GTouchDeviceManager.getInstance()
        if (sdk.isGTouchDeviceAttached()) {
            val deviceName = sdk.getConnectedDeviceName()
            if (device.matchesDeviceName(deviceName)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same name filter as isDeviceAttached, but checks the SDK's GCM connection flag
     * instead of the attached flag.
     */
    fun isDeviceConnected(): Boolean {
        val sdk = GTouchDeviceManager.getInstance()
        if (sdk.isGCMConnected()) {
            val deviceName = sdk.getConnectedDeviceName()
            if (device.matchesDeviceName(deviceName)) {
                return true
            }
        }
        return false
    }
    fun getDeviceVersion(): String {
        // Both an SDK exception and a missing connection fall back to the cached currentVersion,
        // which may be empty.
        return runCatching {
            if (isDeviceConnected()) {
                GTouchDeviceManager.getInstance().getConnectedDeviceInfo().deviceVer
            } else {
                currentVersion
            }
        }.getOrDefault(currentVersion)
    }
    fun stopBaseManager() {
        GBaseHandleManager.stop()
    }

    fun removeListener(listener: GHandleListener) {
        GBaseHandleManager.removeListener(listener)
    }

    /**
     * The dialog is built first so the delayed check and timers have a binding to update. The 500
     * ms check catches a device that is already attached, and the connect request is sent last.
     */
    fun startSearch(showDialog: Boolean = true) {
        if (showDialog) {
            showSearchDialog()
        }
        postDelayedOnMainThread(500L) {
            notifyAttachedChanged(isDeviceAttached())
        }
        scheduleSearchTimeout()
        scheduleReconnect()
        DeviceEventReporter.onScanEvent(device)
        connectGCM2()
    }

    fun onActivityDestroyed(activity: Activity) {
        // Any activity other than the stored one is ignored, so destroying an unrelated screen
        // leaves a running search alone.
        if (currentActivity != activity) {
            return
        }
        dismissDialog()
        cancelSearchTimeout()
        cancelReconnect()
        clearState()
        currentActivity = null
    }

    fun addStateListener(listener: GHandleListener, triggerImmediately: Boolean = true) {
        GBaseHandleManager.addListener(listener,stateListener,triggerImmediately)
    }

    fun registerActionListener(listener: ActionListener) {
        actionListener = listener
    }

     /**
      * The previous activity is treated as destroyed before it is replaced, so its dialog and
      * timers do not outlive the switch.
      */
     fun setActivity(activity: Activity) {
        currentActivity?.let { onActivityDestroyed(it) }
        currentActivity = activity
    }
    /**
     * The callback gets the update flag only on success. On failure it is never called, and the
     * stored version and flag keep their previous values.
     */
    fun checkFirmwareUpdate(callback: (Boolean) -> Unit) {
        val ctx = ContextHolder.getAppContext()
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(ctx, FirmwareUpdateCallback(callback))
    }

    fun clearActionListener() {
        actionListener = null
    }

    fun exitGame(context: Context) {
        // Exceptions from the SDK exit are swallowed.
        runCatching { ZenverexSDK.exitGame(context) }
    }

    fun connectGCM2() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getAppContext())
    }

    fun disconnectGCM2() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getAppContext())
    }

    /**
     * Dismiss failures are printed and ignored. The stored dialog fields are cleared by the
     * dismiss listener, not here.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun startGame(activity: Activity, packageName: String) {
        // When XHelper reports a start by X, the SDK game session is exited and the app is started
        // through its launch intent. Otherwise the SDK starts the game.
        if (XHelper.isStartByX(activity, packageName)) {
            exitGame(activity.applicationContext)
            launchApp(activity, packageName)
        } else {
            ZenverexSDK.startGame(activity, packageName)
        }
    }

    fun openGamePadTest(activity: Activity) {
        ZenverexSDK.toGamePadTest(activity)
    }

    fun openKeyCustom(activity: Activity) {
        ZenverexSDK.toKeyCustom(activity)
    }


    fun openOta(activity: Activity) {
        ZenverexSDK.toOTA(activity)
    }


    /**
     * Writes the object's version and hasUpdate fields before invoking the callback. A null info
     * sets an empty target and no update, so the callback receives false.
     */
    internal class FirmwareUpdateCallback(private val call: (Boolean) -> Unit) : DEResponse<FirmwareUpdateInfo?, Exception> {
        override fun onSuccessful(info: FirmwareUpdateInfo?) {
            NeoLog.info("PA3132HandleManager","getFirmware onSuccessful:$info")
            version =  info?.targetVer ?: ""
            hasUpdate = info?.isNeedUpdate() ?:false
            call(hasUpdate)
        }

        override fun onFailed(exception: Exception?) {
            NeoLog.warn("PA3132HandleManager","getFirmware onFailed exception:$exception")
        }
    }
}
