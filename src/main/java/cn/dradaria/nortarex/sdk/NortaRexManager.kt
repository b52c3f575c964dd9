/*
 * Tracks three jacket models through one JacketDeviceHandler each, and gives each handler a
 * listener that records reported values into a per-address RadiatorState and copies them into the
 * NortaRexInfo extras of connected devices. After a connection event the address is held in
 * readyAddresses, and connectionCallback(info, true) fires only once every required property of
 * that model has been received. Until then propertyCallback is held back for that address. The
 * query and set methods look up a handler by device code, refresh device info from it, and overlay
 * the stored state.
 */
package cn.dradaria.nortarex.sdk

import android.content.Context
import android.os.Bundle
import android.util.Log
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.MatchedDevice

/**
 * 设备统一管理器
 */
class NortaRexManager(private val context: Context) {

    companion object {
        private const val TAG = "NortaRexManager"

        /**
         * Used for JACKET8Pro and for any model without its own entry, so all five values must
         * arrive before that device counts as ready.
         */
        private val fullProperties = setOf(
            "power",
            "smartTemperatureControl",
            "destroyerMode",
            "coolingLevel",
            "maxCoolingLevel"
        )
        private val basicProperties = setOf(
            "power",
            "smartTemperatureControl",
            "destroyerMode",
            "coolingLevel"
        )

        /**
         * Picks the property set that gates the ready callback: a JACKET6ProPlus becomes ready
         * after four properties, a JACKET8Pro only after five.
         */
        private fun requiredPropertiesFor(device: Device): Set<String> = when (device) {
            Device.JACKET8Pro -> fullProperties
            Device.JACKET6Pro, Device.JACKET6ProPlus -> basicProperties
            else -> fullProperties
        }
    }

    /** 设备连接状态回调 */
    var connectionCallback: ((NortaRexInfo?, Boolean) -> Unit)? = null

    /** 设备属性变化回调 */
    var propertyCallback: ((String, String, Bundle) -> Unit)? = null

    /**
     * The listeners are attached in the init block, so each handler reports into its own model's
     * listener.
     */
    private val jacket6Pro = JacketDeviceHandler(context, Device.JACKET6Pro)
    private val jacket6ProPlus = JacketDeviceHandler(context, Device.JACKET6ProPlus)
    private val jacket8Pro = JacketDeviceHandler(context, Device.JACKET8Pro)

    /**
     * Read only by the query methods. In the untyped listing, jacket-coded entries are dropped in
     * favour of the handlers' live results.
     */
    private val connectedRadiators = mutableListOf<NortaRexInfo>()
    /**
     * Keyed by MAC address and filled lazily through getOrPut. Entries are never removed here, so
     * stored values outlive a disconnect.
     */
    private val deviceStates = mutableMapOf<String, RadiatorState>()
    /**
     * Holds the info objects handed to callbacks. Their extras are updated in place as properties
     * change, and an entry is removed on disconnect.
     */
    private val connectedDevicesByAddress = mutableMapOf<String, NortaRexInfo>()
    /**
     * Addresses that are connected but not yet announced. While an address is in this set, its
     * property changes are not forwarded to propertyCallback.
     */
    private val readyAddresses = mutableSetOf<String>()
    
    init {
        jacket6Pro.listener = createListener(Device.JACKET6Pro)
        jacket6ProPlus.listener = createListener(Device.JACKET6ProPlus)
        jacket8Pro.listener = createListener(Device.JACKET8Pro)
    }

    private fun createListener(device: Device): JacketDeviceHandler.DeviceStateListener {
        val properties = requiredPropertiesFor(device)
        return DevicePropertyListener(device, properties)
    }

    private inner class DevicePropertyListener(
        private val device: Device,
        private val requiredProperties: Set<String>
    ) : JacketDeviceHandler.DeviceStateListener {

        override fun onPropertyChanged(address: String, property: String, value: Any?) {
            Log.d(TAG, "onDevicePropertyChanged: $address, property=$property, value=$value")
            // A property can arrive before any connection event, so a state is created here if
            // none exists.
            val deviceState = deviceStates.getOrPut(address) { RadiatorState() }
            // Unknown property names give null, so a null value for an unknown property that was
            // already received is treated as unchanged.
            val oldValue = when (property) {
                "destroyerMode" -> deviceState.destroyerMode
                "maxCoolingLevel" -> deviceState.maxCoolingLevel
                "power" -> deviceState.powerOn
                "coolingLevel" -> deviceState.coolingLevel
                "smartTemperatureControl" -> deviceState.smartTemperatureControl
                else -> null
            }
            // Without this check, a first report equal to the field's initial value would be
            // dropped and never marked as received, and the ready callback could then never fire.
            val hadValue = deviceState.receivedProperties.contains(property)
            if (oldValue == value && hadValue) {
                Log.d(TAG, "onDevicePropertyChanged ignored: $address, property=$property, value unchanged")
                return
            }
            // A value of the wrong type leaves the field unchanged, but the property is still
            // marked as received below.
            when (property) {
                "power" -> if (value is Boolean) deviceState.powerOn = value
                "smartTemperatureControl" -> if (value is Boolean) deviceState.smartTemperatureControl = value
                "destroyerMode" -> if (value is Boolean) deviceState.destroyerMode = value
                "coolingLevel" -> if (value is Int) deviceState.coolingLevel = value
                "maxCoolingLevel" -> if (value is Int) deviceState.maxCoolingLevel = value
            }
            deviceState.receivedProperties.add(property)
            val deviceInfo = connectedDevicesByAddress[address]
            // Only tracked devices and required properties are mirrored here. For 6Pro models,
            // maxCoolingLevel is not copied here, though applyStoredState writes it later.
            if (deviceInfo != null && property in requiredProperties) {
                when (property) {
                    "power", "smartTemperatureControl", "destroyerMode" -> if (value is Boolean) deviceInfo.extras.putBoolean(property, value)
                    "coolingLevel", "maxCoolingLevel" -> if (value is Int) deviceInfo.extras.putInt(property, value)
                }
                // Stored capabilities are merged in again on every change, so the extras keep them
                // next to the property values.
                if (!deviceState.capabilities.isEmpty) {
                    deviceInfo.extras.putAll(deviceState.capabilities)
                }
            }
            // 仅当收到所有必需属性后才发连接成功回调
            if (address in readyAddresses && requiredProperties.all { it in deviceState.receivedProperties }) {
                readyAddresses.remove(address)
                Log.d(TAG, "all required properties received for $address, notify connection ready")
                // 填充 properties 中的实际值
                if (deviceInfo != null) applyStoredState(deviceInfo)
                connectionCallback?.invoke(deviceInfo, true)
            }
            // Because the address was just removed above, the property that completes readiness is
            // also forwarded to propertyCallback.
            if (address !in readyAddresses) {
                val bundle = Bundle()
                // The property name is used as the key. Wrong types fall back to false or 0, and
                // unknown properties go under "value" as a string, or null.
                when (property) {
                    "power" -> bundle.putBoolean("power", value as? Boolean ?: false)
                    "smartTemperatureControl" -> bundle.putBoolean("smartTemperatureControl", value as? Boolean ?: false)
                    "destroyerMode" -> bundle.putBoolean("destroyerMode", value as? Boolean ?: false)
                    "coolingLevel" -> bundle.putInt("coolingLevel", value as? Int ?: 0)
                    "maxCoolingLevel" -> bundle.putInt("maxCoolingLevel", value as? Int ?: 0)
                    else -> bundle.putString("value", value?.toString())
                }
                propertyCallback?.invoke(address, property, bundle)
            }
        }

        override fun onConnectionChanged(address: String, connected: Boolean) {
            Log.d(TAG, "onConnectionStateChanged: $address, connected=$connected, deviceType=${device.code}")
            if (connected) {
                // The display name comes from the model's string resource. The extras start empty
                // and fill in as properties arrive.
                val name = context.getString(device.deviceRes)
                val deviceType = device.code
                val deviceInfo = NortaRexInfo(
                    macAddress = address,
                    name = name,
                    deviceType = deviceType,
                    extras = Bundle()
                )
                connectedDevicesByAddress[address] = deviceInfo
                // 不立即发 connectionCallback，等收到所有必需属性后再发
                readyAddresses.add(address)
                // 清除旧的接收记录
                val deviceState = deviceStates.getOrPut(address) { RadiatorState() }
                // Clearing the record makes a reconnect wait for fresh values of every required
                // property instead of reusing the previous session.
                deviceState.receivedProperties.clear()
                // 预存能力
                val capabilities = handlerFor(device)?.getCapabilities() ?: Bundle.EMPTY
                    deviceState.capabilities = capabilities
            } else {
                // Removing the address here stops a late property from firing a ready callback.
                // The callback gets null info if the address was never tracked.
                readyAddresses.remove(address)
                val deviceInfo = connectedDevicesByAddress.remove(address)
                connectionCallback?.invoke(deviceInfo, false)
            }
        }
    }

    /**
     * Overwrites all five keys from stored state, including maxCoolingLevel for basic models. Does
     * nothing when no state exists for the address.
     */
    private fun applyStoredState(deviceInfo: NortaRexInfo) {
        val state = deviceStates[deviceInfo.macAddress] ?: return
        deviceInfo.extras.putBoolean("power", state.powerOn)
        deviceInfo.extras.putBoolean("smartTemperatureControl", state.smartTemperatureControl)
        deviceInfo.extras.putBoolean("destroyerMode", state.destroyerMode)
        deviceInfo.extras.putInt("coolingLevel", state.coolingLevel)
        deviceInfo.extras.putInt("maxCoolingLevel", state.maxCoolingLevel)
        if (!state.capabilities.isEmpty) {
            deviceInfo.extras.putAll(state.capabilities)
        }
    }

    /**
     * Returns null for a null or unhandled device, which sends callers to their fallback paths.
     */
    private fun handlerFor(device: Device?): JacketDeviceHandler? = when (device) {
        Device.JACKET6Pro -> jacket6Pro
        Device.JACKET6ProPlus -> jacket6ProPlus
        Device.JACKET8Pro -> jacket8Pro
        else -> null
    }

    /**
     * Matches the address ignoring case. Any exception is logged and turned into null, so callers
     * then treat the device as unsupported.
     */
    private fun findMatchedDevice(address: String): MatchedDevice? {
            try {
                val matchedDevices = AllDeviceManager.getMatchedDevices()
                val device = matchedDevices.firstOrNull { it.address.equals(address, ignoreCase = true) }
            Log.d(TAG, "getMatchedDevice: address=$address, found=${device != null}, deviceCode=${device?.deviceCode}")
                return device
            } catch (e: Exception) {
            Log.e(TAG, "getMatchedDevice error", e)
                return null
            }
    }

    /**
     * Used when no handler matches. Returns Bundle.EMPTY when nothing has been recorded for the
     * address.
     */
    private fun readStoredProperty(address: String, property: String, deviceCode: Device?): Bundle {
        val state = deviceStates[address]
        return if (state != null) state.getProperty(property) else {
            Log.d(TAG, "getDeviceProperty: no state found for $address, deviceCode=$deviceCode")
            Bundle.EMPTY
        }
    }

    /**
     * With no type, keeps the non-jacket entries of connectedRadiators and appends every tracked
     * jacket info after refreshing it from all three handlers. Infos added here skip the ready
     * gating.
     */
    fun getConnectedDevices(type: String?): List<NortaRexInfo> {
        Log.d(TAG, "getConnectedDevices: type=$type")
        if (type.isNullOrEmpty()) {
            val connectableDevices = connectedRadiators.filterNot {
                it.deviceType == Device.JACKET6Pro.code ||
                it.deviceType == Device.JACKET6ProPlus.code ||
                it.deviceType == Device.JACKET8Pro.code
            }.toMutableList()
            val jacket8ProDevices = jacket8Pro.getRealDevices()
            val jacket6ProPlusDevices = jacket6ProPlus.getRealDevices()
            val jacket6ProDevices = jacket6Pro.getRealDevices()
            val allDevices = jacket8ProDevices + jacket6ProPlusDevices + jacket6ProDevices
            allDevices.forEach {
                connectedDevicesByAddress[it.macAddress] = it
                applyStoredState(it)
            }
            connectableDevices.addAll(connectedDevicesByAddress.values)
            Log.d(TAG, "getConnectedDevices result: jacket6Pro=${jacket6ProDevices.size}, jacket6ProPlus=${jacket6ProPlusDevices.size}, jacket8Pro=${jacket8ProDevices.size}, total=${connectableDevices.size}")
            return connectableDevices
        }
        // With a type, a handled model returns the tracked infos of that code; any other type is
        // filtered from connectedRadiators.
        val device = Device.findByCode(type)
        val handler = handlerFor(device)
        if (handler != null) {
            val devices = handler.getRealDevices()
            devices.forEach {
                connectedDevicesByAddress[it.macAddress] = it
                applyStoredState(it)
            }
            Log.d(TAG, "getConnectedDevices result: deviceType=$type, count=${devices.size}")
            return connectedDevicesByAddress.values.filter { it.deviceType == type }
        }
        return connectedRadiators.filter { it.deviceType == type }
    }

    /**
     * Routing uses the matched device's code rather than a caller-given type; the handler receives
     * the stored state, which may be null.
     */
    fun getDeviceProperty(macAddress: String, property: String): Bundle {
        val matchedDevice = findMatchedDevice(macAddress)
        val deviceCode = matchedDevice?.deviceCode
        val handler = handlerFor(deviceCode)
        val result = if (handler != null) {
            handler.getProperty(macAddress, property, deviceStates[macAddress])
        } else {
            readStoredProperty(macAddress, property, deviceCode)
        }
        logBundle(result, TAG, "getDeviceProperty result:")
        return result
    }

    /**
     * Uses the same routing as getConnectedDevices but asks the handlers directly instead of the
     * tracked map.
     */
    fun hasDeviceConnected(type: String?): Boolean {
        Log.d(TAG, "hasDeviceConnected: type=$type")
        if (type.isNullOrEmpty()) {
            val hasConnected =
                connectedRadiators.isNotEmpty() ||
                jacket6Pro.hasRealDevice() ||
                jacket6ProPlus.hasRealDevice() ||
                jacket8Pro.hasRealDevice()
            Log.d(TAG, "hasDeviceConnected result: $hasConnected")
            return hasConnected
        }
        val device = Device.findByCode(type)
        val handler = handlerFor(device)
        if (handler != null) {
            val connected = handler.hasRealDevice()
            Log.d(TAG, "hasDeviceConnected result: $connected")
            return connected
        }
        val connected = connectedRadiators.any { it.deviceType == type }
        Log.d(TAG, "hasDeviceConnected result: $connected")
        return connected
    }

    /**
     * Only logs; it leaves all collections unchanged.
     */
    fun initMockData() {
        // 不使用 mock 数据
        Log.d(TAG, "initMockData: skipped (mock data disabled), connectedRadiators=${connectedRadiators.size}")
    }
    
    /**
     * 获取设备能力
     */
    fun queryDeviceCapabilities(macAddress: String, deviceType: String?): Bundle {
        // An unsupported type still stores Bundle.EMPTY, which replaces any capabilities recorded
        // earlier for that address.
        Log.d(TAG, "queryDeviceCapabilities: $macAddress, type=$deviceType")
        val capabilities = when (deviceType) {
            Device.JACKET6Pro.code -> jacket6Pro.getCapabilities()
            Device.JACKET6ProPlus.code -> jacket6ProPlus.getCapabilities()
            Device.JACKET8Pro.code -> jacket8Pro.getCapabilities()
            else -> {
                Log.d(TAG, "queryDeviceCapabilities: unsupported deviceType=$deviceType")
                Bundle.EMPTY
            }
        }
        logBundle(capabilities, TAG, "queryDeviceCapabilities result:")
        val deviceState = deviceStates.getOrPut(macAddress) { RadiatorState() }
        deviceState.capabilities = capabilities
        return capabilities
    }

    /**
     * 设置设备属性
     */
    fun setDeviceProperty(macAddress: String, property: String, value: Bundle): Boolean {
        // The state is created before routing so the handler can update it. For an unsupported
        // device this returns false but leaves an empty state entry behind.
        Log.d(TAG, "setDeviceProperty: $macAddress, property=$property")
        val deviceState = deviceStates.getOrPut(macAddress) { RadiatorState() }
        val matchedDevice = findMatchedDevice(macAddress)
        val handler = handlerFor(matchedDevice?.deviceCode)
        val success = if (handler != null) {
            handler.setProperty(macAddress, property, value, deviceState).also {
                Log.d(TAG, "setDeviceProperty done: $macAddress, property=$property, success=$it, powerOn=${deviceState.powerOn}, smartTemperatureControl=${deviceState.smartTemperatureControl}, destroyerMode=${deviceState.destroyerMode}, coolingLevel=${deviceState.coolingLevel}")
            }
        } else {
            Log.d(TAG, "setDeviceProperty: unsupported device, skip. deviceCode=${matchedDevice?.deviceCode}")
            false
        }
        return success
    }
}
