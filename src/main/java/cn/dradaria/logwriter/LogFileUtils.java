/*
 * Static storage helpers. One estimates the free bytes on a volume, one resolves and caches a
 * per-key directory path (external files dir when mounted, otherwise the internal files dir), and
 * one maps a path to its root volume. LogPrinter combines getRootForPath with availableSpace to
 * check free space before each write.
 */
package cn.dradaria.logwriter;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class LogFileUtils {
    public static final String TAG = "NeoFileUtils";
    /**
     * Filled on the first successful lookup for a key, so later calls skip the storage checks.
     */
    private static HashMap<String, String> pathCache = new HashMap<String, String>();

    public static long availableSpace(File root) {
        StatFs stat = new StatFs(root.getPath());
        // leave a margin of 4 blocks
        long availableBlocks = stat.getAvailableBlocksLong() - 4;
        // For example, 4096-byte blocks with 1000 available give (1000 - 4) * 4096 = 4,079,616
        // bytes.
        return stat.getBlockSizeLong() * availableBlocks;
    }

    public static String getFilePath(Context context, String key) {
        String path = pathCache.get(key);
        File path1 = null;
        // Empty covers both a cache miss, which is null, and a cached empty path.
        if (TextUtils.isEmpty(path)) {
            try {
                if (isExternalStorageMounted()) {
                    // getExternalFilesDir can return null; path1 then stays null and the internal
                    // fallback below runs.
                    path1 = context.getExternalFilesDir(key);
                    if (path1 != null) {
                        path = path1.getAbsolutePath();
                    }
                }
                if (null == path1) {
                    path1 = new File(context.getFilesDir(), key);
                    path = path1.getAbsolutePath();
                }
                // If an exception is thrown earlier, nothing is cached and null is returned, so
                // the next call tries again.
                pathCache.put(key, path);
            } catch (Exception e) {
                Logger.warn("FileUtils", "getFilePath failed: " + e.toString());
            }
        }
        return path;
    }

    public static File getRootForPath(String pathFile) {
        File pathRoot = null;
        File storageRoot = Environment.getDataDirectory();
        File externalRoot = Environment.getExternalStorageDirectory();
        String storagePath = storageRoot.getPath();
        String externalPath = externalRoot.getPath();
        // The data directory is checked first, and paths under neither root fall back to the data
        // directory.
        if (pathFile.startsWith(storagePath)) {
            pathRoot = storageRoot;
        } else if (pathFile.startsWith(externalPath)) {
            pathRoot = externalRoot;
        } else {
            pathRoot = Environment.getDataDirectory();
        }
        return pathRoot;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
