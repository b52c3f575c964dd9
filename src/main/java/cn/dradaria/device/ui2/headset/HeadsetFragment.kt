/*
 * An abstract base fragment for a headset device page. Subclasses supply the device and bind the
 * views; this class drives connection state, battery display, Bluetooth enabling and the auto-show
 * setting. It listens to a HeadsetManager for connect and disconnect events and collects a battery
 * flow from HeadsetRepository. Clicks run through a Bluetooth-enable flow that uses an
 * activity-result launcher, or through a notification-permission request. The order matters:
 * onAttach sets the address before the manager is built, onCreate registers the launcher, and
 * onViewCreated binds views before they are used.
 */
package cn.dradaria.device.ui2.headset

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.view.ActionBar
import cn.dradaria.commonui.widget.NubiaSwitch
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository.getAutoStateFlow
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository
import cn.dradaria.device.bluetooth.headset.utils.CaltaVoChecker
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.caltavo.BatteryInfo
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.NetworkUtils
import kotlinx.coroutines.launch

/**
 * 耳机公共页面
 * 负责处理蓝牙耳机的公共逻辑，包括连接状态管理、自动显示设置、蓝牙权限处理等
 *
 */
abstract class HeadsetFragment : BaseFragment(), ConnectionStateListener {
    /**
     * Shown while the headset is disconnected and hidden while it is connected, by
     * refreshViewConnectState.
     */
    protected var disconnectedLayout: LinearLayout? = null
    /** 连接按钮 */
    protected var connectButton: View? = null
    /** 断开连接按钮 */
    protected var disconnectButton: View? = null
    
    /** 标题栏（子类实现） */
    protected var actionBar: ActionBar? = null
    
    /** 自动显示提示文本（子类实现） */
    protected var hintText: TextView? = null
    
    /** 设置布局容器（用于显示/隐藏自动显示设置区域，子类实现） */
    protected var settingsLayout: LinearLayout? = null
    
    /** 自动显示开关（子类实现） */
    protected var autoShowSwitch: NubiaSwitch? = null
    
    /** Unity 3D背景视图（子类实现，可选） */
    protected var unityView: View? = null
    
    /** 抽象方法：子类必须提供设备类型 */
    abstract val device: Device
    
    /** Activity Result API Launcher，用于处理蓝牙权限请求 */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    
    /** 蓝牙开启后的回调，用于执行需要蓝牙权限的操作 */
    private lateinit var onOpenBluetooth: () -> Unit
    
    /** 当前设备的物理地址 */
    protected var deviceAddress: String = ""
    
    /** 耳机管理器，负责与耳机的连接和通信 */
    protected val headsetManager: HeadsetManager by lazy {
        // The lazy value is computed once, on first access, with whatever deviceAddress holds at
        // that moment. The first access is in onAttach, right after the address is read, so the
        // address must be set before this runs.
        AllDeviceManager.obtainHeadsetManager(device, deviceAddress)
    }

    /** 设备名称，懒加载 */
    protected val deviceName: String by lazy { getStringValue(device.deviceRes) }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If there are no arguments or no address key, the address falls back to an empty string.
        deviceAddress = arguments?.getString("K_ADDRESS", "") ?: ""
        NeoLog.info(logTag, "headsetManager ${headsetManager.hashCode()}");
        // This registration is undone only in onDestroy.
        headsetManager.addStateListener(this)
    }

    //////监听区域
    override fun onStart() {
        super.onStart()
        headsetManager.addStateListener(this);
        // The listener reports only later changes: the current state is shown now.
        refreshViewConnectState(headsetManager.isHeadsetConnected())
    }


    override fun onStop() {
        super.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener added in onAttach and onStart, so state callbacks stop once
        // the fragment is destroyed.
        headsetManager.removeStateListener(this);
    }
    override fun onDetach() {
        super.onDetach()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 注册 Activity Result 回调，用于 接收权限返回
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onBluetoothResult(result) }

        // onAttach sets deviceAddress before onCreate, so the flow is obtained for the real
        // address. launchWhenStarted suspends collection while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            HeadsetRepository.getBatteryFlow(deviceAddress).collect {battery->
                NeoLog.info(logTag, "battery ${battery}")
                // Null values are skipped. The first non-null battery value is shown, and the
                // battery query started by refreshHeadsetState is stopped.
                if (battery!=null){
                    // The connected flag is read when each value arrives, not when collection
                    // starts.
                    showBatteryInfo(headsetManager.isHeadsetConnected(), battery)
                    headsetManager.stopQueryBattery()
                }

            }
        }
    }

    /**
     * bindViews must run before anything else here, because unityView and the buttons are assigned
     * only inside it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 绑定 UI 控件
        bindViews()
        // With no Unity view bound, no lifecycle observer is added.
        unityView?.let {
            // 添加 UnityViewHelper 观察者，自动管理 Fragment 和 Activity 生命周期
            lifecycle.addObserver(UnityViewHelper(it, device, deviceName))
        }
        // 初始化标题栏
        initActionBar()
        // 初始化自动显示提示文本
        updateAutoShowHint()

        // 设置按钮点击事件
        connectButton?.setOnClickListener { onConnectClick(it) }
        // Any view that a subclass leaves null gets no click listener.
        disconnectButton?.setOnClickListener { onDisconnectClick(it) }
        autoShowSwitch?.setOnClickListener { onAutoShowSwitchClick(it) }
    }

      //////耳机状态回调
    override fun onConnected(address: String) {
        NeoLog.info(logTag, "onConnected $address")
        // 连接成功，刷新 UI
        refreshViewConnectState(true)

    }

    override fun onDisconnected(address: String) {
        NeoLog.info(logTag, "onDisconnected $address")
        // 连接断开，刷新 UI
        refreshViewConnectState(false)
    }

    /**
     * These listener callbacks do nothing here; only onConnected and onDisconnected change the UI.
     */
    override fun onServiceChanged(address: String) {

    }

    override fun onMtuChanged2(address: String) {

    }

    override fun onReadFailed(address: String) {

    }

    override fun onDataReceived(address: String) {
    }

    override fun onPairingRequest(address: String) {
    }



       //////公共函数
    /**
     * 绑定 UI 控件，由子类实现具体的控件绑定逻辑
     */
    abstract fun bindViews()
    
    /**
     * 显示电池信息（由子类实现）
     * @param connect 是否已连接
     * @param batteryInfo 电池信息对象，包含左耳、右耳、充电仓电量等信息
     */
    abstract fun showBatteryInfo(connect: Boolean, batteryInfo: BatteryInfo?)
    
    /**
     * 初始化标题栏
     * 设置标题为设备名称，并绑定返回按钮点击事件
     */
    private fun initActionBar() {
        // The title is the resolved device name, and tapping back routes to onBackPressedHost.
        actionBar?.setTitleWithBack(deviceName) { onActionBarClick(it) }
    }

    /**
     * 标题栏返回按钮点击回调
     * 调用 BaseFragment 的返回处理方法
     */
    private fun onActionBarClick(view: View) {
        onBackPressedHost()
    }

    /**
     * 更新自动显示提示文本
     * 根据配置控制设置区域的显示，并为提示文本末尾的链接部分添加点击事件
     * 点击后会打开说明页面
     */
    private fun updateAutoShowHint() {
        // The auto-show settings area is hidden when CaltaVo is installed or when the internal or
        // feature check passes; otherwise it is visible.
        settingsLayout?.visibility = if (CaltaVoChecker.isCaltaVoInstalled() || CommonUtil.isInternalOrFeatureEnabled()) View.GONE else View.VISIBLE
        hintText?.apply {
            // 拼接提示文本与可点击的设置链接文本
            val part1 = getString(R.string.auto_show_dialog_hint)
            val part2 = getString(R.string.look_set_auto_show_setting)

            val text = "$part1$part2"
            val spannable = text
            // The link span covers part2's position in the joined text. For example, if part1 has
            // 10 characters and part2 has 4, the span runs from 10 to 14, provided part2's text
            // does not also occur inside part1.
            val start = text.indexOf(part2)
            val end = start + part2.length
            // 使用 SpannableStringBuilder 处理可点击的文本部分
            val builder = SpannableStringBuilder(spannable).apply {
                // 设置蓝色文本颜色
                setSpan(
                    ForegroundColorSpan(this@HeadsetFragment.resources.getColor(R.color.blue_link)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 设置点击事件，打开说明页面
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // The event is reported and the page opened only when there is network
                        // connectivity; otherwise a no-network toast is shown.
                        if (NetworkUtils.isNetworkConnected(this@HeadsetFragment.context)) {
                            DeviceEventReporter.reportEarphDialogGuide(device, deviceAddress)
                            WebViewNavigator.openWebPage(
                                requireActivity(), R.string.app_always_on_setting,
                                "https://help.example/agreement/explain_cn.html"
                            )
                        } else {
                            Toast.makeText(this@HeadsetFragment.context, R.string.upgrade_no_network, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // This removes the underline that ClickableSpan draws by default, leaving
                        // only the blue colour span.
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setText(builder)
            // A transparent highlight keeps a coloured background from flashing over the link when
            // it is tapped.
            setHighlightColor(this@HeadsetFragment.resources.getColor(R.color.dv_transparent))
            // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
    
    /**
     * 确保蓝牙已开启
     * @param onEnabled 蓝牙开启后的回调
     * 如果蓝牙已开启，直接执行回调；否则请求用户开启蓝牙
     */
    private fun ensureBluetoothEnabled(onEnabled: () -> Unit) {
        // The extension picks which callback runs. onGranted runs the action at once. onOpen goes
        // through the system enable request, so the action runs only after a RESULT_OK.
        requireActivity().openBluetoothWithCallbacks(
            onGranted = onEnabled,
            onOpen = {
                requestEnableBluetooth(onEnabled)
            }
        )
    }
    
    /**
     * 请求开启蓝牙
     * @param callback 蓝牙开启后的回调
     * 保存回调并启动系统蓝牙开启请求
     */
    private fun requestEnableBluetooth(callback: () -> Unit) {
        // The callback must be stored before launching, because the result arrives later in
        // onBluetoothResult, which invokes this lateinit field. A newer request replaces a pending
        // one.
        onOpenBluetooth = callback
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        permissionLauncher.launch(intent)
    }
    
    /**
     * 蓝牙开启结果回调
     * @param result 蓝牙开启请求的结果
     * 如果用户同意开启蓝牙，执行之前保存的回调；否则显示提示信息
     */
    private fun onBluetoothResult(result: ActivityResult) {
        // On RESULT_OK the stored action runs. Any other result shows a toast: a generic failure
        // message if Bluetooth admin is allowed, otherwise a permission message.
        if (result.resultCode == Activity.RESULT_OK) {
            onOpenBluetooth.invoke()
        } else {
            // 根据蓝牙权限状态显示不同的错误提示
            val manager = ContextHolder.getAppContext()
            if (PermissionHelper.isBluetoothAdminAllowed(manager)) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
            } else {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
            }
        }
    }

    /**
     * 连接按钮点击事件处理
     * @param view 被点击的视图
     * 已连接时只刷新视图；否则先确保蓝牙已开启，再对当前设备执行操作
     */
    private fun onConnectClick(view: View) {
        // When already connected, no click event is reported and no connection is requested; the
        // view and battery are just refreshed.
        val connected = headsetManager.isHeadsetConnected()
        if (connected) {
            NeoLog.info(logTag, " already connected ,refresh view")
            refreshViewConnectState(connected)
            updateBatteryInfo(connected)
            return
        }
        // The connect click is reported with an empty string, not the device address.
        DeviceEventReporter.reportConnectClick(device, "")
        // 确保蓝牙已开启，然后执行操作
        ensureBluetoothEnabled {
            // The toast is shown right after the request, not after it succeeds; the UI switches
            // later through onConnected.
            headsetManager.requestConnect(deviceAddress)
            getStringValue(R.string.headset_hang_toast).showToast()
        }
    }

    /**
     * 断开连接按钮点击事件处理
     * @param view 被点击的视图
     * 断开当前设备的连接
     */
    private fun onDisconnectClick(view: View) {
        // The UI is not changed here; it updates when onDisconnected is received.
        headsetManager.disconnectHeadset()
        DeviceEventReporter.reportDisconnectClick(device,deviceAddress)
    }

    /**
     * 自动显示开关点击事件处理
     * @param view 被点击的视图
     * 检查通知权限，如果开启开关需要请求通知权限
     */
    private fun onAutoShowSwitchClick(view: View) {
        // The switch has already toggled when the click arrives, so this is the new state. A
        // missing switch counts as off, which applies the setting at once.
        val isChecked = autoShowSwitch?.isChecked ?: false
        if (isChecked) {
            // 开启时需要请求通知权限
            PermissionDialogHelper.requestNotificationPermission(requireActivity(), AutoShowPermissionCallback(this, isChecked))
        } else {
            // 关闭时直接应用设置
            switchDialogShow(isChecked)
        }
    }
    
    /**
     * When connected with a cached value, that value is shown. When connected with none, a battery
     * query starts and null is shown until the collector in onCreate receives a value. When
     * disconnected, null is shown.
     */
    private fun updateBatteryInfo(isConnect: Boolean){
        if (isConnect) {
         // Reading value takes the current battery without collecting or suspending.
         val  batteryInfo = HeadsetRepository.getBatteryFlow(deviceAddress).value
            if (batteryInfo==null){
                refreshHeadsetState()
            }
            showBatteryInfo(isConnect, batteryInfo)

        } else {
            showBatteryInfo(isConnect,null)
        }
    }

    /**
     * 应用自动显示设置
     * @param auto 是否允许自动显示
     * 保存到配置中，并在需要时同步到耳机管理器
     */
    private fun switchDialogShow(auto: Boolean) {
        NeoLog.info(logTag, "auto $auto")
        // The new state is emitted in a coroutine, so it may finish after the lines below have
        // already run.
        lifecycleScope.launch {
            device.getAutoStateFlow().emit(auto)
        }
        // With CaltaVo supported, only the stored auto state changes: the manager is not told and
        // no event is reported.
        if (CommonUtil.isCaltaVoSupported()) {
            return
        }
        headsetManager.setAutoConnect(auto)
        DeviceEventReporter.reportEarphDialog(
            device, deviceAddress, auto
        )
    }


    /**
     * 权限请求回调类
     * 处理通知权限请求的结果（授予、拒绝、取消）
     */
    private class AutoShowPermissionCallback(
        private val fragment: HeadsetFragment,
        private val isChecked: Boolean,
    ) : PermissionCallback {
        /**
         * 权限授予成功
         * 应用自动显示设置
         */
        override fun onGranted() {
            // onDenied and onCancel also apply the setting, so the permission result never blocks
            // it. isChecked is always true here, because only the switch-on path creates this
            // callback.
            fragment.switchDialogShow(isChecked)
        }

        /**
         * 权限被拒绝
         * @param dinnedPermissions 被拒绝的权限列表
         * 无论权限是否授予，都应用自动显示设置
         */
        override fun onDenied(dinnedPermissions: Array<String>) {
            // 即使权限被拒绝，也可以设置自动显示开关
            fragment.switchDialogShow(isChecked)
        }

        /**
         * 权限请求被取消
         * 无论权限是否授予，都应用自动显示设置
         */
        override fun onCancel() {
            // 取消时仍然应用自动显示设置
            fragment.switchDialogShow(isChecked)
        }
    }
    /**
     * 刷新连接状态视图
     * @param isConn 是否已连接
     * 根据连接状态更新电池信息与 UI：
     * - 未连接：显示未连接布局和"连接"按钮
     * - 已连接：显示"断开连接"按钮
     */
    private fun refreshViewConnectState(isConn: Boolean) {
        // Running in lifecycleScope keeps these view changes on the main thread, even when
        // connection callbacks arrive from elsewhere.
        lifecycleScope.launch {
            // A null connectButton means the views are not bound yet, so the battery display and
            // visibility are both left alone.
            if (connectButton == null) return@launch
            updateBatteryInfo(isConn)
            when {
                !isConn -> {
                    // 未连接状态
                    disconnectedLayout?.visibility = View.VISIBLE
                    connectButton?.visibility = View.VISIBLE
                    disconnectButton?.visibility = View.GONE
                }
                else -> {
                    // 已连接状态
                    disconnectedLayout?.visibility = View.GONE
                    connectButton?.visibility = View.GONE
                    disconnectButton?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 刷新设备状态
     * 调用 HeadsetManager 开始查询电池信息
     */
    private fun refreshHeadsetState() {
        // The query keeps running until the battery collector in onCreate gets a non-null value
        // and calls stopQueryBattery.
        headsetManager.startQueryBattery()
    }
}
