/*
 * Stores a temperature-control switch for each jacket model, a saved fan level for one model, and
 * firmware versions keyed by model and MAC, all in one private SharedPreferences file that is
 * opened lazily. Each switch setter stores the value in a memory field and commits it to the file.
 * Each getter prefers that field and reads the file only when no setter has run in this process.
 * isTempControlOn picks the matching getter from a Device. The fan level and firmware versions
 * bypass the memory fields and use the file on every call.
 */
package cn.dradaria.device.bluetooth.jacket

import android.content.Context
import android.content.SharedPreferences
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder

/**
 * Jacket preferences manager - handles all SharedPreferences read/write operations
 * SharedPreference 管理器 - 处理所有 SharedPreference 的读写操作
 */
object JacketPrefs {

    /**
     * Every value in this object lives in this one file, so a different name would open a new file
     * and leave earlier stored settings unread.
     */
    private const val PREFS_NAME = "JACKET_CONFIG"
    private const val FW_VERSION_KEY_PREFIX = "KEY_FW_VERSION_"

    // Device-specific temperature control keys
    private const val JACKET_TEMP_KEY = "KEY_JACKET_TEMP_CONTROL"
    private const val JACKET2_TEMP_KEY = "KEY_JACKET2_TEMP_CONTROL"
    private const val JACKET3_TEMP_KEY = "KEY_JACKET3_TEMP_CONTROL"
    private const val JACKET4_TEMP_KEY = "KEY_JACKET4_TEMP_CONTROL"
    private const val JACKET5_TEMP_KEY = "KEY_JACKET5_TEMP_CONTROL"
    /**
     * Some key strings mix case ("6Pro", "5Lite"). SharedPreferences keys are case-sensitive, so
     * these must stay exactly as written to reach stored values.
     */
    private const val JACKET6PRO_TEMP_KEY = "KEY_JACKET6Pro_TEMP_CONTROL"
    private const val JACKET6PRO_PLUS_TEMP_KEY = "KEY_JACKET6Pro_PLUS_TEMP_CONTROL"
    private const val JACKET6_TEMP_KEY = "KEY_JACKET6_TEMP_CONTROL"
    private const val JACKET5LITE_TEMP_KEY = "KEY_JACKET5Lite_TEMP_CONTROL"
    private const val JACKET8PRO_TEMP_KEY = "KEY_JACKET8Pro_TEMP_CONTROL"
    private const val JACKET2_FAN_LEVEL_KEY = "KEY_JACKET2_FAN_LEVEL"

    // Lazy initialization of SharedPreferences
    private val prefsLazy = lazy { openPrefs() }

    // Values last written by the setters; null until a setter has run
    private var cachedJacketTemp: Boolean? = null
    private var cachedJacket2Temp: Boolean? = null
    private var cachedJacket3Temp: Boolean? = null
    private var cachedJacket4Temp: Boolean? = null
    private var cachedJacket5Temp: Boolean? = null
    private var cachedJacket6ProTemp: Boolean? = null
    private var cachedJacket6ProPlusTemp: Boolean? = null
    private var cachedJacket8ProTemp: Boolean? = null
    private var cachedJacket6Temp: Boolean? = null
    private var cachedJacket5LiteTemp: Boolean? = null

    /**
     * The first call runs openPrefs through the lazy delegate. The delegate is synchronized by
     * default, so the file is opened once even if callers arrive at the same time.
     */
    private fun prefs(): SharedPreferences = prefsLazy.value

    private fun openPrefs(): SharedPreferences {
        // ContextHolder must already hold the application context when any accessor first runs.
        return ContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // ========== Device-specific temperature control ==========
    fun setJacketTempControl(enable: Boolean) {
        // The field is set before commit, and the result of commit is not checked, so the getter
        // returns the new value for the rest of the process whatever the write did. commit also
        // blocks the calling thread until the disk write finishes.
        cachedJacketTemp = enable
        prefs().edit().putBoolean(JACKET_TEMP_KEY, enable).commit()
    }
    fun isJacketTempControl(): Boolean {
        // Once a setter has run, the file is no longer read for this key, so a value written to it
        // by other code is not seen. With nothing cached and nothing stored, the answer is false.
        return cachedJacketTemp ?: prefs().getBoolean(JACKET_TEMP_KEY, false)
    }
    fun setJacket2TempControl(enable: Boolean) {
        cachedJacket2Temp = enable
        prefs().edit().putBoolean(JACKET2_TEMP_KEY, enable).commit()
    }
    fun isJacket2TempControl(): Boolean {
        return cachedJacket2Temp ?: prefs().getBoolean(JACKET2_TEMP_KEY, false)
    }
    fun setJacket3TempControl(enable: Boolean) {
        cachedJacket3Temp = enable
        prefs().edit().putBoolean(JACKET3_TEMP_KEY, enable).commit()
    }
    fun isJacket3TempControl(): Boolean {
        return cachedJacket3Temp ?: prefs().getBoolean(JACKET3_TEMP_KEY, false)
    }
    fun setJacket4TempControl(enable: Boolean) {
        cachedJacket4Temp = enable
        prefs().edit().putBoolean(JACKET4_TEMP_KEY, enable).commit()
    }
    fun isJacket4TempControl(): Boolean {
        return cachedJacket4Temp ?: prefs().getBoolean(JACKET4_TEMP_KEY, false)
    }
    fun setJacket5TempControl(enable: Boolean) {
        cachedJacket5Temp = enable
        prefs().edit().putBoolean(JACKET5_TEMP_KEY, enable).commit()
    }

    fun isJacket5TempControl(): Boolean {
        return cachedJacket5Temp ?: prefs().getBoolean(JACKET5_TEMP_KEY, false)
    }

    fun setJacket5LiteTempControl(enable: Boolean) {
        cachedJacket5LiteTemp = enable
        prefs().edit().putBoolean(JACKET5LITE_TEMP_KEY, enable).commit()
    }
    fun isJacket5LiteTempControl(): Boolean {
        return cachedJacket5LiteTemp ?: prefs().getBoolean(JACKET5LITE_TEMP_KEY, false)
    }

    fun setJacket6TempControl(enable: Boolean) {
        cachedJacket6Temp = enable
        prefs().edit().putBoolean(JACKET6_TEMP_KEY, enable).commit()
    }

    fun isJacket6TempControl(): Boolean {
        return cachedJacket6Temp ?: prefs().getBoolean(JACKET6_TEMP_KEY, false)
    }

    fun setJacket6ProTempControl(enable: Boolean) {
        cachedJacket6ProTemp = enable
        prefs().edit().putBoolean(JACKET6PRO_TEMP_KEY, enable).commit()
    }

    fun isJacket6ProTempControl(): Boolean {
        return cachedJacket6ProTemp ?: prefs().getBoolean(JACKET6PRO_TEMP_KEY, false)
    }
    /**
     * No branch in isTempControlOn reads this setting, so it is reached only through these two
     * direct calls.
     */
    fun setJacket6ProPlusTempControl(enable: Boolean) {
        cachedJacket6ProPlusTemp = enable
        prefs().edit().putBoolean(JACKET6PRO_PLUS_TEMP_KEY, enable).commit()
    }

    fun isJacket6ProPlusTempControl(): Boolean {
        return cachedJacket6ProPlusTemp ?: prefs().getBoolean(JACKET6PRO_PLUS_TEMP_KEY, false)
    }
    fun setJacket8ProTempControl(enable: Boolean) {
        cachedJacket8ProTemp = enable
        prefs().edit().putBoolean(JACKET8PRO_TEMP_KEY, enable).commit()
    }

    fun isJacket8ProTempControl(): Boolean {
        return cachedJacket8ProTemp ?: prefs().getBoolean(JACKET8PRO_TEMP_KEY, false)
    }
    // ========== Jacket 2 fan level ==========

    /**
     * The fan level kept while automatic temperature control runs, to restore when it stops.
     * Level 1 (the lowest) until one has been saved.
     */
    fun setJacket2FanLevel(level: Int) {
        // There is no range check and no memory field, so any Int is stored as given and is read
        // back from the file on each get.
        prefs().edit().putInt(JACKET2_FAN_LEVEL_KEY, level).commit()
    }

    fun getJacket2FanLevel(): Int {
        return prefs().getInt(JACKET2_FAN_LEVEL_KEY, 1)
    }

    // ========== Firmware version ==========

    fun saveFirmwareVersion(deviceType: String, mac: String, version: String) {
        // Colons in the MAC become underscores. For example, type "JACKET2" with mac "AB:CD" gives
        // "KEY_FW_VERSION_JACKET2_AB_CD". getFirmwareVersion must build its key the same way or it
        // will not find the value.
        val key = "${FW_VERSION_KEY_PREFIX}${deviceType}_${mac.replace(":", "_")}"
        prefs().edit().putString(key, version).commit()
    }

    fun getFirmwareVersion(deviceType: String, mac: String): String {
        val key = "${FW_VERSION_KEY_PREFIX}${deviceType}_${mac.replace(":", "_")}"
        // The elvis covers the nullable platform return, so a device with no saved version yields
        // an empty string.
        return prefs().getString(key, "") ?: ""
    }

    // ========== Convenience method ==========

    fun isTempControlOn(device: Device): Boolean {
        // Any Device not listed returns false without reading the file.
        return when (device) {
            Device.JACKET -> isJacketTempControl()
            Device.JACKET2 -> isJacket2TempControl()
            Device.JACKET3 -> isJacket3TempControl()
            Device.JACKET4 -> isJacket4TempControl()
            Device.JACKET5 -> isJacket5TempControl()
            Device.JACKET6Pro -> isJacket6ProTempControl()
            Device.JACKET5_LITE -> isJacket5LiteTempControl()
            Device.JACKET6 -> isJacket6TempControl()
            Device.JACKET8Pro-> isJacket8ProTempControl()
            else -> false
        }
    }
}
