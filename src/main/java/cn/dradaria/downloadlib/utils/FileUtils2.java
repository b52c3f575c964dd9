/*
 * File helpers for the download code: copying, deleting and sizing files and directories,
 * preallocating files, checking free space, checking APK and ZIP archives, and reading or writing
 * small files. Most methods catch I/O errors and report failure through a return value (false,
 * null, an empty string, -1) or a log line instead of throwing. Storage paths for a directory name
 * are resolved once and then served from a static map.
 */
package cn.dradaria.downloadlib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import cn.dradaria.downloadlib.utils.thread.DownloadThreadPool;

public class FileUtils2 {
    public static final String TAG = "FileUtils";

    /**
     * Copies only the direct children of srcDir. A subdirectory fails in copyFile because a
     * directory can't be opened as an input stream, so it is skipped. destDir is not created here,
     * so it must already exist for any copy to succeed.
     */
    public static void copyDir(File srcDir, File destDir) {
        try {
            if (!srcDir.exists() || !srcDir.isDirectory()) {
                return;
            }
            File[] files = srcDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    copyFile(file, new File(destDir, file.getName()));
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Returns false if either file can't be opened. The input stream is closed here; the output
     * stream is closed inside writeStreamToFile.
     */
    public static boolean copyFile(File file, File destFile) {
        try {
            InputStream inputStream = new FileInputStream(file);
            try {
                boolean copied = writeStreamToFile(inputStream, destFile);
                return copied;
            } finally {
                inputStream.close();
            }
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * The caller keeps ownership of inputStream; only the output stream is closed here. Returns
     * true once read reports end of stream and false on any I/O error, which can leave a partly
     * written file.
     */
    public static boolean writeStreamToFile(InputStream inputStream, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read < 0) {
                        return true;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                // Flush and sync run before close on both success and failure, so the written
                // bytes reach the storage device before true is returned. A failed sync is
                // ignored.
                fileOutputStream.flush();
                try {
                    fileOutputStream.getFD().sync();
                } catch (IOException ignored) {
                }
                fileOutputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static void createParentDirs(String path) {
        File parentFile = new File(path).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

    /**
     * Empties the directory but keeps the directory itself. Files are deleted directly and
     * subdirectories through deleteDirRecursive. Does nothing when the path is missing or is a
     * plain file.
     */
    public static void clearDirContents(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile()) {
                        listFiles[i].delete();
                    } else {
                        deleteDirRecursive(listFiles[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Returns at once and the deletion runs later on the shared download thread pool, so the
     * directory may still hold files when this call returns.
     */
    public static void clearDirAsync(final String path) {
        DownloadThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                FileUtils2.clearDirContents(path);
            }
        });
    }

    /**
     * Works depth-first: children are deleted before the directory itself, because a non-empty
     * directory can't be deleted. Failed deletions are not reported.
     */
    public static void deleteDirRecursive(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile()) {
                        listFiles[i].delete();
                    } else {
                        deleteDirRecursive(listFiles[i].getAbsolutePath());
                    }
                }
            }
            file.delete();
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isNonEmptyFile(String path) {
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Sets the file's length to the requested size, creating the file if needed. Returns null on
     * success, and on failure the exception message plus a trailing period, so callers test the
     * result for null.
     */
    public static String createFileWithSize(File file, long length) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            try {
                randomAccessFile.setLength(length);
            } finally {
                randomAccessFile.close();
            }
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            return e.getMessage() + ".";
        }
    }

    public static long getAvailableSpace(File file) {
        StatFs statFs = new StatFs(file.getPath());
        // Four blocks are held back from the free count. With 1000 free blocks of 4096 bytes, the
        // result is 996 × 4096 = 4,079,616 bytes.
        return (statFs.getAvailableBlocksLong() - 4) * statFs.getBlockSizeLong();
    }

    /**
     * Sums file lengths recursively and returns 0 for a missing path. Any exception, such as
     * listFiles returning null for an unreadable directory, ends that level and returns the sum
     * collected so far.
     */
    public static long getDirSize(String path) {
        long length;
        long size = 0;
        try {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                for (File child : file.listFiles()) {
                    if (child.isFile()) {
                        length = child.length();
                    } else {
                        length = getDirSize(child.getAbsolutePath());
                    }
                    size += length;
                }
            }
        } catch (Exception ignored) {
        }
        return size;
    }
    /**
     * Per-name cache of resolved paths. Entries are never removed, so a path chosen once is kept
     * for the life of the process even if storage availability changes later.
     */
    private static HashMap<String, String> pathCache = new HashMap<>();
    public static String getFilesPath(Context context, String dirName) {
        String path;
        String cachedPath = pathCache.get(dirName);

        // Order of preference is the app-specific external files dir when external storage is
        // mounted, then the internal files dir, then a path built from the package name.
        if (TextUtils.isEmpty(cachedPath)) {
            if (isExternalStorageMounted() && context.getExternalFilesDir(dirName) != null) {
                path = context.getExternalFilesDir(dirName).getAbsolutePath();
            } else if (context.getFilesDir() != null) {
                path = context.getFilesDir().getAbsolutePath() + dirName;
            } else {
                path = "/data/data/" + context.getPackageName() + "/" + dirName + "/";
            }
            cachedPath = path;
        }
        pathCache.put(dirName, cachedPath);

        return cachedPath;
    }

    /**
     * Picks the root by string prefix. Paths under the data directory map to it, paths under
     * external storage map to that, and any other path falls back to the data directory.
     */
    public static File getStorageRoot(String path) {
        File dataDirectory = Environment.getDataDirectory();
        if (path.startsWith(dataDirectory.getPath())) {
            return dataDirectory;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (path.startsWith(externalStorageDirectory.getPath())) {
            return externalStorageDirectory;
        }
        return Environment.getDataDirectory();
    }

    /**
     * Reports free external space in whole megabytes with an "M" suffix, truncated by integer
     * division: 4,079,616 bytes / 1048576 gives "3M". Any failure, such as StatFs rejecting the
     * path, gives "-1M".
     */
    public static String getAvailableSpaceMb() {
        long availableMb;
        try {
            availableMb = getAvailableSpace(Environment.getExternalStorageDirectory()) / 1048576;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            availableMb = -1;
        }
        return availableMb + "M";
    }

    /**
     * Only the exact state "mounted" counts. Read-only and all other states return false and log
     * an info line.
     */
    public static boolean isExternalStorageMounted() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Logger.logInfo("no external storage");
            return false;
        }
        return true;
    }

    /**
     * True when the package manager can parse the file as a package archive; a null result means
     * it can't.
     */
    public static boolean isValidApk(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, 1) != null;
    }

    /**
     * Only checks that the first entry can be read. An archive with no entries makes getNextEntry
     * return null, and the resulting exception turns into false, as does a missing or unreadable
     * file.
     */
    public static boolean isValidZip(String path) {
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(path));
            try {
                zipInputStream.getNextEntry().getName();
                zipInputStream.closeEntry();
                return true;
            } finally {
                zipInputStream.close();
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns an empty string for a missing file or on an I/O error. Bytes are decoded with the
     * platform default charset.
     */
    public static String readFileToString(String path) {
        FileInputStream fileInputStream;
        String content = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                return content;
            }
            fileInputStream = new FileInputStream(file);

            try {
                byte[] buffer = new byte[fileInputStream.available()];
                fileInputStream.read(buffer);
                content = new String(buffer);
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }

        } catch (IOException e) {
        }
        return content;
    }

    /**
     * Never overwrites. If the file already exists, or createNewFile can't create it, nothing is
     * written.
     */
    public static void writeBytesToFile(byte[] data, String path) {
        try {
            File file = new File(path);
            if (file.exists() || !file.createNewFile()) {
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            try {
                fileOutputStream.write(data);
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException ignored) {
            // The file is new here, so a failed write removes it and a later call can write again.
            new File(path).delete();
        }
    }
}
