/*
 * Manages one external gamepad through the GTouch SDK as a process-wide singleton. The first
 * addListener call creates an InputInterceptor whose state events update gameSirState, and the new
 * state is pushed to every StatusListener on the UI thread. startScan shows a scan dialog in the
 * current Activity and runs two main-looper tasks: a one-second poll of the attach flag and a
 * 60-second timeout; seeing the device attached cancels both. setActivity must come before
 * startScan, because the dialog is only built when currentActivity is set. Firmware checks store
 * the target version and update flag that hasNewVersion compares against the cached device
 * version.
 */
package cn.dradaria.device.manager2

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BleRequest
import cn.dradaria.device.manager2.ble.BleDeviceIcons
import cn.dradaria.device.ui2.ghandle.util.GHandleAppChecker
import cn.dradaria.neostore.ContextHolder

import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.InputInterceptor
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

import java.util.concurrent.CopyOnWriteArraySet

import cn.dradaria.device.databinding.ScanDialogBinding

/**
 * The object keeps an Activity and dialog views in static fields, so clearActivity must be called
 * with that same Activity to drop them.
 */
@SuppressLint("StaticFieldLeak")
object GHandleManager {

    private const val TAG = "GHandleManager"

    private val device = Device.G_HANDLE

    /**
     * Guards the one-time setup in addListener. removeListener resets it, but inputInterceptor
     * stays non-null, so a later addListener does not create a second interceptor or register the
     * receiver again.
     */
    private var sdkInitialized = false
    private const val scanTimeout = 60_000L
    private const val retryDelay = 1_000L

    /**
     * The copy-on-write set lets notifyListeners iterate while listeners add or remove themselves,
     * and it ignores duplicate registrations.
     */
    private val listeners = CopyOnWriteArraySet<StatusListener>()

    private var connectionListener: BleRequest? = null
    private var inputInterceptor: InputInterceptor? = null

    /**
     * pollTask and scanTimeoutTask both run on this main-looper handler, so their dialog updates
     * happen on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null
    private var updateAvailable = false

    private var dialogBinding: ScanDialogBinding? = null
    private var scanDialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null

    /**
     * Empty until a state event reads a non-empty version. getDeviceVersion returns this cached
     * value whenever the GCM link is down or the SDK throws.
     */
    private var currentVersion: String = ""
    private var newVersion = ""

    private val eventListener: IGameSirEventListener = IGameSirEventListener { event ->
        onGameSirStateEvent(event)
    }

    // GameSir状态
    private var gameSirState: Int = 2

    /**
     * While the GCM link is down, getDeviceVersion returns the still-empty cache, so the version
     * read is retried on each event until it yields a value.
     */
    private fun onGameSirStateEvent(event: StateEvent) {
        NeoLog.info(TAG, "onGameSirStateEvent $event")
        gameSirState = event.state
        notifyListeners()
        if (currentVersion.isEmpty()){
            currentVersion = getDeviceVersion()
        }
    }

    private fun onAttachedChanged(attached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $attached")
        notifyListeners()
        if (attached) {
            showScanSuccess()
        }
    }

    /**
     * Registered by registerStartReceiver for the close-window action. It exits the game only when
     * the x_start extra is true; a missing intent or missing extras give null, and then nothing
     * happens.
     */
    private var xStartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val boolExtra = intent?.extras?.getBoolean("x_start")
            val stringExtra = intent?.extras?.getString("package")
            NeoLog.info(TAG, "xStart:$boolExtra p: $stringExtra")
            if (boolExtra == true) {
                exitGame(ContextHolder.context)
            }
        }
    }

    /**
     * Runs on the main-looper handler and reposts itself after retryDelay (1 s) until the device
     * is attached.
     */
    private val pollTask = Runnable {
        pollAttachState()
    }

    private val scanTimeoutTask = Runnable { onScanTimeout() }

    /**
     * Once attached, it reports success and stops rescheduling; otherwise it queues itself again
     * one second later.
     */
    private fun pollAttachState() {
        if (isDeviceAttached()) {
            onAttachedChanged(isDeviceAttached())
        } else {
            schedulePoll()
        }
    }

    /**
     * The posted block reads gameSirState when it runs, so listeners get the latest value rather
     * than the value at call time.
     */
    private fun notifyListeners() {
        runOnUiThread {
            listeners.forEach { it.onStateChanged(gameSirState) }
        }
    }

    /**
     * Catching Throwable means any SDK failure, including a null connectedDeviceInfo, falls back
     * to the cached version.
     */
    fun getDeviceVersion(): String = try {
        if (isGcmConnected()) {
            val connectedDeviceInfo = GTouchDeviceManager.getInstance().connectedDeviceInfo
            connectedDeviceInfo.deviceVer
        } else {
            currentVersion
        }
    } catch (e: Throwable) {
        currentVersion
    }

    fun isDeviceAttached(): Boolean {
        return GTouchDeviceManager.getInstance().isGTouchDeviceAttached
    }

    fun isGcmConnected(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected
    }

    fun connectGcm() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.context)
    }

    fun disconnectGcm() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.context)
    }

    /**
     * Call only after addListener has registered xStartReceiver: unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    fun release() {
        inputInterceptor?.onDestroy()
        inputInterceptor = null
        ContextHolder.context.unregisterReceiver(xStartReceiver)
    }

    /**
     * The first call derives the initial state. GCM connected gives 3 even when the device is also
     * attached; attached without GCM gives 1; neither gives 2. Passing notify = false skips the
     * immediate callback to the new listener.
     */
    fun addListener(listener: StatusListener, notify: Boolean = true) {
        listeners.add(listener)
        if (!sdkInitialized) {
            sdkInitialized = true
            InputInterceptor.setDebug(true)
            if (inputInterceptor == null) {
                inputInterceptor = InputInterceptor(ContextHolder.context, eventListener)
                inputInterceptor?.onCreate()
                gameSirState = when {
                    isGcmConnected() -> 3
                    isDeviceAttached() -> 1
                    else -> 2
                }
                registerStartReceiver()
            }
        }
        if (notify) {
            listener.onStateChanged(gameSirState)
        }
    }

    /**
     * Removing the last listener only clears the flag; the interceptor and the receiver stay
     * active.
     */
    fun removeListener(listener: StatusListener) {
        listeners.remove(listener)
        if (listeners.isEmpty() && sdkInitialized) {
            sdkInitialized = false
        }
    }

    fun setConnectionListener(callback: BleRequest) {
        connectionListener = callback
    }

    fun clearConnectionListener() {
        connectionListener = null
    }

    /**
     * The dialog is shown first so that dialogBinding exists before any callback updates it. The
     * 500 ms check calls onAttachedChanged even when not attached, which only notifies listeners.
     * Whichever of poll and timeout sees attachment first cancels both.
     */
    fun startScan() {
        showScanDialog()
        postDelayedOnMainThread(500) { onAttachedChanged(isDeviceAttached()) }
        scheduleScanTimeout()
        schedulePoll()
        BigEventReporter.reportStart(device)
    }

    /**
     * Switching Activities ends the scan and dialog of the previous one through clearActivity.
     */
    fun setActivity(activity: Activity) {
        currentActivity?.let { clearActivity(it) }
        currentActivity = activity
    }

    fun clearActivity(activity: Activity) {
        // Ignores calls from a stale Activity, for example the old Activity being destroyed after
        // a new one was set.
        if (currentActivity != activity) return
        dismissScanDialog()
        cancelScanTimeout()
        stopScanning()
        currentActivity = null
    }

    /**
     * The binding is created from the application context even without an Activity, but the
     * AlertDialog is only built and shown when currentActivity is set.
     */
    private fun showScanDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissScanDialog()
        val contentView = ContextHolder.context.inflateLayout(R.layout.ble_search_dialog)
        contentView.let {
            dialogBinding = ScanDialogBinding.bind(it)
        }
        dialogBinding?.actionButton?.setOnClickListener(View.OnClickListener { onCancelClick(it) })
        dialogBinding?.deviceName?.setText(device.getDeviceRes())
        dialogBinding?.deviceIcon?.setImageResource(BleDeviceIcons.iconOf(device))
        currentActivity?.let {
            dismissScanDialog()
            dialogBuilder = AlertDialog.Builder(it)
            dialogBuilder?.setView(contentView)
            currentActivity?.let {
                scanDialog = dialogBuilder?.show()
                scanDialog?.setCanceledOnTouchOutside(false)
                scanDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                    onDialogDismissed(it)
                })
                scanDialog?.setOnCancelListener(DialogInterface.OnCancelListener {
                    onDialogCancelled(it)
                })
                scanDialog?.window?.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * The identity check stops the dismissal of an older dialog from clearing the references of
     * the one that replaced it.
     */
    private fun onDialogDismissed(dialog: DialogInterface?) {
        if (dialog !== scanDialog) return
        scanDialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    private fun onDialogCancelled(dialog: DialogInterface?) {
        scanDialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    /**
     * The same button cancels a running scan or, after showScanSuccess relabels it, finishes;
     * connectionListener is told only when the device is attached.
     */
    private fun onCancelClick(view: View?) {
        cancelScanTimeout()
        cancelPoll()
        stopScanning()
        dismissScanDialog()
        if (isDeviceAttached()) {
            connectionListener?.onConnectionChanged(isDeviceAttached())
        }
    }

    /**
     * dismiss can throw once the owning Activity's window is gone, so the exception is caught and
     * logged.
     */
    private fun dismissScanDialog() {
        try {
            scanDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelPoll() {
        handler.removeCallbacks(pollTask)
    }

    private fun cancelScanTimeout() {
        handler.removeCallbacks(scanTimeoutTask)
    }

    /**
     * Removing before posting keeps at most one pending pollTask.
     */
    private fun schedulePoll() {
        cancelPoll()
        handler.postDelayed(pollTask, retryDelay)
    }

    /**
     * Restarting the timeout on each scan gives the full 60 s from the latest startScan.
     */
    private fun scheduleScanTimeout() {
        cancelScanTimeout()
        handler.postDelayed(scanTimeoutTask, scanTimeout)
    }

    private fun stopScanning() {

    }

    /**
     * A final attach check runs first. Otherwise the dialog switches to its failure view and stays
     * open until the user closes it.
     */
    private fun onScanTimeout() {
        cancelPoll()
        if (isDeviceAttached()) {
            onAttachedChanged(isDeviceAttached())
        } else {
            dialogBinding?.apply {
                statusText.setText(R.string.search_connect_device_failed)
                loadingView.showFailed()
            }
            BigEventReporter.reportFailure(device)
        }
    }

    /**
     * Cancelling both tasks stops a later timeout from overwriting the success view with the
     * failure view.
     */
    private fun showScanSuccess() {
        cancelPoll()
        cancelScanTimeout()
        dialogBinding?.apply {
            statusText.setText(R.string.add_device_success)
            loadingView.showSuccess()
            actionButton.setText(R.string.finish)
        }
        BigEventReporter.reportSuccess(device)
    }

    private fun registerStartReceiver() {
        val intent = IntentFilter()
        intent.addAction("cn.dradaria.action_close_g_handle_window")
        ContextHolder.context.registerReceiver(xStartReceiver, intent)
    }

    /**
     * Writes its result into the singleton's newVersion and updateAvailable before invoking the
     * callback. onFailed never invokes the callback.
     */
    class FirmwareCallback(private val callback: (Boolean) -> Unit) :
        DEResponse<FirmwareUpdateInfo, Exception> {
        override fun onSuccessful(p0: FirmwareUpdateInfo?) {
            NeoLog.info(TAG, "getFirmware onSuccessful:$p0")
            newVersion = p0?.targetVer ?: ""
            updateAvailable = p0?.isNeedUpdate ?: false
            callback.invoke(updateAvailable)
        }

        override fun onFailed(p0: Exception?) {
            NeoLog.error(TAG, "getFirmware onFailed exception:$p0")
        }
    }

    /**
     * The SDK reports the result asynchronously through FirmwareCallback; hasNewVersion receives
     * only the update flag.
     */
    fun checkFirmwareUpdate(hasNewVersion: (Boolean) -> Unit) {
        GTouchDeviceManager.getInstance()
            .getFirmwareUpdateState(ContextHolder.context, FirmwareCallback(hasNewVersion))
    }

    fun exitGame(context: Context) {
        try {
            ZenverexSDK.exitGame(context)
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * Returns false when the package has no launch intent or startActivity throws.
     */
    private fun launchApp(activity: Activity, packageName: String): Boolean {
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.let {
            try {
                activity.startActivity(it)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * For an installed package it first exits the current game through the SDK, then launches the
     * package directly; otherwise it hands the package to ZenverexSDK.startGame.
     */
    fun startGame(activity: Activity, packageName: String) {
        if (GHandleAppChecker.isInstalled(activity, packageName)) {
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
     * Example: newVersion "1.2", currentVersion "1.1" and the flag true give true. If
     * currentVersion is already "1.2", the result is false even though the flag is true.
     */
    fun hasNewVersion(): Boolean {
        NeoLog.info(
            TAG,
            "newVersion $newVersion currVersion $currentVersion  update $updateAvailable"
        )
        return newVersion != currentVersion && updateAvailable
    }

}
