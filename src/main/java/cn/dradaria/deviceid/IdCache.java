/*
 * Reads and writes string values for parallel key/value arrays of equal length in two kinds of
 * store: properties files in the app's private files directory and SharedPreferences. Slot i of
 * the values array always belongs to slot i of the keys array. readCursor fills the same kind of
 * array from a single cursor row, and syncValues combines the load and save methods to move values
 * from one store into another. acquireFileLock and releaseFileLock give an exclusive lock through
 * a separate lock file. The three settings fields are changed through setters and affect every
 * later call. Most failures are swallowed, leaving the affected slots unchanged.
 */
package cn.dradaria.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.Properties;

// 设备 ID 存储实现
public class IdCache {
    /**
     * Keeps the stream open alongside its lock, since closing the stream's channel also drops the
     * lock; releaseFileLock frees both.
     */
    private static class LockHandle {
        FileOutputStream stream;
        FileLock lock;
    }

    // 日志 TAG
    private static final String TAG = "IdCache";

    // 提交操作是否使用同步模式 (used in SharedPreferences)
    private boolean commitSync = true;
    // 是否使用跨进程共享存储模式
    private boolean multiProcess = false;
    // 获取文件锁的超时时间(ms)
    private long lockTimeout = 5 * 1000;

    /**
     * Close errors are dropped so that cleanup in a finally block never replaces the real outcome.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try { closeable.close(); } catch (Exception e) { /* NOP */ }
        }
    }

    // 设置是否使用跨进程共享存储模式
    void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    // 从 Cursor 中读取数据，Cursor 中最多有一行数据
    boolean readCursor(Cursor cursor, String[] keys, String[] values, boolean needClose) {
        // Only the first row is read. hasValue becomes true whenever a row exists, even if no key
        // matched a column, and slots for unmatched or empty keys keep their previous contents.
        boolean hasValue = false;
        if (cursor != null && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            try {
                if (cursor.moveToNext()) {
                    hasValue = true;
                    try {
                        for (int i = 0; i < keys.length; i++) {
                            if (!TextUtils.isEmpty(keys[i])) {
                                int colIdx = cursor.getColumnIndex(keys[i]);
                                if (colIdx >= 0) {
                                    try {
                                        values[i] = cursor.getString(colIdx);
                                    } catch (Exception e) { /* NOP */
                                    }
                                }
                            }
                        }
                    } catch (Exception ee) { /* NOP */ }
                }
            } catch (Exception e) { /* NOP */ }
        }
        // Closing happens even when the argument checks failed, so passing needClose hands
        // ownership of the cursor to this method.
        if (needClose && cursor != null) {
            cursor.close();
        }
        return hasValue;
    }
    
    // 从属性文本文件中读取数据 (obtain "key-value" array from properties file)
    void loadProperties(Context context, String uri, String[] keys, String[] values) {
        if (context != null && !TextUtils.isEmpty(uri) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            FileInputStream fis = null;
            try {
                // The uri is used as a file name in the app's files directory; a missing file
                // throws, and the catch below leaves every slot untouched.
                fis = context.openFileInput(uri);
                Properties props = new Properties();
                props.load(fis);
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            // getProperty returns null for an absent key, so any earlier value in
                            // that slot is overwritten with null.
                            values[i] = props.getProperty(keys[i]);
                        } catch (Exception e) { /* NOP */
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                closeQuietly(fis);
            }
        }
    }
    // 从偏好参数中读取数据 (obtain "key-value" array from preferences)
    void loadPreferences(Context context, String uri, String[] keys, String[] values) {
        if (context != null && !TextUtils.isEmpty(uri) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            // The mode must match the one used in savePreferences; MODE_MULTI_PROCESS makes
            // Android recheck the file on disk for changes made by other processes.
            SharedPreferences sp = context.getSharedPreferences(uri, multiProcess
                    ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            // getString throws ClassCastException when the stored value is not a
                            // string; it is caught, and the slot keeps its previous value.
                            values[i] = sp.getString(keys[i], null);
                        } catch (Exception e) { /* NOP */
                        }
                    }
                }
            }
        }
    }

    // 读取第一处存储 (uriProps) 的各键值，把其中非空的值写入第二处存储 (uriPrefs)；
    // clearProps / clearPrefs 为 true 时对应存储为属性文件，否则为偏好参数；
    // changeFirst 为 true 时清除第一处存储中的这些键。返回最后一个非空值
    String syncValues(Context context, String uriProps, String[] keysProps, boolean clearProps,
            String uriPrefs, String[] keysPrefs, boolean clearPrefs, boolean changeFirst) {
        String foundId = null;
        if (context != null && !TextUtils.isEmpty(uriProps) && keysProps != null && keysProps.length > 0
                && !TextUtils.isEmpty(uriPrefs) && keysPrefs != null && keysProps.length == keysPrefs.length) {
            // Both arrays start as all nulls, so a store that can't be read contributes nothing.
            String[] valuesProps = new String[keysProps.length];
            String[] valuesPrefs = new String[keysProps.length];
            if (clearProps) {
                loadProperties(context, uriProps, keysProps, valuesProps);
            } else {
                loadPreferences(context, uriProps, keysProps, valuesProps);
            }
            if (clearPrefs) {
                loadProperties(context, uriPrefs, keysPrefs, valuesPrefs);
            } else {
                loadPreferences(context, uriPrefs, keysPrefs, valuesPrefs);
            }
            // copy non-empty values to the second store and clear them in the first
            for (int i = 0; i < keysProps.length; i++) {
                // Example: keys {a,b}, the first store has a="x" and no b. valuesPrefs[0] becomes
                // "x", valuesPrefs[1] keeps the second store's value, and foundId is "x".
                if (!TextUtils.isEmpty(valuesProps[i])) {
                    foundId = valuesProps[i];
                    valuesPrefs[i] = foundId;
                }
                // Every slot is nulled, not only the copied ones, so a changeFirst write removes
                // all of these keys from the first store.
                valuesProps[i] = null;
            }
            // The second store is written before the first is cleared, so an interruption in
            // between leaves the value in both stores rather than in neither.
            if (clearPrefs) {
                saveProperties(context, uriPrefs, keysPrefs, valuesPrefs);
            } else {
                savePreferences(context, uriPrefs, keysPrefs, valuesPrefs);
            }
            if (changeFirst) {
                if (clearProps) {
                    saveProperties(context, uriProps, keysProps, valuesProps);
                } else {
                    savePreferences(context, uriProps, keysProps, valuesProps);
                }
            }
        }
        return foundId;
    }

    Object acquireFileLock(Context context, String uri) {
        Object lockHandle = null;
        if (context != null && !TextUtils.isEmpty(uri)) {
            // Each failed attempt sleeps 20 ms. With the default 5000 ms this gives 250 attempts
            // and 249 sleeps, about 5 s; a timeout under 20 ms gives 0 tries.
            long timeout = lockTimeout;
            long tries = timeout / 20;
            // at least one attempt is made, even for a very short timeout
            int i = 0;
            do {
                LockHandle lh = new LockHandle();
                try {
                    // The lock lives in its own file ".lock_" + uri, kept apart from the data
                    // file, and FileOutputStream creates it if it is absent.
                    lh.stream = new FileOutputStream(new File(context.getFilesDir(), ".lock_" + uri));
                    // tryLock returns null at once if another process holds the lock. Within the
                    // same JVM it throws OverlappingFileLockException, which the catch below logs,
                    // so this process can't take the lock twice.
                    lh.lock = lh.stream.getChannel().tryLock();
                    if (lh.lock != null && lh.lock.isValid()) {
                        // File lock taken
                        lockHandle = lh;
                        break;
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Failed to obtain file lock " + e);
                }
                // File lock failed
                releaseFileLock(lh);
                // No sleep after the final attempt.
                if (i < tries-1) {
                    try { Thread.sleep(20); } catch (Exception ee) { /* NOP */ }
                }
                i++;
            } while (i < tries);
            if (lockHandle == null) {
                Log.i(TAG, "Can't obtain file lock, timeout !");
            }
        }
        // Returns an opaque LockHandle, or null on timeout; the caller must pass a non-null handle
        // to releaseFileLock.
        return lockHandle;
    }

    void releaseFileLock(Object lock) {
        // Any other argument, including null, is ignored, so the result of a failed acquire can be
        // passed in.
        if (lock instanceof LockHandle) {
            LockHandle lockHandle = (LockHandle)lock;
            try { if (lockHandle.lock != null) { lockHandle.lock.release(); } }
            catch (Exception e) { /* NOP */ }
            closeQuietly(lockHandle.stream);
        }
    }

    // 各部分键值保存到属性文本文件当中
    void saveProperties(Context context, String uri, String[] keys, String[] values) {
        if (context != null && !TextUtils.isEmpty(uri)
                && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            Properties props = new Properties();
            FileInputStream fis = null;
            try {
                // Existing contents are loaded first so that keys outside the array survive the
                // rewrite; a missing or unreadable file starts as empty.
                fis = context.openFileInput(uri);
                props.load(fis);
            } catch (Exception e) {
            } finally {
                closeQuietly(fis);
            }
            for (int i = 0; i < keys.length; i++) {
                if (!TextUtils.isEmpty(keys[i])) {
                    try {
                        String sv = values[i];
                        if (sv != null) {
                            props.setProperty(keys[i], sv);
                        } else {
                            // A null value deletes the key instead of storing anything.
                            props.remove(keys[i]);
                        }
                    } catch (Exception e) { /* NOP */ }
                }
            }
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces the whole file with the merged properties.
                fos = context.openFileOutput(uri, Context.MODE_PRIVATE);
                props.store(fos, null);
            } catch (Exception e) {
                Log.e(TAG, "Failed to save to file " + e);
            } finally {
                closeQuietly(fos);
            }
        }
    }

    // 各部分键值保存到偏好参数当中
    void savePreferences(Context context, String uri, String[] keys, String[] values) {
        if (context != null && !TextUtils.isEmpty(uri)
                && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            SharedPreferences sp = context.getSharedPreferences(uri, multiProcess
                    ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    for (int i = 0; i < keys.length; i++) {
                        if (!TextUtils.isEmpty(keys[i])) {
                            // Passing null to putString removes the key from SharedPreferences.
                            editor.putString(keys[i], values[i]);
                        }
                    }
                    // commit writes synchronously and reports success; apply queues the write and
                    // returns without a result.
                    if (commitSync) {
                        if (!editor.commit()) {
                            Log.e(TAG, "Failed to commit prefs");
                        }
                    } else {
                        editor.apply();
                    }
                }
            }
        }
    }

    // 设置获取文件锁的超时时间(ms)
    void setLockTimeout(long millis) {
        lockTimeout = millis;
    }

    // 设置提交操作是否使用同步模式 (used in SharedPreferences) 
    void setCommitSync(boolean sync) {
        commitSync = sync;
    }
}
