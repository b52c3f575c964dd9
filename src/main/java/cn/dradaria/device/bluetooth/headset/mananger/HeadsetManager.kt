/*
 * Manages one headset at a fixed address. Construction builds a Bluetooth client and a BleManager2
 * around it, passes the manager to the base class, and registers with CaltaVoBridge and the event
 * bus. Connection callbacks filtered to this address keep a connected flag and record the connect
 * time only when it turns true. Connect, disconnect and status calls go to base-class methods
 * keyed by the headset address. destroy must be called to undo the registrations.
 */
package cn.dradaria.device.bluetooth.headset.mananger

import talrevio.BleManager2
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.ActionListener
import cn.dradaria.device.bluetooth.ble.OldBluetoothClientManager
import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener
import cn.dradaria.device.bluetooth.headset.HeadsetBLEService
import cn.dradaria.device.bluetooth.headset.caltaVo.CaltaVoBridge
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.newble.scan.GlobalScanner
import cn.dradaria.device.scenario.ScenarioChangeListener
import cn.dradaria.neostore.ContextHolder
import org.simple.eventbus.EventBus

class HeadsetManager(deviceType: Device, address: String) : OldBluetoothClientManager(),
    ScenarioChangeListener,
    ConnectionStateListener {

    companion object {
        private const val logTag = "HeadsetManager"
    }

    /**
     * Can be changed later through setDeviceType. The two controllers keep the constructor value,
     * so the change affects only getDeviceType, the service start calls and setAutoConnect.
     */
    private var deviceType: Device = deviceType
    private var connected = false

    /**
     * Initializers run in declaration order, so this logs before either controller exists.
     */
    init {
        NeoLog.verbose(logTag, "constructor address $address")
    }

    private val headsetController: HeadsetBluetoothClient =
        HeadsetBluetoothClient.create(address, deviceType, this)

    private val connectionController: BleManager2 =
        BleManager2.create(deviceType, HeadsetScanHelper(deviceType), headsetController)

    init {
        // This must run after both controllers are built, since it hands the connection manager to
        // the base class.
        initialize(connectionController)
        CaltaVoBridge.register()
        EventBus.getDefault().register(this)
    }

    override fun onDataReceived(address: String) {

    }

    override fun onPairingRequest(address: String) {

    }

    override fun onServiceChanged(address: String) {

    }

    override fun onMtuChanged2(address: String) {

    }

    override fun onReadFailed(address: String) {

    }

    override fun onConnected(address: String) {
        // The comparison ignores case, so an address reported in different letter case still
        // counts as this headset.
        if (!address.equals(other = getHeadsetAddress(), ignoreCase = true)) {
            return
        }
        // The time is recorded only when the flag changes from false to true, so repeated
        // callbacks do not update it again.
        if (!this.connected) {
            this.connected = true
            AllDeviceManager.updateDeviceConnectTime(this.deviceType, address)
        }
    }

    override fun onDisconnected(address: String) {
        if (!address.equals(other = getHeadsetAddress(), ignoreCase = true)) {
            return
        }
        this.connected = false
    }

    override fun onScenarioChange(scenario: Long) {

    }

    fun addListener(listener: ActionListener) {
        connectionController.dialog.setListener(listener)
    }

    fun connectHeadset() {
        requestConnect(getHeadsetAddress())
    }

    /**
     * Scanning stops first, then the bridge and base-class state are released, and the event bus
     * registration made in init is dropped last.
     */
    fun destroy() {
        stopScanning()
        CaltaVoBridge.unregister()
        clear()
        EventBus.getDefault().unregister(this)
    }

    open fun disconnectHeadset() {
        // Closes the device at the headset address through the base class.
        closeDevice(getHeadsetAddress())
    }

    fun getDeviceType(): Device = this.deviceType

    fun getHeadsetAddress(): String = this.headsetController.address

    fun isHeadsetConnected() = isDeviceConnected(getHeadsetAddress())

    fun setAutoConnect(autoConnect: Boolean) {
        // Stores the flag in the per-type auto-connect state and then restarts the headset service
        // with the same value.
        with(ConfigRepository) { deviceType.getAutoStateFlow() }.value = autoConnect
        HeadsetBLEService.startHeadsetService(ContextHolder.getContext(), this.deviceType, autoConnect)
    }

    fun setDeviceType(deviceType: Device) {
        this.deviceType = deviceType
    }

    fun startHeadsetService() {
        HeadsetBLEService.startForDevice(ContextHolder.getContext(), this.deviceType)
    }

    fun startQueryBattery() {
        NeoLog.debug(logTag, "queryBattery")
        // This only sets a global scanning flag, so any other code reading that flag is affected
        // too, and stopQueryBattery clears it for everyone.
        GlobalScanner.scanning.value = true
    }

    fun stopQueryBattery() {
        NeoLog.debug(logTag, "stopQueryBattery")
        GlobalScanner.scanning.value = false
    }

    fun stopScanning() {
        stopScan()
    }
}
