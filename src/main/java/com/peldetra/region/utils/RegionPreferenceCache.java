/*
 * Caches RegionData objects as Gson JSON in SharedPreferences, with one cache object and one
 * preferences file for each environment string, holding one global entry plus optional per-account
 * entries. getInstance hands out the shared object for an environment. Every read, write and clear
 * then goes through getPrefs, which opens the file lazily on first use with double-checked locking
 * on the volatile prefs field. Once that field is set, the context passed to later calls is
 * ignored. The RegionData, string and key methods catch their own exceptions, log them, and return
 * null, the default or nothing; init is the call that lets initialization errors reach the caller.
 */
package com.peldetra.region.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peldetra.region.model.RegionData;

import java.util.concurrent.ConcurrentHashMap;

public class RegionPreferenceCache {
    private static final String TAG = "PreferenceUtils";
    private static final String PREFS_NAME = "region_sdk_prefs";
    private static final String KEY_REGION_DATA = "cached_region_data";
    private static final String KEY_REGION_DATA_FORMAT = "cached_region_data_%s";
    /**
     * Holds one cache per environment name; this class never removes entries, so each environment
     * keeps its object for the life of the process.
     */
    private static final ConcurrentHashMap<String, RegionPreferenceCache> INSTANCES = new ConcurrentHashMap<>();

    private final String environment;
    private final String prefsName;

    /**
     * Declared volatile so that a thread seeing it non-null also sees the reference published by
     * the initializing thread; it is the fast-path check in initPrefs and the whole of
     * isInitialized.
     */
    private volatile SharedPreferences prefs;
    private Context appContext;
    private final Gson gson = new Gson();

    /**
     * The file name is derived from the environment, so environment "staging" opens
     * region_sdk_prefs_staging and environments never share stored data.
     */
    private RegionPreferenceCache(String environment) {
        this.environment = environment;
        this.prefsName = PREFS_NAME + "_" + environment;
    }
    /**
     * The outer null check avoids locking once prefs is set, and the second check inside
     * synchronized stops two threads that both saw null from opening the file twice. A null
     * context falls back to appContext. When neither is available an IllegalStateException is
     * thrown, and any failure while opening is rethrown as a RuntimeException with prefs left
     * null, so a later call can try again.
     */
    private void initPrefs(Context context) {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    if (context == null) {
                        context = appContext;
                    }
                    if (context == null) {
                        throw new IllegalStateException("PreferenceUtils not initialized and no context provided for env: " + environment);
                    }
                    try {
                        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        appContext = context.getApplicationContext();
                        RegionLogger.info(TAG, "SharedPreferences initialized successfully for env: " + environment);
                    } catch (SecurityException e) {
                        RegionLogger.error(TAG, "Permission denied when initializing SharedPreferences for env: " + environment, e);
                        throw new RuntimeException("SharedPreferences initialization failed due to permission issue for env: " + environment, e);
                    } catch (Exception e) {
                        RegionLogger.error(TAG, "Unexpected error during SharedPreferences initialization for env: " + environment, e);
                        throw new RuntimeException("SharedPreferences initialization failed for env: " + environment, e);
                    }
                }
            }
        }
    }

    /**
     * Builds the per-account key: account "acc1" becomes cached_region_data_acc1, and a null
     * account is formatted as the text null, giving cached_region_data_null.
     */
    private String accountKey(String account) {
        return String.format(KEY_REGION_DATA_FORMAT, account);
    }

    /**
     * Get-or-create without a lock: two threads may both build an instance, but putIfAbsent keeps
     * only the first one stored and the other thread switches to it, so every caller for an
     * environment gets the same object.
     */
    public static RegionPreferenceCache getInstance(String environment) {
        RegionPreferenceCache instance = INSTANCES.get(environment);
        if (instance == null) {
            instance = new RegionPreferenceCache(environment);
            RegionPreferenceCache existing = INSTANCES.putIfAbsent(environment, instance);
            if (existing != null) {
                instance = existing;
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        initPrefs(context);
        return prefs;
    }

    /**
     * Writes the global entry under cached_region_data, replacing any earlier value; it is
     * independent of the per-account entries.
     */
    public void cacheRegionData(RegionData regionData, Context context) {
        try {
            String json = gson.toJson(regionData);
            saveString(KEY_REGION_DATA, json, context);
            RegionLogger.info(TAG, "RegionData cached successfully for env " + environment + ": " + regionData);
        } catch (JsonSyntaxException e) {
            RegionLogger.error(TAG, "Failed to serialize RegionData for env " + environment + ": " + regionData, e);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Unexpected error while caching RegionData for env " + environment, e);
        }
    }

    public void cacheRegionDataForAccount(String account, RegionData regionData, Context context) {
        try {
            String json = gson.toJson(regionData);
            saveString(accountKey(account), json, context);
            RegionLogger.info(TAG, "RegionData cached for account " + account + " in env " + environment + ": " + regionData);
        } catch (JsonSyntaxException e) {
            RegionLogger.error(TAG, "Failed to serialize RegionData for account " + account + " in env " + environment + ": " + regionData, e);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Unexpected error while caching RegionData for account " + account + " in env " + environment, e);
        }
    }

    /**
     * Clears the whole file for this environment, removing the global entry and every per-account
     * entry together.
     */
    public void clearAll(Context context) {
        try {
            getPrefs(context).edit().clear().apply();
            RegionLogger.info(TAG, "Cleared all SharedPreferences data for env: " + environment);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to clear all data for env: " + environment, e);
        }
    }

    public void clearRegionData(Context context) {
        try {
            removeKey(KEY_REGION_DATA, context);
            RegionLogger.info(TAG, "Cached RegionData cleared for env " + environment);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to clear cached RegionData for env " + environment, e);
        }
    }

    public void clearRegionDataForAccount(String account, Context context) {
        try {
            removeKey(accountKey(account), context);
            RegionLogger.info(TAG, "Cached RegionData cleared for account " + account + " in env " + environment);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to clear cached RegionData for account " + account + " in env " + environment, e);
        }
    }

    /**
     * An absent entry reads as the empty-string default and is reported as null, and so are
     * malformed JSON and any other failure, so a null result does not tell the caller which case
     * happened.
     */
    public RegionData getRegionData(Context context) {
        try {
            String json = getString2(KEY_REGION_DATA, "", context);
            if (json.isEmpty()) {
                RegionLogger.info(TAG, "No cached RegionData found for env " + environment);
                return null;
            }
            RegionData regionData = gson.fromJson(json, RegionData.class);
            RegionLogger.info(TAG, "Retrieved cached RegionData for env " + environment + ": " + regionData);
            return regionData;
        } catch (JsonSyntaxException e) {
            RegionLogger.error(TAG, "Failed to deserialize cached RegionData for env " + environment, e);
            return null;
        } catch (Exception e) {
            RegionLogger.error(TAG, "Unexpected error while retrieving cached RegionData for env " + environment, e);
            return null;
        }
    }

    public RegionData getRegionDataForAccount(String account, Context context) {
        try {
            String json = getString2(accountKey(account), "", context);
            if (json.isEmpty()) {
                RegionLogger.info(TAG, "No cached RegionData found for account " + account + " in env " + environment);
                return null;
            }
            RegionData regionData = gson.fromJson(json, RegionData.class);
            RegionLogger.info(TAG, "Retrieved cached RegionData for account " + account + " in env " + environment + ": " + regionData);
            return regionData;
        } catch (JsonSyntaxException e) {
            RegionLogger.error(TAG, "Failed to deserialize cached RegionData for account " + account + " in env " + environment, e);
            return null;
        } catch (Exception e) {
            RegionLogger.error(TAG, "Unexpected error while retrieving cached RegionData for account " + account + " in env " + environment, e);
            return null;
        }
    }

    /**
     * Any exception, including one thrown by initialization inside getPrefs, is logged and turned
     * into defaultValue.
     */
    public String getString2(String key, String defaultValue, Context context) {
        try {
            String value = getPrefs(context).getString(key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to get string for key: " + key + " in env: " + environment, e);
            return defaultValue;
        }
    }

    /**
     * Opens the preferences eagerly and, unlike the data methods, catches nothing, so a null
     * context with no earlier initialization throws IllegalStateException here.
     */
    public void init(Context context) {
        initPrefs(context);
    }

    public boolean isInitialized() {
        return prefs != null;
    }

    public void removeKey(String key, Context context) {
        try {
            getPrefs(context).edit().remove(key).apply();
            RegionLogger.info(TAG, "Removed key: " + key + " in env: " + environment);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to remove key: " + key + " in env: " + environment, e);
        }
    }

    /**
     * apply() makes the value visible to later reads at once, while the disk write happens in the
     * background.
     */
    public void saveString(String key, String value, Context context) {
        try {
            getPrefs(context).edit().putString(key, value).apply();
            RegionLogger.info(TAG, "Saved string for key: " + key + " in env: " + environment);
        } catch (Exception e) {
            RegionLogger.error(TAG, "Failed to save string for key: " + key + ", value: " + value + " in env: " + environment, e);
        }
    }
}
