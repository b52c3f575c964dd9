/*
 * Drives search, connection and control of the PA3138 gamepad through the Zenverex/GTouch SDK from
 * one process-wide object. startSearch can show a search dialog on the attached Activity, then
 * arms a one-second poll and a 60-second timeout on the main-thread Handler. Whichever step first
 * sees the device attached goes through onAttachedChanged to onConnected, which stops both tasks
 * and switches the dialog to success; a timeout without attachment shows failure and a retry
 * button. SDK state events reach onStateEvent through stateListener, which addConnectionListener
 * hands to GBaseHandleManager. Callers attachActivity before startSearch for a dialog to appear,
 * and releaseActivity afterwards.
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
import com.zenverex.gtouch.sdk.StateEvent
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

/**
 * PA3138 手柄管理器
 *
 * 基于 ZenveRex SDK
 */
@SuppressLint("StaticFieldLeak")
object Pa3138HandleManager {

    private const val TAG = "PA3138HandleManager"

    // ---- 常量 ----

    /** 搜索超时时间（毫秒） */
    private const val SEARCH_TIMEOUT_MS = 60_000L

    /** 连接检查延迟重试间隔（毫秒） */
    private const val RETRY_DELAY_MS = 1_000L

    // ---- 设备 ----

    /** 当前管理的设备类型 */
    val device: Device = Device.PA3138_HANDLE

    // ---- Handler & Runnable ----

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** 连接状态轮询任务（每秒执行一次） */
    private val pollTask: Runnable = Runnable { pollConnection() }

    /** 搜索超时任务（60 秒后触发） */
    private val timeoutTask: Runnable = Runnable { onSearchTimeout() }

    // ---- 状态 ----

    private var needUpdate: Boolean = false
    /**
     * Filled from the device on the first matching state event; getCurrentVersion falls back to
     * this cached value when the device cannot be read.
     */
    private var currentVersion: String = ""
    /**
     * Written only by FirmwareCheckCallback, from the target version of the last successful check.
     */
    private var latestVersion: String = ""
    /**
     * Last state taken from a StateEvent; it is only compared with the next state to detect a
     * change.
     */
    private var connectionState: Int = 2

    // ---- UI ----

    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Set only once a dialog is actually shown, and cleared by that dialog's own dismiss or cancel
     * listener.
     */
    private var dialog: AlertDialog? = null
    /**
     * While null, the ?. UI updates in onConnected and onSearchTimeout do nothing.
     */
    private var dialogBinding: BleSearchDialogBinding? = null
    /**
     * Receives the outcome of the dialog's buttons until clearActionCallback.
     */
    private var actionCallback: ActionListener? = null

    // ---- 回调 ----

    /** GTouch SDK 状态变化监听器 */
    private val stateListener = IGameSirEventListener { event ->
        onStateEvent(event)
    }

    /**
     * Host for the search dialog; without it showDialog builds and binds a view but shows nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private var currentActivity: android.app.Activity? = null

    // ---- 回调处理 ----

    /** GTouch SDK 状态变化 → 通知 base 管理器 */
    private fun onStateEvent(event: StateEvent) {
        // Events for other devices are dropped before they can change connectionState or notify
        // anyone.
        if (!device.matchesDeviceName(event.connectData.name)) return
        NeoLog.info(TAG, "onGameSirStateEvent $event")
        setConnectionState(event.state)
        notifyBaseManager()
        // The version is read only while the cache is empty; if the device cannot be read yet, the
        // next event tries again.
        if (currentVersion.isEmpty()) {
            currentVersion = getCurrentVersion()
        }
    }

    /** 连接状态变化处理 */
    private fun onAttachedChanged(attached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $attached")
        notifyBaseManager()
        // A false value still notifies the base manager, but only true reaches onConnected.
        if (attached) {
            onConnected()
        }
    }

    /** 主动通知 base 管理器状态已更新 */
    private fun notifyBaseManager() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    // ---- 轮询 & 超时 ----

    /** 检查连接状态，已连接则通知，并安排下一次检查 */
    private fun pollConnection() {
        // While not attached the poll reposts itself every RETRY_DELAY_MS; it ends on attachment,
        // on cancelPoll, or when the timeout fires.
        if (isDeviceAttached()) {
            onAttachedChanged(isDeviceAttached())
        } else {
            schedulePoll()
        }
    }

    /** 取消轮询 */
    private fun cancelPoll() {
        mainHandler.removeCallbacks(pollTask)
    }

    /** 取消超时 */
    private fun cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask)
    }

    /** 安排下一次连接检查 */
    private fun schedulePoll() {
        // Removing first keeps at most one pollTask pending, so repeated startSearch or retry
        // calls don't stack polls.
        cancelPoll()
        mainHandler.postDelayed(pollTask, RETRY_DELAY_MS)
    }

    /** 安排超时检查 */
    private fun scheduleTimeout() {
        // Same single-pending rule as schedulePoll, so a retry restarts the full 60 seconds.
        cancelTimeout()
        mainHandler.postDelayed(timeoutTask, SEARCH_TIMEOUT_MS)
    }

    // ---- 连接状态 ----

    /** 更新连接状态，状态变化且 GCM 已连接时更新连接时间 */
    private fun setConnectionState(state: Int) {
        val previous = connectionState
        connectionState = state
        // The connect time is recorded only on a real change of state and only while the device is
        // also GCM-connected; a repeated identical state leaves it untouched.
        if (previous != state) {
            if (isGcmConnected()) {
                AllDeviceManager.updateDeviceConnectTime(device, "pa3138_handle_address")
            }
        }
    }

    /** 连接成功处理：更新 UI */
    private fun onConnected() {
        // Both tasks stop first, so no later poll or timeout runs after success.
        cancelPoll()
        cancelTimeout()
        dialogBinding?.statusDes?.setText(R.string.add_device_success)
        dialogBinding?.indicator?.showSuccess()
        // Relabelled to finish, this button no longer matches the cancel string, so
        // onDialogButtonClick reports it as DONE.
        dialogBinding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.reportConnectSuccess(device)
    }

    // ---- UI 控制 ----

    /** 显示搜索对话框 */
    private fun showDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        // An earlier dialog is closed before a new view is built.
        dismissDialog()

        val context = ContextHolder.getContext()
        // Both layouts bind to the same binding class; views reached with ?. may be absent from
        // one of them.
        val view = when {
            context.isGameKeyEnabled() -> ContextHolder.getContext()
                .inflateLayout(R.layout.ble_search_dialog, null)
            else -> ContextHolder.getContext().inflateLayout(R.layout.ble_search_dialog_v4, null)
        }
        val binding = BleSearchDialogBinding.bind(view)

        binding.retry?.setOnClickListener { v -> onRetryClick(binding, v) }
        binding.image?.allowForceDark(false)
        binding.retry?.allowForceDark(false)

        binding.cancel.setOnClickListener(::onDialogButtonClick)
        binding.close?.setOnClickListener(::onDialogButtonClick)

        binding.title.setText(device.deviceRes)
        binding.image.setImageResource(device.getDialogImageRes())

        dialogBinding = binding

        currentActivity?.let { activity ->
            dismissDialog()
            dialogBuilder = AlertDialog.Builder(activity).apply {
                setView(view)
                if (currentActivity != null) {
                    val shown = show()
                    // The dialog cannot be closed by touching outside it; it ends through its
                    // buttons, back, or dismissDialog.
                    shown.setCanceledOnTouchOutside(false)
                    // The identity check means a stale dialog's late dismissal cannot clear the
                    // fields of a newer one.
                    shown.setOnDismissListener { if (dialog === shown) { dialog = null; dialogBuilder = null; dialogBinding = null } }
                    shown.setOnCancelListener { if (dialog === shown) { dialog = null; dialogBuilder = null; dialogBinding = null } }
                    dialog = shown
                    // Layout is adjusted after show(), once the dialog window exists.
                    shown.adjustDialogLayout()
                }
            }
        }
    }

    /** 对话框按钮点击处理：取消/关闭/完成 */
    private fun onDialogButtonClick(v: View) {
        // Default is DONE; a TextView showing the cancel string gives CANCEL, and the d_close view
        // overrides both with CLOSE. Example: the cancel button before connection gives CANCEL,
        // the same button after onConnected gives DONE.
        var action: Action = Action.DONE
        if (v is TextView && v.text == getStringValue(R.string.cancel)) {
            action = Action.CANCEL
        }
        if (v.id == R.id.d_close) {
            action = Action.CLOSE
        }
        // Search tasks stop before the dialog closes, so nothing updates it afterwards.
        cancelTimeout()
        cancelPoll()
        clearPending()
        dismissDialog()
        // Closing before the device attaches reports nothing to actionCallback.
        if (!isDeviceAttached()) return
        actionCallback?.onActionResult(isDeviceAttached(), action)
    }

    /** 重试按钮点击处理 */
    private fun onRetryClick(binding: BleSearchDialogBinding, v: View) {
        // The existing dialog is reset to searching and reused; startSearch(false) does not build
        // a new one.
        binding.indicator.showSearching()
        binding.statusDes.setText(R.string.do_searching)
        binding.retry?.setVisibility(View.GONE)
        startSearch(false)
    }

    // ---- 应用启动 ----

    /** 启动指定包名的应用 */
    private fun launchApp(activity: Activity, packageName: String): Boolean {
        // Returns false when the package has no launch intent or startActivity throws; the
        // exception is only printed.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        var success = false
        if (intent != null) {
            try {
                activity.startActivity(intent)
                success = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return success
    }

    // ---- 延迟检查 & 清理 ----

    /** 延迟检查连接状态 */
    private fun checkAfterDelay() {
        // Runs 500 ms after startSearch, so an already attached device reaches onConnected without
        // waiting a full poll interval.
        onAttachedChanged(isDeviceAttached())
    }

    /** 空操作 */
    private fun clearPending() {
    }

    // ---- 搜索结果 ----

    /** 搜索超时处理 */
    private fun onSearchTimeout() {
        // The poll stops in both branches; on failure the dialog stays open with retry visible,
        // and nothing further runs until retry or a button press.
        cancelPoll()
        when {
            isDeviceAttached() -> {
                onAttachedChanged(isDeviceAttached())
            }
            else -> {
                dialogBinding?.statusDes?.setText(R.string.search_connect_device_failed)
                dialogBinding?.indicator?.showFail()
                dialogBinding?.retry?.setVisibility(View.VISIBLE)
                DeviceEventReporter.reportConnectFail(device)
            }
        }
    }

    /** 关闭对话框 */
    private fun dismissDialog() {
        // Exceptions from dismiss are printed and swallowed; a successful dismiss fires the
        // listener that clears the dialog fields.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== 公开 API ====================

    /** 检查是否有新版本（服务端版本与当前版本不同且需要更新） */
    fun hasNewVersion(): Boolean {
        NeoLog.info(TAG, "newVersion $latestVersion currVersion $currentVersion  update $needUpdate")
        // Both conditions must hold: current 1.1 and latest 1.2 with needUpdate true gives true,
        // the same versions with needUpdate false give false.
        return latestVersion != currentVersion && needUpdate
    }

    /** 初始化 ZenveRex SDK */
    fun initialize() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(ContextHolder.getContext())
    }

    /** 检查 GTouch PA3138 设备是否已连接 */
    fun isDeviceAttached(): Boolean {
        // The attach flag alone is not enough; the connected name must also match this device, so
        // another attached GTouch device yields false.
        return GTouchDeviceManager.getInstance().isGTouchDeviceAttached &&
                device.matchesDeviceName(GTouchDeviceManager.getInstance().connectedDeviceName)
    }

    /**
     * Same name check as isDeviceAttached, applied to the GCM connection flag.
     */
    fun isGcmConnected(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected() &&
                device.matchesDeviceName(GTouchDeviceManager.getInstance().connectedDeviceName)
    }

    /** 获取当前固件版本（从 GCM 连接设备信息读取，失败时返回缓存） */
    fun getCurrentVersion(): String {
        // Not being GCM-connected and any exception while reading device info both return the
        // cached currentVersion.
        return runCatching {
            if (isGcmConnected()) {
                GTouchDeviceManager.getInstance().connectedDeviceInfo.deviceVer
            } else currentVersion
        }.getOrElse { currentVersion }
    }

    fun stopBaseListening() {
        GBaseHandleManager.stop()
    }

    fun removeBaseListener(l: GHandleListener) {
        GBaseHandleManager.removeListener(l)
    }

    /** 启动蓝牙搜索 */
    fun startSearch(showUI: Boolean = true) {
        // The dialog comes first so its binding exists for later updates, then a one-off 500 ms
        // check, the 60 s timeout and the 1 s poll.
        if (showUI) showDialog()
        postDelayedOnMainThread(500) { checkAfterDelay() }
        scheduleTimeout()
        schedulePoll()
        DeviceEventReporter.onScanEvent(device)
    }

    /** 释放 Activity 引用，清理资源 */
    fun releaseActivity(activity: Activity) {
        // Only the Activity currently held is released; a call with any other Activity is ignored.
        if (currentActivity != activity) return
        dismissDialog()
        cancelTimeout()
        cancelPoll()
        clearPending()
        currentActivity = null
    }

    /** 设置连接状态监听器 */
    fun addConnectionListener(listener: GHandleListener, showTip: Boolean = true) {
        // stateListener is passed along with the caller's listener; nowhere else here is it handed
        // to the SDK side.
        GBaseHandleManager.addListener(listener, stateListener, showTip)
    }

    /** 设置操作回调（取消/完成/关闭） */
    fun setActionCallback(callback: ActionListener) {
        actionCallback = callback
    }

    /** 绑定当前 Activity（用于弹出 dialog） */
    fun attachActivity(activity: Activity) {
        // Releasing the previous Activity first closes its dialog and stops any running search.
        currentActivity?.let { releaseActivity(it) }
        currentActivity = activity
    }

    /** 检查固件是否有更新（异步回调） */
    fun checkFirmwareUpdate(callback: (Boolean) -> Unit) {
        // The result arrives through FirmwareCheckCallback, which stores the version and update
        // flag before calling callback.
        GTouchDeviceManager.getInstance()
            .getFirmwareUpdateState(
                ContextHolder.getContext(),
                FirmwareCheckCallback(callback)
            )
    }

    /** 清空操作回调 */
    fun clearActionCallback() {
        actionCallback = null
    }

    /** 退出游戏（调用 ZenveRex SDK） */
    fun exitGame(context: Context) {
        // Any Throwable from the SDK is ignored.
        try {
            ZenverexSDK.exitGame(context)
        } catch (_: Throwable) {
        }
    }

    /** 连接 GCM 设备 */
    fun connectGcm() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getContext())
    }

    /** 断开 GCM 设备 */
    fun disconnectGcm() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getContext())
    }

    /** 启动游戏（需要时先退出 SDK 再直接启动应用，否则通过 SDK 启动） */
    fun startGame(activity: Activity, packageName: String) {
        val isStartByX = XHelper.isStartByX(activity, packageName)
        // In this case the SDK session is exited before the app is launched directly, instead of
        // going through ZenverexSDK.startGame.
        if (isStartByX) {
            // The application context goes to exitGame, while the Activity itself still launches
            // the app.
            val context = activity.applicationContext
            exitGame(context)
            launchApp(activity, packageName)
        } else {
            ZenverexSDK.startGame(activity, packageName)
        }
    }

    /** 打开手柄测试界面（ZenveRex SDK 内置） */
    fun openGamePadTest(activity: Activity) {
        ZenverexSDK.toGamePadTest(activity)
    }

    /** 打开手柄按键布局界面（ZenveRex SDK 内置） */
    fun openKeyCustom(activity: Activity) {
        ZenverexSDK.toKeyCustom(activity)
    }

    /** 打开固件 OTA 升级界面（ZenveRex SDK 内置） */
    fun openOta(activity: Activity) {
        ZenverexSDK.toOTA(activity)
    }

    // ==================== 内部类 ====================

    /** 固件更新检查回调 */
    class FirmwareCheckCallback(private val callback: (Boolean) -> Unit) :
        DEResponse<FirmwareUpdateInfo, Exception> {
        /**
         * A null info clears latestVersion, sets needUpdate to false and reports false.
         */
        override fun onSuccessful(info: FirmwareUpdateInfo?) {
            NeoLog.info(TAG, "getFirmware onSuccessful:$info")
            latestVersion = info?.targetVer ?: ""
            needUpdate = info?.isNeedUpdate ?: false
            callback.invoke(needUpdate)
        }

        /**
         * callback is not invoked on failure, and the cached version and update flag keep their
         * previous values.
         */
        override fun onFailed(e: Exception?) {
            NeoLog.warn(TAG, "getFirmware onFailed exception:$e")
        }
    }
}
