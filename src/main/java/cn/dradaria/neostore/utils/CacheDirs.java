package cn.dradaria.neostore.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders the store keeps its files in, made on first use: a path under the app's external files
 * folder when there is one, else under its internal files folder.
 */
public class CacheDirs {

    public static File getDir(Context context, String id) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDir(Context context, String id) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
