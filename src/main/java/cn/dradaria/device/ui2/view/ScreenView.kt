/*
 * Renders a card for a BLE screen device and drives its connection. bindAddress() picks or creates
 * the ScreenManagerV3 for an address and subscribes this view to its callbacks. A button tap or an
 * auto-connect notification goes through connectIfNeeded() and the permission executor that the
 * caller passed to bindAddress(), so binding must happen before any connect.
 * onConnected/onDisconnected flip the button and status text. Manager callbacks and the
 * ConnectObservable listener are added on attach and removed on detach.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ItemDeviceScreenBinding
import app.bluetooth.screen.BleScreenDevice
import kotlin.reflect.KClass

class ScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BleScreenDevice,ConnectObservable.ConnectListener  {

    companion object {
        private const val TAG = "ScreenView"
    }

    private val device = Device.SCREEN

    var binding = ItemDeviceScreenBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        binding.btnConnect?.setOnClickListener { connectIfNeeded(true) }
    }

    /**
     * Returns early while the manager reports a connection. With tip = true the adapter is never
     * read, because of short-circuit evaluation. With tip = false (auto-connect), nothing happens
     * while Bluetooth is off. The report is sent whenever this branch is entered, before any
     * result is known.
     */
    private fun connectIfNeeded(tip: Boolean = true){
        if (manager?.isCurrConnected() == true) {
            return
        }
        if (tip || bluetoothAdapter.isEnabled) {
            val action: () -> Unit = {
                if (tip) {
                    binding.btnConnect?.setText(R.string.connecting)
                }
                manager?.connect()
            }
            // The executor gets !tip, so it is told true for automatic attempts and false for
            // taps; it decides whether action, which calls manager.connect(), runs.
            permissionExecutor?.invoke(!tip,action)
            DeviceEventReporter.reportDeviceCardConnect(device,currAddress)
        }
    }

    private var permissionExecutor : ((Boolean, () -> Unit) -> Unit) ?= null

    /**
     * An existing ScreenManagerV3 for this address is reused only if needsReplacing() is false. A
     * manager of another type is released and replaced. The new manager is stored in
     * AllDeviceManager.oneManagers.
     */
    fun bindAddress(address: String, checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit){
        permissionExecutor = checkPermissionAndExecute
        currAddress = address
        // Managers are shared across cards through this map, keyed by address; one of another type
        // is released with release2() before it is dropped.
        var newManager = AllDeviceManager.oneManagers[address] as BaseOneManagerV3?
        if (newManager != null && newManager !is ScreenManagerV3) {
            newManager.release2()
            newManager = null
        }
        // After this check, newManager is either null or a ScreenManagerV3 that can be kept.
        if (newManager != null && newManager.needsReplacing()) {
            newManager.release2()
            newManager = null
        }
        // managerClass is fixed to ScreenManagerV3::class, so the first branch is taken; it
        // creates and stores a new manager only when nothing was kept above.
        val managerClass: KClass<*> = ScreenManagerV3::class
        if (managerClass == ScreenManagerV3::class) {
            if (newManager == null || newManager !is ScreenManagerV3) {
                newManager = ScreenManagerV3.create(address)
                AllDeviceManager.oneManagers[address] = newManager
            }
        } else if(managerClass == KeyboardManagerV3::class){
            if (newManager == null || newManager !is ScreenManagerV3) {
                newManager = KeyboardManagerV3.create(address)
                AllDeviceManager.oneManagers[address] = newManager
            }
        } else if(managerClass == MouseManagerV3::class){
            if (newManager == null || newManager !is ScreenManagerV3) {
                newManager = MouseManagerV3.create(address)
                AllDeviceManager.oneManagers[address] = newManager
            }

        } else if(managerClass == ChargeManager::class){
            if(newManager == null || newManager !is ScreenManagerV3) {
                newManager = ChargeManager(address)
                AllDeviceManager.oneManagers[address] = newManager
            }
        }
        manager = newManager as ScreenManagerV3
        // Adding the callback here as well as on attach lets a view bound while already attached
        // receive events.
        manager?.addBLECallback(this)
    }

    private var manager : ScreenManagerV3 ?= null


    fun isConnected():Boolean{
        return manager?.isCurrConnected() ?: false
    }

    /**
     * Auto-connect uses tip = false, so it is subject to the Bluetooth-enabled check and shows no
     * connecting text.
     */
    override fun notify(autoConnect: Boolean) {
        if(autoConnect){
            connectIfNeeded(false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG,"AttachToWindow ${manager}")
        manager?.addBLECallback(this)
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG,"DetachToWindow ${manager}")
        manager?.removeBLECallback(this)
        ConnectObservable.removeListener(this)
    }

    override fun onConnected(address: String) {
        if(this.currAddress != address){
            return
        }
        runOnUiThread {
            binding.btnConnect?.visibility = View.GONE
            binding.tvStatus.setConnected(true)
        }
    }

    /**
     * Restores the button text, which a tap may have set to connecting.
     */
    override fun onDisconnected(address: String) {
        if(this.currAddress != address){
            return
        }
        runOnUiThread {
            binding.btnConnect?.setText(R.string.connect)
            binding.btnConnect?.visibility = View.VISIBLE
            binding.tvStatus.setConnected(false)
        }
    }

    override fun onCommandNotify(value: ByteArray) {
    }

    override fun onCommandWriteOrRead(value: ByteArray) {
    }

    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (this.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    protected var currAddress: String = ""

}
