/*
 * Stores three independent headset on/off flags as booleans in a private SharedPreferences file
 * that is opened on the first get or set. Each flag reads as false until it has been set. The
 * setters write with apply, so later reads see the new value at once while the disk write happens
 * asynchronously. isAnyHeadsetAuto is true when at least one flag is set.
 */
package cn.dradaria.device.bluetooth.headset

import android.content.Context
import cn.dradaria.neostore.ContextHolder

object SpHelper {
    private val prefsName = "headset_sp"
    /**
     * Opened on first use, so ContextHolder must be ready by then.
     */
    private val prefsLazy = lazy { ContextHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
    private fun getPrefs() = prefsLazy.value

    /**
     * key
     */
    private val lowHeadsetAutoKey = "low_headset_auto"
    private val hangHeadsetAutoKey = "hang_headset_auto"
    private val botsHeadsetAutoKey = "bots_headset_auto"

    fun isBotsHeadsetAuto(): Boolean {
        return getPrefs().getBoolean(botsHeadsetAutoKey, false)
    }

    fun isHangHeadsetAuto(): Boolean {
        return getPrefs().getBoolean(hangHeadsetAutoKey, false)
    }

    fun isLowHeadsetAuto(): Boolean {
        return getPrefs().getBoolean(lowHeadsetAutoKey, false)
    }

    fun isAnyHeadsetAuto(): Boolean {
        return isLowHeadsetAuto() || isBotsHeadsetAuto() || isHangHeadsetAuto()
    }

    fun setBotsHeadsetAuto(value: Boolean) {
        getPrefs().edit().putBoolean(botsHeadsetAutoKey, value).apply()
    }

    fun setHangHeadsetAuto(value: Boolean) {
        getPrefs().edit().putBoolean(hangHeadsetAutoKey, value).apply()
    }

    fun setLowHeadsetAuto(value: Boolean) {
        getPrefs().edit().putBoolean(lowHeadsetAutoKey, value).apply()
    }
}
