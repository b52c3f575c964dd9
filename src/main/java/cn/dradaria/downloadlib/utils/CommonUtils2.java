/*
 * Static helpers for the download library: number, hex, size and JSON parsing; package lookups;
 * foreground, background and screen checks; network state; and a free-space check before a
 * download. Package lookups all go through getPackageInfoWithFlags. The foreground checks chain
 * getForegroundPackage into hasInputMethodService. Some methods take a caller's Context, while
 * getPackageInfoWithFlags and isNetworkConnected read the context from
 * DownloadFacade.getContext(). Fixed-value methods supply timeouts, a size limit and mode flags.
 */
package cn.dradaria.downloadlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils2 {

    private static final String TAG = "Utils";

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isReleaseBuild() {
        return true;
    }

    /**
     * Any parse failure yields defaultValue, including a null string or text such as "12a"; "42"
     * yields 42.
     */
    public static long parseLongOrDefault(String content, long defaultValue) {
        long result;
        try {

            result = Long.parseLong(content);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }


    /**
     * Writes two lowercase hex digits per byte of bytes[start, end). end is clamped to the array
     * length, and a start past end gives an empty string, so {0x0a, (byte) 0xff} with start 0 and
     * end 5 gives "0aff". A null array, or an exception such as one from a negative start, gives
     * the literal "null".
     */
    public static String bytesToHex(byte[] bytes, int start, int end) {
        if (bytes == null) {
            return "null";
        }

        try {
            int len1 = bytes.length;
            if (end > len1) {
                end = len1;
            }

            if (start > end) {
                end = start;
            }
            final StringBuilder hexStr = new StringBuilder();
            for (int index = start; index < end; index++) {
                hexStr.append(String.format("%02x", bytes[index]));
            }
            return hexStr.toString();
        } catch (Exception exp) {
            return "null";
        }
    }

    /**
     * Null or empty names return false without a lookup. An unknown package surfaces as
     * NameNotFoundException and becomes false, while any other exception from the lookup
     * propagates.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean flag = false;

        if (packageName == null || "".equals(packageName)) {
            return flag;
        }

        try {
            getPackageInfo2(packageName);
            flag = true;

        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }

        return flag;
    }


    public static String formatSize(long sizeBytes) {
        return SizeFormatter.formatFileSize(sizeBytes);
    }

    public static int getConnectTimeout() {
        return 10 * 1000;
    }

    public static int getReadTimeout() {
        return 30 * 1000;
    }

    /**
     * Walks the running processes in the order ActivityManager returns them and returns the first
     * process name whose package declares no input-method service. It returns "" when the list is
     * null or empty or every entry is an input method. Process names are used as package names; a
     * name with no matching package makes hasInputMethodService return false, so that name is
     * returned.
     */
    public static String getForegroundPackage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (null == runningAppProcesses || runningAppProcesses.isEmpty()) {
            return "";
        }
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            String packageName = runningAppProcesses.get(i).processName;
            //exclude the IME at foreground
            if (!hasInputMethodService(context, packageName)) {
                Log.i(TAG, "foreground app package name:" + packageName);
                return packageName;
            }
        }
        return "";
    }

    public static List<String> newStringList() {
        return new ArrayList<String>();
    }

    /**
     * 15 * 1024 * 1024 = 15,728,640, computed in int arithmetic.
     */
    public static long getMaxFileSize() {
        return 15 * 1024 * 1024;
    }

    public static boolean isLegacyMode() {
        return false;
    }

    /**
     * True if any service of the package is guarded by the BIND_INPUT_METHOD permission. Any
     * failure, such as an unknown package, is logged and reads as false.
     */
    public static boolean hasInputMethodService(Context context, String packageName) {
        try {
            PackageInfo appPackage = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] services = appPackage.services;
            if (null != services) {
                for (ServiceInfo serviceInfo : services) {
                    if ("android.permission.BIND_INPUT_METHOD".equals(serviceInfo.permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    public static PackageInfo getPackageInfo2(String packageName) throws PackageManager.NameNotFoundException {
        return getPackageInfoWithFlags(packageName,
                PackageManager.GET_META_DATA);
    }

    /**
     * On API 33 (TIRAMISU) and later, the int flags are wrapped in PackageInfoFlags for the newer
     * overload; older releases use the int overload. The PackageManager comes from
     * DownloadFacade's context, not from a caller.
     */
    public static PackageInfo getPackageInfoWithFlags(String packageName,
                                                      int flags) throws PackageManager.NameNotFoundException {
        final PackageManager pm = cn.dradaria.downloadlib.model.DownloadFacade
                .getContext().getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        } else {
            return pm.getPackageInfo(packageName, flags);
        }
    }

    /**
     * Finds this app's own process by matching its process name to the package name, and treats
     * any importance other than IMPORTANCE_FOREGROUND as background. A null process list, or no
     * matching entry, gives false.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            Logger.logInfo("isBackground get null processInfoList");
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Logger.logInfo(" app in background");
                    return true;
                } else {
                    Logger.logInfo(" app not background");
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * packageName must not be null. When getForegroundPackage returns "", any non-empty name
     * counts as not in the foreground.
     */
    public static boolean isNotForeground(Context context, String packageName) {
        return !packageName.equals(CommonUtils2.getForegroundPackage(context));
    }

    /**
     * Unmounted storage, or any exception while measuring, returns false, so the caller sees "not
     * enough space" rather than an error.
     */
    public static boolean hasEnoughSpace(long fileSize, long ignoreFileSize) {
        long availableSpace;
        long needSpace;
        try {
            if (!FileUtils2.isExternalStorageMounted()) {
                Logger.logError(TAG, "sd card is not mounted");
                return false;
            }
            File dataRoot = Environment.getExternalStorageDirectory();
            // 2.5 times the file size plus a 200 MB reserve
            needSpace = (long) (fileSize * 2.5 + 200 * 1024 * 1024);
            availableSpace = FileUtils2.getAvailableSpace(dataRoot);
            // ignoreFileSize is counted as extra free space on top of what the external storage
            // directory reports. With 300 MB available and ignoreFileSize at 200 MB, the 450 MB
            // example above passes.
            long allSpace = availableSpace + ignoreFileSize;
            if (allSpace < needSpace) {
                return false;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "get available storage failed: " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * A missing ConnectivityManager or no active network gives TYPE_NONE. Otherwise getType() is
     * classified through DownloadStatusUtils: the first predicate maps to TYPE_WIFI, the second to
     * TYPE_MOBILE, and any other value also ends as TYPE_WIFI.
     */
    public static NetWorkType getNetWorkType(Context context) {
        NetworkInfo info = null;
        NetWorkType type = NetWorkType.TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            info = cm.getActiveNetworkInfo();
        } else {
            Logger.logInfo("couldn't get connectivity manager");
            return type;
        }

        if (info == null) {
            return NetWorkType.TYPE_NONE;
        }

        int netType = info.getType();

        if (DownloadStatusUtils.isFinishedStatus(netType)) {
            type = NetWorkType.TYPE_WIFI;
        } else if (DownloadStatusUtils.isInProgressStatus(netType)) {
            type = NetWorkType.TYPE_MOBILE;
        } else {
            type = NetWorkType.TYPE_WIFI;
        }

        return type;
    }

    /**
     * Besides null and "", any string beginning with "null", such as "null" or "nullable", counts
     * as empty.
     */
    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || str.startsWith("null");
    }

    /**
     * Unlike isPackageInstalled, this method swallows every exception and does not pre-check the
     * name. It is true only when a PackageInfo comes back.
     */
    public static boolean isPackageAvailable(String packageName) {
        boolean exist = false;
        try {
            PackageInfo info = getPackageInfo2(packageName);
            if (info != null) {
                exist = true;
            }
        } catch (Exception e) {

        }
        return exist;
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static boolean isAdSource(String prefLabelId) {
        return TextUtils.equals(prefLabelId, "ad_source");
    }

    /**
     * A missing PowerManager is treated as a non-interactive screen.
     */
    public static boolean isScreenInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        } else {
            return powerManager.isInteractive();
        }
    }

    public static boolean isBackgroundAndScreenOn(Context context, String pkgName) {
        // Short-circuits, so the screen is only queried when the package is not in the foreground.
        return isNotForeground(context, pkgName) && isScreenInteractive(context);
    }

    /**
     * True only when an active network exists and reports isAvailable(); a missing
     * ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected() {
        Context context = cn.dradaria.downloadlib.model.DownloadFacade.getContext().getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input and malformed JSON both return null instead of throwing; "{\"a\":1}"
     * gives the map {a=1}.
     */
    public static HashMap<String, Object> parseJsonToMap(String itgInfo) {
        if (TextUtils.isEmpty(itgInfo)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(itgInfo);
            return jsonToMap(obj);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Copies only top-level entries, so nested objects and arrays stay as JSONObject or JSONArray
     * values. opt returns null only for absent keys, so JSON nulls are kept as JSONObject.NULL. A
     * null json gives null rather than an empty map.
     */
    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = null;
        if (json != null) {
            map = new HashMap<String, Object>();
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object value = json.opt(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Entries parsed from json overwrite existing keys of the same name. A null map, or empty or
     * unparsable json, leaves map unchanged.
     */
    public static void mergeJsonInto(Map<String, Object> map, String json) {
        if (map == null || TextUtils.isEmpty(json)) {
            return;
        }
        HashMap<String, Object> jsonMap = parseJsonToMap(json);
        if (jsonMap != null) {
            map.putAll(jsonMap);
        }
    }

}
