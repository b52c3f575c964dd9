package com.zenverex.gtouch.sdk.util

import android.content.Context

/**
 * The lighting screen's "sync" switch (both sides take the same colour), kept in the app's
 * preferences so it survives the screen.
 */
class ChargingModeManager private constructor() {

    companion object {
        private const val PREFS = "gcm_lighting"
        private const val KEY_SYNC = "lighting_sync_mode"
        private val instance = ChargingModeManager()

        @JvmStatic
        fun get(): ChargingModeManager = instance
    }

    fun isEnabled(context: Context): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SYNC, false)
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SYNC, enabled).apply()
    }
}
