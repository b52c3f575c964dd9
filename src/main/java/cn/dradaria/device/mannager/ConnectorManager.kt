/*
 * Manages GATT connections to several BLE devices, each bound to an integer slot called a
 * position. Read, write, notify, MTU and OTA calls are routed to the BleClient that holds a given
 * slot. connect validates the address, the adapter and the slot limit (protocol.state), then frees
 * the slot. From there it either requests bonding, which is resumed by the bond-state listener
 * once the device is bonded, or creates a BleClient. That client's ForwardingGattCallback passes
 * each GATT event on to protocol and records connection changes. Every state change goes through
 * updateState, which tells all ConnectionListeners the old and new codes. initialize must run
 * before connect, because context and protocol are lateinit.
 */
package cn.dradaria.device.mannager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Build
import android.util.Log

/**
 *
 * connect manager
 *
 */

internal open class ConnectorManager: GattClient{
    /**
     * Reading it before initialize throws UninitializedPropertyAccessException; the same holds for
     * protocol below.
     */
    private lateinit var context: Context
    override fun initialize(context: Context,protocol: BaseGattCallback) {
        this.context = context
        this.protocol = protocol
    }

    private val bluetoothAdapterLazy = lazy { createBluetoothAdapter() }
    /**
     * Plain list: registering the same listener twice makes it receive each event twice.
     */
    private var listeners = ArrayList<ConnectionListener>()
    /**
     * Keyed by address; a later connect for the same address replaces the entry, and disconnect
     * leaves it in place.
     */
    private val clients = LinkedHashMap<String, BleClient>()
    private lateinit var protocol: BaseGattCallback
    /**
     * Per-address state codes. This class writes 1, 2, 3 and 4, and the GATT callback maps connected
     * to 3 and disconnecting to 4, passing other states raw. isConnected treats only 3 as connected, and the bond handler treats 2 as a
     * pending bond.
     */
    private var connectionStates = LinkedHashMap<String,Int>()
    /**
     * Address to slot. Recording a new address for a slot does not remove an older address with
     * the same slot, so slot lookups below take the last matching entry in insertion order.
     */
    private var positions = LinkedHashMap<String,Int>()
    private val gattCallbacks = LinkedHashMap<String, BluetoothGattCallback>()

    /**
     * True only when this exact address is mapped to this exact slot.
     */
    private fun hasPosition(t: String, position: Int): Boolean{
        positions.entries.forEach { entry ->
            if (entry.key == t && entry.value == position){
                return true
            }
        }
        return false
    }


    /**
     * Frees a slot before an address takes it. For example, with A connected at slot 1, connect(B,
     * 1) finds no connection for B, finds A holding slot 1 and disconnects A. If the connecting
     * address is itself connected at another slot, it disconnects that address instead and leaves
     * the slot's holder alone.
     */
    private fun releasePosition(t: String, position: Int){
        if(isConnected(t)){
            disconnect(t)
        }else{
            var releaseAddress: String = ""
            positions.entries.forEach{ entry ->
                if(entry.value == position){
                    releaseAddress = entry.key
                }
            }
            if(releaseAddress.isNotEmpty()){
                if(isConnected(releaseAddress)){
                    disconnect(releaseAddress)
                }
            }
        }
    }

    private val bluetoothAdapter: BluetoothAdapter?
        get(){
            return bluetoothAdapterLazy.value
        }

    /**
     * Adds a listener; setCallback below removes one.
     */
    override fun setConnectionCallback(listener: ConnectionListener?){
        if (listener != null){
            listeners.add(listener)
        }
    }

    override fun setCallback(listener: ConnectionListener?) {
        listener?.let { listeners.remove(it) }
    }

    fun handleAddress(address: String){
    }


    /**
     * Returns null when no address holds the slot, or when the address has a slot but no client
     * yet, as during a pending bond.
     */
    private fun getClientByPosition(position: Int): BleClient? {
        var address: String? = null
        positions.let {entry ->
            entry.entries.forEach {
                address = if(position == it.value) it.key else address
            }
        }
        return clients[address]
    }

    override fun readCharacteristic(position: Int, sUUID: String, cUUID: String) {
        val client : BleClient? = getClientByPosition(position)
        if(client == null){
            Log.w(TAG, "pos[$position] bleClient is null ")
            return
        }
        client.readCharacteristic(sUUID,cUUID)
    }

    override fun writeCharacteristic(position: Int, sUUID: String, cUUID: String, command: ByteArray) {
        val client : BleClient? = getClientByPosition(position)
        if(client == null){
            Log.w(TAG, "pos[$position] bleClient is null ")
            return
        }
        client.writeCommand(sUUID,cUUID,command)
    }

    /**
     * Always asks for an MTU of 512; a slot with no address or no client is skipped without a log.
     */
    override fun requestMtu(position: Int) {
        var address = ""
        positions.let {entry ->
            entry.entries.forEach { item->
                address = if(position  == item.value) item.key else address
            }
            if (address.isNotEmpty()){
                clients[address]?.requestMtu(512)
            }
        }
    }

    override fun setNotify(position: Int, sUUID: String, cUUID: String, enable: Boolean) {
        val client : BleClient? = getClientByPosition(position)
        if(client == null){
            Log.w(TAG, "pos[$position] bleClient is null ")
            return
        }
        client.setNotification(sUUID,cUUID,enable)
    }

    override fun writeCharacteristicCallback(position: Int, sUUID: String, cUUID: String, file: FileBackedCodec, pushFileListener: GattOperationCallback) {
        val client : BleClient? = getClientByPosition(position)
        if(client == null){
            Log.w(TAG, "pos[$position] bleClient is null ")
            return
        }
        client.pushOta(sUUID,cUUID,file,pushFileListener)
    }

    override fun connect(address: String,  position: Int) {
        // Rejects strings that are not in the platform's upper-case colon-separated address format
        // before any adapter call.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.i(TAG,"Invalidate bluetooth address: $address")
            return
        }

        if ((null == bluetoothAdapter) || (!bluetoothAdapter!!.isEnabled)) {
            Log.d(TAG,"Bluetooth disable, connect failed")
            return
        }

        val device: BluetoothDevice? = bluetoothAdapter!!.getRemoteDevice(address)
        if (null == device) {
            Log.i(TAG,"Device not found, unable to connect")
            return
        }


        // Slots above protocol.state are refused: with protocol.state 2, position 2 passes and
        // position 3 is refused.
        if(position > protocol.state){
            Log.i(TAG,"device max connect count is ${protocol.state}, unable to connect pos[$position]")
            return
        }

        // Listen for bond state changes to continue a connection waiting for pairing
        BluetoothReceiverManager.addListener(bluetoothStateListener)

        // Already connected in the same slot: listeners are told state 3 again and no new client
        // is made.
        if (isConnected(address)) {
            if(hasPosition(address,position)) {
                updateState(address, 3)
                return
            }
        }


        // The slot is released before this address is recorded for it, so the release lookup sees
        // the previous holder.
        releasePosition(address,position)
        positions[address] = position

        //NOTE: API逻辑，需要配对先配对，然后再连接的情况
        if(protocol.isActive){
            // After a successful bond request the state becomes 2 and the method returns. The bond
            // listener later calls connect again, and this check then passes because the device is
            // bonded. If the request fails, the slot stays recorded with no state change.
            if(!bluetoothAdapter!!.bondedDevices.contains(device)){
                if (device.createBond()) {
                    updateState(address, 2)
                } else {
                    Log.i(TAG,"request bond failed，address[$address]")
                }
                return
            }
        }

        // The state is marked as connecting before the client exists, so listeners see 1 before
        // any GATT callback arrives.
        updateState(address, 1)

        val callback = object : ForwardingGattCallback(address, protocol) {
            // super runs first, so protocol sees the raw event before the state is recorded.
            // STATE_CONNECTED becomes 3 and STATE_DISCONNECTING becomes 4; STATE_DISCONNECTED (0)
            // and STATE_CONNECTING (1) pass through unchanged.
            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                val mappedState = when (newState) {
                    BluetoothGatt.STATE_CONNECTED -> 3
                    BluetoothGatt.STATE_DISCONNECTING -> 4
                    else -> newState
                }
                updateState(address, mappedState)
            }
        }

        val client = BleClient(context,device,protocol,callback)
        clients[address] = client
        client.connect()
    }


    /**
     * An address never seen before reports STATE_DISCONNECTED (0) as its old state. Listeners are
     * notified even when the new state equals the old one.
     */
    private fun updateState(address: String, state: Int) {
        val oldState = connectionStates.get(address) ?: BluetoothGatt.STATE_DISCONNECTED
        connectionStates[address] = state
        listeners.forEach { callback -> callback.onStateChanged(address,oldState,state) }
    }


    override fun disconnect(address: String) {
        // State 4 is recorded and announced even for an address that has no client.
        updateState(address, 4)

        if(clients.containsKey(address)){
            clients[address]!!.disconnect()
        }
    }

    /**
     * Clears states and slots and unregisters the bond listener; clients and connection listeners
     * are kept.
     */
    fun reset() {
        connectionStates.clear()
        positions.clear()
        BluetoothReceiverManager.removeListener(bluetoothStateListener)
    }

    /**
     * Returns the addresses of the devices that are connected.
     */
    fun getConnectedAddresses(): Set<String> {
        return connectionStates.filterValues { it == 3 }.keys
    }


    fun isConnected(address: String): Boolean {
        return 3 == connectionStates[address]
    }

    companion object {
        private const val TAG = "ConnectorManager"
    }

    private fun createBluetoothAdapter() = BluetoothAdapter.getDefaultAdapter()

    /**
     * Clears only the connection listeners; clients, states and slots remain.
     */
    override fun release() {
        listeners.clear()
    }


    private inner class ExposedBluetoothCallback : ConnectionListener {
        override fun onStateChanged(address: String, oldState: Int, newState: Int) {
            updateState(address,newState)
        }
    }

    private val internalListener = ExposedBluetoothCallback()

    /**
     * Each override calls super and then forwards to the wrapped callback when it is non-null.
     */
    open class ForwardingGattCallback(val address: String,val callback: BluetoothGattCallback?) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            callback?.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            callback?.onServicesDiscovered(gatt, status)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            callback?.onCharacteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            callback?.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            callback?.onCharacteristicChanged(gatt, characteristic)
        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorRead(gatt, descriptor, status)
            callback?.onDescriptorRead(gatt, descriptor, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            callback?.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
            super.onReliableWriteCompleted(gatt, status)
            callback?.onReliableWriteCompleted(gatt, status)
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            callback?.onReadRemoteRssi(gatt, rssi, status)
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            callback?.onMtuChanged(gatt, mtu, status)
        }

        override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status)
            // PHY callbacks exist only from API 26 (O), so they are forwarded only there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                callback?.onPhyUpdate(gatt, txPhy, rxPhy, status)
            }
        }

        override fun onPhyRead(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
            super.onPhyRead(gatt, txPhy, rxPhy, status)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                callback?.onPhyRead(gatt, txPhy, rxPhy, status)
            }
        }

    }

    /**
     * Only onBondStateChanged acts; the other overrides just call super.
     */
    private var bluetoothStateListener: BluetoothReceiverListener = object : BluetoothReceiverListener{
        override fun onDeviceConnected(device: BluetoothDevice) {
            super.onDeviceConnected(device)

        }

        override fun onDeviceDisconnected(device: BluetoothDevice) {
            super.onDeviceDisconnected(device)

        }

        override fun onDeviceStateChanged(device:BluetoothDevice, bondState: Int) {
            super.onDeviceStateChanged(device, bondState)
        }

        override fun onBondStateChanged(device: BluetoothDevice, bondState:Int) {
            super.onBondStateChanged(device, bondState)
            val address = device.address
            // Slot 0 is used when the address has no recorded slot.
            val position = positions[address] ?: 0

            val state = connectionStates[address]
            // Only addresses with a recorded state are considered. The resumed connect repeats
            // every check, including the slot limit and the slot release.
            if(state != null){

                // Bond was requested while connecting; connect once bonded
                if ((state == 2) &&
                    (bondState == BluetoothDevice.BOND_BONDED)) {
                    connect(address,position)
                }
            }

        }

        override fun onAdapterStateChanged(state: Int) {
            super.onAdapterStateChanged(state)
        }

        override fun onDeviceFound(name: String, device: BluetoothDevice, major: Int, minor: Int) {
            super.onDeviceFound(name, device, major, minor)
        }
    }
}
