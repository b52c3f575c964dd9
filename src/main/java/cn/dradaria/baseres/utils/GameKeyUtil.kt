@file:JvmName("GameKeyUtil")

package cn.dradaria.baseres.utils

import android.content.Context
import android.provider.Settings

const val CC_GAME_KEY_NAME = "cc_nubia_game_key"
private const val GAME_KEYS_DB_KEY = "nubia_db_game_keys"

fun Context.isGameKeyEnabled(): Boolean {
    return !needsGameKey()
}

/**
 * Returns true unless bit 0 of the setting is 1. For example, 3 gives false and 2 gives true.
 */
fun Context.needsGameKey(): Boolean {
    var r: Boolean
    val r1: Int
    val value =
        Settings.Global.getInt(contentResolver, CC_GAME_KEY_NAME, -1)
    val r2 = value and 1
    NeoLog.info("GameKeyUtil", " cc game key  $value $r2")
    // -1 is the default, so the first key is absent. The second key is used instead, and if it is
    // also absent the result is true.
    if (value == -1) {
        val value =
            Settings.Global.getInt(contentResolver, GAME_KEYS_DB_KEY, -1)
        r1 = value and 1
        NeoLog.info("GameKeyUtil", " nubia db game keys  $value  r1 $r1")
        r = (value == -1 || r1 != 1)
    } else {
        r = (r2 != 1)
    }
    NeoLog.info("GameKeyUtil", "r $r")
    return r
}
