/*
 * Lets the user pick an accessory from a category list, connects it over Bluetooth, then opens
 * that accessory's own screen. initView fills a two-column grid from the view model's categories
 * and builds one click action per device type. onItemClickTop stores the tapped Device in the view
 * model and runs that action. The action first makes sure Bluetooth is on through checkPermission,
 * then wires the type's manager to this activity, to a connect listener and to the shared
 * ActivityHelper before starting the search. Connect listeners set clickHandled and record the
 * device; the ActivityHelper then calls goDetail on Action.DONE and finishes, and onDestroy
 * removes this activity and its listeners from every manager it may have touched.
 */
package cn.dradaria.device.ui4.category

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.box.Dock2ConnectStateManager
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.ui4.viewmodel.DeviceCategoryViewModel
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.device.utils.openBH4010
import cn.dradaria.device.utils.openBH4028
import cn.dradaria.device.utils.openChargeV3
import cn.dradaria.device.utils.openDoubleHandleV4
import cn.dradaria.device.utils.openG8HandleV4
import cn.dradaria.device.utils.openGHandleV4
import cn.dradaria.device.utils.openAutoBotsHeadset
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
import cn.dradaria.device.utils.openPA3142Handle
import cn.dradaria.device.utils.openPA3251HandleV4
import cn.dradaria.device.utils.openPeldeTraBox2
import cn.dradaria.device.utils.openScreenV3
import android.app.ActivityManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import cn.dradaria.device.bluetooth.base.Action
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.databinding.DeviceCategoryActivityBinding
import java.lang.ref.WeakReference
import android.app.Activity
import android.view.Gravity
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.bluetooth.ghandle.GBaseHandleManager
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.bluetooth.ble.getExternalPowerMsgRes
import cn.dradaria.device.bluetooth.ble.getOnlyDescRes
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.device.databinding.BleOnlyOneDialogBinding2
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import ble.BluetoothService

/**
 * Implements CategoryItemClickListener because the grid adapter is built with this activity as its
 * listener and reports each tap to onItemClickTop. The manager fields below are public and are
 * assigned by the search methods of this class.
 */
open class DeviceCategoryActivity : BaseActivity(), CategoryItemClickListener {
    private lateinit var binding: DeviceCategoryActivityBinding

    /**
     * Holds the last dialog shown by the dialog helpers; each helper dismisses it before replacing
     * it, and dismissDialog leaves the reference in place.
     */
    private var dialog: AlertDialog? = null

    /**
     * Current jacket manager set by startBleSearch; a BH4028 manager goes to bh4028Manager
     * instead, so startBleSearch never stores one here. removeJacketListener and onDestroy use
     * this field to undo the wiring of the last jacket search.
     */
    var bleManager: BaseBLEManagerV2<*, *>? = null
    var bh4028Manager: BH4028ManagerV2? = null
    /**
     * Set by initHeadsetManager to the manager of the last headset type tapped; disconnectHeadset
     * and onDestroy act on this one only.
     */
    var headsetManager: HeadsetManager? = null
    /**
     * Last manager used by startOneSearch (screen, keyboard, mouse or charge);
     * removeOneDeviceListeners picks the listener to remove from its runtime type.
     */
    var oneManager: BaseOneManagerV3<*, *>? = null
    /**
     * Set only by the BH4010 click action; the previous BH4010 listener is removed through this
     * field before the field is overwritten.
     */
    var rfcommManager: BaseRFcommManager<*, *>? = null

    /**
     * Registered in onCreated; checkPermission launches the system Bluetooth enable request
     * through it, and the result goes to onEnableBluetoothResult.
     */
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Each of these stays null until initView assigns it, so a tap dispatched before that does
     * nothing, because onItemClickTop uses safe calls.
     */
    private var jacketClickListener: View.OnClickListener? = null
    private var jacket2ClickListener: View.OnClickListener? = null
    private var jacket3ClickListener: View.OnClickListener? = null
    private var jacket4ClickListener: View.OnClickListener? = null
    private var jacket5ClickListener: View.OnClickListener? = null
    private var jacket6ProClickListener: View.OnClickListener? = null
    private var jacket6ProPlusClickListener: View.OnClickListener? = null
    private var jacket8ProClickListener: View.OnClickListener? = null
    private var jacket6ClickListener: View.OnClickListener? = null
    private var jacket5LiteClickListener: View.OnClickListener? = null
    private var screenClickListener: View.OnClickListener? = null
    private var keyboardClickListener: View.OnClickListener? = null
    private var mouseClickListener: View.OnClickListener? = null
    private var hangHeadsetClickListener: View.OnClickListener? = null
    private var twsHeadsetClickListener: View.OnClickListener? = null
    private var autobotsHeadsetClickListener: View.OnClickListener? = null
    private var box2ClickListener: View.OnClickListener? = null
    private var handleClickListener: View.OnClickListener? = null
    private var gHandleClickListener: View.OnClickListener? = null
    private var g8HandleClickListener: View.OnClickListener? = null
    private var pa3132HandleClickListener: View.OnClickListener? = null
    private var pa3142HandleClickListener: View.OnClickListener? = null
    private var pa3138HandleClickListener: View.OnClickListener? = null
    private var pa3251HandleClickListener: View.OnClickListener? = null
    private var bh4010ClickListener: View.OnClickListener? = null
    private var bh4028ClickListener: View.OnClickListener? = null
    private var chargeClickListener: View.OnClickListener? = null
    private var dockClickListener: View.OnClickListener? = null

    override fun onCreated() {
        // getContentRoot() must be non-null here, or the !! throws; ViewBinding's bind throws if
        // the root lacks a view the binding requires, so this has to match the layout from
        // getLayoutResId.
        binding = DeviceCategoryActivityBinding.bind(getContentRoot()!!)
        // Registered here, before initView and before any tap can call checkPermission, because
        // the activity result API requires registration before the activity reaches STARTED.
        enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onEnableBluetoothResult(this@DeviceCategoryActivity, result)
        }
        // initView reads the binding and relies on the launcher set above, so it has to run after
        // both.
        initView()
    }

    override fun onDestroy() {
        // Teardown runs in three passes: detach this activity from the managers, remove the
        // listeners this activity added, then stop scans and release or clear callbacks;
        // super.onDestroy comes last. The shared box and handle managers are called even if no
        // search was started on them here.
        NeoLog.info(getLogTag(), "onDestroy")
        bleManager?.initialize(this)
        bleManager?.stopScan()
        headsetManager?.unbindActivity(this)
        bh4028Manager?.initialize(this)

        Box2Manager.detachActivity(this)

        // handleManager is fetched from AllDeviceManager on each access, so these calls reach
        // whatever handle manager it returns at this moment.
        handleManager.stopScan()
        handleManager.unbindActivity(this)

        GHandleManager.onActivityDestroyed(this)

        G8HandleManager.clearActivity(this)

        PA3132HandleManager.detachActivity(this)
        Pa3138HandleManager.releaseActivity(this)
        Pa3142HandleManager.onActivityDestroyed(this)
        PA3251HandleManager.releaseActivity(this)
        // The remove helpers find the managers through the fields above, so these calls depend on
        // those fields still holding the managers used at search time; nothing in onDestroy clears
        // them.
        removeOneDeviceListeners()
        removeJacketListener()
        removeHeadsetListener()
        removeBh4028Listener()
        removeBoxConnectListener()
        removeGHandleListener()
        removeHandleConnectListener()
        removeG8HandleListener()
        removePa3132HandleListener()
        removePa3138HandleListener()
        removePa3142HandleListener()
        removePa3251HandleListener()
        bleManager?.removeActionListener()
        headsetManager?.stopScanning()
        bh4028Manager?.removeActionListener()
        handleManager.stopScan()
        // Release comes after removeOneDeviceListeners has already removed the callbacks and
        // unbound this activity from both managers.
        oneManager?.onRelease()
        rfcommManager?.onRelease()
        Box2Manager.clearCallback()
        GHandleManager.clearActionListener()
        G8HandleManager.clearCallback()
        PA3132HandleManager.clearActionListener()
        Pa3138HandleManager.clearActionCallback()
        Pa3142HandleManager.clearActionCallback()
        PA3251HandleManager.clearActionListener()
        super.onDestroy()
    }

    /**
     * The `when` below is a statement, so a Device with no branch, or whose click action is still
     * null, is stored in the view model but starts no search.
     */
    override fun onItemClickTop(gloablCenterView: View, device: Device) {
        // isUserAMonkey is true while the monkey test tool drives the UI, so such runs neither
        // start Bluetooth searches nor change the selected device.
        if (ActivityManager.isUserAMonkey()) {
            return
        }
        // goDetail opens the screen of the device chosen here.
        viewModel.devices.value = device
        when (device) {
            Device.JACKET -> jacketClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET2 -> jacket2ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET3 -> jacket3ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET4 -> jacket4ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET5 -> jacket5ClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET5_LITE -> jacket5LiteClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6Pro -> jacket6ProClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6ProPlus -> jacket6ProPlusClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET8Pro -> jacket8ProClickListener?.onClick(
                gloablCenterView
            )

            Device.JACKET6 -> jacket6ClickListener?.onClick(
                gloablCenterView
            )

            Device.TWS_HEADSET -> twsHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.AUTOBOTS_HEADSET -> autobotsHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.HANG_HEADSET -> hangHeadsetClickListener?.onClick(
                gloablCenterView
            )

            Device.BOX_2 -> box2ClickListener?.onClick(
                gloablCenterView
            )

            Device.HANDLE -> handleClickListener?.onClick(
                gloablCenterView
            )

            Device.SCREEN -> screenClickListener?.onClick(
                gloablCenterView
            )

            Device.KEYBOARD -> keyboardClickListener?.onClick(
                gloablCenterView
            )

            Device.G_HANDLE -> gHandleClickListener?.onClick(
                gloablCenterView
            )

            Device.G8_HANDLE -> g8HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3132_HANDLE -> pa3132HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3138_HANDLE -> pa3138HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3142_HANDLE -> pa3142HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.PA3251_HANDLE -> pa3251HandleClickListener?.onClick(
                gloablCenterView
            )

            Device.BH4010 -> bh4010ClickListener?.onClick(
                gloablCenterView
            )

            Device.BH4028 -> bh4028ClickListener?.onClick(
                gloablCenterView
            )

            Device.MOUSE -> mouseClickListener?.onClick(
                gloablCenterView
            )

            Device.CHARGE -> chargeClickListener?.onClick(
                gloablCenterView
            )
        }
    }

    /**
     * Every connect listener sets this to true before binding the device in AllDeviceManager.
     * Read by ActivityHelper; when true, the activity finishes on a result even if the device did
     * not connect. Nothing in this class resets it.
     */
    var clickHandled = false

    /**
     * The action deferred by checkPermission while Bluetooth is off. Only the latest one is kept,
     * and onEnableBluetoothResult runs it once the user turns Bluetooth on.
     */
    private var enableBluetoothCallback: (() -> Unit)? = null

    /**
     * Activity 辅助类
     */
    inner class ActivityHelper(activity: DeviceCategoryActivity?) : ActionListener {
        /**
         * Only ever set in init; onActionResult still checks it for null, then checks whether the
         * activity has been collected, before doing anything.
         */
        var activityRef: WeakReference<DeviceCategoryActivity?>? = null

        init {
            activityRef = WeakReference<DeviceCategoryActivity?>(activity)
        }

        /**
         * One action listener shared by every manager; a result counts only if the device
         * connected or a connect listener already set clickHandled. Example: isConnected false,
         * clickHandled true and Action.DONE call goDetail and then finish; isConnected false with
         * clickHandled false leaves the activity open whatever the action.
         */
        override fun onActionResult(isConnected: Boolean, action: Action) {
            if (activityRef == null) {
                return
            }
            val activity = activityRef!!.get() ?: return
            if (isConnected || activity.clickHandled) {
                NeoLog.info(activity.getLogTag(), "onCenterClick finish")
                if (action == Action.DONE) {
                    // goDetail runs on the enclosing activity, which for centerDialogClickListener
                    // is the same activity held in activityRef; it returns without opening
                    // anything if no address is recorded.
                    goDetail()
                }
                // finish runs for any action once the condition above holds, so a result other
                // than DONE closes the activity without opening a device screen.
                activity.finish()
            }
        }
    }

    /**
     * Runs on every resume, the first one included, and also on return from the system Bluetooth
     * enable screen.
     */
    override fun onResume() {
        super.onResume()
        //当前设备为PA3251手柄且未连接时
        if (viewModel.devices.value == Device.PA3251_HANDLE) {
            PA3251HandleManager.run {
                if (!isGcmConnected()) {
                    onSearchFailed()
                }
            }
        }

    }

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the chosen
     * device and address survive a configuration change.
     */
    val viewModel by lazy { ViewModelProvider(this)[DeviceCategoryViewModel::class.java] }

    /**
     * Starts empty; the category selection listener in initView replaces its data.
     */
    private val categoryAdapter = CategoryDeviceAdapter(arrayListOf(), this)

    /**
     * A single ActivityHelper is given to every manager as its action listener or callback, so all
     * result handling goes through onActionResult.
     */
    val centerDialogClickListener: ActivityHelper = ActivityHelper(this)

    /**
     * Each connect listener is created lazily on first use and then kept, so the instance given to
     * a manager's add call is the same one later passed to its remove call. The remove helpers
     * reach these lazies only after a matching manager check, so teardown does not create
     * listeners that were never used.
     */
    private val bH4028ConnectListener by lazy {
        BH4028ConnectListener(this)
    }

    private val deviceCallback by lazy {
        BleStatusListener(this)
    }

    private val headsetListener by lazy {
        HeadsetStateListener(this)
    }

    private val jacketListener by lazy {
        OtaConnectionListener5(this)
    }

    private val jacket2Listener by lazy {
        BleStatusListener(this)
    }

    private val jacket3Listener by lazy {
        BleOtaListener(this)
    }

    private val jacket4Listener by lazy {
        OtaConnectionListener2(this)
    }

    private val jacket5Listener by lazy {
        BleOtaListenerAlt(this)
    }

    private val jacket5LiteListener by lazy {
        SensorConnectionListener(this)
    }

    private val jacket6Listener by lazy {
        BleOtaLegacyListener(this)
    }

    private val jacket6ProListener by lazy {
        OtaConnectionListener3(this)
    }

    private val jacket6ProPlusListener by lazy {
        OtaConnectionListener4(this)
    }

    private val jacket8ProListener by lazy {
        OtaConnectionListener(this)
    }

    private val screenListener: OneManagerConnectListener by lazy {
        OneManagerConnectListener(this)
    }

    private val keyboardListener: OneManagerConnectionListener2 by lazy {
        OneManagerConnectionListener2(this)
    }

    private val mouseListener: OneManagerConnectionListener by lazy {
        OneManagerConnectionListener(this)
    }


    /**
     * Replaced by a new listener on every BH4010 tap; the field keeps it so the previous one can
     * be removed from rfcommManager.
     */
    private var bh4010Listener: DeviceEventListener? = null

    private val chargeListener by lazy { KzConnectListener(this) }



    private var dialogClickListener: View.OnClickListener? = null
    private var positiveClickListener: View.OnClickListener? = null
    private var negativeClickListener: View.OnClickListener? = null
    private var neutralClickListener: View.OnClickListener? = null


    /**
     * onCreated binds DeviceCategoryActivityBinding to the content root, so this layout has to
     * provide every view that binding expects.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_device_category_v4
    }

    /**
     * The side menu lists the view model's categories; picking one shows its devices in the grid,
     * whose taps come back through onItemClickTop.
     */
    private fun initView() {
        // The back arrow goes through onBackPressed, the same path as the system back key.
        binding.actionBar.setTitleAndBack(title.toString()) {
            onBackPressed()
        }
        // Two devices per row in the grid.
        binding.rvCategoryDeviceList.layoutManager = GridLayoutManager(this, 2)
        binding.rvCategoryDeviceList.adapter = categoryAdapter
        val categories = viewModel.categories
        // getOrNull turns a position outside the list into an empty device list: with 3
        // categories, position 5 clears the grid instead of throwing.
        binding.flCategory.setSelectionChangeListener { position ->
            categoryAdapter.setData(categories.getOrNull(position)?.devices.orEmpty())
        }
        // The selection listener is set before setData and selectItem(0), so if that selection
        // reaches the listener, the first category's devices are shown at start.
        binding.flCategory.setData(categories)
        binding.flCategory.selectItem(0)

        // A tap starts the device type's search through the manager that onDestroy detaches
        // again; that manager's connect listener then saves the device.
        jacketClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<JacketManagerV2>(), jacketListener) }
        jacket2ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(), jacket2Listener) }
        jacket3ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(), jacket3Listener) }
        jacket4ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(), jacket4Listener) }
        jacket5ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(), jacket5Listener) }
        jacket5LiteClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(), jacket5LiteListener) }
        jacket6ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(), jacket6Listener) }
        jacket6ProClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(), jacket6ProListener) }
        jacket6ProPlusClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(), jacket6ProPlusListener) }
        jacket8ProClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(), jacket8ProListener) }
        // BH4028 goes through the same startBleSearch as the jackets, but startBleSearch stores
        // its manager in bh4028Manager rather than bleManager.
        bh4028ClickListener = View.OnClickListener { startBleSearch(AllDeviceManager.obtainBH4028Manager(Device.BH4028, ""), bH4028ConnectListener) }

        // All four share startOneSearch; whichever one ran last decides what oneManager holds.
        screenClickListener = View.OnClickListener { startOneSearch(AllDeviceManager.obtainOneManager<ScreenManagerV3>(""), screenListener) }
        keyboardClickListener = View.OnClickListener { startOneSearch(AllDeviceManager.obtainOneManager<KeyboardManagerV3>(""), keyboardListener) }
        mouseClickListener = View.OnClickListener { startOneSearch(AllDeviceManager.obtainOneManager<MouseManagerV3>(""), mouseListener) }
        chargeClickListener = View.OnClickListener { startOneSearch(AllDeviceManager.obtainOneManager<ChargeManager>(""), chargeListener) }

        // The headset actions differ only in the Device passed, which selects the manager that
        // AllDeviceManager returns.
        twsHeadsetClickListener = View.OnClickListener { startHeadsetSearch(Device.TWS_HEADSET) }
        autobotsHeadsetClickListener = View.OnClickListener { startHeadsetSearch(Device.AUTOBOTS_HEADSET) }
        hangHeadsetClickListener = View.OnClickListener { startHeadsetSearch(Device.HANG_HEADSET) }

        bh4010ClickListener = View.OnClickListener {
            checkPermission {
                val manager = AllDeviceManager.obtainRFcommManager<BH4010Manager>("")
                val listener = createBh4010Listener(manager)
                // Runs before rfcommManager is reassigned below, so the old listener is removed
                // from the manager it was added to; on the first tap both are null and nothing is
                // removed.
                bh4010Listener?.let { (rfcommManager as? BH4010Manager)?.removeBLECallback(it) }
                bh4010Listener = listener
                manager.bindActivity(this)
                manager.handleEvent(centerDialogClickListener)
                manager.addBLECallback(listener)
                rfcommManager = manager
                // The scan starts last, after the activity, the action listener and the callback
                // are in place.
                manager.startScan()
            }
        }

        // Box2Manager is used through its type, so the same boxListener instance is added on every
        // tap and is removed again in onDestroy.
        box2ClickListener = View.OnClickListener {
            checkPermission {
                Box2Manager.attachActivity(this)
                Box2Manager.setCallback(centerDialogClickListener)
                Box2Manager.addConnectListener(boxListener)
                Box2Manager.startSearch()
            }
        }

        handleClickListener = View.OnClickListener {
            checkPermission {
                // The scan dialog is shown before the activity is bound and the listeners are
                // added; the scan starts only after all of them.
                handleManager.showBleScanDialog()
                handleManager.bindActivity(this)
                handleManager.addConnectionListener(handleListener)
                handleManager.addScanCallback(centerDialogClickListener)
                handleManager.startScan()
            }
        }

        // Each game handle uses startHandleSearch, which removes the other handles' listeners from
        // GBaseHandleManager before the block below registers this one.
        gHandleClickListener = View.OnClickListener {
            startHandleSearch(gHandleListener) {
                GHandleManager.onActivityResumed(this)
                GHandleManager.setActionListener(centerDialogClickListener)
                GHandleManager.registerListener(gHandleListener)
                GHandleManager.startSearch()
            }
        }
        g8HandleClickListener = View.OnClickListener {
            startHandleSearch(g8HandleListener) {
                G8HandleManager.setActivity(this)
                G8HandleManager.setCallback(centerDialogClickListener)
                G8HandleManager.addListener(g8HandleListener)
                G8HandleManager.startSearch()
            }
        }
        pa3132HandleClickListener = View.OnClickListener {
            startHandleSearch(pa3132HandleListener) {
                PA3132HandleManager.attachActivity(this)
                PA3132HandleManager.setActionListener(centerDialogClickListener)
                PA3132HandleManager.registerListener(pa3132HandleListener)
                PA3132HandleManager.startScan()
            }
        }
        pa3138HandleClickListener = View.OnClickListener {
            startHandleSearch(pa3138HandleListener) {
                Pa3138HandleManager.attachActivity(this)
                Pa3138HandleManager.setActionCallback(centerDialogClickListener)
                Pa3138HandleManager.addConnectionListener(pa3138HandleListener)
                Pa3138HandleManager.startSearch()
            }
        }
        pa3142HandleClickListener = View.OnClickListener {
            startHandleSearch(pa3142HandleListener) {
                Pa3142HandleManager.attachActivity(this)
                Pa3142HandleManager.setActionCallback(centerDialogClickListener)
                Pa3142HandleManager.registerListener(pa3142HandleListener)
                Pa3142HandleManager.startSearch()
            }
        }
        // PA3251's listener is not in getListenerList, so startHandleSearch for another handle
        // does not remove it.
        pa3251HandleClickListener = View.OnClickListener {
            startHandleSearch(pa3251HandleListener) {
                PA3251HandleManager.setCurrentActivity(this)
                PA3251HandleManager.setActionListener(centerDialogClickListener)
                PA3251HandleManager.registerListener(pa3251HandleListener)
                PA3251HandleManager.startSearch()
            }
        }
    }

    /**
     * BLE devices (jackets, BH4028): the manager shows the search dialog, connects the one device
     * found (or the one picked) and reports the connection to the listener.
     */
    private fun <L : BluetoothService> startBleSearch(manager: BaseBLEManagerV2<L, *>, listener: L) {
        // All wiring comes before startScanBluetooth, so callbacks raised by the scan find the
        // action listener and the connect listener already in place.
        checkPermission {
            manager.onAttachActivity(this)
            manager.setActionListener(centerDialogClickListener)
            manager.addBLECallback(listener)
            // Example: Jacket3 tapped, then Jacket5: bleManager holds the Jacket3 manager, so
            // jacket3Listener and that manager's action listener are removed before bleManager
            // becomes the Jacket5 manager. Tapping the same jacket again skips the removal.
            if (manager is BH4028ManagerV2) bh4028Manager = manager else {
                if (bleManager !== manager) {
                    removeJacketListener()
                    bleManager?.removeActionListener()
                }
                bleManager = manager
            }
            manager.startScanBluetooth()
        }
    }

    /**
     * Same order as startBleSearch, except that onInit receives the shared action listener instead
     * of setActionListener.
     */
    private fun <L : BluetoothService> startOneSearch(manager: BaseOneManagerV3<L, *>, listener: L) {
        checkPermission {
            manager.bindActivity(this)
            manager.onInit(centerDialogClickListener)
            manager.addBLECallback(listener)
            oneManager = manager
            manager.startScan()
        }
    }

    /**
     * checkPermission defers both steps until Bluetooth is available; initHeadsetManager sets
     * headsetManager just before the scan starts.
     */
    private fun startHeadsetSearch(device: Device) {
        checkPermission {
            initHeadsetManager(device)
            headsetManager?.startScan()
        }
    }

    /**
     * The game handles share GBaseHandleManager's listeners, so the other handles' listeners are
     * dropped before the chosen handle's search starts.
     */
    private fun startHandleSearch(listener: GHandleListener, start: () -> Unit) {
        checkPermission {
            // A new list is built on each call, so it always reflects the current listener fields.
            getListenerList(listener).forEach { GBaseHandleManager.removeListener(it) }
            start()
        }
    }

    /**
     * f runs directly when openBluetoothWithCallbacks calls onGranted. The trailing block, when it
     * is called, saves f and asks the system to enable Bluetooth, and f then runs only from
     * onEnableBluetoothResult on RESULT_OK. The intent action is the standard
     * BluetoothAdapter.ACTION_REQUEST_ENABLE string.
     */
    fun checkPermission(f: () -> Unit) {
        openBluetoothWithCallbacks(true, onGranted = f) {
            enableBluetoothCallback = f
            val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            enableBluetoothLauncher?.launch(intent)
        }
    }

    /**
     * Any exception from dismiss is logged and not rethrown.
     */
    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            NeoLog.e(getLogTag(), "dismiss dialog err ${e.localizedMessage}")
        }
    }

    /**
     * filter uses !=, which for these object expressions (no equals override) compares identity,
     * so only the exact listener passed in is left out. Example: passing gHandleListener returns
     * the other four listeners.
     */
    fun getListenerList(exceptListener: GHandleListener): List<GHandleListener> {
        return listOf<GHandleListener>(
            g8HandleListener,
            gHandleListener,
            pa3132HandleListener,
            pa3138HandleListener,
            pa3142HandleListener
        ).filter { it != exceptListener }
    }

    /**
     * AllDeviceManager supplies the manager for the given Device; the state listener and the
     * shared ActivityHelper are added before headsetManager points at it.
     */
    private fun initHeadsetManager(device: Device) {
        val manager = AllDeviceManager.obtainHeadsetManager(device, "")
        manager.bindActivity(this)
        manager.addStateListener(headsetListener)
        manager.addListener(centerDialogClickListener)
        headsetManager = manager
    }

    /**
     * Each call returns a new object, which is why the BH4010 click action keeps the previous one
     * in bh4010Listener so it can be removed.
     */
    private fun createBh4010Listener(manager: BH4010Manager): BH4010ConnectListener {
        return BH4010ConnectListener(manager, this)
    }

    private fun removeBoxConnectListener() {
        Box2Manager.removeConnectListener(boxListener)
    }

    private fun removeGHandleListener() {
        GHandleManager.unregisterListener(gHandleListener)
    }

    private fun removeG8HandleListener() {
        G8HandleManager.removeListener(g8HandleListener)
    }

    private fun removePa3132HandleListener() {
        PA3132HandleManager.unregisterListener(pa3132HandleListener)
    }

    /**
     * The PA3138 and PA3142 listeners are removed through GBaseHandleManager, the same call
     * startHandleSearch uses; the other handles use their own manager's remove method.
     */
    private fun removePa3138HandleListener() {
        GBaseHandleManager.removeListener(pa3138HandleListener)
    }

    private fun removePa3142HandleListener() {
        GBaseHandleManager.removeListener(pa3142HandleListener)
    }

    private fun removePa3251HandleListener() {
        PA3251HandleManager.unregisterListener(pa3251HandleListener)
    }

    private fun removeHandleConnectListener() {
        handleManager.removeListener(handleListener)
    }

    private fun removeHeadsetListener() {
        val manager = headsetManager
        // The listener is removed whether or not the headset is still connected.
        manager?.removeStateListener(headsetListener)
    }

    /**
     * The first matching `is` branch wins, so if any of these manager types extends another, the
     * more specific one has to stay above it. A null manager, or one of none of these types,
     * removes nothing.
     */
    private fun removeJacketListener() {
        when (val manager = bleManager) {
            is JacketManagerV2 -> manager.removeCallback(jacketListener)
            is Jacket2ManagerV2 -> manager.removeCallback(jacket2Listener)
            is Jacket5ManagerV2 -> manager.removeCallback(jacket5Listener)
            is Jacket6ProPlusManagerV2 -> manager.removeCallback(jacket6ProPlusListener)
            is Jacket6ProManagerV2 -> manager.removeCallback(jacket6ProListener)
            is Jacket8ProManagerV2 -> manager.removeCallback(jacket8ProListener)
            is Jacket6ManagerV2 -> manager.removeCallback(jacket6Listener)
            is Jacket5LiteManagerV2 -> manager.removeCallback(jacket5LiteListener)
            is Jacket4ManagerV2 -> manager.removeCallback(jacket4Listener)
            is Jacket3ManagerV2 -> manager.removeCallback(jacket3Listener)
        }
    }

    /**
     * Because of the safe call, bH4028ConnectListener is only evaluated, and so only created, when
     * bh4028Manager is non-null.
     */
    private fun removeBh4028Listener() {
        bh4028Manager?.removeCallback(bH4028ConnectListener)
    }

    /**
     * Each cast selects the line for the type oneManager actually holds; the listener argument is
     * evaluated only when the cast succeeds, so unused lazy listeners are not created here.
     */
    private fun removeOneDeviceListeners() {
        (oneManager as? ScreenManagerV3)?.removeBLECallback(screenListener)
        (oneManager as? KeyboardManagerV3)?.removeBLECallback(keyboardListener)
        (oneManager as? MouseManagerV3)?.removeBLECallback(mouseListener)
        (oneManager as? ChargeManager)?.removeBLECallback(chargeListener)
        bh4010Listener?.let { listener ->
            (rfcommManager as? BH4010Manager)?.removeBLECallback(listener)
        }
        // Unbinding comes after the callbacks are removed; onDestroy then calls onRelease on both
        // managers.
        oneManager?.unbindActivity(this)
        rfcommManager?.unbindActivity(this)
    }

    /**
     * Called by ActivityHelper on Action.DONE; it opens the screen for the stored Device using the
     * stored address, and does nothing when no address is set.
     */
    fun goDetail() {
        //当前选择的设备
        val device = viewModel.devices.value
        // A null address becomes "", which TextUtils.isEmpty treats as empty, so both cases return
        // before any screen opens.
        val address = viewModel.address.value ?: ""
        if (TextUtils.isEmpty(address)) {
            return
        }

        // device can be null or a value with no branch here; the else branch then opens nothing.
        when (device) {
            Device.JACKET -> {
                openJacketV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET2 -> {
                openJacket2V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET3 -> {
                openJacket3V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET4 -> {
                openJacket4V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET5 -> {
                openJacket5V3(this@DeviceCategoryActivity,false,address = address)
            }

            Device.JACKET5_LITE -> {
                openJacket5LiteV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET6Pro -> {
                openJacket6ProV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET6ProPlus -> {
                openJacket6ProPlusV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET8Pro -> {
                openJacket8ProV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.JACKET6 -> {
                openJacket6V3(this@DeviceCategoryActivity,false,address)
            }
            Device.TWS_HEADSET -> {
                openLowDelayHeadset(this@DeviceCategoryActivity,false,address = address)
            }
            Device.AUTOBOTS_HEADSET -> {
                openAutoBotsHeadset(this@DeviceCategoryActivity,false,address = address)
            }
            Device.HANG_HEADSET -> {
                openHangHeadsetV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BOX_2 -> {
                // The box and dual handle screens are opened without the address, but they are
                // still reached only after the non-empty address check above passes.
                openPeldeTraBox2(this@DeviceCategoryActivity,false)
            }
            Device.HANDLE -> {
                openDoubleHandleV4(this@DeviceCategoryActivity,false)
            }
            Device.SCREEN -> {
                openScreenV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.KEYBOARD -> {
                openKeyboardV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.G_HANDLE -> {
                //跳转到界面
                openGHandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.G8_HANDLE -> {
                openG8HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3132_HANDLE -> {
                openPA3132HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3138_HANDLE -> {
                openPA3138HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3142_HANDLE -> {
                //跳转到界面
                openPA3142Handle(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3251_HANDLE -> {
                openPA3251HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.BH4010 -> openBH4010(this@DeviceCategoryActivity,false,address = address)
            Device.BH4028 -> {
                openBH4028(this@DeviceCategoryActivity,false,address = address)
            }
            Device.MOUSE -> {
                openMouseV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.CHARGE->{
                openChargeV3(this@DeviceCategoryActivity,false,address)
            }

            else -> {

            }
        }
    }

    /**
     * When called from the launcher registered in onCreated, activity is the same instance as
     * this.
     */
    private fun onEnableBluetoothResult(activity: DeviceCategoryActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            // 用户尝试打开蓝牙, 显示不同的提示
            val canAdvertise = PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getAppContext())
            if (!canAdvertise) {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
            } else {
                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
            }
            return
        }
        // 蓝牙打开了, 执行之前的命令
        activity.enableBluetoothCallback?.invoke()
    }


    private fun checkState() {}

    // ==================配件连接监听==================
    private val handleListener: BleConnectorCallbacks =
        object : BleConnectorCallbacks {
            // The address argument is not used; a fixed key goes to updateAddress. clickHandled is
            // set first, so ActivityHelper finishes on its next result even if that result reports
            // no connection.
            override fun onConnected(address: String) {
                clickHandled = true
                currentViewModel.updateAddress("handle_address")
                // 连接handle的时候, 在AllDeviceManager绑定状态
                AllDeviceManager.bindHandle()
                DeviceEventReporter.reportConnectSuccess(Device.HANDLE)
            }

            // The other connector events are ignored on this screen.
            override fun onDisconnected(address: String) {}

            override fun onMtuChanged2(address: String) {}

            override fun onServiceChanged(address: String) {}

            override fun onPairingRequest(address: String) {}

            override fun onReadFailed(address: String) {}

            override fun onDataReceived(address: String) {}

            override fun processBattery(address: String, batteryLevel: Int) {}
        }

    /**
     * A dock connection records the box, as the handle listeners do, and drops the current
     * headset. A disconnect event changes nothing.
     */
    private val boxListener = Dock2ConnectStateManager.ConnectStateListener { isConnect ->
        if (isConnect) {
            clickHandled = true
            currentViewModel.updateAddress("box_address")
            AllDeviceManager.bindBox()
            // Disconnects only the headset manager this activity last initialized; with none set,
            // nothing happens.
            disconnectHeadset()
        }
    }

    /**
     * A plain object rather than a lazy, like the other handle listeners, so getListenerList can
     * reference all of them at any time.
     */
    private val gHandleListener: GHandleListener =
        object : GHandleListener {
            // state is not read; every event while the handle is attached repeats the flag, the
            // address update, the binding and the connect call.
            override fun onGameStateEvent(state: Int) {
                if (GHandleManager.isGHandleAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("g_handle_address")
                    // 连接g_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindGHandle()
                    GHandleManager.connectGCM4()
                }
            }
        }

    private val g8HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(state: Int) {
                if (G8HandleManager.isAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("g8_handle_address")
                    // 连接g8_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindG8Handle()
                    G8HandleManager.connectGCM3()
                }
            }
        }

    private val pa3132HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(state: Int) {
                if (PA3132HandleManager.isHandleAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("pa3132_handle_address")
                    // 连接pa3132_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindPa3132Handle()
                    PA3132HandleManager.connectGcm()
                }
            }
        }

    private val pa3142HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(state: Int) {
                if (Pa3142HandleManager.isHandleAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("pa3142_handle_address")
                    // 连接pa3142_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindPa3142Handle()
                    Pa3142HandleManager.connectGcm()
                }
            }
        }

    private val pa3138HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(state: Int) {
                if (Pa3138HandleManager.isDeviceAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("pa3138_handle_address")
                    // 连接pa3138_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindPa3138Handle()
                    Pa3138HandleManager.connectGcm()
                }
            }
        }

    private val pa3251HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(state: Int) {
                // Only this handle listener logs the incoming state.
                NeoLog.info(getLogTag(), "onGameStateEvent state=$state")
                if (PA3251HandleManager.isHandleAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("pa3251_handle_address")
                    // 连接pa3251_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindPa3251Handle()
                    PA3251HandleManager.connectGcm()
                }
            }
        }

    // ==================断开配件连接==================
    private fun disconnectHeadset() {
        // Called when the dock reports a connection.
        checkState()
        headsetManager?.disconnect()
    }

    private fun stopBleManager(bleManager: BaseBLEManagerV2<*, *>?) {
        checkState()
        bleManager?.disconnect()
    }

    private fun closeBleManager(bleManager: BaseBLEManagerV2<*, *>?) {
        checkState()
        bleManager?.disconnect()
    }

    private fun stopOneManager(oneManager: BaseOneManagerV3<*, *>?) {
        checkState()
        oneManager?.disconnect()
    }

    private var rfcommListener: DeviceEventListener? = null

    /**
     * Dismisses any earlier dialog first, so the dialog field tracks only one. The layout is
     * inflated with the application context, and the AlertDialog is built on this activity.
     */
    private fun showBleOnlyOneDialog(device: Device, onDismiss: () -> Unit) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding2.bind(inflate).run {
            cancelText.setOnClickListener {
                // Cancel dismisses the dialog and then runs the caller's onDismiss action.
                dismissDialog()
                onDismiss()
            }
            // Title, image and message all come from the Device's resources, so the Device passed
            // must provide them.
            titleText.setText(device.deviceRes)
            image.setImageResource(device.getDialogImageRes())
            statusDescriptionText.setText(device.getExternalPowerMsgRes())
            loadingIndicator.showSearching()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            adjustDialogLayout()
        }
    }

    /**
     * Same layout as showBleOnlyOneDialog, but cancel only dismisses and the text comes from
     * getOnlyDescRes.
     */
    private fun showBleOnlyDescDialog(device: Device) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding2.bind(inflate).run {
            cancelText.setOnClickListener {
                dismissDialog()
            }
            titleText.setText(device.deviceRes)
            image.setImageResource(device.getDialogImageRes())
            // Only this dialog keeps the device image out of forced dark mode.
            image.allowForceDark(false)
            statusDescriptionText.setText(device.getOnlyDescRes())
            loadingIndicator.showSearching()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            adjustDialogLayout()
        }
    }

    /**
     * Same layout again with the fixed update message instead of device text.
     */
    private fun showUpdateDialog(device: Device) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding2.bind(inflate).run {
            cancelText.setOnClickListener {
                dismissDialog()
            }
            titleText.setText(device.deviceRes)
            image.setImageResource(device.getDialogImageRes())
            statusDescriptionText.setText(R.string.msg_update_new_apk)
            loadingIndicator.showSearching()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            // Centres the window with setGravity instead of calling adjustDialogLayout.
            window?.setGravity(Gravity.CENTER)
        }
    }

    /**
     * This is read from AllDeviceManager on every access and never cached, so it always reflects
     * the manager currently held there.
     */
    // ==================ViewModel==================
    internal val currentViewModel: DeviceCategoryViewModel
        get() = viewModel

    /**
     * Calls AllDeviceManager.obtainHandleManager() on every read, and no field here holds the
     * result; each use in the click actions and in onDestroy gets whatever it returns at that
     * moment.
     */
    private val handleManager: HandleManagerV3
        get() = AllDeviceManager.obtainHandleManager()

    /**
     * 配件连接监听
     */
    private val bleStatusListener: BleStatusListener by lazy { BleStatusListener(this) }
    /**
     * Created on first read, like the other lazy listeners.
     */
    private val bleOtaListener: BleOtaListener by lazy { BleOtaListener(this) }

    private val bleOtaListenerAlt: BleOtaListenerAlt by lazy { BleOtaListenerAlt(this) }


}
