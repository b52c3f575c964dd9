/*
 * Tracks whether one matched device is connected and reports changes to a single
 * ConnectionListener on the UI thread. At construction, initManager reads the entry's deviceCode,
 * picks the matching manager (either a shared object or one obtained from AllDeviceManager by
 * address) and attaches a listener that holds this instance. The listeners shown here feed
 * updateConnected, which caches the flag and dispatches only when it flips. connectDevice and
 * cancelDevice forward to whichever manager reference initManager set. release detaches every
 * listener and nulls the references, after which those managers no longer reach this instance.
 */
package cn.dradaria.device.ui3.devicelist

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.ble.BleConnectorCallbacks
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.box.Dock2ConnectStateManager
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.GBaseHandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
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
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.manager3.BH4010Manager

/**
 * One instance serves one MatchedDevice. Every registered listener captures this instance, so the
 * managers keep it reachable until release removes them.
 */
class DeviceConnectStatusManager constructor(matchedDevice: MatchedDevice) {

    companion object {
        private const val TAG = "DeviceConnectStatusManager"
    }

    /**
     * initManager runs only at construction. Reassigning this later changes address and
     * deviceCode, but it does not change which manager holds the listeners or which address they
     * were obtained for.
     */
    var deviceEntry: MatchedDevice = matchedDevice

    /**
     * Each getter reads a lazy holder, so the first call creates the listener and later calls
     * return that same instance. Because of this, the object added in initManager is the same one
     * removed in release.
     */
    private fun getBh4010Listener(): AddressConnectionListener {
        return bh4010Listener.value
    }

    private fun getBh4028Listener(): DeviceInfoListener {
        return bh4028Listener.value
    }

    private fun getChargeListener(): CommandListener {
        return chargeListener.value
    }

    private fun getHeadsetListener(): BleConnectionListener {
        return headsetListener.value
    }

    private fun getJacket2Listener(): SensorDataListener {
        return jacket2Listener.value
    }

    private fun getJacket3Listener(): FanStatusListener {
        return jacket3Listener.value
    }

    private fun getJacket5LiteListener(): FanSettingsListener {
        return jacket5LiteListener.value
    }

    private fun getJacket5Listener(): FanSpeedListener {
        return jacket5Listener.value
    }

    private fun getJacket6ProPlusListener(): FanTemperatureListener {
        return jacket6ProPlusListener.value
    }

    private fun getJacket6ProListener(): FanLightListener {
        return jacket6ProListener.value
    }

    private fun getJacket6Listener(): DeviceStatusListener {
        return jacket6Listener.value
    }

    private fun getJacket8ProListener(): DeviceStatusAdapter {
        return jacket8ProListener.value
    }

    private fun getJacketListener(): IntStatusListener {
        return jacketListener.value
    }

    private fun getKeyboardListener(): CommandListener2 {
        return keyboardListener.value
    }

    private fun getMouseListener(): MtuCommandListener {
        return mouseListener.value
    }

    private fun getScreenListener(): RawCommandListener {
        return screenListener.value
    }

    /**
     * Each factory passes this manager into the listener's constructor, so callbacks on that
     * listener are tied to this entry.
     */
    private fun newBh4010Listener(entry: DeviceConnectStatusManager): AddressConnectionListener {
        return AddressConnectionListener(entry)
    }

    private fun newBh4028Listener(entry: DeviceConnectStatusManager): DeviceInfoListener {
        return DeviceInfoListener(entry)
    }

    private fun newChargeListener(entry: DeviceConnectStatusManager): CommandListener {
        return CommandListener(entry)
    }

    private fun newHeadsetListener(entry: DeviceConnectStatusManager): BleConnectionListener {
        return BleConnectionListener(entry)
    }

    private fun newJacket2Listener(entry: DeviceConnectStatusManager): SensorDataListener {
        return SensorDataListener(entry)
    }

    private fun newJacket3Listener(entry: DeviceConnectStatusManager): FanStatusListener {
        return FanStatusListener(entry)
    }

    private fun newJacket5LiteListener(entry: DeviceConnectStatusManager): FanSettingsListener {
        return FanSettingsListener(entry)
    }

    private fun newJacket5Listener(entry: DeviceConnectStatusManager): FanSpeedListener {
        return FanSpeedListener(entry)
    }

    private fun newJacket6ProPlusListener(entry: DeviceConnectStatusManager): FanTemperatureListener {
        return FanTemperatureListener(entry)
    }

    private fun newJacket6ProListener(entry: DeviceConnectStatusManager): FanLightListener {
        return FanLightListener(entry)
    }

    private fun newJacket6Listener(entry: DeviceConnectStatusManager): DeviceStatusListener {
        return DeviceStatusListener(entry)
    }

    private fun newJacket8ProListener(entry: DeviceConnectStatusManager): DeviceStatusAdapter {
        return DeviceStatusAdapter(entry)
    }

    private fun newJacketListener(entry: DeviceConnectStatusManager): IntStatusListener {
        return IntStatusListener(entry)
    }

    private fun newKeyboardListener(entry: DeviceConnectStatusManager): CommandListener2 {
        return CommandListener2(entry)
    }

    private fun newMouseListener(entry: DeviceConnectStatusManager): MtuCommandListener {
        return MtuCommandListener(entry)
    }

    private fun newScreenListener(entry: DeviceConnectStatusManager): RawCommandListener {
        return RawCommandListener(entry)
    }

    /**
     * Forwards to updateConnected on the given instance. boxListener uses it so Dock2 events go
     * through the same dedup and UI-thread dispatch as every other source.
     */
    private fun notifyConnected(manager: DeviceConnectStatusManager, connected: Boolean) {
        manager.updateConnected(connected)
    }

    /**
     * Checks oneManager against each of the four single-device manager types and removes the
     * listener that initManager added for that type. Each check re-reads the field before the
     * field is cleared.
     */
    private fun releaseOneManagers() {
        val current = oneManager
        if (current is ScreenManagerV3) {
            current.removeBLECallback(getScreenListener())
        }
        val manager = oneManager
        if (manager is KeyboardManagerV3) {
            manager.removeBLECallback(getKeyboardListener())
        }
        val manager2 = oneManager
        if (manager2 is MouseManagerV3) {
            manager2.removeBLECallback(getMouseListener())
        }
        val manager3 = oneManager
        if (manager3 is ChargeManager) {
            manager3.removeBLECallback(getChargeListener())
        }
        // Clearing this reference means connectDevice and cancelDevice no longer reach the
        // single-device manager.
        oneManager = null
    }

    // 维护一个基类 BaseBLEManagerV2 的引用
    // 所有继承 BaseBLEManagerV2<T, S> 的 ManagerV2 类都可以赋值给它
    private var jacketManager: BaseBLEManagerV2<*, *>? = null

    /**
     * Only the field that matches the entry's deviceCode is set by initManager; all the others
     * stay null. Most calls in connectDevice, cancelDevice and release are therefore no-ops.
     */
    private var bh4028Manager: BH4028ManagerV2? = null

    private var headsetManager: HeadsetManager? = null

    private var handleManager: HandleManagerV3? = null


    // V3 体系中所有的单设备管理（如 Keyboard, Mouse）都继承自 BaseOneManagerV3
    private var oneManager: BaseOneManagerV3<*, *>? = null

    private var box2Manager: Box2Manager? = null


    /**
     * initManager assigns the handle manager object itself to this field, not a per-address
     * instance, and only when the address is not a fake one.
     */
    private var gHandle: GHandleManager? = null

    private var g8Handle: G8HandleManager? = null

    private var pa3132Handle: PA3132HandleManager? = null

    private var pa3142Handle: Pa3142HandleManager? = null

    private var pa3138Handle: Pa3138HandleManager? = null

    private var pa3251Handle: PA3251HandleManager? = null


    private var bh4010Manager: BH4010Manager? = null
    /**
     * Cached connection state. It starts false and changes only inside updateConnected, so
     * isConnected reports the last event received, not a fresh query.
     */
    private var connected: Boolean = false
    /**
     * Only one listener is held; setting a new one replaces the old. When this is null, state
     * changes are still cached but nobody is told.
     */
    private var connectionListener: ConnectionListener? = null

    /**
     * Lazy so that only the listener for this device's type gets created. Each one receives this
     * instance when it is first read.
     */
    private val bh4010Listener = lazy { newBh4010Listener(this) }
    private val bh4028Listener = lazy { newBh4028Listener(this) }
    private val chargeListener = lazy { newChargeListener(this) }
    private val headsetListener = lazy { newHeadsetListener(this) }
    private val jacket2Listener = lazy { newJacket2Listener(this) }
    private val jacket3Listener = lazy { newJacket3Listener(this) }
    private val jacket5LiteListener = lazy { newJacket5LiteListener(this) }
    private val jacket5Listener = lazy { newJacket5Listener(this) }
    private val jacket6ProPlusListener = lazy { newJacket6ProPlusListener(this) }
    private val jacket6ProListener = lazy { newJacket6ProListener(this) }
    private val jacket6Listener = lazy { newJacket6Listener(this) }
    private val jacket8ProListener = lazy { newJacket8ProListener(this) }
    private val jacketListener = lazy { newJacketListener(this) }
    private val keyboardListener = lazy { newKeyboardListener(this) }
    private val mouseListener = lazy { newMouseListener(this) }
    private val screenListener = lazy { newScreenListener(this) }


    /**
     * buttonState is only logged. The connection state is read back from the manager, and the
     * elvis fallback makes a late event after release, when gHandle is null, report false.
     */
    private val gHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(
                    TAG,
                    "onGameStateEvent " + buttonState + " " + gHandle?.isGCMConnected2().toString()
                )
                updateConnected(gHandle?.isGCMConnected2() ?: false)
            }
        }
    /**
     * Same pattern as gHandleListener, but it asks G8HandleManager through isConnected instead of
     * a GCM check.
     */
    private val g8HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(
                    TAG,
                    "onGameStateEvent " + buttonState + " " + g8Handle?.isConnected().toString()
                )
                updateConnected(
                    g8Handle?.isConnected() ?: false
                )
            }
        }

    /**
     * Reports pa3132Handle's GCM connection state; it reads false once release has cleared the
     * reference.
     */
    private val pa3132HandleListener: GHandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(TAG, "onGameStateEvent " + buttonState + " " + pa3132Handle?.isGcmConnected().toString())
                updateConnected(
                    pa3132Handle?.isGcmConnected() ?: false
                )
            }
        }
    /**
     * release removes this listener through GBaseHandleManager, not through pa3142Handle.
     */
    private val pa3142HandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(
                    TAG,
                    "onGameStateEvent " + buttonState + " " + pa3142Handle?.isGcmConnected().toString()
                )
                updateConnected(
                    pa3142Handle?.isGcmConnected() ?: false
                )
            }
        }
    /**
     * Registered with addConnectionListener and removed in release through GBaseHandleManager.
     */
    private val pa3138HandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(
                    TAG,
                    "onGameStateEvent " + buttonState + " " + pa3138Handle?.isGcmConnected().toString()
                )
                updateConnected(
                    pa3138Handle?.isGcmConnected() ?: false
                )
            }
        }
    /**
     * Unlike the other handle types, this one is also driven by connectDevice and cancelDevice
     * through connectGcm and disconnectGcm.
     */
    private val pa3251HandleListener =
        object : GHandleListener {
            override fun onGameStateEvent(buttonState: Int) {
                NeoLog.info(
                    TAG,
                    "onGameStateEvent " + buttonState + " " + pa3251Handle?.isGcmConnected().toString()
                )
                updateConnected(
                    pa3251Handle?.isGcmConnected() ?: false
                )
            }
        }

    /**
     * Listener for the generic HANDLE manager. Only the override members belong to
     * BleConnectorCallbacks; the plain functions above them only log.
     */
    private val connectionEventListener =
        object : BleConnectorCallbacks {
            fun onConnecting(address: String) {
                NeoLog.info(TAG, "handle onConnecting " + address)
            }

            fun onWaitBond(address: String) {
                NeoLog.info(TAG, "handle onWaitBond " + address)
            }

            fun onBonded(address: String) {
                NeoLog.info(TAG, "handle onBonded " + address)
            }

            fun onDisconnecting(address: String) {
                NeoLog.info(TAG, "handle onDisconnecting " + address)
            }


            fun onBonding(address: String) {
                NeoLog.info(TAG, "handle onBonding " + address)
            }

            override fun onConnected(address: String) {
                NeoLog.info(TAG, "handle onConnected $address")
                // A connect for any address sets the state true at once.
                updateConnected(true)
            }

            override fun onDisconnected(address: String) {
                // A disconnect re-checks the manager as a whole. If two handles are connected and
                // one drops, isAnyBleConnected stays true and no onDisconnected is sent.
                updateConnected(handleManager?.isAnyBleConnected() ?: false)
            }

            // These callbacks are required by the interface but leave the connection flag
            // unchanged.
            override fun onMtuChanged2(address: String) {
            }

            override fun onServiceChanged(address: String) {
            }

            override fun onPairingRequest(address: String) {
            }

            override fun onReadFailed(address: String) {
            }

            override fun onDataReceived(address: String) {
            }

            override fun processBattery(id: String, battery: Int) {
            }
        }

    /**
     * The connection boolean from the dock goes straight into updateConnected through
     * notifyConnected.
     */
    private val boxListener: Dock2ConnectStateManager.ConnectStateListener =
        Dock2ConnectStateManager.ConnectStateListener { isConnected ->
            notifyConnected(this@DeviceConnectStatusManager, isConnected)
        }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes after every listener property, those properties are already set when initManager
     * registers them; moving it higher would register nulls.
     */
    init {
        initManager()
    }


    private fun initManager() {
        // A deviceCode with no branch here registers nothing. In that case the flag stays false
        // and the forwarding methods do nothing.
        when (deviceCode) {
            // 2. 处理数字盒
            Device.BOX_2 -> {
                // A fake (demo) entry registers nothing, so its connection state is never updated
                // by this class.
                if (!AllDeviceManager.isFakeAddress(address)) {
                    // A fake (demo) address skips registration. The connection state is then never
                    // updated by this class.
                    box2Manager = Box2Manager
                    box2Manager?.addConnectListener(boxListener, true)
                }
            }
            // 3. 处理 G 系列手柄
            Device.G_HANDLE -> {
                // Each handle branch uses the same fake-address guard as BOX_2. The jacket,
                // single-device, BH40xx, handle and headset branches below register without that
                // guard.
                if (!AllDeviceManager.isFakeAddress(address)) {
                    gHandle = GHandleManager
                    gHandle?.registerListener(gHandleListener, true)
                }
            }
            // 4. 处理 G8 手柄
            Device.G8_HANDLE -> {
                if (!AllDeviceManager.isFakeAddress(address)) {
                    g8Handle = G8HandleManager
                    g8Handle?.addListener(g8HandleListener, true)
                }
            }
            // 5. 处理 PA3132
            Device.PA3132_HANDLE -> {
                if (!AllDeviceManager.isFakeAddress(address)) {
                    pa3132Handle = PA3132HandleManager
                    pa3132Handle?.registerListener(pa3132HandleListener, true)
                }
            }
            // 6. 处理 PA3142
            Device.PA3142_HANDLE -> {
                if (!AllDeviceManager.isFakeAddress(address)) {
                    pa3142Handle = Pa3142HandleManager
                    pa3142Handle?.registerListener(pa3142HandleListener, true)
                }
            }
            // 7. 处理 PA3138
            Device.PA3138_HANDLE -> {
                if (!AllDeviceManager.isFakeAddress(address)) {
                    pa3138Handle = Pa3138HandleManager
                    pa3138Handle?.addConnectionListener(pa3138HandleListener, true)
                }
            }
            // 8. 处理 PA3251
            Device.PA3251_HANDLE -> {
                if (!AllDeviceManager.isFakeAddress(address)) {
                    pa3251Handle = PA3251HandleManager
                    pa3251Handle?.registerListener(pa3251HandleListener, true)
                }
            }

            // obtainJacketManager is typed by the class argument and keyed by address. The result
            // is stored in the shared base-type field, which release later matches by concrete
            // type.
            Device.JACKET -> {
                // 1. 调用全局管理器
                val allDev = AllDeviceManager.obtainJacketManager<JacketManagerV2>(address)
                // 2. 添加监听
                allDev.addBLECallback(getJacketListener(), true)
                jacketManager = allDev
            }
            Device.JACKET2 -> {
                // During construction jacketManager is still null, so this log shows null for it.
                NeoLog.info(TAG,"initManager Jacket2ManagerV2 " + address + " " + jacketManager)
                // 1. 调用全局管理器
                val allDev = AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(address)
                // 2. 添加监听
                allDev.addBLECallback(getJacket2Listener(), true)
                jacketManager = allDev
            }
            Device.JACKET3 -> {
                // 1. 调用全局管理器
                val allDev = AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(address)
                // 2. 添加监听
                allDev.addBLECallback(getJacket3Listener(), true)
                jacketManager = allDev
            }
            Device.JACKET4 -> {
                // 1. 调用全局管理器
                val allDev = AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(address)
                // 2. 添加监听（与 JACKET3 共用监听）
                allDev.addBLECallback(getJacket3Listener(), true)
                jacketManager = allDev
            }
            Device.JACKET5 -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(address)
                allDev.addBLECallback(getJacket5Listener(), true)
                jacketManager = allDev
            }
            Device.JACKET6Pro -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address)
                // 关键监听设置：
                allDev.addBLECallback(getJacket6ProListener(), true)
                jacketManager = allDev
            }
            Device.JACKET6ProPlus -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(address)
                // 关键监听设置：
                allDev.addBLECallback(getJacket6ProPlusListener(), true)
                jacketManager = allDev
            }
            Device.JACKET8Pro -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
                // 关键监听设置：
                allDev.addBLECallback(getJacket8ProListener(), true)
                jacketManager = allDev
            }
            Device.JACKET6 -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(address)
                // 关键监听设置：
                allDev.addBLECallback(getJacket6Listener(), true)
                jacketManager = allDev
            }
            Device.JACKET5_LITE -> {
                val allDev = AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(address)
                // 关键监听设置：
                allDev.addBLECallback(getJacket5LiteListener(), true)
                jacketManager = allDev
            }
            Device.MOUSE -> {
                // Single-device managers go into oneManager. releaseOneManagers is the only place
                // their listeners are removed.
                val allDev = AllDeviceManager.obtainOneManager<MouseManagerV3>(address)
                allDev.addBLECallback(getMouseListener(), true)
                oneManager = allDev
            }
            Device.KEYBOARD -> {
                val allDev = AllDeviceManager.obtainOneManager<KeyboardManagerV3>(address)
                allDev.addBLECallback(getKeyboardListener(), true)
                oneManager = allDev
            }
            Device.SCREEN -> {
                val allDev = AllDeviceManager.obtainOneManager<ScreenManagerV3>(address)
                allDev.addBLECallback(getScreenListener(), true)
                oneManager = allDev
            }
            Device.CHARGE -> {
                val allDev = AllDeviceManager.obtainOneManager<ChargeManager>(address)
                allDev.addBLECallback(getChargeListener(), true)
                oneManager = allDev
            }
            Device.BH4028 -> {
                val allDev = AllDeviceManager.obtainBH4028Manager(Device.BH4028, address)
                allDev.addBLECallback(getBh4028Listener(), true)
                bh4028Manager = allDev

            }
            Device.BH4010 -> {
                val allDev = AllDeviceManager.obtainRFcommManager<BH4010Manager>(address)
                allDev.addBLECallback(getBh4010Listener(), true)
                bh4010Manager = allDev
            }
            Device.HANDLE -> {
                // This manager is obtained without an address, so connectionEventListener receives
                // events for any handle address.
                val allDev = AllDeviceManager.obtainHandleManager()
                allDev.addConnectionListener(connectionEventListener)
                handleManager = allDev

            }
            Device.TWS_HEADSET, Device.AUTOBOTS_HEADSET, Device.HANG_HEADSET -> {
                // These three headset codes share one branch. deviceCode is passed along with the
                // address to obtainHeadsetManager.
                val allDev = AllDeviceManager.obtainHeadsetManager(deviceCode, address)
                allDev.addStateListener(getHeadsetListener())
                headsetManager = allDev

            }
        }
    }

    /**
     * Repeated values are dropped. For example, true then true then false notifies onConnected
     * once and onDisconnected once. Every call is logged, even when nothing is dispatched.
     */
    internal fun updateConnected(connected: Boolean) {
        NeoLog.info(TAG,"isConnected " + connected)
        if (this.connected != connected) {
            this.connected = connected
            notifyConnectionListener(connected)
        }
    }

    private fun notifyConnectionListener(connected: Boolean) {
        // The boolean is captured now, but connectionListener is read only when the posted block
        // runs. A listener cleared in between therefore receives nothing.
        runOnUiThread { dispatchConnection(connected, this) }
    }


    /**
     * Looks up connectionListener on the given instance at dispatch time and calls onConnected or
     * onDisconnected depending on the flag. When no listener is set, nothing is called.
     */
    private fun dispatchConnection(connected: Boolean, manager: DeviceConnectStatusManager) {
        if (connected) {
            val listener = manager.connectionListener
            if (listener != null) {
                listener.onConnected()
            }
        } else {
            val listener = manager.connectionListener
            if (listener != null) {
                listener.onDisconnected()
            }
        }
    }

    /**
     * Read from the current deviceEntry on every access.
     */
    val address: String
        get() = deviceEntry.address

    val deviceCode: Device
        get() = deviceEntry.deviceCode

    /**
     * Returns the cached flag without asking any manager.
     */
    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Stops notifications, but cached state keeps updating. A later setConnectionListener can
     * replay it.
     */
    fun clearConnectionListener() {
        connectionListener = null
    }

    /**
     * The boolean parameter asks for a replay of the cached state; it is not a state itself. For
     * example, if the cache is false and true is passed, l receives onDisconnected on the UI
     * thread. The parameter shadows the field, which is why this.connected is used.
     */
    fun setConnectionListener(l: ConnectionListener, connected: Boolean) {
        connectionListener = l
        if (connected) {
            notifyConnectionListener(this.connected)
        }
    }

    /**
     * 移除所有管理器上的监听并释放引用
     */
    fun release() {
        // Only the first branch that matches the manager's runtime type runs, so the order of
        // these type checks decides which listener gets removed.
        when (val mgr = jacketManager) {
            is Jacket8ProManagerV2 -> mgr.removeCallback(getJacket8ProListener())
            is Jacket5ManagerV2 -> mgr.removeCallback(getJacket5Listener())
            is Jacket6ProManagerV2 -> mgr.removeCallback(getJacket6ProListener())
            is Jacket6ProPlusManagerV2 -> mgr.removeCallback(getJacket6ProPlusListener())
            is Jacket6ManagerV2 -> mgr.removeCallback(getJacket6Listener())
            is Jacket5LiteManagerV2 -> mgr.removeCallback(getJacket5LiteListener())


            is JacketManagerV2 -> mgr.removeCallback(getJacketListener())
            is Jacket2ManagerV2 -> mgr.removeCallback(getJacket2Listener())
            is Jacket3ManagerV2 -> mgr.removeCallback(getJacket3Listener())
        }
        // This is cleared even when no branch matched.
        jacketManager = null

        // Both the BH4028 removal and the headset removal below pass the same lazy instance that
        // initManager added.
        bh4028Manager?.removeCallback(getBh4028Listener())
        bh4028Manager = null

        headsetManager?.removeStateListener(getHeadsetListener())
        headsetManager = null

        box2Manager?.removeConnectListener(boxListener)
        box2Manager = null

        // The handle manager gets release() and then its listener removed, in that order, before
        // the reference is cleared.
        handleManager?.release()
        handleManager?.removeListener(connectionEventListener)
        handleManager = null

        // 1. 移除外设单例的监听并置空引用
        releaseOneManagers()

        // 移除各手柄的监听
        gHandle?.unregisterListener(gHandleListener)
        gHandle = null

        g8Handle?.removeListener(g8HandleListener)
        g8Handle = null

        pa3132Handle?.unregisterListener(pa3132HandleListener)
        pa3132Handle = null

        // let makes sure the removal happens only if initManager set this reference. The removal
        // itself goes through GBaseHandleManager, not the handle object.
        pa3142Handle?.let { GBaseHandleManager.removeListener(pa3142HandleListener) }
        pa3142Handle = null

        pa3138Handle?.let { GBaseHandleManager.removeListener(pa3138HandleListener) }
        pa3138Handle = null

        pa3251Handle?.unregisterListener(pa3251HandleListener)
        pa3251Handle = null

        // BH4010 is detached last. Its reference is cleared just like every other manager's.
        bh4010Manager?.removeBLECallback(getBh4010Listener())
        bh4010Manager = null
    }

    /**
     * Calls go to every manager reference, but normally only the one set by initManager is
     * non-null, so only that one acts. Jacket and BH4028 managers receive closeDevice here, while
     * the others receive requestConnect.
     */
    fun connectDevice(address: String) {
        jacketManager?.closeDevice(address)
        bh4028Manager?.closeDevice(address)
        headsetManager?.requestConnect(address)
        handleManager?.requestConnect(address)
        oneManager?.requestConnect(address)
        bh4010Manager?.requestConnect(address)

        // connectGcm takes no address, so the address argument has no effect on this handle.
        pa3251Handle?.connectGcm()

    }

    /**
     * Like connectDevice, this goes to whichever manager references are still set. After
     * release they are null, so the call has no effect on them.
     */
    fun cancelDevice(address: String) {
        jacketManager?.unbondDevice(address)
        bh4028Manager?.unbondDevice(address)
        headsetManager?.closeDevice(address)
        handleManager?.closeDevice(address)
        oneManager?.closeDevice(address)
        bh4010Manager?.closeDevice(address)

        // As with connectGcm, disconnectGcm takes no address.
        pa3251Handle?.disconnectGcm()
    }

    /**
     * Callbacks arrive on the UI thread, and only when the cached state flips or when
     * setConnectionListener is asked to replay it.
     */
    interface ConnectionListener {
        fun onConnected()
        fun onDisconnected()
    }
}
