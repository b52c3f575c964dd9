package cn.dradaria.device.ui4.category

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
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
import cn.dradaria.device.utils.checkBluetoothPermission
import cn.dradaria.device.utils.openBH4010
import cn.dradaria.device.utils.openBH4028
import cn.dradaria.device.utils.openChargeV3
import cn.dradaria.device.utils.openDoubleHandleV4
import cn.dradaria.device.utils.openG8HandleV4
import cn.dradaria.device.utils.openGHandleV4
import cn.dradaria.device.utils.openHandleV3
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
import cn.dradaria.device.utils.openMouseV3Plain
import cn.dradaria.device.utils.openPA3132HandleV4
import cn.dradaria.device.utils.openPA3138HandleV4
import cn.dradaria.device.utils.openPA3142Handle
import cn.dradaria.device.utils.openPA3251HandleV4
import cn.dradaria.device.utils.openPeldeTraBox2
import cn.dradaria.device.utils.openScreenV3
import devicestate.DeviceStateListener
import mousestate.MouseStateListener
import screenstate.ScreenStateListener

/**
 * Screen that lists device categories and routes the selected device to its detail screen. It
 * keeps one listener instance per device family so the same object can later be removed from that
 * family's manager.
 */
class DeviceCategoryActivity : BaseActivity(), CategoryItemClickListener {

    /**
     * Created on first access rather than at construction, so the provider only runs once the
     * activity is in use.
     */
    val viewModel by lazy { ViewModelProvider(this)[DeviceCategoryViewModel::class.java] }

    private val categoryAdapter = CategoryDeviceAdapter(this)

    val centerDialogClickListener: ActivityHelper = ActivityHelper()

    /**
     * Kept as a field so removeBoxConnectListener passes the same instance that was registered; a
     * fresh object would not match.
     */
    private val connectListener: Dock2ConnectStateManager.ConnectStateListener
                = object : Dock2ConnectStateManager.ConnectStateListener {
        override fun onConnectStateChanged(connect: Boolean) {
        }
    }

    private val handleConnectListener = object : ConnectionListener {
        override fun onConnect(address: String?) {
        }

        override fun onConnecting(address: String?) {
        }

        override fun onDisconnect(address: String?, isClose: Boolean) {
        }

        override fun onFailure(address: String?, msg: String) {
        }

        override fun onBindFail(address: String?) {
        }
    }

    /**
     * Each handle listener is its own anonymous object, so they are all distinct and
     * getListenerList can exclude exactly one of them by equality.
     */
    private val g8HandleListener = object : GHandleListener {}

    private val gHandleListener = object : GHandleListener {}

    private val pa3132HandleListener = object : GHandleListener {}

    private val pa3142HandleListener = object : GHandleListener {}

    private val pa3138HandleListener = object : GHandleListener {}

    private val pa3251HandleListener = object : GHandleListener {}

    private val bH4028ConnectListener by lazy {
        BH4028ConnectListener(this)
    }

    private val deviceCallback by lazy {
        DeviceCallback(this)
    }

    private val headsetListener by lazy {
        HeadsetStateListener(this)
    }

    private val jacketListener by lazy {
        JacketListener(this)
    }

    private val jacket2Listener by lazy {
        Jacket2Listener(this)
    }

    private val jacket3Listener by lazy {
        Jacket3Listener(this)
    }

    private val jacket4Listener by lazy {
        Jacket4Listener(this)
    }

    private val jacket5Listener by lazy {
        Jacket5Listener(this)
    }

    private val jacket5LiteListener by lazy {
        Jacket5LiteListener(this)
    }

    private val jacket6Listener by lazy {
        Jacket6Listener(this)
    }

    private val jacket6ProListener by lazy {
        Jacket6ProListener(this)
    }

    private val jacket6ProPlusListener by lazy {
        Jacket6ProPlusListener(this)
    }

    private val jacket8ProListener by lazy {
        Jacket8ProListener(this)
    }

    private val screenListener: ScreenStateListener by lazy {
        ScreenStateListener()
    }

    private val keyboardListener: DeviceStateListener by lazy {
        DeviceStateListener()
    }

    private val mouseListener: MouseStateListener by lazy {
        MouseStateListener()
    }

    /**
     * Each holds the manager of the currently selected device, or null; the remove helpers below
     * act only on non-null ones.
     */
    private var bleManager: BaseBLEManagerV2<*, *>? = null
    private var bh4028Manager: BH4028ManagerV2? = null
    private var headsetManager: HeadsetManager? = null
    private var rfcommManager: BaseRFcommManager<*, *>? = null
    private var oneManager: BaseOneManagerV3<*, *>? = null

    private var bh4010Listener: DeviceEventListener? = null

    private var enableBluetoothCallback: (() -> Unit)? = null
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null

    private var clickHandled = false

    private var dialogClickListener: View.OnClickListener? = null
    private var positiveClickListener: View.OnClickListener? = null
    private var negativeClickListener: View.OnClickListener? = null
    private var neutralClickListener: View.OnClickListener? = null

    private var dialog: AlertDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_category_v4
    }

    /**
     * Runs f straight away when permission is granted. Otherwise it saves f and asks the user to
     * enable Bluetooth with the standard adapter enable request. If the launcher has not been set,
     * no request is shown, but the saved callback stays in place.
     */
    fun checkPermission(f: () -> Unit) {
        checkBluetoothPermission(true, onGranted = f) {
            enableBluetoothCallback = f
            val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            enableBluetoothLauncher?.launch(intent)
        }
    }

    /**
     * dismiss can throw, for example when the window is already gone. The error is logged and
     * swallowed so teardown paths keep going.
     */
    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            NeoLog.e(logTag(), "dismiss dialog err ${e.localizedMessage}")
        }
    }

    /**
     * Returns the other five handle listeners, without the given one. If the argument is not one
     * of the five, all five come back. pa3251HandleListener is never part of this list.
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
     * The manager is stored only after the listener and dialog hook are attached, so
     * removeHeadsetListener always finds the listener on any stored manager.
     */
    private fun initHeadsetManager(device: Device) {
        val manager = AllDeviceManager.obtainHeadsetManager(device, "")
        manager.attachActivity(this)
        manager.addConnectionListener(headsetListener)
        manager.setCenterDialogClickListener(centerDialogClickListener)
        headsetManager = manager
    }

    private fun createBh4010Listener(manager: BH4010Manager): BH4010ConnectListener {
        return BH4010ConnectListener(manager, this)
    }

    private fun removeBoxConnectListener() {
        Box2Manager.removeConnectStateListener(connectListener)
    }

    private fun removeGHandleListener() {
        GHandleManager.removeListener(gHandleListener)
    }

    private fun removeG8HandleListener() {
        G8HandleManager.removeListener(g8HandleListener)
    }

    private fun removePa3132HandleListener() {
        PA3132HandleManager.removeListener(pa3132HandleListener)
    }

    private fun removePa3138HandleListener() {
        Pa3138HandleManager.removeListener(pa3138HandleListener)
    }

    private fun removePa3142HandleListener() {
        Pa3142HandleManager.removeListener(pa3142HandleListener)
    }

    private fun removePa3251HandleListener() {
        Pa3138HandleManager.removeListener(pa3251HandleListener)
    }

    private fun removeHandleConnectListener() {
        handleManager.removeConnectionListener(handleConnectListener)
    }

    private fun removeHeadsetListener() {
        val manager = headsetManager
        // The listener is kept while the headset is still connected and removed only when the
        // manager is absent or disconnected.
        if (manager == null || !manager.isConnected()) {
            headsetManager?.removeConnectionListener(headsetListener)
        }
    }

    private fun removeJacketListener() {
        // In a when with is-checks, the first matching branch wins. If one manager type extends
        // another, the more specific type must stay above it, or its listener would not be
        // removed.
        when (val manager = bleManager) {
            is JacketManagerV2 -> manager.removeListener(jacketListener)
            is Jacket2ManagerV2 -> manager.removeListener(jacket2Listener)
            is Jacket5ManagerV2 -> manager.removeListener(jacket5Listener)
            is Jacket6ProManagerV2 -> manager.removeListener(jacket6ProListener)
            is Jacket6ProPlusManagerV2 -> manager.removeListener(jacket6ProPlusListener)
            is Jacket8ProManagerV2 -> manager.removeListener(jacket8ProListener)
            is Jacket6ManagerV2 -> manager.removeListener(jacket6Listener)
            is Jacket5LiteManagerV2 -> manager.removeListener(jacket5LiteListener)
            is Jacket4ManagerV2 -> manager.removeListener(jacket4Listener)
            is Jacket3ManagerV2 -> manager.removeListener(jacket3Listener)
        }
    }

    private fun removeBh4028Listener() {
        bh4028Manager?.removeListener(bH4028ConnectListener)
    }

    private fun removeOneDeviceListeners() {
        (oneManager as? ScreenManagerV3)?.removeListener(screenListener)
        (oneManager as? KeyboardManagerV3)?.removeListener(keyboardListener)
        (oneManager as? MouseManagerV3)?.removeListener(mouseListener)
        (oneManager as? ChargeManager)?.removeListener(chargeListener)
        // The BH4010 listener is removed only when the current RFCOMM manager really is a
        // BH4010Manager. A listener kept from another manager type stays unremoved.
        bh4010Listener?.let { listener ->
            (rfcommManager as? BH4010Manager)?.removeEventListener(listener)
        }
        // Detaching comes after the listener removals, so all unhooking from the managers is
        // finished before they lose the activity.
        oneManager?.detachActivity(this)
        rfcommManager?.detachActivity(this)
    }

    fun goDetail() {
        //当前选择的设备
        val device = viewModel.device.value
        // A null address is turned into an empty string, so null and empty both stop navigation
        // here.
        val address = viewModel.address.value ?: ""
        if (TextUtils.isEmpty(address)) {
            return
        }

        // A null device, or any device not listed, falls through to else and opens nothing.
        when (device) {
            Device.BEAST -> {
                openJacketV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.PeldeTra2 -> {
                openJacket2V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTX4 -> {
                openJacket3V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTX5 -> {
                openJacket4V3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTSGT -> {
                openJacket5V3(this@DeviceCategoryActivity,false,address = address)
            }

            Device.BEASTSGT6 -> {
                openJacket5LiteV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTSGT6PRO -> {
                openJacket6ProV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTSGT6PROPLUS -> {
                openJacket6ProPlusV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BEASTSGT8 -> {
                openJacket8ProV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.PeldeTra3 -> {
                openJacket6V3(this@DeviceCategoryActivity,false,address)
            }
            Device.SMTWS_B13CM -> {
                openLowDelayHeadset(this@DeviceCategoryActivity,false,address = address)
            }
            Device.G_HANDLE_LOCAL -> {
                openHandleV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.SMTWS_B26CM_HANG -> {
                openHangHeadsetV3(this@DeviceCategoryActivity,false,address = address)
            }
            // These two screens take no address, but an empty address still blocks them because of
            // the check above.
            Device.RM_BOX -> {
                openPeldeTraBox2(this@DeviceCategoryActivity,false)
            }
            Device.RM_BOX2 -> {
                openDoubleHandleV4(this@DeviceCategoryActivity,false)
            }
            Device.SCREEN_CONTROLLER_V3 -> {
                openScreenV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.KEYBOARD -> {
                openKeyboardV3(this@DeviceCategoryActivity,false,address = address)
            }
            Device.PA3132H -> {
                //跳转到界面
                openGHandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3144H -> {
                openG8HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3141H -> {
                openPA3132HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3221H -> {
                openPA3138HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3226H -> {
                //跳转到界面
                openPA3142Handle(this@DeviceCategoryActivity,false,address)
            }
            Device.PA3251H -> {
                openPA3251HandleV4(this@DeviceCategoryActivity,false,address)
            }
            Device.BH4010C -> openBH4010(this@DeviceCategoryActivity,false,address = address)
            Device.REMOTE_BH4028C -> {
                openBH4028(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BH4080M -> {
                openMouseV3Plain(this@DeviceCategoryActivity,false,address = address)
            }
            Device.BASE_CHARGER->{
                openChargeV3(this@DeviceCategoryActivity,false,address)
            }

            else -> {

            }
        }
    }
}
