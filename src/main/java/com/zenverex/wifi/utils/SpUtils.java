package com.zenverex.wifi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 封装SharedPreferences
 *
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * Static, so it lives for the whole process. Pass the application context, since an Activity
     * held here would stay alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Keyed by file name only, so there is one instance per name for the lifetime of the process.
     */
    private static final Map<String, SpUtils> instanceCache = new HashMap<>();
    /**
     * 初始化必附带上下文
     *
     * @param context 全局上下文
     */
    public static void init(Context context) {
        // Must run before getInstance creates any new instance, or the constructor dereferences a
        // null appContext. Later calls replace the context but leave cached instances as they are.
        appContext = context;
    }

    /**
     * 初始化默认配置文件工具类
     */
    public static SpUtils getDefault() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    /**
     * 初始化配置文件工具类, 创建一份配置文件 SharedPreferences
     *
     * @param spName 配置文件名称
     */
    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * 初始化配置文件工具类
     *
     * @param mode SP模式, 同 Context 模式, 一般传 [Context.MODE_PRIVATE]
     */
    public static SpUtils getDefaultWithMode(@SuppressWarnings("SameParameterValue") int mode) {
        return getInstance("", mode);
    }

    /**
     * 初始化配置文件工具类
     *
     * @param spName 配置文件名称
     * @param mode   SP模式, 同 Context 模式, 一般传 [Context.MODE_PRIVATE]
     */
    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty and whitespace-only names all map to "spUtils", so getDefault() and
        // getInstance("  ") share one file.
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instanceCache.get(spName);
        if (spUtils == null) {
            // Re-checking under the lock stops two threads from each creating and storing an
            // instance for the same name.
            synchronized (SpUtils.class) {
                spUtils = instanceCache.get(spName);
                if (spUtils == null) {
                    // The mode applies only when the instance is first made. Later calls with
                    // another mode get the cached instance unchanged.
                    spUtils = new SpUtils(spName, mode);
                    instanceCache.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int len = str.length();
        // An empty string skips the loop and counts as blank.
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private final SharedPreferences preferences;

    private SpUtils(String spName) {
        preferences = appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);

    }

    private SpUtils(String spName, int mode) {
        preferences = appContext.getSharedPreferences(spName, mode);
    }

    /**
     * 放【String】数据缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putString(@NonNull String key, String value){
        putString(key, value, false);
    }

    /**
     * 放【String】数据缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 阻塞式
     */
    public void putString(@NonNull String key, String value, boolean commit) {
        // commit() writes before returning, and its success result is dropped here. apply()
        // returns at once and writes in the background. Each put opens its own editor, so several
        // puts become separate writes.
        if (commit)
            preferences.edit().putString(key, value).commit();
        else
            preferences.edit().putString(key, value).apply();
    }

    /**
     * 取【String】数据缓存
     *
     * @param key          键
     */
    public String getString(@NonNull String key){
        return getString(key, "");
    }

    /**
     * 取【String】数据缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */
    public String getString(@NonNull String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 放【int】数据缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putInt(@NonNull String key, int value){
        putInt(key, value, false);
    }

    /**
     * 放【int】数据缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 是否阻塞模式
     */
    public void putInt(@NonNull String key, int value, boolean commit) {
        if (commit)
            preferences.edit().putInt(key, value).commit();
        else
            preferences.edit().putInt(key, value).apply();
    }

    /**
     * 取【int】数据缓存
     *
     * @param key 键
     */
    public int getInt(@NonNull String key){
        // -1 can also be a stored value. Use contains() to tell it apart from a missing key.
        return getInt(key, -1);
    }

    /**
     * 取【int】数据缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */
    public int getInt(@NonNull String key, @SuppressWarnings("SameParameterValue") int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 放【long】缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putLong(@NonNull String key, long value){
        putLong(key, value, false);
    }

    /**
     * 放【long】缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 阻塞式
     */
    public void putLong(@NonNull String key, long value, boolean commit) {
        if (commit)
            preferences.edit().putLong(key, value).commit();
        else
            preferences.edit().putLong(key, value).apply();
    }

    /**
     * 取【long】缓存
     *
     * @param key 键
     */
    public long getLong(@NonNull String key){
        // As with getInt, a stored -1 looks the same as a missing key.
        return getLong(key, -1);
    }

    /**
     * 取【long】缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */
    public long getLong(@NonNull String key, @SuppressWarnings("SameParameterValue") long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 放【float】缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putFloat(@NonNull String key, float value){
        putFloat(key, value, false);
    }

    /**
     * 放【float】缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 阻塞式
     */
    public void putFloat(@NonNull String key, float value, boolean commit) {
        if (commit)
            preferences.edit().putFloat(key, value).commit();
        else
            preferences.edit().putFloat(key, value).apply();
    }

    /**
     * 取【float】缓存
     *
     * @param key 键
     */
    public float getFloat(@NonNull String key){
        // As with getInt, a stored -1 looks the same as a missing key.
        return getFloat(key, -1);
    }

    /**
     * 取【float】缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */
    public float getFloat(@NonNull String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * 放【boolean】缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putBoolean(@NonNull String key, boolean value){
        putBoolean(key, value, false);
    }

    /**
     * 放【boolean】缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 阻塞式
     */
    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        if (commit)
            preferences.edit().putBoolean(key, value).commit();
        else
            preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 取【boolean】缓存
     *
     * @param key 键
     */
    public boolean getBoolean(@NonNull String key){
        return getBoolean(key, false);
    }

    /**
     * 取【boolean】缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 放【StringSet】数据缓存
     *
     * @param key   键
     * @param value 值
     */
    public void putStringSet(@NonNull String key, Set<String> value){
        putStringSet(key, value, false);
    }

    /**
     * 放【StringSet】数据缓存
     *
     * @param key    键
     * @param value  值
     * @param commit true 是否阻塞模式
     */
    public void putStringSet(@NonNull String key, Set<String> value, boolean commit) {
        if (commit)
            preferences.edit().putStringSet(key, value).commit();
        else
            preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * 取【StringSet】数据缓存
     *
     * @param key 键
     */
    @SuppressWarnings("SameParameterValue")
    public Set<String> getStringSet(@NonNull String key){
        // The default is an immutable empty set, so adding to the result for a missing key throws.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 取【StringSet】数据缓存
     *
     * @param key          键
     * @param defaultValue 没有取到的返回值
     */

    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    /**
     * 判断字段是否存在
     */
    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }
    /**
     * 返回包含所有键值对的Map集合
     */
    public Map<String, ?> getAll() {
        // Holds only the entries of this instance's file.
        return preferences.getAll();
    }


    /**
     * 移除 SharedPreferences 属性.
     * @param key 键
     */
    public void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * 移除 SharedPreferences 属性
     * @param key 键
     * @param commit true 阻塞式
     */
    public void remove(@NonNull String key, boolean commit) {
        if (commit)
            preferences.edit().remove(key).commit();
        else
            preferences.edit().remove(key).apply();
    }

    /**
     * 清除 SharedPreferences 整个文件属性
     */
    public void clear() {
        clear(false);
    }

    /**
     * 清除 SharedPreferences 整个文件属性
     *
     * @param commit true 阻塞式
     */
    @SuppressWarnings({"unused"})
    public void clear(boolean commit) {
        // Removes every key in this file only. Files under other names keep their data.
        if (commit)
            preferences.edit().clear().commit();
        else
            preferences.edit().clear().apply();
    }
}
