/*
 * Drives a single Bluetooth gamepad (Device.G8_HANDLE) through the GTouch/Zenverex SDK: it runs a
 * search dialog, tracks connection state and version, checks firmware and opens SDK screens. A
 * search runs as setActivity and setCallback, then startSearch, which shows the dialog on the
 * current activity and arms a 1 s poll and a 60 s timeout on a main-thread handler. The poll
 * re-arms itself until the device is attached, then the success path cancels both timers. If the
 * timeout fires first, the dialog shows failure and a retry button. SDK state events reach
 * eventListener after addListener registers it; the firmware callback fills the fields that
 * isUpdateAvailable reads.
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
import cn.dradaria.neostore.ContextHolder
import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

/**
 * The object keeps an Activity, a dialog and a view binding in fields; clearActivity and the
 * dialog's dismiss and cancel listeners are what set them back to null.
 */
@SuppressLint("StaticFieldLeak")
object G8HandleManager {

    private const val TAG = "G8HandleManager"
    /**
     * Every name check in this object compares against this one device, so events and attach
     * states for other gamepads are ignored.
     */
    private val device: Device = Device.G8_HANDLE

    // 轮询的时间间隔
    private const val pollIntervalMs = 1_000L

    // 搜索的超时时间
    private const val searchTimeoutMs = 60_000L

    // 新版本
    private var newVersion = ""

    // 是否需要更新
    private var needUpdate = false

    /**
     * Both runnables are fixed instances, so removeCallbacks can find and cancel the pending post.
     * The main looper makes them run on the thread that may touch dialog views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pollRunnable = Runnable { pollConnection() }
    private val timeoutRunnable = Runnable { onSearchTimeout() }

    private var currentVersion: String = ""
    /**
     * Holds the last state from a matching SDK event; only setState writes it.
     */
    private var state: Int = 2

    /**
     * These three fields are set together by showSearchDialog and cleared together when the dialog
     * is dismissed or cancelled.
     */
    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialogBinding: BleSearchDialogBinding? = null

    private var callback: ActionListener? = null
    private var currentActivity: Activity? = null

    /**
     * Kept in a field so that every addListener call hands GBaseHandleManager the same listener
     * instance.
     */
    private val eventListener = IGameSirEventListener { event ->
        onGameSirStateEvent(event)
    }

    private fun onGameSirStateEvent(event: StateEvent) {
        val currentDeviceName = event.connectData.getName()
        if (!device.matchesDeviceName(currentDeviceName)) {
            return
        }

        NeoLog.info(TAG, "onGameSirStateEvent $event")

        setState(event.state)
        refreshState()
        // getDeviceVersion falls back to currentVersion while not connected, so this stays empty
        // until an event arrives while connected. After that the version is kept and not
        // refetched.
        if (currentVersion.isEmpty()) {
            currentVersion = getDeviceVersion()
        }
    }

    private fun onAttachedChanged(isAttached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $isAttached")
        // Listeners are notified on every change. The success UI and event appear only when
        // attached.
        refreshState()
        if (isAttached) {
            showSuccess()
        }
    }

    private fun refreshState() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    // --------------------------------------------------------------------------------
    //  定时轮询连接状态
    // --------------------------------------------------------------------------------

    private fun pollConnection() {
        // When attached it reports and returns without rescheduling, which ends the poll chain.
        // Otherwise it posts itself again 1 s later.
        if (isAttached()) {
            onAttachedChanged(isAttached())
            return
        }
        schedulePoll()
    }

    private fun cancelPoll() {
        handler.removeCallbacks(pollRunnable)
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    private fun schedulePoll() {
        // Removing first keeps at most one pending poll, so repeated startSearch or retry calls do
        // not stack polls.
        cancelPoll()
        handler.postDelayed(pollRunnable, pollIntervalMs)
    }

    private fun scheduleTimeout() {
        cancelTimeout()
        handler.postDelayed(timeoutRunnable, searchTimeoutMs)
    }

    // --------------------------------------------------------------------------------
    //  设置状态
    // --------------------------------------------------------------------------------

    private fun setState(newState: Int) {
        state = newState
        // The connect time is refreshed on every matching event received while connected, under a
        // fixed key.
        if (isConnected()) {
            AllDeviceManager.updateDeviceConnectTime(device, "g8_handle_address")
        }
    }

    private fun showSuccess() {
        // The timers are stopped first so that a later timeout cannot replace the success text
        // with the failure UI. If no dialog is showing, the binding is null and only the event is
        // reported.
        cancelPoll()
        cancelTimeout()
        dialogBinding?.apply {
            statusDes?.setText(R.string.add_device_success)
            indicator?.showSuccess()
            cancel?.setText(R.string.finish)
        }
        DeviceEventReporter.onSuccessEvent(device)
    }

    private fun showSearchDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        val context = ContextHolder.getAppContext()
        // The view is inflated from the application context; the layout depends on
        // isGameKeyEnabled.
        val dialogView = if (context.isGameKeyEnabled()) inflateLayout(context, R.layout.ble_search_dialog)
        else inflateLayout(context, R.layout.ble_search_dialog_v4)
        val binding = BleSearchDialogBinding.bind(dialogView)
        val bottomButtonClick = View.OnClickListener { onButtonClick(it) }
        // retry, close and image are nullable binding fields, which means one of the two layouts
        // lacks those views.
        binding.retry?.setOnClickListener { onSearchAgainClick(binding, it) }
        binding.image?.let { allowForceDark(it, false) }
        binding.retry?.let { allowForceDark(it, false) }
        binding.cancel.setOnClickListener(bottomButtonClick)
        binding.close?.setOnClickListener(bottomButtonClick)
        binding.title.setText(device.deviceRes)
        binding.image.setImageResource(device.getDialogImageRes())
        // The binding is stored even when no activity is set. In that case no dialog is shown, but
        // later success or failure updates still write to this view.
        dialogBinding = binding
        currentActivity?.let {
            dismissDialog()
            val builder = AlertDialog.Builder(it)
            builder.setView(dialogView)
            currentActivity?.let { activity ->
                dialog = builder.show().apply {
                    // Tapping outside does not close the dialog, so it ends only through its
                    // buttons or back.
                    setCanceledOnTouchOutside(false)
                    setOnDismissListener { d -> onDialogDismissed(d) }
                    setOnCancelListener { d -> onDialogCancelled(d) }
                    adjustDialogLayout()
                }
            }
            dialogBuilder = builder
        }
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        // A dismiss from an earlier dialog can arrive after a newer one was assigned; the identity
        // check keeps that late callback from clearing the newer dialog's fields.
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

    private fun onButtonClick(view: View) {
        // Default is DONE. A TextView whose text equals the cancel string gives CANCEL. The
        // d_close id gives CLOSE and overrides CANCEL, because it is checked last.
        var action = Action.DONE
        if (view is TextView && view.text == getStringValue(R.string.cancel)) {
            action = Action.CANCEL
        }
        if (view.id == R.id.d_close) {
            action = Action.CLOSE
        }
        cancelTimeout()
        cancelPoll()
        resetSearchState()
        dismissDialog()
        // The callback is called only when the device is attached, so cancelling a failed search
        // reports nothing.
        if (isAttached()) {
            callback?.onActionResult(isAttached(), action)
        }
    }

    private fun onSearchAgainClick(binding: BleSearchDialogBinding, view: View) {
        // Puts the existing dialog back into its searching look; startSearch(false) reuses it
        // instead of building a new one.
        binding.apply {
            indicator.showSearching()
            statusDes.setText(R.string.do_searching)
            retry?.visibility = View.GONE
        }
        startSearch(false)
    }

    /**
     * Returns false when the package has no launch intent or startActivity throws.
     */
    private fun launchApp(activity: Activity, packageName: String): Boolean {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        return if (intent != null) {
            try {
                activity.startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }

    private fun onDelayedAttachCheck() {
        // This runs once, 500 ms after a search starts, and calls onAttachedChanged even when not
        // attached, so listeners are refreshed either way.
        onAttachedChanged(isAttached())
    }

    private fun resetSearchState() {
    }

    private fun onSearchTimeout() {
        // The timeout always ends the poll. A device attached at this moment still takes the
        // success path.
        cancelPoll()
        if (isAttached()) {
            onAttachedChanged(isAttached())
        } else {
            dialogBinding?.apply {
                statusDes?.setText(R.string.search_connect_device_failed)
                indicator?.showFail()
                retry?.visibility = View.VISIBLE
            }
            DeviceEventReporter.onFailEvent(device)
        }
    }

    private fun dismissDialog() {
        try {
            // Exceptions from dismiss, such as one raised when the activity's window is already
            // gone, are only printed.
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --------------------------------------------------------------------------------
    //  是否需要更新
    // --------------------------------------------------------------------------------

    fun isUpdateAvailable(): Boolean {
        NeoLog.info(TAG, "newVersion $newVersion currVersion $currentVersion  update $needUpdate")
        // Both conditions must hold. Before any firmware check, needUpdate is false and newVersion
        // is "", so this returns false.
        return newVersion != currentVersion && needUpdate
    }

    /**
     * 初始化手柄sdk
     */
    fun initSdk() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(ContextHolder.getAppContext())
    }

    /**
     * 判断是否连接
     */
    fun isAttached(): Boolean = with(GTouchDeviceManager.getInstance()) {
        // Requires both the SDK attached flag and a connected name matching this device.
        isGTouchDeviceAttached && device.matchesDeviceName(connectedDeviceName)
    }

    /**
     * 是否已连接
     */
    fun isConnected(): Boolean = with(GTouchDeviceManager.getInstance()) {
        isGCMConnected && device.matchesDeviceName(connectedDeviceName)
    }

    /**
     * 获取设备版本
     */
    fun getDeviceVersion(): String = runCatching {
        // Any SDK exception, or a disconnected device, yields the cached currentVersion, which can
        // be "".
        if (isConnected()) GTouchDeviceManager.getInstance().connectedDeviceInfo.deviceVer else currentVersion
    }.getOrElse {
        currentVersion
    }

    /**
     * 停止监控
     */
    fun stopMonitoring() {
        GBaseHandleManager.stop()
    }

    /**
     * 移除监听
     */
    fun removeListener(l: GHandleListener) {
        GBaseHandleManager.removeListener(l)
    }

    /**
     * Order: optional dialog, a one-off attach check at 500 ms, the 60 s timeout, the 1 s poll,
     * then the scan event. Retry passes false.
     */
    fun startSearch(showDialog: Boolean = true) {
        if (showDialog) showSearchDialog()
        postDelayedOnMainThread(500L) { onDelayedAttachCheck() }
        scheduleTimeout()
        schedulePoll()
        DeviceEventReporter.onScanEvent(device)
    }

    /**
     * 清除activity
     */
    fun clearActivity(activity: Activity) {
        // A clear from any activity other than the current one is ignored, so a finished old
        // screen cannot tear down a newer screen's dialog and timers.
        if (currentActivity != activity) {
            return
        }
        dismissDialog()
        cancelTimeout()
        cancelPoll()
        resetSearchState()
        currentActivity = null
    }

    /**
     * 增加监听
     */
    fun addListener(l: GHandleListener, triggerImmediately: Boolean = true) {
        GBaseHandleManager.addListener(l, eventListener, triggerImmediately)
    }

    /**
     * 设置回调
     */
    fun setCallback(l: ActionListener) {
        callback = l
    }

    /**
     * 设置activity
     */
    fun setActivity(activity: Activity) {
        // Any previous activity is cleared first, dismissing its dialog and stopping its timers
        // before the new activity is stored.
        currentActivity?.let { clearActivity(it) }
        currentActivity = activity
    }

    /**
     * 检查固件是否需要更新
     */
    fun checkFirmwareUpdate(hasNewVersion: (Boolean) -> Unit) {
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(ContextHolder.getAppContext(), FirmwareUpdateCallback(hasNewVersion))
    }

    /**
     * Writes the object's newVersion and needUpdate, which isUpdateAvailable reads. Null info
     * becomes "" and false.
     */
    class FirmwareUpdateCallback(private val hasNewVersion: (Boolean) -> Unit) : DEResponse<FirmwareUpdateInfo, Exception> {

        override fun onSuccessful(firmwareUpdateInfo: FirmwareUpdateInfo?) {
            NeoLog.info(TAG, "getFirmware onSuccessful:$firmwareUpdateInfo")
            newVersion = firmwareUpdateInfo?.targetVer ?: ""
            needUpdate = firmwareUpdateInfo?.isNeedUpdate ?: false
            hasNewVersion.invoke(needUpdate)
        }

        override fun onFailed(e: Exception?) {
            // On failure the stored values stay unchanged and hasNewVersion is never invoked.
            NeoLog.warn(TAG, "getFirmware onFailed exception:$e")
        }
    }

    /**
     * 清除callback
     */
    fun clearCallback() {
        callback = null
    }

    /**
     * 退出游戏
     */
    fun exitGame(context: Context) {
        // Any exception from the SDK is swallowed.
        runCatching {
            ZenverexSDK.exitGame(context)
        }
    }

    /**
     * 连接GCM
     */
    fun connectGCM3() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getAppContext())
    }

    /**
     * 断开GCM
     */
    fun disconnectGCM3() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getAppContext())
    }

    /**
     * 获取设备枚举
     */
    fun getDevice(): Device {
        return device
    }


    /**
     * 进入游戏
     */
    fun startGame(activity: Activity, packageName: String) {
        // When XHelper reports the X start case, the SDK game session is exited and the app is
        // opened through its launch intent; otherwise the SDK starts the game.
        if (XHelper.isStartByX(activity, packageName)) {
            exitGame(activity.applicationContext)
            launchApp(activity, packageName)
        } else {
            ZenverexSDK.startGame(activity, packageName)
        }
    }

    /**
     * 手柄测试
     */
    fun openGamePadTest(activity: Activity) {
        ZenverexSDK.toGamePadTest(activity)
    }

    /**
     * 按键自定义
     */
    fun openKeyCustom(activity: Activity) {
        ZenverexSDK.toKeyCustom(activity)
    }

    /**
     * ota升级窗口
     */
    fun openOta(activity: Activity) {
        ZenverexSDK.toOTA(activity)
    }
}
