package com.dradaria.reyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Logging and small helpers of the ReYun SDK. debug/info/log/print only write while debugMode is
 * on; warnings, errors and exceptions are always written.
 */
public final class Logger {
    private static final String TAG = "nubia.reyun";
    private static final String PREFS_NAME = "reyun_sdk";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_POLICY_TIMEOUT = "policy_timeout";
    /** Data longer than this many bytes is sent gzipped. */
    private static final int GZIP_THRESHOLD = 1024;

    public static boolean debugMode = false;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, Log.getStackTraceString(e));
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** An empty value is replaced by the default, and the warning is logged. */
    public static String valueOrDefault(String value, String defaultValue, String warning) {
        if (TextUtils.isEmpty(value)) {
            warn(TAG, warning);
            return defaultValue;
        }
        return value;
    }

    public static long getDuration(long startTime, long endTime) {
        return endTime - startTime;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 1 when Wi-Fi is connected, else 0. */
    public static int getWifiState(Context context) {
        return isWifiConnected(context) ? 1 : 0;
    }

    /** 1 when mobile data is connected, else 0. */
    public static int getMobileState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
    }

    public static boolean isAllowedNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getVersionName(Context context, String defaultValue) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? defaultValue : info.versionName;
        } catch (Exception e) {
            logException(e);
            return defaultValue;
        }
    }

    /** A random id made once per install and kept in the SDK's preferences. */
    public static String getDeviceUuid(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** MD5 of the UTF-8 text, as lower-case hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            logException(e);
            return "";
        }
    }

    public static boolean shouldGzip(String data) {
        return data != null && data.getBytes(StandardCharsets.UTF_8).length > GZIP_THRESHOLD;
    }

    /** Gzips the UTF-8 text and returns it Base64-encoded. */
    public static String gzip(String data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String randomString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps the bytes of one report under the app's files, named after its action. */
    public static void saveBytes(Context context, String action, byte[] data) {
        File dir = new File(context.getFilesDir(), "reyun");
        if (!dir.exists() && !dir.mkdirs()) {
            warn(TAG, "cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, action))) {
            out.write(data);
        } catch (IOException e) {
            logException(e);
        }
    }

    public static void savePolicyTimeout(Context context, int timeoutSeconds) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_POLICY_TIMEOUT, timeoutSeconds).apply();
    }
}
