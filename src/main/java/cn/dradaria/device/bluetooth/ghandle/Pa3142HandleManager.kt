/*
 * Runs the search, connection and firmware-version state for one Bluetooth game handle on top of
 * the gamepad SDK, with a search dialog shown over the attached activity. startSearch shows the
 * dialog, connects the GCM service and starts a 1 s poll and a 60 s timeout on a main-thread
 * handler. The poll, the timeout and a 500 ms check all test isHandleAttached and end in either
 * showSuccess or the failure view. SDK state events come in through GBaseHandleManager and refresh
 * its listeners. attachActivity must run before startSearch for the dialog to appear, and
 * checkFirmwareUpdate fills the version fields that hasNewerVersion compares.
 */
package cn.dradaria.device.bluetooth.ghandle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import cn.dradaria.device.utils.removeBondByName
import cn.dradaria.neostore.ContextHolder

import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

/**
 * The object keeps an Activity and dialog views in static fields; onActivityDestroyed and the
 * dialog listeners clear them.
 */
@SuppressLint("StaticFieldLeak")
object Pa3142HandleManager {

    private const val TAG = "PA3142HandleManager"

    /**
     * Every event and attach check is filtered by this device's name match, so other gamepads the
     * SDK reports are ignored.
     */
    private val device = Device.PA3142_HANDLE

    // 新版本信息
    private var newVersion = ""
    // 是否存在更新
    private var updateAvailable : Boolean = false

    // 当前版本信息
    private var currentVersion = ""

    // 轮询间隔(毫秒)
    private const val RETRY_DELAY_MS = 1000L
    // 搜索超时时间(毫秒)
    private const val TIMEOUT_MS = 60000L

    /**
     * The poll and timeout runnables run on the main looper because they update dialog views;
     * cancelPoll and cancelTimeout remove them only from this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 主动查找设备
    private val pollRunnable = Runnable {
        pollDevice()
    }

    // 查找设备超时
    private val timeoutRunnable = Runnable {
        onSearchTimeout()
    }

    // 连接状态
    private var connectionState = 2

    /**
     * Handed to GBaseHandleManager in registerListener; onStateEvent drops events for other device
     * names.
     */
    private val eventListener = IGameSirEventListener { event ->
        onStateEvent(event)
    }

    /**
     * currentVersion stays empty until GCM is connected, because getDeviceVersion returns the
     * cached value otherwise, so the read is retried on each matching event.
     */
    private fun onStateEvent(event: StateEvent) {
        if (device.matchesDeviceName(event.connectData.name)) {
            NeoLog.info(TAG, "onGameSirStateEvent $event")
            updateConnectionState(event.state)
            refreshBase()
            if (currentVersion.isEmpty()) {
                currentVersion = getDeviceVersion()
            }
        }
    }


    /**
     * The argument is the current attach status rather than a diff; only true ends the search,
     * while false (for example, the 500 ms check with no handle yet) only refreshes listeners.
     */
    private fun notifyAttachChanged(changed: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $changed")
        refreshBase()
        if (changed) {
            showSuccess()
        }
    }

    private fun refreshBase() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    /**
     * Reschedules itself every RETRY_DELAY_MS until the handle is found. It also stops through
     * cancelPoll, in showSuccess, onSearchTimeout or a dialog button click.
     */
    private fun pollDevice() {
        if (isHandleAttached()) {
            notifyAttachChanged(isHandleAttached())
        } else {
            schedulePoll()
        }
    }

    private fun cancelPoll() {
        handler.removeCallbacks(pollRunnable)
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Removing first keeps at most one poll pending, so a retry's startSearch does not stack
     * polls.
     */
    private fun schedulePoll() {
        cancelPoll()
        handler.postDelayed(pollRunnable, RETRY_DELAY_MS)
    }

    private fun scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
    }

    private fun onCleanup() {

    }

    /**
     * Only a changed state counts, and the connect time is stored under the fixed key only if
     * isGcmConnected also holds now.
     */
    private fun updateConnectionState(state: Int) {
        val lastConnectState = connectionState
        connectionState = state
        // 连接状态发生改变并且是连接状态下
        if (lastConnectState != connectionState && isGcmConnected()) {
            AllDeviceManager.updateDeviceConnectTime(device, "pa3142_handle_address")
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////////                        结果处理
    /////////////////////////////////////////////////////////////////////////////////

    private fun showSuccess() {
        // Both timers stop so a later poll or the timeout cannot overwrite the success text; the
        // dialog updates are no-ops once the binding is cleared, but the success event is still
        // reported.
        cancelPoll()
        cancelTimeout()
        dialogBinding?.statusDes?.setText(R.string.add_device_success)
        dialogBinding?.indicator?.showSuccess()
        dialogBinding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.onSuccessEvent(device)
    }

    private fun onSearchTimeout() {
        cancelPoll()
        // One last check so a handle that attached after the final poll still counts as success.
        if (isHandleAttached()) {
            notifyAttachChanged(isHandleAttached())
        } else {
            dialogBinding?.statusDes?.setText(R.string.search_connect_device_failed)
            dialogBinding?.indicator?.showFail()
            // Retry calls onRetryClick, which restarts the search in the same dialog.
            dialogBinding?.retry?.setVisibility(View.VISIBLE)
            DeviceEventReporter.onFailEvent(device)
        }
    }

    fun hasNewerVersion(): Boolean {
        NeoLog.info(TAG, "newVersion $newVersion " +
                "currVersion $currentVersion  " +
                "update $updateAvailable")
        // Both fields are filled only by FirmwareUpdateCallback; before any check, updateAvailable
        // is false, so the result is false.
        return newVersion != currentVersion && updateAvailable
    }

    fun initSdk() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(ContextHolder.getAppContext())
    }

    /**
     * Needs the SDK's attach flag and a matching connected name, so another attached gamepad does
     * not count.
     */
    fun isHandleAttached(): Boolean =
        GTouchDeviceManager.getInstance().isGTouchDeviceAttached &&
                device.matchesDeviceName(GTouchDeviceManager.getInstance().connectedDeviceName)

    fun isGcmConnected(): Boolean =
        GTouchDeviceManager.getInstance().isGCMConnected &&
                device.matchesDeviceName(GTouchDeviceManager.getInstance().connectedDeviceName)

    /**
     * Falls back to the cached currentVersion when GCM is not connected or the SDK call throws.
     */
    fun getDeviceVersion(): String =
        runCatching {
            if (isGcmConnected()) {
                GTouchDeviceManager.getInstance().connectedDeviceInfo.deviceVer
            } else {
                currentVersion
            }
        }.getOrElse {
            currentVersion
        }

    fun stopBaseListening() {
        GBaseHandleManager.stop()
    }

    fun removeStateListener(listener: GHandleListener) {
        GBaseHandleManager.removeListener(listener)
    }

    private var dialogBinding: BleSearchDialogBinding? = null

    fun removeGamepadBonds() {
        removeBondByName(listOf("PELDETRA Cyber Gamepad","RM Cyber Gamepad_G"))
    }

    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null

    /**
     * A late destroy of an activity that attachActivity already replaced leaves the current
     * activity's state untouched.
     */
    fun onActivityDestroyed(activity: Activity) {
        if (currentActivity != activity) {
            return
        }
        dismissDialog()
        cancelTimeout()
        cancelPoll()
        onCleanup()
        currentActivity = null
    }

    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    private fun showDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        // Inflated with the application context; the layout depends on the game-key setting.
        val dialogView = if (ContextHolder.getAppContext().isGameKeyEnabled()) {
            ContextHolder.getAppContext().inflateLayout(R.layout.ble_search_dialog)
        } else {
            ContextHolder.getAppContext().inflateLayout(R.layout.ble_search_dialog_v4)
        }

        val binding = BleSearchDialogBinding.bind(dialogView)
        val onClick = View.OnClickListener {
            onDialogButtonClick(it)
        }
        val click = View.OnClickListener {
            onRetryClick(binding, it)
        }
        binding.retry?.setOnClickListener(click)
        binding.image?.allowForceDark(false)
        binding.retry?.allowForceDark(false)
        binding.cancel.setOnClickListener(onClick)
        binding.close?.setOnClickListener(onClick)
        binding.title.setText(device.deviceRes)
        binding.image.setImageResource(device.getDialogImageRes())
        // The binding is stored even when no activity is attached, so later status updates then go
        // to a view that is never shown.
        dialogBinding = binding
        currentActivity?.let {
            dismissDialog()
            dialogBuilder = AlertDialog.Builder(it)
            dialogBuilder?.setView(dialogView)
            currentActivity?.let {
                dialog = dialogBuilder?.show()?.apply {
                    setCanceledOnTouchOutside(false)
                    // The dismiss and cancel listeners both clear the dialog references so later
                    // updates stop.
                    setOnDismissListener { dialog ->
                        onDialogDismissed(dialog)
                    }
                    setOnCancelListener { dialog ->
                        onDialogCancelled(dialog)
                    }
                    adjustDialogLayout()
                }
            }
        }
    }

    /**
     * Clearing the references makes later ?. updates in showSuccess and onSearchTimeout no-ops
     * once the dialog is gone. The dismiss of a dialog that a new search replaced arrives after
     * the new one is shown, and leaves the new one's references alone.
     */
    private fun onDialogDismissed(dialog: DialogInterface?) {
        if (dialog !== this.dialog) return
        this.dialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    /**
     * Clears without the identity check; Android follows a cancel with a dismiss, which then sees
     * the dialog field already null and returns.
     */
    private fun onDialogCancelled(dialog: DialogInterface?) {
        this.dialog = null
        dialogBuilder = null
        dialogBinding = null
    }

    private var actionCallback: ActionListener? = null

    private fun onDialogButtonClick(view: View) {
        // The action starts as DONE; a TextView reading the cancel string gives CANCEL, and the
        // close id overrides both. After success the button reads "finish", so it yields DONE.
        var action = Action.DONE
        if (view is TextView) {
            val content = view.text
            if (content == getStringValue(R.string.cancel)) {
                action = Action.CANCEL
            }
        }
        if (view.id == R.id.d_close) {
            action = Action.CLOSE
        }
        cancelTimeout()
        cancelPoll()
        onCleanup()
        dismissDialog()
        // The callback fires only while the handle is attached, so its first argument is then
        // true.
        if (isHandleAttached()) {
            actionCallback?.onActionResult(isHandleAttached(), action)
        }
    }

    fun registerListener(listener: GHandleListener, isFirstListener: Boolean = true) {
        // isFirstListener is passed through to GBaseHandleManager together with this object's SDK
        // event listener.
        GBaseHandleManager.addListener(listener, eventListener, isFirstListener)
    }

    private fun onRetryClick(binding: BleSearchDialogBinding, it: View?) {
        // Reuses the open dialog's binding; startSearch(false) does not build a new dialog.
        binding.indicator.showSearching()
        binding.statusDes.setText(R.string.do_searching)
        binding.retry?.setVisibility(View.GONE)
        startSearch(false)
    }

    fun setActionCallback(listener: ActionListener) {
        actionCallback = listener
    }

    fun attachActivity(activity: Activity) {
        // The previous activity gets the full destroy cleanup first, which dismisses its dialog
        // and stops both timers.
        currentActivity?.let { onActivityDestroyed(it) }
        currentActivity = activity
    }

    fun checkFirmwareUpdate(hasNewVersion : ((Boolean) -> Unit)) {
        // The answer comes back asynchronously through FirmwareUpdateCallback, which writes this
        // object's version fields.
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(ContextHolder.getAppContext(),FirmwareUpdateCallback(hasNewVersion))
    }

    fun clearActionCallback() {
        actionCallback = null
    }

    fun exitGame(context: Context) {
        // Any exception from the SDK is discarded.
        runCatching {
            ZenverexSDK.exitGame(context)
        }
    }

    fun connectGcm () {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getAppContext())
    }

    fun disconnectGcm () {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getAppContext())
    }

    fun getDevice(): Device {
        return device
    }

    /**
     * When XHelper.isStartByX holds, exitGame runs first and the app starts from its launch
     * intent. Otherwise ZenverexSDK.startGame launches it.
     */
    fun startGame(context: Activity, packageName: String) {
        if (XHelper.isStartByX(context, packageName)) {
            exitGame(context.applicationContext)
            launchApp(context, packageName)
        } else {
            ZenverexSDK.startGame(context, packageName)
        }
    }

    /**
     * Returns false when the package has no launch intent or startActivity throws; startGame
     * ignores the result.
     */
    private fun launchApp(activity : Activity, packageName: String): Boolean {
        var result = false
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            try {
                activity.startActivity(intent)
                result =  true
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return result
    }

    fun openGamePadTest(context: Activity) {
        ZenverexSDK.toGamePadTest(context)
    }

    fun openKeyCustom(context: Activity) {
        ZenverexSDK.toKeyCustom(context)
    }

    fun openOta(context: Activity) {
        ZenverexSDK.toOTA(context)
    }

    fun startSearch(showDialog : Boolean = true) {
        // Order: dialog, 500 ms attach check, timeout, poll, scan event, then GCM connect. A
        // handle that is already attached ends the search at the 500 ms check.
        if (showDialog) {
            showDialog()
        }
        // Only the retry passes false, because its dialog is already open.
        postDelayedOnMainThread(500L) {
            notifyAttachChanged(isHandleAttached())
        }
        // 开始超时计时
        scheduleTimeout()
        // 轮询设备状态
        schedulePoll()
        // 上报连接中
        DeviceEventReporter.onScanEvent(device)
        // 连接Gcm服务
        connectGcm()
    }

    private fun dismissDialog() {
        // Dismiss exceptions are logged and swallowed so the cleanup paths that call this
        // continue.
        try {
            dialog?.dismiss()
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    class FirmwareUpdateCallback(private val hasNewVersion : ((Boolean) -> Unit)) : DEResponse<FirmwareUpdateInfo?, Exception?> {
        override fun onSuccessful(result : FirmwareUpdateInfo?) {
            NeoLog.info(TAG,"getFirmware onSuccessful:$result")
            // A null result gives an empty version and false, and the caller's callback receives
            // false.
            newVersion = result?.targetVer ?: ""
            updateAvailable = result?.isNeedUpdate ?: false
            hasNewVersion(updateAvailable)
        }
        /**
         * A failure leaves the previous version fields unchanged and never invokes the callback.
         */
        override fun onFailed(exception: Exception?) {
            NeoLog.warn(TAG,"getFirmware onFailed exception:$exception")
        }
    }
}
