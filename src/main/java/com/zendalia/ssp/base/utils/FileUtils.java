package com.zendalia.ssp.base.utils;

import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class FileUtils {
    public static final String CACHE_DIR = "cache";
    public static final String DOWNLOAD_DIR = "sspdownload";
    public static final String ICON_DIR = "icon";
    public static String KEY_UTIL_IV_CUID_KEY_ARRAY1 = "@0";

    public static void chmod(String path, String permission) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("chmod ");
            stringBuilder.append(permission);
            stringBuilder.append(" ");
            stringBuilder.append(path);
            // The command is started without waiting for it to finish; failures are only printed.
            Runtime.getRuntime().exec(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries are skipped, and a failing close does not stop the remaining ones.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    public static boolean copy(String srcFilePath, String dstFilePath, boolean isDelete) {
        File file = new File(srcFilePath);
        if (!file.exists()) {
            return false;
        }
        File dstFile = new File(dstFilePath);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(file);
            os = new FileOutputStream(dstFile);
            byte[] buf = new byte[1024];
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                os.write(buf, 0, len);
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(is, os);
        }
        // The outcome of the delete is only logged; a finished copy returns true either way.
        if (isDelete) {
            if (file.delete()) {
                LogUtils.d("文件删除成功");
            } else {
                LogUtils.w("文件删除失败");
            }
        }
        return true;
    }

    public static boolean copyFile(String srcfile, String dstfile, boolean delSrc) {
        return copyFile(new File(srcfile), new File(dstfile), delSrc);
    }

    public static boolean copyFile(File srcFile, File dstFile, boolean delSrc) {
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inStream.read(buffer);
                int len = read;
                if (read <= 0) {
                    break;
                }
                outStream.write(buffer, 0, len);
                outStream.flush();
            }
            // The copy is already written at this point. The result is false only when deletion
            // was asked for, the source still exists and delete() fails.
            if (!delSrc || !srcFile.exists() || srcFile.delete()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(outStream, inStream);
        }
    }

    public static boolean writeFile(byte[] data, String path, boolean append) {
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            if (file.exists()) {
                // Without append the existing file is replaced by an empty one
                if (!append && (!file.delete() || !file.createNewFile())) {
                    return false;
                }
            } else if (!file.createNewFile()) {
                return false;
            }
            if (!file.canWrite()) {
                return false;
            }
            raf = new RandomAccessFile(file, "rw");
            // Without append the file has just been recreated empty, so this seeks to 0; with
            // append it seeks to the end and the data is added after the old content.
            raf.seek(raf.length());
            raf.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(raf);
        }
    }

    public static boolean copyFile(InputStream is, File file) throws IOException {
        if (is == null) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            // "rw" creates the file if it is missing.
            raf = new RandomAccessFile(file, "rw");
            // Appends to the end of the file
            raf.seek(file.length());
            byte[] buf = new byte[1024];
            while (true) {
                int len = is.read(buf);
                if (len <= 0) {
                    return true;
                }
                raf.write(buf, 0, len);
            }
        } finally {
            // Closes the caller's stream as well. Read and write errors propagate to the caller
            // instead of being caught.
            close(raf, is);
        }
    }

    public static boolean createDirs(String dirPath) {
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            // A plain file at the path is removed so the directory can be created under the same
            // name.
            if (dir.exists() && !dir.isDirectory()) {
                if (dir.delete()) {
                    LogUtils.d("文件删除成功");
                } else {
                    LogUtils.w("文件删除失败");
                }
            }
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    LogUtils.d("创建" + dirPath + "   成功");
                    return true;
                }
                LogUtils.d("创建" + dirPath + "   失败");
                return false;
            }
            // An existing directory counts as success.
            return true;
        }
        return false;
    }

    public static byte[] getByteFromStream(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] bs = new byte[1024];
            while (true) {
                int len = is.read(bs);
                if (len == -1) {
                    break;
                }
                bos.write(bs, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Also closes the caller's stream, so the stream cannot be read again after this call.
            close(bos, is);
        }
        // Still valid after close(), because closing a ByteArrayOutputStream does not discard its
        // buffer.
        return bos.toByteArray();
    }

    public static String getCacheDir() {
        return getDir(isSDCardAvailable(), CACHE_DIR);
    }

    public static String getCachePath() {
        String separator = File.separator;
        // Builds /data/data/<package>/cache/ with a trailing separator.
        return separator + "data" + separator + "data" + separator + Utils.getContext().getPackageName() + separator
                + CACHE_DIR + separator;
    }

    public static String getDir(boolean useSDCard, String dir) {
        try {
            StringBuilder sb = new StringBuilder();
            if (useSDCard) {
                sb.append(getExternalStoragePath());
            } else {
                sb.append(getCachePath());
            }
            sb.append(dir);
            sb.append(File.separator);
            String path = sb.toString();
            if (createDirs(path)) {
                LogUtils.d("   创建SD卡路径  :  " + path);
                return path;
            } else if (useSDCard) {
                LogUtils.d("   在SD上创建目录失败" + path);
                return getDir(false, dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("   获取SD卡路径失败  :  " + e.getMessage());
            LogUtils.w(e);
        }
        // Null when the directory cannot be created or building the path throws.
        return null;
    }

    public static String getDownloadDir() {
        return getDir(isSDCardAvailable(), DOWNLOAD_DIR);
    }

    public static String getExternalStoragePath() {
        File f = Utils.getContext().getExternalFilesDir(null);
        return f.getAbsolutePath() + File.separator;
    }

    public static String getFileMD5String(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only, using file.length() as the mapped size.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.update(byteBuffer);
            String md5str = KeyUtil.bytesToHexString(md5.digest());
            LogUtils.i("getFileMD5String md5str: " + md5str);
            return md5str;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to a random value when the file cannot be hashed
            return UUID.randomUUID().toString();
        } finally {
            close(in);
        }
    }

    public static String getIconDir() {
        return getDir(isSDCardAvailable(), ICON_DIR);
    }

    public static String getImgPath() {
        File f = Utils.getContext().getFileStreamPath(ICON_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath() + File.separator;
    }

    public static String getString4Asset(String assetName) {
        String str = assetName;
        String result = null;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = Utils.getContext().getAssets().open(str);
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            while (true) {
                String readLine = reader.readLine();
                String line = readLine;
                if (readLine == null) {
                    break;
                }
                // readLine() strips line terminators, so a line break is appended after each line.
                buffer.append(line).append('\n');
            }
            result = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null when the asset cannot be opened or read.
            return result;
        } finally {
            close(reader);
        }
        return result;
    }

    public static boolean isSDCardAvailable() {
        // Compares against the value of Environment.MEDIA_MOUNTED.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean isWriteable(String pathName) {
        try {
            if (!TextUtils.isEmpty(pathName)) {
                File f = new File(pathName);
                // A path that does not exist counts as not writeable.
                if (f.exists() && f.canWrite()) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Map<String, String> readMap(String file, String key) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        File f = new File(file);
        FileInputStream fis = null;
        try {
            // A missing file is created empty, so a first read gives an empty map. The result is
            // null only when the file cannot be created or read.
            if ((!f.exists() || !f.isFile()) && !f.createNewFile()) {
                return null;
            }
            fis = new FileInputStream(f);
            Properties p = new Properties();
            p.load(fis);
            // Copies the loaded entries into a new HashMap.
            Map<String, String> map = new HashMap(p);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(fis);
        }
    }

    public static String readProperties(String file, String key, String defaultValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file)) {
            return null;
        }
        File f = new File(file);
        String value = null;
        FileInputStream fis = null;
        try {
            if ((!f.exists() || !f.isFile()) && !f.createNewFile()) {
                return null;
            }
            fis = new FileInputStream(f);
            Properties p = new Properties();
            p.load(fis);
            // The default applies only when the key is absent. The method returns null for an
            // empty key or file path, or on an I/O error.
            value = p.getProperty(key, defaultValue);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(fis);
        }
        return value;
    }

    public static boolean writeFile(InputStream is, String path, boolean deleteOrg) {
        boolean ret = false;
        File f = new File(path);
        OutputStream os = null;
        try {
            // When deleteOrg is false and the file exists, nothing is written and false is
            // returned.
            if (deleteOrg && f.exists() && !f.delete()) {
                return false;
            }
            // Writes only into a file that does not exist yet. The parent directory must exist or
            // be created, and a path with no parent yields false.
            if (!f.exists() && is != null && createDirs(f.getParent())) {
                byte[] buf = new byte[1024];
                os = new FileOutputStream(f);
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    os.write(buf, 0, len);
                }
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(os, is);
        }
        return ret;
    }

    public static void writeMap(String file, Map<String, String> map, boolean append, String comment) {
        if (map == null || map.size() == 0 || TextUtils.isEmpty(file)) {
            return;
        }
        File f = new File(file);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if ((!f.exists() || !f.isFile()) && !f.createNewFile()) {
                return;
            }
            Properties p = new Properties();
            // Keeps the existing entries when appending
            if (append) {
                fis = new FileInputStream(f);
                p.load(fis);
            }
            p.putAll(map);
            // Opening the output stream truncates the file, so the old entries must be loaded
            // before this line or they are lost.
            fos = new FileOutputStream(f);
            p.store(fos, comment);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(fis, fos);
        }
    }

    public static void writeProperties(String file, String key, String value, String comment) {
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(file)) {
                File f = new File(file);
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    if ((!f.exists() || !f.isFile()) && !f.createNewFile()) {
                        return;
                    }
                    fis = new FileInputStream(f);
                    Properties p = new Properties();
                    p.load(fis);
                    // A null value makes Properties throw here. The exception is caught before the
                    // output stream is opened, so the file keeps its old content.
                    p.setProperty(key, value);
                    // Truncates the file, so the load above has to happen first to keep the other
                    // keys.
                    fos = new FileOutputStream(f);
                    p.store(fos, comment);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    close(fis, fos);
                }
            }
        }
    }

    public static boolean writeFile(String data, String path, boolean append) {
        try {
            // Strings are always written as UTF-8 bytes.
            return writeFile(data.getBytes("UTF-8"), path, append);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
}
