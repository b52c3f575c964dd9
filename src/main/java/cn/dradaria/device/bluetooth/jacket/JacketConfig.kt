/*
 * Keeps an on/off temperature-control flag for each of nine jacket models in a private
 * SharedPreferences file, with an in-memory copy of each flag. Callers either ask by model through
 * isJacketEnabled, which routes to the matching getter, or call a per-model getter or setter
 * directly. Each getter returns its in-memory value if one exists and otherwise reads the stored
 * flag, which is false when nothing was stored. Each setter fills the in-memory value and then
 * commits the flag to storage, so later reads in the same process no longer touch storage.
 */
package cn.dradaria.device.bluetooth.jacket

import android.content.Context
import android.content.SharedPreferences
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.AppContextHolder

object JacketConfig {
    /**
     * Each cache stays null until its setter runs; the getters never fill it, so reads before any
     * set always go to SharedPreferences.
     */
    private var cachedJacket2TempControl: Boolean? = null
    private var cachedJacket3TempControl: Boolean? = null
    private var cachedJacket4TempControl: Boolean? = null
    private var cachedJacket5LiteTempControl: Boolean? = null
    private var cachedJacket5TempControl: Boolean? = null
    private var cachedJacket6ProTempControl: Boolean? = null
    private var cachedJacket6TempControl: Boolean? = null
    private var cachedJacket8ProTempControl: Boolean? = null
    private var cachedJacketTempControl: Boolean? = null
    /**
     * Renaming the file or any key below makes flags saved under the old name unreachable, and
     * their getters fall back to false.
     */
    private val PREF_NAME = "JACKET_CONFIG"
    private val KEY_JACKET2_TEMP_CONTROL = "KEY_JACKET2_TEMP_CONTROL"
    private val KEY_JACKET3_TEMP_CONTROL = "KEY_JACKET3_TEMP_CONTROL"
    private val KEY_JACKET4_TEMP_CONTROL = "KEY_JACKET4_TEMP_CONTROL"
    /**
     * Several keys mix case, such as "5Lite", "6Pro" and "8Pro"; they are matched exactly as
     * written.
     */
    private val KEY_JACKET5LITE_TEMP_CONTROL = "KEY_JACKET5Lite_TEMP_CONTROL"
    private val KEY_JACKET5_TEMP_CONTROL = "KEY_JACKET5_TEMP_CONTROL"
    private val KEY_JACKET6PRO_TEMP_CONTROL = "KEY_JACKET6Pro_TEMP_CONTROL"
    private val KEY_JACKET6_TEMP_CONTROL = "KEY_JACKET6_TEMP_CONTROL"
    private val KEY_JACKET8PRO_TEMP_CONTROL = "KEY_JACKET8Pro_TEMP_CONTROL"
    private val KEY_JACKET_TEMP_CONTROL = "KEY_JACKET_TEMP_CONTROL"

    /**
     * Built on first use, so the context from AppContextHolder must be available before any getter
     * or setter is first called.
     */
    private val jacketSp: SharedPreferences by lazy {
        AppContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Models with no branch here, and any other Device value, are reported as disabled. For
     * example, after setJacket5TempControl(true), JACKET5 gives true from the cache, while JACKET6
     * gives false if nothing was ever stored for it.
     */
    fun isJacketEnabled(device: Device): Boolean {
        return when (device) {
            Device.JACKET -> isJacketTempControl()
            Device.JACKET2 -> isJacket2TempControl()
            Device.JACKET3 -> isJacket3TempControl()
            Device.JACKET4 -> isJacket4TempControl()
            Device.JACKET5 -> isJacket5TempControl()
            Device.JACKET6Pro -> isJacket6ProTempControl()
            Device.JACKET5_LITE -> isJacket5LiteTempControl()
            Device.JACKET6 -> isJacket6TempControl()
            Device.JACKET8Pro -> isJacket8ProTempControl()
            else -> false
        }
    }

    fun isJacket2TempControl(): Boolean {
        // The field is copied into a local first so that the null check and the returned value
        // refer to the same read.
        val cachedJacket2TempControl2 = cachedJacket2TempControl
        // With an empty cache and no stored key this returns false, the default passed to
        // getBoolean.
        return if (cachedJacket2TempControl2 == null) jacketSp.getBoolean(KEY_JACKET2_TEMP_CONTROL, false) else cachedJacket2TempControl2
    }

    fun isJacket3TempControl(): Boolean {
        val cachedJacket3TempControl2 = cachedJacket3TempControl
        return if (cachedJacket3TempControl2 == null) jacketSp.getBoolean(KEY_JACKET3_TEMP_CONTROL, false) else cachedJacket3TempControl2
    }

    fun isJacket4TempControl(): Boolean {
        val cachedJacket4TempControl2 = cachedJacket4TempControl
        return if (cachedJacket4TempControl2 == null) jacketSp.getBoolean(KEY_JACKET4_TEMP_CONTROL, false) else cachedJacket4TempControl2
    }

    fun isJacket5LiteTempControl(): Boolean {
        val cachedJacket5LiteTempControl2 = cachedJacket5LiteTempControl
        return if (cachedJacket5LiteTempControl2 == null) jacketSp.getBoolean(KEY_JACKET5LITE_TEMP_CONTROL, false) else cachedJacket5LiteTempControl2
    }

    fun isJacket5TempControl(): Boolean {
        val cachedJacket5TempControl2 = cachedJacket5TempControl
        return if (cachedJacket5TempControl2 == null) jacketSp.getBoolean(KEY_JACKET5_TEMP_CONTROL, false) else cachedJacket5TempControl2
    }

    fun isJacket6ProTempControl(): Boolean {
        val cachedJacket6ProTempControl2 = cachedJacket6ProTempControl
        return if (cachedJacket6ProTempControl2 == null) jacketSp.getBoolean(KEY_JACKET6PRO_TEMP_CONTROL, false) else cachedJacket6ProTempControl2
    }

    fun isJacket6TempControl(): Boolean {
        val cachedJacket6TempControl2 = cachedJacket6TempControl
        return if (cachedJacket6TempControl2 == null) jacketSp.getBoolean(KEY_JACKET6_TEMP_CONTROL, false) else cachedJacket6TempControl2
    }

    fun isJacket8ProTempControl(): Boolean {
        val cachedJacket8ProTempControl2 = cachedJacket8ProTempControl
        return if (cachedJacket8ProTempControl2 == null) jacketSp.getBoolean(KEY_JACKET8PRO_TEMP_CONTROL, false) else cachedJacket8ProTempControl2
    }

    fun isJacketTempControl(): Boolean {
        val cachedJacketTempControl2 = cachedJacketTempControl
        return if (cachedJacketTempControl2 == null) jacketSp.getBoolean(KEY_JACKET_TEMP_CONTROL, false) else cachedJacketTempControl2
    }

    /**
     * The cache is set before the write, so the new value is seen by getters even if the commit
     * fails; commit's result is not checked.
     */
    fun setJacket2TempControl(isControl: Boolean) {
        cachedJacket2TempControl = isControl
        // commit writes synchronously and blocks the calling thread until the write finishes.
        jacketSp.edit().putBoolean(KEY_JACKET2_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket3TempControl(isControl: Boolean) {
        cachedJacket3TempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET3_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket4TempControl(isControl: Boolean) {
        cachedJacket4TempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET4_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket5LiteTempControl(isControl: Boolean) {
        cachedJacket5LiteTempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET5LITE_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket5TempControl(isControl: Boolean) {
        cachedJacket5TempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET5_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket6ProTempControl(isControl: Boolean) {
        cachedJacket6ProTempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET6PRO_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket6TempControl(isControl: Boolean) {
        cachedJacket6TempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET6_TEMP_CONTROL, isControl).commit()
    }

    fun setJacket8ProTempControl(isControl: Boolean) {
        cachedJacket8ProTempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET8PRO_TEMP_CONTROL, isControl).commit()
    }

    /**
     * Controls the base JACKET model, the first branch checked in isJacketEnabled.
     */
    fun setJacketTempControl(isControl: Boolean) {
        cachedJacketTempControl = isControl
        jacketSp.edit().putBoolean(KEY_JACKET_TEMP_CONTROL, isControl).commit()
    }
}
