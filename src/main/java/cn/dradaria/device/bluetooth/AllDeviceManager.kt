/*
 * Keeps process-wide maps from device address to manager object (BLE, headset, BH4028, "one" and
 * RFCOMM managers, plus one shared handle manager) and keeps them in step with
 * PairedDeviceRegistry, the persisted list of matched devices. The obtain functions return the
 * cached manager for an address, or build and store a new one when the cached one has the wrong
 * class or type. The register functions move a manager under its current address and record a
 * matched entry for it. Matching, removal and connection events all end in the same background
 * steps on the object's scope: save prefs, rewrite the equipment CSV with fresh eIds, and notify
 * matched-device listeners. Connection events come in through eventFlow, which is collected from
 * the object's init block.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.cta.CtaManager
import cn.dradaria.device.DeviceBuildConfig
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.manager2.ble.handle.GameHandleServiceV2
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.common.DefaultManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.handle.HandleManagerV3
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager
import cn.dradaria.device.bluetooth.headset.repository.ConfigRepository
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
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
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.entity.DeviceLink
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import cn.dradaria.device.scenario.ScenarioChangeListener
import cn.dradaria.device.utils.removeBondByAddress
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import app.network.ServiceFactory
import json.ServerUrls

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import java.util.Comparator
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.SharedFlow

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All state lives in this object, so every caller in the process shares each map and the scope.
 * The first access runs init, which starts the connection-event collector.
 */
object AllDeviceManager {

    const val TAG = "AllDeviceManager"

    /**
     * SupervisorJob keeps one failed launch, such as a CSV write that throws, from cancelling the
     * scope or its other jobs. IO is the default dispatcher, and some launches override it with
     * Default.
     */
    private val scope = CoroutineScope(CoroutineName(TAG) + SupervisorJob() + Dispatchers.IO)
    /**
     * Built on first use, which is the first network fetch in fetchDeviceLinks.
     */
    private val apiService: DeviceApiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }

    /**
     * Returns true when some other matched entry exists whose type is in ConfigRepository's
     * configured devices and which is not a fake entry. "Other" means its address differs from the
     * registry match for this address. removeMatched calls this to decide whether a type's auto
     * state should be switched off. For example, if a configured type is still matched at another
     * real address, this returns true and the auto state is left alone.
     */
    private fun hasMatchedAddress(address: String): Boolean {
        val currMatchedDevice = PairedDeviceRegistry.findMatch { it.address == address }
        val configuredDevices = ConfigRepository.getDevices()
        return PairedDeviceRegistry.anyMatch {
            currMatchedDevice?.address != it.address && configuredDevices.contains(it.deviceCode) && !it.isFakeDevice()
        }
    }

    /**
     * Fixed at build time by DeviceBuildConfig.ENABLED_FLAG.
     */
    fun isTestMode() = DeviceBuildConfig.ENABLED_FLAG

    /**
     * On internal or feature-flag builds every Device is visible; otherwise the types in devices
     * are left out.
     */
    /**
     * True when the device's type is one of the hidden types below (never on internal or
     * feature-flag builds); the home lists leave such devices out.
     */
    fun containsDevice(device: MatchedDevice): Boolean = !getVisibleDevices().contains(device.deviceCode)

    /**
     * On internal or feature-enabled builds every Device value passes. Otherwise each type listed
     * in devices is dropped. Sorting by ordinal keeps declaration order, so callers get the same
     * order every time.
     */
    private fun getVisibleDevices(): List<Device> {
        return Device.values().filter { item ->
            CommonUtil.isInternalOrFeatureEnabled() || !devices.contains(item)
        }.toMutableList().apply { sortBy(Device::ordinal) }
    }

    /**
     * The types hidden from normal builds. The three handle types are added only when ENABLED_FLAG
     * is false, so a test-mode build shows them and hides only the first four.
     */
    private val devices = arrayListOf(
        Device.AUTOBOTS_HEADSET,
        Device.SCREEN,
        Device.KEYBOARD,
        Device.MOUSE
    ).apply {
        if (!isTestMode()) {
            add(Device.G_HANDLE)
            add(Device.G8_HANDLE)
            add(Device.PA3132_HANDLE)
        }
    }

    /**
     * Numbers entries in the registry's sorted order, starting at 1000: the first entry gets eId
     * 1000 and the third gets 1002. Ids are reassigned before every CSV write, so after a removal
     * the later entries shift down by one.
     */
    private fun assignDeviceIds() {
        val matchedDevices = getMatchedDevices()
        matchedDevices.forEachIndexed { index, matchedDevice ->
            matchedDevice.eId = index + 1000
        }
    }

    /**
     * Computed on each access under the app's external files directory rather than cached.
     */
    val csvFile: File
        get() = File(ContextHolder.getAppContext().getExternalFilesDir(null), "Config_EquipInfo.csv")

    /**
     * Shared tail of saveMatched, removeMatched, both reloads and the connection collector. It
     * assigns ids, prepares the file, then calls the File overload of the same name on IO to write
     * the registry contents.
     */
    private suspend fun updateMatchDevice2Csv() {
        withContext(Dispatchers.Main) {
        }
        // Ids must be set before the write so the rows carry the current numbering.
        assignDeviceIds()

        val file: File = csvFile
        NeoLog.info(TAG, "csvFilePath ${file.absolutePath}")
        JacketAncUtil.prepareFile(file)
        withContext(Dispatchers.IO) {
            updateMatchDevice2Csv(file)
        }
        withContext(Dispatchers.Main) {
        }
    }


    /**
     * Created with no replay and no extra buffer. An emit suspends until the collector takes it,
     * and an event emitted while nothing is collecting is dropped.
     */
    private val _eventFlow = MutableSharedFlow<Pair<Device, String>>()

    /**
     * Exposed as mutable so other code can emit (device, address) pairs. Each pair drives one pass
     * of collectConnectUpdates.
     */
    val eventFlow: MutableSharedFlow<Pair<Device, String>>
        get() = _eventFlow

    /**
     * The collector runs on Default in the supervisor scope. Nothing in this object cancels it, so
     * it lives as long as the process.
     */
    private fun initListenerDeviceConnected() {
        scope.launch(Dispatchers.Default) {
            collectConnectUpdates()
        }
    }

    /**
     * Runs once, on first access to AllDeviceManager.
     */
    init {
        initListenerDeviceConnected()
    }


    /**
     * Only notifies matched-device listeners. It is the last step of each connection-event pass.
     */
    private fun stopDeviceListener() {
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
    }


    /**
     * Keyed by headset address. obtainHeadsetManager and registerHeadsetManager both write here.
     */
    val headsetManagers = mutableMapOf<String, HeadsetManager>()


    /**
     * First removes every key that already maps to this same instance, so a manager whose address
     * changed is not left under its old key. It then stores the manager under its current address
     * and saves a matched entry. saveMatchedDevice returns early if that address is already saved.
     */
    fun registerHeadsetManager(m: HeadsetManager) {
        headsetManagers.filter { m == it.value }.forEach {
            headsetManagers.remove(it.key)
        }
        val currAddress = m.getHeadsetAddress()
        headsetManagers[currAddress] = m
        saveMatchedDevice(m.getDeviceType(), currAddress)
    }

    /**
     * Keyed by address. Holds the jacket managers built by obtainJacketManager and those
     * registered through registerBleManager.
     */
    val bleManagers = mutableMapOf<String, BaseBLEManagerV2<*, *>>()


    /**
     * Same re-keying and matched-entry save as registerHeadsetManager, applied to bleManagers.
     */
    fun <T : BaseBLEManagerV2<*, *>> registerBleManager(m: T) {
        bleManagers.filter { m == it.value }.forEach {
            bleManagers.remove(it.key)
        }
        val currAddress = m.getCurrAddress()
        bleManagers[currAddress] = m
        saveMatchedDevice(m.getDeviceType(), currAddress)
    }

    /**
     * Same re-keying as registerBleManager, for bh4028Managers.
     */
    fun <T : BH4028ManagerV2> registerBH4028Manager(m: T) {
        bh4028Managers.filter { m == it.value }.forEach {
            bh4028Managers.remove(it.key)
        }
        val currAddress = m.getCurrAddress()
        bh4028Managers[currAddress] = m
        saveMatchedDevice(m.getDeviceType(), currAddress)
    }

    /**
     * Same re-keying for oneManagers. It reads currAddress and deviceType as properties rather
     * than getters.
     */
    fun <T : BaseOneManagerV3<*, *>> registerOneManager(m: T) {
        oneManagers.filter { m == it.value }.forEach {
            oneManagers.remove(it.key)
        }
        val currAddress = m.currAddress
        oneManagers[currAddress] = m
        saveMatchedDevice(m.deviceType, currAddress)
    }

    /**
     * Same re-keying for rfcommManagers. The device type comes from getDevice().
     */
    fun <T : BaseRFcommManager<*, *>> registerRFcommManager(m: T) {
        rfcommManagers.filter { m == it.value }.forEach {
            rfcommManagers.remove(it.key)
        }
        val currAddress = m.getAddress()
        rfcommManagers[currAddress] = m
        saveMatchedDevice(m.getDevice(), currAddress)
    }

    /**
     * Reads each jacket model's temp-control pref, groups the connected BLE managers by device
     * type, and pushes dstValue only to models whose pref is on. The is checks skip a manager of
     * another class stored under that type. For example, with the JACKET3 pref on and two
     * connected JACKET3 managers, both get updateJacket3(dstValue), while disconnected ones get
     * nothing.
     */
    fun applyJacketAnc(dstValue: Int) {
        val jacketAnc = JacketPrefs.isJacketTempControl()
        val jacket2Anc = JacketPrefs.isJacket2TempControl()
        val jacket3Anc = JacketPrefs.isJacket3TempControl()
        val jacket4Anc = JacketPrefs.isJacket4TempControl()
        val jacket5Anc = JacketPrefs.isJacket5TempControl()
        val jacket6ProAnc = JacketPrefs.isJacket6ProTempControl()
        val jacket5LiteAnc = JacketPrefs.isJacket5LiteTempControl()
        val jacket6Anc = JacketPrefs.isJacket6TempControl()

        bleManagers.values
            .filter { it.isBluetoothConnected() }
            .groupBy { it.getDeviceType() }
            .let { map ->
                if (jacketAnc) map[Device.JACKET]?.forEach { if (it is JacketManagerV2) it.updateJacket1(dstValue) }
                if (jacket2Anc) map[Device.JACKET2]?.forEach { if (it is Jacket2ManagerV2) it.updateJacket2(dstValue) }
                if (jacket3Anc) map[Device.JACKET3]?.forEach { if (it is Jacket3ManagerV2) it.updateJacket3(dstValue) }
                if (jacket4Anc) map[Device.JACKET4]?.forEach { if (it is Jacket4ManagerV2) it.updateJacket4(dstValue) }
                if (jacket5Anc) map[Device.JACKET5]?.forEach { if (it is Jacket5ManagerV2) it.updateJacket5(dstValue) }
                // Jacket6Pro and Jacket6 managers are matched but receive no value
                if (jacket6ProAnc) map[Device.JACKET6Pro]?.forEach { it is Jacket6ProManagerV2 }
                if (jacket6Anc) map[Device.JACKET6]?.forEach { it is Jacket6ManagerV2 }
                if (jacket5LiteAnc) map[Device.JACKET5_LITE]?.forEach { if (it is Jacket5LiteManagerV2) it.updateJacket5Lite(dstValue) }
            }
    }


    /**
     * Cache of the server's device links. It is null until a fetch succeeds, and an empty list is
     * treated like no cache, so the next call fetches again.
     */
    private var deviceLinks: List<DeviceLink>? = null

    /**
     * Answers from the cache when it has entries. Otherwise it builds signed params, fetches on IO
     * and caches the result. Any exception in the fetch, including one thrown when the response
     * data is null, is caught by runCatching. That leaves deviceLinks null and the result false,
     * so the next call retries.
     */
    suspend fun isDeviceLinkExist(code: String): Boolean {
        NeoLog.debug(TAG, "isDeviceLinkExist ${Thread.currentThread().name} deviceLinks=${JsonUtil.toJsonString(deviceLinks)}")
        if (!deviceLinks.isNullOrEmpty()) {
            return deviceLinks?.filter {
                it.code == code
            }?.isNotEmpty() == true
        }
        // The sign is added after timestamp and appId because buildSignString is given the params
        // built so far.
        val deviceParams = DeviceParams().apply {
            with("timestamp", System.currentTimeMillis().toString())
                .with("appId", "APP_ID_PLACEHOLDER")
                .with(
                    "sign", ServerUrls.sign(
                        ParamSigner.buildSignString(
                            this
                        )
                    )
                )
        }

        runCatching {
            NeoLog.debug(TAG, "isDeviceLinkExist request getDeviceLinks1 ${Thread.currentThread().name}")
            withContext(Dispatchers.IO) {
                fetchDeviceLinks(deviceParams)
            }
        }.apply {
            // On failure getOrNull gives null, so a failed fetch never leaves a stale list behind.
            deviceLinks = getOrNull()
        }
        NeoLog.info(TAG, "isDeviceLinkExist ${Thread.currentThread().name} deviceLinks=${JsonUtil.toJsonString(deviceLinks)}")
        return deviceLinks?.filter {
            it.code == code
        }?.run { isNotEmpty() == true } ?: false
    }

    /**
     * Keyed by address. Shared by obtainDefaultManager, obtainOneManager and registerOneManager.
     */
    val oneManagers = mutableMapOf<String, BaseOneManagerV3<*, *>>()
    /**
     * A cached manager of another class is released with release2 and dropped. Only
     * KeyboardManagerV3 and ChargeManager are then built. For any other T, the final cast succeeds
     * only if a cached instance of T was found, so callers must request one of these two types.
     */
    inline fun <reified T : DefaultManager> obtainDefaultManager(address: String): T {
        var manager: BaseOneManagerV3<*, *>? = oneManagers[address]
        if (manager != null && manager !is T) {
            manager.release2()
            manager = null
        }
        // Compares Class objects exactly, so a subclass of a listed type matches no branch.
        when (T::class.java) {
            KeyboardManagerV3::class.java -> {
                if (manager == null || manager !is T) {
                    manager = KeyboardManagerV3.create(address)
                    oneManagers[address] = manager
                }
            }

            ChargeManager::class.java -> {
                if (manager == null || manager !is T) {
                    manager = ChargeManager(address)
                    oneManagers[address] = manager
                }
            }
        }
        return manager as T
    }

    /**
     * Guards handleManager for obtainHandleManager and for the clear in removeMatchedDevice.
     */
    private val lock = Any()
    @Volatile
    private var handleManager: HandleManagerV3? = null
    fun obtainHandleManager(): HandleManagerV3 {
        if (handleManager == null) {
            synchronized(lock) {
                if (handleManager == null) {
                    handleManager = HandleManagerV3()
                }
            }
        }
        val manager = handleManager ?: synchronized(lock) { handleManager ?: HandleManagerV3().also { handleManager = it } }
        NeoLog.debug(TAG, "obtainHandleManager ${manager}")
        return manager
    }

    /**
     * Reuses the cached manager only when its type equals device. Otherwise it destroys the old
     * one and stores a new one under the address. This does not save a matched entry;
     * registerHeadsetManager does that.
     */
    fun obtainHeadsetManager(device: Device, address: String): HeadsetManager {
        var headsetManager = headsetManagers[address]
        if (headsetManager != null && headsetManager.getDeviceType() != device) {
            headsetManager.destroy()
            headsetManager = null
        }
        if (headsetManager == null) {
            headsetManager = HeadsetManager(device, address)
            headsetManagers[address] = headsetManager
        }
        return headsetManager
    }

    /**
     * The default "" address keys one shared entry. A released cached manager is ignored and
     * replaced. For JacketManagerV2 and Jacket2ManagerV2 only the class is checked. The other
     * models also require getDeviceType() to equal their own type, so a manager of the right class
     * reporting another type is rebuilt. Replaced managers are overwritten in the map without
     * being released here. For a T with no branch, the cached manager is cast as is.
     */
    inline fun <reified T : BaseBLEManagerV2<*, *>> obtainJacketManager(address: String = ""): T {
        NeoLog.info(TAG, "obtainJacketManager: requestType=${T::class.simpleName}, address=$address")
        var manager: BaseBLEManagerV2<*, *>? = bleManagers[address]
        NeoLog.info(TAG, "obtainJacketManager: cachedManager=${manager?.javaClass?.simpleName}, cachedDeviceType=${manager?.getDeviceType()}, isReleased=${manager?.isReleased()}")

        if (manager != null && manager.isReleased()) {
            NeoLog.warn(TAG, "obtainJacketManager: cachedManager is released, clear")
            manager = null
        }

        when (T::class) {
            JacketManagerV2::class -> {
                if (manager == null || manager !is T) {
                    manager = JacketManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket2ManagerV2::class -> {
                if (manager == null || manager !is T) {
                    manager = Jacket2ManagerV2.valueOf(address)
                    bleManagers[address] = manager
                }
            }

            Jacket5ManagerV2::class -> {
                // Example: a cached Jacket6ManagerV2 reports JACKET6, not JACKET5, so it is reset
                // and Jacket5ManagerV2.create(address) takes its key. A null cache also gives a
                // non-JACKET5 type and goes the same way.
                if (manager?.getDeviceType() != Device.JACKET5) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET5 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket5ManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket6ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6Pro) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET6Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket6ProManagerV2.newInstance(address)
                    bleManagers[address] = manager
                }
            }

            Jacket6ProPlusManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6ProPlus) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET6ProPlus branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket6ProPlusManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket8ProManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET8Pro) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET8Pro branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket8ProManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket6ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET6) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET6 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket6ManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket5LiteManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET5_LITE) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET5_LITE branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket5LiteManagerV2.createWithAddress(address)
                    bleManagers[address] = manager
                }
            }

            Jacket4ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET4) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET4 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket4ManagerV2.create(address)
                    bleManagers[address] = manager
                }
            }

            Jacket3ManagerV2::class -> {
                if (manager?.getDeviceType() != Device.JACKET3) {
                    NeoLog.warn(TAG, "obtainJacketManager: JACKET3 branch, cachedDeviceType=${manager?.getDeviceType()} mismatch, reset")
                    manager = null
                }
                if (manager == null || manager !is T) {
                    manager = Jacket3ManagerV2.createForAddress(address)
                    bleManagers[address] = manager
                }
            }
        }
        NeoLog.info(TAG, "obtainJacketManager: return manager=${manager?.javaClass?.simpleName}, deviceType=${manager?.getDeviceType()}, address=$address")
        return manager as T
    }

    /**
     * Keyed by address. Only BH4010Manager is built here; other classes arrive through
     * registerRFcommManager.
     */
    val rfcommManagers = mutableMapOf<String, BaseRFcommManager<*, *>>()


    /**
     * A cached manager of another class is overwritten without release. For a T other than
     * BH4010Manager, the cast succeeds only if a cached instance of T exists.
     */
    inline fun <reified T : BaseRFcommManager<*, *>> obtainRFcommManager(address: String): T {
        var manager: BaseRFcommManager<*, *>? = rfcommManagers[address]
        when (T::class) {
            BH4010Manager::class -> {
                if (manager == null || manager !is T) {
                    manager = BH4010Manager(address)
                    rfcommManagers[address] = manager
                }
            }
        }
        return manager as T
    }

    /**
     * Keyed by address. Entries come from obtainBH4028Manager or registerBH4028Manager.
     */
    val bh4028Managers = mutableMapOf<String, BH4028ManagerV2>()
    /**
     * Releases and replaces the cached manager when its type differs from device. The new manager
     * is built with no arguments and gets its address set before it is stored.
     */
    fun obtainBH4028Manager(device: Device, address: String): BH4028ManagerV2 {
        var m = bh4028Managers[address]
        if (m != null && m.getDeviceType() != device) {
            m.release()
            m = null
        }
        if (m == null) {
            m = BH4028ManagerV2()
            m.setCurrAddress(address)
            bh4028Managers[address] = m
        }
        return m
    }

    /**
     * A cached manager whose needsReplacing() is true is ignored, and its key is then overwritten
     * by the branch for T without a release call. Only the four listed types are built.
     */
    inline fun <reified T : BaseOneManagerV3<*, *>> obtainOneManager(address: String): T {
        var manager = oneManagers[address]
        if (manager != null && manager.needsReplacing()) {
            manager = null
        }
        when (T::class) {
            ScreenManagerV3::class -> {
                if (manager == null || manager !is T) {
                    manager = ScreenManagerV3.create(address)
                    oneManagers[address] = manager
                }
            }

            KeyboardManagerV3::class -> {
                if (manager == null || manager !is T) {
                    manager = KeyboardManagerV3.create(address)
                    oneManagers[address] = manager
                }
            }

            MouseManagerV3::class -> {
                if (manager == null || manager !is T) {
                    manager = MouseManagerV3.create(address)
                    oneManagers[address] = manager
                }
            }

            ChargeManager::class -> {
                if (manager == null || manager !is T) {
                    manager = ChargeManager(address)
                    oneManagers[address] = manager
                }
            }
        }
        return manager as T
    }

    /**
     * Listeners are called through notifySaveMatchDeviceChanged after saves, removals, reloads and
     * connection events.
     */
    fun addMatchedDeviceListener(l: PairedDeviceRegistry.SaveMatchDeviceListener) {
        PairedDeviceRegistry.addSaveMatchDeviceListener(l)
    }

    fun removeMatchedDeviceListener(l: PairedDeviceRegistry.SaveMatchDeviceListener) {
        PairedDeviceRegistry.removeSaveMatchDeviceListener(l)
    }


    fun logManagerAddresses() {
        oneManagers.forEach {
            NeoLog.info(TAG, "address: ${it.key} ${it.value.isCurrConnected()}")
        }
    }

    /**
     * Picks the map holding the scenario listener by device code. Only JACKET to JACKET5, CHARGE
     * and BH4010 are looked up; every other code, or an address with no manager, yields null.
     */
    fun findManagerFor(matchedDevice: MatchedDevice): ScenarioChangeListener? {
        val address = matchedDevice.address
        return when (matchedDevice.deviceCode) {
            Device.JACKET, Device.JACKET2,
            Device.JACKET3, Device.JACKET4, Device.JACKET5 -> bleManagers[address]

            Device.CHARGE -> oneManagers[address]
            Device.BH4010 -> rfcommManagers[address]
            else -> null
        }
    }

    fun hasConnectedBleManager(deviceType: Device): Boolean {
        return bleManagers.values.any { it.isBluetoothConnected() && it.getDeviceType() == deviceType }
    }

    /**
     * Drops the registry entries and the map entry for this address. It neither releases the
     * manager nor saves, rewrites the CSV or notifies.
     */
    fun removeMatchedBleDevice(address: String) {
        PairedDeviceRegistry.removeMatchedDevices {
            it.address == address
        }
        bleManagers.remove(address)
    }

    /**
     * Takes the registry entry out first, then removes and releases the manager from each map and
     * removes the Bluetooth bond. Fixed handle addresses also trigger that handle's disconnect.
     * Saving, the CSV rewrite and notification follow on IO in removeMatched.
     */
    fun removeMatchedDevice(address: String) {
        val removedDevice = PairedDeviceRegistry.removeByAddress(address)
        bleManagers.remove(address)?.release()
        headsetManagers.remove(address)?.destroy()
        removeBondByAddress(address)
        bh4028Managers.remove(address)?.release()
        removeBondByAddress(address)
        oneManagers.remove(address)?.release2()
        removeBondByAddress(address)
        rfcommManagers.remove(address)
        removeBondByAddress(address)
        removeBondByAddress(address)
        // Cleared under the same lock that obtainHandleManager uses, so a concurrent obtain either
        // sees the old instance or builds a new one.
        if (address == "handle_address") {
            synchronized(lock) {
                handleManager?.clear()
                handleManager = null
            }
        }
        if (address == "g_handle_address") {
            GHandleManager.disconnectGCM4()
        }
        if (address == "g8_handle_address") {
            G8HandleManager.disconnectGCM3()
        }
        if (address == "pa3132_handle_address") {
            PA3132HandleManager.disconnectGcm()
        }
        if (address == "pa3138_handle_address") {
            Pa3138HandleManager.disconnectGcm()
        }
        if (address == "pa3142_handle_address") {
            Pa3142HandleManager.disconnectGcm()
            Pa3142HandleManager.removeGamepadBonds()
        }
        if (address == "pa3251_handle_address") {
            PA3251HandleManager.disconnectGcm()
            PA3251HandleManager.registerDeviceNames()
        }
        // The removed entry is passed on so removeMatched can check its type's auto setting.
        scope.launch(Dispatchers.IO) {
            removeMatched(removedDevice, address)
        }
    }

    /**
     * The registry's sorted order, which assignDeviceIds turns into eIds.
     */
    fun getMatchedDevices(): List<MatchedDevice> {
        return PairedDeviceRegistry.getSortedDevices()
    }

    fun hasMatchedDevices(): Boolean {
        return getMatchedDevices().isNotEmpty()
    }

    /**
     * Searches only BH4010 entries, so the address of any other type returns null.
     */
    fun findMatchedDevice(address: String): MatchedDevice? {
        return getBH4010Devices().find {
            it.address == address
        }
    }

    /**
     * Runs the rename on the UI thread; the caller does not wait for it.
     */
    fun renameDeviceAddress(otaMac: String, newMac: String) {
        runOnUiThread {
            renameMatchedAddress(otaMac, newMac)
        }
    }

    fun getBH4010Devices(): List<MatchedDevice> {
        return getMatchedDevices().filter {
            it.deviceCode == Device.BH4010
        }
    }

    /**
     * Copies the BLE manager to the new key; the old key stays as it is. It then rewrites the
     * address on matching entries in place and saves prefs. No CSV rewrite or notification
     * follows.
     */
    private fun renameMatchedAddress(otaMac: String, newMac: String) {
        bleManagers[otaMac]?.let { bleManager ->
            bleManagers[newMac] = bleManager
        }
        getMatchedDevices().forEach {
            if (it.address == otaMac) it.address = newMac
        }
        PairedDeviceRegistry.saveToPrefs()
    }

    /**
     * The box and handles are stored under fixed address strings. removeMatchedDevice checks the
     * same strings to disconnect them.
     */
    fun bindBox() = saveMatchedDevice(Device.BOX_2, "box_address")

    fun isBoxEnabled(): Boolean = Box2Manager.isAvailable()

    fun isBoxMatched() = isAddressSaved("box_address")

    /**
     * Starts the handle service before saving the entry. removeMatched stops it.
     */
    fun bindHandle() {
        GameHandleServiceV2.startHandleService()
        saveMatchedDevice(Device.HANDLE, "handle_address")
    }

    fun isHandleMatched() = isAddressSaved("handle_address")
    fun isGHandleMatched() = isAddressSaved("g_handle_address")

    fun bindGHandle() {
        saveMatchedDevice(Device.G_HANDLE, "g_handle_address")
    }

    fun isG8HandleMatched() = isAddressSaved("g8_handle_address")
    fun bindG8Handle() {
        saveMatchedDevice(Device.G8_HANDLE, "g8_handle_address")
    }

    /**
     * True if any of the six game-handle addresses is saved.
     */
    fun isAnyGameHandleMatched() = isGHandleMatched() || isG8HandleMatched() || isPa3132HandleMatched() ||
            isPa3138HandleMatched() || isPa3142HandleMatched() || isPa3251HandleMatched()

    fun bindPa3132Handle() {
        saveMatchedDevice(Device.PA3132_HANDLE, "pa3132_handle_address")
    }

    fun isPa3132HandleMatched() = isAddressSaved("pa3132_handle_address")

    fun bindPa3138Handle() {
        saveMatchedDevice(Device.PA3138_HANDLE, "pa3138_handle_address")
    }

    fun bindPa3251Handle() {
        saveMatchedDevice(Device.PA3251_HANDLE, "pa3251_handle_address")
    }

    fun bindPa3142Handle() {
        saveMatchedDevice(Device.PA3142_HANDLE, "pa3142_handle_address")
    }

    fun isPa3138HandleMatched() = isAddressSaved("pa3138_handle_address")


    fun isPa3251HandleMatched() = isAddressSaved("pa3251_handle_address")

    fun isPa3142HandleMatched() = isAddressSaved("pa3142_handle_address")

    fun isAddressSaved(address: String): Boolean {
        return PairedDeviceRegistry.containsAddress(address)
    }


    /**
     * For a real address, it returns at once if that address is already saved. Otherwise it
     * removes the entry findByDeviceCode returns for this type, so a newly bound device replaces
     * the earlier entry of its type. Fake addresses skip both checks. With sync, saving, the CSV
     * rewrite and notification run on Default. Example: JACKET is saved at A and then
     * saveMatchedDevice(JACKET, B) is called; A's entry is removed and B is added with the current
     * time.
     */
    fun saveMatchedDevice(device: Device, dAddress: String, sync: Boolean = true) {
        if (dAddress != "fake_device_address") {
            if (isAddressSaved(dAddress)) return
            NeoLog.info(TAG, "save Match  address  $dAddress")
            PairedDeviceRegistry.findByDeviceCode(device)?.let { oldDevice ->
                PairedDeviceRegistry.removeByAddress(oldDevice.address)
            }
        }
        PairedDeviceRegistry.addMatchedDevice(
            MatchedDevice(
                deviceCode = device,
                address = dAddress,
                createTime = System.currentTimeMillis()
            )
        )
        if (sync) {
            scope.launch(Dispatchers.Default) {
                saveMatched()
            }
        }
    }

    /**
     * Declared inside the object, so it can be called only within AllDeviceManager or a
     * with(AllDeviceManager) block.
     */
    fun MatchedDevice.isFakeDevice() = "fake_device_address" == address
    fun isFakeAddress(address: String) = "fake_device_address" == address

    /**
     * True when a BLE manager for this address has its client connected.
     */
    fun isAddressConnected(address: String): Boolean = bleManagers[address]?.isBluetoothConnected() ?: false

    /**
     * Has three cases. When the CTA check says to show, or the registry is empty, it adds a fake
     * entry for every visible type without syncing each one. Otherwise it adds fake entries only
     * for visible types that have no entry at all. If none are missing, it just rewrites the CSV
     * and notifies on IO, without saving prefs. Every other path ends with a rewrite, a notify and
     * a save on IO.
     */
    fun initFakeDeviceData() {
        if (CtaManager.getInstance().shouldShow(ContextHolder.getAppContext())) {
            getVisibleDevices().forEach {
                saveMatchedDevice(it, "fake_device_address", false)
            }
        } else {
            if (getMatchedDevices().isEmpty()) {
                getVisibleDevices().forEach {
                    saveMatchedDevice(it, "fake_device_address", false)
                }
            } else {
                // Example: matched types are JACKET and BOX_2, and visible types are JACKET, BOX_2
                // and HANDLE; needAddList is then just HANDLE.
                val matchedList = getMatchedDevices().map { it.deviceCode }
                val needAddList = getVisibleDevices().filter { !matchedList.contains(it) }
                if (needAddList.isEmpty()) {
                    scope.launch(Dispatchers.IO) {
                        reloadFakeDevices()
                    }
                    return
                }
                // Added straight to the registry, so the per-type replacement in saveMatchedDevice
                // does not apply.
                needAddList.forEach {
                    PairedDeviceRegistry.addMatchedDevice(
                        MatchedDevice(
                            deviceCode = it,
                            address = "fake_device_address",
                            createTime = System.currentTimeMillis()
                        )
                    )
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            reloadFakeDevicesAndSave()
        }
    }

    /**
     * Called once at app start (main process): puts the saved and placeholder devices in place.
     */
    fun startFetchState() = initFakeDeviceData()

    /**
     * The fully qualified name calls the package-level function of the same name. An unqualified
     * call here would resolve to this member and recurse.
     */
    fun updateDeviceConnectTime(deviceType: Device, currAddress: String) {
        val pair = Pair(deviceType, currAddress)
        scope.launch(Dispatchers.IO) { cn.dradaria.device.bluetooth.updateDeviceConnectTime(currAddress, pair) }
    }

    fun updateDeviceAncState(currAddress: String, ancState: Int) {
        scope.launch(Dispatchers.IO) { cn.dradaria.device.bluetooth.updateDeviceAncState(currAddress, ancState) }
    }

    fun updateDeviceAncModeSaveSwitch(address: String, opened: Boolean) {
        scope.launch(Dispatchers.IO) { cn.dradaria.device.bluetooth.updateDeviceAncModeSaveSwitch(address, opened) }
    }

    /**
     * Runs updateAncModeOf on IO, which only finds BH4010 entries.
     */
    fun updateDeviceAncMode(currAddress: String, ancValue: Int) {
        scope.launch(Dispatchers.IO) { updateAncModeOf(currAddress, ancValue) }
    }

    fun isExternDeviceEnabled(): Boolean = CommonUtil.isFeatureEnabled()


    /**
     * Orders by descending ordinal: for ordinals 2 and 5, compare returns a positive value, so 5
     * sorts first.
     */
    private class DeviceOrdinalComparator : Comparator<Device> {
        override fun compare(o1: Device, o2: Device): Int = compareValues(o2.ordinal, o1.ordinal)
    }

    /**
     * Rewrites the CSV and notifies, but does not save prefs.
     */
    private suspend fun reloadFakeDevices() {
        updateMatchDevice2Csv()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
    }

    /**
     * Same as reloadFakeDevices, then saves prefs, so the fake entries added just before are
     * persisted.
     */
    private suspend fun reloadFakeDevicesAndSave() {
        updateMatchDevice2Csv()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
        PairedDeviceRegistry.saveToPrefs()
    }

    /**
     * The same shared flow, viewed read-only by the collector.
     */
    private val updateConnectFlow: Flow<Pair<Device, String>>
        get() = _eventFlow

    /**
     * onEach runs for every event: it stamps createTime on the entry matching both device and
     * address, then saves prefs. buffer lets onEach keep going while the downstream step is busy.
     * collectLatest cancels a pending 200 ms wait or CSV rewrite when a newer event arrives, so a
     * burst ends in one rewrite and one notify. Example: three events 50 ms apart give three prefs
     * saves and one CSV rewrite about 200 ms after the last.
     */
    private suspend fun collectConnectUpdates() {
        updateConnectFlow.onEach { (device, address) ->
            NeoLog.verbose(TAG, "updateConnectFlow onEach")
            val matchedDevice = PairedDeviceRegistry.findMatch { it.deviceCode == device && it.address == address }
            matchedDevice?.createTime = System.currentTimeMillis()
            PairedDeviceRegistry.saveToPrefs()
        }.buffer().collectLatest {
            NeoLog.verbose(TAG, "updateConnectFlow collect start $it")
            // short wait so that a newer connection event cancels this one
            delay(200)
            withContext(Dispatchers.IO) {
                updateMatchDevice2Csv()
            }
            stopDeviceListener()
            NeoLog.verbose(TAG, "updateConnectFlow collect finish $it")
        }
    }

    /**
     * Reads the signed params back by key as Strings. A response with null data throws here, and
     * isDeviceLinkExist catches it.
     */
    private suspend fun fetchDeviceLinks(params: DeviceParams): List<DeviceLink> {
        NeoLog.debug(TAG, "isDeviceLinkExist request getDeviceLinks2 ${Thread.currentThread().name}")
        val ret =
            apiService.getDeviceLinks(
                params["appId"] as String,
                params["timestamp"] as String,
                params["sign"] as String
            ).data!!
        return ret
    }

    /**
     * Saves and notifies first, then stops the handle service on every removal, whatever the type.
     * If the removed type has auto enabled and hasMatchedAddress finds no other configured real
     * entry, that type's auto state flow is set to false.
     */
    private suspend fun removeMatched(
        matchedDevice: MatchedDevice?,
        address: String
    ) {
        updateMatchDevice2Csv()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
        PairedDeviceRegistry.saveToPrefs()
        GameHandleServiceV2.stopHandleService()
        matchedDevice?.deviceCode?.also {
            with(ConfigRepository) {
                if (it.isAutoEnabled() && !hasMatchedAddress(address)) {
                    matchedDevice.deviceCode.getAutoStateFlow().value = false
                }
            }
        }
    }

    /**
     * Saves prefs before the CSV rewrite and notification, so listeners see state that is already
     * persisted.
     */
    private suspend fun saveMatched() {
        PairedDeviceRegistry.saveToPrefs()
        updateMatchDevice2Csv()
        PairedDeviceRegistry.notifySaveMatchDeviceChanged()
    }

    /**
     * Updates lastAncMode and saves only when the address belongs to a BH4010 entry; for any other
     * address nothing changes.
     */
    private fun updateAncModeOf(currAddress: String, ancMode: Int) {
        findMatchedDevice(currAddress)?.also {
            NeoLog.verbose(TAG, "updateDeviceAncMode lastAncMode=$ancMode")
            it.lastAncMode = ancMode
            PairedDeviceRegistry.saveToPrefs()
        }
    }
}
