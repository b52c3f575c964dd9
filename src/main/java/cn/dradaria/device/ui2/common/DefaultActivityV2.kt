/*
 * Base activity for screens tied to one Bluetooth device through a presenter built from the
 * address in the K_ADDRESS extra. onCreated sets up the view binding, a launcher for the system
 * enable-Bluetooth request, the presenter and its callback registration, and then calls initView.
 * Connection callbacks update isConn and currAddress and run onConnectedReady on the UI thread.
 * Non-empty data callbacks go to onCommandData. onStart registers again and, 200 ms later, has the
 * presenter connect to its last address if it is not connected.
 */
package cn.dradaria.device.ui2.common

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.postDelayedOnMainThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.utils.openBluetoothWithCallbacks
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

/**
 * 标准的连接蓝牙设备的Activity
 */
abstract class DefaultActivityV2<T : BaseDataHolder, V : ViewBinding> :
    BaseMVPActivity<T>(), BluetoothDeviceApi {

    protected lateinit var binding: V
    /**
     * Seeded from the presenter in onCreated, then set by onConnected and onDisconnected.
     */
    protected var isConn: Boolean = false

    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    /**
     * The adapter is fetched from the system Bluetooth service on first use, through the context
     * from ContextHolder rather than the activity.
     */
    private val bluetoothAdapterLazy = lazy { createBluetoothAdapter() }
    protected val bluetoothAdapter get() = bluetoothAdapterLazy.value
    /**
     * Device kind reported to the event reporter on creation; the 3D subclass also passes it to
     * its view helper.
     */
    protected open val deviceType: Device = Device.KEYBOARD

    //蓝牙地址
    protected var currAddress: String = ""

    private fun createBluetoothAdapter() =
        (ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * Lets callers check before touching binding, since reading a lateinit property before
     * onCreated assigns it throws.
     */
    protected fun hasBinding(): Boolean = ::binding.isInitialized

    protected fun getRemoteDevice4(address: String): BluetoothDevice? {
        // Malformed addresses return null here instead of reaching getRemoteDevice, which throws
        // on them.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return null
        return bluetoothAdapter.getRemoteDevice(address)
    }

    override fun getLayoutResId() = R.layout.activity_keyboard_v2

    abstract fun initView()

    protected abstract fun obtainViewBinding(): V

    protected abstract fun obtainPresenter(address: String): T

    protected abstract fun onConnectedReady()

    /** 接收到输入数据 */
    protected abstract fun onCommandData(sUUID: String, cUUID: String, value: ByteArray)

    open fun connect() {
        // The first callback has the presenter reconnect. The second launches the system request
        // to turn Bluetooth on, whose result goes to the launcher registered in onCreated, so
        // connect must not run before onCreated.
        openBluetoothWithCallbacks(onGranted = { presenter?.reconnect() }, onOpen = {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            permissionLauncher.launch(enableBtIntent)
        })
    }

    override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        // Empty payloads are dropped on both data paths, so onCommandData always receives at least
        // one byte.
        if (value.isEmpty()) return
        onCommandData(sUUID, cUUID, value)
    }

    override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) return
        onCommandData(sUUID, cUUID, value)
    }

    override fun onConnected(address: String) {
        // State is updated on the callback's thread before onConnectedReady is handed to the UI
        // thread, so the subclass sees isConn and currAddress already set.
        isConn = true
        currAddress = address
        cn.dradaria.baseres.utils.runOnUiThread {
            onConnectedReady()
        }
    }

    override fun onCreated() {
        binding = obtainViewBinding()
        // Registration must happen before the activity reaches STARTED, as the AndroidX result API
        // requires.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    presenter?.reconnect()
                }
                else -> {
                    // If the Bluetooth admin permission is held, the open-failed toast is shown;
                    // otherwise the permission toast is shown.
                    if (PermissionHelper.isBluetoothAdminAllowed(ContextHolder.getContext())) {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                    } else {
                        getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                    }
                }
            }
        }
        val address = intent.getStringExtra("K_ADDRESS")
        // With no extra, the previous address, which is empty on first creation, is kept and
        // passed to obtainPresenter.
        currAddress = address ?: currAddress
        presenter = obtainPresenter(currAddress)
        // A null presenter leaves isConn false.
        isConn = presenter?.isConnected() ?: false
        initView()

        presenter?.addBlECallback(this, true)
        DeviceEventReporter.reportDeviceEvent(deviceType, false)
    }

    override fun onDestroy() {
        NeoLog.debug(logTag, " onDestroy ")
        // Unregistered before super.onDestroy so callbacks stop reaching this activity while it is
        // torn down.
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        // onConnectedReady also runs on disconnect, so implementations must read isConn to tell
        // the two cases apart.
        isConn = false
        cn.dradaria.baseres.utils.runOnUiThread {
            onConnectedReady()
        }
    }

    override fun onGameKeyChange() {
        super.onGameKeyChange()
        presenter?.detach(this)
        presenter?.removeBleCallback(this)
    }

    override fun onMtuChanged(mtu: Int) {
    }

    override fun onStart() {
        super.onStart()
        NeoLog.info(logTag, " onStart $currAddress")
        // Registered again on every start, in addition to the registration in onCreated.
        presenter?.addBlECallback(this, true)
        // 延迟检查连接状态，未连接时交给presenter处理
        postDelayedOnMainThread(200L) {
            presenter?.let {
                if (!it.isConnected()) {
                    it.connectLastAddress()
                }
            }
        }
    }
}
