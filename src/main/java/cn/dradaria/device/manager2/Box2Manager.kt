/*
 * Singleton that runs the search-and-connect flow for Device.BOX_2. startScan shows a dialog in
 * the bound activity, polls the cached connection flag every second and arms a 60-second timeout;
 * both tasks run on the main-looper handler. A connection ends in a success view, while a timeout
 * ends in a failure view, and each outcome is reported through BigEventReporter. Live state comes
 * from Red2ConnectStateManager through refreshConnectState, which also updates the cached flag.
 * External listeners share one monitoring registration, which starts on the first add and stops
 * when the set empties. bindActivity must come before startScan, or no dialog appears.
 */
package cn.dradaria.device.manager2

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.inflate
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BleRequest
import cn.dradaria.device.bluetooth.box.Red2ConnectStateManager
import cn.dradaria.neostore.ContextHolder

import java.util.concurrent.CopyOnWriteArraySet

import cn.dradaria.device.databinding.ScanDialogBinding

/**
 * Desc: 连接状态管理
 */
@SuppressLint("StaticFieldLeak")
object Box2Manager {

    private const val TAG = "Box2Manager"

    /// 搜索超时时间
    private const val SCAN_TIMEOUT_MS = 60 * 1000L

    /// 连接状态检查间隔
    private const val CONNECT_CHECK_INTERVAL_MS = 1000L

    /// RED2 设备
    private val device: Device = Device.BOX_2

    /**
     * removeCallbacks matches by Runnable identity, which is why both tasks are held in fields and
     * reused.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Cached connection state, written only by refreshConnectState and setConnected; the polling
     * task reads it without querying the device.
     */
    private var connected = false

    // 监听连接变化
    private var listenerRegistered = false
    /**
     * Copy-on-write iteration lets listeners add or remove themselves during a dispatch, and
     * adding a duplicate is ignored.
     */
    private val listeners = CopyOnWriteArraySet<Red2ConnectStateManager.ConnectStateChangeListener>()

    // 检查连接状态的任务
    private val connectCheckTask = Runnable { checkConnectState() }

    // 搜索超时
    private val scanTimeoutTask = Runnable { onScanTimeout() }

    // 当前Activity
    @SuppressLint("StaticFieldLeak")
    private var activity: Activity? = null

    // 连接状态回调
    private var callback: BleRequest? = null

    // 当前弹窗
    private var dialog: AlertDialog? = null

    // 当前弹窗的构造
    private var dialogBuilder: AlertDialog.Builder? = null

    // 当前弹窗的绑定
    private var binding: ScanDialogBinding? = null

    // --- 布局展示相关逻辑 --
    private fun showSearchDialog() {
        NeoLog.debug(TAG, "show ui dialog ")
        // 移除老的弹窗
        dismissDialog()

        // 创建新的弹窗
        val context = ContextHolder.getContext()
        // The view and binding are built before the activity check, so with no bound activity the
        // binding is kept but no dialog is shown.
        val ui = context.inflate(R.layout.ble_search_dialog, null, false)
        val b = ScanDialogBinding.bind(ui)

        // 设置弹窗
        b.actionButton.setOnClickListener { v -> this.onSearchDialogClick(v) }
        b.deviceName.setText(device.deviceRes)
        b.deviceIcon.setImageResource(R.drawable.dv_dialog_box)

        // 绑定弹窗
        this.binding = b

        // 必须能找到当前Context
        if (this.activity == null) return

        // 创建一个新的弹窗
        dismissDialog()
        val builder = AlertDialog.Builder(activity!!)
        builder.setView(ui)

        // 包一层弹窗
        if (activity != null) {
            val dlg = builder.show()
            dlg.setCanceledOnTouchOutside(false)
            dlg.setOnDismissListener { this.onDialogDismiss(it) }
            // Unlike the dismiss handler, the cancel handler clears the references without
            // checking which dialog fired.
            dlg.setOnCancelListener { this.onDialogCancel(it) }
            this.dialog = dlg

            // 这里强制设置Gravity
            dlg.window?.setGravity(Gravity.CENTER)
        }
        // Stored only after the dialog is shown, and cleared together with the dialog and binding.
        this.dialogBuilder = builder
    }

    private fun reset() {
    }

    private fun dismissDialog() {
        // A failure in dismiss is printed and swallowed so callers continue their cleanup; the
        // dialog reference itself is cleared only by onDialogDismiss.
        try { this.dialog?.dismiss() } catch (e: Exception) { e.printStackTrace() }
    }

    private fun onSearchDialogClick(view: View) {
        // 不管在哪个状态下, 点击任意按钮, 都认为已处理, 并取消剩余处理
        cancelScanTimeout()
        cancelConnectCheck()
        reset()

        // 关闭当前对话框
        dismissDialog()
        // refreshConnectState also stores the result in the cached field. If not connected, the
        // click only closes the dialog and stops both timers.
        val connected = refreshConnectState()

        // 连接成功时才触发回调, 由回调弹出成功之类的弹窗
        if (connected) callback?.onResult(connected)
    }

    // 关闭弹窗
    private fun onDialogDismiss(di: DialogInterface) {
        // 旧弹窗的关闭回调不影响新弹窗
        if (di !== this.dialog) return
        // 清理引用
        this.dialog = null
        this.dialogBuilder = null
        this.binding = null
    }

    // 取消弹窗
    private fun onDialogCancel(di: DialogInterface) {
        // 清理引用
        this.dialog = null
        this.dialogBuilder = null
        this.binding = null
    }

    // 超时, 会不会出现连接已成功, 非要稍微晚点了?
    private fun onScanTimeout() {
        // 取消状态检测
        cancelConnectCheck()

        // The timeout does one last live query, because the poll reads only the cached flag and
        // could miss a connection the device already has.
        val connected = refreshConnectState()

        // 如果当前是连接成功的状态, 对外上报连接成功的状态
        if (connected) {
            return notifyConnectChanged(connected)
        }

        // 说明自身连接不成功, 那么需要提示连接失败
        binding?.statusText?.setText(R.string.search_connect_device_failed)
        // On failure the dialog stays open showing the failure state, and the action button keeps
        // its current text.
        binding?.loadingView?.showFailure()

        BigEventReporter.reportScanFailed(device)
    }

    // 搜索成功后的处理
    private fun showAddSuccessView() {
        // Posting keeps the UI changes on the main thread. Cancelling the check here stops the
        // poll, which otherwise reschedules itself after each notify.
        postDelayedOnMainThread(0) {
            // 成功后, 取消检测和超时检测
            cancelConnectCheck()
            cancelScanTimeout()

            // 搜索成功了, 给用户反馈已找到
            binding?.statusText?.setText(R.string.add_device_success)
            binding?.loadingView?.showSuccess()

            // 使按钮变成完成
            binding?.actionButton?.setText(R.string.finish)

            // 上报绑定成功
            BigEventReporter.reportAddSuccess(device)
        }
    }

    /// --- 连接状态管理和通知 --- BEGIN

    // 连接状态变化通知
    private fun onConnectStateChanged(connected: Boolean) {
        // 进行内部回调分发
        dispatchConnectChange(connected)
    }

    // 分发连接状态
    private fun notifyConnectChanged(connected: Boolean) {
        // Unlike onConnectStateChanged, which only dispatches monitoring events, this path also
        // runs the success flow when connected is true.
        NeoLog.debug(TAG, "notify connect changed , $connected")
        // 进行内部回调分发
        dispatchConnectChange(connected)
        // 如果已连接, 则处理搜索成功的流程
        if (connected) showAddSuccessView()
    }

    // 进行内部连接状态回调分发
    private fun dispatchConnectChange(connected: Boolean) {
        // Listeners are called synchronously on the calling thread, one after another.
        listeners.forEach { it.onConnectChange(connected) }
    }

    // 定时检查连接状态
    private fun checkConnectState() {
        // Reads only the cached flag, so a connection is seen here only after setConnected or
        // refreshConnectState has stored true. Monitoring events alone do not update it. While
        // connected, every tick notifies again until the success view cancels the next tick.
        if (connected) notifyConnectChanged(connected)
        // 持续触发检测, 交由上层停止即可
        scheduleConnectCheck()
    }

    // 对外提供设置连接状态的方法
    fun setConnected(connected: Boolean) {
        // Only stores the value; nothing is dispatched until the next poll tick reads it.
        this.connected = connected
    }

    /// 定时判断连接状态并触发更新

    // 触发下次检查
    private fun scheduleConnectCheck() {
        // Cancelling first keeps at most one pending check. Calling startScan again therefore does
        // not stack pollers.
        cancelConnectCheck()
        handler.postDelayed(
            connectCheckTask,
            CONNECT_CHECK_INTERVAL_MS
        )
    }

    // 取消未触发的检查
    private fun cancelConnectCheck() = handler.removeCallbacks(connectCheckTask)

    /// 搜索超时

    // 触发搜索超时时间
    private fun scheduleScanTimeout() {
        // Re-arming restarts the full 60-second window (60 * 1000 ms) from now.
        cancelScanTimeout()
        handler.postDelayed(scanTimeoutTask, SCAN_TIMEOUT_MS)
    }

    // 取消搜索超时的停止
    private fun cancelScanTimeout() = handler.removeCallbacks(scanTimeoutTask)

    // 刷新一次连接状态
    fun refreshConnectState() = Red2ConnectStateManager.getInstance().checkConnectState().also {
        // Returns the live Boolean and caches it in connected as a side effect.
        connected = it
    }

    /// --- 连接状态管理和通知 --- End

    ///// 对外拓展的功能

    // 生命周期管理
    fun bindActivity(activity: Activity) {
        // The previous activity is unbound first, so its dialog and pending tasks are cleared.
        // Rebinding the same activity also goes through this path and dismisses its dialog.
        this.activity?.also(::unbindActivity)
        this.activity = activity
    }

    // 移除Activity时, 需要取消一些UI显示
    fun unbindActivity(activity: Activity) {
        // Only the currently bound activity can unbind; calls made for any other activity are
        // ignored.
        if (this.activity != activity) return
        dismissDialog()
        cancelScanTimeout()
        cancelConnectCheck()
        reset()
        this.activity = null
    }

    // 判断当前设备是否可用
    fun isSupported() = Red2ConnectStateManager.isDetectionSupported()

    fun isConnected() = connected

    fun setCallback(l: BleRequest) {
        // Holds a single callback, so a new one replaces the old one.
        callback = l
    }

    fun clearCallback() {
        callback = null
    }

    // 开始连接的流程
    fun startScan() {
        // 去触发扫描
        showSearchDialog()
        // After 500 ms a live query is dispatched to listeners even when it is false, and the
        // success flow starts right away if the device is already connected.
        postDelayedOnMainThread(500) { notifyConnectChanged(refreshConnectState()) }
        // 持续检查连接状态
        scheduleConnectCheck()

        // 触发搜索超时
        scheduleScanTimeout()

        // 上报搜索
        BigEventReporter.reportScanStart(device)
    }

    /**
     * When isCare is true, the listener at once gets a freshly queried state, which also refreshes
     * the cached flag.
     */
    fun addConnectStateListener(l: Red2ConnectStateManager.ConnectStateChangeListener, isCare: Boolean = true) {
        listeners.add(l)
        if (!listenerRegistered) {
            listenerRegistered = true
            // Only this one shared listener is registered with the monitor, however many external
            // listeners are added.
            Red2ConnectStateManager.getInstance().startMonitoring(connectStateListener)
        }
        if (isCare) l.onConnectChange(refreshConnectState())
    }

    // 连接状态变化回调
    private val connectStateListener = Red2ConnectStateManager.ConnectStateChangeListener { onConnectStateChanged(it) }

    fun removeConnectStateListener(l: Red2ConnectStateManager.ConnectStateChangeListener) {
        listeners.remove(l)
        if (listeners.isEmpty() && listenerRegistered) {
            listenerRegistered = false
            // Monitoring stops only when the last listener is removed while a registration is
            // active.
            Red2ConnectStateManager.getInstance().stopMonitoring()
        }
    }
}
