/*
 * Shows the matched devices as horizontal cards and, when none remain, swaps them for a horizontal
 * row of category wiki entries loaded from WikiViewModel. The device list is rebuilt from
 * AllDeviceManager when the view is created, on every resume and on refresh(). A long-press
 * context menu deletes a card from both the local list and AllDeviceManager. Card actions pass
 * through checkPermissionAndExecute, which either checks nearby-device permissions when Bluetooth
 * is on or asks the system to turn Bluetooth on, holding the pending action in onOpenBluetooth
 * until the launcher registered in onCreate returns. Tapping a card routes by device code to its
 * detail screen with a shared-element image.
 */
package cn.dradaria.device.ui2.land

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.base.BaseView
import cn.dradaria.baseres.basenew.BaseFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.FragmentDeviceListLandBinding
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.ui2.adapter.DeviceAdapter
import cn.dradaria.device.ui2.adapter.ItemClickListener
import cn.dradaria.device.ui2.adapter.WikiListAdapter
import cn.dradaria.device.utils.openAutoBotsHeadset
import cn.dradaria.device.utils.openBH4010
import cn.dradaria.device.utils.openBH4028
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openCharge
import cn.dradaria.device.utils.openDeviceCategory
import cn.dradaria.device.utils.openDoubleHandle
import cn.dradaria.device.utils.openG8Handle
import cn.dradaria.device.utils.openGHandle
import cn.dradaria.device.utils.openHangHeadset
import cn.dradaria.device.utils.openJacket2V2
import cn.dradaria.device.utils.openJacket3V2
import cn.dradaria.device.utils.openJacket4V2
import cn.dradaria.device.utils.openJacket5LiteV2
import cn.dradaria.device.utils.openJacket5V2
import cn.dradaria.device.utils.openJacket6ProPlusV2
import cn.dradaria.device.utils.openJacket6ProV2
import cn.dradaria.device.utils.openJacket6V2
import cn.dradaria.device.utils.openJacket8ProV2
import cn.dradaria.device.utils.openJacketV2
import cn.dradaria.device.utils.openKeyboard
import cn.dradaria.device.utils.openLandCategoryDetail
import cn.dradaria.device.utils.openLowDelayHeadset
import cn.dradaria.device.utils.openMouse
import cn.dradaria.device.utils.openPA3132Handle
import cn.dradaria.device.utils.openPA3138Handle
import cn.dradaria.device.utils.openPA3142Handle
import cn.dradaria.device.utils.openPA3251Handle
import cn.dradaria.device.utils.openPeldeTraBox2
import cn.dradaria.device.utils.openScreenV2
import cn.dradaria.device.widget.RecyclerViewWithContextMenu
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import device.wiki.ItemCallback
import device.wiki.WikiViewModel

/**
 * Serves as the DeviceAdapter's ItemClickListener, so card taps arrive in onItemClick with the
 * adapter position, which indexes deviceList directly.
 */
class LandDeviceListFragmentV2 : BaseFragment(), BaseView, ItemClickListener {
    private lateinit var binding: FragmentDeviceListLandBinding
    /**
     * Registered in onCreate, because activity-result launchers must be registered before the
     * fragment starts; it is launched only from checkPermissionAndExecute.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the action waiting on the enable-Bluetooth request; it is assigned right before
     * permissionLauncher.launch, and reading it before any assignment would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var onOpenBluetooth: () -> Unit
    /**
     * Backing list shared with deviceAdapter by reference, so every change must be followed by a
     * notify call; onItemClick and removeDevice index into it by adapter position.
     */
    private val deviceList = ArrayList<MatchedDevice>()
    /**
     * The trailing lambda lets the adapter put its own card actions behind this fragment's
     * Bluetooth and permission checks.
     */
    private val deviceAdapter = DeviceAdapter(deviceList, this@LandDeviceListFragmentV2)
    { showBluetooth, action -> checkPermissionAndExecute(showBluetooth, action) }
    /**
     * Shared with wikiAdapter by reference and refilled only by updateWikiList.
     */
    private val wikiList = ArrayList<WikiListData>()
    /**
     * Position captured when the context menu opens; -1 means none was captured, and removeDevice
     * ignores any value outside deviceList.
     */
    private var contextMenuPosition = -1

    private val viewModel: WikiViewModel by viewModels()

    /**
     * Created lazily on first use in initViews; a tapped entry is reported by name and opens the
     * category detail screen with its position and name.
     */
    private val wikiAdapter: WikiListAdapter by lazy {
        WikiListAdapter(wikiList).apply {
            listener = object : ItemCallback {
                override fun onItemResult(pos: Int, name: String, id: Int) {
                    DeviceEventReporter.reportGameSpaceClick(name)
                    openLandCategoryDetail(requireActivity(), pos, name)
                }
            }
        }
    }

    /**
     * Null when the system returns no BluetoothManager; isBluetoothEnabled then reports false,
     * which sends actions to the enable-Bluetooth path.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager =
            ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothManager?.adapter
    }

    /**
     * Keeps the inflated binding, which initViews and every list update read later, so those must
     * run after this call.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDeviceListLandBinding.inflate(inflater, container, false).let {
            binding = it
            binding.root
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the connect state active as soon as the fragment is created; onResume sets it
        // again and onStop clears it.
        ConnectObservable.getConnectState().value = true
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Bluetooth was switched on, so the action stored just before the launch runs now.
                onOpenBluetooth()
            } else {
                // On refusal or failure, the toast depends on the Bluetooth admin permission: with
                // it, the open simply failed; without it, the user is told the permission is
                // needed.
                val hasPermission = PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getContext())
                val errTips = if (hasPermission) {
                    cn.dradaria.baseres.R.string.bluetooth_open_failed_toast
                } else {
                    cn.dradaria.baseres.R.string.bluetooth_open_permission
                }
                getStringValue(errTips).showToast()
            }
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        NeoLog.verbose(logTag, " show context Menu")
        // Only the custom RecyclerView's menu info carries the long-pressed position; for any
        // other info the previous contextMenuPosition is kept.
        if (menuInfo is RecyclerViewWithContextMenu.ContextMenuPosition) {
            contextMenuPosition = menuInfo.getPosition()
            NeoLog.info(logTag, " show context Menu $contextMenuPosition")
        }
        // The delete menu is inflated whether or not a position was captured.
        requireActivity().menuInflater.inflate(R.menu.menu_del, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only the delete item is handled here; super is still called for every item and its
        // result returned.
        if (item.itemId == R.id.item_del) {
            val position = contextMenuPosition
            NeoLog.info(logTag, " select context Menu $position")
            removeDevice(position)
        }
        return super.onContextItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Fills the cards right after the views are set up; onResume repeats this so changes made
        // on other screens show on return.
        refreshDeviceList()
    }

    override fun onResume() {
        super.onResume()
        ConnectObservable.getConnectState().value = true
        refreshDeviceList()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the true set in onCreate and onResume, so the state stays false from onStop
        // until the next onResume.
        ConnectObservable.getConnectState().value = false
    }

    /**
     * Entry point from BaseView; it reloads from AllDeviceManager like onResume, without touching
     * the connect state.
     */
    override fun refresh() {
        refreshDeviceList()
    }

    private fun initViews() {
        // The first action callback opens the device category screen, as the add-device text does;
        // the second returns through onBackPressedHost.
        binding.actionBar.setTitleAndActions(
            getString(R.string.app_name),
            true,
            { _ ->
                openDeviceCategory(requireActivity(), true)
            },
            { _ ->
                onBackPressedHost()
            })

        binding.tvAddDevice.setOnClickListener {
            openDeviceCategory(requireActivity(), true)
        }
        binding.mainCardRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = deviceAdapter
        }

        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = wikiAdapter
        }

        // Long-pressing a card now opens the menu built in onCreateContextMenu.
        registerForContextMenu(binding.mainCardRecycler)
    }

    /**
     * With showBluetooth true and Bluetooth already on, only nearby permissions are checked, and
     * action runs once they are granted; denial or cancel runs nothing. In every other case,
     * including showBluetooth false, openBluetoothWithCallbacks receives action plus a fallback
     * that stores action and asks the system to enable Bluetooth, with the answer arriving in the
     * launcher from onCreate.
     */
    fun checkPermissionAndExecute(showBluetooth: Boolean, action: () -> Unit) {
        val activity = requireActivity()
        if (showBluetooth && isBluetoothEnabled()) {
            val permissionCallback = object : PermissionCallback {
                override fun onGranted() {
                    action()
                }

                override fun onDenied(dinnedPermissions: Array<out String>) {
                }

                override fun onCancel() {

                }
            }

            PermissionDialogHelper.checkNearbyPermissionsOnly(activity, permissionCallback)
        } else {
            activity.openBluetoothWithCallbacks(
                false,
                false, action, {
                    onOpenBluetooth = action
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    permissionLauncher.launch(enableBtIntent)
                })
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled ?: false
    }


    override fun onItemClick(itemView: View, position: Int) {
        // A device with a null deviceCode is not reported and reaches the null branch below, which
        // ignores the tap.
        val matchedDevice = deviceList[position]
        matchedDevice.deviceCode?.let { code ->
            DeviceEventReporter.reportDeviceCardEnter(code, matchedDevice.address)
        }
        // Pairs the card's device image with a transition name, passed to each open call for a
        // shared-element transition.
        val array = arrayOf(
            Pair(itemView.findViewById<View>(R.id.iv_device), "t_n_device_img")
        )
        val activity = requireActivity()
        // Each code opens its own screen with the card's address, except BOX_2 and HANDLE, which
        // are opened without one.
        when (matchedDevice.deviceCode) {
            Device.JACKET -> openJacketV2(activity, true, matchedDevice.address, *array)
            Device.JACKET2 -> openJacket2V2(activity, true, matchedDevice.address, *array)
            Device.JACKET3 -> openJacket3V2(activity, true, matchedDevice.address, *array)
            Device.JACKET4 -> openJacket4V2(activity, true, matchedDevice.address, *array)
            Device.JACKET5 -> openJacket5V2(activity, true, matchedDevice.address, *array)
            Device.JACKET6Pro -> openJacket6ProV2(activity, true, matchedDevice.address, *array)
            Device.JACKET6ProPlus -> openJacket6ProPlusV2(activity, true, matchedDevice.address, *array)
            Device.JACKET8Pro -> openJacket8ProV2(activity, true, matchedDevice.address, *array)
            Device.JACKET6 -> openJacket6V2(activity, true, matchedDevice.address, *array)
            Device.JACKET5_LITE -> openJacket5LiteV2(activity, true, matchedDevice.address, *array)
            Device.TWS_HEADSET -> openLowDelayHeadset(activity, true, matchedDevice.address, *array)
            Device.AUTOBOTS_HEADSET -> openAutoBotsHeadset(activity, true, matchedDevice.address, *array)
            Device.HANG_HEADSET -> openHangHeadset(activity, true, matchedDevice.address, *array)
            Device.BOX_2 -> openPeldeTraBox2(activity, true, *array)
            Device.HANDLE -> openDoubleHandle(activity, true, *array)
            Device.SCREEN -> openScreenV2(activity, true, matchedDevice.address, *array)
            Device.KEYBOARD -> openKeyboard(activity, true, matchedDevice.address, *array)
            Device.G_HANDLE -> openGHandle(activity, true, matchedDevice.address, *array)
            Device.G8_HANDLE -> openG8Handle(activity, true, matchedDevice.address, *array)
            Device.PA3132_HANDLE -> openPA3132Handle(activity, true, matchedDevice.address, *array)
            Device.PA3142_HANDLE -> openPA3142Handle(activity, true, matchedDevice.address, *array)
            Device.PA3138_HANDLE -> openPA3138Handle(activity, true, matchedDevice.address, *array)
            Device.PA3251_HANDLE -> openPA3251Handle(activity, true, matchedDevice.address, *array)
            Device.BH4010 -> openBH4010(activity, true, matchedDevice.address, *array)
            Device.BH4028 -> openBH4028(activity, true, matchedDevice.address, *array)
            Device.MOUSE -> openMouse(activity, true, matchedDevice.address, *array)
            Device.CHARGE -> openCharge(activity, true, matchedDevice.address, *array)
            null -> Unit
        }
    }

    /**
     * When empty, the cards give way to the wiki row and the wiki list is fetched again on each
     * such call; otherwise the cards show and the wiki row is hidden.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.horizontalScroll.visibility = View.VISIBLE
            binding.mainCardRecycler.visibility = View.GONE
            loadCategoryWiki()
        } else {
            binding.horizontalScroll.visibility = View.GONE
            binding.mainCardRecycler.visibility = View.VISIBLE
        }
    }


    private fun loadCategoryWiki() {
        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed; a flow error is printed and ends that collection without touching the UI.
        lifecycleScope.launch {
            viewModel.getWikiListFlow().catch {
                it.printStackTrace()
            }.collect { wikiListResp ->
                updateWikiList(wikiListResp)
            }
        }
    }

    private fun updateWikiList(resp: Rsp<List<WikiListData>>) {
        val list = resp.data ?: emptyList()
        // Entries are ordered by pos, e.g. pos values 3, 1, 2 display as 1, 2, 3; a null data
        // field yields an empty list, which hides the row.
        val sortedList = list.sortedBy { it.pos }
        wikiList.clear()
        wikiList.addAll(sortedList)
        wikiAdapter.notifyDataSetChanged()
        if (wikiList.isEmpty()) {
            binding.rvCategory.visibility = View.GONE
        } else {
            // The show event is reported once per non-empty update, not once per entry.
            DeviceEventReporter.reportGameSpaceShow()
            binding.rvCategory.visibility = View.VISIBLE
        }
    }

    private fun removeDevice(position: Int) {
        // The bounds check skips -1 or a stale position, yet the empty state is still re-evaluated
        // below.
        if (position >= 0 && position < deviceList.size) {
            // Removes the device by address from AllDeviceManager as well as from the local list,
            // since refreshDeviceList rebuilds the cards from AllDeviceManager.getMatchedDevices.
            AllDeviceManager.removeMatchedDevice(deviceList[position].address)

            deviceList.removeAt(position)
            deviceAdapter.notifyItemRemoved(position)
            deviceAdapter.notifyDataSetChanged()
        }
        // E.g. deleting the only card leaves the list empty, so the wiki row appears and is
        // loaded.
        updateEmptyState(deviceList.isEmpty())
    }


    private fun refreshDeviceList() {
        val list = ArrayList<MatchedDevice>()
        // Hidden devices and placeholders are left out, e.g. 3 matched with 1 hidden gives 2 cards.
        AllDeviceManager.getMatchedDevices().forEach { device ->
            if (!AllDeviceManager.containsDevice(device) && !AllDeviceManager.isFakeAddress(device.address)) {
                list.add(device)
            }
        }

        NeoLog.info(logTag, "devicelist size " + list.size)
        // The empty state is chosen from the new list before deviceList is replaced and the
        // adapter notified.
        updateEmptyState(list.isEmpty())
        deviceList.clear()
        deviceList.addAll(list)
        deviceAdapter.notifyDataSetChanged()
    }


    companion object {
        private const val TAG = "DeviceListFragment2"

        /**
         * Takes no arguments; the fragment reads all its data from AllDeviceManager and
         * WikiViewModel.
         */
        fun newInstance() = LandDeviceListFragmentV2()
    }
}
