package cn.dradaria.device.bluetooth.jacket6.service;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import cn.dradaria.baseres.utils.NeoLog;

/**
 * Keeps one serializable object per name in the app's files folder (the OTA settings).
 */
public final class StorageUtils {
    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    public static void saveObject(Context context, String name, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(value);
        } catch (Exception e) {
            NeoLog.error(TAG, "saveObject " + name + " failed: " + e);
        }
    }

    /** Null when nothing is stored under the name or it can't be read. */
    public static Object readObject(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            NeoLog.error(TAG, "readObject " + name + " failed: " + e);
            return null;
        }
    }
}
