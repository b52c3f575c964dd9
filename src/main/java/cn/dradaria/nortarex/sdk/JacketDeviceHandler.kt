/*
 * Adapts one jacket model, the Device given at construction, to a property interface: callers read
 * and write named properties as Bundles keyed by MAC address and get changes back through
 * DeviceStateListener. Every operation first resolves the per-address BLE manager through
 * getManager, which reuses the manager in AllDeviceManager.bleManagers or replaces it with a new
 * one of the right class and device type. setProperty checks the caller's RadiatorState for mode
 * conflicts and the fan limit, updates that state, then sends the command. getRealDevices and
 * hasRealDevice look at matched, non-fake addresses and launch a connect for unconnected devices
 * that have a scan result. startMonitoring registers one event callback and one GATT state
 * listener per address, and stopMonitoring or stopMonitoringAll removes them.
 */
package cn.dradaria.nortarex.sdk

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.base.GattStateListener
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import device.fan.FanService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Jacket系列设备处理器（6Pro/6ProPlus/8Pro）
 *
 * 使用方需要：
 * 1. 创建 listener 监听设备状态变化
 * 2. 设置 listener
 */
class JacketDeviceHandler(
    private val context: Context,
    private val deviceType: Device
) {

    companion object {
        /**
         * Also used by the nested ConnectionStateListener, which reaches it through the companion.
         */
        private const val TAG = "JacketDeviceHandler"
    }

    /** 设备状态监听器 */
    interface DeviceStateListener {
        /**
         * Only these property names are emitted: coolingLevel (an Int UI level already mapped from
         * the raw fan value), maxCoolingLevel (an Int), and power, destroyerMode and
         * smartTemperatureControl (each a Boolean).
         */
        fun onPropertyChanged(address: String, property: String, value: Any?)
        /**
         * Called both from the event callback's onConnected and onDisconnected and from the GATT
         * state listener, so one connection change can reach the listener from two sources.
         */
        fun onConnectionChanged(address: String, connected: Boolean)
    }

    /**
     * Read each time an event fires rather than captured at registration, so replacing it
     * redirects events from all monitored devices, and setting it to null drops them.
     */
    var listener: DeviceStateListener? = null
    /**
     * SupervisorJob keeps one failed connect launch from cancelling the others in this scope, and
     * Dispatchers.Main runs those launches on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // callback 存储：address -> 监听器
    private data class DeviceCallbacks(
        val bleCallback: DeviceListenerV2,
        val connectionListener: GattStateListener
    )
    /**
     * Keyed by MAC address. An entry exists while that address is monitored; it stops
     * startMonitoring from registering twice and holds the exact instances stopMonitoring must
     * unregister.
     */
    private val callbacks = mutableMapOf<String, DeviceCallbacks>()

    /**
     * 连接状态监听器（内部类，用于接收 GattStateListener 回调）
     */
    private class ConnectionStateListener(
        private val address: String,
        private val handler: JacketDeviceHandler
    ) : GattStateListener {
        // Any state other than STATE_CONNECTED, including connecting and disconnecting, is
        // reported as not connected. The address given at construction is reported rather than the
        // mac argument.
        override fun onStateChanged(mac: String, oldState: Int, newState: Int) {
            val isConnected = newState == BluetoothProfile.STATE_CONNECTED
            Log.d(TAG, "onConnectionStateChange: $address, oldState=$oldState, newState=$newState, connected=$isConnected")
            handler.listener?.onConnectionChanged(address, isConnected)
        }
    }

    /**
     * 获取最大风扇档位
     * Jacket8Pro: 由 Jacket8ProManagerV2 提供
     * 其他: 8
     */
    private fun getMaxCoolingLevel(): Int {
        // Used only by the destroyerMode check in setProperty. For example, JACKET6Pro and
        // JACKET6ProPlus always get 8, and only JACKET8Pro asks its manager.
        return when (deviceType) {
            Device.JACKET8Pro -> Jacket8ProManagerV2.getMaxLevel()
            else -> 8
        }
    }

    /**
     * 实际风扇等级 → UI 档位
     */
    private fun progressToLevel(progress: Int): Int {
        // Turns the raw fan value read from the device into the level the UI shows. Models other
        // than these three pass the value through unchanged. levelToProgress does the reverse for
        // writes.
        return when (deviceType) {
            Device.JACKET6Pro -> Jacket6ProManagerV2.getBandIndex(progress)
            Device.JACKET6ProPlus -> Jacket6ProPlusManagerV2.progressToLevel(progress)
            Device.JACKET8Pro -> Jacket8ProManagerV2.progressToLevel(progress)
            else -> progress
        }
    }

    /**
     * 从 AllDeviceManager 获取设备 Manager
     */
    private fun getManager(address: String): Jacket3ManagerV2? {
        // Each supported model is served by its own manager class. Any exception during lookup or
        // creation is logged and turned into null, which every caller treats as no device.
        return try {
            when (deviceType) {
                Device.JACKET6Pro -> obtainJacketManager<Jacket6ProManagerV2>(
                    address,
                    "JACKET6Pro",
                    Device.JACKET6Pro
                ) { mac -> Jacket6ProManagerV2.newInstance(mac) }
                Device.JACKET6ProPlus -> obtainJacketManager<Jacket6ProPlusManagerV2>(
                    address,
                    "JACKET6ProPlus",
                    Device.JACKET6ProPlus
                ) { mac -> Jacket6ProPlusManagerV2.getInstance(mac) }
                Device.JACKET8Pro -> obtainJacketManager<Jacket8ProManagerV2>(
                    address,
                    "JACKET8Pro",
                    Device.JACKET8Pro
                ) { mac -> Jacket8ProManagerV2.getInstance(mac) }
                // 其他设备类型没有对应的 Manager
                else -> null
            }
        } catch (e: Exception) {
            Log.e(TAG, "getManager error: $address, deviceType=$deviceType", e)
            null
        }
    }

    /**
     * The cached entry for the address is reused only if it is of class T, is not released, and
     * reports expectedDeviceType; otherwise the manager from create replaces it in the cache. T is
     * reified so that the is-checks and class names work at run time, which is why the function is
     * inline.
     */
    private inline fun <reified T : BaseBLEManagerV2<*, *>> obtainJacketManager(
        address: String,
        deviceLabel: String,
        expectedDeviceType: Device,
        create: (String) -> T
    ): T {
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: requestType=${T::class.java.simpleName}, address=$address"
        )
        val cached = AllDeviceManager.bleManagers[address]
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: cachedManager=${cached?.javaClass?.simpleName}, cachedDeviceType=${cached?.getDeviceType()}, isReleased=${cached?.isReleased()}"
        )
        var manager = cached
        // Only this class-mismatch branch calls release on the old manager; the two checks below
        // only drop the reference.
        if (manager != null && manager !is T) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: cachedManager type mismatch, request=${T::class.java.simpleName}, actual=${manager::class.java.simpleName}, release old"
            )
            manager?.release()
            manager = null
        }
        if (manager?.isReleased() == true) {
            NeoLog.warn("AllDeviceManager", "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }

        // When manager is already null the comparison is null != expectedDeviceType, which is
        // true, so this warning is also written on every cache miss.
        if (manager?.getDeviceType() != expectedDeviceType) {
            NeoLog.warn(
                "AllDeviceManager",
                "obtainJacketManager: $deviceLabel branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset"
            )
            manager = null
        }
        // At this point manager is either null or a usable T, so create runs only on a miss. The
        // new instance is written back so later calls for the same address reuse it.
        if (manager !is T) {
            val cached = create(address)
            AllDeviceManager.bleManagers[address] = cached
            manager = cached
        }
        NeoLog.info(
            "AllDeviceManager",
            "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address"
        )
        // The cast cannot fail, because the block above leaves manager as a T.
        return manager as T
    }

    /**
     * 获取设备能力
     */
    fun getCapabilities(): Bundle {
        // The result is fixed and the same for every model and address. The first two flags match
        // properties that setProperty handles.
        val bundle = Bundle()
        bundle.putBoolean("supportDestroyerMode", true)
        bundle.putBoolean("supportSmartTemperatureControl", true)
        bundle.putBoolean("supportRGB", true)
        logBundle(bundle, "JacketDeviceHandler", "getCapabilities:")
        return bundle
    }

    /**
     * 查询单个设备属性
     */
    fun getProperty(macAddress: String, property: String, deviceState: RadiatorState?): Bundle {
        // Returns Bundle.EMPTY when there is no manager for this model or when any step throws.
        return try {
            val manager = getManager(macAddress) ?: return Bundle.EMPTY

            when (property) {
                "coolingLevel" -> {
                    // A negative fanLevel is clamped to 0 before mapping; for example -1 becomes
                    // 0, which progressToLevel then converts.
                    val progress = manager.fanLevel
                    val realProgress = if (progress >= 0) progress else 0
                    val level = progressToLevel(realProgress)
                    Log.d(TAG, "getProperty coolingLevel: $macAddress, level=$level, realProgress=$realProgress")
                    Bundle().apply {
                        putInt("coolingLevel", level)
                    }
                }
                "power" -> {
                    // Power is on only when the stored hall bytes exactly equal the mode-two
                    // value. Null data or any other bytes read as off.
                    val data = manager.getHallData()
                    val isOn = data?.contentEquals(FanService.HallCharacteristic.getModeTwoValue()) == true
                    Log.d(TAG, "getProperty power: $macAddress, on=$isOn")
                    Bundle().apply {
                        putBoolean("power", isOn)
                    }
                }
                else -> {
                    Log.d(TAG, "getProperty fallback: $macAddress, property=$property")
                    // Other properties come from the caller's cached state, not from the device.
                    // With no state, the result is Bundle.EMPTY.
                    deviceState?.getProperty(property) ?: Bundle.EMPTY
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getProperty error", e)
            Bundle.EMPTY
        }
    }

    /**
     * 设置单个设备属性（通用方法）
     */
    fun setProperty(
        macAddress: String,
        property: String,
        value: Bundle,
        state: RadiatorState
    ): Boolean {
        // Returns true once the command has been handed to the manager. It returns false on a
        // rejection, an unsupported property, a missing or disconnected manager, or an exception.
        // RadiatorState is updated before the write, so a write that throws leaves the state
        // already changed.
        return try {
            logBundle(value, "JacketDeviceHandler", "setProperty input:")
            // A paired jacket that is not connected takes no command.
            val manager = getManager(macAddress)?.takeIf { it.isBluetoothConnected() } ?: return false

            when (property) {
                "coolingLevel" -> {
                    // A missing key defaults to level 0.
                    val targetLevel = value.getInt("coolingLevel", 0)
                    Log.d(
                        TAG,
                        "setProperty coolingLevel check: $macAddress, smartTemperatureControl=${state.smartTemperatureControl}, destroyerMode=${state.destroyerMode}"
                    )
                    // Manual levels are accepted only when both smart temperature control and
                    // destroyer mode are off. Otherwise the request is refused without touching
                    // the state.
                    if (!state.smartTemperatureControl && !state.destroyerMode) {
                        val maxLevel = state.maxCoolingLevel
                        // A negative maxCoolingLevel turns the limit off. For example, with max 5,
                        // a target of 6 is refused with a tip, while a target of 5 passes.
                        if (maxLevel >= 0 && targetLevel > maxLevel) {
                            Log.w(
                                TAG,
                                "setProperty coolingLevel rejected: $macAddress, target=$targetLevel exceeds max=$maxLevel"
                            )
                            // Posting to the main looper lets the toast be shown whichever thread
                            // calls setProperty.
                            Handler(Looper.getMainLooper()).post {
                                showCoolingLimitTip()
                            }
                            return false
                        }
                        state.coolingLevel = targetLevel
                        // The UI level is mapped back to the device's raw value and sent as one
                        // byte, and toByte keeps only the low 8 bits; for example 200 is sent as
                        // the byte -56.
                        val realProgress = levelToProgress(state.coolingLevel)
                        Log.d(
                            TAG,
                            "setProperty coolingLevel: $macAddress, level=${state.coolingLevel}, realProgress=$realProgress"
                        )
                        manager.writeFanSpeed(byteArrayOf(realProgress.toByte()))
                        true
                    } else {
                        Log.w(
                            TAG,
                            "setProperty coolingLevel rejected: $macAddress, smartTemperatureControl=${state.smartTemperatureControl}, destroyerMode=${state.destroyerMode}"
                        )
                        false
                    }
                }
                "power" -> {
                    // A missing key means off. The state is set first, then the hall on or off
                    // command is sent; a null Bluetooth client skips the command but the method
                    // still returns true.
                    val isOn = value.getBoolean("power", false)
                    state.powerOn = isOn
                    Log.d(TAG, "setProperty power: $macAddress, on=${state.powerOn}")
                    if (state.powerOn) {
                        manager.getBluetoothClient()?.setHallOn()
                    } else {
                        manager.getBluetoothClient()?.setHallOff()
                    }
                    true
                }
                "destroyerMode" -> {
                    val enabled = value.getBoolean("destroyerMode", false)
                    Log.d(
                        TAG,
                        "setProperty destroyerMode check: $macAddress, smartTemperatureControl=${state.smartTemperatureControl}"
                    )
                    // Destroyer mode and smart temperature control exclude each other: enabling
                    // destroyer mode is refused while smart control is on. Disabling it always
                    // goes through to the else branch.
                    if (enabled && state.smartTemperatureControl) {
                        Log.w(
                            TAG,
                            "setProperty destroyerMode rejected: $macAddress, enabled=$enabled, smartTemperatureControl=${state.smartTemperatureControl}"
                        )
                        false
                    } else if (enabled && state.maxCoolingLevel < getMaxCoolingLevel()) {
                        // Enabling also needs the device's fan limit to reach the model's top
                        // level. For example, a JACKET6Pro with maxCoolingLevel 6 fails 6 < 8, is
                        // refused, and shows the limit tip.
                        Log.w(
                            TAG,
                            "setProperty destroyerMode rejected: $macAddress, maxCoolingLevel=${state.maxCoolingLevel} < ${getMaxCoolingLevel()}"
                        )
                        Handler(Looper.getMainLooper()).post {
                            showDestroyerLimitTip()
                        }
                        false
                    } else {
                        state.destroyerMode = enabled
                        Log.d(TAG, "setProperty destroyerMode: $macAddress, enabled=${state.destroyerMode}")
                        if (state.destroyerMode) {
                            // A null Bluetooth client skips the command, yet state.destroyerMode
                            // has already changed and true is returned.
                            manager.getBluetoothClient()?.writeOverclockingModeOn()
                        } else {
                            manager.getBluetoothClient()?.writeOverclockingModeOff()
                        }
                        true
                    }
                }
                "smartTemperatureControl" -> {
                    val enabled = value.getBoolean("smartTemperatureControl", false)
                    Log.d(
                        TAG,
                        "setProperty smartTemperatureControl check: $macAddress, destroyerMode=${state.destroyerMode}"
                    )
                    // Mirrors the destroyerMode rule: smart control cannot be enabled while
                    // destroyer mode is on, but it can always be disabled.
                    if (enabled && state.destroyerMode) {
                        Log.w(
                            TAG,
                            "setProperty smartTemperatureControl rejected: $macAddress, enabled=$enabled, destroyerMode=${state.destroyerMode}"
                        )
                        false
                    } else {
                        state.smartTemperatureControl = enabled
                        Log.d(
                            TAG,
                            "setProperty smartTemperatureControl: $macAddress, enabled=${state.smartTemperatureControl}"
                        )
                        if (state.smartTemperatureControl) {
                            // Unlike the power and destroyer toggles, this command goes through
                            // the manager itself rather than its Bluetooth client.
                            manager.setAutoTempOn()
                        } else {
                            manager.setAutoTempOff()
                        }
                        true
                    }
                }
                else -> {
                    Log.w(TAG, "setProperty unsupported property: $macAddress, property=$property")
                    false
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "setProperty error", e)
            false
        }
    }

    /**
     * 获取真实设备列表（Jacket 系列）
     * 只返回已连接成功的设备
     */
    fun getRealDevices(): List<NortaRexInfo> {
        // Returns only matched devices of this handler's model whose address is not fake and whose
        // manager reports a live Bluetooth connection. Any exception yields an empty list.
        return try {
            val allMatchedJackets = AllDeviceManager.getMatchedDevices()
                .filter { it.deviceCode == deviceType }
            val realJackets = allMatchedJackets
                .filter { !AllDeviceManager.isFakeAddress(it.address) }

            realJackets
                .fold(mutableListOf<NortaRexInfo>()) { acc, device ->
                    val manager = getManager(device.address)
                    // Monitoring starts for every real device, connected or not, so events arrive
                    // once a later connection succeeds. Repeated calls are ignored through the
                    // callbacks map.
                    startMonitoring(device.address)
                    val nortaRex = if (manager?.isBluetoothConnected() == true) {
                        // The name comes from the model's string resource, so every device of one
                        // model gets the same display name.
                        NortaRexInfo(
                            macAddress = device.address,
                            name = context.getString(deviceType.deviceRes),
                            deviceType = deviceType.code,
                            extras = Bundle().apply { putBoolean("fromAllDeviceManager", true) }
                        )
                    } else {
                        // The launch does not block this call, so a device whose connect later
                        // succeeds is still left out of this result. The connect is tried only
                        // when the manager has a scan result for the address.
                        scope.launch {
                            if (manager?.hasScanResult(device.address) == true) {
                                Log.d(TAG, "getRealDevices: ${device.address} not connected but scanned, triggering connect")
                                manager.connect(device.address)
                            } else {
                                Log.d(TAG, "getRealDevices: ${device.address} not connected and not scanned, skip connect")
                            }
                        }
                        null
                    }
                    nortaRex?.let { acc.add(it) }
                    acc
                }
                .also { Log.d(TAG, "getRealDevices: found ${it.size} connected $deviceType") }
                .also { it.forEach { device -> Log.d(TAG, "getRealDevices: ${device.macAddress}") } }
        } catch (e: Exception) {
            Log.e(TAG, "getRealDevices error", e)
            emptyList()
        }
    }

    /**
     * 检查是否有已连接的设备
     */
    fun hasRealDevice(): Boolean {
        // Uses the same filtering as getRealDevices but does not start monitoring. It stops at the
        // first connected device, so devices after that one get no connect attempt.
        return try {
            AllDeviceManager.getMatchedDevices()
                .filter { it.deviceCode == deviceType }
                .filter { !AllDeviceManager.isFakeAddress(it.address) }
                .any { device ->
                    val manager = getManager(device.address)
                    if (manager?.isBluetoothConnected() == true) {
                        true
                    } else {
                        scope.launch {
                            if (manager?.hasScanResult(device.address) == true) {
                                Log.d(TAG, "hasRealDevice: ${device.address} not connected but scanned, triggering connect")
                                manager.connect(device.address)
                            } else {
                                Log.d(TAG, "hasRealDevice: ${device.address} not connected and not scanned, skip connect")
                            }
                        }
                        false
                    }
                }
                .also { Log.d(TAG, "hasRealDevice: $it, deviceType=$deviceType") }
        } catch (e: Exception) {
            Log.e(TAG, "hasRealDevice error", e)
            false
        }
    }

    /**
     * 开始监听设备状态变化
     * 通过 Manager 的 callback 机制监听设备事件
     */
    fun startMonitoring(address: String) {
        // 避免重复添加
        if (callbacks.containsKey(address)) return

        try {
            // If no manager can be obtained, nothing is stored or registered, so a later call
            // tries again.
            val manager = getManager(address) ?: return

            // 创建 DeviceListenerV2 实现
            val bleCallback = object : DeviceListenerV2, JacketEventListener {
                // These events report the handler's address rather than the mac argument. They
                // reach listener through its current value, so a listener set after
                // startMonitoring still receives them.
                override fun onConnected(mac: String) {
                    Log.d(TAG, "onConnected: $mac")
                    listener?.onConnectionChanged(address, true)
                }

                override fun onDisconnected(mac: String) {
                    Log.d(TAG, "onDisconnected: $mac")
                    listener?.onConnectionChanged(address, false)
                }

                override fun onPushOTASuccess() {
                    // Events this handler does not translate fall back to the DeviceListenerV2
                    // defaults. The explicit super<DeviceListenerV2> chooses that interface's
                    // implementation, because JacketEventListener is a second supertype.
                    super<DeviceListenerV2>.onPushOTASuccess()
                }

                override fun onPushOTAFailed() {
                    super<DeviceListenerV2>.onPushOTAFailed()
                }

                override fun onPushOTAProgress(progress: Int) {
                    super<DeviceListenerV2>.onPushOTAProgress(progress)
                }

                override fun onReadTemperatureWarning(value: ByteArray) {
                    super<DeviceListenerV2>.onReadTemperatureWarning(value)
                }

                override fun onStatusChange(value: ByteArray) {
                    super<DeviceListenerV2>.onStatusChange(value)
                }


                override fun onHallRead(value: ByteArray) {
                    // Decoded the same way as the power case in getProperty: only an exact
                    // mode-two match means on.
                    val isOn = value.contentEquals(FanService.HallCharacteristic.getModeTwoValue())
                    val raw = value.contentToString()
                    Log.d(TAG, "onHallRead: $address, raw=$raw, on=$isOn")
                    listener?.onPropertyChanged(address, "power", isOn)
                }

                override fun onNotifyTemperatureWarning(value: ByteArray) {
                    super<DeviceListenerV2>.onNotifyTemperatureWarning(value)
                }

                override fun onOutputHasLoad(value: ByteArray) {
                    super<DeviceListenerV2>.onOutputHasLoad(value)
                }

                override fun onFanSpeed(speed: Int) {
                    super<DeviceListenerV2>.onFanSpeed(speed)
                }

                override fun onLightSpeed(value: ByteArray) {
                    super<DeviceListenerV2>.onLightSpeed(value)
                }

                override fun onLightRead(value: ByteArray) {
                    super<DeviceListenerV2>.onLightRead(value)
                }

                override fun onFanRead(value: ByteArray) {
                    // Only the first byte is used as the raw fan value, and an empty array gives
                    // 0. Byte.toInt is signed, so for example 0x90 comes out as -112 before
                    // mapping.
                    val progress = value.getOrNull(0)?.toInt() ?: 0
                    val level = progressToLevel(progress)
                    val raw = value.contentToString()
                    Log.d(TAG, "onFanRead: $address, raw=$raw, rawLevel=$progress, level=$level")
                    listener?.onPropertyChanged(address, "coolingLevel", level)
                }

                override fun onSoftwareVersion(version: String, b: Boolean) {
                    super<DeviceListenerV2>.onSoftwareVersion(version, b)
                }

                override fun onHardwareVersion(version: String) {
                    super<DeviceListenerV2>.onHardwareVersion(version)
                }

                override fun onOverclockingModeRead(value: ByteArray) {
                    // Only a first byte of exactly 1 counts as enabled; an empty array, 0 or any
                    // other value means off.
                    val enabled = value.getOrNull(0)?.toInt() == 1
                    val raw = value.contentToString()
                    Log.d(TAG, "onOverclockingModeRead: $address, raw=$raw, enabled=$enabled")
                    listener?.onPropertyChanged(address, "destroyerMode", enabled)
                }

                override fun onAutoTemp(level: Int) {
                    // Level 1 means enabled, and every other value means disabled.
                    val enabled = level == 1
                    Log.d(TAG, "onAutoTemp: $address, raw=$level, enabled=$enabled")
                    listener?.onPropertyChanged(address, "smartTemperatureControl", enabled)
                }

                override fun onFanLimit(value: Int) {
                    Log.d(TAG, "onFanLimit: $address, maxCoolingLevel=$value")
                    // Forwarded unconverted, unlike onFanRead, whose value goes through
                    // progressToLevel.
                    listener?.onPropertyChanged(address, "maxCoolingLevel", value)
                }

                override fun onFanPower(status: Int) {
                    super<DeviceListenerV2>.onFanPower(status)
                }

                override fun onFanLevelRead(value: ByteArray) {
                    super<DeviceListenerV2>.onFanLevelRead(value)
                }

                override fun hasNewOta(need: Boolean, url: String, fileName: String, param: Int, hash: String) {
                    super<DeviceListenerV2>.hasNewOta(need, url, fileName, param, hash)
                }

                override fun onTemperature(value: ByteArray) {
                    super<DeviceListenerV2>.onTemperature(value)
                }
            }

            // 创建连接状态监听器（使用 GattStateListener）
            val connectionListener = ConnectionStateListener(address, this)

            // 存储，用于后续 removeCallback 和 removeListener
            callbacks[address] = DeviceCallbacks(bleCallback, connectionListener)

            // 注册回调和连接状态监听
            manager.addBLECallback(bleCallback)  // DeviceListenerV2 的设备事件回调
            // The callbacks entry is stored before these two registrations, so the catch below can
            // drop it if either one throws.
            manager.addGattStateListener(connectionListener)  // GattStateListener 的连接状态监听

            Log.d(TAG, "startMonitoring: $address, deviceType=$deviceType")
        } catch (e: Exception) {
            // Removing the entry on failure lets a later startMonitoring attempt the registration
            // again.
            callbacks.remove(address)
            Log.e(TAG, "startMonitoring error: $address", e)
        }
    }

    // UI 档位 → 实际风扇等级
    private fun levelToProgress(level: Int): Int {
        // Inverse of progressToLevel for the same model: it maps the UI level to the raw value
        // that setProperty writes. For example, JACKET6Pro pairs getBandValue here with
        // getBandIndex there.
        return when (deviceType) {
            Device.JACKET6Pro -> Jacket6ProManagerV2.getBandValue(level)
            Device.JACKET6ProPlus -> Jacket6ProPlusManagerV2.levelToProgress(level)
            Device.JACKET8Pro -> Jacket8ProManagerV2.levelToProgress(level)
            else -> level
        }
    }

    private fun showCoolingLimitTip() {
        // Needs a thread with a looper; setProperty posts it to the main looper.
        Toast.makeText(context, context.getString(R.string.fan_limit_tips), Toast.LENGTH_SHORT).show()
    }

    private fun showDestroyerLimitTip() {
        // Shows the same fan limit text as showCoolingLimitTip.
        Toast.makeText(context, context.getString(R.string.fan_limit_tips), Toast.LENGTH_SHORT).show()
    }

    fun stopMonitoringAll() {
        // The keys are copied first because stopMonitoring removes entries from callbacks, and
        // iterating the live key set while doing so would throw ConcurrentModificationException.
        callbacks.keys.toList().forEach { address ->
            stopMonitoring(address)
        }
    }

    /**
     * 停止监听设备状态变化
     */
    fun stopMonitoring(address: String) {
        // The entry is removed before unregistering, so even if getManager returns null or throws,
        // the address is no longer tracked and startMonitoring can register it afresh.
        val currentCallbacks = callbacks.remove(address) ?: return
        try {
            val manager = getManager(address) ?: return
            // Removes the same callback and listener instances that startMonitoring stored for
            // this address.
            manager.removeCallback(currentCallbacks.bleCallback)
            manager.removeGattStateListener(currentCallbacks.connectionListener)
            Log.d(TAG, "stopMonitoring: $address")
        } catch (e: Exception) {
            Log.e(TAG, "stopMonitoring error: $address", e)
        }
    }
}
