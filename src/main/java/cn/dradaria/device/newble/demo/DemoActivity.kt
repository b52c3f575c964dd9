/*
 * Runs a Bluetooth LE demo screen that scans for devices through the view model, lists them, and
 * lets each row connect, disconnect, or send commands. A connect launches a coroutine on the main
 * thread that collects the router's session states and turns each state into log lines and the
 * row's connected flag. Commands go through router.getDevice(address)?.send, so nothing is sent
 * while the router has no device for that address. Every step passes through log, which puts a
 * timestamped line at the top of the text shown in titleText. onCreated must bind the view before
 * initView and observeViewModel, and onDestroy cancels the coroutine scope and stops scanning.
 */
package cn.dradaria.device.newble.demo

import android.bluetooth.BluetoothDevice
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ActivityDemoBinding
import cn.dradaria.device.newble.model.command.Type
import cn.dradaria.device.newble.router.BleConnectionRouter
import cn.dradaria.device.newble.session.SessionState
import command.CoolingCommand
import command.DataCommand
import command.DestroyerCommand
import command.InfoCommand
import app.command.ModeCommand
import command.QueryCommand
import command.SmartTempCommand
import command.StateCommand
import command.ValueCommand
import gatt.GattNodeHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * [BleConnectionRouter.connect] 接入演示：连接状态从 [SessionState] 观察。
 */
class DemoActivity : BaseActivity() {

    companion object {
        private const val TAG = "DemoActivity"
    }

    /**
     * Assigned in onCreated; as a lateinit property, reading it earlier (for example through log)
     * throws.
     */
    lateinit var binding: ActivityDemoBinding

    /**
     * Activity-scoped view model that owns scanning, the filtered device list and the status text
     * observed below.
     */
    private val viewModel: DemoViewModel by viewModels()
    /**
     * Built lazily on first use, so no router exists until a row is connected or a command is
     * looked up.
     */
    private val router: BleConnectionRouter by lazy { BleConnectionRouter(this) }
    /**
     * Created in initView, which must run before observeViewModel because the deviceList observer
     * writes into it.
     */
    private lateinit var adapter: DemoBleDeviceAdapter
    /**
     * Main dispatcher lets collectors touch views directly; the scope has no lifecycle of its own
     * and is cancelled only in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val logBuilder = StringBuilder()
    private val dateFormat = SimpleDateFormat("", Locale.getDefault())

    /**
     * Every caller here runs on the main thread (click listeners, LiveData observers, the Main
     * scope), which the view update needs; the whole buffer is redrawn each time.
     */
    private fun log(msg: String) {
        NeoLog.info(logTag, msg)
        val timestamp = dateFormat.format(Date())
        // Inserting at index 0 keeps the newest line first, so multi-line dumps appear in reverse
        // order on screen.
        logBuilder.insert(0, "[$timestamp] $msg\n")
        binding.titleText.setText(logBuilder.toString())
    }

    private fun connectDevice(device: BluetoothDevice) {
        log("connectDevice: ${device.address}")
        // Each call launches its own collector, which runs until the flow ends or the scope is
        // cancelled.
        scope.launch {
            // The device type is always JACKET8Pro, whichever scanned device was picked.
            router.connect(device, Device.JACKET8Pro).collect { state ->
                when (state) {
                    is SessionState.Idle -> {
                        log("Connecting to ${device.address}")
                    }
                    is SessionState.Connected -> {
                        log("Connected to ${device.address}")
                        // The GATT tree is dumped before the row is marked connected.
                        printServices(state.serviceContainer)
                        adapter.setConnected(device.address, true)
                    }
                    is SessionState.Disconnected -> {
                        log("Disconnected from ${device.address}")
                        adapter.setConnected(device.address, false)
                    }
                    is SessionState.Failed -> {
                        log("Connect failed: ${state.reasonText}")
                        adapter.setConnected(device.address, false)
                    }
                }
            }
        }
    }

    private fun disconnectDevice(device: BluetoothDevice) {
        log("disconnectDevice: ${device.address}")
        // The row is cleared at once rather than waiting for a Disconnected state; a later
        // Disconnected emission only sets the same flag again.
        router.disconnect(device.address)
        adapter.setConnected(device.address, false)
    }

    private fun setCoolingMode(device: BluetoothDevice, hallSwitch: Boolean) {
        log("onCoolingOnClick: ${device.address} hallSwitch=$hallSwitch")
        // hallSwitch true sends the one-byte payload 2, false sends 3.
        val value = if (hallSwitch) 2 else 3
        // If getDevice returns null the send is skipped with no log line.
        router.getDevice(device.address)?.send(CoolingCommand(byteArrayOf(value.toByte())))
    }

    private fun setDestroyerMode(device: BluetoothDevice, enable: Boolean) {
        log("onDestroyerClick: ${device.address} enable=$enable")
        // enable true sends byte 1, false sends byte 0.
        val value = if (enable) 1 else 0
        router.getDevice(device.address)?.send(DestroyerCommand(byteArrayOf(value.toByte())))
    }

    private fun setLightColorful(device: BluetoothDevice) {
        log("onLightColorfulClick: ${device.address}")
        // Named arguments: mode 1 with power, light and dAction all 0.
        router.getDevice(device.address)?.send(
            ModeCommand(
                mode = 1,
                powerValue = 0,
                lightValue = 0,
                dAction = 0
            )
        )
    }

    private fun setLightOff(device: BluetoothDevice) {
        log("onLightOffClick: ${device.address}")
        // Same positional order as the named call above: mode 6, the rest 0.
        router.getDevice(device.address)?.send(ModeCommand(6, 0, 0, 0))
    }

    private fun setSmartTemp(device: BluetoothDevice, enable: Boolean) {
        log("onSmartTempClick: ${device.address} enable=$enable")
        // enable true sends byte 1, false sends byte 0.
        val value = if (enable) 1 else 0
        router.getDevice(device.address)?.send(SmartTempCommand(byteArrayOf(value.toByte())))
    }

    private fun readAllCharacteristics(device: BluetoothDevice) {
        log("onReadAllClick: ${device.address}")
        // Each command is built with an empty payload and switched to READ; the device is looked
        // up again per send, so if it disappears partway the remaining reads are skipped.
        router.getDevice(device.address)?.send( CoolingCommand(byteArrayOf()).apply { type = Type.READ})
        router.getDevice(device.address)?.send( QueryCommand(byteArrayOf()).apply { type = Type.READ })
        // ModeCommand takes four -1 fields here instead of an empty byte array.
        router.getDevice(device.address)?.send( ModeCommand(-1, -1, -1, -1).apply{ type = Type.READ})
        router.getDevice(device.address)?.send( StateCommand(byteArrayOf()).apply { type = Type.READ })
        router.getDevice(device.address)?.send( DestroyerCommand(byteArrayOf()).apply { type = Type.READ })
        router.getDevice(device.address)?.send( SmartTempCommand(byteArrayOf()).apply { type = Type.READ })
        router.getDevice(device.address)?.send( InfoCommand(byteArrayOf()).apply { type = Type.READ })
        router.getDevice(device.address)?.send( DataCommand(byteArrayOf()).apply { type = Type.READ })
        router.getDevice(device.address)?.send( ValueCommand(byteArrayOf()).apply { type = Type.READ })
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_demo
    }

    /**
     * Walks holder.gattNode and logs each service and characteristic; because log prepends, the
     * final closing brace ends up at the top of titleText.
     */
    fun printServices(holder: GattNodeHolder) {
        val bleServices = holder.gattNode
        log("  BleServices {")
        log("    address: ${bleServices.address}")
        log("    serviceCount: ${bleServices.services.size}")
        bleServices.services.forEachIndexed { index, service ->
            log("    Service[$index] {")
            log("      uuid: ${service.uuid}")
            // Counts 0 when either gattService or its characteristics list is null, and then the
            // inner loop does nothing.
            log("      characteristicCount: ${service.gattService?.characteristics?.size ?: 0}")
            service.gattService?.characteristics?.forEachIndexed { charIndex, characteristic ->
                log("      Characteristic[$charIndex] {")
                log("        uuid: ${characteristic.uuid}")
                // Reports whether the service has a node registered under the characteristic's
                // UUID string.
                log("        hasNode: ${service.findNode(characteristic.uuid.toString()) != null}")
                log("      }")
            }
            log("    }")
        }
        log("  }")
    }

    override fun onCreated() {
        // Throws if contentView is null; binding has to exist before initView because log writes
        // to it.
        binding = ActivityDemoBinding.bind(contentView!!)
        initView()
        observeViewModel()
        log("onCreated")
    }

    fun initView() {
        log("initView")
        binding.actionBar.setTitleWithBack("new ble demo") { onBackPressed() }
        adapter = DemoBleDeviceAdapter()
        // Each listener logs and then calls a method that logs again, so one click yields two
        // lines.
        adapter.setConnectListener { device ->
            log("onConnectClick: ${device.address}"); connectDevice(device)
        }
        adapter.setDisconnectListener { device ->
            log("onDisconnectClick: ${device.address}"); disconnectDevice(device)
        }
        adapter.setCoolingOnListener { device ->
            log("onCoolingOnClick: ${device.address}"); setCoolingMode(device, true)
        }
        adapter.setCoolingOffListener { device ->
            log("onCoolingOffClick: ${device.address}"); setCoolingMode(device, false)
        }
        adapter.setLightOffListener { device ->
            log("onLightOffClick: ${device.address}"); setLightOff(device)
        }
        adapter.setLightColorfulListener { device ->
            log("onLightColorfulClick: ${device.address}"); setLightColorful(device)
        }
        adapter.setDestroyerOnListener { device ->
            log("onDestroyerOnClick: ${device.address}"); setDestroyerMode(device, true)
        }
        adapter.setDestroyerOffListener { device ->
            log("onDestroyerOffClick: ${device.address}"); setDestroyerMode(device, false)
        }
        adapter.setSmartTempOnListener { device ->
            log("onSmartTempOnClick: ${device.address}"); setSmartTemp(device, true)
        }
        adapter.setSmartTempOffListener { device ->
            log("onSmartTempOffClick: ${device.address}"); setSmartTemp(device, false)
        }
        adapter.setReadAllListener { device ->
            log("onReadAllClick: ${device.address}"); readAllCharacteristics(device)
        }
        // The layout manager is set before the adapter so the list can lay out its rows.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.demoButton.setOnClickListener {
            // A null value, before the view model has posted anything, counts as not scanning, so
            // the first tap starts a scan.
            val isScanning = viewModel.isScanning.value ?: false
            log("btnScan click: isScanning=$isScanning")
            if (isScanning) viewModel.stopScan() else viewModel.startScan()
        }

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty keyword; the filter is updated on every edit.
                val keyword = s?.toString() ?: ""
                log("etFilter changed: '$keyword'")
                viewModel.setFilterKeyword(keyword)
            }
        })
    }

    private fun observeViewModel() {
        // Observers follow the activity lifecycle; each new list replaces the adapter's rows.
        viewModel.deviceList.observe(this) { devices ->
            log("observe deviceList: size=${devices.size}")
            adapter.setDevices(devices)
        }
        viewModel.isScanning.observe(this) { scanning ->
            log("observe isScanning: $scanning")
            binding.demoButton.text = if (scanning) "" else ""
        }
        viewModel.scanStatus.observe(this) { status ->
            log("observe scanStatus: '$status'")
            // The latest scan status is shown as the subtitle.
            binding.subtitleText.text = status
        }
    }

    override fun onDestroy() {
        log("onDestroy")
        // Cancelling stops every running connect collector before the scan is stopped and the
        // superclass tears down.
        scope.cancel()
        viewModel.stopScan()
        super.onDestroy()
    }
}
