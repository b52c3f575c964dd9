package cn.dradaria.device.ui4.category

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import callback.CenterDialogListener
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.adjustDialogLayout
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.setViewEnabled
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.bluetooth.ble.getExternalPowerMsgRes
import cn.dradaria.device.bluetooth.ble.getOnlyDescRes
import cn.dradaria.device.bluetooth.box.Dock2ConnectStateManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.jieli.BH4028ManagerV2
import cn.dradaria.device.databinding.BleOnlyOneDialogBinding
import cn.dradaria.device.databinding.DeviceCategoryActivityBinding
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.ui4.viewmodel.DeviceCategoryViewModel
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

class DeviceCategoryActivity : BaseActivity(), CategoryItemClickListener {

    private lateinit var binding: DeviceCategoryActivityBinding
    private var dialog: AlertDialog? = null

    // 各类设备消息监听
    var bleManager: BaseBLEManagerV2<*, *>? = null

    var headsetManager: HeadsetManager? = null

    var bh4028Manager: BH4028ManagerV2? = null

    var oneManager: BaseOneManagerV3<*, *>? = null

    var rfcommManager: BaseRFcommManager<*, *>? = null

    /**
     * The launcher and the callback are set separately. The callback holds the command to rerun
     * once Bluetooth is turned on.
     */
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null
    private var enableBluetoothCallback: (() -> Unit)? = null

    /**
     * A result other than RESULT_OK returns before the stored callback runs, so the deferred
     * command is dropped. The toast shown depends on whether Bluetooth admin permission is
     * granted. On RESULT_OK the callback read is the one on the passed activity, and it is not
     * cleared here, so a later OK result runs it again.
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

    /**
     * Every connect listener sets this to true before binding the device in AllDeviceManager.
     * Nothing in this class resets it.
     */
    var clickHandled = false

    private fun checkState() {}

    // ==================配件连接监听==================
    private val handleListener: ConnectionStateListener =
        object : ConnectionStateListener {
            // Only a completed connection is acted on. The handle is bound in AllDeviceManager
            // before the connect event is reported. Every other state callback is a no-op.
            override fun onConnected(address: String) {
                clickHandled = true
                // 连接handle的时候, 在AllDeviceManager绑定状态
                AllDeviceManager.bindHandle()
                DeviceEventReporter.reportConnectEvent(Device.HANDLE)
            }

            override fun onDisconnected(address: String) {}

            override fun onConnecting(address: String) {}

            override fun onConnectFailed(address: String) {}

            override fun onDisconnecting(address: String) {}

            override fun onServicesDiscovered(address: String) {}

            override fun onConnectTimeout(address: String) {}
        }

    /**
     * A dock connection drops the current headset. A disconnect event changes nothing.
     */
    private val boxListener = Dock2ConnectStateManager.ConnectStateListener { isConnect ->
        if (isConnect) {
            disconnectHeadset()
        }
    }

    private val gHandleListener: GHandleListener =
        object : GHandleListener {
            // The state value is ignored. Work is done only while the handle reports itself
            // attached. The order is flag, view model address, AllDeviceManager binding, then the
            // connect call, so the binding exists before the connection starts.
            override fun onGameStateEvent(state: Int) {
                if (GHandleManager.isGHandleAttached()) {
                    clickHandled = true
                    // This is a fixed key per handle type, not a device address. Each handle
                    // listener passes its own key.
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
                if (PA3132HandleManager.isDeviceAttached()) {
                    clickHandled = true
                    currentViewModel.updateAddress("pa3132_handle_address")
                    // 连接pa3132_handle的时候, 在AllDeviceManager绑定状态
                    AllDeviceManager.bindPa3132Handle()
                    PA3132HandleManager.connectGCM2()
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
                // This is the only handle listener that logs the raw state, and it logs before the
                // attached check, so events from a detached handle are logged too.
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

    // 音频连接监听代理
    private val headsetStateListener: HeadsetStateListener by lazy {
        newHeadsetListener(this)
    }

    // ==================断开配件连接==================
    private fun disconnectHeadset() {
        checkState()
        headsetManager?.disconnect()
    }

    /**
     * A null manager makes this a no-op. It does the same disconnect as closeBleManager.
     */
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

    // ==================UI==================
    private var jacketClickListener: View.OnClickListener? = null
    private var jacket2ClickListener: View.OnClickListener? = null
    private var jacket3ClickListener: View.OnClickListener? = null
    private var jacket4ClickListener: View.OnClickListener? = null
    private var jacket5ClickListener: View.OnClickListener? = null
    private var jacket5LiteClickListener: View.OnClickListener? = null
    private var jacket6ClickListener: View.OnClickListener? = null
    private var jacket6ProClickListener: View.OnClickListener? = null
    private var jacket8ProClickListener: View.OnClickListener? = null
    private var screenClickListener: View.OnClickListener? = null
    private var keyboardClickListener: View.OnClickListener? = null
    private var mouseClickListener: View.OnClickListener? = null
    private var handleClickListener: View.OnClickListener? = null
    private var gHandleClickListener: View.OnClickListener? = null
    private var g8HandleClickListener: View.OnClickListener? = null
    private var pa3132HandleClickListener: View.OnClickListener? = null
    private var pa3142HandleClickListener: View.OnClickListener? = null
    private var pa3138HandleClickListener: View.OnClickListener? = null
    private var pa3251HandleClickListener: View.OnClickListener? = null
    private var hangHeadsetClickListener: View.OnClickListener? = null
    private var twsHeadsetClickListener: View.OnClickListener? = null
    private var autobotsHeadsetClickListener: View.OnClickListener? = null
    private var box2ClickListener: View.OnClickListener? = null
    private var dockClickListener: View.OnClickListener? = null

    private var chargeClickListener: View.OnClickListener? = null

    private var bh4010ClickListener: View.OnClickListener? = null

    private var bh4028ClickListener: View.OnClickListener? = null

    private var rfcommListener: DeviceEventListener? = null

    /**
     * Any open dialog is dismissed first, so `dialog` always refers to the newest one. onDismiss
     * runs only from the cancel text, not when the dialog is closed any other way.
     */
    private fun showBleOnlyOneDialog(device: Device, onDismiss: () -> Unit) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding.bind(inflate).run {
            cancelText.setOnClickListener {
                dismissDialog()
                onDismiss()
            }
            titleText.setText(device.deviceRes)
            dImg.setImageResource(getDialogImageRes(device))
            statusDescriptionText.setText(getExternalPowerMsgRes(device))
            loadingIndicator.startAnimation()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            adjustDialogLayout()
        }
    }

    /**
     * This is the same layout as the only-one dialog, but with the image disabled and the
     * only-desc message. Cancel just closes it, with no callback.
     */
    private fun showBleOnlyDescDialog(device: Device) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding.bind(inflate).run {
            cancelText.setOnClickListener {
                dismissDialog()
            }
            titleText.setText(device.deviceRes)
            dImg.setImageResource(getDialogImageRes(device))
            dImg.setViewEnabled(false)
            statusDescriptionText.setText(getOnlyDescRes(device))
            loadingIndicator.startAnimation()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            adjustDialogLayout()
        }
    }

    /**
     * The window is centred with setGravity rather than passed through adjustDialogLayout, unlike
     * the other two dialogs.
     */
    private fun showUpdateDialog(device: Device) {
        dismissDialog()

        val inflate = ContextHolder.getAppContext().inflateLayout(R.layout.ble_only_one_dialog_v4)
        BleOnlyOneDialogBinding.bind(inflate).run {
            cancelText.setOnClickListener {
                dismissDialog()
            }
            titleText.setText(device.deviceRes)
            dImg.setImageResource(getDialogImageRes(device))
            statusDescriptionText.setText(R.string.msg_update_new_apk)
            loadingIndicator.startAnimation()
        }
        val builder = AlertDialog.Builder(this)
        dialog = builder.apply {
            setView(inflate)
        }.show()?.apply {
            window?.setGravity(Gravity.CENTER)
        }
    }

    // ==================ViewModel==================
    private val viewModel: Lazy<DeviceCategoryViewModel> = lazy {
        createViewModel(this@DeviceCategoryActivity)
    }

    internal val currentViewModel: DeviceCategoryViewModel
        get() = viewModel.value

    /**
     * This is read from AllDeviceManager on every access and never cached, so it always reflects
     * the manager currently held there.
     */
    private val handleManagerV3: HandleManagerV3
        get() = AllDeviceManager.getHandleManager()

    /**
     * 配件连接监听
     */
    private val bleStatusListener: BleStatusListener by lazy { newNotifyListener(this) }
    private val bleOtaListener: BleOtaListener by lazy { newStateListener(this) }

    private val bleOtaListenerAlt: BleOtaListenerAlt by lazy { newStatusListener(this) }

    private val bleOtaLegacyListener: BleOtaLegacyListener by lazy { newJacket6Listener(this) }
    private val otaConnectionListener: OtaConnectionListener  by lazy { newJacket8ProListener(this) }
    private val otaConnectionListener2: OtaConnectionListener2 by lazy { newJacket4Listener(this) }
    private val otaConnectionListener3: OtaConnectionListener3 by lazy { newJacket6ProListener(this) }

    private val bh4028ConnectListener: BH4028ConnectListener by lazy { newBh4028Listener(this) }
    private val centerDialogListener: CenterDialogListener by lazy { newCenterDialogListener(this) }

    private val jacket2Listener by lazy { newJacket2Listener(this) }
    private val jacket3Listener by lazy { newJacket3Listener(this) }
    private val jacket5Listener by lazy { newJacket5Listener(this) }
    private val jacket5LiteListener by lazy { newJacket5LiteListener(this) }
    private val chargeListener by lazy { newChargeListener(this) }
    private val bh4010Listener by lazy { newBh4010Listener(this) }

    private fun newJacket2Listener(activity: DeviceCategoryActivity): Jacket2ConnectListener =
        Jacket2ConnectListener(activity)

    private fun newJacket3Listener(activity: DeviceCategoryActivity): Jacket3ConnectListener =
        Jacket3ConnectListener(activity)

    private fun newJacket5Listener(activity: DeviceCategoryActivity): Jacket5ConnectListener =
        Jacket5ConnectListener(activity)

    private fun newJacket5LiteListener(activity: DeviceCategoryActivity): Jacket5LiteConnectListener =
        Jacket5LiteConnectListener(activity)

    private fun newChargeListener(activity: DeviceCategoryActivity): ChargeConnectListener =
        ChargeConnectListener(activity)

    private fun newBh4010Listener(activity: DeviceCategoryActivity): Bh4010ConnectListener =
        Bh4010ConnectListener(activity)

    /**
     * The adapter starts with an empty list, and this activity receives item clicks through
     * CategoryItemClickListener.
     */
    private val categoryAdapter: CategoryDeviceAdapter = CategoryDeviceAdapter(mutableListOf(), this)
    private val centerDialogClickListener: ActivityHelper = ActivityHelper()
}
