/*
 * File-system helpers for stream copying, recursive delete and size, free space and storage-root
 * lookup, whole-file reads and writes, and a per-id cache-directory path map. copyFile opens the
 * source and hands the stream to writeStreamToFile, and getDirectorySizeFormatted wraps
 * getDirectorySize. Checked I/O exceptions never leave these methods; they become false, empty or
 * partial results, or printed stack traces.
 */
package cn.dradaria.neostore.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FileUtils2 {

    public static boolean copyFile(File src, File dst) {
        // Any IOException, including a missing source at open or a failed close, turns into false;
        // the input is closed whether or not the copy succeeded.
        boolean ret = true;
        try {
            InputStream is = new FileInputStream(src);
            try {
                ret = writeStreamToFile(is, dst);
            } finally {
                is.close();
            }
        } catch (IOException exp) {
            ret = false;
        }
        return ret;
    }

    /**
     * Writes the given InputStream out to a file.
     * 
     * @param in the input stream
     * @param file the file where the input stream to be written.
     * @return true if the stream was written.
     */
    public static boolean writeStreamToFile(InputStream in, File file) {
        try {
            // An existing target is deleted first so it is rewritten from scratch. Bytes are
            // copied in 4096-byte chunks until read returns -1; a read of 0 just loops again.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Flushes, then syncs to the device before close; a failed sync is ignored and
                // does not change the result.
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes every file under dir, descending into subdirectories, but deletes no directory, so
     * the emptied tree, dir included, remains.
     */
    public static void deleteRecursively(String dir) {
        File directory = new File(dir);
        if (directory.exists() && directory.isDirectory()) {
            File[] subFiles = directory.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                File file = subFiles[i];
                if (file.isFile())
                    file.delete();
                else {
                    deleteRecursively(file.getAbsolutePath());
                }
            }
        }
    }

    public static long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());

        // Four blocks are held back: 1000 free blocks of 4096 bytes give 996 * 4096 = 4,079,616,
        // and fewer than four free blocks give a negative value.
        long reservedBlocks = 4; // 预留 4 个块
        long blockSize;
        reservedBlocks = stat.getAvailableBlocksLong() - reservedBlocks;
        blockSize = stat.getBlockSizeLong();
        return reservedBlocks * blockSize;

    }

    public static String getDirectorySizeFormatted(String dir) {
        return CommonUtils3.formatSizeShort(getDirectorySize(dir));
    }

    public static long getDirectorySize(String dirName) {
        long dirSize = 0;
        try {
            File file = new File(dirName);
            // A missing path or a plain file counts as 0. Files add their length and
            // subdirectories recurse; an exception stops that directory's walk and returns what it
            // had summed.
            if (!file.exists() || !file.isDirectory()) {
                return 0;
            }
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    dirSize += f.length();
                } else {
                    dirSize += getDirectorySize(f.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    private static HashMap<String, String> cachePathMap = new HashMap<>();

    public static String getCacheDirPath(Context context, String id) {
        String cachePath = cachePathMap.get(id);
        // Only an empty or missing entry triggers a CacheDirs lookup. The put runs on every call,
        // storing the same value on a hit, and nothing in this class removes entries.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = CacheDirs.getCacheDir(context, id).getAbsolutePath();
        }
        cachePathMap.put(id, cachePath);
        return cachePath;
    }

    public static File getStorageRootFor(String filePath) {
        File dataDir = Environment.getDataDirectory();
        // Prefix test on the path string: the data directory is checked first, then external
        // storage, and any other path falls back to the data directory.
        if (filePath.startsWith(dataDir.getPath())) {
            return dataDir;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (filePath.startsWith(sdcardDir.getPath())) {
            return sdcardDir;
        }
        return Environment.getDataDirectory();
    }

    public static boolean isExternalStorageMounted() {
        boolean externalStorageAvailable = true;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; other states, such as read-only or removed media, return
        // false after a debug log.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            externalStorageAvailable = true;
        } else {
            NeoLog.debug("no external storage");
            externalStorageAvailable = false;
        }
        return externalStorageAvailable;
    }

    /**
     * 文件地址读取转化为String
     */
    public static String readFileToString(String filePath) {
        // Returns "" for a missing file or on error. The buffer is sized from available() and
        // filled by one read, and bytes decode with the platform default charset.
        String text = "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    text = new String(buffer);
                } finally {
                    fis.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void writeBytesToFile(byte[] bytes, String filePath) {
        try {
            File file = new File(filePath);
            // Writes only when the file does not yet exist, leaving an existing file unchanged. If
            // writing a newly created file fails, it is deleted and the rethrown exception is
            // printed by the outer handler.
            if (!file.exists()) {
                boolean mkFile = file.createNewFile();
                if (mkFile) {
                    try {
                        FileOutputStream fos = new FileOutputStream(filePath);
                        try {
                            fos.write(bytes);
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
