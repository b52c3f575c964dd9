/*
 * Unpacks zip archives into a directory in two ways. extractZip reads entries by random access
 * through ZipFile, copies each with copyStream and returns the bytes written, logging errors
 * instead of throwing. unzipWithPermissions streams entries with ZipInputStream, makes each
 * extracted file readable, writable and executable for all users, and propagates IOException. Both
 * resolve every entry through newEntryFile, which rejects names that land outside the destination.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    private static String TAG = "g";

    public static long extractZip(String file, String path) {
        long extractedSize = 0L;
        Enumeration<ZipEntry> entries;
        ZipFile zip = null;
        File zipFile = new File(file);
        File filePath = new File(path);
        // A destination that cannot be created returns 0, the same value as an empty archive.
        if(!filePath.exists()&&!filePath.mkdirs()){
            LogUtil.e(TAG, "Failed to make directories:" + filePath.getAbsolutePath());
            return 0L;
        }

        try {
            zip = new ZipFile(zipFile);

            long uncompressedSize = getUncompressedSize(zip);
            entries = (Enumeration<ZipEntry>) zip.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped; their folders are created from file parents
                // below.
                if (entry.isDirectory()) {
                    continue;
                }
                LogUtil.i(TAG, entry.getName());
                // An entry escaping the destination throws ZipException, caught below, which stops
                // extraction; files already written stay and the byte count so far is returned.
                File file2 = newEntryFile(filePath, entry.getName());

                if(!file2.getParentFile().exists()){
                    LogUtil.e(TAG,"make=" + file2.getParentFile().getAbsolutePath());
                    file2.getParentFile().mkdirs();
                }
                FileOutputStream outputStream = new FileOutputStream(file2);
                // copyStream closes both the entry stream and this output stream through its
                // buffered wrappers.
                extractedSize += copyStream(zip.getInputStream(entry), outputStream);
                outputStream.close();
            }
        } catch (ZipException ze) {
            ze.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }finally {
            if (zip != null)
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return extractedSize;
    }

    public static void unzipWithPermissions(String zipFilePath, String destDir) throws IOException {
        byte[] buffer = new byte[1024];

        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                // Same containment check as extractZip, but here the ZipException propagates to
                // the caller.
                File newFile = newEntryFile(new File(destDir), entryName);
                if (zipEntry.isDirectory()) {
                    newFile.mkdirs();
                    zis.closeEntry();
                    zipEntry = zis.getNextEntry();
                    continue;
                }

                String parentDir = newFile.getParent();
                File dir = new File(parentDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(newFile);
                try {
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }

                // Passing false for ownerOnly grants each permission to all users; directories and
                // the setter results are not checked.
                newFile.setReadable(true, false);
                newFile.setWritable(true, false);
                newFile.setExecutable(true, false);

                zis.closeEntry();
                zipEntry = zis.getNextEntry();
            }

        } finally {
            zis.close();
        }
    }

    private static File newEntryFile(File destDir, String entryName) throws IOException {
        File file = new File(destDir, entryName);
        // Canonical paths resolve "..": with destination "/d/out", entry "../x" becomes "/d/x" and
        // is rejected. The trailing separator stops a sibling such as "/d/outside" from passing
        // the prefix test.
        String basePath = destDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new ZipException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    private static long getUncompressedSize(ZipFile zipFile) {
        long result = 0;
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry ze = entries.nextElement();
            final long size = ze.getSize();
            // getSize returns -1 when the size is unknown, so such entries are left out of the
            // total.
            if (size >= 0) {
                result += size;
            }
        }
        return result;
    }

    private static int copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);
        int count = 0, n = 0;

        try {
            try {
                // A read or write error is logged and the bytes copied before it are still
                // returned; the streams are closed in either case.
                while ((n = in.read(buffer, 0, 8192)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return count;
    }


}
