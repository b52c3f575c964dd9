/*
 * Sends each Bluetooth connection to one of two handler families, keyed by device address. Types
 * in newArchDevices get a BleDeviceBase in newProcessors, and the rest go through a
 * LegacyDeviceAdapter around a Jacket6ProProcessor in legacyAdapters. connect reuses the entry
 * already held for an address, or creates and stores one before connecting, and returns that
 * handler's state flow. getDevice and sendCommand look in the legacy map first and then the new
 * one, and disconnect removes the address from both maps and releases what it finds.
 */
package cn.dradaria.device.newble.router

import android.bluetooth.BluetoothDevice
import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProProcessor
import cn.dradaria.device.newble.device.BleDevice
import cn.dradaria.device.newble.device.BleDeviceBase
import cn.dradaria.device.newble.device.FullBleDevice
import cn.dradaria.device.newble.device.LegacyBleDevice
import cn.dradaria.device.newble.legacy.LegacyDeviceAdapter
import cn.dradaria.device.newble.session.SessionState
import app.command.Command
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import kotlinx.coroutines.flow.e_2
import java.util.concurrent.ConcurrentHashMap

class BleConnectionRouter(private val context: Context) {

    companion object {
        private const val TAG = "BleConnectionRouter"
    }

    // Old architecture processors
    private val legacyAdapters = ConcurrentHashMap<String, LegacyDeviceAdapter>()

    // New architecture processors
    private val newProcessors = ConcurrentHashMap<String, BleDeviceBase>()


    // Devices using new architecture
    private val newArchDevices = mutableSetOf<Device>(
        Device.JACKET8Pro,
        Device.JACKET6ProPlus
    )

    /**
     * Connect to a device with specified type.
     * The router creates appropriate processor based on device type.
     *
     * @param device BluetoothDevice to connect
     * @param type Device type
     * @return flow for observing session state
     */
    fun connect(device: BluetoothDevice, type: Device): e_2<SessionState> {
        // Only the type decides the path, so an address that already has an entry in the other map
        // gets a second handler.
        NeoLog.info(TAG, "connect: address=${device.address}, type=$type, useNewArch=${newArchDevices.contains(type)}")
        return if (newArchDevices.contains(type)) {
            connectNewArch(device, type)
        } else {
            connectOldArch(device, type)
        }
    }

    /**
     * Connect using new architecture processor.
     */
    private fun connectNewArch(device: BluetoothDevice, type: Device): e_2<SessionState> {
        val address = device.address
        NeoLog.info(TAG, "connectNewArch: address=$address, type=$type")

        // Check if already exists
        val existing = newProcessors[address]
        // An existing entry is reused whatever type is passed now. Its connect result is only
        // logged, and the same flow is returned either way.
        if (existing != null) {
            NeoLog.warn(TAG, "connectNewArch: already exists for $address, skip create")
            if (!existing.connect(device)) {
                NeoLog.warn(TAG, "connectNewArch: existing connection in progress, not restarted")
            }
            return existing.stateFlow
        }

        // Create processor
        val processor = createNewProcessor(type)
        // The processor is stored before connecting, so getDevice, sendCommand and disconnect can
        // reach it while the connection is still in progress.
        newProcessors[address] = processor

        // Connect
        processor.connect(device)

        return processor.stateFlow
    }

    /**
     * Connect using old architecture processor.
     */
    private fun connectOldArch(device: BluetoothDevice, type: Device): e_2<SessionState> {
        val address = device.address
        NeoLog.info(TAG, "connectOldArch: address=$address, type=$type")

        // Check if already exists
        val existing = legacyAdapters[address]
        if (existing != null) {
            NeoLog.warn(TAG, "connectOldArch: already exists for $address, skip create")
            // The legacy adapter is asked to connect again, and whether it started is not checked.
            existing.connect(device)
            return existing.stateFlow
        }

        // JACKET6Pro is the only legacy type handled. Any other type outside newArchDevices throws
        // here before anything is stored, leaving both maps unchanged.
        val processor = when (type) {
            Device.JACKET6Pro -> {
                // Every ProcessorCallback method is empty, so processor events are dropped here
                // and the caller sees progress only through the adapter's stateFlow.
                Jacket6ProProcessor(ProcessorCallback())
            }
            else -> throw IllegalArgumentException("Unknown device type: $type")
        }
        val adapter = LegacyDeviceAdapter(processor)
        legacyAdapters[address] = adapter

        // Connect
        adapter.connect(device)

        return adapter.stateFlow
    }

    /**
     * Create new architecture processor based on device type.
     */
    private fun createNewProcessor(type: Device): BleDeviceBase {
        NeoLog.info(TAG, "createNewProcessor: type=$type")
        return when (type) {
            // These branches must match newArchDevices. A type added to that set without a branch
            // here passes the check in connect and then throws.
            Device.JACKET8Pro -> FullBleDevice()
            Device.JACKET6ProPlus -> LegacyBleDevice()
            else -> throw IllegalArgumentException("New arch not enabled for: $type")
        }
    }

    /**
     * Disconnect and release processor.
     */
    fun disconnect(address: String) {
        // Both maps are cleared, so an address is released whichever path created it; an unknown
        // address does nothing.
        NeoLog.info(TAG, "disconnect: address=$address, oldDevices=${legacyAdapters.containsKey(address)}, newDevices=${newProcessors.containsKey(address)}")

        // Remove from old devices
        legacyAdapters.remove(address)?.release()

        // Remove from new processors
        newProcessors.remove(address)?.release()

    }

    /**
     * Get processor by address (general interface).
     */
    fun getDevice(address: String): BleDevice? {
        // Try old devices first
        legacyAdapters[address]?.let { return it }

        // Try new processors
        newProcessors[address]?.let { return it }

        // Legacy entries take precedence, so if both maps hold the address, the legacy adapter is
        // the one returned.
        return null
    }

    /**
     * Send command to device at address.
     */
    fun sendCommand(address: String, cmd: Command): Boolean {
        // Try old devices first
        val legacyResult = legacyAdapters[address]
        // The legacy lookup comes first here too, so the new processor is reached only when no
        // legacy adapter exists.
        if (legacyResult != null) {
            val result = legacyResult.send(cmd)
            NeoLog.info(TAG, "sendCommand: address=$address, result=$result")
            return result
        }

        // Try new processors
        val newResult = newProcessors[address]
        if (newResult != null) {
            val result = newResult.send(cmd)
            NeoLog.info(TAG, "sendCommand: address=$address, result=$result")
            return result
        }

        // With no handler for the address, nothing is sent and false is returned.
        NeoLog.info(TAG, "sendCommand: address=$address, result=false")
        return false
    }

    /**
     * Minimal JacketEventListener implementation for processor.
     */
    private class ProcessorCallback : JacketEventListener {
        /**
         * Empty handlers satisfy the JacketEventListener contract the processor constructor
         * requires.
         */
        override fun onTemperature(value: ByteArray) {}
        override fun onStatusChange(value: ByteArray) {}
        override fun onFanRead(value: ByteArray) {}
        override fun onSoftwareVersion(version: String, toast: Boolean) {}
        override fun onHardwareVersion(version: String) {}
        override fun onPushOTAProgress(progress: Int) {}
        override fun onPushOTASuccess() {}
        override fun onPushOTAFailed() {}
        override fun onLightRead(value: ByteArray) {}
        override fun onLightSpeed(value: ByteArray) {}
        override fun onHallRead(value: ByteArray) {}
        override fun onOverclockingModeRead(value: ByteArray) {}
    }
}
