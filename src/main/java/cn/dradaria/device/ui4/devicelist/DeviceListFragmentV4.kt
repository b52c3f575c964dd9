/*
 * Shows the user's matched devices as a grid, with full-width banner and title rows, and routes
 * taps to each device's own page. Each time the fragment reaches STARTED, it reads the matched
 * devices from AllDeviceManager, drops fake ones, and hands them to DeviceFragmentViewModel, then
 * requests a banner. The view model's showList LiveData then fills the shared items list, which
 * the adapter reads, and headset BLE services are started for supported devices. Actions that may
 * need Bluetooth go through checkPermissionAndExecute, which can park the action in
 * onOpenBluetooth until the system enable-Bluetooth result arrives. The ConnectObservable state is
 * set true in onCreate and set false in onStop or when the fragment is reported invisible.
 */
package cn.dradaria.device.ui4.devicelist

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.R as BaseRes
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.HeadsetBLEService
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.headset.utils.CaltaVoChecker
import cn.dradaria.device.databinding.DeviceListBinding2
import cn.dradaria.device.entity.ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.HomeDevice
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.ui4.GridSpacingItemDecorationEx
import cn.dradaria.device.ui4.devicelist.adapter.DeviceGridViewAdapter
import cn.dradaria.device.ui4.viewmodel.CtaViewModel
import cn.dradaria.device.ui4.viewmodel.DeviceFragmentViewModel
import cn.dradaria.device.utils.openBH4010
import cn.dradaria.device.utils.openBH4028
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openChargeV3
import cn.dradaria.device.utils.openDeviceCategory
import cn.dradaria.device.utils.openDoubleHandleV4
import cn.dradaria.device.utils.openG8HandleV4
import cn.dradaria.device.utils.openGHandleV4
import cn.dradaria.device.utils.openHangHeadsetV3
import cn.dradaria.device.utils.openJacket2V3
import cn.dradaria.device.utils.openJacket3V3
import cn.dradaria.device.utils.openJacket4V3
import cn.dradaria.device.utils.openJacket5LiteV3
import cn.dradaria.device.utils.openJacket5V3
import cn.dradaria.device.utils.openJacket6ProPlusV3
import cn.dradaria.device.utils.openJacket6ProV3
import cn.dradaria.device.utils.openJacket6V3
import cn.dradaria.device.utils.openJacket8ProV3
import cn.dradaria.device.utils.openJacketV3
import cn.dradaria.device.utils.openKeyboardV3
import cn.dradaria.device.utils.openLowDelayHeadset
import cn.dradaria.device.utils.openMouseV3
import cn.dradaria.device.utils.openPA3132HandleV4
import cn.dradaria.device.utils.openPA3138HandleV4
import cn.dradaria.device.utils.openPA3142HandleV4
import cn.dradaria.device.utils.openPA3251HandleV4
import cn.dradaria.device.utils.openPeldeTraBox2
import cn.dradaria.device.utils.openScreenV3
import cn.dradaria.device.utils.openAutoBotsHeadset
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Device grid page; the adapter, the permission launcher and the observers are all wired in
 * onCreate, before any view exists.
 */
class DeviceListFragmentV4 : BaseFragment() {
    private lateinit var binding: DeviceListBinding2
    /**
     * True only between onResume and onPause.
     */
    private var isPageResumed = false
    /**
     * Appending hashCode() keeps log lines from separate instances of this fragment apart.
     */
    override var logTag = "DeviceListFragmentV4 ${hashCode()}"

    // 使用 ViewModel
    private val viewModel: DeviceFragmentViewModel by viewModels()
    /**
     * Scoped to the host activity, so its showDialog value is shared with the activity and any
     * sibling fragments that use the same view model.
     */
    private val activityViewModel: CtaViewModel by activityViewModels()


    // 数据列表
    private val items = ArrayList<Any>()

    /**
     * Built during construction with bound function references, so clicks reach this fragment's
     * private handlers. The listener properties set in onCreate are cleared again in onDestroy.
     */
    private val deviceAdapter = DeviceGridViewAdapter(
        items,
        this,
        ::onItemClick,
        ::onItemDelClick,
        ::onAddDeviceClick,
        ::onCloseBannerClick
    )

    /**
     * Resolved lazily on the first isBluetoothEnabled call; it stays null when the Bluetooth
     * system service or its adapter is missing.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy { getDefaultBluetoothAdapter() }
    /**
     * Must be assigned before permissionLauncher is launched, because onBluetoothEnableResult
     * calls it on RESULT_OK. checkPermissionAndExecute assigns it just before launching.
     */
    private lateinit var onOpenBluetooth: () -> Unit
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment is started.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * 获取默认蓝牙适配器（可能为 null）
     */
    private fun getDefaultBluetoothAdapter(): BluetoothAdapter? {
        val context = ContextHolder.getContext()
        // The nullable cast turns a missing Bluetooth service into a null adapter rather than a
        // crash.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter
    }

    /**
     * 检查蓝牙是否开启
     */
    private fun isBluetoothEnabled(): Boolean {
        // A device with no Bluetooth adapter is treated the same as one with Bluetooth switched
        // off.
        return bluetoothAdapter?.isEnabled ?: false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NeoLog.info(logTag, "onConfigurationChanged")
    }

    /**
     * 获取指定位置的项目
     */
    private fun getItem(position: Int): Any? {
        // Returns null for stale or out-of-range positions instead of throwing.
        return items.getOrNull(position)
    }

    companion object {
        fun newInstance() = DeviceListFragmentV4()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching to the container; the returned root is attached by the base
        // fragment.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_device_list4, container, false
        )
        // Binding to the view lifecycle stops LiveData-driven bindings when the view is destroyed,
        // even though the fragment itself may live on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        // Applies the pending viewModel binding right away rather than on the next frame.
        binding.executePendingBindings()

    }

    /**
     * 根据方向获取网格列数
     * 横屏：4列，竖屏：2列
     */
    private fun getSpanCount(): Int {
        // For example, a landscape device yields 4 columns, so a row holds four device cards;
        // portrait yields 2.
        return if (requireContext().isLandscape()) 4 else 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edit-mode toggles from the adapter are gated by the same Bluetooth and permission check
        // used elsewhere.
        deviceAdapter.onEditToggleListener = { needsBluetooth, callback ->
            checkPermissionAndExecute(needsBluetooth, callback)
        }
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onBluetoothEnableResult(result)
        }

        // Observed with the fragment as owner, not the view, so each list update replaces items
        // and rebinds the adapter while the fragment is at least STARTED.
        viewModel.showList.observe(this) {
            updateDeviceList(it)
        }
        lifecycleScope.launch {
            // This block runs again each time the fragment returns to STARTED and is cancelled
            // when it stops, so the device list is reloaded on every return to this page.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NeoLog.info(
                    logTag,
                    "repeatOnLifecycle1 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}"
                )
                // The two log lines record the thread before and after switching to the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    NeoLog.info(
                        logTag,
                        "repeatOnLifecycle2 ${Lifecycle.State.STARTED} ${Thread.currentThread().name}"
                    )
                    // Example: three matched devices, one of them fake, give two HomeDevice
                    // entries to show.
                    val showDevices = AllDeviceManager.getMatchedDevices().map {
                        HomeDevice(device = it)
                    }.filter { homeDevice ->
                        !with(AllDeviceManager) { homeDevice.isFakeDevice() }
                    }
                    // The devices are pushed first, then the banner is requested.
                    viewModel.updateDevices(showDevices)
                    viewModel.requestBanner()

                }
            }
        }

        // 监听是否是CTA的通知
        activityViewModel.showDialog.observe(this) {
            // The CTA dialog state decides whether a banner is requested; see onCtaAgreed.
            onCtaAgreed(it)
        }

        // onCreate is the only shown place that sets this to true; onStop and
        // setUserVisibleHint(false) set it to false.
        ConnectObservable.getConnectState().value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter callbacks set on it, including those assigned elsewhere such as
        // onEditDoneListener.
        deviceAdapter.onEditToggleListener = null
        deviceAdapter.onEditDoneListener = null
        deviceAdapter.onItemClickListener = null
        deviceAdapter.onAddDeviceClickListener = null
        deviceAdapter.onBannerClickListener = null

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        NeoLog.info(logTag, "onHiddenChanged $hidden")
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }


    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
        // Pairs with onResume so the flag tracks the resumed window.
        isPageResumed = false
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        NeoLog.info(logTag, "onResume")
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        NeoLog.info(logTag, "onStop")
        // Marks the connection state as inactive once the page stops.
        ConnectObservable.getConnectState().value = false

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        NeoLog.info(logTag, "setUserVisibleHint $isVisibleToUser")
        // Only the hidden case changes the connection state; becoming visible leaves it as it is.
        if (!isVisibleToUser){
            ConnectObservable.getConnectState().value = false
        }
    }

    fun onNoOp() {

    }

    /**
     * 配置RecyclerView的布局和适配器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // The column count is read once, when the view is set up. onConfigurationChanged only
            // logs, so the grid keeps this count until the view is created again.
            val spanCount = getSpanCount()
            val gridLayoutManager = GridLayoutManager(context, spanCount)

            // Mirror-cast, title and banner rows take the full row width, and every other item
            // takes one cell. For example, with 4 columns a banner fills all 4 cells and a device
            // card fills 1.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (deviceAdapter.getItemViewType(position)) {
                        DeviceGridViewAdapter.Companion.ItemType.MIRROR_CAST.ordinal -> spanCount
                        DeviceGridViewAdapter.Companion.ItemType.DEVICE_TITLE.ordinal -> spanCount
                        DeviceGridViewAdapter.Companion.ItemType.BANNER.ordinal -> spanCount
                        else -> 1
                    }
                }
            }
            layoutManager = gridLayoutManager

            // 添加间距装饰
            val spacingPx = dpToPx(12f, context)
            addItemDecoration(
                GridSpacingItemDecorationEx(
                    spanCount,
                    spacingPx,
                    false
                )
            )

            this.adapter = deviceAdapter
        }
    }


    private fun onBluetoothEnableResult(result: ActivityResult) {
        // RESULT_OK runs the action stored in onOpenBluetooth. Any other result shows a failure
        // toast if the Bluetooth admin permission is held, or otherwise a toast about the missing
        // permission.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                onOpenBluetooth()
            }

            else -> {
                if (PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getContext())) {
                    getStringValue(BaseRes.string.bluetooth_open_failed_toast).showToast()
                } else {
                    getStringValue(BaseRes.string.bluetooth_open_permission).showToast()
                }
            }
        }
    }



    private fun updateDeviceList(newList: ArrayList<Any>) {
        NeoLog.info(logTag, "showList ${Thread.currentThread().name}")
        // Clears the list and refills it with a copy, so the adapter's list never shares storage
        // with the LiveData value.
        this.items.clear()
        this.items.addAll(newList.toList())
        // Only connection-aware device entries are passed on; banner and title entries are
        // skipped.
        val devices = newList.filterIsInstance<ConnectionStatusAwareHomeDevice>().map { it.device }
        startHeadsetServices(devices)
        // The whole grid is rebound, because the list may have changed anywhere.
        deviceAdapter.notifyDataSetChanged()
    }


    private fun onCtaAgreed(showCTA: Boolean) {
        NeoLog.info(logTag, "onCTAAgreen showCTA1=$showCTA ${Thread.currentThread().name}")
        lifecycleScope.launch {
            // A banner is requested only when the CTA dialog is not to be shown; a true value does
            // nothing.
            if (!showCTA) {
                withContext(Dispatchers.Main) {
                    NeoLog.info(logTag, "onCTAAgreen showCTA2=$showCTA ${Thread.currentThread().name}")
                    viewModel.requestBanner()
                }
            }
        }

    }

    /**
     * 如果必要，启动头戴式BLE服务
     */
    private fun startHeadsetServices(devices: List<MatchedDevice>) {
        // 当未安装 Fast Pair 时，启动本地 BLE 服务
        if (!CaltaVoChecker.isCaltaVoInstalled()) {
            // Example: codes [A, A, B] become [A, B], so each supported code starts its service
            // once per list update, and that happens only when CaltaVo is not installed.
            val configuredCodes = devices.map { it.deviceCode }
            configuredCodes.distinct().forEach { code ->
                if (with(ConfigRepository) { code.isDeviceSupported() }) {
                    // requireActivity throws if the fragment is no longer attached when the list
                    // arrives.
                    HeadsetBLEService.startForDevice(requireActivity(), code)
                }
            }
        }
    }

    /**
     * 检查权限并执行操作
     */
    fun checkPermissionAndExecute(requiresBluetooth: Boolean, block: () -> Unit) {
        val activity = requireActivity()
        // The fast path is taken only when Bluetooth is both required and already on: just the
        // nearby-device permissions are checked, and the action runs only on grant. A denial or
        // cancel drops it silently.
        if (requiresBluetooth && isBluetoothEnabled()) {
            PermissionDialogHelper.checkNearbyPermissionsOnly(activity, object : PermissionCallback {
                override fun onGranted() {
                    block()
                }
                override fun onDenied(dinnedPermissions: Array<String>) {}
                override fun onCancel() {}
            })
            return
        }

        // 否则先打开蓝牙，失败时请求用户开启蓝牙
        activity.openBluetoothWithCallbacks(
            onGranted = {
                block()
            },
            onOpen = {
                onOpenBluetooth = block
                permissionLauncher.launch(Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        )
    }

    /**
     * 处理项目点击事件
     */
    private fun onItemClick(position: Int) {
        handleItemClick(position)
    }

    /**
     * 处理项目删除点击事件
     */
    private fun onItemDelClick(position: Int) {
        val item = getItem(position)
        // Banner, title and other non-device positions ignore the delete tap.
        if (item is ConnectionStatusAwareHomeDevice) {
            showDeleteDeviceDialog(item)
        }
    }

    /**
     * 处理关闭横幅点击事件
     */
    private fun onCloseBannerClick() {
        viewModel.acceptCta()
    }

    /**
     * 处理添加设备点击事件，打开设备分类页
     */
    private fun onAddDeviceClick() {
        openDeviceCategory(requireActivity(), false)
    }

    /**
     * 显示删除设备的确认对话框，虚拟设备只提示不可删除
     */
    private fun showDeleteDeviceDialog(homeDevice: ConnectionStatusAwareHomeDevice?) {
        val matchedDevice = homeDevice?.device
        // Fake devices cannot be deleted, so only a toast is shown and no dialog opens.
        if (matchedDevice != null && with(AllDeviceManager) { matchedDevice.isFakeDevice() }) {
            getString(R.string.del_fake_device_toast).showToast()
            return
        }
        NubiaAlertDialog.NubiaAlertDialogBuilder(requireActivity())
            .setTitle(R.string.dialog_del_device)
            .setNegativeButton(BaseRes.string.cancel) { dialog, _ ->
                deviceAdapter.notifyDataSetChanged()
                dialog?.dismiss()
            }
            .setPositiveButton(BaseRes.string.comfirm) { _, _ ->
                homeDevice?.let {
                    // On confirm, the device's connection is cancelled by its address and the
                    // entry is released before the device is removed from AllDeviceManager.
                    it.deviceConnectStatusManager?.cancelDevice(it.device.address)
                    it.release()
                }
                AllDeviceManager.removeMatchedDevice(matchedDevice?.address ?: "")
            }
            .show()
    }

    /**
     * 处理设备项点击事件，根据设备类型跳转到相应界面
     */
    private fun handleItemClick(position: Int) {
        // Taps on empty lists, out-of-range positions or non-device entries are ignored.
        if (items.isEmpty()) return
        val item = items.getOrNull(position) ?: return
        if (item !is ConnectionStatusAwareHomeDevice) return
        val device = item.device ?: return // 如果设备为空，直接返回
        // Tapping a fake device opens the device category page, the same page the add button
        // opens.
        if (with(AllDeviceManager) { device.isFakeDevice() }) {
            openDeviceCategory(requireActivity(), false)
            return
        }

        val deviceCode = device.deviceCode
        // The card entry is reported before navigation, so it is recorded for every real device
        // code, including codes that open nothing below.
        DeviceEventReporter.reportDeviceCardEnter(deviceCode, device.address)
        val activity = requireActivity()

        // There is no else branch, so an unlisted code opens no page. BOX_2 and HANDLE open pages
        // without passing the device address.
        when (deviceCode) {
            Device.JACKET -> openJacketV3(activity = activity, fromLand = false, device.address)
            Device.JACKET2 -> openJacket2V3(activity = activity, fromLand = false,device.address)

            Device.JACKET3 -> openJacket3V3(activity = activity, fromLand = false,device.address)

            Device.JACKET4 -> openJacket4V3(activity = activity, fromLand = false,device.address)
            Device.JACKET5 -> openJacket5V3(activity = activity, fromLand = false,device.address)
            Device.JACKET5_LITE -> openJacket5LiteV3(activity = activity, fromLand = false,device.address)
            Device.JACKET6Pro -> openJacket6ProV3(activity = activity, fromLand = false,device.address)
            Device.JACKET6ProPlus -> openJacket6ProPlusV3(activity = activity, fromLand = false,device.address)
            Device.JACKET8Pro -> openJacket8ProV3(activity = activity, fromLand = false,device.address)
            Device.JACKET6 -> openJacket6V3(activity = activity, fromLand = false,device.address)
            Device.TWS_HEADSET -> openLowDelayHeadset(activity = activity, fromLand = false,device.address)
            Device.AUTOBOTS_HEADSET -> openAutoBotsHeadset(activity = activity, fromLand = false,device.address)
            Device.HANG_HEADSET -> openHangHeadsetV3(activity = activity, fromLand = false,device.address)
            Device.BOX_2 -> openPeldeTraBox2(activity = activity, fromLand = false)
            Device.HANDLE -> openDoubleHandleV4(activity, false)
            Device.SCREEN -> openScreenV3(activity = activity, fromLand = false,device.address);
            Device.KEYBOARD -> openKeyboardV3(activity = activity, fromLand = false,device.address);
            Device.G_HANDLE -> openGHandleV4(activity = activity, fromLand = false,device.address);
            Device.G8_HANDLE -> openG8HandleV4(activity = activity, fromLand = false,device.address);

            Device.PA3132_HANDLE -> openPA3132HandleV4(activity = activity, fromLand = false,device.address)
            Device.PA3138_HANDLE -> openPA3138HandleV4(activity = activity, fromLand = false,device.address)
            Device.PA3142_HANDLE -> openPA3142HandleV4(activity = activity, fromLand = false,device.address)
            Device.PA3251_HANDLE -> openPA3251HandleV4(activity = activity, fromLand = false,device.address)
            Device.BH4010 -> openBH4010(activity = activity, fromLand = false,device.address)
            Device.BH4028 -> openBH4028(activity = activity, fromLand = false,device.address)
            Device.MOUSE -> openMouseV3(activity = activity, fromLand = false,device.address)
            Device.CHARGE -> openChargeV3(activity = activity, fromLand = false,device.address)

        }
    }


}
