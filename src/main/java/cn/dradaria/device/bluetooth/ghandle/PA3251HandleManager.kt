/*
 * Drives discovery and connection of one gamepad model through the external SDK's device manager,
 * and keeps the search dialog's views and the shared listener state in step with it. startSearch
 * can show a dialog, then polls the attach state every second on the main-thread handler and gives
 * up after 60 seconds; success or timeout rewrites the stored dialog binding and reports an event.
 * SDK state events for this device's name update the stored state and the connect time, and are
 * forwarded through GBaseHandleManager. setCurrentActivity must be called before a search, because
 * the dialog is only built while an activity is held. The rest wraps firmware checks, version
 * lookup, game launching and SDK screens.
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
import cn.dradaria.device.utils.removeBondByName
import cn.dradaria.neostore.ContextHolder

import com.zenverex.gtouch.sdk.GTouchDeviceManager
import com.zenverex.gtouch.sdk.IGameSirEventListener
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo

/**
 * Lint is suppressed because this singleton holds the dialog binding and an Activity; they are
 * dropped by the dialog's dismiss and cancel listeners and by releaseActivity.
 */
@SuppressLint("StaticFieldLeak")
object PA3251HandleManager {
    private const val TAG = "PA3251HandleManager"
    private var actionListener: ActionListener? = null
    private var binding: BleSearchDialogBinding? = null
    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Last SDK state value seen; setState compares against it so that only a change can record a
     * connect time.
     */
    private var state = 2
    val device = Device.PA3251_HANDLE

    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null
    /**
     * Filled lazily by the state listener while empty, and used by getDeviceVersion as the
     * fallback.
     */
    private var currentVersion = ""
    /**
     * Set together with targetVersion by checkFirmwareUpdate; isUpdateAvailable needs both.
     */
    private var needUpdate = false
    private var targetVersion = ""

    private const val RETRY_DELAY_MS = 1000L
    private const val SEARCH_TIMEOUT_MS = 60000L

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnables are fixed instances so that removeCallbacks cancels exactly the pending poll
     * or timeout.
     */
    private val pollRunnable = Runnable { pollAttachState() }
    private val timeoutRunnable = Runnable { onSearchTimeout() }

    /**
     * Polling stops rescheduling itself once the handle is attached and reports success instead.
     */
    private fun pollAttachState() {
        // 已连接时通知上层，否则继续下一轮轮询
        if (isHandleAttached()) {
            onAttachedChanged(isHandleAttached())
        } else {
            schedulePoll()
        }
    }

    private fun removePollCallbacks() = handler.removeCallbacks(pollRunnable)

    private fun removeTimeoutCallbacks() = handler.removeCallbacks(timeoutRunnable)

    private fun onSearchSuccess() {
        // Both runnables are cancelled so that a later timeout cannot replace the success view
        // with the failure view.
        removePollCallbacks()
        removeTimeoutCallbacks()
        binding?.statusDes?.setText(R.string.add_device_success)
        binding?.indicator?.showSuccess()
        binding?.cancel?.setText(R.string.finish)
        DeviceEventReporter.onSuccessEvent(device)
    }

    private fun onSearchTimeout() {
        removePollCallbacks()
        // A final check, so a handle that attached during the last second still counts as success.
        if (isHandleAttached()) {
            onAttachedChanged(isHandleAttached())
        } else {
            binding?.let {
                it.statusDes.setText(R.string.search_connect_device_failed)
                it.indicator?.showFail()
                it.retry?.visibility = View.VISIBLE
            }
            DeviceEventReporter.onFailEvent(device)
        }
    }

    private fun schedulePoll() {
        // Removing first keeps at most one poll queued, even when startSearch runs twice.
        removePollCallbacks()
        handler.postDelayed(pollRunnable, RETRY_DELAY_MS)
    }

    private fun scheduleTimeout() {
        // Does not clear a pending timeout; startSearch removes it just before calling this.
        handler.postDelayed(timeoutRunnable, SEARCH_TIMEOUT_MS)
    }

    private fun setState(newState: Int) {
        val old = state
        state = newState
        // The connect time is recorded only on a real state change while this device's GCM link is
        // up; a repeated event with the same state records nothing.
        if (old != newState && isGcmConnected()) {
            AllDeviceManager.updateDeviceConnectTime(
                device,
                "pa3251_handle_address",
            )
        }
    }

    private fun refreshHandleState() {
        GBaseHandleManager.notifyStateListenersAsync()
    }

    private fun showSearchDialog() {
        NeoLog.info(TAG, "show ui dialog ")
        dismissDialog()
        // Both layouts bind to the same binding class; the game key setting only picks which one
        // is inflated.
        val viewLayout =
            if (ContextHolder.getContext().isGameKeyEnabled()
            ) {
                inflateLayout(ContextHolder.getContext(), R.layout.ble_search_dialog)
            } else {
                inflateLayout(ContextHolder.getContext(), R.layout.ble_search_dialog_v4)
            }
        val layoutBinding = BleSearchDialogBinding.bind(viewLayout)
        val dialogClick =
            View.OnClickListener { view ->
                val action =
                    (view as? TextView)?.takeIf { it.text == getStringValue(R.string.cancel) }?.let {
                        Action.CANCEL
                    } ?: Action.DONE
                // The close view's id overrides the text-based result with CLOSE.
                val viewAction =
                    view.takeIf { it.id == R.id.d_close }?.let {
                        Action.CLOSE
                    } ?: action
                removeTimeoutCallbacks()
                removePollCallbacks()
                resetSearch()
                dismissDialog()
                // The action listener hears about the click only when the handle is attached;
                // otherwise the dialog just closes.
                if (isHandleAttached()) actionListener?.onActionResult(isHandleAttached(), viewAction)
            }

        val retryClick =
            View.OnClickListener { view ->
                layoutBinding.indicator.showSearching()
                layoutBinding.statusDes.setText(R.string.do_searching)
                layoutBinding.retry?.visibility = View.GONE
                // Relaunches the SDK connect screen after resetting the indicator and hiding
                // retry.
                startGcmConnect(view.context)
            }

        layoutBinding.retry?.setOnClickListener(retryClick)
        layoutBinding.image?.let { allowForceDark(it, false) }
        layoutBinding.retry?.let { allowForceDark(it, false) }
        layoutBinding.cancel.setOnClickListener(dialogClick)
        layoutBinding.close?.setOnClickListener(dialogClick)

        layoutBinding.title.setText(device.deviceRes)
        layoutBinding.image.setImageResource(device.getDialogImageRes())
        // Stored so that the success, timeout and failure paths can update these views later.
        binding = layoutBinding

        // Without a current activity, the binding is kept but no dialog is shown.
        currentActivity?.let { activity ->
            dismissDialog()
            val builder = AlertDialog.Builder(activity)
            builder.setView(viewLayout)
            currentActivity?.let {
                dialog =
                    builder.show().apply {
                        setCanceledOnTouchOutside(false)
                        setOnDismissListener {
                            // The identity checks stop a late dismiss of an older dialog from
                            // clearing the fields of the one shown after it.
                            if (dialog === this) {
                                dialog = null
                                dialogBuilder = null
                            }
                            if (binding === layoutBinding) binding = null
                        }
                        // Cancel clears the fields unconditionally.
                        setOnCancelListener {
                            dialog = null
                            dialogBuilder = null
                            binding = null
                        }
                    }
                // Applied to the dialog returned by show().
                dialog!!.adjustDialogLayout()
            }

            dialogBuilder = builder
        }
    }

    // 手柄状态事件：更新状态并通知监听者
    private val stateListener =
        IGameSirEventListener { evt ->
            if (!device.matchesDeviceName(evt.connectData.name)) {
                return@IGameSirEventListener
            }
            NeoLog.info(TAG, "onGameSirStateEvent $evt")
            setState(evt.state)
            refreshHandleState()
            // The version is fetched once, the first time an event arrives while the cache is
            // empty.
            if (currentVersion.isEmpty()) currentVersion = getDeviceVersion()
        }

    fun isUpdateAvailable(): Boolean {
        NeoLog.info(TAG, "newVersion $targetVersion currVersion $currentVersion  update $needUpdate")
        // True only when the SDK says an update is needed and the target differs from the cached
        // version. For example, equal target and current versions give false even if needUpdate is
        // true.
        return targetVersion != currentVersion && needUpdate
    }

    fun initSdk() {
        NeoLog.info(TAG, "initialize $this")
        ZenverexSDK.initialize(ContextHolder.getContext())
    }

    fun isHandleAttached(): Boolean {
        // Attached and GCM-connected checks both require the connected device name to match this
        // device.
        return GTouchDeviceManager.getInstance().isGTouchDeviceAttached &&
            device.matchesDeviceName(
                GTouchDeviceManager
                    .getInstance()
                    .connectedDeviceName,
            )
    }

    fun isGcmConnected(): Boolean {
        return GTouchDeviceManager.getInstance().isGCMConnected &&
            device.matchesDeviceName(
                GTouchDeviceManager
                    .getInstance()
                    .connectedDeviceName,
            )
    }

    fun getDeviceVersion(): String {
        // Any exception from the SDK, or a missing GCM link, falls back to the cached version.
        return runCatching {
            if (isGcmConnected()) {
                GTouchDeviceManager.getInstance().connectedDeviceInfo.deviceVer
            } else {
                currentVersion
            }
        }.getOrDefault(currentVersion)
    }

    fun release() {
        GBaseHandleManager.stop()
    }

    fun unregisterListener(l: GHandleListener) {
        GBaseHandleManager.removeListener(l)
    }

    fun startGcmConnect(context: Context): Boolean =
        GTouchDeviceManager.getInstance().startGcmConnectActivity(context, "PELDETRA Blade Gamepad 3")

    // 开始搜索：可选显示弹窗，并开始轮询连接状态
    fun startSearch(showDialogNow: Boolean = true) {
        if (showDialogNow) showSearchDialog()
        postDelayedOnMainThread(500L) {
            // 延迟 500ms 推送一次当前连接状态
            onAttachedChanged(isHandleAttached())
        }
        schedulePoll()
        removeTimeoutCallbacks()
        scheduleTimeout()
        DeviceEventReporter.onScanEvent(device)
    }

    private fun resetSearch() {
    }

    private fun onAttachedChanged(attached: Boolean) {
        NeoLog.info(TAG, "notify isAttached changed , $attached")
        // Listeners are refreshed on every call; the success UI appears only when attached.
        refreshHandleState()
        if (attached) onSearchSuccess()
    }

    /**
     * Shows the same failure view as the timeout branch, but leaves pending poll and timeout
     * callbacks as they are.
     */
    fun onSearchFailed() {
        binding?.let {
            it.statusDes.setText(R.string.search_connect_device_failed)
            it.indicator.showFail()
            it.retry?.visibility = View.VISIBLE
        }
        DeviceEventReporter.onFailEvent(device)
    }

    fun registerDeviceNames() {
        val names = listOf(
            "PELDETRA Blade Gamepad 3",
            "PELDETRA Blade Gamepad 3_DFU",
            "PELDETRA Blade Gamepad 3_BLE",
            "PELDETRA Blade Gamepad 3_G",
        )

        // Hands the four name variants of this gamepad to removeBondByName; nothing else is
        // registered here.
        removeBondByName(names)
    }

    private fun dismissDialog() {
        // Exceptions from dismiss are printed and swallowed so that callers go on with their
        // cleanup.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun releaseActivity(activity: Activity) {
        // Only the held activity is released; this cancels the timeout but not the poll.
        if (currentActivity != activity) return
        dismissDialog()
        removeTimeoutCallbacks()
        resetSearch()
        currentActivity = null
    }

    /**
     *  添加监听
     */
    fun registerListener(
        l: GHandleListener,
        sticky: Boolean = true,
    ) {
        // Every added listener is paired with this manager's stateListener; sticky defaults to
        // true.
        GBaseHandleManager.addListener(l, stateListener, sticky)
    }

    fun setActionListener(l: ActionListener) {
        actionListener = l
    }

    fun clearActionListener() {
        actionListener = null
    }

    fun setCurrentActivity(activity: Activity) {
        // The previous activity is released first, which dismisses its dialog, even when the same
        // activity is passed again.
        currentActivity?.let(::releaseActivity)
        currentActivity = activity
    }

    fun checkFirmwareUpdate(hasNewVersion: (Boolean) -> Unit) {
        // hasNewVersion is called only on success. A null info gives an empty target and false,
        // while a failure only logs and keeps the earlier values.
        GTouchDeviceManager.getInstance().getFirmwareUpdateState(
            ContextHolder.getContext(),
            object : DEResponse<FirmwareUpdateInfo, java.lang.Exception> {
                override fun onSuccessful(info: FirmwareUpdateInfo?) {
                    NeoLog.info(TAG, "getFirmware onSuccessful:$info")
                    targetVersion = info?.targetVer ?: ""
                    needUpdate = info?.isNeedUpdate ?: false
                    hasNewVersion(needUpdate)
                }

                override fun onFailed(e: java.lang.Exception?) {
                    NeoLog.warn(TAG, "getFirmware onFailed exception:$e")
                }
            },
        )
    }

    fun exitGame(context: Context) {
        // Exceptions from the SDK are swallowed.
        runCatching { ZenverexSDK.exitGame(context) }
    }

    fun connectGcm() {
        GTouchDeviceManager.getInstance().connectGCM(ContextHolder.getContext())
    }

    fun disconnectGcm() {
        GTouchDeviceManager.getInstance().disconnectGCM(ContextHolder.getContext())
    }

    fun startGame(
        activity: Activity,
        packageName: String,
    ) {
        // For a start by X, the SDK game mode is exited and the app is opened through its launch
        // intent; otherwise the SDK starts it.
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

    private fun launchApp(
        activity: Activity,
        packageName: String,
    ): Boolean {
        // Returns false when the package has no launch intent or startActivity throws.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return try {
            activity.startActivity(launchIntent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
