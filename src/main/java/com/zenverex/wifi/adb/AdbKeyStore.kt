package com.zenverex.wifi.adb

import android.content.SharedPreferences
import android.util.Base64

class AdbKeyStore(private val preferences: SharedPreferences) : AdbPayload {

    private val KEY_NAME = "adbkey"

    override fun send(bytes: ByteArray) {
        val preferencesEditor = preferences.edit()
        preferencesEditor.putString(KEY_NAME, String(Base64.encode(bytes, Base64.NO_WRAP)))
        preferencesEditor.apply()
    }

    override fun get(): ByteArray? {
        return if (preferences.contains(KEY_NAME)) {
            Base64.decode(preferences.getString(KEY_NAME, null), Base64.NO_WRAP)
        } else {
            null
        }
    }
}
