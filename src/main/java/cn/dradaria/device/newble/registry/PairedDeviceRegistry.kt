/*
 * Keeps the set of paired devices in memory, loads it once from the "matchedDevice"
 * SharedPreferences file when the object is first touched, and writes it back as JSON only when
 * saveToPrefs is called. The add and remove calls change the set alone, so callers must then call
 * saveToPrefs and notifySaveMatchDeviceChanged themselves to persist and publish the change.
 * getSortedDevices is the single filtered, ordered view, and it feeds both the saved JSON and the
 * list handed to listeners.
 */
package cn.dradaria.device.newble.registry

import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.DeviceBuildConfig
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.neostore.ContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArraySet

/** 已配对设备注册表，基于 SharedPreferences 持久化 */
object PairedDeviceRegistry {

    const val TAG = "PairedDeviceRegistry"
    const val MATCHED_JSON_KEY = "matched_json"
    const val LIMIT = 1000

    /**
     * Entries whose address equals this constant count as fake for isFake and isFakeAddress; they
     * sort after real devices and are the only ones findByDeviceCode returns.
     */
    const val FAKE_DEVICE_ADDRESS = "fake_device_address"
    const val BOX_ADDRESS_KEY = "box_address"
    const val HANDLE_ADDRESS_KEY = "handle_address"
    const val G_HANDLE_ADDRESS_KEY = "g_handle_address"
    const val G8_HANDLE_ADDRESS_KEY = "g8_handle_address"
    const val PA3132_HANDLE_ADDRESS_KEY = "pa3132_handle_address"
    const val PA3142_HANDLE_ADDRESS_KEY = "pa3142_handle_address"
    const val PA3138_HANDLE_ADDRESS_KEY = "pa3138_handle_address"
    const val PA3251_HANDLE_ADDRESS_KEY = "pa3251_handle_address"

    private val prefs =
        ContextHolder.appContext.getSharedPreferences("matchedDevice", Context.MODE_PRIVATE)

    /**
     * Copy-on-write iteration works on a snapshot, so find, any and filter run safely while other
     * threads add or remove; duplicates are judged by MatchedDevice equality.
     */
    private val matchedDevices: MutableSet<MatchedDevice> = CopyOnWriteArraySet()

    private val ignoredDevices = arrayListOf(Device.AUTOBOTS_HEADSET, Device.SCREEN, Device.KEYBOARD, Device.MOUSE)

    /**
     * Real devices come first, newest createTime first; fake devices follow by descending
     * deviceCode ordinal, e.g. fake ordinals 3 and 5 give 5 - 3 = 2, so ordinal 5 sorts first.
     */
    private val deviceOrder = Comparator<MatchedDevice> { o1, o2 ->
        when {
            o1.isFake() && !o2.isFake() -> 1
            o1.isFake() && o2.isFake() -> o2.deviceCode.ordinal - o1.deviceCode.ordinal
            !o1.isFake() && o2.isFake() -> -1
            else -> o2.createTime.compareTo(o1.createTime)
        }
    }

    init {
        // This must run before loadFromPrefs, because loading filters on ignoredDevices.
        if (!DeviceBuildConfig.ENABLED_FLAG) {
            ignoredDevices.add(Device.G_HANDLE)
            ignoredDevices.add(Device.G8_HANDLE)
            ignoredDevices.add(Device.PA3132_HANDLE)
        }
        loadFromPrefs()
    }

    // ========== CRUD ==========

    fun addMatchedDevice(device: MatchedDevice) {
        matchedDevices.add(device)
    }

    fun removeMatchedDevices(predicate: (MatchedDevice) -> Boolean) {
        matchedDevices.removeIf(predicate)
    }

    fun findByDeviceCode(code: Device): MatchedDevice? {
        // Only fake entries match, so a real device with the same code is never returned.
        return matchedDevices.find { it.deviceCode == code && it.isFake() }
    }

    fun removeByAddress(address: String): MatchedDevice? {
        // Removes just the first entry with that address, if any.
        return matchedDevices.find { it.address == address }?.also { matchedDevices.remove(it) }
    }

    fun anyMatch(predicate: (MatchedDevice) -> Boolean): Boolean {
        return matchedDevices.any(predicate)
    }

    fun findMatch(predicate: (MatchedDevice) -> Boolean): MatchedDevice? {
        return matchedDevices.find(predicate)
    }

    fun getSortedDevices(): List<MatchedDevice> {
        // Ignored codes are hidden only while isInternalOrFeatureEnabled is true; entries with an
        // empty address and BH4028 are always hidden.
        return matchedDevices
            .filter { !CommonUtil.isInternalOrFeatureEnabled() || !ignoredDevices.contains(it.deviceCode) }
            .filter { it.address.isNotEmpty() }
            .filter { it.deviceCode != Device.BH4028 }
            .sortedWith(deviceOrder)
    }

    fun containsAddress(address: String): Boolean {
        if (address.isEmpty()) return false
        return matchedDevices.any { it.address == address }
    }

    fun MatchedDevice.isFake(): Boolean {
        return address == FAKE_DEVICE_ADDRESS
    }

    fun isFakeAddress(address: String): Boolean {
        return address == FAKE_DEVICE_ADDRESS
    }

    // ========== 持久化 ==========

    @Synchronized
    fun saveToPrefs() {
        // Whatever getSortedDevices hides is not written, so it is gone after the next load.
        val validDevices = getSortedDevices().filter { it.address.isNotEmpty() }
        val json = JsonUtil.toJsonString(validDevices)
        NeoLog.info(TAG, "save2Sp $json")
        // apply writes to disk asynchronously and does not report failure.
        prefs.edit().putString(MATCHED_JSON_KEY, json).apply()
    }

    private fun loadFromPrefs() {
        // A missing key reads as empty, which leaves the set empty.
        val json = prefs.getString(MATCHED_JSON_KEY, "") ?: ""
        if (json.isNotEmpty()) {
            NeoLog.debug(TAG, "devicejson : $json")
            // The TypeToken subclass keeps the generic element type for Gson, and parsing into a
            // HashSet collapses duplicate entries.
            var allMatchedDevices: Collection<MatchedDevice> =
                Gson().fromJson<HashSet<MatchedDevice>>(json, MatchedDeviceTypeToken().type)
            if (CommonUtil.isInternalOrFeatureEnabled()) {
                allMatchedDevices = allMatchedDevices.filter { !ignoredDevices.contains(it.deviceCode) }
            }
            matchedDevices.addAll(allMatchedDevices)
        }
    }

    // ========== SaveMatchDeviceListener 管理 ==========

    interface SaveMatchDeviceListener {
        fun onMatchedDevicesChanged(devices: List<MatchedDevice>)
    }

    /**
     * A plain list, so every access locks on the list itself.
     */
    private val saveListeners = ArrayList<SaveMatchDeviceListener>()

    fun addSaveMatchDeviceListener(listener: SaveMatchDeviceListener) {
        NeoLog.info(TAG, "addSaveMatchDeviceListener $listener")
        synchronized(saveListeners) {
            saveListeners.add(listener)
        }
    }

    fun removeSaveMatchDeviceListener(listener: SaveMatchDeviceListener) {
        NeoLog.info(TAG, "removeSaveMatchDeviceListener $listener")
        synchronized(saveListeners) {
            saveListeners.remove(listener)
        }
    }

    fun notifySaveMatchDeviceChanged() {
        // The list is built before taking the lock. Callbacks then run on the caller's thread
        // while the lock is held, so a callback must not add or remove listeners during this loop.
        val deviceList = getSortedDevices()
        NeoLog.info(TAG, "notifySaveMatchDeviceChanged deviceList ${deviceList.joinToString(",")}")
        synchronized(saveListeners) {
            saveListeners.forEach {
                NeoLog.debug(TAG, "notifySaveMatchDeviceChanged $it")
                it.onMatchedDevicesChanged(deviceList)
            }
        }
    }

    // ========== Gson TypeToken ==========

    private class MatchedDeviceTypeToken : TypeToken<HashSet<MatchedDevice>>()
}
