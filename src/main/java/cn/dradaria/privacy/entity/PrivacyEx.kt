/*
 * Reads the stored last and new policy JSON from PrivacyPrefs and turns each into a Privacy
 * object.
 */
package cn.dradaria.privacy.entity

import android.content.Context
import cn.dradaria.privacy.PrivacyPrefs
import com.google.gson.Gson

fun Context.getLastPrivacy(): Privacy? {
    return with(PrivacyPrefs) { getLastVersion().toPrivacy() }
}

fun Context.getNewPrivacy(): Privacy? {
    return with(PrivacyPrefs) { getNewVersion().toPrivacy() }
}

fun String.toPrivacy(): Privacy? {
    if (isBlank()) return null
    // Blank text, or JSON that Gson cannot parse, gives null instead of an exception. A parsed
    // object is migrated from its legacy fields before it is returned.
    return try {
        Gson().fromJson(this, Privacy::class.java)?.apply {
            migrateFromLegacy()
        }
    } catch (e: Exception) {
        null
    }
}
