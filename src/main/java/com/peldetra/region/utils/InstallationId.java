/*
 * Gives the app a stable ID string: on first use it hashes the device's ANDROID_ID into a
 * name-based UUID, writes that text into a file in the app's private files directory, and then
 * reads the file back. getInstallationId is synchronized and caches the string in a static field,
 * so later calls skip the disk. If writing or reading throws, the cache stays null, null is
 * returned, and the next call retries.
 */
package com.peldetra.region.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    /**
     * The name is fixed because the UUID is computed from constant bytes, so every run of the app
     * looks for the same file.
     */
    private static final String FILE_NAME = "REGION-INSTALLATION-" + UUID.nameUUIDFromBytes("androidkit".getBytes());
    private static String cachedId;

    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File InstallationIdFile = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!InstallationIdFile.exists()) {
                    writeInstallationId(context, InstallationIdFile);
                }
                cachedId = readFile(InstallationIdFile);
            } catch (IOException ignored) { }
        }
        return cachedId;
    }
    private static String readFile(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }
    private static void writeInstallationId(Context context, File installation) throws IOException {
        String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = UUID.nameUUIDFromBytes(s.getBytes());
        String id = uuid.toString();
        RegionLogger.verbose("cfuture-androidkit", id);
        FileOutputStream out = new FileOutputStream(installation);
        try {
            try {
                out.write(id.getBytes());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Removing a partly written file matters because getInstallationId writes only when
            // the file is missing, and would otherwise read the truncated content on a later call.
            installation.delete();
            throw e;
        }
    }

}
