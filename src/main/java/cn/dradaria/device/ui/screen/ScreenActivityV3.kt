/*
 * Shows and changes the settings of a Bluetooth display. onCreated finds or creates a
 * ScreenManagerV3 for the address in AllDeviceManager.oneManagers, wraps it in a
 * ScreenPresenterImlV2 and registers this activity for its callbacks. Frames that come back
 * through onCommandWriteOrRead and onCommandNotify are sorted by prefix into eight per-setting
 * byte fields. refreshView then renders those fields and, through adjustSettings, queries again
 * for four of them while they are empty. Taps on the mode, signal and HDR rows open one shared
 * select dialog backed by items; its OK button writes the checked item's modeFlag through
 * sendCommand. Connect and disconnect callbacks are posted to the UI thread, and a disconnect
 * clears all eight fields.
 */
package cn.dradaria.device.ui.screen

import app.device.adapter.DeviceListAdapter
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter
import app.bluetooth.screen.BleScreenDevice
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenCommands
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ScreenBinding
import cn.dradaria.device.ui3.BaseUnityMVPActivity
import cn.dradaria.device.utils.isGm003Name
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openScreenSettingV4
import cn.dradaria.device.utils.toHexString
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.launch
import app.ui.select.SelectItem
import kotlin.reflect.KClass

/**
 * Implements BleScreenDevice so the presenter can deliver connection events and frames here.
 * Implements View.OnClickListener for the two connect buttons and
 * SelectItemAdapter.OnItemClickListener for rows in the select dialog.
 */
open class ScreenActivityV3 : BaseUnityMVPActivity<ScreenSettingPresenter>(),
    BleScreenDevice, View.OnClickListener, SelectItemAdapter.OnItemClickListener {
    override fun getLayoutResId() = R.layout.activity_screen_v3

    override val title: String
        get() = getStringValue(R.string.peldetra_screen)

    /**
     * Set in onCreated. refreshView checks isInitialized, so a frame handled before the layout is
     * bound returns early instead of throwing.
     */
    private lateinit var binding: ScreenBinding

    /**
     * Last connection state seen by this screen. It is seeded from the presenter in onCreated and
     * is read only by handleConnected to decide whether to show the connected toast. The buttons
     * and texts use presenter.isConnected() instead.
     */
    private var isConnected = false
    /**
     * Launches the system enable-Bluetooth request from requestEnableBluetooth; its result goes to
     * handleBluetoothResult.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    /**
     * The select dialog and its inflated content view. dismissDialog resets both to null, and
     * showSelectDialog rebuilds them when either is null.
     */
    private var dialog: NubiaAlertDialog? = null
    private var dialogViewMode: View? = null

    override fun onCreated() {
        super.onCreated()
        binding = ScreenBinding.bind(getContentRoot()!!)
        // The launcher is registered during creation, not at click time, because AndroidX allows
        // registration only before the activity is started.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleBluetoothResult(result)
            }

        // 初始化设备信息
        val currAddress: String =
            (intent.getStringExtra("K_ADDRESS") ?: this.address).also {
                address = it
            }

        // 初始化连接信息
        deviceName = getDeviceName(currAddress)
        NeoLog.info(logTag, "currAddress $address")
        // An existing manager for this address that is not a ScreenManagerV3 is released and
        // dropped. A manager that reports isReleased() is also dropped. Either way bleManager
        // becomes null, which forces a fresh ScreenManagerV3 below.
        var bleManager: BaseOneManagerV3<*, *>? =
            AllDeviceManager.oneManagers[currAddress].let {
                if (it != null && it !is ScreenManagerV3) {
                    // 如果不为当前设备，需要释放连接
                    it.release()
                    null
                } else {
                    it
                }
            }.let { manager ->
                if (manager?.isReleased() == true) {
                    // 强制重连
                    null
                } else {
                    manager
                }
            }
        val managerClass: KClass<*> = ScreenManagerV3::class
        when (managerClass) {
            // A new manager is created and stored in the shared map under this address, so later
            // lookups by the same address reuse it.
            ScreenManagerV3::class -> {
                if (bleManager == null || bleManager !is ScreenManagerV3) {
                    bleManager = ScreenManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = bleManager
                }
            }

            KeyboardManagerV3::class -> {
                if (bleManager == null || bleManager !is ScreenManagerV3) {
                    bleManager = KeyboardManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = bleManager
                }
            }

            MouseManagerV3::class -> {
                if (bleManager == null || bleManager !is ScreenManagerV3) {
                    bleManager = MouseManagerV3.create(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = bleManager
                }
            }

            ChargeManager::class -> {
                if (bleManager == null || bleManager !is ScreenManagerV3) {
                    bleManager = ChargeManager(currAddress)
                    AllDeviceManager.oneManagers[currAddress] = bleManager
                }
            }
        }
        // The cast holds because the ScreenManagerV3 branch leaves a ScreenManagerV3 in
        // bleManager; any other type would throw ClassCastException here.
        presenter = ScreenPresenterImlV2(this, bleManager as ScreenManagerV3)
        // Seeding the flag here keeps handleConnected from showing the connected toast for a
        // manager that was already connected.
        isConnected = presenter?.isConnected() ?: false
        initActionBar()
        initView()
        presenter?.initialize(this)
        // Callbacks are registered only after the action bar and views are set up, so a callback
        // that triggers refreshView finds them ready.
        presenter?.addBlECallback(this, true)
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
    }

    /**
     * Returns "" when the scan permission is missing or the device is not found. isGm003Name
     * then decides the picker lists from that empty name.
     */
    private fun getDeviceName(currAddress: String): String {
        // findRemoteDevice returns null for a malformed address, and a device with no name also
        // gives a null name; both end up as "".
        if (PermissionHelper.isBluetoothScanGranted(ContextHolder.getContext())) {
            return findRemoteDevice(currAddress)?.name ?: ""
        }
        return ""
    }

    private fun initActionBar() {
        binding.actionBar.apply {
            // The back arrow goes through onBackPressed, so it takes the same path as the system
            // back action.
            setTitleAndBack(getStringValue(R.string.peldetra_screen)) {
                onBackPressed()
            }
        }
    }

    /**
     * Replaced in onCreated and again in handleConnected with the address the connect callback
     * reports. It is passed to the event reports and to openScreenSettingV4.
     */
    private var address: String = ""

    override val deviceType = Device.SCREEN
    /**
     * Read by isGm003Name to choose the shorter or the longer mode and signal lists.
     * handleConnected fills it in if it is still empty.
     */
    private var deviceName: String = ""

    /**
     * Created on first use and may be null when the system has no Bluetooth adapter;
     * findRemoteDevice dereferences it with !!.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        createBluetoothAdapter()
    }

    private val dialogBuilder: NubiaAlertDialog.NubiaAlertDialogBuilder by lazy {
        NubiaAlertDialog.NubiaAlertDialogBuilder(this)
    }

    /**
     * The one list the dialog's adapter shows. The adapter keeps this same reference, so
     * showSelectDialog refills the list in place rather than assigning a new one.
     */
    private var items = ArrayList<SelectItem>()
    private var adapter = DeviceListAdapter(items).apply {
        clickListener = this@ScreenActivityV3
    }

    private fun createBluetoothAdapter(): BluetoothAdapter? {
        val bluetoothManager =
            ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter
    }

    /**
     * Dims or restores the four setting rows: 0.5 while disconnected, 1.0 when connected. When the
     * action bar reports landscape, the rows keep their alpha.
     */
    private fun setViewAlpha(alpha: Float) {
        val bd = binding

        if (bd.actionBar.isLandscape()) {
            // ignore
        } else {
            bd.modeLayout.alpha = alpha
            bd.signalLayout.alpha = alpha
            bd.hdrLayout.alpha = alpha
            bd.lightLayout.alpha = alpha
        }
    }

    override fun initView() {
        scrollView = binding.scrollView
        super.initView()
        val binding = binding
        // Each row tap is ignored while disconnected. dialogType is set before showSelectDialog
        // because the dialog reads it to choose its title, its list and the command it sends.
        binding.modeLayout.setOnClickListener {
            if (!isDeviceConnected()) {
                return@setOnClickListener
            }
            dialogType = DIALOG_MODE
            showSelectDialog()
        }
        binding.signalLayout.setOnClickListener {
            if (!isDeviceConnected()) {
                return@setOnClickListener
            }
            dialogType = DIALOG_SIGNAL
            showSelectDialog()
        }
        binding.hdrLayout.setOnClickListener {
            if (!isDeviceConnected()) {
                return@setOnClickListener
            }
            dialogType = DIALOG_HDR
            showSelectDialog()
        }
        binding.lightLayout.setOnClickListener {
            if (!isDeviceConnected()) {
                return@setOnClickListener
            }
            // The light row opens a separate settings screen instead of the dialog. It passes the
            // current light mode, brightness, gamma, contrast and colour-temperature frames
            // together with the address.
            openScreenSettingV4(
                this,
                binding.actionBar.isLandscape(),
                lightModeValue,
                brightnessValue,
                gammaValue,
                contrastValue,
                colorTempValue,
                address
            )
        }
        // Both buttons share onClick, which dispatches on the view id.
        binding.disconnectButton.setOnClickListener(this)
        binding.connectButton.setOnClickListener(this)
        listOf(binding.connectButton, binding.disconnectButton).forEach { btn ->
            allowForceDark(btn, false)
        }
    }

    /**
     * Sends a query frame through presenter.onData; adjustSettings calls this for settings that
     * are not known yet.
     */
    private fun queryCommand(byteArray: ByteArray) {
        presenter?.onData(byteArray)
        NeoLog.info(logTag, "queryCommand $byteArray")
    }

    protected fun findRemoteDevice(address: String): BluetoothDevice? {
        // Only the address format is checked. A malformed string such as "" returns null here
        // instead of reaching getRemoteDevice, which throws IllegalArgumentException for invalid
        // addresses.
        return if (BluetoothAdapter.checkBluetoothAddress(address)) {
            bluetoothAdapter!!.getRemoteDevice(address)
        } else {
            null
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Connect goes through the Bluetooth permission and enable flow in connect();
            // disconnect is passed straight to the presenter. Each tap is reported after the
            // action.
            R.id.btn_connect -> {
                connect()
                DeviceEventReporter.reportConnectClick(deviceType, address)
            }

            R.id.btn_disconnect -> {
                presenter?.disconnect()
                DeviceEventReporter.reportDisconnectClick(deviceType, address)
            }
        }
    }

    /**
     * Connection events hop to the UI thread before they touch the fields or views.
     */
    override fun onConnected(address: String) {
        runOnUiThread {
            handleConnected(address)
        }
    }

    override fun onDisconnected(address: String) {
        runOnUiThread {
            handleDisconnected()
        }
    }

    private fun connect() {
        // onGranted reconnects at once. onOpen asks the user to turn Bluetooth on through
        // permissionLauncher, and an OK result then reconnects in handleBluetoothResult.
        openBluetoothWithCallbacks(
            onGranted = {
                presenter?.reconnect()
            },
            onOpen = {
                requestEnableBluetooth()
            }
        )
    }

    /**
     * Stores a frame in the field whose prefix predicate matches it. Branches are tried from top
     * to bottom and the first match wins, so reordering them changes which field a frame goes to
     * if two predicates accept it. A frame that matches nothing returns without calling
     * refreshView.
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
                brightnessValue = value
            }

            with(ScreenCommands) { value.isEe04Related() } -> {
                lightModeValue = value
            }

            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                gammaValue = value
            }

            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                contrastValue = value
            }

            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                colorTempValue = value
            }

            else -> return
        }
        refreshView()
    }

    /**
     * The last frame received for each setting. ScreenCommands.empty means unknown. The values are
     * compared with SelectItem.modeFlag through contentEquals, and handleDisconnected resets all
     * eight.
     */
    private var modeValue = ScreenCommands.empty
    private var hdrValue = ScreenCommands.empty
    private var signalValue = ScreenCommands.empty
    private var brightnessValue = ScreenCommands.empty
    private var lightModeValue = ScreenCommands.empty
    private var gammaValue = ScreenCommands.empty
    private var contrastValue = ScreenCommands.empty
    private var colorTempValue = ScreenCommands.empty

    /**
     * The E-prefixed cases store the frame unchanged, as in onCommandWriteOrRead, though here
     * isEe04Related is tested before matchesEe03Prefix. The C-prefixed cases store the result of
     * adjustFrameType rather than the received bytes.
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
                brightnessValue = value
            }

            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                gammaValue = value
            }

            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                contrastValue = value
            }

            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                colorTempValue = value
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
                brightnessValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe02Prefix() } -> {
                gammaValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe05Prefix() } -> {
                contrastValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            with(ScreenCommands) { value.matchesCe06Prefix() } -> {
                colorTempValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            else -> return
        }
        refreshView()
    }

    /**
     * Every refresh first runs adjustSettings, so each refresh re-queries any of the four queried
     * settings that is still empty. lifecycleScope runs the view updates on the main dispatcher,
     * and they are cancelled once the activity is destroyed.
     */
    private fun refreshView() {
        if (!::binding.isInitialized) {
            return
        }
        adjustSettings()
        lifecycleScope.launch {
            val binding = binding
            NeoLog.debug(
                logTag,
                "do refreshView isConnect[${presenter?.isConnected()}]"
            )
            if (presenter?.isConnected() == true) {
                binding.disconnectButton.visibility = View.VISIBLE
                binding.connectButton.visibility = View.GONE
                setViewAlpha(1.0f)
                NeoLog.debug(
                    logTag,
                    "do refreshView  mode[${
                        modeValue.toHexString()
                    }] currSignal[${
                        signalValue.toHexString()
                    }] currHdr[${
                        hdrValue.toHexString()
                    }]  ]"
                )

                // The full mode list is searched even for devices that get the basic list in the
                // dialog. This works because the basic list holds the first five entries of the
                // full list. For example, modeValue equal to frameEc0103 resolves to the mode_moba
                // text.
                binding.modeText.text = when {
                    modeValue.isEmpty() -> ""
                    else -> {
                        getFullModeItems().firstOrNull { modeValue.contentEquals(it.modeFlag) }?.des
                            .orEmpty()
                    }
                }.let { modeValue ->
                    if (this@ScreenActivityV3.modeValue.contentEquals(ScreenCommands.frameEc0100)) {
                        getStringValue(R.string.off)
                    } else modeValue
                }

                // Always looks the frame up in the six-entry list, so a frame from either signal
                // list is found.
                binding.signalText.text = when {
                    signalValue.isEmpty() -> ""
                    else -> getSignalWithScreenItems().firstOrNull {
                        signalValue.contentEquals(it.modeFlag)
                    }?.des.orEmpty()
                }

                binding.hdrText.text = when {
                    hdrValue.isEmpty() -> ""
                    else -> hdrItems.firstOrNull {
                        hdrValue.contentEquals(it.modeFlag)
                    }?.des.orEmpty()
                }

                // frameEe0101 maps to light_off and frameEe0401 through frameEe0407 map to the
                // seven lamp modes; any other frame leaves the text blank.
                binding.lampModeText.text = when {
                    lightModeValue.contentEquals(ScreenCommands.frameEe0101) -> getStringValue(R.string.light_off)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0401) -> getStringValue(R.string.light_mode_normal)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0402) -> getStringValue(R.string.light_mode_breath)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0403) -> getStringValue(R.string.light_mode_flash)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0404) -> getStringValue(R.string.light_mode_one_flow)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0405) -> getStringValue(R.string.light_mode_star)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0406) -> getStringValue(R.string.light_mode_colorful)
                    lightModeValue.contentEquals(ScreenCommands.frameEe0407) -> getStringValue(R.string.light_mode_colorful_flow)
                    else -> ""
                }
            } else {
                // While disconnected the setting texts are cleared, whatever the fields still
                // hold, and the rows are dimmed.
                binding.disconnectButton.visibility = View.GONE
                binding.connectButton.visibility = View.VISIBLE
                setViewAlpha(0.5f)
                binding.modeText.text = ""
                binding.signalText.text = ""
                binding.hdrText.text = ""
                binding.lampModeText.text = ""
            }
        }
    }

    /**
     * Writes the frame through the presenter and reports the choice with the device type and
     * address.
     */
    private fun sendCommand(byteArray: ByteArray) {
        presenter?.writeCommand(byteArray)
        NeoLog.info(logTag, "sendCommand $byteArray")
        DeviceEventReporter.reportUserModeClick(deviceType, address, byteArray)
    }

    /**
     * Built once on first use and then reused, so the same SelectItem objects, with their checked
     * flags, come back each time the dialog opens.
     */
    private val fullModeList: ArrayList<SelectItem> by lazy { createFullModeItems() }
    private val basicModeList: ArrayList<SelectItem> by lazy { createBasicModeItems() }
    private fun getFullModeItems() = fullModeList
    private fun getBasicModeItems() = basicModeList

    private fun createBasicModeItems(): ArrayList<SelectItem> {
        return arrayListOf<SelectItem>().apply {
            add(SelectItem(getStringValue(R.string.mode_movie), false, ScreenCommands.frameEc0101))
            add(SelectItem(getStringValue(R.string.mode_fps), false, ScreenCommands.frameEc0102))
            add(SelectItem(getStringValue(R.string.mode_moba), false, ScreenCommands.frameEc0103))
            add(SelectItem(getStringValue(R.string.mode_eye), false, ScreenCommands.frameEc0104))
            add(SelectItem(getStringValue(R.string.mode_srgb), false, ScreenCommands.frameEc0105))
        }
    }

    private fun createFullModeItems(): ArrayList<SelectItem> {
        return arrayListOf<SelectItem>().apply {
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
     * Built eagerly while the activity object is constructed, unlike the lazily built mode and
     * signal lists.
     */
    private val hdrItems: ArrayList<SelectItem> = arrayListOf(
        SelectItem(getStringValue(R.string.hdr_on), false, ScreenCommands.frameEc0601),
        SelectItem(getStringValue(R.string.hdr_off), false, ScreenCommands.frameEc0602)
    )

    /**
     * A property named signalItems or signalWithScreenItems would get a JVM getter whose signature
     * clashes with the explicit getSignalItems and getSignalWithScreenItems functions, so the
     * getters are renamed.
     */
    @get:JvmName("signalWithScreenItemsLazy")
    private val signalWithScreenItems: ArrayList<SelectItem> by lazy { createSignalWithScreenItems() }
    @get:JvmName("signalItemsLazy")
    private val signalItems: ArrayList<SelectItem> by lazy { createSignalItems() }
    private fun getSignalItems() = signalItems

    private fun getSignalWithScreenItems() = signalWithScreenItems
    /**
     * Five signal entries, frameEd0100 to frameEd0104, used in the dialog when isGm003Name
     * matches. createSignalWithScreenItems adds a sixth entry, frameEd0105.
     */
    private fun createSignalItems(): ArrayList<SelectItem> {
        return arrayListOf<SelectItem>().apply {
            add(
                SelectItem(
                    getStringValue(R.string.signal_auto),
                    false,
                    ScreenCommands.frameEd0100,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_type_c),
                    false,
                    ScreenCommands.frameEd0101,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_dp),
                    false,
                    ScreenCommands.frameEd0102,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_hdmi_1),
                    false,
                    ScreenCommands.frameEd0103,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_hdmi_2),
                    false,
                    ScreenCommands.frameEd0104
                )
            )
        }
    }

    private fun createSignalWithScreenItems(): ArrayList<SelectItem> {
        return arrayListOf<SelectItem>().apply {
            add(
                SelectItem(
                    getStringValue(R.string.signal_auto),
                    false,
                    ScreenCommands.frameEd0100,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_type_c),
                    false,
                    ScreenCommands.frameEd0101,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_dp),
                    false,
                    ScreenCommands.frameEd0102,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_hdmi_1),
                    false,
                    ScreenCommands.frameEd0103,
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_hdmi_2),
                    false,
                    ScreenCommands.frameEd0104
                )
            )
            add(
                SelectItem(
                    getStringValue(R.string.signal_screen),
                    false,
                    ScreenCommands.frameEd0105,
                )
            )
        }
    }

    /**
     * Holds one of DIALOG_MODE, DIALOG_SIGNAL or DIALOG_HDR once a row is tapped, and 0 before
     * that.
     */
    private var dialogType = 0
    private fun showSelectDialog() {
        // dismissDialog nulls both fields unless dismiss() throws, so normally a fresh view and
        // dialog are built on each call. dialogBuilder is created once and reused, and each call
        // overwrites its view and listeners.
        dismissDialog()
        if (dialog == null || dialogViewMode == null) {
            dialogViewMode = this.baseContext?.let {
                it.inflateLayout(R.layout.dialog_mode_select_v4)
            }
            dialogViewMode?.findViewById<RecyclerView>(R.id.rv_mode_select)!!.apply {
                // The RecyclerView uses the activity's single adapter, so the notifyDataSetChanged
                // calls below and in onItemClick update whatever dialog is showing.
                adapter = this@ScreenActivityV3.adapter
                layoutManager = LinearLayoutManager(this.context)
            }
            dialogBuilder.setView(dialogViewMode)
                .setButtonBackgrounds(
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4
                )
                .setButtonColors(
                    getColor(cn.dradaria.baseres.R.color.color_black_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100)
                )
                .setNegativeButton(android.R.string.cancel,
                    DialogInterface.OnClickListener { dialog, which ->
                        dismissDialog()
                    })
                .setPositiveButton(
                    android.R.string.ok,
                    DialogInterface.OnClickListener { dialog, which ->
                        val selectItem = items.firstOrNull { it.checked }

                        if (null == selectItem) {
                            dismissDialog()
                            return@OnClickListener
                        }
                        NeoLog.debug(
                            logTag,
                            "setPositiveButton 选中内容为:" + selectItem.des + " " + selectItem.checked
                        )
                        // All three branches send the chosen item's modeFlag unchanged. If
                        // dialogType is none of the three, commandBytes stays
                        // ScreenCommands.empty.
                        var commandBytes = ScreenCommands.empty
                        when (dialogType) {
                            DIALOG_MODE -> {
                                commandBytes = selectItem.modeFlag
                            }

                            DIALOG_HDR -> {
                                commandBytes = selectItem.modeFlag
                            }

                            DIALOG_SIGNAL -> {
                                commandBytes = selectItem.modeFlag
                            }
                        }
                        this@ScreenActivityV3.sendCommand(commandBytes)
                        dismissDialog()
                    })
            dialog = dialogBuilder.create()
        }
        dialog?.show()
        // The title is set on the content view after show(), chosen by the same dialogType that
        // picks the list below.
        dialogViewMode?.findViewById<TextView>(R.id.tv_title)?.apply {
            text = when (dialogType) {
                DIALOG_MODE -> {
                    getStringValue(R.string.screen_select_mode)
                }

                DIALOG_SIGNAL -> {
                    getStringValue(R.string.screen_select_signal)
                }

                DIALOG_HDR -> {
                    getStringValue(R.string.screen_select_hdr)
                }

                else -> ""
            }
        }
        // The cached SelectItem objects are put back into items, so the checked flags set here
        // also stay on the cached lists. If the current value matches no item, nothing is
        // preselected, and OK closes the dialog without sending until the user taps an item.
        items.clear()
        when (dialogType) {
            DIALOG_MODE -> {
                // A device name that passes isGm003Name gets the five-entry mode list; any other
                // name gets the seven-entry list.
                val list = if (deviceName.isGm003Name()) {
                    getBasicModeItems()
                } else {
                    getFullModeItems()
                }
                list.forEach {
                    it.checked = modeValue.contentEquals(it.modeFlag)
                }
                items.addAll(list)
            }

            DIALOG_HDR -> {
                hdrItems.forEach {
                    it.checked = hdrValue.contentEquals(it.modeFlag)
                }
                items.addAll(hdrItems)
            }

            DIALOG_SIGNAL -> {
                // The same name test picks between the five-entry signal list and the six-entry
                // list that includes frameEd0105.
                val list = if (deviceName.isGm003Name()) {
                    getSignalItems()
                } else {
                    getSignalWithScreenItems()
                }
                list.forEach {
                    it.checked = signalValue.contentEquals(it.modeFlag)
                }
                items.addAll(list)
            }
        }
        // The adapter has to be notified after items is refilled in place; otherwise the
        // RecyclerView keeps showing the previous rows.
        adapter.notifyDataSetChanged()
    }

    /**
     * Makes the rows act as a single choice: only entries whose modeFlag equals the tapped one
     * stay checked. The value argument is not used.
     */
    override fun onItemClick(holder: View, position: Int, value: Boolean) {
        val item = items[position]
        items.forEach {
            // 每次都保证只有一个
            it.checked = it.modeFlag.contentEquals(item.modeFlag)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Values stored in dialogType; they select the title, the list and the send branch in
         * showSelectDialog.
         */
        const val DIALOG_MODE = 1
        const val DIALOG_SIGNAL = 2
        const val DIALOG_HDR = 3
    }

    private fun dismissDialog() {
        // Any exception from dismiss() is printed, and in that case the two fields keep their old
        // references.
        try {
            dialog?.dismiss()
            dialog = null
            dialogViewMode = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 未取得的设置项重新向设备查询
    private fun adjustSettings() {
        // Only mode, signal, HDR and light mode are re-queried. Brightness, gamma, contrast and
        // colour temperature are never queried here and are filled only by incoming frames.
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
     * Detaches this activity from the presenter and removes its BLE callback. No events reach this
     * screen until onStart registers it again.
     */
    override fun onGameKeyChange() {
        super.onGameKeyChange()
        (presenter as? ScreenPresenterImlV2)?.detachActivity(this)
        presenter?.removeBleCallback(this)
    }

    private fun isDeviceConnected() = presenter?.isConnected() == true

    /**
     * Asks the presenter to connect to its last address only when it is not connected. The else
     * branch returns Unit so both branches give the same type.
     */
    private fun checkConnectionOnStart() = if (presenter?.isConnected() != true) {
        presenter?.connectLastAddress()
    } else Unit

    /**
     * The toast appears only on a change from disconnected to connected. The name is looked up
     * again if onCreated got "", for example because the scan permission was missing then.
     */
    private fun handleConnected(currAddress: String) {
        if (!isConnected) {
            getStringValue(R.string.screen_connected).showToast()
        }
        isConnected = true
        address = currAddress
        if (deviceName.isEmpty()) {
            deviceName = getDeviceName(address)
        }
        refreshView()
    }

    /**
     * Clearing all eight fields blanks the texts. The next refreshView after a reconnect
     * re-queries the four settings through adjustSettings.
     */
    private fun handleDisconnected() {
        isConnected = false
        modeValue = ScreenCommands.empty
        signalValue = ScreenCommands.empty
        hdrValue = ScreenCommands.empty
        brightnessValue = ScreenCommands.empty
        lightModeValue = ScreenCommands.empty
        gammaValue = ScreenCommands.empty
        contrastValue = ScreenCommands.empty
        colorTempValue = ScreenCommands.empty
        refreshView()
    }

    /**
     * A non-OK result shows one of two toasts, chosen by isBluetoothAdminDenied. An OK result
     * reconnects through the presenter.
     */
    private fun handleBluetoothResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            // 授权失败的处理
            if (PermissionHelper.isBluetoothAdminDenied(ContextHolder.getContext())) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
            } else {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
            }
        } else {
            // 授权成功
            presenter?.reconnect()
        }
    }

    private fun requestEnableBluetooth() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        permissionLauncher.launch(enableBtIntent)
    }

    /**
     * The callback is registered again on every start, because onGameKeyChange may have removed
     * it. The connection check runs 200 ms later on the main thread, after onStart has returned.
     */
    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart ")
        presenter?.addBlECallback(this, true)
        postDelayedOnMainThread(200L) {
            checkConnectionOnStart()
        }
    }

    override fun onStop() {
        NeoLog.debug(logTag, " onStop ")
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        NeoLog.info(logTag, "onPause")
    }

    override fun onResume() {
        super.onResume()
        NeoLog.info(logTag, "onResume")
    }

    /**
     * The dialog is dismissed and the callback removed before super.onDestroy, so the presenter
     * stops calling into this activity.
     */
    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        dismissDialog()
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }
}
