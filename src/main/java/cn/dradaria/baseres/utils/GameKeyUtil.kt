/*
 * Decides from two global settings integers whether the game key is off. The first key is used
 * when set, the second only when the first is absent, and only bit 0 of the chosen value counts.
 * isGameKeyEnabled is the plain negation.
 */
@file:JvmName("GameKeyUtil")

package cn.dradaria.baseres.utils

import android.content.Context
import android.provider.Settings

const val CC_GAME_KEY_NAME = "cc_nubia_game_key"
private const val GAME_KEYS_DB_KEY = "nubia_db_game_keys"

fun Context.isGameKeyEnabled(): Boolean {
    return !needsGameKey()
}

fun Context.needsGameKey(): Boolean {
    var result: Boolean
    val dbGameKeyBit: Int
    val value =
        Settings.Global.getInt(contentResolver, CC_GAME_KEY_NAME, -1)
    val ccGameKeyBit = value and 1
    NeoLog.info("GameKeyUtil", " cc game key  $value $ccGameKeyBit")
    // -1 is the default for an absent setting and has bit 0 set, so it is checked before the bit.
    // For example, a first key of 2 has bit 0 clear, so needsGameKey is true.
    if (value == -1) {
        val value =
            Settings.Global.getInt(contentResolver, GAME_KEYS_DB_KEY, -1)
        dbGameKeyBit = value and 1
        NeoLog.info("GameKeyUtil", " nubia db game keys  $value  r1 $dbGameKeyBit")
        result = (value == -1 || dbGameKeyBit != 1)
    } else {
        result = (ccGameKeyBit != 1)
    }
    NeoLog.info("GameKeyUtil", "r $result")
    return result
}
