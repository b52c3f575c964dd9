/*
 * Reads and writes string values by key in either a SharedPreferences file or a Properties file in
 * the app's private files directory, reads the first row of a cursor in the same keyed form, and
 * guards access across processes with a lock file. Each read fills the caller's output array slot
 * by slot with the key array and leaves a slot untouched when its key is missing or a step fails;
 * each write needs key and value arrays of equal length. syncIds combines these to move values
 * from one store into another. multiProcess, autoCommit and lockTimeoutMs are read on each call.
 */
package com.peldetra.region.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.peldetra.region.utils.RegionLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.Properties;

public class IdCacheStore {

    private static final String TAG = "IdCache";
    /**
     * True makes saveToPrefs commit synchronously and log a failed commit; false uses apply.
     */
    private boolean autoCommit = true;
    /**
     * Total wait for acquireFileLock, spent in 20 ms steps.
     */
    private long lockTimeoutMs = 5000;
    private boolean multiProcess = false;

    private void closeQuietly(Closeable it) {
        if (it != null) {
            try {
                it.close();
            } catch (Exception e) {
            }
        }
    }

    void setMultiProcess(boolean enable) {
        multiProcess = enable;
    }

    /**
     * Reads only the first row: moveToNext from the starting position lands on row zero. Returns
     * whether that row existed; columns the cursor lacks leave their slots as they were.
     * moveToFirst true closes the cursor in every case, even when the arguments are rejected.
     */
    boolean readCursor(Cursor cursor, String[] keys, String[] out, boolean moveToFirst) {
        boolean isValid = false;
        if (cursor != null && keys != null && keys.length > 0 && out != null && keys.length == out.length) {
            try {
                isValid = cursor.moveToNext();
            } catch (Exception e) {
            }
            if (isValid) {
                try {
                    for (int i = 0; i < keys.length; i++) {
                        if (!TextUtils.isEmpty(keys[i])) {
                            int idx = cursor.getColumnIndex(keys[i]);
                            if (idx >= 0) {
                                try {
                                    out[i] = cursor.getString(idx);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }
        if (moveToFirst && cursor != null) {
            cursor.close();
        }
        return isValid;
    }

    /**
     * A missing or unreadable file is swallowed and leaves out unchanged.
     */
    void loadFromFile(Context ctx, String file, String[] keys, String[] out) {
        if (ctx != null && !TextUtils.isEmpty(file) && keys != null && keys.length > 0 && out != null && keys.length == out.length) {
            FileInputStream fis = null;
            try {
                fis = ctx.openFileInput(file);
                Properties prop = new Properties();
                prop.load(fis);
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            out[i] = prop.getProperty(keys[i]);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e2) {
            } finally {
                closeQuietly(fis);
            }
        }
    }

    void loadFromPrefs(Context ctx, String key, String[] keys, String[] out) {
        if (ctx != null && !TextUtils.isEmpty(key) && keys != null && keys.length > 0 && out != null && keys.length == out.length) {
            // MODE_MULTI_PROCESS makes Android recheck the file on disk for changes even when the
            // preferences are already loaded.
            SharedPreferences sp = ctx.getSharedPreferences(key, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            out[i] = sp.getString(keys[i], null);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * key names the source store (a file when isFile) and cache the target (a file when
     * cacheIsFile); keys[i] maps to caches[i]. Each non-empty source value overwrites its cache
     * slot, the whole cache set is rewritten, and with tryStore the source entries are cleared.
     * Example: source k="X", cache c="Y" leaves c="X" and returns "X"; an empty source returns
     * null and rewrites the cache with what it read.
     */
    String syncIds(Context ctx, String key, String[] keys, boolean isFile, String cache, String[] caches, boolean cacheIsFile, boolean tryStore) {
        String found = null;

        if (ctx != null) {
            if (!TextUtils.isEmpty(key)) {
                if (keys != null && keys.length > 0 && !TextUtils.isEmpty(cache) && caches != null) {
                    if (keys.length == caches.length) {
                        String[] ids = new String[keys.length];
                        String[] cachedIds = new String[keys.length];

                        if (isFile) {
                            loadFromFile(ctx, key, keys, ids);
                        } else {
                            loadFromPrefs(ctx, key, keys, ids);
                        }

                        if (cacheIsFile) {
                            loadFromFile(ctx, cache, caches, cachedIds);
                        } else {
                            loadFromPrefs(ctx, cache, caches, cachedIds);
                        }

                        for (int i = 0; i < ids.length; i++) {
                            if (!TextUtils.isEmpty(ids[i])) {
                                // With several keys, the last non-empty value is returned.
                                found = ids[i];
                                cachedIds[i] = found;
                            }

                            // Nulled so the later write back to the source removes these entries.
                            ids[i] = null;
                        }

                        if (cacheIsFile) {
                            saveToFile(ctx, cache, caches, cachedIds);
                        } else {
                            saveToPrefs(ctx, cache, caches, cachedIds);
                        }

                        if (tryStore) {
                            if (isFile) {
                                saveToFile(ctx, key, keys, ids);
                            } else {
                                saveToPrefs(ctx, key, keys, ids);
                            }
                        }
                    }
                }
            }
        }

        return found;
    }

    /**
     * Calls tryLock on a ".lock_" file named after key up to lockTimeoutMs/20 times, sleeping 20
     * ms between tries, so the default 5000 gives 250 tries over about five seconds; a timeout
     * below 40 still gets one try because of the do-while. Returns a holder for releaseFileLock,
     * or null on bad arguments or timeout.
     */
    Object acquireFileLock(Context ctx, String key) {
        LockHolder holder;
        if (ctx == null || TextUtils.isEmpty(key)) {
            holder = null;
        } else {
            long timeoutMs = this.lockTimeoutMs / 20;
            int attempt = 0;
            do {
                holder = new LockHolder();
                try {
                    holder.stream = new FileOutputStream(new File(ctx.getFilesDir(), ".lock_" + key));
                    // tryLock returns null when another process holds the lock and throws when
                    // this JVM already holds it; both lead to another try.
                    holder.lock = holder.stream.getChannel().tryLock();
                    if (holder.lock != null) {
                        if (holder.lock.isValid()) {
                            return holder;
                        }
                    }
                } catch (Exception e) {
                    RegionLogger.info(TAG, "Failed to obtain file lock " + e);
                }
                // Each failed try releases and closes its stream so file handles do not pile up
                // across retries.
                releaseFileLock(holder);
                // No sleep after the last try.
                if (attempt < timeoutMs - 1) {
                    try {
                        Thread.sleep(20);
                    } catch (Exception e2) {

                    }
                }

                attempt++;
            } while (attempt < timeoutMs);
            RegionLogger.info(TAG, "Can't obtain file lock, timeout !");
            holder = null;
        }
        return holder;
    }

    /**
     * null or any object that is not a LockHolder is ignored.
     */
    void releaseFileLock(Object obj) {
        if (obj instanceof LockHolder) {
            LockHolder h = (LockHolder) obj;
            if (h.lock != null) {
                try {
                    h.lock.release();
                } catch (Exception e) {
                }
            }
            closeQuietly(h.stream);
        }
    }

    /**
     * Read-modify-write: existing properties are loaded first so keys outside this call survive,
     * and a null value removes its key. A failed load, such as no file yet, starts from an empty
     * set.
     */
    void saveToFile(Context ctx, String key, String[] keys, String[] vals) {
        if (ctx != null && !TextUtils.isEmpty(key) && keys != null && keys.length > 0 && vals != null && keys.length == vals.length) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            Properties props = new Properties();
            try {
                fis = ctx.openFileInput(key);
                props.load(fis);
            } catch (Exception e) {
            } finally {
                closeQuietly(fis);
            }

            for (int i = 0
                    ; i < keys.length; i++) {
                if (!TextUtils.isEmpty(keys[i])) {
                    try {
                        if (vals[i] != null) {
                            props.setProperty(keys[i], vals[i]);
                        } else {
                            props.remove(keys[i]);
                        }
                    } catch (Exception e3) {

                    }
                }
            }
            try {
                // Mode 0 is Context.MODE_PRIVATE, and the file is rewritten whole.
                fos = ctx.openFileOutput(key, 0);
                props.store(fos, null);
            } catch (Exception e4) {
                RegionLogger.error(TAG, "Failed to save to file " + e4);
            } finally {
                closeQuietly(fos);
            }
        }
    }

    /**
     * A null value still goes through putString, which SharedPreferences treats as removing the
     * key.
     */
    void saveToPrefs(Context ctx, String key, String[] keys, String[] vals) {
        if (ctx != null && !TextUtils.isEmpty(key) && keys != null && keys.length > 0 && vals != null && keys.length == vals.length) {
            SharedPreferences sp = ctx.getSharedPreferences(key, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    int i = 0;
                    while (i < keys.length) {
                        if (!TextUtils.isEmpty(keys[i])) {
                            editor.putString(keys[i], vals[i]);
                        }
                        i++;
                    }
                    if (autoCommit) {
                        if (!editor.commit()) {
                            RegionLogger.error(TAG, "Failed to commit prefs");
                        }
                    } else {
                        editor.apply();
                    }
                }
            }
        }
    }

    void setLockTimeout(long ms) {
        lockTimeoutMs = ms;
    }

    void setAutoCommit(boolean enable) {
        autoCommit = enable;
    }

    /**
     * Pairs the lock with its stream so releaseFileLock can free both.
     */
    private static class LockHolder {

        FileLock lock;
        FileOutputStream stream;
    }
}
