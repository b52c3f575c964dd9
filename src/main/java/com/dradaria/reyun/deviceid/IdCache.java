/*
 * Reads and writes parallel key and value string arrays against three stores: the next Cursor row,
 * a Properties file in the app's private files directory, and a named SharedPreferences file.
 * Readers fill values in place at the index of each key, skip empty keys and swallow failures, so
 * a slot keeps its prior value. acquireFileLock and releaseFileLock coordinate through a lock file
 * across processes. The setters tune shared state: multiProcess picks the preferences mode,
 * commitSync chooses commit or apply, and lockTimeoutMs bounds lock polling.
 */
package com.dradaria.reyun.deviceid;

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

public class IdCache {

    private static final String TAG = "IdCache";

    /**
     * When true, writeSharedPreferences blocks on commit and logs a failed result; when false it
     * queues apply and gets no result.
     */
    private boolean commitSync = true;
    /**
     * Selects MODE_MULTI_PROCESS over MODE_PRIVATE for both preference methods, so it must be set
     * before the reads or writes that need it.
     */
    private boolean multiProcess = false;
    /**
     * Lock wait budget in milliseconds, spent in 20 ms polling slots.
     */
    private long lockTimeoutMs = 5000;

    private void closeQuietly(Closeable object) {
        if (object != null) {
            try {
                object.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    void setMultiProcess(boolean v) {
        multiProcess = v;
    }

    /**
     * Returns whether a row was reached. Columns not found leave their slot unchanged. With
     * isAutoClose the cursor is closed even when the arguments are rejected, so a caller handing
     * it over never keeps it open.
     */
    boolean readCursorRow(Cursor cursor, String[] keys, String[] values, boolean isAutoClose) {
        boolean isSuccess = false;
        if (cursor != null && keys != null && keys.length > 0 && values != null
                && keys.length == values.length) {
            try {
                isSuccess = cursor.moveToNext();
            } catch (Exception e) {
                // ignore
            }
            if (isSuccess) {
                try {
                    for (int i = 0; i < keys.length; i++) {
                        if (!TextUtils.isEmpty(keys[i])) {
                            int columnIndex = cursor.getColumnIndex(keys[i]);
                            if (columnIndex >= 0) {
                                try {
                                    values[i] = cursor.getString(columnIndex);
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (isAutoClose && cursor != null) {
            cursor.close();
        }
        return isSuccess;
    }

    /**
     * A missing or unreadable file leaves every slot untouched; once loaded, a key absent from the
     * file sets its slot to null because getProperty returns null.
     */
    void readProperties(Context ctx, String fileName, String[] keys, String[] values) {
        if (ctx != null && !TextUtils.isEmpty(fileName) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            FileInputStream fis = null;
            try {
                fis = ctx.openFileInput(fileName);
                final Properties props = new Properties();
                props.load(fis);
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            values[i] = props.getProperty(keys[i]);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            } finally {
                closeQuietly(fis);
            }
        }
    }

    void readSharedPreferences(Context ctx, String fileName, String[] keys, String[] values) {
        if (ctx != null && !TextUtils.isEmpty(fileName) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            final SharedPreferences sp = ctx.getSharedPreferences(fileName,
                    multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (!TextUtils.isEmpty(keys[i])) {
                        try {
                            // A missing key writes null into the slot; a value stored as a
                            // non-string type throws ClassCastException, which is caught so that
                            // slot keeps its old value.
                            values[i] = sp.getString(keys[i], null);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns an opaque handle to pass to releaseFileLock, or null on timeout. With the default
     * 5000 ms, tryTimes is 250: up to 250 attempts with a 20 ms sleep between each pair, about
     * 4980 ms in all. tryLock returns null while another process holds the lock and throws if this
     * process already holds it; both count as a failed attempt.
     */
    Object acquireFileLock(Context ctx, String fileName) {
        if (ctx != null && !TextUtils.isEmpty(fileName)) {
            long tryTimes = lockTimeoutMs / 20;
            int i = 0;
            // at least one attempt is made, even for very short timeouts
            do {
                FileLockHandle holder = new FileLockHandle();
                try {
                    holder.out = new FileOutputStream(new File(ctx.getFilesDir(),
                            ".lock_" + fileName));
                    holder.lock = holder.out.getChannel().tryLock();
                    if (holder.lock != null && holder.lock.isValid()) {
                        return holder;
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Failed to obtain file lock " + e);
                }
                // Each failed attempt closes its stream before the next, so retries do not pile up
                // open descriptors.
                releaseFileLock(holder);
                if (i < tryTimes - 1) {
                    try {
                        Thread.sleep(20);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                i++;
            } while (i < tryTimes);
            Log.i(TAG, "Can't obtain file lock, timeout !");
        }
        return null;
    }

    /**
     * Acts only on a FileLockHandle, so null or any other object is ignored; the lock is released
     * before the stream owning its channel is closed.
     */
    void releaseFileLock(Object lock) {
        if (lock instanceof FileLockHandle) {
            FileLockHandle holder = (FileLockHandle) lock;
            if (holder.lock != null) {
                try {
                    holder.lock.release();
                } catch (Exception e) {
                    // ignore
                }
            }
            closeQuietly(holder.out);
        }
    }

    /**
     * Existing entries are loaded first so keys not passed in survive, a null value removes its
     * key, and openFileOutput in MODE_PRIVATE truncates before store writes the whole set. If the
     * load fails, the file is rewritten with only the given keys.
     */
    void writeProperties(Context ctx, String fileName, String[] keys, String[] values) {
        if (ctx != null && !TextUtils.isEmpty(fileName) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            final Properties props = new Properties();
            {
                FileInputStream fis = null;
                try {
                    fis = ctx.openFileInput(fileName);
                    props.load(fis);
                } catch (Exception e) {
                    // ignore
                } finally {
                    closeQuietly(fis);
                }
            }
            for (int i = 0; i < keys.length; i++) {
                if (!TextUtils.isEmpty(keys[i])) {
                    try {
                        String v = values[i];
                        if (v != null) {
                            props.setProperty(keys[i], v);
                        } else {
                            props.remove(keys[i]);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            {
                FileOutputStream fos = null;
                try {
                    fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
                    props.store(fos, null);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to save to file " + e);
                } finally {
                    closeQuietly(fos);
                }
            }
        }
    }

    void writeSharedPreferences(Context ctx, String fileName, String[] keys, String[] values) {
        if (ctx != null && !TextUtils.isEmpty(fileName) && keys != null && keys.length > 0
                && values != null && keys.length == values.length) {
            final SharedPreferences sp = ctx.getSharedPreferences(fileName,
                    multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (sp != null) {
                final SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    for (int i = 0; i < keys.length; i++) {
                        if (!TextUtils.isEmpty(keys[i])) {
                            // A null value makes putString act as remove for that key.
                            editor.putString(keys[i], values[i]);
                        }
                    }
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

    void setLockTimeout(long t) {
        lockTimeoutMs = t;
    }

    void setCommitSync(boolean isSync) {
        commitSync = isSync;
    }

    private static class FileLockHandle {

        FileLock lock;

        FileOutputStream out;
    }
}
