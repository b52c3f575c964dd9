/*
 * Keeps privacy state in a private SharedPreferences file: a last and a new version, each stored
 * as a JSON string, and a flag for the first fetch. The accessors are extension functions on
 * Context, so callers bring them into scope with with(PrivacyPrefs), as PrivacyEx does. Writes use
 * apply, which saves to disk asynchronously after the call returns.
 */
package cn.dradaria.privacy

import android.content.Context
import android.content.SharedPreferences

object PrivacyPrefs {
    private const val PREFS_NAME = "privacy"

    private const val KEY_LAST_VERSION = "lastVersion"
    private const val KEY_NEW_VERSION = "newVersion"
    private const val KEY_FIRST_PRIVACY_FETCHED = "first_privacy_fetched"

    private fun Context.getPrefs(): SharedPreferences {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun Context.getLastVersion(): String {
        // A missing key yields an empty string, which toPrivacy treats as no stored policy.
        return getPrefs().getString(KEY_LAST_VERSION, "") ?: ""
    }

    fun Context.getNewVersion(): String {
        return getPrefs().getString(KEY_NEW_VERSION, "") ?: ""
    }

    fun Context.isFirstPrivacyFetched(): Boolean {
        return getPrefs().getBoolean(KEY_FIRST_PRIVACY_FETCHED, false)
    }

    fun Context.setFirstPrivacyFetched(fetched: Boolean) {
        getPrefs().edit()
            .putBoolean(KEY_FIRST_PRIVACY_FETCHED, fetched)
            .apply()
    }


    /**
     * The string is stored unchanged, and getLastPrivacy later parses it back with Gson.
     */
    fun Context.setLastVersion(gsonStr: String) {
        getPrefs().edit()
            .putString(KEY_LAST_VERSION, gsonStr)
            .apply()
    }

    fun Context.setNewVersion(gsonStr: String) {
        getPrefs().edit()
            .putString(KEY_NEW_VERSION, gsonStr)
            .apply()
    }
}
