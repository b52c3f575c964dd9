/*
 * Shows and changes the settings of a Bluetooth screen device: display mode, signal source, HDR
 * and lighting. onCreated picks or creates a ScreenManagerV3 for the address from the intent,
 * wraps it in a ScreenPresenterImlV2 and registers this activity as its BLE callback. Frames from
 * the device arrive in onCommandWriteOrRead or onCommandNotify, are sorted by prefix into the
 * cached value fields, and refreshView turns those fields into label text after passing query
 * frames to the presenter for mode, signal, HDR and lighting where isEmptyFrame() holds. One
 * selection dialog serves three dialogTypes: it fills adapterItems from the matching item list and
 * sends the chosen item's frame through the presenter. onDisconnected resets every cached frame to
 * ScreenCommands.empty.
 */
package cn.dradaria.device.ui.screen

import app.state.SelectItemAdapter
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.screen.BleScreenDevice
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenCommands
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ScreenV2Binding
import cn.dradaria.device.utils.isGm003Name
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openScreenSettingV2
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.launch
import app.ui.select.DeviceListAdapter
import app.ui.select.SelectItem

/**
 * Acts as its own BLE callback (BleScreenDevice), as the click listener for the connect and
 * disconnect buttons, and as the item listener of the dialog adapter, so all three event sources
 * update the state of this one instance.
 */
open class ScreenActivityV2 : BaseMVPActivity<ScreenSettingPresenter>(), BleScreenDevice, View.OnClickListener,
    SelectItemAdapter.OnItemClickListener {


    override fun getLayoutResId(): Int = R.layout.activity_screen_v2

    /**
     * Passed to every DeviceEventReporter call, so reports from this page carry the screen device
     * type.
     */
    private val device = Device.SCREEN

    /**
     * Empty until onCreated reads K_ADDRESS from the intent; onConnected later overwrites it with
     * the address the callback reports.
     */
    private var address = ""

    /**
     * Resolved from the application context on first use, which happens only in findRemoteDevice
     * and only after the address has passed checkBluetoothAddress.
     */
    private val bluetoothAdapter by lazy {
        val bluetoothManager = ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Seeded from the presenter in onCreated; onConnected shows the connected toast only while
     * this is still false, so repeated connect callbacks give one toast per connection.
     */
    private var connected = false
    /**
     * Decides between the basic and full item lists in showModeDialog; it stays empty without the
     * connect permission or with an invalid address, and onConnected fills it in if it is still
     * empty.
     */
    private var deviceName = ""


    /**
     * dialog and dialogView are set together in showModeDialog and cleared together by
     * dismissDialog.
     */
    private var dialog: NubiaAlertDialog? = null
    private var dialogView: View? = null
    /**
     * One builder is created on first use and reused for every dialog that showModeDialog creates.
     */
    private val dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder by lazy {
        NubiaAlertDialog.NubiaAlertDialogBuilder(this)
    }

    /**
     * Passed to the adapter at construction; showModeDialog clears and refills it before
     * notifyDataSetChanged, and onItemClick reads the clicked entry from it by position.
     */
    private var adapterItems = arrayListOf<SelectItem>()

    /**
     * Created during construction with this activity as the item listener, so taps in the dialog
     * list reach onItemClick.
     */
    private var adapter: DeviceListAdapter = DeviceListAdapter(adapterItems).apply {
        setOnItemClickListener(this@ScreenActivityV2)
    }

    /**
     * Set by the row click handlers before showModeDialog, and read there for the title and items
     * and again in onItemClick; it is 0 until a row is tapped, and 0 matches no branch.
     */
    private var dialogType = 0

    private lateinit var binding: ScreenV2Binding

    /**
     * Registered in onCreated and launched by connect with the enable-Bluetooth intent.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Chosen over modeItemsBasic by deviceName.isGm003Name(). The basic list is its first five
     * entries, so refreshView can look up either kind of device here.
     */
    private val modeItemsFull by lazy {
        // Each SelectItem holds a label, a checked flag that showModeDialog and onItemClick
        // overwrite, and the frame sent when it is chosen; refreshView also matches received mode
        // frames against these frames by content.
        arrayListOf<SelectItem>().apply {
            add(SelectItem(getStringValue(R.string.mode_movie), false, ScreenCommands.frameEc0101))
            add(SelectItem(getStringValue(R.string.mode_fps), false, ScreenCommands.frameEc0102))
            add(SelectItem(getStringValue(R.string.mode_moba), false, ScreenCommands.frameEc0103))
            add(SelectItem(getStringValue(R.string.mode_eye), false, ScreenCommands.frameEc0104))
            add(SelectItem(getStringValue(R.string.mode_srgb), false, ScreenCommands.frameEc0105))
            add(SelectItem(getStringValue(R.string.mode_adobe_rgb), false, ScreenCommands.frameEc0106))
            add(SelectItem(getStringValue(R.string.mode_dci_p3), false, ScreenCommands.frameEc0107))
        }
    }


    /**
     * The values dialogType can take; any other value gives an empty dialog title and no items.
     */
    companion object {
        const val DIALOG_MODE = 1
        const val DIALOG_SIGNAL = 2
        const val DIALOG_HDR = 3
    }


    /**
     * Built as separate SelectItem objects from modeItemsFull, so checked flags written on one
     * list do not show in the other.
     */
    private val modeItemsBasic by lazy {
        arrayListOf<SelectItem>().apply {
            add(SelectItem(getStringValue(R.string.mode_movie), false, ScreenCommands.frameEc0101))
            add(SelectItem(getStringValue(R.string.mode_fps), false, ScreenCommands.frameEc0102))
            add(SelectItem(getStringValue(R.string.mode_moba), false, ScreenCommands.frameEc0103))
            add(SelectItem(getStringValue(R.string.mode_eye), false, ScreenCommands.frameEc0104))
            add(SelectItem(getStringValue(R.string.mode_srgb), false, ScreenCommands.frameEc0105))
        }
    }

    /**
     * Offered when deviceName.isGm003Name() holds; it is signalItemsFull without the last entry,
     * so refreshView, which always looks labels up in the full list, finds every frame this list
     * can send.
     */
    private val signalItemsBasic by lazy {
        arrayListOf<SelectItem>().apply {
            add(SelectItem(getStringValue(R.string.signal_auto), false, ScreenCommands.frameEd0100))
            add(SelectItem(getStringValue(R.string.signal_type_c), false, ScreenCommands.frameEd0101))
            add(SelectItem(getStringValue(R.string.signal_dp), false, ScreenCommands.frameEd0102))
            add(SelectItem(getStringValue(R.string.signal_hdmi_1), false, ScreenCommands.frameEd0103))
            add(SelectItem(getStringValue(R.string.signal_hdmi_2), false, ScreenCommands.frameEd0104))
        }
    }

    /**
     * Shown in the dialog for other devices and used for every device as the table refreshView
     * uses to label signalValue.
     */
    private val signalItemsFull by lazy {
        arrayListOf<SelectItem>().apply {
            add(SelectItem(getStringValue(R.string.signal_auto), false, ScreenCommands.frameEd0100))
            add(SelectItem(getStringValue(R.string.signal_type_c), false, ScreenCommands.frameEd0101))
            add(SelectItem(getStringValue(R.string.signal_dp), false, ScreenCommands.frameEd0102))
            add(SelectItem(getStringValue(R.string.signal_hdmi_1), false, ScreenCommands.frameEd0103))
            add(SelectItem(getStringValue(R.string.signal_hdmi_2), false, ScreenCommands.frameEd0104))
            add(SelectItem(getStringValue(R.string.signal_screen), false, ScreenCommands.frameEd0105))
        }
    }

    /**
     * Initialized when the activity object is constructed rather than on first use, and used for
     * every device kind both in the dialog and in the refreshView lookup.
     */
    private val hdrItems = arrayListOf<SelectItem>().apply {
        add(SelectItem(getStringValue(R.string.hdr_on), false, ScreenCommands.frameEc0601))
        add(SelectItem(getStringValue(R.string.hdr_off), false, ScreenCommands.frameEc0602))
    }

    /**
     * The last frame received for each setting, stored as raw bytes; refreshView looks a frame up
     * only when isNotEmpty() holds, otherwise the label stays empty.
     */
    private var modeValue = ScreenCommands.empty
    private var signalValue = ScreenCommands.empty
    private var hdrValue = ScreenCommands.empty


    /**
     * extraModeValue and the three extra values below are never shown on this page; they are only
     * stored from incoming frames and passed to openScreenSettingV2 together with lightModeValue.
     */
    private var extraModeValue = ScreenCommands.empty

    /**
     * Matched in refreshView against eight fixed lighting frames; any other frame leaves the
     * lighting label blank.
     */
    private var lightModeValue = ScreenCommands.empty
    private var extraValueA = ScreenCommands.empty
    private var extraValueB = ScreenCommands.empty
    private var extraValueC = ScreenCommands.empty

    /**
     * Hands the frame to presenter.onData, which is skipped when presenter is null, then logs it.
     */
    private fun queryCommand(bs: ByteArray) {
        presenter?.onData(bs)
        NeoLog.info(logTag, "queryCommand $bs")
    }

    /**
     * Does nothing until onCreated has set binding.
     */
    private fun refreshView() {
        if (!::binding.isInitialized) {
            return
        }
        // The queries run before the view update and outside the coroutine, so they are issued on
        // every refresh, whether or not the presenter reports a connection.
        sendPendingCommands()
        // lifecycleScope dispatches on the main thread by default, so the view changes below are
        // safe to trigger from the BLE callbacks that call this method without runOnUiThread; the
        // coroutine is cancelled if the lifecycle is destroyed first.
        lifecycleScope.launch {
            binding.apply {
                NeoLog.debug(logTag, "do refreshView isConnect[${presenter?.isConnected()}]")
                // The connection state comes from the presenter, not from the connected field.
                if (presenter?.isConnected() == true) {
                    btnDisconnect.visibility = View.VISIBLE
                    llConnect.visibility = View.GONE
                    // Full opacity marks the setting rows as usable; the disconnected branch dims
                    // them to 0.5.
                    setViewAlpha(1.0f)
                    NeoLog.debug(
                        logTag,
                        "do refreshView  mode[${modeValue.toHexString()}] currSignal[${signalValue.toHexString()}] currHdr[${hdrValue.toHexString()}]  ]"
                    )
                    // Example: modeValue equal to ScreenCommands.frameEc0102 finds the second
                    // entry of modeItemsFull and shows its label, and a frame that is not in the
                    // list gives an empty string; the full list is used for every device, so every
                    // mode the basic list offers is found.
                    var strModeDescription = if (modeValue.isNotEmpty()) {
                        modeItemsFull.find { item ->
                            item.modeFlag.contentEquals(modeValue)
                        }?.des
                            ?: ""
                    } else ""
                    // frameEc0100 has no entry in the item lists, so it is checked on its own and
                    // shown as the off text, replacing whatever the lookup produced.
                    strModeDescription = if (modeValue.contentEquals(ScreenCommands.frameEc0100)) {
                        getStringValue(R.string.off)
                    } else {
                        strModeDescription
                    }
                    tvMode.text = strModeDescription
                    val strSignalDescription = if (signalValue.isNotEmpty()) {
                        signalItemsFull.find { item ->
                            item.modeFlag.contentEquals(signalValue)
                        }?.des
                            ?: ""
                    } else ""
                    tvSignal.text = strSignalDescription
                    val strHdrDescription = if (hdrValue.isNotEmpty()) {
                        hdrItems.find { item -> item.modeFlag.contentEquals(hdrValue) }?.des
                            ?: ""
                    } else ""
                    tvHdr.text = strHdrDescription
                    // The lighting label comes from fixed frames rather than from an item list;
                    // the first equal frame wins and any other value gives an empty label.
                    val strLighting = when {
                        lightModeValue.contentEquals(ScreenCommands.frameEe0101) -> {
                            getStringValue(R.string.light_off)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0401) -> {
                            getStringValue(R.string.light_mode_normal)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0402) -> {
                            getStringValue(R.string.light_mode_breath)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0403) -> {
                            getStringValue(R.string.light_mode_flash)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0404) -> {
                            getStringValue(R.string.light_mode_one_flow)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0405) -> {
                            getStringValue(R.string.light_mode_star)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0406) -> {
                            getStringValue(R.string.light_mode_colorful)
                        }

                        lightModeValue.contentEquals(ScreenCommands.frameEe0407) -> {
                            getStringValue(R.string.light_mode_colorful_flow)
                        }

                        else -> ""
                    }
                    rdLampMode.text = strLighting
                } else {
                    btnDisconnect.visibility = View.GONE
                    llConnect.visibility = View.VISIBLE
                    setViewAlpha(0.5f)
                    tvMode.text = ""
                    tvSignal.text = ""
                    tvHdr.text = ""
                    rdLampMode.text = ""
                }
            }
        }
    }

    /**
     * Checks mode, signal, HDR and lighting in that order and queries each one for which
     * isEmptyFrame() holds; the extra values are never queried here.
     */
    private fun sendPendingCommands() {
        if (with(ScreenCommands) { modeValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDc0100)
        }
        if (with(ScreenCommands) { signalValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDd0100)
        }
        if (with(ScreenCommands) { hdrValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDc0600)
        }
        if (with(ScreenCommands) { lightModeValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0100)
        }
    }

    /**
     * binding and the result launcher are set first, the address and device name before the
     * manager lookup, and presenter before initView, scanning and callback registration, which all
     * read it.
     */
    override fun onCreated() {
        // getContentRoot() must return a view here; the !! throws otherwise.
        binding = ScreenV2Binding.bind(getContentRoot()!!)
        // If the enable-Bluetooth request returns without RESULT_OK, the toast tells a missing
        // admin permission apart from a plain failure; on RESULT_OK the presenter reconnects.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                val appContext = ContextHolder.getContext()
                if (PermissionHelper.isBluetoothAdminAllowed(appContext)) {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                } else {
                    showToast(getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                }
            } else {
                presenter?.reconnect()
            }
        }
        // A missing K_ADDRESS extra keeps the current address, which is empty when the activity is
        // first created.
        address = this.intent.getStringExtra("K_ADDRESS") ?: address
        deviceName = getDeviceName(address)
        NeoLog.info(logTag, "currAddress $address")
        // Reuse the cached manager for this address unless it is of another type or already bound elsewhere
        val allDeviceManager = AllDeviceManager
        // The cache can hold a manager of a different type for this address; such a manager is
        // released with release2 and dropped.
        var manager = allDeviceManager.oneManagers[address]
        if (manager != null && manager !is ScreenManagerV3) {
            manager.release2()
            manager = null
        }
        // A cached manager for which needsReplacing() is true is not reused either; a new instance
        // is fetched below.
        if (manager?.needsReplacing() == true) {
            manager = null
        }
        // The subject is the fixed value ScreenManagerV3::class, so only the first branch can
        // match; it creates a ScreenManagerV3 when none can be reused and stores it in oneManagers
        // for later lookups.
        when (ScreenManagerV3::class) {
            ScreenManagerV3::class -> {
                if (manager == null || manager !is ScreenManagerV3) {
                    manager = ScreenManagerV3.create(address)
                    allDeviceManager.oneManagers[address] = manager
                }
            }

            KeyboardManagerV3::class -> {
                if (manager == null || manager !is ScreenManagerV3) {
                    manager = KeyboardManagerV3.create(address)
                    allDeviceManager.oneManagers[address] = manager
                }
            }

            MouseManagerV3::class -> {
                if (manager == null || manager !is ScreenManagerV3) {
                    manager = MouseManagerV3.create(address)
                    allDeviceManager.oneManagers[address] = manager
                }
            }

            ChargeManager::class -> {
                if (manager == null || manager !is ScreenManagerV3) {
                    manager = ChargeManager(address)
                    allDeviceManager.oneManagers[address] = manager
                }
            }
        }
        // After the branch above, manager holds either the reused ScreenManagerV3 or the one just
        // created.
        val screenManager = manager as ScreenManagerV3
        presenter = ScreenPresenterImlV2(this, screenManager)
        // Seeds connected so that onConnected shows no toast for a connection that already existed
        // when the page opened.
        connected = presenter?.isConnected() ?: false
        initActionBar()
        initView()
        // Scanning starts only when the presenter reports no pairing in progress.
        if (!(presenter?.isPairing() ?: false)) {
            presenter?.startScan()
        }
        // Registered here and again in every onStart with the same arguments; removed in
        // onGameKeyChange and onDestroy.
        presenter?.addBlECallback(this, true)

        DeviceEventReporter.reportDeviceEvent(device, false)

    }


    private fun initActionBar() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.peldetra_screen)) {
            onBackPressed()
        }
    }

    /**
     * Each dialog row opens the shared dialog only while the presenter reports a connection, and
     * sets dialogType first because showModeDialog reads it for the title and items; taps while
     * disconnected do nothing.
     */
    private fun initView() {
        binding.apply {
            llModeSelect.setOnClickListener {
                if (checkConnected()) {
                    dialogType = DIALOG_MODE
                    showModeDialog()
                }
            }

            llSignalSelect.setOnClickListener {
                if (checkConnected()) {
                    dialogType = DIALOG_SIGNAL
                    showModeDialog()
                }
            }

            llHdrSelect.setOnClickListener {
                if (checkConnected()) {
                    dialogType = DIALOG_HDR
                    showModeDialog()
                }
            }

            // The lighting row opens a separate screen instead of the dialog, passing whether the
            // action bar has a right view, the cached lighting and extra frames, and the address.
            llLightSelect.setOnClickListener {
                if (checkConnected()) {
                    openScreenSettingV2(
                        this@ScreenActivityV2,
                        binding.actionBar.hasRightView(),
                        lightModeValue,
                        extraModeValue,
                        extraValueA,
                        extraValueB,
                        extraValueC,
                        address,
                    )
                }
            }
            // Both buttons go to onClick, which tells them apart by view id.
            btnDisconnect.setOnClickListener(this@ScreenActivityV2)
            btnConnect.setOnClickListener(this@ScreenActivityV2)
        }
    }

    private fun checkConnected(): Boolean {
        return presenter?.isConnected() == true
    }

    /**
     * With a right view in the action bar only the card panel fades, otherwise each of the four
     * rows fades on its own.
     */
    private fun setViewAlpha(alpha: Float) {
        binding.apply {
            if (actionBar.hasRightView()) {
                llCardPanel?.alpha = alpha
            } else {
                llMode.alpha = alpha
                llSignal.alpha = alpha
                llHdr.alpha = alpha
                llLight.alpha = alpha
            }
        }
    }

    /**
     * Returns an empty name when the Bluetooth connect permission is missing or findRemoteDevice
     * gives null; a null name read from the device also becomes empty.
     */
    private fun getDeviceName(address: String): String {
        val appContext = ContextHolder.getContext()
        if (!PermissionHelper.isBluetoothConnectGranted(appContext)) {
            return ""
        }
        return findRemoteDevice(address)?.name ?: ""
    }

    /**
     * dismissDialog clears dialog and dialogView first, so the block below inflates a new layout,
     * attaches the shared adapter and builds a new dialog; the title and items are set after
     * show(), and notifyDataSetChanged at the end redraws the list that is already visible.
     */
    private fun showModeDialog() {
        dismissDialog()
        if (dialog == null || dialogView == null) {
            dialogView = baseContext?.inflateLayout(R.layout.dialog_mode_select)
            // The !! throws if baseContext is null or the inflated layout has no rv_mode_select.
            dialogView?.findViewById<RecyclerView>(R.id.rv_mode_select)!!.apply {
                adapter = this@ScreenActivityV2.adapter
                layoutManager = LinearLayoutManager(context)
            }
            dialogBuilder.setView(dialogView)
                .setPositiveButton(
                    android.R.string.cancel
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            this.dialog = dialogBuilder.create()
        }
        dialog?.show()

        dialogView?.findViewById<TextView>(R.id.tv_title)?.let {
            it.text = when (dialogType) {
                DIALOG_MODE -> getStringValue(R.string.screen_select_mode)
                DIALOG_SIGNAL -> getStringValue(R.string.screen_select_signal)
                DIALOG_HDR -> getStringValue(R.string.screen_select_hdr)
                else -> ""
            }
        }

        // The checked flags are written onto the SelectItem objects themselves, so they stay on
        // those items until the next opening or click. Example: with modeValue equal to
        // frameEc0103, only the third mode item is checked; with an empty or unknown modeValue,
        // none is.
        adapterItems.clear()
        when (dialogType) {
            DIALOG_MODE -> {
                (if (deviceName.isGm003Name()) modeItemsBasic else modeItemsFull).map { modeItem ->
                    modeItem.apply {
                        checked = modeValue.contentEquals(modeFlag)
                    }
                }.also {
                    adapterItems.addAll(it)
                }
            }

            DIALOG_SIGNAL -> {
                (if (deviceName.isGm003Name()) signalItemsBasic else signalItemsFull).map { modeItem ->
                    modeItem.apply {
                        checked = signalValue.contentEquals(modeFlag)
                    }
                }.also {
                    adapterItems.addAll(it)
                }
            }

            DIALOG_HDR -> {
                hdrItems.map { modeItem ->
                    modeItem.apply {
                        checked = hdrValue.contentEquals(modeFlag)
                    }
                }.also {
                    adapterItems.addAll(it)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears the references even when no dialog was shown; if dismiss throws, the exception is
     * printed and both references keep their values.
     */
    private fun dismissDialog() {
        try {
            this.dialog?.dismiss()
            this.dialog = null
            this.dialogView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the BLE callback again each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")
        presenter?.addBlECallback(this, true)

        // 200 ms after start, the last address is connected if the presenter reports no connection. A null
        // presenter compares unequal to false, so nothing happens then.
        postDelayedOnMainThread(200L) {
            if (presenter?.isConnected() == false) {
                presenter?.connectLastAddress()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
    }

    /**
     * Passes two callbacks to openBluetoothWithCallbacks: onGranted reconnects directly, and
     * onOpen launches the enable-Bluetooth request through permissionLauncher, whose result
     * handler in onCreated reconnects on success.
     */
    private fun connect() {
        openBluetoothWithCallbacks(onGranted = {
            presenter?.reconnect()
        }, onOpen = {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            permissionLauncher.launch(enableBtIntent)
        })
    }

    /**
     * checkBluetoothAddress rejects malformed addresses before getRemoteDevice is called, since
     * getRemoteDevice throws IllegalArgumentException for them.
     */
    private fun findRemoteDevice(address: String): BluetoothDevice? {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        val device = bluetoothAdapter.getRemoteDevice(address)
        return device
    }

    /**
     * Runs on the UI thread: the toast appears only on a change from disconnected, the reported
     * address replaces the current one, and the name is looked up if it is still empty, so the
     * right item lists are chosen before refreshView runs.
     */
    override fun onConnected(address: String) {
        runOnUiThread {
            if (!connected) {
                showToast(getStringValue(R.string.screen_connected))
            }
            connected = true
            this.address = address
            if (this.deviceName.isEmpty()) {
                deviceName = getDeviceName(this.address)
            }
            refreshView()
        }
    }

    /**
     * Stores the frame in one cached field by its prefix and refreshes; the checks run top to
     * bottom and the first match wins, and a frame matching none returns without a refresh. The
     * Ee03 check comes before isEe04Related here but after it in onCommandNotify, which matters
     * only for a frame that satisfies both.
     */
    override fun onCommandWriteOrRead(value: ByteArray) {
        NeoLog.info(logTag, "onCommandRead $value")
        when {
            with(ScreenCommands) { value.matchesEc01Prefix() } -> {
                modeValue = value
            }

            with(ScreenCommands) { value.matchesEc06Prefix() } -> {
                hdrValue = value
            }

            with(ScreenCommands) { value.matchesEd01Prefix() } -> {
                signalValue = value
            }

            with(ScreenCommands) { value.matchesEe03Prefix() } -> {
                extraModeValue = value
            }

            with(ScreenCommands) { value.isEe04Related() } -> {
                lightModeValue = value
            }

            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                extraValueA = value
            }

            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                extraValueB = value
            }

            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                extraValueC = value
            }

            else -> return
        }
        refreshView()
    }

    /**
     * Accepts the same prefix checks as onCommandWriteOrRead, plus a Cc, Cd and Ce family whose
     * frames are passed through adjustFrameType and stored in the same field as the matching Ec,
     * Ed or Ee check.
     */
    override fun onCommandNotify(value: ByteArray) {
        NeoLog.info(logTag, "onCommandNotify $value")
        when {
            with(ScreenCommands) { value.matchesEc01Prefix() } -> {
                modeValue = value
            }

            with(ScreenCommands) { value.matchesEc06Prefix() } -> {
                hdrValue = value
            }

            with(ScreenCommands) { value.matchesEd01Prefix() } -> {
                signalValue = value
            }

            with(ScreenCommands) { value.isEe04Related() } -> {
                lightModeValue = value
            }

            with(ScreenCommands) { value.matchesEe03Prefix() } -> {
                extraModeValue = value
            }

            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                extraValueA = value
            }

            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                extraValueB = value
            }

            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                extraValueC = value
            }

            with(ScreenCommands) { value.matchesCc01Prefix() } -> {
                modeValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCc06Prefix() } -> {
                hdrValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCd01Prefix() } -> {
                signalValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.isCe04Related() } -> {
                lightModeValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe03Prefix() } -> {
                extraModeValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe02Prefix() } -> {
                extraValueA = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe05Prefix() } -> {
                extraValueB = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe06Prefix() } -> {
                extraValueC = with(ScreenCommands) { value.adjustFrameType() }
            }

            else -> return
        }
        refreshView()
    }

    /**
     * Resets every cached frame, so this refreshView and later ones issue queries for each field
     * where isEmptyFrame() then holds; the labels go blank once the presenter reports no
     * connection.
     */
    override fun onDisconnected(address: String) {
        runOnUiThread {
            connected = false
            modeValue = ScreenCommands.empty
            signalValue = ScreenCommands.empty
            hdrValue = ScreenCommands.empty
            extraModeValue = ScreenCommands.empty
            lightModeValue = ScreenCommands.empty
            extraValueA = ScreenCommands.empty
            extraValueB = ScreenCommands.empty
            extraValueC = ScreenCommands.empty
            refreshView()
        }
    }

    /**
     * Each button action is followed by a report that carries the current address; clicks from any
     * other view id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_connect -> {
                connect()
                DeviceEventReporter.reportDevicePageConnect(device, address)
            }

            R.id.btn_disconnect -> {
                presenter?.disconnect()
                DeviceEventReporter.reportDevicePageDisconnect(device, address)
            }
        }
    }

    /**
     * After the base handling, detaches this activity when presenter is a ScreenPresenterImlV2 and
     * removes the BLE callback; presenter itself is kept.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        (presenter as? ScreenPresenterImlV2)?.detachActivity(this)
        presenter?.removeBleCallback(this)
    }

    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        super.onStop()
    }

    /**
     * Dismisses the dialog and unregisters the callback before the base teardown.
     */
    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        dismissDialog()
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    /**
     * Writes the frame through the presenter and reports the user's choice; the cached value does
     * not change here, so the label changes only when a matching frame later arrives in
     * onCommandWriteOrRead or onCommandNotify.
     */
    private fun sendCommand(flag: ByteArray) {
        presenter?.writeCommand(flag)
        NeoLog.info(logTag, "sendCommand $flag")

        DeviceEventReporter.reportUserModeClick(device, address, flag)
    }


    /**
     * Marks the clicked item and redraws the list before acting; with isBlank the dialog only
     * closes. Otherwise every dialog type sends the clicked item's frame, e.g. tapping the third
     * row of the mode dialog on a full-list device sends frameEc0103 and closes the dialog.
     */
    override fun onItemClick(view: View, position: Int, isBlank: Boolean) {
        val item = adapterItems[position]
        adapterItems.map { modeItem ->
            modeItem.apply {
                // Matching is by frame content rather than by position, so every item whose frame
                // equals the clicked one is checked.
                checked = modeItem.modeFlag.contentEquals(item.modeFlag)
            }
        }
        adapter.notifyDataSetChanged()

        if (isBlank) {
            dialog?.dismiss()
            return
        }
        var flag = ScreenCommands.empty
        when (dialogType) {
            DIALOG_MODE -> {
                flag = item.modeFlag
            }

            DIALOG_SIGNAL -> {
                flag = item.modeFlag
            }

            DIALOG_HDR -> {
                flag = item.modeFlag
            }
        }
        this.sendCommand(flag)
        // dismissDialog also clears the dialog references, so the next opening builds a new
        // dialog.
        this.dismissDialog()
    }

}
