/*
 * Runs a BLE search-and-connect flow for one device type. It scans, collects matching devices,
 * shows a search dialog and, when several devices are found, a list to pick from, then connects
 * through a client that the subclass builds. Timing runs on a private HandlerThread: a search tick
 * counts the search down and refreshes the list, a connect-over countdown limits the wait, and
 * reconnects are delayed. Dialog and adapter changes are posted to the UI thread. Connection
 * states enter through onStateChanged, are applied by processDeviceState on the worker thread and
 * are forwarded to GattStateListener instances on the main thread. Callers attach an activity
 * before searches that show dialogs, detach it when it goes away, and call release once at the
 * end.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import ble.BluetoothService
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.permissionRequestText
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.JacketTempControlService
import cn.dradaria.device.bluetooth.base.scan.BleScanHelper
import cn.dradaria.device.bluetooth.base.scan.ScanResultListener
import cn.dradaria.device.bluetooth.ble.conn.ConnectionCallback
import cn.dradaria.device.bluetooth.ble.conn.ReceiverListenerAdapter
import cn.dradaria.device.bluetooth.ble.getConnectHintRes
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.databinding.BleSearchDialogBinding
import cn.dradaria.device.mannager.BluetoothReceiverManager
import cn.dradaria.device.newble.scan.GlobalScanner
import cn.dradaria.device.scenario.ScenarioChangeListener
import cn.dradaria.device.ui2.adapter.HandleListAdapter
import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.ui2.jacket.JacketActivityV2
import cn.dradaria.device.ui2.jacket2.Jacket2ActivityV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.JacketConnectState
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.BarUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * T is the per-screen callback type that bleViewSet notifies on connect and disconnect. C is the
 * client type that createClient returns. The manager keeps one current client and replaces it when
 * a different address is connected.
 */
abstract class BaseBLEManagerV2<T : BluetoothService, C : BaseBluetoothClient> : BleConnection,
    ConnectStateCallback,
    ScenarioChangeListener,
    ConnectionCallback {


    companion object {
        const val INVALID_VALUE = Int.MIN_VALUE
        /**
         * Message codes for handleMessage on the worker thread. Each code is sent from exactly one
         * helper (sendSearchDeviceMsg, sendConnectOverDelayed, tryReconnect), and each helper
         * removes any pending message with that code first, so at most one of each is queued.
         */
        const val MSG_SEARCH_COUNTER = 4002
        const val MSG_CONNECT_OVER = 4004
        const val MSG_RECONNECT = 4006
        /**
         * SEARCH_INTERVAL_MS spaces the connect-over ticks, and SHORT_DELAY_MS spaces the search
         * ticks and the first tick after a search starts.
         */
        const val SEARCH_INTERVAL_MS = 1000L
        const val SHORT_DELAY_MS = 500L
        /**
         * This value is loaded into searchCounter, which counts search ticks rather than seconds.
         * Ticks are SHORT_DELAY_MS apart, so 60 ticks end a search about 30 s (60 × 500 ms) after
         * it starts.
         */
        const val SEARCH_TIMEOUT_SECONDS = 60
    }

    /**
     * Binding of the center search dialog. It is non-null only between showStartView and
     * clearCenterDialog. Several paths check it to decide whether to update the dialog or report
     * events, and checkDeviceAndShow auto-connects only while it is set.
     */
    protected var bleViewBinding: BleSearchDialogBinding? = null


    private var actionListener: ActionListener? = null

    /**
     * Time of the last unbond of the current client or the last disconnect cleanup. connect
     * measures reconnectCoolDownMs from this value.
     */
    private var lastDisconnectMillis: Long = 0L

    /**
     * Makes notifyConnected record the connect time with AllDeviceManager at most once per
     * connection. onDisconnectCleanup resets it.
     */
    private var hasRecordConnectTime = false

    /**
     * The single current client. connectClient replaces it when the address differs, and release
     * disconnects it.
     */
    private var mBluetoothClient: C? = null

    // 搜索进度对话框是否显示
    private var isBottomShowing = false

    /**
     * State of the bottom dialog. The builder is kept so showHandleListDialog can reuse it.
     * clearBottomDialog nulls both fields when the dialog is dismissed or cancelled.
     */
    private var progressDialog: NubiaAlertDialog? = null
    private var progressDialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder? = null

    // 连接等待对话框是否显示
    private var isCenterShowing = false

    /**
     * State of the center dialog. showStartView reuses the builder until clearCenterDialog drops
     * it.
     */
    private var waitBuilder: AlertDialog.Builder? = null
    private var waitDialog: AlertDialog? = null

    // 连接等待计数，搜索计时
    private var connectOverTime = 0
    /**
     * Remaining search ticks. It is set to SEARCH_TIMEOUT_SECONDS when a search starts and
     * decremented on the worker thread.
     */
    private var searchCounter = 0

    private var pendingStart = false

    /**
     * Held weakly so the manager does not keep a finished activity alive. Every dialog path reads
     * it and skips its work when it is null or collected.
     */
    private var activity: WeakReference<Context>? = null

    private val logTagString = "BaseBLEManager"

    /**
     * Default scanner. All scan starts and stops go through the open getScanner, so a subclass
     * that returns null turns them into no-ops.
     */
    private var mScanner: BleScanHelper? = BleScanHelper()

    /**
     * Default device type returned by getDeviceType. That type drives dialog titles, images and
     * hints, event reports, and which jacket disconnected flag processDeviceState sets.
     */
    private val deviceType = Device.JACKET

    // Current client address
    @get:JvmName("getCurrAddressValue") @set:JvmName("setCurrAddressValue")
    protected var currAddress = ""

    /**
     * Routes broadcast events to this manager. It is registered in the init block below.
     */
    private val bleReceiver = ReceiverListenerAdapter("", this)

    // 搜索到的蓝牙列表
    private val blueList = CopyOnWriteArrayList<BluetoothDevice>()

    // 匹配的设备
    private val mMatchedList = ArrayList<BluetoothDevice>()
    /**
     * The adapter wraps mMatchedList itself, not a copy. Every change to mMatchedList must be
     * followed by notifyDataSetChanged on the UI thread.
     */
    private val deviceAdapter = HandleListAdapter(mMatchedList)

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must stay
     * below bleReceiver, or it would register an uninitialized value.
     */
    init {
        BluetoothReceiverManager.addListener(bleReceiver)
    }

    /**
     * Created on first use. getHandlerCallback is read at that moment, so an override only takes
     * effect if it is in place before the handler is first touched.
     */
    private val handler: Handler by lazy { createHandler() }
    /**
     * Always returns true, so every message counts as handled whatever its code.
     */
    private val handlerCallback = Handler.Callback { handleMessage(it) }

    // 展示连接弹框
    private var needShowDeviceDialog = true

    /**
     * Insertion-ordered, so callbacks are notified in the order they were added. This set is
     * separate from mCallbackSet, and only this one receives connect and disconnect notifications.
     */
    private val bleViewSet: MutableSet<T> = LinkedHashSet()

    /**
     * The default adapter, fetched lazily. It is used to check and enable Bluetooth and to look up
     * remote device names.
     */
    private val bluetoothAdapter by lazy {
        createBluetoothAdapter()
    }

    private var title = getStringValue(R.string.handle_choose_connect)
    private var connectFailToast = true
    /**
     * Minimum gap between a disconnect and the next connect attempt. See connect.
     */
    private val reconnectCoolDownMs: Long = 3000L

    /**
     * Used by startScanBluetooth. A result is kept only if it passes filterScanResult and its
     * device is not already in blueList, so each device appears once. Other events are ignored.
     */
    private val scanCallback: ScanResultListener = object : ScanResultListener {
        override fun onBatchResult(results: List<ScanResult>) {
            results.forEach { onResult(it) }
        }

        override fun onResult(result: ScanResult) {
            if (filterScanResult(result) && !blueList.contains(result.device)) {
                blueList.add(result.device)
            }
        }

        override fun onSystemDevicesFound(devices: List<BluetoothDevice>) {
        }

        override fun onScanFailed(errorCode: Int) {
        }
    }

    /**
     * Used by startScan. It behaves the same way as scanCallback.
     */
    private val scanCallbackV1: ScanResultListener = object : ScanResultListener {
        override fun onBatchResult(results: List<ScanResult>) {
            results.forEach { onResult(it) }
        }

        override fun onResult(result: ScanResult) {
            if (filterScanResult(result) && !blueList.contains(result.device)) {
                blueList.add(result.device)
            }
        }

        override fun onSystemDevicesFound(devices: List<BluetoothDevice>) {
        }

        override fun onScanFailed(errorCode: Int) {
        }
    }

    // 搜索开始时间
    private var lastSearchTime = -1L

    /**
     * 蓝牙连接状态回调列表
     */
    private val listeners: MutableList<GattStateListener> = mutableListOf()

    // 缓存所有的弹窗回调接口
    private val mCallbackSet: CopyOnWriteArraySet<T> = CopyOnWriteArraySet()

    /**
     * Main-thread handler that forwards state changes to GattStateListener instances.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun createBluetoothAdapter() = BluetoothAdapter.getDefaultAdapter()

    protected open fun getLogTag(): String {
        return logTagString
    }

    /**
     * Synchronized on the list, so add and remove calls from other threads wait for the loop to
     * finish. A null address is sent as an empty string.
     */
    protected fun notifyListeners(address: String?, type: Int, state: Int) {
        synchronized(listeners) {
            listeners.forEach { it.onStateChanged(address ?: "", type, state) }
        }
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    open fun addGattStateListener(listener: GattStateListener?) {
        synchronized(listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    open fun removeGattStateListener(listener: GattStateListener?) {
        synchronized(listeners) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }
    }

    private fun clearCallbackSet() {
        mCallbackSet.clear()
    }

    /**
     * Returns the live set, not a copy. Because the set is copy-on-write, callers can iterate it
     * while other threads add to it.
     */
    protected fun getCallbackSet(): CopyOnWriteArraySet<T> {
        return mCallbackSet
    }

    /**
     * Adds to mCallbackSet, not bleViewSet, so processDeviceState never notifies these callbacks.
     * They are reachable only through getCallbackSet and are cleared on release.
     */
    fun addBleCallback(callback: T) {
        NeoLog.info(getLogTag(), " addBlECallback1 ${mCallbackSet.size}")
        mCallbackSet.add(callback)
        NeoLog.info(getLogTag(), " addBlECallback2 ${mCallbackSet.size}")
    }

    /**
     * 清空底部搜索框状态
     */
    private fun clearBottomDialog() {
        // Runs from the dismiss and cancel listeners. Resetting isBottomShowing lets
        // showHandleListDialog open the list again, and dropping the builder makes it build a new
        // one.
        isBottomShowing = false
        progressDialog = null
        progressDialogBuilder = null
    }

    /**
     * 设置底部搜索框已显示
     */
    private fun setBottomShowed() {
        // Set from the show listener, so a dialog whose show() threw never marks itself as shown.
        isBottomShowing = true
    }

    /**
     * 清空连接等待框状态
     */
    private fun clearCenterDialog() {
        // Closing the center dialog ends the search: the scan stops, the bottom list is dismissed,
        // and the binding is dropped so later state changes no longer update the view.
        stopScan()
        isCenterShowing = false
        dismissBottomDialog()
        waitDialog = null
        waitBuilder = null
        bleViewBinding = null
    }

    /**
     * 设置连接等待框已显示
     */
    private fun setCenterShowed() {
        isCenterShowing = true
    }

    protected fun getBleViewSet(): MutableSet<T> {
        return bleViewSet
    }

    protected fun getDeviceAdapter(): HandleListAdapter {
        return deviceAdapter
    }

    open fun getHandlerCallback(): Handler.Callback {
        return handlerCallback
    }

    /**
     * 得到连接设备名
     */
    fun getRemoteDeviceName(): String {
        var deviceName = ""
        // The name is empty when currAddress is not a valid Bluetooth address or when the remote
        // device reports no name.
        if (BluetoothAdapter.checkBluetoothAddress(currAddress)) {
            deviceName = bluetoothAdapter.getRemoteDevice(currAddress).name ?: ""
        }
        return deviceName
    }

    /**
     * 取消连接底部搜索框
     */
    private fun dismissBottomDialog() {
        // Any exception from dismissing is logged and swallowed, so release and close paths
        // continue.
        try {
            NeoLog.info(getLogTag(), "dismissBottomDialog old $progressDialog")
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消连接等待框
     */
    private fun dismissCenterDialog() {
        try {
            NeoLog.info(getLogTag(), "dismissCenterDialog  ui $waitDialog")
            waitDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleMessage(message: Message): Boolean {
        when (message.what) {
            // One search tick. It logs what has been found so far, then either ends the search or
            // schedules the next tick.
            MSG_SEARCH_COUNTER -> {
                searchCounter--
                val theadName = "Thread.currentThread().name=${Thread.currentThread().name}"
                NeoLog.info(
                    getLogTag(),
                    "onSearchResult  mBlueList.size :${blueList.size} $searchCounter $theadName"
                )
                NeoLog.info(
                    getLogTag(),
                    "handlerCallback mSourceBlueList=${
                        StringBuilder().run {
                            blueList.forEach { device ->
                                append("\n蓝牙名称:${device.name} 蓝牙地址${device.address}")
                            }
                            toString()
                        }
                    }\n$theadName"
                )
                // On the last tick, the no-match view shows only if nothing was found. stopScan
                // also clears blueList, so the size check below fails and checkDeviceAndShow is
                // skipped on that tick. For example, a counter set to 60 reaches 0 on the 60th
                // tick.
                if (searchCounter <= 0) {
                    // 搜索结束了
                    if (blueList.size <= 0) {
                        runOnUiThread {
                            showNoMatchedView()
                        }
                    }
                    stopScan()
                } else {
                    // The search is still running, so the next tick is queued SHORT_DELAY_MS
                    // later.
                    sendSearchDeviceMsg(SHORT_DELAY_MS)
                }
                NeoLog.info(
                    getLogTag(),
                    "handlerCallback mSourceBlueList.size=${blueList.size} $theadName"
                )
                // Runs on every tick that has results, so the single-device check and the list
                // refresh happen about every 500 ms.
                if (blueList.size > 0) {
                    checkDeviceAndShow()
                }
            }

            // One connect-over tick. It removes the search tick so the two countdowns never run
            // together. Example: branch 4 of processDeviceState sets the count to 30, and ticks
            // follow 1 s apart. The tick that brings the count to 0 queues no successor and shows
            // the failure below.
            MSG_CONNECT_OVER -> {
                handler.removeMessages(MSG_SEARCH_COUNTER)
                NeoLog.info(getLogTag(), "CONNECTING_OVER removeMessage SEARCH_COUNTER")
                connectOverTime--
                sendConnectOverDelayed(SEARCH_INTERVAL_MS)
                if (connectOverTime <= 0) {
                    // The failure toast appears only inside the jacket activities, but the
                    // selection is cleared in every case.
                    runOnUiThread {
                        // 连接失败
                        if (isJacketActivity()) {
                            getStringValue(R.string.handle_connecting_fail).showToast()
                        }
                        deviceAdapter.clearSelectedAddress()
                        deviceAdapter.notifyDataSetChanged()
                    }
                }
            }

            MSG_RECONNECT -> {
                // obj is the String set by tryReconnect. connect runs with the failure toast
                // enabled and still respects the reconnect cooldown.
                connect(message.obj as String)
            }
        }
        return true
    }

    /**
     * Shows the navigation bar on the bottom dialog in portrait and hides it in landscape.
     */
    private fun updateWindowStyle() {
        val context = activity?.get()
        if (null != context) {
            progressDialog?.window?.also {
                BarUtils.setNavBarVisible(it, !context.isLandscape())
            }
        }
    }

    /**
     * Returns false when no activity is attached or it has been collected.
     */
    fun isJacketActivity(): Boolean {
        return activity?.get()?.let { context ->
            when (context) {
                is JacketActivityV2 -> true
                is Jacket2ActivityV2 -> true
                is Jacket3ActivityV2 -> true
                else -> false
            }
        } ?: false
    }

    private fun isDeviceCategoryActivity(): Boolean {
        return activity?.get()?.let { context ->
            when (context) {
                is DeviceCategoryActivity -> true
                is cn.dradaria.device.ui4.category.DeviceCategoryActivity -> true
                else -> false
            }
        } ?: false
    }

    // 创建异步线程Handler
    private fun createHandler(): Handler {
        // The thread must be started before its looper is read. release quits this looper.
        val handlerThread = HandlerThread("ble manager thread")
        handlerThread.start()
        return Handler(handlerThread.looper, getHandlerCallback())
    }

    open fun getDeviceType(): Device {
        return deviceType
    }

    fun getBluetoothClient(): C? {
        return mBluetoothClient
    }

    protected fun getCurrentClient(): C? {
        return mBluetoothClient
    }

    fun getCurrAddress(): String {
        return currAddress
    }

    fun setCurrAddress(address: String) {
        NeoLog.info(getLogTag(), "currAddress change [$currAddress] to [$address]")
        currAddress = address
    }

    fun setBluetoothClient(bluetoothClient: C?) {
        this.mBluetoothClient = bluetoothClient
    }

    open fun getScanner(): BleScanHelper? {
        return mScanner
    }

    open fun setScanner(scanner: BleScanHelper?) {
        this.mScanner = scanner
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    fun removeActionListener() {
        this.actionListener = null
    }

    /**
     * Calling it with no argument restores the default title string.
     */
    fun buildUiString(chooseDeviceTitle: String = getStringValue(R.string.handle_choose_connect)) {
        this.title = chooseDeviceTitle
    }

    open fun isBluetoothConnected(): Boolean {
        return mBluetoothClient?.isConnected() ?: false
    }

    open fun isBluetoothConnecting(): Boolean {
        return mBluetoothClient?.isConnecting() ?: false
    }

    fun isBluetoothBonding(): Boolean {
        return mBluetoothClient?.isBonded() ?: false
    }

    /**
     * True while the adapter holds a selected address. performConnect and the connecting state set
     * one; clearCurrent and the failure paths clear it.
     */
    fun hasCurrent(): Boolean {
        return deviceAdapter.containsSelectedAddress()
    }

    /**
     * Clears the list selection first, then unbonds currAddress. unbondDevice acts only if the
     * current client has that address.
     */
    fun unBond() {
        clearCurrent()
        unbondDevice(currAddress)
    }

    // 开始扫描-后台
    fun startScanBackground() {
        // stopScan runs first, which also clears the found lists. The listener ignores every
        // event, and the force-enable flag passed to the scanner is false.
        stopScan()

        // 不弹窗
        getScanner()?.startScan(object : ScanResultListener {
            override fun onBatchResult(results: List<ScanResult>) {
            }

            override fun onResult(result: ScanResult) {
            }

            override fun onSystemDevicesFound(devices: List<BluetoothDevice>) {
            }

            override fun onScanFailed(errorCode: Int) {
            }
        }, false)
    }

    // 开始扫描
    fun startScanWithListener(listener: ScanCallback) {
        // Bridges scanner events to a platform ScanCallback. Single results are passed with
        // callbackType 0, and system-device batches are only logged.
        stopScan()

        // 不弹窗
        getScanner()?.startScan(object : ScanResultListener {
            override fun onBatchResult(results: List<ScanResult>) {
                listener.onBatchScanResults(results)
            }

            override fun onResult(result: ScanResult) {
                listener.onScanResult(0, result)
            }

            override fun onSystemDevicesFound(devices: List<BluetoothDevice>) {
                Log.i(getLogTag(), "just start scan ,ignore onBatchBluetoothDevice")
            }

            override fun onScanFailed(errorCode: Int) {
                listener.onScanFailed(errorCode)
            }

        }, false)
    }

    /**
     * The context is ignored, and the call does the same work as release().
     */
    override fun release(cxt: Context) = release()

    /**
     * 设备解绑
     */
    private var released = false

    /**
     * True once release() has run; a released manager is not reused.
     */
    fun isReleased(): Boolean = released

    /**
     * Order matters here. unBond runs before disconnect so the unbond flag and
     * lastDisconnectMillis are set. releaseActivity removes the search and connect-over ticks, and
     * the reconnect is removed next. Quitting the looper comes last; after it, messages sent to
     * this handler are not delivered.
     */
    open fun release() {
        released = true
        removeActionListener()
        unBond()
        mBluetoothClient?.disconnect()
        clearCallbackSet()
        releaseActivity()
        handler.removeMessages(MSG_RECONNECT)
        handler.looper.quitSafely()
    }

    /**
     * 解绑 activity
     */
    private fun releaseActivity() {
        // Dismissing the dialogs fires their dismiss listeners, which clear the dialog state and
        // stop the scan.
        dismissDialogs()
        // The pending reconnect message is not removed here; release removes it.
        handler.removeMessages(MSG_SEARCH_COUNTER)
        NeoLog.info(getLogTag(), "unbindAty removeMessage SEARCH_COUNTER")
        handler.removeMessages(MSG_CONNECT_OVER)
        stopScan()
        activity = null
    }

    /**
     * 取消弹框
     */
    protected fun dismissDialogs() {
        dismissCenterDialog()
        dismissBottomDialog()
    }

    open fun onAttachActivity(context: Context) {
        // If an earlier activity is still alive, initialize matches it and releases its dialogs
        // and ticks before the reference switches. Re-attaching the same activity therefore also
        // resets its dialogs.
        activity?.get()?.also {
            initialize(it)
        }
        activity = WeakReference(context)
    }

    /**
     * The counterpart of onAttachActivity: the attached activity going away releases its state.
     */
    open fun onDetachActivity(context: Context) {
        // Acts only when this context is the one attached. A stale activity detaching after a
        // newer attach leaves the newer one untouched.
        initialize(context)
    }

    override fun initialize(context: Context) {
        // The compare is against the attached context, so releasing is limited to the current
        // activity.
        if (activity?.get() != context) {
            NeoLog.info(getLogTag(), "unbindAty : $context return ")
            return
        }
        NeoLog.info(getLogTag(), "unbindAty : $context ")
        releaseActivity()
    }

    override fun connect() {
        // The no-argument form stops scanning, unbonds the current address and tells the client's
        // processor that the adapter state is false. It does not start a connection.
        stopScan()
        unBond()
        mBluetoothClient?.also {
            it.processor.onBluetoothAdapterStateChanged(false)
        }
    }

    open fun requestGlobalScan() {
        // Asks the global scanner to run only when AllDeviceManager does not report currAddress as
        // connected.
        if (!AllDeviceManager.isAddressConnected(currAddress)) {
            GlobalScanner.scanning.value = true
        }
    }

    override fun isDeviceConnected(address: String): Boolean {
        // True only when the address is valid, belongs to the current client, and that client
        // reports connected.
        return BluetoothAdapter.checkBluetoothAddress(address) && mBluetoothClient?.address == address && isBluetoothConnected()
    }

    override fun disconnect() {
        mBluetoothClient?.disconnect()
    }

    /**
     * Only the current client's device is closed; any other address is left alone.
     */
    override fun closeDevice(mac: String) {
        if (mBluetoothClient?.address == mac) {
            mBluetoothClient?.disconnect()
        }
    }

    override fun refreshState() {}

    /**
     * The toast flag is stored here and read when a failure state arrives for the current address.
     * An invalid address is ignored silently. Example: a disconnect at time t followed by this
     * call at t + 1200 ms posts the connect to the worker thread 1800 ms later. Later calls within
     * the cooldown each post their own delayed connect. These runnables are not message codes, so
     * the removeMessages calls in this class do not cancel them.
     */
    open fun connect(address: String, toast: Boolean = true) {
        this.connectFailToast = toast

        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            val timeSinceDisconnect = System.currentTimeMillis() - lastDisconnectMillis
            if (timeSinceDisconnect < reconnectCoolDownMs) {
                val delay = reconnectCoolDownMs - timeSinceDisconnect
                NeoLog.warn(
                    getLogTag(),
                    "connect: Too soon after last disconnect, delaying connection by ${delay}ms"
                )
                handler.postDelayed({
                    performConnect(address)
                }, delay)
            } else {
                // 即使蓝牙没打开，也直接执行连接流程
                performConnect(address)
            }
        }
    }

    /**
     * Same as connect, but a later failure for this attempt shows no toast.
     */
    open fun connectQuick(address: String) {
        connect(address, false)
    }

    /**
     * With notifyNow, the new callback immediately receives the current state. The disconnected
     * path also runs onDisconnectCleanup, which resets lastDisconnectMillis. So adding a callback
     * at time t and connecting at t + 1000 ms delays the connect by 2000 ms.
     */
    open fun addBLECallback(t: T, notifyNow: Boolean = true) {
        NeoLog.info(getLogTag(), "addBLECallback $t notifyNow=$notifyNow")
        bleViewSet.add(t)
        // 打印当前回调列表
        NeoLog.info(
            getLogTag(),
            "addBLECallback ${bleViewSet.size} $this currAddress=$currAddress isConnected=${isBluetoothConnected()} bluetoothClient=${mBluetoothClient}"
        )
        if (notifyNow) {
            // A blank currAddress counts as not connected even if a client reports connected.
            if (currAddress.isNotBlank() && isBluetoothConnected()) {
                NeoLog.info(
                    getLogTag(),
                    "addBLECallback notify connected to $currAddress bluetoothClient=$mBluetoothClient"
                )
                t.onConnected(currAddress)

                notifyConnected()
            } else {
                NeoLog.info(
                    getLogTag(),
                    "addBLECallback notify disconnected, currAddress=$currAddress isConnected=${isBluetoothConnected()} bluetoothClient=${mBluetoothClient}"
                )
                t.onDisconnected(currAddress)
                onDisconnectCleanup()
            }
        }
    }

    fun removeCallback(callback: T) {
        NeoLog.info(getLogTag(), "removeBLECallback ${bleViewSet.joinToString { "," }}")
        // Removes every element equal to the callback. The set holds at most one such element.
        val iterator = bleViewSet.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == callback) {
                iterator.remove()
            }
        }
        NeoLog.debug(getLogTag(), "removeBLECallback bleViewSet size ${bleViewSet.size}")
    }

    /**
     * Same permission and enable flow as startScanBluetooth, but the found devices go to the
     * bottom dialog instead of the center dialog.
     */
    @SuppressLint("MissingPermission")
    open fun startScan() {
        NeoLog.debug(getLogTag(), "[startScan] start search")
        val isAdminForceEnable: Boolean
        // Bluetooth is off: scanning requires the scan permission. Each admin-permission state
        // then either tries to enable the adapter, shows a toast and stops, or continues with the
        // adapter still off.
        if (!bluetoothAdapter.isEnabled) {
            // 蓝牙未打开，根据权限决定是否触发授权
            if (!PermissionHelper.isBluetoothScanGranted(ContextHolder.getAppContext())) {
                getStringValue(permissionRequestText).showToast()
                return
            }
            if (PermissionHelper.isBluetoothAdminDenied(ContextHolder.getAppContext())) {
                // A false return from enable() means the adapter did not turn on. The toast chosen
                // depends on whether the connect permission is granted.
                if (!bluetoothAdapter.enable()) {
                    if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                    }
                    return
                }
                isAdminForceEnable = true
            } else if (PermissionHelper.isBluetoothAdminIgnored(ContextHolder.getAppContext())) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                return
            } else if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                if (!bluetoothAdapter.enable()) {
                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    return
                }
                isAdminForceEnable = true
            } else {
                // No branch enabled the adapter, so scanning continues without forcing Bluetooth
                // on.
                isAdminForceEnable = false
            }
        } else {
            isAdminForceEnable = false // 蓝牙默认打开的，表明不是强制打开的
        }
        // Resets the search: 60 ticks, empty lists, refreshed adapter. lastSearchTime is not set
        // here, and stopScan below resets it to -1, so a search started this way never takes the
        // single-device auto-connect path.
        needShowDeviceDialog = true
        searchCounter = SEARCH_TIMEOUT_SECONDS
        stopScan()
        blueList.clear()
        mMatchedList.clear()
        deviceAdapter.notifyDataSetChanged()
        getScanner()?.startScan(scanCallbackV1, isAdminForceEnable)

        // 构建底部搜索弹窗
        val layoutView = ContextHolder.getAppContext().inflateLayout(R.layout.bluetooth_conn_search)

        // The bottom dialog is shown only when an activity is alive. It is shown through
        // builder.show(), so showBottomDialog's listeners are not attached and isBottomShowing
        // stays false. The builder is kept so the list dialog reuses it.
        val activityV3 = activity?.get()
        if (null != activityV3) {
            val dialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(activityV3)
            dialogBuilder.setView(layoutView)
            dialogBuilder.setNegativeButton(android.R.string.cancel) { di, _ ->
                stopScan()
                handler.removeMessages(MSG_SEARCH_COUNTER)
                di.dismiss()
            }
            progressDialog = dialogBuilder.show()
            updateWindowStyle()
            progressDialogBuilder = dialogBuilder
        }
        // The first search tick arrives 500 ms after the scan starts.
        sendSearchDeviceMsg(delayTime = SHORT_DELAY_MS)
    }

    open fun unbondDevice(address: String) {
        val client = mBluetoothClient
        NeoLog.debug(getLogTag(), "[BLEService] unBond address = $address  bluetoothClient?.currentDevice ${client?.address}")
        // Only the current client is unbonded, and only when its address matches. That case also
        // starts the reconnect cooldown.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            client?.also { bluetooth ->
                if (bluetooth.address == address) {
                    lastDisconnectMillis = System.currentTimeMillis()
                    bluetooth.unbondFlag = true
                    bluetooth.unbond()
                    NeoLog.debug(getLogTag(), "[BLEService] unBond address  one = $address")
                }
            }
        }
    }

    /**
     * Accepts a result whose scan record lists at least one non-null service UUID. A record with
     * no UUID list is rejected. Subclasses can override this to narrow the match.
     */
    @SuppressLint("MissingPermission")
    protected open fun filterScanResult(result: ScanResult): Boolean {
        val device = result.device
        device.address
        device.name
        val record = result.scanRecord!!
        val uuids = record.serviceUuids
        NeoLog.debug(getLogTag(), "filterScanResult: $result")
        if (uuids == null) {
            return false
        }
        // The first non-null UUID decides the result, so the remaining UUIDs are never examined.
        for (u in uuids) {
            u?.toString() ?: continue
            return true
        }

        return false
    }

    override fun onStateChanged(address: String?, type: Int, newState: Int) {
        NeoLog.debug(
            getLogTag(),
            "onConnectionStateChange $type ${BaseBluetoothClient.describeState(type)} => $newState ${BaseBluetoothClient.describeState(newState)}"
        )
        // State handling goes to the worker thread and listener notification to the main thread.
        // The two posts run on different threads, so their relative order is not fixed.
        handler.post { handleConnectionState(address, type, newState) }
        // 同时在主线程通知连接状态监听
        mainHandler.post { notifyConnectionResult(address, type, newState) }
    }

    private fun handleConnectionState(address: String?, type: Int, newState: Int) {
        processDeviceState(address ?: "", type, newState)
    }

    private fun notifyConnectionResult(address: String?, type: Int, newState: Int) {
        notifyListeners(address, type, newState)
    }

    /**
     * Starts the reconnect cooldown, re-arms the once-per-connection connect-time record, and
     * broadcasts a disconnected state for currAddress.
     */
    open fun onDisconnectCleanup() {
        hasRecordConnectTime = false
        lastDisconnectMillis = System.currentTimeMillis()
        JacketTempControlService.sendConnectStateChange(
            getDeviceType(), currAddress, false
        )
    }

    open fun onConnectingUi() {}

    open fun onConnectOverUi() {}

    open fun onBondChanged(address: String) {
    }

    open fun onAddressUpdated(address: String) {
    }

    open fun onAddressChanged(address: String) {
    }

    open fun onAddressRemoved(address: String) {
    }

    open fun onAddressCleared(address: String) {
    }

    open fun onScanStop() {
    }

    open fun onBondAction(action: String, address: String) {
    }

    open fun onBluetoothAction(action: String, address: String) {
    }

    open fun onBluetoothStateAction(action: String, address: String) {
    }

    open fun onBleAction(action: String, address: String) {
    }

    override fun onConnected(address: String) {
    }

    override fun onDisconnected(address: String) {
    }

    override fun onMtuChanged2(address: String) {}

    override fun onServiceChanged(address: String) {}

    override fun onPairingRequest(address: String) {}

    override fun onReadFailed(address: String) {}

    override fun onDataReceived(address: String) {}

    override fun onCharacteristicChanged(key: String, value: String) {}

    override fun onDescriptorWrite(key: String, value: String) {}

    override fun onCharacteristicWrite(key: String, value: String) {}

    override fun onCharacteristicRead(key: String, value: String) {}

    override fun onConnectTimeout() {}

    override fun onReconnect() {}

    override fun onScenarioChange(scenario: Long) {
    }

    /**
     * Same permission flow as startScan. Differences: the search start time is recorded, the
     * center dialog opens when showPopup is true, and a scan event is reported from the category
     * screen.
     */
    @SuppressLint("MissingPermission")
    fun startScanBluetooth(showPopup: Boolean = true) {
        NeoLog.debug(getLogTag(), "[startScanBluetooth] start search")
        val isAdminForceEnable: Boolean
        if (!bluetoothAdapter.isEnabled) {
            // 蓝牙未打开，根据权限决定是否触发授权
            if (!PermissionHelper.isBluetoothScanGranted(ContextHolder.getAppContext())) {
                getStringValue(permissionRequestText).showToast()
                return
            }
            if (PermissionHelper.isBluetoothAdminDenied(ContextHolder.getAppContext())) {
                if (!bluetoothAdapter.enable()) {
                    if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                    }
                    return
                }
                isAdminForceEnable = true
            } else if (PermissionHelper.isBluetoothAdminIgnored(ContextHolder.getAppContext())) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                return
            } else if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                if (!bluetoothAdapter.enable()) {
                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    return
                }
                isAdminForceEnable = true
            } else {
                isAdminForceEnable = false
            }
        } else {
            isAdminForceEnable = false // 蓝牙默认打开的，表明不是强制打开的
        }
        needShowDeviceDialog = true
        searchCounter = SEARCH_TIMEOUT_SECONDS
        stopScan()
        blueList.clear()
        mMatchedList.clear()
        deviceAdapter.notifyDataSetChanged()
        // This must come after stopScan, which resets lastSearchTime to -1. The single-device
        // auto-connect in checkDeviceAndShow measures its 3 s wait from this value.
        lastSearchTime = System.currentTimeMillis()  // 记录搜索开始时间
        getScanner()?.startScan(scanCallback, isAdminForceEnable)
        // 转圈圈
        if (showPopup) {
            // Builds the center dialog and its binding. Without the popup, the existing binding,
            // if any, keeps receiving updates.
            showStartView()
        }
        sendSearchDeviceMsg(delayTime = SHORT_DELAY_MS)
        // 实时上报：搜索弹窗
        if (isDeviceCategoryActivity()) {
            DeviceEventReporter.onScanEvent(getDeviceType())
        }
    }

    /**
     * Rebuilds the center dialog from scratch, dismissing any open dialogs first. It does nothing
     * when no activity is attached.
     */
    private fun showStartView() {
        val activityV3 = activity?.get()

        if (activityV3 == null) {
            NeoLog.info(getLogTag(), "no need show start view ,reason activity is null")
            return
        }

        dismissDialogs()

        // The layout choice depends on whether game keys are enabled. Both layouts must bind to
        // BleSearchDialogBinding.
        val layoutView = if (ContextHolder.getAppContext().isGameKeyEnabled()) {
            ContextHolder.getAppContext().inflateLayout(R.layout.ble_search_dialog)
        } else {
            ContextHolder.getAppContext().inflateLayout(R.layout.ble_search_dialog_v4)
        }
        val bindingDialog = BleSearchDialogBinding.bind(layoutView)
        // Shared by the cancel and close buttons. The result passed to actionListener is DONE,
        // CANCEL or CLOSE, together with the current connected state.
        val clickListener = View.OnClickListener { view ->
            var action = Action.DONE
            // Matched by the button's text. After a successful connect, processDeviceState renames
            // this button to the finish string, so tapping it then reports DONE and does not
            // unbond.
            if (view is TextView && view.text == getStringValue(R.string.cancel)) {
                action = Action.CANCEL
                unBond()
            }
            // The close button overrides the action to CLOSE, even if the text check above also
            // matched.
            if (view.id == R.id.d_close) {
                action = Action.CLOSE
            }
            stopScan()
            dismissDialogs()
            handler.removeMessages(MSG_SEARCH_COUNTER)
            actionListener?.onActionResult(isBluetoothConnected(), action)
        }

        // Passes showPopup = false so the open dialog and binding stay in place. The counter and
        // start time are still reset for the new search.
        val retryListener = View.OnClickListener {
            bindingDialog.indicator.showSearching()
            bindingDialog.statusDes.setText(R.string.do_searching)
            bindingDialog.retry?.visibility = View.GONE
            startScanBluetooth(false)
        }
        bindingDialog.retry?.setOnClickListener(retryListener)
        bindingDialog.image?.also { it.allowForceDark(false) }
        bindingDialog.retry?.also { it.allowForceDark(false) }
        bindingDialog.cancel.setOnClickListener(clickListener)
        bindingDialog.close?.setOnClickListener(clickListener)
        bindingDialog.title.setText(getDeviceType().deviceRes)
        bindingDialog.image.setImageResource(getDeviceType().getDialogImageRes())
        this@BaseBLEManagerV2.bleViewBinding = bindingDialog
        // A builder left over from an earlier show is reused until clearCenterDialog drops it.
        if (waitBuilder == null) {
            NeoLog.info(getLogTag(), "center aty $activityV3 activity $activity")
            waitBuilder = AlertDialog.Builder(activityV3)
        }
        waitBuilder?.also { builder ->
            builder.setView(layoutView)
            waitDialog = showCenterDialog(builder).also {
                it.adjustDialogLayout()
            }
        }
    }

    /**
     * The dialog cannot be closed by an outside touch. Dismiss and cancel both run
     * clearCenterDialog. If show() throws, the error is logged and the unshown dialog is still
     * returned.
     */
    private fun showCenterDialog(builder: AlertDialog.Builder): AlertDialog {
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { setCenterShowed() }
        dialog.setOnDismissListener { clearCenterDialog() }
        dialog.setOnCancelListener { clearCenterDialog() }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            NeoLog.info(getLogTag(), "activity $activity")
            NeoLog.error(getLogTag(), "show center dialog err  ${e.localizedMessage}")
        }
        return dialog
    }

    /**
     * Visible only while the center dialog binding exists. Otherwise nothing changes.
     */
    private fun showNoMatchedView() {
        NeoLog.info(getLogTag(), "show no matched view")
        runOnUiThread {
            bleViewBinding?.also {
                it.retry?.visibility = View.VISIBLE
                it.statusDes?.setText(R.string.handle_no_connectable_device)
                it.indicator?.showFail()
            }
        }
    }

    private fun checkDeviceAndShow() {
        // Deduplicated by address, in case the same device was added more than once.
        val bluetoothDeviceList = blueList.distinctBy { it.address }
        // Exactly one device with the center dialog open leads to an auto-connect attempt.
        // Anything else goes to the list path, which only opens a dialog for two or more devices.
        if (bluetoothDeviceList.size == 1 && null != bleViewBinding) {
            // 直接连接
            val timeSinceStart = System.currentTimeMillis() - lastSearchTime
            // Example: the search starts at t and one device is found at t + 1000. Ticks up to t +
            // 3000 do nothing. The first tick after that connects and resets the start time to -1,
            // so the connect happens only once.
            if (lastSearchTime != -1L && timeSinceStart > 3000) {
                lastSearchTime = -1L  // 重置时间
                val device = bluetoothDeviceList[0]
                NeoLog.info(
                    getLogTag(),
                    "checkDeviceAndShow 3秒到了 直接连接 ${device.name} ${device.address}"
                )
                stopScan()
                runOnUiThread { showConnectingUi() }
                connect(device.address)
                // 实时上报：点击按钮
                if (isDeviceCategoryActivity()) {
                    DeviceEventReporter.onDeviceClickEvent(getDeviceType(), device.address)
                }
            }
        } else {
            runOnUiThread {
                showListIfNeeded(bluetoothDeviceList)
            }
        }
    }

    private fun showConnectingUi() {
        bleViewBinding?.also {
            it.statusDes?.setText(R.string.handle_connecting)
            it.indicator?.showSearching()
        }
    }

    /**
     * The list is copied into mMatchedList on every call. needShowDeviceDialog is true at each
     * search start; the first non-empty call clears it and tries to open the list dialog, and
     * later calls only refresh the adapter.
     */
    private fun showListIfNeeded(bluetoothDeviceList: List<BluetoothDevice>) {
        if (bluetoothDeviceList.isEmpty()) {
            return
        }
        mMatchedList.clear()
        mMatchedList.addAll(bluetoothDeviceList)
        deviceAdapter.notifyDataSetChanged()
        NeoLog.debug(getLogTag(), "1 needShowDeviceDialog=$needShowDeviceDialog")
        if (needShowDeviceDialog) {
            needShowDeviceDialog = false
            NeoLog.debug(getLogTag(), "2 needShowDeviceDialog=$needShowDeviceDialog")
            showHandleListDialog()
        } else {
            deviceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Needs at least two distinct devices and a live activity. If the bottom dialog is already
     * showing, the data is refreshed instead of opening a second dialog.
     */
    @SuppressLint("MissingPermission")
    private fun showHandleListDialog() {
        NeoLog.debug(getLogTag(), "[showHandleListDialog] Bluetooth search complete, display results.")
        val allDeviceList = blueList.distinctBy { it.address }
        if (allDeviceList.size < 2) {
            NeoLog.info(
                getLogTag(), "no need show matched view ,reason size ${allDeviceList.size} "
            )
            return
        }
        val context = activity?.get()
        if (context == null) {
            NeoLog.info(getLogTag(), "no need show matched view ,reason activity is null")
            return
        }

        mMatchedList.clear()
        mMatchedList.addAll(allDeviceList)
        // Preselects the current client's address when it is connected, so the list shows which
        // device is in use.
        mMatchedList.indices.forEach {
            val device = mMatchedList.getOrNull(it)
            // This is true only for the current client's address while that client is connected.
            if (isDeviceConnected(device?.address ?: "")) {
                deviceAdapter.selectedAddress = device?.address ?: ""
            }
        }

        deviceAdapter.notifyDataSetChanged()

        if (isBottomShowing) {
            // 避免重复弹窗
            NeoLog.info(getLogTag(), "alreadyShowBottomDialog , notifyDatasetChanged")
            return
        }
        // Reuses the builder that startScan left behind, if there is one.
        if (progressDialogBuilder == null) {
            NeoLog.info(getLogTag(), "bottom aty $context activity $activity")
            progressDialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(context)
        }

        // 显示设备选择对话框
        val listView = ContextHolder.getAppContext().inflateLayout(R.layout.handle_choose_list)
        listView.findViewById<TextView>(R.id.handle_choose_text)
            .setText(getDeviceType().getConnectHintRes())
        listView.findViewById<ListView>(R.id.choose_list).apply {
            adapter = deviceAdapter
            deviceAdapter.selectedDevice = getDeviceType()
            // Tapping a row stops the scan, closes the list and connects to that row's address. A
            // missing row passes an empty string, which connect ignores.
            onItemClickListener =
                AdapterView.OnItemClickListener { _, _, i, _ ->
                    val itemValue = mMatchedList.getOrNull(i)
                    showConnectingUi()
                    stopScan()
                    dismissBottomDialog()
                    connect(itemValue?.address ?: "")
                    // 实时上报：点击按钮
                    if (isDeviceCategoryActivity()) {
                        DeviceEventReporter.onDeviceClickEvent(getDeviceType(), itemValue?.address ?: "")
                    }
                }
        }
        progressDialogBuilder?.also { builder ->
            builder.setView(listView)
            // Cancelling the list stops both countdowns and the scan.
            builder.setNegativeButton(android.R.string.cancel) { _, _ ->
                handler.removeMessages(MSG_SEARCH_COUNTER)
                handler.removeMessages(MSG_CONNECT_OVER)
                stopScan()
                dismissBottomDialog()
            }
            progressDialog = showBottomDialog(builder)
            updateWindowStyle()
        }
    }

    private fun showBottomDialog(builder: NubiaAlertDialog.NubiaAlertDialogBuilder): NubiaAlertDialog {
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { setBottomShowed() }
        dialog.setOnDismissListener { clearBottomDialog() }
        dialog.setOnCancelListener { clearBottomDialog() }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            NeoLog.info(getLogTag(), "activity $activity  ")
            NeoLog.error(getLogTag(), "show bottom dialog err  ${e.localizedMessage}")
        }
        return dialog
    }

    /**
     * Replaces any pending tick, so restarting a search never runs two countdowns at once.
     */
    private fun sendSearchDeviceMsg(delayTime: Long) {
        NeoLog.info(getLogTag(), "sendSearchDeviceMsg SEARCH_COUNTER ")
        handler.removeMessages(MSG_SEARCH_COUNTER)
        handler.obtainMessage().also {
            it.what = MSG_SEARCH_COUNTER
            handler.sendMessageDelayed(it, delayTime)
        }
    }

    private fun sendConnectOverDelayed(delayTime: Long) {
        // This schedules only while connectOverTime is above zero. A count of zero or below leaves
        // any pending MSG_CONNECT_OVER untouched.
        if (connectOverTime > 0) {
            handler.removeMessages(MSG_CONNECT_OVER)
            handler.obtainMessage().also {
                it.what = MSG_CONNECT_OVER
                handler.sendMessageDelayed(it, delayTime)
            }
        }
    }

    /**
     * Removes the search tick first, so the search neither ends nor refreshes the list during the
     * connect. The adapter marks the address as selected. stopScan clears the found lists.
     * currAddress is set before connectClient so later state handling matches this address.
     */
    private fun performConnect(address: String) {
        handler.removeMessages(MSG_SEARCH_COUNTER)
        NeoLog.info(getLogTag(), "performConnect: removeMessage SEARCH_COUNTER")
        runOnUiThread {
            deviceAdapter.selectedAddress = address
            deviceAdapter.notifyDataSetChanged()
        }
        NeoLog.debug(getLogTag(), "performConnect: do connect address[$address]")
        stopScan()
        setCurrAddress(address)
        connectClient(address)
    }

    /**
     * Reuses the current client when its address matches. Otherwise that client is disconnected
     * and dropped, and createClient builds a new one. If createClient returns null, no connect
     * happens.
     */
    open fun connectClient(address: String) {
        NeoLog.debug(getLogTag(), "connect  address = $address")
        mBluetoothClient?.also { bluetoothClient ->
            if (bluetoothClient.address != address) {
                NeoLog.info(getLogTag(), "connect client address not match, reset ")
                bluetoothClient.disconnect()
                mBluetoothClient = null
            }
        }
        if (mBluetoothClient == null) {
            mBluetoothClient = createClient(address)
            NeoLog.debug(getLogTag(), "create address[$address] connect client $mBluetoothClient")
        }
        mBluetoothClient?.connect()
    }

    abstract fun createClient(address: String): C?

    open suspend fun isDeviceAccepted(device: BluetoothDevice): Boolean {
        return true
    }

    // 尝试重连
    fun tryReconnect(address: String, delay: Long = 2000L) {
        // Replaces any pending reconnect, so only the latest address and delay take effect.
        if (handler.hasMessages(MSG_RECONNECT)) {
            handler.removeMessages(MSG_RECONNECT)
        }

        val message = Message.obtain()
        message.what = MSG_RECONNECT
        message.obj = address
        handler.sendMessageDelayed(message, delay)
    }

    /**
     * Also resets lastSearchTime and clears blueList at once and mMatchedList on the UI thread.
     * Callers such as performConnect and the last search tick rely on this clearing. The scanner
     * is stopped only if it reports scanning.
     */
    open fun stopScan() {
        lastSearchTime = -1L
        blueList.clear()
        runOnUiThread {
            mMatchedList.clear()
            deviceAdapter.notifyDataSetChanged()
        }
        if (getScanner()?.isScanning() == true) {
            getScanner()?.stopScan()
        }
    }

    /**
     * Unlike stopScan, this leaves the found lists and the search start time untouched.
     */
    fun stopScanIfRunning() {
        if (getScanner()?.isScanning() == true) {
            getScanner()?.stopScan()
        }
    }

    /**
     * Posted to the UI thread because the adapter backs a ListView.
     */
    fun clearCurrent() {
        runOnUiThread {
            deviceAdapter.selectedAddress = ""
            deviceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A connected broadcast is sent on every call, but the connect time is recorded only on the
     * first call since the last disconnect cleanup.
     */
    open fun notifyConnected() {
        JacketTempControlService.sendConnectStateChange(
            getDeviceType(), currAddress, true
        )
        if (!hasRecordConnectTime) {
            hasRecordConnectTime = true
            AllDeviceManager.updateDeviceConnectTime(getDeviceType(), currAddress)
        }
    }

    /**
     * 温控状态
     */
    open fun notifyTempControl(isMonitor: Boolean) {
        JacketTempControlService.sendTempControlChange(
            getDeviceType(), currAddress, isMonitor
        )
    }

    /**
     * Usually called on the worker thread from onStateChanged. Each recognised state code selects
     * one branch, and other codes are ignored.
     */
    fun processDeviceState(address: String, type: Int = -1, newState: Int) {
        NeoLog.debug(getLogTag(), "processDeviceState state change: $newState")
        when (newState) {
            // Code 0 is handled as connected. Pending reconnect, search and connect-over messages
            // are cancelled, so neither a search end nor a connect-over failure follows a success.
            0 -> {
                NeoLog.info(
                    getLogTag(),
                    "processDeviceState address connected, address=$address, oldCurrAddress=$currAddress"
                )
                // Failures reported after a success show no toast until connect is called again,
                // because connect sets the flag afresh.
                connectFailToast = false
                handler.removeMessages(MSG_RECONNECT)
                handler.removeMessages(MSG_SEARCH_COUNTER)
                NeoLog.info(getLogTag(), "processDeviceState connected removeMessage SEARCH_COUNTER")
                handler.removeMessages(MSG_CONNECT_OVER)
                runOnUiThread {
                    deviceAdapter.notifyDataSetChanged()
                    setCurrAddress(address)
                    NeoLog.info(
                        getLogTag(),
                        "processDeviceState updated currAddress to $address, bleViewSet size=${bleViewSet.size}"
                    )
                    // A snapshot is iterated, so callbacks may add or remove themselves during
                    // notification. notifyConnected runs once per callback, and its
                    // once-per-connection guard limits only the connect-time record.
                    val callbacks = bleViewSet.toList()
                    callbacks.forEach { callback ->
                        NeoLog.info(
                            getLogTag(), "processDeviceState notifying callback: $callback"
                        )
                        callback.onConnected(address)
                        NeoLog.info(getLogTag(), "BLECallback ${callbacks.joinToString { "," }}")
                        notifyConnected()
                    }
                    bleViewBinding?.also {
                        it.statusDes?.setText(R.string.add_device_success)
                        // 播放成功动画
                        it.indicator?.showSuccess()
                        // Renaming the cancel button changes what its click reports. See
                        // showStartView.
                        it.cancel?.setText(R.string.finish)
                        it.retry?.visibility = View.GONE
                    }
                    // 实时上报：搜索弹窗-连接成功
                    if (null != bleViewBinding && isDeviceCategoryActivity()) {
                        // Reported only when the center dialog is open and the category screen is
                        // attached.
                        DeviceEventReporter.onSuccessEvent(
                            getDeviceType(), currAddress
                        )
                    }
                }
            }

            // Code 1: if the adapter already has a selection, the search tick is stopped and the
            // selection moves to this address. The dialog shows the connecting state in every
            // case.
            1 -> {
                if (deviceAdapter.selectedAddress.isNotEmpty()) {
                    handler.removeMessages(MSG_SEARCH_COUNTER)
                    NeoLog.info(getLogTag(), "processDeviceState connecting removeMessage SEARCH_COUNTER")
                    runOnUiThread {
                        deviceAdapter.selectedAddress = address
                        deviceAdapter.notifyDataSetChanged()
                        onConnectingUi()
                    }
                }
                runOnUiThread {
                    showConnectingUi()
                }
            }

            // Code 3 applies only to the current address, so a failure from another device leaves
            // the state and UI alone.
            3 -> {
                if (currAddress == address) {
                    handler.removeMessages(MSG_CONNECT_OVER)
                    runOnUiThread {
                        val context = activity?.get()
                        if (connectFailToast && context != null) {
                            getStringValue(R.string.connect_device_failed).showToast(Toast.LENGTH_LONG)
                        }
                        deviceAdapter.clearSelectedAddress()
                        deviceAdapter.notifyDataSetChanged()
                        // Sets the disconnected flag for this manager's jacket type. Other device
                        // types set nothing.
                        when (getDeviceType()) {
                            Device.JACKET3 -> JacketConnectState.setJacket3Disconnected(true)
                            Device.JACKET2 -> JacketConnectState.setJacket2Disconnected(true)
                            Device.JACKET -> JacketConnectState.setJacketDisconnected(true)
                            else -> {}
                        }
                        bleViewSet.forEach { callback ->
                            callback.onDisconnected(address)
                        }
                        // Starts the reconnect cooldown, so a retry right after the failure waits
                        // up to 3 s.
                        onDisconnectCleanup()

                        // 实时上报：搜索弹窗-连接失败
                        if (null != bleViewBinding && isDeviceCategoryActivity()) {
                            DeviceEventReporter.onFailEvent(
                                getDeviceType(), currAddress
                            )
                        }
                        bleViewBinding?.also {
                            it.statusDes?.setText(R.string.search_connect_device_failed)
                            it.indicator?.showFail()
                            it.retry?.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Code 4 starts the 30-tick connect-over countdown, 1 s per tick, and shows the
            // waiting UI.
            4 -> {
                connectOverTime = 30
                sendConnectOverDelayed(SEARCH_INTERVAL_MS)
                runOnUiThread {
                    showConnectOverUi()
                }
            }
        }
    }

    /**
     * Refreshes the list and, inside the jacket activities, shows the waiting-for-binding toast
     * before the subclass hook runs.
     */
    private fun showConnectOverUi() {
        deviceAdapter.notifyDataSetChanged()
        if (isJacketActivity()) {
            getStringValue(R.string.handle_waiting_for_binding).showToast()
        }
        onConnectOverUi()
    }
}
