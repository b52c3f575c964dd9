package cn.dradaria.neopush.commons.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the device ids under their keys, in the app's shared preferences or in a properties file
 * of the same name, and reads them from a provider's cursor. A file lock (with a time limit)
 * keeps processes from refreshing the ids at the same time.
 */
class IdCache {
    private boolean multiProcess;
    private boolean useSyncCommit;
    private long timeoutMs = TimeUnit.SECONDS.toMillis(3);

    void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    void setUseSyncCommit(boolean useSyncCommit) {
        this.useSyncCommit = useSyncCommit;
    }

    void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    void loadFromSharedPreferences(Context context, String name, String[] keys, String[] values) {
        SharedPreferences sp = prefs(context, name);
        for (int i = 0; i < keys.length; i++) {
            values[i] = sp.getString(keys[i], null);
        }
    }

    void saveToSharedPreferences(Context context, String name, String[] keys, String[] values) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        if (useSyncCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private File file(Context context, String name) {
        return new File(context.getFilesDir(), name + ".properties");
    }

    void loadFromFile(Context context, String name, String[] keys, String[] values) {
        Properties props = new Properties();
        File f = file(context, name);
        if (f.exists()) {
            try (FileInputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < keys.length; i++) {
            values[i] = props.getProperty(keys[i]);
        }
    }

    void saveToFile(Context context, String name, String[] keys, String[] values) {
        Properties props = new Properties();
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) {
                props.setProperty(keys[i], values[i]);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file(context, name))) {
            props.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the first row; a missing column leaves its value null. */
    void readCursorRow(Cursor cursor, String[] keys, String[] values, boolean close) {
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < keys.length; i++) {
                    int column = cursor.getColumnIndex(keys[i]);
                    values[i] = column >= 0 ? cursor.getString(column) : null;
                }
            }
        } finally {
            if (close) {
                cursor.close();
            }
        }
    }

    /**
     * Tries for up to the time limit to lock "<name>.lock"; returns what releaseFileLock needs, or
     * null when the lock could not be had (the caller then goes on without it).
     */
    Object acquireFileLock(Context context, String name) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(new File(context.getFilesDir(),
                    (TextUtils.isEmpty(name) ? "device_ids" : name) + ".lock"), "rw");
            do {
                FileLock lock = raf.getChannel().tryLock();
                if (lock != null) {
                    return new Object[] {raf, lock};
                }
                Thread.sleep(50);
            } while (System.currentTimeMillis() < deadline);
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    void releaseFileLock(Object handle) {
        if (handle instanceof Object[]) {
            Object[] parts = (Object[]) handle;
            try {
                ((FileLock) parts[1]).release();
                ((RandomAccessFile) parts[0]).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
