/*
 * Static helpers for a push client. They build and cache a device identifier, write crash logs to
 * app-private files and later upload and delete them in size-capped batches, and report device
 * details to a server until it accepts them for the current SDK version. They also pick which
 * installed package hosts the push service and answer device-state questions such as charging,
 * screen, night or game mode. State lives in several SharedPreferences files (SaveDeviceID,
 * SaveCrashLog, save_ticket_info and one for device info and connect failures) plus a few static
 * caches. Uploads run on plain background threads and post through HttpClient, and main-thread
 * preference reads are bracketed by allowDiskReads and restoreStrictMode, which must be called in
 * pairs.
 */
package cn.dradaria.neopush.commons;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.neopush.commons.deviceid.DeviceIdProvider;
import cn.dradaria.neopush.protocol.http.HttpClient;
import cn.dradaria.neopush.protocol.http.NameValue;

/**
 * Every member is static, so the caches, StrictMode bookkeeping and wake lock below are shared
 * process-wide and are read and written without synchronization.
 */
public class NeoPushUtils {
    /**
     * 86400000 = 24 h × 60 min × 60 s × 1000 ms.
     */
    public static final long ONE_DAY_MILLIS = 86400000L;
    private static final String NUBIA_DEVICE_ID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";
    private static final String ZTE_DEVICE_ID_URI = "content://cn.dradaria.provider.deviceid.dataid.zte/grndid";
    /**
     * Built lazily by getDeviceIdProvider. It stays null while neither provider authority
     * resolves, so each later call probes the package manager again.
     */
    private static DeviceIdProvider deviceIdProvider;
    /**
     * mOaid and mVaid cache the ids fetched through the provider. An empty string means not yet
     * fetched, so an empty result is fetched again on the next call.
     */
    private static String mOaid = "";
    private static String mVaid = "";
    /**
     * Set by acquireWakeLock and cleared only when releaseWakeLock finds it held; a second acquire
     * replaces the reference.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Nesting depth of allowDiskReads calls on the main thread; restoreStrictMode decrements it
     * and restores the policy when it reaches zero.
     */
    static int strictModeDepth = 0;
    /**
     * True means reads have not been relaxed yet. allowDiskReads sets it false when it relaxes
     * them, and restoreStrictMode sets it back when it reinstates the policy.
     */
    static boolean diskReadAllowed = true;
    /**
     * Captured on the first allowDiskReads call from the main thread and kept for the life of the
     * process; restoreStrictMode reinstates it.
     */
    public static StrictMode.ThreadPolicy originalThreadPolicy;

    /**
     * Returns the stored ID when a usable one exists, else computes one with getDeviceId. A
     * computed ID is not stored here; saveDeviceIds does that. A null context returns null before
     * any StrictMode change, so the allow/restore pair stays balanced.
     */
    public static String resolveDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        allowDiskReads();
        String deviceId = hasSavedDeviceId(context) ? getSavedDeviceId(context) : getDeviceId(context);
        restoreStrictMode();
        return deviceId;
    }

    /**
     * A stored value counts only when it is non-empty and does not start with "0_". Such prefixed
     * values are treated as placeholders, and saveDeviceIds overwrites them.
     */
    public static boolean hasSavedDeviceId(Context context) {
        String savedId = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE).getString("DeviceIDs", "");
        if (savedId != null && !savedId.equals("")) {
            return (savedId.startsWith("0_")) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * Unlike hasSavedDeviceId, this returns a "0_"-prefixed value as is and maps only an empty
     * value to null, so callers check hasSavedDeviceId first.
     */
    public static String getSavedDeviceId(Context context) {
        String savedId = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE).getString("DeviceIDs", "");
        if (savedId == null || savedId.equals("")) {
            return null;
        }
        return savedId;
    }

    /**
     * Same rules as hasSavedDeviceId and getSavedDeviceId, applied to the separate SDKDeviceIDs
     * key in the same file.
     */
    public static boolean hasSavedSdkDeviceId(Context context) {
        String savedId = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE).getString("SDKDeviceIDs", "");
        if (savedId != null && !savedId.equals("")) {
            return (savedId.startsWith("0_")) ? false : true;
        } else {
            return false;
        }
    }

    public static String getSavedSdkDeviceId(Context context) {
        String savedId = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE).getString("SDKDeviceIDs", "");
        if (savedId == null || savedId.equals("")) {
            return null;
        }
        return savedId;
    }

    /**
     * Builds an ID of the form "<idPart>_<hash>", where hash is the hashCode of the model string
     * or a fallback. The first part comes, in order, from the lowest number in getDeviceIdList,
     * then from the IMEI when it is longer than 10 characters and not zero, then from
     * getAltDeviceId, and finally from a random uuid kept in SaveDeviceID under "uuid". With the
     * shown helpers the list is empty and both IMEI and alternative id are empty, so the result is
     * "<stored uuid>_<model.hashCode()>".
     */
    public static String getDeviceId(Context context) {
        long lValue;
        String idPart;
        boolean isNubiaunKnown = false;
        List<String> deviceIdList = getDeviceIdList(context);
        if (deviceIdList == null || deviceIdList.size() <= 0) {
            // getImei returns "", so Long.valueOf throws NumberFormatException, the catch swallows
            // it and the zero flag stays false. Only a numeric IMEI equal to 0 sets it.
            String imei = getImei(context);
            Logger.logInfoWithTag("luzhi", "onlyimei " + imei);
            try {
                if (Long.valueOf(imei).longValue() == 0) {
                    isNubiaunKnown = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            lValue = 0;
            idPart = imei;
        } else {
            long min = 0;
            for (int i = 0; i < deviceIdList.size(); i++) {
                String id = deviceIdList.get(i);
                try {
                    long longValue = Long.parseLong(id);
                    // min == 0 means no value chosen yet, so the first parsed number is taken and
                    // later ones replace it only when smaller. For ["300", "120", "x"] min goes
                    // 300, then 120, and "x" is skipped by the catch, giving "120_<hash>". A
                    // parsed 0 leaves min unset or resets it to unset.
                    if (min != 0 && longValue < min || min == 0) {
                        min = longValue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lValue = min;
            idPart = "";
        }
        // lValue is 0 on the IMEI branch, so did is non-zero only when the list gave a number.
        long did = lValue == 0 ? 0 : lValue;
        // Suffix source: the model name, then Build.ID when the model is empty, then the stored
        // uuid. Only a null Build.ID, not an empty one, reaches the uuid step.
        String strExtra = getModel();
        if (TextUtils.isEmpty(strExtra)) {
            strExtra = getBuildId();
        }
        if (strExtra == null) {
            // This "uuid" key is the same one used below for idPart, so both fallbacks share one
            // generated value that survives restarts. apply writes it asynchronously.
            SharedPreferences sharedPreferences = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE);
            strExtra = sharedPreferences.getString("uuid", "");
            if (strExtra == null || strExtra.equals("")) {
                strExtra = generateUuid();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("uuid", strExtra);
                editor.apply();
            }
            // generateUuid can return null, so a fixed literal keeps hashCode from being called on
            // null.
            if (strExtra == null || strExtra.equals("")) {
                strExtra = "nubia";
            }
        }
        Logger.logError("getDeviceId:" + did + "_" + strExtra.hashCode());
        if (did != 0) {
            return String.valueOf(did) + '_' + strExtra.hashCode();
        }
        // An IMEI is used only when it is longer than 10 characters and did not parse as 0. The
        // shown getImei returns "", so this branch is not taken.
        if (idPart != null && idPart.length() > 10 && !isNubiaunKnown) {
            return idPart + '_' + strExtra.hashCode();
        }
        // getAltDeviceId returns "", so the stored or newly generated uuid becomes idPart. For a
        // uuid U and model "M" the result is U + "_77", since "M".hashCode() is 77.
        String altDeviceId = getAltDeviceId(context);
        if (TextUtils.isEmpty(altDeviceId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE);
            idPart = sharedPreferences.getString("uuid", "");
            if (idPart == null || idPart.equals("")) {
                idPart = generateUuid();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("uuid", idPart);
                editor.apply();
            }
        } else {
            idPart = altDeviceId;
        }
        return idPart + '_' + strExtra.hashCode();
    }

    /**
     * Returns a new empty list, so getDeviceId always takes its IMEI branch.
     */
    public static List<String> getDeviceIdList(Context context) {
        return new ArrayList<String>();
    }

    private static String getBuildId() {
        return Build.ID;
    }

    /**
     * Writes the ID only when the slot is empty or holds a "0_" placeholder, so the first real ID
     * sticks. commit writes synchronously before returning.
     */
    public static void saveDeviceIds(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE);
        String deviceid = sharedPreferences.getString("DeviceIDs", "");
        if (deviceid == null || deviceid.equals("") || deviceid.startsWith("0_")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("DeviceIDs", deviceId);
            editor.commit();
            Logger.logInfoWithTag("luzhi", "deviceid is null ,deviceid save success");
        }
    }

    /**
     * Created once and cached in deviceIdProvider. The second constant's authority is checked
     * first, then the first's, and the provider is built on a query URI for whichever resolves.
     * When neither resolves, null is returned and getOaid and getVaid report "".
     */
    private static DeviceIdProvider getDeviceIdProvider(Context context) {
        if (deviceIdProvider == null) {
            Uri uri_nubia = Uri.parse("content://cn.dradaria.provider.deviceid.dataid/grndid");
            Uri uri = Uri.parse("content://cn.dradaria.provider.deviceid.dataid.zte/grndid");
            if (context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null) {
                Logger.logInfoWithTag("NeoPushZteClient", "getDeviceId deviceId zte provider =content://cn.dradaria.provider.deviceid.dataid.zte/grndid");
                deviceIdProvider = new DeviceIdProvider("content://cn.dradaria.provider.deviceid.dataid.zte/grndid?mids&&altoaid&udid", 1);
            } else if (context.getPackageManager().resolveContentProvider(uri_nubia.getAuthority(), 0) != null) {
                Logger.logInfoWithTag("NeoPushZteClient", "getDeviceId deviceId nubia provider =content://cn.dradaria.provider.deviceid.dataid/grndid");
                deviceIdProvider = new DeviceIdProvider("content://cn.dradaria.provider.deviceid.dataid/grndid?mids&&altoaid&udid", 1);
            }
        }
        return deviceIdProvider;
    }

    private static String getAltDeviceId(Context context) {
        return "";
    }

    /**
     * Same first-write-wins rule as saveDeviceIds for the SDKDeviceIDs key, but apply writes
     * asynchronously.
     */
    public static void saveSdkDeviceIds(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SaveDeviceID", Context.MODE_PRIVATE);
        String deviceid = sharedPreferences.getString("SDKDeviceIDs", "");
        if (deviceid == null || deviceid.equals("") || deviceid.startsWith("0_")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SDKDeviceIDs", deviceId);
            editor.apply();
            Logger.logInfoWithTag("luzhi", "deviceid is null ,deviceid save success");
        }
    }

    private static String getWlanMac(Context context) {
        return readWlan0Mac();
    }

    /**
     * Reads the hardware address of the interface named wlan0 and formats it as uppercase hex
     * pairs joined by colons; bytes 0x02, 0x00, 0xAB give "02:00:AB". Returns "" when the address
     * is null or any exception occurs, including a missing interface, for which getByName returns
     * null and the next call throws.
     */
    public static String readWlan0Mac() {
        StringBuilder buf = new StringBuilder();
        try {
            NetworkInterface interf = NetworkInterface.getByName("wlan0");
            byte[] mac = interf.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            for (byte b : mac) {
                buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
            }
            if (buf.length() > 0) {
                // Each byte adds "XX:", so the trailing colon is dropped.
                buf.deleteCharAt(buf.length() - 1);
            }
        } catch (Exception ex) {
            Logger.logError("getMacHighM  " + ex.toString());
        }
        Logger.logInfo("getMacHighM:" + buf.toString());
        return buf.toString();
    }

    /**
     * Returns the MAC from WifiManager's current connection info, or "unknown" when the info is
     * null, the address is empty, or the service lookup throws.
     */
    public static String getWifiMacAddress(Context context) {
        String wifi = "unknown";
        try {
            WifiManager wifiNew = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiNew.getConnectionInfo();
            String wlanMacAddress = connectionInfo != null ? connectionInfo.getMacAddress() : "unknown";
            try {
                if (!TextUtils.isEmpty(wlanMacAddress)) {
                    wifi = wlanMacAddress;
                }
            } catch (Exception e) {
                wifi = wlanMacAddress;
                Logger.logError("getMacLowM  " + e.toString());
                Logger.logInfo("getMacLowM:" + wifi);
                return wifi;
            }
        } catch (Exception e2) {
            Logger.logError("getMacLowM  " + e2.toString());
            Logger.logInfo("getMacLowM:" + wifi);
            return wifi;
        }
        Logger.logInfo("getMacLowM:" + wifi);
        return wifi;
    }

    /**
     * Looks up accounts of the fixed account type and reads the "userId" user data of the first
     * one. Returns null when there is no such account or any call throws.
     */
    public static String getNubiaUserIdString(Context context) {
        String ztemtUid = null;
        try {
            AccountManager account_manager = AccountManager.get(context);
            Account[] ams = account_manager.getAccountsByType("com.ztemt");
            if (ams != null && ams.length > 0) {
                ztemtUid = account_manager.getUserData(ams[0], "userId");
                Logger.logError("getNubiaId uid:" + ztemtUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ztemtUid;
    }

    /**
     * Same lookup parsed as an int. 0 means no account, empty data, or a value that
     * Integer.parseInt rejects, such as one beyond the int range.
     */
    public static int getNubiaUserId(Context context) {
        int nubiaId = 0;
        try {
            AccountManager account_manager = AccountManager.get(context);
            Account[] ams = account_manager.getAccountsByType("com.ztemt");
            String ztemtUid = null;
            if (ams != null && ams.length > 0) {
                ztemtUid = account_manager.getUserData(ams[0], "userId");
                Logger.logError("getNubiaId uid:" + ztemtUid);
            }
            if (!TextUtils.isEmpty(ztemtUid)) {
                nubiaId = Integer.parseInt(ztemtUid);
            }
        } catch (Exception e) {
        }
        return nubiaId;
    }

    /**
     * Returns the cached value when non-empty. Otherwise it asks the provider to refresh and takes
     * getAltId, storing "" for null. An empty result is not cached, so on a device without the id,
     * refreshIds runs on every call.
     */
    public static String getOaid(Context context) {
        if (!TextUtils.isEmpty(mOaid)) {
            return mOaid;
        }
        DeviceIdProvider idProvider = getDeviceIdProvider(context);
        if (idProvider == null) {
            return "";
        }
        idProvider.refreshIds(context, true, false);
        mOaid = idProvider.getAltId();
        if (mOaid == null) {
            mOaid = "";
        }
        Logger.logInfoWithTag("NeoPushZteClient", "getOaid mOaid =" + mOaid);
        return mOaid;
    }

    /**
     * Same caching as getOaid, using getGrndId. The log line runs before the null check, so it may
     * print null.
     */
    private static String getVaid(Context context) {
        if (!TextUtils.isEmpty(mVaid)) {
            return mVaid;
        }
        DeviceIdProvider idProvider = getDeviceIdProvider(context);
        if (idProvider == null) {
            return "";
        }
        idProvider.refreshIds(context, true, false);
        mVaid = idProvider.getGrndId();
        Logger.logInfoWithTag("NeoPushZteClient", "getVaid mVaid =" + mVaid);
        if (mVaid == null) {
            mVaid = "";
        }
        return mVaid;
    }

    private static int bytesToInt(byte[] src) {
        Logger.logInfo("bytesToInt length=" + src.length);
        if (src.length >= 4) {
            return ((((src[3] & 255) | (((src[2] << 8) & 65280) | ((src[1] << 16) & 16711680))) | ((src[0] << 24) & -16777216)) & (-1));
        }
        return 0;
    }

    /**
     * Returns the MD5 digest of the string as 32 uppercase hex characters. Returns null if the
     * digest is unavailable or the input is null, because the NullPointerException is caught.
     */
    public static String md5Hex(String originString) {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = originString.getBytes();
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(bytes);
            byte[] bytes2 = messagedigest.digest();
            int byte0Length = bytes2.length;
            char[] resultCharArray = new char[(byte0Length * 2)];
            int k = 0;
            for (int i = 0; i < byte0Length; i++) {
                byte byte0 = bytes2[i];
                // k advances twice per byte: the high nibble goes to k and the low nibble to k+1,
                // so byte 0xAB writes 'A' then 'B'.
                int k2 = k + 1;
                resultCharArray[k] = hexChars[(byte0 >>> 4) & 15];
                k = k2 + 1;
                resultCharArray[k2] = hexChars[byte0 & 15];
            }
            return new String(resultCharArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True whenever the stored SDKVersion differs from 218, including when it was never written
     * and reads as 0; saveUploadVersionResult writes 218.
     */
    public static boolean isSdkVersionOutdated(Context context) {
        allowDiskReads();
        int sdkVersion = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getInt("SDKVersion", 0);
        restoreStrictMode();
        return 218 != sdkVersion;
    }

    /**
     * Hashes a random UUID with md5Hex and keeps characters 8 to 23, a 16-character uppercase hex
     * string. Returns null only when md5Hex fails. Stripping the dashes changes only the hashed
     * input.
     */
    public static String generateUuid() {
        String md5String = md5Hex(UUID.randomUUID().toString().replaceAll("-", ""));
        if (md5String == null || md5String.length() <= 24) {
            return null;
        }
        return md5String.substring(8, 24);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        String deviceModel = Build.MODEL;
        Logger.logInfo("getDeviceModel:" + deviceModel);
        return deviceModel;
    }

    /**
     * Timestamp of the last crash-upload attempt, 0 if there was none; uploadCrashLogs compares it
     * with the current time.
     */
    public static long getLastCrashTime(Context context) {
        return context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getLong("time", 0);
    }

    /**
     * Stamped at the start of each upload thread, before the files are read, and committed
     * synchronously.
     */
    public static void saveLastCrashTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }

    public static void saveRequestUpdateTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).edit();
        editor.putLong("RequestUpdateTime", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * The request-update timestamp is 0 until saveRequestUpdateTime runs. The read is bracketed
     * for main-thread StrictMode.
     */
    public static long getRequestUpdateTime(Context context) {
        allowDiskReads();
        long time = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getLong("RequestUpdateTime", 0);
        restoreStrictMode();
        return time;
    }

    /**
     * Start of the current upload window. Only setCanUpload sets it, so it is 0 until then.
     */
    public static long getFirstUploadTime(Context context) {
        return context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getLong("firstuploadTime", 0);
    }

    public static long getUploadVersionTime(Context context) {
        return context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getLong("UploadVersionTime", 0);
    }

    /**
     * Records that the device report ran for SDK version 218 and whether the server accepted it.
     * With result true, reportDeviceInfo then returns early while the constant stays the same.
     */
    public static void saveUploadVersionResult(Context context, boolean result) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).edit();
        editor.putLong("UploadVersionTime", System.currentTimeMillis());
        editor.putInt("SDKVersion", 218);
        editor.putBoolean("result", result);
        editor.commit();
    }

    /**
     * Defaults to false, so a device that never reported is reported on the next reportDeviceInfo
     * call.
     */
    public static boolean getUploadResult(Context context) {
        allowDiskReads();
        boolean result = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getBoolean("result", false);
        restoreStrictMode();
        return result;
    }

    /**
     * Stores the flag and restarts the upload window at the current time. uploadCrashLogs calls it
     * with false once the window has run out, which also opens a new window for a later attempt.
     */
    public static void setCanUpload(Context context, boolean iscanupload) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).edit();
        editor.putBoolean("iscanupload", iscanupload);
        editor.putLong("firstuploadTime", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Reads the flag written by setCanUpload; false when it was never written.
     */
    public static boolean isCrashUploaded(Context context) {
        return context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getBoolean("iscanupload", false);
    }

    /**
     * Builds a text trace. Each cause in the chain is printed first, from the direct cause down to
     * the root, then the full trace of tr itself. Because printStackTrace also prints a
     * throwable's own causes, nested causes appear more than once in the result.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable cause = tr.getCause();
        Logger.logInfoWithTag("luzhi", "error total " + tr.getMessage());
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
            if (cause != null) {
                Logger.logInfoWithTag("luzhi", "error cause " + cause.getMessage());
            }
        }
        tr.printStackTrace(pw);
        pw.close();
        String stringWriter = sw.toString();
        Logger.logInfoWithTag("luzhi", "error result" + stringWriter);
        return stringWriter;
    }

    /**
     * Writes the crash properties to a new app-private file named neoPushCrash_<time>.log, the
     * prefix that getCrashFileNames filters on. The Properties object passed in is changed in
     * place. I/O failures are printed and otherwise ignored.
     */
    public static void writeCrashLog(Context context, String stackTraceString, Properties crashProperties) {
        String packageName = context.getPackageName();
        // CrashInfo is written only when the trace holds a newline. Each newline becomes '#', so
        // the whole trace is one property value.
        if (stackTraceString != null && stackTraceString.contains("\n")) {
            stackTraceString = stackTraceString.replace("\n", "#");
            crashProperties.put("CrashInfo", stackTraceString);
        }
        crashProperties.put("packagename", packageName);
        Logger.logInfoWithTag("luzhi", "Crash info devicemodel " + getModel());
        // The Version key holds the model string.
        crashProperties.put("Version", getModel());
        crashProperties.put("time", String.valueOf(System.currentTimeMillis()));
        // hh is the 12-hour field and the finest unit is seconds, so times 12 hours apart on one
        // day, or within one second, give the same name. openFileOutput without append then
        // replaces the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        try {
            FileOutputStream trace = context.openFileOutput("neoPushCrash_" + format.format(new Date()) + ".log", 0);
            crashProperties.store(trace, "");
            trace.flush();
            trace.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the versionName, or "" when the package is not installed.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        PackageManager pckManager = context.getPackageManager();
        String versionName = "";
        try {
            return pckManager.getPackageInfo(packageName, 16384).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return versionName;
        }
    }

    /**
     * Returns 0 when the package is not installed.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageManager pckManager = context.getPackageManager();
        int upCode = 0;
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(packageName, 16384);
            upCode = packageInfo.versionCode;
            Logger.logInfoWithTag("luzhi", "neopush packageinfo  " + packageInfo.versionCode + "   " + packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return upCode;
    }

    /**
     * Lists the names in the app's files directory that start with neoPushCrash, matching
     * writeCrashLog. list returns null when the directory cannot be read.
     */
    public static String[] getCrashFileNames(Context context) {
        return context.getFilesDir().list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                Logger.logInfoWithTag("luzhi", "has file name" + name);
                return name.startsWith("neoPushCrash");
            }
        });
    }

    /**
     * Uploads pending crash logs on a new thread when files exist and either right_now is set or
     * enough milliseconds have passed since getLastCrashTime. The thread uploads only within the
     * window started by setCanUpload, or when no window was ever started. The text sent and the
     * files deleted come from readCrashLogs and selectCrashFiles over the same name array with the
     * same 200 KB cut, so the deleted files are those whose text was posted.
     */
    public static void uploadCrashLogs(final Context context, boolean right_now) {
        final String[] fileNames = getCrashFileNames(context);
        // fileNames is captured here, so files written after this point wait for a later call.
        if (fileNames != null && fileNames.length > 0 && (System.currentTimeMillis() - getLastCrashTime(context) > 500654080 || right_now)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Stamping before the upload makes calls made while it runs see a recent time
                    // and skip.
                    NeoPushUtils.saveLastCrashTime(context);
                    long fistupdatetime = NeoPushUtils.getFirstUploadTime(context);
                    // fistupdatetime 0 means no window was ever started, which allows the upload;
                    // otherwise the elapsed milliseconds must stay within the constant.
                    if (fistupdatetime == 0 || System.currentTimeMillis() - fistupdatetime <= 345600000) {
                        String info = NeoPushUtils.readCrashLogs(context, fileNames);
                        Logger.logInfoWithTag("luzhi", "upload info " + info);
                        if (info != null && !info.equals("")) {
                            ArrayList<NameValue> kvs = new ArrayList<>();
                            kvs.add(new NameValue("errorinfo", info));
                            kvs.add(new NameValue("version", String.valueOf(218)));
                            // The server result is only logged. The selected files are deleted
                            // once post returns, whatever it returned.
                            String result = HttpClient.post(BuildConfig.crashLogUrl, kvs);
                            Logger.logInfoWithTag("luzhi", "上传crash 返回" + result);
                            String[] uploadfiles = NeoPushUtils.selectCrashFiles(context, fileNames);
                            if (uploadfiles != null) {
                                NeoPushUtils.deleteFiles(context, uploadfiles);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Window expired: clears the flag and, through setCanUpload, restarts the
                    // window at the current time, so a later qualifying call uploads again.
                    NeoPushUtils.setCanUpload(context, false);
                }
            }.start();
        }
    }

    /**
     * Deletes each named file in the files directory. A null array does nothing, and failed
     * deletes are ignored.
     */
    public static void deleteFiles(Context context, String[] fileNames) {
        try {
            File file_dir = context.getFilesDir();
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    new File(file_dir, fileNames[i]).delete();
                }
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * Returns the leading files whose joined text, each chunk prefixed by "&*&", stays within
     * 204800 bytes, mirroring readCrashLogs. Example: with files of 100 KB and 150 KB, the first
     * leaves the total under the limit (Filemax 1). The second pushes it over, its chunk is cut
     * and the loop stops, so only the first name is returned. Any exception returns null, so
     * nothing is deleted.
     */
    public static String[] selectCrashFiles(Context context, String[] fileNames) {
        try {
            String logsInfo = "";
            int Filemax = 0;
            for (int i = 0; i < fileNames.length; i++) {
                String gameInfo = readStream(context.openFileInput(fileNames[i]));
                logsInfo = new StringBuilder(String.valueOf(logsInfo)).append("&*&").append(gameInfo).toString();
                // 204800 bytes is 200 KB. The file that pushes the total over the limit is not
                // counted, unless it is the first file, which is sent whole.
                if (logsInfo.getBytes().length > 204800) {
                    int index = logsInfo.lastIndexOf("&*&");
                    // -1 cannot occur because a separator was just appended; 0 means the text
                    // holds only the first file.
                    if ((index != -1) & (index != 0)) {
                        logsInfo = logsInfo.substring(0, index);
                    } else {
                        Filemax++;
                    }
                    break;
                } else {
                    Filemax++;
                }
            }
            // Filemax stays 0 only for an empty array, which gives null.
            if (Filemax != 0) {
                String[] uploadfiles = new String[Filemax];
                for (int i = 0; i < Filemax; i++) {
                    if (fileNames.length >= i + 1) {
                        uploadfiles[i] = fileNames[i];
                    }
                }
                return uploadfiles;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins the files' text with each chunk prefixed by "&*&", so the result starts with the
     * separator. When the total passes 204800 bytes the last file's chunk is dropped and reading
     * stops. Returns "" for an empty array and null when a file cannot be opened or the array is
     * null.
     */
    public static String readCrashLogs(Context context, String[] fileNames) {
        try {
            String logsInfo = "";
            for (String readStream : fileNames) {
                String gameInfo = readStream(context.openFileInput(readStream));
                logsInfo = new StringBuilder(String.valueOf(logsInfo)).append("&*&").append(gameInfo).toString();
                if (((long) logsInfo.getBytes().length) > 204800) {
                    int index = logsInfo.lastIndexOf("&*&");
                    // When the oversized chunk is the only one, its separator sits at index 0. The
                    // whole text is then kept, and selectCrashFiles selects that file.
                    if ((index != -1) & (index != 0)) {
                        logsInfo = logsInfo.substring(0, index);
                    }
                    return logsInfo;
                }
            }
            return logsInfo;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after every line, so "a\nb" becomes
     * "a\nb\n" and "\r\n" endings become "\n". Returns null on a read error; the stream is closed
     * in every case.
     */
    public static String readStream(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuffer sb = new StringBuffer();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each of these three checks reports whether one fixed host package is installed, swallowing
     * errors as false; getPushServiceComponent asks them in this order.
     */
    public static boolean shouldUseNubiaPush(Context context) {
        boolean has = false;
        try {
            has = isPackageInstalled(context, "cn.dradaria.neopush");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("shouldUseNubiaPush = " + has);
        return has;
    }

    public static boolean shouldUseZtePush(Context context) {
        boolean has = false;
        try {
            has = isPackageInstalled(context, "com.talletia.dbneopush");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("shouldUseZtePush = " + has);
        return has;
    }

    public static boolean shouldUseZteAliveUpdate(Context context) {
        boolean has = false;
        try {
            has = isPackageInstalled(context, "com.talletia.aliveupdate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("shouldUseZtePush = " + has);
        return has;
    }

    /**
     * Installed means getPackageInfo succeeded; any exception, not only a missing package, counts
     * as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (getPackageInfoOrNull(context, packageName) != null) {
            return true;
        }
        return false;
    }

    public static PackageInfo getPackageInfoOrNull(Context context, String packageName) {
        try {
            return context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The ticket values live in save_ticket_info, opened in multi-process mode so that writes from
     * other processes are read back. Each getter returns null until a value is written.
     */
    public static String getTicketAppId(Context context) {
        return context.getSharedPreferences("save_ticket_info", Context.MODE_MULTI_PROCESS).getString("client_appid", (String) null);
    }

    public static String getTicketAppKey(Context context) {
        return context.getSharedPreferences("save_ticket_info", Context.MODE_MULTI_PROCESS).getString("client_appkey", (String) null);
    }

    public static String getTicketPackName(Context context) {
        return context.getSharedPreferences("save_ticket_info", Context.MODE_MULTI_PROCESS).getString("client_packname", (String) null);
    }

    /**
     * Blanks the three keys with "" instead of removing them, so the getters return "" rather than
     * null afterwards.
     */
    public static void clearTicketInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("save_ticket_info", Context.MODE_MULTI_PROCESS).edit();
        editor.putString("client_appid", "");
        editor.putString("client_appkey", "");
        editor.putString("client_packname", "");
        editor.commit();
    }

    /**
     * Linear scan of all installed packages; returns null when none matches.
     */
    public static PackageInfo findInstalledPackage(Context context, String pkgName) {
        PackageInfo retPackage = null;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            Iterator<PackageInfo> iterator = packages.iterator();

            while (iterator.hasNext()) {
                PackageInfo packageInfo = iterator.next();
                if (pkgName.equals(packageInfo.packageName)) {
                    retPackage = packageInfo;
                    break;
                }
            }
        }

        return retPackage;
    }

    /**
     * Finds the package with the same scan and renders its application icon into a new bitmap of
     * the icon's intrinsic size. Returns null when the package is not found.
     */
    public static Bitmap getAppIconBitmap(Context context, String packageName) {
        PackageManager PM = context.getPackageManager();
        PackageInfo retpackage = null;
        List<PackageInfo> packages = PM.getInstalledPackages(0);
        if (packages != null) {
            Iterator<PackageInfo> iterator = packages.iterator();

            while (iterator.hasNext()) {
                PackageInfo packageInfo = iterator.next();
                if (packageName.equals(packageInfo.packageName)) {
                    retpackage = packageInfo;
                    break;
                }
            }
        }

        if (retpackage != null) {
            Drawable PMdrawable = retpackage.applicationInfo.loadIcon(PM);
            // Any opacity other than -1 gets ARGB_8888, which keeps alpha; -1 gets RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(PMdrawable.getIntrinsicWidth(), PMdrawable.getIntrinsicHeight(), PMdrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            PMdrawable.setBounds(0, 0, PMdrawable.getIntrinsicWidth(), PMdrawable.getIntrinsicHeight());
            PMdrawable.draw(canvas);

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns the icon resource id from the package's ApplicationInfo, or -1 when the package is
     * not found. A package without an icon yields its stored value, which can be 0.
     */
    public static int getAppIconResId(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        PackageInfo retpackage = null;
        if (packages != null) {
            Iterator<PackageInfo> iterator = packages.iterator();

            while (iterator.hasNext()) {
                PackageInfo packageInfo = iterator.next();
                if (packageName.equals(packageInfo.packageName)) {
                    retpackage = packageInfo;
                    break;
                }
            }
        }

        return retpackage != null ? retpackage.applicationInfo.icon : -1;
    }

    /**
     * Flattens the top level of a JSON object into strings. optString turns numbers, booleans and
     * nested objects or arrays into their text, so {"a":1,"b":{"c":2}} gives a="1" and
     * b="{\"c\":2}". Invalid or null input yields an empty map.
     */
    public static Map<String, String> parseJsonToMap(String jsonStr) {
        Map<String, String> map = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObject.keys();

            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * Chooses the component that hosts the push service. A caller that is itself one of the three
     * host packages uses its own copy. Other callers take the installed hosts in a fixed order and
     * fall back to their own package. The service class name is the same in every case.
     */
    public static ComponentName getPushServiceComponent(Context context) {
        if (context != null && "cn.dradaria.neopush".equals(context.getPackageName()))
            return new ComponentName("cn.dradaria.neopush", "cn.dradaria.neopush.service.NeoPushService");
        else if (context != null && "com.talletia.aliveupdate".equals(context.getPackageName()))
            return new ComponentName("com.talletia.aliveupdate", "cn.dradaria.neopush.service.NeoPushService");
        else if (context != null && "com.talletia.dbneopush".equals(context.getPackageName()))
            return new ComponentName("com.talletia.dbneopush", "cn.dradaria.neopush.service.NeoPushService");
        else {
            boolean useZTE = NeoPushUtils.shouldUseNubiaPush(context);
            if (useZTE) {
                return new ComponentName("cn.dradaria.neopush", "cn.dradaria.neopush.service.NeoPushService");
            } else if (NeoPushUtils.shouldUseZtePush(context)) {
                return new ComponentName("com.talletia.dbneopush", "cn.dradaria.neopush.service.NeoPushService");
            } else {
                return NeoPushUtils.shouldUseZteAliveUpdate(context) ? new ComponentName("com.talletia.aliveupdate", "cn.dradaria.neopush.service.NeoPushService") : new ComponentName(context.getPackageName(), "cn.dradaria.neopush.service.NeoPushService");
            }
        }
    }

    public static void reportEvent(Context ctx, String category, String action, String label, Bundle params) {
    }

    /**
     * Returns early only when the stored SDK version is current and the last report was accepted,
     * so a rejected or never-sent report is retried on each call. Otherwise it builds and posts
     * the report on a new thread.
     */
    public static void reportDeviceInfo(final Context context) {
        if (!isSdkVersionOutdated(context) && getUploadResult(context)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                String version_name = "";
                PackageManager pckManager = context.getPackageManager();
                try {
                    PackageInfo packageInfo = pckManager.getPackageInfo(context.getPackageName(), 16384);
                    version_name = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String vaid = NeoPushUtils.getVaid(context);
                ArrayList<NameValue> kvs = new ArrayList<>();
                kvs.add(new NameValue("packagename", context.getPackageName()));
                kvs.add(new NameValue("model", NeoPushUtils.getModel()));
                kvs.add(new NameValue("appversion", version_name));
                kvs.add(new NameValue("sdkversion", String.valueOf(218)));
                // Computes a fresh ID with getDeviceId rather than reading the stored one, so it
                // can differ from resolveDeviceId when a saved ID exists.
                kvs.add(new NameValue("device_id", NeoPushUtils.getDeviceId(context)));
                kvs.add(new NameValue("vaid", vaid));
                String oaid = NeoPushUtils.getOaid(context);
                kvs.add(new NameValue("oaid", oaid));
                // The imei field is always sent empty.
                kvs.add(new NameValue("imei", ""));
                kvs.add(new NameValue("brand", NeoPushUtils.getManufacturer()));
                kvs.add(new NameValue("software", NeoPushUtils.getInternalId()));
                kvs.add(new NameValue("pushversion", String.valueOf(NeoPushUtils.getPackageVersionCode(context, "cn.dradaria.neopush"))));
                kvs.add(new NameValue("romversion", NeoPushUtils.getRomVersion()));
                String result = HttpClient.post(BuildConfig.sdkVersionUrl, kvs);
                Logger.logInfoWithTag("luzhi", "上传信息 返回" + result);

                try {
                    // Only a JSON reply with code 0 is recorded as success, and any other code
                    // records failure. A reply that is not JSON raises JSONException and nothing
                    // is stored, so SDKVersion is not updated and the next call reports again.
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 0) {
                        NeoPushUtils.saveUploadVersionResult(context, true);
                    } else {
                        NeoPushUtils.saveUploadVersionResult(context, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Undoes one allowDiskReads call, acting only on a thread named "main". The policy is restored
     * when the depth returns to 0 and reads were relaxed. Nested allow, allow, restore, restore
     * moves the depth 1, 2, 1, 0, relaxing on the first allow and restoring on the last restore.
     */
    public static void restoreStrictMode() {
        try {
            if ("main".equals(Thread.currentThread().getName())) {
                --strictModeDepth;
                if (strictModeDepth == 0 && originalThreadPolicy != null && !diskReadAllowed) {
                    diskReadAllowed = true;
                    StrictMode.setThreadPolicy(originalThreadPolicy);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Relaxes StrictMode disk-read checks for the current thread, but only on a thread named
     * "main"; elsewhere it does nothing and needs no matching restore. Each main-thread call must
     * be paired with restoreStrictMode, or the depth never returns to 0 and reads stay relaxed.
     */
    public static void allowDiskReads() {
        try {
            if ("main".equals(Thread.currentThread().getName())) {
                ++strictModeDepth;
                // Only the first captured policy is kept; later calls do not refresh it.
                if (originalThreadPolicy == null) {
                    originalThreadPolicy = StrictMode.getThreadPolicy();
                }

                // Only the outermost call relaxes reads; nested calls just raise the depth.
                if (diskReadAllowed) {
                    StrictMode.allowThreadDiskReads();
                    diskReadAllowed = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the accounts package is installed or Build.MANUFACTURER matches the brand literal
     * ignoring case. A null manufacturer skips the comparison.
     */
    public static boolean isNubiaDevice(Context context) {
        if (isPackageInstalled(context, "cn.dradaria.accounts") || getManufacturer() != null && "nubia".toLowerCase().equals(getManufacturer().toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Compares six device fields with the copies saveDeviceInfo stored and returns true on any
     * difference. A null context, or a first run with nothing stored, counts as changed. getImei
     * returns "" here, which matches the stored default, so that field never differs.
     */
    public static boolean isDeviceInfoChanged(Context context) {
        if (context == null) {
            return true;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        String oldBrand = sharedPreferences.getString("device_info_device_brand", "");
        String oldImei = sharedPreferences.getString("device_info_imei", "");
        String oldModel = sharedPreferences.getString("device_info_model", "");
        String oldOs = sharedPreferences.getString("device_info_os_version", "");
        String oldSoft = sharedPreferences.getString("device_info_software", "");
        String oldUi = sharedPreferences.getString("device_info_ui_version", "");
        if (TextUtils.equals(oldBrand, getManufacturer())
            && TextUtils.equals(oldImei, getImei(context))
            && TextUtils.equals(oldModel, getModel())
            && TextUtils.equals(oldOs, getOsVersion())
            && TextUtils.equals(oldSoft, getInternalId())
            && TextUtils.equals(oldUi, getRomVersion())) {
            return false;
        }

        return true;
    }

    /**
     * Stores the current values that isDeviceInfoChanged compares against and commits them
     * synchronously. A null context does nothing.
     */
    public static void saveDeviceInfo(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_info_device_brand", getManufacturer());
            editor.putString("device_info_imei", getImei(context));
            editor.putString("device_info_model", getModel());
            editor.putString("device_info_os_version", getOsVersion());
            editor.putString("device_info_software", getInternalId());
            editor.putString("device_info_ui_version", getRomVersion());
            editor.commit();
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Logger.logInfo("getDeviceManufature:" + manufacturer);
        return manufacturer;
    }

    /**
     * Reads the system property ro.build.internal.id through reflection on
     * SystemProperties.get(key, default). An empty value or a reflection failure gives "unKnown".
     */
    public static String getInternalId() {
        String internal = "unKnown";

        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});
            internal = (String) get.invoke(SystemProperties, new Object[]{"ro.build.internal.id", ""});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(internal) ? "unKnown" : internal;
    }

    /**
     * Same reflective read for ro.build.rom.id with default "unknown", spelled differently from
     * getInternalId's fallback. Any exception keeps "unknown".
     */
    public static String getRomVersion() {
        String romVersion = "unknown";

        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});
            romVersion = (String) get.invoke(SystemProperties, new Object[]{"ro.build.rom.id", "unknown"});
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logError("getUiVersion:" + romVersion);
        return romVersion;
    }

    /**
     * Creates a new wake lock and holds it for at most 15000 ms, after which it releases itself.
     * Each call replaces the static reference, so releaseWakeLock can release only the most recent
     * lock. The tag is the caller's class name.
     */
    public static void acquireWakeLock(Context context) {
        Logger.logInfoWithTag("luzhi", "acqure lock");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(1, context.getClass().getCanonicalName());
        wakeLock.acquire(15000L);
    }

    /**
     * Releases only a held lock. A lock that already timed out is not held, so its reference is
     * kept and isWakeLockHeld reports false.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            Logger.logInfoWithTag("luzhi", "release lock");
            wakeLock.release();
            wakeLock = null;
        }

    }

    public static boolean isWakeLockHeld() {
        return wakeLock == null ? false : wakeLock.isHeld();
    }

    public static boolean isScreenOff(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isScreenOn();
    }

    /**
     * True for hour values 0 to 5 and 23; 6 to 22 count as day. The hour is read as calendar field
     * 11 in the default time zone.
     */
    public static boolean isNightTime() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(now));
        int hours = calendar.get(11);
        Logger.logErrorWithTag("llxie", "isNight " + hours);
        return hours < 6 || hours > 22;
    }

    public static String getReservedId(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * Reads the last battery broadcast: registerReceiver with a null receiver returns the sticky
     * intent without registering anything. Only status 2 counts as charging. A missing extra
     * defaults to 1 and gives false, as does a null context.
     */
    public static boolean isCharging(Context context) {
        if (context != null) {
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.intent.action.BATTERY_CHANGED");
            Intent batteryIntent = context.registerReceiver(null, intent);
            if (batteryIntent != null) {
                int status = batteryIntent.getIntExtra("status", 1);
                if (status == 2) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same sticky-intent read for the game-mode action. When no sticky broadcast of that action
     * exists the intent is null and false is returned.
     */
    public static boolean isGameModeRunning(Context context) {
        IntentFilter intent = new IntentFilter();
        intent.addAction("cn.dradaria.action.GAME_MODE");
        Intent gameModeIntent = context.registerReceiver(null, intent);
        if (gameModeIntent != null) {
            boolean isRunning = gameModeIntent.getBooleanExtra("isRunning", false);
            Logger.logInfoWithTag("luzhi", "game runnig is " + isRunning);
            return isRunning;
        } else {
            Logger.logInfoWithTag("luzhi", "Cannot read Game Mode");
            return false;
        }
    }

    /**
     * Matches proessName against the package lists of each running process rather than the process
     * name, and returns true at the first process that lists it.
     */
    public static boolean isProcessRunning(Context context, String proessName) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();

        while (iterator.hasNext()) {
            String[] pkgList = iterator.next().pkgList;
            boolean found = false;
            // The inner loop scans the whole list even after a match and logs every package name.
            for (int i = 0; i < pkgList.length; ++i) {
                Logger.logInfoWithTag("luzhi", "get progress package name " + pkgList[i]);
                String pr = pkgList[i];
                if (pr != null && pr.equals(proessName)) {
                    found = true;
                }
            }
            if (found) {
                Logger.logInfoWithTag("luzhi", proessName + "   isrunning");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when no hour was stored.
     */
    public static int getCrashHour(Context context) {
        return context.getSharedPreferences("SaveCrashLog", Context.MODE_PRIVATE).getInt("hour", -1);
    }

    /**
     * Count of failed connections, kept with the device-info values; 0 until first incremented.
     */
    public static int getConnectFailCount(Context context) {
        return context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE).getInt("can_not_connect_count", 0);
    }

    /**
     * Reads the stored count, adds one and commits synchronously, so 2 becomes 3.
     */
    public static void incrementConnectFailCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        int failCount = sharedPreferences.getInt("can_not_connect_count", 0);
        int newFailCount = failCount + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("can_not_connect_count", newFailCount);
        editor.commit();
    }

    /**
     * Sets the counter back to 0 with a synchronous commit.
     */
    public static void resetConnectFailCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("can_not_connect_count", 0);
        editor.commit();
    }

    /**
     * Hashes the two halves separately and parses their decimal hashCodes joined as one int. For
     * "ab", "a" gives 97 and "b" gives 98, so "9798" parses to 9798. When the joined text is not a
     * valid int, as with a negative second half or a value past the int range, the catch falls
     * back to the sum of char codes. Null gives 0, and "" gives "00", which parses to 0.
     */
    public static int stringHash(String str) {
        int value = 0;
        if (str != null) {
            try {
                int mid = str.length() / 2;
                String m1 = String.valueOf(str.substring(0, mid).hashCode());
                String m2 = String.valueOf(str.substring(mid).hashCode());
                value = Integer.parseInt(new StringBuilder(String.valueOf(m1)).append(m2).toString());
            } catch (Exception e) {
                int total = 0;
                for (int i = 0; i < str.length(); i++) {
                    total += str.charAt(i);
                }
                value = total;
            }
        }
        return value;
    }

    /**
     * Adds pkgType, and resId when it is non-negative, to stringHash; "ab" with resId 5 and
     * pkgType 1 gives 9798 + 1 + 5 = 9804. Sums wrap on int overflow.
     */
    public static int combineHash(String str, int resId, int pkgType) {
        int hash = stringHash(str) + pkgType;
        if (resId >= 0) {
            hash += resId;
        }
        return hash;
    }

    /**
     * Uses WifiInfo's address when Wi-Fi is connected, otherwise scans the network interfaces,
     * where bytes are converted with bytesToInt. 0 means no address was found.
     */
    public static int getIpAddress(Context context) {
        int ipAddress;
        if (NetworkUtil.isWifiConnected(context)) {
            ipAddress = getIpFromWifi(context);
        } else {
            ipAddress = getIpFromNetworkInterface();
        }

        Logger.logInfo("getIpAddress=" + ipAddress);
        return ipAddress;
    }

    /**
     * Returns the last non-loopback IPv4 address met across all interfaces in enumeration order,
     * since each match overwrites the previous one. An exception keeps what was found so far.
     */
    private static int getIpFromNetworkInterface() {
        int numAddress = 0;

        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> vector = networkInterfaces.nextElement().getInetAddresses();

                while (vector.hasMoreElements()) {
                    InetAddress address = vector.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        numAddress = bytesToInt(address.getAddress());
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("getIpFromNetworkInterface  " + e.toString());
        }

        Logger.logInfo("getIpFromNetworkInterface:" + numAddress);
        return numAddress;
    }

    /**
     * Returns WifiInfo.getIpAddress unchanged, or 0 when the info is null or a call throws.
     */
    private static int getIpFromWifi(Context context) {
        int numAddress = 0;

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                numAddress = wifiInfo.getIpAddress();
            }
        } catch (Exception e) {
            Logger.logError("getIpFromWifi  " + e.toString());
        }

        Logger.logInfo("getIp:" + numAddress);
        return numAddress;
    }

    /**
     * Converts epoch millis to a local day index by adding the zone offset in effect at that
     * instant before dividing by one day. At UTC+8 (offset 28800000), time 57600000 is 16:00 UTC
     * on day 0 but local midnight, so it gives (57600000 + 28800000) / 86400000 = 1. Division
     * truncates toward zero, so local times less than a day before the epoch also give 0.
     */
    public static long toDayNumber(long time) {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(time);
        long day = (time + (long) offset) / 86400000L;
        Logger.logInfo("toDay day:" + day + ",curtime:" + time);
        return day;
    }
}
