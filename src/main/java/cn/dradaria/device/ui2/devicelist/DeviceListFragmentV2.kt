/*
 * Shows the devices known to DeviceManager in a RecyclerView, and switches to a placeholder plus
 * an optional image banner when there are none. On each onResume, refreshDevices copies
 * DeviceManager.getDevices() into deviceList, which is shared with DeviceAdapter. A long press
 * records selectedPosition in onCreateContextMenu, and the delete item then passes that position
 * to removeDevice. Banners come from a view-model flow collected in lifecycleScope and are applied
 * only while isOnline is false and no devices exist. Adapter actions pass through
 * checkPermissionAndExecute, and the lifecycle callbacks set ConnectObservable true on create and
 * start and false on stop or when hidden.
 */
package cn.dradaria.device.ui2.devicelist

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.base.BaseView
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.PermissionStrings
import cn.dradaria.baseres.utils.getStringRes
import cn.dradaria.baseres.utils.isOnline
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.view.BannerView
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.BigEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.manager2.ConnectObservable
import cn.dradaria.device.manager2.DeviceManager
import cn.dradaria.device.ui2.adapter.DeviceAdapter
import cn.dradaria.device.ui2.adapter.OnDeviceClickListener
import cn.dradaria.device.utils.BannerClickHandler
import cn.dradaria.device.utils.DeviceNavigator
import cn.dradaria.device.utils.DeviceNavigator2
import cn.dradaria.device.widget.RecyclerViewWithContextMenu
import cn.dradaria.externdevice.util.BluetoothPermissions
import cn.dradaria.externdevice.util.ExternDeviceUtils
import cn.dradaria.neostore.AppContext2

import cn.dradaria.device.databinding.DeviceListBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

import viewmodel.DeviceListViewModel

/**
 * Acts as the adapter's OnDeviceClickListener through openDevice, so taps on rows come back here
 * with the row position.
 */
class DeviceListFragmentV2 : BaseFragment(), BaseView, OnDeviceClickListener {
    private lateinit var binding: DeviceListBinding

    /**
     * The same list instance is passed to DeviceAdapter, so every change clears, refills or
     * removes items in place and then notifies the adapter rather than assigning a new list.
     */
    private val deviceList = ArrayList<MatchedDevice>()

    /**
     * Built when the fragment is constructed, before any view exists; the lambda forwards the
     * adapter's permission requests to checkPermissionAndExecute.
     */
    private val deviceAdapter =
        DeviceAdapter(deviceList, this) { checkPermission, action ->
            checkPermissionAndExecute(checkPermission, action)
        }

    private val viewModel: DeviceListViewModel by viewModels()
    /**
     * -1 means no row is selected; removeDevice ignores any value outside deviceList.indices, so
     * -1 or a stale position unbinds nothing.
     */
    private var selectedPosition = -1

    /**
     * Unbinds the device in DeviceManager first, then drops it from the local list. Example: with
     * 3 rows and position 3 the range check fails, nothing is removed, but the empty state is
     * still refreshed.
     */
    private fun removeDevice(position: Int) {
        if (position in deviceList.indices) {
            DeviceManager.unbind(deviceList[position].address)
            deviceList.removeAt(position)
            deviceAdapter.notifyItemRemoved(position)
            deviceAdapter.notifyDataSetChanged()
        }
        updateEmptyState(deviceList.isEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so binding is not set yet; showBanners' isInitialized guard
        // skips any banner result that arrives before the view exists.
        if (!DeviceManager.hasDevices()) {
            context?.let {
                if (!isOnline(it)) {
                    BigEventReporter.reportNotConnected()
                    loadBannerList()
                }
            }
        }
        ConnectObservable.setConnected(true)
    }

    private fun loadBannerList() {
        // The catch sits before map, so it logs and swallows only errors from the upstream flow;
        // an exception thrown inside applyBannerList is not caught here.
        viewModel.bannerFlow()
            .catch {
                NeoLog.error(logTag(), it.message.toString())
            }
            .map {
                // A null data payload becomes an empty list, which hides the banner in
                // showBanners.
                applyBannerList(it.data ?: emptyList())
            }
            .launchIn(lifecycleScope)
    }

    private fun applyBannerList(bannerList: List<ImageBanner>) {
        showBanners(bannerList)
    }

    /**
     * Resolved once on first use; it is null when the system service or its adapter is absent, and
     * isBluetoothEnabled then reports false.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager =
            AppContext2.getContext().getSystemService(Context.BLUETOOTH_SERVICE)
                    as BluetoothManager?
        bluetoothManager?.adapter
    }

    private fun initViews() {
        // Sets the initial state from DeviceManager before deviceList has been filled;
        // refreshDevices in onResume fills the list.
        updateEmptyState(!DeviceManager.hasDevices())
        // Tablets never show the banner; updateEmptyState also skips loading banners on tablets.
        if (ExternDeviceUtils.isTablet() ) {
            binding.banner.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
        binding.header.headerBack.visibility = View.VISIBLE
        binding.header.headerAction.visibility = View.VISIBLE
        binding.title.text = getString(R.string.app_name)
        binding.header.headerAction.setOnClickListener {
            onHeaderClick(it)
        }
        binding.homeButton.setOnClickListener {
            onHomeClick(it)
        }
        binding.deviceRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = deviceAdapter
        }
        binding.addButton.setOnClickListener {
            onAddDeviceClick(it)
        }
        // Long presses on the recycler then reach onCreateContextMenu with
        // RecyclerViewWithContextMenu's menu info.
        registerForContextMenu(binding.deviceRecycler)

    }

    private fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * Requires binding to be initialized, so it may only run from onViewCreated onward. In the
     * empty case a banner load starts when isOnline is false and the device is not a tablet.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.placeholder.visibility = View.VISIBLE
            binding.deviceRecycler.visibility = View.GONE
            context?.let {
                if (!isOnline(it) && !ExternDeviceUtils.isTablet()) {
                    loadBannerList()
                }
            }
        } else {
            binding.placeholder.visibility = View.GONE
            showBanners(listOf())
            binding.deviceRecycler.visibility = View.VISIBLE
        }
    }

    private fun refreshDevices() {
        val list = DeviceManager.getDevices()
        NeoLog.debug(logTag(), "devicelist size ${list.size}")
        // The empty state is taken from DeviceManager.hasDevices(), not from the list size, and is
        // applied before the list is replaced.
        updateEmptyState(!DeviceManager.hasDevices())

        deviceList.clear()
        deviceList.addAll(list)
        deviceAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Logs only; the notification and permission states are read but not acted on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val notification: NotificationManagerCompat = NotificationManagerCompat.from(context!!)
            NeoLog.info(logTag(), "showNotification  ${context?.let { BluetoothPermissions.isGranted(it) } } ${notification.areNotificationsEnabled()}!")
        }
        refreshDevices()

    }

    override fun onStart() {
        super.onStart()
        ConnectObservable.setConnected(true)
    }

    override fun onStop() {
        super.onStop()
        NeoLog.debug(logTag(), "stop ")
        ConnectObservable.setConnected(false)
    }

    /**
     * Only the hidden case is handled; becoming visible again leaves ConnectObservable unchanged
     * until onStart.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            ConnectObservable.setConnected(false)
        }
    }


    private fun showBanners(bannerList: List<ImageBanner>) {
        // Acts only when all three hold: isOnline is not true (including a null context),
        // DeviceManager has no devices, and binding exists. Otherwise the call changes nothing and
        // reports nothing.
        if ((context?.let { isOnline(it) } != true) && !DeviceManager.hasDevices() && this::binding.isInitialized) {

            val hasData = bannerList.isNotEmpty()
            if(hasData){
                binding.banner.visibility = View.VISIBLE
                binding.banner.setBannerData(bannerList, BannerClickHandler, true)
                binding.banner.setOnItemClickListener(object : BannerView.OnItemClickListener {
                    override fun onItemClick(parent: ViewGroup, view: View, position: Int, itemData: ImageBanner) {
                        // A missing link becomes an empty string, so the tap is only logged and no
                        // page opens.
                        val url = itemData.link ?: ""
                        if (url.isNotEmpty() && context != null) {
                            DeviceNavigator.openLink(requireContext(), url)
                            BigEventReporter.reportBannerClick(itemData)
                        } else {
                            NeoLog.debug(
                                logTag(),
                                "url: $url context: $context"
                            )
                        }
                    }
                })

            }else{
                binding.banner.visibility = View.GONE
            }
            // Each banner in the list is reported as shown once per call, so every successful load
            // reports the whole list again.
            if(hasData){
                bannerList.forEach {
                    BigEventReporter.reportBannerShow(it)
                }
            }
        }
    }
    
    private fun onHeaderClick(view: View) {
        DeviceNavigator2.openDeviceSearch(requireActivity(), false)
    }

    private fun onHomeClick(view: View) {
        BigEventReporter.reportClick("home")
        DeviceNavigator2.openHome(requireActivity())
    }

    private fun onAddDeviceClick(view: View) {
        DeviceNavigator2.openDeviceSearch(requireActivity(), false)
    }

    /**
     * If menuInfo is not RecyclerViewWithContextMenu.ContextInfo, selectedPosition keeps its
     * previous value and a delete then acts on that earlier row.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu, v: View,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        NeoLog.debug(logTag(), " show context Menu")
        if (menuInfo is RecyclerViewWithContextMenu.ContextInfo) {
            selectedPosition = menuInfo.position
            NeoLog.debug(logTag(), " show context Menu $selectedPosition")
        }
        val inflater: MenuInflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_del, menu)
    }

    /**
     * The result of super is returned even after a delete has been handled here.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_del -> {
                NeoLog.debug(logTag(), " select context Menu $selectedPosition")
                removeDevice(selectedPosition)
            }

            else -> {}
        }
        return super.onContextItemSelected(item)
    }

    /**
     * binding is assigned only here; initViews and updateEmptyState depend on it having run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    override fun placeholder() {
    }


    fun refresh() {
    }

    /**
     * position must be a valid index into deviceList, since it is read directly. The pair ties the
     * row's iv_device view to the transition name t_n_device_img for the opened screen.
     */
    override fun openDevice(view: View, position: Int) {
        val device = deviceList[position]
        val code = device.deviceCode
        // A null deviceCode skips the report and also matches the else branch below, so nothing
        // opens.
        if (code != null) {
            BigEventReporter.reportDeviceClick(code, device.address)
        }
        val options = arrayOf<Pair<View, String>?>(Pair(view.findViewById(R.id.iv_device), "t_n_device_img"))
        when (code) {
            Device.JACKET -> DeviceNavigator2.openJacket(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.JACKET2 -> DeviceNavigator2.openJacket2(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.JACKET3 -> DeviceNavigator2.openJacket3(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.JACKET4 -> DeviceNavigator2.openJacket4(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.TWS_HEADSET -> DeviceNavigator2.openTwsHeadset(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.AUTOBOTS_HEADSET -> DeviceNavigator2.openAutobotsHeadset(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.HANG_HEADSET -> DeviceNavigator2.openHangHeadset(
                requireActivity(),
                false,
                device.address,
                *options
            )

            // The BOX_2 and HANDLE screens are opened without the device address, unlike the other
            // types.
            Device.BOX_2 -> DeviceNavigator2.openBox(
                requireActivity(),
                false,
                *options
            )

            Device.HANDLE -> DeviceNavigator2.openHandle(
                requireActivity(),
                false,
                *options
            )

            Device.SCREEN -> DeviceNavigator2.openScreen(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.KEYBOARD -> DeviceNavigator2.openKeyboard(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.G_HANDLE -> DeviceNavigator2.openGHandle(
                requireActivity(),
                false,
                device.address,
                *options
            )

            Device.MOUSE -> DeviceNavigator2.openMouse(
                requireActivity(),
                false,
                device.address,
                *options
            )

            else -> {}
        }
    }

    companion object {
        private const val TAG = "DeviceListFragment2"

        fun newInstance(): DeviceListFragmentV2 {
            return DeviceListFragmentV2()
        }
    }

    /**
     * Two paths. If checkPermission is false or Bluetooth is off, a Bluetooth permission is
     * requested and, once it is granted, action runs only if the adapter was already enabled.
     * Otherwise a connect permission is requested and action runs when it is granted.
     */
    fun checkPermissionAndExecute(checkPermission: Boolean, action: () -> Unit) {
        val activity = requireActivity()
        if (!checkPermission || !isBluetoothEnabled()) {
            PermissionDialogHelper.requestBluetoothPermission(activity, object : PermissionCallback {
                @SuppressLint("MissingPermission")
                override fun onGranted() {
                    val manager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    val adapter = manager.adapter

                    // With Bluetooth off, this path tries to turn it on, shows a toast when that
                    // fails, and returns without calling action.
                    if (!adapter.isEnabled) {
                        // ① 有 BLUETOOTH_CONNECT → 尝试直接开启蓝牙
                        if (BluetoothPermissions.hasBluetoothConnect(AppContext2.getContext())) {
                            // When enable() returns false, canEnable decides between the
                            // open-failed toast and the permission toast.
                            if (!adapter.enable()) {
                                if (BluetoothPermissions.canEnable(AppContext2.getContext())) {
                                    showToast(getStringRes(R.string.bluetooth_open_failed_toast))
                                } else {
                                    showToast(getStringRes(R.string.bluetooth_open_permission))
                                }
                                return
                            }
                        } else {
                            // ② 没有 BLUETOOTH_CONNECT
                            if (BluetoothPermissions.isPermissionMissing(AppContext2.getContext())) {
                                showToast(getStringRes(R.string.bluetooth_open_permission))
                                return
                            }

                            if (BluetoothPermissions.canEnable(AppContext2.getContext())) {
                                if (!adapter.enable()) {
                                    showToast(getStringRes(R.string.bluetooth_open_failed_toast))
                                    return
                                }
                            }
                        }
                    } else {
                        // 蓝牙已启用 → 直接执行
                        action()
                    }
                }
                // Denial and cancellation show the same denied message from PermissionStrings.
                override fun onDenied(dinnedPermissions: Array<String>) {
                    showToast(getStringRes(PermissionStrings.deniedMessageRes()))
                }
                override fun onCancel() {
                    showToast(getStringRes(PermissionStrings.deniedMessageRes()))
                }
            })
        } else {
            PermissionDialogHelper.requestConnectPermission(activity, object : PermissionCallback {
                override fun onGranted() {
                    action()
                }
                // On this connect-permission path, a denial or a cancel does nothing and shows no
                // message.
                override fun onDenied(dinnedPermissions: Array<String>) {
                }
                override fun onCancel() {
                }
            })
        }
    }
}
