/*
 * Manages one gamepad handle through the GTouch/Zenverex SDK as a main-thread singleton. It
 * connects the handle, shows a search dialog in the attached activity and forwards SDK state
 * events to shared listeners. It also tracks firmware versions and opens SDK screens or games.
 * startScan shows the dialog, arms a one-second poll and a 60-second timeout on the same Handler,
 * and then requests the GCM connection. The poll re-arms itself until isHandleAttached is true;
 * then showConnectSuccess cancels both callbacks, or onScanTimeout shows failure. Dialog, binding,
 * activity and version fields are shared state that attachActivity, detachActivity and the dialog
 * callbacks set and clear.
 */
package cn.dradaria.device.bluetooth.ghandle

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import cn.dradaria.baseres.utils.isPad
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.utils.BindingAdapters
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.utils.inflateView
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
import cn.dradaria.neostore.AppContextHolder

import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

/**
 * The object keeps an Activity, a dialog and its views in static fields; detachActivity and the
 * dialog dismiss and cancel callbacks null them out again.
 */
@SuppressLint("StaticFieldLeak")
object PA3132HandleManager {
    private const val scanTimeoutMillis = 60000L
    private const val retryDelayMillis = 1000L
    /**
     * Both runnables are posted to this Handler, so removeCallbacks here cancels them, and their
     * UI updates run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private const val TAG = "PA3132HandleManager"
    private val DEVICE = Device.PA3132_HANDLE
    /**
     * Set by attachActivity. showSearchDialog creates a dialog only while this is non-null.
     */
    private var currentActivity: Activity? = null
    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialogBinding: BleSearchDialogBinding? = null
    /**
     * Posting and removing must use this same instance; a new lambda would not match
     * removeCallbacks.
     */
    private val pollRunnable = Runnable { pollConnection() }

    private val scanTimeoutRunnable = Runnable { onScanTimeout() }

    private var actionListener: ActionListener? = null


    /**
     * Cached firmware version of the handle. It is filled from the first matching state event and
     * used by getDeviceVersion as its fallback.
     */
    private var currentVersion: String = ""
    private var targetVersion: String = ""

    /** 更新标识 */
    private var needUpdate = false

    /**
     * True only after a firmware check set needUpdate and the target differs from the cached
     * version. For example, target "1.2" with current "1.2" gives false even when needUpdate is
     * true. Before any check, needUpdate is false, so the result is false.
     */
    fun isNewVersionAvailable(): Boolean {
        NeoLog.info(
            TAG,
            "newVersion $targetVersion currVersion $currentVersion  update $needUpdate"
        )
        return targetVersion != currentVersion && needUpdate
    }

    /**
     * Last state received from the SDK. updateState compares against it to detect changes.
     */
    private var connectionState: Int = 2

    /**
     * Events for devices whose name does not match DEVICE are dropped. For a match, the state is
     * stored first, which may record a connect time, then listeners are notified, then the version
     * is read once while it is still empty. registerListener hands this listener to
     * GBaseHandleManager.
     */
    private val gameSirEventListener = IGameSirEventListener { stateEvent ->
        if (!DEVICE.matchesDeviceName(stateEvent.getConnectData().getName())
        ) return@IGameSirEventListener
        NeoLog.info(TAG, "onGameSirStateEvent $stateEvent")
        updateState(stateEvent.state)
        refreshState()
        if (currentVersion.isEmpty()) {
            currentVersion = getDeviceVersion()
        }
    }

    /**
     * Listeners are refreshed on every call. Only an attach leads to showConnectSuccess, which
     * also stops the poll and the timeout.
     */
    private fun onAttachedChanged(isAttached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $isAttached")
        refreshState()
        if (isAttached) {
            showConnectSuccess()
        }
    }

    fun initializeSdk() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(AppContextHolder.getContext())
    }

    private fun refreshState() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    /**
     * This re-arms itself every retryDelayMillis until the handle is attached. It stops
     * only when removeUpdateCallbacks runs, on success, a dialog button click or scan timeout.
     */
    private fun pollConnection() {
        if (isHandleAttached()) {
            onAttachedChanged(isHandleAttached())
            return
        }
        schedulePoll()
    }

    private fun removeUpdateCallbacks() {
        this.mainHandler.removeCallbacks(this.pollRunnable)
    }

    private fun removeScanTimeout() {
        this.mainHandler.removeCallbacks(this.scanTimeoutRunnable)
    }

    private fun schedulePoll() {
        removeUpdateCallbacks()
        this.mainHandler.postDelayed(this.pollRunnable, retryDelayMillis)
    }

    private fun scheduleScanTimeout() {
        removeScanTimeout()
        this.mainHandler.postDelayed(this.scanTimeoutRunnable, scanTimeoutMillis)
    }

    /**
     * The connect time is recorded only when the state actually changes while GCM is connected for
     * this device. Repeated identical states have no effect.
     */
    private fun updateState(newState: Int) {
        val previousState = connectionState
        connectionState = newState
        if (previousState != newState && isGcmConnected()) {
            AllDeviceManager.updateDeviceConnectTime(DEVICE, "pa3132_handle_address")
        }
    }

    private fun showConnectSuccess() {
        removeUpdateCallbacks()
        removeScanTimeout()
        dialogBinding?.messageText?.setText(R.string.add_device_success)
        dialogBinding?.loadingView?.showSuccess()
        dialogBinding?.primaryButton?.setText(R.string.finish)
        DeviceEventReporter.reportConnectSuccess(DEVICE)
    }

    /**
     * Attachment alone is not enough: the connected device name must also match DEVICE, so another
     * GTouch device reports false.
     */
    fun isHandleAttached(): Boolean {
        return GTouchDeviceManager.getInstance()
            .isGTouchDeviceAttached() && DEVICE.matchesDeviceName(GTouchDeviceManager.getInstance().getConnectedDeviceName()
        )
    }

    fun isGcmConnected(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected() && DEVICE.matchesDeviceName(GTouchDeviceManager.getInstance().getConnectedDeviceName()
        )
    }

    /**
     * Returns the cached version when GCM is not connected or when the SDK call throws. The result
     * is therefore empty until a read succeeds.
     */
    fun getDeviceVersion(): String {
        return try {
            if (isGcmConnected())
                GTouchDeviceManager.getInstance().getConnectedDeviceInfo()
                    .getDeviceVer()
            else
                currentVersion
        } catch (e: Throwable) {
            currentVersion
        }
    }

    fun unregisterListeners() {
        GBaseHandleManager.clearListeners()
    }

    fun unregisterListener(stateListener: GHandleListener) {
        GBaseHandleManager.removeListener(stateListener)
    }

    /**
     * A dismiss callback from a replaced dialog must not clear the fields of the dialog now shown,
     * hence the identity check.
     */
    private fun onDialogDismiss(dialog: DialogInterface) {
        if (this.dialog !== dialog) return
        this.dialog = null
        this.dialogBuilder = null
        this.dialogBinding = null
    }

    /**
     * Cancel clears the dialog state without the identity check used on dismiss.
     */
    private fun onDialogCancel(dialog: DialogInterface) {
        this.dialog = null
        this.dialogBuilder = null
        this.dialogBinding = null
    }

    /**
     * The action defaults to DONE. A TextView whose text equals the localized cancel string gives
     * CANCEL, and the d_close id overrides both with CLOSE. The poll and timeout are stopped
     * before dismissing. The action listener hears about the click only if the handle is attached
     * at that moment.
     */
    private fun onDialogButtonClick(view: View) {
        var action = Action.DONE
        if (view is TextView) {
            if (view.text == getLocalizedStringSafe(R.string.cancel)) {
                action = Action.CANCEL
            }
        }
        if (view.id == R.id.d_close) {
            action = Action.CLOSE
        }
        removeScanTimeout()
        removeUpdateCallbacks()
        resetScan()
        dismissDialog()
        if (isHandleAttached()) {
            this.actionListener?.onActionResult(isHandleAttached(), action)
        }
    }

    /**
     * The pad layout or the v4 layout is inflated. The search-again control and the device image
     * are hidden at first; onScanTimeout reveals search-again. The binding is stored even when
     * there is no activity, but a dialog is built and shown only with one.
     */
    private fun showSearchDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        val inflatedView =
            if (isPad()) AppContextHolder.getContext()
                .inflateView(R.layout.ble_search_dialog)
            else
                AppContextHolder.getContext().inflateView(R.layout.ble_search_dialog_v4)
        val bind = BleSearchDialogBinding.bind(inflatedView)
        val listener =
            View.OnClickListener { view ->
                onDialogButtonClick(view)
            }
        val searchAgainListener =
            View.OnClickListener { view ->
                onSearchAgainClick(bind, view)
            }
        bind.searchAgain?.setOnClickListener(searchAgainListener)
        bind.deviceImage?.let { imageView ->
            BindingAdapters.setVisible(imageView, false)
        }
        bind.searchAgain?.let { marqueeTextView ->
            BindingAdapters.setVisible(marqueeTextView, false)
        }
        bind.primaryButton.setOnClickListener(listener)
        bind.closeButton?.setOnClickListener(listener)
        bind.deviceName.setText(DEVICE.deviceRes)
        val imageRes = DEVICE.getDialogImageRes()
        bind.deviceImage.setImageResource(imageRes)
        dialogBinding = bind
        val targetActivity = currentActivity
        if (targetActivity != null) {
            dismissDialog()
            val builder = AlertDialog.Builder(targetActivity)
            builder.setView(inflatedView)
            if (currentActivity != null) {
                val alertDialog = builder.show()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setOnDismissListener { dialog ->
                    onDialogDismiss(dialog)
                }
                alertDialog.setOnCancelListener(::onDialogCancel)
                dialog = alertDialog
                alertDialog.adjustDialogLayout()
            }
            dialogBuilder = builder
        }
    }


    /**
     * Resets the existing dialog to the searching state and restarts the scan without building a
     * new dialog, so the stored binding keeps receiving updates.
     */
    private fun onSearchAgainClick(
        binding: BleSearchDialogBinding,
        view: View
    ) {
        binding.loadingView.showSearching()
        binding.messageText.setText(R.string.do_searching)
        binding.searchAgain?.visibility = View.GONE
        startScan(showDialog = false)
    }

    /**
     * Writes targetVersion and needUpdate into the manager before invoking the callback with
     * needUpdate. On failure it only logs: the callback is not invoked and the earlier values
     * stay.
     */
    class FirmwareUpdateCallback(private val callback: (Boolean) -> Unit) :
        DEResponse<FirmwareUpdateInfo, Exception> {
        override fun onSuccessful(t: FirmwareUpdateInfo?) {
            NeoLog.info(TAG, "getFirmware onSuccessful:$t")
            targetVersion = t?.targetVer ?: ""
            needUpdate = t?.isNeedUpdate ?: false
            callback(needUpdate)
        }

        override fun onFailed(e: Exception?) {
            NeoLog.error(TAG, "getFirmware onFailed exception:$e")
        }
    }

    /**
     * Returns false when the package has no launch intent or startActivity throws.
     */
    private fun launchApp(
        activity: Activity,
        packageName: String
    ): Boolean {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        var isLaunchSuccess = false
        if (intent != null) {
            try {
                activity.startActivity(intent)
                isLaunchSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isLaunchSuccess
    }

    private fun resetScan() {
    }

    /**
     * Polling stops first. A handle that attached just before the deadline still counts as a
     * success. Otherwise the dialog shows failure, offers search-again and the failure is
     * reported.
     */
    private fun onScanTimeout() {
        removeUpdateCallbacks()
        if (isHandleAttached())
            onAttachedChanged(isHandleAttached())
        else {
            dialogBinding?.messageText?.setText(R.string.search_connect_device_failed)
            dialogBinding?.loadingView?.showFail()
            dialogBinding?.searchAgain?.visibility = View.VISIBLE
            DeviceEventReporter.reportConnectFail(DEVICE)
        }
    }

    /**
     * Exceptions from dismiss are caught and printed so callers can always continue their cleanup.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is shown first so later status updates have a binding to write to. The 500 ms
     * check catches a handle that is already attached. Both scheduling calls remove their pending
     * runnable first, so repeated scans do not stack timers.
     */
    fun startScan(showDialog: Boolean = true) {
        if (showDialog) {
            showSearchDialog()
        }

        postDelayedOnMainThread(500L) {
            onAttachedChanged(isHandleAttached())
        }

        scheduleScanTimeout()
        schedulePoll()
        DeviceEventReporter.reportConnectStart(DEVICE)
        connectGcm()
    }

    /**
     * A stale activity that was already replaced is ignored. Only the current one dismisses the
     * dialog, cancels the timers and clears currentActivity.
     */
    fun detachActivity(activity: Activity) {
        if (currentActivity != activity)
            return
        dismissDialog()
        removeScanTimeout()
        removeUpdateCallbacks()
        resetScan()
        currentActivity = null

    }

    /**
     * The SDK event listener is passed together with the caller's listener; shouldReplace is
     * forwarded unchanged.
     */
    fun registerListener(listener: GHandleListener, shouldReplace: Boolean = true) {
        GBaseHandleManager.addListener(listener, gameSirEventListener, shouldReplace)
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /**
     * Detaches any previous activity first, so its dialog and timers do not outlive the switch.
     */
    fun attachActivity(activity: Activity) {
        val previousActivity = currentActivity
        if (previousActivity != null)
            detachActivity(previousActivity)
        currentActivity = activity
    }

    fun checkFirmwareUpdate(hasNewVersion: (Boolean) -> Unit) {
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(
            AppContextHolder.getContext(),
            FirmwareUpdateCallback(hasNewVersion)
        )
    }

    fun clearActionListener() {
        actionListener = null
    }

    /**
     * Any Throwable from the SDK is swallowed.
     */
    fun exitGame(context: Context) {
        try {
            ZenverexSDK.exitGame(context)
        } catch (e: Throwable) {
        }
    }


    fun connectGcm() {
        GTouchDeviceManager.getInstance().connectGCM(AppContextHolder.getContext())
    }

    fun disconnectGcm() {
        GTouchDeviceManager.getInstance().disconnectGCM(AppContextHolder.getContext())
    }


    fun getDevice(): Device {
        return DEVICE
    }


    /**
     * When XHelper.isStartByX is true, the SDK game session is exited and the app is launched
     * directly through the package manager; otherwise the SDK starts the game.
     */
    fun startGame(activity: Activity, packageName: String) {
        if (XHelper.isStartByX(activity, packageName)) {
            exitGame(activity.applicationContext)
            launchApp(activity, packageName)
            return
        }
        ZenverexSDK.startGame(activity, packageName)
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
}
