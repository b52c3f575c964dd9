/*
 * Keeps a device ID, and a second value under the key region_key_encrypt_vaid, in the private
 * SharedPreferences file region_user_info. Each value goes through CryptoUtils2.encrypt before it
 * is stored and through CryptoUtils2.decrypt after it is read. The public getters and setters go
 * through the private string helpers, which return the default or skip the write when the file
 * name is empty. getOrCreateDeviceId builds on getDeviceId and saveDeviceId: it reads the stored
 * ID, and when that yields an empty string it generates one with IdGenerator.nextId and persists
 * it.
 */
package com.peldetra.region.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 用户信息本地存储工具类
 * 加密存储用户信息
 */
public class RegionKeyStorage {
    private static final String PREF_FILE_NAME = "region_user_info";

    /** 加密存储的 VAID key */
    private static final String KEY_ENCRYPTED_VAID = "region_key_encrypt_vaid";
    /** 加密存储的 DeviceId key */
    private static final String KEY_ENCRYPTED_DEVICE_ID = "region_key_encrypt_deviceid";


    /**
     * Each typed helper opens the named file in MODE_PRIVATE on every call; an empty or null file
     * name returns defaultValue without touching storage.
     */
    private static boolean getBooleanPref(Context context, String prefName, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(prefName)) return defaultValue;
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    private static int getIntPref(Context context, String prefName, String key, int defaultValue) {
        if (TextUtils.isEmpty(prefName)) return defaultValue;
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    private static long getLongPref(Context context, String prefName, String key, long defaultValue) {
        if (TextUtils.isEmpty(prefName)) return defaultValue;
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    private static String getStringPref(Context context, String prefName, String key, String defaultValue) {
        if (TextUtils.isEmpty(prefName)) return defaultValue;
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * Writers use apply(), which updates the in-memory preferences at once, so a read right after
     * a put sees the new value; the disk write finishes in the background and reports no failure.
     */
    private static void putBooleanPref(Context context, String prefName, String key, boolean value) {
        if (TextUtils.isEmpty(prefName)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void putIntPref(Context context, String prefName, String key, int value) {
        if (TextUtils.isEmpty(prefName)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putLongPref(Context context, String prefName, String key, long value) {
        if (TextUtils.isEmpty(prefName)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void putStringPref(Context context, String prefName, String key, String value) {
        if (TextUtils.isEmpty(prefName)) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Returns the decrypted ID, or an empty string when nothing is stored, when the stored text is
     * empty, or when decrypt gives null, so callers never get null here.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getStringPref(context, PREF_FILE_NAME, KEY_ENCRYPTED_DEVICE_ID, null);

        if (deviceId != null && !deviceId.isEmpty()) {
            String decrypted = CryptoUtils2.decrypt(deviceId);
            return decrypted == null ? "" : decrypted;
        }
        return "";
    }

    public static void saveDeviceId(Context context, String deviceId) {
        putStringPref(context, PREF_FILE_NAME, KEY_ENCRYPTED_DEVICE_ID,
            CryptoUtils2.encrypt(deviceId));
    }

    /**
     * An empty result from getDeviceId, whatever its cause, triggers a new ID that replaces the
     * stored entry; otherwise the existing ID is returned unchanged.
     */
    public static String getOrCreateDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IdGenerator.nextId();
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }

    public static void saveValid(Context context, String valid) {
        putStringPref(context, PREF_FILE_NAME, KEY_ENCRYPTED_VAID,
            CryptoUtils2.encrypt(valid));
    }

    /**
     * Unlike getDeviceId, this passes null straight into CryptoUtils2.decrypt when no entry is
     * stored, and returns decrypt's result with no empty-string fallback.
     */
    public static String getValid(Context context) {
        return CryptoUtils2.decrypt(getStringPref(context, PREF_FILE_NAME,
            KEY_ENCRYPTED_VAID, null));
    }

}
