/*
 * Write one value and commit it asynchronously with apply(), returning immediately.
 */
package cn.dradaria.device.bluetooth.headset.repository

import android.content.SharedPreferences

fun SharedPreferences.putString4(key: String, value: String) {
    edit().putString(key, value).apply()
}

fun SharedPreferences.putBoolean4(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
